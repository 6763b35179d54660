/*
 * Fills a drop-down of gateway user names, one row per Gateway, each with a delete icon. Row
 * backgrounds form a connected drop-down shape: the top piece for the first row, the bottom piece
 * for the last row and middle pieces between. The count that drives this choice is kept in step
 * with the list by the constructor and setData.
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

import com.zalletor.rf.bo.Gateway;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.util.List;

/**
 * Tcp用户登陆列表，输入用户名下拉列表适配器
 *
 */
public class TcpLoginedUserAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Copy of the list size, used only to find the last row for its background. It is refreshed in
     * setData.
     */
    private int count;
    private int itemHeight;
    private int itemWidth;
    private List<Gateway> tcpGateways_list;

    public TcpLoginedUserAdapter(Context context, List<Gateway> tcpNicks) {
        super();
        tcpGateways_list = tcpNicks;
        count = tcpNicks.size();
        inflater = LayoutInflater.from(context);
        // The row size comes from screen ratios, truncated: height 61/640 and width 497/960. For
        // example, a 1280 px height gives 122 px, and a 1920 px width gives 994 px.
        itemHeight = ScreenPixel.SCREEN_HEIGHT * 61 / 640;
        itemWidth = ScreenPixel.SCREEN_WIDTH * 497 / 960;
    }

    @Override
    public int getCount() {
        return tcpGateways_list.size();
    }
    
    /**
     * The list and count are replaced together, so the last-row background follows the new data
     * once the view is refreshed.
     */
    public void setData(List<Gateway> tcpNicks) {
    	this.tcpGateways_list = tcpNicks;
    	count = tcpGateways_list.size();
    }

    @Override
    public Object getItem(int position) {
        return tcpGateways_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LoginedViewHolder holder;
        if (convertView == null) {
            holder = new LoginedViewHolder();

            convertView = inflater.inflate(R.layout.login_user_select_popu_item, null);
            // Unlike the other rows, the width here is fixed rather than MATCH_PARENT, so the row
            // keeps the computed width.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(itemWidth, itemHeight);
            convertView.setLayoutParams(layoutParams);

            holder.textView = (TextView) convertView.findViewById(R.id.login_user_name_tv);
            holder.imageView = (ImageView) convertView.findViewById(R.id.login_user_delete_iv);

            convertView.setTag(holder);
        } else {
            holder = (LoginedViewHolder) convertView.getTag();
        }
        // Row 0 always gets the top piece, even when it is the only row. With count 3, rows 0, 1
        // and 2 get top, middle and bottom. With count 1, the count > 1 check stops a second
        // background from being picked.
        if (position == 0) {
            convertView.setBackgroundResource(R.drawable.login_drop_up_n);
        } else if (position + 1 == count && count > 1) {
            convertView.setBackgroundResource(R.drawable.login_drop_down_n);
        } else {
            convertView.setBackgroundResource(R.drawable.login_drop_middle_n);
        }
        Gateway temp = tcpGateways_list.get(position);
        holder.textView.setText(temp.getUserName());
        // The position on the delete icon tells its click handler which gateway entry to remove.
        holder.imageView.setTag(position);

        return convertView;
    }

    private static class LoginedViewHolder {
        private TextView textView;
        private ImageView imageView;
    }
}
