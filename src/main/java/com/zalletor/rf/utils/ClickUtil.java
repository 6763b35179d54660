/*
 * Both overloads share one static timestamp. A call within the window (500 ms or the given value)
 * after the last accepted call returns true and changes nothing; otherwise it stores the current
 * time and returns false.
 */
package com.zalletor.rf.utils;

/**
 * 点击事件工具类
 * 
 *
 */
public class ClickUtil {

	private static long lastClickTime;

	/**
	 * 判断两次点击的间隔，如果小于500毫秒，则认为是多次无效点击
	 * 
	 * @return
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
	

	/**
	 * 判断两次点击的间隔，如果小于指定的毫秒数，则认为是多次无效点击
	 * 
	 * @return
	 */
	public static boolean isFastDoubleClick(int time) {
		long current = System.currentTimeMillis();
		long timeD = current - lastClickTime;
		if (0 < timeD && timeD < time) {
			return true;
		}
		lastClickTime = current;
		return false;
	}
}
