/*
 * Shows one vending-machine item with its price and the user's balance, then starts a WeChat
 * payment for it. init reads the NormalGoods passed in the "good_bundle" extra. It then asks the
 * server for the item's details, sending the member and machine ids kept in SharedPrefer, and the
 * reply fills the views. The buy button opens PayDialogActivity for a result. A result code of 1
 * leads to a prepay request, whose reply is saved as "order_id" and handed to the WeChat SDK. A
 * broadcast with the action "finish_GoodsbuyActivity" closes the screen; the receiver is
 * registered from findView and unregistered in onDestroy.
 */
package com.braviro.world_store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.braviro.world_store.data.DataView;
import com.braviro.world_store.data.SharedPrefer;
import com.braviro.world_store.entity.GoodInfoData;
import com.braviro.world_store.entity.NormalGoods;
import com.braviro.world_store.entity.NormalResult;
import com.braviro.world_store.entity.NormalUser;
import com.braviro.world_store.entity.SingleGood;
import com.braviro.world_store.entity.WXPayData;
import com.braviro.world_store.view.XTitleBar;
import com.braviro.world_store.wx.pay.Constants;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GoodsBuyActivity extends BaseActivity {

    private static final String TAG = "GoodsBuyActivity";
    private XTitleBar titleBar;
    private ImageView goods_logo;
    private TextView goods_content;
    private TextView goods_buy_price;
    private TextView tv_now_money;
    private TextView buy_the_goods;
    private SharedPrefer share;
    /**
     * Holds the last parsed server reply. Both getGoodInfo and getPrepayId overwrite it, so it is
     * whichever reply arrived most recently.
     */
    private NormalResult nResult;
    /**
     * Item handed in by the caller. Its goods_id is reused for both the info request and the
     * prepay request.
     */
    private NormalGoods good;
    private DisplayImageOptions options;// 配置图片加载及显示选项

    /**
     * Picks the layout through the inherited layout_id field instead of calling setContentView
     * here.
     */
    public GoodsBuyActivity() {
        layout_id = R.layout.activity_goods_buy;
    }

    @Override
    protected void findView() {
        titleBar = (XTitleBar) findViewById(R.id.titlebar_goodsbuy);
        // Only a back icon on the left; the right side gets no content, and xRightClick does
        // nothing.
        titleBar.initLeftLayout(R.drawable.back, "", "");
        titleBar.initCenterLayout("购买商品", "#ffffff");
        titleBar.setOnXTitleBarClickListener(new XTitleBar.OnXTitleBarClickListener() {
            @Override
            public void xRightClick() {

            }

            @Override
            public void xLeftClick() {
                finish();
            }
        });
        goods_logo = (ImageView) findViewById(R.id.goods_logo);
        goods_content = (TextView) findViewById(R.id.goods_content);
        goods_buy_price = (TextView) findViewById(R.id.goods_buy_price);
        tv_now_money = (TextView) findViewById(R.id.tv_now_money);
        buy_the_goods = (TextView) findViewById(R.id.buy_the_goods);
        buy_the_goods.setOnClickListener(listener);
        // Lets another screen close this one by broadcast. onDestroy unregisters the same receiver
        // object.
        registRec();
    }

    @Override
    protected void init() {
        share = new SharedPrefer(this);
        // The same placeholder is used while loading, for an empty URI and on failure. Images are
        // cached in memory only.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.load_default)
                .showImageForEmptyUri(R.drawable.load_default)
                .showImageOnFail(R.drawable.load_default).cacheInMemory(true)
                .build();
        Intent intent = getIntent();
        // Without an intent, no request is made and the views keep their layout defaults.
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getBundleExtra("good_bundle");
        good = (NormalGoods) bundle.getSerializable("good");
        // member_id and now_machine_id come from preferences. SharedPrefer returns "" for a key
        // never written, so those ids are then sent as empty parameters.
        getGoodInfo(share.readString("member_id"), good.getGoods_id(), share.readString("now_machine_id"));
    }

    @Override
    protected void doAction() {

    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buy_the_goods:
                    // Uses request code 1. onActivityResult checks only the result code, not this
                    // request code.
                    startActivityForResult(new Intent(GoodsBuyActivity.this, PayDialogActivity.class), 1);
                    break;
                default:break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is acted on. Any other code, including a cancelled dialog, leaves the
        // screen unchanged.
        if (resultCode == 1) {  // 微信支付
            getPrepayId(share.readString("member_id"), good.getGoods_id(), share.readString("now_machine_id"));
        }
        // resultCode 2: 支付宝, 暂无
    }

    /*
    *  商品信息
    * */
    private void getGoodInfo(String member_id, String goods_id, String vend_id) {
        pBar.setVisibility(View.VISIBLE);
        // The query joins member_id, goods_id and vend_id with &. The stored now_machine_id is
        // what goes out as vend_id.
        String url = "http://api.shop.example/goods/info" + "?" +
                "member_id=" + member_id + "&" +
                "goods_id=" + goods_id + "&" +
                "vend_id=" + vend_id;
        Log.v(TAG, url);
        x.http().get(new RequestParams(url), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The bar is hidden before the status is checked, so it disappears for both
                // success and error replies.
                pBar.setVisibility(View.INVISIBLE);
                nResult = (NormalResult) new DataView().getResult(result, DataView.GET_GOOD_INFO);
                // Status "0" is the success case; any other status shows the server's message
                // instead.
                if (nResult.getStatus().equals("0")) {
                    GoodInfoData data = (GoodInfoData) nResult.getData();
                    // The casts fix the expected reply shape: getGood must hold a SingleGood and
                    // getUser a NormalUser.
                    SingleGood sGood = (SingleGood) data.getGood();
                    ImageLoader.getInstance().displayImage(sGood.getGoods_pic(), goods_logo, options);
                    goods_content.setText(sGood.getGoods_name());
                    // The price string is shown as received after a yuan sign; for example,
                    // "12.50" becomes "¥12.50".
                    goods_buy_price.setText("¥" + sGood.getPrice());
                    // The balance comes from the user part of the same reply, so it reflects the
                    // moment the info was fetched.
                    tv_now_money.setText("余额: ¥" + ((NormalUser) data.getUser()).getMoney());
                } else {
                    Toast.makeText(GoodsBuyActivity.this, nResult.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                pBar.setVisibility(View.INVISIBLE);
                // Covers network and parsing errors thrown during the request; the views keep
                // their defaults.
                Toast.makeText(GoodsBuyActivity.this, "获取商品信息失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /*
    *  微信预支付订单
    * */
    private void getPrepayId(String member_id, String goods_id, String vend_id) {
        pBar.setVisibility(View.VISIBLE);
        // Same three parameters as the info request, sent to the order endpoint.
        String url = "http://api.shop.example/order/wxpay" + "?" +
                "member_id=" + member_id + "&" +
                "goods_id=" + goods_id + "&" +
                "vend_id=" + vend_id;
        Log.v(TAG, url);
        x.http().get(new RequestParams(url), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                pBar.setVisibility(View.INVISIBLE);
                nResult = (NormalResult) new DataView().getResult(result, DataView.GET_WX_PREPAY_ID);
                if (nResult.getStatus().equals("0")) {
                    WXPayData data = (WXPayData) nResult.getData();
                    // Stored under "order_id" before the SDK call, so the id outlives this screen
                    // once WeChat takes over.
                    share.writeString("order_id", data.getOrder_id());
                    wxPay(data);
                } else {
                    Toast.makeText(GoodsBuyActivity.this, nResult.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                pBar.setVisibility(View.INVISIBLE);
                Toast.makeText(GoodsBuyActivity.this, "下单失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /*
    *  调起微信支付
    * */
    private void wxPay(WXPayData data) {
        // A new API object is created and registered with the app id on every payment.
        IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        api.registerApp(Constants.APP_ID);
        PayReq req = new PayReq();
        req.appId = data.getAppId();
        // partnerId comes from the local constant. appId in the request is taken from the server
        // reply, while registration above used Constants.APP_ID.
        req.partnerId = Constants.MCH_ID;
        // prepayId is the package string with its "prepay_id=" prefix removed; for example,
        // "prepay_id=wx123" gives "wx123". packageValue keeps the full string.
        req.prepayId = data.getWx_package().replace("prepay_id=", "");
        req.packageValue = data.getWx_package();
        req.nonceStr = data.getNonceStr();
        req.timeStamp = data.getTimeStamp();
        req.sign = data.getPaySign();
        // extData carries the order id along with the payment request.
        req.extData = data.getOrder_id();
        api.sendReq(req);
    }

    private BroadcastReceiver rec = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only this action, and the check repeats it before closing the
            // screen.
            if (intent.getAction().equals("finish_GoodsbuyActivity")) {
                finish();
            }
        }
    };

    private void registRec() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("finish_GoodsbuyActivity");
        registerReceiver(rec, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registRec. The receiver must be unregistered on every destroy of this
        // activity.
        unregisterReceiver(rec);
    }
}
