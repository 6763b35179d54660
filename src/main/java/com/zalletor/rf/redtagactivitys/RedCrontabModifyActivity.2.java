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
 * Scene editor screen whose channel rows show 2-bit control states unpacked from the command bytes
 * below, one set for the start action and a "b" set for the end action.
 */
public class RedCrontabModifyActivity extends Activity {

    private Context context;

    /**
     * gsmDeviceType is passed with every state to pick both the icon and the label, so the same
     * 2-bit value can read differently per device type.
     */
    private int gsmDeviceType = 67;

    /**
     * Each command byte packs four channels at two bits apiece, lowest bits first; 0xFF starts
     * every channel at state 3 until a command is assigned.
     */
    private int controlCmd = 0xFF;
    private int controlCmd2 = 0xFF;
    private int relaySensorType = 2;  //继电器的传感器类型
    /**
     * When false, the end-time command bytes are never drawn by setAllChannelControlViewb.
     */
    private boolean startWithEndTimeBit = false;
    /**
     * Same packing as controlCmd and controlCmd2, used for the end-time row set with the "b" view
     * ids.
     */
    private int controlCmdb = 0xFF;
    private int controlCmd2b = 0xFF;

    /**
     * Draws the device's channels using the names stored on the selected device, so
     * Constat.currentSelWifiDeviceIndex must point at an entry in Constat.curUserDevicesSum before
     * this runs.
     */
    private void setAllChannelControlView() {
            // Only bits 0 to 7 of each command are read. For example, 0x1B (00 01 10 11) gives
            // channel 1 = 3, channel 2 = 2, channel 3 = 1 and channel 4 = 0.
            int gsmState1 = (controlCmd & 0x03);
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().
                    getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState1, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" +
                    DeviceUtil.getGsmControlStateName(context, gsmState1, gsmDeviceType));
            int gsmState2 = (controlCmd >> 2) & 0x03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().
                    getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState2, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" +
                    DeviceUtil.getGsmControlStateName(context, gsmState2, gsmDeviceType));
            int gsmState3 = (controlCmd >> 4) & 0x03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().
                    getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState3, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" +
                    DeviceUtil.getGsmControlStateName(context, gsmState3, gsmDeviceType));
            int gsmState4 = (controlCmd >> 6) & 0x03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().
                    getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState4, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" +
                    DeviceUtil.getGsmControlStateName(context, gsmState4, gsmDeviceType));

        // Only the types listed here draw channels 21 to 24 from controlCmd2. For any other type
        // those views are not touched and keep whatever they showed before.
        if (gsmDeviceType == 76 || gsmDeviceType == 88 || gsmDeviceType == 124 || gsmDeviceType == 139 ||
                gsmDeviceType == 140 || gsmDeviceType == 141 || gsmDeviceType == 142 || gsmDeviceType == 143 ||
                gsmDeviceType == 144 || gsmDeviceType == 154 || gsmDeviceType == 164 || gsmDeviceType == 167 ||
                gsmDeviceType == 169 || gsmDeviceType == 173 || gsmDeviceType == 190 || gsmDeviceType == 193 ||
                gsmDeviceType == 197)  //这些设备类型还有第二组四个通道
        {
                // The second byte uses the same layout, so channel 21 sits in its lowest two bits
                // and channel 24 in its highest two.
                int gsmState21 = controlCmd2 & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().
                        getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState21, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" +
                        DeviceUtil.getGsmControlStateName(context, gsmState21, gsmDeviceType));
                int gsmState22 = (controlCmd2 >> 2) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().
                        getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState22, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" +
                        DeviceUtil.getGsmControlStateName(context, gsmState22, gsmDeviceType));
                int gsmState23 = (controlCmd2 >> 4) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().
                        getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState23, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" +
                        DeviceUtil.getGsmControlStateName(context, gsmState23, gsmDeviceType));
                int gsmState24 = (controlCmd2 >> 6) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().
                        getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState24, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" +
                        DeviceUtil.getGsmControlStateName(context, gsmState24, gsmDeviceType));
        }

        // This path always passes 2, whatever relaySensorType holds; the relay path passes
        // relaySensorType instead.
        setRelayChannelItemControlView(2);
    }

    /**
     * End-time counterpart of setAllChannelControlView, reading controlCmdb and controlCmd2b into
     * the "b" views with the same 2-bit layout.
     */
    private void setAllChannelControlViewb() {

        // With the flag off this method does nothing, so the end-time views keep their earlier
        // content.
        if(startWithEndTimeBit)
        {
                int gsmState1b = (controlCmdb & 0x03);
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1b)).setImageDrawable(context.getResources().
                        getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState1b, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" +
                        DeviceUtil.getGsmControlStateName(context, gsmState1b, gsmDeviceType));
                int gsmState2b = (controlCmdb >> 2) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2b)).setImageDrawable(context.getResources().
                        getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState2b, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" +
                        DeviceUtil.getGsmControlStateName(context, gsmState2b, gsmDeviceType));
                int gsmState3b = (controlCmdb >> 4) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3b)).setImageDrawable(context.getResources().
                        getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState3b, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" +
                        DeviceUtil.getGsmControlStateName(context, gsmState3b, gsmDeviceType));
                int gsmState4b = (controlCmdb >> 6) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4b)).setImageDrawable(context.getResources().
                        getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState4b, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" +
                        DeviceUtil.getGsmControlStateName(context, gsmState4b, gsmDeviceType));

            // Here the second group is drawn only for type 193, a narrower set than the start-time
            // list. Other types in that list show no end-time channels 21 to 24.
            if (gsmDeviceType == 193)
            {
                    int gsmState21b = controlCmd2b & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21b)).setImageDrawable(context.getResources().
                            getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState21b, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" +
                            DeviceUtil.getGsmControlStateName(context, gsmState21b, gsmDeviceType));
                    int gsmState22b = (controlCmd2b >> 2) & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22b)).setImageDrawable(context.getResources().
                            getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState22b, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" +
                            DeviceUtil.getGsmControlStateName(context, gsmState22b, gsmDeviceType));
                    int gsmState23b = (controlCmd2b >> 4) & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23b)).setImageDrawable(context.getResources().
                            getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState23b, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" +
                            DeviceUtil.getGsmControlStateName(context, gsmState23b, gsmDeviceType));
                    int gsmState24b = (controlCmd2b >> 6) & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24b)).setImageDrawable(context.getResources().
                            getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState24b, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" +
                            DeviceUtil.getGsmControlStateName(context, gsmState24b, gsmDeviceType));
            }

        }
    }

    /**
     * Relay variant: labels come from fixed channel-number strings instead of the device's stored
     * channel names, so the selected-device index is not read here.
     */
    private void setAllRelayChannelControlView()
