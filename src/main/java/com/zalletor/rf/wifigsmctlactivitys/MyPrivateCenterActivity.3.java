package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.PopupWindowUtil;
import java.util.List;

public class MyPrivateCenterActivity extends Activity {
	private PopupWindow popupWindow = null;
    private Context context;
	private String ssidString = "";
	private boolean waitSetDotTimeBackBit = false;
	private int delFlagPre = 0;
	private int remainMessageCnt = 0;
	private Dialog privateSpacePwdInput_Dialog;
	private EditText privateSpaceInputPwdEdt;	
	/**
	 * Starts as a single space, which the init views do not treat as empty.
	 */
	private String phoneNumberListStr = " ";	
	private boolean openPhone1Bit = false;
	private boolean openPhone2Bit = false;
	private boolean openPhone3Bit = false;
    private TextView remainShortMessageTextView2;
    private TextView rememberFunTipTextView2;
    private Button rememberStateBtn2;
    private EditText shortMessageInfoSetPhone1Edt2;
    private EditText shortMessageInfoSetPhone2Edt2;
    private EditText shortMessageInfoSetPhone3Edt2;
    private Button openPhone1Btn2;
    private Button openPhone2Btn2;
    private Button openPhone3Btn2;
    private boolean rememberPowerOffBit = false;
    private EditText shortMessageInfoSetPhone1Edt;
    private EditText shortMessageInfoSetPhone2Edt;
    private EditText shortMessageInfoSetPhone3Edt;
    private Button openPhone1Btn;
    private Button openPhone2Btn;
    private Button openPhone3Btn;
    private TextView rememberFunTipTextView;
    private TextView remainShortMessageTextView;
    private Button rememberStateBtn;
    private Dialog shortMessagePwdInput_Dialog;
    private Dialog shortMessagePwdInput_Dialog2;
    
    private int delFlagPre2 = 0;
	private int remainMessageCnt2 = 0;
	private String phoneNumberListStr2 = " ";	
	private boolean openPhone1Bit2 = false;
	private boolean openPhone2Bit2 = false;
	private boolean openPhone3Bit2 = false;
    private boolean rememberPowerOffBit2 = false;
    
    /**
     * Command byte sent for parameter position 0x16.
     */
    private int pushMaxSettingCmd = 0x6c;
    
	/**
	 * Fills the shared Constat request fields on the calling thread, shows a progress popup, then
	 * builds and sends the request on a new thread. Exceptions on that thread are only printed.
	 */
	private void setDotTroggleDelayTimeCmd(int i,int j,int paramsetpostion){

		// Returns without sending when there are no devices or the selected index is past the end
		// of the list.
		if (Constat.curUserDevicesSum.size()>0){
			if (Constat.currentSelWifiDeviceIndex >= Constat.curUserDevicesSum.size()) return;
		}
		else return;
		Constat.BidirectionDataLen = 15;
		Constat.BidirectionMode = 0;
		// Maps the parameter position to a command byte. An unknown position returns here, before
		// any popup is shown or anything is sent.
		if (paramsetpostion == 1) Constat.BidirectionDataCmd = 0x51;
		else if (paramsetpostion == 2) Constat.BidirectionDataCmd = 0x52;		
		else if (paramsetpostion == 0x16) Constat.BidirectionDataCmd = pushMaxSettingCmd;		
		else if (paramsetpostion == 0x1e) Constat.BidirectionDataCmd = 0x74;
		else if (paramsetpostion == 0x26) Constat.BidirectionDataCmd = 0x7c;
		else if (paramsetpostion == 0x29) Constat.BidirectionDataCmd = 0x7f;				
		else return;
		
    	Constat.BidirectionParam1 = 0x0c;
		Constat.BidirectionParam2 = 0xff;
		Constat.BidirectionParam3 = 0xff;
		Constat.BidirectionParam4 = 0xff;
		Constat.BidirectionParam5 = 0xff;	
		// Only i values 0 to 3 select a slot for j. Any other i leaves Param2 to Param5 at 0xff.
		if (i==0) Constat.BidirectionParam2 = j;
		if (i==1) Constat.BidirectionParam3 = j;
		if (i==2) Constat.BidirectionParam4 = j;
		if (i==3) Constat.BidirectionParam5 = j;		
		// The device ID is replaced by 0xa8 only after the parameter slot was picked from the
		// original i. For 0x16, IDH becomes 0 and IDL becomes 0xa8, whatever i was.
		if (paramsetpostion == 0x16) i = 0xa8;			
		// For 0x29, j is split low byte first and overwrites the slot chosen by i. For example, j
		// = 300 gives Param2 = 44 and Param3 = 1. For 0x26, only the low byte goes into Param2.
		if (paramsetpostion == 0x29){
			Constat.BidirectionParam2 = j%256;
			Constat.BidirectionParam3 = j/256;
		}else if (paramsetpostion == 0x26){
			Constat.BidirectionParam2 = j%256;
		}		
        // Splits i into high and low bytes. For example, i = 2 gives IDH 0 and IDL 2, and i = 0xa8
        // gives IDH 0 and IDL 168.
        Constat.BidirectionDeviceIDH = i / 256; 	
        Constat.BidirectionDeviceIDL = i % 256;	
        // The previous progress popup is dismissed first, so the field only ever tracks the one
        // currently shown.
        PopupWindowUtil.disPopup(popupWindow);
		popupWindow = null;
		popupWindow = PopupWindowUtil.showProgressPopup(context,null);	
    	new Thread(){
			public void run() {
				try {
    				byte[] send = CmdManage.getGsmCtrlCmdReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
					// Any pending 331 message is removed before a new one is queued, so only one
					// 10-second timer is outstanding. The wait flag is set before that timer is
					// scheduled.
					handler.removeMessages(331);
					waitSetDotTimeBackBit = true;												
					handler.sendEmptyMessageDelayed(331, 10000);
				    // A nonzero return from the first send triggers exactly one more send of the
				    // same bytes; the second result is not checked.
				    if (MinaService.send(send) != 0)
				    		MinaService.send(send);
				} catch (Exception e) {
				    e.printStackTrace();
				}
			};
		}.start();
	}

