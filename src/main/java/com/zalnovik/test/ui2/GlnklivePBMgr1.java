/*
 * Holds one shared gid and a list of playback file names; blank or null gids and names are
 * ignored, and a name already in the list is not added again. getInstance creates the shared
 * instance and its list, so it must be called before addFileName, clear or getFileList use the
 * list.
 */
package com.zalnovik.test.ui2;

import java.util.ArrayList;

public class GlnklivePBMgr1 {

	private static GlnklivePBMgr1 mInstance;
	
	private String msGid = null;

	private ArrayList<String> mPbFileList = null;

	public GlnklivePBMgr1 getInstance(){
		
		if(mInstance == null){
			mInstance = new GlnklivePBMgr1();
		}
		if(mInstance.mPbFileList == null){
			mInstance.mPbFileList = new ArrayList<String>();
		}
		
		return mInstance;
	}
	

	
	//保存gid
	public void updateGid(String gid){
		if(gid != null && !"".equals(gid)){
			msGid = gid;
		}
	}
	
	public String getGid(){
		return msGid;
	}
	
	public void addFileName(String filename){
		
		if(filename != null && !"".equals(filename)){
			// A linear scan with equals keeps the names in first-insertion order with no
			// duplicates.
			for(int i = 0;i < mPbFileList.size() ; i++){
				if(mPbFileList.get(i).equals(filename)){
					return;
				}
			}
			
			mPbFileList.add(filename);
		}
		
	}
	
	
	public void clear(){
		mPbFileList.clear();
	}
	
	ArrayList<String> getFileList(){
		return mPbFileList;
	}
	
}
