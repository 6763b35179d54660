package com.zalletor.rf.redtagactivitys;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.utils.SceneUtil;
import com.zalletor.rf.wifigsmctlactivitys.R;

/**
 * Screen for setting the per-channel states of a GSM cloud scene. Up to eight channels are edited:
 * four are packed into controlCmd and four into controlCmd2. Every button press rewrites one 2-bit
 * field and then refreshes that channel's icon and label from the stored bits.
 */
public class RedCrontabAddActivity extends Activity {

	/**
	 * Used on every click for resources and state names, so it has to be assigned before any
	 * button can be pressed.
	 */
	private Context context;
	/**
	 * Together with relaySensorBit this picks the labelling branch of the click handler, and it is
	 * passed to every icon and state-name lookup. With this default of 0x43 the handler takes the
	 * per-device-name branch until the value is changed.
	 */
	private int gsmDeviceType = 0x43;
	/**
	 * Bits 0-1 hold the first channel, bits 2-3 the second, bits 4-5 the third and bits 6-7 the
	 * fourth. controlCmd covers the channels with ids 1-4 and controlCmd2 those with ids 21-24.
	 * The handler writes code 0 for Close, 1 for Open, 2 for Dotmove and 3 for Ignore. Starting at
	 * 0xff means every channel begins at code 3, the same code the Ignore buttons write. Every
	 * mask used by the handler is 8 bits wide, so both fields stay within 0..0xFF after any click.
	 */
	private int controlCmd = 0xff, controlCmd2 = 0xff;
	/**
	 * Only matters when gsmDeviceType is 124; while it is false the handler always uses the
	 * per-device channel names.
	 */
	private boolean relaySensorBit = false;

