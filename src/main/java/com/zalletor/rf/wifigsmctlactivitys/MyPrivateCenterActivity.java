package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.dao.OperationRecordDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.ToastUtil;

import java.io.File;

/**
 * 我的隐私
 * **/
public class MyPrivateCenterActivity extends Activity{
	private String TAG=MyPrivateCenterActivity.class.getSimpleName();
	private LinearLayout mMainView;
	
	private View showAboutUs_View; 
	private Dialog showAboutUs_Dialog;
	
	private Context context;
	private DeviceInfoDao deviceInfoDao;
	private OperationRecordDao operationRecordDao;
	private BannerOnClick bannerOnClick;
	
	
	/**
	 * Marks a password change awaiting its reply; message 329 reports failure only while this is
	 * true.
	 */
	private boolean sendModifyPasswordBit=false;
	private boolean modifyDevicePasswordBit=false;
	
    private Dialog modifyWifiDeviceName_Dialog2;
	private Dialog modifyWifiDeviceName_Dialog;
	private Dialog modifyDeviceItem_Dialog;
	private Dialog deleteItem_Dialog;
	private Dialog deleteItem_Dialog2;
	
	private PopupWindow mSetPhotoPop;
	private PopupWindow popupWindow;
		
	private static final int CAMERA_WITH_DATA = 1882;
	private static final int CAMERA_CROP_RESULT = 1883;
	private static final int PHOTO_PICKED_WITH_DATA = 1881;
	private static final int PHOTO_CROP_RESOULT = 1884;
	private static final int CAMERA_CROP_RESULT2 = 1885;
	private static final int PHOTO_CROP_RESOULT2 = 1886;

	private static final int ICON_XSIZE = 320;
	private static final int ICON_YSIZE = 544;
	private static final int ICON_SIZE = 240;
	private PersonCenterReceiver centerReceiver;
	private Bitmap imageBitmap;
	private File mCurrentPhotoFile;
	
	private Dialog shortMessagePwdInput_Dialog;
	private Dialog shortMessagePwdInput_Dialog2;
	private	EditText ledShowInfoEdt3;
	private	EditText ledShowTimeCntEdt3;
	/**
	 * 短信密码输入框
	 * **/
	private View shortMessagePwdInput_View,shortMessagePwdInput_View2;

	private View deleteItemDialogShow_View,deleteItemDialogShow_View2;
	private View modifyDeviceItemDialogShow_View;
	private View shortMessageInfoSetting_View,shortMessageInfoSetting_View2,shortMessageInfoSetting_View3;
	private Dialog shortMessageInfoSetting_Dialog,shortMessageInfoSetting_Dialog2,shortMessageInfoSetting_Dialog3;
	
	private View modifyWifiDeviceNameDialogShow_View,modifyWifiDeviceNameDialogShow_View2;
	
	private	TextView rememberFunTipTextView3;
	private Dialog privateSpacePwdInput_Dialog;
	private Dialog centerModifyPassword_Dialog;
	
	/*************------GSM短信息相关内容--------shortMessageInfoSetting_Dialog*********************************************************************/
	private	TextView remainShortMessageTextView;
	private	EditText shortMessageInfoSetPhone1Edt;
	private	EditText shortMessageInfoSetPhone2Edt;
	private	EditText shortMessageInfoSetPhone3Edt;
	private	TextView shortMessageItemTitle;
	
	private	TextView remainShortMessageTextView2;
	private	EditText shortMessageInfoSetPhone1Edt2;
	private	EditText shortMessageInfoSetPhone2Edt2;
	private	EditText shortMessageInfoSetPhone3Edt2;
	private	TextView shortMessageItemTitle2;
	
	
	private	EditText modifyDeviceItemInputNameEdt;
	private	EditText modifyWifiDeviceNameInputNameEdt;
	private	EditText modifyWifiDeviceNameInputNameEdt2;
	
	private Button energy1Btn,energy2Btn,energy3Btn;
	/***--------GSM短信息相关内容--------shortMessageInfoSetting_Dialog*******************************************************************************/

	private	TextView modifyDeviceItemDialogTipsTextView;
	private	TextView modifyWifiDeviceNameDialogTipsTextView;
	private	Button   rememberStateBtn,rememberStateBtn2,rememberStateBtn3;
	private	EditText privateSpaceInputPwdEdt;
	private	TextView passwordTitleTextView,messageAboutUsTextView;
	private EditText centerModifyPasswordPwdOldEdt;
	private EditText centerModifyPasswordPwdNewEdt;
	private EditText centerModifyPasswordPwdRepEdt;
	
