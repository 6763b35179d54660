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
 * Edits the command values for up to eight channels of a GSM cloud scene. Each channel is a
 * two-bit field holding 0 for close, 1 for open, 2 for dot move or 3 for ignore. The four buttons
 * of a channel write those values, and its icon and label are then redrawn from the stored bits.
 */
public class RedTemperatureModifyActivity extends Activity {
	/**
	 * Used for every resource lookup and passed to DeviceUtil. It must be non-null before any
	 * button reaches the handler, or getResources() throws a NullPointerException.
	 */
	private Context context;
	/**
	 * Channels 1-4 packed two bits each: channel 1 in bits 0-1, channel 2 in bits 2-3, channel 3
	 * in bits 4-5, channel 4 in bits 6-7. The start value 0xff puts every field at 3, so an
	 * untouched channel reads as ignore.
	 */
	private int controlCmd = 0xff;
	/**
	 * Channels 5-8 in the same layout as controlCmd: channel 5 in bits 0-1 through channel 8 in
	 * bits 6-7. It starts at 0xff, so all four read as ignore until a button is pressed.
	 */
	private int controlCmd2 = 0xff;
	/**
	 * Together with gsmDeviceType, this chooses which branch builds the labels. It does not change
	 * how the bits are stored.
	 */
	private boolean relaySensorBit = false;
	/**
	 * Passed to both helpers along with the state, so the same two-bit value can map to a
	 * different icon or name for another device type. The branch test compares it against 124.
	 */
	private int gsmDeviceType = 0x42;

