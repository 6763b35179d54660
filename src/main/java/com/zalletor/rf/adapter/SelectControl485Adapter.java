/*
 * Lists strings as selectable rows, drawing the row at curSelIndex in a highlight colour and the
 * others in black. The row count is cached in size when the list is set, so the list must be
 * replaced through setItemList rather than changed in place, or getCount falls out of step.
 */
package com.zalletor.rf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.util.List;

public class SelectControl485Adapter extends BaseAdapter {

	private List<String> scenes_list;
	
	private LayoutInflater inflater;
	private int curSelIndex;
	private int size;
	
	private Context devicescontext;
	private int itemHeight;
	
	public SelectControl485Adapter(Context context,List<String> datas,int curSelIndex){
		this.scenes_list = datas;
		this.devicescontext = context;
		this.size = datas.size();
		this.curSelIndex = curSelIndex;
		inflater = LayoutInflater.from(context);
		// Row height is 90/1088 of the screen height, e.g. 135 for a height of 1632.
		itemHeight = Constat.NoStatusScreenHeight*90/1088;
	}
	
	/**
	 * Stores the index only; the highlight moves when the list is redrawn, e.g. after
	 * notifyDataSetChanged.
	 */
	public void setSelectItem(int position){
		this.curSelIndex = position;
	}
	
	public void setItemList(List<String> list){
		this.scenes_list = list;
		size = list.size();
	}
	@Override
	public int getCount() {
		return size;
	}

	@Override
	public Object getItem(int position) {
		return scenes_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.control485_setting_item, null);
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
			convertView.setLayoutParams(param);
			
			holder.toggleEventListName = (TextView) convertView.findViewById(R.id.toggleEventList_Tv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (position < (size - 1)) {
			convertView.setBackgroundResource(R.drawable.select_splite);
		} else {
			convertView.setBackgroundResource(R.drawable.select_splite);
		}
		
		holder.toggleEventListName.setText(scenes_list.get(position));
		// The colour is set on every bind because a recycled row may still carry the highlight
		// from another position.
		if (curSelIndex == position) {
			holder.toggleEventListName.setTextColor(Color.parseColor("#00cece"));
		} else {
			holder.toggleEventListName.setTextColor(Color.parseColor("#000000"));
		}
		
		return convertView;
	}
	
	/**
	 * Static holder that caches the row's TextView between binds.
	 */
	private static class ViewHolder {
		private TextView toggleEventListName;
	}

}
