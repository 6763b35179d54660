package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.zalletor.rf.bo.OperationRecord;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.dao.OperationRecordDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;
import java.io.InputStream;
import java.util.List;

/**
 * Personal center screen: opens the settings dialogs for nickname, account cancellation, password,
 * factory reset, SMS alarm, voice push and the LED text, and stores a per-user signal-hidden flag.
 */
public class MyPrivateCenterActivity extends Activity{
	private Context context;
	private Dialog showAboutUs_Dialog=null;
	private TextView messageAboutUsTextView;
	private Dialog modifyWifiDeviceName_Dialog=null;//修改WIFI设备名字和切换换肤的窗口
	private EditText modifyWifiDeviceNameInputNameEdt;
	private TextView modifyWifiDeviceNameDialogTipsTextView;
	private Dialog modifyWifiDeviceName_Dialog2=null;//注销账号的窗口
	private EditText modifyWifiDeviceNameInputNameEdt2;
	private Dialog centerModifyPassword_Dialog;
	private EditText centerModifyPasswordPwdOldEdt;
	private EditText centerModifyPasswordPwdNewEdt;
	private EditText centerModifyPasswordPwdRepEdt;
	private Dialog deleteItem_Dialog=null;//删除项目窗口
	private Dialog shortMessageInfoSetting_Dialog=null;//短消息告警时的设置
	private Dialog shortMessageInfoSetting_Dialog2=null;//语音推送功能的设置
	private Dialog shortMessageInfoSetting_Dialog3=null;//LED显示信息的设置
	private OperationRecordDao operationRecordDao;
	private boolean readStateFinishBit=false; 
	private boolean hasOpenedShortMessageServiceBit=false; 
	private int delFlagPre=0;//允许删除标志
 private String phoneNumberListStr=" ";
 private int delFlagPreDeal=0;//允许删除标志
 private String phoneNumberListStrDeal=" ";
 private TextView shortMessageItemTitle;
	private boolean readStateFinishBit2=false; 
	private boolean hasOpenedShortMessageServiceBit2=false; 
	private int delFlagPre2=0;//允许删除标志
 private String phoneNumberListStr2=" ";
 private int delFlagPreDeal2=0;//允许删除标志
 private String phoneNumberListStrDeal2=" ";
 private TextView shortMessageItemTitle2;
 private boolean rememberPowerOffBit3=false;//记住断电状态标识
	private TextView rememberFunTipTextView3;
	private Button rememberStateBtn3;
 private int alarmOpenState=0;
	private EditText ledShowInfoEdt3;
	private String customDefineLedStr="";
	private EditText ledShowTimeCntEdt3;
	private int ledShowTimeCnt=0;//中心部件显示次数
	private boolean haveReadLedInfoBit=false;//是否已经读取led信息
	private void shortMessageInfoSettingDialog(){ //短消息的设置对话框
 	shortMessageInfoSettingInitView(); 
 	// The dialog works on the Deal copies, so the values read from the device stay as they were.
 	delFlagPreDeal=delFlagPre;
 	phoneNumberListStrDeal=phoneNumberListStr;
 	if(shortMessageInfoSetting_Dialog!=null&&!shortMessageInfoSetting_Dialog.isShowing()){
 		shortMessageInfoSetting_Dialog.show();
 	}
	}
	private void shortMessageInfoSettingDialog2(){ //语音推送的设置对话框
 	shortMessageInfoSettingInitView2(); 
 	delFlagPreDeal2=delFlagPre2;
 	phoneNumberListStrDeal2=phoneNumberListStr2;
 	if(shortMessageInfoSetting_Dialog2!=null&&!shortMessageInfoSetting_Dialog2.isShowing()){
 		shortMessageInfoSetting_Dialog2.show();
 	}
	}
	private String getVersionName()//获取应用程序版本名称信息     
	{     
		String versionName = ""; 
		try     
		{     
			PackageInfo packageInfo = getPackageManager()     
					.getPackageInfo(getPackageName(), 0);     
			    versionName = packageInfo.versionName; 

		} catch (PackageManager.NameNotFoundException e)   {     
			e.printStackTrace();     
		}     
		// Returns "" if the package can't be found.
		return versionName;     
	}     
	private void showAboutDialog(){
		String versionStr=context.getResources().getString(R.string.sowfVersion);
		String appName=context.getResources().getString(R.string.app_name);
		String displayAppName=context.getResources().getString(R.string.sowfDisName);
		// The display name is put in front of the app name.
		appName=displayAppName+appName;
		String message;
		message=appName+"\n";
		message=message+versionStr+this.getVersionName();
  messageAboutUsTextView.setText(message);
	
		if(showAboutUs_Dialog!=null&&!showAboutUs_Dialog.isShowing()){
			showAboutUs_Dialog.show();
		}
	}	
	private void showCenterChangeSkinDialog(){
		// Starts from the current nickname, so saving it unchanged is refused as the same name.
		modifyWifiDeviceNameInputNameEdt.setText(MinaService.USER_NICKNAME);
		modifyWifiDeviceNameDialogTipsTextView.setText(context.getResources().getString(R.string.modifyUserNickNameInfo));
		if(modifyWifiDeviceName_Dialog!=null&&!modifyWifiDeviceName_Dialog.isShowing()){
			modifyWifiDeviceName_Dialog.show();
		}		
 }
	private void showCancelaccountDialog(){
		// The input is cleared each time so no old text is left in it.
		modifyWifiDeviceNameInputNameEdt2.setText("");
		if(modifyWifiDeviceName_Dialog2!=null&&!modifyWifiDeviceName_Dialog2.isShowing()){
			modifyWifiDeviceName_Dialog2.show();
		}		
 }
	private void factoryResetDialog(){
		if(deleteItem_Dialog!=null&&!deleteItem_Dialog.isShowing()){
			deleteItem_Dialog.show();
		}
	}
	private void showModifyPasswordDialog(){
		// All three password fields are cleared each time the dialog opens.
		centerModifyPasswordPwdOldEdt.setText("");
		centerModifyPasswordPwdNewEdt.setText("");
		centerModifyPasswordPwdRepEdt.setText("");
		if(centerModifyPassword_Dialog!=null&&!centerModifyPassword_Dialog.isShowing()){
			centerModifyPassword_Dialog.show();
		}	
	}
	private boolean getModifyWifiDeviceName(){// 输入的昵称合法时返回true
		boolean resBit=false;
 		String preDeviceName=modifyWifiDeviceNameInputNameEdt.getText().toString().trim();
 		int lenthBytes=0;
 		try{
 		// GBK counts a Chinese char as 2 bytes, so 16 bytes allows 8 Chinese or 16 ASCII chars; if
 		// GBK fails, the default charset is used.
 		lenthBytes=preDeviceName.getBytes("GBK").length;
 		}catch (Exception ex) {
 			lenthBytes=preDeviceName.getBytes().length;
 		}
    // Checks run in order and only the first failing one shows a toast.
    if(preDeviceName==null || preDeviceName.equals("")){
    	ToastUtil.showToast(context,R.string.nameNull);
    }else if(lenthBytes>16){//名称超过16个字节
    	ToastUtil.showToast(context,R.string.nameTooLong);
    }else if(StringUtil.checkInvalidChars(preDeviceName)!=0){
    	ToastUtil.showToast(context,R.string.nameIllegalCharacter);
    }else if(preDeviceName.equals(MinaService.USER_NICKNAME)){
    	ToastUtil.showToast(context,R.string.modifyname_is_thesame);
    }else{
    	resBit=true;
    }
		return resBit;
	}