	// Handles the clicks on the channel controls of the GSM cloud scene settings
	// and updates the matching icon and label. Each channel uses two bits of
	// controlCmd (channels 1-4) or controlCmd2 (channels 5-8).
	public void gsmCloudSetOnClickDeal(final View v) {
		// Every case assigns this before reading it, and the & 0x03 limits it to 0..3. The two
		// helpers below therefore only ever receive one of the four channel states.
		int tempState;
		// Both branches apply the same bit updates to controlCmd and controlCmd2 and draw the same
		// icon. They differ only in the label prefix. This branch uses the fixed channel strings
		// from resources; the other uses the channel names stored on the selected device. Any
		// change to masks, values or shifts must be made in both branches, or the stored value
		// will depend on which branch ran. With the field defaults (0x42 and false) the second
		// branch is the one taken.
		if (gsmDeviceType == 124 && relaySensorBit) {
			switch (v.getId()) {
			case R.id.gsmcloudscene_set_Open1:
				// 打开通道1
				controlCmd &= 0xfc;
				// The field is cleared before the OR because OR can only raise bits. Going from
				// ignore (3) to open (1) without the clear would leave 3 in place. Worked from the
				// start value: 0xff & 0xfc = 0xfc, then 0xfc | 0x01 = 0xfd.
				controlCmd |= 0x01;
				// The state is read back from the field rather than taken from the constant just
				// written. This keeps the icon and label in step with what is actually stored. For
				// 0xfd, 0xfd & 0x03 = 1.
				tempState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelOne)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close1:
				// 关闭通道1
				controlCmd &= 0xfc;
				// Close is the value 0, so clearing the two bits is the whole update and no OR
				// follows. Worked from 0xfd: 0xfd & 0xfc = 0xfc, which reads back as 0.
				tempState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelOne)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove1:
				// 点动通道1
				controlCmd &= 0xfc;
				// Dot move is the value 2, the high bit of the channel's pair. Worked from 0xff:
				// 0xfc | 0x02 = 0xfe, and 0xfe & 0x03 = 2.
				controlCmd |= 0x02;
				tempState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelOne)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore1:
				// 忽略通道1
				controlCmd &= 0xfc;
				// Ignore is the value 3, the same as the start value. It restores both bits after
				// any other choice: 0xfc | 0x03 = 0xff.
				controlCmd |= 0x03;
				tempState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelOne)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open2:
				// 打开通道2
				controlCmd &= 0xf3;
				controlCmd |= 0x04;
				// After the shift, the & 0x03 drops the fields of channels 3 and 4 that now sit
				// above bit 1. Worked from 0xff: 0xff & 0xf3 = 0xf3, 0xf3 | 0x04 = 0xf7, 0xf7 >> 2
				// = 0x3d, 0x3d & 0x03 = 1.
				tempState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelTwo)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close2:
				// 关闭通道2
				controlCmd &= 0xf3;
				tempState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelTwo)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove2:
				// 点动通道2
				controlCmd &= 0xf3;
				controlCmd |= 0x08;
				tempState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelTwo)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore2:
				// 忽略通道2
				controlCmd &= 0xf3;
				controlCmd |= 0x0c;
				tempState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelTwo)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open3:
				// 打开通道3
				controlCmd &= 0xcf;
				controlCmd |= 0x10;
				// Channel 3 sits in bits 4-5, so it is cleared with 0xcf and read with a shift of
				// 4. Worked from 0xff: 0xff & 0xcf = 0xcf, 0xcf | 0x10 = 0xdf, 0xdf >> 4 = 0x0d,
				// 0x0d & 0x03 = 1.
				tempState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelThree)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close3:
				// 关闭通道3
				controlCmd &= 0xcf;
				tempState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelThree)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove3:
				// 点动通道3
				controlCmd &= 0xcf;
				controlCmd |= 0x20;
				tempState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelThree)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore3:
				// 忽略通道3
				controlCmd &= 0xcf;
				controlCmd |= 0x30;
				tempState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelThree)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open4:
				// 打开通道4
				controlCmd &= 0x3f;
				controlCmd |= 0x40;
				// Channel 4 sits in bits 6-7. Worked from 0xff: 0xff & 0x3f = 0x3f, 0x3f | 0x40 =
				// 0x7f, 0x7f >> 6 = 1. The & 0x03 still keeps the result in 0..3 if bits above bit
				// 7 were ever set.
				tempState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelFour)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close4:
				// 关闭通道4
				controlCmd &= 0x3f;
				tempState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelFour)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove4:
				// 点动通道4
				controlCmd &= 0x3f;
				controlCmd |= 0x80;
				tempState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelFour)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore4:
				// 忽略通道4
				controlCmd &= 0x3f;
				controlCmd |= 0xc0;
				tempState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelFour)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			// 第二组
			case R.id.gsmcloudscene_set_Open21:
				// 打开通道5
				controlCmd2 &= 0xfc;
				// Second group: channels 5-8 write controlCmd2 with the same masks, values and
				// shifts that channels 1-4 use on controlCmd. The views with suffixes 21-24 belong
				// to channels 5-8, and controlCmd is not touched here.
				controlCmd2 |= 0x01;
				tempState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelFive)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close21:
				// 关闭通道5
				controlCmd2 &= 0xfc;
				tempState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelFive)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove21:
				// 点动通道5
				controlCmd2 &= 0xfc;
				controlCmd2 |= 0x02;
				tempState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelFive)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore21:
				// 忽略通道5
				controlCmd2 &= 0xfc;
				controlCmd2 |= 0x03;
				tempState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelFive)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;

			// Channel 6 uses the same mask 0xf3, values 0x04, 0x08, 0x0c and shift of 2 as channel
			// 2, but on controlCmd2.
			case R.id.gsmcloudscene_set_Open22:
				// 打开通道6
				controlCmd2 &= 0xf3;
				controlCmd2 |= 0x04;
				tempState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelSix)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close22:
				// 关闭通道6
				controlCmd2 &= 0xf3;
				tempState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelSix)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove22:
				// 点动通道6
				controlCmd2 &= 0xf3;
				controlCmd2 |= 0x08;
				tempState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelSix)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore22:
				// 忽略通道6
				controlCmd2 &= 0xf3;
				controlCmd2 |= 0x0c;
				tempState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelSix)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			// Channel 7 mirrors channel 3 on controlCmd2: mask 0xcf, values 0x10, 0x20, 0x30,
			// shift 4.
			case R.id.gsmcloudscene_set_Open23:
				// 打开通道7
				controlCmd2 &= 0xcf;
				controlCmd2 |= 0x10;
				tempState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelSeven)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close23:
				// 关闭通道7
				controlCmd2 &= 0xcf;
				tempState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelSeven)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove23:
				// 点动通道7
				controlCmd2 &= 0xcf;
				controlCmd2 |= 0x20;
				tempState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelSeven)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore23:
				// 忽略通道7
				controlCmd2 &= 0xcf;
				controlCmd2 |= 0x30;
				tempState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelSeven)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open24:
				// 打开通道8
				controlCmd2 &= 0x3f;
				controlCmd2 |= 0x40;
				tempState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelEight)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close24:
				// 关闭通道8
				controlCmd2 &= 0x3f;
				tempState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelEight)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove24:
				// 点动通道8
				controlCmd2 &= 0x3f;
				controlCmd2 |= 0x80;
				tempState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelEight)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore24:
				// 忽略通道8
				controlCmd2 &= 0x3f;
				controlCmd2 |= 0xc0;
				tempState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelEight)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			// Clicks from any other view change neither command value nor any view.
			default:
				break;
			}
		} else {
			// The label prefix comes from the currently selected device record.
			// Constat.currentSelWifiDeviceIndex must therefore point at an existing entry of
			// Constat.curUserDevicesSum whenever one of these buttons can be clicked. The record
			// is looked up again on every click, so the name shown is the one stored at that
			// moment.
			switch (v.getId()) {
			case R.id.gsmcloudscene_set_Open1:
				// 打开通道1
				controlCmd &= 0xfc;
				controlCmd |= 0x01;
				// Same update as in the first branch: clear bits 0-1 and set 01, giving 0xfd from
				// the start value 0xff.
				tempState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel1Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close1:
				// 关闭通道1
				controlCmd &= 0xfc;
				tempState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel1Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove1:
				// 点动通道1
				controlCmd &= 0xfc;
				controlCmd |= 0x02;
				tempState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel1Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore1:
				// 忽略通道1
				controlCmd &= 0xfc;
				controlCmd |= 0x03;
				tempState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel1Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open2:
				// 打开通道2
				controlCmd &= 0xf3;
				controlCmd |= 0x04;
				// Same update as in the first branch. Starting from 0xff, the field reads back 1
				// after 0xf7 >> 2 = 0x3d.
				tempState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel2Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close2:
				// 关闭通道2
				controlCmd &= 0xf3;
				tempState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel2Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove2:
				// 点动通道2
				controlCmd &= 0xf3;
				controlCmd |= 0x08;
				tempState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel2Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore2:
				// 忽略通道2
				controlCmd &= 0xf3;
				controlCmd |= 0x0c;
				tempState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel2Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open3:
				// 打开通道3
				controlCmd &= 0xcf;
				controlCmd |= 0x10;
				tempState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel3Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close3:
				// 关闭通道3
				controlCmd &= 0xcf;
				tempState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel3Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove3:
				// 点动通道3
				controlCmd &= 0xcf;
				controlCmd |= 0x20;
				tempState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel3Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore3:
				// 忽略通道3
				controlCmd &= 0xcf;
				controlCmd |= 0x30;
				tempState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel3Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open4:
				// 打开通道4
				controlCmd &= 0x3f;
				controlCmd |= 0x40;
				// Same update as in the first branch. Starting from 0xff, the value becomes 0x7f
				// and reads back 1 after the shift of 6.
				tempState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel4Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close4:
				// 关闭通道4
				controlCmd &= 0x3f;
				tempState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel4Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove4:
				// 点动通道4
				controlCmd &= 0x3f;
				controlCmd |= 0x80;
				tempState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel4Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore4:
				// 忽略通道4
				controlCmd &= 0x3f;
				controlCmd |= 0xc0;
				tempState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel4Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;

			// In this branch, channels 5-8 take their names from getChannel21Name through
			// getChannel24Name. These match the view id suffixes 21-24, not the channel numbers.
			case R.id.gsmcloudscene_set_Open21:
				// 打开通道5
				controlCmd2 &= 0xfc;
				controlCmd2 |= 0x01;
				// Same bit update as the first branch's channel 5. Only the label text source
				// differs.
				tempState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel21Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close21:
				// 关闭通道5
				controlCmd2 &= 0xfc;
				tempState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel21Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove21:
				// 点动通道5
				controlCmd2 &= 0xfc;
				controlCmd2 |= 0x02;
				tempState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel21Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore21:
				// 忽略通道5
				controlCmd2 &= 0xfc;
				controlCmd2 |= 0x03;
				tempState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel21Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;

			case R.id.gsmcloudscene_set_Open22:
				// 打开通道6
				controlCmd2 &= 0xf3;
				controlCmd2 |= 0x04;
				tempState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel22Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close22:
				// 关闭通道6
				controlCmd2 &= 0xf3;
				tempState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel22Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove22:
				// 点动通道6
				controlCmd2 &= 0xf3;
				controlCmd2 |= 0x08;
				tempState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel22Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore22:
				// 忽略通道6
				controlCmd2 &= 0xf3;
				controlCmd2 |= 0x0c;
				tempState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel22Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open23:
				// 打开通道7
				controlCmd2 &= 0xcf;
				controlCmd2 |= 0x10;
				tempState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel23Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close23:
				// 关闭通道7
				controlCmd2 &= 0xcf;
				tempState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel23Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove23:
				// 点动通道7
				controlCmd2 &= 0xcf;
				controlCmd2 |= 0x20;
				tempState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel23Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore23:
				// 忽略通道7
				controlCmd2 &= 0xcf;
				controlCmd2 |= 0x30;
				tempState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel23Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open24:
				// 打开通道8
				controlCmd2 &= 0x3f;
				controlCmd2 |= 0x40;
				tempState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel24Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close24:
				// 关闭通道8
				controlCmd2 &= 0x3f;
				tempState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel24Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove24:
				// 点动通道8
				controlCmd2 &= 0x3f;
				controlCmd2 |= 0x80;
				tempState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel24Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore24:
				// 忽略通道8
				controlCmd2 &= 0x3f;
				controlCmd2 |= 0xc0;
				tempState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel24Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			// Clicks from any other view change neither command value nor any view.
			default:
				break;
			}
		}

	}

}
