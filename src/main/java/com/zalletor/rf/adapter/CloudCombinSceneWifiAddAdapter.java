/*
 * Turns a list of DeviceInfo records into rows showing each device's picture and name, with one
 * row optionally highlighted. Callers replace the list with setData and mark the highlighted
 * position with setSelCol; neither call refreshes the list view by itself.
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

import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.util.List;

/**
 * 组合情景设备添加列表中每一个条目的适配器
 */
public class CloudCombinSceneWifiAddAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<DeviceInfo> deviceCombin_list;
	private Context bkcontext;

	/**
	 * Holds the highlighted position. The default 10000 matches no row unless the list has more
	 * than 10000 entries.
	 */
	private int currentSelCol = 10000;

	private int itemHeight = 0;

	public CloudCombinSceneWifiAddAdapter(Context context, List<DeviceInfo> deviceCombin_list) {
		this.bkcontext = context;
		this.deviceCombin_list = deviceCombin_list;
		inflater = LayoutInflater.from(context);

		// Row height is 120 pixels at a 1088-pixel screen height, scaled to
		// Constat.NoStatusScreenHeight and truncated by integer division.
		itemHeight = Constat.NoStatusScreenHeight * 120 / 1088;
	}

	public void setData(List<DeviceInfo> deviceCombin_list) {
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

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// 为了显示的速度快，第一步 首先判断convertView是否存在(null值判断，这样减少了findViewById无用的次数)
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.combinsceneadd_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));

			viewHolder.devicePic_iv = (ImageView) convertView.findViewById(R.id.devicePic_iv);
			viewHolder.deviceName_tv = (TextView) convertView.findViewById(R.id.deviceName_tv);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The background is set on every call, not only on inflation, because a recycled row may
		// still carry the highlight from another position.
		if (currentSelCol == position)
			convertView.setBackgroundResource(R.drawable.listcolumeselect);
		else
			convertView.setBackgroundResource(R.drawable.centercolume_bg);

		DeviceInfo devInfo = deviceCombin_list.get(position);
		// The picture depends on the device type, the MAC, and the Constat.checkWifiTypeRedtag
		// result for both.
		viewHolder.devicePic_iv.setImageDrawable(DeviceUtil.getWifiDevPicIdByWifiDevType(bkcontext, devInfo.getDeviceType(),Constat.checkWifiTypeRedtag(devInfo.getDeviceType(), devInfo.getDeviceMac()),devInfo.getDeviceMac()));
		viewHolder.deviceName_tv.setText(devInfo.getDeviceName());

		return convertView;
	}

}
