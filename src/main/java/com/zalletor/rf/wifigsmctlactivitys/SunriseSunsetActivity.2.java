/*
 * Turns packed control bytes into per-channel icons and "name:state" labels for a device with up
 * to eight channels. Each byte holds four channels at two bits apiece. setAllChannelControlView
 * draws channels 1–4 from controlCmd, and, for the listed device types, channels 21–24 from
 * controlCmd2. setAllChannelControlViewb draws the matching "b" views from controlCmdb and
 * controlCmd2b, but only once startWithEndTimeBit is true. setAllRelayChannelControlView uses
 * fixed channel labels and lets relaySensorType decide how many channels appear. Every method
 * reads the shared fields and context, and looks views up by id, so the layout holding those ids
 * must be set and context assigned before any of them runs.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.TextView;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.utils.SceneUtil;

/**
 * 日出日落功能设置界面
 */
public class SunriseSunsetActivity extends Activity {

    // 上下文
    private Context context;
    /**
     * Passed with every decoded value to pick both the icon and the state text. It also decides
     * whether the second channel group is drawn, both in the main views and in the "b" views.
     */
    private int gsmDeviceType = 67;
    /**
     * Four channels packed two bits each: bits 0–1 are channel 1, 2–3 channel 2, 4–5 channel 3,
     * 6–7 channel 4. The default 0xFF decodes every channel to 3.
     */
    private int controlCmd = 0xFF;
    /**
     * Same two-bit layout as controlCmd, but for the second group, shown as channels 21–24 (or
     * Five–Eight in the relay view).
     */
    private int controlCmd2 = 0xFF;
    /**
     * In setAllRelayChannelControlView, 1 or 2 adds channels 3–4, and only 2 adds the second
     * group. Any other value shows just channels 1–2. The value is also handed on to
     * setRelayChannelItemControlView.
     */
    private int relaySensorType = 2;

