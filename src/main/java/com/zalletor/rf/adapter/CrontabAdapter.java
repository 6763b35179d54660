/*
 * Turns a list of Crontab timer entries for the currently selected device into list rows. That
 * device is Constat.curUserDevicesSum at Constat.currentSelWifiDeviceIndex. The constructor reads
 * the device once: its type and MAC choose one of two row layouts and a row height, and custom
 * buttons, safeguards and relay sensor records are loaded for name lookups. getView then unpacks
 * each entry's packed fields into a time line, a repeat text, an icon, a title and channel-state
 * text. These fields are the week register, delay params, cmd, data, day and second. The Constat
 * globals must point at a valid device before construction, and the loaded lists are never
 * refreshed afterwards.
 */
package com.zalletor.rf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.bo.CustomDefineButton;
import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.bo.Safeguard;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.dao.CustomDefineButtonDao;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.dao.DeviceInfraredDao;
import com.zalletor.rf.dao.SafeguardDao;
import com.zalletor.rf.dao.SceneDao;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.utils.WeekUtil;
import com.zalletor.rf.wifigsmctlactivitys.R;
import com.special.ResideMenuDemo.TimmingManageFragment;

import java.util.List;

/**
 * List adapter whose rows all share one layout, because the choice is made once in the constructor
 * from the selected device, so every recycled view matches.
 */
public class CrontabAdapter extends BaseAdapter {

    /**
     * Rows are bound from this list by index. setData replaces it, and getCount, getItem and
     * getView read it on every call.
     */
    private List<Crontab> timming_list;
    private Context context;
    /**
     * Each DAO is built from the adapter's context in the constructor. Only the lists loaded
     * through them are consulted while binding rows.
     */
    private CustomDefineButtonDao customDefineButtonDao;
    private SafeguardDao safeguardDao;
    private SceneDao sceneDao;

    /**
     * Buttons saved for the selected device's MAC, loaded once. They are searched by button
     * number: the low 7 bits of cmd in the start action, or the raw second field in the end
     * action.
     */
    private List<CustomDefineButton> customDefineButtonList;
    /**
     * Learned safeguards for the selected device's MAC, loaded once. They are matched by safeguard
     * number the same way as the custom button list.
     */
    private List<Safeguard> safeguard_list;
    /**
     * Relay sensor records for the device, queried once with room number 53612 and the MAC. They
     * are searched by DeviceInfoNo only on the appliance path of getView.
     */
    private List<DeviceInfo> deviceInfos_list;
    private DeviceInfoDao deviceInfoDao;
    private DeviceInfraredDao deviceInfraredDao;
    /**
     * Fixed pixel height for every row, scaled from Constat.NoStatusScreenHeight in the
     * constructor and applied to each newly inflated row.
     */
    private int itemHeight;
    /**
     * The starting value is always overwritten in the constructor with the selected device's type,
     * which then drives every channel-count test in getView.
     */
    int gsmDeviceType = 0x41;
    /**
     * When true, rows use timing_item2 and show the on/off switch. Delay fields are widened to 15
     * bits, the start and end times are both printed, and an end-action line is decoded.
     */
    boolean startWithEndTimeBit = false;

    /**
     * A single listener is shared by all rows. It finds the clicked row through the position
     * stored as the switch button's tag.
     */
    private TimmingManageFragment.TimeItemOnOffOnClick timeItemOnOffOnClick;

