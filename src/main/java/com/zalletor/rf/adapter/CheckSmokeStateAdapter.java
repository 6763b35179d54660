/*
 * Builds one list row per Crontab entry for a smoke sensor's settings. getView decodes each
 * entry's packed hour, minute and cmd bit fields into a status line, a checked or unchecked icon,
 * and either a cloud scene name or a set of channel states. Row text also depends on the Wi-Fi
 * device at Constat.currentSelWifiDeviceIndex in Constat.curUserDevicesSum. That shared global is
 * read in the constructor and on every getView call, so the index must point at a valid device
 * whenever the adapter is built or drawn.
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
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.util.List;

/**
 * 烟感状态列表中每一个条目的适配器
 */
public class CheckSmokeStateAdapter extends BaseAdapter {

	/**
	 * getCount and getItem read this list directly, so it must not be null. setData only swaps the
	 * reference and does not call notifyDataSetChanged.
	 */
	private List<Crontab> timming_list;

	private int itemHeight = 0;

	// 数据库操作
	private DeviceInfoDao deviceInfoDao;
	private Context context;

	public CheckSmokeStateAdapter(List<Crontab> timming_list, Context context) {
		this.timming_list = timming_list;
		this.context = context;
		// Scales a 120-pixel row, sized for a 1088-pixel screen height, to the current height with
		// integer division; for example 1920 gives 230400 / 1088 = 211.
		itemHeight = Constat.NoStatusScreenHeight * 120 / 1088;
		deviceInfoDao = new DeviceInfoDao(context);
		System.out.println("" + timming_list);
		System.out.println("" + deviceInfoDao.queryAllDeviceInfoNos(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()));
	}

