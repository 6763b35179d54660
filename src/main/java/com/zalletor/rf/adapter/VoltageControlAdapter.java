/*
 * Renders each Crontab rule as one list row: the record's hour value with a higher or lower label
 * and, for some types, an open or close suffix, an icon, and the action the rule fires (a cloud
 * scene, a custom button, or per-channel switch states). Every decision reads the selected gateway
 * from Constat.curUserDevicesSum at Constat.currentSelWifiDeviceIndex, so that index must be valid
 * when the adapter is built and whenever rows are drawn. The constructor loads the gateway's
 * custom buttons and relay sensors once. getView then picks one of three branches by gateway type
 * and decodes the record's minute, cmd and data bit fields into text.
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
 * Row count, items and ids come straight from the Crontab list, while the two lookup lists below
 * are filled once in the constructor and never reloaded.
 */
public class VoltageControlAdapter extends BaseAdapter {
	/**
	 * Backing rows; getCount and getItem index it directly, so it must be non-null, and it can be
	 * replaced through setData.
	 */
	private List<Crontab> timming_list;
	private Context context;
	private int itemHeight;
	private CustomDefineButtonDao customDefineButtonDao;
	/**
	 * Custom buttons of the selected gateway, searched by number when a rule's action is a custom
	 * button; rows keep using this snapshot even if buttons change later.
	 */
	private List<CustomDefineButton> customDefineButtonList;
	private DeviceInfoDao deviceInfoDao;
	/**
	 * Relay sensors of the selected gateway, searched by info number only in the sensor-linked
	 * case of the type 124 branch.
	 */
	private List<DeviceInfo> deviceInfos_list;
	public List<Crontab> getData() {
		return timming_list;
	}

	/**
	 * Only swaps the list reference; the caller still has to call notifyDataSetChanged for the
	 * list view to redraw with the new rows.
	 */
	public void setData(List<Crontab> timming_list) {
		this.timming_list = timming_list;
	}

