package com.zalletor.rf.wifigsmctlactivitys;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.db.DBHelder;
import com.zalletor.rf.mina.MinaService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	private static DeviceInfo device(String mac, String name) {
		DeviceInfo d = new DeviceInfo();
		d.setDeviceMac(mac);
		d.setDeviceName(name);
		d.setDeviceType(65);
		return d;
	}

	@Test
	public void homePageListsDevices() {
		DBHelder.hasCreateDatabaseBit = false;
		MinaService.tcpHost = "127.0.0.1";
		MinaService.tcpPort = 1;
		Constat.curUserDevicesSum.clear();
		Constat.curUserDevicesSum.add(device("gdy000000001", "pump"));
		Constat.curUserDevicesSum.add(device("gdy000000002", "fan"));
		MenuActivity a = Robolectric.buildActivity(MenuActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		ListView lv = a.findViewById(R.id.wifidevice_lv);
		assertEquals(2, lv.getAdapter().getCount());
		lv.measure(0, 0);
		lv.layout(0, 0, 1000, 2000);
		assertEquals("pump", ((TextView) lv.getChildAt(0).findViewById(R.id.deviceName_tv)).getText().toString());
		byte[] reply = new byte[22 + 19];
		reply[0] = 'h'; reply[1] = 'd'; reply[3] = (byte) reply.length; reply[4] = 'm'; reply[5] = 'h';
		System.arraycopy("gdy000000002".getBytes(), 0, reply, 8, 12);
		reply[21] = 19;
		reply[22] = 'z'; reply[23] = 'm'; reply[25] = (byte) 0xAA; reply[26] = 15; reply[32] = 1; reply[33] = 0x54; reply[37] = 0x05;
		Intent intent = new Intent(Constat.MENU_ACTION);
		intent.putExtra("flag", 0xff);
		intent.putExtra("receData", reply);
		LocalBroadcastManager.getInstance(a).sendBroadcast(intent);
		ShadowLooper.idleMainLooper();
		assertEquals(1, Constat.curUserDevicesSum.get(1).getDeviceParam3());
		assertEquals(1, Constat.curUserDevicesSum.get(1).getDeviceParam5());
	}
}
