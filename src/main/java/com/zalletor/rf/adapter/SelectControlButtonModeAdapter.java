/*
 * Shows the control-button mode names from a string list as fixed-height rows, each with an icon,
 * a label and a button. One row, given at construction, is highlighted. Each time a row is bound,
 * the icon and label also depend on the device type of the Wi-Fi device that `Constat` currently
 * marks as selected, so the same position can look different after that selection changes.
 */
package com.zalletor.rf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.util.List;

public class SelectControlButtonModeAdapter extends BaseAdapter {
    private Context devicescontext;
    private List<String> types_list;
    private int size;
    private LayoutInflater inflater;
    private int itemHeight;
    /**
     * Index of the highlighted row. The constructor always overwrites the 10000 default with the
     * caller's value.
     */
    private int currentSelCol = 10000;

    public SelectControlButtonModeAdapter(Context devicescontext, List<String> types_list, int currentSelCol) {
        super();
        this.devicescontext = devicescontext;
        this.types_list = types_list;
        this.currentSelCol = currentSelCol;
        this.size = types_list.size();
        inflater = LayoutInflater.from(devicescontext);
        // Row height scales with the screen height at 100/1088, truncated by integer division. For
        // example, 1088 gives 100 px and 1920 gives 176 px.
        this.itemHeight = Constat.NoStatusScreenHeight * 100 / 1088;
    }

    @Override
    public int getCount() {
        // Reads the size of the live list, so rows added to the caller's list show once the view
        // refreshes.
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
        // A new row view and holder are built only when there is no recycled view to reuse.
        // Otherwise the holder stored in the tag is reused, so every visible field must be set
        // again below.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.controlbutton_modelist_item, null);
            // The inflated view has no parent, so explicit list layout params are needed to apply
            // the computed height.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
            convertView.setLayoutParams(layoutParams);

            holder.typeImageView = (ImageView) convertView.findViewById(R.id.deviceTypeAddList_Iv);
            holder.deviceTypeListName = (TextView) convertView.findViewById(R.id.deviceTypeAddList_Tv);
            holder.selItemBtn = (Button) convertView.findViewById(R.id.deviceTypeAddList_Btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set a background, so a recycled view that was once highlighted does not
        // keep that highlight.
        if (currentSelCol == position) {
            convertView.setBackgroundResource(R.drawable.listcolumeselect);
        } else {
            convertView.setBackgroundResource(R.drawable.select_splite);
        }

        // 0x41 is the fallback when the selected index falls outside the device list, for example
        // when the list is empty. It avoids an IndexOutOfBoundsException from the get call.
        int wifiDeviceType = 0x41;
        if (Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size())
            wifiDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
        // Icons are picked by position. Positions 1 to 3 get dedicated drawables, and position 0
        // or anything above 3 gets the default drawable.
        if (position == 1)
            holder.typeImageView.setImageDrawable(devicescontext.getResources().getDrawable(R.drawable.controlbtnonoff));
        else if (position == 2)
            holder.typeImageView.setImageDrawable(devicescontext.getResources().getDrawable(R.drawable.controlbtndotmove));
        else if (position == 3) {
            // For device type 0xAF, row 3 shows the stop icon instead of the interlocking icon.
            if (wifiDeviceType == 0xAF) {
                holder.typeImageView.setImageDrawable(devicescontext.getResources().getDrawable(R.drawable.controlbtnstop));               
            } else {
            	holder.typeImageView.setImageDrawable(devicescontext.getResources().getDrawable(R.drawable.controlbtninterlocking));               
            }
        } else { 
        	holder.typeImageView.setImageDrawable(devicescontext.getResources().getDrawable(R.drawable.controlbtndefault));        
        }
        // The same type-0xAF case replaces row 3's list text with a string resource. Every other
        // row shows its own entry from the list.
        if(position == 3 && wifiDeviceType == 0xAF){
        	holder.deviceTypeListName.setText(devicescontext.getResources().getString(R.string.controlbtnonstopoff));
        } else {
        	holder.deviceTypeListName.setText(types_list.get(position));           
        }
        // The row index is stored on the button so a click handler can tell which row was tapped.
        holder.selItemBtn.setTag(position);
        return convertView;
    }

    private static class ViewHolder {
        private ImageView typeImageView;
        private TextView deviceTypeListName;
        private Button selItemBtn;
    }
}
