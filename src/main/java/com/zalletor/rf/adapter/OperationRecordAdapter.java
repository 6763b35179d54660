/*
 * Turns each OperationRecord into one multi-line text row for a ListView. Each row has a date-time
 * line unpacked from the record's packed integer fields, a description of the operation, the
 * record's content, and the current device's name and install address. getView chooses one of
 * three forms per record: a short load-more row, a GSM/cloud operation decoded from the control
 * code's upper bytes, or a local operation decoded from its low byte. All device details come from
 * the shared Constat.curUserDevicesSum entry at Constat.currentSelWifiDeviceIndex, so that index
 * must point at a valid device when the adapter is built and on every bind.
 */
package com.zalletor.rf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalletor.rf.bo.CustomDefineButton;
import com.zalletor.rf.bo.OperationRecord;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.dao.CustomDefineButtonDao;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.util.List;

public class OperationRecordAdapter extends BaseAdapter {

	/**
	 * Backing rows; getCount, getItem and getView all read this list directly.
	 */
	private List<OperationRecord> timming_list;
	private Context context;
	/**
	 * Row heights as a share of Constat.NoStatusScreenHeight: itemHeight is the normal row,
	 * itemHeight2 the shorter load-more row.
	 */
	private int itemHeight;
	private int itemHeight2;
	/**
	 * Shown as is on the last line of every row except the load-more row; nothing in the adapter
	 * changes it after construction.
	 */
	private String deviceInstallAddrStr="";
	
	private CustomDefineButtonDao customDefineButtonDao;
	
	/**
	 * Loaded once in the constructor for the current device's MAC, so buttons added or renamed
	 * later only show up in a newly built adapter.
	 */
	private List<CustomDefineButton> customDefineButtonList;
	
	private DeviceInfoDao deviceInfoDao;
	
	public OperationRecordAdapter(List<OperationRecord> timming_list,Context context,String deviceInstallAddrStr) {
		this.timming_list = timming_list;
		this.context = context;
		this.deviceInstallAddrStr = deviceInstallAddrStr;
		// Multiplying before dividing keeps integer precision: with a screen height of 1632,
		// itemHeight is 1632*200/1088 = 300 and itemHeight2 is 120.
		itemHeight = Constat.NoStatusScreenHeight*200/1088;
		itemHeight2 = Constat.NoStatusScreenHeight*80/1088;
		customDefineButtonDao = new CustomDefineButtonDao(context);
		deviceInfoDao = new DeviceInfoDao(context);
		customDefineButtonList = customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		System.out.println(""+timming_list);
		System.out.println(""+deviceInfoDao.queryAllDeviceInfoNos(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()));
	}

	public List<OperationRecord> getData(){
		return timming_list;
	}
	/**
	 * Only swaps the reference; the ListView shows the new rows after notifyDataSetChanged.
	 */
	public void setData(List<OperationRecord> timming_list){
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
		// The position doubles as the id, so ids follow list order rather than records.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CrontabHolder holder = null;
		// Fresh rows are inflated and their TextView cached in a holder; recycled rows reuse the
		// holder stored in their tag.
		if(convertView==null){
			holder = new CrontabHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.operationrecord_item, null);
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
			convertView.setLayoutParams(param);
			holder.operationRecordContent_tv = (TextView) convertView.findViewById(R.id.operationRecord_tv);
            convertView.setTag(holder);
		}else{
			holder = (CrontabHolder)convertView.getTag();
		}
		
		// Unpack the timestamp: the low byte of param0 is years after 2000, the low 7 bits of
		// param1 are the month, param3 holds the day in its high byte and the hour in its low
		// byte, and param4 holds the second high and the minute low. Example: param3 = 3850
		// (0x0F0A) gives day 15 and hour 10; param4 = 7710 (0x1E1E) gives minute 30 and second 30.
		int deviceSafeguardParam0 = timming_list.get(position).getDeviceSafeguardParam0();
		int deviceSafeguardParam1 = timming_list.get(position).getDeviceSafeguardParam1() & 0x7f;
		int deviceSafeguardParam3 = timming_list.get(position).getDeviceSafeguardParam3() / 256;
		int deviceSafeguardParam3_1 = timming_list.get(position).getDeviceSafeguardParam3() % 256;
		int deviceSafeguardParam4 = timming_list.get(position).getDeviceSafeguardParam4() % 256;
		int deviceSafeguardParam5 = timming_list.get(position).getDeviceSafeguardParam4() / 256;
		int deviceSafeguardParam6 = timming_list.get(position).getOperationRecordControlCode();
		String operationRecordContent = timming_list.get(position).getOperationRecordContent();
		String deviceSafeguardName;
		
