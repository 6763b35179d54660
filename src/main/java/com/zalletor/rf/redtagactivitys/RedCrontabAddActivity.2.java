package com.zalletor.rf.redtagactivitys;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.utils.SceneUtil;
import com.zalletor.rf.wifigsmctlactivitys.R;

/**
 * Shows each relay channel's chosen state as an icon and a "name:state" label, taking both from a
 * packed control byte.
 */
public class RedCrontabAddActivity extends Activity{
	/**
	 * Starts null and must be assigned before either view method runs, or the first getResources
	 * call throws a NullPointerException.
	 */
	private Context context = null;

	// 当前选择的GSM设备的设备类型
	private int gsmDeviceType = 67;
	// 渠道操作控制命令，每个通道占2位
	// 默认开
	private int controlCmd = 255;
	private int controlCmd2 = 255;
	private int relaySensorType = 2;
	private boolean startWithEndTimeBit=false;
	/**
	 * Second pair of command bytes with the same 2-bits-per-channel layout, read only by
	 * setAllChannelControlViewb.
	 */
	private int controlCmdb = 255;
	private int controlCmd2b = 255;

	/**
	 * Labels here use the selected device's own channel names, so
	 * Constat.currentSelWifiDeviceIndex must point at an existing entry of
	 * Constat.curUserDevicesSum.
	 */
	private void setAllChannelControlViewb() {
		// When the flag is false, nothing is drawn and the views keep whatever they showed before.
		if(startWithEndTimeBit) {

			// Channel 1 sits in bits 0-1 and channel n in bits 2(n-1) to 2n-1. For 0x1B (00 01 10
			// 11), channels 1 to 4 get 3, 2, 1 and 0. The default 255 gives 3 on every channel.
			int buttonControlState1 = controlCmdb & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1b)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(buttonControlState1, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, buttonControlState1, gsmDeviceType));

			// The shift comes before the mask so each 2-bit field lands in the low bits. The mask
			// keeps the result in 0-3, whatever the higher bits hold.
			int buttonControlState2 = (controlCmdb >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2b)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(buttonControlState2, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, buttonControlState2, gsmDeviceType));

			int buttonControlState3 = (controlCmdb >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3b)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(buttonControlState3, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, buttonControlState3, gsmDeviceType));

			int buttonControlState4 = (controlCmdb >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4b)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(buttonControlState4, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, buttonControlState4, gsmDeviceType));

			// 显示5至8路
			if (gsmDeviceType == 193) {

				// Channels 5-8 are read from the second byte in the same order, and only for
				// device type 193.
				int buttonControlState21 = controlCmd2b & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21b)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(buttonControlState21, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, buttonControlState21, gsmDeviceType));

				int buttonControlState22 = (controlCmd2b >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22b)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(buttonControlState22, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, buttonControlState22, gsmDeviceType));

				int buttonControlState23 = (controlCmd2b >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23b)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(buttonControlState23, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, buttonControlState23, gsmDeviceType));

				int buttonControlState24 = (controlCmd2b >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24b)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(buttonControlState24, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, buttonControlState24, gsmDeviceType));

			}
		}

	}


	/**
	 * Labels here come from fixed string resources, not from the device's channel names.
	 */
	private void setAllRelayChannelControlView() {

		// Channels 1 and 2 are always drawn, whatever relaySensorType holds.
		int buttonControlState1 = controlCmd & 0x03;
		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(buttonControlState1,gsmDeviceType)));
		((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":"+ DeviceUtil.getGsmControlStateName(context,buttonControlState1,gsmDeviceType));

		int buttonControlState2 = (controlCmd>>2)&0x03;
		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(buttonControlState2,gsmDeviceType)));
		((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+ ":" + DeviceUtil.getGsmControlStateName(context,buttonControlState2,gsmDeviceType));

		// Channels 3-4 are drawn only for types 1 and 2, and channels 5-8 only for type 2. For any
		// other value, those views are left untouched.
		if (relaySensorType == 1 || relaySensorType == 2) {
			int buttonControlState3 = (controlCmd >> 4) & 0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(buttonControlState3,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+ ":" + DeviceUtil.getGsmControlStateName(context,buttonControlState3,gsmDeviceType));

			int buttonControlState4 = (controlCmd>>6)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(buttonControlState4,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+ ":" + DeviceUtil.getGsmControlStateName(context,buttonControlState4,gsmDeviceType));
		}

		// 显示5至8路
		if (relaySensorType == 2) {

			// Channels 5-8 are unpacked from controlCmd2 exactly as channels 1-4 are from
			// controlCmd.
			int buttonControlState21 = controlCmd2 & 0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(buttonControlState21,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":" + DeviceUtil.getGsmControlStateName(context,buttonControlState21,gsmDeviceType));

			int buttonControlState22 = (controlCmd2>>2)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(buttonControlState22,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":" + DeviceUtil.getGsmControlStateName(context,buttonControlState22,gsmDeviceType));

			int buttonControlState23 = (controlCmd2>>4)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(buttonControlState23,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+ ":" + DeviceUtil.getGsmControlStateName(context,buttonControlState23,gsmDeviceType));

			int buttonControlState24 = (controlCmd2>>6)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(buttonControlState24,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+ ":" + DeviceUtil.getGsmControlStateName(context,buttonControlState24,gsmDeviceType));

		}
		// Runs last, after all icons and labels for the chosen relay type have been set.
		setRelayChannelItemControlView(relaySensorType);

	}

}
