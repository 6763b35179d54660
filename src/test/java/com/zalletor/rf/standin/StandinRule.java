package com.zalletor.rf.standin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.db.DBHelder;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;
import com.special.ResideMenu.ResideMenuItem;
import com.zalletor.rf.wifigsmctlactivitys.LoginActivity;
import com.zalletor.rf.wifigsmctlactivitys.MenuActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * The TCP stand-in server for a Robolectric test, with MinaService pointed at it, and a login the way
 * the app does it. Use:
 *
 *   @Rule public StandinRule standin = new StandinRule();      // server on a free port, account USER/PWD
 *
 *   standin.device("gdy000000001", 65, "1234", null);          // a device of the account: on the server, and
 *                                                              // the app's device row (room 52918); the last
 *                                                              // argument may adjust the row before it is stored
 *   standin.login();                                           // LoginActivity, MinaService, the cl exchange:
 *                                                              // Constat.curUserDevicesSum holds the devices
 *   Constat.currentSelWifiDeviceIndex = 0;
 *   ActivityController<XActivity> c = Robolectric.buildActivity(XActivity.class, intent).setup();
 *   ... click ...
 *   standin.await(() -> ...);                                  // runs the main looper until true (10 s at most)
 *   standin.server.devices.get("gdy000000001").tables / .zm   // what the app told the device
 *
 * Commands the stand-in lacks: see the top of TcpStandin. A pairing hotspot: {@link #pairingHotspot()}.
 */
public class StandinRule extends ExternalResource {
	public static final String USER = "13800000001", PWD = "pass1234";
	public TcpStandin server;
	public TcpStandin hotspot;
	public TcpStandin.Account account;
	public Application app;

	@Override
	protected void before() throws Throwable {
		app = RuntimeEnvironment.getApplication();
		// a screen that the manifest does not declare cannot be started, as on a phone
		shadowOf(app).checkActivities(true);
		// -Drf.standin=<port>: a stand-in started for a run (README "Running"), its accounts from its seed file
		String run = System.getProperty("rf.standin");
		server = run == null ? new TcpStandin().start(0) : null;
		account = run == null ? server.account(USER, PWD) : null;
		System.setProperty("rf.tcpHost", "127.0.0.1");
		System.setProperty("rf.tcpPort", run != null ? run : String.valueOf(server.port()));
		// the app's statics outlive a test in Robolectric's sandbox
		closeSession();
		DBHelder.hasCreateDatabaseBit = false;
		// the receivers of the activities of earlier tests
		Field lbm = LocalBroadcastManager.class.getDeclaredField("mInstance");
		lbm.setAccessible(true);
		lbm.set(null, null);
		// the shared toast of an earlier test's application
		Field toast = ToastUtil.class.getDeclaredField("toast");
		toast.setAccessible(true);
		toast.set(null, null);
		Constat.startApplicationServiceBit = false;
		Constat.startSendHeartbeatBit = false;
		Constat.currentSelHostAndPortMode = 0;
		Constat.currentSelWifiDeviceIndex = 0;
		Constat.curUserDevicesSum.clear();
		Constat.MLPWDFLAGFEEDBACK = 0;
		// a screen's requests from onCreate are answered once it is resumed (see TcpStandin.hold)
		app.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityPreCreated(Activity a, Bundle b) {
				hold(true);
			}

			@Override
			public void onActivityPostResumed(Activity a) {
				hold(false);
			}

			public void onActivityCreated(Activity a, Bundle b) {}
			public void onActivityStarted(Activity a) {}
			public void onActivityResumed(Activity a) {}
			public void onActivityPaused(Activity a) {}
			public void onActivityStopped(Activity a) {}
			public void onActivitySaveInstanceState(Activity a, Bundle b) {}
			public void onActivityDestroyed(Activity a) {}
		});
	}

	private void hold(boolean on) {
		if (server != null) {
			server.hold(on);
		}
		if (hotspot != null) {
			hotspot.hold(on);
		}
	}

	@Override
	@SuppressWarnings("removal")
	protected void after() {
		// each test's MinaService leaves its endless detect and heartbeat threads; left running they
		// count missed heartbeats together and log in again in the middle of a later test
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getName().startsWith(MinaService.class.getName() + "$")) {
				t.setUncaughtExceptionHandler((dead, e) -> { });
				t.stop();
			}
		}
		closeSession();
		try {
			if (server != null) {
				server.stop();
			}
			if (hotspot != null) {
				hotspot.stop();
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static void closeSession() {
		if (MinaService.session != null) {
			MinaService.session.closeNow();
			MinaService.session = null;
		}
	}

	/** A second stand-in as the device's hotspot, with MinaService's pairing host pointed at it. */
	public TcpStandin pairingHotspot() throws Exception {
		hotspot = new TcpStandin().start(0);
		System.setProperty("rf.tcpHostPair", "127.0.0.1");
		System.setProperty("rf.tcpPortPair", String.valueOf(hotspot.port()));
		return hotspot;
	}

	/** A device of the account on the server, and its row in the app's device list (room 52918). */
	public DeviceInfo device(String id, int type, String pwd, Consumer<DeviceInfo> adjust) {
		if (server != null) {
			server.device(account, id, type, pwd);
		}
		DeviceInfoDao dao = new DeviceInfoDao(app);
		DeviceInfo d = new DeviceInfo();
		d.setDeviceInfoNo(Tools.readMaxCloudDeviceIndex(dao.queryAllUserDeviceInfoNos(52918)));
		d.setDeviceMac(id);
		d.setDeviceName("dev " + id);
		d.setDeviceType(type);
		d.setRoomNo(52918);
		d.setDeviceRegister(128);
		d.setDeviceParam7(4);
		d.setDeviceParam8(4);
		d.setChannel1Name(app.getString(R.string.gsmDeviceChannelOne));
		d.setChannel2Name(app.getString(R.string.gsmDeviceChannelTwo));
		d.setChannel3Name(app.getString(R.string.gsmDeviceChannelThree));
		d.setChannel4Name(app.getString(R.string.gsmDeviceChannelFour));
		if (adjust != null) {
			adjust.accept(d);
		}
		dao.insDeviceInfo(d);
		return d;
	}

	/** Creates the MinaService that was asked for (Robolectric only records startService). */
	public void startServices() {
		Intent i;
		while ((i = shadowOf(app).getNextStartedService()) != null) {
			if (MinaService.class.getName().equals(i.getComponent().getClassName())) {
				Robolectric.buildService(MinaService.class, i).create().startCommand(0, 1);
			}
		}
	}

	/** Logs in USER/PWD from LoginActivity; fails unless MenuActivity is started. Returns its Intent. */
	public Intent login() {
		ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
		startServices();
		Intent menu = login(c.get(), USER, PWD);
		if (menu == null) {
			fail("login refused: " + ShadowToast.getTextOfLatestToast());
		}
		return menu;
	}

	/** Types the account and password and presses login; returns the Intent started, or null after a toast. */
	public Intent login(LoginActivity login, String user, String pwd) {
		while (shadowOf(app).getNextStartedActivity() != null) {
			// the activities started before this login
		}
		ShadowToast.reset();
		((EditText) login.findViewById(R.id.login_username_et)).setText(user);
		((EditText) login.findViewById(R.id.login_pwd_et)).setText(pwd);
		login.findViewById(R.id.login_btn).performClick();
		await(() -> shadowOf(app).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
		return shadowOf(app).getNextStartedActivity();
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	public void await(BooleanSupplier condition) {
		hold(false);
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** As {@link #await}, the main looper's clock also moving 20 ms a turn (the screens' delayed messages). */
	public void awaitTicking(BooleanSupplier condition) {
		await(() -> {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			return condition.getAsBoolean();
		});
	}

	/** Waits, the clock ticking, until the latest toast shows the text; then clears the toasts. */
	public void awaitToast(int resId) {
		String text = app.getString(resId);
		awaitTicking(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	/** Runs the main looper, its clock keeping pace with real time, until the condition holds; fails after limitMs. */
	/** Presses the side-menu entry with that tag (a page id or MenuActivity.MENU_*). */
	public static void menuItem(MenuActivity menu, int tag) {
		for (ResideMenuItem item : menu.getResideMenu().getMenuItems()) {
			if ((Integer) item.getTag() == tag) {
				item.performClick();
			}
		}
	}

	public static void awaitRealTime(long limitMs, BooleanSupplier condition) {
		long start = System.currentTimeMillis(), last = start;
		while (!condition.getAsBoolean()) {
			long now = System.currentTimeMillis();
			if (now - start >= limitMs) {
				fail("timed out waiting");
			}
			ShadowLooper.idleMainLooper(now - last, TimeUnit.MILLISECONDS);
			last = now;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