	//推送消息
	private ImageButton pushmsg_btn;
	private Button push_msg_bt;
	private Button push_soundmode_bt;
	private Button special_deal_bt;
	
	private Button push_soundmode_bt2;
	private	TextView rememberFunTipTextView,rememberFunTipTextView2;
	
	private View centerModifyPassword_View;
	private View privateSpacePwdInput_View;
	
	private View centerUpgrade_View; 
	private Dialog centerUpgrade_Dialog;

	
	private boolean pushSoundModeBit=false;
	private boolean pushSoundModeBit2=true;
	private boolean pushMsgOnBit=true;
	/**
	 * Marks a push setting awaiting its reply; message 328 reports failure only while this is
	 * true.
	 */
	private boolean sendPushSettingBit=false;
	private int pushMsgState=0;
	private String ssidString="";

	private boolean haveReadLedInfoBit=false;
	private int curSelEnergyMode=0;
	
	/**
	 * Kept only when the device list is empty or the selected index is out of range.
	 */
	private int gsmDeviceType=65;
	/**
	 * Marks a dot-time setting awaiting its reply; message 331 reports failure only while this is
	 * true.
	 */
	private boolean waitSetDotTimeBackBit=false;
	
	/*************------GSM短信息相关内容--------shortMessageInfoSetting_Dialog*********************************************************************/
	private boolean readStateFinishBit=false;
	private boolean hasOpenedShortMessageServiceBit=false;
	private int delFlagPre=0;
	private int remainMessageCnt=0;
	private String phoneNumberListStr=" ";
	private int delFlagPreDeal=0;
	private String phoneNumberListStrDeal=" ";
	private boolean openPhone1Bit=false;
	private boolean openPhone2Bit=false;
	private boolean openPhone3Bit=false;
	private boolean rememberPowerOffBit=false;
	
	
    private boolean readStateFinishBit2=false;
	private boolean hasOpenedShortMessageServiceBit2=false;
	private int delFlagPre2=0;
	private int remainMessageCnt2=0;
	private String phoneNumberListStr2=" ";
	private int delFlagPreDeal2=0;
	private String phoneNumberListStrDeal2=" ";
	private boolean openPhone1Bit2=false;
	private boolean openPhone2Bit2=false;
	private boolean openPhone3Bit2=false;
	private boolean rememberPowerOffBit2=false;
	
	/**
	 * Default for when no device is selected; onCreate replaces it with 0x6E or 0x6C.
	 */
	private int pushMaxSettingCmd=0x6C;//108   6E 110
	private boolean rememberPowerOffBit3=false;
	
	private Button openPhone1Btn;
	private Button openPhone2Btn;
	private Button openPhone3Btn;
	
	private Button openPhone1Btn2;
	private Button openPhone2Btn2;
	private Button openPhone3Btn2;
	 
	private int alarmOpenState = 0;
	private String customDefineLedStr="";
	private int ledShowTimeCnt=0;
	private int alarmOpenStatePre=0;
	private String customDefineLedStrPre="";
	private int ledShowTimeCntPre=0;
	/*************------GSM短信息相关内容--------shortMessageInfoSetting_Dialog*********************************************************************/
	
	private	TextView networkNameTextView;
	
