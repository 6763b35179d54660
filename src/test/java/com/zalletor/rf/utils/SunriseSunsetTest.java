/*
 * Checks SunriseSunset's rise and set times, to the minute, for three places and dates with known
 * answers.
 */
package com.zalletor.rf.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.GregorianCalendar;

public class SunriseSunsetTest {

	@Test
	public void knownPlacesAndDates() {
		// Beijing at midsummer, Sydney at midwinter, Greenwich (UTC) at the winter solstice
		check(39.9042, 116.4074, 2024, 5, 21, 8.0, "04:46 19:46");
		check(-33.8688, 151.2093, 2024, 5, 21, 10.0, "07:00 16:54");
		check(51.4779, -0.0015, 2024, 11, 21, 0.0, "08:03 15:53");
	}

	private static void check(double lat, double lng, int y, int m, int d, double tz, String expected) {
		// Calendar months are zero-based, so 5 is June and 11 is December. The time is noon in the
		// JVM's default zone, and tz is the offset in hours from UTC.
		SunriseSunset ss = new SunriseSunset(lat, lng, new GregorianCalendar(y, m, d, 12, 0).getTime(), tz);
		assertEquals(expected, String.format("%02d:%02d %02d:%02d", ss.getSunriseHour(), ss.getSunriseMin(),
				ss.getSunsetHour(), ss.getSunsetMin()));
	}
}
