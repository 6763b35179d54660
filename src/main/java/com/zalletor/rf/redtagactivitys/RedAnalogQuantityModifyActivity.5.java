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
 * Scene-editing screen that keeps a target state for up to eight channels, packed two bits per
 * channel into two ints. Each click on a Close, Open, Dotmove or Ignore control rewrites one
 * channel's two bits and redraws that channel's icon and label.
 */
public class RedAnalogQuantityModifyActivity extends Activity {

	/**
	 * Must be assigned before any click reaches gsmCloudSetOnClickDeal, because every case reads
	 * resources through it.
	 */
	private Context context;
	/**
	 * Passed unchanged to SceneUtil and DeviceUtil, so the same two-bit state can map to a
	 * different icon and name for each type. The value 0x7c also selects the labelling branch in
	 * gsmCloudSetOnClickDeal.
	 */
	private int gsmDeviceType = 75;
	/**
	 * Channels Iv1..Iv4 packed two bits each: channel 1 in bits 0-1, channel 2 in bits 2-3,
	 * channel 3 in bits 4-5 and channel 4 in bits 6-7. Each field holds Close=0, Open=1, Dotmove=2
	 * or Ignore=3. The start value 0xff sets all four fields to 3, the same value Ignore writes.
	 * Every assignment in this class keeps it within 0..0xff.
	 */
	private int controlCmd=0xff;
	/**
	 * Same layout as controlCmd for the second group of channels, Iv21..Iv24 (bits 0-1 through
	 * 6-7). It also starts with every field at 3.
	 */
	private int controlCmd2=0xff;
	/**
	 * The fixed resource labels are used only when this is true and the type is 0x7c.
	 */
	private boolean relaySensorBit = false;

