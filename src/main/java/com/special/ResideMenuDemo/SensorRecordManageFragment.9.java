/*
 * Parses reply packets from the selected device and writes the results into the shared device
 * entry Constat.curUserDevicesSum[Constat.currentSelWifiDeviceIndex], the fragment's views and two
 * local stores (VoiceInfoDao for record rows, OperationRecordDao for a saved setting). All work
 * enters through sensorRecordManagePageReceiver, which acts only on paramId 255 and dispatches on
 * two ASCII command bytes: "mh" status packets are filtered by MAC and unwrapped into an inner
 * "hd" buffer, "yr" packets carry numbered pages of 18-byte records, and "nx" acknowledges a
 * setting. State carries across calls: a "clear on first reply" flag and a page list decide when
 * stored records are wiped and when a download counts as complete. A "waiting" flag is paired with
 * handler message 331, and both are cleared together when the reply arrives.
 */
package com.special.ResideMenuDemo;
import android.content.Context;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.zalletor.rf.bo.OperationRecord;
import com.zalletor.rf.bo.VoiceInfo;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.dao.OperationRecordDao;
import com.zalletor.rf.dao.VoiceInfoDao;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;
import com.zalletor.rf.wifigsmctlactivitys.R;
import java.util.ArrayList;
import java.util.List;

/**
 * Every call to the receiver reads and updates the flags below, so this instance holds the paging
 * and wait state for one exchange with the device at a time.
 */
public class SensorRecordManageFragment extends Fragment implements OnChartValueSelectedListener {
	
	
	
    /**
     * Used for every toast and resource lookup in the receiver, so it must be set before any
     * packet is handled.
     */
    private Context   context;
    
    /**
     * Its text is rewritten on every MAC-matching status packet that is at least 40 bytes long.
     */
    private TextView  uploadItemDialogTipsTextView;
    private Button    rememberStateBtn;
    
    /**
     * While true, the next "yr" reply on the non-download path wipes the page list, the in-memory
     * rows and the rows stored under the bare MAC and MAC+"p2m". It is reset after any reply,
     * whatever its return code.
     */
    private boolean   realReadCloudSceneListBit               = false;
    /**
     * Becomes true once a page with last-page flag 0 arrives; only then is the completion test
     * run.
     */
    private boolean   hasFindLastPageBit                      = false;
    /**
     * Holds that last page's number; the starting value 50000 is never used, because the test is
     * gated on the flag above.
     */
    private int       lastMaxPageNumber                       = 50000;
    /**
     * Page numbers already handled, so a repeated page is skipped and its rows are not stored
     * twice.
     */
    private List<Integer> sensorDataPageList                  = new ArrayList<>();
    
    
    /**
     * 196 enables "bf" parsing and the three-byte record layout; 190 and 197 change which MAC
     * suffix 0xfe records get.
     */
    private int gsmDeviceType                                 = 65;
    /**
     * Selects the second set of paging fields and the "sdn"/"s2n" suffixes for "yr" replies;
     * cleared when that download completes.
     */
    private boolean      sensorDownloadBit                    = false;
    /**
     * Same roles as the fields above, for the download path only.
     */
    private boolean      hasFindLastPageBit2                  = false;
    private int          lastMaxPageNumber2                   = 50000;
    private boolean      realReadCloudSceneListBit2           = false;
    private List<Integer> sensorDataPageList2                 = new ArrayList<>();
    /**
     * Set while a reply to a setting is awaited; every place that clears it also removes handler
     * message 331.
     */
    private boolean      waitSetDotTimeBackBit                = false;
    /**
     * Taken from byte 19 of an inner "zm" payload.
     */
    private int          sensorOpenStateValue                 = 0;
    /**
     * Little-endian from inner bytes 20–21, e.g. 0x78,0x00 gives 120.
     */
    private int          sensorUploadTimeValue                = 120;
    
    private boolean        waitDownloadFinishBit              = false;
    /**
     * Written twice per status packet (see the byte-37 step), so its final value is the opposite
     * of its first assignment.
     */
    private boolean        rememberPowerOffBit                = false;
    
    
    /**
     * Set to true when a non-download listing completes.
     */
    private boolean        readSomeDaysModeOpenBit            = true;
    
    
    private VoiceInfoDao voiceInfoDao;
    
    /**
     * Rows gathered across pages; its size drives the completion test, so it must be cleared
     * together with the page list.
     */
    private List<VoiceInfo> voiceInfosPreSum      = new ArrayList<VoiceInfo>();
    private List<VoiceInfo> voiceInfosPreSum2     = new ArrayList<VoiceInfo>();
    private OperationRecordDao operationRecordDao;
    
    private boolean        downloadSensorRecordOkBit          = false;
    /**
     * On completion, true exports through saveDataToXls and false shows the list through
     * showSensorRecordDataList.
     */
    private boolean        downloadDealNowBit                 = false;
    /**
     * Copied into sensorSetting only when an awaited "nx" reply succeeds.
     */
    private int            curSettingPreVal                   = 1;
    private int             sensorSetting                     = 1;
    
	
    
