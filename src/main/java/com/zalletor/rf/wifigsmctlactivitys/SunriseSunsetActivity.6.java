/*
 * Keeps the per-channel choices of a GSM cloud scene as 2-bit fields packed into two command
 * bytes, and shows each choice on screen as it is made. The click handler identifies the pressed
 * button by its view id and rewrites only that channel's field: channels 1-4 go in controlCmdb and
 * channels 21-24 in controlCmd2b. It then reads the field back and passes it, with the fixed
 * device type, to SceneUtil for an icon and to DeviceUtil for a state name. The label text starts
 * with the channel name of the device at Constat.currentSelWifiDeviceIndex in the shared
 * Constat.curUserDevicesSum list. Both bytes are instance state that lasts across clicks, so each
 * click keeps the other channels' fields as earlier clicks left them.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.utils.SceneUtil;

/**
 * The only behaviour shown here is the click handler; the views it looks up by id must be in the
 * activity's content view before any of its buttons can be clicked.
 */
public class SunriseSunsetActivity extends Activity  {

	/**
	 * Every branch of the click handler uses this context to load drawables and to look up state
	 * names, so it must refer to a usable Context before the first click.
	 */
	private Context context;

	/**
	 * Passed unchanged to both the icon lookup and the state-name lookup on every click; nothing
	 * in this class changes it, so all eight channels are drawn and named for the same device
	 * type.
	 */
	private int gsmDeviceType = 67;
	//控制命令
	private int controlCmdb = 0xff;
	/**
	 * Both bytes share one layout of four 2-bit fields. controlCmdb holds channel 1 in bits 0-1,
	 * channel 2 in bits 2-3, channel 3 in bits 4-5 and channel 4 in bits 6-7. controlCmd2b holds
	 * channels 21 to 24 in the same order. The starting value 0xff puts 3 in every field, which is
	 * the value the Ignore buttons write, until a button changes that field.
	 */
	private int controlCmd2b = 0xff;
	
