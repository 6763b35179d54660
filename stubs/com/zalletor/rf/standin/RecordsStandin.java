// Stand-in for the remote server's record commands (sensor history, its settings, push records) and the device's record tables.
package com.zalletor.rf.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

/**
 * Records the stand-in keeps per device (Device.data and Device.tables) and answers from:
 * - yr [7]0 [8]115 [9..20]device [21]read type [22]day [23]month [24..25]year BE: the sensor history of
 *   that day (types 1 and 2) or of the last `day` days up to today (type 4). Reply [6]0, [7..8] page
 *   (from 1) BE, [9] 0 on the last page, then up to 55 records of 18 bytes: type LE(2), number LE(2),
 *   param0 LE(4), param1 LE(4), param2 LE(2), then year-2000, month | minute bits 5..2 << 4,
 *   day | minute bits 1..0 << 6, hour. No record: [6]0 alone. An unknown device: [6]250.
 * - nx [21] the upload setting (kept as data "sensorSetting"); no [21] sensor [22..23] correction
 *   [24..25] threshold (kept as "correction"); both answered [6]0.
 * - ny [21..22] table LE: the server's push messages, [6]0, records of 142 bytes from [10]: number
 *   BE(2), title(19), 0, text(120).
 * - rt of table 21 (operation records) and 24/27 (push records): the records the device holds
 *   (added with addOperationRecord/addPushRecord, deleted by wt), with the header the app reads:
 *   table 21 [12] the zm 0x77 state; tables 24/27 [10..11] the push maximum (zm 100/103) LE.
 */
public class RecordsStandin {

	/** One reading of the sensor history. */
	public static class SensorRecord {
		public LocalDateTime time;
		public int type, number, param0, param1, param2;
	}

	static void register() {
		TcpStandin.CMDS.put("yr", RecordsStandin::sensorRecords);
		TcpStandin.CMDS.put("nx", (c, f) -> keep(c, f, "sensorSetting", f[21] & 0xff));
		TcpStandin.CMDS.put("no", (c, f) -> keep(c, f, "correction", Arrays.copyOfRange(f, 21, 26)));
		TcpStandin.CMDS.put("ny", RecordsStandin::pushMessages);
		TcpStandin.ZM.put(0x77, RecordsStandin::setState);
		TcpStandin.ZM.put(100, RecordsStandin::setState);
		TcpStandin.ZM.put(103, RecordsStandin::setState);
		final TcpStandin.Inner rt = TcpStandin.INNER.get("rt");
		TcpStandin.INNER.put("rt", (c, d, f) -> {
			int table = (f[26] & 0xff) | (f[27] & 0xff) << 8;
			if (d != null && table == 21 && d.zm.containsKey(0x77)) {
				f[30] = d.zm.get(0x77)[1];
			} else if (d != null && (table == 24 || table == 27) && d.zm.containsKey(table == 24 ? 100 : 103)) {
				byte[] p = d.zm.get(table == 24 ? 100 : 103);
				f[28] = p[1];
				f[29] = p[2];
			}
			rt.handle(c, d, f);
		});
	}

	@SuppressWarnings("unchecked")
	public static List<SensorRecord> sensorRecords(TcpStandin.Device d) {
		return (List<SensorRecord>) d.data.computeIfAbsent("sensorRecords", k -> new ArrayList<SensorRecord>());
	}

	/** A reading of the device's sensors at a time (type: the device type; number 0xfe00 marks the second set). */
	public static SensorRecord addSensorRecord(TcpStandin.Device d, LocalDateTime time, int param0, int param1, int param2) {
		SensorRecord r = new SensorRecord();
		r.time = time;
		r.type = d.type;
		r.param0 = param0;
		r.param1 = param1;
		r.param2 = param2;
		List<SensorRecord> list = sensorRecords(d);
		synchronized (list) {
			list.add(r);
		}
		return r;
	}

	/** An operation record in the device's table 21: number, time, control code, 16 bytes of text. */
	public static void addOperationRecord(TcpStandin.Device d, int no, LocalDateTime t, int controlCode, String text) {
		byte[] r = new byte[25];
		r[0] = (byte) no;
		r[1] = 2;
		r[2] = (byte) (t.getYear() - 2000);
		r[3] = (byte) t.getMonthValue();
		r[4] = (byte) t.getDayOfMonth();
		r[5] = (byte) t.getHour();
		r[6] = (byte) t.getMinute();
		r[7] = (byte) t.getSecond();
		r[8] = (byte) controlCode;
		byte[] b = text.getBytes(TcpStandin.GBK);
		System.arraycopy(b, 0, r, 9, Math.min(16, b.length));
		table(d, 21).put(no, r);
	}

	/** A push record in the device's table 24 (27 on a red-tag device, id "m..."): number, kind (1 temperature), params, flag (0x80 over), data. */
	public static void addPushRecord(TcpStandin.Device d, int no, int kind, int flag, int data0, int data1, int data2) {
		table(d, d.id.startsWith("m") ? 27 : 24).put(no, new byte[] { (byte) no, (byte) kind, 0, 0, 0, 0, (byte) flag, (byte) data0, (byte) data1, (byte) data2 });
	}