	public void readShortMessageInfo(){
		 // Sends on a new thread so the caller doesn't wait on send; a nonzero result gets one
		 // more try.
		 new Thread(){
				  public void run() {
			    try{  
			    	byte[] cmd=null;
			    	cmd=CmdManage.getReadShortMessageInfoCmd(0, 1);
			      int flag=MinaService.send(cmd);
			    	if(flag!=0){
			    		MinaService.send(cmd);
			    	}
			      
			    	return;
			    }catch(Exception e){
			        e.printStackTrace();
			        return;
			    }
				   }
	      }.start();
	}
	public void readShortMessageInfo2(){
		 new Thread(){
				  public void run() {
			    try{  
			    	byte[] cmd=null;
			    	cmd=CmdManage.getReadShortMessageInfoCmd2(0, 1);
			      int flag=MinaService.send(cmd);
			    	if(flag!=0){
			    		MinaService.send(cmd);
			    	}
			      
			    	return;
			    }catch(Exception e){
			        e.printStackTrace();
			        return;
			    }
				   }
	      }.start();
	}
	private void reflashShotMessageAndVoiceServiceState(){
		if(readStateFinishBit){
	  if(!hasOpenedShortMessageServiceBit){
	 	 shortMessageItemTitle.setText(context.getResources().getString(R.string.center_user_shortmessage)+"        "+context.getResources().getString(R.string.pushShortMVoiceSPushNoFunctionState));
	  }else{
	  	// Bit 0x8000 of the flags marks the service as open, so 0x8003 reads as open.
	  	if((delFlagPre&0x8000)==0x8000){
	  	 shortMessageItemTitle.setText(context.getResources().getString(R.string.center_user_shortmessage)+"        "+context.getResources().getString(R.string.pushShortMVoiceSPushOpenState));
	  	}else{
	  		 shortMessageItemTitle.setText(context.getResources().getString(R.string.center_user_shortmessage)+"        "+context.getResources().getString(R.string.pushShortMVoiceSPushCloseState)); 	
	  	}	  
	  }
		}else{
	   // Shows the refreshing text until the state has been read.
	   shortMessageItemTitle.setText(context.getResources().getString(R.string.center_user_shortmessage)+"        "+context.getResources().getString(R.string.pushShortMVoiceSPushReflashState));	
		}
		
		if(readStateFinishBit2){
	  if(!hasOpenedShortMessageServiceBit2){
	 	 shortMessageItemTitle2.setText(context.getResources().getString(R.string.center_user_voiceservice)+"        "+context.getResources().getString(R.string.pushShortMVoiceSPushNoFunctionState));
	  }else{
	  	if((delFlagPre2&0x8000)==0x8000){
	  	 shortMessageItemTitle2.setText(context.getResources().getString(R.string.center_user_voiceservice)+"        "+context.getResources().getString(R.string.pushShortMVoiceSPushOpenState));
	  	}else{
	  		 shortMessageItemTitle2.setText(context.getResources().getString(R.string.center_user_voiceservice)+"        "+context.getResources().getString(R.string.pushShortMVoiceSPushCloseState)); 	
	  	}	  
	  }
		}else{
	   shortMessageItemTitle2.setText(context.getResources().getString(R.string.center_user_voiceservice)+"        "+context.getResources().getString(R.string.pushShortMVoiceSPushReflashState));	
		}
	}

	
/*查找中文字模点阵信息*/
public byte[] getHanziByte(String abc) {
   int k = 0;
   int len = abc.length();
   int a = 0;
   for (int i = 0; i < len; i++) {
       if(abc.charAt(i)<128)
           a+=17;
       else
           a += 33;
   }
   // Each ASCII char takes 17 bytes (a 0x00 marker plus 16 glyph bytes) and any other char takes
   // 33 (a 0xff marker plus 32), so "A中" gives 17+33=50 bytes.
   byte dzbyte[] = new byte[a];


       for (int i = 0; i < len; i++) {

           if( abc.charAt(i)<128)
           {

               dzbyte[k++] = (byte)0x00;

               byte[] data = readasc(abc.charAt(i));
               System.arraycopy(data, 0, dzbyte, k, data.length);
               k = k + 16;
           }

           else
           {

               dzbyte[k++] = (byte)0xff;

               int[] a1 = null;
               a1 = getByteCode(abc.substring(i, i+1));
               byte[] data = readhzk(a1[0], a1[1]);
               System.arraycopy(data, 0, dzbyte, k, data.length);
               k = k + data.length;

           }
       }

   return dzbyte;

}

/*获取汉字数据在16*16汉字字库中的Byte*/
protected byte[] readhzk(int area , int position) {
   byte[] hanzi=new byte[32];   //16*16汉字点阵为32个字节


   // GB2312 zone and position bytes start at 0xA1, so subtracting 0xa0 makes them 1-based;
   // 0xB0,0xA1 gives part 16, place 1.
   int part=area-0xa0;
   int place=position-0xa0;
   try
   {  

       InputStream stream = getResources().openRawResource(R.raw.hzk16);

       // The font holds 94 glyphs per zone at 32 bytes each, so part 16, place 1 starts at
       // ((16-1)*94+1-1)*32 = 45120.
       stream.skip(((part-1)*94+place-1)*32);
       stream.read(hanzi, 0, 32);
       stream.close();
   }
   catch(Exception e)
   {
       System.err.println("SORRY,THE FILE CAN'T BE READ");
   }
   // If the font can't be read, this is 32 zero bytes, which shows as a blank glyph.
   return hanzi;
}

/*获取ASC字符数据在8*16asc字库中的Byte*/
   protected byte[] readasc(int awei) {
  	  
   byte[] asc=new byte[16];			
   try
   {
    
       InputStream stream = getResources().openRawResource(R.raw.asc16);
       // Glyphs are 16 bytes each, read from one byte past awei*16; 'A' (65) starts at 1041.
       stream.skip(awei*16+1);
       stream.read(asc, 0, 16);
       stream.close();
   }
   catch(Exception e)
   {
       System.err.println("SORRY,THE FILE CAN'T BE READ");
   }
   return asc;
}

