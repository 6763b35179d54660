/*
 * Computes leap years, days per month and the weekday of a month's first day, caching the last two
 * results in instance fields.
 */
package com.zalletor.rf.utils;

import java.util.Calendar;

/**
 * Util--控制日历组件的Util
 */
public class SpecialCalendar {

    private int daysOfMonth = 0; // 某月的天数

    private int dayOfWeek = 0; // 具体某一天是星期几

    public boolean isLeapYear(int year) { // 判断是否闰年
        // Century years must divide by 400 (1900 false, 2000 true); others by 4.
        return year % 100 == 0 ? year % 400 == 0 : year % 4 == 0;
    }

    public int getDaysOfMonth(boolean leapyear, int month) {
        switch (month) { // 判断大小月及二月天数
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysOfMonth = 31; // 大月（有31天）
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysOfMonth = 30; // 小月（有30天）
                break;
            case 2:
                daysOfMonth = leapyear ? 29 : 28; // 闰年则29天否则28天（2月）
                break;
        }
        // Months outside 1 to 12 return the previous call's value, 0 initially.
        return daysOfMonth;
    }

    public int getWeekdayOfMonth(int year, int month) { // 返回该月1号是星期几，0为星期日
        Calendar cal = Calendar.getInstance();
        // Calendar months start at 0; DAY_OF_WEEK 1 (Sunday) to 7 becomes 0 to 6.
        cal.set(year, month - 1, 1);
        return dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
    }
}
