/*
 * Runs as a single test that shows the Buy tab's data and screen. The device is placed at the
 * -Dlat/-Dlng properties or at the home position, then MainActivity is started and the test waits
 * until the goods grid has items. The machine location and code, the category names held by
 * RecyAdapter, and each item's name, price and sold-out mark are printed in grid order. The decor
 * view is then drawn into a bitmap and written as a PNG. Native graphics mode and the fixed screen
 * qualifiers make that drawing real and its size fixed.
 */
package com.braviro.world_store;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.braviro.world_store.adapter.RecyAdapter;
import com.braviro.world_store.entity.GoodsType;
import com.braviro.world_store.entity.NormalGoods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The app's start (README: mvn -q test -Dtest=StartApp): the backend stand-in, the device at
 * -Dlat/-Dlng, then the real MainActivity under Robolectric; prints the Buy tab and saves a picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // A missing property falls back to the HOME constant, turned into text and parsed back.
        TestApp.at(Double.parseDouble(System.getProperty("lat", "" + TestApp.HOME_LAT)),
                Double.parseDouble(System.getProperty("lng", "" + TestApp.HOME_LNG)));
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.await(new Callable<Boolean>() {
            public Boolean call() {
                GridView grid = (GridView) main.findViewById(R.id.f0_grid);
                return grid != null && grid.getCount() > 0;
            }
        });
        System.out.println("售货机: " + ((TextView) main.findViewById(R.id.tv_machine_location)).getText()
                + "  编号: " + ((TextView) main.findViewById(R.id.tv_machine_code)).getText());
        StringBuilder tabs = new StringBuilder("分类:");
        RecyAdapter types = (RecyAdapter) ((RecyclerView) main.findViewById(R.id.my_recycler_view)).getAdapter();
        // Reads the adapter's list field directly, so the names come out in tab order.
        for (GoodsType type : types.list) {
            tabs.append(' ').append(type.getGoods_type_name());
        }
        System.out.println(tabs);
        GridView grid = (GridView) main.findViewById(R.id.f0_grid);
        for (int i = 0; i < grid.getCount(); i++) {
            NormalGoods good = (NormalGoods) grid.getItemAtPosition(i);
            System.out.println("  " + good.getGoods_name() + "  ¥" + good.getPrice()
                    + (good.getNum().equals("0") ? "  (售罄)" : ""));
        }
        // A pause, then an await whose condition is already true, so pending work has a chance to
        // finish before the screen is drawn.
        Thread.sleep(500);
        TestApp.await(new Callable<Boolean>() {
            public Boolean call() {
                return true;
            }
        });
        View screen = main.getWindow().getDecorView();
        // The size comes from the laid-out decor view; at xhdpi the 360x640dp screen is 720x1280
        // pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("画面: " + file.getAbsolutePath());
    }
}
