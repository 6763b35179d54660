/*
 * Formats a Date as text by passing it straight to DateUtil.dateToStr.
 */
package com.zalletor.rf.utils;

import java.util.Date;

/**
 * 日期转换
 */
public class DateConversion {

	/**
	 * date转yyyy-MM-dd字符串
	 */
	public static String YYYY_MM_DD(Date date) {
		return DateUtil.dateToStr(date);
	}
}
