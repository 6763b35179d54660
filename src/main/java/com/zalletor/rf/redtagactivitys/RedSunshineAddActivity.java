/*
 * Lets the user build one crontab entry for the currently selected device, made of a numeric
 * threshold, a higher/lower choice, a target and per-channel states, and sends it to the device
 * through MinaService. onCreate picks a layout by device type, and initObject wires the views,
 * draws the channel rows and builds the target picker from free mode, custom buttons, cloud scenes
 * and relay sensors. The picker, the channel buttons and the higher/lower buttons all write shared
 * fields such as controlCmd, controlCmd2 and the selection flags. addCrontab checks the input,
 * packs those fields into the single Crontab object and sends it on a worker thread while a
 * 7-second handler timeout runs. HumidityAddReceiver reads the reply, stores the Crontab through
 * CrontabDao when the result is 0, and closes the screen.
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
import com.zalletor.rf.utils.Tools;
import com.zalletor.rf.wifigsmctlactivitys.LoginActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class RedSunshineAddActivity extends Activity {
	private String TAG = "RedSunshineAddActivity";
	private CrontabDao crontabDao;
	/**
	 * The single Crontab this screen fills. When a success reply arrives, the receiver inserts
	 * this same object, so whatever its fields hold at that moment is what gets stored.
	 */
	private Crontab crontab;
	private Context context;
	private Button banner_back_bt;
	private Button banner_add_ib;
	private ImageButton pushmsg_btn;
	private TextView banner_title_tv;
	private Button tempHigherSetBtn;
	private Button tempLowerSetBtn;
	private EditText tempvalue_setting_et;
	private BannerOnClick bannerOnClick;
	/**
	 * Request bytes built on the worker thread in addCrontab from the filled Crontab and handed to
	 * MinaService.send. Nothing else reads or writes them.
	 */
	private byte[] cmd;
	private TextView crontab_device_select_btn; // 定时对象
	private ListView cront_device_selcet_lv; // 定时设备列表
	private List<DeviceInfo> deviceInfos_list;
	private PopupWindow popupWindow; // 等待对话框
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter; // 设备定时的适配器
	private View deviceView;// 设备弹窗中的view
	private PopupWindow devicePopup;// 设备弹窗
	private DeviceInfo currentDeviceInfo;
	/**
	 * Flipped by the push-message button in BannerOnClick. addCrontab turns it into bit 0x40 of
	 * the minute byte for type 124 and bit 0x10 for every other type.
	 */
	private boolean pushmsgopensettingBit = false;
	private String deviceName = null;
	/**
	 * Scene number of the picked cloud scene. It is sent as the crontab command while
	 * cloudsceneBit is set and is reset to 0 whenever another kind of target is picked.
	 */
	private int cloudSceneNo = 0;
	/**
	 * This default is replaced in onCreate by the selected device's type before any other method
	 * reads it. Layout choice, the number of channel rows, the push button and the minute-byte
	 * encoding all branch on it.
	 */
	private int gsmDeviceType = 75;
	/**
	 * True only while a cloud scene is the picked target. addCrontab copies it into its local
	 * flag, which then decides the command value, the entry name and the device type.
	 */
	private boolean cloudsceneBit = false;
	private Scene currentScene;
	/** 返回情景列表 **/
	private List<Scene> scene_list;
	/**
	 * False (the higher button) by default. The lower button sets it and the higher button clears
	 * it, and addCrontab clears or sets the direction bit of the minute byte from it.
	 */
	private boolean tempLowerSetBit = false;
	/**
	 * Holds the states of channels 1 to 4 at two bits each: bits 0-1 for channel 1, 2-3 for
	 * channel 2, 4-5 for channel 3 and 6-7 for channel 4. The buttons write 1 for Open, 2 for
	 * Dotmove, 0 for Close and 3 for Ignore, so the default 0xff starts every channel at 3.
	 */
	private int controlCmd = 0xff;
	/**
	 * Same two-bit layout as controlCmd, but for channels 5 to 8, whose views carry the suffixes
	 * 21 to 24. addCrontab always sends it as the crontab data field, whatever target is picked.
	 */
	private int controlCmd2 = 0xff;

	/**
	 * Holds the Bak value of the picked custom-button entry, which is the stored button number. It
	 * only means something while customDefineButtonBit is true; otherwise it is kept at 0.
	 */
	private int customDefineButtonIndex = 0;
	private boolean customDefineButtonBit = false;

	/**
	 * DeviceInfoNo of the picked relay sensor. addCrontab writes it into the crontab day field
	 * when relaySensorBit is set and forces it back to 0 otherwise.
	 */
	private int relaySensorIndex = 0;
	/**
	 * Set to 0, 1 or 2 from the low seven bits of the picked sensor's device type. It chooses how
	 * many relay channel rows are redrawn and shown, and it fills the low bits of the type 124
	 * minute byte.
	 */
	private int relaySensorType = 2;
	/**
	 * True only when a relay sensor was picked on a type 124 device. It switches both the
	 * channel-button labelling and the command encoding to relay mode.
	 */
	private boolean relaySensorBit = false;

	private CustomDefineButtonDao customDefineButtonDao;
	private List<CustomDefineButton> customDefineButtonList;

	private DeviceInfoDao deviceInfoDao;

	private HumidityAddReceiver humidityAddReceiver;

	/**
	 * These row containers are looked up only for type 124 in initObject and stay null for other
	 * types. That is harmless because setRelayChannelItemControlView touches them only for type
	 * 124.
	 */
	LinearLayout settingItem_LinearLayout3;
	LinearLayout settingItem_LinearLayout4;
	LinearLayout settingItem_LinearLayout5;
	LinearLayout settingItem_LinearLayout6;
	LinearLayout settingItem_LinearLayout7;
	LinearLayout settingItem_LinearLayout8;
	/**
	 * Scroll-area container whose height setRelayChannelItemControlView resizes. Like the rows
	 * above, it is only looked up for type 124.
	 */
	LinearLayout eightChannelLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Finish() does not return from onCreate, so the method returns right after it. The code
		// below reads the selected device from Constat.curUserDevicesSum.
		if (!Constat.startApplicationServiceBit) {
			startActivity(new Intent(this.getApplication(), LoginActivity.class));
			RedSunshineAddActivity.this.finish();
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		// The selected device comes from the global device list at currentSelWifiDeviceIndex. Its
		// type has to be known before setContentView, and initObject then looks up views in
		// whichever layout was chosen.
		gsmDeviceType = Constat.curUserDevicesSum
				.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		// Types 93, 96, 124 and 154 each get their own layout, and 98 to 102, 108 and 172 share
		// one. Any other type, including 76, falls back to the 92 layout.
		if (gsmDeviceType == 93) {
			setContentView(R.layout.redsunshinectlsetting93);
		} else if (gsmDeviceType == 96) {
			setContentView(R.layout.redsunshinectlsetting96);
		} else if (gsmDeviceType == 98
				|| gsmDeviceType == 99
				|| gsmDeviceType == 100
				|| gsmDeviceType == 101
				|| gsmDeviceType == 102
				|| gsmDeviceType == 108
				|| gsmDeviceType == 172) {
			setContentView(R.layout.redsunshinectlsetting98);
		} else if (gsmDeviceType == 124) {
			setContentView(R.layout.redsunshinectlsetting124);
		} else if (gsmDeviceType == 154) {
			setContentView(R.layout.redsunshinectlsetting154);
		} else {
			setContentView(R.layout.redsunshinectlsetting92);
		}

		// initObject is what creates humidityAddReceiver, so it has to run before this
		// registration; the other order would pass a null receiver. The receiver listens for
		// REDSUNSHINEADD_ACTION replies to the request sent by addCrontab.
		initObject();
		BroadcastUtil.recBroadcast(humidityAddReceiver, context,
				Constat.REDSUNSHINEADD_ACTION);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each time the screen comes to the front, this stores 99 as the activity flag on the
		// application singleton and then asks the runtime for a garbage collection.
		ZalletorApplication.getInstance().setActivityFlag(99);
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is still null when onCreate took the login redirect, because initObject
		// never ran. The check skips unregistering in that case.
		if (humidityAddReceiver != null) {
			BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
		}
	}

	/**
	 * Only acts on type 124. It shows or hides the relay row containers by channel count and sets
	 * the scroll area's height as a share of NoStatusScreenHeight over a base of 1088. A value of
	 * 1 shows rows 3 and 4 at 600/1088, 2 shows rows 3 to 8 at 1080/1088, and any other value
	 * hides them all at 360/1088. With a height of 1088 the area becomes 600, 1080 or 360 pixels,
	 * and integer division drops any fraction.
	 */
	private void setRelayChannelItemControlView(int channelNum) {
		if (gsmDeviceType == 124) {
			LinearLayout.LayoutParams params = null;
			if (channelNum == 1) {
				settingItem_LinearLayout3.setVisibility(View.VISIBLE);
				settingItem_LinearLayout4.setVisibility(View.VISIBLE);
				settingItem_LinearLayout5.setVisibility(View.GONE);
				settingItem_LinearLayout6.setVisibility(View.GONE);
				settingItem_LinearLayout7.setVisibility(View.GONE);
				settingItem_LinearLayout8.setVisibility(View.GONE);
				params = new LinearLayout.LayoutParams(
						ScreenPixel.SCREEN_WIDTH,
						(Constat.NoStatusScreenHeight
								* 120 * 5)
								/ (1088));
			} else if (channelNum == 2) {
				settingItem_LinearLayout3.setVisibility(View.VISIBLE);
				settingItem_LinearLayout4.setVisibility(View.VISIBLE);
				settingItem_LinearLayout5.setVisibility(View.VISIBLE);
				settingItem_LinearLayout6.setVisibility(View.VISIBLE);
				settingItem_LinearLayout7.setVisibility(View.VISIBLE);
				settingItem_LinearLayout8.setVisibility(View.VISIBLE);
				params = new LinearLayout.LayoutParams(
						ScreenPixel.SCREEN_WIDTH,
						(Constat.NoStatusScreenHeight
								* 120 * 9)
								/ (1088));
			} else {
				settingItem_LinearLayout3.setVisibility(View.GONE);
				settingItem_LinearLayout4.setVisibility(View.GONE);
				settingItem_LinearLayout5.setVisibility(View.GONE);
				settingItem_LinearLayout6.setVisibility(View.GONE);
				settingItem_LinearLayout7.setVisibility(View.GONE);
				settingItem_LinearLayout8.setVisibility(View.GONE);
				params = new LinearLayout.LayoutParams(
						ScreenPixel.SCREEN_WIDTH,
						(Constat.NoStatusScreenHeight
								* 120 * 3)
								/ (1088));
			}
			eightChannelLayout.setLayoutParams(params);
		}
	}

	/**
	 * Redraws every channel row from controlCmd and controlCmd2 after a free-mode, custom-button
	 * or cloud-scene pick. Each row is labelled with the device's own channel name followed by the
	 * state name. Each channel's field is shifted down and masked to two bits: controlCmd 0xf7
	 * gives channel 2 the index (0xf7 >> 2) & 3 = 1. Channels 5 to 8 are drawn only for types 76,
	 * 124 and 154.
	 */
	private void setAllChannelControlView() {
		int cloudSceneGsmControlIndex;

		// 一通道命令解析
		cloudSceneGsmControlIndex = controlCmd & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(
								cloudSceneGsmControlIndex, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat
						.curUserDevicesSum
						.get(Constat.currentSelWifiDeviceIndex)
						.getChannel1Name()
				+ ":"
				+ DeviceUtil.getGsmControlStateName(context,
						cloudSceneGsmControlIndex,
						this.gsmDeviceType));

		// 二通道命令解析
		cloudSceneGsmControlIndex = (controlCmd >> 2) & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(
								cloudSceneGsmControlIndex, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat
						.curUserDevicesSum
						.get(Constat.currentSelWifiDeviceIndex)
						.getChannel2Name()
				+ ":"
				+ DeviceUtil.getGsmControlStateName(context,
						cloudSceneGsmControlIndex,
						this.gsmDeviceType));

		// 三通道命令解析
		cloudSceneGsmControlIndex = (controlCmd >> 4) & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(
								cloudSceneGsmControlIndex, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat
						.curUserDevicesSum
						.get(Constat.currentSelWifiDeviceIndex)
						.getChannel3Name()
				+ ":"
				+ DeviceUtil.getGsmControlStateName(context,
						cloudSceneGsmControlIndex,
						this.gsmDeviceType));

		// 四通道命令解析
		cloudSceneGsmControlIndex = (controlCmd >> 6) & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(
								cloudSceneGsmControlIndex, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat
						.curUserDevicesSum
						.get(Constat.currentSelWifiDeviceIndex)
						.getChannel4Name()
				+ ":"
				+ DeviceUtil.getGsmControlStateName(context,
						cloudSceneGsmControlIndex,
						this.gsmDeviceType));

		// 五通道命令解析
		if (gsmDeviceType == 76
				|| gsmDeviceType == 124
				|| gsmDeviceType == 154) {
			cloudSceneGsmControlIndex = controlCmd2 & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									cloudSceneGsmControlIndex, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat
							.curUserDevicesSum
							.get(Constat.currentSelWifiDeviceIndex)
							.getChannel21Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context,
							cloudSceneGsmControlIndex,
							this.gsmDeviceType));

			// 六通道命令解析
			cloudSceneGsmControlIndex = (controlCmd2 >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									cloudSceneGsmControlIndex, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat
							.curUserDevicesSum
							.get(Constat.currentSelWifiDeviceIndex)
							.getChannel22Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context,
							cloudSceneGsmControlIndex,
							this.gsmDeviceType));

			// 七通道命令解析
			cloudSceneGsmControlIndex = (controlCmd2 >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									cloudSceneGsmControlIndex, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat
							.curUserDevicesSum
							.get(Constat.currentSelWifiDeviceIndex)
							.getChannel23Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context,
							cloudSceneGsmControlIndex,
							this.gsmDeviceType));

			// 八通道命令解析
			cloudSceneGsmControlIndex = (controlCmd2 >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									cloudSceneGsmControlIndex, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat
							.curUserDevicesSum
							.get(Constat.currentSelWifiDeviceIndex)
							.getChannel24Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context,
							cloudSceneGsmControlIndex,
							this.gsmDeviceType));
		}

		// Passing 2 makes every row container visible again on type 124. This restores the full
		// eight-channel view after a relay sensor with fewer channels had hidden some rows.
		setRelayChannelItemControlView(2);
	}

	/**
	 * Relay-sensor version of setAllChannelControlView. It decodes the same two-bit fields, but
	 * labels the rows with fixed channel-number strings instead of the device's channel names.
	 * Channels 1 and 2 are always redrawn; relaySensorType 1 adds channels 3 and 4, and type 2
	 * also adds 5 to 8.
	 */
	private void setAllRelayChannelControlView() {
		int cloudSceneGsmControlIndex;

		// 一通道命令解析
		cloudSceneGsmControlIndex = controlCmd & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(
								cloudSceneGsmControlIndex, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
				.setText(context.getResources().getString(
								R.string.gsmDeviceChannelOne)
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								cloudSceneGsmControlIndex, this.gsmDeviceType));

		// 二通道命令解析
		cloudSceneGsmControlIndex = (controlCmd >> 2) & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(
								cloudSceneGsmControlIndex, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
				.setText(context.getResources().getString(
								R.string.gsmDeviceChannelTwo)
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								cloudSceneGsmControlIndex, this.gsmDeviceType));

		// Both relay types 1 and 2 have channels 3 and 4, so type 0 leaves those rows untouched
		// and they are hidden afterwards.
		if (relaySensorType == 1
				|| relaySensorType == 2) {
			// 三通道命令解析
			cloudSceneGsmControlIndex = (controlCmd >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									cloudSceneGsmControlIndex, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
					.setText(context.getResources().getString(
									R.string.gsmDeviceChannelThree)
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									cloudSceneGsmControlIndex, gsmDeviceType));

			// 四通道命令解析
			cloudSceneGsmControlIndex = (controlCmd >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									cloudSceneGsmControlIndex, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
					.setText(context.getResources().getString(
									R.string.gsmDeviceChannelFour)
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									cloudSceneGsmControlIndex, gsmDeviceType));
		}

		// Only relay type 2 uses controlCmd2. For types 0 and 1, channels 5 to 8 keep their old
		// drawing but end up hidden.
		if (relaySensorType == 2) {
			// 五通道命令解析
			cloudSceneGsmControlIndex = controlCmd2 & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									cloudSceneGsmControlIndex, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
					.setText(context.getResources().getString(
									R.string.gsmDeviceChannelFive)
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									cloudSceneGsmControlIndex, gsmDeviceType));

			// 六通道命令解析
			cloudSceneGsmControlIndex = (controlCmd2 >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									cloudSceneGsmControlIndex, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
					.setText(context.getResources().getString(
									R.string.gsmDeviceChannelSix)
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									cloudSceneGsmControlIndex, gsmDeviceType));

			// 七通道命令解析
			cloudSceneGsmControlIndex = (controlCmd2 >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									cloudSceneGsmControlIndex, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
					.setText(context.getResources().getString(
									R.string.gsmDeviceChannelSeven)
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									cloudSceneGsmControlIndex, gsmDeviceType));

			// 八通道命令解析
			cloudSceneGsmControlIndex = (controlCmd2 >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									cloudSceneGsmControlIndex, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
					.setText(context.getResources().getString(
									R.string.gsmDeviceChannelEight)
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									cloudSceneGsmControlIndex, gsmDeviceType));
		}

		// relaySensorType lines up with the channelNum values: 0 hides rows 3 to 8, 1 shows rows 3
		// and 4, and 2 shows all of them, so the visible rows match the rows just redrawn.
		setRelayChannelItemControlView(relaySensorType);
	}

	/**
	 * Wires the views of the layout onCreate chose, draws the starting channel states, builds the
	 * target list and its popup, and creates the DAOs, the Crontab and the receiver. It reads
	 * Constat.curUserDevicesSum at currentSelWifiDeviceIndex many times, so that index must point
	 * at a real device for the whole call.
	 */
	private void initObject() {
		// context is assigned first because every later step reads it, from resource lookups and
		// the inflater to the DAO constructors.
		context = RedSunshineAddActivity.this;
		banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
		banner_add_ib = (Button) findViewById(R.id.banner_add_ib);

		// The push-message button is only looked up for this list of types, so pushmsg_btn stays
		// null for every other type. The listener registration and the toggle in BannerOnClick
		// check the same list, so they only reach the button when it was found.
		if (gsmDeviceType == 98
				|| gsmDeviceType == 99
				|| gsmDeviceType == 100
				|| gsmDeviceType == 101
				|| gsmDeviceType == 102
				|| gsmDeviceType == 108
				|| gsmDeviceType == 124
				|| gsmDeviceType == 154
				|| gsmDeviceType == 172) {
			pushmsg_btn = (ImageButton) findViewById(R.id.pushmsgsetting_btn);
		}

		banner_title_tv = (TextView) findViewById(R.id.tempctlset_title_tv);
		String crontab_title = context.getResources().getString(
				R.string.gsmDeviveAddSunshineControl);
		banner_title_tv.setText(crontab_title);

		tempHigherSetBtn = (Button) findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn = (Button) findViewById(R.id.temp_setlower_btn);

		tempvalue_setting_et = (EditText) findViewById(R.id.tempctl_setvalue_et);
		tempvalue_setting_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				s.toString();

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Makes the soft keyboard show a Done action for the threshold field, which is the only
		// text input on the screen.
		tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);

		crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn); // 定时设备选择

		// Types 76 and 154 get a fixed scroll-area height of 1080/1088 of the usable screen
		// height. Type 124 starts at the full nine-row height of 120 * 9 and is resized later as
		// relay sensors are picked.
		if (gsmDeviceType == 76
				|| gsmDeviceType == 154) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ScreenPixel.SCREEN_WIDTH,
					(Constat.NoStatusScreenHeight
							* 1080)
							/ (1088));
			LinearLayout scrollViewEightChannelLinearLayout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
			scrollViewEightChannelLinearLayout.setLayoutParams(params);
		} else if (gsmDeviceType == 124) {
			settingItem_LinearLayout3 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout3);
			settingItem_LinearLayout4 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout4);
			settingItem_LinearLayout5 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout5);
			settingItem_LinearLayout6 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout6);
			settingItem_LinearLayout7 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout7);
			settingItem_LinearLayout8 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout8);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ScreenPixel.SCREEN_WIDTH,
					(Constat.NoStatusScreenHeight
							* 120 * 9)
							/ (1088));
			eightChannelLayout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
			eightChannelLayout.setLayoutParams(params);
		}

		// controlCmd and controlCmd2 still hold 0xff at this point, so every channel row starts at
		// state index 3, the same value the Ignore buttons write.
		int cloudSceneGsmControlIndex;

		// 一通道命令解析
		cloudSceneGsmControlIndex = controlCmd & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(
								cloudSceneGsmControlIndex, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat
						.curUserDevicesSum
						.get(Constat.currentSelWifiDeviceIndex)
						.getChannel1Name()
				+ ":"
				+ DeviceUtil.getGsmControlStateName(context,
						cloudSceneGsmControlIndex,
						this.gsmDeviceType));

		// 二通道命令解析
		cloudSceneGsmControlIndex = (controlCmd >> 2) & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(
								cloudSceneGsmControlIndex, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat
						.curUserDevicesSum
						.get(Constat.currentSelWifiDeviceIndex)
						.getChannel2Name()
				+ ":"
				+ DeviceUtil.getGsmControlStateName(context,
						cloudSceneGsmControlIndex,
						this.gsmDeviceType));

		// 三通道命令解析
		cloudSceneGsmControlIndex = (controlCmd >> 4) & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(
								cloudSceneGsmControlIndex, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat
						.curUserDevicesSum
						.get(Constat.currentSelWifiDeviceIndex)
						.getChannel3Name()
				+ ":"
				+ DeviceUtil.getGsmControlStateName(context,
						cloudSceneGsmControlIndex,
						this.gsmDeviceType));

		// 四通道命令解析
		cloudSceneGsmControlIndex = (controlCmd >> 6) & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(
								cloudSceneGsmControlIndex, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat
						.curUserDevicesSum
						.get(Constat.currentSelWifiDeviceIndex)
						.getChannel4Name()
				+ ":"
				+ DeviceUtil.getGsmControlStateName(context,
						cloudSceneGsmControlIndex,
						this.gsmDeviceType));

		// 五通道命令解析
		if (gsmDeviceType == 76
				|| gsmDeviceType == 124
				|| gsmDeviceType == 154) {
			cloudSceneGsmControlIndex = controlCmd2 & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									cloudSceneGsmControlIndex, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat
							.curUserDevicesSum
							.get(Constat.currentSelWifiDeviceIndex)
							.getChannel21Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context,
							cloudSceneGsmControlIndex,
							this.gsmDeviceType));

			// 六通道命令解析
			cloudSceneGsmControlIndex = (controlCmd2 >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									cloudSceneGsmControlIndex, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat
							.curUserDevicesSum
							.get(Constat.currentSelWifiDeviceIndex)
							.getChannel22Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context,
							cloudSceneGsmControlIndex,
							this.gsmDeviceType));

			// 七通道命令解析
			cloudSceneGsmControlIndex = (controlCmd2 >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									cloudSceneGsmControlIndex, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat
							.curUserDevicesSum
							.get(Constat.currentSelWifiDeviceIndex)
							.getChannel23Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context,
							cloudSceneGsmControlIndex,
							this.gsmDeviceType));

			// 八通道命令解析
			cloudSceneGsmControlIndex = (controlCmd2 >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									cloudSceneGsmControlIndex, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat
							.curUserDevicesSum
							.get(Constat.currentSelWifiDeviceIndex)
							.getChannel24Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context,
							cloudSceneGsmControlIndex,
							this.gsmDeviceType));
		}

		// One listener instance serves the back, add and push-message buttons, and it tells them
		// apart by view id.
		bannerOnClick = new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);

		if (gsmDeviceType == 98
				|| gsmDeviceType == 99
				|| gsmDeviceType == 100
				|| gsmDeviceType == 101
				|| gsmDeviceType == 102
				|| gsmDeviceType == 108
				|| gsmDeviceType == 124
				|| gsmDeviceType == 154
				|| gsmDeviceType == 172) {
			pushmsg_btn.setOnClickListener(bannerOnClick);
		}

		// Created here instead of in onCreate, so its registration has to follow this method.
		humidityAddReceiver = new HumidityAddReceiver();

		crontabDao = new CrontabDao(context);
		// One Crontab is created for the whole screen and its MAC address is set once here.
		// addCrontab sets the other fields it sends each time it runs.
		crontab = new Crontab();

		crontab.setMacAddr(Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceMac());

		deviceInfos_list = new ArrayList<DeviceInfo>();
		customDefineButtonDao = new CustomDefineButtonDao(context);

		scene_list = new ArrayList<Scene>();// 情景集合

		// Entry 0 of the target list is the fixed free-mode entry, with scene number 1, Bak 0 and
		// the device type as picture id. Picking it clears customDefineButtonBit, so the channel
		// states in controlCmd are what gets sent.
		Scene freedomMode = new Scene();
		freedomMode.setSceneNo(1);
		freedomMode.setSceneName(this
				.getResources()
				.getString(R.string.gsmTimmingDeviceTypeMode));
		freedomMode.setPicId(Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceType());
		freedomMode.setBak(0);
		freedomMode.setMacAddr(Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(freedomMode);

		customDefineButtonList = customDefineButtonDao
				.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum
						.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

		// Each custom button stored for this MAC becomes an entry with scene number i + 2 and its
		// button number in Bak. The picker later reads Bak back as customDefineButtonIndex. With
		// three stored buttons the list holds scene numbers 1 to 4.
		for (int i = 0; i < customDefineButtonList.size(); i++) {
			Scene customDefineButtonTemp = new Scene();
			customDefineButtonTemp.setSceneNo(i + 2);
			customDefineButtonTemp.setSceneName(customDefineButtonList.get(i)
					.getButtonName());
			customDefineButtonTemp
					.setPicId(Constat.curUserDevicesSum
							.get(Constat.currentSelWifiDeviceIndex)
							.getDeviceType());
			customDefineButtonTemp.setBak(customDefineButtonList.get(i)
					.getCustomDefineButtonNo());
			customDefineButtonTemp.setMacAddr(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getDeviceMac());
			scene_list.add(customDefineButtonTemp);
		}

		deviceInfoDao = new DeviceInfoDao(context);

		// Relay sensors are only queried for type 124, using 53612 and this device's MAC. Every
		// other type keeps the empty list created above, so no relay entries follow the cloud
		// scenes.
		if (gsmDeviceType == 124) {
			deviceInfos_list = deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(
					53612,
					Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getDeviceMac());
		}

		crontab_device_select_btn.setText(context.getResources().getString(
				R.string.gsmTimmingDeviceTypeMode));
		// The picker content is inflated once and reused by the same PopupWindow each time
		// crontabOnClick opens it.
		deviceView = LayoutInflater.from(context).inflate(
				R.layout.crontab_device_select, null);
		cront_device_selcet_lv = (ListView) deviceView
				.findViewById(R.id.timing_device_select);
		// The adapter gets the three target sources in the order the click handler below uses to
		// turn positions back into targets.
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(
				context, scene_list, Constat.curUserCloudScenesSum,
				deviceInfos_list);

		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		cront_device_selcet_lv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The click handler reads positions as three ranges in a row: scene_list
						// first, then Constat.curUserCloudScenesSum, then deviceInfos_list. With 3
						// scene entries and 2 cloud scenes, position 4 is cloud scene 1 and
						// position 6 is relay sensor 6 - 3 - 2 = 1.
						if (position < scene_list.size()) {
							// Any scene-list pick clears the relay and cloud-scene state first, so
							// only one target flag can be set when addCrontab runs.
							relaySensorIndex = 0;
							relaySensorBit = false;
							cloudSceneNo = 0;
							cloudsceneBit = false;

							// Entries after free mode are custom buttons. Their Bak becomes the
							// index sent as the command, and both channel bytes go back to 0xff.
							// Free mode keeps whatever channel states the user has already set.
							if (position > 0) {
								customDefineButtonIndex = scene_list.get(
										position).getBak();
								customDefineButtonBit = true;
								controlCmd = 0xff;
								controlCmd2 = 0xff;
							} else {
								customDefineButtonIndex = 0;
								customDefineButtonBit = false;
							}

							// The redraw uses the device channel names, which also replaces any
							// generic relay labels left over from an earlier relay pick.
							setAllChannelControlView();

							currentScene = scene_list.get(position);
							deviceName = currentScene.getSceneName();
							crontab_device_select_btn.setText(deviceName);
						} else if (position - scene_list.size() < Constat.curUserCloudScenesSum
								.size()) {
							// A cloud-scene pick resets both channel bytes to 0xff and clears the
							// relay and custom-button state. The scene's number is kept in
							// cloudSceneNo for the command.
							relaySensorIndex = 0;
							relaySensorBit = false;
							controlCmd = 0xff;
							controlCmd2 = 0xff;

							cloudsceneBit = true;

							customDefineButtonIndex = 0;
							customDefineButtonBit = false;

							setAllChannelControlView();

							currentScene = Constat.curUserCloudScenesSum
									.get(position - scene_list.size());
							deviceName = currentScene.getSceneName();
							cloudSceneNo = currentScene.getSceneNo();
							crontab_device_select_btn.setText(deviceName);
						} else {
							cloudSceneNo = 0;
							cloudsceneBit = false;

							customDefineButtonIndex = 0;
							customDefineButtonBit = false;

							// A relay-sensor pick clears the scene and button state. The index
							// subtracts both earlier range sizes, and the sensor's DeviceInfoNo is
							// kept for the crontab day field.
							currentDeviceInfo = deviceInfos_list.get(position
									- scene_list.size()
									- Constat.curUserCloudScenesSum.size());
							deviceName = currentDeviceInfo.getDeviceName();
							crontab_device_select_btn.setText(deviceName);
							relaySensorIndex = currentDeviceInfo
									.getDeviceInfoNo();

							// Only the low seven bits of the device type are compared. A sensor of
							// type 136 (0x88) gives 136 & 0x7F = 8 and so relaySensorType 2; any
							// value other than 7 or 8 gives 0.
							int relayChannelType = (currentDeviceInfo
									.getDeviceType() & 0x7F);

							if (relayChannelType == 7) {
								relaySensorType = 1;
							} else if (relayChannelType == 8) {
								relaySensorType = 2;
							} else {
								relaySensorType = 0;
							}

							// Only type 124 treats the pick as a relay target and switches the
							// rows to relay labelling. On other types relaySensorBit stays false
							// and addCrontab sends controlCmd as the command.
							if (gsmDeviceType == 124) {
								relaySensorBit = true;

								setAllRelayChannelControlView();
							} else {
								relaySensorBit = false;
							}
						}

						// The picker closes after every pick, whichever range the position fell
						// into.
						disPopup(devicePopup);
					}
				});

		// The popup size is a share of the screen: 350/640 of the width and 476/1088 of the usable
		// height. On a 720-pixel-wide screen the width is 720 * 350 / 640 = 393 after integer
		// division.
		devicePopup = new PopupWindow(deviceView,
				(ScreenPixel.SCREEN_WIDTH * 350) / 640,
				(Constat.NoStatusScreenHeight * 476) / 1088);

		System.gc();
	}

	/**
	 * 添加docrontb表数据
	 */
	private void addCrontab() {
		// Two permission checks come first: test mode and login mode 1 each stop with a toast
		// before any field or popup is touched.
		if (Constat.nowIsStepIntoTestModeBit) {
			ToastUtil.showToast(context,
					R.string.stepIntoTestMode_hasnopermission);
			return;
		}

		int sid = MinaService.CURRENTLOGINMODE;
		if (sid == 1) {
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}

		// This local flag has a different capital letter from the field cloudsceneBit. It is
		// decided below and drives the command choice, the entry name lookup, the device type and
		// the target bits of the minute byte.
		boolean cloudSceneBit = false;

		// A progress popup on screen means an earlier request is still waiting for its reply or
		// its timeout. A second tap then only logs and returns, so no duplicate request is sent.
		if (popupWindow != null && popupWindow.isShowing()) {
			Log.d(TAG, "\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u501f\u63ea\ufffd\ufffd\u51e4\u62f7\u951f\u754c\ufffd\u7889\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u950b\u4fca\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u950b\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u950b\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30e5\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\ufffd");
			return;
		}

		// The threshold must be non-empty, must parse as an int and must be at most 65535. For
		// example, 500 passes, 70000 is rejected with a toast, and text such as 12a fails parsing
		// and gets the same toast.
		String humidityValueStr = tempvalue_setting_et.getText().toString(); // 获取文本输入框值
		if (null == humidityValueStr || humidityValueStr.equals("")) {
			Log.d(TAG, "\u5a40\u57ae\u5bb3\ufffd\ufffd\u95f4\ufffd\ufffd\ufffd\ufffd\u6212\u8d1f\u7ecc\ufffd");
			ToastUtil.showToast(context,
					R.string.gsmDeviveSunshineControlBeNull);
			return;
		} else {
			int timerValue;
			try {
				timerValue = Integer.valueOf(humidityValueStr);
			} catch (NumberFormatException e) {
				ToastUtil.showToast(context, R.string.gsmDeviveSunshineCtlValueError);
				return;
			}
			if (timerValue <= 65535) {

			} else {
				Log.d(TAG, "\u5a40\u57ae\u5bb3\ufffd\ufffd\u517c\ufffd\ufffd\ufffd\ufffd\ufffd");
				ToastUtil.showToast(context,
						R.string.gsmDeviveSunshineCtlValueError);
				return;
			}
		}

		// The string is parsed again here. This cannot throw, because the same text parsed
		// successfully above.
		int humidityValue = Integer.valueOf(humidityValueStr);

		// The next free slot number is worked out from the crontab numbers already stored. Type
		// 124 uses the sensor-type records of this MAC for the high byte of
		// currentSelSensorDeviceIndex and allows up to 48. Other types use the sunshine records of
		// this MAC and allow up to 116. Going past the limit stops with a toast.
		int crontabNo = 0;
		if (gsmDeviceType == 124) {
			crontabNo = Tools
					.getAvailableSensorTypeIndex(crontabDao
							.selSensorTypeRecordCrontabNos(
									Constat.curUserDevicesSum
											.get(
													Constat.currentSelWifiDeviceIndex)
											.getDeviceMac(),
									(((Constat.currentSelSensorDeviceIndex >> 8) & 0xFF))));
			if (crontabNo > 48) {
				ToastUtil.showToast(context,
						R.string.gsmDeviveSunshineCtlSetReachMaxValue);
				return;
			}
		} else {
			crontabNo = Tools.getAvailableSunshineIndex(crontabDao
					.selAllSunshineCrontabNos(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getDeviceMac()));
			if (crontabNo > 116) {
				ToastUtil.showToast(context,
						R.string.gsmDeviveSunshineCtlSetReachMaxValue);
				return;
			}
		}
		// The low byte of currentSelSensorDeviceIndex is moved into the high byte of the slot
		// number. Slot 5 with index 3 gives 5 | 0x0300 = 0x0305 = 773, and any index bits above
		// the low byte are masked away.
		crontabNo = (crontabNo | (((Constat.currentSelSensorDeviceIndex << 8) & 0xFF00)));

		// The device type travels in the reserved field, alongside the type passed separately to
		// the request builder.
		crontab.setReserved(gsmDeviceType);
		// For a relay target the command is controlCmd, the day field carries the sensor number,
		// and all scene and button state is cleared. Otherwise the command is the cloud scene
		// number, the custom button index or controlCmd, in that order of priority, and the day is
		// 0.
		if (gsmDeviceType == 124
				&& relaySensorBit == true) {

			cloudSceneBit = false;

			cloudSceneNo = 0;
			cloudsceneBit = false;
			customDefineButtonIndex = 0;
			customDefineButtonBit = false;
			crontab.setCmd(controlCmd);

			crontab.setDay(relaySensorIndex);
		} else {
			relaySensorIndex = 0;
			relaySensorBit = false;
			if (cloudsceneBit) {
				cloudSceneBit = true;
				crontab.setCmd(cloudSceneNo);
				customDefineButtonIndex = 0;
				customDefineButtonBit = false;
			} else if (customDefineButtonBit) {
				cloudSceneBit = false;
				crontab.setCmd(customDefineButtonIndex);
			} else {
				cloudSceneBit = false;
				crontab.setCmd(controlCmd);
			}
			crontab.setDay(0);
		}
		// controlCmd2 is always sent as data. For a custom-button or cloud-scene pick it was reset
		// to 0xff when the target was chosen.
		crontab.setData(controlCmd2);
		// A cloud-scene entry takes the name of the first cloud scene with a matching number, or
		// "unknown" if none matches, and device type 153. Every other entry is named "gsm" with
		// device type 7.
		if (cloudSceneBit) {
			boolean tempk = false;
			for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
				if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo) {
					crontab.setName(Constat.curUserCloudScenesSum.get(i)
							.getSceneName());
					tempk = true;
					break;
				}
			}
			if (!tempk) {
				crontab.setName("unknown");
			}
			crontab.setDeviceType(153);
		} else {
			crontab.setName("gsm");
			crontab.setDeviceType(7);
		}
		crontab.setCrontabNo(crontabNo);

		crontab.setYear(0);
		crontab.setMonth(0);
		// Both branches put the threshold in the hour field and pack the options into the minute
		// byte. For type 124, 0x40 means push on and 0x20 means higher. A relay target adds 0x80
		// plus relaySensorType; otherwise 0x01 marks a cloud scene and 0x02 a custom button. For
		// example, push on, higher and relay type 2 give 0x40 | 0x20 | 0x80 | 2 = 0xE2 = 226.
		if (gsmDeviceType == 124) {
			crontab.setHour(humidityValue);

			int minuteTemp = 0x00;

			if (pushmsgopensettingBit) {
				minuteTemp = minuteTemp | 0x40;
			}

			if (tempLowerSetBit) {
				minuteTemp = minuteTemp & (~0x20);
			} else {
				minuteTemp = minuteTemp | 0x20;
			}
			// Masking with 0xF0 clears the low nibble before the target bits are added, while the
			// push and direction bits already set are kept.
			minuteTemp = minuteTemp & (0xF0);

			if (relaySensorBit == true) { // 继电器类型
				minuteTemp = minuteTemp | 0x80 | relaySensorType;
			} else { // gsm类型
				minuteTemp = (minuteTemp & ~0x80);
				if (cloudSceneBit) {
					minuteTemp = (minuteTemp | 0x01);
				} else if (customDefineButtonBit) {
					minuteTemp = (minuteTemp | 0x02);
				}
			}

			crontab.setMinute(minuteTemp);
		} else {
			// For all other types, 0x80 means higher, 0x20 means custom button and 0x10 means push
			// on. The threshold still goes in the hour field, so values above 255 depend on how
			// Crontab and the request builder store the hour. Higher with a custom button and push
			// off gives 0x80 | 0x20 = 0xA0 = 160.
			crontab.setHour(humidityValue);

			int minuteTemp = 0x00;
			if (tempLowerSetBit) {
				minuteTemp = minuteTemp & (~0x80);
			} else {
				minuteTemp = minuteTemp | 0x80;
			}

			if (customDefineButtonBit) {
				minuteTemp = minuteTemp | 0x20;
			} else {
				minuteTemp = minuteTemp & (~0x20);
			}

			if (pushmsgopensettingBit) {
				minuteTemp = minuteTemp | 0x10;
			} else {
				minuteTemp = minuteTemp & (~0x10);
			}

			crontab.setMinute(minuteTemp);
		}
		// Second, week and all sixteen delay parameters are written as 0 for every entry this
		// screen creates, so nothing from an earlier object state is carried over.
		crontab.setSecond(0);

		crontab.setWeek(0);

		crontab.setDelayParam0(0);
		crontab.setDelayParam1(0);
		crontab.setDelayParam2(0);
		crontab.setDelayParam3(0);
		crontab.setDelayParam4(0);
		crontab.setDelayParam5(0);
		crontab.setDelayParam6(0);
		crontab.setDelayParam7(0);
		crontab.setDelayParam8(0);
		crontab.setDelayParam9(0);
		crontab.setDelayParam10(0);
		crontab.setDelayParam11(0);
		crontab.setDelayParam12(0);
		crontab.setDelayParam13(0);
		crontab.setDelayParam14(0);
		crontab.setDelayParam15(0);

		// The progress popup is shown before the thread starts. While it is on screen, the guard
		// at the top of this method turns away further taps.
		popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
		Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u501f\ufffd\u8bb9\u62f7\u951f\ufffd" + crontab.toString());
		// Building and sending the request runs off the UI thread. The timeout handler and the
		// receiver later bring the result back to the UI.
		new Thread() {
			@Override
			public void run() {
				try {
					TableManage tb = new TableManage();
					try {
						// The request carries the device MAC, a 0 argument, the filled Crontab,
						// the table name "crontab" and the selected device's type.
						cmd = tb
								.getTableManagementReq(
										Constat.curUserDevicesSum.get(
												Constat.currentSelWifiDeviceIndex)
												.getDeviceMac(), 0, crontab,
										"crontab", Constat.curUserDevicesSum
												.get(
														Constat.currentSelWifiDeviceIndex)
												.getDeviceType()); // 更新数据库命令段
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// Any pending timeout from an earlier try is removed and a new one is set for
					// 7000 ms before sending. Whichever comes first, the reply or the timeout,
					// ends the wait.
					handler.removeMessages(17);
					handler.sendEmptyMessageDelayed(17, 7000L);
					// A nonzero return from the first send leads to one more send, and the second
					// result is not checked.
					if (MinaService.send(cmd) != 0) {
						MinaService.send(cmd);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 取消泡泡窗口
	 */
	private void disPopup(PopupWindow pop) {
		// Closes the popup only if it exists and is on screen, so calling it on a closed or null
		// popup does nothing.
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
		}
	}

	/**
	 * 点击选择设备（定时对象），弹出泡泡窗口
	 */
	private void showPopup(PopupWindow popupWindow, View view) {
		// Touch, focus and outside-touch settings and the background are applied on every call.
		// The popup is centred on the window of the given view, and one that is already showing is
		// not shown again.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.timing_device_selected_bg));
		if (popupWindow != null && !popupWindow.isShowing() && view != null) {
			popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * 对时处理点击监听
	 *
	 **/
	public void crontabOnClick(View v) {
		// The device-select text, its arrow and its icon all open the same target picker through
		// case fall-through.
		switch (v.getId()) {
		case R.id.crontab_device_select_btn: // 定时设备选择
		case R.id.arrow_device:
			// 点击图标，弹出窗口
		case R.id.icon_device:
			showPopup(devicePopup, deviceView);
			break;
		default:
			break;
		}
	}

	/**
	 * Clears the lower flag and swaps both button backgrounds to show the higher choice. The flag
	 * is read only when addCrontab builds the minute byte.
	 */
	public void tempHigherSettingFun(View v) {
		tempLowerSetBit = false;
		tempLowerSetBtn
				.setBackgroundResource(R.drawable.unchecksunshinelowerthen);
		tempHigherSetBtn
				.setBackgroundResource(R.drawable.checksunshinehigherthen);
	}

	/**
	 * Sets the lower flag and shows the lower choice as checked. In the minute byte this clears
	 * bit 0x20 for type 124 and bit 0x80 for other types.
	 */
	public void tempLowerSettingFun(View v) {
		tempLowerSetBit = true;
		tempHigherSetBtn
				.setBackgroundResource(R.drawable.unchecksunshinehigherthen);
		tempLowerSetBtn
				.setBackgroundResource(R.drawable.checksunshinelowerthen);
	}

	/**
	 * 通道控制设置点击监听
	 *
	 **/
	public void gsmCloudSetOnClickDeal(View v) {
		// Each channel has Open, Dotmove, Close and Ignore buttons that write 1, 2, 0 or 3 into
		// its two bits. The row's icon and label are then redrawn from the new field value. Views
		// ending in 1 to 4 edit controlCmd, and those ending in 21 to 24 edit controlCmd2.
		int cloudSceneGsmControlIndex = 0;

		// The relay branch is only taken for type 124 with a relay sensor picked. Its bit writes
		// match the other branch, but the labels use fixed channel-number strings instead of the
		// device's channel names.
		if (gsmDeviceType == 124 && relaySensorBit) {
			switch (v.getId()) {
			// 播放键
			case R.id.gsmcloudscene_set_Open1: {
				// Open1 from the default 0xff: 0xff & 0xfc = 0xfc, then | 0x01 = 0xfd, so channel
				// 1 reads 1 and channels 2 to 4 keep their bits.
				controlCmd &= 0xfc;
				controlCmd |= 0x01;
				cloudSceneGsmControlIndex = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context.getResources()
								.getDrawable(
										SceneUtil
												.getCloudSceneGsmControlStatePicId(
														cloudSceneGsmControlIndex,
														gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(context.getResources().getString(
										R.string.gsmDeviceChannelOne)
								+ ":"
								+ DeviceUtil
										.getGsmControlStateName(
												context,
												cloudSceneGsmControlIndex,
												this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Open2: {
				// Open2 from 0xff: (0xff & 0xf3) | 0x04 = 0xf7, and (0xf7 >> 2) & 3 = 1.
				controlCmd = (controlCmd & 0xf3) | 0x04;
				cloudSceneGsmControlIndex = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context.getResources()
								.getDrawable(
										SceneUtil
												.getCloudSceneGsmControlStatePicId(
														cloudSceneGsmControlIndex,
														gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(context.getResources().getString(
										R.string.gsmDeviceChannelTwo)
								+ ":"
								+ DeviceUtil
										.getGsmControlStateName(
												context,
												cloudSceneGsmControlIndex,
												this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Open3: {
				controlCmd = (controlCmd & 0xcf) | 0x10;
				cloudSceneGsmControlIndex = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context.getResources()
								.getDrawable(
										SceneUtil
												.getCloudSceneGsmControlStatePicId(
														cloudSceneGsmControlIndex,
														gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(context.getResources().getString(
										R.string.gsmDeviceChannelThree)
								+ ":"
								+ DeviceUtil
										.getGsmControlStateName(
												context,
												cloudSceneGsmControlIndex,
												this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Open4: {
				controlCmd = (controlCmd & 0x3f) | 0x40;
				cloudSceneGsmControlIndex = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context.getResources()
								.getDrawable(
										SceneUtil
												.getCloudSceneGsmControlStatePicId(
														cloudSceneGsmControlIndex,
														gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(context.getResources().getString(
										R.string.gsmDeviceChannelFour)
								+ ":"
								+ DeviceUtil
										.getGsmControlStateName(
												context,
												cloudSceneGsmControlIndex,
												this.gsmDeviceType));
				break;
			}

			// 暂停(开关)键
			case R.id.gsmcloudscene_set_Dotmove1: {
				// Dotmove1 from 0xff: (0xff & 0xfc) | 0x02 = 0xfe, so channel 1 reads 2.
				controlCmd = (controlCmd & 0xfc) | 0x02;
				cloudSceneGsmControlIndex = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context.getResources()
								.getDrawable(
										SceneUtil
												.getCloudSceneGsmControlStatePicId(
														cloudSceneGsmControlIndex,
														gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(context.getResources().getString(
										R.string.gsmDeviceChannelOne)
								+ ":"
								+ DeviceUtil
										.getGsmControlStateName(
												context,
												cloudSceneGsmControlIndex,
												this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Dotmove2: {
				controlCmd = (controlCmd & 0xf3) | 0x08;
				cloudSceneGsmControlIndex = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context.getResources()
								.getDrawable(
										SceneUtil
												.getCloudSceneGsmControlStatePicId(
														cloudSceneGsmControlIndex,
														gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(context.getResources().getString(
										R.string.gsmDeviceChannelTwo)
								+ ":"
								+ DeviceUtil
										.getGsmControlStateName(
												context,
												cloudSceneGsmControlIndex,
												this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Dotmove3: {
				controlCmd = (controlCmd & 0xcf) | 0x20;
				cloudSceneGsmControlIndex = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context.getResources()
								.getDrawable(
										SceneUtil
												.getCloudSceneGsmControlStatePicId(
														cloudSceneGsmControlIndex,
														gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(context.getResources().getString(
										R.string.gsmDeviceChannelThree)
								+ ":"
								+ DeviceUtil
										.getGsmControlStateName(
												context,
												cloudSceneGsmControlIndex,
												this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Dotmove4: {
				controlCmd = (controlCmd & 0x3f) | 0x80;
				cloudSceneGsmControlIndex = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context.getResources()
								.getDrawable(
										SceneUtil
												.getCloudSceneGsmControlStatePicId(
														cloudSceneGsmControlIndex,
														gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(context.getResources().getString(
										R.string.gsmDeviceChannelFour)
								+ ":"
								+ DeviceUtil
										.getGsmControlStateName(
												context,
												cloudSceneGsmControlIndex,
												this.gsmDeviceType));
				break;
			}

			// 停止键
			case R.id.gsmcloudscene_set_Close1: {
				// Close1 only clears the field. From 0xff it gives 0xfc, and the redraw shows
				// index 0.
				controlCmd = (controlCmd & 0xfc);
				cloudSceneGsmControlIndex = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context.getResources()
								.getDrawable(
										SceneUtil
												.getCloudSceneGsmControlStatePicId(
														cloudSceneGsmControlIndex,
														gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(context.getResources().getString(
										R.string.gsmDeviceChannelOne)
								+ ":"
								+ DeviceUtil
										.getGsmControlStateName(
												context,
												cloudSceneGsmControlIndex,
												this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Close2: {
				controlCmd = (controlCmd & 0xf3);
				cloudSceneGsmControlIndex = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context.getResources()
								.getDrawable(
										SceneUtil
												.getCloudSceneGsmControlStatePicId(
														cloudSceneGsmControlIndex,
														gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(context.getResources().getString(
										R.string.gsmDeviceChannelTwo)
								+ ":"
								+ DeviceUtil
										.getGsmControlStateName(
												context,
												cloudSceneGsmControlIndex,
												this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Close3: {
				controlCmd = (controlCmd & 0xcf);
				cloudSceneGsmControlIndex = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context.getResources()
								.getDrawable(
										SceneUtil
												.getCloudSceneGsmControlStatePicId(
														cloudSceneGsmControlIndex,
														gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(context.getResources().getString(
										R.string.gsmDeviceChannelThree)
								+ ":"
								+ DeviceUtil
										.getGsmControlStateName(
												context,
												cloudSceneGsmControlIndex,
												this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Close4: {
				controlCmd = (controlCmd & 0x3f) | 0x00;
				cloudSceneGsmControlIndex = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context.getResources()
								.getDrawable(
										SceneUtil
												.getCloudSceneGsmControlStatePicId(
														cloudSceneGsmControlIndex,
														gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(context.getResources().getString(
								R.string.gsmDeviceChannelFour)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(
										context, cloudSceneGsmControlIndex,
										this.gsmDeviceType));
				break;
			}

			// 无视键
			case R.id.gsmcloudscene_set_Ignore1: {
				// Ignore1 writes 3 back, which is the same state as the starting 0xff.
				controlCmd = (controlCmd & 0xfc) | 0x03;
				cloudSceneGsmControlIndex = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context.getResources()
								.getDrawable(
										SceneUtil
												.getCloudSceneGsmControlStatePicId(
														cloudSceneGsmControlIndex,
														gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(context.getResources().getString(
										R.string.gsmDeviceChannelOne)
								+ ":"
								+ DeviceUtil
										.getGsmControlStateName(
												context,
												cloudSceneGsmControlIndex,
												this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Ignore2: {
				controlCmd = (controlCmd & 0xf3) | 0x0c;
				cloudSceneGsmControlIndex = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context.getResources()
								.getDrawable(
										SceneUtil
												.getCloudSceneGsmControlStatePicId(
														cloudSceneGsmControlIndex,
														gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(context.getResources().getString(
										R.string.gsmDeviceChannelTwo)
								+ ":"
								+ DeviceUtil
										.getGsmControlStateName(
												context,
												cloudSceneGsmControlIndex,
												this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Ignore3: {
				controlCmd = (controlCmd & 0xcf) | 0x30;
				cloudSceneGsmControlIndex = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context.getResources()
								.getDrawable(
										SceneUtil
												.getCloudSceneGsmControlStatePicId(
														cloudSceneGsmControlIndex,
														gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(context.getResources().getString(
										R.string.gsmDeviceChannelThree)
								+ ":"
								+ DeviceUtil
										.getGsmControlStateName(
												context,
												cloudSceneGsmControlIndex,
												this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Ignore4: {
				controlCmd = (controlCmd & 0x3f) | 0xc0;
				// Ignore4 uses the top two bits. From 0x15 it gives (0x15 & 0x3f) | 0xc0 = 0xd5,
				// and 0xd5 >> 6 = 3.
				cloudSceneGsmControlIndex = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context.getResources()
								.getDrawable(
										SceneUtil
												.getCloudSceneGsmControlStatePicId(
														cloudSceneGsmControlIndex,
														gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(context.getResources().getString(
										R.string.gsmDeviceChannelFour)
								+ ":"
								+ DeviceUtil
										.getGsmControlStateName(
												context,
												cloudSceneGsmControlIndex,
												this.gsmDeviceType));
				break;
			}

			// 播放键
			case R.id.gsmcloudscene_set_Open21: {
				// From here on the same writes apply to controlCmd2, which addCrontab always sends
				// as the data field.
				controlCmd2 &= 0xfc;
				controlCmd2 |= 0x01;
				cloudSceneGsmControlIndex = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources()
								.getDrawable(
										SceneUtil
												.getCloudSceneGsmControlStatePicId(
														cloudSceneGsmControlIndex,
														gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(context.getResources().getString(
										R.string.gsmDeviceChannelFive)
								+ ":"
								+ DeviceUtil
										.getGsmControlStateName(
												context,
												cloudSceneGsmControlIndex,
												this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Open22: {
				controlCmd2 = (controlCmd2 & 0xf3) | 0x04;
				cloudSceneGsmControlIndex = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources()
								.getDrawable(
										SceneUtil
												.getCloudSceneGsmControlStatePicId(
														cloudSceneGsmControlIndex,
														gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(context.getResources().getString(
										R.string.gsmDeviceChannelSix)
								+ ":"
								+ DeviceUtil
										.getGsmControlStateName(
												context,
												cloudSceneGsmControlIndex,
												this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Open23: {
				controlCmd2 = (controlCmd2 & 0xcf) | 0x10;
				cloudSceneGsmControlIndex = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources()
								.getDrawable(
										SceneUtil
												.getCloudSceneGsmControlStatePicId(
														cloudSceneGsmControlIndex,
														gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(context.getResources().getString(
										R.string.gsmDeviceChannelSeven)
								+ ":"
								+ DeviceUtil
										.getGsmControlStateName(
												context,
												cloudSceneGsmControlIndex,
												this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Open24: {
				controlCmd2 = (controlCmd2 & 0x3f) | 0x40;
				cloudSceneGsmControlIndex = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources()
								.getDrawable(
										SceneUtil
												.getCloudSceneGsmControlStatePicId(
														cloudSceneGsmControlIndex,
														gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(context.getResources().getString(
										R.string.gsmDeviceChannelEight)
								+ ":"
								+ DeviceUtil
										.getGsmControlStateName(
												context,
												cloudSceneGsmControlIndex,
												this.gsmDeviceType));
				break;
			}

			// 暂停(开关)键
			case R.id.gsmcloudscene_set_Dotmove21: {
				// Dotmove21 from 0xff gives 0xfe in controlCmd2, so channel 5 reads 2.
				controlCmd2 = (controlCmd2 & 0xfc) | 0x02;
				cloudSceneGsmControlIndex = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources()
								.getDrawable(
										SceneUtil
												.getCloudSceneGsmControlStatePicId(
														cloudSceneGsmControlIndex,
														gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(context.getResources().getString(
										R.string.gsmDeviceChannelFive)
								+ ":"
								+ DeviceUtil
										.getGsmControlStateName(
												context,
												cloudSceneGsmControlIndex,
												this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Dotmove22: {
				controlCmd2 = (controlCmd2 & 0xf3) | 0x08;
				cloudSceneGsmControlIndex = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources()
								.getDrawable(
										SceneUtil
												.getCloudSceneGsmControlStatePicId(
														cloudSceneGsmControlIndex,
														gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(context.getResources().getString(
										R.string.gsmDeviceChannelSix)
								+ ":"
								+ DeviceUtil
										.getGsmControlStateName(
												context,
												cloudSceneGsmControlIndex,
												this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Dotmove23: {
				controlCmd2 = (controlCmd2 & 0xcf) | 0x20;
				cloudSceneGsmControlIndex = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources()
								.getDrawable(
										SceneUtil
												.getCloudSceneGsmControlStatePicId(
														cloudSceneGsmControlIndex,
														gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(context.getResources().getString(
										R.string.gsmDeviceChannelSeven)
								+ ":"
								+ DeviceUtil
										.getGsmControlStateName(
												context,
												cloudSceneGsmControlIndex,
												this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Dotmove24: {
				controlCmd2 = (controlCmd2 & 0x3f) | 0x80;
				cloudSceneGsmControlIndex = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources()
								.getDrawable(
										SceneUtil
												.getCloudSceneGsmControlStatePicId(
														cloudSceneGsmControlIndex,
														gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(context.getResources().getString(
										R.string.gsmDeviceChannelEight)
								+ ":"
								+ DeviceUtil
										.getGsmControlStateName(
												context,
												cloudSceneGsmControlIndex,
												this.gsmDeviceType));
				break;
			}

			// 停止键
			case R.id.gsmcloudscene_set_Close21: {
				controlCmd2 = (controlCmd2 & 0xfc);
				cloudSceneGsmControlIndex = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources()
								.getDrawable(
										SceneUtil
												.getCloudSceneGsmControlStatePicId(
														cloudSceneGsmControlIndex,
														gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(context.getResources().getString(
										R.string.gsmDeviceChannelFive)
								+ ":"
								+ DeviceUtil
										.getGsmControlStateName(
												context,
												cloudSceneGsmControlIndex,
												this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Close22: {
				controlCmd2 = (controlCmd2 & 0xf3);
				cloudSceneGsmControlIndex = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources()
								.getDrawable(
										SceneUtil
												.getCloudSceneGsmControlStatePicId(
														cloudSceneGsmControlIndex,
														gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(context.getResources().getString(
										R.string.gsmDeviceChannelSix)
								+ ":"
								+ DeviceUtil
										.getGsmControlStateName(
												context,
												cloudSceneGsmControlIndex,
												this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Close23: {
				controlCmd2 = (controlCmd2 & 0xcf);
				cloudSceneGsmControlIndex = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources()
								.getDrawable(
										SceneUtil
												.getCloudSceneGsmControlStatePicId(
														cloudSceneGsmControlIndex,
														gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(context.getResources().getString(
										R.string.gsmDeviceChannelSeven)
								+ ":"
								+ DeviceUtil
										.getGsmControlStateName(
												context,
												cloudSceneGsmControlIndex,
												this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Close24: {
				controlCmd2 = (controlCmd2 & 0x3f) | 0x00;
				cloudSceneGsmControlIndex = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources()
								.getDrawable(
										SceneUtil
												.getCloudSceneGsmControlStatePicId(
														cloudSceneGsmControlIndex,
														gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(context.getResources().getString(
								R.string.gsmDeviceChannelEight)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(
										context, cloudSceneGsmControlIndex,
										this.gsmDeviceType));
				break;
			}

			// 无视键
			case R.id.gsmcloudscene_set_Ignore21: {
				controlCmd2 = (controlCmd2 & 0xfc) | 0x03;
				cloudSceneGsmControlIndex = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources()
								.getDrawable(
										SceneUtil
												.getCloudSceneGsmControlStatePicId(
														cloudSceneGsmControlIndex,
														gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(context.getResources().getString(
										R.string.gsmDeviceChannelFive)
								+ ":"
								+ DeviceUtil
										.getGsmControlStateName(
												context,
												cloudSceneGsmControlIndex,
												this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Ignore22: {
				controlCmd2 = (controlCmd2 & 0xf3) | 0x0c;
				cloudSceneGsmControlIndex = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources()
								.getDrawable(
										SceneUtil
												.getCloudSceneGsmControlStatePicId(
														cloudSceneGsmControlIndex,
														gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(context.getResources().getString(
										R.string.gsmDeviceChannelSix)
								+ ":"
								+ DeviceUtil
										.getGsmControlStateName(
												context,
												cloudSceneGsmControlIndex,
												this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Ignore23: {
				controlCmd2 = (controlCmd2 & 0xcf) | 0x30;
				cloudSceneGsmControlIndex = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources()
								.getDrawable(
										SceneUtil
												.getCloudSceneGsmControlStatePicId(
														cloudSceneGsmControlIndex,
														gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(context.getResources().getString(
										R.string.gsmDeviceChannelSeven)
								+ ":"
								+ DeviceUtil
										.getGsmControlStateName(
												context,
												cloudSceneGsmControlIndex,
												this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Ignore24: {
				controlCmd2 = (controlCmd2 & 0x3f) | 0xc0;
				cloudSceneGsmControlIndex = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources()
								.getDrawable(
										SceneUtil
												.getCloudSceneGsmControlStatePicId(
														cloudSceneGsmControlIndex,
														gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(context.getResources().getString(
										R.string.gsmDeviceChannelEight)
								+ ":"
								+ DeviceUtil
										.getGsmControlStateName(
												context,
												cloudSceneGsmControlIndex,
												this.gsmDeviceType));
				break;
			}

			default:
				break;
			}
		} else { // 操作是GSM
			// The non-relay branch labels each row with the selected device's own channel name. It
			// is used for free mode, custom buttons, cloud scenes, and relay picks on types other
			// than 124.
			switch (v.getId()) {
			// 播放键
			case R.id.gsmcloudscene_set_Open1: {
				// Same example as the relay branch: Open1 turns 0xff into 0xfd.
				controlCmd &= 0xfc;
				controlCmd |= 0x01;
				cloudSceneGsmControlIndex = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										cloudSceneGsmControlIndex,
										gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel1Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								cloudSceneGsmControlIndex, this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Open2: {
				controlCmd = (controlCmd & 0xf3) | 0x04;
				cloudSceneGsmControlIndex = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										cloudSceneGsmControlIndex,
										gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel2Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								cloudSceneGsmControlIndex, this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Open3: {
				controlCmd = (controlCmd & 0xcf) | 0x10;
				cloudSceneGsmControlIndex = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										cloudSceneGsmControlIndex,
										gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel3Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								cloudSceneGsmControlIndex, this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Open4: {
				controlCmd = (controlCmd & 0x3f) | 0x40;
				cloudSceneGsmControlIndex = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										cloudSceneGsmControlIndex,
										gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel4Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								cloudSceneGsmControlIndex, this.gsmDeviceType));
				break;
			}

			// Channel 5 edits from this branch draw on views that only exist, and were only drawn
			// at start, for layouts that have channels 5 to 8.
			case R.id.gsmcloudscene_set_Open21: {
				controlCmd2 &= 0xfc;
				controlCmd2 |= 0x01;
				cloudSceneGsmControlIndex = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										cloudSceneGsmControlIndex,
										gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel21Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								cloudSceneGsmControlIndex, this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Open22: {
				controlCmd2 = (controlCmd2 & 0xf3) | 0x04;
				cloudSceneGsmControlIndex = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										cloudSceneGsmControlIndex,
										gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel22Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								cloudSceneGsmControlIndex, this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Open23: {
				controlCmd2 = (controlCmd2 & 0xcf) | 0x10;
				cloudSceneGsmControlIndex = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										cloudSceneGsmControlIndex,
										gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel23Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								cloudSceneGsmControlIndex, this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Open24: {
				controlCmd2 = (controlCmd2 & 0x3f) | 0x40;
				cloudSceneGsmControlIndex = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										cloudSceneGsmControlIndex,
										gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel24Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								cloudSceneGsmControlIndex, this.gsmDeviceType));
				break;
			}

			// 暂停(开关)键
			case R.id.gsmcloudscene_set_Dotmove1: {
				controlCmd = (controlCmd & 0xfc) | 0x02;
				cloudSceneGsmControlIndex = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										cloudSceneGsmControlIndex,
										gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel1Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								cloudSceneGsmControlIndex, this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Dotmove2: {
				controlCmd = (controlCmd & 0xf3) | 0x08;
				cloudSceneGsmControlIndex = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										cloudSceneGsmControlIndex,
										gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel2Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								cloudSceneGsmControlIndex, this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Dotmove3: {
				// Dotmove3 from 0xff: (0xff & 0xcf) | 0x20 = 0xef, and (0xef >> 4) & 3 = 2.
				controlCmd = (controlCmd & 0xcf) | 0x20;
				cloudSceneGsmControlIndex = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										cloudSceneGsmControlIndex,
										gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel3Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								cloudSceneGsmControlIndex, this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Dotmove4: {
				controlCmd = (controlCmd & 0x3f) | 0x80;
				cloudSceneGsmControlIndex = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										cloudSceneGsmControlIndex,
										gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel4Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								cloudSceneGsmControlIndex, this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Dotmove21: {
				controlCmd2 = (controlCmd2 & 0xfc) | 0x02;
				cloudSceneGsmControlIndex = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										cloudSceneGsmControlIndex,
										gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel21Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								cloudSceneGsmControlIndex, this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Dotmove22: {
				controlCmd2 = (controlCmd2 & 0xf3) | 0x08;
				cloudSceneGsmControlIndex = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										cloudSceneGsmControlIndex,
										gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel22Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								cloudSceneGsmControlIndex, this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Dotmove23: {
				controlCmd2 = (controlCmd2 & 0xcf) | 0x20;
				cloudSceneGsmControlIndex = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										cloudSceneGsmControlIndex,
										gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel23Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								cloudSceneGsmControlIndex, this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Dotmove24: {
				controlCmd2 = (controlCmd2 & 0x3f) | 0x80;
				cloudSceneGsmControlIndex = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										cloudSceneGsmControlIndex,
										gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel24Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								cloudSceneGsmControlIndex, this.gsmDeviceType));
				break;
			}

			// 停止键
			case R.id.gsmcloudscene_set_Close1: {
				controlCmd = (controlCmd & 0xfc);
				cloudSceneGsmControlIndex = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										cloudSceneGsmControlIndex,
										gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel1Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								cloudSceneGsmControlIndex, this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Close2: {
				controlCmd = (controlCmd & 0xf3);
				cloudSceneGsmControlIndex = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										cloudSceneGsmControlIndex,
										gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel2Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								cloudSceneGsmControlIndex, this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Close3: {
				controlCmd = (controlCmd & 0xcf);
				cloudSceneGsmControlIndex = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										cloudSceneGsmControlIndex,
										gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel3Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								cloudSceneGsmControlIndex, this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Close4: {
				// Close4 clears bits 6-7. From 0xff it gives 0x3f, so channel 4 reads 0 and
				// channels 1 to 3 stay at 3.
				controlCmd = (controlCmd & 0x3f);
				cloudSceneGsmControlIndex = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										cloudSceneGsmControlIndex,
										gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel4Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								cloudSceneGsmControlIndex, this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Close21: {
				controlCmd2 = (controlCmd2 & 0xfc);
				cloudSceneGsmControlIndex = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										cloudSceneGsmControlIndex,
										gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel21Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								cloudSceneGsmControlIndex, this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Close22: {
				controlCmd2 = (controlCmd2 & 0xf3);
				cloudSceneGsmControlIndex = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										cloudSceneGsmControlIndex,
										gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel22Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								cloudSceneGsmControlIndex, this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Close23: {
				controlCmd2 = (controlCmd2 & 0xcf);
				cloudSceneGsmControlIndex = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										cloudSceneGsmControlIndex,
										gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel23Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								cloudSceneGsmControlIndex, this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Close24: {
				controlCmd2 = (controlCmd2 & 0x3f);
				// Close24 leaves controlCmd2 at 0x3f from the default, so channel 8 reads 0.
				cloudSceneGsmControlIndex = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										cloudSceneGsmControlIndex,
										gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel24Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								cloudSceneGsmControlIndex, this.gsmDeviceType));
				break;
			}

			// 无视键
			case R.id.gsmcloudscene_set_Ignore1: {
				controlCmd = (controlCmd & 0xfc) | 0x03;
				cloudSceneGsmControlIndex = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										cloudSceneGsmControlIndex,
										gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel1Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								cloudSceneGsmControlIndex, this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Ignore2: {
				controlCmd = (controlCmd & 0xf3) | 0x0c;
				cloudSceneGsmControlIndex = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										cloudSceneGsmControlIndex,
										gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel2Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								cloudSceneGsmControlIndex, this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Ignore3: {
				controlCmd = (controlCmd & 0xcf) | 0x30;
				cloudSceneGsmControlIndex = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										cloudSceneGsmControlIndex,
										gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel3Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								cloudSceneGsmControlIndex, this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Ignore4: {
				controlCmd = (controlCmd & 0x3f) | 0xc0;
				cloudSceneGsmControlIndex = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										cloudSceneGsmControlIndex,
										gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel4Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								cloudSceneGsmControlIndex, this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Ignore21: {
				// Ignore21 sets the low two bits of controlCmd2 back to 3.
				controlCmd2 = (controlCmd2 & 0xfc) | 0x03;
				cloudSceneGsmControlIndex = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										cloudSceneGsmControlIndex,
										gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel21Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								cloudSceneGsmControlIndex, this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Ignore22: {
				controlCmd2 = (controlCmd2 & 0xf3) | 0x0c;
				cloudSceneGsmControlIndex = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										cloudSceneGsmControlIndex,
										gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel22Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								cloudSceneGsmControlIndex, this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Ignore23: {
				controlCmd2 = (controlCmd2 & 0xcf) | 0x30;
				cloudSceneGsmControlIndex = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										cloudSceneGsmControlIndex,
										gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel23Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								cloudSceneGsmControlIndex, this.gsmDeviceType));
				break;
			}

			case R.id.gsmcloudscene_set_Ignore24: {
				// Ignore24 writes 3 into bits 6-7 of controlCmd2, which restores channel 8's
				// default.
				controlCmd2 = (controlCmd2 & 0x3f) | 0xc0;
				cloudSceneGsmControlIndex = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										cloudSceneGsmControlIndex,
										gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel24Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								cloudSceneGsmControlIndex, this.gsmDeviceType));
				break;
			}

			default:
				break;
			}
		}
	}

	/**
	 * Dispatches the banner buttons: back closes the screen, add runs addCrontab, and the
	 * push-message button flips pushmsgopensettingBit and its icon.
	 */
	private class BannerOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.banner_back_bt:
				RedSunshineAddActivity.this.finish();
				break;
			case R.id.banner_add_ib: // 执行定时任务的添加操作
				addCrontab();
				break;
			case R.id.pushmsgsetting_btn:
				// The same type list as the lookup in initObject, so the toggle only reaches
				// pushmsg_btn when it was actually found.
				if (gsmDeviceType == 98
						|| gsmDeviceType == 99
						|| gsmDeviceType == 100
						|| gsmDeviceType == 101
						|| gsmDeviceType == 102
						|| gsmDeviceType == 108
						|| gsmDeviceType == 124
						|| gsmDeviceType == 154
						|| gsmDeviceType == 172) {
					// The icon always shows the new state, so the button alternates between the
					// open and closed drawables on each tap.
					if (pushmsgopensettingBit) {
						pushmsg_btn
								.setImageDrawable(context
										.getResources()
										.getDrawable(
												R.drawable.pushmsgclosestate));
						pushmsgopensettingBit = false;
					} else {
						pushmsg_btn.setImageDrawable(context.getResources()
								.getDrawable(R.drawable.pushmsgopenstate));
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
	 * 等待定时回应超时处理
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 17 is the reply timeout posted by addCrontab. If it fires before a matching
			// reply, it closes the progress popup and shows a failure toast. Closing the popup
			// also lets the user tap add again.
			if (msg.what == 17) {
				Log.e(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u752f\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
				handler.removeMessages(17);
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.operation_faild);
			}
		}
	};

	/**
	 * 广播接收定时响应
	 *
	 **/
	private class HumidityAddReceiver extends BroadcastReceiver {
		/**
		 * Holds the raw bytes of the most recent broadcast, replaced on every call.
		 */
		private byte[] buf2;

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u5a75\ufffd\u951d\ufffd\u951f\u501f\ufffd\u0444\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u74ba\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffd");
			// Only flag 255 with a non-null byte array is handled. Any other broadcast on this
			// action is ignored without a message.
			int flag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");

			if (flag == 255) {
				if (buf2 != null) {
					int len = buf2.length;
					// The outer frame must carry 'm' and 'h' at bytes 4 and 5 and be at least 24
					// bytes long. The payload length is read big-endian from bytes 20 and 21, and
					// the frame must hold that many bytes after offset 22.
					char head_front = (char) (buf2[4] & 0xff);
					char head_after = (char) (buf2[5] & 0xff);
					// 表头解析
					if (head_front == 'm' && head_after == 'h'
							&& len >= 24) {
						// 数据长度解析
						int data_len = (buf2[20] & 0xff)
								* 256
								+ (buf2[21] & 0xff);
						// 数据长度校验
						if (len >= data_len + 22) {
							// 数据拷贝
							byte[] buf = new byte[data_len + 4];
							// The payload is rewrapped as a new frame: "hd", a two-byte big-endian
							// total length, then the payload. A payload of 10 bytes gives a
							// 14-byte buffer with bytes 2 and 3 set to 0 and 14, and needs an
							// outer frame of at least 32 bytes.
							char[] tw = ("hd").toCharArray();
							buf[0] = (byte) tw[0];
							buf[1] = (byte) tw[1];
							buf[2] = (byte) ((data_len + 4) / 256);
							buf[3] = (byte) ((data_len + 4) % 256);
							// 拷贝到缓冲区
							System.arraycopy(buf2, 22, buf, 4, buf.length - 4);
							// Only an inner payload starting with 'w' and 't' counts as the
							// crontab reply. Any other payload leaves the timeout running.
							char head_front1 = (char) (buf[4] & 0xff);
							char head_after1 = (char) (buf[5] & 0xff);
							if (head_front1 == 'w' && head_after1 == 't') {
								handler.removeMessages(17);
								// The result byte sits at buf[7], which is outer byte 25.
								// Receiving the reply removes the timeout first, so the failure
								// toast from the handler cannot follow.
								int returnResult = (buf[7] & 0xff);
								Log.d(TAG, "\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd["
										+ returnResult + "]");
								if (returnResult == 0) {
									// A result of 0 stores the same Crontab that was sent, closes
									// the progress popup, shows success and finishes the screen.
									crontabDao.insCrontab(crontab);

									PopupWindowUtil.disPopup(popupWindow);
									ToastUtil.showToast(context,
											R.string.operation_success);

									RedSunshineAddActivity.this.finish();
								} else {
									// Any nonzero result closes the popup and shows failure but
									// keeps the screen open, so the user can change the settings
									// and add again.
									PopupWindowUtil.disPopup(popupWindow);
									ToastUtil.showToast(context,
											R.string.operation_faild);
								}
							}
						}
					}
				}
			}
		}
	}
}
