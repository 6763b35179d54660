/*
 * Fills each row of a list of Crontab entries with an icon, a trigger line and an action line,
 * decoding each entry by the type of the device currently selected in Constat.curUserDevicesSum.
 * The constructor loads the custom buttons and relay sensor records for that device's MAC once,
 * through the two DAOs. getView reuses those lists along with the shared
 * Constat.curUserCloudScenesSum list. getView branches three ways on the selected device's type:
 * type 124, types that Constat.checkWifiTypeRedtag accepts, and all others. Each branch reads
 * different bit fields of the entry's minute, cmd and data values.
 * Constat.currentSelWifiDeviceIndex must name an existing device both when the adapter is built
 * and whenever a row is drawn.
 */
package com.zalletor.rf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.bo.CustomDefineButton;
import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.dao.CustomDefineButtonDao;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.util.List;

public class Co2ControlAdapter extends BaseAdapter {
    /**
     * Backing rows, one per Crontab, held by reference, so getCount and getView see whatever the
     * list holds at the moment they are called.
     */
    private List<Crontab> timming_list;
    private Context context;
    /**
     * Fixed row height in pixels, applied to every row view that getView inflates.
     */
    private int itemHeight;
    private DeviceInfoDao deviceInfoDao;
    private CustomDefineButtonDao customDefineButtonDao;
    /**
     * Loaded once in the constructor for the selected device's MAC. Custom-button rows match their
     * cmd value against getCustomDefineButtonNo here, so buttons added afterwards are not found
     * until a new adapter is built.
     */
    private List<CustomDefineButton> customDefineButtonList;
    /**
     * Relay sensor records for the selected device, loaded once with 53612 passed as the room
     * number. Rows whose minute has bit 0x80 set look up their day value here to find a sensor
     * name and type.
     */
    private List<DeviceInfo> deviceInfos_list;
    /**
     * Keeps the caller's list rather than a copy, then preloads lookup data for the device at
     * Constat.currentSelWifiDeviceIndex. That index must name an existing entry before
     * construction, because all three queries below read through it.
     */
    public Co2ControlAdapter(List<Crontab> timming_list,Context context){
        this.timming_list=timming_list;
        this.context=context;
        // Scales a height of 120 from a reference height of 1088 to the real screen height.
        // Multiplying before the integer division keeps precision: a height of 1920 gives 230400 /
        // 1088 = 211.
        itemHeight= 120 *Constat.NoStatusScreenHeight/1088;
        deviceInfoDao = new DeviceInfoDao(context);
        customDefineButtonDao = new CustomDefineButtonDao(context);
        customDefineButtonList = customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        deviceInfos_list = deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(53612, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        System.out.println(""+timming_list);
        System.out.println(""+deviceInfoDao.queryAllDeviceInfoNos(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()));

    }

    public List<Crontab> getData() {
        return timming_list;
    }
    /**
     * Swaps only the list reference. As with any BaseAdapter, the list view shows the new rows
     * once the caller notifies the adapter of the change.
     */
    public void setData(List<Crontab> timming_list) {
        this.timming_list = timming_list;
    }
    @Override
    public int getCount() {
        // The list must be non-null here; an empty list yields zero rows, and getView is then
        // never called.
        return timming_list.size();
    }
    @Override
    public Object getItem(int position) {
        return timming_list.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id names a different entry after setData or any
        // reordering of the list.
        return position;
    }
    @Override
    public View getView(final int position, View v, ViewGroup arg2) {
        CrontabHolder tHolder;
        if (v == null) {
            tHolder = new CrontabHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with a null parent drops the layout's root size. The next line therefore
            // sets AbsListView params explicitly, giving each row full width and the scaled
            // itemHeight.
            v = inflater.inflate(R.layout.co2ctlsetting_item, null);

            v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
            tHolder.icon_Img=(ImageView)v.findViewById(R.id.tempsettype_icon);
            tHolder.time_TV=(TextView)v.findViewById(R.id.temp_settingstate_tv);
            tHolder.deviceControlState_tv=(TextView)v.findViewById(R.id.deviceChannelState_tv);
            // Storing the holder as the view tag lets a recycled view skip the findViewById
            // lookups.
            v.setTag(tHolder);
        }else {
            tHolder=(CrontabHolder)v.getTag();
        }
        // The type comes from the selected device, not from the entry, so every row in one draw is
        // decoded with the same scheme.
        int deviceTypeCorrds = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
        // Shown as "unknown" when no relay sensor record matches the entry's day value.
        String sensorName="unknown";
        if (deviceTypeCorrds == 124 ) {
            int hour = timming_list.get(position).getHour();
            int minute = timming_list.get(position).getMinute();
            // Only the hour is printed after the colon. For example, hour 12 produces the higher
            // or lower label, then ":12", then the optional open or close text.
            String dayandHour ="" + hour ;
            if (deviceTypeCorrds == 124) {
                // For type 124, bit 0x40 of minute picks the open or close suffix and bit 0x20
                // picks the higher or lower label. For example, minute 0x61 with hour 12 reads as
                // the higher label, ":12" and the open text.
                if ((minute & 0x40) == 0x40) {
                    if ((minute & 0x20) == 0x20) {
                        tHolder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveCO2CtlHigher)+":"+dayandHour
                                + ""
                                +context.getResources().getString(R.string.pushmessage_opentroggle));
                    }else{
                        tHolder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveCO2CtlLower)+":"+dayandHour
                                + ""
                                +context.getResources().getString(R.string.pushmessage_opentroggle));
                    }
                }else{
                    if ((minute & 0x20) == 0x20) {
                        tHolder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveCO2CtlHigher)+":"+dayandHour
                                + ""
                                +context.getResources().getString(R.string.pushmessage_closetroggle));
                    }else{
                        tHolder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveCO2CtlLower)+":"+dayandHour
                                + ""
                                +context.getResources().getString(R.string.pushmessage_closetroggle));
                    }
                }
            }else{
                if ((minute & 0x20) == 0x20) {
                    tHolder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveCO2CtlHigher)+":"+dayandHour+"");
                }else{
                    tHolder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveCO2CtlLower)+":"+dayandHour+"");
                }
            }
            int deviceChannelCmd = timming_list.get(position).getCmd();// channels 1-4 command
            int deviceChannelStateType2 = timming_list.get(position).getData();// channels 5-8 command
            // Masking with 0x8f clears bits 0x40, 0x20 and 0x10 but keeps 0x80. A sensor row
            // therefore never matches 1 or 2. Minute 0x41 gives 1 and a cloud scene, while minute
            // 0x81 gives 0x81 and falls through to the channel listing.
            int statusCmd = minute & 0x8f;
            if (statusCmd == 1) {// cloud scene
                tHolder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.co2setlistcloudleftpic));
                boolean allScenesNo = false;
                // Takes the first scene in the shared cloud scene list whose number equals cmd.
                // The flag lets the "unknown" fallback run only when the loop ends without a
                // match.
                for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
                    if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == deviceChannelCmd) {
                        allScenesNo = true;
                        tHolder.deviceControlState_tv.setText(Constat.curUserCloudScenesSum.get(i).getSceneName());
                        break;
                    }
                }
                if (!allScenesNo) {
                    tHolder.deviceControlState_tv.setText("" + "unknown");
                }
            } else if (statusCmd == 2) {// custom button
                tHolder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.customdefinebuttonleftpic));
                boolean allScenesNo = false;
                // Same first-match lookup as the scene case, but keyed by cmd against the custom
                // buttons loaded in the constructor.
                for (int i = 0; i < customDefineButtonList.size(); i++) {
                    if (customDefineButtonList.get(i).getCustomDefineButtonNo() == deviceChannelCmd) {
                        allScenesNo = true;
                        tHolder.deviceControlState_tv.setText(customDefineButtonList.get(i).getButtonName());
                        break;
                    }
                }
                if (!allScenesNo) {
                    tHolder.deviceControlState_tv.setText("" + "unknown");
                }
            } else {// relay sensor or device channels
                // The default of 8 selects the eight-channel sensor icon when no sensor record
                // matches.
                int deviceid = 8;
                String deviceControlStateStr = "";
                if ((minute & 0x80) == 0x80) {
                    // The entry's day value is compared against each sensor record's number, and
                    // the first match supplies the sensor name and type.
                    int devno = timming_list.get(position).getDay();
                    for (int w = 0; w < deviceInfos_list.size(); w++) {
                        DeviceInfo devInfo = deviceInfos_list.get(w);
                        if (devInfo.getDeviceInfoNo() == devno) {
                            // Only the low seven bits of the record's type pick the icon. A value
                            // of 6 gives the two-channel picture, 7 the four-channel one, and
                            // anything else the eight-channel one.
                            deviceid = (devInfo.getDeviceType() & 0x7f);
                            sensorName = deviceInfos_list.get(w).getDeviceName();
                            break;
                        }
                    }
                    // Reads back the trigger text written above and appends the sensor name in
                    // brackets. The time text must be set before this point, or a recycled view
                    // would append to the old row's text.
                    String timeTextLL=tHolder.time_TV.getText().toString();
                    timeTextLL+=" ("+sensorName+")";
                    tHolder.time_TV.setText(timeTextLL);
                    if (deviceid == 6) {
                        tHolder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.sensor2channelonline_s));
                    } else if (deviceid == 7) {
                        tHolder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.sensor4channelonline_s));
                    } else {
                        tHolder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.sensor8channelonline_s));
                    }
                    // Each channel state is a 2-bit slice of cmd, lowest bits first. For example,
                    // cmd 0x1B gives channel one 3, channel two 2, channel three 1 and channel
                    // four 0. DeviceUtil.getGsmControlStateName turns each slice into a label.
                    deviceControlStateStr+= context.getResources().getString(R.string.gsmDeviceChannelOne) + ":";
                    deviceControlStateStr+=DeviceUtil.getGsmControlStateName(context, deviceChannelCmd & 3, deviceTypeCorrds);
                    deviceControlStateStr+= "  ";

                    deviceControlStateStr+=context.getResources().getString(R.string.gsmDeviceChannelTwo)+ ":";
                    deviceControlStateStr+=DeviceUtil.getGsmControlStateName(context, (deviceChannelCmd >> 2) & 3, deviceTypeCorrds);
                    deviceControlStateStr+= "  ";

                    // The low four bits of minute set how many sensor channels are listed. A value
                    // of 1 adds channels three and four, 2 adds channels three through eight, and
                    // any other value leaves only channels one and two.
                    int devControlTypes = minute & 0xf;
                    if ((devControlTypes == 1)
                            || (devControlTypes == 2)) {
                        deviceControlStateStr+=context.getResources().getString(R.string.gsmDeviceChannelThree)+ ":";
                        deviceControlStateStr+=DeviceUtil.getGsmControlStateName(context, (deviceChannelCmd >> 4) & 3, deviceTypeCorrds);
                        deviceControlStateStr+= "  ";

                        deviceControlStateStr+=context.getResources().getString(R.string.gsmDeviceChannelFour)+ ":";
                        deviceControlStateStr+=DeviceUtil.getGsmControlStateName(context, (deviceChannelCmd >> 6) & 3, deviceTypeCorrds);
                        deviceControlStateStr+= "  ";
                    }
                    // Channels five to eight come from the data value, sliced in 2-bit steps the
                    // same way as cmd.
                    if (devControlTypes == 2) {
                        deviceControlStateStr+=context.getResources().getString(R.string.gsmDeviceChannelFive)+ ":";
                        deviceControlStateStr+=DeviceUtil.getGsmControlStateName(context, (deviceChannelStateType2) & 3, deviceTypeCorrds);
                        deviceControlStateStr+= "  ";

                        deviceControlStateStr+=context.getResources().getString(R.string.gsmDeviceChannelSix)+ ":";
                        deviceControlStateStr+=DeviceUtil.getGsmControlStateName(context, (deviceChannelStateType2 >> 2) & 3, deviceTypeCorrds);
                        deviceControlStateStr+= "  ";

                        deviceControlStateStr+=context.getResources().getString(R.string.gsmDeviceChannelSeven)+ ":";
                        deviceControlStateStr+=DeviceUtil.getGsmControlStateName(context, (deviceChannelStateType2 >> 4) & 3, deviceTypeCorrds);
                        deviceControlStateStr+= "  ";


                        deviceControlStateStr+=context.getResources().getString(R.string.gsmDeviceChannelEight)+ ":";
                        deviceControlStateStr+=DeviceUtil.getGsmControlStateName(context, (deviceChannelStateType2 >> 6) & 3, deviceTypeCorrds);
                    }
                } else {
                    // Channel labels here come from the selected device's own channel name fields
                    // rather than from fixed string resources.
                    tHolder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.co2setlistleftpic));
                    deviceControlStateStr+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":";

                    deviceControlStateStr+=DeviceUtil.getGsmControlStateName(context, deviceChannelCmd & 3, deviceTypeCorrds);
                    deviceControlStateStr+= "  ";
                    // Inside this branch the type is always 124, so each of the type tests below
                    // passes. All eight channels are listed, four from cmd and four from data.
                    if (deviceTypeCorrds != 80
                            && deviceTypeCorrds != 84) {
                        deviceControlStateStr+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":";

                        deviceControlStateStr+=DeviceUtil.getGsmControlStateName(context, (deviceChannelCmd >> 2) & 3, deviceTypeCorrds);
                        deviceControlStateStr+= "  ";
                    }
                    if (deviceTypeCorrds != 80
                            && deviceTypeCorrds != 84) {
                        deviceControlStateStr+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":";

                        deviceControlStateStr+=DeviceUtil.getGsmControlStateName(context, (deviceChannelCmd >> 4) & 3, deviceTypeCorrds);
                        deviceControlStateStr+= "  ";
                    }
                    if (deviceTypeCorrds == 106
                            || deviceTypeCorrds == 124) {
                        deviceControlStateStr+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":";

                        deviceControlStateStr+=DeviceUtil.getGsmControlStateName(context, (deviceChannelCmd >> 6) & 3, deviceTypeCorrds);
                        deviceControlStateStr+= "  ";
                    }

                    if (deviceTypeCorrds == 88
                            || deviceTypeCorrds == 124) {
                        deviceControlStateStr+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":";

                        deviceControlStateStr+=DeviceUtil.getGsmControlStateName(context, (deviceChannelStateType2) & 3, deviceTypeCorrds);
                        deviceControlStateStr+= "  ";

                        deviceControlStateStr+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":";

                        deviceControlStateStr+=DeviceUtil.getGsmControlStateName(context, (deviceChannelStateType2 >> 2) & 3, deviceTypeCorrds);
                        deviceControlStateStr+= "  ";

                        deviceControlStateStr+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":";

                        deviceControlStateStr+=DeviceUtil.getGsmControlStateName(context, (deviceChannelStateType2 >> 4) & 3, deviceTypeCorrds);
                        deviceControlStateStr+= "  ";


                        deviceControlStateStr+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":";
                        deviceControlStateStr+=DeviceUtil.getGsmControlStateName(context, (deviceChannelStateType2 >> 6) & 3, deviceTypeCorrds);
                    }

                }
                // Written once after the whole string is built, covering both the sensor case and
                // the device-channel case.
                tHolder.deviceControlState_tv.setText(deviceControlStateStr);

            }
        }else if( Constat.checkWifiTypeRedtag(deviceTypeCorrds,Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()) ){
            int hour = timming_list.get(position).getHour();
            int minute = timming_list.get(position).getMinute();
            String dayandHour ="" + hour ;
            // Only types 106 and 153 get the open or close suffix, chosen by bit 0x10. For other
            // types, bit 0x80 alone decides the label: minute 0x80 with hour 9 reads as the higher
            // label and ":9".
            if (deviceTypeCorrds != 106 && deviceTypeCorrds != 153) {
                if ((minute & 0x80) == 0x80) {
                    tHolder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveCO2CtlHigher)+":"+dayandHour+"");
                }else{
                    tHolder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveCO2CtlLower)+":"+dayandHour+"");
                }
            }else {
                if ((minute & 0x10) == 0x10) {
                    if ((minute & 0x80) == 0x80) {
                        tHolder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveCO2CtlHigher)+":"+dayandHour
                                + ""
                                +context.getResources().getString(R.string.pushmessage_opentroggle));
                    }else{
                        tHolder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveCO2CtlLower)+":"+dayandHour
                                + ""
                                +context.getResources().getString(R.string.pushmessage_opentroggle));
                    }
                }else{
                    if ((minute & 0x80) == 0x80) {
                        tHolder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveCO2CtlHigher)+":"+dayandHour
                                + ""
                                +context.getResources().getString(R.string.pushmessage_closetroggle));
                    }else{
                        tHolder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveCO2CtlLower)+":"+dayandHour
                                + ""
                                +context.getResources().getString(R.string.pushmessage_closetroggle));
                    }
                }
            }
            int deviceChannelCmd = timming_list.get(position).getCmd();// channels 1-4 command
            int deviceChannelStateType2 = timming_list.get(position).getData();// channels 5-8 command
            // Here 155 marks a cloud scene. Otherwise bit 0x20 of minute marks a custom button,
            // and any other entry is listed by channel.
            int statusCmd = timming_list.get(position).getDeviceType();

            if (statusCmd == 155) {// cloud scene
                tHolder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.co2setlistcloudleftpic));
                boolean allScenesNo = false;
                for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
                    if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == deviceChannelCmd) {
                        allScenesNo = true;
                        tHolder.deviceControlState_tv.setText(Constat.curUserCloudScenesSum.get(i).getSceneName());
                        break;
                    }
                }
                if (!allScenesNo) {
                    tHolder.deviceControlState_tv.setText("" + "unknown");
                }
            } else if ((minute & 0x20)==0x20) {// custom button
                tHolder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.customdefinebuttonleftpic));
                boolean allScenesNo = false;
                for (int i = 0; i < customDefineButtonList.size(); i++) {
                    if (customDefineButtonList.get(i).getCustomDefineButtonNo() == deviceChannelCmd) {
                        allScenesNo = true;
                        tHolder.deviceControlState_tv.setText(customDefineButtonList.get(i).getButtonName());
                        break;
                    }
                }
                if (!allScenesNo) {
                    tHolder.deviceControlState_tv.setText("" + "unknown");
                }
            } else {// device channels
                // Channels one and two are always listed. Channel three is left out for types 71,
                // 83, 92 and 93, and channel four is added only for the types named below.
                // Channels five to eight from data appear only for type 76.
                String deviceControlStateStr = "";
                tHolder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.co2setlistleftpic));
                deviceControlStateStr+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":";

                deviceControlStateStr+=DeviceUtil.getGsmControlStateName(context, deviceChannelCmd & 3, deviceTypeCorrds);
                deviceControlStateStr+= "  ";
                deviceControlStateStr+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":";
                deviceControlStateStr+=DeviceUtil.getGsmControlStateName(context, (deviceChannelCmd >> 2) & 3, deviceTypeCorrds);
                deviceControlStateStr+= "  ";
                if (deviceTypeCorrds != 71 &&
                        deviceTypeCorrds != 83 &&
                        deviceTypeCorrds != 92 &&
                        deviceTypeCorrds != 93) {
                    deviceControlStateStr+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":";

                    deviceControlStateStr+=DeviceUtil.getGsmControlStateName(context, (deviceChannelCmd >> 4) & 3, deviceTypeCorrds);
                    deviceControlStateStr+= "  ";
                }
                if ( deviceTypeCorrds == 70 ||
                        deviceTypeCorrds == 72 ||
                        deviceTypeCorrds == 75 ||
                        deviceTypeCorrds == 76 ||
                        deviceTypeCorrds == 78 ||
                        deviceTypeCorrds == 79 ||
                        deviceTypeCorrds == 89 ||
                        deviceTypeCorrds == 98 ||
                        deviceTypeCorrds == 153){
                    deviceControlStateStr+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":";
                    deviceControlStateStr+=DeviceUtil.getGsmControlStateName(context, (deviceChannelCmd >> 6) & 3, deviceTypeCorrds);
                    deviceControlStateStr+= "  ";
                }



                if (deviceTypeCorrds == 76) {
                    deviceControlStateStr+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":";
                    deviceControlStateStr+=DeviceUtil.getGsmControlStateName(context, (deviceChannelStateType2) & 3, deviceTypeCorrds);
                    // The two-space separator is folded into the name appends, giving the same
                    // spacing as the other channel listings.
                    deviceControlStateStr+= "  "+ Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":";

                    deviceControlStateStr+=DeviceUtil.getGsmControlStateName(context, (deviceChannelStateType2 >> 2) & 3, deviceTypeCorrds);
                    deviceControlStateStr+= "  "+ Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":";
                    deviceControlStateStr+=DeviceUtil.getGsmControlStateName(context, (deviceChannelStateType2 >> 4) & 3, deviceTypeCorrds);
                    deviceControlStateStr+= "  "+ Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":";

                    deviceControlStateStr+=DeviceUtil.getGsmControlStateName(context, (deviceChannelStateType2 >> 6) & 3, deviceTypeCorrds);
                }



                // Type 94 shows an empty action line even though the string was built. Writing ""
                // still clears any text left in a recycled view.
                if (deviceTypeCorrds == 94){
                    tHolder.deviceControlState_tv.setText("");
                }else {
                    tHolder.deviceControlState_tv.setText(deviceControlStateStr);
                }

            }

        }else{
            // Fallback for all other device types. The layout matches the previous branch, except
            // that the suffix applies to types 94 and 153 and there is no custom-button case.
            int hour = timming_list.get(position).getHour();
            int minute = timming_list.get(position).getMinute();
            String dayandHour ="" + hour ;
            if (deviceTypeCorrds != 94 && deviceTypeCorrds != 153) {
                if ((minute & 0x80) == 0x80) {
                    tHolder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveCO2CtlHigher)+":"+dayandHour+"");
                }else{
                    tHolder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveCO2CtlLower)+":"+dayandHour+"");
                }
            }else {
                if ((minute & 0x10) == 0x10) {
                    if ((minute & 0x80) == 0x80) {
                        tHolder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveCO2CtlHigher)+":"+dayandHour
                                + ""
                                +context.getResources().getString(R.string.pushmessage_opentroggle));
                    }else{
                        tHolder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveCO2CtlLower)+":"+dayandHour
                                + ""
                                +context.getResources().getString(R.string.pushmessage_opentroggle));
                    }
                }else{
                    if ((minute & 0x80) == 0x80) {
                        tHolder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveCO2CtlHigher)+":"+dayandHour
                                + ""
                                +context.getResources().getString(R.string.pushmessage_closetroggle));
                    }else{
                        tHolder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveCO2CtlLower)+":"+dayandHour
                                + ""
                                +context.getResources().getString(R.string.pushmessage_closetroggle));
                    }
                }
            }
            int deviceChannelCmd = timming_list.get(position).getCmd();// channels 1-4 command
            int deviceChannelStateType2 = timming_list.get(position).getData();// channels 5-8 command
            // Only 155 is treated specially; every other value of the entry's device type is shown
            // as a channel listing.
            int statusCmd = timming_list.get(position).getDeviceType();
            if (statusCmd == 155) {// cloud scene
                tHolder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.co2setlistcloudleftpic));
                boolean allScenesNo = false;
                for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
                    if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == deviceChannelCmd) {
                        allScenesNo = true;
                        tHolder.deviceControlState_tv.setText(Constat.curUserCloudScenesSum.get(i).getSceneName());
                        break;
                    }
                }
                if (!allScenesNo) {
                    tHolder.deviceControlState_tv.setText("" + "unknown");
                }
            }else {// device channels
                String deviceControlStateStr = "";
                tHolder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.co2setlistleftpic));
                deviceControlStateStr+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":";
                deviceControlStateStr+=DeviceUtil.getGsmControlStateName(context, deviceChannelCmd & 3, deviceTypeCorrds);
                deviceControlStateStr+= "  ";
                deviceControlStateStr+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":";
                deviceControlStateStr+=DeviceUtil.getGsmControlStateName(context, (deviceChannelCmd >> 2) & 3, deviceTypeCorrds);
                deviceControlStateStr+= "  ";
                if (deviceTypeCorrds != 71 &&
                        deviceTypeCorrds != 83 &&
                        deviceTypeCorrds != 92 &&
                        deviceTypeCorrds != 93) {
                    deviceControlStateStr+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":";
                    deviceControlStateStr+=DeviceUtil.getGsmControlStateName(context, (deviceChannelCmd >> 4) & 3, deviceTypeCorrds);
                    deviceControlStateStr+= "  ";
                }

                // Unlike the previous branch, type 153 is not in this list, so it gets no fourth
                // channel here.
                if (deviceTypeCorrds == 70
                        ||deviceTypeCorrds == 72
                        ||deviceTypeCorrds == 75
                        ||deviceTypeCorrds == 76
                        ||deviceTypeCorrds == 78
                        ||deviceTypeCorrds == 79
                        ||deviceTypeCorrds == 89
                        ||deviceTypeCorrds == 98
                        ) {
                    deviceControlStateStr+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":";
                    deviceControlStateStr+=DeviceUtil.getGsmControlStateName(context, (deviceChannelCmd >> 6) & 3, deviceTypeCorrds);
                    deviceControlStateStr+= "  ";
                }

                if (deviceTypeCorrds == 76) {
                    deviceControlStateStr+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":";
                    deviceControlStateStr+=DeviceUtil.getGsmControlStateName(context, (deviceChannelStateType2) & 3, deviceTypeCorrds);
                    deviceControlStateStr+= "  ";
                    deviceControlStateStr+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":";
                    deviceControlStateStr+=DeviceUtil.getGsmControlStateName(context, (deviceChannelStateType2 >> 2) & 3, deviceTypeCorrds);
                    deviceControlStateStr+= "  ";
                    deviceControlStateStr+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":";
                    deviceControlStateStr+=DeviceUtil.getGsmControlStateName(context, (deviceChannelStateType2 >> 4) & 3, deviceTypeCorrds);
                    deviceControlStateStr+= "  ";
                    deviceControlStateStr+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":";
                    deviceControlStateStr+=DeviceUtil.getGsmControlStateName(context, (deviceChannelStateType2 >> 6) & 3, deviceTypeCorrds);
                }



                if (deviceTypeCorrds == 94){
                    tHolder.deviceControlState_tv.setText("");
                }else {
                    tHolder.deviceControlState_tv.setText(deviceControlStateStr);
                }

            }
        }
        // Set on every call, for new and recycled views alike, so all rows share one background.
        v.setBackgroundResource(R.drawable.centercolume_bg);
        return v;
    }

    /**
     * Caches a row's three child views, so getView looks them up only when a view is first
     * inflated.
     */
    class CrontabHolder {

        private ImageView icon_Img;
        private TextView time_TV;
        private TextView deviceControlState_tv;
    }
}
