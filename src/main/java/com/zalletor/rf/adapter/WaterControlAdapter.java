/*
 * Backs a list of Crontab rule entries for the device selected in Constat, turning each entry's
 * packed integer fields into an icon and two lines of text. The constructor loads the custom
 * buttons and relay-sensor records for that device's MAC once. getView reads those lists together
 * with Constat's cloud scenes and the selected device's channel names. It branches first on the
 * selected device's type and then on Constat.checkWifiTypeRedtag. In each branch the hour field is
 * read as a flow value in tenths and the minute field as flag bits. The cmd and data fields each
 * pack four two-bit channel states, which DeviceUtil.getGsmControlStateName turns into text.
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
 * Constat.currentSelWifiDeviceIndex must point at a valid entry of Constat.curUserDevicesSum when
 * the adapter is built and on every getView call, because both read that entry without a bounds
 * check.
 */
public class WaterControlAdapter extends BaseAdapter {
    /**
     * Entries drawn one per row; getCount and getItem read this list directly, so it must not be
     * null.
     */
    private List<Crontab> timming_list;
    private Context context;
    /**
     * Row height in pixels, fixed at construction and applied to every inflated row.
     */
    private int itemHeight;

    /**
     * Relay-sensor records loaded once in the constructor; the slave-device path of getView
     * searches this list by deviceInfoNo.
     */
    private List<DeviceInfo> deviceInfos_list;
    private DeviceInfoDao deviceInfoDao;

    /**
     * Custom buttons of the selected device, loaded once; getView maps a rule's cmd value to a
     * button name through this list.
     */
    private List<CustomDefineButton> customDefineButtonList;
    private CustomDefineButtonDao customDefineButtonDao;

