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

// Handles the click on a GSM cloud scene control: it updates the channel control bits and
// refreshes the matching icon and label.
public class RedHumidityModifyActivity extends Activity {

    /**
     * Used for every drawable and string lookup in the click handler, so it must be set before the
     * first click reaches gsmCloudSetOnClickDeal.
     */
    private Context context;

    /**
     * Passed with every state to both the icon lookup and the name lookup, and compared with 124
     * to choose the label source.
     */
    private int gsmDeviceType = 75;

    /**
     * Starts at 0xFF, so all four 2-bit fields hold 3 and every channel is ignore until the user
     * picks a state. Every mask below is eight bits wide, so each update also keeps the value
     * within 0-255.
     */
    private int controlCmd = 0xFF;
    /**
     * Same start value and layout as controlCmd: bits 0-1 are channel 21, bits 2-3 are 22, bits
     * 4-5 are 23 and bits 6-7 are 24.
     */
    private int controlCmd2 = 0xFF;

    /**
     * Has an effect only together with gsmDeviceType == 124, where it selects the fixed resource
     * names.
     */
    private boolean relaySensorBit = false;

    // Each channel keeps a 2-bit state: 0 = close, 1 = open, 2 = dot move, 3 = ignore.
    // controlCmd holds channels 1-4, controlCmd2 holds channels 21-24.
    public void gsmCloudSetOnClickDeal (View view) {
        // Both conditions must hold for the fixed resource names to be used. With the initial
        // field values here (type 75, relaySensorBit false), the second branch runs. Both branches
        // apply identical bit updates and differ only in where the label text comes from.
        if (gsmDeviceType == 124 && relaySensorBit) {
            // Labels use the fixed channel names from the resources
            switch (view.getId()) {
                // Each case rewrites only its own 2-bit field and then redraws from the stored
                // value, not from the clicked button. The icon and text therefore match what
                // controlCmd holds, and repeating the same choice gives the same byte.
                case R.id.gsmcloudscene_set_Open1 :
                    // Clearing the field before the OR is what lets a channel move to a lower
                    // state. An OR alone on the start value 0xFF would leave the field at 3
                    // (ignore) whatever was chosen.
                    controlCmd &= 0xFC;
                    // Worked example from 0xFF: 0xFF & 0xFC = 0xFC, then | 0x01 = 0xFD. (0xFD &
                    // 0x3) reads back 1 (open), and channels 2-4 stay at 3.
                    controlCmd |= 0x01;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlCmd & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, controlCmd & 0x3, gsmDeviceType));
                    break;
                // State 3 fills both bits of the field. If the other channels are still at ignore,
                // the byte returns to 0xFF.
                case R.id.gsmcloudscene_set_Ignore1 :
                    controlCmd &= 0xFC;
                    controlCmd |= 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlCmd & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, controlCmd & 0x3, gsmDeviceType));
                    break;
                // State 2 sets only the high bit of the field. Without the clear above, a channel
                // that was at open (1) would end up at 3 (ignore) instead of 2.
                case R.id.gsmcloudscene_set_Dotmove1 :
                    controlCmd &= 0xFC;
                    controlCmd |= 0x02;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlCmd & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, controlCmd & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close1 :
                    // Close is state 0, so clearing the field is the whole update and no OR
                    // follows. From 0xFF this gives 0xFC, which reads back 0.
                    controlCmd &= 0xFC;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlCmd & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, controlCmd & 0x3, gsmDeviceType));
                    break;

                case R.id.gsmcloudscene_set_Open2 :
                    // 0xF3 clears bits 2-3 only. From 0xFF: 0xF3 | (0x01 << 2) = 0xF7, and (0xF7
                    // >> 2) & 0x3 = 1.
                    controlCmd &= 0xF3;
                    controlCmd |= 0x01 << 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 2) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 2) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore2 :
                    // 0x03 << 2 is 0x0C, which fills bits 2-3. The shift in the OR must match the
                    // shift used when reading back, or the icon shows a different field.
                    controlCmd &= 0xF3;
                    controlCmd |= 0x03 << 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 2) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 2) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove2 :
                    // From 0xFF: 0xF3 | 0x08 = 0xFB, and (0xFB >> 2) & 0x3 = 2.
                    controlCmd &= 0xF3;
                    controlCmd |= 0x02 << 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 2) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 2) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close2 :
                    // Only bits 2-3 are zeroed. For example, 0xFF becomes 0xF3, which reads back 0
                    // (close) while channels 1, 3 and 4 keep 3.
                    controlCmd &= 0xF3;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 2) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 2) & 0x3, gsmDeviceType));
                    break;

                // 0xCF clears bits 4-5, the field for channel 3.
                case R.id.gsmcloudscene_set_Open3 :
                    controlCmd &= 0xCF;
                    // From 0xFF: 0xCF | 0x10 = 0xDF, and (0xDF >> 4) & 0x3 = 1.
                    controlCmd |= 0x01 << 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 4) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 4) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore3 :
                    controlCmd &= 0xCF;
                    controlCmd |= 0x03 << 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 4) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 4) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove3 :
                    // From 0xFF: 0xCF | 0x20 = 0xEF, and (0xEF >> 4) & 0x3 = 2.
                    controlCmd &= 0xCF;
                    controlCmd |= 0x02 << 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 4) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 4) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close3 :
                    // From 0xFF: 0xFF & 0xCF = 0xCF, and (0xCF >> 4) & 0x3 = 0.
                    controlCmd &= 0xCF;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 4) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 4) & 0x3, gsmDeviceType));
                    break;

                // 0x3F clears bits 6-7, the top two bits of the byte, which hold channel 4.
                case R.id.gsmcloudscene_set_Open4 :
                    controlCmd &= 0x3F;
                    // From 0xFF: 0x3F | 0x40 = 0x7F, and (0x7F >> 6) & 0x3 = 1.
                    controlCmd |= 0x01 << 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 6) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 6) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore4 :
                    controlCmd &= 0x3F;
                    // 0x03 << 6 is 0xC0. Because the field is at the top of the byte, the & 0x3
                    // after the shift only matters if bits above 7 were ever set.
                    controlCmd |= 0x03 << 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 6) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 6) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove4 :
                    controlCmd &= 0x3F;
                    // From 0xFF: 0x3F | 0x80 = 0xBF, and (0xBF >> 6) & 0x3 = 2.
                    controlCmd |= 0x02 << 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 6) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 6) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close4 :
                    // From 0xFF: 0xFF & 0x3F = 0x3F, and (0x3F >> 6) & 0x3 = 0.
                    controlCmd &= 0x3F;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 6) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 6) & 0x3, gsmDeviceType));
                    break;

                // Channel 21 uses the low two bits of controlCmd2, with the same masks and shifts
                // as channel 1 in controlCmd. Writing controlCmd here would change channel 1
                // instead. In this branch its label is the gsmDeviceChannelFive string.
                case R.id.gsmcloudscene_set_Open21 :
                    controlCmd2 &= 0xFC;
                    // From 0xFF: 0xFC | 0x01 = 0xFD in controlCmd2. controlCmd is untouched.
                    controlCmd2 |= 0x01;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlCmd2 & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, controlCmd2 & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore21 :
                    controlCmd2 &= 0xFC;
                    controlCmd2 |= 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlCmd2 & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, controlCmd2 & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove21 :
                    controlCmd2 &= 0xFC;
                    controlCmd2 |= 0x02;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlCmd2 & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, controlCmd2 & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close21 :
                    // Zeroes only the channel 21 field. For example, 0xFF becomes 0xFC, which
                    // reads back 0.
                    controlCmd2 &= 0xFC;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlCmd2 & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, controlCmd2 & 0x3, gsmDeviceType));
                    break;

                // Channel 22 is bits 2-3 of controlCmd2, labelled with the gsmDeviceChannelSix
                // string in this branch.
                case R.id.gsmcloudscene_set_Open22 :
                    controlCmd2 &= 0xF3;
                    controlCmd2 |= 0x01 << 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 2) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 2) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore22 :
                    controlCmd2 &= 0xF3;
                    controlCmd2 |= 0x03 << 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 2) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 2) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove22 :
                    controlCmd2 &= 0xF3;
                    // From 0xFF: 0xF3 | 0x08 = 0xFB, and (0xFB >> 2) & 0x3 = 2.
                    controlCmd2 |= 0x02 << 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 2) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 2) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close22 :
                    controlCmd2 &= 0xF3;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 2) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 2) & 0x3, gsmDeviceType));
                    break;

                // Channel 23 is bits 4-5 of controlCmd2, labelled with the gsmDeviceChannelSeven
                // string in this branch.
                case R.id.gsmcloudscene_set_Open23 :
                    controlCmd2 &= 0xCF;
                    // From 0xFF: 0xCF | 0x10 = 0xDF, and (0xDF >> 4) & 0x3 = 1.
                    controlCmd2 |= 0x01 << 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 4) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 4) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore23 :
                    controlCmd2 &= 0xCF;
                    controlCmd2 |= 0x03 << 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 4) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 4) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove23 :
                    controlCmd2 &= 0xCF;
                    controlCmd2 |= 0x02 << 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 4) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 4) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close23 :
                    controlCmd2 &= 0xCF;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 4) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 4) & 0x3, gsmDeviceType));
                    break;

                // Channel 24 is bits 6-7 of controlCmd2, labelled with the gsmDeviceChannelEight
                // string in this branch.
                case R.id.gsmcloudscene_set_Open24 :
                    controlCmd2 &= 0x3F;
                    controlCmd2 |= 0x01 << 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 6) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 6) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore24 :
                    controlCmd2 &= 0x3F;
                    // 0x03 << 6 is 0xC0. If channels 21-23 are still at ignore, controlCmd2
                    // returns to 0xFF.
                    controlCmd2 |= 0x03 << 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 6) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 6) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove24 :
                    controlCmd2 &= 0x3F;
                    controlCmd2 |= 0x02 << 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 6) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 6) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close24 :
                    controlCmd2 &= 0x3F;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 6) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 6) & 0x3, gsmDeviceType));
                    break;
                // Any other view leaves both command bytes, icons and labels unchanged.
                default:
                    break;
            }
        } else {
            // Labels use the channel names of the currently selected device
            switch (view.getId()) {
                // Names come from the entry at Constat.currentSelWifiDeviceIndex in
                // Constat.curUserDevicesSum. That index must point at an existing entry before any
                // click arrives. The lookup runs on every click, so the label reflects that entry
                // at click time.
                case R.id.gsmcloudscene_set_Open1 :
                    // Same mask and OR as the first branch. A change to any mask or shift has to
                    // be made in both branches, or the stored byte will depend on which label
                    // source is active.
                    controlCmd &= 0xFC;
                    controlCmd |= 0x01;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlCmd & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, controlCmd & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore1 :
                    controlCmd &= 0xFC;
                    controlCmd |= 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlCmd & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, controlCmd & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove1 :
                    controlCmd &= 0xFC;
                    controlCmd |= 0x02;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlCmd & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, controlCmd & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close1 :
                    controlCmd &= 0xFC;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlCmd & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, controlCmd & 0x3, gsmDeviceType));
                    break;

                // Each case pairs its field with the matching name getter: bits 2-3 of controlCmd
                // with getChannel2Name. Mixing them would show one channel's name beside another
                // channel's state.
                case R.id.gsmcloudscene_set_Open2 :
                    controlCmd &= 0xF3;
                    controlCmd |= 0x01 << 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 2) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 2) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore2 :
                    controlCmd &= 0xF3;
                    controlCmd |= 0x03 << 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 2) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 2) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove2 :
                    controlCmd &= 0xF3;
                    controlCmd |= 0x02 << 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 2) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 2) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close2 :
                    controlCmd &= 0xF3;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 2) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 2) & 0x3, gsmDeviceType));
                    break;

                // Bits 4-5 of controlCmd are paired with getChannel3Name.
                case R.id.gsmcloudscene_set_Open3 :
                    controlCmd &= 0xCF;
                    controlCmd |= 0x01 << 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 4) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 4) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore3 :
                    controlCmd &= 0xCF;
                    controlCmd |= 0x03 << 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 4) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 4) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove3 :
                    controlCmd &= 0xCF;
                    controlCmd |= 0x02 << 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 4) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 4) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close3 :
                    controlCmd &= 0xCF;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 4) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 4) & 0x3, gsmDeviceType));
                    break;

                // Bits 6-7 of controlCmd are paired with getChannel4Name.
                case R.id.gsmcloudscene_set_Open4 :
                    controlCmd &= 0x3F;
                    controlCmd |= 0x01 << 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 6) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 6) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore4 :
                    controlCmd &= 0x3F;
                    controlCmd |= 0x03 << 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 6) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 6) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove4 :
                    controlCmd &= 0x3F;
                    controlCmd |= 0x02 << 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 6) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 6) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close4 :
                    controlCmd &= 0x3F;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 6) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 6) & 0x3, gsmDeviceType));
                    break;

                // Here the controlCmd2 fields take their labels from getChannel21Name to
                // getChannel24Name. The other branch uses the Five to Eight resource strings for
                // the same bits.
                case R.id.gsmcloudscene_set_Open21 :
                    controlCmd2 &= 0xFC;
                    controlCmd2 |= 0x01;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlCmd2 & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, controlCmd2 & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore21 :
                    controlCmd2 &= 0xFC;
                    controlCmd2 |= 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlCmd2 & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, controlCmd2 & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove21 :
                    controlCmd2 &= 0xFC;
                    controlCmd2 |= 0x02;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlCmd2 & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, controlCmd2 & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close21 :
                    controlCmd2 &= 0xFC;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlCmd2 & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, controlCmd2 & 0x3, gsmDeviceType));
                    break;

                // Bits 2-3 of controlCmd2 are paired with getChannel22Name.
                case R.id.gsmcloudscene_set_Open22 :
                    controlCmd2 &= 0xF3;
                    controlCmd2 |= 0x01 << 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 2) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 2) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore22 :
                    controlCmd2 &= 0xF3;
                    controlCmd2 |= 0x03 << 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 2) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 2) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove22 :
                    controlCmd2 &= 0xF3;
                    controlCmd2 |= 0x02 << 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 2) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 2) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close22 :
                    controlCmd2 &= 0xF3;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 2) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 2) & 0x3, gsmDeviceType));
                    break;

                // Bits 4-5 of controlCmd2 are paired with getChannel23Name.
                case R.id.gsmcloudscene_set_Open23 :
                    controlCmd2 &= 0xCF;
                    controlCmd2 |= 0x01 << 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 4) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 4) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore23 :
                    controlCmd2 &= 0xCF;
                    controlCmd2 |= 0x03 << 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 4) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 4) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove23 :
                    controlCmd2 &= 0xCF;
                    controlCmd2 |= 0x02 << 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 4) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 4) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close23 :
                    controlCmd2 &= 0xCF;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 4) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 4) & 0x3, gsmDeviceType));
                    break;

                // Bits 6-7 of controlCmd2 are paired with getChannel24Name.
                case R.id.gsmcloudscene_set_Open24 :
                    controlCmd2 &= 0x3F;
                    controlCmd2 |= 0x01 << 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 6) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 6) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore24 :
                    controlCmd2 &= 0x3F;
                    controlCmd2 |= 0x03 << 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 6) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 6) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove24 :
                    controlCmd2 &= 0x3F;
                    controlCmd2 |= 0x02 << 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 6) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 6) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close24 :
                    controlCmd2 &= 0x3F;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 6) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 6) & 0x3, gsmDeviceType));
                    break;
                // Any other view leaves both command bytes and all labels unchanged, so no device
                // entry is read.
                default:
                    break;
            }
        }
    }

}
