/*
 * Plays the selected device's camera in one view at a time: either the home page picture or the
 * full view in LockActivity. cameraIntent finds the camera and, when asked for LockActivity,
 * lazily creates the single instance and registers it for activity lifecycle callbacks. homeShow
 * and the LockActivity resume hook both go through show(), which releases any earlier player
 * first. The shared static fields MenuActivity.cameraShowView and DeviceManageFragment.STR_DID_V
 * record which view and which camera GID are live. Lifecycle events, touch events and video size
 * changes all act on that one player.
 */
package com.special.ResideMenuDemo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zalletor.rf.bo.Camera;
import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.dao.CameraDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.view.CameraImageView;
import com.zalletor.rf.wifigsmctlactivitys.LockActivity;
import com.zalletor.rf.wifigsmctlactivitys.MenuActivity;

import glnk.client.GlnkClient;
import glnk.media.AView;
import glnk.media.AViewRenderer;
import glnk.media.GlnkDataSource;
import glnk.media.GlnkPlayer;
import glnk.media.VideoRenderer;

import java.util.List;

/**
 * 首页的摄像机画面: 选中设备保存的摄像机(没有时用账户的摄像机), 在首页的画面(homeShow)或全屏界面LockActivity中播放,
 * 同时只播一处: 全屏打开时接过画面, 返回(FLAGFEEDBACK 201)后首页再取回。
 * LockActivity每次显示时置DeviceManageFragment.restartShowViewSetBit, 这里据此把画面(glnk)接到它的
 * mVideoView上; 画面即MenuActivity.cameraShowView(截图、缩放用), 摄像机GID即STR_DID_V(截图文件名)。
 * 画面上的轻点(9上 10下 11左 12右)转动摄像机, 双指缩放画面; 全屏界面的预置位(13)把摄像机转到该位置。
 */
