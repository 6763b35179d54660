/*
 * Shows each Safeguard as a single text row, prefixing the record's name with a compact date-time
 * built from its packed parameters. Constat device details are read only in the constructor, where
 * they are printed to standard output; binding uses just the record's own fields.
 */
package com.zalletor.rf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalletor.rf.bo.Safeguard;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.util.List;

public class SafeguardAdapter extends BaseAdapter {

	private List<Safeguard> timming_list;
	private Context context;
	private int itemHeight;
	
	private DeviceInfoDao deviceInfoDao;
	
	public SafeguardAdapter(List<Safeguard> timming_list,Context context) {
		this.timming_list = timming_list;
		this.context = context;
		// Row height scales with the screen height: a height of 1088 gives 120 pixels.
		itemHeight = Constat.NoStatusScreenHeight*120/1088;
		deviceInfoDao = new DeviceInfoDao(context);
		System.out.println(""+timming_list);
		System.out.println(""+deviceInfoDao.queryAllDeviceInfoNos(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()));
	}

	public List<Safeguard> getData(){
		return timming_list;
	}
	/**
	 * Only swaps the reference; rows change after notifyDataSetChanged.
	 */
	public void setData(List<Safeguard> timming_list){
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		CrontabHolder holder = null;
		if(convertView==null){
			holder = new CrontabHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.safeguardsetting_item, null);
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
			convertView.setLayoutParams(param);
			holder.safeguardInfoContent_tv = (TextView) convertView.findViewById(R.id.safeguardInfo_tv);
            convertView.setTag(holder);
		}else{
			holder = (CrontabHolder)convertView.getTag();
		}
		
		int deviceSafeguardParam0 = timming_list.get(position).getDeviceSafeguardParam0();
		int deviceSafeguardParam1 = timming_list.get(position).getDeviceSafeguardParam1();
		int deviceSafeguardParam2 = timming_list.get(position).getDeviceSafeguardParam2();
		int deviceSafeguardParam3 = timming_list.get(position).getDeviceSafeguardParam3();
		int deviceSafeguardParam4 = timming_list.get(position).getDeviceSafeguardParam4();
		String deviceSafeguardName = timming_list.get(position).getDeviceSafeguardName();
		
		// Unlike operation records, params 1-4 are used whole as month, day, hour and minute; only
		// the year comes from a low byte plus 2000.
		int year = (deviceSafeguardParam0 & 0xff)+2000;
		String month = deviceSafeguardParam1<10 ? ("0"+deviceSafeguardParam1) : (""+deviceSafeguardParam1);
		String day = deviceSafeguardParam2<10 ? ("0"+deviceSafeguardParam2) : (""+deviceSafeguardParam2);
		String hour = deviceSafeguardParam3<10 ? ("0"+deviceSafeguardParam3) : (""+deviceSafeguardParam3);
		String minute = deviceSafeguardParam4<10 ? ("0"+deviceSafeguardParam4) : ("" + deviceSafeguardParam4);
		
		// 31799 has bit 15 clear, so without this check it would get the timestamp; instead its
		// name is shown exactly as stored. Other records with bit 15 set show blank text, and the
		// rest read as yyyyMMdd HHmm followed by two spaces and the name.
		if(deviceSafeguardParam0 != 31799){
			if((deviceSafeguardParam0 & 0x8000)==0x8000){
				deviceSafeguardName = "";
			}else{
				deviceSafeguardName = year+""+month+""+day+" "+hour+""+minute+"  "+deviceSafeguardName;
			}
		}
			
		
		
		holder.safeguardInfoContent_tv.setText(deviceSafeguardName);
		convertView.setBackgroundResource(R.drawable.centercolume_bg);
		
		return convertView;
	}
	/**
	 * Caches the row's TextView so that recycled rows skip findViewById.
	 */
	class CrontabHolder{
		private TextView safeguardInfoContent_tv;
	}
}
