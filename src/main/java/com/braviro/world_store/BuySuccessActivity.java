/*
 * Shown after a payment: it reads the payment result passed in the starting intent and, when
 * goods_out is tapped, asks the server to open the box for that order. The order id comes from the
 * "wx_pay_result_bundle" extra and the member id from SharedPrefer under "member_id". Both go as
 * query parameters in a GET request sent through xUtils. Status "0" shows a success toast and
 * closes the screen; any other status shows the status and message and leaves it open.
 */
package com.braviro.world_store;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.braviro.world_store.data.DataView;
import com.braviro.world_store.data.SharedPrefer;
import com.braviro.world_store.entity.NormalResult;
import com.braviro.world_store.entity.WXPAY_ResultData;
import com.braviro.world_store.view.XTitleBar;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BuySuccessActivity extends BaseActivity {

    private static final String TAG = "BuySuccessActivity";
    /**
     * Last parsed open-box response, replaced on each successful reply.
     */
    private NormalResult nResult;
    private XTitleBar titleBar;
    private TextView goods_out;
    private TextView to_wx_friend;
    private SharedPrefer share;

    @Override
    protected void findView() {
        titleBar = (XTitleBar) findViewById(R.id.titlebar_buysuccess);
        titleBar.initCenterLayout("购买完成", "#ffffff");
        titleBar.initLeftLayout(R.drawable.back, "", "");
        titleBar.setOnXTitleBarClickListener(new XTitleBar.OnXTitleBarClickListener() {
            @Override
            public void xRightClick() {

            }
            @Override
            public void xLeftClick() {
                finish();
            }
        });
        goods_out = (TextView) findViewById(R.id.goods_out);
        to_wx_friend = (TextView) findViewById(R.id.to_wx_friend);
        goods_out.setOnClickListener(listener);
        to_wx_friend.setOnClickListener(listener);
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void init() {
        // Created here because init runs at the end of onCreate, before any click can reach the
        // listener that reads member_id.
        share = new SharedPrefer(BuySuccessActivity.this);

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Uses the same extra and key names that the click handler reads again later.
        Bundle bundle = intent.getBundleExtra("wx_pay_result_bundle");
        WXPAY_ResultData data = (WXPAY_ResultData) bundle.getSerializable("wx_pay_result");
        data.getKey_code();
    }

    /**
     * Reads the order from the intent again on every click instead of keeping it from init.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.goods_out:
                    Intent intent = getIntent();
                    if (intent != null) {
                        Bundle bundle = intent.getBundleExtra("wx_pay_result_bundle");
                        WXPAY_ResultData data = (WXPAY_ResultData) bundle.getSerializable("wx_pay_result");
                        String order_id = data.getOrder_id();
                        String member_id = share.readString("member_id");
                        openBox(member_id, order_id);
                    }
                    break;
                default:break;
            }
        }
    };

/*
    *  开格子
    * @param1 会员id
    * @param2 订单id
    * */
    private void openBox(String member_id, String order_id) {
        // Ids are appended as they are, with no URL encoding, so they must be plain query-safe
        // strings.
        String url = "http://api.example/order/open_box" + "?" +
                "member_id=" + member_id + "&" +
                "order_id=" + order_id;
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.v(TAG, result);
                DataView dataView = new DataView();
                // DataView picks its parser from GET_OPEN_BOX_RESULT, and the result is cast to
                // NormalResult.
                nResult = (NormalResult) dataView.getResult(result, DataView.GET_OPEN_BOX_RESULT);
                if (nResult.getStatus().equals("0")) {  // 出货成功
                    Toast.makeText(BuySuccessActivity.this, "出货成功!", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // Status and message are joined with no separator, so status "2" with message
                    // "busy" shows "2busy".
                    Toast.makeText(BuySuccessActivity.this, nResult.getStatus() + nResult.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.v(TAG, "else2");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any request failure only shows a toast; the screen stays open, so the user can
                // tap again.
                Toast.makeText(BuySuccessActivity.this, "失败..", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sets the layout before BaseActivity.onCreate inflates it.
     */
    public BuySuccessActivity() {
        layout_id = R.layout.activity_buy_success;

    }
}
