/*
 * Renders each timed task (Crontab) of the currently selected device as one list row, showing a
 * threshold line, a trigger-period line and the action to run. The constructor loads the device's
 * custom buttons and sensor list once; getView then reads the global selected device from Constat
 * on every call and decodes the row's hour, minute, cmd and data fields bit by bit. It follows one
 * of three layouts: device type 124, types accepted by Constat.checkWifiTypeRedtag, or every other
 * type. Within each layout the action is a scene, a custom button, a sensor's channels or the
 * device's own relay channels.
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
 * The list, the custom-button list and the sensor list are all read from the device selected when
 * the adapter is built, while getView reads the device type and channel names again on each call.
 * A new adapter is needed if the selection changes.
 */
public class CurrentControlAdapter extends BaseAdapter {
    /**
     * Backing rows. getCount and getItem index straight into this list, so it must not be null.
     */
    private List<Crontab> timming_list;
    private Context context;
    /**
     * Fixed row height in pixels, derived once from the screen height in the constructor.
     */
    private int itemHeight;
    private CustomDefineButtonDao customDefineButtonDao;
    private DeviceInfoDao deviceInfoDao;
    /**
     * Custom buttons of the selected device, searched by number when a row's action is a custom
     * button.
     */
    private List<CustomDefineButton> customDefineButtonList;
    /**
     * Sensors of the selected device, searched by info number to name a sensor row and choose its
     * icon.
     */
    private List<DeviceInfo> deviceInfos_list;

    public CurrentControlAdapter(List<Crontab> timming_list, Context context) {
        this.timming_list = timming_list;
        this.context = context;
        // Scales 120 out of 1088 of the usable screen height, using integer arithmetic. For
        // example, a height of 1632 gives 1632 * 120 / 1088 = 180; any remainder is dropped.
        itemHeight = Constat.NoStatusScreenHeight * 120 / 1088;
        // Constat.currentSelWifiDeviceIndex must point into Constat.curUserDevicesSum before this
        // runs, or the get calls below throw.
        deviceInfoDao=new DeviceInfoDao(context);
        customDefineButtonDao = new CustomDefineButtonDao(context);
        // 读取主控自定义按钮队列
        customDefineButtonList = customDefineButtonDao
                .selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getDeviceMac());
        //读取传感器队列，得到名称
        deviceInfos_list = deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(53612,
                Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        System.out.println(""+timming_list);
        System.out.println("" + deviceInfoDao.queryAllDeviceInfoNos(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                .getDeviceMac()));
       
    }

    /**
     * Returns the same list object the adapter renders, so changes made through it show on the
     * next redraw.
     */
    public List<Crontab> getData() {
        return timming_list;
    }