	//处理设备返回的数据包
    public void sensorRecordManagePageReceiver(byte[] recivedMessage,int paramId){
    	// Final and assigned once, from the rebuilt inner buffer.
    	final byte[] readypro;
    	Log.i("dev", "recived messagege===="+Tools.bytesToHexString2(recivedMessage));
		switch (paramId) {
    	// Other paramId values fall through and are ignored.
    	case 255:{
    		// Seven bytes are needed because the command chars sit at 4–5 and the return code at
    		// 6.
    		if(recivedMessage!=null&&recivedMessage.length>=7){
				int recivedlen=recivedMessage.length;
				// Bytes 4 and 5 are read as ASCII characters and select the packet kind.
				int code1 = recivedMessage[4]&0xff;
				int code2 = recivedMessage[5]&0xff;
				char c1 = (char) code1;
				char c2 = (char) code2;
				if(c1=='m'&&c2=='h'){//设备状态返回包
					//过滤MAC地址
	    			if(recivedlen>=24){
	    				byte[] macTemps = new byte[12];
	    				for(int m=0;m<12;m++){
	    					macTemps[m] = recivedMessage[8+m];
	    				}
	    				String recivedMacStr =  Tools.bytesToString(macTemps);
	    				// break leaves the paramId switch, dropping the packet.
	    				if(recivedMacStr==null) break;
	    				// Packets from any device other than the selected one are dropped.
	    				if(recivedMacStr.equals(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())){
	    					int lenarrtemp = recivedMessage[20]&0xff;
	    					int lenarrtemp2 = recivedMessage[21]&0xff;
	    					// Big-endian length, e.g. bytes 0x01,0x2C give 300.
	    					int readyhandlelenTemp = lenarrtemp*256+lenarrtemp2;
	    					// The payload starting at byte 22 must fit in the packet, and it must
	    					// hold at least the two inner command bytes.
	    					if(recivedlen>=readyhandlelenTemp+22&&readyhandlelenTemp>=2){
	    						// The inner buffer is "hd", then a two-byte big-endian total
	    						// length, then the payload. For a 300-byte payload the total is
	    						// 304, stored as 0x01,0x30.
	    						int readyl = readyhandlelenTemp+4;
	    						byte[] readypro2 = new byte[readyl];
	    						char[] arr = "hd".toCharArray();
		    					readypro2[0] = (byte) arr[0];
		    					readypro2[1] = (byte) arr[1];
		    					readypro2[2]= (byte) ((readyhandlelenTemp+4)/256);
		    					readypro2[3]= (byte) ((readyhandlelenTemp+4)%256);
		    					// Copies readyl-4 bytes, which is exactly the payload length, so
		    					// the array bounds match the check above.
		    					System.arraycopy(recivedMessage, 22, readypro2, 4, readypro2.length-4);
		    					// The inner command chars are outer bytes 22–23, now at positions
		    					// 4–5.
		    					int juststhcode1 =  readypro2[4]&0xff;
		    					int juststhcode2 =  readypro2[5]&0xff;
		    					char just1 = (char) juststhcode1;
		        				char just2 = (char) juststhcode2;
		        				readypro=readypro2;
		        				
		        				// "bf" is only parsed for device type 196; for other types the
		        				// packet goes straight on to the byte-37 handling.
		        				if(just1=='b'&&just2=='f'){//设备信息2
		        					if(gsmDeviceType==196){
		        						int relen = readypro.length;
		        						if(relen>=23){
		        							int v1 = readypro[7]&0xff;
		        							int v2 = readypro[8]&0xff;
		        							int v3 = readypro[15]&0xff;
		        							int v4 = readypro[14]&0xff;
		        							// Fixed values at inner bytes 7, 8, 14 and 15 must
		        							// match; byte 8 may be any value from 0x0f up, and
		        							// byte 14 may be either of two values.
		        							if(v1==0xaa&&v2>=0x0f&&v3==0x38&&(v4==0x4f||v4==0x4d)){
		        								// 111 bytes cover fourteen 4-byte values from 23 to
		        								// 78 plus four 8-byte names from 79 to 110.
		        								if(relen>=111){
		        									int divicevalue2param0High1 = readypro[23]&0xff;
		        									int divicevalue2param0High2 = readypro[24]&0xff;
		        									int divicevalue2param0Low1= readypro[25]&0xff;
		        									int divicevalue2param0Low2= readypro[26]&0xff;
		        									// Big-endian 32-bit value, e.g. 00 00 01 F4 gives
		        									// 500. A first byte of 0x80 or more yields a
		        									// negative int.
		        									int device2Param1 = (divicevalue2param0High1<<24)|(divicevalue2param0High2<<16)|(divicevalue2param0Low1<<8)|divicevalue2param0Low2;
		        									Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice2Param1(device2Param1);
		        									
		        									int divicevalue2param1High1 = readypro[27]&0xff;
		        									int divicevalue2param1High2 = readypro[28]&0xff;
		        									int divicevalue2param1Low1= readypro[29]&0xff;
		        									int divicevalue2param1Low2= readypro[30]&0xff;
		        									int device2Param2 = (divicevalue2param1High1<<24)|(divicevalue2param1High2<<16)|(divicevalue2param1Low1<<8)|divicevalue2param1Low2;
		        									Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice2Param2(device2Param2);
		        									
		        									 
		        									
		        									// The same four-byte big-endian decoding repeats for
		        									// device3 params 0–11, each four bytes after the
		        									// previous one.
		        									int divicevalue3param0High1 = readypro[31]&0xff;
		        									int divicevalue3param0High2 = readypro[32]&0xff;
		        									int divicevalue3param0Low1= readypro[33]&0xff;
		        									int divicevalue3param0Low2= readypro[34]&0xff;
		        									int device3Param0 = (divicevalue3param0High1<<24)|(divicevalue3param0High2<<16)|(divicevalue3param0Low1<<8)|divicevalue3param0Low2;
		        									Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param0(device3Param0);
		        									
		        									
		        									int divicevalue3param1High1 = readypro[35]&0xff;
		        									int divicevalue3param1High2 = readypro[36]&0xff;
		        									int divicevalue3param1Low1= readypro[37]&0xff;
		        									int divicevalue3param1Low2= readypro[38]&0xff;
		        									int device3Param1 = (divicevalue3param1High1<<24)|(divicevalue3param1High2<<16)|(divicevalue3param1Low1<<8)|divicevalue3param1Low2;
		        									Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param1(device3Param1);
		        									 
				        							int divicevalue3param2High1 = readypro[39]&0xff;
				        							int divicevalue3param2High2 = readypro[40]&0xff;
				        							int divicevalue3param2Low1 = readypro[41]&0xff;
				        							int divicevalue3param2Low2 = readypro[42]&0xff;
				        							// The dv3p copies hold the same bytes unchanged, so
				        							// the result matches the direct form above.
				        							int dv3p5 = divicevalue3param2High1;
				        							int dv3p6 = divicevalue3param2High2;
				        							int dv3p7 = divicevalue3param2Low1;
				        							int dv3p8 = divicevalue3param2Low2;
				        							int device3Param2 = (dv3p5<<24)|(dv3p6<<16)|(dv3p7<<8)|dv3p8;
				        							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param2(device3Param2);
				        							
				        							int divicevalue3param3High1 = readypro[43]&0xff;
				        							int divicevalue3param3High2 = readypro[44]&0xff;
				        							int divicevalue3param3Low1 = readypro[45]&0xff;
				        							int divicevalue3param3Low2 = readypro[46]&0xff;
				        							int dv3p5b = divicevalue3param3High1;
				        							int dv3p6b = divicevalue3param3High2;
				        							int dv3p7b = divicevalue3param3Low1;
				        							int dv3p8b = divicevalue3param3Low2;
				        							int device3Param3 = (dv3p5b<<24)|(dv3p6b<<16)|(dv3p7b<<8)|dv3p8b;
				        							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param3(device3Param3);
				        							
															    							int divicevalue3param4High1 = readypro[47]&0xff;
															    							int divicevalue3param4High2 = readypro[48]&0xff;
															    							int divicevalue3param4Low1 = readypro[49]&0xff;
															    							int divicevalue3param4Low2 = readypro[50]&0xff;
															    							int dv3p5b2 = divicevalue3param4High1;
															    							int dv3p6b2 = divicevalue3param4High2;
															    							int dv3p7b2 = divicevalue3param4Low1;
															    							int dv3p8b2 = divicevalue3param4Low2;
															    							int device3Param4 = (dv3p5b2<<24)|(dv3p6b2<<16)|(dv3p7b2<<8)|dv3p8b2;
															    							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param4(device3Param4);
															    							
															    							int divicevalue3param5High1 = readypro[51]&0xff;
															    							int divicevalue3param5High2 = readypro[52]&0xff;
															    							int divicevalue3param5Low1 = readypro[53]&0xff;
															    							int divicevalue3param5Low2 = readypro[54]&0xff;
															    							int dv3p5b3 = divicevalue3param5High1;
															    							int dv3p6b3 = divicevalue3param5High2;
															    							int dv3p7b3 = divicevalue3param5Low1;
															    							int dv3p8b3 = divicevalue3param5Low2;
															    							int device3Param5 = (dv3p5b3<<24)|(dv3p6b3<<16)|(dv3p7b3<<8)|dv3p8b3;
															    							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param5(device3Param5);
															    							
															    							int divicevalue3param6High1 = readypro[55]&0xff;
															    							int divicevalue3param6High2 = readypro[56]&0xff;
															    							int divicevalue3param6Low1 = readypro[57]&0xff;
															    							int divicevalue3param6Low2 = readypro[58]&0xff;
															    							int dv3p5b4 = divicevalue3param6High1;
															    							int dv3p6b4 = divicevalue3param6High2;
															    							int dv3p7b4 = divicevalue3param6Low1;
															    							int dv3p8b4 = divicevalue3param6Low2;
															    							int device3Param6 = (dv3p5b4<<24)|(dv3p6b4<<16)|(dv3p7b4<<8)|dv3p8b4;
															    							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param6(device3Param6);
															    							
															    							int divicevalue3param7High1 = readypro[59]&0xff;
															    							int divicevalue3param7High2 = readypro[60]&0xff;
															    							int divicevalue3param7Low1 = readypro[61]&0xff;
															    							int divicevalue3param7Low2 = readypro[62]&0xff;
															    							int dv3p5b5 = divicevalue3param7High1;
															    							int dv3p6b5 = divicevalue3param7High2;
															    							int dv3p7b5 = divicevalue3param7Low1;
															    							int dv3p8b5 = divicevalue3param7Low2;
															    							int device3Param7 = (dv3p5b5<<24)|(dv3p6b5<<16)|(dv3p7b5<<8)|dv3p8b5;
															    							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param7(device3Param7);
															    							
															    							int divicevalue3param8High1 = readypro[63]&0xff;
															    							int divicevalue3param8High2 = readypro[64]&0xff;
															    							int divicevalue3param8Low1 = readypro[65]&0xff;
															    							int divicevalue3param8Low2 = readypro[66]&0xff;
															    							int dv3p5b6 = divicevalue3param8High1;
															    							int dv3p6b6 = divicevalue3param8High2;
															    							int dv3p7b6 = divicevalue3param8Low1;
															    							int dv3p8b6 = divicevalue3param8Low2;
															    							int device3Param8 = (dv3p5b6<<24)|(dv3p6b6<<16)|(dv3p7b6<<8)|dv3p8b6;
															    							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param8(device3Param8);
															    							
															    							int divicevalue3param9High1 = readypro[67]&0xff;
															    							int divicevalue3param9High2 = readypro[68]&0xff;
															    							int divicevalue3param9Low1 = readypro[69]&0xff;
															    							int divicevalue3param9Low2 = readypro[70]&0xff;
															    							int dv3p5b7 = divicevalue3param9High1;
															    							int dv3p6b7 = divicevalue3param9High2;
															    							int dv3p7b7 = divicevalue3param9Low1;
															    							int dv3p8b7 = divicevalue3param9Low2;
															    							int device3Param9 = (dv3p5b7<<24)|(dv3p6b7<<16)|(dv3p7b7<<8)|dv3p8b7;
															    							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param9(device3Param9);
															    							
															    							int divicevalue3param10High1 = readypro[71]&0xff;
															    							int divicevalue3param10High2 = readypro[72]&0xff;
															    							int divicevalue3param10Low1 = readypro[73]&0xff;
															    							int divicevalue3param10Low2 = readypro[74]&0xff;
															    							int dv3p5b8 = divicevalue3param10High1;
															    							int dv3p6b8 = divicevalue3param10High2;
															    							int dv3p7b8 = divicevalue3param10Low1;
															    							int dv3p8b8 = divicevalue3param10Low2;
															    							int device3Param10 = (dv3p5b8<<24)|(dv3p6b8<<16)|(dv3p7b8<<8)|dv3p8b8;
															    							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param10(device3Param10);
															    							
															    							int divicevalue3param11High1 = readypro[75]&0xff;
															    							int divicevalue3param11High2 = readypro[76]&0xff;
															    							int divicevalue3param11Low1 = readypro[77]&0xff;
															    							int divicevalue3param11Low2 = readypro[78]&0xff;
															    							int dv3p5b9 = divicevalue3param11High1;
															    							int dv3p6b9 = divicevalue3param11High2;
															    							int dv3p7b9 = divicevalue3param11Low1;
															    							int dv3p8b9 = divicevalue3param11Low2;
															    							int device3Param11 = (dv3p5b9<<24)|(dv3p6b9<<16)|(dv3p7b9<<8)|dv3p8b9;
															    							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param11(device3Param11);
															    							 
															    							
															    							// The names begin right after the last 4-byte value,
															    							// which ends at 78, and dataIndex moves forward 8
															    							// per name.
															    							int dataIndex = 79;
															    							byte[] ana1name = new byte[8];
															    							for(int xc=0;xc<8;xc++){
															    								ana1name[xc]=readypro[dataIndex];
															    								dataIndex++;
															    							}
															    							// Each 8-byte field is converted by
															    							// Tools.bytesToString.
															    							String ana1nameStr = Tools.bytesToString(ana1name);
															    							
															    							byte[] ana2name = new byte[8];
															    							for(int xc=0;xc<8;xc++){
															    								ana2name[xc]=readypro[dataIndex];
															    								dataIndex++;
															    							}
															    							String ana2nameStr = Tools.bytesToString(ana2name);
															    							
															    							byte[] ana3name = new byte[8];
															    							for(int xc=0;xc<8;xc++){
															    								ana3name[xc]=readypro[dataIndex];
															    								dataIndex++;
															    							}
															    							String ana3nameStr = Tools.bytesToString(ana3name);
															    							
															    							byte[] ana4name = new byte[8];
															    							for(int xc=0;xc<8;xc++){
															    								ana4name[xc]=readypro[dataIndex];
															    								dataIndex++;
															    							}
															    							String ana4nameStr = Tools.bytesToString(ana4name);
															    							
															    							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setAnalog1UnitName(ana1nameStr);
															    							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setAnalog2UnitName(ana2nameStr);
															    							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setAnalog3UnitName(ana3nameStr);
															    							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setAnalog4UnitName(ana4nameStr);
															    							// The MAC is added to curReadAnalogParamsDeviceList
															    							// only once, because hasAddAnalogParams filters
															    							// duplicates.
															    							if(!Constat.hasAddAnalogParams(recivedMacStr)){
															    								Constat.curReadAnalogParamsDeviceList.add(recivedMacStr);
															    							}
															    							
															    							
															    							// The view refreshes only after every field and name
															    							// above has been written.
															    							setSceneManageFragmentView();
		        								}
		        							}
		        						}
		        					}
		            				}else if(just1=='z'&&just2=='m'){
		            					// "zm" uses the same header positions as "bf", with
		            					// different required values at 14 and 15.
		            					if(readypro.length>=23){
		    								int v1 = readypro[7]&0xff;
		    								int v2 = readypro[8]&0xff;
		    								int v3 = readypro[15]&0xff;
		    								int v4 = readypro[14]&0xff;
		    								if(v1==0xaa&&v2>=0x0f&&v3==0x75&&v4==0x01){
		    									sensorOpenStateValue = readypro[19]&0xff;
		    									sensorUploadTimeValue = (readypro[20]&0xff)+(readypro[21]&0xff)*256;
		    									// A matching reply while waiting cancels message 331
		    									// and reports success; an unsolicited one only
		    									// updates the two values.
		    									if(waitSetDotTimeBackBit){
		    										handler.removeMessages(331);
		    										waitSetDotTimeBackBit = false;
		    										ToastUtil.showToast(context,R.string.operation_success);
		    									}
		    								}
		    							}
		            				}
		    					}
	    					// Reached for every MAC-matching status packet, whether or not the
	    					// inner payload was valid, and needs bytes 37–39.
	    					if(recivedlen<40) break;
	    					// Net effect with the toggle below: byte 37 equal to 0 leaves the flag
	    					// false and shows the "upload closed" text and icon; any other value
	    					// leaves it true and shows "open".
	    					if(recivedMessage[37]==0){
	    						rememberPowerOffBit = true;
	    					}else{
	    						rememberPowerOffBit = false;
	    					}
	    					int high1 = recivedMessage[39]&0xff;
	    					int low1 = recivedMessage[38]&0xff;
	    					// Little-endian from bytes 38–39, e.g. 0x3C,0x00 gives 60, which
	    					// selects setSaveRecordFreq(2). Values other than 30, 60 or 120 leave
	    					// the frequency unchanged.
	    					int temp2 = (high1<<8)|low1;
	    					if(rememberPowerOffBit){
	    						rememberPowerOffBit = false;
	    						uploadItemDialogTipsTextView.setText(context.getResources().getString(R.string.sensorrecord_setting_uploadclose));
	    						rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
	    					}else{
	    						rememberPowerOffBit = true;
	    						uploadItemDialogTipsTextView.setText(context.getResources().getString(R.string.sensorrecord_setting_uploadopen));
	    						rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
	    					}
	    					if(temp2==30){
	    						setSaveRecordFreq(3);
	    					}else if(temp2==60){
	    						setSaveRecordFreq(2);
	    					}else if(temp2==120){
	    						setSaveRecordFreq(1);
	    					}
	    				}
	    			}
				}else if(c1=='y'&&c2=='r'){
					// Byte 6 is the device's return code: 0 carries data, 1 and 250 get their own
					// messages, and anything else is a failure.
					int retuncode = recivedMessage[6]&0xff;
					if(sensorDownloadBit){
						switch (retuncode) {
						case 0:{
							// Only the first reply after a request clears the old rows, because
							// this flag is reset after every reply.
							if(realReadCloudSceneListBit2){
								realReadCloudSceneListBit2 = false;
								sensorDataPageList2.clear();
								voiceInfosPreSum2.clear();
								voiceInfoDao.delVoiceInfoByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()+"sdn");
								voiceInfoDao.delVoiceInfoByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()+"s2n");
							}
							// A 10-byte header plus at least one 18-byte record needs 28 bytes; a
							// shorter reply means there are no more rows.
							if(recivedlen>27){
								// Records start at byte 10.
								int wavelens = recivedMessage.length-10;
								int index1 = recivedMessage[7]&0xff;
								int index2 = recivedMessage[8]&0xff;
								int index3 = recivedMessage[9]&0xff;
								// Page number is big-endian from bytes 7–8, and byte 9 equal to 0
								// marks the last page.
								int pageNo2 = index1<<8|index2;
								int lastPageFlag = index3;
								// A repeated page is skipped entirely, including the completion
								// test, so a retransmit adds nothing.
								if(!sensorDataPageList2.contains(pageNo2)){
									sensorDataPageList2.add(pageNo2);
									if(lastPageFlag==0){
										hasFindLastPageBit2 = true;
										lastMaxPageNumber2 = pageNo2;
									}
									//每条记录18字节
									int eachBagFenceSum = wavelens/18;
									for(int m=0;m<eachBagFenceSum;m++){
              			        				int offset=m*18;
              			        				//类型
              			        				int dt1 = recivedMessage[10+offset]&0xff;
              			        				int dt2 = recivedMessage[11+offset]&0xff;
              			        				// The default layout is little-endian: 2-byte type
              			        				// and index, two 4-byte params and a 2-byte third
              			        				// param.
              			        				int dtype = dt1|(dt2<<8);
              			        				
              			        				//序号
              			        				int numr1 = recivedMessage[12+offset]&0xff;
              			        				int numr2 = recivedMessage[13+offset]&0xff;
              			        				int dnumber = numr1|(numr2<<8);
              			        				
              			        				int r1 = recivedMessage[14+offset]&0xff;
              			        				int r2 = recivedMessage[15+offset]&0xff;
              			        				int r3 = recivedMessage[16+offset]&0xff;
              			        				int r4 = recivedMessage[17+offset]&0xff;
              			        				int dparma =  r1|(r2<<8)|(r3<<16)|(r4<<24);
              			        				
              			        				int d1 = recivedMessage[18+offset]&0xff;
              			        				int d2 = recivedMessage[19+offset]&0xff;
              			        				int d3 = recivedMessage[20+offset]&0xff;
              			        				int d4 = recivedMessage[21+offset]&0xff;
              			        				int dparma2 =  d1|(d2<<8)|(d3<<16)|(d4<<24);
              			        				
              			        				int wny1 = recivedMessage[22+offset]&0xff;
              			        				int wny2 = recivedMessage[23+offset]&0xff;
              			        				int dparma3 =  wny1|(wny2<<8);
	              			        				
              			        				// For type 196 the same bytes are re-read as four
              			        				// 3-byte big-endian values, and each low bit of dt2
              			        				// sets bit 31 of its value. For example, r2..r4 = 00
              			        				// 01 00 with bit 0x2 set gives dparma 0x80000100, a
              			        				// negative int.
              			        				if(gsmDeviceType==196){
              			        					//三字节数值，类型高字节的低4位为符号位
              			        					dnumber = (numr1<<16)|(numr2<<8)|r1;
              			        					dparma = (r2<<16)|(r3<<8)|r4;
              			        					dparma2 = (d1<<16)|(d2<<8)|d3;
              			        					dparma3 = (d4<<16)|(wny1<<8)|wny2;
              			        					if((dt2&0x1)==0x1){
              			        						dnumber |= 0x80000000;
              			        					}
              			        					if((dt2&0x2)==0x2){
              			        						dparma |= 0x80000000;
              			        					}
              			        					if((dt2&0x4)==0x4){
              			        						dparma2 |= 0x80000000;
              			        					}
              			        					if((dt2&0x8)==0x8){
              			        						dparma3 |= 0x80000000;
              			        					}
              			        				}
              			        				
              			        				int chnu1 = recivedMessage[24+offset]&0xff;
              			        				int chnu2 = recivedMessage[25+offset]&0xff;
              			        				int chnu3 = recivedMessage[26+offset]&0xff;
              			        				int chnu4 = recivedMessage[27+offset]&0x3f;
              			        				// The last four record bytes are split into bit
              			        				// fields. With 0x12, 0xA3, 0xC5, 0x07: addrId is
              			        				// 0x120305, sourcecodeWave is 0x700|0x28|0x3 =
              			        				// 0x72B, and sensorid is 0x1231472B.
              			        				int addrId = (chnu1<<16)|((chnu2&0xf)<<8)|(chnu3&0x3f);
              			        				int sourcecodeWave = (chnu4<<8)|(((chnu2&0xf0)>>2)&0x3c)|(((chnu3&0xc0)>>6)&0x3);
              			        				// The fields do not overlap: sourcecodeWave fills
              			        				// bits 0–13, chnu3 bits 14–19, the chnu2 nibble bits
              			        				// 20–23 and chnu1 bits 24–31.
              			        				int sensorid = (chnu1<<24)|((chnu2&0xf)<<20)|((chnu3&0x3f)<<14)|sourcecodeWave;
              			        				
              			        				VoiceInfo voiceInfo = new VoiceInfo();
              			        				voiceInfo.setVoiceInfoNo(sensorid);
              			        				voiceInfo.setVoiceDeviceType(dtype);
              			        				voiceInfo.setVoiceDeviceIndex(dnumber);
              			        				voiceInfo.setVoiceAddrID(addrId);
              			        				voiceInfo.setVoiceCodeID(sourcecodeWave);
              			        				voiceInfo.setVoiceInfoParam0(dparma);
              			        				voiceInfo.setVoiceInfoParam1(dparma2);
              			        				voiceInfo.setVoiceInfoParam2(dparma3);
              			        				// Records whose index high byte is 0xfe are stored
              			        				// under MAC+"s2n", except for device types 190 and
              			        				// 197, which keep "sdn".
              			        				if(numr2==0xfe){
	              			        					if(gsmDeviceType!=190&&gsmDeviceType!=197){
	              			        						voiceInfo.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()+"s2n");
	              			        					}else{
	              			        						voiceInfo.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()+"sdn");
	              			        					}
              			        				}else{
              			        					voiceInfo.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()+"sdn");
              			        				}
              			        				// Each row is kept in memory for the count and also
              			        				// inserted into the store at once, so a download
              			        				// that stops early leaves partial rows behind.
              			        				voiceInfosPreSum2.add(voiceInfo);
              			        				voiceInfoDao.insVoiceInfo(voiceInfo);
              			        			}
									
									if(hasFindLastPageBit2){
										// Complete when size/55+1 reaches the last page number.
										// With last page 3, 110 rows give 3 and finish, while 109
										// rows give 2 and wait.
										if((voiceInfosPreSum2.size()/55+1)>=lastMaxPageNumber2){
											downloadSensorRecordOkBit= true;
											waitDownloadFinishBit = false;
											if(downloadDealNowBit){
												saveDataToXls();
											}else{
												showSensorRecordDataList();
											}
											// Clearing this sends later "yr" replies to the
											// non-download branch.
											sensorDownloadBit = false;
										}
									}
								}
							}else{
								// An empty data reply also ends the download and runs the same
								// completion steps.
								downloadSensorRecordOkBit= true;
								waitDownloadFinishBit = false;
								if(downloadDealNowBit){
									saveDataToXls();
								}else{
									showSensorRecordDataList();
								}
								sensorDownloadBit = false;
							}
						}
						break;
						// Failure codes only show a toast; the page list and the rows gathered so
						// far are kept.
						case 1:{
							ToastUtil.showToast(context,R.string.operation_faild);
						}
						break;
						case 250:{
							ToastUtil.showToast(context,R.string.tabel_index_nofind);
						}
						break;
						default:
							ToastUtil.showToast(context,R.string.operation_faild);
						break;
						}
						
						// Reset after any return code, so a failed first reply still prevents a
						// later clear.
						if(realReadCloudSceneListBit2){
							realReadCloudSceneListBit2 = false;
						}
					}else{
						// The non-download path mirrors the branch above, but uses the bare MAC
						// and MAC+"p2m", and on completion refreshes the view instead of
						// exporting.
						switch (retuncode) {
						case 0:{
							if(realReadCloudSceneListBit){
								realReadCloudSceneListBit = false;
								sensorDataPageList.clear();
								voiceInfosPreSum.clear();
								// The rows under both MAC keys are deleted before the first page's
								// rows are inserted.
								voiceInfoDao.delVoiceInfoByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
								voiceInfoDao.delVoiceInfoByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()+"p2m");
							}
							if(recivedlen>27){
								int wavelens = recivedMessage.length-10;
								int index1 = recivedMessage[7]&0xff;
								int index2 = recivedMessage[8]&0xff;
								int index3 = recivedMessage[9]&0xff;
								int pageNo2 = index1<<8|index2;
								int lastPageFlag = index3;
								if(!sensorDataPageList.contains(pageNo2)){
									sensorDataPageList.add(pageNo2);
									if(lastPageFlag==0){
										hasFindLastPageBit = true;
										lastMaxPageNumber = pageNo2;
									}
									//每条记录18字节
									int eachBagFenceSum = wavelens/18;
									for(int m=0;m<eachBagFenceSum;m++){
              			        				int offset=m*18;
              			        				//类型
              			        				int dt1 = recivedMessage[10+offset]&0xff;
              			        				int dt2 = recivedMessage[11+offset]&0xff;
              			        				int dtype = dt1|(dt2<<8);
              			        				
              			        				//序号
              			        				int numr1 = recivedMessage[12+offset]&0xff;
              			        				int numr2 = recivedMessage[13+offset]&0xff;
              			        				int dnumber = numr1|(numr2<<8);
              			        				
              			        				int r1 = recivedMessage[14+offset]&0xff;
              			        				int r2 = recivedMessage[15+offset]&0xff;
              			        				int r3 = recivedMessage[16+offset]&0xff;
              			        				int r4 = recivedMessage[17+offset]&0xff;
              			        				int dparma =  r1|(r2<<8)|(r3<<16)|(r4<<24);
              			        				
              			        				int d1 = recivedMessage[18+offset]&0xff;
              			        				int d2 = recivedMessage[19+offset]&0xff;
              			        				int d3 = recivedMessage[20+offset]&0xff;
              			        				int d4 = recivedMessage[21+offset]&0xff;
              			        				int dparma2 =  d1|(d2<<8)|(d3<<16)|(d4<<24);
              			        				
              			        				int wny1 = recivedMessage[22+offset]&0xff;
              			        				int wny2 = recivedMessage[23+offset]&0xff;
              			        				int dparma3 =  wny1|(wny2<<8);
	              			        				
              			        				if(gsmDeviceType==196){
              			        					//三字节数值，类型高字节的低4位为符号位
              			        					dnumber = (numr1<<16)|(numr2<<8)|r1;
              			        					dparma = (r2<<16)|(r3<<8)|r4;
              			        					dparma2 = (d1<<16)|(d2<<8)|d3;
              			        					dparma3 = (d4<<16)|(wny1<<8)|wny2;
              			        					if((dt2&0x1)==0x1){
              			        						dnumber |= 0x80000000;
              			        					}
              			        					if((dt2&0x2)==0x2){
              			        						dparma |= 0x80000000;
              			        					}
              			        					if((dt2&0x4)==0x4){
              			        						dparma2 |= 0x80000000;
              			        					}
              			        					if((dt2&0x8)==0x8){
              			        						dparma3 |= 0x80000000;
              			        					}
              			        				}
              			        				
              			        				int chnu1 = recivedMessage[24+offset]&0xff;
              			        				int chnu2 = recivedMessage[25+offset]&0xff;
              			        				int chnu3 = recivedMessage[26+offset]&0xff;
              			        				int chnu4 = recivedMessage[27+offset]&0x3f;
              			        				int addrId = (chnu1<<16)|((chnu2&0xf)<<8)|(chnu3&0x3f);
              			        				int sourcecodeWave = (chnu4<<8)|(((chnu2&0xf0)>>2)&0x3c)|(((chnu3&0xc0)>>6)&0x3);
              			        				int sensorid = (chnu1<<24)|((chnu2&0xf)<<20)|((chnu3&0x3f)<<14)|sourcecodeWave;
              			        				
              			        				VoiceInfo voiceInfo = new VoiceInfo();
              			        				voiceInfo.setVoiceInfoNo(sensorid);
              			        				voiceInfo.setVoiceDeviceType(dtype);
              			        				voiceInfo.setVoiceDeviceIndex(dnumber);
              			        				voiceInfo.setVoiceAddrID(addrId);
              			        				voiceInfo.setVoiceCodeID(sourcecodeWave);
              			        				voiceInfo.setVoiceInfoParam0(dparma);
              			        				voiceInfo.setVoiceInfoParam1(dparma2);
              			        				voiceInfo.setVoiceInfoParam2(dparma3);
              			        				// Here 0xfe records go under MAC+"p2m", except for
              			        				// device types 190 and 197, which use the bare MAC.
              			        				if(numr2==0xfe){
	              			        					if(gsmDeviceType!=190&&gsmDeviceType!=197){
	              			        						voiceInfo.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()+"p2m");
	              			        					}else{
	              			        						voiceInfo.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
	              			        					}
              			        				}else{
              			        					voiceInfo.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
              			        				}
              			        				voiceInfosPreSum.add(voiceInfo);
              			        				voiceInfoDao.insVoiceInfo(voiceInfo);
              			        			}
									
									if(hasFindLastPageBit){
										// Same completion arithmetic as the download path, using
										// the first set of paging fields.
										if((voiceInfosPreSum.size()/55+1)>=lastMaxPageNumber){
											int nums = voiceInfosPreSum.size();
											//刷新界面
											setSceneManageFragmentView();
											readSomeDaysModeOpenBit = true;
										}
									}
								}
							}else{
								//刷新界面
								setSceneManageFragmentView();
								// An empty reply also counts as the end of the listing.
								readSomeDaysModeOpenBit = true;
							}
						}
						break;
						case 1:{
							ToastUtil.showToast(context,R.string.operation_faild);
						}
						break;
						case 250:{
							ToastUtil.showToast(context,R.string.tabel_index_nofind);
						}
						break;
						default:
							ToastUtil.showToast(context,R.string.operation_faild);
						break;
						}
						
						if(realReadCloudSceneListBit){
							realReadCloudSceneListBit = false;
						}
					}
				}else if(c1=='n'&&c2=='x'){
					// "nx" acknowledges a setting: 0 means accepted.
					int retuncode = (recivedMessage[6]&0xff);
					if(retuncode==0){
						// A success that was not awaited does nothing, so no setting is stored.
						if(waitSetDotTimeBackBit){
							waitSetDotTimeBackBit = false;
							handler.removeMessages(331);
							// Guards the device index before it is used to read the MAC.
							if((Constat.curUserDevicesSum.size()>0)&&(Constat.currentSelWifiDeviceIndex<Constat.curUserDevicesSum.size())){
								sensorSetting = curSettingPreVal;
								// Deleting before inserting leaves a single stored row per MAC for
								// this record number and param5 0x3.
								operationRecordDao.delOperationRecordByOperationRecordNoMacAddr(344865, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0x3);
        		        				OperationRecord operationRecord = new OperationRecord();
        		        				operationRecord.setOperationRecordNo(344865);
        		        				operationRecord.setDeviceSafeguardParam0(0);
        		        				operationRecord.setDeviceSafeguardParam1(0);
        		        				// The accepted value is stored in param2; the other params
        		        				// are zero.
        		        				operationRecord.setDeviceSafeguardParam2(sensorSetting);
        		        				operationRecord.setDeviceSafeguardParam3(0);
        		        				operationRecord.setDeviceSafeguardParam4(0);
        		        				operationRecord.setDeviceSafeguardParam5(0x3);
        		        				operationRecord.setOperationRecordControlCode(0);
        		        				operationRecord.setOperationRecordContent("sensorSetting");
        		        				operationRecord.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        		        				operationRecordDao.insOperationRecord(operationRecord);
							}
	    					ToastUtil.showToast(context,R.string.operation_success);
						}
					}else{
						// A non-zero code reports failure whether or not a reply was awaited.
						ToastUtil.showToast(context,R.string.operation_faild);
					}
					// After a failure the wait flag and message 331 are cleared here too; after a
					// success they were already cleared above.
					if(waitSetDotTimeBackBit){
						waitSetDotTimeBackBit = false;
						handler.removeMessages(331);
					}
				}
			}
    	}
    	}
	}
}
