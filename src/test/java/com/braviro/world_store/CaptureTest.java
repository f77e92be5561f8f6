/*
 * Checks that the QR scanner ignores a frame with no code and acts on a frame that holds one. The
 * scanner is opened from MainActivity's layout_qr after login. The test reads CaptureActivity's
 * private camera field to get the preview size, builds NV21 frames with frame(), and feeds them
 * through the shadow camera's preview callback. A blank frame must start nothing and leave the
 * activity running. A frame with an encoded URL must start QRcodeResultActivity with that URL as
 * its "result" extra and load it into qr_result_web.
 */
package com.braviro.world_store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zxing.android.CaptureActivity;
import com.zxing.android.QRcodeResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CaptureTest {

    @Test
    public void previewFrameWithAQrCodeOpensItsUrl() throws Exception {
        TestApp.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_qr).performClick();
        CaptureActivity capture = TestApp.next(main, CaptureActivity.class);
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        String url = "http://www.example.com/vending/WS17A02";

        // An all-unset BitMatrix gives a frame that is white everywhere, so the decoder has
        // nothing to find.
        shadowOf(camera).invokePreviewCallback(frame(new BitMatrix(size.width, size.height), size));
        assertNull(shadowOf(capture).peekNextStartedActivity());
        assertFalse(capture.isFinishing());

        // Half the shorter preview side keeps the whole code inside the frame; for a 640x480
        // preview the code is 240 pixels square.
        int side = Math.min(size.width, size.height) / 2;
        BitMatrix code = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, side, side);
        shadowOf(camera).invokePreviewCallback(frame(code, size));
        QRcodeResultActivity result = TestApp.next(capture, QRcodeResultActivity.class);
        assertEquals(url, result.getIntent().getStringExtra("result"));
        WebView web = (WebView) result.findViewById(R.id.qr_result_web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    /** An NV21 frame of the preview size with the matrix in its top left corner: dark where set. */
    private static byte[] frame(BitMatrix matrix, Camera.Size size) {
        // NV21 holds a full-size luma plane followed by a half-size interleaved chroma plane,
        // hence width*height*3/2 bytes; 640x480 gives 460800.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // 128 is the neutral chroma value; the loop below overwrites every luma byte, so only the
        // chroma plane keeps 128.
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Pixels outside the matrix count as unset, so everything to the right of or below
                // the code is white (255).
                boolean dark = x < matrix.getWidth() && y < matrix.getHeight() && matrix.get(x, y);
                nv21[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return nv21;
    }
}
