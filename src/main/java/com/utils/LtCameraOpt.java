/*
 * Opens the default camera with the requested preview size onto a SurfaceHolder. Each preview
 * frame is stored as the latest frame and passed to an optional callback. getdata wraps that
 * latest frame, and destroyCamera stops the preview and drops both the camera and the frame, so
 * frames appear only between initCameara and destroyCamera.
 */
package com.utils;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.nio.ByteBuffer;

/**
 * 手机摄像头采集: 预览到给定的SurfaceHolder, 每帧NV21数据交给回调, getdata取最新一帧
 */
public class LtCameraOpt {
	private Camera camera;
	private LtCameraOptCallBack callBack;
	/**
	 * Written by the preview callback and read by getdata, possibly on different threads, hence
	 * volatile.
	 */
	private volatile byte[] lastFrame;

	public void setLtCameraOptCallBack(LtCameraOptCallBack callBack) {
		this.callBack = callBack;
	}

	/** -1 没有摄像头, 0 打开失败, 1 已开始预览 */
	public int initCameara(SurfaceHolder holder, int width, int height) {
		if (Camera.getNumberOfCameras() <= 0) {
			return -1;
		}
		try {
			camera = Camera.open();
			Camera.Parameters p = camera.getParameters();
			p.setPreviewSize(width, height);
			camera.setParameters(p);
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera c) {
					lastFrame = data;
					if (callBack != null) {
						callBack.onCameraYuvNv21CallBack(data);
					}
				}
			});
			camera.startPreview();
			return 1;
		} catch (Exception e) {
			// Any failure during setup, e.g. a preview size that setParameters rejects, releases
			// the partly opened camera so a later call can start over.
			destroyCamera();
			return 0;
		}
	}

	public boolean getIsRunning() {
		// Running means only that a camera object is held; it is set by open and cleared by
		// destroyCamera.
		return camera != null;
	}

	public ByteBuffer getdata() {
		// A local copy keeps the null check and the wrap on the same array even if a new frame
		// arrives in between.
		byte[] frame = lastFrame;
		// ByteBuffer.wrap shares the array instead of copying it.
		return frame == null ? null : ByteBuffer.wrap(frame);
	}

	public void destroyCamera() {
		if (camera != null) {
			// The callback is cleared before stopping so that no frame arrives after release;
			// lastFrame is reset even when no camera was open.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		lastFrame = null;
	}
}