    /**
     * Throws if curUserDevicesSum is null or the selected index is out of range, because it reads
     * the selected device before doing anything else. The row height is computed by multiplying
     * first and dividing second. For example, a screen height of 1920 gives 1920*130/1088 = 229 px
     * in the extended branches and 1920*120/1088 = 211 px otherwise, both truncated by integer
     * division.
     */
    public CrontabAdapter(List<Crontab> data, Context context, TimmingManageFragment.TimeItemOnOffOnClick timeItemOnOffOnClick) {
        super();
        this.timming_list = data;
        this.context = context;
        this.timeItemOnOffOnClick = timeItemOnOffOnClick;

        // Read once only. If the user later selects another device, this adapter keeps the old
        // type and layout until a new adapter is built.
        gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
        // Each branch sets the same flag and height. A row takes the extended layout when the type
        // is 196, or when the type is 174, 175, 176, 193 or 194 and the MAC passes that branch's
        // prefix test. Any other device falls through to the shorter basic row.
        if(((gsmDeviceType == 174 || gsmDeviceType == 175)
                && (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("")
                || Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("")))
                || (gsmDeviceType == 176
                && (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("")
                || Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("")))
                ){
            startWithEndTimeBit = true;
            itemHeight = Constat.NoStatusScreenHeight * 130 / 1088;
        }else if(gsmDeviceType == 196){
            startWithEndTimeBit = true;
            itemHeight = Constat.NoStatusScreenHeight * 130 / 1088;
        }else if(gsmDeviceType == 174
                && Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("")){
            startWithEndTimeBit = true;
            itemHeight = Constat.NoStatusScreenHeight * 130 / 1088;
        }else if(gsmDeviceType == 175
                && Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("")){
            startWithEndTimeBit = true;
            itemHeight = Constat.NoStatusScreenHeight * 130 / 1088;
        }else if(gsmDeviceType == 193
                && Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("")){
            startWithEndTimeBit = true;
            itemHeight = Constat.NoStatusScreenHeight * 130 / 1088;
        }else if(gsmDeviceType == 194
                && Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("")){
            startWithEndTimeBit = true;
            itemHeight = Constat.NoStatusScreenHeight * 130 / 1088;
        }
        else{
            // Basic rows are 120/1088 of the screen height instead of 130/1088.
            itemHeight = Constat.NoStatusScreenHeight * 120 / 1088;
        }

        customDefineButtonDao = new CustomDefineButtonDao(context);
        safeguardDao = new SafeguardDao(context);
        sceneDao = new SceneDao(context);
        deviceInfoDao = new DeviceInfoDao(context);
        deviceInfraredDao = new DeviceInfraredDao(context);
        // These lookups happen once. Buttons, safeguards or sensors added afterwards show as
        // unknown until the adapter is recreated.
        customDefineButtonList = customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(
                Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        // Concatenating with an empty string converts the MAC to a String before the query.
        safeguard_list = safeguardDao.selAllLearnedSafeguardsByMacAddr(
                Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac() + "");

        // The room number is passed as a literal, so only sensors recorded under that room for
        // this MAC are found by the appliance lookup.
        deviceInfos_list = deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(53612,
                Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

        // Diagnostic output to standard out of the entry list and the device's info numbers. It
        // has no effect on the adapter's state.
        System.out.println("" + timming_list);

        System.out.println("" + deviceInfoDao.queryAllDeviceInfoNos(
                Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()));

    }

    public List<Crontab> getData() {
        return timming_list;
    }

    /**
     * Only swaps the reference. The caller must call notifyDataSetChanged afterwards, or the
     * ListView keeps the old count and rows.
     */
    public void setData(List<Crontab> data) {
        this.timming_list = data;
    }

    @Override
    public int getCount() {
        // Throws if the list was set to null, since size is called directly.
        return timming_list.size();
    }

    @Override
    public Object getItem(int position) {
        return timming_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CrontabHolder holder = null;

        View itemView = null;
        // A new row is inflated with no parent, so the layout's own root params are not applied.
        // That is why explicit AbsListView params with the fixed itemHeight are set right after.
        if (convertView == null) {
            holder = new CrontabHolder();
            if(startWithEndTimeBit){
                itemView = LayoutInflater.from(context).inflate(
                        R.layout.timing_item2, null);
            }else {
                itemView = LayoutInflater.from(context).inflate(
                        R.layout.timing_item, null);
            }
            itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
            // The holder caches every child lookup so findViewById runs only when a row is first
            // inflated, not on each scroll.
            holder.icon_Img = (ImageView) itemView
                    .findViewById(R.id.timing_icon);
            holder.time_TV = (TextView) itemView
                    .findViewById(R.id.timing_time_tv);
            holder.deviceType_TV = (TextView) itemView.findViewById(R.id.timing_deviceType_tv);
            holder.clockDescrible_TV = (TextView) itemView
                    .findViewById(R.id.timing_describle_tv);
            holder.timing_circle_TV = (TextView) itemView.findViewById(R.id.timing_circle_tv);
            holder.deviceControlState_tv = (TextView) itemView.findViewById(R.id.deviceChannelState_tv);

            holder.timeOnOffSwitch_llt = (LinearLayout)itemView.findViewById(R.id.timeOnOffSwitch_llt);

            holder.timeOnOffSwitch_Btn = (ImageButton)itemView.findViewById(R.id.timeOnOffSwitch_Btn);

            holder.deviceCircleTime_tv = (LinearLayout)itemView.findViewById(R.id.deviceCircleTime_tv);
            holder.deviceEndTime_tv = (TextView) itemView.findViewById(R.id.deviceEndTime_tv);
            // Storing the holder as the tag is what lets the recycling branch below recover the
            // child views without searching again.
            itemView.setTag(holder);
        } else {
            // Recycled rows come from this adapter, so the tag is always a CrontabHolder in the
            // same layout chosen at construction.
            holder = (CrontabHolder) convertView.getTag();
            itemView = convertView;
        }

        // The stored year is an offset, and the basic layout adds 2000 before printing it. The
        // extended layout reloads the raw value further down because there it holds an end-time
        // field instead.
        int timeYear = timming_list.get(position).getYear() + 2000;
        int timeMonth = timming_list.get(position).getMonth();
        int timeDay = timming_list.get(position).getDay();

        int timeHour = timming_list.get(position).getHour();
        int timeMinute = timming_list.get(position).getMinute();
        int timeSecond = timming_list.get(position).getSecond();

        // Each part is zero-padded to two digits only when below 10, so 7 becomes "07" while 12
        // stays "12".
        String strTimeHour = "" + timeHour;
        String strTimeMinute = "" + timeMinute;
        String strTimeSecond = "" + timeSecond;

        if (timeHour < 10) {
            strTimeHour = "0" + strTimeHour;
        }
        if (timeMinute < 10) {
            strTimeMinute = "0" + timeMinute;
        }
        if (timeSecond < 10) {
            strTimeSecond = "0" + timeSecond;
        }

        // In the basic layout, bit 7 of the week register decides between a one-shot entry and a
        // weekly repeat. WeekUtil turns the register into the weekday text in both layouts.
        int weekReg = timming_list.get(position).getWeek();

        boolean sunriseSunsetFlag = false;

        if(startWithEndTimeBit){
            // Only the low 7 bits of the entry number are compared, so entry numbers 20 and 148
            // (0x94) both mark a sunrise/sunset entry. Such entries get the sunrise/sunset icon in
            // every later branch.
            if((timming_list.get(position).getCrontabNo()&0x7f) == 20){
                sunriseSunsetFlag = true;
            }

            // In this layout the year and month fields are read as the end hour and minute. They
            // are printed raw, without the 2000 offset, after the end-time label.
            timeYear = timming_list.get(position).getYear();
            holder.time_TV.setText(context.getResources().getString(R.string.deviceTimmingStartTime) + " " +
                    String.format("", timeHour, timeMinute)+ " " + context.getResources().getString(R.string.deviceTimmingEndTime) + " " + String.format("",timeYear, timeMonth));


            String weekString = WeekUtil.getWeek((byte)weekReg, context);

            holder.timing_circle_TV.setText(weekString);

            // The position tag is what the shared TimeItemOnOffOnClick reads to know which entry
            // was toggled. It is refreshed on every bind because views are recycled.
            holder.timeOnOffSwitch_llt.setVisibility(View.VISIBLE);
            holder.timeOnOffSwitch_Btn.setTag(position);
            // Bit 15 of delayParam2 holds the entry's enabled state. For example, 0x8005 shows the
            // pushed-on image and 0x0005 the pushed-off image.
            if((timming_list.get(position).getDelayParam2()& 0x8000) == 0x8000){
                holder.timeOnOffSwitch_Btn.setImageDrawable(context.getResources().getDrawable(R.drawable.center_pushon_btn));
            }else{
                holder.timeOnOffSwitch_Btn.setImageDrawable(context.getResources().getDrawable(R.drawable.center_pushoff_btn));
            }

            holder.timeOnOffSwitch_Btn.setOnClickListener(timeItemOnOffOnClick);

        }else{
            // With bit 7 clear (for example week register 0x00), the entry fires once, so the full
            // date and time are shown with the single-once label.
            if((weekReg & 0x80) == 0){
                holder.time_TV.setText(timeYear + ":" + timeMonth + ":" + timeDay + " " + strTimeHour + ":" + strTimeMinute + ":" + strTimeSecond);
                holder.timing_circle_TV.setText(context.getResources().getString(R.string.single_once));
            }else{
                // With bit 7 set (for example 0x8F), only the time of day is shown and the weekday
                // text comes from the register.
                holder.time_TV.setText(strTimeHour + ":" + strTimeMinute + ":" + strTimeSecond);

                String weekString = WeekUtil.getWeek((byte)weekReg, context);

                holder.timing_circle_TV.setText(weekString);
            }

            // The switch row is hidden because basic-layout entries have no enabled bit to toggle
            // here.
            holder.timeOnOffSwitch_llt.setVisibility(View.GONE);
        }

        // This test picks how the entry's action is encoded. When it passes, actions live in the
        // eight delay params plus cmd and data. Otherwise cmd and the low byte of data hold
        // channel states directly, in the else branch near the end.
        if(Constat.checkWifiTypeRedtag(gsmDeviceType, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())){
            // One packed parameter per channel: channels 1–4 and then the second bank 21–24, in
            // that order.
            int channel0ControlParam = timming_list.get(position).getDelayParam0();
            int channel1ControlParam = timming_list.get(position).getDelayParam1();
            int channel2ControlParam = timming_list.get(position).getDelayParam2();
            int channel3ControlParam = timming_list.get(position).getDelayParam3();
            int channel4ControlParam = timming_list.get(position).getDelayParam4();
            int channel5ControlParam = timming_list.get(position).getDelayParam5();
            int channel6ControlParam = timming_list.get(position).getDelayParam6();
            int channel7ControlParam = timming_list.get(position).getDelayParam7();

            // cmd carries four 2-bit channel states in its low byte. The data field is split in
            // two: for example, data 0x1A55 gives deviceInOrOutType 0x1A and deviceOpData 0x55.
            int deviceOpCode = timming_list.get(position).getCmd();
            int deviceOpData = timming_list.get(position).getData();
            int deviceInOrOutType = deviceOpData>>0x08;
            deviceInOrOutType = deviceInOrOutType&0xff;
            deviceOpData = deviceOpData&0xff;

            int deviceType = timming_list.get(position).getDeviceType();

            // Bit 15 of the first channel's parameter marks a circle/delay entry. The row then
            // lists per-channel period and start values instead of on/off states.
            if ((channel0ControlParam & 0x8000) == 0x8000) {
                String timmingText = "";
                // The circle-time row replaces the end-time line in the extended layout. Both are
                // toggled so a recycled row does not keep the other mode's visibility.
                if(startWithEndTimeBit){
                    holder.deviceEndTime_tv.setVisibility(View.GONE);
                    holder.deviceCircleTime_tv.setVisibility(View.VISIBLE);
                }

                if(sunriseSunsetFlag){
                    holder.icon_Img
                            .setImageDrawable(context.getResources()
                                    .getDrawable(R.drawable.sunrisesunsetleftpic));
                }else {
                    holder.icon_Img
                            .setImageDrawable(context.getResources()
                                    .getDrawable(R.drawable.circletimmingleftpic));
                }

                holder.deviceType_TV.setText(context.getResources().getString(R.string.circleDelayControlTimmeing));

                timmingText = timmingText+Constat.curUserDevicesSum
                        .get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":";

                // In the basic encoding the period is bits 0–6 and the start value is bits 8–14 of
                // the parameter, each 0–127.
                int timePeriod = channel0ControlParam & 0x7f;
                int timeStartOn = (channel0ControlParam>>0x08) & 0x7f;

                if(startWithEndTimeBit){
                    // The extended encoding adds more bits. Bits 16–23 shifted right by 9 land on
                    // bits 7–14 of the period, and bits 24–31 shifted right by 17 land on bits
                    // 7–14 of the start. For example, 0x01030285 gives period 5|384 = 389 and
                    // start 2|128 = 130. The final 0x7fff mask also drops the sign bits that the
                    // arithmetic shift copies down when bit 31 is set.
                    timePeriod = (timePeriod | (channel0ControlParam & 0xff0000) >>9) & 0x7fff;
                    timeStartOn = (timeStartOn | (channel0ControlParam & 0xff000000)>>17) & 0x7fff;
                }

                // Bit 7 of the parameter says whether this channel has a cycle. When clear, only
                // the channel name and colon are appended. When set, text such as "389-130  "
                // follows the name.
                if ((channel0ControlParam & 0x80) == 0) {
                    timmingText = timmingText + "";
                } else {
                    timmingText = timmingText + timePeriod + "-" + timeStartOn + "  ";
                }

                // Channel 2 is skipped for the device types listed here. The same exclusion lists
                // reappear in the non-circle branch, so changing a device's channel count means
                // editing both places.
                if(gsmDeviceType != 67 && gsmDeviceType != 68
                        && gsmDeviceType != 73 && gsmDeviceType != 80
                        && gsmDeviceType != 84
                        && gsmDeviceType != 174
                        && gsmDeviceType != 179){
                    timePeriod = channel1ControlParam & 0x7f;
                    timeStartOn = (channel1ControlParam>>0x08) & 0x7f;

                    if(startWithEndTimeBit){
                        timePeriod = (timePeriod | (channel1ControlParam & 0xff0000) >>9) & 0x7fff;
                        timeStartOn = (timeStartOn | (channel1ControlParam & 0xff000000)>>17) & 0x7fff;
                    }

                    timmingText = timmingText+Constat.curUserDevicesSum
                            .get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":";
                    if ((channel1ControlParam & 0x80) == 0) {
                        timmingText = timmingText + "";
                    } else {
                        timmingText = timmingText + timePeriod + "-" + timeStartOn + "  ";
                    }
                }

                // Channel 3 is dropped for a longer list of types than channel 2.
                if(gsmDeviceType != 67 && gsmDeviceType != 68
                        && gsmDeviceType != 69 && gsmDeviceType != 71
                        && gsmDeviceType != 73 && gsmDeviceType != 74
                        && gsmDeviceType != 80 && gsmDeviceType != 84
                        && gsmDeviceType != 174 && gsmDeviceType != 175
                        && gsmDeviceType != 179){
                    timePeriod = channel2ControlParam & 0x7f;
                    timeStartOn = (channel2ControlParam>>0x08) & 0x7f;

                    if(startWithEndTimeBit){
                        timePeriod = (timePeriod | (channel2ControlParam & 0xff0000) >>9) & 0x7fff;
                        timeStartOn = (timeStartOn | (channel2ControlParam & 0xff000000)>>17) & 0x7fff;
                    }

                    timmingText = timmingText+Constat.curUserDevicesSum
                            .get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":";
                    if ((channel2ControlParam & 0x80) == 0) {
                        timmingText = timmingText + "";
                    } else {
                        timmingText = timmingText + timePeriod + "-" + timeStartOn + "  ";
                    }
                }

                // Channel 4 uses the channel 3 list plus type 66.
                if(gsmDeviceType != 67 && gsmDeviceType != 68
                        && gsmDeviceType != 69 && gsmDeviceType != 71
                        && gsmDeviceType != 66
                        && gsmDeviceType != 73 && gsmDeviceType != 74
                        && gsmDeviceType != 80 && gsmDeviceType != 84
                        && gsmDeviceType != 174 && gsmDeviceType != 175
                        && gsmDeviceType != 179){
                    timePeriod = channel3ControlParam & 0x7f;
                    timeStartOn = (channel3ControlParam>>0x08) & 0x7f;

                    if(startWithEndTimeBit){
                        timePeriod = (timePeriod | (channel3ControlParam & 0xff0000) >>9) & 0x7fff;
                        timeStartOn = (timeStartOn | (channel3ControlParam & 0xff000000)>>17) & 0x7fff;
                    }

                    timmingText = timmingText+Constat.curUserDevicesSum
                            .get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":";
                    if ((channel3ControlParam & 0x80) == 0) {
                        timmingText = timmingText + "";
                    } else {
                        timmingText = timmingText + timePeriod + "-" + timeStartOn + "  ";
                    }
                }

                // Only these device types have the second channel bank (names 21–24), decoded from
                // delay params 4–7 with the same bit layout as channels 1–4.
                if(gsmDeviceType == 76 || gsmDeviceType == 88
                        || gsmDeviceType == 124 || gsmDeviceType == 139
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
                        || gsmDeviceType == 197
                        ){
                    timePeriod = channel4ControlParam & 0x7f;
                    timeStartOn = (channel4ControlParam>>0x08) & 0x7f;

                    if(startWithEndTimeBit){
                        timePeriod = (timePeriod | (channel4ControlParam & 0xff0000) >>9) & 0x7fff;
                        timeStartOn = (timeStartOn | (channel4ControlParam & 0xff000000)>>17) & 0x7fff;
                    }

                    timmingText = timmingText+Constat.curUserDevicesSum
                            .get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":";
                    if ((channel4ControlParam & 0x80) == 0) {
                        timmingText = timmingText + "";
                    } else {
                        timmingText = timmingText + timePeriod + "-" + timeStartOn + "  ";
                    }

                    // Type 197 shows only the first channel of the second bank.
                    if(gsmDeviceType != 197){
                        timePeriod = channel5ControlParam & 0x7f;
                        timeStartOn = (channel5ControlParam>>0x08) & 0x7f;

                        if(startWithEndTimeBit){
                            timePeriod = (timePeriod | (channel5ControlParam & 0xff0000) >>9) & 0x7fff;
                            timeStartOn = (timeStartOn | (channel5ControlParam & 0xff000000)>>17) & 0x7fff;
                        }

                        timmingText = timmingText+Constat.curUserDevicesSum
                                .get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":";
                        if ((channel5ControlParam & 0x80) == 0) {
                            timmingText = timmingText + "";
                        } else {
                            timmingText = timmingText + timePeriod + "-" + timeStartOn + "  ";
                        }
                    }

                    // Type 190 stops after two channels of the second bank. Every other listed
                    // type shows all four.
                    if(gsmDeviceType != 190 && gsmDeviceType != 197){
                        timePeriod = channel6ControlParam & 0x7f;
                        timeStartOn = (channel6ControlParam>>0x08) & 0x7f;

                        if(startWithEndTimeBit){
                            timePeriod = (timePeriod | (channel6ControlParam & 0xff0000) >>9) & 0x7fff;
                            timeStartOn = (timeStartOn | (channel6ControlParam & 0xff000000)>>17) & 0x7fff;
                        }

                        timmingText = timmingText+Constat.curUserDevicesSum
                                .get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":";
                        if ((channel6ControlParam & 0x80) == 0) {
                            timmingText = timmingText + "";
                        } else {
                            timmingText = timmingText + timePeriod + "-" + timeStartOn + "  ";
                        }

                        timePeriod = channel7ControlParam & 0x7f;
                        timeStartOn = (channel7ControlParam>>0x08) & 0x7f;

                        if(startWithEndTimeBit){
                            timePeriod = (timePeriod | (channel7ControlParam & 0xff0000) >>9) & 0x7fff;
                            timeStartOn = (timeStartOn | (channel7ControlParam & 0xff000000)>>17) & 0x7fff;
                        }

                        timmingText = timmingText+Constat.curUserDevicesSum
                                .get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":";
                        if ((0x80 & channel7ControlParam) == 0) {
                            timmingText = timmingText + "";
                        } else {
                            timmingText = timmingText + timePeriod + "-" + timeStartOn + "  ";
                        }
                    }
                }

                holder.deviceControlState_tv.setText(timmingText);
            } else {
                // Non-circle entries show the end-action line instead of the circle-time row in
                // the extended layout.
                if(startWithEndTimeBit){
                    holder.deviceCircleTime_tv.setVisibility(View.GONE);
                    holder.deviceEndTime_tv.setVisibility(View.VISIBLE);
                }
                String timmingText = "";
                // false when the item runs a scene, safeguard or custom button instead of channel states
                boolean showChannelState = true;

                // delayParam15 packs the target sensor: its low byte is the sensor info number,
                // and bit 15 flags an appliance entry for type 124 only. For example, 0x8203 means
                // sensor 3 with the flag set.
                int delayParam15 = timming_list.get(position).getDelayParam15();
                int sensorInfoNo = delayParam15 & 0xff;
                boolean appliance = gsmDeviceType == 124 && ((delayParam15 >> 0x08) & 0x80) == 0x80;

                if(appliance){
                    // Linear search by info number. pos stays -1 when the sensor is no longer in
                    // the list loaded at construction.
                    int pos = -1;
                    for(int k = 0; k < deviceInfos_list.size(); k++){
                        if(deviceInfos_list.get(k).getDeviceInfoNo() == sensorInfoNo){
                            pos = k;
                            break;
                        }
                    }

                    // The default of 8 makes an unmatched sensor fall through to the last icon
                    // branch. Only types 6 and 7, after masking with 0x7f, choose the other two
                    // icons.
                    int deviceInfoType = 8;

                    if(pos>=0){
                        deviceInfoType = deviceInfos_list.get(pos).getDeviceType()&0x7f;
                        holder.deviceType_TV.setText(deviceInfos_list.get(pos).getDeviceName());
                    }else{
                        holder.deviceType_TV.setText("unknown");
                    }

                    if(sunriseSunsetFlag){
                        holder.icon_Img
                                .setImageDrawable(context.getResources()
                                        .getDrawable(R.drawable.sunrisesunsetleftpic));
                    }else {

                        if (deviceInfoType == 6) {
                            holder.icon_Img
                                    .setImageDrawable(context.getResources()
                                            .getDrawable(R.drawable.sensor2channelonline_s));
                        } else if (deviceInfoType == 7) {
                            holder.icon_Img
                                    .setImageDrawable(context.getResources()
                                            .getDrawable(R.drawable.sensor4channelonline_s));
                        } else {
                            holder.icon_Img
                                    .setImageDrawable(context.getResources()
                                            .getDrawable(R.drawable.sensor8channelonline_s));
                        }
                    }

                    // Four 2-bit fields of cmd, lowest first: for example, cmd 0xE4 gives 0, 1, 2
                    // and 3 for channels 1 to 4.
                    int channel1NumBit = deviceOpCode&0x03;
                    int channel2NumBit = (deviceOpCode>>0x02)&0x03;
                    int channel3NumBit = (deviceOpCode>>0x04)&0x03;
                    int channel4NumBit = (deviceOpCode>>0x06)&0x03;

                    timmingText = timmingText+ context.getResources().getString(R.string.gsmDeviceChannelOne) + ":";
                    timmingText = timmingText+DeviceUtil.getGsmControlStateName(context, channel1NumBit, gsmDeviceType);
                    timmingText = timmingText + "  ";

                    timmingText = timmingText+ context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":";
                    timmingText = timmingText+DeviceUtil.getGsmControlStateName(context, channel2NumBit, gsmDeviceType);
                    timmingText = timmingText + "  ";

                    // The low nibble of delayParam15's high byte picks how many channels to list.
                    // 1 or 2 add channels 3 and 4, and 2 also adds channels 5–8 from the data
                    // byte. With 0x8203 the nibble is 2, so all eight are shown.
                    int lastTypeNo  = (delayParam15 >> 0x08) & 0x0f;
                    if(lastTypeNo == 1 || lastTypeNo==2){
                        timmingText = timmingText+context.getResources().getString(R.string.gsmDeviceChannelThree) + ":";
                        timmingText = timmingText+DeviceUtil.getGsmControlStateName(context, channel3NumBit, gsmDeviceType);
                        timmingText = timmingText + "  ";

                        timmingText = timmingText+context.getResources().getString(R.string.gsmDeviceChannelFour) + ":";
                        timmingText = timmingText+DeviceUtil.getGsmControlStateName(context, channel4NumBit, gsmDeviceType);
                        timmingText = timmingText + "  ";
                    }

                    if(lastTypeNo==2){
                        int channel5NumBit = deviceOpData&0x03;
                        int channel6NumBit = (deviceOpData>>0x02)&0x03;
                        int channel7NumBit = (deviceOpData>>0x04)&0x03;
                        int channel8NumBit = (deviceOpData>>0x06)&0x03;
                        timmingText = timmingText+context.getResources().getString(R.string.gsmDeviceChannelFive) + ":";
                        timmingText = timmingText+DeviceUtil.getGsmControlStateName(context, channel5NumBit, gsmDeviceType);
                        timmingText = timmingText + "  ";

                        timmingText = timmingText+context.getResources().getString(R.string.gsmDeviceChannelSix) + ":";
                        timmingText = timmingText+DeviceUtil.getGsmControlStateName(context, channel6NumBit, gsmDeviceType);
                        timmingText = timmingText + "  ";

                        timmingText = timmingText+context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":";
                        timmingText = timmingText+DeviceUtil.getGsmControlStateName(context, channel7NumBit, gsmDeviceType);
                        timmingText = timmingText + "  ";

                        timmingText = timmingText+context.getResources().getString(R.string.gsmDeviceChannelEight) + ":";
                        timmingText = timmingText+DeviceUtil.getGsmControlStateName(context, channel8NumBit, gsmDeviceType);
                    }
                }else {
                    // An entry device type of 141 means the entry runs a cloud scene whose number
                    // is the cmd value. It is looked up in Constat.curUserCloudScenesSum.
                    if(deviceType == 141){
                        if(sunriseSunsetFlag){
                            holder.icon_Img
                                    .setImageDrawable(context.getResources()
                                            .getDrawable(R.drawable.sunrisesunsetleftpic));
                        }else {
                            holder.icon_Img
                                    .setImageDrawable(context
                                            .getResources()
                                            .getDrawable(
                                                    DeviceUtil.getTimmingCloudPicIdByDeviceType(
                                                            gsmDeviceType, true,
                                                            Constat.curUserDevicesSum
                                                                    .get(Constat.currentSelWifiDeviceIndex)
                                                                    .getDeviceMac())));
                        }

                        boolean foundScene = false;

                        for(int i= 0; i< Constat.curUserCloudScenesSum.size(); i++){
                            if(Constat.curUserCloudScenesSum.get(i).getSceneNo() == deviceOpCode){
                                holder.deviceType_TV.setText(Constat.curUserCloudScenesSum.get(i).getSceneName());

                                foundScene = true;
                                // The scene's line is written directly here, so the channel text
                                // built later is not used for this entry.
                                holder.deviceControlState_tv.setText(context.getResources().getString(R.string.deviceTimmingStartTime) + " " +
                                        String.format("",timeHour, timeMinute) + "  " + Constat.curUserCloudScenesSum.get(i).getSceneName());
                                break;
                            }
                        }

                        if(!foundScene){
                            holder.deviceType_TV.setText("unknown");
                            holder.deviceControlState_tv.setText(context.getResources().getString(R.string.deviceTimmingStartTime) + " " +
                                    String.format("",timeHour, timeMinute) + "  " + "unknown");
                        }
                        showChannelState = false;
                    }else {
                        // Bit 15 of the second channel's parameter marks an entry that triggers a
                        // stored action instead of channel states. Bit 7 of cmd picks a safeguard
                        // when set and a custom button when clear, and the low 7 bits give the
                        // number. For example, 0x85 means safeguard 5 and 0x05 means custom button
                        // 5.
                        if((channel1ControlParam&0x8000) == 0x8000){
                            if((deviceOpCode&0x80) == 0x80){
                                boolean foundSafeguardInfo = false;

                                if(sunriseSunsetFlag){
                                    holder.icon_Img
                                            .setImageDrawable(context.getResources()
                                                    .getDrawable(R.drawable.sunrisesunsetleftpic));
                                }else {
                                    holder.icon_Img
                                            .setImageDrawable(context.getResources()
                                                    .getDrawable(R.drawable.infraredbuttonleftpic));
                                }

                                for(int i= 0; i< safeguard_list.size(); i++){
                                    if(safeguard_list.get(i).getDeviceSafeguardNo() == (deviceOpCode&0x7f)){
                                        holder.deviceType_TV.setText(safeguard_list.get(i).getDeviceSafeguardName());

                                        foundSafeguardInfo = true;
                                        holder.deviceControlState_tv.setText(context.getResources().getString(R.string.deviceTimmingStartTime) + " " +
                                                String.format("",timeHour, timeMinute) + "  " + safeguard_list.get(i).getDeviceSafeguardName());
                                        break;
                                    }
                                }

                                if(!foundSafeguardInfo){
                                    holder.deviceType_TV.setText("unknown");
                                    holder.deviceControlState_tv.setText(context.getResources().getString(R.string.deviceTimmingStartTime) + " " +
                                            String.format("",timeHour, timeMinute) + "  " + "unknown");
                                }
                            }else {
                                if(sunriseSunsetFlag){
                                    holder.icon_Img
                                            .setImageDrawable(context.getResources()
                                                    .getDrawable(R.drawable.sunrisesunsetleftpic));
                                }else {
                                    holder.icon_Img
                                            .setImageDrawable(context.getResources()
                                                    .getDrawable(R.drawable.customdefinebuttonleftpic));
                                }
                                boolean foundCustomInfo = false;

                                for(int i= 0; i< customDefineButtonList.size(); i++){
                                    if(customDefineButtonList.get(i).getCustomDefineButtonNo() == (deviceOpCode&0x7f)){
                                        holder.deviceType_TV.setText(customDefineButtonList.get(i).getButtonName());
                                        foundCustomInfo = true;
                                        holder.deviceControlState_tv.setText(context.getResources().getString(R.string.deviceTimmingStartTime) + " " +
                                                String.format("",timeHour, timeMinute) + "  " + customDefineButtonList.get(i).getButtonName());
                                        break;
                                    }
                                }

                                if(!foundCustomInfo){
                                    holder.deviceType_TV.setText("unknown");
                                    holder.deviceControlState_tv.setText(context.getResources().getString(R.string.deviceTimmingStartTime) + " " +
                                            String.format("",timeHour, timeMinute) + "  " + "unknown");
                                }
                            }
                            showChannelState = false;
                        }else {
                            // Plain channel-state entries have no title, so it is cleared to avoid
                            // showing a recycled row's name.
                            holder.deviceType_TV.setText("");
                            if(sunriseSunsetFlag){
                                holder.icon_Img
                                        .setImageDrawable(context.getResources()
                                                .getDrawable(R.drawable.sunrisesunsetleftpic));
                            }else {
                                holder.icon_Img
                                        .setImageDrawable(context.getResources()
                                                .getDrawable(
                                                        DeviceUtil
                                                                .getTimmingDevicePicIdByDeviceType(
                                                                        gsmDeviceType, true,
                                                                        Constat.curUserDevicesSum
                                                                                .get(Constat.currentSelWifiDeviceIndex)
                                                                                .getDeviceMac())));
                            }
                        }
                    }

                    // Setting every field to 0xff makes each 2-bit state decode as 3 below. That
                    // text is then either left unused (extended layout) or cleared (basic layout)
                    // before display.
                    if(!showChannelState){
                        deviceOpCode = 0xff;
                        deviceOpData = 0xff;
                    }

                    // In the extended layout the channel text starts with the start-time label and
                    // time. The end-time part goes to its own view later.
                    if(startWithEndTimeBit){
                        timmingText = timmingText+context.getResources().getString(R.string.deviceTimmingStartTime) + " " +
                                String.format("", timeHour, timeMinute) + "  " + Constat.curUserDevicesSum
                                .get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":";
                    }else {
                        timmingText = timmingText + Constat.curUserDevicesSum
                                .get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":";
                    }

                    int channel1NumBit = deviceOpCode&0x03;
                    timmingText = timmingText+DeviceUtil.getGsmControlStateName(context, channel1NumBit, gsmDeviceType);
                    timmingText = timmingText + "  ";

                    if (gsmDeviceType != 67 && gsmDeviceType != 68
                            && gsmDeviceType != 73 && gsmDeviceType != 80
                            && gsmDeviceType != 84
                            && gsmDeviceType != 174
                            && gsmDeviceType != 179) {
                        // The same shift-and-mask as channel 1: bits 2–3 of cmd for channel 2,
                        // then bits 4–5 and 6–7 for channels 3 and 4.
                        int channel2NumBit = deviceOpCode >> 2;
                        channel2NumBit = channel2NumBit & 0x03;
                        timmingText = timmingText + Constat.curUserDevicesSum
                                .get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":";
                        timmingText = timmingText + DeviceUtil.getGsmControlStateName(context, channel2NumBit, gsmDeviceType);
                        timmingText = timmingText + "  ";
                    }

                    if(gsmDeviceType != 67 && gsmDeviceType != 68
                            && gsmDeviceType != 69 && gsmDeviceType != 71
                            && gsmDeviceType != 73 && gsmDeviceType != 74
                            && gsmDeviceType != 80 && gsmDeviceType != 84
                            && gsmDeviceType != 174 && gsmDeviceType != 175
                            && gsmDeviceType != 179){

                        int channel3NumBit = deviceOpCode >> 4;
                        channel3NumBit = channel3NumBit & 0x03;
                        timmingText = timmingText + Constat.curUserDevicesSum
                                .get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":";
                        timmingText = timmingText + DeviceUtil.getGsmControlStateName(context, channel3NumBit, gsmDeviceType);
                        timmingText = timmingText + "  ";
                    }


                    if(gsmDeviceType != 67 && gsmDeviceType != 68
                            && gsmDeviceType != 69 && gsmDeviceType != 71
                            && gsmDeviceType != 66
                            && gsmDeviceType != 73 && gsmDeviceType != 74
                            && gsmDeviceType != 80 && gsmDeviceType != 84
                            && gsmDeviceType != 174 && gsmDeviceType != 175
                            && gsmDeviceType != 179){
                        int channel4NumBit = deviceOpCode >> 6;
                        channel4NumBit = channel4NumBit & 0x03;
                        timmingText = timmingText + Constat.curUserDevicesSum
                                .get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":";
                        timmingText = timmingText + DeviceUtil.getGsmControlStateName(context, channel4NumBit, gsmDeviceType);
                        timmingText = timmingText + "  ";
                    }


                    if(gsmDeviceType == 76 || gsmDeviceType == 88
                            || gsmDeviceType == 124 || gsmDeviceType == 139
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
                            || gsmDeviceType == 197
                            ){
                        // The second bank reads the data byte, bits 0–1 for channel 21 up to bits
                        // 6–7 for channel 24, with the same per-type cuts as the circle branch.
                        int channel1NumBit1 = deviceOpData&0x03;
                        timmingText = timmingText+Constat.curUserDevicesSum
                                .get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":";
                        timmingText = timmingText+DeviceUtil.getGsmControlStateName(context, channel1NumBit1, gsmDeviceType);
                        timmingText = timmingText + "  ";

                        if(gsmDeviceType != 197){
                            int channel2NumBit1 = deviceOpData>>2;
                            channel2NumBit1 = channel2NumBit1&0x03;
                            timmingText = timmingText+Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":";
                            timmingText = timmingText+DeviceUtil.getGsmControlStateName(context, channel2NumBit1, gsmDeviceType);
                            timmingText = timmingText + "  ";
                        }

                        if(gsmDeviceType != 190 && gsmDeviceType != 197){
                            int channel3NumBit1 = deviceOpData>>4;
                            channel3NumBit1 = channel3NumBit1&0x03;
                            timmingText = timmingText+Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":";
                            timmingText = timmingText+DeviceUtil.getGsmControlStateName(context, channel3NumBit1, gsmDeviceType);
                            timmingText = timmingText + "  ";

                            int channel4NumBit1 = deviceOpData>>6;
                            channel4NumBit1 = channel4NumBit1&0x03;
                            timmingText = timmingText+Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":";
                            timmingText = timmingText+DeviceUtil.getGsmControlStateName(context, channel4NumBit1, gsmDeviceType);
                        }
                    }
                }

                // The extended layout fills the end-action line. The start text is shown only for
                // plain channel entries, because scene, safeguard and custom button entries
                // already set it.
                if(startWithEndTimeBit){
                    if(showChannelState){
                        holder.deviceControlState_tv.setText(timmingText);
                    }

                    // The low nibble of the day field selects the end action: 4 is a scene, 1 a
                    // custom button, 2 a safeguard, and anything else means channel states. In
                    // every case the second field holds the number or the packed states. For
                    // example, day 0x24 gives 4.
                    int actionFlag = timeDay&0x0f;

                    if(actionFlag == 4){
                        //这里是场景
                        boolean foundSceneInfo = false;

                        for(int i= 0; i< Constat.curUserCloudScenesSum.size(); i++){
                            // The scene number is compared with the raw second field, with no
                            // masking.
                            if(Constat.curUserCloudScenesSum.get(i).getSceneNo() == timeSecond){
                                holder.deviceEndTime_tv.setText(context.getResources().getString(R.string.deviceTimmingEndTime) + " " +
                                        String.format("",timeYear, timeMonth) + "  " + Constat.curUserCloudScenesSum.get(i).getSceneName());

                                foundSceneInfo = true;
                                break;
                            }
                        }

                        if(!foundSceneInfo){
                            holder.deviceEndTime_tv.setText(context.getResources().getString(R.string.deviceTimmingEndTime) + " " +
                                    String.format("",timeYear, timeMonth) + "  " + "unknown");
                        }
                    }else  if(actionFlag == 1){
                        //这里是自定义按键
                        boolean foundCustomInfo = false;

                        for(int i= 0; i< customDefineButtonList.size(); i++){
                            if(customDefineButtonList.get(i).getCustomDefineButtonNo() == timeSecond){
                                holder.deviceEndTime_tv.setText(context.getResources().getString(R.string.deviceTimmingEndTime) + " " +
                                        String.format("",timeYear, timeMonth) + "  " + customDefineButtonList.get(i).getButtonName());

                                foundCustomInfo = true;
                                break;
                            }
                        }

                        if(!foundCustomInfo){
                            holder.deviceEndTime_tv.setText(context.getResources().getString(R.string.deviceTimmingEndTime) + " " +
                                    String.format("",timeYear, timeMonth) + "  " + "unknown");
                        }
                    }else  if(actionFlag == 2){
                        //这里是安防撤防
                        boolean foundSafeguardInfo = false;

                        for(int i= 0; i< safeguard_list.size(); i++){
                            if(safeguard_list.get(i).getDeviceSafeguardNo() == timeSecond){
                                holder.deviceEndTime_tv.setText(context.getResources().getString(R.string.deviceTimmingEndTime) + " " +
                                        String.format("",timeYear, timeMonth) + "  " + safeguard_list.get(i).getDeviceSafeguardName());

                                foundSafeguardInfo = true;
                                break;
                            }
                        }

                        if(!foundSafeguardInfo){
                            holder.deviceEndTime_tv.setText(context.getResources().getString(R.string.deviceTimmingEndTime) + " " +
                                    String.format("",timeYear, timeMonth) + "  " + "unknown");
                        }
                    }else {
                        // The second field is decoded like cmd: four 2-bit states, channel 1 in
                        // the low bits. Types 174 and 175 show fewer channels, as listed below.
                        int channel1NumBit2 = timeSecond;
                        channel1NumBit2 = channel1NumBit2&0x03;
                        timmingText = context.getResources().getString(R.string.deviceTimmingEndTime) + " " +
                                String.format("",timeYear, timeMonth) + "  " + Constat.curUserDevicesSum
                                .get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":";
                        timmingText = timmingText+DeviceUtil.getGsmControlStateName(context, channel1NumBit2, gsmDeviceType);
                        timmingText = timmingText + "  ";

                        if (gsmDeviceType != 174) {
                            int channel2NumBit2 = timeSecond >> 2;
                            channel2NumBit2 = channel2NumBit2 & 0x03;
                            timmingText = timmingText + Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":";
                            timmingText = timmingText + DeviceUtil.getGsmControlStateName(context, channel2NumBit2, gsmDeviceType);
                            timmingText = timmingText + "  ";
                        }

                        if (gsmDeviceType != 174 && gsmDeviceType != 175) {
                            int channel3NumBit2 = timeSecond >> 4;
                            channel3NumBit2 = channel3NumBit2 & 0x03;
                            timmingText = timmingText + Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":";
                            timmingText = timmingText + DeviceUtil.getGsmControlStateName(context, channel3NumBit2, gsmDeviceType);
                            timmingText = timmingText + "  ";
                        }

                        if (gsmDeviceType != 174 && gsmDeviceType != 175) {
                            int channel4NumBit2 = timeSecond >> 6;
                            channel4NumBit2 = channel4NumBit2 & 0x03;
                            timmingText = timmingText + Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":";
                            timmingText = timmingText + DeviceUtil.getGsmControlStateName(context, channel4NumBit2, gsmDeviceType);
                            timmingText = timmingText + "  ";
                        }

                        // Only type 193 lists second-bank end states here. They come from the high
                        // byte of the data field, stored earlier as deviceInOrOutType.
                        if (gsmDeviceType == 193) {
                            int channelNumBit3 = deviceInOrOutType;
                            int channel1NumBit3 = channelNumBit3 & 0x03;
                            timmingText = timmingText + Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":";
                            timmingText = timmingText + DeviceUtil.getGsmControlStateName(context, channel1NumBit3, gsmDeviceType);
                            timmingText = timmingText + "  ";

                            if(gsmDeviceType != 197){
                                int channel2NumBit3 = channelNumBit3 >> 2;
                                channel2NumBit3 = channel2NumBit3 & 0x03;
                                timmingText = timmingText + Constat.curUserDevicesSum
                                        .get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":";
                                timmingText = timmingText + DeviceUtil.getGsmControlStateName(context, channel2NumBit3, gsmDeviceType);
                                timmingText = timmingText + "  ";
                            }

                            if (gsmDeviceType != 190 && gsmDeviceType != 197) {
                                int channel3NumBit3 = channelNumBit3 >> 4;
                                channel3NumBit3 = channel3NumBit3 & 0x03;
                                timmingText = timmingText + Constat.curUserDevicesSum
                                        .get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":";
                                timmingText = timmingText + DeviceUtil.getGsmControlStateName(context, channel3NumBit3, gsmDeviceType);
                                timmingText = timmingText + "  ";

                                int channel4NumBit3 = channelNumBit3 >> 6;
                                channel4NumBit3 = channel4NumBit3 & 0x03;
                                timmingText = timmingText + Constat.curUserDevicesSum
                                        .get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":";
                                timmingText = timmingText + DeviceUtil.getGsmControlStateName(context, channel4NumBit3, gsmDeviceType);
                            }
                        }

                        holder.deviceEndTime_tv.setText(timmingText);
                    }

                }else {
                    // In the basic layout, scene, safeguard and custom button entries end with an
                    // empty state line, which replaces the text those branches set earlier.
                    if (!showChannelState) {
                        timmingText = "";
                    }

                    holder.deviceControlState_tv.setText(timmingText);
                }
            }
        }else{
            // The non-redtag encoding: cmd holds up to four 2-bit channel states and the low byte
            // of data holds the second bank.
            String timmingText = "";
            int channelNumBit = timming_list.get(position).getCmd();
            int deviceOpData = timming_list.get(position).getData();
            deviceOpData = deviceOpData&0xff;
            boolean isScene = false;

            // Scene entries are recognised by the entry's own device type. The scene number is the
            // whole cmd value.
            if (timming_list.get(position).getDeviceType() == 141) {
                isScene = true;

                if(sunriseSunsetFlag){
                    holder.icon_Img
                            .setImageDrawable(context.getResources()
                                    .getDrawable(R.drawable.sunrisesunsetleftpic));
                }else {
                    holder.icon_Img
                            .setImageDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            DeviceUtil.getTimmingCloudPicIdByDeviceType(
                                                    gsmDeviceType, false,
                                                    Constat.curUserDevicesSum
                                                            .get(Constat.currentSelWifiDeviceIndex)
                                                            .getDeviceMac())));
                }

                boolean foundScene = false;

                for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
                    if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == channelNumBit) {
                        holder.deviceType_TV.setText(Constat.curUserCloudScenesSum.get(i).getSceneName());


                        foundScene = true;
                        break;
                    }
                }

                if (!foundScene) {
                    holder.deviceType_TV.setText("unknown");

                }

                // The states are forced to 0xff, and the text built from them is thrown away at
                // the isScene check below, so scene rows show only the scene title.
                channelNumBit = 0xff;
                deviceOpData = 0xff;
            }else{
                holder.deviceType_TV.setText("");

                if(sunriseSunsetFlag){
                    holder.icon_Img
                            .setImageDrawable(context.getResources()
                                    .getDrawable(R.drawable.sunrisesunsetleftpic));
                }else {
                    holder.icon_Img
                            .setImageDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            DeviceUtil.getTimmingDevicePicIdByDeviceType(
                                                    gsmDeviceType, false,
                                                    Constat.curUserDevicesSum
                                                            .get(Constat.currentSelWifiDeviceIndex)
                                                            .getDeviceMac())));
                }
            }

            int channel1NumBit = channelNumBit;

            timmingText = timmingText+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":";

            channel1NumBit = channel1NumBit&0x03;
            timmingText = timmingText+DeviceUtil.getGsmControlStateName(context, channel1NumBit, gsmDeviceType);
            timmingText = timmingText + "  ";

            // Channel 2 is skipped for these types. The lists here differ from the redtag branch's
            // lists, so the two must be edited separately.
            if(gsmDeviceType != 67 && gsmDeviceType != 68
                    && gsmDeviceType != 73
                    && gsmDeviceType != 80 && gsmDeviceType != 91
                    && gsmDeviceType != 121
                    && gsmDeviceType != 123
                    && gsmDeviceType != 126
                    && gsmDeviceType != 128
                    && gsmDeviceType != 158){
                int channel2NumBit = (channelNumBit>>2)&0x03;
                timmingText = timmingText+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":";
                timmingText = timmingText+DeviceUtil.getGsmControlStateName(context, channel2NumBit, gsmDeviceType);
                timmingText = timmingText + "  ";
            }

            // Channel 3 is dropped for a longer list of device types.
            if(gsmDeviceType != 67 && gsmDeviceType != 68
                    && gsmDeviceType != 69
                    && gsmDeviceType != 71
                    && gsmDeviceType != 73 && gsmDeviceType != 74
                    && gsmDeviceType != 80
                    && gsmDeviceType != 83
                    && gsmDeviceType != 90
                    && gsmDeviceType != 91
                    && gsmDeviceType != 92
                    && gsmDeviceType != 93
                    && gsmDeviceType != 109
                    && gsmDeviceType != 117
                    && gsmDeviceType != 121
                    && gsmDeviceType != 123
                    && gsmDeviceType != 120
                    && gsmDeviceType != 122
                    && gsmDeviceType != 125
                    && gsmDeviceType != 126
                    && gsmDeviceType != 127
                    && gsmDeviceType != 128
                    && gsmDeviceType != 131
                    && gsmDeviceType != 158){
                int channel3NumBit = (channelNumBit>>4)&0x03;
                timmingText = timmingText+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":";
                timmingText = timmingText+DeviceUtil.getGsmControlStateName(context, channel3NumBit, gsmDeviceType);
                timmingText = timmingText + "  ";
            }


            // Channel 4 uses the channel 3 list plus type 66.
            if(gsmDeviceType != 67 && gsmDeviceType != 68
                    && gsmDeviceType != 69
                    && gsmDeviceType != 71
                    && gsmDeviceType != 66
                    && gsmDeviceType != 73
                    && gsmDeviceType != 74
                    && gsmDeviceType != 80
                    && gsmDeviceType != 83
                    && gsmDeviceType != 90
                    && gsmDeviceType != 91
                    && gsmDeviceType != 92
                    && gsmDeviceType != 93
                    && gsmDeviceType != 109
                    && gsmDeviceType != 117
                    && gsmDeviceType != 121
                    && gsmDeviceType != 123
                    && gsmDeviceType != 120
                    && gsmDeviceType != 122
                    && gsmDeviceType != 125
                    && gsmDeviceType != 126
                    && gsmDeviceType != 127
                    && gsmDeviceType != 128
                    && gsmDeviceType != 131
                    && gsmDeviceType != 158){
                int channel4NumBit = (channelNumBit>>6)&0x03;
                timmingText = timmingText+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":";
                timmingText = timmingText+DeviceUtil.getGsmControlStateName(context, channel4NumBit, gsmDeviceType);
                timmingText = timmingText + "  ";
            }

            // In this encoding only types 76, 137 and 156 have the second bank, and all four of
            // its channels are always listed.
            if(gsmDeviceType == 76
                    || gsmDeviceType == 137
                    || gsmDeviceType == 156){
                int channel21NumBit = deviceOpData&0x03;
                timmingText = timmingText+Constat.curUserDevicesSum
                        .get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":";
                timmingText = timmingText+DeviceUtil.getGsmControlStateName(context, channel21NumBit, gsmDeviceType);
                timmingText = timmingText + "  ";

                int channel22NumBit = deviceOpData>>0x02;
                channel22NumBit = channel22NumBit&0x03;
                timmingText = timmingText+Constat.curUserDevicesSum
                        .get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":";
                timmingText = timmingText+DeviceUtil.getGsmControlStateName(context, channel22NumBit, gsmDeviceType);
                timmingText = timmingText + "  ";

                int channel23NumBit = deviceOpData>>0x04;
                channel23NumBit = channel23NumBit&0x03;
                timmingText = timmingText+Constat.curUserDevicesSum
                        .get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":";
                timmingText = timmingText+DeviceUtil.getGsmControlStateName(context, channel23NumBit, gsmDeviceType);
                timmingText = timmingText + "  ";

                int channel24NumBit = deviceOpData>>0x06;
                channel24NumBit = channel24NumBit&0x03;
                timmingText = timmingText+Constat.curUserDevicesSum
                        .get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":";
                timmingText = timmingText+DeviceUtil.getGsmControlStateName(context, channel24NumBit, gsmDeviceType);
            }

            if(isScene){
                timmingText = "";
            }

            holder.deviceControlState_tv.setText(timmingText);
        }

        // These are reset on every bind so recycled rows do not keep a previous description or
        // background.
        holder.clockDescrible_TV.setText("");
        itemView.setBackgroundResource(R.drawable.centercolume_bg);
        return itemView;
    }

    /**
     * Holds the child views of one inflated row. It is stored as the row's tag and reused whenever
     * the ListView recycles that row.
     */
    class CrontabHolder {
        private ImageView icon_Img;
        // 时间
        private TextView time_TV;
        /**
         * The row's title: a scene, safeguard, button or sensor name, "unknown", or empty for
         * plain channel entries.
         */
        private TextView deviceType_TV;
        // 文字描述
        private TextView clockDescrible_TV;
        private TextView timing_circle_TV;

        /**
         * The start action text: per-channel states, per-channel period and start values, or the
         * start time with an action name.
         */
        private TextView deviceControlState_tv;

        /**
         * A container row that is visible for circle/delay entries in the extended layout and
         * hidden otherwise there.
         */
        private LinearLayout deviceCircleTime_tv;
        /**
         * The end-time action line, shown only for non-circle entries in the extended layout.
         */
        private TextView deviceEndTime_tv;

        /**
         * The row holding the enable switch. It is shown only in the extended layout, where bit 15
         * of delayParam2 sets its image.
         */
        private LinearLayout timeOnOffSwitch_llt;
        private ImageButton timeOnOffSwitch_Btn;

    }
}