	/** A push message the server keeps for the device (read with ny). */
	@SuppressWarnings("unchecked")
	public static void addPushMessage(TcpStandin.Device d, int no, String title, String text) {
		byte[] r = new byte[142];
		r[0] = (byte) (no >> 8);
		r[1] = (byte) no;
		byte[] t = title.getBytes(TcpStandin.GBK);
		System.arraycopy(t, 0, r, 2, Math.min(19, t.length));
		t = text.getBytes(TcpStandin.GBK);
		System.arraycopy(t, 0, r, 22, Math.min(120, t.length));
		((List<byte[]>) d.data.computeIfAbsent("pushMessages", k -> new ArrayList<byte[]>())).add(r);
	}

	private static TreeMap<Integer, byte[]> table(TcpStandin.Device d, int id) {
		return d.tables.computeIfAbsent(id, k -> new TreeMap<>());
	}

	private static void keep(TcpStandin.Conn c, byte[] f, String key, Object value) throws IOException {
		TcpStandin.Device d = c.server.devices.get(TcpStandin.text(f, 9, 12));
		if (d == null) {
			c.send(TcpStandin.frame(TcpStandin.text(f, 4, 2), 250));
			return;
		}
		d.data.put(key, value);
		c.send(TcpStandin.frame(TcpStandin.text(f, 4, 2), 0));
	}

	/** zm settings the app sends with their value from Param2 (0 included): kept and echoed. */
	static void setState(TcpStandin.Conn c, TcpStandin.Device d, byte[] f) throws IOException {
		if (d != null) {
			d.zm.put(f[33] & 0xff, Arrays.copyOfRange(f, 36, f.length));
		}
		TcpStandin.zmState(c, d, f);
	}

	static void sensorRecords(TcpStandin.Conn c, byte[] f) throws IOException {
		TcpStandin.Device d = c.server.devices.get(TcpStandin.text(f, 9, 12));
		if (d == null) {
			c.send(TcpStandin.frame("yr", 250));
			return;
		}
		int type = f[21] & 0xff, day = f[22] & 0xff, month = f[23] & 0xff, year = (f[24] & 0xff) << 8 | (f[25] & 0xff);
		LocalDate to = type == 4 ? LocalDate.now() : LocalDate.of(year, month, day);
		LocalDate from = type == 4 ? to.minusDays(day - 1) : to;
		List<SensorRecord> recs = new ArrayList<>();
		List<SensorRecord> all = sensorRecords(d);
		synchronized (all) {
			for (SensorRecord r : all) {
				LocalDate t = r.time.toLocalDate();
				if (!t.isBefore(from) && !t.isAfter(to)) {
					recs.add(r);
				}
			}
		}
		recs.sort(Comparator.comparing((SensorRecord r) -> r.time));
		if (recs.isEmpty()) {
			c.send(TcpStandin.frame("yr", 0));
			return;
		}
		int pages = (recs.size() + 54) / 55;
		for (int p = 1; p <= pages; p++) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			b.write(new byte[] { 'h', 'd', 0, 0, 'y', 'r', 0, (byte) (p >> 8), (byte) p, (byte) (p == pages ? 0 : 1) });
			for (SensorRecord r : recs.subList((p - 1) * 55, Math.min(recs.size(), p * 55))) {
				int min = r.time.getMinute();
				b.write(new byte[] { (byte) r.type, (byte) (r.type >> 8), (byte) r.number, (byte) (r.number >> 8),
						(byte) r.param0, (byte) (r.param0 >> 8), (byte) (r.param0 >> 16), (byte) (r.param0 >> 24),
						(byte) r.param1, (byte) (r.param1 >> 8), (byte) (r.param1 >> 16), (byte) (r.param1 >> 24),
						(byte) r.param2, (byte) (r.param2 >> 8), (byte) (r.time.getYear() - 2000),
						(byte) (r.time.getMonthValue() | (min >> 2) << 4), (byte) (r.time.getDayOfMonth() | (min & 3) << 6),
						(byte) r.time.getHour() });
			}
			c.send(sized(b.toByteArray()));
		}
	}

	@SuppressWarnings("unchecked")
	static void pushMessages(TcpStandin.Conn c, byte[] f) throws IOException {
		TcpStandin.Device d = c.server.devices.get(TcpStandin.text(f, 9, 12));
		List<byte[]> msgs = d == null ? new ArrayList<>() : (List<byte[]>) d.data.getOrDefault("pushMessages", new ArrayList<byte[]>());
		int at = 0;
		do {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			b.write(new byte[] { 'h', 'd', 0, 0, 'n', 'y', (byte) (d == null ? 250 : 0), 0, 0, 0 });
			for (int n = 0; n < 7 && at < msgs.size(); n++) {
				b.write(msgs.get(at++));
			}
			c.send(sized(b.toByteArray()));
		} while (at < msgs.size());
	}

	private static byte[] sized(byte[] f) {
		f[2] = (byte) (f.length >> 8);
		f[3] = (byte) f.length;
		return f;
	}
}
