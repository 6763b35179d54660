/*
 * Lists the names of saved video files under LocalVideoInfo.LOCAL_VIDEO_DIR, optionally filtered
 * by device id. searchAllFile rebuilds m_devList from a recursive directory scan. The constructor
 * runs it unfiltered, and setSearDev runs it again with a filter, after which callers call
 * notifyDataSetChanged.
 */
package com.zalnovik.test.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalletor.rf.wifigsmctlactivitys.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalOrgVideoAdapter extends BaseAdapter {

	private Context mContext = null;
	private LayoutInflater mInflater;
	private String m_sDevId = null;
	private List<String> m_devList = new ArrayList<String>();
	public LocalOrgVideoAdapter(Context c) {
		mContext = c;
		mInflater = LayoutInflater.from(c);
		searchAllFile(null);
	}
	
	/**
	 * Adds bare entry names, not full paths, for filePath and for every nested directory; if
	 * filePath cannot be listed, list() returns null and nothing is added.
	 */
	public void getAllFileName(String filePath, ArrayList<String> fileName_list) 
	{ 
		File file = new File(filePath); 
		
		File[] files = file.listFiles(); 
		
		String[] fileNames = file.list(); 
		if (null != fileNames){
			fileName_list.addAll(Arrays.asList(fileNames)); 
			for(File a : files) 
			{ 
				if (a.isDirectory())
					getAllFileName(a.getAbsolutePath(), fileName_list);
				//递归 
			} 
		}
		
	}
	
	private void searchAllFile(String devId)
	{
		m_devList.clear();
		ArrayList<String> flist = new ArrayList<String>();
		getAllFileName(LocalVideoInfo.LOCAL_VIDEO_DIR,flist);
		for(String ifor : flist){
			// Only names with exactly seven "-"-separated parts count; e.g. "G1-a-b-c-d-e-f"
			// splits into seven, and "G1" is the part compared with devId. A null devId or "all"
			// keeps every such name.
			String[] sfor = ifor.split("-");
			if (7 == sfor.length)
			{
				if(null == devId)
				{
					m_devList.add(ifor);
				}
				else if(true == devId.equals("all"))
				{
					m_devList.add(ifor);
				}
				else if(true == devId.equals(sfor[0]))
				{
					m_devList.add(ifor);
				}
			}
		}
	}
	public void setSearDev(String devId)
	{
		m_sDevId = devId;
		searchAllFile(devId);
	}
	@Override
	public int getCount() {
		//dynamic number data
		return m_devList.size();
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
		orgVideoListViewItem item = null;
		if (convertView == null) {
			item = new orgVideoListViewItem();
			convertView = mInflater.inflate(R.layout.org_video_list_item, null);
			item.tv0 = (TextView) convertView.findViewById(R.id.org_video_item_tv);
			convertView.setTag(item);
		} else {
			item = (orgVideoListViewItem) convertView.getTag();
		}
		item.tv0.setText(m_devList.get(position));
		return convertView;
	}
	
	class orgVideoListViewItem {
		TextView tv0;
	}

}
