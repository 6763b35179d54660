/*
 * Shows device rows, each a map with "_gid" and "_status", as one line of text giving the gid and
 * a labelled status. getView recycles rows through a ListViewItem1 holder kept in the view's tag.
 * The list passed in is kept by reference, so callers change it and then notify the adapter.
 */
package com.zalnovik.test.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalletor.rf.wifigsmctlactivitys.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListViewAdapter1 extends BaseAdapter {
	private Context mContext = null;
	private ArrayList<HashMap<String, Object>> items = null;
	private LayoutInflater mInflater;

	public ListViewAdapter1(Context c, ArrayList<HashMap<String, Object>> items) {
		mContext = c;
		this.items = items;
		mInflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		if (items == null) {
			return 0;
		}
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewItem1 item = null;
		if (convertView == null) {
			item = new ListViewItem1();
			convertView = mInflater.inflate(R.layout.device_list_item, null);
			item.tv0 = (TextView) convertView.findViewById(android.R.id.text1);
			convertView.setTag(item);
		} else {
			item = (ListViewItem1) convertView.getTag();
		}

		HashMap<String, Object> _map = items.get(position);

		// The status goes through toString first, so it may be stored as a number or as a string;
		// a value that is not an integer throws NumberFormatException.
		int iStatus = Integer.parseInt(_map.get("_status").toString());

		if (iStatus == 0) {
			item.tv0.setText((String) _map.get("_gid") + ",\tstatus: [0]no state");
		} else if (iStatus == 1) {
			item.tv0.setText((String) _map.get("_gid") + ",\tstatus: [1]LAN");
		} else if (iStatus == 2) {
			item.tv0.setText((String) _map.get("_gid") + ",\tstatus: [2]WLAN");
		} else if (iStatus == -2) {
			item.tv0.setText((String) _map.get("_gid") + ",\tstatus: [-2]offline");
		} else if (iStatus == 3) {
			item.tv0.setText((String) _map.get("_gid") + ",\tstatus: [3]LAN WLAN");
		} else if (iStatus == -1) {
			item.tv0.setText((String) _map.get("_gid") + ",\tstatus: [-1]gid invalid");
		} else {
			item.tv0.setText((String) _map.get("_gid") + ",\tstatus: " + _map.get("_status"));
		}

		return convertView;
	}

	class ListViewItem1 {
		TextView tv0;
		TextView tv1;
	}
}
