/*
 * Receives WeChat payment results and confirms paid orders with the shop server. onCreate and
 * onNewIntent hand the intent to the SDK, which calls onResp. onResp reads the saved member and
 * order IDs, toasts on cancel or failure, and on success calls getWXPAY_Result. For a paid order,
 * that asynchronous request broadcasts to close the purchase screen and refresh other pages, then
 * may open BuySuccessActivity.
 */
package com.braviro.world_store.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.braviro.world_store.BuySuccessActivity;
import com.braviro.world_store.R;
import com.braviro.world_store.data.DataView;
import com.braviro.world_store.data.SharedPrefer;
import com.braviro.world_store.entity.FromControl;
import com.braviro.world_store.entity.NormalResult;
import com.braviro.world_store.entity.WXPAY_ResultData;
import com.braviro.world_store.wx.pay.Constants;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    
    private final static String TAG = "WXPayEntryActivity";
    
    private NormalResult nResult;
    private SharedPrefer share;


   @Override
  public void onCreate(Bundle savedInstanceState) { 
	   // Must run before setContentView; Android rejects window features once content is set.
	   requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		
        super.onCreate(savedInstanceState);
    
        setContentView(R.layout.pay_result);
        
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
            
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Stored so later getIntent calls see the newest intent, not the one that started the
		// activity.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		
		share = new SharedPrefer(this); 
	    // Read fresh for each response; both IDs must have been saved under these keys before
	    // payment began.
	    String member_id = share.readString("member_id");
	    String order_id = share.readString("order_id");
	    Log.v(TAG, "order_id -->> "+ order_id);
	    
		
		// errCode -2 means the user cancelled and 0 means paid; -1 and every other value count as
		// failure.
		if(resp.errCode == -2){
			Toast.makeText(this,"用户放弃支付..",Toast.LENGTH_SHORT).show();
		}
        else if(resp.errCode == 0){
        	//支付成功获取:
        	getWXPAY_Result(member_id,order_id);
        }
        else if(resp.errCode == -1){
        	Toast.makeText(this,"支付失败...",Toast.LENGTH_SHORT).show();
        }
        else{
        	Toast.makeText(this,"支付失败...",Toast.LENGTH_SHORT).show();
        }
		
		// Closes on every outcome with no transition; on success the request is still pending and
		// its callback keeps using this instance.
		finish();
        overridePendingTransition(0,0);
	}
	
	
	
	private void getWXPAY_Result(String member_id, String order_id){
		    
      // IDs are appended as read, e.g. member_id 7 and order_id 42 give
      // ...?member_id=7&order_id=42.
      String uriAPI = "http://vapi.shop.example/order/info?member_id="+member_id+"&order_id="+order_id;
      Log.v(TAG, uriAPI);
      RequestParams params = new RequestParams(uriAPI);
      x.http().get(params,new Callback.CommonCallback<String>() {

           @Override
           public void onCancelled(Callback.CancelledException arg0) {
           }

           @Override
           public void onError(Throwable throwable,boolean arg1) {
               // Errors only show a toast; the order state is not checked again.
               Toast.makeText(WXPayEntryActivity.this,"获取支付结果失败", Toast.LENGTH_SHORT).show();
           }

           @Override
           public void onFinished() {
           }

           @Override
           public void onSuccess(String arg0) {
               nResult = (NormalResult) new DataView().getResult(arg0, DataView.GET_WX_PAY_RESULT);

               // Status "0" means the server answered normally; only then is the data cast to
               // WXPAY_ResultData.
               if(nResult.getStatus().equals("0")){
		   
           	     	// Order status "1" counts as paid; any other value toasts the status and
           	     	// message.
           	     	if(((WXPAY_ResultData)nResult.getData()).getOrder_status().equals("1")){
           	     		
           	     		//关闭购买页面
           	     		WXPayEntryActivity.this.sendBroadcast(new Intent("finish_GoodsbuyActivity"));
           	     		
           	     		//广播通知其他页面刷新
	           	  		WXPayEntryActivity.this.sendBroadcast(new Intent("refresh_all"));
           	     		
           	     		// The receiver must read the bundle "wx_pay_result_bundle", then the
           	     		// serializable "wx_pay_result" inside it.
           	     		Intent intent_buyOK = new Intent(WXPayEntryActivity.this, BuySuccessActivity.class);
			  			Bundle buyOKData = new Bundle();
			  			buyOKData.putSerializable("wx_pay_result", nResult.getData());
			  			intent_buyOK.putExtra("wx_pay_result_bundle", buyOKData);
			  			
			  			//跳转到购买成功界面(仅当来源为0时)
			  			if(FromControl.getInstance().getFrom() == 0){
			  				// Only when FromControl reports source 0; the broadcasts go out either
			  				// way.
			  				startActivity(intent_buyOK);
			  			}
           	     		
					}else{
						Toast.makeText(WXPayEntryActivity.this,TAG+" ----> "+nResult.getStatus()
                                +nResult.getMessage(), Toast.LENGTH_SHORT).show();
					}
           	     	
                   
               }else{
                   Toast.makeText(WXPayEntryActivity.this,TAG+" ----> "+nResult.getStatus()
                           +nResult.getMessage(), Toast.LENGTH_SHORT).show();
               }
           }
       });
		
   }
}
