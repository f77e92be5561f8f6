/*
 * Scans QR codes from the camera preview. The camera is opened in onResume and released in
 * onPause, while the preview surface comes and goes through the SurfaceHolder callbacks. Preview
 * starts only when both exist, started by whichever of onResume and surfaceCreated happens second.
 * Every preview frame is decoded as a grey image. The first success passes the text to
 * QRcodeResultActivity as the extra "result" and finishes; the decoded flag makes later frames
 * return at once.
 */
package com.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.widget.Toast;

import com.braviro.world_store.R;
import com.braviro.world_store.view.XTitleBar;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private SurfaceView surfaceView;
	private Camera camera;
	private boolean hasSurface = false;// 预览画面是否已创建
	private boolean decoded = false;// 已识别出结果
	/**
	 * One reader is used for every frame and reset after each attempt.
	 */
	private QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		setContentView(R.layout.activity_capture);
		XTitleBar titleBar = (XTitleBar) findViewById(R.id.cap_titlebar);
		titleBar.initLeftLayout(R.drawable.back, "", "");
		titleBar.initCenterLayout("扫一扫", "#ffffff");
		titleBar.setOnXTitleBarClickListener(new XTitleBar.OnXTitleBarClickListener() {
			@Override
			public void xRightClick() {
			}
			@Override
			public void xLeftClick() {
				finish();
			}
		});
		surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
		surfaceView.getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// An open camera is kept, so a second onResume does not open it twice.
		if (camera != null) return;
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
			return;
		}
		// Frames are delivered to onPreviewFrame on this activity.
		camera.setPreviewCallback(this);
		// If the surface already exists, surfaceCreated will not be called again, so preview must
		// start here.
		if (hasSurface) startPreview(surfaceView.getHolder());
	}

	private void startPreview(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			// A failed setPreviewDisplay is only logged; startPreview is then not reached and no
			// frames arrive.
			Log.v("CaptureActivity", "" + e.getMessage());
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (decoded) return;
		// The preview size is read for each frame, and the whole frame is used as the crop
		// rectangle.
		Camera.Size size = camera.getParameters().getPreviewSize();
		// PlanarYUVLuminanceSource takes the first width*height bytes of the frame as the
		// brightness plane; false means the image is not mirrored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
				0, 0, size.width, size.height, false);
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			// Set before the new activity starts, so frames that were already queued are ignored.
			decoded = true;
			startActivity(new Intent(this, QRcodeResultActivity.class).putExtra("result", result.getText()));
			finish();
		} catch (ReaderException e) {
			// 本帧未识别, 等下一帧
		} finally {
			// Runs after both success and failure, so no state from one frame carries into the
			// next.
			reader.reset();
		}
	}

	private void closeCamera() {
		if (camera != null) {
			camera.stopPreview();
			// The callback is cleared before release, so no frame arrives for a released camera.
			camera.setPreviewCallback(null);
			camera.release();
			// Set to null so the next onResume opens the camera again and a second closeCamera
			// does nothing.
			camera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		// If the camera failed to open, only hasSurface is recorded here.
		if (camera != null) startPreview(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The preview is not stopped here; a later onResume waits for surfaceCreated before
		// starting it.
		hasSurface = false;
	}

	@Override
	protected void onPause() {
		closeCamera();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// After onPause this finds camera already null and does nothing.
		closeCamera();
		super.onDestroy();
	}
}