	public void displayToast(String str) {
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}
    /**
     * Takes the SSID from the configured network whose networkId matches the current connection.
     * If none matches, it falls back to the Wi-Fi NetworkInfo extra info. ssidString keeps its old
     * value when neither source yields one. All exceptions are printed and swallowed.
     */
    private void preManageWifiConfig() {
    	boolean isError = true;
    	try {   
	    	WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(
	    	        Context.WIFI_SERVICE);
	    	if (wifiManager != null) {
		        if (wifiManager.isWifiEnabled()) {             
		            WifiInfo connectionInfo = wifiManager.getConnectionInfo();            
		            if (connectionInfo != null) {
		                final int networkId = connectionInfo
		                        .getNetworkId();                
		                final List<WifiConfiguration> configuredNetworks = wifiManager
		                        .getConfiguredNetworks();                
		                if (configuredNetworks != null) {
		                    for (final WifiConfiguration configuredNetwork : configuredNetworks) {
		                        if (configuredNetwork.networkId == networkId) {                                                                                                
		                        	ssidString = configuredNetwork.SSID;
		                        	// Configured SSIDs may be wrapped in double quotes. One
		                        	// leading and one trailing quote are stripped, so "\"Home\""
		                        	// becomes Home.
		                        	if(ssidString.startsWith("\"")) {
		                        		ssidString = ssidString.substring(1, ssidString.length());
		                        	}
		                        	if(ssidString.endsWith("\"")) {
		                        		ssidString = ssidString.substring(0, ssidString.length() - 1);
		                        	}
		                        	isError = false;
		                        	break;
		                        }
		                    }
		                }
		            }
		        }
	    	}
	    	// isError is still true here when Wi-Fi is off, there is no connection info, or no
	    	// configured network matched.
	    	if (isError) {
                WifiManager wifiManagerSrv = (WifiManager) context.getSystemService(MenuActivity.MainWIFI_SERVICE);       
                if (wifiManagerSrv == null) {
                	displayToast(context.getResources().getString(R.string.networkiserrorcheckitfirst));
                	return;
                }
                if (wifiManagerSrv.isWifiEnabled()) {
                	ConnectivityManager Connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);      		
                  	if (Connectivity == null) {
                    	return;
                	}
                	NetworkInfo info = Connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                	if (info == null) {
                	} else {
                    	if (info.getExtraInfo() == null) {
                    	} else {
                    		// Extra info can carry the same surrounding quotes, so it is stripped
                    		// the same way.
                    		ssidString = info.getExtraInfo();
                    		if(ssidString.startsWith("\"")) {
                        		ssidString = ssidString.substring(1, ssidString.length());
                        	}
                        	if(ssidString.endsWith("\"")) {
                        		ssidString = ssidString.substring(0, ssidString.length() - 1);
                        	}
                    	}
                	}
                }else{
                	displayToast(context.getResources().getString(R.string.networkiserrorcheckitfirst));
                }
	    	}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }

