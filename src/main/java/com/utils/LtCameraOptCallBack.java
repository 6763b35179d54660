/*
 * Receives raw NV21 preview frames, or H.264 frames together with their frame type, from the phone
 * camera.
 */
package com.utils;

/**
 * 手机摄像头的数据回调
 */
public interface LtCameraOptCallBack {
	void onCameraYuvNv21CallBack(byte[] data);

	void onCameraH264CallBack(byte[] data, int frameType);
}
