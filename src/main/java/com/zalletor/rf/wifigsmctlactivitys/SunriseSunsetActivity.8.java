package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.bo.OperationRecord;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.dao.OperationRecordDao;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.wheel.timing.OnWheelScrollListener;
import com.zalletor.rf.wheel.timing.WheelView;
import com.special.ResideMenuDemo.RoomManageFragment;

import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONException;

public class SunriseSunsetActivity extends Activity{
	private String TAG="SunriseSunsetActivity";
	private Context context;
	private PopupWindow popupWindow;
	private Button banner_back_bt;
	private Button banner_add_ib;
	private OperationRecordDao operationRecordDao;
	private CrontabDao crontabDao;
	private Crontab crontab;
	private int crontabFlag = 0x2000;  
	private int sunriseadjust = 0;
	private int sunsetadjust = 0;
	private String longitudeSaveStr="";
	private String latitudeSaveStr="";
	private EditText longitude_et;
	private EditText latitude_et;
    private int startTimeActionVal=0;
	private int endTimeActionVal=0;
    private EditText sunrisecorrection_et;
    private EditText sunsetcorrection_et;
    private boolean sunrisesunsetOkBit=false;
    private boolean readSunrisesunsetParamOkBit=false;
    private String saveSendDataStr="nu";
	
	private int hourW1 = 6;
	private int miniuteW1 = 0;
	private int hourW2 = 18;
	private int miniuteW2 = 0;
	private int crontabWeek = 0xff;
    private int curCrontabWeek = 0x0;
    private boolean starttimeOnBit = false;
    private boolean endtimeOnBit = false;

	private void saveSunriseSunsetParam(){
	    sunrisesunsetOkBit=false;
	    SettingSunriseSunsetParamThread sunrisesunsetparamthread=new SettingSunriseSunsetParamThread();
	    sunrisesunsetparamthread.ccidValueInitFun();
	    sunrisesunsetparamthread.start();
	}
	
	public class SettingSunriseSunsetParamThread extends Thread{
	    public void ccidValueInitFun(){
	        
	    }
	    
