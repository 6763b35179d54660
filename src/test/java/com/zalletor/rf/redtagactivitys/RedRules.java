package com.zalletor.rf.redtagactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.standin.StandinRule;
import com.zalletor.rf.standin.TcpStandin;
import com.zalletor.rf.wifigsmctlactivitys.MenuActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.function.Supplier;
import java.util.function.ToIntFunction;

/**
 * Steps the red-tag rule tests share: the screens started as their callers start them, against the
 * stand-in; destroyed after the test (their receivers would otherwise hear the next test's frames).
 */
public class RedRules extends ExternalResource {
	final StandinRule standin;
	final List<ActivityController<?>> started = new ArrayList<>();
	String mac;
	Intent menu;

	public RedRules(StandinRule standin) {
		this.standin = standin;
	}

	@Override
	protected void after() {
		for (ActivityController<?> c : started) {
			c.pause().stop().destroy();
		}
	}

	/** Logs in with one red-tag device of the type; the device and sensor chosen as the home page does. */
	void device(String mac, int type, int sensor) {
		standin.device(mac, type, "1234", null);
		menu = standin.login();
		select(mac, sensor);
	}

	/** The setting screen as the home page opens it: the device's row tapped, the screen's title chosen. */
	<S extends Activity> ActivityController<S> fromHomePage(Class<S> setting, int title) {
		return fromHomePage(start(MenuActivity.class, menu).get(), setting, title);
	}

	<S extends Activity> ActivityController<S> fromHomePage(MenuActivity m, Class<S> setting, int title) {
		ListView list = m.findViewById(R.id.wifidevice_lv);
		ShadowLooper.idleMainLooper();
		list.measure(0, 0);
		list.layout(0, 0, 1080, 3000);
		int row = Constat.curUserDevicesSum.indexOf(Constat.curUserDevicesSum.stream().filter(d -> d.getDeviceMac().equals(mac)).findFirst().get());
		list.performItemClick(list.getChildAt(row), row, row);
		ShadowAlertDialog choices = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		choices.clickOnItem(Arrays.asList(choices.getItems()).indexOf(m.getString(title)));
		Intent i = shadowOf(m).getNextStartedActivity();
		assertEquals(setting.getName(), i.getComponent().getClassName());
		return start(setting, i);
	}

	void select(String mac, int sensor) {
		this.mac = mac;
		for (int i = 0; i < Constat.curUserDevicesSum.size(); i++) {
			if (Constat.curUserDevicesSum.get(i).getDeviceMac().equals(mac)) {
				Constat.currentSelWifiDeviceIndex = i;
			}
		}
		Constat.currentSelSensorDeviceIndex = sensor;
	}

