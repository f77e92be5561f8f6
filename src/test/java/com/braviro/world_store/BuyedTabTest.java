/*
 * Drives the purchased-orders tab of MainActivity, which is reached through layout_found. One test
 * checks the logged-out case: the not_login panel must become visible, and its tv_login link must
 * start LoginActivity. The other test creates an order and pays it through Backend calls, then
 * logs in. It uses awaitOrder to find that order's group and child position in the
 * ExpandBuyedAdapter, checks the machine name and the take-out label, dispenses through
 * OutGoodsDialogActivity, and then waits for a new adapter whose row shows the dispensed label.
 * awaitOrder is given the old adapter, so the second wait ends only after the list has been
 * rebuilt.
 */
package com.braviro.world_store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.braviro.world_store.adapter.ExpandBuyedAdapter;
import com.braviro.world_store.entity.ChildOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class BuyedTabTest {

    /**
     * Machine id sent with the order; the paid order must then appear under the group whose
     * tv_vend_name reads 西单商场.
     */
    private static final String VEND = "WS2017060100000003";

    @Test
    public void loggedOutShowsTheLoginLink() {
        TestApp.at(TestApp.HOME_LAT, TestApp.HOME_LNG);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_found).performClick();
        // The panel is shown only after the tab's content loads, so the check polls until
        // not_login exists and is VISIBLE instead of reading it once.
        TestApp.await(new Callable<Boolean>() {
            public Boolean call() {
                View notLogin = main.findViewById(R.id.not_login);
                return notLogin != null && notLogin.getVisibility() == View.VISIBLE;
            }
        });
        main.findViewById(R.id.tv_login).performClick();
        assertNotNull(TestApp.next(main, LoginActivity.class));
    }

    @Test
    public void paidOrderIsGroupedByMachineAndTakenOut() {
        // Scans Backend's order/wxpay reply for the first quoted, digits-only order_id; if the
        // reply has no such field, find() fails and group(1) throws, ending the test.
        Matcher m = Pattern.compile("\"order_id\": \"(\\d+)\"")
                .matcher(Backend.call("order/wxpay?member_id=1&goods_id=9&vend_id=" + VEND));
        m.find();
        final String orderId = m.group(1);
        // Reporting the WeChat notify marks the order paid on the backend before the app loads the
        // list, so its row offers 取货.
        Backend.call("order/wx_notify?order_id=" + orderId);
        TestApp.login();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_found).performClick();
        // null as old accepts the first adapter that holds the order.
        int[] at = awaitOrder(main, orderId, null);
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.exp_buyed_list);
        // This adapter is kept so the later awaitOrder can tell a reloaded adapter from it.
        ExpandBuyedAdapter adapter = (ExpandBuyedAdapter) list.getExpandableListAdapter();
        assertEquals("西单商场", ((TextView) adapter.getGroupView(at[0], true, null, list)
                .findViewById(R.id.tv_vend_name)).getText().toString());
        TextView status = (TextView) adapter.getChildView(at[0], at[1], false, null, list)
                .findViewById(R.id.tv_open_status);
        assertEquals("取货", status.getText().toString());
        status.performClick();
        OutGoodsDialogActivity dialog = TestApp.next(main, OutGoodsDialogActivity.class);
        dialog.findViewById(R.id.tv_out_goods_action).performClick();
        TestApp.awaitToast("出货成功!");
        // Advances the main looper by one second so work posted with a delay of up to a second
        // after the dispense gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Passing the current adapter means the wait ends only once exp_buyed_list carries a
        // different adapter that still holds the order, so the status is read from reloaded data.
        int[] after = awaitOrder(main, orderId, adapter);
        ExpandBuyedAdapter reloaded = (ExpandBuyedAdapter) list.getExpandableListAdapter();
        assertEquals("已出货", ((TextView) reloaded.getChildView(after[0], after[1], false, null, list)
                .findViewById(R.id.tv_open_status)).getText().toString());
    }

    /** Waits for a list adapter other than old that holds the order; returns its group and child. */
    private static int[] awaitOrder(final MainActivity main, final String orderId, final Object old) {
        // The array is shared with the anonymous Callable: the loops write the indices into it and
        // stop on a match, leaving the pair for awaitOrder to return, e.g. an order in the second
        // group's first child gives {1, 0}.
        final int[] at = new int[2];
        TestApp.await(new Callable<Boolean>() {
            public Boolean call() {
                ExpandableListView list = (ExpandableListView) main.findViewById(R.id.exp_buyed_list);
                ExpandBuyedAdapter adapter = list == null ? null : (ExpandBuyedAdapter) list.getExpandableListAdapter();
                // A missing list, no adapter yet, or the same adapter as old all count as not
                // ready, and the poll repeats.
                if (adapter == null || adapter == old) {
                    return false;
                }
                for (at[0] = 0; at[0] < adapter.getGroupCount(); at[0]++) {
                    for (at[1] = 0; at[1] < adapter.getChildrenCount(at[0]); at[1]++) {
                        if (orderId.equals(((ChildOrder) adapter.getChild(at[0], at[1])).getOrder_id())) {
                            return true;
                        }
                    }
                }
                // When nothing matches, the array ends past the last group, but await keeps
                // polling, so the array is only returned after a true.
                return false;
            }
        });
        return at;
    }
}
