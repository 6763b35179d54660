/*
 * Keeps an eight-channel scene setting as four 2-bit action codes in each of two bytes. controlCmd
 * holds the views whose ids end in 1 to 4, and controlCmd2 holds those ending in 21 to 24. Each
 * button press rewrites one code: Open 1, Close 0, Dotmove 2, Ignore 3. The code is then read back
 * as state, and SceneUtil turns it into that channel's icon while DeviceUtil turns it into the
 * text after the channel caption. The caption comes from string resources or from the selected
 * device entry in Constat, depending on gsmDeviceType and relaySensorBit.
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
 * The click handler looks up its ImageView and TextView by id on this Activity, so the content
 * view must contain every Iv and Tv id the cases use. If an id is missing, findViewById returns
 * null and the chained setImageDrawable or setText call throws NullPointerException. Both command
 * bytes are instance fields shared by every press, which is how one press leaves the other seven
 * channels as they were.
 */
public class SunriseSunsetActivity extends Activity {
	
	/**
	 * Supplies getResources() for every drawable and string lookup and is passed to DeviceUtil for
	 * the state text. Every case dereferences it, so it has to be non-null before the first click
	 * reaches the handler.
	 */
	private Context context;
	
	/**
	 * Bits 1-0 hold the channel of the ids ending in 1, bits 3-2 those ending in 2, bits 5-4 those
	 * ending in 3, and bits 7-6 those ending in 4. Starting at 0xFF, every field reads 3, the same
	 * code the Ignore buttons write, until its channel is pressed. Each update ANDs with an 8-bit
	 * mask and then ORs a code below 0x100, so the value stays within 0 to 255.
	 */
	private int controlCmd = 0xFF;
	/**
	 * Same four-field layout as controlCmd for the ids ending in 21 to 24, also starting with
	 * every field at 3. In the first switch these channels are captioned with the channel five to
	 * eight strings, and in the second with getChannel21Name to getChannel24Name.
	 */
	private int controlCmd2 = 0xFF;
	
