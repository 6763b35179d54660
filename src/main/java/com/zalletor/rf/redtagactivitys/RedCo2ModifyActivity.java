/*
 * Edits one stored crontab rule for the selected device: a threshold up to 10000, a
 * higher-or-lower direction, an optional push flag, and an action. The action is direct channel
 * states, a cloud scene, a custom button or, on type 0x7c, a relay sensor's channels. initObject
 * decodes the Crontab from the "crontab" extra into the activity's fields and builds the target
 * picker, and the click handlers then edit those fields. modifyCrontab re-encodes them into
 * tmpCrontab and sends a table request from a worker thread under a 7-second timeout.
 * HumidityModifyReceiver unwraps the reply and, on status 0, stores tmpCrontab locally and closes
 * the screen.
 */
package com.zalletor.rf.redtagactivitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalletor.rf.adapter.SelectCrontabDeviceEventAdapter;
import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.bo.CustomDefineButton;
import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.bo.Scene;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.dao.CustomDefineButtonDao;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.SceneUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.wifigsmctlactivitys.LoginActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * The rule under edit lives in plain fields: the mode flags, the two channel bytes, the threshold
 * direction and the push flag. They are read and written on the main thread, except that the
 * sending thread reads tmpCrontab and assigns cmd.
 */
public class RedCo2ModifyActivity extends Activity {
	private String TAG = "RedCo2ModifyActivity";

	/**
	 * Set to this activity at the start of initObject; the resource lookups and DAO constructors
	 * that follow depend on it, so nothing may use it before initObject runs.
	 */
	private Context context;

	private Button banner_back_bt;
	private Button banner_add_ib;
	private TextView banner_title_tv;
	private Button tempHigherSetBtn;
	private Button tempLowerSetBtn;
	/**
	 * Holds the threshold as typed text; it is parsed only when modifyCrontab runs, which rejects
	 * empty, non-numeric and above-10000 input.
	 */
	private EditText tempvalue_setting_et;
	/**
	 * Looked up only for device types 102, 108, 124 and 153 and null otherwise, so every use below
	 * sits behind the same four-way type test.
	 */
	private ImageButton pushmsg_btn;

	/**
	 * Push flag for the rule. On 0x7c it is stored as bit 0x40 of the minute byte, and on the
	 * other push-capable types as bit 0x10.
	 */
	private boolean pushmsgopensettingBit = false;

	private BannerOnClick bannerOnClick;
	private HumidityModifyReceiver humidityModifyReceiver;
	/**
	 * Progress popup shown while a request is out. modifyCrontab refuses to start while it is
	 * showing, and the handler's timeout or a 'wt' reply dismisses it.
	 */
	private PopupWindow popupWindow;
	/**
	 * Request bytes built on the sending thread and passed to MinaService.send, and resent once if
	 * the first send returns a non-zero status.
	 */
	private byte[] cmd;

	/**
	 * Overwritten in onCreate with the selected device's type before any layout choice, decoding
	 * or drawing reads it.
	 */
	private int gsmDeviceType = 0x4b;
	/**
	 * Mode flags for the rule's action. After initObject's decoding, after each picker choice and
	 * inside modifyCrontab, at most one of cloudsceneBit, customDefineButtonBit and relaySensorBit
	 * is true; all false means direct channel control.
	 */
	private boolean cloudsceneBit = false;
	/**
	 * True when the rule fires below the threshold. It is encoded as the absence of bit 0x20 (type
	 * 0x7c) or of bit 0x80 (other types) in the minute byte.
	 */
	private boolean tempLowerSetBit = false;
	/**
	 * Channels 1 to 4 as four 2-bit fields: bits 0-1 are channel 1, bits 2-3 channel 2, bits 4-5
	 * channel 3 and bits 6-7 channel 4. Close writes 0, Open 1, Dotmove 2 and Ignore 3, so the
	 * initial 0xff has every field at 3.
	 */
	private int controlCmd = 0xff;
	/**
	 * Same 2-bit layout as controlCmd for the second group of four channels, the views numbered 21
	 * to 24; it is stored in the rule's data field.
	 */
	private int controlCmd2 = 0xff;
	/**
	 * A CustomDefineButtonNo, matched against the bak field of scene_list entries rather than a
	 * position in that list; it is stored in the rule's cmd field.
	 */
	private int customDefineButtonIndex = 0;
	private boolean customDefineButtonBit = false;
	/**
	 * The DeviceInfoNo of the chosen relay sensor, stored in the rule's day field on type 0x7c.
	 */
	private int relaySensorIndex = 0;
	/**
	 * Channel-count selector for relay mode: 0x01 when the sensor type is 0x07, 0x02 when it is
	 * 0x08, and 0 otherwise. It also becomes the low nibble of the 0x7c minute byte.
	 */
	private int relaySensorType = 0x02;
	private boolean relaySensorBit = false;

	/**
	 * Rows and container of the second channel group; findViewById assigns them only for type
	 * 0x7c, which is why setRelayChannelItemControlView acts only for that type.
	 */
	LinearLayout settingItem_LinearLayout3;
	LinearLayout settingItem_LinearLayout4;
	LinearLayout settingItem_LinearLayout5;
	LinearLayout settingItem_LinearLayout6;
	LinearLayout settingItem_LinearLayout7;
	LinearLayout settingItem_LinearLayout8;
	LinearLayout eightChannelLayout;

	/**
	 * Created on the thread that constructs the activity, so the sending thread can post the
	 * timeout to it while the popup and toast calls below still run on the UI thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// Reply timeout. modifyCrontab posts 0x11 for 7000 ms after sending, and the receiver
			// removes it when a 'wt' reply arrives, so reaching here means no such reply came in
			// time.
			case 0x11:
				Log.e(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
				// Clears any further pending 0x11 so only one failure toast appears for this
				// submit.
				handler.removeMessages(0x11);
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.operation_faild);
				break;
			}
		}
	};

	/**
	 * Number of the chosen cloud scene; it is matched against getSceneNo of entries in
	 * Constat.curUserCloudScenesSum and stored in the rule's cmd field.
	 */
	private int cloudSceneNo = 0;
	/**
	 * crontab is the rule as it arrived in the intent and is only read. tmpCrontab is rebuilt on
	 * each submit, and the receiver writes it to the database on success.
	 */
	private Crontab crontab;
	private Crontab tmpCrontab;
	private CrontabDao crontabDao;

