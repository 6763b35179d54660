package com.zalletor.rf.standin;

import java.util.Map;

/**
 * Stand-in for the sunrise/sunset store (zycommoninfodeal/sunriseSunset/*.php): keeps each device's
 * schedule as it was sent and answers the app's read, add, modify and delete requests from it.
 * Register it on an {@link HttpStandin} with {@link #on(HttpStandin)}.
 */
public class SunriseSunsetStore {
	private static final String DIR = "/zycommoninfodeal/sunriseSunset/";
	private static final String[] FIELDS = { "crontabflag", "crontabweek", "sunriseadjust", "sunsetadjust",
			"longitudestr", "latitudestr", "starttimestate", "endtimestate", "hexdatastr", "openstate" };

	public static HttpStandin on(HttpStandin http) {
		return http.on(DIR + "addSunriseSunsetInfo.php", p -> {
			if (!p.containsKey("devicemacstr")) return "fail";
			http.store.put(key(p), p);
			return "success";
		}).on(DIR + "readSunriseSunsetInfo.php", p -> {
			@SuppressWarnings("unchecked")
			Map<String, String> saved = (Map<String, String>) http.store.get(key(p));
			if (saved == null) return "nodata";
			// success[#]mac[#]crontabflag[#]crontabweek[#]sunriseadjust[#]sunsetadjust[#]longitude[#]latitude[#]starttimestate[#]endtimestate...
			StringBuilder reply = new StringBuilder("success[#]").append(saved.get("devicemacstr"));
			for (String field : FIELDS) reply.append("[#]").append(saved.getOrDefault(field, ""));
			return reply.toString();
		}).on(DIR + "modifySunriseSunsetInfo.php", p -> {
			@SuppressWarnings("unchecked")
			Map<String, String> saved = (Map<String, String>) http.store.get(key(p));
			if (saved == null) return "nodata";
			saved.put("openstate", p.get("openstate"));
			return "success";
		}).on(DIR + "deleteSunriseSunsetInfo.php", p -> http.store.remove(key(p)) != null ? "success" : "nodata");
	}

	private static String key(Map<String, String> p) {
		return "sunriseSunset:" + p.get("devicemacstr");
	}
}