	/** GSM cloud-scene control buttons click handle */
	public void gsmCloudSetOnClickDeal(View view) {
		// Each channel keeps its 2-bit state inside controlCmd / controlCmd2
		int channelState;
		// Handles every Open, Close, Dotmove and Ignore button of the eight channels. Both
		// branches change the same bits in the same way and differ only in the label text: fixed
		// channel-number strings when isFive holds, otherwise the names stored on the selected
		// device. Each case first clears the channel's two bits, then ORs in the new code, then
		// reads the field back to choose icon and text, so the screen always shows the value that
		// is kept. Pressing the same button twice gives the same value. If this method is bound
		// through a layout's android:onClick attribute, it must stay public, return void and take
		// a single View.
		boolean isFive = (gsmDeviceType == 124 && relaySensorBit);
		// Only this branch labels channels 21-24 with the strings for channels five to eight.
		if (isFive) {
			switch (view.getId()) {
			case R.id.gsmcloudscene_set_Open1:
				// Clearing before setting is required because OR can only add bits. For example,
				// with channel 1 at Dotmove (binary 10), skipping this line would make Open leave
				// 11, which reads as Ignore.
				controlCmd = controlCmd & 0xFC;
				controlCmd = controlCmd | 0x01;
				// Read back from the field instead of using the constant, so icon and text follow
				// the stored value. From the start value, (0xFF & 0xFC) | 0x01 = 0xFD, which gives
				// 1 here.
				channelState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelOne)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close1:
				// Close needs no OR, because clearing the two bits is what writes code 0.
				controlCmd = controlCmd & 0xFC;
				channelState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelOne)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove1:
				controlCmd = controlCmd & 0xFC;
				// 0x02 writes code 2 into bits 0-1.
				controlCmd = controlCmd | 0x02;
				channelState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelOne)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore1:
				controlCmd = controlCmd & 0xFC;
				// 0x03 writes code 3 into bits 0-1.
				controlCmd = controlCmd | 0x03;
				channelState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelOne)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open2:
				// 0xF3 keeps every bit except 2-3, so the other three channels in controlCmd are
				// untouched.
				controlCmd = controlCmd & 0xF3;
				controlCmd = controlCmd | 0x04;
				// The shift moves the channel-2 field down to 0..3 before masking. Example: (0xFF
				// & 0xF3) | 0x04 = 0xF7, and (0xF7 >> 2) & 0x03 = 1.
				channelState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelTwo)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close2:
				controlCmd = controlCmd & 0xF3;
				// Example: 0xFF & 0xF3 = 0xF3, and (0xF3 >> 2) & 0x03 = 0, which is the Close
				// code.
				channelState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelTwo)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove2:
				controlCmd = controlCmd & 0xF3;
				// 0x08 is code 2 shifted left by 2.
				controlCmd = controlCmd | 0x08;
				channelState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelTwo)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore2:
				controlCmd = controlCmd & 0xF3;
				// 0x0C is code 3 shifted left by 2.
				controlCmd = controlCmd | 0x0C;
				channelState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelTwo)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open3:
				// 0xCF clears only bits 4-5.
				controlCmd = controlCmd & 0xCF;
				// 0x10 is code 1 shifted left by 4.
				controlCmd = controlCmd | 0x10;
				channelState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelThree)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close3:
				controlCmd = controlCmd & 0xCF;
				channelState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelThree)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove3:
				controlCmd = controlCmd & 0xCF;
				// 0x20 is code 2 shifted left by 4.
				controlCmd = controlCmd | 0x20;
				channelState = (controlCmd >> 4) & 0x03;

				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelThree)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore3:
				controlCmd = controlCmd & 0xCF;
				// 0x30 is code 3 shifted left by 4.
				controlCmd = controlCmd | 0x30;
				channelState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelThree)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open4:
				// 0x3F clears only bits 6-7, the top field of the 8-bit value.
				controlCmd = controlCmd & 0x3F;
				controlCmd = controlCmd | 0x40;
				// Example: (0xFF & 0x3F) | 0x40 = 0x7F, and (0x7F >> 6) & 0x03 = 1.
				channelState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelFour)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close4:
				controlCmd = controlCmd & 0x3F;
				channelState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelFour)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove4:
				controlCmd = controlCmd & 0x3F;
				// 0x80 is code 2 shifted left by 6.
				controlCmd = controlCmd | 0x80;
				channelState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelFour)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore4:
				controlCmd = controlCmd & 0x3F;
				// 0xC0 is code 3 shifted left by 6; if the other three fields are also at 3, the
				// field is back to 0xFF.
				controlCmd = controlCmd | 0xC0;
				channelState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelFour)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;

			// From here the same four bit positions are used in controlCmd2 for ids 21-24, and
			// these cases never touch controlCmd.
			case R.id.gsmcloudscene_set_Open21:
				// Bits 0-1 of controlCmd2 hold the channel with id 21.
				controlCmd2 = controlCmd2 & 0xFC;
				controlCmd2 = controlCmd2 | 0x01;
				channelState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelFive)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close21:
				controlCmd2 = controlCmd2 & 0xFC;
				channelState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelFive)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove21:
				controlCmd2 = controlCmd2 & 0xFC;
				controlCmd2 = controlCmd2 | 0x02;
				channelState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelFive)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore21:
				controlCmd2 = controlCmd2 & 0xFC;
				controlCmd2 = controlCmd2 | 0x03;
				channelState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelFive)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open22:
				controlCmd2 = controlCmd2 & 0xF3;
				controlCmd2 = controlCmd2 | 0x04;
				// Same shift-and-mask read as channel 2, applied to controlCmd2 for the channel
				// with id 22.
				channelState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelSix)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close22:
				controlCmd2 = controlCmd2 & 0xF3;
				channelState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelSix)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove22:
				controlCmd2 = controlCmd2 & 0xF3;
				controlCmd2 = controlCmd2 | 0x08;
				channelState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelSix)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore22:
				controlCmd2 = controlCmd2 & 0xF3;
				controlCmd2 = controlCmd2 | 0x0C;
				channelState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelSix)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open23:
				controlCmd2 = controlCmd2 & 0xCF;
				controlCmd2 = controlCmd2 | 0x10;
				channelState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelSeven)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close23:
				controlCmd2 = controlCmd2 & 0xCF;
				channelState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelSeven)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove23:
				controlCmd2 = controlCmd2 & 0xCF;
				controlCmd2 = controlCmd2 | 0x20;
				channelState = (controlCmd2 >> 4) & 0x03;

				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelSeven)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore23:
				controlCmd2 = controlCmd2 & 0xCF;
				controlCmd2 = controlCmd2 | 0x30;
				channelState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelSeven)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open24:
				controlCmd2 = controlCmd2 & 0x3F;
				controlCmd2 = controlCmd2 | 0x40;
				// Same top-field read as channel 4, applied to controlCmd2 for the channel with id
				// 24.
				channelState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelEight)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close24:
				controlCmd2 = controlCmd2 & 0x3F;
				channelState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelEight)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove24:
				controlCmd2 = controlCmd2 & 0x3F;
				controlCmd2 = controlCmd2 | 0x80;
				channelState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelEight)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore24:
				controlCmd2 = controlCmd2 & 0x3F;
				controlCmd2 = controlCmd2 | 0xC0;
				channelState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelEight)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			// Ids not handled above leave both fields and all views unchanged.
			default:
				break;
			}
		} else {
			// Taken whenever gsmDeviceType is not 124 or relaySensorBit is false. Labels are read
			// from Constat.curUserDevicesSum at Constat.currentSelWifiDeviceIndex on every click.
			// That index must therefore point at an existing entry for the device whose scene is
			// being edited.
			switch (view.getId()) {
			case R.id.gsmcloudscene_set_Open1:
				// The bit values written here must match the other branch, since both describe the
				// same command fields.
				controlCmd = controlCmd & 0xFC;
				controlCmd = controlCmd | 0x01;
				channelState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel1Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close1:
				controlCmd = controlCmd & 0xFC;
				channelState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel1Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove1:
				controlCmd = controlCmd & 0xFC;
				controlCmd = controlCmd | 0x02;
				channelState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel1Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore1:
				controlCmd = controlCmd & 0xFC;
				controlCmd = controlCmd | 0x03;
				channelState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel1Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			// Channel 2 uses the same mask, OR value and shift as in the other branch; only the
			// label source differs.
			case R.id.gsmcloudscene_set_Open2:
				controlCmd = controlCmd & 0xF3;
				controlCmd = controlCmd | 0x04;
				channelState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel2Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close2:
				controlCmd = controlCmd & 0xF3;
				channelState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel2Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove2:
				controlCmd = controlCmd & 0xF3;
				controlCmd = controlCmd | 0x08;
				channelState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel2Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore2:
				controlCmd = controlCmd & 0xF3;
				controlCmd = controlCmd | 0x0C;
				channelState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel2Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open3:
				controlCmd = controlCmd & 0xCF;
				controlCmd = controlCmd | 0x10;
				channelState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel3Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close3:
				controlCmd = controlCmd & 0xCF;
				channelState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel3Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove3:
				controlCmd = controlCmd & 0xCF;
				controlCmd = controlCmd | 0x20;
				channelState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel3Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore3:
				controlCmd = controlCmd & 0xCF;
				controlCmd = controlCmd | 0x30;
				channelState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel3Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open4:
				controlCmd = controlCmd & 0x3F;
				controlCmd = controlCmd | 0x40;
				channelState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel4Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close4:
				controlCmd = controlCmd & 0x3F;
				channelState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel4Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove4:
				controlCmd = controlCmd & 0x3F;
				controlCmd = controlCmd | 0x80;
				channelState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel4Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore4:
				controlCmd = controlCmd & 0x3F;
				controlCmd = controlCmd | 0xC0;
				channelState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel4Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;

			// controlCmd2 cases in this branch take their labels from getChannel21Name to
			// getChannel24Name of the selected device.
			case R.id.gsmcloudscene_set_Open21:
				controlCmd2 = controlCmd2 & 0xFC;
				controlCmd2 = controlCmd2 | 0x01;
				channelState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel21Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close21:
				controlCmd2 = controlCmd2 & 0xFC;
				channelState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel21Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove21:
				controlCmd2 = controlCmd2 & 0xFC;
				controlCmd2 = controlCmd2 | 0x02;
				channelState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel21Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore21:
				controlCmd2 = controlCmd2 & 0xFC;
				controlCmd2 = controlCmd2 | 0x03;
				channelState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel21Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open22:
				controlCmd2 = controlCmd2 & 0xF3;
				controlCmd2 = controlCmd2 | 0x04;
				channelState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel22Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close22:
				controlCmd2 = controlCmd2 & 0xF3;
				channelState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel22Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove22:
				controlCmd2 = controlCmd2 & 0xF3;
				controlCmd2 = controlCmd2 | 0x08;
				channelState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel22Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore22:
				controlCmd2 = controlCmd2 & 0xF3;
				controlCmd2 = controlCmd2 | 0x0C;
				channelState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel22Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open23:
				controlCmd2 = controlCmd2 & 0xCF;
				controlCmd2 = controlCmd2 | 0x10;
				channelState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel23Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close23:
				controlCmd2 = controlCmd2 & 0xCF;
				channelState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel23Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove23:
				controlCmd2 = controlCmd2 & 0xCF;
				controlCmd2 = controlCmd2 | 0x20;
				channelState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel23Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore23:
				controlCmd2 = controlCmd2 & 0xCF;
				controlCmd2 = controlCmd2 | 0x30;
				channelState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel23Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open24:
				controlCmd2 = controlCmd2 & 0x3F;
				controlCmd2 = controlCmd2 | 0x40;
				channelState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel24Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close24:
				controlCmd2 = controlCmd2 & 0x3F;
				channelState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel24Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove24:
				controlCmd2 = controlCmd2 & 0x3F;
				controlCmd2 = controlCmd2 | 0x80;
				channelState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel24Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore24:
				controlCmd2 = controlCmd2 & 0x3F;
				controlCmd2 = controlCmd2 | 0xC0;
				channelState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel24Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			// Ids not handled above leave both fields and all views unchanged.
			default:
				break;
			}
		}
	}
}
