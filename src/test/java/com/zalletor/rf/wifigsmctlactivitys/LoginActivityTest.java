package com.zalletor.rf.wifigsmctlactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.dao.GatewayDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.standin.StandinRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Rule
	public StandinRule standin = new StandinRule();

	@Test
	public void launcherLogsInAndOpensMenu() {
		standin.device("gdy000000001", 65, "1234", null);
		Robolectric.buildActivity(SplashActivity.class).setup();
		// SplashActivity forwards to login after a delay. Advancing the looper clock by 100 ms is
		// enough for that Intent to have been started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent toLogin = shadowOf(standin.app).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		// Building the login screen alone has already set the service-start flag, before
		// startServices is called.
		assertTrue(Constat.startApplicationServiceBit);
		standin.startServices();
		Intent menu = standin.login(login, StandinRule.USER, StandinRule.PWD);

		assertEquals("com.zalletor.rf.wifigsmctlactivitys.MenuActivity", menu.getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertEquals(StandinRule.USER, MinaService.REMOTELOGIN_USER);
		assertTrue(Constat.startSendHeartbeatBit);
		// One device was registered at the start, so the device list filled by the login holds
		// just that device.
		assertEquals(1, Constat.curUserDevicesSum.size());
		assertEquals("gdy000000001", Constat.curUserDevicesSum.get(0).getDeviceMac());
		// the account is remembered for the next start
		assertEquals(StandinRule.PWD, new GatewayDao(standin.app).selLastLoginUser().getPassword());
	}

	@Test
	public void wrongOrMissingPasswordIsRefused() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		standin.startServices();

		// The empty password is refused before any request is sent, which is why the server's
		// lastLogin stays null.
		assertNull(standin.login(login, StandinRule.USER, ""));
		assertEquals(standin.app.getString(R.string.pwd_null_error), ShadowToast.getTextOfLatestToast());
		assertNull(standin.server.lastLogin);

		// Reset so that the next toast check cannot pass on the empty-password toast still
		// standing from the step before.
		ShadowToast.reset();
		// The wrong password reaches the server and is refused. The screen stays open and no
		// devices are loaded.
		assertNull(standin.login(login, StandinRule.USER, "wrongpwd"));
		assertEquals(standin.app.getString(R.string.dealerror_nameorpwd), ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertEquals(0, Constat.curUserDevicesSum.size());
	}

	@Test
	public void aRememberedAccountIsOfferedAndLogsInByItself() {
		LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
		standin.startServices();
		((CheckBox) first.findViewById(R.id.login_rememberpwd_cb)).setChecked(true);
		((CheckBox) first.findViewById(R.id.login_autologin_cb)).setChecked(true);
		// Both boxes are ticked before this first login so that the account is stored with its
		// password and is set to log in by itself at the next start.
		assertNotNull(standin.login(first, StandinRule.USER, StandinRule.PWD));

		// the next start logs in by itself, and its drop-down offers the account with its password
		LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The automatic login runs in the background, so the wait polls until the menu Intent has
		// been started without any click.
		standin.await(() -> shadowOf(standin.app).peekNextStartedActivity() != null);
		assertEquals(MenuActivity.class.getName(), shadowOf(standin.app).getNextStartedActivity().getComponent().getClassName());
		((EditText) next.findViewById(R.id.login_username_et)).setText("");
		((EditText) next.findViewById(R.id.login_pwd_et)).setText("");
		// The fields were just emptied, so only the drop-down pick can fill them with the
		// remembered user and password.
		next.findViewById(R.id.login_dropdown_iv).performClick();
		ListView users = (ListView) shadowOf(standin.app).getLatestPopupWindow().getContentView();
		users.performItemClick(null, 0, 0);
		assertEquals(StandinRule.USER, ((EditText) next.findViewById(R.id.login_username_et)).getText().toString());
		assertEquals(StandinRule.PWD, ((EditText) next.findViewById(R.id.login_pwd_et)).getText().toString());
	}
}
