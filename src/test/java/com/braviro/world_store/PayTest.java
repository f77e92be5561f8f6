/*
 * Walks a purchase from the goods grid through GoodsBuyActivity, PayDialogActivity and
 * WXPayEntryActivity three times. The first payment gets an unpaid answer, and the second a paid
 * answer whose status lookup fails. The third is a paid order that the backend was notified about,
 * which leads to BuySuccessActivity and dispensing. pay() runs the buy-and-dialog leg and returns
 * the order id saved in SharedPrefer, and WXAPIFactory.setNextPayResult(0) sets the answer for the
 * next payment. Backend.call reads the order's status and is_open fields on the server side.
 */
package com.braviro.world_store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.braviro.world_store.data.SharedPrefer;
import com.braviro.world_store.entity.NormalGoods;
import com.braviro.world_store.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Test
    public void buysAnItemUnpaidThenPaidAndOpensTheBox() {
        TestApp.login();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.await(new Callable<Boolean>() {
            public Boolean call() {
                GridView grid = (GridView) main.findViewById(R.id.f0_grid);
                return grid != null && grid.getCount() > 0;
            }
        });
        GridView grid = (GridView) main.findViewById(R.id.f0_grid);
        int i = 0;
        // Skips sold-out goods (num "0") so the buy screen offers a purchase; if every item were
        // sold out, the index would run past the grid.
        while (((NormalGoods) grid.getItemAtPosition(i)).getNum().equals("0")) {
            i++;
        }
        final NormalGoods good = (NormalGoods) grid.getItemAtPosition(i);
        grid.performItemClick(grid.getChildAt(i), i, i);
        final GoodsBuyActivity buy = TestApp.next(main, GoodsBuyActivity.class);
        TestApp.await(new Callable<Boolean>() {
            public Boolean call() {
                return good.getGoods_name().equals(text(buy, R.id.goods_content));
            }
        });
        assertEquals("¥" + good.getPrice(), text(buy, R.id.goods_buy_price));
        // Balance line for the logged-in test user.
        assertEquals("余额: ¥20.00", text(buy, R.id.tv_now_money));

        // default answer of the WeChat stand-in: unpaid
        String unpaid = pay(buy);
        TestApp.next(buy, WXPayEntryActivity.class);
        TestApp.awaitToast("用户放弃支付..");
        // The abandoned payment must leave the order at status 0 on the backend.
        assertTrue(Backend.call("order/info?member_id=1&order_id=" + unpaid).contains("\"order_status\": \"0\""));

        pay(buy);
        WXAPIFactory.setNextPayResult(0);
        // The old proxy port is kept and restored in finally, so later backend calls go through
        // even if the wait fails.
        String proxyPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1"); // the network is down while the order status is asked for
        try {
            TestApp.next(buy, WXPayEntryActivity.class);
            TestApp.awaitToast("获取支付结果失败");
        } finally {
            System.setProperty("http.proxyPort", proxyPort);
        }

        String paid = pay(buy);
        // Each pay() call must create a fresh order.
        assertNotEquals(unpaid, paid);
        // Notifying before WXPayEntryActivity starts means its status query finds the order paid.
        Backend.call("order/wx_notify?order_id=" + paid);
        WXAPIFactory.setNextPayResult(0);
        final WXPayEntryActivity wx = TestApp.next(buy, WXPayEntryActivity.class);
        awaitStarted(shadowOf(wx));
        BuySuccessActivity success = TestApp.next(wx, BuySuccessActivity.class);
        // Success must also finish the buy screen.
        assertTrue(buy.isFinishing());
        success.findViewById(R.id.goods_out).performClick();
        TestApp.awaitToast("出货成功!");
        assertTrue(Backend.call("order/info?member_id=1&order_id=" + paid).contains("\"is_open\": \"1\""));
    }

    /** buy -> PayDialogActivity -> WeChat; returns the new order's id once the PayReq went out. */
    private static String pay(GoodsBuyActivity buy) {
        buy.findViewById(R.id.buy_the_goods).performClick();
        // The dialog's intent is peeked, not consumed, so TestApp.next can still take it and
        // receiveResult can be given the same request.
        Intent dialog = shadowOf(buy).peekNextStartedActivity();
        PayDialogActivity pay = TestApp.next(buy, PayDialogActivity.class);
        pay.findViewById(R.id.ll_pay_wx).performClick();
        assertTrue(pay.isFinishing());
        shadowOf(buy).receiveResult(dialog, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        // Once buy has started its next activity, the order_id preference holds the order just
        // created.
        awaitStarted(shadowOf(buy));
        return new SharedPrefer(buy).readString("order_id");
    }

    private static void awaitStarted(final ShadowActivity from) {
        TestApp.await(new Callable<Boolean>() {
            public Boolean call() {
                return from.peekNextStartedActivity() != null;
            }
        });
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
