/*
 * Application subclass that, at process start, turns the stored first-start string into
 * Constat.appFirstStartOnStateBit, publishes itself as the static appContext, and installs
 * CrashHandler with the application context. It keeps a list of activities registered through
 * addActivity and removeActivity, so that onTerminate can finish them together. It also holds
 * session values such as the login flag, the UDP host and port, the current gateway, and floor and
 * room positions. These fields live in memory only and are lost when the process ends.
 */
package com.zalletor.rf.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.zalletor.rf.bo.Gateway;
import com.zalletor.rf.constat.Constat;

import java.util.ArrayList;
import java.util.List;

public class ZalletorApplication extends Application {
	/**
	 * Holds the activities registered by addActivity, without duplicates. onTerminate sets it to
	 * null, and the next addActivity call rebuilds it.
	 */
	private List<Activity> activities;
	private static ZalletorApplication instance;
	public static Context appContext;
	private boolean exit;

	private boolean loginFlag;

	private boolean btnMoveFlag;

	private int activityFlag;
	private int readTableFlag;
	private String udpIp;
	private int port;

	private boolean lockUdpHost;

	private Gateway currentGateway;

	private String gatewayId;

	private byte floorPos;
	private byte roomPos;

	private int voiceCtrlDeviceNo;

	private String ammeter;

	private String firstAmmeter;

	private String secondAmmeter;

	private String ThirdAmmeter;

	private boolean isOrvibo;

	/**
	 * Starting values: port 10001; readTableFlag, floorPos and roomPos -1; login and button-move
	 * flags false. onTerminate puts floorPos and roomPos back to -1.
	 */
	public ZalletorApplication() {
		activities = new ArrayList<Activity>();
		loginFlag = false;
		readTableFlag = -1;
		port = 10001;
		floorPos = -1;
		roomPos = -1;
		btnMoveFlag = false;
	}

	/**
	 * Returns the static instance, building one with the constructor on the first call while the
	 * field is still null.
	 */
	public static ZalletorApplication getInstance() {
		if (instance == null) {
			instance = new ZalletorApplication();
		}
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// This is read before the crash handler is installed, so an exception thrown here reaches
		// the platform's handler rather than CrashHandler.
		String s = UserStorage.getAppFirstStartOnState(this);

		if (s == null) {
			Constat.appFirstStartOnStateBit = false;
		} else if (s.equals("bootonstate")) {
			Constat.appFirstStartOnStateBit = true;
		} else {
			Constat.appFirstStartOnStateBit = false;
		}

		appContext = this;

		// The application context, not an activity, is passed, so the handler's context stays
		// valid after activities are finished.
		CrashHandler crashHandler = CrashHandler.getInstance();
		// Register the crash handler
		crashHandler.setCustomCrashHanler(getApplicationContext());
	}

	public void addActivity(Activity activity) {
		if (this.activities == null) {
			this.activities = new ArrayList<Activity>();
		}
		// contains() uses equals, so registering the same activity twice keeps one entry and
		// onTerminate finishes it once.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		if (activities == null || activity == null) {
			return;
		}
		// Removing an activity that was never added does nothing.
		if (activities.contains(activity)) {
			Log.d("", "\u79fb\u9664" + activity);
			activities.remove(activity);
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		Log.d("", "\u9000\u51faViHome\u7cfb\u7edf");
		if (activities != null) {
			// Only activities passed to addActivity and not yet removed are finished here.
			for (Activity activity : activities) {
				activity.finish();
			}
			activities.clear();
			activities = null;
		}
		System.err.println(activities + ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		roomPos = -1;
		floorPos = -1;
		// exit stays true until setExit changes it.
		exit = true;

		System.gc();
	}

	public boolean isBtnMoveFlag() {
		return btnMoveFlag;
	}

	public void setBtnMoveFlag(boolean btnMoveFlag) {
		this.btnMoveFlag = btnMoveFlag;
	}

	public int getPort() {
		return port;
	}

	public String getUdpIp() {
		return udpIp;
	}

	public void setUdpIp(String udpIp) {
		this.udpIp = udpIp;
	}

	public boolean isLoginFlag() {
		return loginFlag;
	}

	public void setLoginFlag(boolean loginFlag) {
		this.loginFlag = loginFlag;
	}

	/**
	 * There is no range check; the value replaces the default of 10001.
	 */
	public void setPort(int port) {
		this.port = port;
	}

	public int getActivityFlag() {
		return activityFlag;
	}

	public void setActivityFlag(int activityFlag) {
		this.activityFlag = activityFlag;
	}

	public int getReadTableFlag() {
		return readTableFlag;
	}

	public void setReadTableFlag(int readTableFlag) {
		this.readTableFlag = readTableFlag;
	}

	public boolean isLockUdpHost() {
		return lockUdpHost;
	}

	public void setLockUdpHost(boolean lockUdpHost) {
		this.lockUdpHost = lockUdpHost;
	}

	public Gateway getCurrentGateway() {
		return currentGateway;
	}

	public void setCurrentGateway(Gateway currentGateway) {
		this.currentGateway = currentGateway;
	}

	public byte getFloorPos() {
		return floorPos;
	}

	public void setFloorPos(byte floorPos) {
		this.floorPos = floorPos;
	}

	public byte getRoomPos() {
		return roomPos;
	}

	public void setRoomPos(byte roomPos) {
		this.roomPos = roomPos;
	}

	public String getGatewayId() {
		return gatewayId;
	}

	public void setGatewayId(String gatewayId) {
		this.gatewayId = gatewayId;
	}

	public int getVoiceCtrlDeviceNo() {
		return voiceCtrlDeviceNo;
	}

	public void setVoiceCtrlDeviceNo(int voiceCtrlDeviceNo) {
		this.voiceCtrlDeviceNo = voiceCtrlDeviceNo;
	}

	public boolean isExit() {
		return exit;
	}

	public void setExit(boolean exit) {
		this.exit = exit;
	}

	public String getAmmeter() {
		return ammeter;
	}

	public void setAmmeter(String ammeter) {
		this.ammeter = ammeter;
	}

	public String getFirstAmmeter() {
		return firstAmmeter;
	}

	public void setFirstAmmeter(String firstAmmeter) {
		this.firstAmmeter = firstAmmeter;
	}

	public String getSecondAmmeter() {
		return secondAmmeter;
	}

	public void setSecondAmmeter(String secondAmmeter) {
		this.secondAmmeter = secondAmmeter;
	}

	public String getThirdAmmeter() {
		return ThirdAmmeter;
	}

	public void setThirdAmmeter(String thirdAmmeter) {
		ThirdAmmeter = thirdAmmeter;
	}

	public boolean isOrvibo() {
		return isOrvibo;
	}

	public void setOrvibo(boolean orvibo) {
		isOrvibo = orvibo;
	}
}