	private void privateSpaceInputPwdDialog(){
		// The input is cleared before showing so earlier text does not reappear. A null or
		// already-showing dialog is left as is.
		privateSpaceInputPwdEdt.setText("");
		if (privateSpacePwdInput_Dialog != null) {
			if (!privateSpacePwdInput_Dialog.isShowing()){
				privateSpacePwdInput_Dialog.show();
			}
		}
	}
	private void openShortMessageInputPwdDialog() {
		if (shortMessagePwdInput_Dialog != null) {
			if (!shortMessagePwdInput_Dialog.isShowing()){
				shortMessagePwdInput_Dialog.show();
			}
		}
	}
	private void openShortMessageInputPwdDialog2() {
		if (shortMessagePwdInput_Dialog2 != null) {
			if (!shortMessagePwdInput_Dialog2.isShowing()){
				shortMessagePwdInput_Dialog2.show();
			}
		}
	}

    /**
     * Rebuilds the short-message panel from remainMessageCnt, delFlagPre and phoneNumberListStr.
     * The open flags it leaves behind match the button backgrounds it sets.
     */
    private void shortMessageInfoSettingInitView(){
		boolean bneedinit = true;
    	remainShortMessageTextView.setText(context.getResources().getString(R.string.pushShortMessageRemainCountTip) + 
    			String.valueOf(remainMessageCnt));
    	// Bit 15 of the flag drives the remember state. For example, 0x8001 shows it on and 0x0001
    	// shows it off.
    	if ((delFlagPre & 0x8000) == 0x8000) {
    		rememberFunTipTextView.setText(context.getResources().getString(R.string.pushShortMessagePushOpenState));
    		rememberPowerOffBit = true;
    		rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
    	}else{
    		rememberFunTipTextView.setText(context.getResources().getString(R.string.pushShortMessagePushCloseState));
    		rememberPowerOffBit = false;
    		rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
    	}
    	// These raw values are temporary. Every path below overwrites all three fields.
    	shortMessageInfoSetPhone1Edt.setText(phoneNumberListStr );
    	shortMessageInfoSetPhone2Edt.setText(phoneNumberListStr );
    	shortMessageInfoSetPhone3Edt.setText(phoneNumberListStr );
    	if (phoneNumberListStr == null
    			||phoneNumberListStr.equals("")){
    		bneedinit = false;
    	}
    	if (bneedinit){
			if (phoneNumberListStr.startsWith("sec")){					
				// The "sec" form must split into exactly 7 fields: the tag, three on/off flags,
				// then three phones. An example is "sec,on,off,on,111,222,333". split drops
				// trailing empty fields, so a line ending in "," has too few fields and every slot
				// is cleared.
				String[] str = phoneNumberListStr.split(",");			
				if (str != null && str.length == 7){						
					String tmpstr1 = str[1],tmpstr2 = str[2],tmpstr3 = str[3],tmphone1 = str[4],tmphone2 = str[5],tmphone3 = str[6];		
					// A phone equal to this value is shown as empty and its slot is turned off.
					// Any flag other than exactly "on" also turns the slot off.
					if (tmphone1 != null && !tmphone1.equals("98765432109")) {
						shortMessageInfoSetPhone1Edt.setText(tmphone1);
						if (tmpstr1.equals("on")) {
							openPhone1Bit = true;
							openPhone1Btn.setBackgroundResource(R.drawable.rememberpoweroffstate);
						}else{
							openPhone1Bit = false;
							openPhone1Btn.setBackgroundResource(R.drawable.norememberpoweroffstate);
						}
					} else{
						shortMessageInfoSetPhone1Edt.setText("");
						openPhone1Bit = false;
						openPhone1Btn.setBackgroundResource(R.drawable.norememberpoweroffstate);
					}
					if (tmphone2 != null && !tmphone2.equals("98765432109")){
						shortMessageInfoSetPhone2Edt.setText(tmphone2);
						if (tmpstr2.equals("on")) {
							openPhone2Bit = true;
							openPhone2Btn.setBackgroundResource(R.drawable.rememberpoweroffstate);
						}else{
							openPhone2Bit = false;
							openPhone2Btn.setBackgroundResource(R.drawable.norememberpoweroffstate);
						}						
					} else{
						shortMessageInfoSetPhone2Edt.setText("");			
						openPhone2Bit = false;
						openPhone2Btn.setBackgroundResource(R.drawable.norememberpoweroffstate);
					}
					if (tmphone3 != null && !tmphone3.equals("98765432109")) {
						shortMessageInfoSetPhone3Edt.setText(tmphone3);
						if (tmpstr3.equals("on")) {
							openPhone3Bit = true;
							openPhone3Btn.setBackgroundResource(R.drawable.rememberpoweroffstate);
						}else{
							openPhone3Bit = false;
							openPhone3Btn.setBackgroundResource(R.drawable.norememberpoweroffstate);
						}
					} else {
						shortMessageInfoSetPhone3Edt.setText("");					
						openPhone3Bit = false;
						openPhone3Btn.setBackgroundResource(R.drawable.norememberpoweroffstate);
					}						
				}else bneedinit = false;											
			}else{
				// Plain form is up to three numbers in order. Each number present turns its slot
				// on, and entries past the third are ignored. For example, "111,222" turns slots 1
				// and 2 on and slot 3 off. A string of only commas splits to length 0, so all
				// slots are cleared.
				String [] str = phoneNumberListStr.split(",");
				if (str != null) {
					int phone_list_sz = str.length;
					if (phone_list_sz > 0) {
						shortMessageInfoSetPhone1Edt.setText(str[0]);
						openPhone1Bit = true;
						openPhone1Btn.setBackgroundResource(R.drawable.rememberpoweroffstate);
						if (phone_list_sz > 1) {
							shortMessageInfoSetPhone2Edt.setText(str[1]);
							openPhone2Bit = true;
							openPhone2Btn.setBackgroundResource(R.drawable.rememberpoweroffstate);	
						} else{
							shortMessageInfoSetPhone2Edt.setText("");
							openPhone2Bit = false;
							openPhone2Btn.setBackgroundResource(R.drawable.norememberpoweroffstate);	
						}
						if (phone_list_sz > 2) {
							shortMessageInfoSetPhone3Edt.setText(str[2]);
							openPhone3Bit = true;
							openPhone3Btn.setBackgroundResource(R.drawable.rememberpoweroffstate);	
						} else {
							shortMessageInfoSetPhone3Edt.setText("");
							openPhone3Bit = false;
							openPhone3Btn.setBackgroundResource(R.drawable.norememberpoweroffstate);	
						}								
					}else bneedinit = false;
				}else bneedinit = false;
			}
    	}
    	// Fallback for null, empty or malformed input: all three fields are emptied and their
    	// slots turned off.
    	if (!bneedinit){
    		shortMessageInfoSetPhone1Edt.setText("");
			openPhone1Bit = false;
			openPhone1Btn.setBackgroundResource(R.drawable.norememberpoweroffstate);
			shortMessageInfoSetPhone2Edt.setText("");
			openPhone2Bit = false;
			openPhone2Btn.setBackgroundResource(R.drawable.norememberpoweroffstate);
			shortMessageInfoSetPhone3Edt.setText("");
			openPhone3Bit = false;
			openPhone3Btn.setBackgroundResource(R.drawable.norememberpoweroffstate);
    	}				
    }
    
