package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory and its IWXAPI: a billing stand-in. sendReq of a PayReq
 * starts the app's own <package>.wxapi.WXPayEntryActivity, as the WeChat app would, with the request's
 * fields as extras. handleIntent answers onResp with errCode -2 (unpaid) unless a test called
 * setNextPayResult first; that answer is used once.
 */
public class WXAPIFactory {

    private static final int UNPAID = -2;
    private static int nextPayResult = UNPAID;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApi(context);
    }

    /** For tests: the errCode the next handleIntent answers with (0 paid, -1 failed). */
    public static void setNextPayResult(int errCode) {
        nextPayResult = errCode;
    }

    private static class WXApi implements IWXAPI {

        private final Context context;

        WXApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Any other request type is refused with false, while WeChat's SDK also sends login
            // and share requests.
            if (!(req instanceof PayReq)) {
                return false;
            }
            PayReq pay = (PayReq) req;
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
            intent.putExtra("appId", pay.appId);
            intent.putExtra("partnerId", pay.partnerId);
            intent.putExtra("prepayId", pay.prepayId);
            intent.putExtra("packageValue", pay.packageValue);
            intent.putExtra("nonceStr", pay.nonceStr);
            intent.putExtra("timeStamp", pay.timeStamp);
            intent.putExtra("sign", pay.sign);
            intent.putExtra("extData", pay.extData);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            // The intent is never read and onReq is never called. WeChat's SDK builds its answer,
            // a PayResp for payments, from the intent it is given.
            BaseResp resp = new BaseResp();
            resp.errCode = nextPayResult;
            nextPayResult = UNPAID;
            handler.onResp(resp);
            return true;
        }
    }
}
