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
 * This activity holds a scene's relay settings in two bytes: controlCmd for channels one to four
 * and controlCmd2 for channels five to eight. Each byte packs four 2-bit channel fields. The click
 * handler changes one field per click and redraws only that channel's image and label.
 */
public class RedCrontabModifyActivity extends Activity {
    /**
     * The handler compares this value with 124. At its initial value of 67 the second switch runs,
     * and that switch labels channels with the per-device names from Constat.
     */
    private int gsmDeviceType = 67;
    private Context context;
    /**
     * Only when this flag is true and gsmDeviceType is 124 do the channel labels come from fixed
     * string resources instead of per-device names.
     */
    private boolean relaySensorBit = false;
    /**
     * Channel fields sit at bits 0-1 (channel one), 2-3 (channel two), 4-5 (channel three) and 6-7
     * (channel four). Each field holds 0 for Close, 1 for Open, 2 for Dotmove or 3 for Ignore. The
     * start value 0xFF sets every field to 3, so a channel that is never clicked stays at Ignore.
     * Every update ANDs an 8-bit mask and ORs an 8-bit value, so this int stays within 0 to 255
     * and the right shifts never see a sign bit.
     */
    private int controlCmd = 0XFF;
    /**
     * Same layout as controlCmd, for channels five to eight. Bits 0-1 belong to row 21
     * (Iv21/Tv21), bits 2-3 to row 22, bits 4-5 to row 23 and bits 6-7 to row 24. It also starts
     * at 0xFF, which sets all four fields to Ignore.
     */
    private int controlCmd2 = 0XFF;

