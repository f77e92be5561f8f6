/*
 * Robolectric tests of the buy tab and the machine screens. Most tests open MainActivity at a
 * chosen location and wait for the first goods grid to fill. They then drive taps, item clicks and
 * activity results, and check texts, counts and toasts against the backend's data. layout
 * re-measures the window so RecyclerView rows have positions and view holders, and row builds list
 * rows straight from the adapter.
 */
package com.braviro.world_store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.braviro.world_store.adapter.MoreMachineAdapter;
import com.braviro.world_store.adapter.RecyAdapter;
import com.braviro.world_store.adapter.TabAdapter;
import com.braviro.world_store.entity.NormalGoods;
import com.braviro.world_store.entity.Vending2Id;
import com.braviro.world_store.entity.Vending2LngLat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class BuyTabTest {

    @Test
    public void buyTabShowsNearestMachineTypeTabsGoodsPagesAndBannerDots() {
        final MainActivity main = openBuyTab(TestApp.HOME_LAT, TestApp.HOME_LNG);
        // The first page's grid shows the 6 goods of the machine picked for the home position.
        assertEquals(6, grid(main, R.id.f0_grid).getCount());
        assertEquals("天安门东地铁站", text(main, R.id.tv_machine_location));
        // The machine code is shown cut short, ending in "...".
        assertEquals("WS20170601000000...", text(main, R.id.tv_machine_code));
        RecyclerView recy = (RecyclerView) main.findViewById(R.id.my_recycler_view);
        RecyAdapter types = (RecyAdapter) recy.getAdapter();
        // Four goods types, with 全部 first; position 2 is 零食, matching page 2 of the pager.
        assertEquals(4, types.getItemCount());
        assertEquals("全部", types.list.get(0).getGoods_type_name());
        assertEquals("零食", types.list.get(2).getGoods_type_name());

        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        // Counted before the tab tap, so the later check measures only the change.
        int doActions = TestApp.receivers("do_action");
        // Sends real touch events to the centre of row 2, rather than a click, because the rows
        // take taps through the RecyclerView's touch handling.
        tap(recy, recy.getChildAt(2));
        assertEquals(2, pager.getCurrentItem());
        TabAdapter pages = (TabAdapter) pager.getAdapter();
        // Each pager page is a fragment with its own grid; page 2 lists only the goods of the
        // snack type.
        GridView snacks = (GridView) pages.fragments.get(2).getView().findViewById(R.id.f1_grid);
        assertEquals(2, snacks.getCount());
        assertEquals("乐事薯片", ((NormalGoods) snacks.getItemAtPosition(0)).getGoods_name());
        assertEquals("奥利奥饼干", ((NormalGoods) snacks.getItemAtPosition(1)).getGoods_name());

        pager.setCurrentItem(1);
        // pages 0, 1 and 2 now have views: page 0's was dropped on the way to 2 and made again
        assertEquals(3, TestApp.receivers(BasePagerFragment.SEND_MSG_RELOAD_DATA));
        // Exactly one more do_action receiver than before the tab tap.
        assertEquals(doActions + 1, TestApp.receivers("do_action"));
        // Lays out again, so the row holders show the new selection before their colours are read.
        layout(main);
        // Row 1, which matches the current page, has the selected colour; row 2 has the other
        // colour.
        assertEquals(Color.parseColor("#d62c2c"), rowColor(recy, 1));
        assertEquals(Color.parseColor("#666666"), rowColor(recy, 2));

        final LinearLayout dots = (LinearLayout) main.findViewById(R.id.dot_layout);
        // The dots appear only after the banner data arrives, so the test waits for all three.
        TestApp.await(new Callable<Boolean>() {
            public Boolean call() {
                return dots.getChildCount() == 3;
            }
        });
        ViewPager banner = (ViewPager) main.findViewById(R.id.asv_top);
        assertDots(dots, 0);
        banner.setCurrentItem(banner.getCurrentItem() + 1);
        // The selected dot is the page index modulo 3, e.g. page 4 lights dot 1.
        assertDots(dots, banner.getCurrentItem() % 3);
    }

    /**
     * Checks which drawable resource each of the three dots was made from: only the selected one
     * uses dot_selected.
     */
    private static void assertDots(LinearLayout dots, int selected) {
        for (int i = 0; i < 3; i++) {
            int dot = shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
            assertEquals(i == selected ? R.drawable.dot_selected : R.drawable.dot_unselected, dot);
        }
    }

    @Test
    public void farFromEveryMachineToastsNoMachineNear() {
        // A position the test expects to have no machine nearby.
        TestApp.at(31.23, 121.47);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits on contains, since other toasts may come first, then checks the full text.
        TestApp.await(new Callable<Boolean>() {
            public Boolean call() {
                String toast = ShadowToast.getTextOfLatestToast();
                return toast != null && toast.contains("您的附近没有示例商店售货机");
            }
        });
        assertEquals("您的附近没有示例商店售货机，你可以切换到售货机列表选择.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choosingAMachineReloadsTheBuyTab() {
        MainActivity main = openBuyTab(TestApp.HOME_LAT, TestApp.HOME_LNG);
        main.findViewById(R.id.tv_machine_location).performClick();
        SelectMachineActivity select = TestApp.next(main, SelectMachineActivity.class);
        final ListView list = (ListView) select.findViewById(R.id.lv_machine_list);
        // Four machines. Rows 0 to 2 are checked by title and distance: below 1000 metres in 米,
        // otherwise in 千米.
        awaitCount(list, 4);
        assertEquals("天安门东地铁站", row(list, 0, R.id.title));
        // Three digits followed by 米, so the exact metres may vary while staying under 1000.
        assertTrue(row(list, 0, R.id.distance).matches("\\d{3}米"));
        assertEquals("王府井大街", row(list, 1, R.id.title));
        assertEquals("1千米", row(list, 2, R.id.distance));

        // Clicks row 1. The screen answers with result code 1, which the test then feeds to main
        // by hand.
        list.performItemClick(null, 1, 1);
        assertEquals(1, shadowOf(select).getResultCode());
        shadowOf(main).receiveResult(select.getIntent(), 1, shadowOf(select).getResultIntent());
        // Goods id "7" at the top of the grid marks the reload for the chosen machine.
        awaitFirstGoods(main, "7");
        assertEquals("王府井大街", text(main, R.id.tv_machine_location));
        assertEquals("WS17A02", text(main, R.id.tv_machine_code));
    }

    @Test
    public void searchingAMachineGoesBackThroughSelectToTheBuyTab() {
        MainActivity main = openBuyTab(TestApp.HOME_LAT, TestApp.HOME_LNG);
        main.findViewById(R.id.tv_machine_location).performClick();
        SelectMachineActivity select = TestApp.next(main, SelectMachineActivity.class);
        select.findViewById(R.id.et_content).performClick();
        SearchMachineActivity search = TestApp.next(select, SearchMachineActivity.class);
        ((EditText) search.findViewById(R.id.et_content)).setText("西单");
        ListView list = (ListView) search.findViewById(R.id.lv_vending);
        awaitCount(list, 1);
        assertEquals("西单商场", row(list, 0, R.id.title));

        list.performItemClick(null, 0, 0);
        assertEquals(1, shadowOf(search).getResultCode());
        // Search's result goes to select, which passes it on with its own result code 1 and
        // finishes; main then receives select's result.
        shadowOf(select).receiveResult(search.getIntent(), 1, shadowOf(search).getResultIntent());
        assertEquals(1, shadowOf(select).getResultCode());
        assertTrue(select.isFinishing());
        shadowOf(main).receiveResult(select.getIntent(), 1, shadowOf(select).getResultIntent());
        // Goods id "9" first shows that the searched machine's goods were loaded.
        awaitFirstGoods(main, "9");
        assertEquals("西单商场", text(main, R.id.tv_machine_location));
    }

    @Test
    public void tappingGoodsAsksForLoginThenRefusesSoldOutThenOpensBuy() {
        MainActivity main = openBuyTab(TestApp.HOME_LAT, TestApp.HOME_LNG);
        GridView grid = grid(main, R.id.f0_grid);
        // Not logged in yet, so a tap on goods opens login instead.
        grid.performItemClick(null, 0, 0);
        assertNotNull(TestApp.next(main, LoginActivity.class));

        TestApp.login();
        assertEquals("农夫山泉 550ml", ((NormalGoods) grid.getItemAtPosition(1)).getGoods_name());
        // Item 1 is sold out: a toast and no new activity.
        grid.performItemClick(null, 1, 1);
        assertEquals("该商品已经售空，请选择其它商品.", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity takes from a queue, and the login start was taken above, so null
        // means the sold-out tap started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        grid.performItemClick(null, 0, 0);
        final GoodsBuyActivity buy = TestApp.next(main, GoodsBuyActivity.class);
        // The buy screen fills in the goods name after its data arrives, so the test waits for it.
        TestApp.await(new Callable<Boolean>() {
            public Boolean call() {
                return "可口可乐 330ml".equals(text(buy, R.id.goods_content));
            }
        });
    }

    @Test
    public void machineListRowsWordTheDistance() {
        // The adapter is filled by hand with no backend: two Vending2LngLat with distances in
        // metres and a Vending2Id without one.
        MoreMachineAdapter adapter = new MoreMachineAdapter(RuntimeEnvironment.getApplication());
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        String[] metres = {"999", "1500"};
        for (String juli : metres) {
            Vending2LngLat v = new Vending2LngLat();
            v.setJuli(juli);
            v.setTitle("m" + juli);
            v.setV_id("v" + juli);
            adapter.list.add(v);
        }
        Vending2Id unknown = new Vending2Id();
        unknown.setTitle("kw");
        unknown.setV_id("vkw");
        adapter.list.add(unknown);
        parent.setAdapter(adapter);
        // 999 stays in metres; 1500 shows as 1千米, not 1.5 or 2.
        assertEquals("999米", row(parent, 0, R.id.distance));
        assertEquals("1千米", row(parent, 1, R.id.distance));
        // A row without a distance reads 距离未知.
        assertEquals("距离未知", row(parent, 2, R.id.distance));
    }

    private static MainActivity openBuyTab(double lat, double lng) {
        TestApp.at(lat, lng);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The grid may not exist yet, or may exist before its data arrives, hence both checks.
        TestApp.await(new Callable<Boolean>() {
            public Boolean call() {
                GridView grid = grid(main, R.id.f0_grid);
                return grid != null && grid.getCount() > 0;
            }
        });
        // Gives the rows real positions before callers tap them.
        layout(main);
        return main;
    }

    private static void awaitFirstGoods(final MainActivity main, final String goodsId) {
        TestApp.await(new Callable<Boolean>() {
            public Boolean call() {
                GridView grid = grid(main, R.id.f0_grid);
                // Waits until the grid's first item has the given goods id, not merely until it
                // has items, so stale goods from the earlier machine don't count.
                return grid.getCount() > 0 && goodsId.equals(((NormalGoods) grid.getItemAtPosition(0)).getGoods_id());
            }
        });
    }

    private static void awaitCount(final AdapterView<?> list, final int count) {
        TestApp.await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getCount() == count;
            }
        });
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Measures the decor view at exactly its current size, then lays it out at the same
        // bounds; children get real positions and the window does not change.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
    }

    private static void tap(RecyclerView recy, View row) {
        // The row's centre in RecyclerView coordinates.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN, then UP 50 ms later at the same point: a short tap with no movement.
        recy.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        recy.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static int rowColor(RecyclerView recy, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so layout
        // must run before this.
        return ((TextView) recy.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.recy_item)).getCurrentTextColor();
    }

    private static String row(ListView list, int position, int id) {
        // A null convertView makes the adapter build a fresh row, so this works even if the list
        // was never laid out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static GridView grid(Activity activity, int id) {
        return (GridView) activity.findViewById(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
