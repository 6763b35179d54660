// Stand-in for the account device-group HTTP endpoints (customGroupDevice/*.php, part of HttpStandin).
package com.zalletor.rf.standin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the account device-group endpoints (customGroupDevice/*.php) on the HTTP stand-in.
 * Each account (the userAccount parameter: an account, or "f:"+account+"p:"+sub-account) keeps its
 * group names in order, and each group its devices (ID to type), in {@link HttpStandin#store} under
 * "groups:"+account. Replies are "success" and the fields the app splits on "k2t5j73s".
 */
public class GroupStandin {
	private static final String SEP = "k2t5j73s";
	private static final String DIR = "/zycommoninfodeal/customGroupDevice/";

	public static void install(HttpStandin http) {
		http.on(DIR + "readaccountgroupnamelist.php", p -> {
			StringBuilder reply = new StringBuilder("success");
			for (String name : groups(http, p).keySet()) reply.append(SEP).append(name);
			return reply.toString();
		});
		http.on(DIR + "addaccountgroupedname.php", p -> {
			Map<String, Map<String, String>> groups = groups(http, p);
			String name = p.getOrDefault("groupedNameStr", "");
			if (name.isEmpty() || groups.containsKey(name)) return "exist";
			groups.put(name, new LinkedHashMap<>());
			return "success";
		});
		http.on(DIR + "deleteaccountgroupnameitem.php",
				p -> groups(http, p).remove(p.getOrDefault("groupedNameStr", "")) != null ? "success" : "nofind");
		http.on(DIR + "readgroupdevice.php", p -> {
			Map<String, String> devices = groups(http, p).get(p.getOrDefault("groupedNameStr", ""));
			if (devices == null) return "nofind";
			StringBuilder reply = new StringBuilder("success");
			for (Map.Entry<String, String> d : devices.entrySet()) reply.append(SEP).append(d.getKey()).append(SEP).append(d.getValue());
			return reply.toString();
		});
		http.on(DIR + "addgroupdevice.php", p -> {
			Map<String, String> devices = groups(http, p).get(p.getOrDefault("groupedNameStr", ""));
			if (devices == null) return "nofind";
			// groupedDeviceNameStr carries the device type
			devices.put(p.getOrDefault("groupedDeviceMacStr", ""), p.getOrDefault("groupedDeviceNameStr", "0"));
			return "success";
		});
		http.on(DIR + "deletegroupdevice.php", p -> {
			Map<String, String> devices = groups(http, p).get(p.getOrDefault("groupedNameStr", ""));
			return devices != null && devices.remove(p.getOrDefault("groupedDeviceMacStr", "")) != null ? "success" : "nofind";
		});
		http.on(DIR + "deletesubaccountgroup.php", p -> {
			http.store.remove("groups:" + p.getOrDefault("userAccount", ""));
			return "success";
		});
	}

	@SuppressWarnings("unchecked")
	private static synchronized Map<String, Map<String, String>> groups(HttpStandin http, Map<String, String> p) {
		return (Map<String, Map<String, String>>) http.store.computeIfAbsent("groups:" + p.getOrDefault("userAccount", ""),
				k -> new LinkedHashMap<String, Map<String, String>>());
	}
}