	private	TextView modifyWifiDeviceNameDialogTipsTextView2;
	private byte[] resetCmd;
	   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Cleared on every create so a value left over from an earlier visit cannot make onResume
    	// finish this screen immediately.
    	Constat.backToMainDeviceControlPageBit=false;
    	// Without the application service started, the user is sent to login and this activity is
    	// finished.
    	if(!Constat.startApplicationServiceBit){
    		startActivity(new Intent(getApplication(), LoginActivity.class));
    		finish();
    	}
        super.onCreate(savedInstanceState);
        // Device type and push command are read only when the selected index lies inside the
        // device list. Otherwise gsmDeviceType keeps 65 and pushMaxSettingCmd keeps 0x6C.
        if (Constat.curUserDevicesSum.size()>0) {
        	if (Constat.currentSelWifiDeviceIndex<Constat.curUserDevicesSum.size()) {
        		gsmDeviceType=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
        		// Devices that pass checkWifiTypeRedtag use push setting command 0x6E (110); all
        		// others use 0x6C (108).
        		if (Constat.checkWifiTypeRedtag(gsmDeviceType,Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
        			pushMaxSettingCmd=0x6E;
				}else{
					pushMaxSettingCmd=0x6C;
				}
			}
		}
        setContentView(R.layout.myprivate_center);
        Constat.backFromCenterActivityBit=true;
        Constat.SETSIGNALSHOWFLAGFEEDBACK=0;
        initObject();
		preManageWifiConfig();
		// Paired with the unregister in onDestroy. It runs after initObject, with the same
		// receiver and context fields.
		BroadcastUtil.recBroadcast(centerReceiver, context,  Constat.MYPRIVATECENTER_ACTION);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		ZalletorApplication.getInstance().setActivityFlag(37);
		// Only a request; the VM may ignore it.
		System.gc();
		
		// Another screen can set this global flag to unwind back to the main device page. Any
		// paused screen that checks it closes as soon as it resumes.
		if (Constat.backToMainDeviceControlPageBit) {
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BroadcastUtil.unregisterBroadcast(centerReceiver, context);
	}
	
	
	
    /**
     * Most cases are timeouts for commands still waiting for a reply. Each one closes the progress
     * popup if needed and shows a failure toast.
     */
    private Handler handler=new Handler(){
    	@Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 28:
                    ToastUtil.showToast(context, R.string.modifycenterpersonpicsucess);
                    break;
                case 29:
                    ToastUtil.showToast(context, R.string.modifycenterpersonpicfail);
                    break;
                case 30:
                    ToastUtil.showToast(context, R.string.nofoundsdcardamount);
                    break;
                case 328:
					// The toast appears only while the request is still marked pending. Clearing
					// the flag and removing queued copies means a second timeout, or one arriving
					// after the reply, stays silent.
					if (sendPushSettingBit) {
						sendPushSettingBit=false;
						handler.removeMessages(328);
						ToastUtil.showToast(context, R.string.operation_faild);
					}
                	break;
                case 329:
					// Same guard as 328, keyed to the password change request.
					if (sendModifyPasswordBit) {
						sendModifyPasswordBit=false;
						handler.removeMessages(329);
						ToastUtil.showToast(context, R.string.operation_faild);
					}
                	break;
                case 338:
            		handler.removeMessages(338);
            		PopupWindowUtil.disPopup(popupWindow);
            		ToastUtil.showToast(context, R.string.operation_faild);
                	break;
                case 315:
                		handler.removeMessages(315);
                		PopupWindowUtil.disPopup(popupWindow);
                		ToastUtil.showToast(context, R.string.operation_faild);
                	break;
                case 331:
                	// The popup is closed even when no dot-time reply is awaited. The failure
                	// toast depends on waitSetDotTimeBackBit.
                	PopupWindowUtil.disPopup(popupWindow);
					if (waitSetDotTimeBackBit) {
						waitSetDotTimeBackBit=false;
						handler.removeMessages(331);
						ToastUtil.showToast(context, R.string.operation_faild);
					}
					break;
                case 333:
            		handler.removeMessages(333);
            		PopupWindowUtil.disPopup(popupWindow);
            		ToastUtil.showToast(context, R.string.pushShortMessagePhoneOpenFail);
                	break;
                case 335:
            		handler.removeMessages(335);
            		PopupWindowUtil.disPopup(popupWindow);
            		ToastUtil.showToast(context, R.string.pushVoiceServicePhoneOpenFail);
                	break;
                case 334:
            		handler.removeMessages(334);
            		PopupWindowUtil.disPopup(popupWindow);
            		ToastUtil.showToast(context, R.string.operation_faild);
                	break;
                case 16:
                	Log.w(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u89e3\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
            		//发送重置指令，失败时重发一次
            		new Thread() {
            			public void run() {
            				try {
            					if(MinaService.send(resetCmd)!=0)
            					{
            						MinaService.send(resetCmd);
            					}
    						} catch (Exception e) {
    							e.printStackTrace();
    						}
            			};
            		}.start();
                	break;
                case 17:
                	Log.e(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
            		// Drops any queued reset send along with further failure messages. The reset
            		// is then not sent after its failure has been reported, and the toast shows
            		// only once.
            		handler.removeMessages(16);
            		handler.removeMessages(17);
            		PopupWindowUtil.disPopup(popupWindow);
            		ToastUtil.showToast(context, R.string.reset_fail);
                	break;
            }
        }
    };

}
