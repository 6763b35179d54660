/*
 * Turns the devices of a cloud combination scene into rows showing each device's picture, name,
 * delay and a summary of the channel states it will be set to. getCloudSceneParam0 packs the
 * channel states two bits per channel. The device type decides which channels appear: exclusion
 * lists drop channels 2 to 4, and an inclusion list adds a second group, channels 21 to 24, read
 * from bits 8 to 15. setData and setSelCol only store the values they are given.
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

import com.zalletor.rf.bo.CloudSceneDevice;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.util.List;

/**
 * 组合情景设备设置列表中每一个条目的适配器
 */
public class CloudCombinSceneWifiDevAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<CloudSceneDevice> deviceCombin_list;
	private Context bkcontext;

	private int currentSelCol = 10000;

	private int itemHeight = 0;

	public CloudCombinSceneWifiDevAdapter(Context context, List<CloudSceneDevice> deviceCombin_list) {
		this.bkcontext = context;
		this.deviceCombin_list = deviceCombin_list;
		inflater = LayoutInflater.from(context);

		// Row height is 120 pixels at a 1088-pixel screen height, scaled to
		// Constat.NoStatusScreenHeight; for example 2176 gives 240.
		itemHeight = Constat.NoStatusScreenHeight * 120 / 1088;
	}

	public void setData(List<CloudSceneDevice> deviceCombin_list) {
		this.deviceCombin_list = deviceCombin_list;
	}

	public void setSelCol(int currentSelCol) {
		this.currentSelCol = currentSelCol;
	}

	@Override
	public int getCount() {
		return deviceCombin_list.size();
	}

	@Override
	public Object getItem(int position) {
		return deviceCombin_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 使用viewHolder方式来显示列表，速度快 viewHolder类
	private static class ViewHolder {
		private ImageView devicePic_iv;

		private TextView deviceName_tv;

		private TextView deviceDelayTime_tv;

		// 通道状态数据
		private TextView deviceControlState_tv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// 为了显示的速度快，第一步 首先判断convertView是否存在(null值判断，这样减少了findViewById无用的次数)
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.combincloudsceneadd_item, null);
			// Because the row is inflated without a parent, its height comes from these
			// AbsListView params.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));

			viewHolder.devicePic_iv = (ImageView) convertView.findViewById(R.id.devicePic_iv);
			viewHolder.deviceName_tv = (TextView) convertView.findViewById(R.id.deviceName_tv);
			viewHolder.deviceDelayTime_tv = (TextView) convertView.findViewById(R.id.deviceDelayTime_tv);
			viewHolder.deviceControlState_tv = (TextView) convertView.findViewById(R.id.deviceChannelState_tv);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		convertView.setBackgroundResource(R.drawable.centercolume_bg);

		CloudSceneDevice devInfo = deviceCombin_list.get(position);
		viewHolder.deviceName_tv.setText(devInfo.getDeviceName());

		int deviceType = devInfo.getDeviceType();

		// Dividing by 100 leaves tenths, and /10 and %10 then print one decimal place. For example
		// 2500 gives 25 and the text 2.5, and 2599 also gives 2.5 because the remainder is
		// dropped.
		int delayTime = devInfo.getDelayTime() / 100;
		String delayTimeStr = bkcontext.getResources().getString(R.string.combinCloudSceneDelayTime) + (delayTime) / 10 + "." + (delayTime) % 10 + bkcontext.getResources().getString(R.string.second);
		viewHolder.deviceDelayTime_tv.setText(delayTimeStr);
		// 设置延迟时间显示，第一行隐藏
		if (position == 0)
			viewHolder.deviceDelayTime_tv.setVisibility(View.INVISIBLE);
		else
			viewHolder.deviceDelayTime_tv.setVisibility(View.VISIBLE);

		// Bits 0-1 hold channel 1, 2-3 channel 2, 4-5 channel 3 and 6-7 channel 4. Each 2-bit
		// value is mapped to text for this device type; for example 0x1B gives states 3, 2, 1 and
		// 0.
		int channelState = devInfo.getCloudSceneParam0();
		String channelType = "";
		// 云端情景
		channelType += devInfo.getChannel1Name() + ":";
		channelType += DeviceUtil.getGsmControlStateName(bkcontext, (channelState) & 0x03, deviceType) + "  ";

		// Every type listed here is also excluded from channels 3 and 4 and is absent from the
		// second-group list, so these types show channel 1 only.
		if (deviceType != 67 && deviceType != 68 && deviceType != 73 && deviceType != 80
				&& deviceType != 84 && deviceType != 91 && deviceType != 121
				&& deviceType != 123 && deviceType != 126 && deviceType != 128
				&& deviceType != 158 && deviceType != 174 && deviceType != 179) {
			channelType += devInfo.getChannel2Name() + ":";
			channelType += DeviceUtil.getGsmControlStateName(bkcontext, (channelState >> 2) & 0x03, deviceType) + "  ";
		}

		// Types excluded here but not from channel 2, such as 69 or 74, show only channels 1 and
		// 2.
		if (deviceType != 67 && deviceType != 68 && deviceType != 69 && deviceType != 71
				&& deviceType != 73 && deviceType != 74 && deviceType != 80 && deviceType != 83
				&& deviceType != 84 && deviceType != 90 && deviceType != 91 && deviceType != 92
				&& deviceType != 93 && deviceType != 109 && deviceType != 117 && deviceType != 120
				&& deviceType != 121 && deviceType != 122 && deviceType != 123 && deviceType != 125
				&& deviceType != 126 && deviceType != 127 && deviceType != 128 && deviceType != 131
				&& deviceType != 158 && deviceType != 174 && deviceType != 175 && deviceType != 179) {
			channelType += devInfo.getChannel3Name() + ":";
			channelType += DeviceUtil.getGsmControlStateName(bkcontext, (channelState >> 4) & 0x03, deviceType) + "  ";
		}

		// This list is the channel 3 list plus type 66, so type 66 shows channels 1 to 3.
		if (deviceType != 67 && deviceType != 68 && deviceType != 69 && deviceType != 71
				&& deviceType != 66 && deviceType != 73 && deviceType != 74 && deviceType != 80
				&& deviceType != 83 && deviceType != 84 && deviceType != 90 && deviceType != 91
				&& deviceType != 92 && deviceType != 93 && deviceType != 109 && deviceType != 117
				&& deviceType != 120 && deviceType != 121 && deviceType != 122 && deviceType != 123
				&& deviceType != 125 && deviceType != 126 && deviceType != 127 && deviceType != 128
				&& deviceType != 131 && deviceType != 158 && deviceType != 174 && deviceType != 175
				&& deviceType != 179) {
			channelType += devInfo.getChannel4Name() + ":";
			channelType += DeviceUtil.getGsmControlStateName(bkcontext, (channelState >> 6) & 0x03, deviceType) + "  ";
		}

		// Types in this list also carry channels 21 to 24 in bits 8-15, decoded with the same
		// masks after a shift by 8. Type 197 shows channel 21 only, and type 190 shows channels 21
		// and 22. For example 0x2700 becomes 0x27 (0b00100111), giving states 3, 1, 2 and 0.
		if (deviceType == 76 || deviceType == 88 || deviceType == 124 || deviceType == 137
				|| deviceType == 139 || deviceType == 140 || deviceType == 141 || deviceType == 142
				|| deviceType == 143 || deviceType == 144 || deviceType == 154 || deviceType == 156
				|| deviceType == 164 || deviceType == 167 || deviceType == 169 || deviceType == 173
				|| deviceType == 190 || deviceType == 193 || deviceType == 197) {
			// channelState is overwritten only after channels 1 to 4 have already been read from
			// it.
			channelState = channelState >> 8;
			channelType += devInfo.getChannel21Name() + ":";
			channelType += DeviceUtil.getGsmControlStateName(bkcontext, (channelState) & 0x03, deviceType) + "  ";
			if (deviceType != 197) {
				channelType += devInfo.getChannel22Name() + ":";
				channelType += DeviceUtil.getGsmControlStateName(bkcontext, (channelState >> 2) & 0x03, deviceType) + "  ";
			}
			if (deviceType != 190 && deviceType != 197) {
				channelType += devInfo.getChannel23Name() + ":";
				channelType += DeviceUtil.getGsmControlStateName(bkcontext, (channelState >> 4) & 0x03, deviceType) + "  ";

				channelType += devInfo.getChannel24Name() + ":";
				channelType += DeviceUtil.getGsmControlStateName(bkcontext, (channelState >> 6) & 0x03, deviceType);
			}
		}
		viewHolder.deviceControlState_tv.setText(channelType);

		// The icon is chosen from the scene device's type, its MAC and the
		// Constat.checkWifiTypeRedtag result.
		viewHolder.devicePic_iv.setImageDrawable(DeviceUtil.getWifiDevPicIdByWifiDevType(bkcontext, deviceType,Constat.checkWifiTypeRedtag(deviceType, devInfo.getMacAddr()),devInfo.getMacAddr()));
		return convertView;
	}

}
