package com.zalletor.rf.wifigsmctlactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.standin.StandinRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterRemoteUserActivityTest {

	@Rule
	public StandinRule standin = new StandinRule();

	/**
	 * Casts the found view to EditText, so the id must name an EditText on that screen or a
	 * ClassCastException follows.
	 */
	private static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void newAccountRegistersThenLogsIn() {
		String phone = "13900000002";
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
		standin.startServices();
		login.get().findViewById(R.id.login_register_btn).performClick();
		Intent toRegister = shadowOf(standin.app).getNextStartedActivity();
		RegisterRemoteUserActivity reg = Robolectric.buildActivity(RegisterRemoteUserActivity.class, toRegister)
				.setup().get();

		// the terms line's two titles open the member agreement and the privacy policy
		TextView terms = reg.findViewById(R.id.regagreeprotocol_tv);
		// The clickable titles exist only once the terms text is Spanned, so the span lookups
		// below would find nothing before this wait ends.
		standin.awaitTicking(() -> terms.getText() instanceof Spanned);
		Spanned line = (Spanned) terms.getText();
		// Characters 7 to 13 of the terms line hold the agreement's title. Clicking that span
		// starts SoftwareprotocolActivity, whose content must begin with the same title followed
		// by " agreement".
		line.getSpans(7, 13, ClickableSpan.class)[0].onClick(terms);
		TextView doc = Robolectric.buildActivity(SoftwareprotocolActivity.class, shadowOf(standin.app).getNextStartedActivity())
				.setup().get().findViewById(R.id.displayContent_tv);
		assertTrue(doc.getText().toString().startsWith(line.subSequence(7, 13) + " agreement"));
		line.getSpans(14, 21, ClickableSpan.class)[0].onClick(terms);
		doc = Robolectric.buildActivity(PrivacypolicyActivity.class, shadowOf(standin.app).getNextStartedActivity())
				.setup().get().findViewById(R.id.displayContent_tv);
		assertTrue(doc.getText().toString().startsWith(line.subSequence(14, 21) + " policy"));

		// the code is texted to the phone through the server
		type(reg, R.id.reg_email_et, phone);
		reg.findViewById(R.id.reg_getcode_btn).performClick();
		// The toast comes back with the server's reply, so the wait needs both the stored code and
		// a toast before the toast text can be checked.
		standin.await(() -> standin.server.smsCodes.containsKey(phone) && ShadowToast.getLatestToast() != null);
		assertEquals(reg.getString(R.string.registerphonenumberfbok), ShadowToast.getTextOfLatestToast());

		// The texted code is read straight from the server and typed into the reg_nickname_et
		// field.
		type(reg, R.id.reg_nickname_et, standin.server.smsCodes.get(phone));
		type(reg, R.id.reg_pwd1_et, "newpass1");
		type(reg, R.id.reg_pwd2_et, "newpass1");
		reg.findViewById(R.id.registeragreement_cb).performClick();
		reg.findViewById(R.id.register_btn).performClick();
		// A successful register finishes the screen, and only after that is the account's password
		// checked at the server.
		standin.await(reg::isFinishing);
		assertEquals("newpass1", standin.server.accounts.get(phone).pwd);

		// back on the login screen the new account is filled in
		login.pause().resume();
		assertEquals(phone, ((EditText) login.get().findViewById(R.id.login_username_et)).getText().toString());
		Intent menu = standin.login(login.get(), phone, "newpass1");
		assertEquals("com.zalletor.rf.wifigsmctlactivitys.MenuActivity", menu.getComponent().getClassName());
	}

	@Test
	public void wrongCodeOrTakenPhoneIsRefused() {
		Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.login_register_btn).performClick();
		standin.startServices();
		RegisterRemoteUserActivity reg = Robolectric.buildActivity(RegisterRemoteUserActivity.class, shadowOf(standin.app).getNextStartedActivity())
				.setup().get();

		// a phone that already has an account gets no code
		type(reg, R.id.reg_email_et, StandinRule.USER);
		// StandinRule.USER is a phone that already has an account at the server.
		reg.findViewById(R.id.reg_getcode_btn).performClick();
		standin.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(reg.getString(R.string.registerphonenumberfbhasreg), ShadowToast.getTextOfLatestToast());

		// a code that is not the one texted registers nothing
		ShadowToast.reset();
		type(reg, R.id.reg_email_et, "13900000003");
		reg.findViewById(R.id.reg_getcode_btn).performClick();
		standin.await(() -> ShadowToast.getLatestToast() != null);
		type(reg, R.id.reg_nickname_et, "wrong");
		type(reg, R.id.reg_pwd1_et, "newpass1");
		type(reg, R.id.reg_pwd2_et, "newpass1");
		reg.findViewById(R.id.registeragreement_cb).performClick();
		reg.findViewById(R.id.register_btn).performClick();
		// There is no wait here: the refusal toast is already shown after the click. No account is
		// made, while the texted code stays on the server.
		assertEquals(reg.getString(R.string.regitsterverficationcodeerror), ShadowToast.getTextOfLatestToast());
		assertFalse(reg.isFinishing());
		assertFalse(standin.server.accounts.containsKey("13900000003"));
		assertTrue(standin.server.smsCodes.containsKey("13900000003"));
	}

	@Test
	public void serverDownFailureTakesTheProgressAway() throws Exception {
		String phone = "13900000004";
		Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.login_register_btn).performClick();
		standin.startServices();
		RegisterRemoteUserActivity reg = Robolectric.buildActivity(RegisterRemoteUserActivity.class, shadowOf(standin.app).getNextStartedActivity())
				.setup().get();
		type(reg, R.id.reg_email_et, phone);
		reg.findViewById(R.id.reg_getcode_btn).performClick();
		standin.await(() -> standin.server.smsCodes.containsKey(phone) && ShadowToast.getLatestToast() != null);

		// the server goes away before the code is used: registering says so and the screen is usable again
		standin.server.stop();
		// Waiting until MinaService has no session, or a disconnected one, makes the register
		// click go out with no connection.
		standin.await(() -> MinaService.session == null || !MinaService.session.isConnected());
		ShadowToast.reset();
		type(reg, R.id.reg_nickname_et, standin.server.smsCodes.get(phone));
		type(reg, R.id.reg_pwd1_et, "newpass1");
		type(reg, R.id.reg_pwd2_et, "newpass1");
		reg.findViewById(R.id.registeragreement_cb).performClick();
		reg.findViewById(R.id.register_btn).performClick();
		standin.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(reg.getString(R.string.sendCmd_fail), ShadowToast.getTextOfLatestToast());
		// After the failure, the latest popup, which is the progress shown while registering, must
		// no longer be showing.
		assertFalse(shadowOf(standin.app).getLatestPopupWindow().isShowing());

		// so is asking for a code for another phone
		ShadowToast.reset();
		type(reg, R.id.reg_email_et, "13900000005");
		reg.findViewById(R.id.reg_getcode_btn).performClick();
		standin.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(reg.getString(R.string.sendCmd_fail), ShadowToast.getTextOfLatestToast());
		assertFalse(shadowOf(standin.app).getLatestPopupWindow().isShowing());
		assertFalse(reg.isFinishing());
	}
}