    public WaterControlAdapter(List<Crontab> timming_list, Context context) {
        this.timming_list = timming_list;
        this.context = context;
        // Scales a 120-pixel row designed for a 1088-pixel-high screen to the current height
        // without the status bar, so 2176 pixels gives 2176*120/1088 = 240. Multiplying before
        // dividing keeps precision that integer division would otherwise lose.
        itemHeight = (Constat.NoStatusScreenHeight * 120) / 1088;
        deviceInfoDao = new DeviceInfoDao(context);
        customDefineButtonDao = new CustomDefineButtonDao(context);
        // Both lookups use the MAC of the device selected when the adapter is built; if the
        // selection changes later, these lists still describe the earlier device until a new
        // adapter is made.
        customDefineButtonList = customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        // The room number 53612 is passed as a fixed value alongside the MAC.
        deviceInfos_list = deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(53612, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

        // Prints the rule list and the stored device info numbers to standard output; no state is
        // changed.
        System.out.println("" + timming_list);
        System.out.println("" + deviceInfoDao.queryAllDeviceInfoNos(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()));
    }

    public List<Crontab> getData() {
        return timming_list;
    }

    /**
     * Replaces the list reference only; the caller must call notifyDataSetChanged for the rows to
     * redraw, and passing null makes the next getCount throw.
     */
    public void setData(List<Crontab> timming_list) {
        this.timming_list = timming_list;
    }

    @Override
    public int getCount() {
        return timming_list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Crontab at that position; an out-of-range position throws from List.get.
        return timming_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an entry's id changes when entries before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CrontabHolder holder = null;
        // Inflates only when the list has no recycled row; otherwise the cached holder is reused,
        // so each path below must reset the views it shows or text from another row stays visible.
        if (convertView == null) {
            holder = new CrontabHolder();
            // Inflating with a null parent drops the layout root's own layout parameters, which is
            // why the next line sets the row's width and height explicitly.
            convertView = LayoutInflater.from(context).inflate(R.layout.waterctlsetting_item, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
            holder.icon_Img = convertView.findViewById(R.id.tempsettype_icon);
            holder.time_TV = convertView.findViewById(R.id.temp_settingstate_tv);
            holder.deviceControlState_tv = convertView.findViewById(R.id.deviceChannelState_tv);
            convertView.setTag(holder);
        } else {
            holder = (CrontabHolder) convertView.getTag();
        }
        // The selected device's type, not the rule's own type, decides how every field of the
        // entry is read.
        int deviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
        // Type 124 packs its flags differently from the other types: bit 0x40 of the minute field
        // selects the open or close text, bit 0x20 selects higher or lower, and the remaining bits
        // select the kind of action.
        if (deviceType == 124) {
            int temp = timming_list.get(position).getHour();
            int temp1 = timming_list.get(position).getMinute();

            String percent = "";
            // The hour field carries the flow in tenths, so 57 becomes 5.7 (57/10 = 5, 57%10 = 7).
            percent = (temp) / 10 + "." + (temp) % 10;

            if (deviceType == 124) {
                // Example: minute 0x61 has both 0x40 and 0x20 set, giving the higher text with the
                // open suffix.
                if ((temp1 & 0x40) == 0x40) {
                    if ((temp1 & 0x20) == 0x20) {
                        holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWaterCtlHigher) + ":" + percent + "L/min" + "    " + context.getResources().getString(R.string.pushmessage_opentroggle));
                    } else {
                        holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWaterCtlLower) + ":" + percent + "L/min" + "    " + context.getResources().getString(R.string.pushmessage_opentroggle));
                    }
                } else {
                    if ((temp1 & 0x20) == 0x20) {
                        holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWaterCtlHigher) + ":" + percent + "L/min" + "    " + context.getResources().getString(R.string.pushmessage_closetroggle));
                    } else {
                        holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWaterCtlLower) + ":" + percent + "L/min" + "    " + context.getResources().getString(R.string.pushmessage_closetroggle));
                    }
                }
            } else {
                if ((temp1 & 0x20) == 0x20) {
                    holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWaterCtlHigher) + ":" + percent + "L/min");
                } else {
                    holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWaterCtlLower) + ":" + percent + "L/min");
                }
            }

            int temp2 = timming_list.get(position).getCmd();
            int temp3 = timming_list.get(position).getData();
            String toggles = "";
            // mode 1: cloud scene, mode 2: custom button, otherwise channel states
            int cmd = temp1 & 0x8f;
            if (cmd == 1) {
                holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.watersetlistcloudleftpic));
                boolean isFinded = false;
                // Linear search of Constat's cloud scenes by scene number held in the cmd field;
                // the first match wins, and no match shows unknown.
                for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
                    if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == temp2) {

                        holder.deviceControlState_tv.setText(Constat.curUserCloudScenesSum.get(i).getSceneName());
                        isFinded = true;
                        break;
                    }
                }
                if (!isFinded) {
                    holder.deviceControlState_tv.setText("unknown");
                }

            } else if (cmd == 2) {
                holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.customdefinebuttonleftpic));
                boolean isFinded = false;
                // Same search over the custom buttons loaded in the constructor, keyed by the cmd
                // field.
                for (int i = 0; i < customDefineButtonList.size(); i++) {
                    if (customDefineButtonList.get(i).getCustomDefineButtonNo() == temp2) {
                        holder.deviceControlState_tv.setText(customDefineButtonList.get(i).getButtonName());
                        isFinded = true;
                        break;
                    }
                }
                if (!isFinded) {
                    holder.deviceControlState_tv.setText("unknown");
                }
            } else {
                // Bit 7 marks a rule that targets a slave device; its day field holds the
                // deviceInfoNo to look up.
                if ((temp1 & 0x80) == 0x80) {
                    int deviceInfoNo = timming_list.get(position).getDay();
                    // Type 8 is the default when no record matches, which falls through to the
                    // eight-channel icon below.
                    int deviceType1 = 8;
                    String deviceName = "unknown";
                    for (int i = 0; i < deviceInfos_list.size(); i++) {
                        DeviceInfo deviceInfo = deviceInfos_list.get(i);
                        if (deviceInfo.getDeviceInfoNo() == deviceInfoNo) {
                            // Only the low seven bits of the stored type are compared below, so a
                            // stored 0x86 counts as 6.
                            deviceType1 = deviceInfo.getDeviceType() & 0x7f;

                            deviceName = deviceInfos_list.get(i).getDeviceName();
                            break;
                        }
                    }

                    // Appends the device name to the text set a few lines above in this same call;
                    // moving this before that setText would append to a recycled row's old text.
                    String device_name_text = holder.time_TV.getText().toString() + " (" + deviceName + ")";
                    holder.time_TV.setText(device_name_text);


                    if (deviceType1 == 6) {
                        holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.sensor2channelonline_s));
                    } else if (deviceType1 == 7) {
                        holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.sensor4channelonline_s));
                    } else {
                        holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.sensor8channelonline_s));
                    }

                    // Each channel takes two bits: with cmd 0x93, channel one is 3, channel two is
                    // 0, channel three is 1 and channel four is 2.
                    toggles = context.getResources().getString(R.string.gsmDeviceChannelOne) + ":" + DeviceUtil.getGsmControlStateName(context, temp2 & 0x3, deviceType) + "  ";
                    toggles += context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":" + DeviceUtil.getGsmControlStateName(context, (temp2 >> 2) & 0x3, deviceType) + "  ";
                    // The low nibble of the minute field gives the slave's size. A value of 1 adds
                    // channels three and four; 2 adds those plus channels five to eight from the
                    // data field; any other value shows two channels.
                    int slaveMode = temp1 & 0xf;
                    if ((slaveMode == 1) || (slaveMode == 2)) {
                        toggles += context.getResources().getString(R.string.gsmDeviceChannelThree) + ":" + DeviceUtil.getGsmControlStateName(context, (temp2 >> 4) & 0x3, deviceType) + "  ";
                        toggles += context.getResources().getString(R.string.gsmDeviceChannelFour) + ":" + DeviceUtil.getGsmControlStateName(context, (temp2 >> 6) & 0x3, deviceType) + "  ";
                    }


                    if (slaveMode == 2) {
                        toggles += context.getResources().getString(R.string.gsmDeviceChannelFive) + ":" + DeviceUtil.getGsmControlStateName(context, (temp3) & 0x3, deviceType) + "  ";
                        toggles += context.getResources().getString(R.string.gsmDeviceChannelSix) + ":" + DeviceUtil.getGsmControlStateName(context, (temp3 >> 2) & 0x3, deviceType) + "  ";
                        toggles += context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":" + DeviceUtil.getGsmControlStateName(context, (temp3 >> 4) & 0x3, deviceType) + "  ";
                        toggles += context.getResources().getString(R.string.gsmDeviceChannelEight) + ":" + DeviceUtil.getGsmControlStateName(context, (temp3 >> 6) & 0x3, deviceType);
                    }
                } else {
                    // Rule for the selected device itself, labelled with the device's own channel
                    // names rather than fixed strings.
                    holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.watersetlistleftpic));
                    toggles = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, temp2 & 0x3, deviceType) + "  ";
                    // With type 124, the only type that reaches here, every condition below holds,
                    // so eight channel states are listed: four from cmd and four from data.
                    if ((deviceType != 80) && (deviceType != 84)) {
                        toggles += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, (temp2 >> 2) & 0x3, deviceType) + "  ";
                    }

                    if ((deviceType != 80) && (deviceType != 84)) {
                        toggles += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, (temp2 >> 4) & 0x3, deviceType) + "  ";
                    }
                    if ((deviceType == 106) || (deviceType == 124)) {


                        toggles += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, (temp2 >> 6) & 0x3, deviceType) + "  ";

                    }

                    if ((deviceType == 88) || (deviceType == 124)) {
                        toggles += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, (temp3) & 0x3, deviceType) + "  ";
                        toggles += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, (temp3 >> 2) & 0x3, deviceType) + "  ";
                        toggles += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, (temp3 >> 4) & 0x3, deviceType) + "  ";
                        toggles += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, (temp3 >> 6) & 0x3, deviceType);
                    }
                }
                // Only the channel paths reach this line; the cloud-scene and custom-button paths
                // set this view themselves.
                holder.deviceControlState_tv.setText(toggles);
            }


        } else {
            // The result of checkWifiTypeRedtag picks between two layouts that differ in their
            // flag bits and in whether custom-button rules are shown.
            boolean checkWifiTypeRedtagRet = Constat.checkWifiTypeRedtag(deviceType, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
            if (checkWifiTypeRedtagRet) {
                int temp = timming_list.get(position).getHour();
                int temp1 = timming_list.get(position).getMinute();
                String percent = "";
                // Same tenths format as above, so 120 shows as 12.0.
                percent = (temp) / 10 + "." + (temp) % 10;


                // For most types bit 0x80 alone picks higher or lower; types 106, 153 and 179 also
                // use bit 0x10 for the open or close suffix.
                if ((deviceType != 106) && (deviceType != 153) && (deviceType != 179)) {
                    if ((temp1 & 0x80) == 0x80) {
                        holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWaterCtlHigher) + ":" + percent + "L/min");
                    } else {
                        holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWaterCtlLower) + ":" + percent + "L/min");
                    }
                } else {
                    if ((temp1 & 0x10) == 0x10) {
                        if ((temp1 & 0x80) == 0x80) {
                            holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWaterCtlHigher) + ":" + percent + "L/min" + "    " + context.getResources().getString(R.string.pushmessage_opentroggle));
                        } else {
                            holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWaterCtlLower) + ":" + percent + "L/min" + "    " + context.getResources().getString(R.string.pushmessage_opentroggle));
                        }
                    } else {
                        if ((temp1 & 0x80) == 0x80) {
                            holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWaterCtlHigher) + ":" + percent + "L/min" + "    " + context.getResources().getString(R.string.pushmessage_closetroggle));
                        } else {
                            holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWaterCtlLower) + ":" + percent + "L/min" + "    " + context.getResources().getString(R.string.pushmessage_closetroggle));
                        }
                    }
                }


                int temp2 = timming_list.get(position).getCmd();
                int temp3 = timming_list.get(position).getData();

                String toggles = "";
                // Unlike the type-124 path, the kind of action comes from the entry's own device
                // type, and 162 means a cloud scene.
                int type = timming_list.get(position).getDeviceType();
                if (type == 162) {
                    holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.watersetlistcloudleftpic));
                    boolean isFinded = false;
                    for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
                        if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == temp2) {
                            holder.deviceControlState_tv.setText(Constat.curUserCloudScenesSum.get(i).getSceneName());
                            isFinded = true;
                            break;
                        }
                    }
                    if (!isFinded) {
                        holder.deviceControlState_tv.setText("unknown");
                    }
                } else {
                    // Bit 0x20 of the minute field marks a custom-button rule here; it is checked
                    // only when the entry is not a cloud scene.
                    if ((temp1 & 0x20) == 0x20) {
                        holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.customdefinebuttonleftpic));
                        boolean isFinded = false;
                        for (int i = 0; i < customDefineButtonList.size(); i++) {
                            if (customDefineButtonList.get(i).getCustomDefineButtonNo() == temp2) {
                                holder.deviceControlState_tv.setText(customDefineButtonList.get(i).getButtonName());
                                isFinded = true;
                                break;
                            }
                        }
                        if (!isFinded) {
                            holder.deviceControlState_tv.setText("unknown");
                        }
                    } else {
                        holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.watersetlistleftpic));
                        toggles = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, temp2 & 0x3, deviceType) + "  ";

                        // Type 179 shows only channel one, and types 71, 83, 92 and 93 stop at two
                        // channels. The types listed below add channel four, and type 76 adds four
                        // more channels from the data field.
                        if (deviceType != 179) {
                            toggles += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, (temp2 >> 2) & 0x3, deviceType) + "  ";
                        }

                        if ((deviceType != 71) && (deviceType != 83) && (deviceType != 92) && (deviceType != 93) && (deviceType != 179)) {
                            toggles += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, (temp2 >> 4) & 0x3, deviceType) + "  ";
                        }

                        if ((deviceType == 70) || (deviceType == 72)
                                || (deviceType == 75)
                                || (deviceType == 76)
                                || (deviceType == 78)
                                || (deviceType == 79)
                                || (deviceType == 89)
                                || (deviceType == 98)
                                || (deviceType == 153)) {
                            toggles += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, (temp2 >> 6) & 0x3, deviceType) + "  ";
                        }

                        if (deviceType == 76) {
                            toggles += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, (temp3) & 0x3, deviceType) + "  ";
                            toggles += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, (temp3 >> 2) & 0x3, deviceType) + "  ";
                            toggles += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, (temp3 >> 4) & 0x3, deviceType) + "  ";
                            toggles += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, (temp3 >> 6) & 0x3, deviceType);
                        }
                        // Type 94 clears the state line even though toggles was built, so its rows
                        // show only the threshold text.
                        if (deviceType == 94) {
                            holder.deviceControlState_tv.setText("");
                        } else {
                            holder.deviceControlState_tv.setText(toggles);
                        }
                    }
                }
            } else {
                // Devices for which checkWifiTypeRedtag is false; this layout has no custom-button
                // path.
                int temp = timming_list.get(position).getHour();
                int temp1 = timming_list.get(position).getMinute();

                String percent = "";
                percent = (temp) / 10 + "." + (temp) % 10;


                // Here types 94 and 153 take the open or close suffix from bit 0x10, while 106 and
                // 179 do not, unlike the branch above.
                if ((deviceType != 94) && (deviceType != 153)) {
                    if ((temp1 & 0x80) == 0x80) {
                        holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWaterCtlHigher) + ":" + percent + "L/min");
                    } else {
                        holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWaterCtlLower) + ":" + percent + "L/min");
                    }
                } else {
                    if ((temp1 & 0x10) == 0x10) {
                        if ((temp1 & 0x80) == 0x80) {
                            holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWaterCtlHigher) + ":" + percent + "L/min" + "    " + context.getResources().getString(R.string.pushmessage_opentroggle));
                        } else {
                            holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWaterCtlLower) + ":" + percent + "L/min" + "    " + context.getResources().getString(R.string.pushmessage_opentroggle));
                        }
                    } else {
                        if ((temp1 & 0x80) == 0x80) {
                            holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWaterCtlHigher) + ":" + percent + "L/min" + "    " + context.getResources().getString(R.string.pushmessage_closetroggle));
                        } else {
                            holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveWaterCtlLower) + ":" + percent + "L/min" + "    " + context.getResources().getString(R.string.pushmessage_closetroggle));
                        }
                    }
                }


                int temp2 = timming_list.get(position).getCmd();
                int temp3 = timming_list.get(position).getData();

                // Entry type 162 again selects a cloud scene looked up by the cmd field.
                int type = timming_list.get(position).getDeviceType();
                if (type == 162) {
                    holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.watersetlistcloudleftpic));
                    boolean isFinded = false;
                    for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
                        if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == temp2) {

                            holder.deviceControlState_tv.setText(Constat.curUserCloudScenesSum.get(i).getSceneName());
                            isFinded = true;
                            break;
                        }
                    }
                    if (!isFinded) {
                        holder.deviceControlState_tv.setText("unknown");
                    }
                } else {
                    String toggles = "";
                    holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.watersetlistleftpic));
                    toggles = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, temp2 & 0x3, deviceType) + "  ";
                    // Channels one and two are always listed in this branch; type 153 is absent
                    // from the channel-four list here, so it shows three channels.
                    toggles += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, (temp2 >> 2) & 0x3, deviceType) + "  ";
                    if ((deviceType != 71) && (deviceType != 83) && (deviceType != 92) && (deviceType != 93)) {
                        toggles += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, (temp2 >> 4) & 0x3, deviceType) + "  ";
                    }

                    if ((deviceType == 70) || (deviceType == 72)
                            || (deviceType == 75)
                            || (deviceType == 76)
                            || (deviceType == 78)
                            || (deviceType == 79)
                            || (deviceType == 89)
                            || (deviceType == 98)) {
                        toggles += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, (temp2 >> 6) & 0x3, deviceType) + "  ";
                    }

                    if (deviceType == 76) {
                        toggles += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, (temp3) & 0x3, deviceType) + "  ";
                        toggles += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, (temp3 >> 2) & 0x3, deviceType) + "  ";
                        toggles += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, (temp3 >> 4) & 0x3, deviceType) + "  ";
                        toggles += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, (temp3 >> 6) & 0x3, deviceType);
                    }

                    // Type 94 shows an empty state line, as in the branch above.
                    if (deviceType == 94) {
                        holder.deviceControlState_tv.setText("");
                    } else {
                        holder.deviceControlState_tv.setText(toggles);
                    }
                }
            }
        }
        // Set on every call, so new and recycled rows get the same background.
        convertView.setBackgroundResource(R.drawable.centercolume_bg);

        return convertView;
    }

    /**
     * Caches the three child views found at inflation and is stored as the row's tag, so recycled
     * rows skip findViewById.
     */
    class CrontabHolder {
        private ImageView icon_Img;
        private TextView time_TV, deviceControlState_tv;
    }

}
