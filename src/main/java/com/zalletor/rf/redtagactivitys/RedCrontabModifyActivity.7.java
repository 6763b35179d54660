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
 * Screen that edits the control state of each channel of a GSM device. The Ignore1b to Dotmove4b
 * buttons write into controlCmdb; the 21b to 24b buttons write into controlCmd2b.
 */
public class RedCrontabModifyActivity extends Activity {
	/**
	 * This must be non-null before any click reaches gsmCloudSetOnClickDealb, because every case
	 * resolves its drawable and state name through it.
	 */
	private Context context;
	
	/**
	 * Passed unchanged to both the SceneUtil icon lookup and the DeviceUtil name lookup, so the
	 * icon and the text are always chosen for the same type. Changing it here changes both.
	 */
	private int gsmDeviceType = 67;
	// gsm设备按钮状态控制
	private int controlCmdb = 0xff; // 默认全部板开起点起点忽略为3
	/**
	 * Same 2-bit layout as controlCmdb, but for the channels labelled by getChannel21Name through
	 * getChannel24Name. It is changed only by the buttons whose IDs end in 21b to 24b.
	 */
	private int controlCmd2b = 0xff; // 默认全部板点启起点忽略为3

	/**
	 * Sets the 2-bit control state of the clicked channel in controlCmdb or controlCmd2b
	 * and refreshes that channel's icon and label.
	 */
	public void gsmCloudSetOnClickDealb(View v) {
		// stateA, stateB and stateC hold the field just written, shifted down to 0..3.
		int stateA, stateB, stateC;
		// A view ID not listed here matches no case, so both bytes and all views stay unchanged.
		switch (v.getId()) {
		// Every case sets one field, then rewrites that channel's icon and its "name:state" label.
		// The label reads the device at Constat.currentSelWifiDeviceIndex from
		// Constat.curUserDevicesSum, so that index must be valid when a button is pressed.
		case R.id.gsmcloudscene_set_Ignore1b: // 1b 1
			// Clear the field before OR-ing in the new value. OR can only add bits, so without the
			// mask a change from Ignore (3) to Open (1) would stay 3. From the default, 0xff &
			// 0xfc = 0xfc, then | 0x01 = 0xfd.
			controlCmdb &= 0xfc;
			controlCmdb |= 0x03;
			// The state is read back from the byte rather than taken from the constant, so the
			// icon and label always match what is stored. The result is in 0..3.
			stateA = controlCmdb & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateA,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel1Name()+ ":"	+ DeviceUtil.getGsmControlStateName(context,stateA,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open1b: // 1b 1
			controlCmdb &= 0xfc;
			controlCmdb |= 0x01;
			stateA = controlCmdb & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateA,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel1Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateA,gsmDeviceType));
			
			break;
		case R.id.gsmcloudscene_set_Close1b: // 1b 1
			controlCmdb &= 0xfc;
			// After the mask the field is already 0, so this OR changes nothing. Close relies
			// entirely on the AND above it.
			controlCmdb |= 0x00;
			stateA = controlCmdb & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateA,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel1Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateA,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove1b: // 1b 1
			controlCmdb &= 0xfc;
			controlCmdb |= 0x02;
			stateA = controlCmdb & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateA,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel1Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateA,gsmDeviceType));
			break;
		// From here on, the same four steps act on controlCmd2b only; controlCmdb is left as it
		// was.
		case R.id.gsmcloudscene_set_Ignore21b: // 2b 1
			controlCmd2b &= 0xfc;
			controlCmd2b |= 0x03;
			stateA = controlCmd2b & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateA,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel21Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateA,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open21b: // 2b 1
			controlCmd2b &= 0xfc;
			controlCmd2b |= 0x01;
			stateA = controlCmd2b & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateA,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel21Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateA,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close21b: // 2b 1
			controlCmd2b &= 0xfc;
			controlCmd2b |= 0x00;
			stateA = controlCmd2b & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateA,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel21Name()+ ":"	+ DeviceUtil.getGsmControlStateName(context,stateA,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove21b: // 2b 1
			controlCmd2b &= 0xfc;
			controlCmd2b |= 0x02;
			stateA = controlCmd2b & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateA,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel21Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateA,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore2b: // 1b 2
			// Mask 0xf3 clears only bits 2-3, so the fields for channels 1, 3 and 4 keep their
			// values.
			controlCmdb &= 0xf3;
			controlCmdb |= 0x0c;
			// Worked example from the default, pressing Open2b: 0xff & 0xf3 = 0xf3, then | 0x04 =
			// 0xf7. (0xf7 >> 2) & 0x03 gives 0x3d & 0x03 = 1.
			stateB = (controlCmdb >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(stateB,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel2Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateB,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open2b: // 1b 2
			controlCmdb &= 0xf3;
			controlCmdb |= 0x04;
			stateB = (controlCmdb >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateB,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel2Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateB,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close2b: // 1b 2
			controlCmdb &= 0xf3;
			controlCmdb |= 0x00;
			stateB = (controlCmdb >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateB,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel2Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateB,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove2b: // 1b 2
			controlCmdb &= 0xf3;
			// The Dotmove value 2 shifted into bits 2-3 is 0x02 << 2 = 0x08. Likewise Open is 0x04
			// and Ignore is 0x0c.
			controlCmdb |= 0x08;
			stateB = (controlCmdb >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateB,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel2Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateB,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore22b: // 2b 2
			controlCmd2b &= 0xf3;
			controlCmd2b |= 0x0c;
			stateB = (controlCmd2b >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateB,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel22Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateB,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open22b: // 2b 2
			controlCmd2b &= 0xf3;
			controlCmd2b |= 0x04;
			stateB = (controlCmd2b >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateB,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel22Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateB,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close22b: // 2b 2
			controlCmd2b &= 0xf3;
			controlCmd2b |= 0x00;
			stateB = (controlCmd2b >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateB,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel22Name()+ ":"	+ DeviceUtil.getGsmControlStateName(context,stateB,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove22b: // 2b 2 
			controlCmd2b &= 0xf3;
			controlCmd2b |= 0x08;
			stateB = (controlCmd2b >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateB,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel22Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateB,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore3b: // 1b 3
			// Mask 0xcf clears bits 4-5. The values are shifted left by 4: Open is 0x10, Dotmove
			// is 0x20 and Ignore is 0x30.
			controlCmdb &= 0xcf;
			controlCmdb |= 0x30;
			stateC = (controlCmdb >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateC,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel3Name()+ ":"	+ DeviceUtil.getGsmControlStateName(context,stateC,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open3b: // 1b 3
			controlCmdb &= 0xcf;
			controlCmdb |= 0x10;
			stateC = (controlCmdb >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateC,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel3Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateC,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close3b: // 1b 3
			controlCmdb &= 0xcf;
			controlCmdb |= 0x00;
			stateC = (controlCmdb >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateC,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel3Name()+ ":"	+ DeviceUtil.getGsmControlStateName(context,stateC,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove3b: // 1b 3
			controlCmdb &= 0xcf;
			controlCmdb |= 0x20;
			stateC = (controlCmdb >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateC,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel3Name()+ ":"	+ DeviceUtil.getGsmControlStateName(context,stateC,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore23b: // 2b 3
			controlCmd2b &= 0xcf;
			controlCmd2b |= 0x30;
			stateC = (controlCmd2b >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateC,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel23Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateC,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open23b: // 2b 3
			controlCmd2b &= 0xcf;
			controlCmd2b |= 0x10;
			stateC = (controlCmd2b >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateC,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel23Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateC,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close23b: // 2b 3
			controlCmd2b &= 0xcf;
			controlCmd2b |= 0x00;
			stateC = (controlCmd2b >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateC,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel23Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateC,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove23b: // 2b 3
			controlCmd2b &= 0xcf;
			controlCmd2b |= 0x20;
			stateC = (controlCmd2b >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateC,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel23Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateC,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore4b: // 1b 4
			// Mask 0x3f clears bits 6-7. The values are shifted left by 6: Open is 0x40, Dotmove
			// is 0x80 and Ignore is 0xc0. Dotmove from the default gives 0x3f | 0x80 = 0xbf, and
			// (0xbf >> 6) & 0x03 = 2.
			controlCmdb &= 0x3f;
			controlCmdb |= 0xc0;
			// stateC is reused here for the fourth field. Each case assigns its local before
			// reading it, so sharing the variable carries nothing over between clicks.
			stateC = (controlCmdb >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateC,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel4Name()+ ":"	+ DeviceUtil.getGsmControlStateName(context,stateC,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open4b: // 1b 4
			controlCmdb &= 0x3f;
			controlCmdb |= 0x40;
			stateC = (controlCmdb >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateC,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel4Name()+ ":"	+ DeviceUtil.getGsmControlStateName(context,stateC,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close4b: // 1b 4
			controlCmdb &= 0x3f;
			controlCmdb |= 0x00;
			stateC = (controlCmdb >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateC,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel4Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateC,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove4b: // 1b 4
			controlCmdb &= 0x3f;
			controlCmdb |= 0x80;
			stateC = (controlCmdb >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateC,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel4Name()+ ":"	+ DeviceUtil.getGsmControlStateName(context,stateC,gsmDeviceType));
			break;
		// The fourth field of controlCmd2b uses the same mask and shifted values as channel 4 of
		// controlCmdb.
		case R.id.gsmcloudscene_set_Ignore24b: // 2b 4
			controlCmd2b &= 0x3f;
			controlCmd2b |= 0xc0;
			stateC = (controlCmd2b >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateC,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel24Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateC,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open24b: // 2b 4
			controlCmd2b &= 0x3f;
			controlCmd2b |= 0x40;
			stateC = (controlCmd2b >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateC,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel24Name()+ ":"	+ DeviceUtil.getGsmControlStateName(context,stateC,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close24b: // 2b 4
			controlCmd2b &= 0x3f;
			controlCmd2b |= 0x00;
			stateC = (controlCmd2b >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateC,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel24Name()+ ":"	+ DeviceUtil.getGsmControlStateName(context,stateC,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove24b: // 2b 4
			controlCmd2b &= 0x3f;
			controlCmd2b |= 0x80;
			stateC = (controlCmd2b >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24b))
			.setImageDrawable(context.getResources().getDrawable(
					SceneUtil
							.getCloudSceneGsmControlStatePicId(stateC,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel24Name()+ ":"	+ DeviceUtil.getGsmControlStateName(context,stateC,gsmDeviceType));
			break;
		}
	}

}
