// Stand-in for the remote server's account cameras (cm) and for the devices' position reports (zm 0x67/0x6a) behind it.
package com.zalletor.rf.standin;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * - zm DataCmd 0x67 (0x6a for red-tag devices), Param1 0x0C: the device's position, from data "lng" and
 *   "lat" (decimal text): inner [19] the longitude's length and the text from [20], then the latitude's
 *   length and text. A device with no position does not answer.
 * - cm: the account's cameras, kept in data "cameras" by GID. [8] 2 add, 3 change; [9..10] camera no LE,
 *   [11..30] GID, [31..50] password, [51..66] name, [67..86] user. Reply [6] 0 ok, 1 a change of a GID the
 *   account does not have, [7] the operation.
 */
public class LocationCameraStandin {

	static void register() {
		TcpStandin.Inner position = (c, d, f) -> {
			if (d == null || !d.data.containsKey("lng") || !d.data.containsKey("lat")) {
				return;
			}
			byte[] lng = ((String) d.data.get("lng")).getBytes(TcpStandin.GBK);
			byte[] lat = ((String) d.data.get("lat")).getBytes(TcpStandin.GBK);
			// the payload from the inner letters on: inner offset k is payload[k - 4]
			byte[] p = Arrays.copyOf(Arrays.copyOfRange(f, 22, f.length), 18 + lng.length + lat.length);
			p[10] = 1;
			p[15] = (byte) lng.length;
			System.arraycopy(lng, 0, p, 16, lng.length);
			p[16 + lng.length] = (byte) lat.length;
			System.arraycopy(lat, 0, p, 17 + lng.length, lat.length);
			c.send(TcpStandin.tunnel(d.id, p));
		};
		TcpStandin.ZM.put(0x67, position);
		TcpStandin.ZM.put(0x6a, position);
		TcpStandin.CMDS.put("cm", (c, f) -> {
			TcpStandin.Account a = c.account();
			int op = f[8] & 0xff;
			if (a == null || f.length < 87 || (op != 2 && op != 3)) {
				c.send(TcpStandin.frame("cm", 1, op));
				return;
			}
			@SuppressWarnings("unchecked")
			Map<String, String[]> cameras = (Map<String, String[]>) a.data.computeIfAbsent("cameras", k -> new ConcurrentHashMap<String, String[]>());
			String gid = TcpStandin.text(f, 11, 20);
			if (op == 3 && !cameras.containsKey(gid)) {
				c.send(TcpStandin.frame("cm", 1, op));
				return;
			}
			cameras.put(gid, new String[] { TcpStandin.text(f, 51, 16), TcpStandin.text(f, 67, 20), TcpStandin.text(f, 31, 20) });
			c.send(TcpStandin.frame("cm", 0, op));
		});
	}
}
