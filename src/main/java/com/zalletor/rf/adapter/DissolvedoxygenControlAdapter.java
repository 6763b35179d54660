/*
 * Fills a list with one row per Crontab entry, showing a threshold, its trigger direction and the
 * action the entry carries for the currently selected device. The constructor reads the selected
 * device from Constat.curUserDevicesSum at Constat.currentSelWifiDeviceIndex. It loads that
 * device's custom buttons and relay sensor records once, so those lookups reflect the database as
 * it was at construction time. getView reads the same global device on every call and picks one of
 * two decoding paths: device type 124, or devices that Constat.checkWifiTypeRedtag accepts. Each
 * path unpacks bit flags from the entry's minute field and two-bit channel states from its cmd and
 * data fields, then resolves scene, button or sensor numbers against Constat.curUserCloudScenesSum
 * or the preloaded lists.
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

/**
 * 定时开关适配器
 **/
public class DissolvedoxygenControlAdapter extends BaseAdapter {
    /**
     * Rows shown by the adapter; getCount and getItem index into this list directly, so it must
     * not be null.
     */
    private List<Crontab> timming_list;
    /**
     * Used to inflate rows and for every string and drawable lookup in getView.
     */
    private Context context;
    /**
     * Used only inside the constructor; getView never queries the database.
     */
    private DeviceInfoDao deviceInfoDao;
    /**
     * Relay sensor records of the selected device, searched by getDeviceInfoNo when a type 124
     * entry has bit 0x80 of its minute set.
     */
    private List<DeviceInfo> deviceInfos_list;
    /**
     * Row height in pixels, scaled from the screen height in the constructor and applied to every
     * inflated row.
     */
    private int itemHeight;
    /**
     * Custom buttons of the selected device, searched by button number when an entry points to a
     * custom button.
     */
    private List<CustomDefineButton> customDefineButtonList;
    private CustomDefineButtonDao customDefineButtonDao;

    /**
     * Returns the list reference itself, so edits made through it change what the adapter shows
     * after the next refresh.
     */
    public List<Crontab> getData() {
        return timming_list;
    }

    /**
     * Only replaces the list reference; the caller still has to call notifyDataSetChanged for a
     * bound list view to redraw.
     */
    public void setData(List<Crontab> timming_list) {
        this.timming_list = timming_list;
    }