    /**
     * Same parsing rules as shortMessageInfoSettingInitView, applied to the voice-service fields
     * and the *2 state.
     */
    private void shortMessageInfoSettingInitView2(){
		boolean bneedinit = true;
    	remainShortMessageTextView2.setText(context.getResources().getString(R.string.pushVoiceServiceRemainCountTip) + 
    			String.valueOf(remainMessageCnt2));
    	if ((delFlagPre2 & 0x8000) == 0x8000) {
    		rememberFunTipTextView2.setText(context.getResources().getString(R.string.pushVoiceServicePushOpenState));
    		rememberPowerOffBit2 = true;
    		rememberStateBtn2.setBackgroundResource(R.drawable.rememberpoweroffstate);
    	}else{
    		rememberFunTipTextView2.setText(context.getResources().getString(R.string.pushVoiceServicePushCloseState));
    		rememberPowerOffBit2 = false;
    		rememberStateBtn2.setBackgroundResource(R.drawable.norememberpoweroffstate);
    	}
    	shortMessageInfoSetPhone1Edt2.setText(phoneNumberListStr2 );
    	shortMessageInfoSetPhone2Edt2.setText(phoneNumberListStr2 );
    	shortMessageInfoSetPhone3Edt2.setText(phoneNumberListStr2 );
    	if (phoneNumberListStr2 == null
    			||phoneNumberListStr2.equals("")){
    		bneedinit = false;
    	}
    	if (bneedinit){
			if (phoneNumberListStr2.startsWith("sec")){					
				String[] str = phoneNumberListStr2.split(",");			
				if (str != null && str.length == 7){						
					String tmpstr1 = str[1],tmpstr2 = str[2],tmpstr3 = str[3],tmphone1 = str[4],tmphone2 = str[5],tmphone3 = str[6];		
					if (tmphone1 != null && !tmphone1.equals("98765432109")){
						shortMessageInfoSetPhone1Edt2.setText(tmphone1);
						if (tmpstr1.equals("on")) {
							openPhone1Bit2 = true;
							openPhone1Btn2.setBackgroundResource(R.drawable.rememberpoweroffstate);
						}else{
							openPhone1Bit2 = false;
							openPhone1Btn2.setBackgroundResource(R.drawable.norememberpoweroffstate);
						}
					} else{
						shortMessageInfoSetPhone1Edt2.setText("");
						openPhone1Bit2 = false;
						openPhone1Btn2.setBackgroundResource(R.drawable.norememberpoweroffstate);
					}
					if (tmphone2 != null && !tmphone2.equals("98765432109")){
						shortMessageInfoSetPhone2Edt2.setText(tmphone2);
						if (tmpstr2.equals("on")) {
							openPhone2Bit2 = true;
							openPhone2Btn2.setBackgroundResource(R.drawable.rememberpoweroffstate);
						}else{
							openPhone2Bit2 = false;
							openPhone2Btn2.setBackgroundResource(R.drawable.norememberpoweroffstate);
						}						
					} else{
						shortMessageInfoSetPhone2Edt2.setText("");			
						openPhone2Bit2 = false;
						openPhone2Btn2.setBackgroundResource(R.drawable.norememberpoweroffstate);
					}
					if (tmphone3 != null && !tmphone3.equals("98765432109")) {
						shortMessageInfoSetPhone3Edt2.setText(tmphone3);
						if (tmpstr3.equals("on")) {
							openPhone3Bit2 = true;
							openPhone3Btn2.setBackgroundResource(R.drawable.rememberpoweroffstate);
						}else{
							openPhone3Bit2 = false;
							openPhone3Btn2.setBackgroundResource(R.drawable.norememberpoweroffstate);
						}
					} else {
						shortMessageInfoSetPhone3Edt2.setText("");					
						openPhone3Bit2 = false;
						openPhone3Btn2.setBackgroundResource(R.drawable.norememberpoweroffstate);
					}						
				}else bneedinit = false;											
			}else{
				String [] str = phoneNumberListStr2.split(",");
				if (str != null) {
					int phone_list_sz = str.length;
					if (phone_list_sz > 0) {
						shortMessageInfoSetPhone1Edt2.setText(str[0]);
						openPhone1Bit2 = true;
						openPhone1Btn2.setBackgroundResource(R.drawable.rememberpoweroffstate);
						if (phone_list_sz > 1) {
							shortMessageInfoSetPhone2Edt2.setText(str[1]);
							openPhone2Bit2 = true;
							openPhone2Btn2.setBackgroundResource(R.drawable.rememberpoweroffstate);	
						} else{
							shortMessageInfoSetPhone2Edt2.setText("");
							openPhone2Bit2 = false;
							openPhone2Btn2.setBackgroundResource(R.drawable.norememberpoweroffstate);	
						}
						if (phone_list_sz > 2) {
							shortMessageInfoSetPhone3Edt2.setText(str[2]);
							openPhone3Bit2 = true;
							openPhone3Btn2.setBackgroundResource(R.drawable.rememberpoweroffstate);	
						} else {
							shortMessageInfoSetPhone3Edt2.setText("");
							openPhone3Bit2 = false;
							openPhone3Btn2.setBackgroundResource(R.drawable.norememberpoweroffstate);	
						}								
					}else bneedinit = false;
				}else bneedinit = false;
			}
    	}
    	if (!bneedinit){
    		shortMessageInfoSetPhone1Edt2.setText("");
			openPhone1Bit2 = false;
			openPhone1Btn2.setBackgroundResource(R.drawable.norememberpoweroffstate);
			shortMessageInfoSetPhone2Edt2.setText("");
			openPhone2Bit2 = false;
			openPhone2Btn2.setBackgroundResource(R.drawable.norememberpoweroffstate);
			shortMessageInfoSetPhone3Edt2.setText("");
			openPhone3Bit2 = false;
			openPhone3Btn2.setBackgroundResource(R.drawable.norememberpoweroffstate);
    	}				
    }

    
}
