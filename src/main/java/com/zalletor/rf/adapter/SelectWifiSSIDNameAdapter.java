/*
 * Lists scanned Wi-Fi networks by SSID, one fixed-height row per WifiScanBean, each with a
 * selection button tagged with its row index. setData swaps the whole backing list. Row count and
 * content are read from the current list on each call.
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

import com.zalletor.rf.bo.WifiScanBean;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.util.ArrayList;

public class SelectWifiSSIDNameAdapter extends BaseAdapter {
    private ArrayList<WifiScanBean> wifiScanBeanList;
    /**
     * Captured once in the constructor and not updated by setData. It is used only for the
     * background choice in getView.
     */
    private int size;
    private LayoutInflater inflater;
    private int itemHeight;

    public SelectWifiSSIDNameAdapter(Context devicescontext, ArrayList<WifiScanBean> wifiScanArrayList) {
        super();
        wifiScanBeanList = wifiScanArrayList;
        size = wifiScanArrayList.size();
        inflater = LayoutInflater.from(devicescontext);
        // This is 100/1088 of the screen height in whole pixels. For example, 1632 gives 150 px.
        itemHeight = Constat.NoStatusScreenHeight * 100 / 1088;
    }
    
    /**
     * Only the list reference is replaced. The list view shows the new data after
     * notifyDataSetChanged is called on this adapter.
     */
    public void setData(ArrayList<WifiScanBean> wifiScanArrayList) {
    	this.wifiScanBeanList = wifiScanArrayList;
    }

    @Override
    public int getCount() {
        return wifiScanBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return wifiScanBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new view and holder are built only when no recycled view is passed in. A reused view
        // is fully rebound below.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.select_wifissid_item, null);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
            convertView.setLayoutParams(layoutParams);
            holder.ssidName_tv = (TextView) convertView.findViewById(R.id.wifiSSIDName_tv);
            holder.selSSIDItemBtn = (Button) convertView.findViewById(R.id.selectSSIDList_Btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position < size - 1) {
        	convertView.setBackgroundResource(R.drawable.select_splite);
        } else {
        	convertView.setBackgroundResource(R.drawable.select_splite);
        }
        // The row reads its bean from the current list, so the position must be within the list
        // last passed to the adapter.
        WifiScanBean temp = wifiScanBeanList.get(position);
        holder.ssidName_tv.setText(temp.getSsid());
        // The tag lets a button click handler read back which scan result was chosen.
        holder.selSSIDItemBtn.setTag(position);
        return convertView;
    }

    private static class ViewHolder {
        private TextView ssidName_tv;
        private Button selSSIDItemBtn;
    }
}
