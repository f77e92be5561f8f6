/*
 * Exercises the Mine tab of MainActivity, opened by openMine, both logged out and after
 * TestApp.login. header reads the phone line inside mine_content, and opens clicks an item and
 * checks which activity class that click started. The tests cover the header text and each item's
 * target, logout through SettingActivity with result code 3, the version-check dialog, the avatar
 * picker's save with result code 6, and the contact screen. Results are handed back to
 * MainActivity with receiveResult, so it reacts as it would on a real return.
 */
package com.braviro.world_store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.braviro.world_store.data.SharedPrefer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private MainActivity openMine() {
        TestApp.at(TestApp.HOME_LAT, TestApp.HOME_LNG);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_mine).performClick();
        // Runs what the tab switch posted to the main looper, so the tab's views are filled before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String header(MainActivity main) {
        return ((TextView) main.findViewById(R.id.mine_content).findViewById(R.id.tv_phone)).getText().toString();
    }

    private static void opens(MainActivity main, int item, Class<?> type) {
        main.findViewById(item).performClick();
        // getNextStartedActivity also consumes the intent, so consecutive opens calls each see
        // only the activity their own click started.
        assertEquals(type.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutHeaderAndItems() {
        MainActivity main = openMine();
        assertEquals("尚未登录", header(main));
        // Voucher and recharge send a logged-out user to LoginActivity, while suggest and about
        // open either way.
        opens(main, R.id.my_voucher, LoginActivity.class);
        opens(main, R.id.recharge, LoginActivity.class);
        opens(main, R.id.set_suggest, SuggestActivity.class);
        opens(main, R.id.set_about_me, AboutActivity.class);
    }

    @Test
    public void loggedInHeaderItemsAndSettingsExit() {
        TestApp.login();
        MainActivity main = openMine();
        // The logged-in header shows the phone number with its middle four digits replaced by
        // XXXX.
        assertEquals("138XXXX5678", header(main));
        opens(main, R.id.my_voucher, MyVoucherActivity.class);
        opens(main, R.id.recharge, MyWalletActivity.class);
        main.findViewById(R.id.setting).performClick();
        SettingActivity setting = TestApp.next(main, SettingActivity.class);
        setting.findViewById(R.id.tv_exit).performClick();
        // Exit must clear the isLogined flag at once, before MainActivity sees any result.
        assertFalse(new SharedPrefer(main).readBoolean("isLogined"));
        assertEquals(3, shadowOf(setting).getResultCode());
        // Delivers the result by hand; once MainActivity handles code 3, the header must fall back
        // to the logged-out text.
        shadowOf(main).receiveResult(setting.getIntent(), 3, shadowOf(setting).getResultIntent());
        assertEquals("尚未登录", header(main));
    }

    @Test
    public void checkVersionOffersTheServersVersion() {
        openMine().findViewById(R.id.set_check_version).performClick();
        // The dialog appears only after the version reply arrives, so the test polls until any
        // alert exists; its message must then carry the reply's version, 1.1.
        TestApp.await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        assertEquals("有新版本1.1是否现在下载更新?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void avatarPickIsSavedAndReturnsSix() {
        TestApp.login();
        MainActivity main = openMine();
        main.findViewById(R.id.x_content_id).performClick();
        final SetUserHeadImgActivity faces = TestApp.next(main, SetUserHeadImgActivity.class);
        final GridView grid = (GridView) faces.findViewById(R.id.grid_userhead_list);
        TestApp.await(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for the four face choices to load before clicking one.
                return grid.getCount() == 4;
            }
        });
        // Picks the second face; afterwards the faces preference must equal that grid item.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        TestApp.await(new Callable<Boolean>() {
            public Boolean call() {
                return faces.isFinishing();
            }
        });
        assertEquals(grid.getItemAtPosition(1), new SharedPrefer(main).readString("faces"));
        assertEquals(6, shadowOf(faces).getResultCode());
        shadowOf(main).receiveResult(faces.getIntent(), 6, shadowOf(faces).getResultIntent());
    }

    @Test
    public void contactUsShowsTheMachineAndOpensDialerMailAndBrowser() {
        final MainActivity main = openMine();
        // Waiting for the goods grid means the machine data has loaded, and the contact screen
        // shows that machine's name and number.
        TestApp.await(new Callable<Boolean>() {
            public Boolean call() {
                GridView grid = (GridView) main.findViewById(R.id.f0_grid);
                return grid != null && grid.getCount() > 0;
            }
        });
        main.findViewById(R.id.contect_me).performClick();
        ContectMeActivity contact = TestApp.next(main, ContectMeActivity.class);
        assertEquals("天安门东地铁站", ((TextView) contact.findViewById(R.id.title_machine_name)).getText().toString());
        assertEquals("1001", ((TextView) contact.findViewById(R.id.title_machine_number)).getText().toString());
        assertStarts(contact, R.id.tel, Intent.ACTION_DIAL, "tel:000-00000000");
        assertStarts(contact, R.id.email, Intent.ACTION_SENDTO, "mailto:contact@company.example");
        assertStarts(contact, R.id.net, Intent.ACTION_VIEW, "http://www.company.example");
    }

    /**
     * Clicks one contact view and checks the action and data URI of the intent it started; because
     * the intent is consumed, each call sees only its own click.
     */
    private static void assertStarts(ContectMeActivity contact, int view, String action, String uri) {
        contact.findViewById(view).performClick();
        Intent intent = shadowOf(contact).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        assertEquals(uri, intent.getData().toString());
    }
}
