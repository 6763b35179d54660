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

// Handles the click events of the GSM cloud scene settings buttons, updating the channel
// state bits and the matching image and label for each channel.
public class RedCrontabAddActivity extends Activity {

	private Context context;

	/**
	 * This same value is passed to every picture and name lookup, so the icon and the label for a
	 * slot are always looked up with the same type.
	 */
	private int gsmDeviceType = 67;

	/**
	 * The start value 0xFF puts all four channels of this byte in state 3, so any channel the user
	 * never touches stays at 3.
	 */
	private int controlCmdb = 255;

	/**
	 * The second byte holds channels 21 to 24 in the same four two-bit slots and also starts at
	 * 0xFF, so all four begin at 3.
	 */
	private int controlCmd2b = 255;

	// Each channel keeps its state in two bits of controlCmdb / controlCmd2b
	// (0 = close, 1 = open, 2 = jog, 3 = ignore).
	public void gsmCloudSetOnClickDealb(View v) {
		// Every case below reads the channel name at Constat.currentSelWifiDeviceIndex in
		// Constat.curUserDevicesSum. That index must be valid for the list, and context must be
		// non-null, before any listed button is clicked.
		switch (v.getId()) {
		// b点动
		case R.id.gsmcloudscene_set_Dotmove1b:
			// Clearing the pair before setting it matters because OR can only add bits. From the
			// start value 0xFF, OR with 2 alone would leave the pair at 3, not 2. With the clear,
			// 0xFF & 0xFC = 0xFC, then | 2 = 0xFE, so channel 1 reads 2 while channels 2 to 4 stay
			// at 3.
			controlCmdb &= 0xfc;
			// The picture and label below read the state back from controlCmdb after this update,
			// so the update has to come first or they would show the previous state.
			controlCmdb |= (2 << 0);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmdb & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel1Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmdb & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove2b:
			controlCmdb &= 0xf3;
			// The read-back relies on shift binding tighter than AND, so controlCmdb >> 2 & 3
			// means (controlCmdb >> 2) & 3. For example, 0xFF & 0xF3 = 0xF3, then | 0x08 = 0xFB,
			// and 0xFB >> 2 & 3 = 2.
			controlCmdb |= (2 << 2);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmdb >> 2 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel2Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmdb >> 2 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove3b:
			// Mask 0xCF keeps every bit except 4 and 5. From 0xFF this gives 0xCF, then | 0x20 =
			// 0xEF, and 0xEF >> 4 & 3 = 2.
			controlCmdb &= 0xcf;
			controlCmdb |= (2 << 4);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmdb >> 4 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel3Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmdb >> 4 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove4b:
			// Mask 0x3F clears bits 6 and 7, the top pair. It also clears anything above bit 7, so
			// after any case the byte stays within 0 to 255. From 0xFF this gives 0x3F, then |
			// 0x80 = 0xBF, and 0xBF >> 6 & 3 = 2.
			controlCmdb &= 0x3f;
			controlCmdb |= (2 << 6);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmdb >> 6 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel4Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmdb >> 6 & 3),
											gsmDeviceType));
			break;
		// Channels 21 to 24 use controlCmd2b with the same masks and shifts as channels 1 to 4.
		// Channel 21 takes bits 0 and 1, and channel 24 takes bits 6 and 7.
		case R.id.gsmcloudscene_set_Dotmove21b:
			controlCmd2b &= 0xfc;
			// This touches only controlCmd2b, so channels 1 to 4 in controlCmdb keep whatever
			// state they had.
			controlCmd2b |= (2 << 0);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmd2b & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel21Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmd2b & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove22b:
			controlCmd2b &= 0xf3;
			controlCmd2b |= (2 << 2);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmd2b >> 2 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel22Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmd2b >> 2 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove23b:
			controlCmd2b &= 0xcf;
			controlCmd2b |= (2 << 4);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmd2b >> 4 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel23Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmd2b >> 4 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove24b:
			controlCmd2b &= 0x3f;
			controlCmd2b |= (2 << 6);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmd2b >> 6 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel24Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmd2b >> 6 & 3),
											gsmDeviceType));
			break;
		// b关闭
		case R.id.gsmcloudscene_set_Close1b:
			// Close is state 0, an all-zero pair, so clearing the slot is the whole update and no
			// OR follows. From 0xFF this gives 0xFC, which reads back as 0.
			controlCmdb &= 0xfc;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmdb & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel1Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmdb & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close2b:
			controlCmdb &= 0xf3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmdb >> 2 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel2Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmdb >> 2 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close3b:
			controlCmdb &= 0xcf;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmdb >> 4 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel3Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmdb >> 4 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close4b:
			controlCmdb &= 0x3f;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmdb >> 6 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel4Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmdb >> 6 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close21b:
			controlCmd2b &= 0xfc;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmd2b & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel21Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmd2b & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close22b:
			controlCmd2b &= 0xf3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmd2b >> 2 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel22Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmd2b >> 2 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close23b:
			controlCmd2b &= 0xcf;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmd2b >> 4 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel23Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmd2b >> 4 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close24b:
			controlCmd2b &= 0x3f;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmd2b >> 6 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel24Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmd2b >> 6 & 3),
											gsmDeviceType));
			break;
		// b打开
		case R.id.gsmcloudscene_set_Open1b:
			// For open, the slot is cleared and then 1 is set in its low bit. From 0xFF this gives
			// 0xFC, then | 1 = 0xFD, and 0xFD & 3 = 1.
			controlCmdb &= 0xfc;
			controlCmdb |= (1 << 0);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmdb & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel1Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmdb & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open2b:
			// For open, channel 2 from 0xFF becomes 0xF3, then | 0x04 = 0xF7, and 0xF7 >> 2 & 3 =
			// 1.
			controlCmdb &= 0xf3;
			controlCmdb |= (1 << 2);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmdb >> 2 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel2Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmdb >> 2 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open3b:
			controlCmdb &= 0xcf;
			controlCmdb |= (1 << 4);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmdb >> 4 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel3Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmdb >> 4 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open4b:
			controlCmdb &= 0x3f;
			controlCmdb |= (1 << 6);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmdb >> 6 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel4Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmdb >> 6 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open21b:
			controlCmd2b &= 0xfc;
			controlCmd2b |= (1 << 0);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmd2b & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel21Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmd2b & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open22b:
			controlCmd2b &= 0xf3;
			controlCmd2b |= (1 << 2);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmd2b >> 2 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel22Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmd2b >> 2 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open23b:
			controlCmd2b &= 0xcf;
			controlCmd2b |= (1 << 4);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmd2b >> 4 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel23Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmd2b >> 4 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open24b:
			controlCmd2b &= 0x3f;
			controlCmd2b |= (1 << 6);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmd2b >> 6 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel24Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmd2b >> 6 & 3),
											gsmDeviceType));
			break;
		// b忽略
		case R.id.gsmcloudscene_set_Ignore1b:
			// Setting 3 fills both bits of the slot, so the result is the same whether or not the
			// pair was cleared first. From any start, channel 1 reads back 3.
			controlCmdb &= 0xfc;
			controlCmdb |= (3 << 0);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmdb & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel1Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmdb & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore2b:
			controlCmdb &= 0xf3;
			controlCmdb |= (3 << 2);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmdb >> 2 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel2Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmdb >> 2 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore3b:
			controlCmdb &= 0xcf;
			controlCmdb |= (3 << 4);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmdb >> 4 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel3Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmdb >> 4 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore4b:
			controlCmdb &= 0x3f;
			controlCmdb |= (3 << 6);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmdb >> 6 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel4Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmdb >> 6 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore21b:
			controlCmd2b &= 0xfc;
			controlCmd2b |= (3 << 0);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmd2b & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel21Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmd2b & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore22b:
			controlCmd2b &= 0xf3;
			controlCmd2b |= (3 << 2);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmd2b >> 2 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel22Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmd2b >> 2 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore23b:
			controlCmd2b &= 0xcf;
			controlCmd2b |= (3 << 4);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmd2b >> 4 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel23Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmd2b >> 4 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore24b:
			controlCmd2b &= 0x3f;
			controlCmd2b |= (3 << 6);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmd2b >> 6 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel24Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmd2b >> 6 & 3),
											gsmDeviceType));
			break;
		// Any other view id leaves both bytes and all views unchanged.
		default:
			break;

		}
	}
}