    /**
     * Handles a click on a GSM cloud scene channel control: stores the chosen state in the
     * channel's two bits of the control byte and updates the matching channel image and label.
     */
    public void gsmCloudSetOnClickDeal(View v) {
        // The state is always read back from the byte after the write, never taken from the
        // constant just written. This way the image and the text show what the byte now holds.
        // Both helper calls receive this same value together with gsmDeviceType.
        int state;
        // Both switches make the same bit change for every button id; only the label source
        // differs. A change to one case's masks has to be repeated in its twin in the other
        // switch, or the stored byte would depend on which branch ran. Every case also reads
        // resources through context and looks up its Iv and Tv views with findViewById, so context
        // must be set and those views must be in the current layout before any click reaches this
        // method.
        if (gsmDeviceType == 124 && relaySensorBit) {
            // Every case runs the same three steps in order. First the AND clears the channel's
            // two bits, then the OR writes the new code, then the field is read back out. Without
            // the clear, old and new codes would merge. For example, a field at Dotmove (0xFE in
            // bits 0-1) ORed with 0x01 gives 0xFF, which reads back as 3 instead of 1. The mask
            // leaves the other three fields of the byte untouched.
            switch (v.getId()) {
                // Open writes code 1 into bits 0-1. Starting from 0xFF: 0xFF & 0xFC = 0xFC, then |
                // 0x01 = 0xFD, and 0xFD & 0x03 = 1. Bits 2-7 keep their earlier values.
                case R.id.gsmcloudscene_set_Open1:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XFC;
                    controlCmd |= 0X01;
                    // Channel one sits in the lowest two bits, so this case needs no shift.
                    // Channels two to four shift by 2, 4 and 6.
                    state = controlCmd & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelOne)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                // Starting from 0xFF: 0xFF & 0xF3 = 0xF3, then | 0x04 = 0xF7, and (0xF7 & 0x0C) >>
                // 2 = 0x04 >> 2 = 1.
                case R.id.gsmcloudscene_set_Open2:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XF3;
                    controlCmd |= 0X04;
                    state = (controlCmd & 0X0C) >> 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelTwo)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                // Starting from 0xFF: 0xFF & 0xCF = 0xCF, then | 0x10 = 0xDF, and (0xDF & 0x30) >>
                // 4 = 0x10 >> 4 = 1.
                case R.id.gsmcloudscene_set_Open3:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XCF;
                    controlCmd |= 0X10;
                    state = (controlCmd & 0X30) >> 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelThree)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                // Starting from 0xFF: 0xFF & 0x3F = 0x3F, then | 0x40 = 0x7F, and (0x7F & 0xC0) >>
                // 6 = 0x40 >> 6 = 1.
                case R.id.gsmcloudscene_set_Open4:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0X3F;
                    controlCmd |= 0X40;
                    state = (controlCmd & 0XC0) >> 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelFour)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                // Close needs no OR, because code 0 is exactly what the clear leaves. Starting
                // from 0xFF: 0xFF & 0xFC = 0xFC, and 0xFC & 0x03 = 0. A combined example: Open1
                // then Close3 on 0xFF gives 0xFD & 0xCF = 0xCD, which holds channel one 1, channel
                // two 3, channel three 0 and channel four 3.
                case R.id.gsmcloudscene_set_Close1:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XFC;
                    state = controlCmd & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelOne)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                // Starting from 0xFF: 0xFF & 0xF3 = 0xF3, and (0xF3 & 0x0C) >> 2 = 0. The other
                // three fields stay at 3.
                case R.id.gsmcloudscene_set_Close2:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XF3;
                    state = (controlCmd & 0X0C) >> 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelTwo)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                // Starting from 0xFF: 0xFF & 0xCF = 0xCF, and (0xCF & 0x30) >> 4 = 0.
                case R.id.gsmcloudscene_set_Close3:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XCF;
                    state = (controlCmd & 0X30) >> 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelThree)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                // Starting from 0xFF: 0xFF & 0x3F = 0x3F, and (0x3F & 0xC0) >> 6 = 0.
                case R.id.gsmcloudscene_set_Close4:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0X3F;
                    state = (controlCmd & 0XC0) >> 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelFour)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                // Dotmove writes code 2, which sets the high bit of the pair and clears the low
                // one. Starting from 0xFF: 0xFC | 0x02 = 0xFE, and 0xFE & 0x03 = 2.
                case R.id.gsmcloudscene_set_Dotmove1:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XFC;
                    controlCmd |= 0X02;
                    state = controlCmd & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelOne)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                // Starting from 0xFF: 0xF3 | 0x08 = 0xFB, and (0xFB & 0x0C) >> 2 = 0x08 >> 2 = 2.
                case R.id.gsmcloudscene_set_Dotmove2:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XF3;
                    controlCmd |= 0X08;
                    state = (controlCmd & 0X0C) >> 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelTwo)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                // Starting from 0xFF: 0xCF | 0x20 = 0xEF, and (0xEF & 0x30) >> 4 = 0x20 >> 4 = 2.
                case R.id.gsmcloudscene_set_Dotmove3:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XCF;
                    controlCmd |= 0X20;
                    state = (controlCmd & 0X30) >> 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelThree)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                // Starting from 0xFF: 0x3F | 0x80 = 0xBF, and (0xBF & 0xC0) >> 6 = 0x80 >> 6 = 2.
                case R.id.gsmcloudscene_set_Dotmove4:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0X3F;
                    controlCmd |= 0X80;
                    state = (controlCmd & 0XC0) >> 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelFour)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                // Ignore writes code 3, the same value the field starts with. Clicking it returns
                // the channel to its untouched default.
                case R.id.gsmcloudscene_set_Ignore1:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XFC;
                    controlCmd |= 0X03;
                    state = controlCmd & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelOne)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                // 0xF3 | 0x0C = 0xFF, so starting from 0xFF the byte ends where it began and the
                // field reads 3.
                case R.id.gsmcloudscene_set_Ignore2:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XF3;
                    controlCmd |= 0X0C;
                    state = (controlCmd & 0X0C) >> 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelTwo)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                // 0xCF | 0x30 = 0xFF, so the field reads (0xFF & 0x30) >> 4 = 3.
                case R.id.gsmcloudscene_set_Ignore3:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XCF;
                    controlCmd |= 0X30;
                    state = (controlCmd & 0X30) >> 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelThree)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                // 0x3F | 0xC0 = 0xFF, so the field reads (0xFF & 0xC0) >> 6 = 3.
                case R.id.gsmcloudscene_set_Ignore4:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0X3F;
                    controlCmd |= 0XC0;
                    state = (controlCmd & 0XC0) >> 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelFour)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                // Rows 21 to 24 write controlCmd2 with the same masks and values that rows 1 to 4
                // use on controlCmd. The field name is the only thing that separates the two
                // groups, so using the wrong one writes into the other group's bits. In this
                // switch, rows 21, 22, 23 and 24 are labelled with the Five, Six, Seven and Eight
                // channel strings.
                case R.id.gsmcloudscene_set_Open21:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XFC;
                    controlCmd2 |= 0X01;
                    state = controlCmd2 & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelFive)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                // Same arithmetic as Open2, applied to controlCmd2: 0xFF becomes 0xF7, and bits
                // 2-3 read 1.
                case R.id.gsmcloudscene_set_Open22:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XF3;
                    controlCmd2 |= 0X04;
                    state = (controlCmd2 & 0X0C) >> 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelSix)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open23:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XCF;
                    controlCmd2 |= 0X10;
                    state = (controlCmd2 & 0X30) >> 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelSeven)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open24:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0X3F;
                    controlCmd2 |= 0X40;
                    state = (controlCmd2 & 0XC0) >> 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelEight)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                // Close only clears bits 0-1 of controlCmd2, so the field reads 0. Rows 22 to 24
                // keep their values.
                case R.id.gsmcloudscene_set_Close21:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XFC;
                    state = controlCmd2 & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelFive)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close22:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XF3;
                    state = (controlCmd2 & 0X0C) >> 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelSix)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close23:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XCF;
                    state = (controlCmd2 & 0X30) >> 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelSeven)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close24:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0X3F;
                    state = (controlCmd2 & 0XC0) >> 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelEight)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                // Starting from 0xFF: 0xFC | 0x02 = 0xFE in controlCmd2, so row 21 reads 2.
                case R.id.gsmcloudscene_set_Dotmove21:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XFC;
                    controlCmd2 |= 0X02;
                    state = controlCmd2 & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelFive)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove22:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XF3;
                    controlCmd2 |= 0X08;
                    state = (controlCmd2 & 0X0C) >> 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelSix)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove23:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XCF;
                    controlCmd2 |= 0X20;
                    state = (controlCmd2 & 0X30) >> 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelSeven)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove24:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0X3F;
                    controlCmd2 |= 0X80;
                    state = (controlCmd2 & 0XC0) >> 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelEight)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                // Row 21 goes back to 3, the value controlCmd2 started with.
                case R.id.gsmcloudscene_set_Ignore21:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XFC;
                    controlCmd2 |= 0X03;
                    state = controlCmd2 & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelFive)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore22:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XF3;
                    controlCmd2 |= 0X0C;
                    state = (controlCmd2 & 0X0C) >> 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelSix)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore23:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XCF;
                    controlCmd2 |= 0X30;
                    state = (controlCmd2 & 0X30) >> 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelSeven)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore24:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0X3F;
                    controlCmd2 |= 0XC0;
                    state = (controlCmd2 & 0XC0) >> 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelEight)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                // Any other view id changes neither byte and redraws nothing.
                default:
                    break;
            }
        } else {
            // Here labels come from Constat.curUserDevicesSum at
            // Constat.currentSelWifiDeviceIndex. That index must point at an entry of the
            // collection whenever a channel button is clicked. The names are read again on every
            // click, so a rename shows up on the next click.
            switch (v.getId()) {
                // Same bit change as Open1 in the first switch; only the label source differs.
                case R.id.gsmcloudscene_set_Open1:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XFC;
                    controlCmd |= 0X01;
                    state = controlCmd & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel1Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open2:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XF3;
                    controlCmd |= 0X04;
                    state = (controlCmd & 0X0C) >> 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel2Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open3:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XCF;
                    controlCmd |= 0X10;
                    state = (controlCmd & 0X30) >> 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel3Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open4:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0X3F;
                    controlCmd |= 0X40;
                    state = (controlCmd & 0XC0) >> 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel4Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                // Same clear as Close1 in the first switch. Bits 0-1 become 0, and the label uses
                // getChannel1Name.
                case R.id.gsmcloudscene_set_Close1:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XFC;
                    state = controlCmd & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel1Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close2:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XF3;
                    state = (controlCmd & 0X0C) >> 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel2Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close3:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XCF;
                    state = (controlCmd & 0X30) >> 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel3Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close4:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0X3F;
                    state = (controlCmd & 0XC0) >> 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel4Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                // Same as Dotmove1 in the first switch: starting from 0xFF the byte becomes 0xFE
                // and the field reads 2.
                case R.id.gsmcloudscene_set_Dotmove1:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XFC;
                    controlCmd |= 0X02;
                    state = controlCmd & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel1Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove2:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XF3;
                    controlCmd |= 0X08;
                    state = (controlCmd & 0X0C) >> 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel2Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove3:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XCF;
                    controlCmd |= 0X20;
                    state = (controlCmd & 0X30) >> 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel3Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove4:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0X3F;
                    controlCmd |= 0X80;
                    state = (controlCmd & 0XC0) >> 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel4Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                // Same as Ignore1 in the first switch: the field becomes 3, its starting value.
                case R.id.gsmcloudscene_set_Ignore1:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XFC;
                    controlCmd |= 0X03;
                    state = controlCmd & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel1Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore2:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XF3;
                    controlCmd |= 0X0C;
                    state = (controlCmd & 0X0C) >> 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel2Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore3:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XCF;
                    controlCmd |= 0X30;
                    state = (controlCmd & 0X30) >> 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel3Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore4:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0X3F;
                    controlCmd |= 0XC0;
                    state = (controlCmd & 0XC0) >> 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel4Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                // Rows 21 to 24 take their names from getChannel21Name through getChannel24Name.
                // These line up with bit pairs 0-1, 2-3, 4-5 and 6-7 of controlCmd2.
                case R.id.gsmcloudscene_set_Open21:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XFC;
                    controlCmd2 |= 0X01;
                    state = controlCmd2 & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel21Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open22:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XF3;
                    controlCmd2 |= 0X04;
                    state = (controlCmd2 & 0X0C) >> 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel22Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open23:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XCF;
                    controlCmd2 |= 0X10;
                    state = (controlCmd2 & 0X30) >> 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel23Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open24:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0X3F;
                    controlCmd2 |= 0X40;
                    state = (controlCmd2 & 0XC0) >> 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel24Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                // Clears bits 0-1 of controlCmd2 to 0, the same as Close21 in the first switch.
                case R.id.gsmcloudscene_set_Close21:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XFC;
                    state = controlCmd2 & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel21Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close22:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XF3;
                    state = (controlCmd2 & 0X0C) >> 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel22Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close23:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XCF;
                    state = (controlCmd2 & 0X30) >> 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel23Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close24:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0X3F;
                    state = (controlCmd2 & 0XC0) >> 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel24Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                // Writes 2 into bits 0-1 of controlCmd2, the same as Dotmove21 in the first
                // switch.
                case R.id.gsmcloudscene_set_Dotmove21:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XFC;
                    controlCmd2 |= 0X02;
                    state = controlCmd2 & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel21Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove22:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XF3;
                    controlCmd2 |= 0X08;
                    state = (controlCmd2 & 0X0C) >> 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel22Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove23:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XCF;
                    controlCmd2 |= 0X20;
                    state = (controlCmd2 & 0X30) >> 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel23Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove24:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0X3F;
                    controlCmd2 |= 0X80;
                    state = (controlCmd2 & 0XC0) >> 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel24Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                // Writes 3 into bits 0-1 of controlCmd2, the same as Ignore21 in the first switch.
                case R.id.gsmcloudscene_set_Ignore21:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XFC;
                    controlCmd2 |= 0X03;
                    state = controlCmd2 & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel21Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore22:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XF3;
                    controlCmd2 |= 0X0C;
                    state = (controlCmd2 & 0X0C) >> 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel22Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore23:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XCF;
                    controlCmd2 |= 0X30;
                    state = (controlCmd2 & 0X30) >> 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel23Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore24:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0X3F;
                    controlCmd2 |= 0XC0;
                    state = (controlCmd2 & 0XC0) >> 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel24Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                // Unlisted ids leave both bytes and all views unchanged.
                default:
                    break;
            }
        }

    }
}
