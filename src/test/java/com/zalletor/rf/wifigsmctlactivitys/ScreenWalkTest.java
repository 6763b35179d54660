package com.zalletor.rf.wifigsmctlactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalletor.rf.standin.StandinRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The screens on a phone of 360 x 740 dp, followed by touch from the start: on each, every shown control and
 * text has a size, lies on the screen (or in a view that scrolls) and is the view that a touch on it reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

	@Rule
	public StandinRule standin = new StandinRule();

	@Test
	public void screensWithinThreeTouchesOfTheStartAreUsable() {
		standin.device("gdy000000001", 65, "1234", null);
		standin.device("gdy000000002", 76, "1234", null);
		// the system's permission prompt is no screen of the app's
		shadowOf(standin.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.POST_NOTIFICATIONS);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(standin.app).getNextStartedActivity();
		assertTrue(splash.isFinishing());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		standin.startServices();
		usable(login, "login");
		tap(login, R.id.login_register_btn);
		waysIn(started(RegisterRemoteUserActivity.class), "register");
		tap(login, R.id.login_pairing_btn);
		waysIn(started(HandlePairingNetworkActivity.class), "pairing");
		((EditText) login.findViewById(R.id.login_username_et)).setText(StandinRule.USER);
		((EditText) login.findViewById(R.id.login_pwd_et)).setText(StandinRule.PWD);
		tap(login, R.id.login_btn);
		standin.await(() -> shadowOf(standin.app).peekNextStartedActivity() != null);

		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, shadowOf(standin.app).getNextStartedActivity())
				.setup().get();
		ShadowLooper.idleMainLooper();
		// a device's row, then each of its screens
		AbsListView devices = (AbsListView) menu.findViewById(R.id.wifidevice_lv);
		for (int row = 0; row < devices.getCount(); row++) {
			for (int choice = 0; ; choice++) {
				tapView(devices.getChildAt(row));
				AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
				usable(choices, "device " + row);
				ListView list = choices.getListView();
				if (choice == list.getCount()) {
					choices.dismiss();
					break;
				}
				list.setSelection(choice);
				ShadowLooper.idleMainLooper();
				PopupWindow popup = shadowOf(standin.app).getLatestPopupWindow();
				tapView(list.getChildAt(choice - list.getFirstVisiblePosition()));
				opened("device " + row + " > " + list.getItemAtPosition(choice), choices, popup);
			}
		}
		waysIn(menu, "home");

		tap(menu, R.id.devicemanage_menu_btn);
		assertTrue(menu.getResideMenu().isOpened());
		usable(menu.getResideMenu().getChildAt(0), "side menu");
		for (View item : menu.getResideMenu().getMenuItems()) {
			int id = (Integer) item.getTag();
			if (id == MenuActivity.MENU_LOGOUT) {
				continue;
			}
			// each page opens the menu again by its menu button or a swipe
			menu.getResideMenu().openMenu(0);
			item.requestRectangleOnScreen(new Rect(0, 0, item.getWidth(), item.getHeight()), true);
			tapView(item);
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
			if (id < MenuActivity.MENU_PRIVATECENTER) {
				waysIn(menu, "page " + id);
			} else {
				Intent screen = shadowOf(standin.app).getNextStartedActivity();
				waysIn(create(screen), "screen " + id);
			}
		}
		if (faults.length() > 0) {
			fail(faults.toString());
		}
	}

	/** Checks the screen, then taps each of its controls in turn and checks the dialog, popup or screen it opens. */
	private void waysIn(Activity host, String screen) {
		usable(host, screen);
		List<View> controls = new ArrayList<View>();
		clickables(host.getWindow().getDecorView(), controls);
		// the way back (or to the menu) is tried last
		for (View c : new ArrayList<View>(controls)) {
			String id = idName(c);
			if (id.contains("back") || id.isEmpty() && c instanceof TextView) {
				controls.remove(c);
				controls.add(c);
			}
		}
		for (View c : controls) {
			if (host.isFinishing() || !c.isShown() || c.getId() == R.id.devicemanage_menu_btn) {
				continue;
			}
			String way = screen + " > " + name(c);
			Dialog before = ShadowDialog.getLatestDialog();
			PopupWindow popupBefore = shadowOf(standin.app).getLatestPopupWindow();
			try {
				tapView(c);
				opened(way, before, popupBefore);
			} catch (RuntimeException e) {
				faults.append('\n').append(way).append(": ").append(e);
			}
		}
	}

	/** Checks and closes what the last tap opened: a new dialog, popup or screen of the app's. */
	private void opened(String way, Dialog before, PopupWindow popupBefore) {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != before && d != null && d.isShowing()) {
			usable(d, way);
			d.dismiss();
		}
		PopupWindow p = shadowOf(standin.app).getLatestPopupWindow();
		if (p != popupBefore && p != null && p.isShowing()) {
			usable(p.getContentView(), way);
			p.dismiss();
		}
		Intent next = shadowOf(standin.app).getNextStartedActivity();
		if (next != null && next.getComponent() != null) {
			Activity a = create(next);
			usable(a, way);
			a.finish();
		}
		ShadowLooper.idleMainLooper();
	}

	private static void clickables(View v, List<View> found) {
		if (v.getVisibility() != View.VISIBLE || v instanceof AbsListView) {
			return;
		}
		if (v.isClickable() && !(v instanceof EditText)) {
			found.add(v);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				clickables(g.getChildAt(i), found);
			}
		}
	}

	/** The screen that the Intent names, created and shown as the app starts it. */
	@SuppressWarnings("unchecked")
	private static Activity create(Intent i) {
		try {
			Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
			return Robolectric.buildActivity(screen, i).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private Activity started(Class<? extends Activity> screen) {
		Intent i = shadowOf(standin.app).getNextStartedActivity();
		assertEquals(screen.getName(), i.getComponent().getClassName());
		return create(i);
	}

	private static void tap(Activity a, int id) {
		tapView(a.findViewById(id));
	}

	/** A finger down and up on the middle of the view, given to its window. */
	private static void tapView(View v) {
		Rect r = shown(v);
		View root = v.getRootView();
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent e = MotionEvent.obtain(t, t, action, r.exactCenterX(), r.exactCenterY(), 0);
			root.dispatchTouchEvent(e);
			e.recycle();
		}
		// a list takes a tap once its tap timeout has passed
		ShadowLooper.idleMainLooper(ViewConfiguration.getTapTimeout() * 2L, TimeUnit.MILLISECONDS);
	}

	/** What was found on the screens walked; the walk goes on to the end and then fails with all of it. */
	private final StringBuilder faults = new StringBuilder();

	private void usable(Activity a, String screen) {
		usable(a.getWindow().getDecorView(), screen);
	}

	private void usable(Dialog d, String screen) {
		assertTrue(screen, d.isShowing());
		usable(d.getWindow().getDecorView(), screen);
	}

	/** Fails on a shown control or text of the part that is 0 px, off its window, or that a touch on it does not reach. */
	private void usable(View part, String screen) {
		ShadowLooper.idleMainLooper();
		StringBuilder found = new StringBuilder();
		check(part, part.getRootView(), found);
		if (found.length() > 0) {
			faults.append('\n').append(screen).append(':').append(found);
		}
	}

	private static void check(View v, View root, StringBuilder faults) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		boolean text = v instanceof TextView && (((TextView) v).length() > 0 || v instanceof EditText);
		if (text || v.isClickable()) {
			String name = name(v);
			if (v.getWidth() <= 1 || v.getHeight() <= 1) {
				faults.append("\n  ").append(name).append(" is ").append(v.getWidth()).append('x').append(v.getHeight());
			} else if (v instanceof Button && !(v instanceof CompoundButton) && ((Button) v).length() == 0 && !drawn(v)) {
				faults.append("\n  ").append(name).append(" has no word");
			} else if (v instanceof ImageView && ((ImageView) v).getDrawable() == null && !drawn(v)) {
				faults.append("\n  ").append(name).append(" shows nothing");
			} else if (text && Integer.valueOf(((TextView) v).getCurrentTextColor()).equals(background(v))) {
				faults.append("\n  ").append(name).append(" is in the colour of its background");
			} else if (text && Integer.valueOf(Color.TRANSPARENT).equals(background(v))) {
				faults.append("\n  ").append(name).append(" lies on the screen behind its window");
			} else if (!scrolls(v)) {
				Rect r = shown(v);
				if (r.left < 0 || r.top < 0 || r.right > root.getWidth() || r.bottom > root.getHeight()) {
					faults.append("\n  ").append(name).append(" lies off the window at ").append(r.toShortString());
				} else if (v.isClickable() && !inside(taker(root, r.centerX(), r.centerY()), v)) {
					faults.append("\n  ").append(name).append(" is covered");
				}
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				check(g.getChildAt(i), root, faults);
			}
		}
	}

	/** The view that takes a touch at the point: the topmost clickable one, as a window hands touches down. */
	private static View taker(View v, int x, int y) {
		if (v.getVisibility() != View.VISIBLE || !shown(v).contains(x, y)) {
			return null;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = g.getChildCount() - 1; i >= 0; i--) {
				View hit = taker(g.getChildAt(i), x, y);
				if (hit != null) {
					return hit;
				}
			}
		}
		return v.isClickable() || v.isLongClickable() ? v : null;
	}

	private static boolean inside(View v, View group) {
		for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
			if (p == group) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when the view has a background of its own (a picture, a colour or a shape), or is an image button that
	 * shows the theme's button shape in a size a finger can hit (48 dp, less the shape's inset).
	 */
	private static boolean drawn(View v) {
		Drawable b = v.getBackground() == null ? null : v.getBackground().getCurrent();
		float dp = v.getResources().getDisplayMetrics().density;
		return b instanceof BitmapDrawable || b instanceof ColorDrawable || b instanceof GradientDrawable
				|| b != null && v instanceof ImageButton && v.getWidth() >= 40 * dp && v.getHeight() >= 40 * dp;
	}

	/**
	 * The colour behind the view where it is a plain one: the nearest background drawn below it; transparent where
	 * nothing of its window is (a see-through dialog window); null where it is a picture.
	 */
	private static Integer background(View v) {
		for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
			Drawable b = ((View) p).getBackground();
			if (b != null && !(b instanceof ColorDrawable && Color.alpha(((ColorDrawable) b).getColor()) == 0)) {
				return b instanceof ColorDrawable ? Integer.valueOf(((ColorDrawable) b).getColor()) : null;
			}
		}
		return Color.TRANSPARENT;
	}

	private static boolean scrolls(View v) {
		for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
			if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView) {
				return true;
			}
		}
		return false;
	}

	/** The view's place in its window. */
	private static Rect shown(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float scale = 1;
		for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
			scale *= ((View) p).getScaleX();
		}
		return new Rect(at[0], at[1], at[0] + Math.round(v.getWidth() * scale), at[1] + Math.round(v.getHeight() * scale));
	}

	private static String name(View v) {
		return v.getClass().getSimpleName() + " " + idName(v)
				+ (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "");
	}

	private static String idName(View v) {
		return v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
	}
}
