/*
 * Drives the feedback screen, reached from the side menu after a login, and checks through
 * SafeguardDao what a submission stores under one fixed key. A submit with nothing filled in must
 * only toast a prompt and store nothing. A filled-in submit stores one record whose name field
 * joins the typed content, the phone and the kind chosen by the checkbox, with a separator string
 * between them.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zalletor.rf.bo.Safeguard;
import com.zalletor.rf.dao.SafeguardDao;
import com.zalletor.rf.standin.StandinRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedbackOpinionActivityTest {

	@Rule
	public StandinRule standin = new StandinRule();

	@Test
	public void feedbackIsStored() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, standin.login()).setup().get();
		StandinRule.menuItem(menu, MenuActivity.MENU_FEEDBACK);
		// The menu's feedback item only starts an Intent, so that Intent is taken from the
		// application and built here as the screen under test.
		Intent intent = shadowOf(standin.app).getNextStartedActivity();
		FeedbackOpinionActivity a = Robolectric.buildActivity(FeedbackOpinionActivity.class, intent).setup().get();
		SafeguardDao dao = new SafeguardDao(a);

		// nothing to send yet
		a.findViewById(R.id.feedback_submit_btn).performClick();
		assertEquals(a.getString(R.string.feedbackopinion_content), ShadowToast.getTextOfLatestToast());
		// The same key is queried before and after the filled-in submit, so the count can go from
		// 0 to 1 only through the second click.
		assertEquals(0, dao.selAllSafeguardsByMacAddr("custom72:63feedback").size());

		// Ticking this checkbox is what puts "suggestion" into the fourth field of the stored
		// record.
		a.findViewById(R.id.suggestions_cb).performClick();
		((EditText) a.findViewById(R.id.content_et)).setText("Add a dark theme");
		((EditText) a.findViewById(R.id.phone_et)).setText("13800000009");
		a.findViewById(R.id.feedback_submit_btn).performClick();
		assertEquals(a.getString(R.string.feedbackopinion_oksubmit), ShadowToast.getTextOfLatestToast());
		List<Safeguard> stored = dao.selAllSafeguardsByMacAddr("custom72:63feedback");
		assertEquals(1, stored.size());
		// Splitting on the separator gives the fields in order: index 0 is the content, 1 the
		// phone and 3 the kind. Index 2 is not checked.
		String[] fields = stored.get(0).getDeviceSafeguardName().split("asd865637tew");
		assertEquals("Add a dark theme", fields[0]);
		assertEquals("13800000009", fields[1]);
		assertEquals("suggestion", fields[3]);
	}
}