	    public void run(){
	        String respnoseStr=null;
	        try{
				// Hours of 16 and above keep only their low nibble; the high bit goes into crontabFlag
				int sendhex2tmp = hourW1;
				if (hourW1>= 0x10) {
					sendhex2tmp = hourW1- 0x10;
					crontabFlag = crontabFlag | 0x400;
				}else{
				    crontabFlag = crontabFlag & 0xfbff;
				}

				int sendhex3tmp = hourW2;
				if (hourW2>= 0x10) {
					sendhex3tmp = hourW2- 0x10;
					crontabFlag = crontabFlag | 0x800;
				}else{
				    crontabFlag = crontabFlag & 0xf7ff;
				}
				
				int sendhex4tmp = 0x0;
				int sendhex5tmp = 0x0;
				int sendhex6tmp = 0x0;
				int sendhex7tmp = 0x0;

				sendhex2tmp = (sendhex2tmp & 0x0f) | (sendhex3tmp & 0x0f) << (4);
				sendhex2tmp = sendhex2tmp & 0xff;
				
				// Packed layout: week days in bits 0-7, hours in 8-15, start minute in 16-21, end minute in 24-29
				sendhex4tmp = 0 << 8;
				sendhex5tmp = (sendhex2tmp) << 8;
				sendhex6tmp = (miniuteW1 & 0x3f) << 16;
				sendhex7tmp = (miniuteW2 & 0x3f) << 24;
									

				curCrontabWeek = sendhex4tmp | sendhex5tmp | sendhex6tmp |sendhex7tmp;
                
				if(starttimeOnBit){
				    curCrontabWeek=(curCrontabWeek | (1<<22));
				}
				if(endtimeOnBit){
				    curCrontabWeek=(curCrontabWeek | (1<<30));
				}
				curCrontabWeek = curCrontabWeek|(crontabWeek & 0xff);
	            String urlStr="http://www.devicecloud.example/zycommoninfodeal/sunriseSunset/"
								+"addSunriseSunsetInfo.php?devicemacstr="+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()
	            				+"&crontabflag="+crontabFlag
	            				+"&crontabweek="+curCrontabWeek
								+"&sunriseadjust="+sunriseadjust
								+"&sunsetadjust="+sunsetadjust
								+"&longitudestr="+URLEncoder.encode(longitudeSaveStr, "UTF-8")
								+"&latitudestr="+URLEncoder.encode(latitudeSaveStr, "UTF-8")
								+"&starttimestate="+startTimeActionVal
								+"&endtimestate="+endTimeActionVal
								+"&hexdatastr="+saveSendDataStr;
	            respnoseStr=RoomManageFragment.readStringFromUrl(urlStr);
				if (respnoseStr.startsWith("success")) {
					sunrisesunsetOkBit=true;
					operationRecordDao.delOperationRecordsByMacAddr("sunriseset:"+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),9);
		            OperationRecord operationrecord=new OperationRecord();
					operationrecord.setOperationRecordNo(1);
					operationrecord.setDeviceSafeguardParam0(crontabFlag);
					operationrecord.setDeviceSafeguardParam1(curCrontabWeek);
					operationrecord.setDeviceSafeguardParam2(sunriseadjust);
					operationrecord.setDeviceSafeguardParam3(sunsetadjust);
					operationrecord.setDeviceSafeguardParam4(startTimeActionVal);
					operationrecord.setDeviceSafeguardParam5(9);
					
					operationrecord.setOperationRecordControlCode(endTimeActionVal);
					operationrecord.setOperationRecordContent(longitudeSaveStr+"k2t5j73s"+latitudeSaveStr);
					operationrecord.setMacAddr("sunriseset:"+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
					operationRecordDao.insOperationRecord(operationrecord);
				}
	        }catch(IOException e){
	            e.printStackTrace();
	        }catch(JSONException e){
	            e.printStackTrace();
	        }
	        
	        // 357: saving the sunrise/sunset parameters has finished
	        handler.removeMessages(357);
            handler.sendEmptyMessageDelayed(357, 20);  
	    }
	}
	
	private void showSunriseSunsetParam(){
	    String sunrisecorrectionStr="";
	    String sunsetcorrectionStr="";
	    // Bit 0x2000 marks a negative correction, the low byte holds its amount
	    if((sunriseadjust & 0x2000)==0x2000){
	        sunrisecorrectionStr="-"+(sunriseadjust & 0xff);
	    }else{
	        sunrisecorrectionStr=""+(sunriseadjust & 0xff);
	    }
	    if((sunsetadjust & 0x2000)==0x2000){
	        sunsetcorrectionStr="-"+(sunsetadjust & 0xff);
	    }else{
	        sunsetcorrectionStr=""+(sunsetadjust & 0xff);
	    }
	    longitude_et.setText(longitudeSaveStr);
	    latitude_et.setText(latitudeSaveStr);
	    if(longitudeSaveStr.equals("") ||latitudeSaveStr.equals("")){
	        sunrisecorrection_et.setText("");
    	    sunsetcorrection_et.setText("");
	    }else{
	        sunrisecorrection_et.setText(sunrisecorrectionStr);
    	    sunsetcorrection_et.setText(sunsetcorrectionStr);
	    }
	}
	
	private void readSunriseSunsetParam(){
	    readSunrisesunsetParamOkBit=false;
	    ReadSunriseSunsetParamThread readsunrisesunsetparamthread=new ReadSunriseSunsetParamThread();
	    readsunrisesunsetparamthread.ccidValueInitFun();
	    readsunrisesunsetparamthread.start();
	}
	
	public class ReadSunriseSunsetParamThread extends Thread{
	    public void ccidValueInitFun(){
	        
	    }
	    