	<T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent == null ? new Intent(standin.app, cls) : intent).setup();
		started.add(c);
		return c;
	}

	/** The activity the given one started, started. */
	<T extends Activity> T started(Class<T> cls) {
		return startedController(cls).get();
	}

	<T extends Activity> ActivityController<T> startedController(Class<T> cls) {
		Intent i = shadowOf(standin.app).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return start(cls, i);
	}

	/** Types the rule's value and presses save; waits for the device's answer to close the screen. */
	void save(Activity a, int valueId, String value) {
		ShadowToast.reset();
		((EditText) a.findViewById(valueId)).setText(value);
		a.findViewById(R.id.banner_add_ib).performClick();
		standin.await(() -> a.isFinishing() || ShadowToast.getLatestToast() != null);
	}

	/**
	 * From the setting screen: a rule added (value v1 typed, s1 stored), listed, modified (to v2, s2) and
	 * deleted, each through the device; rules() reads the stored rules, value() the value a rule holds.
	 */
	<S extends Activity> void rule(ActivityController<S> setting, Class<? extends Activity> add, Class<? extends Activity> modify,
			int table, String v1, int s1, String v2, int s2, Supplier<List<Crontab>> rules, ToIntFunction<Crontab> value) {
		settingDialog(setting.get()).dismiss();
		ListView lv = (ListView) setting.get().findViewById(R.id.crontab_lv);
		assertEquals(0, lv.getAdapter().getCount());
		setting.get().findViewById(R.id.add_devicetimming_btn).performClick();
		Activity a = started(add);
		save(a, R.id.tempctl_setvalue_et, v1);
		assertTrue(ShadowToast.getTextOfLatestToast(), a.isFinishing());
		assertEquals(1, table(table).size());
		assertEquals(s1, value.applyAsInt(rules.get().get(0)));
		setting.pause().resume();
		lv = (ListView) setting.get().findViewById(R.id.crontab_lv);
		assertEquals(1, lv.getAdapter().getCount());
		String shown = text(item(lv, 0), R.id.temp_settingstate_tv);
		assertTrue(shown, shown.contains(v1));

		click(lv, 0);
		a = started(modify);
		save(a, R.id.tempctl_setvalue_et, v2);
		assertTrue(ShadowToast.getTextOfLatestToast(), a.isFinishing());
		assertEquals(s2, value.applyAsInt(rules.get().get(0)));
		setting.pause().resume();
		lv = (ListView) setting.get().findViewById(R.id.crontab_lv);

		ShadowToast.reset();
		delete(lv, 0);
		standin.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(standin.app.getString(R.string.operation_success), ShadowToast.getTextOfLatestToast());
		assertEquals(0, lv.getAdapter().getCount());
		assertEquals(0, rules.get().size());
		assertEquals(0, table(table).size());
	}

	/**
	 * A rule added (v1 typed, s1 stored) and modified (v2, s2) on the add and modify screens as their
	 * setting screen (opened from the home page by its title) starts them, each through the device.
	 */
	void addModify(Class<? extends Activity> setting, int title, Class<? extends Activity> add, Class<? extends Activity> modify,
			String v1, int s1, String v2, int s2, Supplier<List<Crontab>> rules, ToIntFunction<Crontab> value) {
		ActivityController<? extends Activity> s = fromHomePage(setting, title);
		settingDialog(s.get()).dismiss();
		s.get().findViewById(R.id.add_devicetimming_btn).performClick();
		Activity a = started(add);
		save(a, R.id.tempctl_setvalue_et, v1);
		assertTrue(ShadowToast.getTextOfLatestToast(), a.isFinishing());
		assertEquals(1, rules.get().size());
		assertEquals(s1, value.applyAsInt(rules.get().get(0)));
		TcpStandin.Device d = standin.server.devices.get(mac);
		assertEquals(1, d.tables.values().stream().mapToInt(TreeMap::size).sum());
		byte[] written = d.tables.values().iterator().next().firstEntry().getValue();
		// reopened from the home page, the screen lists the rule as the device reads it back
		Activity again = fromHomePage(setting, title).get();
		settingDialog(again).dismiss();
		ListView lv = (ListView) again.findViewById(R.id.crontab_lv);
		assertEquals(1, lv.getAdapter().getCount());
		String channels = text(item(lv, 0), R.id.deviceChannelState_tv);
		assertFalse(channels, channels.contains("null"));
		assertEquals(s1, value.applyAsInt(rules.get().get(0)));

		s.pause().resume();
		click((ListView) s.get().findViewById(R.id.crontab_lv), 0);
		a = started(modify);
		save(a, R.id.tempctl_setvalue_et, v2);
		assertTrue(ShadowToast.getTextOfLatestToast(), a.isFinishing());
		assertEquals(1, rules.get().size());
		assertEquals(s2, value.applyAsInt(rules.get().get(0)));
		assertFalse(Arrays.equals(written, d.tables.values().iterator().next().firstEntry().getValue()));
	}

	/**
	 * Two rules added (v1, v2 typed) on the setting screen opened from the home page are listed once it
	 * is left and reopened from there; the second is modified (to v3, s3 stored) and the first deleted on the
	 * device, and a third rule added is kept beside the second.
	 */
	void reopen(Class<? extends Activity> setting, int title, Class<? extends Activity> add, Class<? extends Activity> modify,
			int table, String v1, String v2, String v3, int s3, Supplier<List<Crontab>> rules, ToIntFunction<Crontab> value) {
		ActivityController<? extends Activity> s = listed(setting, title, 0);
		for (String v : new String[] { v1, v2 }) {
			s.get().findViewById(R.id.add_devicetimming_btn).performClick();
			edit(add, v);
		}
		assertEquals(2, table(table).size());
		close(s);
		s = listed(setting, title, 2);
		Integer first = table(table).firstKey(), second = table(table).lastKey();
		byte[] kept = table(table).get(first);
		click((ListView) s.get().findViewById(R.id.crontab_lv), 1);
		edit(modify, v3);
		assertEquals(s3, value.applyAsInt(rules.get().get(1)));
		assertTrue(Arrays.equals(kept, table(table).get(first)));

		s.pause().resume();
		ShadowToast.reset();
		delete((ListView) s.get().findViewById(R.id.crontab_lv), 0);
		standin.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(Arrays.asList(second), new ArrayList<>(table(table).keySet()));
		s.get().findViewById(R.id.add_devicetimming_btn).performClick();
		edit(add, v1);
		assertEquals(2, table(table).size());
		close(s);
		listed(setting, title, 2);
	}

	/** The setting screen opened from the home page, once it has read the device's table and lists count rules. */
	ActivityController<? extends Activity> listed(Class<? extends Activity> setting, int title, int count) {
		ActivityController<? extends Activity> s = fromHomePage(setting, title);
		settingDialog(s.get()).dismiss();
		ListView lv = (ListView) s.get().findViewById(R.id.crontab_lv);
		standin.awaitTicking(() -> lv.getAdapter().getCount() == count);
		return s;
	}

	/** Saves the value typed on the editor the setting screen started; the finished editor is then destroyed, as the system does. */
	void edit(Class<? extends Activity> cls, String value) {
		ActivityController<? extends Activity> c = startedController(cls);
		save(c.get(), R.id.tempctl_setvalue_et, value);
		assertTrue(ShadowToast.getTextOfLatestToast(), c.get().isFinishing());
		close(c);
	}

	/** A screen left (back to the caller, or the home page): destroyed, as the system does. */
	void close(ActivityController<?> c) {
		c.pause().stop().destroy();
		started.remove(c);
	}

	/** Long-presses the sensor picture, types value and threshold, confirms; waits for the device's answer. */
	void setting(Activity a, String value, String threshold) {
		setting(settingDialog(a), value, threshold);
	}

	void setting(Dialog d, String value, String threshold) {
		((EditText) d.findViewById(R.id.modifyName_et)).setText(value);
		((EditText) d.findViewById(R.id.sensorthreshold_et)).setText(threshold);
		ShadowToast.reset();
		d.findViewById(R.id.modifyNameOk_ib).performClick();
		standin.await(() -> ShadowToast.getLatestToast() != null);
	}

	/** The setting dialog, opened by a long press on the sensor picture once the screen has read the setting. */
	Dialog settingDialog(Activity a) {
		String unread = standin.app.getString(R.string.safeguardPushMsgGetMaxNumberError);
		standin.await(() -> {
			a.findViewById(R.id.temperatureMgImageView).performLongClick();
			return !unread.equals(((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.modifyName_et)).getText().toString());
		});
		return ShadowDialog.getLatestDialog();
	}

	String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	TreeMap<Integer, byte[]> table(int id) {
		TcpStandin.Device d = standin.server.devices.get(mac);
		return d.tables.getOrDefault(id, new TreeMap<>());
	}

	static View item(ListView lv, int position) {
		return lv.getAdapter().getView(position, null, lv);
	}

	static void click(ListView lv, int position) {
		lv.performItemClick(item(lv, position), position, position);
	}

	/** Long-presses a row and confirms the delete dialog. */
	static void delete(ListView lv, int position) {
		lv.getOnItemLongClickListener().onItemLongClick(lv, item(lv, position), position, position);
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.comfirm_ib).performClick();
	}
}
