/*
 * Tests CrontabDao against the Robolectric application's database. A timer is saved, read back by
 * MAC and number, missed under another MAC and deleted. A second test deletes rf.db after the DAO
 * has queried it and checks that an insert and read still work.
 */
package com.zalletor.rf.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalletor.rf.bo.Crontab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrontabDaoTest {

	@Test
	public void timerRoundTripAndDelete() {
		CrontabDao dao = new CrontabDao(RuntimeEnvironment.getApplication());
		Crontab c = new Crontab();
		c.setCrontabNo(5);
		c.setDeviceType(4);
		c.setMacAddr("gdy000000001");
		c.setName("morning");
		c.setHour(6);
		c.setMinute(45);
		c.setWeek(0x1f);
		c.setDelayParam15(9);
		dao.insCrontab(c);

		// The lookup needs both MAC and timer number.
		Crontab back = dao.selTimeCrontabByCrontabNo("gdy000000001", 5);
		assertEquals("morning", back.getName());
		assertEquals(6, back.getHour());
		assertEquals(45, back.getMinute());
		assertEquals(0x1f, back.getWeek());
		assertEquals(9, back.getDelayParam15());
		// The same number under another MAC finds nothing.
		assertNull(dao.selTimeCrontabByCrontabNo("gdy000000002", 5));

		dao.delCrontabByCrontabNo(5, "gdy000000001");
		assertNull(dao.selTimeCrontabByCrontabNo("gdy000000001", 5));
	}

	@Test
	public void tablesAreMadeAgainWhenTheDatabaseFileIsGone() {
		CrontabDao dao = new CrontabDao(RuntimeEnvironment.getApplication());
		// This query runs first so that the DAO has already used the database when its file is
		// deleted below.
		assertNull(dao.selTimeCrontabByCrontabNo("gdy000000001", 5));
		RuntimeEnvironment.getApplication().deleteDatabase("rf.db");
		Crontab c = new Crontab();
		c.setCrontabNo(5);
		c.setDeviceType(4);
		c.setMacAddr("gdy000000001");
		c.setName("evening");
		// The insert must succeed after the file is gone, so the DAO creates its tables again.
		dao.insCrontab(c);
		assertEquals("evening", dao.selTimeCrontabByCrontabNo("gdy000000001", 5).getName());
	}
}
