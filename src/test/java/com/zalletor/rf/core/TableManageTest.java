/*
 * Checks the frames TableManage builds for table writes, and the Modbus CRC helper in Constat. A
 * crontab write comes out as an "hd" frame addressed by MAC. The frame's big-endian total length
 * is at bytes 2 and 3 and "mh" at 4. The MAC fills bytes 8 to 19, a big-endian inner length (total
 * minus 20) is at 20 and 21, "wt" at 22, and the table id low byte first at 26 and 27. For a
 * type-124 device the plain timer record is checked by its size and by where hour and minute fall.
 */
package com.zalletor.rf.core;

import static org.junit.Assert.assertEquals;

import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.constat.Constat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TableManageTest {

	@Test
	public void crontabWriteIsTunnelledToTheDevice() throws Exception {
		Crontab crontab = new Crontab();
		crontab.setCrontabNo(3);
		crontab.setDeviceType(4);
		crontab.setHour(7);
		crontab.setMinute(30);
		crontab.setWeek(0x7f);
		byte[] f = new TableManage().getTableManagementReq("gdy000000001", 0, crontab, "crontab", 4);

		assertEquals("hd", new String(f, 0, 2));
		assertEquals(f.length, ((f[2] & 0xff) << 8) | (f[3] & 0xff));
		assertEquals("mh", new String(f, 4, 2));
		assertEquals("gdy000000001", new String(f, 8, 12));
		assertEquals(f.length - 20, ((f[20] & 0xff) << 8) | (f[21] & 0xff));
		assertEquals("wt", new String(f, 22, 2));
		assertEquals(Constat.getTableId("crontab"), (f[26] & 0xff) | (f[27] & 0xff) << 8);
	}

	@Test
	public void plainTimerOfARedTag124IsWrittenInTheGenericLayout() throws Exception {
		Crontab crontab = new Crontab();
		crontab.setCrontabNo(2);
		crontab.setDeviceType(4);
		crontab.setReserved(124);
		crontab.setHour(7);
		crontab.setMinute(30);
		crontab.setWeek(0x7f);
		byte[] f = new TableManage().getTableManagementReq("mdg000000001", 0, crontab, "crontab", 124);

		// the record after the type byte: index, year, month, day, hour, minute, ... (28 bytes for a 124)
		assertEquals(28, f.length - 29);
		assertEquals(7, f[33]);
		assertEquals(30, f[34]);
	}

	@Test
	public void modbusCrcOfAKnownRequest() {
		// 01 03 00 00 00 0A is a standard read request whose CRC is 0xCDC5.
		assertEquals(0xCDC5, Constat.getModBusCRC16(new byte[] { 1, 3, 0, 0, 0, 0x0A }));
	}
}