    /**
     * Fills icon and label for channels 1–4, then channels 21–24 when the device type is in the
     * list, and finishes by calling setRelayChannelItemControlView with a fixed 2 rather than
     * relaySensorType.
     */
    private void setAllChannelControlView() {
        // 每个通道在 controlCmd 中占两位
        int valuet1 = controlCmd & 0x03;
        // findViewById searches the current content view. If the layout lacks this id it returns
        // null and the next line throws, so the layout must already be set.
        final ImageView imageVieww1 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv1);
        // Uses context rather than the activity itself, so context must be non-null before this
        // method is called.
        Resources res = this.context.getResources();
        // The same two-bit value plus the device type selects the drawable resource. The label
        // text below uses the same pair, so icon and text always describe one state.
        imageVieww1.setImageDrawable(res.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet1, gsmDeviceType)));
        TextView tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv1);
        // The channel name comes from the currently selected entry in the shared device list, read
        // again for each label. Changing currentSelWifiDeviceIndex changes every name shown.
        tView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":"
                + DeviceUtil.getGsmControlStateName(this.context, valuet1, gsmDeviceType));

        // Shift binds tighter than &, so this is (controlCmd >> 2) & 3. Example: controlCmd 0xB4
        // (1011 0100) gives channel 1 = 0, channel 2 = 1, channel 3 = 3, channel 4 = 2.
        int valuet2 = controlCmd >> 2 & 0x03;
        final ImageView imageVieww2 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv2);
        imageVieww2.setImageDrawable(res.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet2, gsmDeviceType)));
        tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv2);
        tView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":"
                + DeviceUtil.getGsmControlStateName(this.context, valuet2, gsmDeviceType));

        int valuet3 = controlCmd >> 4 & 0x03;
        final ImageView imageVieww3 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv3);
        imageVieww3.setImageDrawable(res.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet3, gsmDeviceType)));
        tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv3);
        tView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":"
                + DeviceUtil.getGsmControlStateName(this.context, valuet3, gsmDeviceType));

        // The parentheses do not change the result. The 0x03 mask also drops any bits above bit 7.
        int valuet4 = (controlCmd >> 6) & 0x03;
        final ImageView imageVieww4 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv4);
        imageVieww4.setImageDrawable(res.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet4, gsmDeviceType)));
        tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv4);
        tView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":"
                + DeviceUtil.getGsmControlStateName(this.context, valuet4, gsmDeviceType));

        // 带第二组通道的设备类型
        if (gsmDeviceType == 76
                || gsmDeviceType == 88
                || gsmDeviceType == 124
                || gsmDeviceType == 139
                || gsmDeviceType == 140
                || gsmDeviceType == 141
                || gsmDeviceType == 142
                || gsmDeviceType == 143
                || gsmDeviceType == 144
                || gsmDeviceType == 154
                || gsmDeviceType == 164
                || gsmDeviceType == 167
                || gsmDeviceType == 169
                || gsmDeviceType == 173
                || gsmDeviceType == 190
                || gsmDeviceType == 193
                || gsmDeviceType == 197) {

            // Reached only for the listed types. For any other type, the views Iv21–Iv24 and
            // Tv21–Tv24 are left exactly as they were, so nothing here clears them.
            int valuet2t1 = controlCmd2 & 0x03;
            final ImageView imageVieww2t1 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv21);
            imageVieww2t1.setImageDrawable(res.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet2t1, gsmDeviceType)));
            TextView tView2t1;
            tView2t1 = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv21);

            // The second group's labels use the device's channel21–channel24 names, not channel
            // 5–8 names.
            tView2t1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":"
                    + DeviceUtil.getGsmControlStateName(this.context, valuet2t1, gsmDeviceType));

            // Channel 22 sits in bits 2–3 of controlCmd2. For example, 0x0C gives 3 here and 0 for
            // channels 21, 23 and 24.
            int valuet2t2 = controlCmd2 >> 2 & 0x03;
            final ImageView imageVieww2t2 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv22);
            imageVieww2t2.setImageDrawable(res.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet2t2, gsmDeviceType)));
            tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv22);
            tView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":"
                    + DeviceUtil.getGsmControlStateName(this.context, valuet2t2, gsmDeviceType));

            int valuet2t3 = controlCmd2 >> 4 & 0x03;
            final ImageView imageVieww2t3 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv23);
            imageVieww2t3.setImageDrawable(res.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet2t3, gsmDeviceType)));
            tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv23);
            tView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":"
                    + DeviceUtil.getGsmControlStateName(this.context, valuet2t3, gsmDeviceType));

            // Channel 24 sits in the top two bits of controlCmd2.
            int valuet2t4 = (controlCmd2 >> 6) & 0x03;
            final ImageView imageVieww2t4 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv24);
            imageVieww2t4.setImageDrawable(res.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet2t4, gsmDeviceType)));
            tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv24);
            tView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":"
                    + DeviceUtil.getGsmControlStateName(this.context, valuet2t4, gsmDeviceType));
        }

        // 中继部分
        setRelayChannelItemControlView(2);
    }

    /**
     * Gates the whole "b" set of views. It is false by default, so setAllChannelControlViewb draws
     * nothing until this becomes true.
     */
    private boolean startWithEndTimeBit = false;

    /**
     * Packed like controlCmd (channels 1–4, two bits each), but drawn into the views whose ids end
     * in "b".
     */
    private int controlCmdb = 0xFF;
    /**
     * Packed like controlCmd2, drawn into Iv21b–Iv24b. It is only read when the device type is
     * 193.
     */
    private int controlCmd2b = 0xFF;

    /**
     * Mirror of setAllChannelControlView for the "b" views. It draws no relay items, and it keeps
     * the same channel-name sources so both sets label channels identically.
     */
    private void setAllChannelControlViewb() {
        // Returns before any view lookup. When the flag is false, the "b" views are never touched,
        // even if their ids are missing from the layout.
        if (!startWithEndTimeBit)
            return;
        // The local copy shadows the field, so every use below reads the value captured at this
        // point.
        int gsmDeviceType = this.gsmDeviceType;
        // Channel 1 of the "b" set. With the default 0xFF this is 3.
        int value = controlCmdb & 0x03;
        final ImageView imageView = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv1b);
        Resources res = this.context.getResources();
        imageView.setImageDrawable(res.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(value, gsmDeviceType)));
        TextView tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv1b);
        tView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":"
                + DeviceUtil.getGsmControlStateName(this.context, value, gsmDeviceType));

        int valuet2 = controlCmdb >> 2 & 0x03;
        final ImageView imageVieww2 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv2b);
        imageVieww2.setImageDrawable(res.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet2, gsmDeviceType)));
        tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv2b);
        tView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":"
                + DeviceUtil.getGsmControlStateName(this.context, valuet2, gsmDeviceType));

        int valuet3 = controlCmdb >> 4 & 0x03;
        final ImageView imageVieww3 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv3b);
        imageVieww3.setImageDrawable(res.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet3, gsmDeviceType)));
        tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv3b);
        tView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":"
                + DeviceUtil.getGsmControlStateName(this.context, valuet3, gsmDeviceType));

        int valuet4 = (controlCmdb >> 6) & 0x03;
        final ImageView imageVieww4 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv4b);
        imageVieww4.setImageDrawable(res.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet4, gsmDeviceType)));
        tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv4b);
        tView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":"
                + DeviceUtil.getGsmControlStateName(this.context, valuet4, gsmDeviceType));

        // Only type 193 gets the second "b" group. That is a narrower set than the list used for
        // the main views, so the other listed types show channels 21–24 only in the main views.
        if (gsmDeviceType == 193) {

            // Channel 21 in bits 0–1 of controlCmd2b, decoded the same way as controlCmd2.
            int valuet2t1 = controlCmd2b & 0x03;
            final ImageView imageVieww2t1 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv21b);
            imageVieww2t1.setImageDrawable(res.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet2t1, gsmDeviceType)));
            TextView tView2t1;
            tView2t1 = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv21b);

            // Label format matches the main views: the device's channel name, a colon, then the
            // state name for this device type.
            tView2t1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
                    + ":" + DeviceUtil.getGsmControlStateName(this.context, valuet2t1, gsmDeviceType));

            int valuet2t2 = controlCmd2b >> 2 & 0x03;
            final ImageView imageVieww2t2 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv22b);
            imageVieww2t2.setImageDrawable(res.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet2t2, gsmDeviceType)));
            tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv22b);
            tView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":"
                    + DeviceUtil.getGsmControlStateName(this.context, valuet2t2, gsmDeviceType));

            int valuet2t3 = controlCmd2b >> 4 & 0x03;
            final ImageView imageVieww2t3 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv23b);
            imageVieww2t3.setImageDrawable(res.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet2t3, gsmDeviceType)));
            tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv23b);
            tView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":"
                    + DeviceUtil.getGsmControlStateName(this.context, valuet2t3, gsmDeviceType));

            // Channel 24 of the "b" set, taken from the top two bits.
            int valuet2t4 = (controlCmd2b >> 6) & 0x03;
            final ImageView imageVieww2t4 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv24b);
            imageVieww2t4.setImageDrawable(res.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet2t4, gsmDeviceType)));
            tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv24b);
            tView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":"
                    + DeviceUtil.getGsmControlStateName(this.context, valuet2t4, gsmDeviceType));
        }
    }

    /**
     * 按中继传感器类型设置各通道的控制状态显示
     */
    private void setAllRelayChannelControlView() {

        // Decodes the same controlCmd bits and writes into the same views as
        // setAllChannelControlView. Whichever method runs last decides what those views show.
        int valuet1 = controlCmd & 0x03;
        final ImageView imageVieww1 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv1);
        imageVieww1.setImageDrawable(this.context.getResources()
                .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet1, this.gsmDeviceType)));
        TextView tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv1);
        // Labels come from fixed string resources (channel One to Eight), not from the selected
        // device's channel names.
        tView.setText(this.context.getResources().getString(R.string.gsmDeviceChannelOne) + ":"
                + DeviceUtil.getGsmControlStateName(this.context, valuet1, this.gsmDeviceType));

        int valuet2 = controlCmd >> 2 & 0x03;
        final ImageView imageVieww2 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv2);
        imageVieww2.setImageDrawable(this.context.getResources()
                .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet2, this.gsmDeviceType)));
        tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv2);
        tView.setText(this.context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":"
                + DeviceUtil.getGsmControlStateName(this.context, valuet2, this.gsmDeviceType));

        // Channels 3 and 4 appear for relay types 1 and 2. For type 0 or any other value, views
        // Iv3/Iv4 keep whatever they showed before.
        if (relaySensorType == 1 || relaySensorType == 2) {
            int valuet3 = controlCmd >> 4 & 0x03;
            final ImageView imageVieww3 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv3);
            imageVieww3.setImageDrawable(this.context.getResources()
                    .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet3, this.gsmDeviceType)));
            tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv3);
            tView.setText(this.context.getResources().getString(R.string.gsmDeviceChannelThree) + ":"
                    + DeviceUtil.getGsmControlStateName(this.context, valuet3, this.gsmDeviceType));

            // Same as (controlCmd >> 6) & 0x03: bits 6–7 give channel 4.
            int valuet4 = controlCmd >> 6 & 0x03;
            final ImageView imageVieww4 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv4);
            imageVieww4.setImageDrawable(this.context.getResources()
                    .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet4, this.gsmDeviceType)));
            tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv4);
            tView.setText(this.context.getResources().getString(R.string.gsmDeviceChannelFour) + ":"
                    + DeviceUtil.getGsmControlStateName(this.context, valuet4, this.gsmDeviceType));
        }


        // Only relay type 2 shows the second group. Type 1 stops after four channels.
        if (relaySensorType == 2) {
            int valuet2t1 = controlCmd2 & 0x03;
            final ImageView imageVieww2t1 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv21);
            imageVieww2t1.setImageDrawable(this.context.getResources()
                    .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet2t1, gsmDeviceType)));
            TextView tView2t1;
            tView2t1 = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv21);

            // The second group's first channel, slot 21, is labelled as channel Five. Slots 22–24
            // map to Six–Eight in order.
            tView2t1.setText(this.context.getResources().getString(R.string.gsmDeviceChannelFive) + ":"
                    + DeviceUtil.getGsmControlStateName(this.context, valuet2t1, gsmDeviceType));

            int valuet2t2 = controlCmd2 >> 2 & 0x03;
            final ImageView imageVieww2t2 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv22);
            imageVieww2t2.setImageDrawable(this.context.getResources()
                    .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet2t2, gsmDeviceType)));
            tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv22);
            tView.setText(this.context.getResources().getString(R.string.gsmDeviceChannelSix) + ":"
                    + DeviceUtil.getGsmControlStateName(this.context, valuet2t2, gsmDeviceType));

            int valuet2t3 = controlCmd2 >> 4 & 0x03;
            final ImageView imageVieww2t3 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv23);
            imageVieww2t3.setImageDrawable(this.context.getResources()
                    .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet2t3, gsmDeviceType)));
            tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv23);
            tView.setText(this.context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":"
                    + DeviceUtil.getGsmControlStateName(this.context, valuet2t3, gsmDeviceType));

            // Channel Eight comes from bits 6–7 of controlCmd2. For example, 0x80 gives 2.
            int valuet2t4 = (controlCmd2 >> 6) & 0x03;
            final ImageView imageVieww2t4 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv24);
            imageVieww2t4.setImageDrawable(this.context.getResources()
                    .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet2t4, gsmDeviceType)));
            tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv24);
            tView.setText(this.context.getResources().getString(R.string.gsmDeviceChannelEight) + ":"
                    + DeviceUtil.getGsmControlStateName(this.context, valuet2t4, gsmDeviceType));
        }
        // Passes the current relaySensorType, unlike setAllChannelControlView, which always passes
        // 2.
        setRelayChannelItemControlView(relaySensorType);
    }
}
