/*
 * Lists device group names as fixed-height rows, each with a selection button. One row, given at
 * construction, is highlighted with a color background. The button of each row carries its index
 * so a click handler can find the group.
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

public class SelectDeviceGroupedAdapter extends BaseAdapter {
    private Context devicescontext;
    private List<String> types_list;
    private int size;
    private LayoutInflater inflater;
    private int itemHeight;
    /**
     * Index of the highlighted row. The constructor always replaces the 10000 default.
     */
    private int currentSelCol = 10000;

    public SelectDeviceGroupedAdapter(Context devicescontext, List<String> types_list, int currentSelCol) {
        super();
        this.devicescontext = devicescontext;
        this.types_list = types_list;
        this.currentSelCol = currentSelCol;
        this.size = types_list.size();
        inflater = LayoutInflater.from(devicescontext);
        // The height is 100/1088 of the screen height, truncated. For example, 2176 gives 200 px.
        this.itemHeight = Constat.NoStatusScreenHeight * 100 / 1088;
    }

    @Override
    public int getCount() {
        // Reads the live list size, so the count follows later changes to the caller's list.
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
        ViewHolder holder;
        // A view is inflated only when none is recycled. Otherwise the holder saved in the tag
        // gives direct access to the row's widgets.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.devicegrouped_item, null);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
            convertView.setLayoutParams(layoutParams);
            holder.deviceTypeListName = (TextView) convertView.findViewById(R.id.deviceTypeAddList_Tv);
            holder.selItemBtn = (Button) convertView.findViewById(R.id.deviceTypeAddList_Btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each bind sets the background on both branches, so a highlight does not stay on a reused
        // view. The highlight is a color resource, while other rows use a drawable.
        if (currentSelCol == position) {
            convertView.setBackgroundResource(R.color.groupeditem_select);
        } else {
            convertView.setBackgroundResource(R.drawable.select_splite);
        }
        holder.deviceTypeListName.setText(types_list.get(position));
        // The row position on the button lets a shared click listener find the tapped group.
        holder.selItemBtn.setTag(position);
        return convertView;
    }

    private static class ViewHolder {
        private TextView deviceTypeListName;
        private Button selItemBtn;
    }
}
