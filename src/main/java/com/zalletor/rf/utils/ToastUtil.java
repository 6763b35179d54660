package com.zalletor.rf.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具类，共用一个Toast，新提示替换旧提示
 */
public class ToastUtil {

	private static Toast toast;

	public static void showToast(Context context, int resId) {
		showToast(context, context.getResources().getString(resId));
	}

	public static void showToast(Context context, String text) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}
}
