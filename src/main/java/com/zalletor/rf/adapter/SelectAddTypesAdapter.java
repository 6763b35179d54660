/*
 * Lists type names as fixed-height rows, each with a label and a button. A row's views are
 * inflated once and kept in a ViewHolder on the view's tag. Recycled rows then only get their
 * background, label text and button tag refreshed for the new position.
 */
package com.zalletor.rf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.util.List;

/**
 * 区分设备类型
 */
public class SelectAddTypesAdapter extends BaseAdapter {
	private List<String> types_list;
	private Context devicescontext;
	private LayoutInflater inflater;
	private int itemHeight = 0;
	private int size = 0;

	public SelectAddTypesAdapter(Context devicescontext, List<String> types) {
		this.devicescontext = devicescontext;
		this.types_list = types;
		// Caches the list length at construction; getCount reads the list itself, so this value is
		// used only in the background choice in getView.
		this.size = types.size();
		inflater = LayoutInflater.from(devicescontext);
		// Same screen scaling as other rows: 120 pixels when NoStatusScreenHeight is 1088,
		// proportionally less on shorter screens.
		itemHeight = 120 * Constat.NoStatusScreenHeight / 1088;
	}

	@Override
	public int getCount() {
		return types_list.size();
	}

	@Override
	public Object getItem(int position) {
		return types_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.devices_addlist_item, null);
			// Inflated with a null parent, so width MATCH_PARENT (-1) and the scaled height must
			// be applied here.
			convertView.setLayoutParams(new AbsListView.LayoutParams(-1, itemHeight));
			viewHolder.deviceTypeListName = (TextView) convertView.findViewById(R.id.deviceTypeAddList_Tv);
			viewHolder.selItemBtn = (Button) convertView.findViewById(R.id.deviceTypeAddList_Btn);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Both branches apply select_splite, so every row, the last one included, gets the same
		// background.
		if (position < this.size - 1) {
			convertView.setBackgroundResource(R.drawable.select_splite);
		} else {
			convertView.setBackgroundResource(R.drawable.select_splite);
		}

		viewHolder.deviceTypeListName.setText(types_list.get(position));
		// The button's tag carries the row position, so whoever handles a click on it can tell
		// which type in types_list was picked.
		viewHolder.selItemBtn.setTag(position);
		return convertView;
	}

	private static class ViewHolder {
		private TextView deviceTypeListName;
		private Button selItemBtn;
	}
}