//    设置继电器的通道状态
    {
        // Same packing as the non-relay path: bits 0-1 are channel one and bits 2-3 are channel
        // two.
        int gsmState1 = (controlCmd & 0x03);
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().
                getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState1, gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":" +
                DeviceUtil.getGsmControlStateName(context, gsmState1, gsmDeviceType));
        int gsmState2 = (controlCmd >> 2) & 0x03;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().
                getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState2, gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":" +
                DeviceUtil.getGsmControlStateName(context, gsmState2, gsmDeviceType));

        // Channels 1 and 2 are drawn for every relaySensorType; types 1 and 2 add channels 3 and
        // 4. Any other value leaves rows 3 and 4 as they were.
        if(relaySensorType == 1 || relaySensorType == 2)
        {
            int gsmState3 = (controlCmd >> 4) & 0x03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().
                    getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState3, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":" +
                    DeviceUtil.getGsmControlStateName(context, gsmState3, gsmDeviceType));
            int gsmState4 = (controlCmd >> 6) & 0x03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().
                    getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState4, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":" +
                    DeviceUtil.getGsmControlStateName(context, gsmState4, gsmDeviceType));
        }

        // Only type 2 draws channels five to eight, from controlCmd2, so type 1 shows four
        // channels and other types show two.
        if(relaySensorType == 2)
        {
            // Channel five is the lowest two bits of controlCmd2 and channel eight the highest,
            // drawn into the 21 to 24 views.
            int gsmState21 = controlCmd2 & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().
                        getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState21, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":" +
                        DeviceUtil.getGsmControlStateName(context, gsmState21, gsmDeviceType));
                int gsmState22 = (controlCmd2 >> 2) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().
                        getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState22, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":" +
                        DeviceUtil.getGsmControlStateName(context, gsmState22, gsmDeviceType));
                int gsmState23 = (controlCmd2 >> 4) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().
                        getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState23, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":" +
                        DeviceUtil.getGsmControlStateName(context, gsmState23, gsmDeviceType));
                int gsmState24 = (controlCmd2 >> 6) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().
                        getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState24, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":" +
                        DeviceUtil.getGsmControlStateName(context, gsmState24, gsmDeviceType));
        }
        // Called after all rows are drawn and given the same relaySensorType that decided how many
        // rows were filled.
        setRelayChannelItemControlView(relaySensorType);
    }

}
