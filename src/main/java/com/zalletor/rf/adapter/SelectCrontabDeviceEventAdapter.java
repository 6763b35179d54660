/*
 * Shows three lists as one continuous list for choosing a timer event: local scenes first, then
 * cloud scenes, then sensor devices. The three list sizes are captured at construction and fix
 * both the row count and where each section starts. A caller that changes any list must therefore
 * build a new adapter. getItem and getView turn a flat position into a list and index with the
 * same offsets.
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

import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.bo.Scene;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.utils.SceneUtil;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.util.List;

public class SelectCrontabDeviceEventAdapter extends BaseAdapter {
    private Context devicescontext;
    private List<Scene> scenes_list;
    private List<Scene> cloudscenes_list;
    private List<DeviceInfo> deviceInfos_list;
    private int size;
    private int sizescene;
    private int sizecloudscene;
    private int sizedevice;
    private LayoutInflater inflater;
    private int itemHeight;

    public SelectCrontabDeviceEventAdapter(Context devicescontext, List<Scene> scenes_list,
                                    List<Scene> cloudscenes_list,
                                    List<DeviceInfo> deviceInfos_list) {
        super();
        this.scenes_list = scenes_list;
        this.cloudscenes_list = cloudscenes_list;
        this.deviceInfos_list = deviceInfos_list;
        this.devicescontext = devicescontext;
        this.sizescene = scenes_list.size();
        this.sizecloudscene = cloudscenes_list.size();
        this.sizedevice = deviceInfos_list.size();
        // Total row count. The section boundaries are sizescene and sizescene + sizecloudscene.
        this.size = this.sizescene + this.sizecloudscene + this.sizedevice;
        inflater = LayoutInflater.from(devicescontext);
        this.itemHeight = Constat.NoStatusScreenHeight * 100 / 1088;
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int position) {
        // Maps a flat position to a section. With 3 scenes, 2 cloud scenes and 4 devices, position
        // 4 gives cloud scene 1 and position 6 gives device 1. The returned object's type depends
        // on the section.
        if (position < sizescene) {
            return scenes_list.get(position);
        } else if (position < sizescene + sizecloudscene) {
            return cloudscenes_list.get(position - sizescene);
        } else {
            return deviceInfos_list.get(position - sizescene - sizecloudscene);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows reuse their stored holder, so the icon and text below are set for every
        // row.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.crontab_devicetimming_item, null);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
            convertView.setLayoutParams(layoutParams);

            holder.toggleItemImageView = (ImageView) convertView.findViewById(R.id.toggleEventList_Iv);
            holder.toggleEventListName = (TextView) convertView.findViewById(R.id.toggleEventList_Tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position < size - 1) {
        	convertView.setBackgroundResource(R.drawable.select_splite);
        } else {
        	convertView.setBackgroundResource(R.drawable.select_splite);
        }
        // The local-scene section uses the same position-to-index mapping as getItem.
        if (position < sizescene) {
            String sceneName = scenes_list.get(position).getSceneName();
            // Row 0 gets the picture of the currently selected Wi-Fi device, which comes from
            // DeviceUtil using that device's type, the type check with its MAC, and the scene's
            // pic id. Other scene rows get a generic button picture.
            if (position > 0) {
                // Scene numbers above 0x8000 get the infrared picture. Numbers up to and including
                // 0x8000 get the custom-defined picture.
                if (scenes_list.get(position).getSceneNo() > 0x8000) {
                    holder.toggleItemImageView.setImageDrawable(devicescontext.getResources().getDrawable(R.drawable.infraredbuttonleftpic));                  
                } else {
                    holder.toggleItemImageView.setImageDrawable(devicescontext.getResources().getDrawable(R.drawable.customdefinebuttonleftpic));                  
                }
            } else {
            	// The index into curUserDevicesSum is read here without a range check.
            	holder.toggleItemImageView.setImageDrawable(DeviceUtil.getWifiDevPicIdByWifiDevType(devicescontext, scenes_list.get(position).getPicId(), 
            			Constat.checkWifiTypeRedtag(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType(), Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()), 
            			Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()));
            }
            holder.toggleEventListName.setText(sceneName);
        } else if (position < sizescene + sizecloudscene) {
            String sceneName = cloudscenes_list.get(position - sizescene).getSceneName();
            // The cloud scene's pic id is turned into a drawable resource id by SceneUtil, with
            // false passed as its flag.
            int currentpicid = cloudscenes_list.get(position - sizescene).getPicId();
            holder.toggleItemImageView.setImageDrawable(devicescontext.getResources().getDrawable(SceneUtil.getCloudSceneSelectorIdByScenePicId(currentpicid, false)));
            holder.toggleEventListName.setText(sceneName);
        } else {
            String deviceName = deviceInfos_list.get(position - sizescene - sizecloudscene).getDeviceName();
            // Masking with 0x7F clears bit 0x80 before the switch. For example, 0x86 and 0x06 both
            // give the 2-channel icon, and 0x87 gives the 4-channel icon.
            int sensorTypeWithNoStatus = deviceInfos_list.get(position - sizescene - sizecloudscene).getDeviceType() & 0x7F;
            switch (sensorTypeWithNoStatus) {
                case 0x06:
                	holder.toggleItemImageView.setImageDrawable(devicescontext.getResources().getDrawable(R.drawable.sensor2channelonline_s));            	
                    break;
                case 0x07:
                	holder.toggleItemImageView.setImageDrawable(devicescontext.getResources().getDrawable(R.drawable.sensor4channelonline_s));             
                    break;
                // Every sensor type other than 0x06 and 0x07 shows the 8-channel icon.
                default:
                    holder.toggleItemImageView.setImageDrawable(devicescontext.getResources().getDrawable(R.drawable.sensor8channelonline_s));             
                    break;
            }
            holder.toggleEventListName.setText(deviceName);
        }

        return convertView;
    }

    private static class ViewHolder {
        private ImageView toggleItemImageView;
        private TextView toggleEventListName;
    }
}