		int year = (deviceSafeguardParam0 & 0xff)+2000;
		// Each part is padded to two digits so the joined timestamp has a fixed width, e.g. 3
		// becomes "03".
		final String month = deviceSafeguardParam1<10 ? ("0"+deviceSafeguardParam1) : (""+deviceSafeguardParam1);
		final String day = deviceSafeguardParam3<10 ? ("0"+deviceSafeguardParam3) : (""+deviceSafeguardParam3);
		final String hour = deviceSafeguardParam3_1<10 ? ("0"+deviceSafeguardParam3_1) : (""+deviceSafeguardParam3_1);
		final String minute = deviceSafeguardParam4<10 ? ("0"+deviceSafeguardParam4) : ("" + deviceSafeguardParam4);
		final String second = deviceSafeguardParam5<10 ? ("0"+deviceSafeguardParam5) : (""+deviceSafeguardParam5);
		
		// The device type decides which channels are listed and whether up/down or open/close
		// wording is used below.
		int deviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		// A record numbered 372472 is drawn as the load-more row: shorter height and only the
		// load-more text, with no timestamp or device lines.
		if(timming_list.get(position).getOperationRecordNo() == 372472){
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight2);
			convertView.setLayoutParams(param);
			deviceSafeguardName = context.getResources().getString(R.string.operationRecord_loadMore);
		}else if((deviceSafeguardParam6 & 0x40000000) == 0x40000000){
			// Every branch resets the layout params because a recycled view keeps the height of
			// the row it last showed; without this a reused load-more row would stay short.
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
			convertView.setLayoutParams(param);
			// The shift binds tighter than the mask, so this is the high byte of param1, whose low
			// 7 bits were the month. Example: param1 = 6915 (0x1B03) gives month 3 and control
			// byte 0x1B.
			int CtronlmethodGSMCloud = timming_list.get(position).getDeviceSafeguardParam1()>>8 & 0xff;
			// low byte: scene/button number or states of channels 21-24, next byte: operation kind
			int gsmCloudSetSenceId = deviceSafeguardParam6 & 0xff;
			// Operation kind: 0x90 and 0x91 name a scene or a custom button by the low byte; any
			// other value is read as relay states.
			int gsmCloudSetOperator = deviceSafeguardParam6>>8 & 0xff;
			if(gsmCloudSetOperator == 0x90){ // 场景
				// The scene number is matched against the shared cloud scene list; the first match
				// wins, and no match appends the nonexistent text instead.
				boolean existFlag = false;
				deviceSafeguardName = context.getResources().getString(R.string.cloudscene_control);
				for(int i=0;i<Constat.curUserCloudScenesSum.size();i++){
					if(Constat.curUserCloudScenesSum.get(i).getSceneNo()==gsmCloudSetSenceId){
						deviceSafeguardName = deviceSafeguardName + ""+Constat.curUserCloudScenesSum.get(i).getSceneName();
						existFlag = true;
						break;
					}
				}
				if(existFlag==false){
					deviceSafeguardName = deviceSafeguardName + ""+context.getResources().getString(R.string.customDefineButtonNonexistent);
				}
				deviceSafeguardName = deviceSafeguardName + "\n"+context.getResources().getString(R.string.powerControlRecord_Operator)+"";

			}else if(gsmCloudSetOperator == 0x91){  // 自定义按钮
				boolean existFlag = false;
				deviceSafeguardName = context.getResources().getString(R.string.customDefineButtonString);
				for(int i=0;i<customDefineButtonList.size();i++){
					// Only the low 7 bits carry the button number here, e.g. low byte 0x85 looks
					// up button 5.
					if(customDefineButtonList.get(i).getCustomDefineButtonNo() == (gsmCloudSetSenceId & 0x7f)){
						deviceSafeguardName = deviceSafeguardName + ""+customDefineButtonList.get(i).getButtonName();
						existFlag = true;
						break;
					}
				}
				if(existFlag==false){
					deviceSafeguardName = deviceSafeguardName + ""+context.getResources().getString(R.string.customDefineButtonNonexistent);
				}
				deviceSafeguardName = deviceSafeguardName + "\n"+context.getResources().getString(R.string.powerControlRecord_Operator)+"";
			}else{   // 控制继电器
				// Each channel's state is a 2-bit field of the control byte: channel 1 in bits
				// 0-1, then channels 2, 3 and 4 in the next pairs. With 0x1B (00011011) the fields
				// read 3, 2, 1, 0. Type 175 adds channel 2, type 176 adds channels 2 to 4, and
				// other types list channel 1 unless matched below.
				String relayParam = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+"";
				relayParam = relayParam + DeviceUtil.getGsmControlStateName(context,CtronlmethodGSMCloud & 0x3,deviceType) + "  ";
				if(deviceType == 175 || deviceType == 176){
					relayParam = relayParam + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+"";
					relayParam = relayParam + DeviceUtil.getGsmControlStateName(context,(CtronlmethodGSMCloud >> 2 ) & 0x3,deviceType) + "  ";
				}
				if(deviceType == 176){
					relayParam = relayParam + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+"";
					relayParam = relayParam + DeviceUtil.getGsmControlStateName(context,(CtronlmethodGSMCloud >> 4) & 0x3,deviceType) + "  ";
				}
				if(deviceType == 176){
					relayParam = relayParam + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+"";
					relayParam = relayParam + DeviceUtil.getGsmControlStateName(context,(CtronlmethodGSMCloud >> 6) & 0x3,deviceType) + "  ";
				}
				
				// Types 76 and 193 also list channels 21-24, taking their 2-bit fields from the
				// control code's low byte instead of from param1.
				if(deviceType == 76 || deviceType == 193){
					relayParam = relayParam + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+"";
					relayParam = relayParam + DeviceUtil.getGsmControlStateName(context,gsmCloudSetSenceId & 0x3,deviceType) + "  ";
					relayParam = relayParam + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+"";
					relayParam = relayParam + DeviceUtil.getGsmControlStateName(context,(gsmCloudSetSenceId >> 2) & 0x3,deviceType) + "  ";
					relayParam = relayParam + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+"";
					relayParam = relayParam + DeviceUtil.getGsmControlStateName(context,(gsmCloudSetSenceId >> 4) & 0x3,deviceType) + "  ";
					relayParam = relayParam + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+"";
					relayParam = relayParam + DeviceUtil.getGsmControlStateName(context,(gsmCloudSetSenceId >> 6) & 0x3,deviceType);
				}
				deviceSafeguardName = relayParam + "\n"+context.getResources().getString(R.string.powerControlRecord_Operator)+"";
			}
			// The cloud branch always puts the timestamp first, unlike the local branch below,
			// which can blank it.
			deviceSafeguardName = year+""+month+""+day+"  "+hour+""+minute+""+second+"\n"+deviceSafeguardName+operationRecordContent;
			deviceSafeguardName = deviceSafeguardName+"\n"+context.getResources().getString(R.string.deviceName)+""+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceName()+"";
			deviceSafeguardName = deviceSafeguardName+"\n"+context.getResources().getString(R.string.devicePropertyEdit_InstallAddr)+""+deviceInstallAddrStr+"";
		}else{
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
			convertView.setLayoutParams(param);
			// Local operations: bits 5-7 of the control code give the action and bits 0-4 the
			// zero-based channel or button number. Example: code 0x23 gives value 32 (open or
			// rise) and index 4, so channel 4's name is used.
			int deviceSafeguardParam6_value = (deviceSafeguardParam6 & 0xe0);
			// Values 128 and 160 act on all channels, so no channel name is shown; types 71 and 73
			// get the up/down wording instead of open/close.
			if(deviceSafeguardParam6_value == 128){
				if(deviceType==71 || deviceType==73){
					deviceSafeguardName = context.getResources().getString(R.string.madaAllUpButton)+"\n"+context.getResources().getString(R.string.powerControlRecord_Operator)+"";
				}else{
					deviceSafeguardName = context.getResources().getString(R.string.deviceComAllOpenButton)+"\n"+context.getResources().getString(R.string.powerControlRecord_Operator)+"";
				}
			}else if(deviceSafeguardParam6_value == 160){
				if(deviceType==71 || deviceType==73){
					deviceSafeguardName = context.getResources().getString(R.string.madaAllDownButton)+"\n"+context.getResources().getString(R.string.powerControlRecord_Operator)+"";
				}else{
					deviceSafeguardName = context.getResources().getString(R.string.deviceComAllCloseButton)+"\n"+context.getResources().getString(R.string.powerControlRecord_Operator)+"";
				}
			}else{
				// Index 2-4 maps to channels 2-4 and index 5-8 to channels 21-24; index 1 and
				// anything from 9 to 32 fall back to channel 1.
				int deviceSafeguardParam6_index = (deviceSafeguardParam6 & 0x1f)+1;
				String ChannelName = context.getResources().getString(R.string.operationChannel);
				if(deviceSafeguardParam6_index == 2){
					ChannelName = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name();
				}else if(deviceSafeguardParam6_index == 3){
					ChannelName = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name();
				}else if(deviceSafeguardParam6_index == 4){
					ChannelName = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name();
				}else if(deviceSafeguardParam6_index == 5){
					ChannelName = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name();
				}else if(deviceSafeguardParam6_index == 6){
					ChannelName = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name();
				}else if(deviceSafeguardParam6_index == 7){
					ChannelName = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name();
				}else if(deviceSafeguardParam6_index == 8){
					ChannelName = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name();
				}else{
					ChannelName = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name();
				}
				
				
				if(deviceSafeguardParam6_value == 0){
					if(deviceType==71 || deviceType==73){
						deviceSafeguardName = ChannelName+context.getResources().getString(R.string.madaMachineSettingFalldown)+"\n"+context.getResources().getString(R.string.powerControlRecord_Operator)+"";
					}else{
						deviceSafeguardName = ChannelName+context.getResources().getString(R.string.gsmCloudSetClose)+"\n"+context.getResources().getString(R.string.powerControlRecord_Operator)+"";
					}
				}else if(deviceSafeguardParam6_value == 32){
					if(deviceType==71 || deviceType==73){
						deviceSafeguardName = ChannelName+context.getResources().getString(R.string.madaMachineSettingRiseup)+"\n"+context.getResources().getString(R.string.powerControlRecord_Operator)+"";
					}else{
						deviceSafeguardName = ChannelName+context.getResources().getString(R.string.gsmCloudSetOpen)+"\n"+context.getResources().getString(R.string.powerControlRecord_Operator)+"";
					}
				}else if (deviceSafeguardParam6_value == 192){
					
					boolean existFlag = false;
					deviceSafeguardName = context.getResources().getString(R.string.customDefineButtonString);
					for(int i=0;i<customDefineButtonList.size();i++){
						// Button numbers are zero-based while the index is one-based, so this
						// matches the button whose number equals the low 5 bits of the code.
						if(deviceSafeguardParam6_index == customDefineButtonList.get(i).getCustomDefineButtonNo()+1){
							deviceSafeguardName = deviceSafeguardName + ""+customDefineButtonList.get(i).getButtonName();
							existFlag = true;
							break;
						}
					}
					if(existFlag==false){
						deviceSafeguardName = deviceSafeguardName + ""+context.getResources().getString(R.string.customDefineButtonNonexistent);
					}
					deviceSafeguardName = deviceSafeguardName+"\n"+context.getResources().getString(R.string.powerControlRecord_Operator)+"";

				}else if(deviceSafeguardParam6_value == 64){
					deviceSafeguardName = ChannelName+context.getResources().getString(R.string.madaMachineSettingStop)+"\n"+context.getResources().getString(R.string.powerControlRecord_Operator)+"";
				}else{
					// The only values left here are 96 and 224, and both read as a dot move.
					deviceSafeguardName = ChannelName+context.getResources().getString(R.string.gsmCloudSetDotmove)+"\n"+context.getResources().getString(R.string.powerControlRecord_Operator)+"";
				}
			}
			
			// When bit 15 of param0 is set, the timestamp and description are dropped, leaving
			// only the device name and address lines, which then start with a newline.
			if((deviceSafeguardParam0 & 0x8000)==0x8000){
				deviceSafeguardName = "";
			}else{
				deviceSafeguardName = year+""+month+""+day+"  "+hour+""+minute+""+second+"\n"+deviceSafeguardName+operationRecordContent;
			}
			deviceSafeguardName = deviceSafeguardName+"\n"+context.getResources().getString(R.string.deviceName)+""+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceName()+"";
			deviceSafeguardName = deviceSafeguardName+"\n"+context.getResources().getString(R.string.devicePropertyEdit_InstallAddr)+""+deviceInstallAddrStr+"";
		}
		
		
		holder.operationRecordContent_tv.setText(deviceSafeguardName);
		convertView.setBackgroundResource(R.drawable.centercolume_bg);
		
		return convertView;
	}
	/**
	 * Caches the row's TextView so that recycled rows skip findViewById.
	 */
	class CrontabHolder{
		private TextView operationRecordContent_tv;
	}
}
