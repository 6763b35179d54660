/*
 * Works out local sunrise and sunset times for a place and date with the fixed zenith angle. The
 * constructor runs the same calculation twice, once for sunrise and once for sunset, then splits
 * each result in minutes into hour and minute fields that the getters return.
 */
package com.zalletor.rf.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 日出日落时间计算（天文年历算法，天顶角 90°50′），结果为所给时区的本地时间
 */
public class SunriseSunset {

	private static final double ZENITH = 90.833;

	private int sunriseHour, sunriseMin, sunsetHour, sunsetMin;

	/**
	 * @param latitude 纬度(北正南负)
	 * @param longitude 经度(东正西负)
	 * @param day 日期
	 * @param timeZone 时区(小时，北京时间 8.0)
	 */
	public SunriseSunset(double latitude, double longitude, Date day, double timeZone) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(day);
		// The day of the year comes from the default Calendar time zone, not from the timeZone
		// argument.
		int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
		int rise = localMinutes(true, dayOfYear, latitude, longitude, timeZone);
		int set = localMinutes(false, dayOfYear, latitude, longitude, timeZone);
		// Minutes are split into hours and minutes, e.g. rise = 385 gives 6:25.
		sunriseHour = rise / 60;
		sunriseMin = rise % 60;
		sunsetHour = set / 60;
		sunsetMin = set % 60;
	}

	// 当天日出或日落的本地时间，单位分钟(0..1439)
	private static int localMinutes(boolean sunrise, int dayOfYear, double latitude, double longitude, double timeZone) {
		// Longitude is turned into hours, 15 degrees per hour; t is the day of year plus an
		// estimated event time of 6 h for sunrise or 18 h for sunset.
		double lngHour = longitude / 15;
		double t = dayOfYear + ((sunrise ? 6 : 18) - lngHour) / 24;
		double m = 0.9856 * t - 3.289;
		double l = normalize(m + 1.916 * sin(m) + 0.020 * sin(2 * m) + 282.634, 360);
		double ra = normalize(Math.toDegrees(Math.atan(0.91764 * Math.tan(Math.toRadians(l)))), 360);
		// Moves right ascension into the same 90° quadrant as the true longitude l, then turns it
		// from degrees into hours.
		ra = (ra + Math.floor(l / 90) * 90 - Math.floor(ra / 90) * 90) / 15;
		double sinDec = 0.39782 * sin(l);
		double cosDec = Math.cos(Math.asin(sinDec));
		double cosH = (cos(ZENITH) - sinDec * sin(latitude)) / (cosDec * cos(latitude));
		// When the sun does not rise or set that day, cosH falls outside -1..1; clamping it gives
		// h of 0° or 180°, so a time is still returned instead of NaN.
		cosH = Math.max(-1, Math.min(1, cosH)); // 极昼/极夜
		double h = Math.toDegrees(Math.acos(cosH));
		h = (sunrise ? 360 - h : h) / 15;
		double ut = h + ra - 0.06571 * t - 6.622 - lngHour;
		double local = normalize(ut + timeZone, 24);
		// Rounding can reach a full day: a local time of 23.9995 h is 1439.97 min, which rounds to
		// 1440, and % 1440 turns that into 0.
		return (int) Math.round(local * 60) % (24 * 60);
	}

	private static double sin(double deg) {
		return Math.sin(Math.toRadians(deg));
	}

	private static double cos(double deg) {
		return Math.cos(Math.toRadians(deg));
	}

	/**
	 * Works for negative input as well, e.g. v = -30 with range 360 gives 330.
	 */
	private static double normalize(double v, double range) {
		return ((v % range) + range) % range;
	}

	public int getSunriseHour() {
		return sunriseHour;
	}

	public int getSunriseMin() {
		return sunriseMin;
	}

	public int getSunsetHour() {
		return sunsetHour;
	}

	public int getSunsetMin() {
		return sunsetMin;
	}
}
