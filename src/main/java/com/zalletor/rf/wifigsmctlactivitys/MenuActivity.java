/*
 * The main screen after login: the side menu (ResideMenu) and one page at a time in R.id.main_fragment.
 * Each page is a fragment under the page id it writes to Constat.CurrentActivityPage (the home page,
 * DeviceManageFragment, is 0). Frames for this screen (activityFlag 2, Constat.MENU_ACTION) go to the
 * shown page's *PageReceiver.
 *
 * Joining a page (one line in each switch below, in the change that brings the fragment in):
 *   newPage        case N: return new XFragment();                       (the menu then shows item N)
 *   pageReceiver   case N: ((XFragment) page).xPageReceiver(receData, flag); break;
 *   pageHook       case N: ((XFragment) page).setOnResumeXList(); break;  (hooks only the host calls:
 *                  on PAGE_RESUME, back from another screen; PAGE_PAUSE / PAGE_DESTROY with the activity)
 * Joining a screen of the menu (MyPrivateCenterActivity, GroupedSettingActivity, FeedbackOpinionActivity):
 *   menuScreen     case MENU_X: return new Intent(this, XActivity.class);
 * An item whose page or screen is not joined is not shown.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.special.ResideMenu.ResideMenu;
import com.special.ResideMenu.ResideMenuItem;
import com.special.ResideMenuDemo.DeviceLocationFragment;
import com.special.ResideMenuDemo.CheckInputStateManageFragment;
import com.special.ResideMenuDemo.DeviceManageFragment;
import com.special.ResideMenuDemo.RegisterAccountFragment;
import com.special.ResideMenuDemo.UserManageFragment;
import com.special.ResideMenuDemo.DevicePropertyFragment;
import com.special.ResideMenuDemo.PrivateSpaceFragment;
import com.special.ResideMenuDemo.RoomManageFragment;
import com.special.ResideMenuDemo.ModifyPasswordFragment;
import com.special.ResideMenuDemo.OperationRecordFragment;
import com.special.ResideMenuDemo.SafeguardManageFragment;
import com.special.ResideMenuDemo.SensorRecordManageFragment;
import com.special.ResideMenuDemo.TimmingManageFragment;
import com.special.ResideMenuDemo.HumidityManageFragment;
import com.special.ResideMenuDemo.TemperatureManageFragment;
import com.zalletor.rf.application.UserStorage;
import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.ToastUtil;

/**
 * The shown fragment is held in two places that must change together: shownPage holds the object
 * and Constat.CurrentActivityPage holds its page id. Every dispatch below (pageReceiver, pageHook,
 * readWritePermissionsGranted, selectAddTypeItemBtn) picks its cast from that id. If the two
 * disagree, the cast fails.
 */
public class MenuActivity extends FragmentActivity {

	private final static String TAG = "MenuActivity";

	public static final int HOME_PAGE = 0;
	//菜单中的界面(非页面)
	public static final int MENU_PRIVATECENTER = 100;
	public static final int MENU_GROUPED = 101;
	public static final int MENU_FEEDBACK = 102;
	/**
	 * MENU_LOGOUT has no screen in menuScreen. onCreate keeps its item anyway, and menuItemChosen
	 * tests for it before the ">= MENU_PRIVATECENTER" branch, because that branch would otherwise
	 * call startActivity with menuScreen(103), which is null.
	 */
	public static final int MENU_LOGOUT = 103;
	//页面钩子
	public static final int PAGE_RESUME = 0;
	public static final int PAGE_PAUSE = 1;
	/**
	 * pageHook gets PAGE_DESTROY both when showPage replaces a page and from onDestroy. For page
	 * 17, any state other than RESUME or PAUSE falls to viewOnDestroy.
	 */
	public static final int PAGE_DESTROY = 2;