	// Handles clicks in the GSM cloud scene settings: stores the chosen 2-bit state of a
	// channel in its command byte and updates that channel's icon and label.
	public void gsmCloudSetOnClickDealb(View v) {
		// Holds the field read back from the byte after the write, always 0 to 3, and is the only
		// value given to the two lookups. Reading it back from the byte, rather than using the
		// written constant, keeps the icon and label matched to what is actually stored.
		int state;
		// Every case does the same three steps: clear the channel's two bits with an AND mask, OR
		// in the new value shifted to that field's position, then shift the field down and mask it
		// with 0x03. The values per button are Close 0, Open 1, Dotmove 2 and Ignore 3. A view id
		// that no case names falls through without changing either byte or any view.
		switch (v.getId()) {
		// Channel 1 sits in bits 0-1 of controlCmdb, so no shift is needed. Example starting from
		// 0xFF: 0xFF & 0xFC = 0xFC, then | 0x01 = 0xFD, and 0xFD & 0x03 gives state 1.
		case R.id.gsmcloudscene_set_Open1b:
			// 0xFC clears only bits 0-1. Every mask is an int literal whose upper bits are zero,
			// so after any click the byte stays within 0 to 0xFF.
			controlCmdb &= 0xFC;
			controlCmdb |= 0x01;
			// The label is the channel name, a colon, then the state name.
			// Constat.currentSelWifiDeviceIndex must be a valid index into
			// Constat.curUserDevicesSum whenever a button is clicked.
			state = controlCmdb & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		// Close writes 0, so the OR changes nothing and the clearing mask alone sets the state.
		// Example: 0xFD & 0xFC = 0xFC, which gives state 0.
		case R.id.gsmcloudscene_set_Close1b:
			controlCmdb &= 0xFC;
			controlCmdb |= 0x00;
			state = controlCmdb & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		// Ignore sets both bits of the field, giving 3, the same value the field held before any
		// click.
		case R.id.gsmcloudscene_set_Ignore1b:
			controlCmdb &= 0xFC;
			controlCmdb |= 0x03;
			state = controlCmdb & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		// Dotmove writes 2. Example starting from 0xFC: | 0x02 = 0xFE, and 0xFE & 0x03 gives state
		// 2.
		case R.id.gsmcloudscene_set_Dotmove1b:
			controlCmdb &= 0xFC;
			controlCmdb |= 0x02;
			state = controlCmdb & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		// Channel 2 uses bits 2-3 of controlCmdb, so each value is shifted left by 2: Open 0x04,
		// Dotmove 0x08, Ignore 0x0C.
		case R.id.gsmcloudscene_set_Open2b:
			// 0xF3 clears bits 2-3 and leaves channel 1's bits and the upper fields unchanged.
			// Example starting from 0xFF: 0xF3 | 0x04 = 0xF7.
			controlCmdb &= 0xF3;
			controlCmdb |= 0x04;
			// The field is shifted down before masking so the lookups receive 0 to 3. Example:
			// 0xF7 >> 2 = 0x3D, and 0x3D & 0x03 gives state 1.
			state = (controlCmdb >>2)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		// Example starting from 0xF7: 0xF7 & 0xF3 = 0xF3, and (0xF3 >> 2) & 0x03 gives state 0.
		// Bits 0-1 still hold 3, so channel 1's choice is kept.
		case R.id.gsmcloudscene_set_Close2b:
			controlCmdb &= 0xF3;
			controlCmdb |= 0x00;
			state = (controlCmdb >>2)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		// 0x0C sets both bits 2 and 3, so the read-back state is 3.
		case R.id.gsmcloudscene_set_Ignore2b:
			controlCmdb &= 0xF3;
			controlCmdb |= 0x0C;
			state = (controlCmdb >>2)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		// 0x08 is the value 2 shifted into bits 2-3. Example starting from 0xF3: | 0x08 = 0xFB,
		// and (0xFB >> 2) & 0x03 gives state 2.
		case R.id.gsmcloudscene_set_Dotmove2b:
			controlCmdb &= 0xF3;
			controlCmdb |= 0x08;
			state = (controlCmdb >>2)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		// Channels 21-24 write into controlCmd2b with the same bit positions, masks and values as
		// channels 1-4 use in controlCmdb. They never touch controlCmdb, and each label uses its
		// own channel name getter.
		case R.id.gsmcloudscene_set_Open21b:
			// Same mask as channel 1. Example starting from 0xFF: 0xFC | 0x01 = 0xFD, which gives
			// state 1.
			controlCmd2b &= 0xFC;
			controlCmd2b |= 0x01;
			state = controlCmd2b & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close21b:
			controlCmd2b &= 0xFC;
			controlCmd2b |= 0x00;
			state = controlCmd2b & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore21b:
			controlCmd2b &= 0xFC;
			controlCmd2b |= 0x03;
			state = controlCmd2b & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove21b:
			controlCmd2b &= 0xFC;
			controlCmd2b |= 0x02;
			state = controlCmd2b & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		// Channel 22 uses bits 2-3 of controlCmd2b, with the same 0xF3 mask and shift of 2 as
		// channel 2.
		case R.id.gsmcloudscene_set_Open22b:
			controlCmd2b &= 0xF3;
			controlCmd2b |= 0x04;
			state = (controlCmd2b >>2)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close22b:
			controlCmd2b &= 0xF3;
			controlCmd2b |= 0x00;
			state = (controlCmd2b >>2)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore22b:
			controlCmd2b &= 0xF3;
			controlCmd2b |= 0x0C;
			state = (controlCmd2b >>2)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove22b:
			controlCmd2b &= 0xF3;
			controlCmd2b |= 0x08;
			state = (controlCmd2b >>2)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		// Channel 23 uses bits 4-5 of controlCmd2b. 0xCF clears those two bits, and the values are
		// shifted left by 4: Open 0x10, Dotmove 0x20, Ignore 0x30.
		case R.id.gsmcloudscene_set_Open23b:
			controlCmd2b &= 0xCF;
			controlCmd2b |= 0x10;
			// Example starting from 0xFF: 0xCF | 0x10 = 0xDF, 0xDF >> 4 = 0x0D, and 0x0D & 0x03
			// gives state 1.
			state = (controlCmd2b >>4)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close23b:
			controlCmd2b &= 0xCF;
			controlCmd2b |= 0x00;
			state = (controlCmd2b >>4)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore23b:
			controlCmd2b &= 0xCF;
			controlCmd2b |= 0x30;
			state = (controlCmd2b >>4)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		// Example starting from 0xFF: 0xCF | 0x20 = 0xEF, 0xEF >> 4 = 0x0E, and 0x0E & 0x03 gives
		// state 2.
		case R.id.gsmcloudscene_set_Dotmove23b:
			controlCmd2b &= 0xCF;
			controlCmd2b |= 0x20;
			state = (controlCmd2b >>4)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		// Channel 24 uses the top two bits of controlCmd2b. 0x3F clears bits 6-7, and the values
		// are shifted left by 6: Open 0x40, Dotmove 0x80, Ignore 0xC0.
		case R.id.gsmcloudscene_set_Open24b:
			controlCmd2b &= 0x3F;
			controlCmd2b |= 0x40;
			// The byte never exceeds 0xFF, so >> 6 already leaves only bits 6-7, and & 0x03 just
			// keeps the pattern of the other cases. Example: 0x3F | 0x40 = 0x7F, and 0x7F >> 6
			// gives state 1.
			state = (controlCmd2b >>6)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close24b:
			controlCmd2b &= 0x3F;
			controlCmd2b |= 0x00;
			state = (controlCmd2b >>6)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		// 0xC0 sets both top bits, so the read-back state is 3.
		case R.id.gsmcloudscene_set_Ignore24b:
			controlCmd2b &= 0x3F;
			controlCmd2b |= 0xC0;
			state = (controlCmd2b >>6)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove24b:
			controlCmd2b &= 0x3F;
			controlCmd2b |= 0x80;
			state = (controlCmd2b >>6)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		// Channel 3 uses bits 4-5 of controlCmdb, with the same 0xCF mask and shift of 4 as
		// channel 23 but in the first byte.
		case R.id.gsmcloudscene_set_Open3b:
			controlCmdb &= 0xCF;
			controlCmdb |= 0x10;
			state = (controlCmdb >>4)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close3b:
			controlCmdb &= 0xCF;
			controlCmdb |= 0x00;
			state = (controlCmdb >>4)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore3b:
			controlCmdb &= 0xCF;
			controlCmdb |= 0x30;
			state = (controlCmdb >>4)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove3b:
			controlCmdb &= 0xCF;
			controlCmdb |= 0x20;
			state = (controlCmdb >>4)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		// Channel 4 uses bits 6-7 of controlCmdb, with the same 0x3F mask and shift of 6 as
		// channel 24.
		case R.id.gsmcloudscene_set_Open4b:
			controlCmdb &= 0x3F;
			controlCmdb |= 0x40;
			state = (controlCmdb >>6)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close4b:
			controlCmdb &= 0x3F;
			controlCmdb |= 0x00;
			state = (controlCmdb >>6)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore4b:
			controlCmdb &= 0x3F;
			controlCmdb |= 0xC0;
			state = (controlCmdb >>6)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		// Example starting from 0x7F: 0x7F & 0x3F = 0x3F, then | 0x80 = 0xBF, and 0xBF >> 6 gives
		// state 2, while bits 0-5 keep channels 1 to 3 as they were.
		case R.id.gsmcloudscene_set_Dotmove4b:
			controlCmdb &= 0x3F;
			controlCmdb |= 0x80;
			state = (controlCmdb >>6)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		}
	}
}