	/**
	 * The selected gateway's MAC is read here, so Constat.currentSelWifiDeviceIndex must already
	 * point to a valid entry; both DAO queries run once, and their results are kept for the
	 * adapter's lifetime.
	 */
	public VoltageControlAdapter(List<Crontab> timming_list, Context context) {
		this.timming_list = timming_list;
		this.context = context;
		// Integer math multiplies before dividing so the fraction is not truncated to zero; for
		// example a height of 1920 gives 230400 / 1088 = 211 pixels per row.
		itemHeight = Constat.NoStatusScreenHeight * 120 / 1088;
		deviceInfoDao = new DeviceInfoDao(context);
		customDefineButtonDao = new CustomDefineButtonDao(context);
		//取得网关关联的自定义按钮列表
		customDefineButtonList = customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		//查询网关关联的中继传感器
		deviceInfos_list = deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(53612, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		System.out.println(""+timming_list);
		System.out.println(""+deviceInfoDao.queryAllDeviceInfoNos(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()));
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
		// The position doubles as the id, so an id means nothing beyond the current row index.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CrontabHolder holder= null;
		// Holder reuse: a new row is inflated and its four views are looked up once and cached in
		// the tag, while recycled rows fetch the holder back; every text set below must therefore
		// be set on every path, or text from another row stays visible.
		if (convertView == null) {
			holder = new CrontabHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.voltagectlsetting_item, null);
			// The row is inflated without a parent, so its XML layout params are dropped; these
			// params give each row full width and the fixed itemHeight.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
			holder.icon_Img      =  (ImageView) convertView.findViewById(R.id.tempsettype_icon);
			holder.time_TV       =  (TextView) convertView.findViewById(R.id.temp_settingstate_tv);
			holder.deviceControlState_tv = (TextView) convertView.findViewById(R.id.deviceChannelState_tv);
			holder.timing_circle_TV = (TextView) convertView.findViewById(R.id.timing_circle_tv);
			convertView.setTag(holder);
		} else {
			holder = (CrontabHolder) convertView.getTag();
		}
		
		// Every branch below is chosen by the selected gateway's type, not by the row's own
		// record.
		int deviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		// For these gateway types the periodic-trigger text depends on bit 7 of delayParam2; for
		// example 0x85 & 0x80 = 0x80 picks the open text, while 0x05 picks the close text.
		if (deviceType == 177 || deviceType == 183 || deviceType == 187 || deviceType == 190|| deviceType == 197|| deviceType == 200) {
			if((timming_list.get(position).getDelayParam2()& 0x80) == 0x80) {
				holder.timing_circle_TV.setText(context.getResources().getString(R.string.sensortroggletimeopen));//周期触发:代表高于定值时 打开开关 
			} else {
				holder.timing_circle_TV.setText(context.getResources().getString(R.string.sensortroggletimeclose));//周期触发:代表高于定值时 关闭开关
			}
		} else {
			// Other types clear the text explicitly, since a recycled row may still show the text
			// set for one of the types above.
			holder.timing_circle_TV.setText("");
		}
		String timing_State = null;
		// Three layouts follow: type 124, types accepted by Constat.checkWifiTypeRedtag for this
		// MAC, and all others; each reads the minute field at different bit positions.
		if(deviceType == 124) {
			int hour = timming_list.get(position).getHour();
			int minute  = timming_list.get(position).getMinute();
			// The record's hour field is shown as a plain number inside the label.
			timing_State = hour + "";
			// Inside this branch deviceType is always 124, so this check and the later checks on
			// 80, 84, 106 and 88 all resolve toward showing the suffix and every channel.
			if(deviceType == 124) {
				// Bit 0x40 of minute chooses the open or close suffix and bit 0x20 the higher or
				// lower label; for example minute 0x60 shows higher with open, and 0x20 shows
				// higher with close.
				if ((minute & 0x40) == 0x40) {
					if ((minute & 0x20) == 0x20) {
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveVoltageCtlHigher) +":"+timing_State + ""+ context.getResources().getString(R.string.pushmessage_opentroggle));
					} else {
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveVoltageCtlLower) +":"+ timing_State + ""+ context.getResources().getString(R.string.pushmessage_opentroggle));
					}
				} else {
					if ((minute & 0x20) == 0x20) {
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveVoltageCtlHigher) +":"+ timing_State + ""+ context.getResources().getString(R.string.pushmessage_closetroggle));
					} else {
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveVoltageCtlLower) +":"+ timing_State + ""+ context.getResources().getString(R.string.pushmessage_closetroggle));
					}
				}
			}else{
				if ((minute & 0x20) == 0x20) {
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveVoltageCtlHigher) +":"+ timing_State + "");
				} else {
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveVoltageCtlLower) +":"+ timing_State + "");
				}
			}
			// cmd and data hold switch states two bits per channel, with the first channel in the
			// lowest two bits of cmd.
			int cmd = timming_list.get(position).getCmd();
			int data = timming_list.get(position).getData();
			String channel1_state = null;
			// Masking with 0x8F keeps bit 7 and the low four bits, so the scene and custom-button
			// cases apply only while bit 7 is clear; for example minute 0x61 gives 1 (scene), but
			// 0x81 stays 0x81 and falls through to the sensor check.
			int delaytime = minute & 0x8F;
			boolean sceneFlag = false;
			if (delaytime == 1) {// 情景
				holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.co2setlistcloudleftpic));
				// Linear search of the global cloud scene list for a scene number equal to cmd;
				// the first match wins, and sceneFlag records whether any was found.
				for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
					if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cmd) {
						holder.deviceControlState_tv.setText(Constat.curUserCloudScenesSum.get(i).getSceneName());
						sceneFlag = true;
						break;
					} 
				}
				// With no matching scene the row shows the literal text unknown, so a recycled row
				// never keeps an old scene name.
				if (!sceneFlag) {
					holder.deviceControlState_tv.setText("unknown");
				}
			} else if (delaytime == 2) {// 自定义按钮
				holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.customdefinebuttonleftpic));
				// Same lookup as for scenes, but against the gateway's custom buttons loaded in
				// the constructor.
				for (int i = 0; i < customDefineButtonList.size(); i++) {
					if (customDefineButtonList.get(i).getCustomDefineButtonNo() == cmd) {
						holder.deviceControlState_tv.setText(customDefineButtonList.get(i).getButtonName());
						sceneFlag = true;
						break;
					} 
				}
				if (!sceneFlag) {
					holder.deviceControlState_tv.setText("unknown");
				}
				
			} else if ((minute & 0x80) == 0x80){ // 关联传感器的通道状态
				// The default of 8 means a sensor number with no match in deviceInfos_list gets
				// the eight-channel icon and the name unknown.
				int sensorType = 8;
				// The record's day field is the value matched against each relay sensor's info
				// number.
				int deviceInfoNo = timming_list.get(position).getDay();
				String detailType ="unknown";
				DeviceInfo tmpDeviceInfo = null;
				for (int i = 0; i < deviceInfos_list.size(); i++) {
					tmpDeviceInfo = deviceInfos_list.get(i);
					if( tmpDeviceInfo.getDeviceInfoNo() == deviceInfoNo) {
						// Bit 7 of the sensor's type is masked off before comparing with 0x06 and
						// 0x07; for example type 0x86 becomes 0x06 and gets the two-channel icon.
						sensorType = tmpDeviceInfo.getDeviceType() & 0x7F;
						detailType = deviceInfos_list.get(i).getDeviceName();
						break;
					}
				}
				// Appends to the label set earlier in this same call; every path in the 124 branch
				// has just reset time_TV, so recycled rows do not stack sensor names.
				holder.time_TV.setText(holder.time_TV.getText().toString()+" ("+detailType+")");
				if (sensorType == 0x06) {
					holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.sensor2channelonline_s));
				} else if (sensorType == 0x07) {
					holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.sensor4channelonline_s));
				} else {
					holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.sensor8channelonline_s));
				}
				// Channels 1 and 2 are always shown for a linked sensor, read from bits 0-1 and
				// 2-3 of cmd; for example cmd 0x06 gives state 2 for channel 1 and state 1 for
				// channel 2.
				channel1_state = context.getResources().getString(R.string.gsmDeviceChannelOne)  + ":" + DeviceUtil.getGsmControlStateName(context, cmd & 0x0003,deviceType) + "  ";
				channel1_state += context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":"+DeviceUtil.getGsmControlStateName(context, (cmd >> 2) & 0x0003,deviceType) + "  ";
				// The low four bits without bit 7 set the channel count: 1 adds channels 3 and 4,
				// 2 adds those plus channels 5 to 8 from data, and any other value leaves two
				// channels; for example minute 0x82 gives 2.
				delaytime = minute & 0x0F;
				if (delaytime == 1 || delaytime == 2) {
					channel1_state += context.getResources().getString(R.string.gsmDeviceChannelThree) + ":"+DeviceUtil.getGsmControlStateName(context, (cmd >> 4) & 0x0003,deviceType) + "  ";
					channel1_state += context.getResources().getString(R.string.gsmDeviceChannelFour) + ":"+DeviceUtil.getGsmControlStateName(context, (cmd >> 6) & 0x0003,deviceType) + "  ";
				} 
				if (delaytime == 2) {
					channel1_state += context.getResources().getString(R.string.gsmDeviceChannelFive) + ":"+DeviceUtil.getGsmControlStateName(context, (data & 0x0003),deviceType) + "  ";
					channel1_state += context.getResources().getString(R.string.gsmDeviceChannelSix) + ":"+DeviceUtil.getGsmControlStateName(context, (data >> 2) & 0x0003,deviceType) + "  ";
					channel1_state += context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":"+DeviceUtil.getGsmControlStateName(context, (data >> 4) & 0x0003,deviceType) + "  ";
					channel1_state += context.getResources().getString(R.string.gsmDeviceChannelEight) + ":"+DeviceUtil.getGsmControlStateName(context, (data >> 6) & 0x0003,deviceType);
						
				}
				holder.deviceControlState_tv.setText(channel1_state);
				
			}else {
			
				// Plain channel-state case: labels use the gateway's own channel names rather than
				// the generic channel strings of the sensor case.
				holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.co2setlistleftpic));
				// 各通道控制状态
				channel1_state = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":"+ DeviceUtil.getGsmControlStateName(context, cmd & 0x03,deviceType) + "  ";
				if (deviceType != 80 && deviceType != 84) {
					channel1_state += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, (cmd >> 2) & 0x03,deviceType) + "  ";
				}
				if (deviceType != 80 && deviceType != 84) {
					channel1_state += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, (cmd >> 4) & 0x03,deviceType) + "  ";
				}
				if(deviceType == 106 || deviceType == 124) {
					channel1_state += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, (cmd >> 6) & 0x03,deviceType) + "  ";
				}
				if(deviceType == 88 || deviceType == 124) {
					channel1_state += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()  + ":" + DeviceUtil.getGsmControlStateName(context, data & 0x03,deviceType) + "  ";
					channel1_state += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()  + ":" + DeviceUtil.getGsmControlStateName(context, (data >> 2) & 0x03,deviceType) + "  ";
					channel1_state += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()  + ":" + DeviceUtil.getGsmControlStateName(context, (data >> 4) & 0x03,deviceType) + "  ";
					channel1_state += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()  + ":" + DeviceUtil.getGsmControlStateName(context, (data >> 6) & 0x03,deviceType);
				}
				//给控制通道状态TextView赋值
				holder.deviceControlState_tv.setText(channel1_state);
			}
		} else if (Constat.checkWifiTypeRedtag(deviceType, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())){
			int hour = timming_list.get(position).getHour();
			int minute  = timming_list.get(position).getMinute();
			timing_State = hour + "";
			// Only these types get the open or close suffix; for example minute 0x90 shows higher
			// with open, and 0x10 shows lower with open.
			if (deviceType == 103|| deviceType == 177|| deviceType == 183|| deviceType == 187|| deviceType == 190|| deviceType == 197|| deviceType == 200) {
				if ((minute & 0x10) == 0x10) {
					if ((minute & 0x80) == 0x80) {
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveVoltageCtlHigher) +":"+ timing_State + ""+ context.getResources().getString(R.string.pushmessage_opentroggle));
					} else {
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveVoltageCtlLower) +":"+ timing_State + ""+ context.getResources().getString(R.string.pushmessage_opentroggle));
					}
				} else {
					if ((minute & 0x80) == 0x80) {
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveVoltageCtlHigher) +":"+ timing_State + ""+ context.getResources().getString(R.string.pushmessage_closetroggle));
					} else {
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveVoltageCtlLower) +":"+ timing_State + ""+ context.getResources().getString(R.string.pushmessage_closetroggle));
					}
				}
			} else {
				if ((minute & 0x80) == 0x80) {
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveVoltageCtlHigher) +":"+ timing_State + "");
				} else {
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveVoltageCtlLower) +":"+ timing_State + "");
				}
			}
			int cmd = timming_list.get(position).getCmd();
			int data = timming_list.get(position).getData();
			
			boolean sceneFlag = false;
			// The scene case here is chosen by the record's own device type (160), not by a minute
			// bit.
			int deviceRealType = timming_list.get(position).getDeviceType();
			
			if (deviceRealType == 160) {
				holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.voltagesetlistcloudleftpic));
				for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
					if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cmd) {
						holder.deviceControlState_tv.setText(Constat.curUserCloudScenesSum.get(i).getSceneName());
						sceneFlag = true;
						break;
					} 
				}
				if (!sceneFlag) {
					holder.deviceControlState_tv.setText("unknown");
				}
			} else {
				// Bit 0x20 of minute selects a custom button whose number equals cmd; otherwise
				// the channel states are listed.
				if ((minute & 0x20) == 0x20) { //自定义按钮
					holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.customdefinebuttonleftpic));
					for (int i = 0; i < customDefineButtonList.size(); i++) {
						if (customDefineButtonList.get(i).getCustomDefineButtonNo() == cmd) {
							holder.deviceControlState_tv.setText(customDefineButtonList.get(i).getButtonName());
							sceneFlag = true;
							break;
						} 
					}
					if (!sceneFlag) {
						holder.deviceControlState_tv.setText("unknown");
					}
					
				} else {
					String channel_info = "";
					holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.voltagesetlistleftpic));
					// 各通道控制状态
					channel_info = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":"+ DeviceUtil.getGsmControlStateName(context, cmd & 0x03,deviceType) + "  ";
					channel_info += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, (cmd >> 2) & 0x03,deviceType) + "  ";
					if (deviceType != 71 && deviceType != 83) {
						channel_info += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, (cmd >> 4) & 0x03,deviceType) + "  ";
					}
					if(deviceType == 103 || deviceType == 177|| deviceType == 183|| deviceType == 187|| deviceType == 190|| deviceType == 197|| deviceType == 200) {
						channel_info += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, (cmd >> 6) & 0x03,deviceType) + "  ";
					}
					// Further channels come from data: type 197 shows only the first, 190 the
					// first two, and 76 all four.
					if(deviceType == 76 || deviceType == 190||deviceType == 197) {
						channel_info += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, data & 0x03,deviceType) + "  ";
						if (deviceType != 197) {
							channel_info += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, (data >> 2) & 0x03,deviceType) + "  ";
						}
						if (deviceType != 190 && deviceType != 197) {
							channel_info += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, (data >> 4) & 0x03,deviceType) + "  ";
							channel_info += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, (data >> 6) & 0x03,deviceType);
						}
					}
					//给控制通道状态TextView赋值
					if (deviceType == 86 || deviceType == 96) {
						// For types 86 and 96 the state text is cleared even though channel_info
						// was built.
						holder.deviceControlState_tv.setText("");
					} else {
						holder.deviceControlState_tv.setText(channel_info);
					}
				}
			}
		} else {
			// Fallback for all other gateway types, using the same minute bits as the previous
			// branch; only type 103 gets the open or close suffix, and the scene case uses record
			// type 153.
			int hour = timming_list.get(position).getHour();
			int minute  = timming_list.get(position).getMinute();
			timing_State = hour + "";
			if (deviceType == 103) {
				if ((minute & 0x10) == 0x10) {
					if ((minute & 0x80) == 0x80) {
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveVoltageCtlHigher) +":"+timing_State + ""+ context.getResources().getString(R.string.pushmessage_opentroggle));
					} else {
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveVoltageCtlLower) +":"+ timing_State + ""+ context.getResources().getString(R.string.pushmessage_opentroggle));
					}
				} else {
					if ((minute & 0x80) == 0x80) {
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveVoltageCtlHigher) +":"+ timing_State + ""+ context.getResources().getString(R.string.pushmessage_closetroggle));
					} else {
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveVoltageCtlLower) +":"+ timing_State + ""+ context.getResources().getString(R.string.pushmessage_closetroggle));
					}
				}
			} else {
				if ((minute & 0x80) == 0x80) {
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveVoltageCtlHigher) +":"+ timing_State + "");
				} else {
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveVoltageCtlLower) +":"+ timing_State + "");
				}
			}
			int cmd = timming_list.get(position).getCmd();
			int data = timming_list.get(position).getData();
			boolean sceneFlag = false;
			if (timming_list.get(position).getDeviceType() == 153) {
				holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.voltagesetlistcloudleftpic));
				for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
					if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cmd) {
						holder.deviceControlState_tv.setText(Constat.curUserCloudScenesSum.get(i).getSceneName());
						sceneFlag = true;
						break;
					} 
				}
				if (!sceneFlag) {
					holder.deviceControlState_tv.setText("unknown");
				}
			} else {
				holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.voltagesetlistleftpic));
				// 各通道控制状态
				String channel_info = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":"+ DeviceUtil.getGsmControlStateName(context, cmd & 0x03,deviceType) + "  ";
				channel_info += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, (cmd >> 2) & 0x03,deviceType) + "  ";
				// Types 71, 83, 92 and 93 list two channels; 103 adds channel 4, and 76 adds four
				// channels from data, for example data 0xE4 gives states 0, 1, 2 and 3 for those
				// four.
				if (deviceType != 71 && deviceType != 83 &&deviceType != 92 && deviceType != 93) {
					channel_info += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, (cmd >> 4) & 0x03,deviceType) + "  ";
				}
				if(deviceType == 103) {
					channel_info += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, (cmd >> 6) & 0x03,deviceType) + "  ";
				}
				if(deviceType == 76) {
					channel_info += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, data & 0x03,deviceType) + "  ";
					channel_info += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, (data >> 2) & 0x03,deviceType) + "  ";
					channel_info += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, (data >> 4) & 0x03,deviceType) + "  ";
					channel_info += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, (data >> 6) & 0x03,deviceType);
				}
				//给控制通道状态TextView赋值
				if (deviceType == 86 || deviceType == 96) {
					holder.deviceControlState_tv.setText("");
				} else {
					holder.deviceControlState_tv.setText(channel_info);
				}
			}
		}
		// The background is set on every call, so new and recycled rows look the same.
		convertView.setBackgroundResource(R.drawable.centercolume_bg);
		return convertView;
	}

	/**
	 * Holds the four views of one inflated row and is stored in the row's tag, so findViewById
	 * runs only when a row is first created.
	 */
	class CrontabHolder {
		private ImageView icon_Img;
		private TextView time_TV;
		private TextView timing_circle_TV;
		private TextView deviceControlState_tv;
	}
}
