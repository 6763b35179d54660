/*
 * The camera and the preview surface arrive in either order: onResume opens the camera and
 * attaches the holder if surfaceCreated has already stored it, and surfaceCreated attaches it if
 * the camera is already open. Each preview frame is passed to one reused MultiFormatReader limited
 * to QR codes, which is reset after every attempt. The first non-blank result ends the scan, and
 * the camera is released before finish() so no more frames arrive. onPause releases the camera on
 * every pause, and the next onResume opens it again.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zalletor.rf.constat.Constat;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码扫描：相机预览帧交给zxing解码，扫到的内容写入Constat.SCANWIFIDEVICEMAC，
 * 置sendScanAddDeviceBit后返回，由启动它的界面在onResume中取用。
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private static final String TAG = "MipcaActivityCapture";
	private Camera camera;
	private SurfaceHolder surfaceHolder;
	private MultiFormatReader reader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		// 扫摄像机GID与扫设备ID只是提示不同
		((TextView) findViewById(R.id.capture_tip_tv)).setText(Constat.scanCameraGidBit ? R.string.capture_scan_camera_gid
				: R.string.capture_scan_device_id);
		findViewById(R.id.capture_back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Decoding is limited to QR codes, and byte content is read as UTF-8.
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE));
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		reader = new MultiFormatReader();
		reader.setHints(hints);
		((SurfaceView) findViewById(R.id.capture_preview_view)).getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Camera.open() with no argument takes the first back-facing camera. If it fails,
			// there is no preview and only the back button works.
			camera = Camera.open();
			camera.setPreviewCallback(this);
			// The surface may not exist yet. In that case surfaceCreated attaches it when it
			// appears.
			if (surfaceHolder != null) {
				camera.setPreviewDisplay(surfaceHolder);
			}
			camera.startPreview();
		} catch (Exception e) {
			Log.e(TAG, "打开相机失败:" + e.getMessage());
			// A camera that opened but failed later is released, so it is not held until onPause.
			if (camera != null) {
				camera.setPreviewCallback(null);
				camera.release();
			}
			camera = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		closeCamera();
	}

	private void closeCamera() {
		if (camera != null) {
			// The callback is cleared first, so onPreviewFrame is not called on a camera that is
			// being released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The holder is stored for the next onResume. The preview is stopped around
		// setPreviewDisplay because the display is changed on a running camera.
		surfaceHolder = holder;
		if (camera != null) {
			try {
				camera.stopPreview();
				camera.setPreviewDisplay(holder);
				camera.startPreview();
			} catch (Exception e) {
				Log.e(TAG, "预览失败:" + e.getMessage());
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so a later onResume does not attach a surface that no longer exists.
		surfaceHolder = null;
	}

	/** 预览帧(NV21)的亮度平面交给zxing，扫到即返回 */
	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		if (data == null || cam == null) {
			return;
		}
		Camera.Size size = cam.getParameters().getPreviewSize();
		// In NV21 the luminance plane is the first width × height bytes. For example, 640 × 480
		// needs at least 307200 bytes; shorter buffers are skipped.
		if (size == null || data.length < size.width * size.height) {
			return;
		}
		String text;
		try {
			// The whole frame is the crop (left 0, top 0, full size), not mirrored.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
					size.width, size.height, false);
			// decodeWithState throws when no code is found, and that frame is ignored.
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			text = result.getText();
		} catch (Exception e) {
			return;
		} finally {
			// The reset runs after every frame, found or not, so the next frame starts clean.
			reader.reset();
		}
		if (text == null || text.trim().equals("")) {
			return;
		}
		Constat.SCANWIFIDEVICEMAC = text.trim();
		Constat.sendScanAddDeviceBit = true;
		// The camera is closed before finish() so no later frame can overwrite the stored result.
		closeCamera();
		finish();
	}
}