    /**
     * Swaps the backing list only. The caller still has to call notifyDataSetChanged for the list
     * view to redraw.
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
        return timming_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // View-holder pattern: a new row is inflated only when no recycled view is given, and its
        // child views are looked up once and cached in the tag.
        CrontabHolder holder = null;
        if (convertView == null) {
            holder = new CrontabHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.currentctlsetting_item, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
            holder.icon_Img = (ImageView) convertView.findViewById(R.id.tempsettype_icon);
            holder.time_TV = (TextView) convertView.findViewById(R.id.temp_settingstate_tv);
            holder.deviceControlState_tv = (TextView) convertView.findViewById(R.id.deviceChannelState_tv);
            holder.timing_circle_TV = (TextView) convertView.findViewById(R.id.timing_circle_tv);
            convertView.setTag(holder);
        } else {
            // A recycled row keeps the text and icon of whatever row it showed before. Every
            // branch below therefore has to set each view again.
            holder = (CrontabHolder) convertView.getTag();
        }

        // The type is read from the global selection on each call, not from the Crontab. It alone
        // decides which of the three layouts below is used.
        int deviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();

        // 触发时间段开关状态（delayParam2 最高位）
        if (deviceType == 177 || deviceType == 183 || deviceType == 187 || deviceType == 190
                || deviceType == 197 || deviceType == 200) {
            String temp;
            // Bit 0x80 of delayParam2 picks the open or the closed trigger-period text. Other
            // device types clear the field so a recycled row shows no stale text.
            if ((timming_list.get(position).getDelayParam2() & 0x80) == 0x80) {
                temp = context.getResources().getString(R.string.sensortroggletimeopen);
            } else {
                temp = context.getResources().getString(R.string.sensortroggletimeclose);
            }
            holder.timing_circle_TV.setText(temp);
        } else {
            holder.timing_circle_TV.setText("");
        }
        // Stays "unknown" unless the sensor branch finds a matching sensor, and it is only shown
        // there.
        String deviceName = "unknown";
        if (deviceType == 124) {
            // 时间
            int hour = timming_list.get(position).getHour();
            // In this layout the minute byte is a bit field, not a minute: 0x40 picks open or
            // close trigger, 0x20 picks the Higher or Lower label, and the low bits with 0x80
            // select the action kind below.
            int min = timming_list.get(position).getMinute();
            // The hour is shown as tenths: hour 235 gives point 23 and digit 5, so "23.5"; hour 7
            // gives "0.7".
            int point = hour / 10;
            int digit = hour % 10;
            String temp = point + "." + digit;

            if (deviceType == 124) {
                // Four combinations: 0x40 set adds the open-trigger text and clear adds the
                // close-trigger text; 0x20 set uses the Higher label and clear uses the Lower
                // label.
                if ((min & 0x40) == 0x40) {
                    if ((min & 0x20) == 0x20) {
                        holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveCurrentCtlHigher) + ":"
                                + temp + "" + context.getResources().getString(R.string.pushmessage_opentroggle));
                    } else {
                        holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveCurrentCtlLower) + ":"
                                + temp + "" + context.getResources().getString(R.string.pushmessage_opentroggle));
                    }
                } else {
                    if ((min & 0x20) == 0x20) {
                        holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveCurrentCtlHigher) + ":"
                                + temp + "" + context.getResources().getString(R.string.pushmessage_closetroggle));
                    } else {
                        holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveCurrentCtlLower) + ":"
                                + temp + "" + context.getResources().getString(R.string.pushmessage_closetroggle));
                    }
                }

            } else {
                if ((min & 0x20) == 0x20) {
                    holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveCurrentCtlHigher) + ":" + temp
                            + "");
                } else {
                    holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveCurrentCtlLower) + ":" + temp
                            + "");
                }
            }

            // 时间结束
            // 控制状态
            int tempChannel1Cmd = timming_list.get(position).getCmd();
            int tepmChannel2Cmd = timming_list.get(position).getData();
            // 判定类型：0x01为场景，0X02为自定义面板，其余为继电器或传感器
            int judgeValue = min & 0x8F;
            // 场景
            boolean isFind = false;
            // Scene action: cmd holds the scene number, matched linearly against the user's cloud
            // scenes. The first match wins and "unknown" is shown if none match.
            if (judgeValue == 0x01) {
                holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.co2setlistcloudleftpic));
                for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
                    if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == tempChannel1Cmd) {
                        holder.deviceControlState_tv.setText(Constat.curUserCloudScenesSum.get(i).getSceneName());
                        isFind = true;
                        break;
                    }
                }
                if (!isFind) {
                    holder.deviceControlState_tv.setText("unknown");
                }
            } else if (judgeValue == 0x02) {
                // 自定义面板
                holder.icon_Img
                        .setImageDrawable(context.getResources().getDrawable(R.drawable.customdefinebuttonleftpic));
                // Custom-button action: cmd holds the button number, matched against the list
                // loaded in the constructor, with "unknown" when absent.
                for (int i = 0; i < customDefineButtonList.size(); i++) {
                    if (customDefineButtonList.get(i).getCustomDefineButtonNo() == tempChannel1Cmd) {
                        holder.deviceControlState_tv.setText(customDefineButtonList.get(i).getButtonName());
                        isFind = true;
                        break;
                    }
                }
                if (!isFind) {
                    holder.deviceControlState_tv.setText("unknown");
                }
            } else {
                // 继电器或传感器
                if ((min & 0x80) == 0x80) {

                    // 查找传感器序号对应的传感器类型和名称
                    int deviceInfoNo = timming_list.get(position).getDay();
                    // Defaults to 8 so an unmatched sensor number still gets the eight-channel
                    // icon. The 0x7F mask below strips the top bit of the stored type.
                    int sensorType = 8;
                    for (int i = 0; i < deviceInfos_list.size(); i++) {
                        DeviceInfo di = deviceInfos_list.get(i);
                        if (di.getDeviceInfoNo() == deviceInfoNo) {
                            sensorType = di.getDeviceType() & 0x7F;
                            deviceName = deviceInfos_list.get(i).getDeviceName();
                            break;
                        }
                    }
                    // Reads back the threshold text set just above and appends the sensor name, so
                    // this must run after time_TV is set. Because time_TV is always set first, a
                    // recycled row does not collect repeated suffixes.
                    String src = holder.time_TV.getText().toString();
                    holder.time_TV.setText(src + " (" + deviceName + ")");
                    if (sensorType == 6) {
                        holder.icon_Img.setImageDrawable(
                                context.getResources().getDrawable(R.drawable.sensor2channelonline_s));
                    } else if (sensorType == 7) {
                        holder.icon_Img.setImageDrawable(
                                context.getResources().getDrawable(R.drawable.sensor4channelonline_s));
                    } else {
                        holder.icon_Img.setImageDrawable(
                                context.getResources().getDrawable(R.drawable.sensor8channelonline_s));
                    }

                    // Channels one and two are always listed, using cmd bits 0-1 and 2-3.
                    String temp1 = context.getResources().getString(R.string.gsmDeviceChannelOne)
                            + ":";
                    String temp2 =  temp1;
                    temp2 = temp2+ DeviceUtil.getGsmControlStateName(context, tempChannel1Cmd & 0x03, deviceType) + "  ";
                    temp2 = temp2+ context.getResources().getString(R.string.gsmDeviceChannelTwo)+ ":";
                    // Example: cmd 0x1B (binary 00011011) gives states 3, 2, 1 and 0 for channels
                    // one to four. Each state is turned into text by
                    // DeviceUtil.getGsmControlStateName with the device type.
                    temp2 = temp2+ DeviceUtil.getGsmControlStateName(context, (tempChannel1Cmd >> 2) & 0x03, deviceType) + "  ";  
                    // The low nibble of the minute byte sets the sensor's channel count: 0x01 adds
                    // channels three and four, and 0x02 adds those plus five to eight taken from
                    // data.
                    int ch = min & 0x0F;
                    // 四路、8路
                    if (ch == 0x01 || ch == 0x02) {
                        temp2 =temp2+  context.getResources().getString(R.string.gsmDeviceChannelThree)+ ":";
                        temp2 =temp2+  DeviceUtil.getGsmControlStateName(context, (tempChannel1Cmd >> 4) & 0x03, deviceType) + "  ";
                        temp2 = temp2+ context.getResources().getString(R.string.gsmDeviceChannelFour)+ ":";
                        temp2 =temp2+  DeviceUtil.getGsmControlStateName(context, (tempChannel1Cmd >> 6) & 0x03, deviceType) + "  ";
                    }

                    if (ch == 0x02) {
                        // 8路
                        temp2 =temp2+  context.getResources().getString(R.string.gsmDeviceChannelFive)+ ":";
                        temp2 =temp2+  DeviceUtil.getGsmControlStateName(context, (tepmChannel2Cmd >> 0) & 0x03, deviceType) + "  ";
                        temp2 = temp2+ context.getResources().getString(R.string.gsmDeviceChannelSix)+ ":";
                        temp2 =temp2+  DeviceUtil.getGsmControlStateName(context, (tepmChannel2Cmd >> 2) & 0x03, deviceType) + "  ";
                        temp2 = temp2+ context.getResources().getString(R.string.gsmDeviceChannelSeven)+ ":";
                        temp2 =temp2+  DeviceUtil.getGsmControlStateName(context, (tepmChannel2Cmd >> 4) & 0x03, deviceType) + "  ";
                        temp2 = temp2+ context.getResources().getString(R.string.gsmDeviceChannelEight)+ ":";
                        temp2 =temp2+  DeviceUtil.getGsmControlStateName(context, (tepmChannel2Cmd >> 6) & 0x03, deviceType)
                                ;
                    }

                    holder.deviceControlState_tv.setText(temp2);

                } else {// 无传感器序号
                    // Relay action on the device itself: each channel is labelled with the
                    // device's stored channel name followed by the state decoded from its two
                    // bits.
                    holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.co2setlistleftpic));
                    String temp2 = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
                            + ":";
                    temp2 =temp2+  DeviceUtil.getGsmControlStateName(context, tempChannel1Cmd & 0x03, deviceType) + "  ";
                    if (deviceType != 80 && deviceType != 84) {
                        temp2 =temp2+  Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":";
                        temp2 =temp2+  DeviceUtil.getGsmControlStateName(context, (tempChannel1Cmd >> 2) & 0x03, deviceType) + "  ";
                        temp2 =temp2+  Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":";
                        temp2 =temp2+  DeviceUtil.getGsmControlStateName(context, (tempChannel1Cmd >> 4) & 0x03, deviceType) + "  ";
                    }
                    if (deviceType == 106 || deviceType == 124) {
                        temp2 =temp2+  Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":";
                        temp2 =temp2+  DeviceUtil.getGsmControlStateName(context, (tempChannel1Cmd >> 6) & 0x03, deviceType) + "  ";
                    }
                    if (deviceType == 88 || deviceType == 124) {
                        temp2 =temp2+  Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":";
                        // Channels 21 to 24 take their states from the data byte, in the same
                        // 2-bit layout as cmd.
                        temp2 =temp2+  DeviceUtil.getGsmControlStateName(context, tepmChannel2Cmd & 0x03, deviceType) + "  ";
                        temp2 =temp2+  Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":";
                        temp2 =temp2+  DeviceUtil.getGsmControlStateName(context, (tepmChannel2Cmd >> 2) & 0x03, deviceType) + "  ";
                        temp2 =temp2+  Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":";
                        temp2 =temp2+  DeviceUtil.getGsmControlStateName(context, (tepmChannel2Cmd >> 4) & 0x03, deviceType) + "  ";
                        temp2 =temp2+  Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":";
                        temp2 =temp2+  DeviceUtil.getGsmControlStateName(context, (tepmChannel2Cmd >> 6) & 0x03, deviceType)
;
                    }
                    holder.deviceControlState_tv.setText(temp2);

                }
                // 控制状态结束
            }

        } else if (Constat.checkWifiTypeRedtag(deviceType,
                Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
            // 时间
            int hour = timming_list.get(position).getHour();
            int min = timming_list.get(position).getMinute();
            int point = hour / 10;
            int digit = hour % 10;
            String temp = point + "." + digit;

            // Only these types show an open or close trigger suffix; other types show just the
            // label and value.
            if (deviceType == 103 || deviceType == 177 || deviceType == 183 || deviceType == 187
                    || deviceType == 190 || deviceType == 197 || deviceType == 200) {
                if ((min & 0x10) == 0x10) {
                    if ((min & 0x80) == 0x80) {
                        holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveCurrentCtlHigher) + ":"
                                + temp + "" + context.getResources().getString(R.string.pushmessage_opentroggle));
                    } else {
                        holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveCurrentCtlLower) + ":"
                                + temp + "" + context.getResources().getString(R.string.pushmessage_opentroggle));
                    }
                } else {
                    if ((min & 0x80) == 0x80) {
                        holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveCurrentCtlHigher) + ":"
                                + temp + "" + context.getResources().getString(R.string.pushmessage_closetroggle));
                    } else {
                        holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveCurrentCtlLower) + ":"
                                + temp + "" + context.getResources().getString(R.string.pushmessage_closetroggle));
                    }
                }
            } else {

                if ((min & 0x80) == 0x80) {
                    holder.time_TV.setText(
                            context.getResources().getString(R.string.gsmDeviveCurrentCtlHigher) + ":" + temp + "");
                } else {
                    holder.time_TV.setText(
                            context.getResources().getString(R.string.gsmDeviveCurrentCtlLower) + ":" + temp + "");
                }
            }

            // 控制状态
            int tempChannel1Cmd = timming_list.get(position).getCmd();
            int tepmChannel2Cmd = timming_list.get(position).getData();
            // The Crontab's own device type of 161 marks a scene action. It is checked before the
            // 0x20 custom-button bit, so that bit only counts when the row is not a scene.
            if (timming_list.get(position).getDeviceType() == 161) {// 161 场景
                holder.icon_Img
                        .setImageDrawable(context.getResources().getDrawable(R.drawable.currentsetlistcloudleftpic));

                boolean isFind = false;
                for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
                    if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == tempChannel1Cmd) {
                        holder.deviceControlState_tv.setText(Constat.curUserCloudScenesSum.get(i).getSceneName());
                        isFind = true;
                        break;
                    }
                }
                if (!isFind) {
                    holder.deviceControlState_tv.setText("unknown");
                }

            } else if ((min & 0x20) == 0x20) {// 自定义面板
                holder.icon_Img
                        .setImageDrawable(context.getResources().getDrawable(R.drawable.customdefinebuttonleftpic));

                boolean isFind = false;
                for (int i = 0; i < customDefineButtonList.size(); i++) {
                    if (customDefineButtonList.get(i).getCustomDefineButtonNo() == tempChannel1Cmd) {
                        holder.deviceControlState_tv.setText(customDefineButtonList.get(i).getButtonName());
                        isFind = true;
                        break;
                    }

                }
                if (!isFind) {
                    holder.deviceControlState_tv.setText("unknown");
                }
            } else {
                // Relay action. Channels one and two are always listed; the device type decides
                // which further channels are appended.
                holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.currentsetlistleftpic));
                String temp1 = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":";
                String temp2 = temp1;
                temp2 = temp2 + DeviceUtil.getGsmControlStateName(context, tempChannel1Cmd & 0x03, deviceType) + "  ";
                temp2 = temp2 + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
                        + ":";
                temp2 = temp2 + DeviceUtil.getGsmControlStateName(context, (tempChannel1Cmd >> 2) & 0x03, deviceType)
                        + "  ";
                // Channel three is skipped only for types 71 and 92.
                if (deviceType != 71 && deviceType != 92) {
                    temp2 = temp2 + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
                            + ":";
                    temp2 = temp2 + DeviceUtil.getGsmControlStateName(context, (tempChannel1Cmd >> 4) & 0x03, deviceType)
                            + "  ";
                }
                if (deviceType == 103 || deviceType == 177 || deviceType == 183 || deviceType == 187
                        || deviceType == 190 || deviceType == 197 || deviceType == 200) {
                    temp2 = temp2 + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
                            + ":";
                    temp2 = temp2 + DeviceUtil.getGsmControlStateName(context, (tempChannel1Cmd >> 6) & 0x03, deviceType)
                            + "  ";
                }
                if (deviceType == 76 || deviceType == 190 || deviceType == 197) {
                    temp2 = temp2 + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
                            + ":";
                    temp2 = temp2 + DeviceUtil.getGsmControlStateName(context, tepmChannel2Cmd & 0x03, deviceType)
                            + "  ";
                    if (deviceType != 197) {
                        temp2 = temp2 + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
                                + ":";
                        temp2 = temp2 + DeviceUtil.getGsmControlStateName(context, (tepmChannel2Cmd >> 2) & 0x03, deviceType)
                                + "  ";
                    }
                    if (deviceType != 190 && deviceType != 197) {
                        temp2 =temp2+  Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":";
                        temp2 =temp2+  DeviceUtil.getGsmControlStateName(context, (tepmChannel2Cmd >> 4) & 0x03, deviceType) + "  ";
                        temp2 =temp2+  Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":";
                        temp2 =temp2+  DeviceUtil.getGsmControlStateName(context, (tepmChannel2Cmd >> 6) & 0x03, deviceType)
;
                    }
                }
                // Type 94 shows an empty action text even though temp2 was built.
                if (deviceType == 94) {
                	holder.deviceControlState_tv.setText("");
                } else {
                	holder.deviceControlState_tv.setText(temp2);
                }
            }

        } else {
            // 时间
            int hour = timming_list.get(position).getHour();
            int min = timming_list.get(position).getMinute();
            int point = hour / 10;
            int digit = hour % 10;
            String temp = point + "." + digit;

            if (deviceType == 103) {
                if ((min & 0x10) == 0x10) {
                    if ((min & 0x80) == 0x80) {
                        holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveCurrentCtlHigher) + ":"
                                + temp + "" + context.getResources().getString(R.string.pushmessage_opentroggle));
                    } else {
                        holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveCurrentCtlLower) + ":"
                                + temp + "" + context.getResources().getString(R.string.pushmessage_opentroggle));
                    }
                } else {
                    if ((min & 0x80) == 0x80) {
                        holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveCurrentCtlHigher) + ":"
                                + temp + "" + context.getResources().getString(R.string.pushmessage_closetroggle));
                    } else {
                        holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveCurrentCtlLower) + ":"
                                + temp + "" + context.getResources().getString(R.string.pushmessage_closetroggle));
                    }
                }
            } else {

                if ((min & 0x80) == 0x80) {
                    holder.time_TV.setText(
                            context.getResources().getString(R.string.gsmDeviveCurrentCtlHigher) + ":" + temp + "");
                } else {
                    holder.time_TV.setText(
                            context.getResources().getString(R.string.gsmDeviveCurrentCtlLower) + ":" + temp + "");
                }
            }

            // 控制状态
            int tempChannel1Cmd = timming_list.get(position).getCmd();
            int tepmChannel2Cmd = timming_list.get(position).getData();
            // A Crontab device type of 154 marks a scene here. This layout has no custom-button
            // case, so every other row is treated as a relay action.
            if (timming_list.get(position).getDeviceType() == 154) {
                holder.icon_Img
                        .setImageDrawable(context.getResources().getDrawable(R.drawable.currentsetlistcloudleftpic));

                boolean isFind = false;
                for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
                    if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == tempChannel1Cmd) {
                        holder.deviceControlState_tv.setText(Constat.curUserCloudScenesSum.get(i).getSceneName());
                        isFind = true;
                        break;
                    }

                }
                if (!isFind) {
                    holder.deviceControlState_tv.setText("unknown");
                }
            } else {
                holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.currentsetlistleftpic));
                String temp1 = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":";
                String temp2 = temp1;
                temp2 = temp2 + DeviceUtil.getGsmControlStateName(context,  tempChannel1Cmd & 0x03, deviceType) + "  ";
                temp2 = temp2 + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
                        + ":";
                temp2 = temp2 + DeviceUtil.getGsmControlStateName(context, (tempChannel1Cmd >> 2) & 0x03, deviceType)
                        + "  ";

                // Channel three is added except for types 71 and 92, channel four only for type
                // 103, and channels 21 to 24 only for type 76.
                if (deviceType != 71 && deviceType != 92) {
                    temp2 = temp2 + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
                            + ":";
                    temp2 = temp2 + DeviceUtil.getGsmControlStateName(context, (tempChannel1Cmd >> 4) & 0x03, deviceType)
                            + "  ";
                }

                if (deviceType == 103) {

                    temp2 = temp2 + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
                            + ":";
                    temp2 = temp2 + DeviceUtil.getGsmControlStateName(context, (tempChannel1Cmd >> 6) & 0x03, deviceType)
                            + "  ";
                }

                if (deviceType == 76) {
                    temp2 = temp2 + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
                            + ":";
                    temp2 = temp2 + DeviceUtil.getGsmControlStateName(context, tepmChannel2Cmd & 0x03, deviceType)
                            + "  ";
                    temp2 = temp2 + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
                            + ":";
                    temp2 = temp2 + DeviceUtil.getGsmControlStateName(context, (tepmChannel2Cmd >> 2) & 0x03, deviceType)
                            + "  ";
                    temp2 = temp2 + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
                            + ":";
                    temp2 = temp2 + DeviceUtil.getGsmControlStateName(context, (tepmChannel2Cmd >> 4) & 0x03, deviceType)
                            + "  ";
                    temp2 = temp2 + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
                            + ":";
                    temp2 = temp2 + DeviceUtil.getGsmControlStateName(context, (tepmChannel2Cmd >> 6) & 0x03, deviceType)
;
                }
                // As in the previous layout, type 94 leaves the action text empty.
                if (deviceType == 94) {
                	holder.deviceControlState_tv.setText("");
                } else {
                	holder.deviceControlState_tv.setText(temp2);
                }
            }
        }
        // The background is reset on every call, so recycled and new rows look alike.
        convertView.setBackgroundResource(R.drawable.centercolume_bg);

        return convertView;
    }

    /**
     * Caches the four child views of a row in its tag, so recycled rows skip findViewById.
     */
    class CrontabHolder {
        private TextView deviceControlState_tv;
        private ImageView icon_Img;
        private TextView time_TV;
        private TextView timing_circle_TV;

    }
}
