/*
 * Lets the user set a two-bit state for each channel of one device inside a combined scene,
 * exchanges that 16-bit code with the device over MinaService, and keeps it as a CloudSceneDevice
 * row. onCreate picks a layout from the device type, seeds controlCmd from the device, draws it,
 * registers DeviceReceiver and posts handler message 330, which sends a load request whose reply
 * replaces controlCmd and stores a row. Channel buttons only edit controlCmd and redraw one
 * channel; save sends a second request, and a successful reply stores the row and finishes the
 * screen one second later. Each request is sent right after setDotTroggleDelayTimeCmd fills the
 * shared static Constat.Bidirection fields, and every reply arrives as a broadcast. The flags
 * waitSetDotTimeBackBit and mustBackBit let whichever comes first, the reply or a delayed handler
 * message, act, because each path clears the flag before acting.
 */
package com.zalletor.rf.redtagactivitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.CloudSceneDevice;
import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.dao.CloudSceneDeviceDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.SceneUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;
import com.zalletor.rf.wifigsmctlactivitys.LoginActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;

public class RedCombinCloudSceneDeviceActivity extends Activity {
	/**
	 * Set to this activity in onCreate and used for resources, toasts, the DAO and the receiver
	 * registration; it is static, so it keeps pointing at the last instance created until another
	 * one overwrites it.
	 */
	public static Context context;
	/**
	 * Stays null when onCreate takes the login branch, which is why onDestroy checks it before
	 * unregistering.
	 */
	private DeviceReceiver deviceReceiver;
	/**
	 * Used by both reply branches of DeviceReceiver to replace the stored row for the current
	 * scene number and this device's MAC.
	 */
	private CloudSceneDeviceDao cloudSceneDeviceDao;
	/**
	 * Comes from the "wifidevice" extra and supplies the MAC used both for sending and for
	 * matching replies, the device type, the display names and the starting control code.
	 */
	private DeviceInfo combinSceneWifiDevice;
	/**
	 * Shown only for the load request (operType 7); it is hidden by a matching reply, by message
	 * 332 seven seconds later, or in onDestroy, whichever happens first.
	 */
	private PopupWindow progress_popup;
	private static final String TAG = "RedCombinCloudScene";
	/**
	 * True from the moment a save request is sent until either a reply with data command 86
	 * arrives or message 331 fires five seconds later; whichever runs first clears it, so the
	 * other does nothing.
	 */
	private boolean waitSetDotTimeBackBit = false;
	/**
	 * Set only after a successful save reply; message 311 finishes the activity only while it is
	 * still set, and clears it first so a repeated 311 cannot finish twice.
	 */
	private boolean mustBackBit = false;
	// Two state bits per channel: 0 close, 1 open, 2 dot move, 3 ignore.
	private int controlCmd = 0xFFFF;
	/**
	 * The 0x43 start value is replaced in onCreate by the real type, which then chooses the
	 * layout, whether the second channel group is drawn, and the icon and label for each state.
	 */
	private int gsmDeviceType = 0x43;
	/**
	 * Runs on the thread that created the activity, so the delayed messages below can touch views
	 * and popups directly; DeviceReceiver also posts to it and removes messages from it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			int tmp = msg.what;
			// Message 330 sends the load request (payType 151, operType 7); removing any other
			// queued 330 first keeps one pending message from sending a second request.
			if (tmp == 330) {
				handler.removeMessages(330);
				setDotTroggleDelayTimeCmd(151, 7);
			} else if (tmp == 331) {
				// Message 331 is the five-second save timeout; it reports failure only if no save
				// reply has cleared the flag in the meantime.
				if (waitSetDotTimeBackBit) {
					waitSetDotTimeBackBit = false;
					handler.removeMessages(331);
					ToastUtil.showToast(context, R.string.operation_faild);
				}
			} else if (tmp == 332) {
				// Message 332 hides the progress popup seven seconds after a load request, even if
				// no reply came; controlCmd then keeps the value it already had.
				PopupWindowUtil.disPopup(progress_popup);
				handler.removeMessages(332);
			} else if (tmp == 311) {
				// Message 311 is posted one second after a successful save; the popup is hidden
				// first so the window is not left attached when the activity finishes.
				if (mustBackBit) {
					mustBackBit = false;
					handler.removeMessages(311);
					if (progress_popup != null) {
						if (progress_popup.isShowing()) {
							PopupWindowUtil.disPopup(progress_popup);
						}
					}
					finish();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Without the application service the screen redirects to login and stops; super.onCreate
		// is still called on this path because Android throws if an Activity's onCreate returns
		// without it, and every field below stays unset.
		if (!Constat.startApplicationServiceBit) {
			Intent startIntent = new Intent(getApplication(), LoginActivity.class);
			startActivity(startIntent);
			finish();
			super.onCreate(savedInstanceState);
			return;
		}

		super.onCreate(savedInstanceState);
		context = this;
		// Cleared on every entry so the flag is true only after a save that succeeded during this
		// visit.
		Constat.gsmCloudSceneSetFeedbackBit = false;
		cloudSceneDeviceDao = new CloudSceneDeviceDao(context);
		Intent intent = this.getIntent();
		// The extra must be present and be a DeviceInfo; the very next call dereferences it.
		combinSceneWifiDevice = (DeviceInfo) intent.getSerializableExtra("wifidevice");
		gsmDeviceType = combinSceneWifiDevice.getDeviceType();

		// The layouts chosen for types 76, 88, 124, 139 to 144, 154, 164, 167, 169, 173, 193, 190
		// and 197 must contain the Iv21 to Iv24 and Tv21 to Tv24 views, because
		// reflashGsmCloudSceneSetState looks them up for those types and uses the results without
		// a null check.
		if (gsmDeviceType == 66) {
			setContentView(R.layout.redgsmcombinscene_manage66);
		} else if (gsmDeviceType == 67 || gsmDeviceType == 68 || gsmDeviceType == 80
				|| gsmDeviceType == 84 || gsmDeviceType == 174 || gsmDeviceType == 179) {
			setContentView(R.layout.redgsmcombinscene_manage67);
		} else if (gsmDeviceType == 69 || gsmDeviceType == 74 || gsmDeviceType == 175) {
			setContentView(R.layout.redgsmcombinscene_manage69);
		} else if (gsmDeviceType == 71) {
			setContentView(R.layout.redgsmcombinscene_manage71);
		} else if (gsmDeviceType == 73) {
			setContentView(R.layout.redgsmcombinscene_manage73);
		} else if (gsmDeviceType == 76 || gsmDeviceType == 88
				|| gsmDeviceType == 124 || gsmDeviceType == 139
				|| gsmDeviceType == 140 || gsmDeviceType == 141
				|| gsmDeviceType == 142 || gsmDeviceType == 143
				|| gsmDeviceType == 144 || gsmDeviceType == 154
				|| gsmDeviceType == 164 || gsmDeviceType == 167
				|| gsmDeviceType == 169 || gsmDeviceType == 173
				|| gsmDeviceType == 193) {
			setContentView(R.layout.redgsmcombinscene_manage76);
		} else if (gsmDeviceType == 190) {
			setContentView(R.layout.redgsmcombinscene_manage190);	
		} else if (gsmDeviceType == 197) {
			setContentView(R.layout.redgsmcombinscene_manage197);
		} else
			setContentView(R.layout.redgsmcombinscene_manage);

		((TextView) findViewById(R.id.gsmcloudscene_set_title)).setText(context
				.getResources()
				.getString(R.string.scenecombinprefixtitle)
				+ combinSceneWifiDevice.getDeviceName());

		// Only the starting value: the reply to the load request sent by message 330 overwrites it
		// with the code reported by the device.
		controlCmd = combinSceneWifiDevice.getDeviceParam10();
		reflashGsmCloudSceneSetState();
		deviceReceiver = new DeviceReceiver();
		// Registered before message 330 is posted, so the receiver is already in place when the
		// load request goes out.
		BroadcastUtil.recBroadcast(deviceReceiver, context, Constat.REDCOMBINCLOUDSCENEDEVICE_ACTION);
		handler.removeMessages(330);
		// The load request goes through the handler 60 ms later instead of being sent directly
		// from onCreate.
		handler.sendEmptyMessageDelayed(330, 60);
		Log.d(TAG, "onCreate()");
	}

	/**
	 * Decodes controlCmd two bits per channel and sets each channel's icon and "name:state" label.
	 * Channel 1 uses bits 0 and 1, channel 2 bits 2 and 3, and so on. For example, 0x00E4 is
	 * binary 11100100, which gives channel 1 state 0, channel 2 state 1, channel 3 state 2 and
	 * channel 4 state 3.
	 */
	private void reflashGsmCloudSceneSetState() {
		int tmpChannelCmd = 0;
		// tmpChannelCmd holds the same two bits that are passed to the icon lookup, so the label
		// and the icon always describe the same state.
		tmpChannelCmd = controlCmd & 0x03;

		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(controlCmd
								& 0x03, gsmDeviceType)));

		((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
				.setText(combinSceneWifiDevice.getChannel1Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(
								context, tmpChannelCmd, gsmDeviceType));
		// Shifting right by 2 brings channel 2's field down to bits 0 and 1 before masking with
		// 0x03.
		tmpChannelCmd = (controlCmd >> 2) & 0x03;

		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(
								(controlCmd >> 2) & 0x03, gsmDeviceType)));

		((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
				.setText(combinSceneWifiDevice.getChannel2Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(
								context, tmpChannelCmd, gsmDeviceType));
		tmpChannelCmd = (controlCmd >> 4) & 0x03;

		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(
								(controlCmd >> 4) & 0x03, gsmDeviceType)));

		((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
				.setText(combinSceneWifiDevice.getChannel3Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(
								context, tmpChannelCmd, gsmDeviceType));
		tmpChannelCmd = (controlCmd >> 6) & 0x03;

		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(
								(controlCmd >> 6) & 0x03, gsmDeviceType)));

		((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
				.setText(combinSceneWifiDevice.getChannel4Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(
								context, tmpChannelCmd, gsmDeviceType));
		// Device types with a second group of four channels
		if (gsmDeviceType == 76 || gsmDeviceType == 88
				|| gsmDeviceType == 124 || gsmDeviceType == 139
				|| gsmDeviceType == 140 || gsmDeviceType == 141
				|| gsmDeviceType == 142 || gsmDeviceType == 143
				|| gsmDeviceType == 144 || gsmDeviceType == 154
				|| gsmDeviceType == 164 || gsmDeviceType == 167
				|| gsmDeviceType == 169 || gsmDeviceType == 173
				|| gsmDeviceType == 190 || gsmDeviceType == 193
				|| gsmDeviceType == 197) {
			// The second group reads the high byte of controlCmd: channel 21 uses bits 8 and 9,
			// and channel 24 uses bits 14 and 15. With 0xFFFF, all eight channels show state 3.
			tmpChannelCmd = (controlCmd >> 8) & 0x03;

			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									(controlCmd >> 8) & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
					.setText(combinSceneWifiDevice.getChannel21Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, tmpChannelCmd, gsmDeviceType));
			tmpChannelCmd = (controlCmd >> 10) & 0x03;

			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									(controlCmd >> 10) & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
					.setText(combinSceneWifiDevice.getChannel22Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, tmpChannelCmd, gsmDeviceType));
			tmpChannelCmd = (controlCmd >> 12) & 0x03;

			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									(controlCmd >> 12) & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
					.setText(combinSceneWifiDevice.getChannel23Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, tmpChannelCmd, gsmDeviceType));
			tmpChannelCmd = (controlCmd >> 14) & 0x03;

			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									(controlCmd >> 14) & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
					.setText(combinSceneWifiDevice.getChannel24Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, tmpChannelCmd, gsmDeviceType));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Stores 92 as the application's current activity flag every time the screen returns to
		// the foreground, not only on first creation.
		ZalletorApplication.getInstance().setActivityFlag(92);
		Log.d(TAG, "onResume()");
	}

	/**
	 * Fills the shared Constat.Bidirection fields and then builds and sends a request for this
	 * device's MAC on a new thread. operType 7 selects data command 87 and shows the progress
	 * popup; any other value selects 86 and starts the five-second save timeout. payType is split
	 * into high and low bytes: 150 becomes 0 and 150, and 151 becomes 0 and 151.
	 */
	public void setDotTroggleDelayTimeCmd(int payType, int operType) {
		Constat.BidirectionDataLen = 15;
		Constat.BidirectionMode = 0;
		if (operType == 7) {
			Constat.BidirectionDataCmd = 87;
		} else
			Constat.BidirectionDataCmd = 86;
		Constat.BidirectionParam1 = 12;
		Constat.BidirectionParam2 = Constat.combinSceneDealNum;
		// controlCmd is split into its low and high bytes. For example, 0x3A5C gives Param3 0x5C
		// and Param4 0x3A; the reply to command 87 joins the two bytes again in the same order.
		Constat.BidirectionParam3 = controlCmd % 256;
		Constat.BidirectionParam4 = (controlCmd >> 8) % 256;
		Constat.BidirectionParam5 = 255;
		Constat.BidirectionDeviceIDH = payType / 256;
		Constat.BidirectionDeviceIDL = payType % 256;
		// If a load popup is already showing, the method returns without sending, but only after
		// the Constat fields above have already been overwritten.
		if (operType == 7) {
			if (progress_popup != null) {
				if (progress_popup.isShowing()) {
					return;
				}
			}
			progress_popup = PopupWindowUtil.showProgressPopup(
					context, progress_popup);
			handler.removeMessages(332);
			// Seven seconds later, message 332 hides the popup if no reply has done so.
			handler.sendEmptyMessageDelayed(332, 7000);
		} else {
			handler.removeMessages(331);
			// The flag is set before the timeout message is posted and before the thread starts,
			// so a reply can never arrive while the flag is still false.
			waitSetDotTimeBackBit = true;
			handler.sendEmptyMessageDelayed(331, 5000);
		}
		// The send runs off the main thread; any exception is only printed, so a failed send shows
		// up to the user only through the 331 or 332 timeout.
		new Thread() {
			@Override
			public void run() {
				try {
					byte[] cmd = CmdManage.getGsmCtrlCmdReq(combinSceneWifiDevice.getDeviceMac());

					// A non-zero result from send triggers exactly one more attempt, and the
					// result of that second attempt is not checked.
					int flag = MinaService.send(cmd);

					// Retry once on failure
					if (flag != 0) {
						MinaService.send(cmd);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * Click handler for the first four channels and for the back and save buttons. Each channel
	 * button first clears that channel's two bits with an AND mask and then ORs in the new state,
	 * so the other channels are unchanged. It redraws only the affected channel. For example,
	 * Dotmove3 on 0xFFFF gives 0xFFCF after the mask and 0xFFEF after OR 0x20, and (0xFFEF >> 4) &
	 * 3 is 2.
	 */
	public void gsmCloudSetOnClickDeal(View v) {
		switch (v.getId()) {
		case R.id.gsmcloudscene_set_Open1:
			// The masks are 16-bit constants, so any bits of controlCmd above bit 15 are cleared
			// as well on the first edit.
			controlCmd &= 0xfffc;
			controlCmd |= 0x01;

			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									controlCmd & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
					.setText(combinSceneWifiDevice.getChannel1Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, controlCmd & 0x03,
									gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open2:
			controlCmd &= 0xfff3;
			controlCmd |= 0x04;

			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									(controlCmd >> 2) & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
					.setText(combinSceneWifiDevice.getChannel2Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, (controlCmd >> 2) & 0x03,
									gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open3:
			controlCmd &= 0xffcf;
			controlCmd |= 0x10;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									(controlCmd >> 4) & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
					.setText(combinSceneWifiDevice.getChannel3Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, (controlCmd >> 4) & 0x03,
									gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open4:
			controlCmd &= 0xff3f;
			controlCmd |= 0x40;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									(controlCmd >> 6) & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
					.setText(combinSceneWifiDevice.getChannel4Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, (controlCmd >> 6) & 0x03,
									gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close1:
			// Close only clears the field, which leaves state 0.
			controlCmd &= 0xfffc;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									controlCmd & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
					.setText(combinSceneWifiDevice.getChannel1Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, controlCmd & 0x03,
									gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close2:
			controlCmd &= 0xfff3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									(controlCmd >> 2) & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
					.setText(combinSceneWifiDevice.getChannel2Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, (controlCmd >> 2) & 0x03,
									gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close3:
			controlCmd &= 0xffcf;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									(controlCmd >> 4) & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
					.setText(combinSceneWifiDevice.getChannel3Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, (controlCmd >> 4) & 0x03,
									gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close4:
			controlCmd &= 0xff3f;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									(controlCmd >> 6) & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
					.setText(combinSceneWifiDevice.getChannel4Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, (controlCmd >> 6) & 0x03,
									gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore1:
			// Ignore sets both bits, which gives state 3.
			controlCmd &= 0xfffc;
			controlCmd |= 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									controlCmd & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
					.setText(combinSceneWifiDevice.getChannel1Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, controlCmd & 0x03,
									gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore2:
			controlCmd &= 0xfff3;
			controlCmd |= 0x0c;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									(controlCmd >> 2) & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
					.setText(combinSceneWifiDevice.getChannel2Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, (controlCmd >> 2) & 0x03,
									gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore3:
			controlCmd &= 0xffcf;
			controlCmd |= 0x30;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									(controlCmd >> 4) & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
					.setText(combinSceneWifiDevice.getChannel3Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, (controlCmd >> 4) & 0x03,
									gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore4:
			controlCmd &= 0xff3f;
			controlCmd |= 0xc0;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									(controlCmd >> 6) & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
					.setText(combinSceneWifiDevice.getChannel4Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, (controlCmd >> 6) & 0x03,
									gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove1:
			// Dotmove sets only the upper bit of the field, which gives state 2.
			controlCmd &= 0xfffc;
			controlCmd |= 0x02;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									controlCmd & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
					.setText(combinSceneWifiDevice.getChannel1Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, controlCmd & 0x03,
									gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove2:
			controlCmd &= 0xfff3;
			controlCmd |= 0x08;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									(controlCmd >> 2) & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
					.setText(combinSceneWifiDevice.getChannel2Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, (controlCmd >> 2) & 0x03,
									gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove3:
			controlCmd &= 0xffcf;
			controlCmd |= 0x20;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									(controlCmd >> 4) & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
					.setText(combinSceneWifiDevice.getChannel3Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, (controlCmd >> 4) & 0x03,
									gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove4:
			controlCmd &= 0xff3f;
			controlCmd |= 0x80;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									(controlCmd >> 6) & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
					.setText(combinSceneWifiDevice.getChannel4Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, (controlCmd >> 6) & 0x03,
									gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_back:
			// Back finishes without sending anything, so edits made on this screen are not stored
			// anywhere.
			finish();
			break;
		case R.id.gsmcloudscene_set_save:
			// In test mode, or when MinaService.CURRENTLOGINMODE is 1, save shows a toast and
			// sends nothing; controlCmd keeps the user's edits.
			if (Constat.nowIsStepIntoTestModeBit) {
				ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				return;
			}
			if (MinaService.CURRENTLOGINMODE == 1) {
				ToastUtil.showToast(context, R.string.youhasnopermission);
				return;
			}
			// payType 150 with operType 6 sends data command 86; DeviceReceiver's branch for 86
			// handles the reply.
			setDotTroggleDelayTimeCmd(150, 6);
			break;
		}
	}

	/**
	 * Click handler for channels 21 to 24, which are stored in the high byte of controlCmd. It
	 * uses the same clear-then-set pattern as the first handler. For example, Ignore24 applies &
	 * 0x3FFF and then | 0xC000, and Dotmove22 applies & 0xF3FF and then | 0x0800, giving state 2
	 * in bits 10 and 11.
	 */
	public void gsmCloudSetOnClickDeal2(View v) {
		switch (v.getId()) {
		case R.id.gsmcloudscene_set_Open21:
			controlCmd &= 0xfcff;
			controlCmd |= 0x0100;

			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									(controlCmd >> 8) & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
					.setText(combinSceneWifiDevice.getChannel21Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, (controlCmd >> 8) & 0x03,
									gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open22:
			controlCmd &= 0xf3ff;
			controlCmd |= 0x0400;

			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									(controlCmd >> 10) & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
					.setText(combinSceneWifiDevice.getChannel22Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, (controlCmd >> 10) & 0x03,
									gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open23:
			controlCmd &= 0xcfff;
			controlCmd |= 0x1000;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									(controlCmd >> 12) & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
					.setText(combinSceneWifiDevice.getChannel23Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, (controlCmd >> 12) & 0x03,
									gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open24:
			// 0x3FFF is the only mask in this handler that has no bit 15 or above set, so it also
			// clears every higher bit of controlCmd.
			controlCmd &= 0x3fff;
			controlCmd |= 0x4000;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									(controlCmd >> 14) & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
					.setText(combinSceneWifiDevice.getChannel24Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, (controlCmd >> 14) & 0x03,
									gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close21:
			controlCmd &= 0xfcff;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									(controlCmd >> 8) & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
					.setText(combinSceneWifiDevice.getChannel21Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, (controlCmd >> 8) & 0x03,
									gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close22:
			controlCmd &= 0xf3ff;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									(controlCmd >> 10) & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
					.setText(combinSceneWifiDevice.getChannel22Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, (controlCmd >> 10) & 0x03,
									gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close23:
			controlCmd &= 0xcfff;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									(controlCmd >> 12) & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
					.setText(combinSceneWifiDevice.getChannel23Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, (controlCmd >> 12) & 0x03,
									gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close24:
			controlCmd &= 0x3fff;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									(controlCmd >> 14) & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
					.setText(combinSceneWifiDevice.getChannel24Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, (controlCmd >> 14) & 0x03,
									gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore21:
			controlCmd &= 0xfcff;
			controlCmd |= 0x0300;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									(controlCmd >> 8) & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
					.setText(combinSceneWifiDevice.getChannel21Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, (controlCmd >> 8) & 0x03,
									gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore22:
			controlCmd &= 0xf3ff;
			controlCmd |= 0x0c00;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									(controlCmd >> 10) & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
					.setText(combinSceneWifiDevice.getChannel22Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, (controlCmd >> 10) & 0x03,
									gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore23:
			controlCmd &= 0xcfff;
			controlCmd |= 0x3000;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									(controlCmd >> 12) & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
					.setText(combinSceneWifiDevice.getChannel23Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, (controlCmd >> 12) & 0x03,
									gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore24:
			controlCmd &= 0x3fff;
			controlCmd |= 0xc000;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									(controlCmd >> 14) & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
					.setText(combinSceneWifiDevice.getChannel24Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, (controlCmd >> 14) & 0x03,
									gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove21:
			controlCmd &= 0xfcff;
			controlCmd |= 0x0200;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									(controlCmd >> 8) & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
					.setText(combinSceneWifiDevice.getChannel21Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, (controlCmd >> 8) & 0x03,
									gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove22:
			controlCmd &= 0xf3ff;
			controlCmd |= 0x0800;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									(controlCmd >> 10) & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
					.setText(combinSceneWifiDevice.getChannel22Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, (controlCmd >> 10) & 0x03,
									gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove23:
			controlCmd &= 0xcfff;
			controlCmd |= 0x2000;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									(controlCmd >> 12) & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
					.setText(combinSceneWifiDevice.getChannel23Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, (controlCmd >> 12) & 0x03,
									gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove24:
			controlCmd &= 0x3fff;
			controlCmd |= 0x8000;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									(controlCmd >> 14) & 0x03, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
					.setText(combinSceneWifiDevice.getChannel24Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									context, (controlCmd >> 14) & 0x03,
									gsmDeviceType));
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing every pending message stops a queued 311 from calling finish, and stops a 331
		// or 332 from showing a toast or touching the popup, after the activity is gone.
		handler.removeCallbacksAndMessages(null);
		if (progress_popup != null && progress_popup.isShowing()) {
			// Hiding a popup that is still showing keeps its window from leaking when the activity
			// is destroyed.
			PopupWindowUtil.disPopup(progress_popup);
		}
		if (deviceReceiver != null) {
			BroadcastUtil.unregisterBroadcast(deviceReceiver, context);
		}
	}

	/**
	 * Unwraps a device reply from a broadcast and acts on it. The outer frame has "mh" at bytes 4
	 * and 5, a 12-byte MAC at bytes 8 to 19, a big-endian payload length at bytes 20 and 21, and
	 * the payload from byte 22 onward. The payload is copied behind a new four-byte "hd" header,
	 * so gsmcmd[i] equals receData[i + 18] for every i from 4 up. Replies for other MACs, or with
	 * a flag other than 255, are ignored.
	 */
	private final class DeviceReceiver extends BroadcastReceiver {
		/**
		 * Overwritten by every broadcast; it is used only within one onReceive call.
		 */
		private byte[] receData;								//received binary.


		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u5cf0\u2511\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u690b\ufffd\u951f\u754c\ufffd\u5b58\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			// A missing "flag" extra reads as -1 and fails the check for 255.
			int resultorder = intent.getIntExtra("flag", -1);

			receData = intent.getByteArrayExtra("receData");

			if (resultorder == 255 && receData != null) {
				int receLen = receData.length;

				char tmp0 = (char) (receData[4] & 0xff);
				char tmp1 = (char) (receData[5] & 0xff);

				// At least 24 bytes are required before the MAC at bytes 8 to 19 and the length
				// bytes at 20 and 21 are read.
				if (tmp0 == 'm' && tmp1 == 'h' && receLen >= 24) {
					byte[] tmpMac = new byte[12];
					for (int i = 0; i < 12; i++)
						tmpMac[i] = (byte) receData[i + 8];
					String macStr = Tools.bytesToString(tmpMac);

					// The MAC string produced by Tools.bytesToString must equal the stored MAC
					// exactly, or the broadcast is dropped.
					if (combinSceneWifiDevice.getDeviceMac().equals(macStr)) {
						// The length is big-endian: bytes 0x00 and 0x1E give 30.
						int retype = (receData[20] & 0xff) * 256 + (receData[21] & 0xff);

						// The frame must hold the whole payload. For a length of 30, receData must
						// be at least 52 bytes long before the copy below runs.
						if (receLen >= (retype + 22)) {
							// Rebuild the embedded device frame with an "hd" header
							byte[] gsmcmd = new byte[retype + 4];

							char[] mh_tmp = "hd".toCharArray();

							gsmcmd[0] = (byte) mh_tmp[0];
							gsmcmd[1] = (byte) mh_tmp[1];
							// The new header stores the total length, payload plus 4. For a length
							// of 30 that is 34, written as 0x00 and 0x22.
							gsmcmd[2] = (byte) ((retype + 4)/256);
							gsmcmd[3] = (byte) ((retype + 4)%256);
							System.arraycopy(receData, 22, gsmcmd, 4, gsmcmd.length - 4);
							char receData1 = (char) (gsmcmd[4] & 0xff);
							char receData2 = (char) (gsmcmd[5] & 0xff);
							// Before its fields are used, the inner frame must start with "zm" in
							// gsmcmd bytes 4 and 5, be at least 23 bytes long, have 0xAA at byte
							// 7, and have at least 0x0F at byte 8.
							if (receData1 == 'z' && receData2 == 'm' && gsmcmd.length >= 23
									&& (gsmcmd[7] & 0xff) == 0xAA && (gsmcmd[8] & 0xff) >= 0x0F) {
								// 86 is the data command that setDotTroggleDelayTimeCmd uses for a
								// save, so this branch handles save replies; byte 14 must be 1 for
								// either branch to act.
								if ((gsmcmd[15] & 0xff) == 86) {
									if ((gsmcmd[14] & 0xff) == 0x01) {
										// A save reply that arrives after the 331 timeout has
										// cleared the flag is ignored, so a failure toast and a
										// later success cannot both be shown.
										if (waitSetDotTimeBackBit) {
											handler.removeMessages(331);
											waitSetDotTimeBackBit = false;
											// Only byte 19 equal to 1 counts as success; any other
											// value shows the failure toast and stores nothing.
											if ((gsmcmd[19] & 0xff) == 0x01) {
												// The saved code and a true flag are left in the
												// shared Constat fields; onCreate clears the flag on
												// the next entry to this screen.
												Constat.gsmCloudSceneSetFeedbackByte = controlCmd;
												Constat.gsmCloudSceneSetFeedbackBit = true;									
												// Deleting before inserting leaves one row from this
												// screen per scene number and MAC. The row is stored
												// with device index 0, delay 0 and control order 1.
												if (cloudSceneDeviceDao.selAllCloudSceneDevicesByCloudSceneNoAndMac(Constat.combinSceneDealNum, combinSceneWifiDevice.getDeviceMac()).size() > 0) {
													cloudSceneDeviceDao.delCloudSceneDevicesByCloudSceneNoAndMac(Constat.combinSceneDealNum, combinSceneWifiDevice.getDeviceMac());
												}							
												CloudSceneDevice csd = new CloudSceneDevice();
												csd.setCloudSceneDeviceNo(0);
												csd.setCloudSceneNo(Constat.combinSceneDealNum);
												csd.setCloudSceneParam0(0);
												csd.setDeviceIndex(0);
												csd.setDeviceType(combinSceneWifiDevice.getDeviceType());
												csd.setControlCode(controlCmd);
												csd.setDelayTime(0);
												csd.setControlOrder(1);
												csd.setDeviceName(combinSceneWifiDevice.getDeviceName());
												csd.setChannel1Name(combinSceneWifiDevice.getChannel1Name());
												csd.setChannel2Name(combinSceneWifiDevice.getChannel2Name());
												csd.setChannel3Name(combinSceneWifiDevice.getChannel3Name());
												csd.setChannel4Name(combinSceneWifiDevice.getChannel4Name());
												csd.setMacAddr(combinSceneWifiDevice.getDeviceMac());
												cloudSceneDeviceDao.insCloudSceneDevice(csd);
												ToastUtil.showToast(context,
														R.string.operation_success);
												// The finish is delayed one second through message
												// 311 instead of being called here; if the activity
												// is destroyed first, onDestroy removes the message.
												handler.removeMessages(311);
												mustBackBit = true;
												handler.sendEmptyMessageDelayed(311, 1000);
											} else
												ToastUtil.showToast(
														context,
														R.string.operation_faild);
										}
									}
								} else if ((gsmcmd[15] & 0xff) == 87) {
									// 87 is the load command sent by message 330. This branch does
									// not check any waiting flag, so any matching reply replaces
									// controlCmd, including edits the user has made but not saved.
									if ((gsmcmd[14] & 0xff) == 0x01) {
										handler.removeMessages(330);
										// Byte 18 is the high byte and byte 19 the low byte: 0x3A
										// and 0x5C give 0x3A5C, the same split
										// setDotTroggleDelayTimeCmd uses when sending.
										controlCmd = (gsmcmd[18] & 0xff) << 8;
										controlCmd |= ((gsmcmd[19] & 0xff));
										// The loaded code replaces the stored row in the same way
										// as a successful save, so the table follows the device
										// even when the user never presses save.
										if (cloudSceneDeviceDao.selAllCloudSceneDevicesByCloudSceneNoAndMac(Constat.combinSceneDealNum, combinSceneWifiDevice.getDeviceMac()).size() > 0) {
											cloudSceneDeviceDao.delCloudSceneDevicesByCloudSceneNoAndMac(Constat.combinSceneDealNum, combinSceneWifiDevice.getDeviceMac());
										}							
										CloudSceneDevice csd = new CloudSceneDevice();
										csd.setCloudSceneDeviceNo(0);
										csd.setCloudSceneNo(Constat.combinSceneDealNum);
										csd.setCloudSceneParam0(0);
										csd.setDeviceIndex(0);
										csd.setDeviceType(combinSceneWifiDevice.getDeviceType());
										csd.setControlCode(controlCmd);
										csd.setDelayTime(0);
										csd.setControlOrder(1);
										csd.setDeviceName(combinSceneWifiDevice.getDeviceName());
										csd.setChannel1Name(combinSceneWifiDevice.getChannel1Name());
										csd.setChannel2Name(combinSceneWifiDevice.getChannel2Name());
										csd.setChannel3Name(combinSceneWifiDevice.getChannel3Name());
										csd.setChannel4Name(combinSceneWifiDevice.getChannel4Name());
										csd.setMacAddr(combinSceneWifiDevice.getDeviceMac());
										cloudSceneDeviceDao.insCloudSceneDevice(csd);
										// Redraws every channel, because all the fields in
										// controlCmd may have changed.
										reflashGsmCloudSceneSetState();
										// The 332 timeout is cancelled only when the popup is
										// still showing; if 332 has already hidden it, no message
										// remains to cancel.
										if (progress_popup != null) {
											if (progress_popup.isShowing()) {
												PopupWindowUtil.disPopup(progress_popup);
												handler.removeMessages(332);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
