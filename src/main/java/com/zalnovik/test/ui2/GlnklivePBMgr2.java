/*
 * Collects start-time entries as DateStruct objects and tracks the smallest begin value and the
 * largest end value that they report. getInstance creates the shared instance and its list, so it
 * must be called before addData or clear.
 */
package com.zalnovik.test.ui2;

import java.util.ArrayList;

public class GlnklivePBMgr2 {

	private static GlnklivePBMgr2 mInstance;
	
	private ArrayList<DateStruct> timeArr = null;
	
	private int nMinBegTime = 0;
	private int nMaxEndTime = 0;
	

	public GlnklivePBMgr2 getInstance(){
		
		if(mInstance == null){
			mInstance = new GlnklivePBMgr2();
		}
		
		if(mInstance.timeArr == null){
			mInstance.timeArr = new ArrayList<DateStruct>();
		}
		return mInstance;
	}
	
	
	public void addData(int sBegYear,
						int sBegMonth,
						int sBegDay, 
						int uBegHour ,
						int uBegMinute,
						int uBegSec){
		DateStruct tmp = new DateStruct(sBegYear, 
				sBegMonth, 
				sBegDay,
				uBegHour, 
				uBegMinute, 
				uBegSec);
		//获取最小开始时间
		if(nMinBegTime == 0){
			nMinBegTime = tmp.getBegFormatTime();
		}else{
			if(tmp.getBegFormatTime() < nMinBegTime){
				nMinBegTime = tmp.getBegFormatTime();
			}
		}
		
		//获取最大结束时间
		if(tmp.getEndFormatTime() > nMaxEndTime){
			nMaxEndTime = tmp.getEndFormatTime();
		}
		
		timeArr.add(tmp);
	}
	
	
	/**
	 * Only the list is emptied; nMinBegTime and nMaxEndTime keep their values.
	 */
	public void clear(){
		timeArr.clear();
	}
}
