package com.zalletor.rf.wifigsmctlactivitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.zalletor.rf.standin.StandinRule;
import com.zalletor.rf.standin.TcpStandin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HandlePairingNetworkActivityTest {

	@Rule
	public StandinRule standin = new StandinRule();

	@Test
	public void deviceHotspotIsGivenTheWifi() throws Exception {
		TcpStandin hotspot = standin.pairingHotspot();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		standin.startServices();
		login.findViewById(R.id.login_pairing_btn).performClick();
		HandlePairingNetworkActivity pairing = Robolectric.buildActivity(HandlePairingNetworkActivity.class,
				shadowOf(standin.app).getNextStartedActivity()).setup().get();

		((EditText) pairing.findViewById(R.id.reg_nickname_et)).setText("homewifi");
		((EditText) pairing.findViewById(R.id.reg_pwd1_et)).setText("wifipass1");
		pairing.findViewById(R.id.pairing_btn).performClick();
		// Only a finishing pairing screen ends the wait, so the hotspot's map and the toast are
		// read after the exchange is over.
		standin.await(pairing::isFinishing);

		assertEquals("homewifi", hotspot.pairing.get("ssid"));
		assertEquals("wifipass1", hotspot.pairing.get("password"));
		assertEquals(pairing.getString(R.string.operation_success), ShadowToast.getTextOfLatestToast());
	}
}