	    public void run(){
	        String respnoseStr=null;
	        try{
	            String urlStr="http://www.devicecloud.example/zycommoninfodeal/sunriseSunset/"
								+"readSunriseSunsetInfo.php?devicemacstr="+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac();
	            respnoseStr=RoomManageFragment.readStringFromUrl(urlStr);
	            if(respnoseStr.startsWith("success")){
	                readSunrisesunsetParamOkBit=true;
	                operationRecordDao.delOperationRecordsByMacAddr("sunriseset:"+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),9);
	                String paramArr[]=respnoseStr.split("\\[#\\]");
	                if(paramArr.length>=10){
	                    String successStr=paramArr[1];
	                    String crontabFlagStr=paramArr[2];
	                    String crontabWeekDef=paramArr[3];
	                    String sunriseadjustStr=paramArr[4];
	                    String sunsetadjustStr=paramArr[5];
	                    String longitudeSaveStrTemp=paramArr[6];
	                    String latitudeSaveStrTemp=paramArr[7];
	                    String startTimeActionValStr=paramArr[8];
	                    String endTimeActionValStr=paramArr[9];
	                    
	                    crontabFlag=(Integer.parseInt(crontabFlagStr));
	                    int crontabWeekDefTemp=Integer.parseInt(crontabWeekDef);
	                    if((crontabWeekDefTemp & (1<<22))==(1<<22)){
	                    	starttimeOnBit = true;
		                }else{
		                    starttimeOnBit = false;
		                }
	                    
	                    if((crontabWeekDefTemp & (1<<30))==(1<<30)){
	                    	endtimeOnBit = true;
		                }else{
		                    endtimeOnBit = false;
		                }	                    
	                    
						int temp1 = 0;
						int temp2 = 0;
						int temp3 = 0;
						int temp4 = 0;
						int hexdata2 = 0;
						int hexdata4 = 0;
						int hexdata5 = 0;
	                    
						// Unpack hours and minutes; crontabFlag holds the high bit of each hour
						hexdata2 = (crontabWeekDefTemp >> 8) & 0xff;
						temp1 = (int) (hexdata2 & 0x0f);
						if ((crontabFlag & 0x400) == 0x400) {
							temp1 = 0x10 + temp1;
						}
						temp2 = (int) ((hexdata2 >> 4) & 0x0f);
						if ((crontabFlag & 0x800) == 0x800) {
							temp2 = 0x10 + temp2;
						}
						hexdata4 = (crontabWeekDefTemp >> 16) & 0xff;
						temp3 = (int) (hexdata4 & 0x3f);
						hexdata5 = (crontabWeekDefTemp >> 24) & 0xff;
						temp4 = (int) (hexdata5 & 0x3f);

						if (temp1 < 24) {
							hourW1 = temp1;
						}
		                  
						if (temp2 < 24) {
							hourW2 = temp2;
						}
						
						if (temp3 < 60) {
		                    miniuteW1 = temp3;
						}
		                    
		                if (temp4 < 60) {
							miniuteW2 = temp4;
						}
		                
		                sunriseadjust=Integer.parseInt(sunriseadjustStr);
		                sunsetadjust=Integer.parseInt(sunsetadjustStr);
		                longitudeSaveStr=longitudeSaveStrTemp;
		                latitudeSaveStr=latitudeSaveStrTemp;
		                startTimeActionVal=Integer.parseInt(startTimeActionValStr);
		                endTimeActionVal=Integer.parseInt(endTimeActionValStr);
		                
		                OperationRecord operationrecord=new OperationRecord();
	        					operationrecord.setOperationRecordNo(1);
	        					operationrecord.setDeviceSafeguardParam0(crontabFlag);
	        					operationrecord.setDeviceSafeguardParam1(crontabWeekDefTemp);
	        					operationrecord.setDeviceSafeguardParam2(sunriseadjust);
	        					operationrecord.setDeviceSafeguardParam3(sunsetadjust);
	        					operationrecord.setDeviceSafeguardParam4(startTimeActionVal);
	        					operationrecord.setDeviceSafeguardParam5(9);
	        					
	        					operationrecord.setOperationRecordControlCode(endTimeActionVal);
	        					operationrecord.setOperationRecordContent(longitudeSaveStr+"k2t5j73s"+latitudeSaveStr);
	        					operationrecord.setMacAddr("sunriseset:"+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
	        					operationRecordDao.insOperationRecord(operationrecord);
	                }
	            }
	        }catch(IOException e){
	            e.printStackTrace();
	        }catch(JSONException e){
	            e.printStackTrace();
	        }
	        
	        // 359: reading the sunrise/sunset parameters has finished
	        handler.removeMessages(359);
            handler.sendEmptyMessageDelayed(359, 20);  
	    }
	}
	