	public List<Crontab> getData() {
		return timming_list;
	}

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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = null;
		CrontabHolder holder = null;
		if (convertView == null) {
			holder = new CrontabHolder();
			row = LayoutInflater.from(context).inflate(R.layout.checksmokestate_item, null);

			// The row is inflated without a parent, so these AbsListView params are what fix its
			// width and scaled height.
			row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));

			holder.icon_Img = (ImageView) row.findViewById(R.id.tempsettype_icon);
			holder.time_TV = (TextView) row.findViewById(R.id.temp_settingstate_tv);
			holder.deviceControlState_tv = (TextView) row.findViewById(R.id.deviceChannelState_tv);

			row.setTag(holder);
		} else {
			holder = (CrontabHolder) convertView.getTag();
			row = convertView;
		}

		int cmd = timming_list.get(position).getCmd();
		int deviceType = timming_list.get(position).getDeviceType();
		int hour = timming_list.get(position).getHour();
		int minute = timming_list.get(position).getMinute();
		int devType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		String sensorName = context.getResources().getString(R.string.gsmDeviceSmokeSensor);

		// Each row reads its own 2-bit field out of hour: position 1 shifts by 2, position 2 by 4,
		// position 3 by 6, and any other position keeps the low bits. Both device-type branches
		// apply the same shifts. For example, hour 180 (0b10110100) at position 2 becomes 11, and
		// 11 & 3 gives 3.
		if (devType == 103) {
			if (position != 1) {
				if (position == 2)
					hour = hour >> 4;
				else if (position == 3)
					hour = hour >> 6;
			} else
				hour = hour >> 2;
		} else {
			if (position != 1) {
				if (position == 2)
					hour = hour >> 4;
				else if (position == 3)
					hour = hour >> 6;
			} else
				hour = hour >> 2;
		}
		// A value of 0 selects the close-alarm text, 1 the open-alarm text, and 2 or 3 the ignore
		// text.
		int isOpen = hour & 0x03;
		if (devType == 103) {
			// Only device type 103 appends a trigger suffix, chosen by bit 0x40 of minute: when
			// set it adds the open-trigger string, when clear the close-trigger string.
			if ((byte) (minute & 0x40) == 0x40) {
				if (isOpen == 0)
					holder.time_TV.setText(sensorName + "" + context.getResources().getString(R.string.smokestateCloseAlarmWarning) + ""
							+ context.getResources().getString(R.string.pushmessage_opentroggle));
				else if (isOpen == 1)
					holder.time_TV.setText(sensorName + "" + context.getResources().getString(R.string.smokestateOpenAlarmWarning) + ""
							+ context.getResources().getString(R.string.pushmessage_opentroggle));
				else
					holder.time_TV.setText(sensorName + "" + context.getResources().getString(R.string.gsmCloudSetIgnore) + ""
							+ context.getResources().getString(R.string.pushmessage_opentroggle));
			} else {
				if (isOpen == 0)
					holder.time_TV.setText(sensorName + "" + context.getResources().getString(R.string.smokestateCloseAlarmWarning) + ""
							+ context.getResources().getString(R.string.pushmessage_closetroggle));
				else if (isOpen == 1)
					holder.time_TV.setText(sensorName + "" + context.getResources().getString(R.string.smokestateOpenAlarmWarning) + ""
							+ context.getResources().getString(R.string.pushmessage_closetroggle));
				else
					holder.time_TV.setText(sensorName + "" + context.getResources().getString(R.string.gsmCloudSetIgnore) + ""
							+ context.getResources().getString(R.string.pushmessage_closetroggle));
			}
		} else {
			if (isOpen == 0)
				holder.time_TV.setText(sensorName + "" + context.getResources().getString(R.string.smokestateCloseAlarmWarning) + "");
			else if (isOpen == 1)
				holder.time_TV.setText(sensorName + "" + context.getResources().getString(R.string.smokestateOpenAlarmWarning) + "");
			else
				holder.time_TV.setText(sensorName + "" + context.getResources().getString(R.string.gsmCloudSetIgnore) + "");
		}

		// Entries of type 151 name a cloud scene by its number in cmd; other entries carry
		// per-channel states in cmd. In both cases bit 0x80 of minute picks the unchecked icon,
		// and its absence the checked one.
		if (deviceType == 151) {
			if ((minute & 0x80) == 0x80) {
				holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.unchecksmokesetlistcloudleftpic));
			} else
				holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.checksmokesetlistcloudleftpic));

			// 显示第一个匹配的云端情景名称，找不到则清空
			boolean found = false;
			// Reads the shared Constat.curUserCloudScenesSum on every call, so the name reflects
			// that list as it stands when the row is drawn.
			for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
				if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cmd) {
					holder.deviceControlState_tv.setText(Constat.curUserCloudScenesSum.get(i).getSceneName());
					found = true;
					break;
				}
			}
			if (!found)
				holder.deviceControlState_tv.setText("");
		} else {
			if ((minute & 0x80) == 0x80) {
				holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.unchecksmokesetlistleftpic));
			} else
				holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.checksmokesetlistleftpic));

			// cmd packs one 2-bit state per channel (bits 0-1 channel 1, 2-3 channel 2, 4-5
			// channel 3, 6-7 channel 4). Each state is turned into text by
			// DeviceUtil.getGsmControlStateName; for example cmd 0x1B (0b00011011) gives states 3,
			// 2, 1 and 0.
			String channelType = "";

			channelType += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + "";
			channelType += DeviceUtil.getGsmControlStateName(context, (cmd) & 0x03, devType) + "  ";

			channelType += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + "";
			channelType += DeviceUtil.getGsmControlStateName(context, (cmd >> 2) & 0x03, devType) + "  ";

			// When the selected device is of type 74, only channels 1 and 2 are listed.
			if (devType != 74) {
				channelType += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + "";
				channelType += DeviceUtil.getGsmControlStateName(context, (cmd >> 4) & 0x03, devType) + "  ";

				channelType += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + "";
				channelType += DeviceUtil.getGsmControlStateName(context, (cmd >> 6) & 0x03, devType);
			}

			holder.deviceControlState_tv.setText(channelType);
		}
		row.setBackgroundResource(R.drawable.centercolume_bg);

		// For device type 103 only the first row is shown. Later rows are made INVISIBLE, which
		// hides them but keeps their space in the list.
		if (devType == 103) {
			if (position > 0)
				row.setVisibility(View.INVISIBLE);
			else
				row.setVisibility(View.VISIBLE);
		} else
			row.setVisibility(View.VISIBLE);

		return row;
	}

	/**
	 * Holds views found once per inflated row and stored in its tag, so recycled rows skip
	 * findViewById.
	 */
	class CrontabHolder {

		private ImageView icon_Img;

		private TextView time_TV;

		// 通道状态数据
		private TextView deviceControlState_tv;

	}

}