	private ListView cront_device_selcet_lv;
	private DeviceInfoDao deviceInfoDao;
	private CustomDefineButtonDao customDefineButtonDao;
	/**
	 * Relay sensors offered in the picker; it stays an empty list unless the device type is 0x7c.
	 */
	private List<DeviceInfo> deviceInfos_list;
	/**
	 * Picker entries for this device: index 0 is the direct-control entry, and each later index is
	 * one custom button with its number in bak.
	 */
	private List<Scene> scene_list;
	private List<CustomDefineButton> customDefineButtonList;
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
	private TextView crontab_device_select_btn;
	/**
	 * Label shown on the picker button for the current target; after initObject it is still null
	 * when a stored button number matches no entry.
	 */
	private String deviceName = null;
	private View deviceView;
	private PopupWindow devicePopup;
	private Scene currentScene;
	private DeviceInfo currentDeviceInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// finish() does not end this method, so it returns right after and skips the setup below.
		if (!Constat.startApplicationServiceBit) {
			startActivity(new Intent(getApplication(), LoginActivity.class));
			// super.onCreate still runs on this path because the framework requires every onCreate
			// to call it, even when the activity finishes at once.
			super.onCreate(savedInstanceState);
			finish();
			return;
		}
		super.onCreate(savedInstanceState);
		// Reads the type of the device selected elsewhere in the app. The layout, the decoding of
		// the stored rule and which controls exist all branch on this value.
		gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		// 0x7c uses the layout with the second channel group and relay rows, 0x99 has its own
		// layout, and every other type gets the default one.
		if (gsmDeviceType == 0x7c) {
			setContentView(R.layout.redco2ctlsetting124);
		} else if (gsmDeviceType == 0x99) {
			setContentView(R.layout.redco2ctlsetting153);
		} else {
			setContentView(R.layout.redco2ctlsetting94);
		}
		// initObject must come first: it sets context and creates humidityModifyReceiver, and the
		// registration on the next line passes both.
		initObject();
		BroadcastUtil.recBroadcast(humidityModifyReceiver, context, Constat.REDCO2MODIFY_ACTION);
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.gc();
		// Records 0x5B in the application object each time this screen returns to the foreground.
		ZalletorApplication.getInstance().setActivityFlag(0x5B);
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is null when onCreate took the login redirect and returned before
		// initObject, so there is nothing to unregister in that case.
		if (humidityModifyReceiver != null) {
			BroadcastUtil.unregisterBroadcast(humidityModifyReceiver, context);
		}
	}

	/**
	 * On type 0x7c, shows the rows for channelNum and resizes their container; other types have no
	 * such rows and the call does nothing. A value of 1 shows rows 3 and 4, 2 shows rows 3 to 8,
	 * and anything else hides them all.
	 */
	private void setRelayChannelItemControlView(int channelNum) {
		if (gsmDeviceType == 0x7c) {
			LayoutParams eightchannel_ll = null;
			if (channelNum == 1) {
				settingItem_LinearLayout3.setVisibility(View.VISIBLE);
				settingItem_LinearLayout4.setVisibility(View.VISIBLE);
				settingItem_LinearLayout5.setVisibility(View.GONE);
				settingItem_LinearLayout6.setVisibility(View.GONE);
				settingItem_LinearLayout7.setVisibility(View.GONE);
				settingItem_LinearLayout8.setVisibility(View.GONE);
				// Height grows by one 120/1088 step per row unit. With NoStatusScreenHeight 1088
				// this is 600 px, against 1080 px for channelNum 2 and 360 px for the hidden case.
				eightchannel_ll = new LayoutParams(ScreenPixel.SCREEN_WIDTH, (120 * Constat.NoStatusScreenHeight) * 5 / 1088);
			} else if (channelNum == 2) {
				settingItem_LinearLayout3.setVisibility(View.VISIBLE);
				settingItem_LinearLayout4.setVisibility(View.VISIBLE);
				settingItem_LinearLayout5.setVisibility(View.VISIBLE);
				settingItem_LinearLayout6.setVisibility(View.VISIBLE);
				settingItem_LinearLayout7.setVisibility(View.VISIBLE);
				settingItem_LinearLayout8.setVisibility(View.VISIBLE);
				eightchannel_ll = new LayoutParams(ScreenPixel.SCREEN_WIDTH, (120 * Constat.NoStatusScreenHeight) * 9 / 1088);

			} else {
				settingItem_LinearLayout3.setVisibility(View.GONE);
				settingItem_LinearLayout4.setVisibility(View.GONE);
				settingItem_LinearLayout5.setVisibility(View.GONE);
				settingItem_LinearLayout6.setVisibility(View.GONE);
				settingItem_LinearLayout7.setVisibility(View.GONE);
				settingItem_LinearLayout8.setVisibility(View.GONE);
				eightchannel_ll = new LayoutParams(ScreenPixel.SCREEN_WIDTH, (120 * Constat.NoStatusScreenHeight) * 3 / 1088);
			}
			// The container's size is replaced on every call, so it tracks the latest channelNum
			// rather than accumulating.
			eightChannelLayout.setLayoutParams(eightchannel_ll);
		}
	}

	/**
	 * Redraws the icon and label of each channel from the current bytes, using the device's own
	 * channel names, for every picker choice that is not a relay sensor. On 0x7c it then shows all
	 * rows again, undoing any narrowing done for a relay sensor.
	 */
	private void setAllChannelControlView() {
		// Each channel is a 2-bit field. With controlCmd 0xf7, channel 1 is 0xf7 & 3 = 3 and
		// channel 2 is (0xf7 >> 2) & 3 = 1.
		int gsmControlStateCurValue = controlCmd & 0x3;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(
				SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(
				Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":"
						+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
		gsmControlStateCurValue = (controlCmd >> 2) & 0x3;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(
				SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(
				Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":"
						+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
		gsmControlStateCurValue = (controlCmd >> 4) & 0x3;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(
				SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(
				Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":"
						+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
		gsmControlStateCurValue = (controlCmd >> 6) & 0x3;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(
				SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(
				Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":"
						+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));

		// Only types 0x4c and 0x7c have the second channel group, so controlCmd2 is drawn only for
		// them.
		if (gsmDeviceType == 0x4c || gsmDeviceType == 0x7c) {
			gsmControlStateCurValue = controlCmd2 & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":"
							+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
			gsmControlStateCurValue = (controlCmd2 >> 2) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":"
							+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
			gsmControlStateCurValue = (controlCmd2 >> 4) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":"
							+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
			gsmControlStateCurValue = (controlCmd2 >> 6) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":"
							+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
		}

		// Passing 2 shows every row; it has an effect only on type 0x7c.
		setRelayChannelItemControlView(2);

		return;
	}

	/**
	 * Relay-mode counterpart of setAllChannelControlView. Labels come from the generic
	 * channel-number strings instead of the device's names, and relaySensorType decides how many
	 * channels are drawn: two for 0, four for 0x01 and eight for 0x02.
	 */
	private void setAllRelayChannelControlView() {
		int gsmControlStateCurValue = controlCmd & 0x3;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(
				SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
				.setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":"
						+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
		gsmControlStateCurValue = (controlCmd >> 2) & 0x3;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(
				SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
				.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":"
						+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));

		// Channels 3 and 4 are drawn only for sensor types 0x01 and 0x02.
		if (relaySensorType == 0x01 || relaySensorType == 0x02) {
			gsmControlStateCurValue = (controlCmd >> 4) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
					.setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":"
							+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
			gsmControlStateCurValue = (controlCmd >> 6) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
					.setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":"
							+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));

		}

		// Channels 5 to 8, held in controlCmd2, are drawn only for sensor type 0x02.
		if (relaySensorType == 0x02) {
			gsmControlStateCurValue = controlCmd2 & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(
					context.getResources().getString(R.string.gsmDeviceChannelFive) + ":"
							+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
			gsmControlStateCurValue = (controlCmd2 >> 2) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(
					context.getResources().getString(R.string.gsmDeviceChannelSix) + ":"
							+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
			gsmControlStateCurValue = (controlCmd2 >> 4) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(
					context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":"
							+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
			gsmControlStateCurValue = (controlCmd2 >> 6) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(
					context.getResources().getString(R.string.gsmDeviceChannelEight) + ":"
							+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
		}

		// Uses the sensor type as the row selector, so the visible rows match the channels just
		// drawn.
		setRelayChannelItemControlView(relaySensorType);

		return;
	}

	/**
	 * Builds the screen from the intent's Crontab. It creates the picker data, decodes the stored
	 * rule into the fields, resolves the target's display name, sets the direction, push and
	 * threshold controls, draws the channels and wires the listeners. It expects a non-null
	 * "crontab" extra.
	 */
	private void initObject() {
		// Must run before anything else here, because the resource lookups and DAO constructors
		// below use context.
		context = this;
		banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
		banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
		// Only these four types get a push button reference; 124 and 153 are the 0x7c and 0x99
		// tested in onCreate, written in decimal.
		if (gsmDeviceType == 102 || gsmDeviceType == 108 || gsmDeviceType == 124 || gsmDeviceType == 153) {
			pushmsg_btn = (ImageButton) findViewById(R.id.pushmsgsetting_btn);
		}
		banner_title_tv = (TextView) findViewById(R.id.tempctlset_title_tv);
		String title = context.getResources().getString(R.string.gsmDeviveModifyCO2Control);
		banner_title_tv.setText(title);
		tempHigherSetBtn = (Button) findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn = (Button) findViewById(R.id.temp_setlower_btn);
		tempvalue_setting_et = (EditText) findViewById(R.id.tempctl_setvalue_et);
		// The watcher's callbacks change nothing, so typed text affects the rule only when
		// modifyCrontab reads it.
		tempvalue_setting_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
				String s = cs.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		// Makes the soft keyboard show a Done action for the threshold field.
		tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);

		crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);
		humidityModifyReceiver = new HumidityModifyReceiver();
		crontabDao = new CrontabDao(context);
		deviceInfos_list = new ArrayList<DeviceInfo>();
		customDefineButtonDao = new CustomDefineButtonDao(context);
		scene_list = new ArrayList<Scene>();
		// Entry 0 of the picker means direct channel control. Its bak of 0 is never compared,
		// because the button lookups below start at index 1.
		Scene defaultScene = new Scene();
		defaultScene.setSceneNo(1);
		defaultScene.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		defaultScene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		defaultScene.setBak(0);
		defaultScene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(defaultScene);
		// Adds one picker entry per custom button stored for this device's MAC.
		customDefineButtonList = customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(
				Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		for (int i = 0; i < customDefineButtonList.size(); i++) {
			Scene scene = new Scene();
			// Scene numbers continue from 2 after the direct entry; the button's own number goes
			// into bak, and that is what the rule stores.
			scene.setSceneNo(i + 2);
			scene.setSceneName(customDefineButtonList.get(i).getButtonName());
			scene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			scene.setBak(customDefineButtonList.get(i).getCustomDefineButtonNo());
			scene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			scene_list.add(scene);
		}

		// Every field of the stored rule is read from this object below and again in
		// modifyCrontab, so the extra must be present.
		crontab = (Crontab) getIntent().getSerializableExtra("crontab");

		deviceInfoDao = new DeviceInfoDao(context);
		// Relay sensors are loaded only for type 0x7c, using the fixed room number shown and the
		// device MAC; for other types the picker gets no sensor rows.
		if (gsmDeviceType == 0x7c) {
			deviceInfos_list = deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(
					53612,
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		}

		// hour carries the threshold value and minute carries a byte of flags; the flag layout
		// depends on the device type.
		int valueRead1 = 0;
		int valueRead2 = 0;
		valueRead1 = crontab.getHour();
		valueRead2 = crontab.getMinute();
		if (gsmDeviceType == 0x7c) {
			// On 0x7c, bit 0x80 of minute marks relay mode. day then holds the sensor's
			// DeviceInfoNo, the low nibble holds the sensor type, and cmd and data hold the two
			// channel bytes. Example: minute 0x82 decodes as relay mode, sensor type 2,
			// lower-than, push off.
			if ((valueRead2 & 0x80) == 0x80) {
				controlCmd = crontab.getCmd();
				controlCmd2 = crontab.getData();
				customDefineButtonIndex = 0;
				customDefineButtonBit = false;
				cloudSceneNo = 0;
				cloudsceneBit = false;
				relaySensorIndex = crontab.getDay();
				relaySensorType = valueRead2 & 0x0F;
				relaySensorBit = true;
			} else {
				relaySensorIndex = 0;
				relaySensorBit = false;
				// Without bit 0x80 the low nibble picks the action: 0x01 a cloud scene numbered by
				// cmd, 0x02 a custom button numbered by cmd, and anything else direct control with
				// cmd and data as the channel bytes. In the first two cases both channel bytes
				// become 0xff.
				if ((valueRead2 & 0x0F) == 0x01) {
					controlCmd = 0xff;
					controlCmd2 = 0xff;
					cloudSceneNo = crontab.getCmd();
					cloudsceneBit = true;
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
				} else {
					if ((valueRead2 & 0x0F) == 0x02) {
						controlCmd = 0xff;
						controlCmd2 = 0xff;
						customDefineButtonIndex = crontab.getCmd();
						customDefineButtonBit = true;
					} else {
						controlCmd = crontab.getCmd();
						controlCmd2 = crontab.getData();
						customDefineButtonIndex = 0;
						customDefineButtonBit = false;
					}
					cloudSceneNo = 0;
					cloudsceneBit = false;
				}
			}
		} else {
			// Other types have no relay mode. A rule stored with deviceType 155 (0x9b, the value
			// modifyCrontab writes for cloud scenes) is a cloud scene; otherwise bit 0x20 of
			// minute marks a custom button.
			relaySensorIndex = 0;
			relaySensorBit = false;
			if (crontab.getDeviceType() == 155) {
				controlCmd = 0xff;
				controlCmd2 = 0xff;
				cloudSceneNo = crontab.getCmd();
				cloudsceneBit = true;
				customDefineButtonIndex = 0;
				customDefineButtonBit = false;
			} else {
				if ((valueRead2 & 0x20) == 0x20) {
					controlCmd = 0xff;
					controlCmd2 = 0xff;
					customDefineButtonIndex = crontab.getCmd();
					customDefineButtonBit = true;
				} else {
					controlCmd = crontab.getCmd();
					controlCmd2 = crontab.getData();
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
				}
				cloudSceneNo = 0;
				cloudsceneBit = false;
			}
		}

		// Resolves the display name for the decoded target. A missing target shows the literal
		// "unknown" ("unknownButton" for buttons), while the decoded numbers stay as they are, so
		// a later save writes the same numbers back.
		if (relaySensorBit) {
			currentDeviceInfo = null;
			for (int i = 0; i < deviceInfos_list.size(); i++) {
				if (deviceInfos_list.get(i).getDeviceInfoNo() == relaySensorIndex) {
					currentDeviceInfo = deviceInfos_list.get(i);
					break;
				}
			}

			if (currentDeviceInfo == null) {
				deviceName = "unknown";
				crontab_device_select_btn.setText("unknown");
			} else {
				deviceName = currentDeviceInfo.getDeviceName();
				crontab_device_select_btn.setText(deviceName);

				// The sensor's own type, with bit 0x80 masked off, replaces the nibble decoded
				// from minute: 0x07 gives 0x01, 0x08 gives 0x02, and anything else gives 0. For an
				// unmatched sensor the nibble value is kept.
				int sensorType = currentDeviceInfo.getDeviceType() & 0x7f;
				if (sensorType == 0x07) {
					relaySensorType = 0x01;
				} else if (sensorType == 0x08) {
					relaySensorType = 0x02;
				} else {
					relaySensorType = 0;
				}
			}
		} else if (cloudsceneBit) {
			// Cloud scenes come from the shared Constat.curUserCloudScenesSum, matched by scene
			// number; the first match wins.
			currentScene = null;
			for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
				if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo) {
					currentScene = Constat.curUserCloudScenesSum.get(i);
					break;
				}
			}

			if (currentScene == null) {
				deviceName = "unknown";
				crontab_device_select_btn.setText("unknown");
			} else {
				deviceName = currentScene.getSceneName();
				crontab_device_select_btn.setText(deviceName);

			}
		} else if (customDefineButtonBit) {
			boolean customDefineButtonHas = false;
			// Starts at 1 to skip the direct-control entry, and matches the stored button number
			// against bak.
			for (int i = 1; i < scene_list.size(); i++) {
				if (scene_list.get(i).getBak() == customDefineButtonIndex) {
					deviceName = scene_list.get(i).getSceneName();
					crontab_device_select_btn.setText(deviceName);
					customDefineButtonHas = true;
					break;
				}
			}
			// deviceName is not set on this path, so it keeps its null start value.
			if (customDefineButtonHas == false) {
				crontab_device_select_btn.setText("unknownButton");
			}

		} else {
			// Direct control shows the same label as picker entry 0.
			deviceName = context.getResources().getString(R.string.gsmTimmingDeviceTypeMode);
			crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		}

		// Push state is shown only where a push button was looked up.
		if (gsmDeviceType == 102 || gsmDeviceType == 108 || gsmDeviceType == 124 || gsmDeviceType == 153) {
			// The push toggle starts from bit 0x40 of the stored minute byte on 0x7c, and from bit
			// 0x10 on the other types.
			int pushMask = (gsmDeviceType == 0x7c) ? 0x40 : 0x10;
			if ((valueRead2 & pushMask) == pushMask) {
				pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
				pushmsgopensettingBit = true;
			} else {
				pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
				pushmsgopensettingBit = false;
			}
		}

		// The threshold goes into the edit box as decimal text; for example, hour 800 becomes
		// "800".
		String temperatureValue = "" + valueRead1;

		if (gsmDeviceType == 0x7c) {
			// Direction bits mirror the encoding in modifyCrontab: bit 0x20 set on 0x7c, or bit
			// 0x80 set on other types, means higher-than, and a clear bit means lower-than.
			if ((valueRead2 & 0x20) == 0x20) {
				tempLowerSetBit = false;
				tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckco2lowerthen);
				tempHigherSetBtn.setBackgroundResource(R.drawable.checkco2higherthen);
			} else {
				tempLowerSetBit = true;
				tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckco2higherthen);
				tempLowerSetBtn.setBackgroundResource(R.drawable.checkco2lowerthen);
			}
		} else {
			if ((valueRead2 & 0x80) == 0x80) {
				tempLowerSetBit = false;
				tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckco2lowerthen);
				tempHigherSetBtn.setBackgroundResource(R.drawable.checkco2higherthen);
			} else {
				tempLowerSetBit = true;
				tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckco2higherthen);
				tempLowerSetBtn.setBackgroundResource(R.drawable.checkco2lowerthen);
			}
		}
		tempvalue_setting_et.setText(temperatureValue);
		// Places the cursor after the last digit of the prefilled value.
		tempvalue_setting_et.setSelection(temperatureValue.length());

		// Type 76 (0x4c) gets its scroll container sized to 1080/1088 of the usable screen height.
		if (gsmDeviceType == 76) {
			LayoutParams eightchannel_ll = new LayoutParams(ScreenPixel.SCREEN_WIDTH,
					(1080 * Constat.NoStatusScreenHeight) / 1088);
			((LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout)).setLayoutParams(eightchannel_ll);
		} else if (gsmDeviceType == 0x7c) {
			// The 0x7c rows are fetched only here; setRelayChannelItemControlView relies on this
			// having run.
			settingItem_LinearLayout3 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout3);
			settingItem_LinearLayout4 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout4);
			settingItem_LinearLayout5 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout5);
			settingItem_LinearLayout6 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout6);
			settingItem_LinearLayout7 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout7);
			settingItem_LinearLayout8 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout8);
			// Starts with the full-height size used when all rows show, the same 9 × 120/1088 as
			// channelNum 2.
			LayoutParams eightchannel_ll = new LayoutParams(ScreenPixel.SCREEN_WIDTH,
					(120 * Constat.NoStatusScreenHeight) * 9 / 1088);
			eightChannelLayout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
			eightChannelLayout.setLayoutParams(eightchannel_ll);
		}

		// Relay mode draws with generic labels and narrows the rows. Every other mode draws the
		// device's named channels inline, like setAllChannelControlView but without changing row
		// visibility.
		if (relaySensorBit) {
			setAllRelayChannelControlView();
		} else {
			int gsmControlStateCurValue = controlCmd & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":"
							+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
			gsmControlStateCurValue = (controlCmd >> 2) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":"
							+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
			gsmControlStateCurValue = (controlCmd >> 4) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":"
							+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
			gsmControlStateCurValue = (controlCmd >> 6) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":"
							+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));

			// The second group exists only on 0x4c and 0x7c.
			if (gsmDeviceType == 0x4c || gsmDeviceType == 0x7c) {
				gsmControlStateCurValue = controlCmd2 & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				gsmControlStateCurValue = (controlCmd2 >> 2) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				gsmControlStateCurValue = (controlCmd2 >> 4) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				gsmControlStateCurValue = (controlCmd2 >> 6) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
			}
		}

		// One listener serves back, save and, where present, the push toggle; it dispatches on the
		// view id.
		bannerOnClick = new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		if (gsmDeviceType == 102 || gsmDeviceType == 108 || gsmDeviceType == 124 || gsmDeviceType == 153) {
			pushmsg_btn.setOnClickListener(bannerOnClick);
		}

		// 设备选择列表
		deviceView = LayoutInflater.from(context).inflate(R.layout.crontab_device_select, null);
		// The picker lives in its own inflated view, which is shown inside devicePopup.
		cront_device_selcet_lv = (ListView) deviceView.findViewById(R.id.timing_device_select);
		// The adapter gets the three sources in the order that the click handler below uses to
		// index them.
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(context, scene_list,
				Constat.curUserCloudScenesSum, deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// list order: local scenes, then cloud scenes, then relay sensors
				if (position < scene_list.size()) {
					// Picking a local entry leaves relay and cloud mode.
					relaySensorIndex = 0;
					relaySensorBit = false;
					cloudSceneNo = 0;
					cloudsceneBit = false;
					// Entries after 0 are custom buttons: the button number comes from bak, and
					// both channel bytes reset to 0xff, so every channel shows state 3. Entry 0
					// keeps the current channel bytes.
					if (position > 0) {
						customDefineButtonIndex = scene_list.get(position).getBak();
						customDefineButtonBit = true;
						controlCmd = 0xff;
						controlCmd2 = 0xff;
					} else {
						customDefineButtonIndex = 0;
						customDefineButtonBit = false;
					}
					setAllChannelControlView();
					currentScene = (Scene) scene_list.get(position);
					deviceName = currentScene.getSceneName();
					crontab_device_select_btn.setText(deviceName);
				} else if (position - scene_list.size() < Constat.curUserCloudScenesSum.size()) {
					// Cloud scene: both channel bytes reset to 0xff, and the scene number is taken
					// after the lookup. Example: with 3 local entries, position 4 is cloud scene
					// index 1.
					relaySensorIndex = 0;
					relaySensorBit = false;
					controlCmd = 0xff;
					controlCmd2 = 0xff;
					cloudsceneBit = true;
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					setAllChannelControlView();
					currentScene = (Scene) Constat.curUserCloudScenesSum.get(position - scene_list.size());
					deviceName = currentScene.getSceneName();
					cloudSceneNo = currentScene.getSceneNo();
					crontab_device_select_btn.setText(deviceName);
				} else {
					// Relay sensor rows: the index subtracts both earlier groups, so 3 local
					// entries and 2 cloud scenes put position 5 at sensor index 0. The channel
					// bytes keep their current values.
					cloudSceneNo = 0;
					cloudsceneBit = false;
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					currentDeviceInfo = deviceInfos_list
							.get(position - scene_list.size() - Constat.curUserCloudScenesSum.size());
					deviceName = currentDeviceInfo.getDeviceName();
					crontab_device_select_btn.setText(deviceName);

					relaySensorIndex = currentDeviceInfo.getDeviceInfoNo();
					int valueRead;
					// Same sensor-type mapping as in the decoding above.
					valueRead = currentDeviceInfo.getDeviceType() & 0x7f;
					if (valueRead == 0x07) {
						relaySensorType = 0x01;
					} else if (valueRead == 0x08) {
						relaySensorType = 0x02;
					} else {
						relaySensorType = 0;
					}

					// Only 0x7c can hold a relay-mode rule. On other types the flag stays false,
					// and the rule is later saved as direct control, with the sensor's name only
					// on the picker button.
					if (gsmDeviceType == 0x7c) {
						relaySensorBit = true;
						setAllRelayChannelControlView();
					} else {
						relaySensorBit = false;
					}
				}
				// Closes the picker after every choice.
				disPopup(devicePopup);
			}
		});
		int screenWidth;
		int screenHeight;
		// The popup is 350/640 of the screen width and 476/1088 of the usable height; a
		// 1080-pixel-wide screen gives a width of 590.
		screenWidth = (ScreenPixel.SCREEN_WIDTH * 350) / 640;
		screenHeight = (Constat.NoStatusScreenHeight * 476) / 1088;
		devicePopup = new PopupWindow(deviceView, screenWidth, screenHeight);
		System.gc();
	}

	/**
	 * Validates the input, builds tmpCrontab from the fields, compares it with the original rule
	 * and, if anything compared changed, sends it on a worker thread. Success is handled later by
	 * HumidityModifyReceiver; failure comes from the handler's timeout or a non-zero status in the
	 * reply.
	 */
	private void modifyCrontab() {
		boolean crontabSame = true;
		// Test mode and login mode 1 both block editing, each with its own message.
		if (Constat.nowIsStepIntoTestModeBit == true) {
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		if (MinaService.CURRENTLOGINMODE == 1) {
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		// A visible progress popup means a request is still out; this check stops a second submit
		// from replacing tmpCrontab while the first reply is pending.
		if (popupWindow != null && popupWindow.isShowing()) {
			// popupWindow为非null且正在显示
			Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u6dc7\ufffd\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u30ef\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			return;
		}
		String temperature = tempvalue_setting_et.getText().toString();
		// Empty text is rejected before parsing.
		if (temperature == null || temperature.equals("")) {
			Log.d(TAG, "\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u4ecb\ufffd\u8fbe\u62f7\u951f\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u7490\ufffd\u7f01\ufffd\u951f\ufffd");
			ToastUtil.showToast(context, R.string.gsmDeviveCO2ControlBeNull);
			return;
		}
		int valueEdit;
		try {
			// Integer.valueOf throws NumberFormatException on text like "12a" or values beyond int
			// range; both cases get the value-error toast.
			valueEdit = Integer.valueOf(temperature);
		} catch (NumberFormatException e) {
			ToastUtil.showToast(context, R.string.gsmDeviveCO2CtlValueError);
			return;
		}
		// Only the upper bound is checked: 10000 is accepted and 10001 is rejected.
		if (valueEdit > 10000) {
			Log.d(TAG, "\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u85c9\ufffd\u7877\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			ToastUtil.showToast(context, R.string.gsmDeviveCO2CtlValueError);
			return;
		}
		// A fresh object is built for each submit; reserved carries the device type.
		tmpCrontab = null;
		tmpCrontab = new Crontab();
		tmpCrontab.setReserved(gsmDeviceType);

		// Relay mode is honoured only on 0x7c: cmd holds the first channel byte and day holds the
		// sensor's DeviceInfoNo. Otherwise relay state is cleared, cmd holds the scene number,
		// button number or first channel byte, and day is 0.
		if (gsmDeviceType == 0x7c && relaySensorBit) {
			cloudSceneNo = 0;
			cloudsceneBit = false;
			customDefineButtonIndex = 0;
			customDefineButtonBit = false;
			tmpCrontab.setCmd(controlCmd);
			tmpCrontab.setDay(relaySensorIndex);
		} else {
			relaySensorIndex = 0;
			relaySensorBit = false;
			if (cloudsceneBit) {
				tmpCrontab.setCmd(cloudSceneNo);
				customDefineButtonIndex = 0;
				customDefineButtonBit = false;
			} else if (customDefineButtonBit) {
				tmpCrontab.setCmd(customDefineButtonIndex);
			} else {
				tmpCrontab.setCmd(controlCmd);
			}
			tmpCrontab.setDay(0);
		}
		// data carries controlCmd2 in every mode.
		tmpCrontab.setData(controlCmd2);
		// Cloud rules get the scene's current name and deviceType 0x9b, which initObject tests as
		// 155 to recognise them on non-0x7c devices. All other rules get the name "gsm" and
		// deviceType 9.
		if (cloudsceneBit) {
			boolean cloudSceneExist = false;
			for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
				if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo) {
					tmpCrontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
					cloudSceneExist = true;
					break;
				}
			}
			if (cloudSceneExist == false) {
				tmpCrontab.setName("unknown");
			}
			tmpCrontab.setDeviceType(0x9b);
		} else {
			tmpCrontab.setName("gsm");
			tmpCrontab.setDeviceType(9);
		}
		// The original rule number is kept; updCrontab receives it as its first argument on
		// success.
		tmpCrontab.setCrontabNo(crontab.getCrontabNo());
		tmpCrontab.setYear(0);
		tmpCrontab.setMonth(0);
		int intBuffer0 = 0;
		int intBuffer1 = 0;
		// Builds the 0x7c flag byte: 0x40 for push, 0x20 for higher-than, and 0x80 for relay mode
		// with the sensor type in the low nibble. Otherwise the low nibble is 0x01 for a cloud
		// scene or 0x02 for a button. Example: push on, higher-than and a cloud scene give 0x40 |
		// 0x20 | 0x01 = 0x61.
		if (gsmDeviceType == 0x7c) {
			tmpCrontab.setHour(valueEdit);
			if (pushmsgopensettingBit) {
				intBuffer0 = (intBuffer0 | 0x40);
			} else {
				intBuffer0 = intBuffer0 & 0xbf;
			}
			if (tempLowerSetBit) {
				intBuffer0 = intBuffer0 | 0x00;
			} else {
				intBuffer0 = intBuffer0 | 0x20;
			}
			// Clears the low nibble so that only the mode code ORed in below lands there.
			intBuffer0 = intBuffer0 & 0xf0;
			if (relaySensorBit) {
				intBuffer0 = intBuffer0 | 0x80;
				intBuffer0 = intBuffer0 | relaySensorType;
			} else {
				// Keeps bit 0x80 clear, since initObject reads that bit as relay mode.
				intBuffer0 = intBuffer0 & 0x7f;
				if (cloudsceneBit) {
					intBuffer0 = intBuffer0 | 0x01;
				} else if (customDefineButtonBit) {
					intBuffer0 = intBuffer0 | 0x02;
				}
			}
			tmpCrontab.setMinute(intBuffer0);
			// Comparison baseline: the stored minute without bit 0x10, which this encoding does
			// not set. A stored 0x71 becomes 0x61 and matches a new 0x61.
			intBuffer1 = crontab.getMinute() & 0xef;
		} else {
			// Other types: 0x80 for higher-than, 0x20 for a custom button, 0x10 for push. Cloud
			// scenes are marked by deviceType 0x9b instead of a minute bit.
			tmpCrontab.setHour(valueEdit);
			if (tempLowerSetBit) {
				intBuffer0 = intBuffer0 | 0x00;
			} else {
				intBuffer0 = intBuffer0 | 0x80;
			}

			if (customDefineButtonBit) {
				intBuffer0 = intBuffer0 | 0x20;
			} else {
				intBuffer0 = intBuffer0 & 0xdf;
			}

			if (pushmsgopensettingBit) {
				intBuffer0 = (intBuffer0 | 0x10);
			} else {
				intBuffer0 = intBuffer0 & 0xef;
			}
			tmpCrontab.setMinute(intBuffer0);
			// Keeps only bits 0x80, 0x20 and 0x10, the ones set above. A stored 0xA5 becomes 0xA0,
			// equal to a new higher-than button rule without push.
			intBuffer1 = crontab.getMinute() & 0xb0;
		}

		// Seconds, weekday and all sixteen delay parameters are zeroed, and none of them is
		// compared below.
		tmpCrontab.setSecond(0);
		tmpCrontab.setWeek(0);
		tmpCrontab.setDelayParam0(0);
		tmpCrontab.setDelayParam1(0);
		tmpCrontab.setDelayParam2(0);
		tmpCrontab.setDelayParam3(0);
		tmpCrontab.setDelayParam4(0);
		tmpCrontab.setDelayParam5(0);
		tmpCrontab.setDelayParam6(0);
		tmpCrontab.setDelayParam7(0);
		tmpCrontab.setDelayParam8(0);
		tmpCrontab.setDelayParam9(0);
		tmpCrontab.setDelayParam10(0);
		tmpCrontab.setDelayParam11(0);
		tmpCrontab.setDelayParam12(0);
		tmpCrontab.setDelayParam13(0);
		tmpCrontab.setDelayParam14(0);
		tmpCrontab.setDelayParam15(0);
		// The rule counts as unchanged when cmd, data, deviceType, day, hour and the masked minute
		// all match; name and reserved are not compared.
		if (crontab.getCmd() != tmpCrontab.getCmd()) {
			crontabSame = false;
		}
		if (crontab.getData() != tmpCrontab.getData()) {
			crontabSame = false;
		}
		if (crontab.getDeviceType() != tmpCrontab.getDeviceType()) {
			crontabSame = false;
		}
		if (crontab.getDay() != tmpCrontab.getDay()) {
			crontabSame = false;
		}

		if (crontab.getHour() != tmpCrontab.getHour()) {
			crontabSame = false;
		}
		if (intBuffer1 != tmpCrontab.getMinute()) {
			crontabSame = false;
		}

		// An unchanged rule is not sent; the user gets a did-not-modify toast instead.
		if (crontabSame == true) {
			Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u7f01\ufffd\u7459\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
			ToastUtil.showToast(context, R.string.CO2control_didnot_modify);
			return;
		}
		Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u501f\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\u951f\ufffd" + crontab.toString());
		// The popup stays up until the timeout or the reply closes it, and while it shows, further
		// submits are refused.
		popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
		// Building and sending happen off the UI thread; the handler and the receiver report the
		// result back on the UI thread.
		new Thread() {
			@Override
			public void run() {
				try {
					int status = 0;
					TableManage mcro = new TableManage();
					try {
						// Builds the request for the "crontab" table from tmpCrontab and the
						// device MAC and type. On UnsupportedEncodingException, cmd keeps its
						// previous contents.
						cmd = mcro.getTableManagementReq(
								Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 1,
								tmpCrontab, "crontab",
								Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// timeout guard for the device reply
					handler.removeMessages(0x11);
					// 7000 ms after this point the handler reports failure, unless the receiver
					// has removed the message first.
					handler.sendEmptyMessageDelayed(0x11, 7000);
					status = MinaService.send(cmd);
					// A non-zero status from the first send triggers one resend of the same bytes;
					// the second status is not examined, and the timeout covers both attempts.
					if (status != 0) {
						status = MinaService.send(cmd);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	/**
	 * Opens the target picker when the arrow, label or icon view is tapped; other ids are ignored.
	 */
	public void crontabOnClick(View view) {
		switch (view.getId()) {
		case R.id.arrow_device:
		case R.id.crontab_device_select_btn:
		case R.id.icon_device:
			showPopup(devicePopup, deviceView);
			break;

		default:
			break;
		}
	}

	/**
	 * Shows the device selection popup.
	 * 
	 * @param pw
	 */
	private void showPopup(PopupWindow pw, View pv) {
		// 使其聚焦
		pw.setOutsideTouchable(true);
		pw.setTouchable(true);
		pw.setFocusable(true);
		pw.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.timing_device_selected_bg));
		// Shows the picker centred over pv only when it is not already visible.
		if (pw != null && !pw.isShowing() && pv != null) {
			pw.showAtLocation(pv, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Dismisses the device selection popup.
	 * 
	 * @param pw
	 */
	private void disPopup(PopupWindow pw) {
		// Dismisses only a showing popup, so calling it after the popup has closed does nothing.
		if (pw != null && pw.isShowing()) {
			pw.dismiss();
		}
	}

	/**
	 * Selects higher-than; modifyCrontab then sets bit 0x20 (type 0x7c) or bit 0x80 (other types)
	 * in the minute byte.
	 */
	public void tempHigherSettingFun(View view) {
		tempLowerSetBit = false;
		tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckco2lowerthen);
		tempHigherSetBtn.setBackgroundResource(R.drawable.checkco2higherthen);
	}

	/**
	 * Selects lower-than, which leaves those direction bits clear when the rule is encoded.
	 */
	public void tempLowerSettingFun(View view) {
		tempLowerSetBit = true;
		tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckco2higherthen);
		tempLowerSetBtn.setBackgroundResource(R.drawable.checkco2lowerthen);
	}

	/**
	 * Handles back, save and push-toggle clicks for the views registered in initObject.
	 */
	private class BannerOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.banner_back_bt:
				RedCo2ModifyActivity.this.finish();
				break;
			case R.id.banner_add_ib:
				modifyCrontab();
				break;
			// Flips pushmsgopensettingBit and its icon. The type test matches the one that looked
			// up pushmsg_btn, so the button is non-null here.
			case R.id.pushmsgsetting_btn:
				if (gsmDeviceType == 102 || gsmDeviceType == 108 || gsmDeviceType == 124 || gsmDeviceType == 153) {
					if (pushmsgopensettingBit == true) {
						pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
						pushmsgopensettingBit = false;
					} else {
						pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
						pushmsgopensettingBit = true;
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Receives device replies broadcast under Constat.REDCO2MODIFY_ACTION, unwraps the embedded
	 * packet and, for a 'wt' reply, finishes the pending save. It acts on the tmpCrontab built by
	 * the last submit.
	 */
	private class HumidityModifyReceiver extends BroadcastReceiver {
		private byte[] buf2;

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u6fe0\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u7a96\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\u7334\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
			// Only broadcasts with flag 0xff and a receData byte array are processed; a missing
			// flag reads as -1.
			int flag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");
			if (flag == 0xff) {
				if (buf2 != null) {
					int len = buf2.length;
					// Bytes 4 and 5 must read 'm' and 'h' for the outer packet to be unwrapped.
					char first = (char) (buf2[4] & 0xff);
					char second = (char) (buf2[5] & 0xff);
					if (first == 'm' && second == 'h') {
						if (len >= 24) {
							// Bytes 20 and 21 hold the payload length, high byte first: 0x00 0x0A
							// gives 10, and the buffer must then hold 22 header bytes plus those
							// 10.
							int count = (buf2[20] & 0xff) * 256 + (buf2[21] & 0xff);
							if (len >= count + 22) {
								// strip the 22-byte header and rebuild the payload as an "hd" packet
								int l = count + 4;
								char buffer[] = "hd".toCharArray();
								byte data[] = new byte[l];
								data[0] = (byte) buffer[0];
								data[1] = (byte) buffer[1];
								// The length bytes hold l itself, high byte then low: l 14 gives 0
								// and 14, and l 300 gives 1 and 44.
								data[2] = (byte) (l / 256);
								data[3] = (byte) (l % 256);
								// Copies count bytes starting right after the 22-byte header, so
								// with count 10, buf2[22..31] lands at data[4..13].
								System.arraycopy(buf2, 22, data, 4, l - 4);

								first = (char) (data[4] & 0xff);
								second = (char) (data[5] & 0xff);
								// Only a 'wt' reply ends the wait; data[4], data[5] and data[7]
								// are buf2[22], buf2[23] and buf2[25]. Other replies leave the
								// timeout running.
								if (first == 'w' && second == 't') {
									handler.removeMessages(0x11);
									// Status byte: 0 means the device accepted the rule.
									int cmdStatus = data[7] & 0xff;
									Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7[" + cmdStatus + "]");
									if (cmdStatus == 0) {
										// Writes every field of tmpCrontab, together with the
										// current device's MAC, to the local table under its rule
										// number.
										crontabDao.updCrontab(tmpCrontab.getCrontabNo(), tmpCrontab.getName(),
												tmpCrontab.getDeviceType(), tmpCrontab.getCmd(), tmpCrontab.getData(),
												tmpCrontab.getReserved(), tmpCrontab.getYear(), tmpCrontab.getMonth(),
												tmpCrontab.getDay(), tmpCrontab.getHour(), tmpCrontab.getMinute(),
												tmpCrontab.getSecond(), tmpCrontab.getWeek(),
												Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
														.getDeviceMac(),
												tmpCrontab.getDelayParam0(), tmpCrontab.getDelayParam1(),
												tmpCrontab.getDelayParam2(), tmpCrontab.getDelayParam3(),
												tmpCrontab.getDelayParam4(), tmpCrontab.getDelayParam5(),
												tmpCrontab.getDelayParam6(), tmpCrontab.getDelayParam7(),
												tmpCrontab.getDelayParam8(), tmpCrontab.getDelayParam9(),
												tmpCrontab.getDelayParam10(), tmpCrontab.getDelayParam11(),
												tmpCrontab.getDelayParam12(), tmpCrontab.getDelayParam13(),
												tmpCrontab.getDelayParam14(), tmpCrontab.getDelayParam15());
										PopupWindowUtil.disPopup(popupWindow);
										// context here is the receiver's parameter, which hides
										// the activity's field of the same name.
										ToastUtil.showToast(context, R.string.operation_success);
										// Closes the screen after a successful save.
										RedCo2ModifyActivity.this.finish();
									} else {
										// A non-zero status keeps the screen open so the user can
										// adjust the rule and submit again.
										PopupWindowUtil.disPopup(popupWindow);
										ToastUtil.showToast(context, R.string.operation_faild);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Sets one channel's 2-bit field from the button tapped: Close 0, Open 1, Dotmove 2, Ignore 3.
	 * Each case clears the field with a mask, ORs in the new value, then redraws that channel's
	 * icon and label. Both branches write the same bits and differ only in label text.
	 */
	public void gsmCloudSetOnClickDeal(View view) {
		// In relay mode on 0x7c, labels use the generic channel-number strings, as
		// setAllRelayChannelControlView does.
		if (gsmDeviceType == 0x7c && relaySensorBit) {
			switch (view.getId()) {
			case R.id.gsmcloudscene_set_Open1:
				// Channel 1 is bits 0-1, and mask 0xfc keeps the other channels. From 0xff, Open
				// gives 0xfd and the field reads 1.
				controlCmd = (controlCmd & 0xfc) | 0x01;
				int gsmControlStateCurValue = controlCmd & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(
						context.getResources().getString(R.string.gsmDeviceChannelOne) + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove1:
				controlCmd = (controlCmd & 0xfc) | 0x02;
				gsmControlStateCurValue = controlCmd & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(
						context.getResources().getString(R.string.gsmDeviceChannelOne) + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close1:
				// Close just clears the field: 0xff & 0xfc = 0xfc, so the field reads 0.
				controlCmd = controlCmd & 0xfc;
				gsmControlStateCurValue = controlCmd & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(
						context.getResources().getString(R.string.gsmDeviceChannelOne) + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore1:
				// Ignore writes 3, the same value every field holds in 0xff.
				controlCmd = (controlCmd & 0xfc) | 0x03;
				gsmControlStateCurValue = controlCmd & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(
						context.getResources().getString(R.string.gsmDeviceChannelOne) + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open2:
				// Channel 2 lives in bits 2-3, so values are shifted by 2: Open is 0x04, Dotmove
				// 0x08 and Ignore 0x0c. From 0xff, Open gives 0xf7, read back as (0xf7 >> 2) & 3 =
				// 1.
				controlCmd = (controlCmd & 0xf3) | 0x04;
				gsmControlStateCurValue = (controlCmd >> 2) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(
						context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove2:
				controlCmd = (controlCmd & 0xf3) | 0x08;
				gsmControlStateCurValue = (controlCmd >> 2) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(
						context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close2:
				controlCmd = controlCmd & 0xf3;
				gsmControlStateCurValue = (controlCmd >> 2) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(
						context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore2:
				controlCmd = (controlCmd & 0xf3) | 0x0c;
				gsmControlStateCurValue = (controlCmd >> 2) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(
						context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open3:
				// Channel 3 uses bits 4-5 with mask 0xcf. From 0xff, Open gives 0xdf, and (0xdf >>
				// 4) & 3 = 1.
				controlCmd = (controlCmd & 0xcf) | 0x10;
				gsmControlStateCurValue = (controlCmd >> 4) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(
						context.getResources().getString(R.string.gsmDeviceChannelThree) + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove3:
				// Dotmove on channel 3 writes 0x20: from 0xff the byte becomes 0xef and the field
				// reads 2.
				controlCmd = (controlCmd & 0xcf) | 0x20;
				gsmControlStateCurValue = (controlCmd >> 4) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(
						context.getResources().getString(R.string.gsmDeviceChannelThree) + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close3:
				controlCmd = controlCmd & 0xcf;
				gsmControlStateCurValue = (controlCmd >> 4) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(
						context.getResources().getString(R.string.gsmDeviceChannelThree) + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore3:
				controlCmd = (controlCmd & 0xcf) | 0x30;
				gsmControlStateCurValue = (controlCmd >> 4) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(
						context.getResources().getString(R.string.gsmDeviceChannelThree) + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open4:
				// Channel 4 uses the top two bits with mask 0x3f; Open is 0x40, Dotmove 0x80 and
				// Ignore 0xc0.
				controlCmd = (controlCmd & 0x3f) | 0x40;
				gsmControlStateCurValue = (controlCmd >> 6) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(
						context.getResources().getString(R.string.gsmDeviceChannelFour) + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove4:
				controlCmd = (controlCmd & 0x3f) | 0x80;
				gsmControlStateCurValue = (controlCmd >> 6) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(
						context.getResources().getString(R.string.gsmDeviceChannelFour) + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close4:
				// Close clears bits 6-7: 0xff becomes 0x3f and the field reads 0.
				controlCmd = controlCmd & 0x3f;
				gsmControlStateCurValue = (controlCmd >> 6) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(
						context.getResources().getString(R.string.gsmDeviceChannelFour) + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore4:
				controlCmd = (controlCmd & 0x3f) | 0xc0;
				gsmControlStateCurValue = (controlCmd >> 6) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(
						context.getResources().getString(R.string.gsmDeviceChannelFour) + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open21:
				// Channels 21 to 24 edit controlCmd2 with the same masks as channels 1 to 4, and
				// this byte is saved as the rule's data.
				controlCmd2 = (controlCmd2 & 0xfc) | 0x01;
				gsmControlStateCurValue = controlCmd2 & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(
						context.getResources().getString(R.string.gsmDeviceChannelFive) + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove21:
				controlCmd2 = (controlCmd2 & 0xfc) | 0x02;
				gsmControlStateCurValue = controlCmd2 & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(
						context.getResources().getString(R.string.gsmDeviceChannelFive) + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close21:
				controlCmd2 = controlCmd2 & 0xfc;
				gsmControlStateCurValue = controlCmd2 & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(
						context.getResources().getString(R.string.gsmDeviceChannelFive) + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore21:
				controlCmd2 = (controlCmd2 & 0xfc) | 0x03;
				gsmControlStateCurValue = controlCmd2 & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(
						context.getResources().getString(R.string.gsmDeviceChannelFive) + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open22:
				controlCmd2 = (controlCmd2 & 0xf3) | 0x04;
				gsmControlStateCurValue = (controlCmd2 >> 2) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(
						context.getResources().getString(R.string.gsmDeviceChannelSix) + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove22:
				controlCmd2 = (controlCmd2 & 0xf3) | 0x08;
				gsmControlStateCurValue = (controlCmd2 >> 2) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(
						context.getResources().getString(R.string.gsmDeviceChannelSix) + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close22:
				controlCmd2 = controlCmd2 & 0xf3;
				gsmControlStateCurValue = (controlCmd2 >> 2) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(
						context.getResources().getString(R.string.gsmDeviceChannelSix) + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore22:
				controlCmd2 = (controlCmd2 & 0xf3) | 0x0c;
				gsmControlStateCurValue = (controlCmd2 >> 2) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(
						context.getResources().getString(R.string.gsmDeviceChannelSix) + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open23:
				controlCmd2 = (controlCmd2 & 0xcf) | 0x10;
				gsmControlStateCurValue = (controlCmd2 >> 4) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(
						context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove23:
				controlCmd2 = (controlCmd2 & 0xcf) | 0x20;
				gsmControlStateCurValue = (controlCmd2 >> 4) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(
						context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close23:
				controlCmd2 = controlCmd2 & 0xcf;
				gsmControlStateCurValue = (controlCmd2 >> 4) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(
						context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore23:
				controlCmd2 = (controlCmd2 & 0xcf) | 0x30;
				gsmControlStateCurValue = (controlCmd2 >> 4) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(
						context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open24:
				controlCmd2 = (controlCmd2 & 0x3f) | 0x40;
				gsmControlStateCurValue = (controlCmd2 >> 6) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(
						context.getResources().getString(R.string.gsmDeviceChannelEight) + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove24:
				controlCmd2 = (controlCmd2 & 0x3f) | 0x80;
				gsmControlStateCurValue = (controlCmd2 >> 6) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(
						context.getResources().getString(R.string.gsmDeviceChannelEight) + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close24:
				controlCmd2 = controlCmd2 & 0x3f;
				gsmControlStateCurValue = (controlCmd2 >> 6) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(
						context.getResources().getString(R.string.gsmDeviceChannelEight) + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore24:
				controlCmd2 = (controlCmd2 & 0x3f) | 0xc0;
				gsmControlStateCurValue = (controlCmd2 >> 6) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(
						context.getResources().getString(R.string.gsmDeviceChannelEight) + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			default:
				break;
			}
		} else {
			// Outside relay mode, labels come from the device's own channel names, as in
			// setAllChannelControlView. In cloud-scene or button mode these taps still change the
			// bytes, but modifyCrontab then puts the scene or button number in cmd, so only
			// controlCmd2 reaches the rule, as data.
			switch (view.getId()) {
			case R.id.gsmcloudscene_set_Open1:
				// Same bit operations as in the relay branch; only the label source differs.
				controlCmd = (controlCmd & 0xfc) | 0x01;
				int gsmControlStateCurValue = controlCmd & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove1:
				controlCmd = (controlCmd & 0xfc) | 0x02;
				gsmControlStateCurValue = controlCmd & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close1:
				controlCmd = controlCmd & 0xfc;
				gsmControlStateCurValue = controlCmd & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore1:
				controlCmd = (controlCmd & 0xfc) | 0x03;
				gsmControlStateCurValue = controlCmd & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open2:
				controlCmd = (controlCmd & 0xf3) | 0x04;
				gsmControlStateCurValue = (controlCmd >> 2) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove2:
				// Dotmove on channel 2: (0xff & 0xf3) | 0x08 = 0xfb, and (0xfb >> 2) & 3 = 2.
				controlCmd = (controlCmd & 0xf3) | 0x08;
				gsmControlStateCurValue = (controlCmd >> 2) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close2:
				controlCmd = controlCmd & 0xf3;
				gsmControlStateCurValue = (controlCmd >> 2) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore2:
				controlCmd = (controlCmd & 0xf3) | 0x0c;
				gsmControlStateCurValue = (controlCmd >> 2) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open3:
				controlCmd = (controlCmd & 0xcf) | 0x10;
				gsmControlStateCurValue = (controlCmd >> 4) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove3:
				controlCmd = (controlCmd & 0xcf) | 0x20;
				gsmControlStateCurValue = (controlCmd >> 4) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close3:
				controlCmd = controlCmd & 0xcf;
				gsmControlStateCurValue = (controlCmd >> 4) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore3:
				// Ignore on channel 3 restores 3: a byte of 0xcf becomes 0xff.
				controlCmd = (controlCmd & 0xcf) | 0x30;
				gsmControlStateCurValue = (controlCmd >> 4) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open4:
				controlCmd = (controlCmd & 0x3f) | 0x40;
				gsmControlStateCurValue = (controlCmd >> 6) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove4:
				controlCmd = (controlCmd & 0x3f) | 0x80;
				gsmControlStateCurValue = (controlCmd >> 6) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close4:
				// Close on channel 4 starting from 0x7d: 0x7d & 0x3f = 0x3d, leaving channels 1 to
				// 3 unchanged.
				controlCmd = controlCmd & 0x3f;
				gsmControlStateCurValue = (controlCmd >> 6) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore4:
				controlCmd = (controlCmd & 0x3f) | 0xc0;
				gsmControlStateCurValue = (controlCmd >> 6) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open21:
				controlCmd2 = (controlCmd2 & 0xfc) | 0x01;
				gsmControlStateCurValue = controlCmd2 & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove21:
				controlCmd2 = (controlCmd2 & 0xfc) | 0x02;
				gsmControlStateCurValue = controlCmd2 & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close21:
				// Close on channel 21 clears bits 0-1 of controlCmd2, so 0xff becomes 0xfc.
				controlCmd2 = controlCmd2 & 0xfc;
				gsmControlStateCurValue = controlCmd2 & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore21:
				controlCmd2 = (controlCmd2 & 0xfc) | 0x03;
				gsmControlStateCurValue = controlCmd2 & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open22:
				controlCmd2 = (controlCmd2 & 0xf3) | 0x04;
				gsmControlStateCurValue = (controlCmd2 >> 2) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove22:
				controlCmd2 = (controlCmd2 & 0xf3) | 0x08;
				gsmControlStateCurValue = (controlCmd2 >> 2) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close22:
				controlCmd2 = controlCmd2 & 0xf3;
				gsmControlStateCurValue = (controlCmd2 >> 2) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore22:
				controlCmd2 = (controlCmd2 & 0xf3) | 0x0c;
				gsmControlStateCurValue = (controlCmd2 >> 2) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open23:
				// Open on channel 23 sets bits 4-5 to 1, so 0xff becomes 0xdf.
				controlCmd2 = (controlCmd2 & 0xcf) | 0x10;
				gsmControlStateCurValue = (controlCmd2 >> 4) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove23:
				controlCmd2 = (controlCmd2 & 0xcf) | 0x20;
				gsmControlStateCurValue = (controlCmd2 >> 4) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close23:
				controlCmd2 = controlCmd2 & 0xcf;
				gsmControlStateCurValue = (controlCmd2 >> 4) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore23:
				controlCmd2 = (controlCmd2 & 0xcf) | 0x30;
				gsmControlStateCurValue = (controlCmd2 >> 4) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open24:
				controlCmd2 = (controlCmd2 & 0x3f) | 0x40;
				gsmControlStateCurValue = (controlCmd2 >> 6) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove24:
				// Dotmove on channel 24 writes 2 into the top bits: 0xff becomes 0xbf, and 0xbf >>
				// 6 = 2.
				controlCmd2 = (controlCmd2 & 0x3f) | 0x80;
				gsmControlStateCurValue = (controlCmd2 >> 6) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close24:
				controlCmd2 = controlCmd2 & 0x3f;
				gsmControlStateCurValue = (controlCmd2 >> 6) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore24:
				// Ignore on channel 24 sets the top bits to 3, so 0x3f becomes 0xff.
				controlCmd2 = (controlCmd2 & 0x3f) | 0xc0;
				gsmControlStateCurValue = (controlCmd2 >> 6) & 0x3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlStateCurValue, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, gsmControlStateCurValue, gsmDeviceType));
				break;
			default:
				break;
			}
		}
	}
}