public class DeviceCameraShow implements Application.ActivityLifecycleCallbacks,
		CameraImageView.CameraViewTouchEvent, VideoRenderer.OnVideoSizeChangedListener {
	/**
	 * Created only inside cameraIntent, so every static entry point must check it for null before
	 * use.
	 */
	private static DeviceCameraShow instance;
	/**
	 * Bound to the main looper so that a post from onActivityResumed runs after the current resume
	 * pass has finished.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * At most one player is live; show() releases the previous one before making a new one.
	 */
	private GlnkPlayer player;

	/** 设备的摄像机界面(LockActivity 或 CameraModifyActivity), 带上摄像机; 没有保存的摄像机时为null */
	public static Intent cameraIntent(Context context, DeviceInfo device, Class<?> screen) {
		// Cameras saved for this device's MAC come first. If there are none, the cameras stored
		// under the remote login user are used.
		CameraDao cameraDao = new CameraDao(context);
		List<Camera> cameras = cameraDao.selAllCamera(device.getDeviceMac());
		if (cameras.isEmpty()) {
			cameras = cameraDao.selAllCamera(MinaService.REMOTELOGIN_USER);
		}
		// A null result tells deviceScreen to leave the camera choice out, and tells homeShow to
		// hide the picture.
		if (cameras.isEmpty()) {
			return null;
		}
		// The callbacks are registered once, on the first LockActivity request. homeShow always
		// asks for LockActivity, so any non-null camera there means instance exists.
		if (screen == LockActivity.class && instance == null) {
			instance = new DeviceCameraShow();
			((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(instance);
		}
		// Only the first saved camera is used.
		return new Intent(context, screen).putExtra("camera", cameras.get(0));
	}

	/** 首页的画面: 选中设备的摄像机播放到view中(已在播的不重来), 全屏界面的画面由此取回; 没有摄像机时为false */
	public static boolean homeShow(Activity activity, DeviceInfo device, AView view) {
		Intent intent = device == null ? null : cameraIntent(activity, device, LockActivity.class);
		Camera camera = intent == null ? null : (Camera) intent.getSerializableExtra("camera");
		if (camera == null) {
			homeStop(view);
		} else if (MenuActivity.cameraShowView != view || !camera.getUrl().equals(DeviceManageFragment.STR_DID_V)) {
			// instance is non-null here, because cameraIntent with LockActivity.class created it.
			instance.show(activity, camera, view);
		}
		return camera != null;
	}

	/** 首页的画面停播(首页关闭); 全屏界面在播时不动 */
	public static void homeStop(AView view) {
		// If the full view currently owns the picture, the player is left running.
		if (instance != null && MenuActivity.cameraShowView == view) {
			instance.stop();
			MenuActivity.cameraShowView = null;
		}
	}

	// 摄像机播放到view(首页的画面或全屏界面的mVideoView)
	private void show(Activity activity, Camera camera, AView view) {
		// Releasing first keeps a single stream, even when the same view is shown again.
		stop();
		// Both statics are set before start so that onVideoSizeChanged and the screenshot and zoom
		// code see the new view.
		DeviceManageFragment.STR_DID_V = camera.getUrl();
		MenuActivity.cameraShowView = view;
		CameraImageView.setCameraTouchEventInterface(this);
		AViewRenderer renderer = new AViewRenderer(activity, view);
		renderer.setOnVideoSizeChangedListener(this);
		GlnkDataSource dataSource = new GlnkDataSource(GlnkClient.getInstance());
		dataSource.setMetaData(camera.getUrl(), camera.getUser(), camera.getPassword(), 0, 0, 0);
		player = new GlnkPlayer();
		player.setDataSource(dataSource);
		player.setDisplay(renderer);
		player.start();
	}

	/**
	 * Safe to call repeatedly; with no player it does nothing.
	 */
	private void stop() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	// LockActivity置restartShowViewSetBit在其onResume之末, 所以随后再看
	@Override
	public void onActivityResumed(final Activity activity) {
		if (activity instanceof LockActivity) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// The flag is cleared so that later resumes do not restart playback unless
					// LockActivity sets it again. A finishing activity is skipped.
					if (DeviceManageFragment.restartShowViewSetBit && !activity.isFinishing()) {
						DeviceManageFragment.restartShowViewSetBit = false;
						Camera camera = (Camera) activity.getIntent().getSerializableExtra("camera");
						if (camera != null) {
							show(activity, camera, LockActivity.mVideoView);
						}
					}
				}
			});
		}
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// 首页已取回画面(返回时首页先于此恢复)则不停
		if (activity instanceof LockActivity && MenuActivity.cameraShowView == LockActivity.mVideoView) {
			// Returning from the full view resumes the home page first, so the home view already
			// owns the picture and is not stopped here.
			stop();
			MenuActivity.cameraShowView = null;
		}
	}

	// 画面铺满显示区
	@Override
	public void onVideoSizeChanged(VideoRenderer renderer, int width, int height) {
		Matrix matrix = ((AViewRenderer) renderer).getMatrix();
		// The matrix is reset before scaling, so repeated size changes do not compound.
		matrix.reset();
		if (MenuActivity.cameraShowView != null && width > 0 && height > 0) {
			// Width and height are scaled separately to fill the view, so the aspect ratio may
			// change. For example, a 1280x720 stream in a 1080x600 view gives scales of 0.84375
			// and 0.8333.
			matrix.postScale(MenuActivity.cameraShowView.getWidth() / (float) width,
					MenuActivity.cameraShowView.getHeight() / (float) height);
		}
	}

	// bit 1: 缩放(1放大 0缩小); bit 0: 轻点区域即云台方向
	@Override
	public void onCameraViewTouchEvent(int bit, int event) {
		if (bit == 1) {
			MenuActivity.zoomDecOrZoomIncCameraView(event == 1);
		} else if (player != null) {
			// Without a player there is no channel, so pan and tilt taps are dropped.
			player.getDataSource().getGlnkChannel().sendPTZCmd(event, 4);
		}
	}

	// 全屏界面选中的预置位(1..32): 云台命令13
	public static void gotoPreset(int preset) {
		if (instance != null && instance.player != null) {
			// Does nothing unless a player is live.
			instance.player.getDataSource().getGlnkChannel().sendPTZCmd(13, preset);
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
