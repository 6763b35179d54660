/*
 * Shows short toasts through a single cached Toast, so a new message replaces the one on screen
 * instead of queueing behind it.
 */
package com.zalletor.rf.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示工具类，共用一个Toast，新提示替换旧提示；工作线程的提示转到主线程显示
 */
public class ToastUtil {

	private static Toast toast;

	public static void showToast(Context context, int resId) {
		showToast(context, context.getResources().getString(resId));
	}

	public static void showToast(final Context context, final String text) {
		// Toast must be used on the main thread, so a call from any other thread, including one
		// with no Looper, is posted to the main looper and returns at once.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(() -> showToast(context, text));
			return;
		}
		if (toast == null) {
			// The cached Toast keeps the application context, not the caller's context.
			toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}
}
