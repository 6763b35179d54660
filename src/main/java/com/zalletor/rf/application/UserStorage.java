/*
 * Stores and reads app settings as string values in one private SharedPreferences file, with a
 * static save and get method for each key. Each save method writes a single key and calls
 * commit(), which writes synchronously on the caller's thread. The success flag is only logged, so
 * callers cannot learn of a failed write. Each get method returns null for a key that was never
 * saved. Other classes read these values back later: ZalletorApplication.onCreate reads the
 * first-start state, and CrashHandler writes the auto-login state while the process is crashing.
 */
package com.zalletor.rf.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class UserStorage {
	private static final String TAG = UserStorage.class.getSimpleName();

	public static void saveGatewayId(Context context, String gatewayId) {
		Log.d(TAG, "saveGatewayId()-gatewayId=" + gatewayId);

		SharedPreferences sp = context.getSharedPreferences("ORVIBO", Context.MODE_PRIVATE);

		// commit() rather than apply() makes the value persisted before this method returns; the
		// returned flag goes only to the log.
		SharedPreferences.Editor el = sp.edit();
		// Passing null removes the key, so a later getGatewayId returns null again.
		el.putString("GATEWAYID", gatewayId);
		boolean state = el.commit();
		Log.d(TAG, "\ufffd\u01f7\ud986\udcf4\ufffd\u0279\ufffd\ufffd\ufffd" + state);
	}

	/**
	 * The context is only used to open the file; a null context throws NullPointerException on
	 * that call.
	 */
	public static String getGatewayId(Context context) {
		Log.e(TAG, "getGatewayId()-context=" + context);

		SharedPreferences sp = context.getSharedPreferences("ORVIBO", Context.MODE_PRIVATE);

		Log.e(TAG, "getGatewayId()-sp=" + sp);

		if (sp != null) {
			// The null default means a key that was never saved reads as null. Callers have to
			// handle that, as ZalletorApplication.onCreate does for the first start state.
			return sp.getString("GATEWAYID", null);
		} else {
			return null;
		}
	}

	/**
	 * This uses a key separate from GATEWAYID, so the current gateway id and the last-login
	 * gateway id are stored independently.
	 */
	public static void saveLastLoginGatewayId(Context context, String gatewayId) {
		Log.d(TAG, "saveGatewayId()-gatewayId=" + gatewayId);

		SharedPreferences sp = context.getSharedPreferences("ORVIBO", Context.MODE_PRIVATE);

		SharedPreferences.Editor el = sp.edit();
		el.putString("LASTLOGINGATEWAYID", gatewayId);
		boolean state = el.commit();
		Log.d(TAG, "\ufffd\u01f7\ud986\udcf4\ufffd\u0279\ufffd\ufffd\ufffd" + state);
	}

	/**
	 * Returns null until saveLastLoginGatewayId has run at least once.
	 */
	public static String getLastLoginGatewayId(Context context) {
		Log.e(TAG, "getGatewayId()-context=" + context);

		SharedPreferences sp = context.getSharedPreferences("ORVIBO", Context.MODE_PRIVATE);

		Log.e(TAG, "getGatewayId()-sp=" + sp);

		if (sp != null) {
			return sp.getString("LASTLOGINGATEWAYID", null);
		} else {
			return null;
		}
	}

	/**
	 * This is stored under STARTRUIENSIAPP, a key separate from APPFIRSTSTARTONSTATE, so it has no
	 * effect on the flag that ZalletorApplication.onCreate derives.
	 */
	public static void saveFirstStartAppState(Context context, String gatewayId) {
		Log.d(TAG, "saveGatewayId()-gatewayId=" + gatewayId);

		SharedPreferences sp = context.getSharedPreferences("ORVIBO", Context.MODE_PRIVATE);

		SharedPreferences.Editor el = sp.edit();
		el.putString("STARTRUIENSIAPP", gatewayId);
		boolean state = el.commit();
		Log.d(TAG, "\ufffd\u01f7\ud986\udcf4\ufffd\u0279\ufffd\ufffd\ufffd" + state);
	}

	/**
	 * A null result means nothing was saved under this key, for example on a fresh install.
	 */
	public static String getFirstStartAppState(Context context) {
		Log.e(TAG, "getGatewayId()-context=" + context);

		SharedPreferences sp = context.getSharedPreferences("ORVIBO", Context.MODE_PRIVATE);

		Log.e(TAG, "getGatewayId()-sp=" + sp);

		if (sp != null) {
			return sp.getString("STARTRUIENSIAPP", null);
		} else {
			return null;
		}
	}

	/**
	 * The string is stored as given with no format check; an empty string is kept and read back as
	 * "", not null.
	 */
	public static void saveLastConfigWifiMacAddr(Context context, String gatewayId) {
		Log.d(TAG, "saveGatewayId()-gatewayId=" + gatewayId);

		SharedPreferences sp = context.getSharedPreferences("ORVIBO", Context.MODE_PRIVATE);

		SharedPreferences.Editor el = sp.edit();
		el.putString("LASTCONFIGWIFIMACADDR", gatewayId);
		boolean state = el.commit();
		Log.d(TAG, "\ufffd\u01f7\ud986\udcf4\ufffd\u0279\ufffd\ufffd\ufffd" + state);
	}

	/**
	 * Returns the last value saved by saveLastConfigWifiMacAddr, or null.
	 */
	public static String getLastConfigWifiMacAddr(Context context) {
		Log.e(TAG, "getGatewayId()-context=" + context);

		SharedPreferences sp = context.getSharedPreferences("ORVIBO", Context.MODE_PRIVATE);

		Log.e(TAG, "getGatewayId()-sp=" + sp);

		if (sp != null) {
			return sp.getString("LASTCONFIGWIFIMACADDR", null);
		} else {
			return null;
		}
	}

	/**
	 * This key is separate from LASTCONFIGWIFIMACADDR, so the configured address and the
	 * last-login address can differ.
	 */
	public static void saveLastLoginWifiMacAddr(Context context, String gatewayId) {
		Log.d(TAG, "saveGatewayId()-gatewayId=" + gatewayId);

		SharedPreferences sp = context.getSharedPreferences("ORVIBO", Context.MODE_PRIVATE);

		SharedPreferences.Editor el = sp.edit();
		el.putString("LASTLOGINWIFIMACADDR", gatewayId);
		boolean state = el.commit();
		Log.d(TAG, "\ufffd\u01f7\ud986\udcf4\ufffd\u0279\ufffd\ufffd\ufffd" + state);
	}

	/**
	 * Returns null until saveLastLoginWifiMacAddr has run.
	 */
	public static String getLastLoginWifiMacAddr(Context context) {
		Log.e(TAG, "getGatewayId()-context=" + context);

		SharedPreferences sp = context.getSharedPreferences("ORVIBO", Context.MODE_PRIVATE);

		Log.e(TAG, "getGatewayId()-sp=" + sp);

		if (sp != null) {
			return sp.getString("LASTLOGINWIFIMACADDR", null);
		} else {
			return null;
		}
	}

	/**
	 * No set of allowed modes is checked here, so writers and readers of this key must agree on
	 * the strings.
	 */
	public static void saveLastLoginMainPageMode(Context context, String gatewayId) {
		Log.d(TAG, "saveGatewayId()-gatewayId=" + gatewayId);

		SharedPreferences sp = context.getSharedPreferences("ORVIBO", Context.MODE_PRIVATE);

		SharedPreferences.Editor el = sp.edit();
		el.putString("LASTLOGINMAINPAGECONTROLMODE", gatewayId);
		boolean state = el.commit();
		Log.d(TAG, "\ufffd\u01f7\ud986\udcf4\ufffd\u0279\ufffd\ufffd\ufffd" + state);
	}

	/**
	 * The caller must handle null, which is returned before any mode has been saved.
	 */
	public static String getLastLoginMainPageMode(Context context) {
		Log.e(TAG, "getGatewayId()-context=" + context);

		SharedPreferences sp = context.getSharedPreferences("ORVIBO", Context.MODE_PRIVATE);

		Log.e(TAG, "getGatewayId()-sp=" + sp);

		if (sp != null) {
			return sp.getString("LASTLOGINMAINPAGECONTROLMODE", null);
		} else {
			return null;
		}
	}

	/**
	 * The mode is a free string, stored without validation.
	 */
	public static void saveLastPushSoundMode(Context context, String gatewayId) {
		Log.d(TAG, "saveGatewayId()-gatewayId=" + gatewayId);

		SharedPreferences sp = context.getSharedPreferences("ORVIBO", Context.MODE_PRIVATE);

		SharedPreferences.Editor el = sp.edit();
		el.putString("LASTPUSHSOUNDSETTINGMODE", gatewayId);
		boolean state = el.commit();
		Log.d(TAG, "\ufffd\u01f7\ud986\udcf4\ufffd\u0279\ufffd\ufffd\ufffd" + state);
	}

	/**
	 * Returns null until saveLastPushSoundMode has run.
	 */
	public static String getLastPushSoundMode(Context context) {
		Log.e(TAG, "getGatewayId()-context=" + context);

		SharedPreferences sp = context.getSharedPreferences("ORVIBO", Context.MODE_PRIVATE);

		Log.e(TAG, "getGatewayId()-sp=" + sp);

		if (sp != null) {
			return sp.getString("LASTPUSHSOUNDSETTINGMODE", null);
		} else {
			return null;
		}
	}

	/**
	 * Unlike most save methods here, this log line leaves out the value being stored.
	 */
	public static void saveLastHcYingshiAppKey(Context context, String AppKey) {
		Log.d(TAG, "saveLastHcYingshiAppKey()");

		SharedPreferences sp = context.getSharedPreferences("ORVIBO", Context.MODE_PRIVATE);

		SharedPreferences.Editor el = sp.edit();
		el.putString("LASTSAVEHCYINGSHIAPPKEY", AppKey);
		boolean state = el.commit();
		Log.d(TAG, "saveAppKey"+ state);
	}

	/**
	 * Returns null until saveLastHcYingshiAppKey has run.
	 */
	public static String getLastHcYingshiAppKey(Context context) {
		Log.e(TAG, "getLastHcYingshiAppKey()-context=" + context);

		SharedPreferences sp = context.getSharedPreferences("ORVIBO", Context.MODE_PRIVATE);

		Log.e(TAG, "getGatewayId()-sp=" + sp);

		if (sp != null) {
			return sp.getString("LASTSAVEHCYINGSHIAPPKEY", null);
		} else {
			return null;
		}
	}

	/**
	 * As with the app key, the log line shows only the commit result, not the token.
	 */
	public static void saveLastHcYingshiAppToken(Context context, String AppToken) {
		Log.d(TAG, "saveLastHcYingshiAppToken()");

		SharedPreferences sp = context.getSharedPreferences("ORVIBO", Context.MODE_PRIVATE);

		SharedPreferences.Editor el = sp.edit();
		el.putString("LASTSAVEHCYINGSHIAPPTOKEN", AppToken);
		boolean state = el.commit();
		Log.d(TAG, "saveAppToken"+ state);
	}

	/**
	 * Returns null when no token has been saved.
	 */
	public static String getLastHcYingshiAppToken(Context context) {
		Log.e(TAG, "getLastHcYingshiAppToken()-context=" + context);

		SharedPreferences sp = context.getSharedPreferences("ORVIBO", Context.MODE_PRIVATE);

		Log.e(TAG, "getGatewayId()-sp=" + sp);

		if (sp != null) {
			return sp.getString("LASTSAVEHCYINGSHIAPPTOKEN", null);
		} else {
			return null;
		}
	}

	/**
	 * The flag is kept as a string, so any value, including an empty one, counts as stored; only a
	 * missing key reads as null.
	 */
	public static void saveHaveSetCustomName(Context context, String gatewayId) {
		Log.d(TAG, "saveGatewayId()-gatewayId=" + gatewayId);

		SharedPreferences sp = context.getSharedPreferences("ORVIBO", Context.MODE_PRIVATE);

		SharedPreferences.Editor el = sp.edit();
		el.putString("HAVESETCUSTOMNAME", gatewayId);
		boolean state = el.commit();
		Log.d(TAG, "\ufffd\u01f7\ud986\udcf4\ufffd\u0279\ufffd\ufffd\ufffd" + state);
	}

	/**
	 * Callers compare the returned string themselves; null means the key is absent.
	 */
	public static String getHaveSetCustomName(Context context) {
		Log.e(TAG, "getGatewayId()-context=" + context);

		SharedPreferences sp = context.getSharedPreferences("ORVIBO", Context.MODE_PRIVATE);

		Log.e(TAG, "getGatewayId()-sp=" + sp);

		if (sp != null) {
			return sp.getString("HAVESETCUSTOMNAME", null);
		} else {
			return null;
		}
	}

	/**
	 * Read in ZalletorApplication.onCreate. Only the exact string "bootonstate" sets
	 * Constat.appFirstStartOnStateBit; anything else, including null, clears it.
	 */
	public static void saveAppFirstStartOnState(Context context, String gatewayId) {
		Log.d(TAG, "saveGatewayId()-gatewayId=" + gatewayId);

		SharedPreferences sp = context.getSharedPreferences("ORVIBO", Context.MODE_PRIVATE);

		SharedPreferences.Editor el = sp.edit();
		// Constat's flag is only set from this key in onCreate, so a value saved now takes effect
		// at the next process start.
		el.putString("APPFIRSTSTARTONSTATE", gatewayId);
		boolean state = el.commit();
		Log.d(TAG, "\ufffd\u01f7\ud986\udcf4\ufffd\u0279\ufffd\ufffd\ufffd" + state);
	}

	/**
	 * Returns the raw string; the mapping to a boolean happens in ZalletorApplication.onCreate.
	 */
	public static String getAppFirstStartOnState(Context context) {
		Log.e(TAG, "getGatewayId()-context=" + context);

		SharedPreferences sp = context.getSharedPreferences("ORVIBO", Context.MODE_PRIVATE);

		Log.e(TAG, "getGatewayId()-sp=" + sp);

		if (sp != null) {
			return sp.getString("APPFIRSTSTARTONSTATE", null);
		} else {
			return null;
		}
	}

	/**
	 * The value is stored as given, with no check.
	 */
	public static void savePushNoticeMsgShowState(Context context, String gatewayId) {
		Log.d(TAG, "saveGatewayId()-gatewayId=" + gatewayId);

		SharedPreferences sp = context.getSharedPreferences("ORVIBO", Context.MODE_PRIVATE);

		SharedPreferences.Editor el = sp.edit();
		el.putString("PUSHNOTICEMSGSHOWSTATE", gatewayId);
		boolean state = el.commit();
		Log.d(TAG, "\ufffd\u01f7\ud986\udcf4\ufffd\u0279\ufffd\ufffd\ufffd" + state);
	}

	/**
	 * Returns null until savePushNoticeMsgShowState has run.
	 */
	public static String getPushNoticeMsgShowState(Context context) {
		Log.e(TAG, "getGatewayId()-context=" + context);

		SharedPreferences sp = context.getSharedPreferences("ORVIBO", Context.MODE_PRIVATE);

		Log.e(TAG, "getGatewayId()-sp=" + sp);

		if (sp != null) {
			return sp.getString("PUSHNOTICEMSGSHOWSTATE", null);
		} else {
			return null;
		}
	}

	/**
	 * The key REFLASHONOFFBUTTONSHOWMODE does not match the method name; any code that reads the
	 * file directly must use that key.
	 */
	public static void saveThreeControlBtnMode(Context context, String controlBtnMode) {
		Log.d(TAG, "saveThreeControlBtnMode()-controlBtnMode=" + controlBtnMode);

		SharedPreferences sp = context.getSharedPreferences("ORVIBO", Context.MODE_PRIVATE);

		SharedPreferences.Editor el = sp.edit();
		el.putString("REFLASHONOFFBUTTONSHOWMODE", controlBtnMode);
		boolean state = el.commit();
		Log.d(TAG, "\ufffd\u01f7\ud986\udcf4\ufffd\u0279\ufffd\ufffd\ufffd" + state);
	}

	/**
	 * Returns null when no button mode has been saved.
	 */
	public static String getThreeControlBtnMode(Context context) {
		Log.e(TAG, "getThreeControlBtnMode()-context=" + context);

		SharedPreferences sp = context.getSharedPreferences("ORVIBO", Context.MODE_PRIVATE);

		Log.e(TAG, "getThreeControlBtnMode()-sp=" + sp);

		if (sp != null) {
			return sp.getString("REFLASHONOFFBUTTONSHOWMODE", null);
		} else {
			return null;
		}
	}

	/**
	 * This persisted copy is separate from the in-memory udpIp field in ZalletorApplication;
	 * nothing here keeps the two in step.
	 */
	public static void saveUdpIp(Context context, String udpIp) {
		Log.d(TAG, "saveUdpIp()-udpIp=" + udpIp);

		SharedPreferences sp = context.getSharedPreferences("ORVIBO", Context.MODE_PRIVATE);

		SharedPreferences.Editor el = sp.edit();
		el.putString("UDPIP", udpIp);
		boolean state = el.commit();
		Log.d(TAG, "\ufffd\u01f7\ud986\udcf4\ufffd\u0279\ufffd\ufffd\ufffd" + state);
	}

	/**
	 * Unlike the other getters, this one catches any exception from opening the file and leaves sp
	 * null. A null result can therefore mean either that no value was saved or that the file could
	 * not be opened.
	 */
	public static String getUdpIp(Context context) {
		Log.e(TAG, "getUdpIp()-context=" + context);

		SharedPreferences sp = null;
		try {
			sp = context.getSharedPreferences("ORVIBO", Context.MODE_PRIVATE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.e(TAG, "getUdpIp()-sp=" + sp);

		if (sp != null) {
			return sp.getString("UDPIP", null);
		} else {
			return null;
		}
	}

	/**
	 * CrashHandler calls this with "shutauto" from its crash path. Because commit() is
	 * synchronous, the value is on disk before it calls System.exit.
	 */
	public static void saveAutoLoginSwitchState(Context context, String gatewayId) {
		Log.d(TAG, "saveGatewayId()-gatewayId=" + gatewayId);

		SharedPreferences sp = context.getSharedPreferences("ORVIBO", Context.MODE_PRIVATE);

		SharedPreferences.Editor el = sp.edit();
		el.putString("AUTOLOGINSWITCHSTATE", gatewayId);
		boolean state = el.commit();
		Log.d(TAG, "\ufffd\u01f7\ud986\udcf4\ufffd\u0279\ufffd\ufffd\ufffd" + state);
	}

	/**
	 * Returns null if the key was never saved, or "shutauto" after a crash has gone through
	 * CrashHandler.
	 */
	public static String getAutoLoginSwitchState(Context context) {
		Log.e(TAG, "getGatewayId()-context=" + context);

		SharedPreferences sp = context.getSharedPreferences("ORVIBO", Context.MODE_PRIVATE);

		Log.e(TAG, "getGatewayId()-sp=" + sp);

		if (sp != null) {
			return sp.getString("AUTOLOGINSWITCHSTATE", null);
		} else {
			return null;
		}
	}
}
