/*
 * Replaces the process-wide uncaught exception handler so that a crash on any thread turns off
 * auto login in UserStorage, starts the app's launch activity again and ends the process.
 * setCustomCrashHanler must run before any crash, because the handler reads the context it stores.
 */
package com.zalletor.rf.application;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "Activity";

	private static CrashHandler mInstance = new CrashHandler();

	private Context mContext;

	private CrashHandler() {

	}

	public static CrashHandler getInstance() {
		return mInstance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.d(TAG, "uncaughtException()-\ufffd\ucce3");

		ex.printStackTrace();

		// Disable auto login, then relaunch the app
		UserStorage.saveAutoLoginSwitchState(mContext, "shutauto");

		// The relaunch is requested before System.exit(0), while the crashing process can still
		// send it.
		Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(
				mContext.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mContext.startActivity(intent);
		System.exit(0);
	}

	public void setCustomCrashHanler(Context context) {
		this.mContext = context;
		// No earlier default handler is kept, so only this one runs.
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	private String FormatStackTrace(Throwable throwable) {
		if (throwable == null)
			return "";
		// This is the fallback result if writing the trace fails: the array's default string, not
		// its frames.
		String log = throwable.getStackTrace().toString();
		try {
			Writer info = new StringWriter();
			PrintWriter printWriter = new PrintWriter(info);
			throwable.printStackTrace(printWriter);
			printWriter.flush();
			info.flush();
			log = info.toString();
			printWriter.close();
			info.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {

		}
		return log;

	}
}