	//菜单条目: 编号(页面号或界面) 与 标题
	private static final int[] MENU_ITEMS = { HOME_PAGE, 1, 19, 4, 11, 13, 12, 16, 21, 18, 17, 5, 15, 6, 8,
			MENU_GROUPED, MENU_PRIVATECENTER, MENU_FEEDBACK, MENU_LOGOUT };
	/**
	 * This array runs in parallel with MENU_ITEMS by index: entry i titles item i. For example,
	 * index 2 pairs page 19 with menu_deviceproperty. Both arrays must keep the same length (19)
	 * and order, and that order is the order the menu shows.
	 */
	private static final int[] MENU_TITLES = { R.string.menu_devicecontrol, R.string.menu_devicesetting,
			R.string.menu_deviceproperty, R.string.menu_timming, R.string.menu_temperature, R.string.menu_humidity,
			R.string.menu_checkinputstate, R.string.menu_safeguard, R.string.menu_sensorrecord,
			R.string.menu_operationrecord, R.string.menu_devicelocation, R.string.menu_cloudscene,
			R.string.menu_usermanage, R.string.menu_adddevice, R.string.menu_helpguide, R.string.menu_grouped,
			R.string.menu_privatecenter, R.string.menu_feedback, R.string.menu_logout };
	//不需要选中设备的页面
	private static final int[] NO_DEVICE_PAGES = { HOME_PAGE, 5, 6, 8, 15 };

	/**
	 * The menu is static so pages can reach it without a reference to this activity. Each onCreate
	 * replaces it, and getResideMenu returns the same object.
	 */
	public static ResideMenu resideMenu;
	public static String MainWIFI_SERVICE = Context.WIFI_SERVICE;
	//显示中的摄像机画面(截图、缩放用)
	public static View cameraShowView;

	private Context context;
	private ZalletorApplication application;
	private MenuReceiver receiver;
	/**
	 * The fragment last passed to replace() in showPage. It may not be added yet, because commit()
	 * runs later; MenuReceiver checks isAdded() for this reason.
	 */
	private Fragment shownPage;
	/**
	 * The first onResume comes right after onCreate has built a fresh home page, so the
	 * PAGE_RESUME hook is skipped that once. It fires only when coming back from another screen.
	 */
	private boolean firstResumeBit = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The app services have not been started: the user is sent to LoginActivity and this
		// activity is finished. finish() only schedules the close, so the setup below still runs.
		if (!Constat.startApplicationServiceBit) {
			startActivity(new Intent(getApplication(), LoginActivity.class));
			finish();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_main);
		context = this;
		application = ZalletorApplication.getInstance();
		// Set again in onResume, because other screens set their own flag while they are in front.
		application.setActivityFlag(2);
		application.addActivity(this);