    /**
     * Requires Constat.curUserDevicesSum to hold a device at Constat.currentSelWifiDeviceIndex,
     * because that device's MAC is read here several times; an index outside the list throws
     * during construction.
     */
    public DissolvedoxygenControlAdapter(List<Crontab> timming_list,
            Context context) {
        super();
        this.timming_list = timming_list;
        this.context = context;
        // Scales a 120-unit row on a 1088-unit reference height to the real height; multiplying
        // before dividing keeps integer precision, so a height of 1920 gives 230400 / 1088 = 211
        // pixels.
        itemHeight = Constat.NoStatusScreenHeight * 120 / 1088;
        deviceInfoDao = new DeviceInfoDao(context);
        customDefineButtonDao = new CustomDefineButtonDao(context);
        // Loaded once here; buttons added or renamed later only show up in a newly built adapter.
        customDefineButtonList = customDefineButtonDao
                .selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum
                        .get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        // Queried with the fixed first argument and the selected device's MAC; like the button
        // list, the result is not reloaded by getView.
        deviceInfos_list = deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(
                53612, Constat.curUserDevicesSum
                        .get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        System.out.println("" + timming_list);
        System.out
                .println(""
                        + deviceInfoDao.queryAllDeviceInfoNos(Constat.curUserDevicesSum
                                .get(Constat.currentSelWifiDeviceIndex)
                                .getDeviceMac()));
    }

    @Override
    public int getCount() {
        return timming_list.size();
    }

    @Override
    public Object getItem(int position) {
        return timming_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order and change when the list is
        // reordered or replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CrontabHolder holder = null;
        // A new row is inflated only when the list view has no recycled view to offer; the holder
        // then caches the four child views so later calls skip findViewById.
        if (convertView == null) {
            holder = new CrontabHolder();
            // Inflating with a null parent drops the layout's root parameters, which is why
            // explicit AbsListView parameters with itemHeight are set right after.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.dissolvedoxygenctlsetting_item, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
            holder.icon_Img = (ImageView) convertView
                    .findViewById(R.id.tempsettype_icon);
            holder.time_TV = (TextView) convertView
                    .findViewById(R.id.temp_settingstate_tv);
            holder.deviceControlState_tv = (TextView) convertView
                    .findViewById(R.id.deviceChannelState_tv);
            holder.timing_circle_TV = (TextView) convertView
                    .findViewById(R.id.timing_circle_tv);
            convertView.setTag(holder);
        } else {
            // A recycled row still shows the texts and icon of its previous entry, so each branch
            // below has to overwrite everything it displays.
            holder = (CrontabHolder) convertView.getTag();
        }
        // Read from global state on every call, so all rows reflect whichever device is selected
        // when they are drawn.
        int curDeviceType = Constat.curUserDevicesSum.get(
                Constat.currentSelWifiDeviceIndex).getDeviceType();
        // For types 190 and 200, bit 0x80 of delayParam2 picks the open or close trigger label;
        // other types clear the view so a recycled row shows nothing there.
        if (curDeviceType == 190 || curDeviceType == 200) {
            if ((timming_list.get(position).getDelayParam2() & 0x80) == 0x80) {
                holder.timing_circle_TV.setText(context.getResources()
                        .getString(R.string.sensortroggletimeopen));
            } else {
                holder.timing_circle_TV.setText(context.getResources()
                        .getString(R.string.sensortroggletimeclose));
            }
        } else {
            holder.timing_circle_TV.setText("");
        }
        // Type 124 path; being the first test of an if/else-if chain, the checkWifiTypeRedtag path
        // is reached only for other types.
        if (curDeviceType == 124) {
            int hour = timming_list.get(position).getHour();
            int minute = timming_list.get(position).getMinute();
            // Prints the hour field as a value with one decimal place: hour 75 gives 7.5 and hour
            // 123 gives 12.3.
            String time = hour / 10 + "." + hour % 10;
            if (curDeviceType == 124) {
                // Bit 0x40 of the minute selects the open trigger text and bit 0x20 the higher
                // rather than the lower threshold label; minute 0x61 gives the higher label with
                // the open trigger.
                if ((minute & 0x40) == 0x40) {
                    if ((minute & 0x20) == 0x20) {
                        holder.time_TV.setText(
                                context.getResources().getString(
                                        R.string.gsmDeviveCO2CtlHigher)
                                        + ":"
                                        + time
                                        + ""
                                        + context
                                                .getResources()
                                                .getString(
                                                        R.string.pushmessage_opentroggle));
                    } else {
                        holder.time_TV.setText(
                                context.getResources().getString(
                                        R.string.gsmDeviveCO2CtlLower)
                                        + ":"
                                        + time
                                        + ""
                                        + context
                                                .getResources()
                                                .getString(
                                                        R.string.pushmessage_opentroggle));
                    }
                } else {
                    if ((minute & 0x20) == 0x20) {
                        holder.time_TV.setText(
                                context.getResources().getString(
                                        R.string.gsmDeviveCO2CtlHigher)
                                        + ":"
                                        + time
                                        + ""
                                        + context
                                                .getResources()
                                                .getString(
                                                        R.string.pushmessage_closetroggle));
                    } else {
                        holder.time_TV.setText(
                                context.getResources().getString(
                                        R.string.gsmDeviveCO2CtlLower)
                                        + ":"
                                        + time
                                        + ""
                                        + context
                                                .getResources()
                                                .getString(
                                                        R.string.pushmessage_closetroggle));
                    }
                }
            } else {
                if ((minute & 0x20) == 0x20) {
                    holder.time_TV.setText(context.getResources().getString(
                            R.string.gsmDeviveCO2CtlHigher)
                            + ":" + time + "");
                } else {

                    holder.time_TV.setText(context.getResources().getString(
                            R.string.gsmDeviveCO2CtlLower)
                            + ":" + time + "");
                }
            }
            // cmd packs four two-bit channel states and data packs four more, read in order from
            // the lowest bits.
            int cmd = timming_list.get(position).getCmd();
            int cmd2 = timming_list.get(position).getData();
            // Masking with 0x8f drops bits 0x40 and 0x20, which only steer the label, and keeps
            // bit 0x80 and the low nibble; flag can be 1 or 2 only when bit 0x80 is clear, so
            // minute 0x61 yields 1 and minute 0x82 yields 0x82.
            int flag = (minute & 0x8f);
            if (flag == 1) {
                // Flag 1 makes cmd a cloud scene number, matched against the global scene list.
                holder.icon_Img.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.co2setlistcloudleftpic));
                boolean isExist = false;
                // Linear scan that stops at the first equal scene number, so with duplicate
                // numbers the earliest scene name is shown.
                for (int j = 0; j < Constat.curUserCloudScenesSum.size(); j++) {
                    if (Constat.curUserCloudScenesSum.get(j).getSceneNo() == cmd) {
                        holder.deviceControlState_tv
                                .setText(Constat.curUserCloudScenesSum.get(j)
                                        .getSceneName());
                        isExist = true;
                        break;
                    }
                }
                // A number with no matching scene shows unknown rather than leaving the recycled
                // row's old text.
                if (!isExist) {
                    holder.deviceControlState_tv.setText("unknown");
                }
            } else if (flag == 2) {
                // Flag 2 makes cmd a custom button number, matched against the list loaded in the
                // constructor; the first equal number wins.
                holder.icon_Img.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.customdefinebuttonleftpic));
                boolean isExist = false;
                for (int j = 0; j < customDefineButtonList.size(); j++) {
                    if (customDefineButtonList.get(j)
                            .getCustomDefineButtonNo() == cmd) {
                        holder.deviceControlState_tv
                                .setText(customDefineButtonList.get(j)
                                        .getButtonName());
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    holder.deviceControlState_tv.setText("unknown");
                }
            } else if ((minute & 0x80) == 0x80) {
                // Bit 0x80 set means the entry targets a relay sensor whose record number is
                // stored in the day field; the default type 8 selects the eight-channel icon when
                // no record matches.
                int sensordeviceType = 8;
                String deviceName = "unknown";
                int no = timming_list.get(position).getDay();
                for (int i = 0; i < deviceInfos_list.size(); i++) {
                    DeviceInfo deviceInfo = deviceInfos_list.get(i);
                    if (deviceInfo.getDeviceInfoNo() == no) {
                        // Only the low seven bits of the stored type are compared below.
                        sensordeviceType = deviceInfo.getDeviceType() & 0x7f;
                        deviceName = deviceInfos_list.get(i).getDeviceName();
                        break;
                    }
                }
                // Appends the sensor name to the threshold text set just above; this does not pile
                // up on recycled rows only because that text was rewritten earlier in this call,
                // so the order of these steps matters.
                String sensorName = holder.time_TV.getText().toString() + " ("
                        + deviceName + ")";
                holder.time_TV.setText(sensorName);
                // Stored type 6 shows the two-channel icon, 7 the four-channel icon, and anything
                // else, including an unmatched sensor, the eight-channel one.
                if (sensordeviceType == 6) {
                    holder.icon_Img.setImageDrawable(context.getResources()
                            .getDrawable(R.drawable.sensor2channelonline_s));

                } else if (sensordeviceType == 7) {
                    holder.icon_Img.setImageDrawable(context.getResources()
                            .getDrawable(R.drawable.sensor4channelonline_s));
                } else {
                    holder.icon_Img.setImageDrawable(context.getResources()
                            .getDrawable(R.drawable.sensor8channelonline_s));
                }
                // Channels one and two always come from bits 0-1 and 2-3 of cmd; with cmd 0x93
                // (binary 10 01 00 11) the four cmd channels decode to 3, 0, 1 and 2, each turned
                // into text by DeviceUtil.getGsmControlStateName.
                String deviceControlState = context.getResources().getString(
                        R.string.gsmDeviceChannelOne)
                        + ":";
                deviceControlState += (DeviceUtil.getGsmControlStateName(
                        context, (cmd) & 0x03, curDeviceType) + "  ");
                deviceControlState += context.getResources().getString(
                        R.string.gsmDeviceChannelTwo)
                        + ":";
                deviceControlState += (DeviceUtil.getGsmControlStateName(
                        context, (cmd >> 2) & 0x03, curDeviceType) + "  ");
                // The low nibble of the minute sets how many channels follow: 1 adds channels
                // three and four from cmd, 2 adds those plus five to eight from data, and any
                // other value stops at two.
                int relaycount = minute & 0x0f;
                if (relaycount == 1 || relaycount == 2) {
                    deviceControlState += context.getResources().getString(
                            R.string.gsmDeviceChannelThree)
                            + ":";
                    deviceControlState += (DeviceUtil.getGsmControlStateName(
                            context, (cmd >> 4) & 0x03, curDeviceType) + "  ");
                    deviceControlState += context.getResources().getString(
                            R.string.gsmDeviceChannelFour)
                            + ":";
                    deviceControlState += (DeviceUtil.getGsmControlStateName(
                            context, (cmd >> 6) & 0x03, curDeviceType) + "  ");
                }
                // Channels five to eight read data with the same two-bit shifts; the last entry
                // gets no trailing spaces.
                if (relaycount == 2) {
                    deviceControlState += context.getResources().getString(
                            R.string.gsmDeviceChannelFive)
                            + ":";
                    deviceControlState += (DeviceUtil.getGsmControlStateName(
                            context, (cmd2) & 0x03, curDeviceType) + "  ");
                    deviceControlState += context.getResources().getString(
                            R.string.gsmDeviceChannelSix)
                            + ":";
                    deviceControlState += (DeviceUtil.getGsmControlStateName(
                            context, (cmd2 >> 2) & 0x03, curDeviceType) + "  ");
                    deviceControlState += context.getResources().getString(
                            R.string.gsmDeviceChannelSeven)
                            + ":";
                    deviceControlState += (DeviceUtil.getGsmControlStateName(
                            context, (cmd2 >> 4) & 0x03, curDeviceType) + "  ");
                    deviceControlState += context.getResources().getString(
                            R.string.gsmDeviceChannelEight)
                            + ":";
                    deviceControlState += (DeviceUtil.getGsmControlStateName(
                            context, (cmd2 >> 6) & 0x03, curDeviceType));
                }
                // Replaces the recycled row's action text in full.
                holder.deviceControlState_tv.setText(deviceControlState);
            } else {
                // Otherwise the entry sets the selected device's own channels, labelled with the
                // channel names stored on that device.
                holder.icon_Img.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.co2setlistleftpic));
                // With type 124 every test below passes, so the label lists four channels from cmd
                // and four from data, using bits 0-1, 2-3, 4-5 and 6-7 of each.
                String deviceControlState = Constat.curUserDevicesSum.get(
                        Constat.currentSelWifiDeviceIndex).getChannel1Name()
                        + ":";
                deviceControlState += (DeviceUtil.getGsmControlStateName(
                        context, (cmd) & 0x03, curDeviceType) + "  ");
                if (curDeviceType != 80 && curDeviceType != 84) {
                    deviceControlState += Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex)
                            .getChannel2Name() + ":";
                    deviceControlState += (DeviceUtil.getGsmControlStateName(
                            context, (cmd >> 2) & 0x03, curDeviceType) + "  ");

                }
                if (curDeviceType != 80 && curDeviceType != 84) {
                    deviceControlState += Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex)
                            .getChannel3Name() + ":";

                    deviceControlState += (DeviceUtil.getGsmControlStateName(
                            context, (cmd >> 4) & 0x03, curDeviceType) + "  ");
                }
                if (curDeviceType == 106 || curDeviceType == 124) {
                    deviceControlState += Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex)
                            .getChannel4Name() + ":";

                    deviceControlState += (DeviceUtil.getGsmControlStateName(
                            context, (cmd >> 6) & 0x03, curDeviceType) + "  ");
                }
                if (curDeviceType == 88 || curDeviceType == 124) {
                    deviceControlState += Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex)
                            .getChannel21Name() + ":";
                    deviceControlState += (DeviceUtil.getGsmControlStateName(
                            context, (cmd2) & 0x03, curDeviceType) + "  ");
                    deviceControlState += Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex)
                            .getChannel22Name() + ":";
                    deviceControlState += (DeviceUtil.getGsmControlStateName(
                            context, (cmd2 >> 2) & 0x03, curDeviceType) + "  ");
                    deviceControlState += Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex)
                            .getChannel23Name() + ":";
                    deviceControlState += (DeviceUtil.getGsmControlStateName(
                            context, (cmd2 >> 4) & 0x03, curDeviceType) + "  ");
                    deviceControlState += Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex)
                            .getChannel24Name() + ":";
                    deviceControlState += (DeviceUtil.getGsmControlStateName(
                            context, (cmd2 >> 6) & 0x03, curDeviceType));
                }
                // Replaces the whole action text, so nothing from a recycled row's previous entry
                // remains.
                holder.deviceControlState_tv.setText(deviceControlState);
            }
        } else if (Constat.checkWifiTypeRedtag(
                curDeviceType,
                Constat.curUserDevicesSum.get(
                        Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
            // Path for devices that Constat.checkWifiTypeRedtag accepts for this type and MAC; the
            // threshold is formatted exactly as in the type 124 path.
            int hour = timming_list.get(position).getHour();
            int minute = timming_list.get(position).getMinute();
            String time = hour / 10 + "." + hour % 10;
            if (curDeviceType == 190 || curDeviceType == 200) {
                // For types 190 and 200, bit 0x10 of the minute chooses the open or close trigger
                // text and bit 0x80 the higher or lower dissolved oxygen label.
                if ((minute & 0x10) == 0x10) {
                    if ((minute & 0x80) == 0x80) {
                        holder.time_TV.setText(context.getResources().getString(
                                R.string.gsmDeviveDissolvedoxygenCtlHigher)
                                + ":"
                                + time
                                + ""
                                + context
                                        .getResources()
                                        .getString(
                                                R.string.pushmessage_opentroggle));
                    } else {
                        holder.time_TV.setText(context.getResources().getString(
                                R.string.gsmDeviveDissolvedoxygenCtlLower)
                                + ":"
                                + time
                                + ""
                                + context
                                        .getResources()
                                        .getString(
                                                R.string.pushmessage_opentroggle));
                    }
                } else {
                    if ((minute & 0x80) == 0x80) {
                        holder.time_TV.setText(context.getResources().getString(
                                R.string.gsmDeviveDissolvedoxygenCtlHigher)
                                + ":"
                                + time
                                + ""
                                + context
                                        .getResources()
                                        .getString(
                                                R.string.pushmessage_closetroggle));
                    } else {
                        holder.time_TV.setText(context.getResources().getString(
                                R.string.gsmDeviveDissolvedoxygenCtlLower)
                                + ":"
                                + time
                                + ""
                                + context
                                        .getResources()
                                        .getString(
                                                R.string.pushmessage_closetroggle));
                    }
                }
            } else {
                // Other types show only the higher or lower label, chosen by bit 0x80, with no
                // trigger text.
                if ((minute & 0x80) == 0x80) {
                    holder.time_TV.setText(context.getResources().getString(
                            R.string.gsmDeviveDissolvedoxygenCtlHigher)
                            + ":" + time + "");
                } else {
                    holder.time_TV.setText(context.getResources().getString(
                            R.string.gsmDeviveDissolvedoxygenCtlLower)
                            + ":" + time + "");
                }
            }
            // Same packing as the type 124 path: two bits per channel in cmd, then two bits per
            // channel in data.
            int cmd = timming_list.get(position).getCmd();
            int cmd2 = timming_list.get(position).getData();
            // Here the entry's own deviceType, not a minute flag, marks a cloud scene: value 163
            // makes cmd a scene number.
            if (timming_list.get(position).getDeviceType() == 163) {
                holder.icon_Img.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.oxygensetlistcloudleftpic));
                boolean isExist = false;
                for (int j = 0; j < Constat.curUserCloudScenesSum.size(); j++) {
                    if (Constat.curUserCloudScenesSum.get(j).getSceneNo() == cmd) {
                        holder.deviceControlState_tv
                                .setText(Constat.curUserCloudScenesSum.get(j)
                                        .getSceneName());
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    holder.deviceControlState_tv.setText("unknown");
                }
            } else if ((minute & 0x20) == 0x20) {
                // Bit 0x20 of the minute makes cmd a custom button number; it is tested only when
                // the entry is not a scene.
                holder.icon_Img.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.customdefinebuttonleftpic));
                boolean isExist = false;
                for (int j = 0; j < customDefineButtonList.size(); j++) {
                    if (customDefineButtonList.get(j)
                            .getCustomDefineButtonNo() == cmd) {
                        holder.deviceControlState_tv
                                .setText(customDefineButtonList.get(j)
                                        .getButtonName());
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    holder.deviceControlState_tv.setText("unknown");
                }
            } else {
                // Otherwise channels one and two are always listed, channel three for every type
                // except 71 and 92, and channel four only for 190 and 200.
                holder.icon_Img.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.oxygensetlistleftpic));
                String deviceControlState = Constat.curUserDevicesSum.get(
                        Constat.currentSelWifiDeviceIndex).getChannel1Name()
                        + ":";
                deviceControlState += (DeviceUtil.getGsmControlStateName(
                        context, (cmd) & 0x03, curDeviceType) + "  ");
                deviceControlState += Constat.curUserDevicesSum.get(
                        Constat.currentSelWifiDeviceIndex).getChannel2Name()
                        + ":";
                deviceControlState += (DeviceUtil.getGsmControlStateName(
                        context, (cmd >> 2) & 0x03, curDeviceType) + "  ");
                if (curDeviceType != 71 && curDeviceType != 92) {
                    deviceControlState += Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex)
                            .getChannel3Name() + ":";
                    deviceControlState += (DeviceUtil.getGsmControlStateName(
                            context, (cmd >> 4) & 0x03, curDeviceType) + "  ");
                }
                if (curDeviceType == 190 || curDeviceType == 200) {
                    deviceControlState += Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex)
                            .getChannel4Name() + ":";
                    deviceControlState += (DeviceUtil.getGsmControlStateName(
                            context, (cmd >> 6) & 0x03, curDeviceType) + "  ");
                }
                // Channels from data: types 76 and 190 get data bits 0-1 and 2-3, only type 76
                // also gets bits 4-5 and 6-7, and type 200 shows no data channels.
                if (curDeviceType == 76 || curDeviceType == 190) {
                    deviceControlState += Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex)
                            .getChannel21Name() + ":";
                    deviceControlState += (DeviceUtil.getGsmControlStateName(
                            context, (cmd2) & 0x03, curDeviceType) + "  ");
                    if (curDeviceType != 197) {
                        deviceControlState += Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel22Name() + ":";
                        deviceControlState += (DeviceUtil
                                .getGsmControlStateName(context,
                                        (cmd2 >> 2) & 0x03, curDeviceType) + "  ");
                    }
                    if (curDeviceType != 190) {
                        deviceControlState += Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel23Name() + ":";
                        deviceControlState += (DeviceUtil
                                .getGsmControlStateName(context,
                                        (cmd2 >> 4) & 0x03, curDeviceType) + "  ");
                        deviceControlState += Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel24Name() + ":";
                        deviceControlState += (DeviceUtil
                                .getGsmControlStateName(context,
                                        (cmd2 >> 6) & 0x03, curDeviceType));
                    }
                }
                // Type 94 shows an empty action text even though the channel string was built.
                if (curDeviceType == 94) {
                    holder.deviceControlState_tv.setText("");
                } else {
                    holder.deviceControlState_tv.setText(deviceControlState);
                }
            }
        }
        // Every row gets the same background; for device types matched by neither path, only the
        // circle text and this background are set, and the other views keep what the inflated or
        // recycled layout holds.
        convertView.setBackgroundResource(R.drawable.centercolume_bg);
        return convertView;
    }

    /**
     * Caches the four child views of a row; it is stored as the view's tag when the row is
     * inflated and read back for recycled rows.
     */
    class CrontabHolder {
        private ImageView icon_Img;
        private TextView time_TV;
        private TextView deviceControlState_tv;
        private TextView timing_circle_TV;
    }
}
