/*
 * Opens MenuActivity with a logged-in Intent, opens its side menu and clicks every item except
 * logout in turn, reading each item's page id from its tag. Ids below MENU_PRIVATECENTER must show
 * a resumed fragment in main_fragment and set Constat.CurrentActivityPage. The other items must
 * start an activity. Logout is kept back until the end, because clicking it starts LoginActivity
 * and finishes the menu.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.special.ResideMenu.ResideMenuItem;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.standin.StandinRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	@Rule
	public StandinRule standin = new StandinRule();

	@Test
	public void eachMenuItemShowsItsPageAndLogoutReturnsToLogin() {
		standin.device("gdy000000001", 65, "1234", null);
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, standin.login()).setup().get();
		menu.findViewById(R.id.devicemanage_menu_btn).performClick();
		assertTrue(menu.getResideMenu().isOpened());

		ResideMenuItem logout = null;
		for (ResideMenuItem item : menu.getResideMenu().getMenuItems()) {
			// The tag holds the item's page id, which is compared against the MenuActivity
			// constants.
			int id = (Integer) item.getTag();
			if (id == MenuActivity.MENU_LOGOUT) {
				logout = item;
				continue;
			}
			item.performClick();
			// The click's work runs on the main looper. Idling it lets the menu close and the
			// fragment transaction complete before the checks.
			ShadowLooper.idleMainLooper();
			assertFalse(menu.getResideMenu().isOpened());
			// The page ids are ordered so that every fragment page lies below MENU_PRIVATECENTER
			// and every page shown as its own activity lies at or above it.
			if (id < MenuActivity.MENU_PRIVATECENTER) {
				Fragment page = menu.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
				assertTrue(page.isResumed());
				assertNotNull(page.getView());
				assertEquals(id, Constat.CurrentActivityPage);
			} else {
				assertNotNull(shadowOf(standin.app).getNextStartedActivity());
			}
		}

		logout.performClick();
		Intent login = shadowOf(standin.app).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(menu.isFinishing());
	}
}