	// Handles a click on a channel control in the GSM cloud scene settings,
	// updating the channel's icon and label from the current control bits.
	public void gsmCloudSetOnClickDeal(View view) {
		// Both branches apply identical bit updates and icons and differ only in the label prefix.
		// This branch uses fixed string resources (channel one to eight). The else branch uses the
		// names stored on the selected device.
		if (gsmDeviceType == 0x7c && relaySensorBit) {
			// Each case first clears the channel's two bits and then ORs in the new value. OR
			// alone cannot lower a bit, so Open after Dotmove would give 0x02|0x01 = 3 and show
			// Ignore instead of Open.
			switch (view.getId()) {
			case R.id.gsmcloudscene_set_Close1: {
				// 0xfc clears bits 0-1 and leaves channels 2-4 untouched. From 0xff this gives
				// 0xfc, and channel 1 reads back as 0.
				controlCmd &= 0xfc;
				// The state is read back from the stored byte rather than taken as a constant, so
				// the icon and label always show what controlCmd now holds.
				int state = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelOne)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove1: {
				// 0x02 puts Dotmove in bits 0-1. With channel 1 at Open (0xfd): (0xfd & 0xfc) |
				// 0x02 = 0xfe, which reads back as 2.
				controlCmd = (controlCmd & 0xfc) | 0x02;
				int state = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelOne)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore1: {
				// Writes 3, the same field value controlCmd starts with. From 0x00 this gives
				// 0x03.
				controlCmd = (controlCmd & 0xfc) | 0x03;
				int state = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelOne)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open1: {
				// From 0xff: (0xff & 0xfc) | 0x01 = 0xfd. Channel 1 reads back as 1 and bits 2-7
				// are unchanged.
				controlCmd = (controlCmd & 0xfc) | 0x01;
				int state = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelOne)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close2: {
				// 0xf3 clears bits 2-3 only. From 0xff: 0xf3, then (0xf3 >> 2) & 0x03 = 0x3c &
				// 0x03 = 0.
				controlCmd &= 0xf3;
				// The shift moves channel 2's field down to bits 0-1. The & 0x03 drops channels 3
				// and 4, which the shift has moved into bits 2-5.
				int state = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelTwo)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove2: {
				// 0x08 is 2 << 2. From 0xff: 0xf3 | 0x08 = 0xfb, and (0xfb >> 2) & 0x03 = 0x3e &
				// 0x03 = 2.
				controlCmd = (controlCmd & 0xf3) | 0x08;
				int state = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelTwo)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore2: {
				// 0x0c is 3 << 2. This restores channel 2 to its start value without affecting the
				// other fields.
				controlCmd = (controlCmd & 0xf3) | 0x0c;
				int state = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelTwo)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open2: {
				// 0x04 is 1 << 2. From 0xff: 0xf3 | 0x04 = 0xf7, and (0xf7 >> 2) & 0x03 = 1.
				controlCmd = (controlCmd & 0xf3) | 0x04;
				int state = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelTwo)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close3: {
				// 0xcf clears bits 4-5. From 0xff: 0xcf, and (0xcf >> 4) & 0x03 = 0x0c & 0x03 = 0.
				controlCmd &= 0xcf;
				// Shifting by 4 leaves channel 4's bits in positions 2-3, so the mask is needed to
				// isolate channel 3.
				int state = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelThree)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove3: {
				// 0x20 is 2 << 4. From 0xff: 0xcf | 0x20 = 0xef, and (0xef >> 4) & 0x03 = 2.
				controlCmd = (controlCmd & 0xcf) | 0x20;
				int state = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelThree)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore3: {
				// 0x30 is 3 << 4, the Ignore value placed in channel 3's field.
				controlCmd = (controlCmd & 0xcf) | 0x30;
				int state = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelThree)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open3: {
				// 0x10 is 1 << 4. From 0xff: 0xdf, and (0xdf >> 4) & 0x03 = 1.
				controlCmd = (controlCmd & 0xcf) | 0x10;
				int state = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelThree)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close4: {
				// 0x3f clears bits 6-7, the top of the byte. From 0xff: 0x3f, and channel 4 reads
				// back as 0.
				controlCmd &= 0x3f;
				// The value never exceeds 0xff, so after >> 6 only bits 6-7 remain. The & 0x03
				// keeps the pattern of the other channels and would still isolate the field if
				// higher bits were ever set.
				int state = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelFour)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove4: {
				// 0x80 is 2 << 6. From 0xff: 0x3f | 0x80 = 0xbf, and 0xbf >> 6 = 2.
				controlCmd = (controlCmd & 0x3f) | 0x80;
				int state = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelFour)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore4: {
				// 0xc0 is 3 << 6. From 0xff this leaves the byte at 0xff.
				controlCmd = (controlCmd & 0x3f) | 0xc0;
				int state = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelFour)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open4: {
				// 0x40 is 1 << 6. From 0xff: 0x7f, and 0x7f >> 6 = 1.
				controlCmd = (controlCmd & 0x3f) | 0x40;
				int state = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelFour)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close21: {
				// controlCmd2 cases repeat the controlCmd masks and shifts for Iv21..Iv24.
				// Changing one byte never touches the other, so channels 1-4 and 21-24 stay
				// independent.
				controlCmd2 &= 0xfc;
				int state = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelFive)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove21: {
				// From 0xff: (0xff & 0xfc) | 0x02 = 0xfe, and the Iv21 field reads back as 2.
				controlCmd2 = (controlCmd2 & 0xfc) | 0x02;
				int state = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelFive)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore21: {
				controlCmd2 = (controlCmd2 & 0xfc) | 0x03;
				int state = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelFive)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open21: {
				controlCmd2 = (controlCmd2 & 0xfc) | 0x01;
				int state = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelFive)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close22: {
				controlCmd2 &= 0xf3;
				int state = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelSix)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove22: {
				// From 0xff: 0xf3 | 0x08 = 0xfb, and the Iv22 field reads (0xfb >> 2) & 0x03 = 2.
				controlCmd2 = (controlCmd2 & 0xf3) | 0x08;
				int state = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelSix)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore22: {
				controlCmd2 = (controlCmd2 & 0xf3) | 0x0c;
				int state = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelSix)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open22: {
				controlCmd2 = (controlCmd2 & 0xf3) | 0x04;
				int state = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelSix)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close23: {
				controlCmd2 &= 0xcf;
				int state = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelSeven)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove23: {
				// From 0xff: 0xcf | 0x20 = 0xef, and the Iv23 field reads 2.
				controlCmd2 = (controlCmd2 & 0xcf) | 0x20;
				int state = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelSeven)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore23: {
				controlCmd2 = (controlCmd2 & 0xcf) | 0x30;
				int state = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelSeven)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open23: {
				controlCmd2 = (controlCmd2 & 0xcf) | 0x10;
				int state = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelSeven)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close24: {
				controlCmd2 &= 0x3f;
				int state = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelEight)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove24: {
				// From 0xff: 0x3f | 0x80 = 0xbf, and the Iv24 field reads 2.
				controlCmd2 = (controlCmd2 & 0x3f) | 0x80;
				int state = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelEight)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore24: {
				controlCmd2 = (controlCmd2 & 0x3f) | 0xc0;
				int state = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelEight)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open24: {
				controlCmd2 = (controlCmd2 & 0x3f) | 0x40;
				int state = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelEight)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			// Any other view id leaves both bytes and all views unchanged.
			default:
				break;
			}
		} else {
			// Same bit updates as above, but each label starts with the channel name stored on the
			// selected device. This relies on Constat.curUserDevicesSum holding an entry at
			// Constat.currentSelWifiDeviceIndex when a click arrives. The index is read on every
			// click, so changing the selection changes which device's names are shown.
			switch (view.getId()) {
			case R.id.gsmcloudscene_set_Close1: {
				// Same mask as in the first branch: 0xff becomes 0xfc, and channel 1 reads back as
				// 0.
				controlCmd &= 0xfc;
				int state = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel1Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove1: {
				// Clearing bits 0-1 first matters here too. Without it, a channel at Open (1)
				// would become 3 instead of 2.
				controlCmd = (controlCmd & 0xfc) | 0x02;
				int state = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel1Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore1: {
				controlCmd = (controlCmd & 0xfc) | 0x03;
				int state = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel1Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open1: {
				controlCmd = (controlCmd & 0xfc) | 0x01;
				int state = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel1Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close2: {
				controlCmd &= 0xf3;
				// The stored byte is shifted and masked to get channel 2's field.
				int state = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel2Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove2: {
				controlCmd = (controlCmd & 0xf3) | 0x08;
				int state = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel2Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore2: {
				controlCmd = (controlCmd & 0xf3) | 0x0c;
				int state = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel2Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open2: {
				controlCmd = (controlCmd & 0xf3) | 0x04;
				int state = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel2Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close3: {
				controlCmd &= 0xcf;
				int state = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel3Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove3: {
				controlCmd = (controlCmd & 0xcf) | 0x20;
				int state = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel3Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore3: {
				controlCmd = (controlCmd & 0xcf) | 0x30;
				int state = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel3Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open3: {
				controlCmd = (controlCmd & 0xcf) | 0x10;
				int state = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel3Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close4: {
				controlCmd &= 0x3f;
				int state = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel4Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove4: {
				controlCmd = (controlCmd & 0x3f) | 0x80;
				int state = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel4Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore4: {
				controlCmd = (controlCmd & 0x3f) | 0xc0;
				int state = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel4Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open4: {
				controlCmd = (controlCmd & 0x3f) | 0x40;
				int state = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel4Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close21: {
				// Uses the second byte for Iv21, with the same layout as controlCmd. The label
				// comes from getChannel21Name on the selected device.
				controlCmd2 &= 0xfc;
				int state = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel21Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove21: {
				controlCmd2 = (controlCmd2 & 0xfc) | 0x02;
				int state = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel21Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore21: {
				controlCmd2 = (controlCmd2 & 0xfc) | 0x03;
				int state = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel21Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open21: {
				controlCmd2 = (controlCmd2 & 0xfc) | 0x01;
				int state = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel21Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close22: {
				controlCmd2 &= 0xf3;
				int state = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel22Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove22: {
				controlCmd2 = (controlCmd2 & 0xf3) | 0x08;
				int state = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel22Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore22: {
				controlCmd2 = (controlCmd2 & 0xf3) | 0x0c;
				int state = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel22Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open22: {
				controlCmd2 = (controlCmd2 & 0xf3) | 0x04;
				int state = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel22Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close23: {
				controlCmd2 &= 0xcf;
				int state = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel23Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove23: {
				controlCmd2 = (controlCmd2 & 0xcf) | 0x20;
				int state = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel23Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore23: {
				controlCmd2 = (controlCmd2 & 0xcf) | 0x30;
				int state = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel23Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open23: {
				controlCmd2 = (controlCmd2 & 0xcf) | 0x10;
				int state = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel23Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close24: {
				controlCmd2 &= 0x3f;
				int state = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel24Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove24: {
				controlCmd2 = (controlCmd2 & 0x3f) | 0x80;
				int state = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel24Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore24: {
				controlCmd2 = (controlCmd2 & 0x3f) | 0xc0;
				int state = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel24Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open24: {
				controlCmd2 = (controlCmd2 & 0x3f) | 0x40;
				int state = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel24Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			default:
				break;
			}
		}
	}

}
