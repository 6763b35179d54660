/*
 * Shows a list of Room objects as fixed-height rows, each holding the room's name. getView
 * inflates a row only when no recycled view is given, caches its TextView in a ViewHolder stored
 * as the view's tag, and on reuse only refreshes the background and text.
 */
package com.zalletor.rf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalletor.rf.bo.Room;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.util.List;

/**
 * 房间列表
 */
public class RoomsAdapter extends BaseAdapter {
	private List<Room> rooms_list;
	private LayoutInflater inflater;
	private int itemHeight = 0;

	public RoomsAdapter(Context context, List<Room> rooms) {
		this.rooms_list = rooms;
		inflater = LayoutInflater.from(context);
		// Row height scales with the screen: a NoStatusScreenHeight of 1088 gives 120 pixels and
		// 544 gives 60. Multiplying before dividing keeps the integer result from losing
		// precision.
		itemHeight = 120 * Constat.NoStatusScreenHeight / 1088;
	}

	/**
	 * Only swaps the backing list; count and rows come from the new list the next time the list
	 * view asks for them.
	 */
	public void setData(List<Room> rooms) {
		this.rooms_list = rooms;
	}

	@Override
	public int getCount() {
		return rooms_list.size();
	}

	@Override
	public Object getItem(int position) {
		return rooms_list.get(position);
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
			convertView = inflater.inflate(R.layout.rooms_item, null);
			// The row is inflated without a parent, so its layout params are set here: -1 is
			// MATCH_PARENT width, and the height is itemHeight.
			convertView.setLayoutParams(new AbsListView.LayoutParams(-1, itemHeight));
			viewHolder.roomName_tv = (TextView) convertView.findViewById(R.id.roomName_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		convertView.setBackgroundResource(R.drawable.centercolume_bg);
		Room room = rooms_list.get(position);
		viewHolder.roomName_tv.setText(room.getName());
		return convertView;
	}

	private static class ViewHolder {
		private TextView roomName_tv;
	}
}