   /*
    *  使用GB2312转换,也可以使用UNICODE转换 ,那样得到的是4位的区位码
    *  向数组中的0位置写区码，1位置写位码
    *
    */
protected int[] getByteCode(String str) {
   int[] byteCode = new int[2];
   try {
       byte[] data = str.getBytes("GB2312");
       // Java bytes are signed, so adding 256 to a negative value gives 0..255; -80 becomes 176
       // (0xB0).
       byteCode[0]=data[0]<0?data[0]+256:data[0] ;
       byteCode[1]=data[1]<0?data[1]+256:data[1] ;
   } catch (Exception e) {
       e.printStackTrace();
   }
   // Returns {0,0} if the encoding fails.
   return byteCode;
}

private void showLedSettingInfoDialogView(){

 // Only state 1 counts as alarm open; any other value shows closed.
 if(alarmOpenState==1){
   rememberFunTipTextView3.setText(context.getResources().getString(R.string.ledinfosetting_alarmopen));
   rememberPowerOffBit3=true;
	 rememberStateBtn3.setBackgroundResource(R.drawable.rememberpoweroffstate);
 }else{
 	 rememberFunTipTextView3.setText(context.getResources().getString(R.string.ledinfosetting_alarmclose));
 	 rememberPowerOffBit3=false;
	 rememberStateBtn3.setBackgroundResource(R.drawable.norememberpoweroffstate);
 }
 
 ledShowInfoEdt3.setText(customDefineLedStr);
 // The count stays blank until the LED info has been read, so a 0 isn't shown before that.
 if(haveReadLedInfoBit)ledShowTimeCntEdt3.setText(""+ledShowTimeCnt);
 else ledShowTimeCntEdt3.setText("");
 
}
private void modifyLedSettingInfoDialog(){ //LED显示信息设置对话框
	showLedSettingInfoDialogView();
	if(shortMessageInfoSetting_Dialog3!=null&&!shortMessageInfoSetting_Dialog3.isShowing()){
		shortMessageInfoSetting_Dialog3.show();
	}
 
}

public void readLedSettingInfo(){
	 new Thread(){
			  public void run() {
		    	// Nothing is sent unless a device is selected and its index is within the list.
		    	if(Constat.curUserDevicesSum.size()>0&&Constat.currentSelWifiDeviceIndex<Constat.curUserDevicesSum.size()){
		    		String deviceMac1=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac();
		    		String deviceMac2=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac();
		    		// A MAC holding "#kz#" names two devices; the second one adds 12 bytes to the
		    		// body and switches the command type to "KZ".
		    		String[] devMacTmpStr=deviceMac1.split("#kz#");
		    		int posOffectTmp=0;
		    		int identCode=0;
		    		if(devMacTmpStr.length>=2){
		    			deviceMac1=devMacTmpStr[0];
		    			deviceMac2=devMacTmpStr[1];
			    		posOffectTmp=12;
			    		identCode=1;
			    	}else{
			    		deviceMac1=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac();
			    		deviceMac2=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac();
			    		posOffectTmp=0;
			    		identCode=0;
			    	}
		    
			    	
			    	// Body is 28 bytes (12 header bytes plus 16 data bytes), or 40 with the second
			    	// MAC.
			    	byte[] gsmInfo1=new byte[28+posOffectTmp];
			    	int gsmInfoOffcet=0;
			    	gsmInfo1[gsmInfoOffcet++]=(byte)'h';
			    	gsmInfo1[gsmInfoOffcet++]=(byte)'d';
			    	// The length leaves out the leading 'h','d': 26 or 38, stored high byte first.
			    	int packInfoLen=gsmInfo1.length-2;
			    	gsmInfo1[gsmInfoOffcet++]=(byte)(packInfoLen/256);
			    	gsmInfo1[gsmInfoOffcet++]=(byte)(packInfoLen%256);
			    	gsmInfo1[gsmInfoOffcet++]=(byte)'l';
			    	gsmInfo1[gsmInfoOffcet++]=(byte)'i';
			    	gsmInfo1[gsmInfoOffcet++]=0;
			    	gsmInfo1[gsmInfoOffcet++]=0;
			    	gsmInfo1[gsmInfoOffcet++]=0;
			    	gsmInfo1[gsmInfoOffcet++]=0;


			    	
			    	gsmInfo1[gsmInfoOffcet++]=(byte)16;
			    	gsmInfo1[gsmInfoOffcet++]=(byte)(227);

			    	String timeOnlyTest="a0123456789z1234";
			    	byte[] tmpTmpUnit=Tools.StringToBytes(timeOnlyTest, 16);
			    	System.arraycopy(tmpTmpUnit, 0, gsmInfo1, gsmInfoOffcet, 16);
			    	
			    	
			    	// Used only for its length: 20 header bytes plus the body without 'h','d'
			    	// gives 46 or 58.
			    	byte[] sendMessage=new byte[gsmInfo1.length+18];
			    	byte[] headMessage1=null;
					
					String cmdType="mh";
					if(identCode==1){
						cmdType="KZ";
					}else{
						cmdType="mh";
					}

					
					headMessage1=StringUtil.getCmdBytes("hd", sendMessage.length, cmdType, 0); 

					headMessage1[7]=0;
					byte[] deviceMac1Bytes=StringUtil.getData(deviceMac1, 12);
					// The first MAC fills bytes 8..19, right in front of the body at 20.
					System.arraycopy(deviceMac1Bytes, 0, headMessage1, 8, deviceMac1Bytes.length);
				   if(identCode==1){	
				    byte[] deviceMac2Bytes=StringUtil.getData(deviceMac2, 12);
					// Goes at 28, just after the 16 data bytes.
					System.arraycopy(deviceMac2Bytes, 0, gsmInfo1, 28, deviceMac2Bytes.length);			
				   }
					
				    // Skips the 'h','d' of the body; the copy ends at 20+26=46 or 20+38=58, the
				    // length passed to getCmdBytes.
				    System.arraycopy(gsmInfo1, 2, headMessage1, 20,packInfoLen);

				    int flag=MinaService.send(headMessage1);
				    // A nonzero result from send gets exactly one more try.
				    if(flag!=0){
				    	MinaService.send(headMessage1);
				    }
		    	
		    	}
			   }
      }.start();
}

private int readSignalHiddenFlag(){
	int signalHidden=0;
	
	// Stored under "showsignalflag:" plus the login user with type 10; returns 0 when there is no
	// record.
	List<OperationRecord> recordsDB=operationRecordDao.selAllYsLiveCamerasByMacAddr("showsignalflag:"+MinaService.REMOTELOGIN_USER, 10);
		if(recordsDB!=null&&recordsDB.size()>0)
			signalHidden=recordsDB.get(0).getDeviceSafeguardParam1();
	
	return signalHidden;
}
private void saveSignalHiddenFlag(int needHideSignalBit){
	// Deleting before inserting keeps a single record for each user.
	operationRecordDao.delOperationRecordsByMacAddr("showsignalflag:"+MinaService.REMOTELOGIN_USER, 10);
    OperationRecord record=new OperationRecord();
   record.setOperationRecordNo(1);
   record.setDeviceSafeguardParam0(0);
   record.setDeviceSafeguardParam1(needHideSignalBit);
   record.setDeviceSafeguardParam2(0);
   record.setDeviceSafeguardParam3(0);
   record.setDeviceSafeguardParam4(0);
   // 10 matches the type used by the lookup and the delete.
   record.setDeviceSafeguardParam5(10);
   record.setOperationRecordControlCode(0);
   record.setOperationRecordContent("signal");
   record.setMacAddr("showsignalflag:"+MinaService.REMOTELOGIN_USER);
   operationRecordDao.insOperationRecord(record);
}


	private void showCenterSoftUpgradeDialog(){

	}

}