	public void delayCircleOnClick(View view){
	}

	private class BannerOnClick implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			
			switch (view.getId()) {
			case R.id.banner_back_bt:
				finish();
				break;
			case R.id.banner_add_ib:
				addCrontab();
				break;
			default:
				break;
			}
		}
	}

	private class SunriseSunsetReceiver extends BroadcastReceiver {
		private byte[] buf2;
		
		public void onReceive(Context context, Intent intent) {
            Log.i(TAG,"onReceive()-\u5a23\u8bf2\ufffd\ufffd\u7039\ufffd\ufffd\ufffd\u8235\ufffd\u30e6\ufffd\u8dfa\ufffd\u677f\u7b8d\ufffd\ufffd\ufffd");
			int flag = intent.getIntExtra("flag", -1);

			buf2 = intent.getByteArrayExtra("receData");

			if (flag == 0xff) {
				if (buf2 != null && buf2.length >= 6) {
					int bufLen = buf2.length;

					char[] headerChar = new char[2];
					headerChar[0] = (char) (buf2[4] & 0xff);
					headerChar[1] = (char) (buf2[5] & 0xff);

					if (headerChar[0] == 'm' && headerChar[1] == 'h') {
						if (bufLen >= 24) {
							int lengthtmp = (int) (buf2[20] & 0xff) * 256+ (int) (buf2[20 + 1] & 0xff);
							if (lengthtmp >= 4 && bufLen >= (lengthtmp + 20 + 2)) {
								// Rebuild the payload as an "hd" packet with its own length header
								byte[] buf = new byte[lengthtmp + 4];

								char[] tmpchar = new char[2];
								tmpchar = ("hd").toCharArray();

								int packagelen = lengthtmp + 4;

								buf[0] = (byte) tmpchar[0];
								buf[1] = (byte) tmpchar[1];
								buf[2] = (byte) (packagelen / 256);
								buf[3] = (byte) (packagelen % 256);

								System.arraycopy(buf2, (20 + 2), buf, 4,packagelen - 4);

								tmpchar[0] = (char) (buf[4] & 0xff);
								tmpchar[1] = (char) (buf[5] & 0xff);
								if (tmpchar[0] == 'w' && tmpchar[1] == 't') {
									handler.removeMessages(17);
									int tmpldata9 = buf[6 + 1] & 0xff;
									Log.d(TAG,"\u6769\ufffd\ufffd\ufffd\ufffdtm\u7f01\ufffd\ufffd\ufffd\ufffd[" + tmpldata9 + "]");
									if(tmpldata9 == 0) {
										crontabDao.delCrontabByCrontabNo(20,Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
										crontabDao.insCrontab(crontab);
										saveSunriseSunsetParam();
									} else if (tmpldata9 == 0xfb) {
										PopupWindowUtil.disPopup(popupWindow);
										ToastUtil.showToast(context,R.string.add_index_exist);
									} else {
										PopupWindowUtil.disPopup(popupWindow);
										ToastUtil.showToast(context,
												R.string.create_crontab_fail);
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	
	private class WheelScrollListner implements OnWheelScrollListener {

		public void onScrollingStarted(WheelView wheel) {

		}

		public void onScrollingFinished(WheelView wheel) {
			switch (wheel.getId()) {
			case R.id.hour1:
				hourW1 = wheel.getCurrentItem();
				break;
			case R.id.miniute1:
				miniuteW1 = wheel.getCurrentItem();
				break;
			case R.id.hour2:
				hourW2 = wheel.getCurrentItem();
				break;
			case R.id.miniute2:
				miniuteW2 = wheel.getCurrentItem();
				break;
			default:
				break;
			}

		}
	}
}
