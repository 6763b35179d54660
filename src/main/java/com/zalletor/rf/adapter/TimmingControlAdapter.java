/*
 * Lists timer entries (Crontab) as rows showing a start and end time range, plus an on/off switch.
 * The switch image follows bit 0x80 of the entry's command. Taps on any switch go to one shared
 * click handler from TimmingSettingActivity, which reads the row index from the button's tag.
 * getData and setData expose and replace the backing list.
 */
package com.zalletor.rf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.wifigsmctlactivitys.R;
import com.zalletor.rf.wifigsmctlactivitys.TimmingSettingActivity;

import java.util.List;

@SuppressWarnings("unused")
public class TimmingControlAdapter extends BaseAdapter {

    private List<Crontab> timming_list;
    private Context context;
    private int itemHeight;
    private TimmingSettingActivity.TimmingItemOnOffOnClick timmingItemOnOffOnClick;

    public TimmingControlAdapter(List<Crontab> timming_list, Context context,
                                 TimmingSettingActivity.TimmingItemOnOffOnClick timmingItemOnOffOnClick) {
        this.timming_list = timming_list;
        this.context = context;
        this.timmingItemOnOffOnClick = timmingItemOnOffOnClick;
        // Rows are taller than in the sibling adapters: 120/1088 of the screen height, truncated.
        // For example, 1088 gives 120 px.
        itemHeight = Constat.NoStatusScreenHeight * 120 / 1088;
    }

    /**
     * Returns the same list object the adapter draws from, so changes to it show on the next
     * refresh.
     */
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
        CrontabHolder holder;
        if (convertView == null) {
            holder = new CrontabHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.timmingctlsetting_item, null);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
            convertView.setLayoutParams(layoutParams);
            holder.timmingItemLeft_Iv = (ImageView) convertView.findViewById(R.id.timmingItemLeft_Iv);
            holder.timmingItemMid_Tv = (TextView) convertView.findViewById(R.id.timmingItemMid_Tv);
            holder.timeOnOffSwitch_Btn = (ImageButton) convertView.findViewById(R.id.timeOnOffSwitch_Btn);
            convertView.setTag(holder);
        } else {
            holder = (CrontabHolder) convertView.getTag();
        }
        int cmd = timming_list.get(position).getCmd();
        int start_hour = timming_list.get(position).getHour();
        int start_min = timming_list.get(position).getMinute();
        // The end time is read from the year and month fields of Crontab, as hour and minute.
        int end_hour = timming_list.get(position).getYear();
        int end_min = timming_list.get(position).getMonth();
        // Both times are converted to minutes since midnight for comparison. For example, 08:00 to
        // 17:30 gives 480 < 1050, a same-day range.
        int start = start_hour * 60 + start_min;
        int end = end_hour * 60 + end_min;
        String text = "";
        if (start < end)
            text = String.format("%02d:%02d", start_hour, start_min)
                    + " - "
                    + String.format("%02d:%02d", end_hour, end_min);
        else
            text = String.format("%02d:%02d", start_hour, start_min)
                    + " - "
                    + context.getResources().getString(R.string.timming_dlgNew_NextDay)
                    + " "
                    + String.format("%02d:%02d", end_hour, end_min);
        holder.timmingItemMid_Tv.setText(text);
        holder.timeOnOffSwitch_Btn.setTag(position);
        // Only bit 0x80 decides the switch state. For example, 0x81 shows on and 0x01 shows off.
        boolean isOn = (cmd & 0x80) == 0x80;
        if (isOn) {
        	holder.timeOnOffSwitch_Btn.setImageDrawable(context.getResources().getDrawable(R.drawable.center_pushon_btn));
        } else {
            holder.timeOnOffSwitch_Btn.setImageDrawable(context.getResources().getDrawable(R.drawable.center_pushoff_btn));
        }
        // The listener is set on every bind. Since all rows share one listener instance, the
        // position tag set above is what tells it which entry was tapped.
        holder.timeOnOffSwitch_Btn.setOnClickListener(timmingItemOnOffOnClick);
        convertView.setBackgroundResource(R.drawable.centercolume_bg);
        return convertView;
    }

    /**
     * Holds the row's widgets for reuse through the view tag.
     */
    class CrontabHolder {
        private ImageView timmingItemLeft_Iv;
        private TextView timmingItemMid_Tv;
        private ImageButton timeOnOffSwitch_Btn;
    }

}
