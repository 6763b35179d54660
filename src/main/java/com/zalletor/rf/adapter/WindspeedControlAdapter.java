/*
 * Feeds a ListView with timer entries (Crontab objects) for the currently selected device, turning
 * each entry's packed fields into a time line, an icon and a channel-state line. The constructor
 * reads the selected device from Constat.curUserDevicesSum at Constat.currentSelWifiDeviceIndex
 * and loads that device's custom buttons and relay sensor records once. getView reads the same
 * static selection again on every call and picks one of three decoding paths by device type.
 * Within a path, bits of the entry's minute field and its deviceType choose between a cloud scene
 * name, a custom button name or a per-channel state list built from the cmd and data bytes. The
 * static selection should point at the same device for as long as the adapter is shown, because
 * the cached lists belong to the device selected at construction.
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

public class WindspeedControlAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, to read strings and drawables, and to pass to DeviceUtil when naming
     * channel states.
     */
    private Context context;
    /**
     * Backing list whose size and order define the rows; each row reads hour, minute, cmd, data,
     * day and deviceType from its entry.
     */
    private List<Crontab> timming_list;
    /**
     * Row height in pixels, derived once in the constructor and applied to every inflated row.
     */
    private int itemHeight;
    private DeviceInfoDao deviceInfoDao;
    /**
     * Relay sensor records for the selected device, loaded once and searched by device number when
     * a timer targets an extension terminal.
     */
    private List<DeviceInfo> deviceInfos_list;
    private CustomDefineButtonDao customDefineButtonDao;
    /**
     * Custom buttons of the selected device, loaded once and searched by button number when a
     * timer fires a custom button.
     */
    private List<CustomDefineButton> customDefineButtonList;

    /**
     * Precondition: Constat.curUserDevicesSum must hold an element at
     * Constat.currentSelWifiDeviceIndex, since the constructor dereferences it several times
     * before any row is drawn; both database lookups are issued from here.
     */
    public WindspeedControlAdapter(List<Crontab> timming_list, Context context) {
        this.timming_list = timming_list;
        this.context = context;
        // Integer arithmetic that multiplies before dividing to keep precision: a height of 1920
        // gives 120*1920 = 230400, which divided by 1088 truncates to 211 pixels.
        itemHeight = 120 * Constat.NoStatusScreenHeight / 1088;
        deviceInfoDao = new DeviceInfoDao(context);
        customDefineButtonDao = new CustomDefineButtonDao(context);
        // Fetched by the selected device's MAC address and never reloaded, so a later change of
        // selection leaves this list describing the previous device until a new adapter is built.
        customDefineButtonList = customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        // Sensor records are queried with the fixed room number 53612 together with the MAC; only
        // matches from this query can supply a sensor name or type in getView.
        deviceInfos_list = deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(53612, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

        // Writes the timer list and all device info numbers for the selected MAC to standard
        // output.
        System.out.println("" + timming_list);
        System.out.println("" + deviceInfoDao.queryAllDeviceInfoNos(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()));
    }

    /**
     * Returns the same list instance the adapter reads, so changes made through it appear after
     * the next redraw.
     */
    public List<Crontab> getData() {
        return timming_list;
    }

    /**
     * Only swaps the reference; the caller has to call notifyDataSetChanged for the ListView to
     * redraw with the new entries.
     */
    public void setData(List<Crontab> timming_list) {
        this.timming_list = timming_list;
    }

    /**
     * Row count equals the list size, so a null list throws here.
     */
    @Override
    public int getCount() {
        return timming_list.size();
    }

    /**
     * Returns the Crontab at that position; an out-of-range position throws from List.get.
     */
    @Override
    public Object getItem(int position) {
        return timming_list.get(position);
    }

    /**
     * The row position doubles as the item id, so ids do not follow an entry when the list is
     * reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds or reuses a row, then fills all three holder views on every path, which matters
     * because a recycled row still shows the last entry it displayed. The path is chosen by the
     * selected device's type: 124 first, then types for which Constat.checkWifiTypeRedtag returns
     * true, then all others.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CrontabHolder holder;
        // Holder pattern: child views are looked up once when a row is inflated and stored as its
        // tag, so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new CrontabHolder();
            // Inflated without a parent, so the layout root's own params are dropped; the next
            // line sets full width and itemHeight explicitly.
            convertView = LayoutInflater.from(context).inflate(R.layout.windspeedctlsetting_item, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
            holder.icon_Img = (ImageView) convertView.findViewById(R.id.tempsettype_icon);
            holder.time_TV = (TextView) convertView.findViewById(R.id.temp_settingstate_tv);
            holder.deviceControlState_tv = (TextView) convertView.findViewById(R.id.deviceChannelState_tv);
            convertView.setTag(holder);
        } else {
            holder = (CrontabHolder) convertView.getTag();
        }
        // Read per row rather than cached, so decoding follows whatever device Constat currently
        // points at.
        int currDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
        if (currDeviceType == 124) {
            int hour = timming_list.get(position).getHour();
            int minute = timming_list.get(position).getMinute();
            // The hour field is shown as its tens digit, a dot and its units digit: hour 25 gives
            // "2.5", hour 7 gives "0.7", and 123 gives "12.3".
            int hourIntegerPart = hour / 10;
            int hourFractionalPart = hour % 10;
            String hourStr = "" + hourIntegerPart + "." + hourFractionalPart;
            //时间显示
            if (currDeviceType == 124) {
                // For type 124, bit 0x40 of minute picks the open or close trigger suffix and bit
                // 0x20 picks the higher or lower label; minute 0x60 yields the higher label with
                // the open suffix.
                if ((minute & 0x40) == 0x40) {
                    if ((minute & 0x20) == 0x20) {
                        holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWindspeedCtlHigher) + ":" + hourStr + "" + context.getResources().getString(R.string.pushmessage_opentroggle));
                    } else {
                        holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWindspeedCtlLower) + ":" + hourStr + "" + context.getResources().getString(R.string.pushmessage_opentroggle));
                    }

                } else {
                    if ((minute & 0x20) == 0x20) {
                        holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWindspeedCtlHigher) + ":" + hourStr + "" + context.getResources().getString(R.string.pushmessage_closetroggle));
                    } else {
                        holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWindspeedCtlLower) + ":" + hourStr + "" + context.getResources().getString(R.string.pushmessage_closetroggle));
                    }
                }
            } else {
                //风速控制闹钟显示
                if ((minute & 0x20) == 0x20) {
                    holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWindspeedCtlHigher) + ":" + hourStr + "");
                } else {
                    holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWindspeedCtlLower) + ":" + hourStr + "");
                }
            }
            //通道状态控制
            int ctlChannelState = timming_list.get(position).getCmd();
            // cmd carries channels one to four and data channels five to eight, two bits each with
            // the lowest bits first; cmd 0x1B decodes to states 3, 2, 1 and 0 for channels one to
            // four.
            int ctlChannelStateL8 = timming_list.get(position).getData();
            // Kept when no sensor record matches, so the time line then ends in " (unknown)".
            String stateStr = "unknown";
            // The mask keeps bit 0x80 and the low nibble, so an entry with bit 0x80 set never
            // matches 1 or 2: minute 0x81 gives 0x81 and reaches the sensor path, while minute
            // 0x41 gives 1 and shows a cloud scene.
            int ctlType = minute & 0x8f;
            if (ctlType == 1) {
                holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.windspeedsetlistcloudleftpic));
                // Linear search over the user's cloud scenes for the first scene number equal to
                // cmd; an empty list or no match leaves the text as "unknown".
                boolean sceneExists = false;
                for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
                    if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == ctlChannelState) {
                        sceneExists = true;
                        holder.deviceControlState_tv.setText(Constat.curUserCloudScenesSum.get(i).getSceneName());
                        break;
                    }
                }
                if (!sceneExists) {
                    holder.deviceControlState_tv.setText("unknown");
                }
            } else if (ctlType == 2) {
                holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.customdefinebuttonleftpic));
                boolean sceneExists = false;
                for (int i = 0; i < customDefineButtonList.size(); i++) {
                    if (customDefineButtonList.get(i).getCustomDefineButtonNo() == ctlChannelState) {
                        sceneExists = true;
                        holder.deviceControlState_tv.setText(customDefineButtonList.get(i).getButtonName());
                        break;
                    }
                }
                if (!sceneExists) {
                    holder.deviceControlState_tv.setText("unknown");
                }
            } else {
                // Bit 0x80 marks an entry aimed at an extension terminal, whose number is held in
                // the entry's day field.
                if ((minute & 0x80) == 0x80) {
                    //加上扩展终端名称
                    int sensorType = 8;
                    int sensorNo = timming_list.get(position).getDay();
                    // Stops at the first record whose number equals the day field; without a match
                    // sensorType stays 8 and the eight-channel icon is used.
                    for (int i = 0; i < deviceInfos_list.size(); i++) {
                        DeviceInfo tempDeviceInfo = deviceInfos_list.get(i);
                        if (tempDeviceInfo.getDeviceInfoNo() == sensorNo) {
                            // Only the low seven bits of the sensor's device type decide the icon:
                            // 6 and 7 get their own icons, any other value the eight-channel one.
                            sensorType = deviceInfos_list.get(i).getDeviceType() & 0x7f;
                            stateStr = deviceInfos_list.get(i).getDeviceName();
                            break;
                        }
                    }
                    // Appends to the text that the time branch set earlier in this same call, so
                    // that branch must run first; otherwise the suffix would be added to text left
                    // over from a recycled row.
                    stateStr = holder.time_TV.getText().toString() + " (" + stateStr + ")";
                    holder.time_TV.setText(stateStr);

                    if (sensorType == 6) {
                        holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.sensor2channelonline_s));
                    } else if (sensorType == 7) {
                        holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.sensor4channelonline_s));
                    } else {
                        holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.sensor8channelonline_s));
                    }

                    // Sensor channels use fixed numbered labels, not the device's stored channel
                    // names used in the relay variant below.
                    stateStr = context.getResources().getString(R.string.gsmDeviceChannelOne) + ":";
                    stateStr = stateStr + DeviceUtil.getGsmControlStateName(context, ctlChannelState & 0x03, currDeviceType) + "  ";
                    stateStr = stateStr + context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":";
                    stateStr = stateStr + DeviceUtil.getGsmControlStateName(context, ((ctlChannelState >> 2) & 0x03), currDeviceType) + "  ";
                    // low nibble of minute: 1 = 4 channels, 2 = 8 channels
                    int relayType = minute & 0x0f;
                    // Channels three and four are added for relayType 1 or 2, and channels five to
                    // eight only for 2; any other low nibble, including 0, lists just channels one
                    // and two.
                    if (relayType == 1 || relayType == 2) {
                        stateStr = stateStr + context.getResources().getString(R.string.gsmDeviceChannelThree) + ":";
                        int sensorChannel3State = ((ctlChannelState >> 4) & 0x03);
                        stateStr = stateStr + DeviceUtil.getGsmControlStateName(context, sensorChannel3State, currDeviceType) + "  ";
                        stateStr = stateStr + context.getResources().getString(R.string.gsmDeviceChannelFour) + ":";
                        stateStr = stateStr + DeviceUtil.getGsmControlStateName(context, ((ctlChannelState >> 6) & 0x03), currDeviceType) + "  ";
                    }

                    // Channels five to eight read the data byte with the same two-bit layout as
                    // cmd.
                    if (relayType == 2) {
                        stateStr = stateStr + context.getResources().getString(R.string.gsmDeviceChannelFive) + ":";
                        stateStr = stateStr + DeviceUtil.getGsmControlStateName(context, ctlChannelStateL8 & 0x03, currDeviceType) + "  ";
                        stateStr = stateStr + context.getResources().getString(R.string.gsmDeviceChannelSix) + ":";
                        stateStr = stateStr + DeviceUtil.getGsmControlStateName(context, ((ctlChannelStateL8 >> 2) & 0x03), currDeviceType) + "  ";
                        stateStr = stateStr + context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":";
                        stateStr = stateStr + DeviceUtil.getGsmControlStateName(context, ((ctlChannelStateL8 >> 4) & 0x03), currDeviceType) + "  ";
                        stateStr = stateStr + context.getResources().getString(R.string.gsmDeviceChannelEight) + ":";
                        stateStr = stateStr + DeviceUtil.getGsmControlStateName(context, ((ctlChannelStateL8 >> 6) & 0x03), currDeviceType);
                    }
                } else {
                    // Entry for the device's own relays, labelled with the selected device's
                    // stored channel names.
                    holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.windspeedsetlistleftpic));
                    stateStr = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":";
                    stateStr = stateStr + DeviceUtil.getGsmControlStateName(context, ctlChannelState & 0x03, currDeviceType) + "  ";
                    // With type 124 every check below passes, so four states come from cmd and
                    // four more from data under the Channel21 to Channel24 names, eight in all.
                    if (currDeviceType != 80 && currDeviceType != 84) {
                        stateStr = stateStr + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":";
                        stateStr = stateStr + DeviceUtil.getGsmControlStateName(context, ((ctlChannelState >> 2) & 0x03), currDeviceType) + "  ";
                    }
                    if (currDeviceType != 80 && currDeviceType != 84) {
                        stateStr = stateStr + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":";
                        int sensorChannel3State = ((ctlChannelState >> 4) & 0x03);
                        stateStr = stateStr + DeviceUtil.getGsmControlStateName(context, sensorChannel3State, currDeviceType) + "  ";
                    }

                    if (currDeviceType == 106 || currDeviceType == 124) {
                        stateStr = stateStr + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":";
                        stateStr = stateStr + DeviceUtil.getGsmControlStateName(context, ((ctlChannelState >> 6) & 0x03), currDeviceType) + "  ";
                    }

                    if (currDeviceType == 88 || currDeviceType == 124) {
                        stateStr = stateStr + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":";

                        stateStr = stateStr + DeviceUtil.getGsmControlStateName(context, ctlChannelStateL8 & 0x03, currDeviceType) + "  ";

                        stateStr = stateStr + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":";

                        stateStr = stateStr + DeviceUtil.getGsmControlStateName(context, ((ctlChannelStateL8 >> 2) & 0x03), currDeviceType) + "  ";

                        stateStr = stateStr + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":";

                        stateStr = stateStr + DeviceUtil.getGsmControlStateName(context, ((ctlChannelStateL8 >> 4) & 0x03), currDeviceType) + "  ";

                        stateStr = stateStr + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":";

                        stateStr = stateStr + DeviceUtil.getGsmControlStateName(context, ((ctlChannelStateL8 >> 6) & 0x03), currDeviceType);
                    }
                }
                // Written for both the sensor and the relay variants; the scene and button
                // variants set this view inside their own branches.
                holder.deviceControlState_tv.setText(stateStr);
            }
        } else {
            // When Constat.checkWifiTypeRedtag returns true, the minute bits follow a different
            // layout from type 124: bit 0x80 picks the higher or lower label, and for type 106
            // only, bit 0x10 adds the open or close suffix.
            if (Constat.checkWifiTypeRedtag(currDeviceType, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
                int hour = timming_list.get(position).getHour();
                int minute = timming_list.get(position).getMinute();
                int hourIntegerPart = hour / 10;
                int hourFractionalPart = hour % 10;
                String hourStr = "" + hourIntegerPart + "." + hourFractionalPart;
                //时间显示
                if (currDeviceType == 106) {
                    // On type 106, minute 0x90 shows the higher label with the open suffix, and
                    // minute 0x10 shows the lower label with it.
                    if ((minute & 0x10) == 0x10) {
                        if ((minute & 0x80) == 0x80) {
                            holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWindspeedCtlHigher) + ":" + hourStr + "" + context.getResources().getString(R.string.pushmessage_opentroggle));
                        } else {
                            holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWindspeedCtlLower) + ":" + hourStr + "" + context.getResources().getString(R.string.pushmessage_opentroggle));
                        }

                    } else {
                        if ((minute & 0x80) == 0x80) {
                            holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWindspeedCtlHigher) + ":" + hourStr + "" + context.getResources().getString(R.string.pushmessage_closetroggle));
                        } else {
                            holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWindspeedCtlLower) + ":" + hourStr + "" + context.getResources().getString(R.string.pushmessage_closetroggle));
                        }
                    }
                } else {
                    //风速控制闹钟显示
                    if ((minute & 0x80) == 0x80) {
                        holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWindspeedCtlHigher) + ":" + hourStr + "");
                    } else {
                        holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWindspeedCtlLower) + ":" + hourStr + "");
                    }
                }
                //通道状态控制
                int ctlChannelState = timming_list.get(position).getCmd();
                int ctlChannelStateL8 = timming_list.get(position).getData();
                String stateStr = "unknown";
                // Here a cloud scene timer is recognised by the entry's own deviceType 156 rather
                // than by minute bits, and it takes precedence over the custom button bit tested
                // next.
                if (timming_list.get(position).getDeviceType() == 156) {
                    holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.windspeedsetlistcloudleftpic));
                    boolean sceneExists = false;
                    for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
                        if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == ctlChannelState) {
                            sceneExists = true;
                            holder.deviceControlState_tv.setText(Constat.curUserCloudScenesSum.get(i).getSceneName());
                            break;
                        }
                    }
                    if (!sceneExists) {
                        holder.deviceControlState_tv.setText("unknown");
                    }
                } else {
                    // Bit 0x20 of minute marks a custom button timer, looked up by cmd in the
                    // buttons loaded in the constructor.
                    if ((minute & 0x20) == 0x20) {
                        holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.customdefinebuttonleftpic));
                        boolean sceneExists = false;
                        for (int i = 0; i < customDefineButtonList.size(); i++) {
                            if (customDefineButtonList.get(i).getCustomDefineButtonNo() == ctlChannelState) {
                                sceneExists = true;
                                holder.deviceControlState_tv.setText(customDefineButtonList.get(i).getButtonName());
                                break;
                            }
                        }
                        if (!sceneExists) {
                            holder.deviceControlState_tv.setText("unknown");
                        }
                    } else {
                        holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.windspeedsetlistleftpic));
                        // Reset from "unknown" because this variant always writes at least
                        // channels one and two.
                        stateStr = "";
                        stateStr = stateStr + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":";
                        stateStr = stateStr + DeviceUtil.getGsmControlStateName(context, ctlChannelState & 0x03, currDeviceType) + "  ";
                        stateStr = stateStr + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":";
                        stateStr = stateStr + DeviceUtil.getGsmControlStateName(context, ((ctlChannelState >> 2) & 0x03), currDeviceType) + "  ";

                        // Channel three is omitted for types 71, 83, 92 and 93; channel four is
                        // added only for the eight listed types, and the four names filled from
                        // data only for type 76. Type 70, for example, shows channels one to four,
                        // while type 71 shows one and two.
                        if (currDeviceType != 71 && currDeviceType != 83
                                && currDeviceType != 92 && currDeviceType != 93) {
                            stateStr = stateStr + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":";
                            stateStr = stateStr + DeviceUtil.getGsmControlStateName(context, ((ctlChannelState >> 4) & 0x03), currDeviceType) + "  ";
                        }
                        if (currDeviceType == 70 || currDeviceType == 72
                                || currDeviceType == 75 || currDeviceType == 76
                                || currDeviceType == 78 || currDeviceType == 79
                                || currDeviceType == 89 || currDeviceType == 98) {
                            stateStr = stateStr + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":";
                            stateStr = stateStr + DeviceUtil.getGsmControlStateName(context, ((ctlChannelState >> 6) & 0x03), currDeviceType) + "  ";

                        }

                        if (currDeviceType == 76) {
                            stateStr = stateStr + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":";
                            stateStr = stateStr + DeviceUtil.getGsmControlStateName(context, ctlChannelStateL8 & 0x03, currDeviceType) + "  ";
                            stateStr = stateStr + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":";
                            stateStr = stateStr + DeviceUtil.getGsmControlStateName(context, ((ctlChannelStateL8 >> 2) & 0x03), currDeviceType) + "  ";
                            stateStr = stateStr + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":";
                            stateStr = stateStr + DeviceUtil.getGsmControlStateName(context, ((ctlChannelStateL8 >> 4) & 0x03), currDeviceType) + "  ";
                            stateStr = stateStr + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":";
                            stateStr = stateStr + DeviceUtil.getGsmControlStateName(context, ((ctlChannelStateL8 >> 6) & 0x03), currDeviceType);

                        }
                        // Type 97 shows an empty state line even though the string was built.
                        if (currDeviceType == 97) {
                            holder.deviceControlState_tv.setText("");
                        } else {
                            holder.deviceControlState_tv.setText(stateStr);
                        }
                    }
                }
            } else {
                // Reached for types that are neither 124 nor accepted by checkWifiTypeRedtag. Time
                // formatting matches the previous path, with type 133 taking the open or close
                // suffix from bit 0x10, and there is no custom button variant.
                int hour = timming_list.get(position).getHour();
                int minute = timming_list.get(position).getMinute();
                int hourIntegerPart = hour / 10;
                int hourFractionalPart = hour % 10;
                String hourStr = "" + hourIntegerPart + "." + hourFractionalPart;
                //时间显示
                if (currDeviceType == 133) {
                    // On type 133, minute 0x80 gives the higher label with the close suffix, since
                    // bit 0x10 is clear.
                    if ((minute & 0x10) == 0x10) {
                        if ((minute & 0x80) == 0x80) {
                            holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWindspeedCtlHigher) + ":" + hourStr + "" + context.getResources().getString(R.string.pushmessage_opentroggle));
                        } else {
                            holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWindspeedCtlLower) + ":" + hourStr + "" + context.getResources().getString(R.string.pushmessage_opentroggle));
                        }

                    } else {
                        if ((minute & 0x80) == 0x80) {
                            holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWindspeedCtlHigher) + ":" + hourStr + "" + context.getResources().getString(R.string.pushmessage_closetroggle));
                        } else {
                            holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWindspeedCtlLower) + ":" + hourStr + "" + context.getResources().getString(R.string.pushmessage_closetroggle));
                        }
                    }
                } else {
                    //风速控制闹钟显示
                    if ((minute & 0x80) == 0x80) {
                        holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWindspeedCtlHigher) + ":" + hourStr + "");
                    } else {
                        holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWindspeedCtlLower) + ":" + hourStr + "");
                    }
                }
                //通道状态控制
                int ctlChannelState = timming_list.get(position).getCmd();
                int ctlChannelStateL8 = timming_list.get(position).getData();
                String stateStr = "unknown";

                //平台上场景定时器
                int currDevicTimerType = timming_list.get(position).getDeviceType();
                // Cloud scene timers are identified by the entry's deviceType 156, as in the
                // previous path.
                if(currDevicTimerType==156) {
                    holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.windspeedsetlistcloudleftpic));
                    boolean sceneExists = false;
                    for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
                        if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == ctlChannelState) {
                            sceneExists = true;
                            holder.deviceControlState_tv.setText(Constat.curUserCloudScenesSum.get(i).getSceneName());
                            break;
                        }
                    }
                    if (!sceneExists) {
                        holder.deviceControlState_tv.setText("unknown");
                    }
                } else {
                    // Channel rules mirror the previous path: one and two always, three unless 71,
                    // 83, 92 or 93, four for the listed types, and the data byte only for 76.
                    holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.windspeedsetlistleftpic));
                    stateStr = "";
                    stateStr = stateStr + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":";
                    stateStr = stateStr + DeviceUtil.getGsmControlStateName(context, ctlChannelState & 0x03, currDeviceType) + "  ";
                    stateStr = stateStr + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":";
                    stateStr = stateStr + DeviceUtil.getGsmControlStateName(context, ((ctlChannelState >> 2) & 0x03), currDeviceType) + "  ";

                    if (currDeviceType != 71 && currDeviceType != 83
                            && currDeviceType != 92 && currDeviceType != 93) {
                        stateStr = stateStr + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":";
                        stateStr = stateStr + DeviceUtil.getGsmControlStateName(context, ((ctlChannelState >> 4) & 0x03), currDeviceType) + "  ";
                    }
                    if (currDeviceType == 70 || currDeviceType == 72
                            || currDeviceType == 75 || currDeviceType == 76
                            || currDeviceType == 78 || currDeviceType == 79
                            || currDeviceType == 89 || currDeviceType == 98) {
                        stateStr = stateStr + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":";
                        stateStr = stateStr + DeviceUtil.getGsmControlStateName(context, ((ctlChannelState >> 6) & 0x03), currDeviceType) + "  ";
                    }

                    if (currDeviceType == 76) {
                        stateStr = stateStr + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":";
                        stateStr = stateStr + DeviceUtil.getGsmControlStateName(context, ctlChannelStateL8 & 0x03, currDeviceType) + "  ";
                        stateStr = stateStr + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":";
                        stateStr = stateStr + DeviceUtil.getGsmControlStateName(context, ((ctlChannelStateL8 >> 2) & 0x03), currDeviceType) + "  ";
                        stateStr = stateStr + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":";
                        stateStr = stateStr + DeviceUtil.getGsmControlStateName(context, ((ctlChannelStateL8 >> 4) & 0x03), currDeviceType) + "  ";
                        stateStr = stateStr + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":";
                        stateStr = stateStr + DeviceUtil.getGsmControlStateName(context, ((ctlChannelStateL8 >> 6) & 0x03), currDeviceType);

                    }
                    // Types 97 and 133 blank the state line, so for 133 only the time line carries
                    // information.
                    if (currDeviceType == 97 || currDeviceType == 133) {
                        holder.deviceControlState_tv.setText("");
                    } else {
                        holder.deviceControlState_tv.setText(stateStr);
                    }
                }
            }
        }
        // Set on every call, so recycled rows get the same background as new ones.
        convertView.setBackgroundResource(R.drawable.centercolume_bg);
        return convertView;
    }

    /**
     * Caches the three child views of a row; stored as the row view's tag and reused when the
     * ListView recycles that row.
     */
    class CrontabHolder {
        private ImageView icon_Img;
        private TextView time_TV;
        private TextView deviceControlState_tv;
    }
}
