/*
 * Starts MainActivity at the home position and checks three things: the application object is an
 * XApplication, the bottom_menu BottomMenu is in the layout, and tapping layout_qr while logged
 * out starts LoginActivity rather than the scanner.
 */
package com.braviro.world_store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.braviro.world_store.app.XApplication;
import com.braviro.world_store.view.BottomMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithTheBottomMenuAndTheQrTabAsksForLogin() {
        TestApp.at(TestApp.HOME_LAT, TestApp.HOME_LNG);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof XApplication);
        BottomMenu menu = (BottomMenu) main.findViewById(R.id.bottom_menu);
        assertNotNull(menu);
        main.findViewById(R.id.layout_qr).performClick();
        assertNotNull(TestApp.next(main, LoginActivity.class));
    }
}