		resideMenu = new ResideMenu(this);
		resideMenu.attachToActivity(this);
		resideMenu.setCurrentLoginUserNickName(getResources().getString(R.string.currentLoginUserNickName)
				+ MinaService.USER_NICKNAME);
		// Each item is kept only if it is joined. A page id (below 100) needs a non-null newPage,
		// a screen needs a non-null menuScreen, and logout is always kept. Example: item 19 builds
		// a DevicePropertyFragment only to test this, and then that fragment is dropped.
		for (int i = 0; i < MENU_ITEMS.length; i++) {
			// Final so the click listener can capture this item's id.
			final int item = MENU_ITEMS[i];
			if (item < MENU_PRIVATECENTER ? newPage(item) == null : (item != MENU_LOGOUT && menuScreen(item) == null)) {
				continue;
			}
			ResideMenuItem menuItem = new ResideMenuItem(this, MENU_TITLES[i]);
			menuItem.setTag(item);
			menuItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The menu is closed before acting, so a new page or screen is not shown under
					// an open menu.
					resideMenu.closeMenu();
					menuItemChosen(item);
				}
			});
			resideMenu.addMenuItem(menuItem);
		}

		receiver = new MenuReceiver();
		// The receiver stays registered until onDestroy unregisters it, including while the
		// activity is paused.
		BroadcastUtil.recBroadcast(receiver, context, Constat.MENU_ACTION);

		// On the first showPage, shownPage is null, so no PAGE_DESTROY hook runs.
		showPage(HOME_PAGE);
		Log.d(TAG, "onCreate()");
	}

	public ResideMenu getResideMenu() {
		return resideMenu;
	}

	// 页面号 -> 页面
	private Fragment newPage(int pageId) {
		// Returns a new fragment on every call, so showPage never reuses an old page. Null means
		// the id is not joined, and onCreate uses that to hide the item.
		switch (pageId) {
		case HOME_PAGE: return new DeviceManageFragment();
		case 5: return new RegisterAccountFragment();
		case 15: return new UserManageFragment();
		case 1: return new RoomManageFragment();
		case 8: return new PrivateSpaceFragment();
		case 19: return new DevicePropertyFragment();
		case 6: return new ModifyPasswordFragment();
		case 16: return new SafeguardManageFragment();
		case 18: return new OperationRecordFragment();
		case 21: return new SensorRecordManageFragment();
		case 4: return new TimmingManageFragment();
		case 17: return new DeviceLocationFragment();
		case 11: return new TemperatureManageFragment();
		case 12: return new CheckInputStateManageFragment();
		case 13: return new HumidityManageFragment();
		}
		return null;
	}

	// 报文交给显示中的页面
	private void pageReceiver(int pageId, Fragment page, byte[] receData, int flag) {
		// The cast matches the fragment that newPage builds for the same id, so page must be the
		// object newPage(pageId) returned. A frame for an id with no case is dropped without
		// notice.
		switch (pageId) {
		case HOME_PAGE: ((DeviceManageFragment) page).deviceManagePageReceiver(receData, flag); break;
		case 5: ((RegisterAccountFragment) page).registerAccountPageReceiver(receData, flag); break;
		case 15: ((UserManageFragment) page).registerCustomAccountPageReceiver(receData, flag); break;
		case 1: ((RoomManageFragment) page).roomManagerPageReceiver(receData, flag); break;
		case 8: ((PrivateSpaceFragment) page).privateSpacePageReceiver(receData, flag); break;
		case 19: ((DevicePropertyFragment) page).DevicePropertyPageReceiver(receData, flag); break;
		case 6: ((ModifyPasswordFragment) page).modifyPasswordPageReceiver(receData, flag); break;
		case 16: ((SafeguardManageFragment) page).SafeguardManagerPageReceiver(receData, flag); break;
		case 18: ((OperationRecordFragment) page).OperationRecordManagerPageReceiver(receData, flag); break;
		case 21: ((SensorRecordManageFragment) page).sensorRecordManagePageReceiver(receData, flag); break;
		case 4: ((TimmingManageFragment) page).TimmingManagerPageReceiver(receData, flag); break;
		case 17: ((DeviceLocationFragment) page).deviceLocationPageReceiver(receData, flag); break;
		case 11: ((TemperatureManageFragment) page).TimmingManagerPageReceiver(receData, flag); break;
		case 12: ((CheckInputStateManageFragment) page).CheckInputStateManagerPageReceiver(receData, flag); break;
		case 13: ((HumidityManageFragment) page).HumidityManagerPageReceiver(receData, flag); break;
		}
	}

	// 只有宿主调用的页面钩子
	private void pageHook(int pageId, Fragment page, int state) {
		// Most pages react only to PAGE_RESUME. Pages 5 and 15 also need their Constat refresh
		// flag set. Page 1 reacts only to PAGE_DESTROY, which stops its send timer. Page 17
		// forwards all three states.
		switch (pageId) {
		case HOME_PAGE: if (state == PAGE_RESUME) ((DeviceManageFragment) page).viewWillShowPreInit(); break;
		case 5: if (state == PAGE_RESUME && Constat.reflashSceneManageViewBit) ((RegisterAccountFragment) page).reflashCloudScenesList(); break;
		case 15: if (state == PAGE_RESUME && Constat.reflashUserManageViewBit) ((UserManageFragment) page).reflashUserCustomsList(); break;
		case 1: if (state == PAGE_DESTROY) ((RoomManageFragment) page).stopMySendControlTimer(); break;
		case 8: if (state == PAGE_RESUME) ((PrivateSpaceFragment) page).viewWillShowPreInit(); break;
		case 19: if (state == PAGE_RESUME) ((DevicePropertyFragment) page).setOnResumeDevicePropertyList(); break;
		case 6: if (state == PAGE_RESUME) ((ModifyPasswordFragment) page).viewWillShowPreInit(); break;
		case 16: if (state == PAGE_RESUME) ((SafeguardManageFragment) page).setOnResumeSafeguardList(); break;
		case 18: if (state == PAGE_RESUME) ((OperationRecordFragment) page).setOnResumeOperationRecordList(); break;
		case 21: if (state == PAGE_RESUME) ((SensorRecordManageFragment) page).setOnResumeSensorRecordList(); break;
		case 4: if (state == PAGE_RESUME) ((TimmingManageFragment) page).setOnResumeCrontabsList(); break;
		case 17: if (state == PAGE_RESUME) ((DeviceLocationFragment) page).viewOnResume(); else if (state == PAGE_PAUSE) ((DeviceLocationFragment) page).viewOnPause(); else ((DeviceLocationFragment) page).viewOnDestroy(); break;
		case 11: if (state == PAGE_RESUME) ((TemperatureManageFragment) page).setOnResumeCrontabsList(); break;
		case 12: if (state == PAGE_RESUME) ((CheckInputStateManageFragment) page).setOnResumeCrontabsList(); break;
		case 13: if (state == PAGE_RESUME) ((HumidityManageFragment) page).setOnResumeCrontabsList(); break;
		}
	}

	// 菜单中的界面
	private Intent menuScreen(int item) {
		// Returns a new Intent each call, or null for any item that has no screen, MENU_LOGOUT
		// included.
		switch (item) {
		case MENU_PRIVATECENTER: return new Intent(this, MyPrivateCenterActivity.class);
		case MENU_FEEDBACK: return new Intent(this, FeedbackOpinionActivity.class);
		case MENU_GROUPED: return new Intent(this, GroupedSettingActivity.class);
		}
		return null;
	}

	private void menuItemChosen(int item) {
		// The logout test must come first: MENU_LOGOUT (103) is also ">= MENU_PRIVATECENTER", and
		// that branch would start a null intent.
		if (item == MENU_LOGOUT) {
			logout();
		} else if (item >= MENU_PRIVATECENTER) {
			startActivity(menuScreen(item));
		} else {
			showPage(item);
		}
	}

	/** Shows the page, replacing the one shown; pages about a device need one chosen. */
	public void showPage(int pageId) {
		// A linear scan of NO_DEVICE_PAGES. Page 5 is listed there and is always shown. Page 21 is
		// not listed, so it needs a chosen device.
		boolean needDevice = true;
		for (int p : NO_DEVICE_PAGES) {
			if (p == pageId) {
				needDevice = false;
			}
		}
		// The selected index must fall inside the user's device list. Example: index 0 with an
		// empty list gives 0 >= 0, so a toast is shown and the current page stays. The same
		// happens when the index is left past the end after devices are removed.
		if (needDevice && Constat.currentSelWifiDeviceIndex >= Constat.curUserDevicesSum.size()) {
			ToastUtil.showToast(context, R.string.menu_nodevice);
			return;
		}
		// The outgoing page gets its destroy hook before it is replaced (page 1 stops its timer,
		// page 17 its view). Without this, those keep running after the page is gone.
		if (shownPage != null) {
			pageHook(Constat.CurrentActivityPage, shownPage, PAGE_DESTROY);
		}
		shownPage = newPage(pageId);
		// The id is set before commit(), so frames that arrive right away are routed to the new
		// page. The isAdded() check in MenuReceiver holds them back until the fragment is
		// attached.
		Constat.CurrentActivityPage = pageId;
		getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, shownPage).commit();
	}

	private void logout() {
		// Logging out turns auto-login off so LoginActivity does not sign in again at once, stops
		// the heartbeat, and finishes this screen.
		UserStorage.saveAutoLoginSwitchState(context, "shutauto");
		Constat.startSendHeartbeatBit = false;
		startActivity(new Intent(context, LoginActivity.class));
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		application.setActivityFlag(2);
		// A one-shot request from another screen: the flag is cleared and a fresh home page is
		// built. A new page gets no PAGE_RESUME hook, because it initialises itself.
		if (Constat.backToMainDeviceControlPageBit) {
			Constat.backToMainDeviceControlPageBit = false;
			showPage(HOME_PAGE);
		} else if (!firstResumeBit && shownPage != null) {
			pageHook(Constat.CurrentActivityPage, shownPage, PAGE_RESUME);
		}
		firstResumeBit = false;
	}

	@Override
	protected void onPause() {
		// The hook runs before super.onPause(), while the page is still in the resumed state.
		if (shownPage != null) {
			pageHook(Constat.CurrentActivityPage, shownPage, PAGE_PAUSE);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The last page gets its destroy hook before the receiver is unregistered and the activity
		// leaves the application's list.
		if (shownPage != null) {
			pageHook(Constat.CurrentActivityPage, shownPage, PAGE_DESTROY);
		}
		BroadcastUtil.unregisterBroadcast(receiver, context);
		application.removeActivity(this);
		Log.d(TAG, "onDestroy()");
		super.onDestroy();
	}

	// 返回键: 先关菜单, 再回首页, 首页时退到后台
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the menu if it is open. Otherwise, on another page it goes to the home page.
		// On the home page it sends the task to the background instead of finishing, so the
		// activity and its receiver stay alive.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (resideMenu.isOpened()) {
				resideMenu.closeMenu();
			} else if (Constat.CurrentActivityPage != HOME_PAGE) {
				showPage(HOME_PAGE);
			} else {
				moveTaskToBack(true);
			}
			// The back key is always consumed, so super.onKeyDown never finishes this activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private class MenuReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// flag is -1 when the extra is missing, and receData may then be null; the page
			// receiver gets both values as they are.
			int flag = intent.getIntExtra("flag", -1);
			byte[] receData = intent.getByteArrayExtra("receData");
			// Frames that arrive between replace() and the fragment being attached are dropped,
			// not sent to a page without a view.
			if (shownPage != null && shownPage.isAdded()) {
				pageReceiver(Constat.CurrentActivityPage, shownPage, receData, flag);
			}
		}
	}

	/** Export (1) or e-mail (2) of sensor records needs storage access first. */
	public void checkReadWritePermissions(int requestKind) {
		// Only below Android Q is the storage permission requested. From Q on, the export goes
		// straight ahead. requestKind doubles as the request code, so onRequestPermissionsResult
		// gets the kind back as requestCode.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(context,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
					requestKind);
		} else {
			readWritePermissionsGranted(requestKind);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty grantResults, as when the request is cancelled, counts as a refusal and shows
		// the menu_nopermission toast.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			readWritePermissionsGranted(requestCode);
		} else {
			ToastUtil.showToast(context, R.string.menu_nopermission);
		}
	}

	// 读写权限已有: 交给显示中的页面
	private void readWritePermissionsGranted(int requestKind) {
		// Only the sensor record page (21) acts on the grant. Kind 1 calls showSensorRecordFun,
		// and any other kind calls downloadSensorRecordFun. If the user has meanwhile gone to
		// another page, nothing happens.
		switch (Constat.CurrentActivityPage) {
		case 21:
			if (requestKind == 1) {
				((SensorRecordManageFragment) shownPage).showSensorRecordFun();
			} else {
				((SensorRecordManageFragment) shownPage).downloadSensorRecordFun();
			}
			break;
		}
	}

	// 页面布局中 android:onClick 的按钮: 传感器记录的日期按钮
	public void onDateButtonClickDeal(View view) {
		((SensorRecordManageFragment) shownPage).onDateButtonClickDeal(view);
	}

	// 弹出列表(SelectAddTypesAdapter)的条目按钮, 标签为条目序号
	public void selectAddTypeItemBtn(View view) {
		// The button's tag must be an Integer holding the row position. Pages other than 21 ignore
		// the tap.
		switch (Constat.CurrentActivityPage) {
		case 21: ((SensorRecordManageFragment) shownPage).selectSensorSettingListDown((Integer) view.getTag()); break;
		}
	}

	// 语音主机(声控类型3、4)
	public static boolean checkVoiceHostBitFun(int deviceIndex) {
		// Only types 3 and 4 count as voice hosts. deviceIndex must be a valid position in
		// Constat.curUserDevicesSum.
		int deviceType = Constat.curUserDevicesSum.get(deviceIndex).getDeviceType();
		return deviceType == 3 || deviceType == 4;
	}

	// 带SIM卡的设备(GSM与窄带)才读卡的有效期
	public static boolean checkNeedReadSimcardExpire(String mac, int deviceType) {
		// Only the MAC's first character decides, and the test is case-sensitive: "gdy000000001"
		// gives true, while "Gdy..." and "wdy..." give false.
		return mac.startsWith("g") || mac.startsWith("m");
	}

	// 国内物联网卡(89开头19~20位)才能查询卡信息
	public static boolean checkIfCanReadCardInfoByCCID(String ccid) {
		// Checks only the prefix and the length, not that the rest are digits. Example: "89" plus
		// 17 more characters (19 in all) passes; 18 or 21 characters fail.
		return ccid.startsWith("89") && ccid.length() >= 19 && ccid.length() <= 20;
	}

	// 摄像机画面截图
	public static Bitmap getCameraViewSnapPucture() {
		// Returns null when no view is set or it has not been laid out yet, because
		// Bitmap.createBitmap rejects a width or height of 0.
		if (cameraShowView == null || cameraShowView.getWidth() == 0 || cameraShowView.getHeight() == 0) {
			return null;
		}
		// The bitmap matches the view's size in pixels. draw() renders what the view shows now,
		// without its scale.
		Bitmap bitmap = Bitmap.createBitmap(cameraShowView.getWidth(), cameraShowView.getHeight(),
				Bitmap.Config.ARGB_8888);
		cameraShowView.draw(new Canvas(bitmap));
		return bitmap;
	}

	// 摄像机画面放大/缩小
	public static void zoomDecOrZoomIncCameraView(boolean zoomIn) {
		if (cameraShowView == null) {
			return;
		}
		// Each step multiplies the current X scale by 1.25 or 0.8, then clamps it to 1..4.
		// Example: 1 → 1.25 → 1.5625; zooming out from 1 gives 0.8, which is clamped back to 1. Y
		// always copies X.
		float scale = cameraShowView.getScaleX() * (zoomIn ? 1.25f : 0.8f);
		scale = Math.max(1f, Math.min(4f, scale));
		cameraShowView.setScaleX(scale);
		cameraShowView.setScaleY(scale);
	}

	// 微信小程序充值(流量、语音): 没有微信SDK, 打开微信
	public static void jumpToWxXiaoChenXuInfoCharge(String user) {
		// Opens the WeChat app, in the same way as jumpToWxXiaoChenXuVoiceCharge.
		jumpToWeixin();
	}

	public static void jumpToWxXiaoChenXuVoiceCharge(String user) {
		jumpToWeixin();
	}

	private static void jumpToWeixin() {
		Context appContext = ZalletorApplication.appContext;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://"));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			appContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastUtil.showToast(appContext, R.string.menu_nowechat);
		}
	}
}