	/**
	 * Compared with 124 to choose the caption source. It is also passed to both SceneUtil and
	 * DeviceUtil with every state, so the icon and state text can depend on the device type as
	 * well as the 2-bit code. As initialised to 67, the resource-caption switch is not taken.
	 */
	private int gsmDeviceType = 67;
	/**
	 * Has an effect only together with gsmDeviceType 124: both must hold for the handler to use
	 * the fixed channel strings. As initialised to false, the Constat captions are used.
	 */
	private boolean relaySensorBit = false;
	/*
	 * Function:通用的GSM云场景设置页面按键消息处理
	 * Input:点击动作消息
	 */
	public void gsmCloudSetOnClickDeal(View v)
	{
		// 2-bit state of the channel that was just changed
		int state;
		// Every press runs one of two switches that perform identical bit updates and differ only
		// in where the channel caption comes from. When the type is 124 and relaySensorBit is set,
		// fixed string resources are used; otherwise the channel name comes from the currently
		// selected device in Constat. A change to a mask or code therefore has to be made in both
		// switches, or the stored byte would depend on the device type.
		if ((gsmDeviceType == 124) && relaySensorBit)
		{
			// Cases come in pairs, one on controlCmd and one on controlCmd2 at the same bit
			// position, and each pair's view ids differ only by the 2 in front of the channel
			// number. A button touches exactly one 2-bit field of one byte and refreshes only that
			// channel's icon and caption.
			switch (v.getId())
			{
			case R.id.gsmcloudscene_set_Open1:	//窗帘或门控设备，打开按键
				// Clearing before setting is required because OR can only raise bits. With the
				// field still at its initial 3, OR 1 alone would leave 3 and the Open press would
				// change nothing. Masking with 0xFC keeps bits 7-2, so the other three channels in
				// this byte keep their codes.
				controlCmd &= 0xFC;
				// Writes code 1 into bits 1-0: from the starting 0xFF, 0xFF & 0xFC = 0xFC, then |
				// 1 = 0xFD.
				controlCmd |= 1;
				// Reading the code back from the stored byte, rather than passing the literal,
				// keeps the icon and text in step with what controlCmd actually holds. For the
				// lowest field no shift is needed: 0xFD & 3 gives 1.
				state = controlCmd & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			// Same operation on controlCmd2, whose lowest two bits belong to the ids ending in 21.
			// controlCmd is not touched, so channel one keeps its code.
			case R.id.gsmcloudscene_set_Open21:		//第二开关群控开关的第一个开关
				controlCmd2 &= 0xFC;
				controlCmd2 |= 1;
				state = controlCmd2 & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Close1:	//窗帘或门控设备，关闭按键
				// Close writes code 0 by clearing the field and adding nothing, so no OR step
				// follows. From 0xFD, 0xFD & 0xFC = 0xFC and state reads 0.
				controlCmd &= 0xFC;
				state = controlCmd & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close21:
				// As with Close1, the mask alone yields code 0, here in the lowest field of
				// controlCmd2.
				controlCmd2 &= 0xFC;
				state = controlCmd2 & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Dotmove1:	//窗帘或门控设备，点动按键
				controlCmd &= 0xFC;
				// Dotmove is code 2, binary 10, in the field. From 0xFC, clearing leaves 0xFC,
				// then | 2 = 0xFE, so state is 2.
				controlCmd |= 2;
				state = controlCmd & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove21:
				controlCmd2 &= 0xFC;
				controlCmd2 |= 2;
				state = controlCmd2 & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Ignore1:	//窗帘或门控设备，忽略按键
				controlCmd &= 0xFC;
				// Ignore is code 3, both bits set, which is also the value every field holds at
				// start, so this press returns the field to its starting code. From 0xFE, clearing
				// gives 0xFC and | 3 gives 0xFF.
				controlCmd |= 3;
				state = controlCmd & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore21:
				controlCmd2 &= 0xFC;
				controlCmd2 |= 3;
				state = controlCmd2 & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open2:
				// From here on, the ids ending in 2 and 22 use bits 3-2. Mask 0xF3 clears them,
				// and the codes are shifted left by two: Open 4, Dotmove 8, Ignore 12, Close
				// nothing.
				controlCmd &= 0xF3;
				controlCmd |= 4;
				// The shift moves the field down before masking. From 0xFF: 0xFF & 0xF3 = 0xF3, |
				// 4 = 0xF7, 0xF7 >> 2 = 0x3D, and & 3 = 1.
				state = (controlCmd >> 2) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open22:
				controlCmd2 &= 0xF3;
				controlCmd2 |= 4;
				state = (controlCmd2 >> 2) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Close2:
				// From 0xF7, 0xF7 & 0xF3 = 0xF3, so bits 3-2 are now 00 and state reads 0. Bits
				// 1-0, channel one's code, pass through unchanged.
				controlCmd &= 0xF3;
				state = (controlCmd >> 2) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close22:
				controlCmd2 &= 0xF3;
				state = (controlCmd2 >> 2) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Dotmove2:
				controlCmd &= 0xF3;
				// 8 is code 2 shifted left by two. From 0xF3, | 8 = 0xFB, and (0xFB >> 2) & 3 = 2.
				controlCmd |= 8;
				state = (controlCmd >> 2) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove22:
				controlCmd2 &= 0xF3;
				controlCmd2 |= 8;
				state = (controlCmd2 >> 2) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Ignore2:
				controlCmd &= 0xF3;
				// 12 is code 3 shifted left by two and restores the starting code: 0xFB & 0xF3 =
				// 0xF3, then | 12 = 0xFF.
				controlCmd |= 12;
				state = (controlCmd >> 2) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore22:
				controlCmd2 &= 0xF3;
				controlCmd2 |= 12;
				state = (controlCmd2 >> 2) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Open3:
				// The ids ending in 3 and 23 use bits 5-4. Mask 0xCF clears them, and the codes
				// become 0x10, 0x20 and 0x30.
				controlCmd &= 0xCF;
				controlCmd |= 0x10;
				// From 0xFF: & 0xCF = 0xCF, | 0x10 = 0xDF, 0xDF >> 4 = 0xD, and & 3 = 1. The & 3
				// drops bits 7-6, which hold channel four's code.
				state = (controlCmd >> 4) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open23:
				controlCmd2 &= 0xCF;
				controlCmd2 |= 0x10;
				state = (controlCmd2 >> 4) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Close3:
				// From 0xDF, & 0xCF = 0xCF, and (0xCF >> 4) & 3 = 0.
				controlCmd &= 0xCF;
				state = (controlCmd >> 4) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close23:
				controlCmd2 &= 0xCF;
				state = (controlCmd2 >> 4) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;

			case R.id.gsmcloudscene_set_Dotmove3:
				controlCmd &= 0xCF;
				// 0x20 is code 2 in bits 5-4: 0xCF | 0x20 = 0xEF, and (0xEF >> 4) & 3 = 2.
				controlCmd |= 0x20;
				state = (controlCmd >> 4) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove23:
				controlCmd2 &= 0xCF;
				controlCmd2 |= 0x20;
				state = (controlCmd2 >> 4) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Ignore3:
				controlCmd &= 0xCF;
				// 0x30 writes code 3: 0xEF & 0xCF = 0xCF, then | 0x30 = 0xFF.
				controlCmd |= 0x30;
				state = (controlCmd >> 4) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore23:
				controlCmd2 &= 0xCF;
				controlCmd2 |= 0x30;
				state = (controlCmd2 >> 4) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Open4:
				// The ids ending in 4 and 24 use the top field, bits 7-6. Mask 0x3F clears them,
				// and the codes become 0x40, 0x80 and 0xC0.
				controlCmd &= 0x3F;
				controlCmd |= 0x40;
				// From 0xFF: & 0x3F = 0x3F, | 0x40 = 0x7F, and 0x7F >> 6 = 1. While the byte stays
				// within 0 to 255, the shifted value is already at most 3.
				state = (controlCmd >> 6) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open24:
				controlCmd2 &= 0x3F;
				controlCmd2 |= 0x40;
				state = (controlCmd2 >> 6) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Close4:
				// Clearing bits 7-6 gives code 0: from 0x7F, & 0x3F = 0x3F, and 0x3F >> 6 = 0.
				controlCmd &= 0x3F;
				state = (controlCmd >> 6) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close24:
				controlCmd2 &= 0x3F;
				state = (controlCmd2 >> 6) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Dotmove4:
				controlCmd &= 0x3F;
				// 0x80 is code 2 in the top field: 0x3F | 0x80 = 0xBF, and 0xBF >> 6 = 2.
				controlCmd |= 0x80;
				state = (controlCmd >> 6) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove24:
				controlCmd2 &= 0x3F;
				controlCmd2 |= 0x80;
				state = (controlCmd2 >> 6) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Ignore4:
				controlCmd &= 0x3F;
				// 0xC0 restores code 3: 0xBF & 0x3F = 0x3F, then | 0xC0 = 0xFF.
				controlCmd |= 0xC0;
				state = (controlCmd >> 6) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore24:
				// Top field of controlCmd2, captioned with the channel eight string in this
				// switch.
				controlCmd2 &= 0x3F;
				controlCmd2 |= 0xC0;
				state = (controlCmd2 >> 6) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			// Ids not listed land here and leave both bytes and every view unchanged.
			default:
				break;
			}
		}
		else
		{
			// Uses the same masks and codes as the first switch, but each caption comes from
			// Constat.curUserDevicesSum at Constat.currentSelWifiDeviceIndex, read again on every
			// press. The list must be non-null and the index in range. Otherwise the get call
			// throws after the byte and the icon have already been updated, leaving the caption
			// stale.
			switch (v.getId())
			{
			// Icon handling is identical to the first switch; only the caption source changes,
			// here to getChannel1Name of the selected device.
			case R.id.gsmcloudscene_set_Open1:	//窗帘或门控设备，打开按键
				controlCmd &= 0xFC;
				controlCmd |= 1;
				state = controlCmd & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			// The ids ending in 21 pair with getChannel21Name here, whereas the first switch
			// labels them with the channel five string.
			case R.id.gsmcloudscene_set_Open21:
				controlCmd2 &= 0xFC;
				controlCmd2 |= 1;
				state = controlCmd2 & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Close1:	//窗帘或门控设备，关闭按键
				// Close keeps its no-OR form here too: any code in bits 1-0 becomes 0, for example
				// 0xFF & 0xFC = 0xFC.
				controlCmd &= 0xFC;
				state = controlCmd & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close21:
				controlCmd2 &= 0xFC;
				state = controlCmd2 & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Dotmove1:	//窗帘或门控设备，点动按键
				controlCmd &= 0xFC;
				// Dotmove writes 2 into bits 1-0, for example (0xFD & 0xFC) | 2 = 0xFE.
				controlCmd |= 2;
				state = controlCmd & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove21:
				controlCmd2 &= 0xFC;
				controlCmd2 |= 2;
				state = controlCmd2 & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Ignore1:	//窗帘或门控设备，忽略按键
				controlCmd &= 0xFC;
				// For Ignore, OR 3 sets both field bits whatever they held, so bits 1-0 end as 3
				// with or without the preceding mask.
				controlCmd |= 3;
				state = controlCmd & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore21:
				controlCmd2 &= 0xFC;
				controlCmd2 |= 3;
				state = controlCmd2 & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open2:
				// Bits 3-2, captioned from getChannel2Name. From 0xFE: & 0xF3 = 0xF2, | 4 = 0xF6,
				// and (0xF6 >> 2) & 3 = 1.
				controlCmd &= 0xF3;
				controlCmd |= 4;
				state = (controlCmd >> 2) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open22:
				controlCmd2 &= 0xF3;
				controlCmd2 |= 4;
				state = (controlCmd2 >> 2) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Close2:
				// From 0xF6, & 0xF3 = 0xF2, giving state 0, while bits 1-0 keep channel one's code
				// 2.
				controlCmd &= 0xF3;
				state = (controlCmd >> 2) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close22:
				controlCmd2 &= 0xF3;
				state = (controlCmd2 >> 2) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Dotmove2:
				controlCmd &= 0xF3;
				// From 0xF2, | 8 = 0xFA, and (0xFA >> 2) & 3 = 2.
				controlCmd |= 8;
				state = (controlCmd >> 2) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove22:
				controlCmd2 &= 0xF3;
				controlCmd2 |= 8;
				state = (controlCmd2 >> 2) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Ignore2:
				controlCmd &= 0xF3;
				// From 0xFA, & 0xF3 = 0xF2, then | 12 = 0xFE, and the field reads 3.
				controlCmd |= 12;
				state = (controlCmd >> 2) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore22:
				controlCmd2 &= 0xF3;
				controlCmd2 |= 12;
				state = (controlCmd2 >> 2) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Open3:
				// Bits 5-4, captioned from getChannel3Name. From 0xFA: & 0xCF = 0xCA, | 0x10 =
				// 0xDA, and (0xDA >> 4) & 3 = 1.
				controlCmd &= 0xCF;
				controlCmd |= 0x10;
				state = (controlCmd >> 4) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open23:
				controlCmd2 &= 0xCF;
				controlCmd2 |= 0x10;
				state = (controlCmd2 >> 4) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Close3:
				// From 0xDA, & 0xCF = 0xCA, and (0xCA >> 4) & 3 = 0.
				controlCmd &= 0xCF;
				state = (controlCmd >> 4) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close23:
				controlCmd2 &= 0xCF;
				state = (controlCmd2 >> 4) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;

			case R.id.gsmcloudscene_set_Dotmove3:
				controlCmd &= 0xCF;
				// From 0xCA, | 0x20 = 0xEA, and (0xEA >> 4) & 3 = 2.
				controlCmd |= 0x20;
				state = (controlCmd >> 4) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove23:
				controlCmd2 &= 0xCF;
				controlCmd2 |= 0x20;
				state = (controlCmd2 >> 4) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Ignore3:
				controlCmd &= 0xCF;
				// From 0xEA, & 0xCF = 0xCA, then | 0x30 = 0xFA, and (0xFA >> 4) & 3 = 3.
				controlCmd |= 0x30;
				state = (controlCmd >> 4) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore23:
				controlCmd2 &= 0xCF;
				controlCmd2 |= 0x30;
				state = (controlCmd2 >> 4) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Open4:
				// Top field, captioned from getChannel4Name. From 0xFA: & 0x3F = 0x3A, | 0x40 =
				// 0x7A, and 0x7A >> 6 = 1.
				controlCmd &= 0x3F;
				controlCmd |= 0x40;
				state = (controlCmd >> 6) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open24:
				controlCmd2 &= 0x3F;
				controlCmd2 |= 0x40;
				state = (controlCmd2 >> 6) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Close4:
				// From 0x7A, & 0x3F = 0x3A, and 0x3A >> 6 = 0; the lower three fields are
				// untouched.
				controlCmd &= 0x3F;
				state = (controlCmd >> 6) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close24:
				controlCmd2 &= 0x3F;
				state = (controlCmd2 >> 6) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Dotmove4:
				controlCmd &= 0x3F;
				// From 0x3A, | 0x80 = 0xBA, and 0xBA >> 6 = 2.
				controlCmd |= 0x80;
				state = (controlCmd >> 6) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove24:
				controlCmd2 &= 0x3F;
				controlCmd2 |= 0x80;
				state = (controlCmd2 >> 6) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Ignore4:
				controlCmd &= 0x3F;
				// From 0xBA, & 0x3F = 0x3A, then | 0xC0 = 0xFA, and 0xFA >> 6 = 3. The byte now
				// holds codes 3, 3, 2, 2 for channels four to one.
				controlCmd |= 0xC0;
				state = (controlCmd >> 6) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore24:
				// Top field of controlCmd2, captioned from getChannel24Name of the selected
				// device.
				controlCmd2 &= 0x3F;
				controlCmd2 |= 0xC0;
				state = (controlCmd2 >> 6) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			// Ids not listed change neither byte nor any view, and the Constat list is not read.
			default:
				break;
			}
		}
	}

	
}
