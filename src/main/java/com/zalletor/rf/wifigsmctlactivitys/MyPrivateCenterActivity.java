/*
 * Runs the settings screen for the currently selected device. initObject builds every view,
 * listener and dialog once, BannerOnClick routes taps to them, and commands go out through
 * MinaService on short-lived threads. Most requests follow one pattern: remove a handler message
 * id, set a waiting flag, post that id with a 7 to 20 second delay, then send and resend once if
 * the first send returns non-zero. PersonCenterReceiver matches each reply by its two command
 * bytes, clears the pending id and flag, and updates fields and views. Short-message,
 * voice-service and push settings keep paired current and staged values, so local state changes
 * only when the device confirms.
 */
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
import com.zalletor.rf.dao.GatewayDao;
import com.zalletor.rf.dao.OperationRecordDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.update.UpdateApkManager;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.ToastUtil;

import java.io.File;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.zalletor.rf.application.UserStorage;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.Tools;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.Toast;
import java.util.List;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import com.zalletor.rf.bo.OperationRecord;
import java.io.InputStream;
import android.content.BroadcastReceiver;
import com.example.jpushdemo.MyReceiver;
import com.zalletor.rf.dao.VersionDao;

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
	 * Set with the 7 second timeout 329 when an account or device password change is sent.
	 * Whichever comes first, the reply or the timeout, clears it, so only the first outcome is
	 * reported.
	 */
	private boolean sendModifyPasswordBit=false;
	/**
	 * Set by the button that opened the password dialog, before the dialog is shown. True applies
	 * the device-password rules (exactly 4 bytes); false applies the account-password rules (1 to
	 * 16 bytes).
	 */
	private boolean modifyDevicePasswordBit=false;
	
    private Dialog modifyWifiDeviceName_Dialog2;
	private Dialog modifyWifiDeviceName_Dialog;
	/**
	 * Shared by the type 179 delay-value prompt and the type 68 hour prompt. BannerOnClick sets
	 * its title and pre-filled value on each opening, and the confirm handler branches on
	 * gsmDeviceType.
	 */
	private Dialog modifyDeviceItem_Dialog;
	/**
	 * deleteItem_Dialog confirms the factory-reset parameter write. deleteItem_Dialog2 confirms
	 * the energy-clear write for types 177 and 187.
	 */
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
	/**
	 * Created in initObject, registered in onCreate and unregistered in onDestroy, all with the
	 * same context.
	 */
	private PersonCenterReceiver centerReceiver;
	private Bitmap imageBitmap;
	private File mCurrentPhotoFile;
	
	/**
	 * These two dialogs ask for confirmation before opening the short-message service and the
	 * voice service, each of which is sent with its own count argument.
	 */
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
	
	/**
	 * Inside the energy-clear dialog these three buttons act as one radio group that sets
	 * curSelEnergyMode to 0, 1 or 2.
	 */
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

	
	/**
	 * True only when UserStorage holds "longsound". The long-sound button toggles it and passes it
	 * to MyReceiver.setPushSoundModeFun.
	 */
	private boolean pushSoundModeBit=false;
	/**
	 * True when the stored signal-hidden flag is 0. Turning the switch off stores 1.
	 */
	private boolean pushSoundModeBit2=true;
	/**
	 * Reflects the push state last confirmed: it is false when pushMsgState was read or confirmed
	 * as 1.
	 */
	private boolean pushMsgOnBit=true;
	/**
	 * Shared by the push-message switch and the nickname change, both of which arm timeout 328.
	 * Either reply type ('un' or 'ua') clears it.
	 */
	private boolean sendPushSettingBit=false;
	/**
	 * Holds 1 for push off and 0 for push on. It starts from MinaService.userCentrePushMsgState
	 * and is overwritten with the value being sent, so the 'un' success reply can apply it to the
	 * button.
	 */
	private int pushMsgState=0;
	/**
	 * Filled by preManageWifiConfig at start-up. It is shown as the network name and sent with the
	 * typed password by the network-setting dialog.
	 */
	private String ssidString="";

	/**
	 * Stays false until an 'li' reply arrives. Until then the LED dialog shows a blank time count
	 * instead of 0.
	 */
	private boolean haveReadLedInfoBit=false;
	/**
	 * This value is sent as the first parameter byte of the energy-clear request, but only for
	 * type 187.
	 */
	private int curSelEnergyMode=0;
	
	/**
	 * Defaults to 65 when no valid device is selected. No branch in this class tests 65, so none
	 * of the type-specific buttons or commands apply in that case.
	 */
	private int gsmDeviceType=65;
	/**
	 * Pairs with timeout 331 for writes from setDotTroggleDelayTimeCmd. The 'zm' reply handlers
	 * act only while it is set.
	 */
	private boolean waitSetDotTimeBackBit=false;
	
	/*************------GSM短信息相关内容--------shortMessageInfoSetting_Dialog*********************************************************************/
	private boolean readStateFinishBit=false;
	/**
	 * Set by the 'oa' and 'or' replies: true when the device reports the short-message service as
	 * opened, false on 'or' state 2.
	 */
	private boolean hasOpenedShortMessageServiceBit=false;
	/**
	 * A 16-bit flag word read from bytes 7 and 8 of the 'or' reply. Bit 0x8000 means the push
	 * switch is on.
	 */
	private int delFlagPre=0;
	/**
	 * The remaining count, taken from bytes 9 to 12 of the 'or' reply, or set to 20 after a
	 * successful open.
	 */
	private int remainMessageCnt=0;
	/**
	 * The phone list last read or confirmed. It is either a seven-field "sec" list or a plain
	 * comma list; shortMessageInfoSettingInitView parses both forms.
	 */
	private String phoneNumberListStr=" ";
	/**
	 * Staged copies of the flag word and the phone list. The confirm handler fills them and the
	 * 'om' success reply copies them back into delFlagPre and phoneNumberListStr.
	 */
	private int delFlagPreDeal=0;
	private String phoneNumberListStrDeal=" ";
	/**
	 * These per-slot switches decide whether each number is sent with "on" or "st".
	 */
	private boolean openPhone1Bit=false;
	private boolean openPhone2Bit=false;
	private boolean openPhone3Bit=false;
	/**
	 * This is the short-message push switch in the settings dialog. It decides bit 0x8000 of the
	 * staged flag word and the alarm state, 128 or 0.
	 */
	private boolean rememberPowerOffBit=false;
	
	
    /**
     * Voice-service twins of the short-message fields above. They are filled by the 'ob', 'oc' and
     * 'od' replies and used by the second settings dialog.
     */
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
	 * The command byte for the factory-reset parameter write (position 22), which onCreate
	 * switches to 0x6E when checkWifiTypeRedtag passes. The 'zm' reply handler compares its
	 * sub-command byte with the same field.
	 */
	private int pushMaxSettingCmd=0x6C;//108   6E 110
	/**
	 * This is the alarm switch inside the LED dialog. It is sent as 1 or 0 in byte 8 of the LED
	 * packet.
	 */
	private boolean rememberPowerOffBit3=false;
	
	private Button openPhone1Btn;
	private Button openPhone2Btn;
	private Button openPhone3Btn;
	
	private Button openPhone1Btn2;
	private Button openPhone2Btn2;
	private Button openPhone3Btn2;
	 
	/**
	 * alarmOpenState, customDefineLedStr and ledShowTimeCnt come from the last 'li' reply and fill
	 * the LED dialog.
	 */
	private int alarmOpenState = 0;
	private String customDefineLedStr="";
	private int ledShowTimeCnt=0;
	/**
	 * alarmOpenStatePre, customDefineLedStrPre and ledShowTimeCntPre hold what the LED dialog
	 * confirm handler validated and sends.
	 */
	private int alarmOpenStatePre=0;
	private String customDefineLedStrPre="";
	private int ledShowTimeCntPre=0;
	/*************------GSM短信息相关内容--------shortMessageInfoSetting_Dialog*********************************************************************/
	
	private	TextView networkNameTextView;
	
	private	TextView modifyWifiDeviceNameDialogTipsTextView2;
	/**
	 * Assigned only by the device-password path, which stores the command it sends. Handler
	 * message 16 resends whatever this holds.
	 */
	private byte[] resetCmd;
	   
    /**
     * gsmDeviceType is read from the shared device list before the layout is set, because
     * initObject and every dialog branch on it. An empty list or an index past its end leaves the
     * default.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Cleared at start, so onResume finishes this screen only if something sets the flag after
    	// this screen was created.
    	Constat.backToMainDeviceControlPageBit=false;
    	// When the application service has not started, the login screen is launched and this
    	// activity is asked to finish.
    	if(!Constat.startApplicationServiceBit){
    		startActivity(new Intent(getApplication(), LoginActivity.class));
    		finish();
    	}
        super.onCreate(savedInstanceState);
        if (Constat.curUserDevicesSum.size()>0) {
        	if (Constat.currentSelWifiDeviceIndex<Constat.curUserDevicesSum.size()) {
        		gsmDeviceType=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
        		// checkWifiTypeRedtag chooses between the two command bytes used for the reset
        		// parameter write. The same value is later matched against the reply sub-command.
        		if (Constat.checkWifiTypeRedtag(gsmDeviceType,Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
        			pushMaxSettingCmd=0x6E;
				}else{
					pushMaxSettingCmd=0x6C;
				}
			}
		}
        setContentView(R.layout.myprivate_center);
        // These shared flags are reset for this visit. SETSIGNALSHOWFLAGFEEDBACK becomes 1 only if
        // the signal switch is toggled here.
        Constat.backFromCenterActivityBit=true;
        Constat.SETSIGNALSHOWFLAGFEEDBACK=0;
        // initObject must run first: it assigns context and creates centerReceiver, and the
        // registration below needs both. The reads it posts with delays run only after onCreate
        // returns, so the receiver is registered before those requests go out.
        initObject();
		// Needs the context set by initObject. It fills ssidString for the network-setting dialog.
		preManageWifiConfig();
		BroadcastUtil.recBroadcast(centerReceiver, context,  Constat.MYPRIVATECENTER_ACTION);
    }
	
	/**
	 * The value 37 is passed to the application object as this screen's activity flag. When
	 * backToMainDeviceControlPageBit has been set since onCreate cleared it, returning to this
	 * screen closes it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ZalletorApplication.getInstance().setActivityFlag(37);
		System.gc();
		
		if (Constat.backToMainDeviceControlPageBit) {
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters with the same receiver and context passed to recBroadcast in onCreate.
		super.onDestroy();
		BroadcastUtil.unregisterBroadcast(centerReceiver, context);
	}
	
	
	
    /**
     * Bound to the main looper, because the activity and this field initialiser are created on the
     * main thread, so worker threads can post timeouts to it safely. Ids 315, 328, 329, 331, 333,
     * 334, 335 and 338 are timeouts: a reply removes its id first, otherwise the case runs and
     * reports failure. Ids 28 to 30 only show toasts.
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
                // The flag test keeps a 328 that is still queued from reporting failure after a
                // push or nickname reply has already cleared sendPushSettingBit.
                case 328:
					if (sendPushSettingBit) {
						sendPushSettingBit=false;
						handler.removeMessages(328);
						ToastUtil.showToast(context, R.string.operation_faild);
					}
                	break;
                // Uses the same guard for both password changes, through sendModifyPasswordBit.
                case 329:
					if (sendModifyPasswordBit) {
						sendModifyPasswordBit=false;
						handler.removeMessages(329);
						ToastUtil.showToast(context, R.string.operation_faild);
					}
                	break;
                // This is the 20 second network-setting timeout. Once it fires, a late 'wf' reply
                // finds no pending 338 and is only logged.
                case 338:
            		handler.removeMessages(338);
            		PopupWindowUtil.disPopup(popupWindow);
            		ToastUtil.showToast(context, R.string.operation_faild);
                	break;
                // This is the 20 second LED-text timeout. An 'li' reply whose byte 0x0B is not
                // 0xE3 removes it first.
                case 315:
                		handler.removeMessages(315);
                		PopupWindowUtil.disPopup(popupWindow);
                		ToastUtil.showToast(context, R.string.operation_faild);
                	break;
                // This is the 10 second timeout armed by setDotTroggleDelayTimeCmd. The progress
                // popup closes even when the flag was already cleared.
                case 331:
                	PopupWindowUtil.disPopup(popupWindow);
					if (waitSetDotTimeBackBit) {
						waitSetDotTimeBackBit=false;
						handler.removeMessages(331);
						ToastUtil.showToast(context, R.string.operation_faild);
					}
					break;
                // This is the timeout for opening the short-message service. An 'oa' reply removes
                // 333 on arrival.
                case 333:
            		handler.removeMessages(333);
            		PopupWindowUtil.disPopup(popupWindow);
            		ToastUtil.showToast(context, R.string.pushShortMessagePhoneOpenFail);
                	break;
                // This is the timeout for opening the voice service, removed by an 'ob' reply.
                case 335:
            		handler.removeMessages(335);
            		PopupWindowUtil.disPopup(popupWindow);
            		ToastUtil.showToast(context, R.string.pushVoiceServicePhoneOpenFail);
                	break;
                // Both phone-list dialogs arm this one id, and both 'om' and 'od' replies remove
                // it, so only one phone-list change can be tracked at a time.
                case 334:
            		handler.removeMessages(334);
            		PopupWindowUtil.disPopup(popupWindow);
            		ToastUtil.showToast(context, R.string.operation_faild);
                	break;
                // Resends resetCmd on a worker thread, with one more send when the first returns
                // non-zero.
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
                // Abandons the reset: cancels any queued 16 and this id, closes the popup and
                // reports failure. The 'ws' reply is acted on only while 17 is pending.
                case 17:
                	Log.e(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
            		handler.removeMessages(16);
            		handler.removeMessages(17);
            		PopupWindowUtil.disPopup(popupWindow);
            		ToastUtil.showToast(context, R.string.reset_fail);
                	break;
            }
        }
    };


    /**
     * Builds everything once: views, listeners, all dialogs, the receiver, then the delayed status
     * reads. Dialog sizes scale from a 640 by 1088 design. A width of SCREEN_WIDTH*468/640 on a
     * 1080-pixel screen gives 789 after integer truncation, and a height of
     * NoStatusScreenHeight*420/1088 on a 2176-pixel height gives 840.
     */
    private void initObject() {

        // context must be assigned before anything else here: every dialog, toast and the receiver
        // registration in onCreate use it.
        context = this;
        deviceInfoDao = new DeviceInfoDao(context);
        operationRecordDao = new OperationRecordDao(context);
        // One listener instance serves every banner and row button, and BannerOnClick dispatches
        // on the view id.
        bannerOnClick = new BannerOnClick();
        mMainView = (LinearLayout) findViewById(R.id.centerpagefull_layout);

        Button backBtn = (Button) findViewById(R.id.banner_back_bt);
        backBtn.setOnClickListener(bannerOnClick);

        ImageButton shexiangtou = (ImageButton) findViewById(R.id.camerasetting_btn);
        shexiangtou.setOnClickListener(bannerOnClick);

        pushmsg_btn = (ImageButton) findViewById(R.id.pushmsgsetting_btn);
        // The LED-text button is shown and wired only for type 145. Its click opens the LED
        // dialog.
        if (gsmDeviceType == 145) {
            pushmsg_btn.setVisibility(View.VISIBLE);
            pushmsg_btn.setOnClickListener(bannerOnClick);
        }
        special_deal_bt = (Button) findViewById(R.id.special_deal_bt);
        special_deal_bt.setOnClickListener(bannerOnClick);

        // For type 68 the special button appears only when the device id starts with "gdy",
        // case-insensitively. Its label is the stored Device2Param2 number, which the 0x74 reply
        // rewrites later.
        if (gsmDeviceType == 68) {
            if (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                    .getDeviceMac().toLowerCase().startsWith("gdy")) {
                special_deal_bt.setText(""
                        + Constat.curUserDevicesSum.get(
                        Constat.currentSelWifiDeviceIndex)
                        .getDevice2Param2());
                special_deal_bt.setVisibility(View.VISIBLE);

            }
        } else if ((gsmDeviceType == 177)|| (gsmDeviceType == 187)) {
            // For types 177 and 187 the same special button opens the energy-clear dialog, and for
            // 179 it opens the delay-value prompt.
            special_deal_bt.setText(context.getResources().getString(R.string.sensormetercleartozero));
            special_deal_bt.setVisibility(View.VISIBLE);
        } else if ((gsmDeviceType == 179)) {
            special_deal_bt.setText(context.getResources().getString(R.string.bindingDeviceAlarmSetting));
            special_deal_bt.setVisibility(View.VISIBLE);

        }

        push_msg_bt = (Button) findViewById(R.id.receivePushMsg_Btn);
        push_msg_bt.setOnClickListener(bannerOnClick);

        // A value of 1 means push is off. The button image and pushMsgOnBit are derived from it
        // below.
        pushMsgState = MinaService.userCentrePushMsgState;

        Button centerModifyPasswordBtn = (Button) findViewById(R.id.modifyPassword_Btn);
        centerModifyPasswordBtn.setOnClickListener(bannerOnClick);
        Button centerModifyPasswordBByBtn = (Button) findViewById(R.id.modifyPasswordBack_Btn);
        centerModifyPasswordBByBtn.setOnClickListener(bannerOnClick);

        push_soundmode_bt = (Button) findViewById(R.id.factoryReset_Btn);
        push_soundmode_bt.setOnClickListener(bannerOnClick);

        push_soundmode_bt2 = (Button) findViewById(R.id.factoryReset_Btn2);
        push_soundmode_bt2.setOnClickListener(bannerOnClick);

        Button shortMessageBtn = (Button) findViewById(R.id.shortMessage_Btn);
        shortMessageBtn.setOnClickListener(bannerOnClick);
        Button shortMessageBackBtn = (Button) findViewById(R.id.shortMessageBack_Btn);
        shortMessageBackBtn.setOnClickListener(bannerOnClick);
        shortMessageItemTitle = (TextView) findViewById(R.id.cameraItemNameBdSm_Tv5);

        Button softUpgradeBtn = (Button) findViewById(R.id.softUpgrade_Btn);
        softUpgradeBtn.setOnClickListener(bannerOnClick);
        Button softUpgradeBackBtn = (Button) findViewById(R.id.softUpgradeBack_Btn);
        softUpgradeBackBtn.setOnClickListener(bannerOnClick);

        // For type 145 the upgrade row is relabelled and re-iconed as factory reset. This matches
        // BannerOnClick, which opens the reset dialog for that type instead of checking for
        // updates.
        if (gsmDeviceType == 145) {

            ((ImageView) findViewById(R.id.cameraItemPicBd_Iv5))
                    .setImageDrawable(context.getResources().getDrawable(
                            R.drawable.center_factoryrealreset_pic));
            ((TextView) findViewById(R.id.cameraItemNameBd_Tv5)).setText(context.getResources().getString(R.string.deviceCenterFactoryReset));

        }

        Button voiceServiceBtn = (Button) findViewById(R.id.voiceService_Btn);
        voiceServiceBtn.setOnClickListener(bannerOnClick);
        Button voiceServiceBackBtn = (Button) findViewById(R.id.voiceServiceBack_Btn);
        voiceServiceBackBtn.setOnClickListener(bannerOnClick);
        shortMessageItemTitle2 = (TextView) findViewById(R.id.voiceServiceBackItemNameBd_Tv);

        RelativeLayout deviceSetting = (RelativeLayout) findViewById(R.id.factoryResetSettingItem_Rlt);

        Button changeSkinBtn = (Button) findViewById(R.id.changeSkin_Btn);
        changeSkinBtn.setOnClickListener(bannerOnClick);
        Button changeSkinBackBtn = (Button) findViewById(R.id.changeSkinBack_Btn);
        changeSkinBackBtn.setOnClickListener(bannerOnClick);

        Button privacyPolicyBtn = (Button) findViewById(R.id.privacyPolicy_Btn);
        privacyPolicyBtn.setOnClickListener(bannerOnClick);
        Button privacyPolicyBackBtn = (Button) findViewById(R.id.privacyPolicyBack_Btn);
        privacyPolicyBackBtn.setOnClickListener(bannerOnClick);

        Button cancelAccountBtn = (Button) findViewById(R.id.cancelAccount_Btn);
        cancelAccountBtn.setOnClickListener(bannerOnClick);
        Button cancelAccountBackBtn = (Button) findViewById(R.id.cancelAccountBack_Btn);
        cancelAccountBackBtn.setOnClickListener(bannerOnClick);

        Button hkyinshiCameraBtn = (Button) findViewById(R.id.hkyinshiCamera_Btn);
        hkyinshiCameraBtn.setOnClickListener(bannerOnClick);
        Button hkyinshiCameraBackBtn = (Button) findViewById(R.id.hkyinshiCameraBack_Btn);
        hkyinshiCameraBackBtn.setOnClickListener(bannerOnClick);

        Button networkSettingBtn = (Button) findViewById(R.id.networkSetting_Btn);
        networkSettingBtn.setOnClickListener(bannerOnClick);
        Button networkSettingBackBtn = (Button) findViewById(R.id.networkSettingBack_Btn);
        networkSettingBackBtn.setOnClickListener(bannerOnClick);

        Button deviceUpgradeBtn = (Button) findViewById(R.id.deviceUpgrade_Btn);
        deviceUpgradeBtn.setOnClickListener(bannerOnClick);
        Button deviceUpgradeBACkBtn = (Button) findViewById(R.id.deviceUpgradeBack_Btn);
        deviceUpgradeBACkBtn.setOnClickListener(bannerOnClick);

        // Type 145 shows an extra row, so the scroll content is made 1560/1088 of the screen
        // height instead of 1440/1088. On a 1088-pixel height that is 1560 against 1440 pixels.
        if (gsmDeviceType == 145) {

            deviceSetting.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams mLayoutParams4 = new LinearLayout.LayoutParams(
                    ScreenPixel.SCREEN_WIDTH,
                    (Constat.NoStatusScreenHeight * 1560 / 1088));
            ((LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout))
                    .setLayoutParams(mLayoutParams4);

        } else {
            LinearLayout.LayoutParams mLayoutParams4 = new LinearLayout.LayoutParams(
                    ScreenPixel.SCREEN_WIDTH,
                    (Constat.NoStatusScreenHeight * 1440 / 1088));
            ((LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout))
                    .setLayoutParams(mLayoutParams4);
        }
        Button modifyDevicePasswordBtn = (Button) findViewById(R.id.modifyDevicePassword_Btn);
        modifyDevicePasswordBtn.setOnClickListener(bannerOnClick);
        Button modifyDevicePasswordBackBtn = (Button) findViewById(R.id.modifyDevicePwdBack_Btn);
        modifyDevicePasswordBackBtn.setOnClickListener(bannerOnClick);

        if (pushMsgState == 1) {
            pushMsgOnBit = false;
            push_msg_bt.setBackgroundResource(R.drawable.center_pushoff_btn);
        } else {
            pushMsgOnBit = true;
            push_msg_bt.setBackgroundResource(R.drawable.center_pushon_btn);
        }

        // Only the stored text "longsound" turns this switch on. Null or any other stored value
        // leaves it off.
        String mPushSoundMode = UserStorage.getLastPushSoundMode(context);
        if (mPushSoundMode == null) {
            pushSoundModeBit = false;
        } else {
            if (mPushSoundMode.equals("longsound")) {
                pushSoundModeBit = true;
            } else {
                pushSoundModeBit = false;
            }
        }

        if (pushSoundModeBit) {
            push_soundmode_bt.setBackgroundResource(R.drawable.center_pushon_btn);
        } else {
            push_soundmode_bt.setBackgroundResource(R.drawable.center_pushoff_btn);
        }

        // A stored flag of 0 shows the signal switch as on. With no record at all,
        // readSignalHiddenFlag also returns 0.
        if(readSignalHiddenFlag()==0){
            pushSoundModeBit2 = true;
            push_soundmode_bt2.setBackgroundResource(R.drawable.center_pushon_btn);

        }else{
            pushSoundModeBit2 = false;

            push_soundmode_bt2.setBackgroundResource(R.drawable.center_pushoff_btn);
        }



        // Created here but registered only by onCreate, after initObject returns.
        centerReceiver = new PersonCenterReceiver();

        privateSpacePwdInput_View = LayoutInflater.from(context).inflate(
                R.layout.privatespace_password_input, null);
        privateSpacePwdInput_Dialog = new Dialog(context, R.style.Dialog);
        privateSpacePwdInput_Dialog.setContentView(privateSpacePwdInput_View);

        Window privateSpacePwdInput_Dialog_window = privateSpacePwdInput_Dialog.getWindow();
        WindowManager.LayoutParams privateSpacePwdInput_Dialog_lp = privateSpacePwdInput_Dialog_window.getAttributes();
        privateSpacePwdInput_Dialog_window.setGravity(Gravity.CENTER);

        privateSpacePwdInput_Dialog_lp.width = (ScreenPixel.SCREEN_WIDTH * 468 / 640);
        privateSpacePwdInput_Dialog_lp.height = ((Constat.NoStatusScreenHeight * 420 / 1088));

        privateSpacePwdInput_Dialog_window.setAttributes(privateSpacePwdInput_Dialog_lp);

        privateSpaceInputPwdEdt = (EditText) privateSpacePwdInput_View.findViewById(R.id.deviceInfoName_et);
        passwordTitleTextView = (TextView) privateSpacePwdInput_View.findViewById(R.id.passwordTitle_tv);

        networkNameTextView = (TextView) privateSpacePwdInput_View.findViewById(R.id.aboutMsgReset_tv);

        privateSpacePwdInput_View.findViewById(R.id.canceldialog_ib).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (privateSpacePwdInput_Dialog != null
                        && privateSpacePwdInput_Dialog.isShowing()) {
                    privateSpacePwdInput_Dialog.dismiss();
                }

            }
        });

        // Sends the start-up ssidString with the typed password to the selected device. An empty
        // password only shows a toast. The dialog closes in every case, including when no valid
        // device is selected.
        privateSpacePwdInput_View.findViewById(R.id.comfirm_ib).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                final String pwdStr = privateSpaceInputPwdEdt.getText().toString().trim();
                if(pwdStr==null||pwdStr.length()==0){
                    ToastUtil.showToast(context, R.string.network_password_null);
                }else{

                    if (Constat.curUserDevicesSum.size() > 0
                            && Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()) {
                        // Clears any earlier 338 and progress popup, so one popup and one pending
                        // timeout exist per request.
                        handler.removeMessages(338);
                        PopupWindowUtil.disPopup(popupWindow);
                        popupWindow = null;
                        popupWindow = PopupWindowUtil.showProgressPopup(context,
                                popupWindow);
                        new Thread(){

                            @Override
                            public void run() {
                                try{
                                    // The timeout is posted before the send, so an exception from
                                    // the builder or from send still ends in a failure report.
                                    handler.sendEmptyMessageDelayed(338, 20000);
                                    byte[] sendCmd = CmdManage.getNetworkSettingCmd( Constat.curUserDevicesSum
                                            .get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),ssidString, pwdStr);
                                    // A non-zero result from the first send triggers exactly one
                                    // more send, and the second result is not checked.
                                    if(MinaService.send(sendCmd)!=0){
                                        MinaService.send(sendCmd);
                                    }

                                }catch(Exception e){
                                    e.printStackTrace();
                                }


                            }

                        }.start();

                    }
                }

                if (privateSpacePwdInput_Dialog != null && privateSpacePwdInput_Dialog.isShowing()) {
                    privateSpacePwdInput_Dialog.dismiss();
                }
            }
        });

        // Shares the layout used by centerUpgrade_Dialog. showAboutDialog fills its content text
        // before showing it.
        showAboutUs_View = LayoutInflater.from(context).inflate(R.layout.soft_upgrade_dialogview, null);
        showAboutUs_Dialog = new Dialog(context, R.style.Dialog);
        showAboutUs_Dialog.setContentView(showAboutUs_View);

        Window showAboutUs_window = showAboutUs_Dialog.getWindow();
        WindowManager.LayoutParams showAboutUs_lp = showAboutUs_window.getAttributes();
        showAboutUs_window.setGravity(Gravity.CENTER);
        showAboutUs_lp.width = (ScreenPixel.SCREEN_WIDTH * 468 / 640);
        showAboutUs_lp.height = ((Constat.NoStatusScreenHeight * 358 / 1088));
        showAboutUs_window.setAttributes(showAboutUs_lp);

        ((TextView) showAboutUs_View.findViewById(R.id.displayMsgTitle_tv)).setText(context.getResources().getString(R.string.about_rf));
        messageAboutUsTextView = (TextView) showAboutUs_View.findViewById(R.id.displayMsgContent_tv);
        Button messageAboutUsTextViewBut = (Button) showAboutUs_View.findViewById(R.id.displayMsg_done_btn);
        messageAboutUsTextViewBut.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (showAboutUs_Dialog != null && showAboutUs_Dialog.isShowing()) {
                    showAboutUs_Dialog.dismiss();
                }
            }
        });
        messageAboutUsTextViewBut.setText(context.getResources().getString(R.string.confirm));


        centerUpgrade_View = LayoutInflater.from(context).inflate(
                R.layout.soft_upgrade_dialogview, null);
        centerUpgrade_Dialog = new Dialog(context, R.style.Dialog);
        centerUpgrade_Dialog.setContentView(centerUpgrade_View);

        Window fullathomeUpgrade_Dialog_window = centerUpgrade_Dialog
                .getWindow();
        WindowManager.LayoutParams fullathomeUpgrade_Dialog_lp = fullathomeUpgrade_Dialog_window
                .getAttributes();

        fullathomeUpgrade_Dialog_window.setGravity(Gravity.CENTER);

        fullathomeUpgrade_Dialog_lp.width = (ScreenPixel.SCREEN_WIDTH * 468 / 640);
        fullathomeUpgrade_Dialog_lp.height = ((Constat.NoStatusScreenHeight * 358 / 1088));

        fullathomeUpgrade_Dialog_window
                .setAttributes(fullathomeUpgrade_Dialog_lp);

        centerUpgrade_View.findViewById(R.id.displayMsg_done_btn)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (centerUpgrade_Dialog != null
                                && centerUpgrade_Dialog.isShowing()) {
                            centerUpgrade_Dialog.dismiss();
                        }
                    }
                });

        modifyWifiDeviceNameDialogShow_View = LayoutInflater.from(context).inflate(
                R.layout.modifideviceitemnametip_dialog, null);

        modifyWifiDeviceName_Dialog = new Dialog(context, R.style.Dialog);
        modifyWifiDeviceName_Dialog.setContentView(modifyWifiDeviceNameDialogShow_View);

        Window modifyWifiDeviceName_Dialog_window = modifyWifiDeviceName_Dialog.getWindow();
        WindowManager.LayoutParams modifyWifiDeviceName_Dialog_Dialog_lp = modifyWifiDeviceName_Dialog_window.getAttributes();

        modifyWifiDeviceName_Dialog_window.setGravity(Gravity.CENTER);

        modifyWifiDeviceName_Dialog_Dialog_lp.width = (ScreenPixel.SCREEN_WIDTH * 468 / 640);//除以640
        modifyWifiDeviceName_Dialog_Dialog_lp.height = ((Constat.NoStatusScreenHeight * 270 / 1088));
        modifyWifiDeviceName_Dialog_window.setAttributes(modifyWifiDeviceName_Dialog_Dialog_lp);

        modifyWifiDeviceNameDialogTipsTextView = (TextView) modifyWifiDeviceNameDialogShow_View.findViewById(R.id.modifyNameTips_tv);
        modifyWifiDeviceNameInputNameEdt = (EditText) modifyWifiDeviceNameDialogShow_View.findViewById(R.id.modifyName_et);
        modifyWifiDeviceNameDialogShow_View.findViewById(R.id.modifyNameOk_ib).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // getModifyWifiDeviceName shows its own toast and returns false for invalid input.
                // The dialog is dismissed either way.
                if (getModifyWifiDeviceName()) {

                    new Thread() {

                        @Override
                        public void run() {
                            // The name is read from the edit text here on the worker thread and
                            // read again when the 'ua' reply arrives. The field must therefore
                            // keep the sent text until then, or MinaService.USER_NICKNAME receives
                            // the later text.
                            try {
                                byte[] sendCmd = CmdManage.getCenterNickNameSettingCmd(0,
                                        modifyWifiDeviceNameInputNameEdt.getText().toString().trim());
                                handler.removeMessages(328);
                                // Shares sendPushSettingBit and timeout 328 with the push-message
                                // switch.
                                sendPushSettingBit = true;
                                handler.sendEmptyMessageDelayed(328, 7000);
                                if(MinaService.send(sendCmd)!=0){
                                    MinaService.send(sendCmd);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }

                if (modifyWifiDeviceName_Dialog != null
                        && modifyWifiDeviceName_Dialog.isShowing()) {
                    modifyWifiDeviceName_Dialog.dismiss();
                }
            }
        });
        modifyWifiDeviceNameDialogShow_View.findViewById(R.id.modifyNameCancel_ib).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (modifyWifiDeviceName_Dialog != null
                        && modifyWifiDeviceName_Dialog.isShowing()) {
                    modifyWifiDeviceName_Dialog.dismiss();
                }
            }
        });

        modifyWifiDeviceNameDialogShow_View2 = LayoutInflater.from(context).inflate(
                R.layout.inputcancelaccountpassword_dialog, null);

        modifyWifiDeviceName_Dialog2 = new Dialog(context, R.style.Dialog);
        modifyWifiDeviceName_Dialog2.setContentView(modifyWifiDeviceNameDialogShow_View2);

        Window modifyWifiDeviceName_Dialog_window2 = modifyWifiDeviceName_Dialog2.getWindow();
        WindowManager.LayoutParams modifyWifiDeviceName_Dialog_Dialog_lp2 = modifyWifiDeviceName_Dialog_window2.getAttributes();

        modifyWifiDeviceName_Dialog_window2.setGravity(Gravity.CENTER);
        modifyWifiDeviceName_Dialog_Dialog_lp2.width = (ScreenPixel.SCREEN_WIDTH * 468 / 640);//除以640
        modifyWifiDeviceName_Dialog_Dialog_lp2.height = ((Constat.NoStatusScreenHeight * 270 / 1088));
        modifyWifiDeviceName_Dialog_window2.setAttributes(modifyWifiDeviceName_Dialog_Dialog_lp2);

        modifyWifiDeviceNameDialogTipsTextView2 = (TextView) modifyWifiDeviceNameDialogShow_View2.findViewById(R.id.modifyNameTips_tv);
        modifyWifiDeviceNameInputNameEdt2 = (EditText) modifyWifiDeviceNameDialogShow_View2.findViewById(R.id.modifyName_et);
        modifyWifiDeviceNameDialogShow_View2.findViewById(R.id.modifyNameOk_ib).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Compares the entry with MinaService.REMOTELOGIN_PWD and reports the result by
                // toast. No command is sent from this handler, and an empty entry keeps the dialog
                // open.
                String tempPaassword=modifyWifiDeviceNameInputNameEdt2.getText().toString().trim();
                if(tempPaassword==null||tempPaassword.equals("")){
                    ToastUtil.showToast(context, R.string.inputYourAccountpassword);
                }else{
                    if(tempPaassword.equals(MinaService.REMOTELOGIN_PWD)){
                        ToastUtil.showToast(context, R.string.cancelaccountSuccessful);
                    }else{
                        ToastUtil.showToast(context, R.string.originalPwdWrong);
                    }

                    if (modifyWifiDeviceName_Dialog2 != null
                            && modifyWifiDeviceName_Dialog2.isShowing()) {
                        modifyWifiDeviceName_Dialog2.dismiss();
                    }



                }
            }
        });
        modifyWifiDeviceNameDialogShow_View2.findViewById(R.id.modifyNameCancel_ib).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (modifyWifiDeviceName_Dialog2 != null
                        && modifyWifiDeviceName_Dialog2.isShowing()) {
                    modifyWifiDeviceName_Dialog2.dismiss();
                }
            }
        });


        centerModifyPassword_View = LayoutInflater.from(context).inflate(
                R.layout.modify_password_dialogview, null);
        centerModifyPassword_Dialog = new Dialog(context, R.style.Dialog);
        centerModifyPassword_Dialog.setContentView(centerModifyPassword_View);

        Window centerModifyPassword_Dialog_window = centerModifyPassword_Dialog
                .getWindow();
        WindowManager.LayoutParams centerModifyPassword_Dialog_lp = centerModifyPassword_Dialog_window
                .getAttributes();

        centerModifyPassword_Dialog_window.setGravity(Gravity.CENTER);

        centerModifyPassword_Dialog_lp.width = (ScreenPixel.SCREEN_WIDTH * 468 / 640);
        centerModifyPassword_Dialog_lp.height = ((Constat.NoStatusScreenHeight * 530 / 1088));

        centerModifyPassword_Dialog_window
                .setAttributes(centerModifyPassword_Dialog_lp);

        centerModifyPasswordPwdOldEdt = (EditText) centerModifyPassword_View
                .findViewById(R.id.modifyOldPwd_et);
        centerModifyPasswordPwdNewEdt = (EditText) centerModifyPassword_View
                .findViewById(R.id.modifyNewPwd_et);
        centerModifyPasswordPwdRepEdt = (EditText) centerModifyPassword_View
                .findViewById(R.id.modifyReptPwd_et);

        centerModifyPassword_View.findViewById(R.id.modifypwdcanceldialog_ib)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (centerModifyPassword_Dialog != null
                                && centerModifyPassword_Dialog.isShowing()) {
                            centerModifyPassword_Dialog.dismiss();
                        }

                    }
                });

        centerModifyPassword_View.findViewById(R.id.modifypwdcomfirm_ib)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // All checks run on a worker thread after the three fields are read. The
                        // dialog is dismissed before validation, so any rejection means reopening
                        // it, and showModifyPasswordDialog then clears all three fields.
                        new Thread() {

                            @Override
                            public void run() {
                                String firstPwd = centerModifyPasswordPwdOldEdt.getText()
                                        .toString().trim();
                                String firstModifyPwd = centerModifyPasswordPwdNewEdt.getText().toString().trim();
                                String secondModifyPwd = centerModifyPasswordPwdRepEdt.getText().toString().trim();

                                // Length counts GBK bytes: one per ASCII character, two per
                                // Chinese character. If GBK encoding throws, the platform default
                                // encoding is counted instead.
                                int oldPwdbyteCnt = 0;
                                try {
                                    oldPwdbyteCnt = firstPwd.getBytes("GBK").length;
                                } catch (Exception ec) {
                                    oldPwdbyteCnt = firstPwd.getBytes().length;
                                }

                                if (centerModifyPassword_Dialog != null && centerModifyPassword_Dialog.isShowing()) {
                                    centerModifyPassword_Dialog.dismiss();
                                }
                                // An empty old password stops both the device and the account
                                // branch.
                                if (oldPwdbyteCnt == 0) {
                                    Log.e(TAG, "\ufffd\ufffd\u0443\ufffd\ufffd\ufffd\ufffd\ufffd\u5a0c\u2103\ufffd\ufffd\u6748\ufffd\ufffd\ufffd\ufffd");
                                    ToastUtil.showToast(context, R.string.oldPwdNull);
                                    return;
                                }

                                // Device rules: old and new must each be exactly 4 GBK bytes, pass
                                // checkInvalidChars (a result of 1 rejects), contain no Chinese,
                                // and the repeat must equal the new value. "ab12" passes; "abcde"
                                // fails at the length check.
                                if (modifyDevicePasswordBit) {
                                    if (oldPwdbyteCnt != 4) {
                                        Log.e(TAG, "\ufffd\ufffd\u677f\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u57ae\u5bb3\u74d2\ufffd\u6769\ufffd16\u6d93\ufffd\u701b\ufffd\ufffd\ufffd\ufffd");
                                        ToastUtil.showToast(context, R.string.passwordonlyfourchars);
                                        return;
                                    }
                                    if (StringUtil.checkInvalidChars(firstPwd) == 1) {
                                        Log.e(TAG, "\ufffd\ufffd\u677f\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\u701b\ufffd\u7ed7\ufffd");
                                        ToastUtil.showToast(context, R.string.firstPwdhasInvalidChar);
                                        return;
                                    }

                                    if (StringUtil.containsChinese(firstPwd)) {
                                        ToastUtil.showToast(context, R.string.firstPwdhasHanZi);
                                        Log.e(TAG, "\ufffd\ufffd\u677f\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u59f9\ufffd\u701b\ufffd");
                                        return;
                                    }

                                    int newPwdbyteCnt = 0;
                                    try {
                                        newPwdbyteCnt = firstModifyPwd.getBytes("GBK").length;
                                    } catch (Exception ec) {
                                        newPwdbyteCnt = firstModifyPwd.getBytes().length;
                                    }
                                    if (newPwdbyteCnt == 0) {
                                        Log.e(TAG, "\ufffd\ufffd\u677f\ufffd\ufffd\ufffd\ufffd\ufffd\u5a0c\u2103\ufffd\ufffd\u6748\ufffd\ufffd\ufffd\ufffd");
                                        ToastUtil.showToast(context, R.string.firstPwdNull);
                                        return;
                                    }
                                    if (newPwdbyteCnt != 4) {
                                        Log.e(TAG, "\ufffd\ufffd\u677f\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u57ae\u5bb3\u74d2\ufffd\u6769\ufffd16\u6d93\ufffd\u701b\ufffd\ufffd\ufffd\ufffd");
                                        ToastUtil.showToast(context, R.string.passwordonlyfourchars);
                                        return;
                                    }
                                    if (StringUtil.checkInvalidChars(firstModifyPwd) == 1) {
                                        Log.e(TAG, "\ufffd\ufffd\u677f\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\u701b\ufffd\u7ed7\ufffd");
                                        ToastUtil.showToast(context, R.string.firstPwdhasInvalidChar);
                                        return;
                                    }

                                    if (StringUtil.containsChinese(firstModifyPwd)) {
                                        ToastUtil.showToast(context, R.string.firstPwdhasHanZi);
                                        Log.e(TAG, "\ufffd\ufffd\u677f\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u59f9\ufffd\u701b\ufffd");
                                        return;
                                    }

                                    int newPwdbyteCnt2 = 0;
                                    try {
                                        newPwdbyteCnt2 = secondModifyPwd.getBytes("GBK").length;
                                    } catch (Exception ec) {
                                        newPwdbyteCnt2 = secondModifyPwd.getBytes().length;
                                    }

                                    if (newPwdbyteCnt2 == 0) {
                                        Log.e(TAG, "\u7ed7\ufffd\u6d5c\ufffd\u5a06\u00a4\ufffd\ufffd\ufffd\ufffd\u30e7\ufffd\ufffd\ufffd\ufffd\u677f\ufffd\ufffd\ufffd\ufffd\ufffd\u6d93\ufffdnull");
                                        ToastUtil.showToast(context, R.string.secondPwdNull);
                                        return;
                                    }

                                    if (!firstModifyPwd.equals(secondModifyPwd)) {
                                        Log.e(TAG, "\u6d93\u3086\ufffd\u00a4\ufffd\ufffd\ufffd\ufffd\u30e7\ufffd\ufffd\u7035\ufffd\ufffd\ufffd\ufffd\u6d93\ufffd\u6d93\ufffd\ufffd\ufffd\ufffd");
                                        ToastUtil.showToast(context, R.string.secondPwdWrong);
                                        return;
                                    }
                                    try {

                                        // Kept in resetCmd as well as sent, so handler message 16
                                        // can resend this exact command.
                                        resetCmd = CmdManage.getModifyDevicePasswordCmd(
                                                Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
                                                firstPwd, firstModifyPwd);

                                        // The flag is set and 329 posted before sending, so an
                                        // immediate 'zp' or 'um' reply finds the flag set and can
                                        // clear both.
                                        handler.removeMessages(329);
                                        sendModifyPasswordBit = true;
                                        handler.sendEmptyMessageDelayed(329, 7000);
                                        if(MinaService.send(resetCmd)!=0){
                                            MinaService.send(resetCmd);
                                        }

                                    } catch (Exception ec) {
                                        ec.printStackTrace();
                                    }
                                } else {
                                    // Account rules: the old password only has to be non-empty,
                                    // while the new one must be 1 to 16 GBK bytes, free of invalid
                                    // and Chinese characters, and equal to the repeat. A
                                    // 17-character ASCII password fails the 16-byte limit.
                                    int newPwdbyteCnt = 0;
                                    try {
                                        newPwdbyteCnt = firstModifyPwd.getBytes("GBK").length;
                                    } catch (Exception ec) {
                                        newPwdbyteCnt = firstModifyPwd.getBytes().length;
                                    }
                                    if (newPwdbyteCnt == 0) {
                                        Log.e(TAG, "\ufffd\ufffd\u677f\ufffd\ufffd\ufffd\ufffd\ufffd\u5a0c\u2103\ufffd\ufffd\u6748\ufffd\ufffd\ufffd\ufffd");
                                        ToastUtil.showToast(context, R.string.firstPwdNull);
                                        return;
                                    }
                                    if (newPwdbyteCnt > 16) {
                                        Log.e(TAG, "\ufffd\ufffd\u677f\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u57ae\u5bb3\u74d2\ufffd\u6769\ufffd16\u6d93\ufffd\u701b\ufffd\ufffd\ufffd\ufffd");
                                        ToastUtil.showToast(context, R.string.firstPwdTooLong);
                                        return;
                                    }
                                    if (StringUtil.checkInvalidChars(firstModifyPwd) == 1) {
                                        Log.e(TAG, "\ufffd\ufffd\u677f\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\u701b\ufffd\u7ed7\ufffd");
                                        ToastUtil.showToast(context, R.string.firstPwdhasInvalidChar);
                                        return;
                                    }

                                    if (StringUtil.containsChinese(firstModifyPwd)) {
                                        ToastUtil.showToast(context, R.string.firstPwdhasHanZi);
                                        Log.e(TAG, "\ufffd\ufffd\u677f\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u59f9\ufffd\u701b\ufffd");
                                        return;
                                    }

                                    int newPwdbyteCnt2 = 0;
                                    try {
                                        newPwdbyteCnt2 = secondModifyPwd.getBytes("GBK").length;
                                    } catch (Exception ec) {
                                        newPwdbyteCnt2 = secondModifyPwd.getBytes().length;
                                    }

                                    if (newPwdbyteCnt2 == 0) {
                                        Log.e(TAG, "\u7ed7\ufffd\u6d5c\ufffd\u5a06\u00a4\ufffd\ufffd\ufffd\ufffd\u30e7\ufffd\ufffd\ufffd\ufffd\u677f\ufffd\ufffd\ufffd\ufffd\ufffd\u6d93\ufffdnull");
                                        ToastUtil.showToast(context, R.string.secondPwdNull);
                                        return;
                                    }

                                    if (!firstModifyPwd.equals(secondModifyPwd)) {
                                        Log.e(TAG, "\u6d93\u3086\ufffd\u00a4\ufffd\ufffd\ufffd\ufffd\u30e7\ufffd\ufffd\u7035\ufffd\ufffd\ufffd\ufffd\u6d93\ufffd\u6d93\ufffd\ufffd\ufffd\ufffd");
                                        ToastUtil.showToast(context, R.string.secondPwdWrong);
                                        return;
                                    }

                                    try {
                                        // This builder takes the new password before the old one,
                                        // the reverse of the device command. The 'um' success
                                        // reply later copies the new-password field into the
                                        // stored login password.
                                        byte[] cmd=CmdManage.getUserCenterPwdModifyCmd(0, firstModifyPwd, firstPwd);

                                        handler.removeMessages(329);
                                        sendModifyPasswordBit = true;
                                        handler.sendEmptyMessageDelayed(329, 7000);
                                        if(MinaService.send(cmd)!=0){
                                            MinaService.send(cmd);
                                        }

                                    } catch (Exception ec) {
                                        ec.printStackTrace();
                                    }
                                }



                            }
                        }.start();
                    }
                });

        deleteItemDialogShow_View = LayoutInflater.from(context).inflate(
                R.layout.factoryresetnote_dialog, null);
        deleteItem_Dialog = new Dialog(context, R.style.Dialog);
        deleteItem_Dialog.setContentView(deleteItemDialogShow_View);

        Window deleteItem_Dialog_window = deleteItem_Dialog.getWindow();
        WindowManager.LayoutParams deleteItem_Dialog_lp = deleteItem_Dialog_window
                .getAttributes();

        deleteItem_Dialog_window.setGravity(Gravity.CENTER);
        deleteItem_Dialog_lp.width = (ScreenPixel.SCREEN_WIDTH * 468 / 640);
        deleteItem_Dialog_lp.height = ((Constat.NoStatusScreenHeight * 180 / 1088));

        deleteItem_Dialog_window.setAttributes(deleteItem_Dialog_lp);

        deleteItemDialogShow_View.findViewById(R.id.canceldialog_ib)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (deleteItem_Dialog != null
                                && deleteItem_Dialog.isShowing()) {
                            deleteItem_Dialog.dismiss();
                        }

                    }
                });

        deleteItemDialogShow_View.findViewById(R.id.comfirm_ib)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Writes parameter position 22 to device 166. setDotTroggleDelayTimeCmd
                        // maps 22 to pushMaxSettingCmd and forces the device id to 0xA8, and 255
                        // fills no slot because 166 is not in 0 to 3, so all four slots stay 0xFF.
                        setDotTroggleDelayTimeCmd(166,255,22);

                        if (deleteItem_Dialog != null
                                && deleteItem_Dialog.isShowing()) {
                            deleteItem_Dialog.dismiss();
                        }
                    }
                });

        deleteItemDialogShow_View2 = LayoutInflater.from(context).inflate(
                R.layout.electricenergyclear_dialog, null);
        deleteItem_Dialog2 = new Dialog(context, R.style.Dialog);
        deleteItem_Dialog2.setContentView(deleteItemDialogShow_View2);

        Window deleteItem_Dialog_window2 = deleteItem_Dialog2.getWindow();
        WindowManager.LayoutParams deleteItem_Dialog_lp2 = deleteItem_Dialog_window2
                .getAttributes();

        deleteItem_Dialog_window2.setGravity(Gravity.CENTER);
        deleteItem_Dialog_lp2.width = (ScreenPixel.SCREEN_WIDTH * 468 / 640);
        // Type 187 shows the three-way selector, so its dialog is 270/1088 of the height instead
        // of 180/1088.
        if(gsmDeviceType==187){
            deleteItem_Dialog_lp2.height = ((Constat.NoStatusScreenHeight * 270 / 1088));
        }else{
            deleteItem_Dialog_lp2.height = ((Constat.NoStatusScreenHeight * 180 / 1088));
        }

        deleteItem_Dialog_window2.setAttributes(deleteItem_Dialog_lp2);

        deleteItemDialogShow_View2.findViewById(R.id.canceldialog_ib)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (deleteItem_Dialog2 != null
                                && deleteItem_Dialog2.isShowing()) {
                            deleteItem_Dialog2.dismiss();
                        }

                    }
                });

        deleteItemDialogShow_View2.findViewById(R.id.comfirm_ib)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Position 38 maps to command 0x7C with device id 182. Type 187 sends the
                        // selected mode 0, 1 or 2 as the first parameter byte; other types send
                        // 255.
                        if(gsmDeviceType==187){
                            setDotTroggleDelayTimeCmd(182,curSelEnergyMode,38);
                        }else{
                            setDotTroggleDelayTimeCmd(182,255,38);
                        }

                        if (deleteItem_Dialog2 != null
                                && deleteItem_Dialog2.isShowing()) {
                            deleteItem_Dialog2.dismiss();
                        }

                    }
                });
        // Each of the three buttons stores its index in curSelEnergyMode and repaints all three,
        // so exactly one shows as checked after any click.
        energy1Btn= (Button) deleteItemDialogShow_View2.findViewById(R.id.sensor1_ib);
        energy1Btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                curSelEnergyMode=0;
                energy1Btn.setBackgroundResource(R.drawable.checkroundbutton);
                energy2Btn.setBackgroundResource(R.drawable.uncheckroundbutton);
                energy3Btn.setBackgroundResource(R.drawable.uncheckroundbutton);
            }
        });

        energy2Btn= (Button) deleteItemDialogShow_View2.findViewById(R.id.sensor2_ib);
        energy2Btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                curSelEnergyMode=1;
                energy1Btn.setBackgroundResource(R.drawable.uncheckroundbutton);
                energy2Btn.setBackgroundResource(R.drawable.checkroundbutton);
                energy3Btn.setBackgroundResource(R.drawable.uncheckroundbutton);
            }
        });

        energy3Btn= (Button) deleteItemDialogShow_View2.findViewById(R.id.sensor3_ib);
        energy3Btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                curSelEnergyMode=2;
                energy1Btn.setBackgroundResource(R.drawable.uncheckroundbutton);
                energy2Btn.setBackgroundResource(R.drawable.uncheckroundbutton);
                energy3Btn.setBackgroundResource(R.drawable.checkroundbutton);
            }
        });

        // The selector row is made visible only for type 187, which is also the only type that
        // sends curSelEnergyMode.
        if(gsmDeviceType==187){
            ((LinearLayout)deleteItemDialogShow_View2.findViewById(R.id.sensorsel_llt)).setVisibility(View.VISIBLE);
        }

        shortMessagePwdInput_View = LayoutInflater.from(context).inflate(
                R.layout.shortmessage_password_input, null);
        shortMessagePwdInput_Dialog = new Dialog(context, R.style.Dialog);
        shortMessagePwdInput_Dialog.setContentView(shortMessagePwdInput_View);

        Window shortMessagePwdInput_Dialog_window = shortMessagePwdInput_Dialog.getWindow();
        WindowManager.LayoutParams shortMessagePwdInput_Dialog_lp = shortMessagePwdInput_Dialog_window.getAttributes();
        shortMessagePwdInput_Dialog_window.setGravity(Gravity.CENTER);

        shortMessagePwdInput_Dialog_lp.width = (ScreenPixel.SCREEN_WIDTH * 468 / 640);
        shortMessagePwdInput_Dialog_lp.height = ((Constat.NoStatusScreenHeight * 360 / 1088));

        shortMessagePwdInput_Dialog_window.setAttributes(shortMessagePwdInput_Dialog_lp);

        shortMessagePwdInput_View.findViewById(R.id.canceldialog_ib).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (shortMessagePwdInput_Dialog != null && shortMessagePwdInput_Dialog.isShowing()) {
                    shortMessagePwdInput_Dialog.dismiss();
                }

            }
        });

        shortMessagePwdInput_View.findViewById(R.id.comfirm_ib).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears any earlier 333 and popup before showing a new progress popup.
                handler.removeMessages(333);
                PopupWindowUtil.disPopup(popupWindow);
                popupWindow = null;

                popupWindow = PopupWindowUtil.showProgressPopup(context,
                        popupWindow);
                new Thread(){

                    @Override
                    public void run() {
                        // Argument 20 matches the remaining count that the 'oa' success branch
                        // stores. Timeout 333 is posted after the command is built, 7 seconds
                        // ahead.
                        byte[] sendCmd = CmdManage.getOpenShortMessageServiceCmd(0,20);
                        handler.sendEmptyMessageDelayed(333, 7000);
                        if(MinaService.send(sendCmd)!=0){
                            MinaService.send(sendCmd);
                        }

                    }
                }.start();

                if (shortMessagePwdInput_Dialog != null && shortMessagePwdInput_Dialog.isShowing()) {
                    shortMessagePwdInput_Dialog.dismiss();
                }
            }
        });


        shortMessageInfoSetting_View = LayoutInflater.from(context).inflate(
                R.layout.shortmessage_infosetting_input, null);
        shortMessageInfoSetting_Dialog = new Dialog(context, R.style.Dialog);
        shortMessageInfoSetting_Dialog.setContentView(shortMessageInfoSetting_View);

        Window shortMessageInfoSetting_Dialog_window = shortMessageInfoSetting_Dialog
                .getWindow();
        WindowManager.LayoutParams shortMessageInfoSetting_Dialog_lp = shortMessageInfoSetting_Dialog_window
                .getAttributes();
        shortMessageInfoSetting_Dialog_window.setGravity(Gravity.CENTER);

        shortMessageInfoSetting_Dialog_lp.width = (ScreenPixel.SCREEN_WIDTH * 468 / 640);
        shortMessageInfoSetting_Dialog_lp.height = ((Constat.NoStatusScreenHeight * 630 / 1088));

        shortMessageInfoSetting_Dialog_window
                .setAttributes(shortMessageInfoSetting_Dialog_lp);

        shortMessageInfoSetPhone1Edt = (EditText) shortMessageInfoSetting_View.findViewById(R.id.phonenum1_et);
        shortMessageInfoSetPhone2Edt = (EditText) shortMessageInfoSetting_View.findViewById(R.id.phonenum2_et);
        shortMessageInfoSetPhone3Edt = (EditText) shortMessageInfoSetting_View.findViewById(R.id.phonenum3_et);

        rememberFunTipTextView = (TextView) shortMessageInfoSetting_View
                .findViewById(R.id.shortmessageopenstate_tv);
        remainShortMessageTextView = (TextView) shortMessageInfoSetting_View
                .findViewById(R.id.currentremainsms_tv);

        // The three slot switches only flip a local bit and an image. The bits are read when the
        // "sec" list is built on confirm.
        openPhone1Btn = (Button) shortMessageInfoSetting_View.findViewById(R.id.phonenum1_btn);

        openPhone1Btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (openPhone1Bit) {
                    openPhone1Bit = false;
                    openPhone1Btn.setBackgroundResource(R.drawable.norememberpoweroffstate);
                } else {
                    openPhone1Bit = true;
                    openPhone1Btn.setBackgroundResource(R.drawable.rememberpoweroffstate);
                }
            }
        });

        openPhone2Btn = (Button) shortMessageInfoSetting_View.findViewById(R.id.phonenum2_btn);

        openPhone2Btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (openPhone2Bit) {
                    openPhone2Bit = false;
                    openPhone2Btn.setBackgroundResource(R.drawable.norememberpoweroffstate);
                } else {
                    openPhone2Bit = true;
                    openPhone2Btn.setBackgroundResource(R.drawable.rememberpoweroffstate);
                }
            }
        });

        openPhone3Btn = (Button) shortMessageInfoSetting_View.findViewById(R.id.phonenum3_btn);

        openPhone3Btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (openPhone3Bit) {
                    openPhone3Bit = false;
                    openPhone3Btn.setBackgroundResource(R.drawable.norememberpoweroffstate);
                } else {
                    openPhone3Bit = true;
                    openPhone3Btn.setBackgroundResource(R.drawable.rememberpoweroffstate);
                }
            }
        });

        // Closes the dialog and opens the short-message charging page for the logged-in user
        // through MenuActivity.
        shortMessageInfoSetting_View.findViewById(R.id.jumptowxcharge_btn)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (shortMessageInfoSetting_Dialog != null
                                && shortMessageInfoSetting_Dialog.isShowing()) {
                            shortMessageInfoSetting_Dialog.dismiss();
                        }
                        MenuActivity.jumpToWxXiaoChenXuInfoCharge(MinaService.REMOTELOGIN_USER);

                    }
                });

        rememberStateBtn = (Button) shortMessageInfoSetting_View.findViewById(R.id.shortmessageopenstate_btn);
        // This switch sets rememberPowerOffBit, which on confirm becomes bit 0x8000 of the staged
        // flag word and alarm state 128.
        rememberStateBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (rememberPowerOffBit) {
                    rememberFunTipTextView.setText(context
                            .getResources().getString(R.string.pushShortMessagePushCloseState));
                    rememberPowerOffBit = false;
                    rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
                } else {
                    rememberFunTipTextView.setText(context.getResources().getString(R.string.pushShortMessagePushOpenState));
                    rememberPowerOffBit = true;
                    rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
                }
            }
        });

        shortMessageInfoSetting_View.findViewById(R.id.canceldialog_ib)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (shortMessageInfoSetting_Dialog != null
                                && shortMessageInfoSetting_Dialog.isShowing()) {
                            shortMessageInfoSetting_Dialog.dismiss();
                        }
                    }
                });

        shortMessageInfoSetting_View.findViewById(R.id.comfirm_ib)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Validates three slots, builds the "sec" phone list and sends it. Any
                        // validation failure returns early, before the dismiss at the end, so the
                        // dialog stays open for correction.
                        String num0String1=shortMessageInfoSetPhone1Edt.getText().toString().trim();
                        String num0String2=shortMessageInfoSetPhone2Edt.getText().toString().trim();
                        String num0String3=shortMessageInfoSetPhone3Edt.getText().toString().trim();
                        if (num0String1 != null && num0String2 != null && num0String3 != null) {

                            // An empty slot is filled with the fixed number 98765432109. The read
                            // side shows that number as an empty slot with its switch off.
                            if ("".equalsIgnoreCase(num0String1) || num0String1.length() == 0) {
                                num0String1 = "98765432109";
                            } else {
                                // A non-empty entry must be 11 characters matching the pattern:
                                // "1", a second digit from 3 to 9, then nine digits. "13800138000"
                                // passes, "12345678901" fails the second-digit rule, and ten
                                // digits fail the length check.
                                if (num0String1.length() != 11) {
                                    ToastUtil.showToast(context, R.string.phone_form_error);
                                    return;
                                }

                                String regex = "^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9])|(19[0-9])|(16[0-9]))\\d{8}$"; // 手机
                                // 正则
                                // 表达式

                                Pattern p = Pattern.compile(regex);
                                Matcher m = p.matcher(num0String1);
                                if (!m.matches()) {
                                    ToastUtil.showToast(context, R.string.phone_form_error);
                                    return;
                                }

                            }
                            if ("".equalsIgnoreCase(num0String2) || num0String2.length() == 0) {
                                num0String2 = "98765432109";
                            } else {
                                if (num0String2.length() != 11) {
                                    ToastUtil.showToast(context, R.string.phone_form_error);
                                    return;
                                }

                                String regex = "^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9])|(19[0-9])|(16[0-9]))\\d{8}$"; // 手机
                                // 正则
                                // 表达式

                                Pattern p = Pattern.compile(regex);
                                Matcher m = p.matcher(num0String2);
                                if (!m.matches()) {
                                    ToastUtil.showToast(context, R.string.phone_form_error);
                                    return;
                                }

                            }
                            if ("".equalsIgnoreCase(num0String3) || num0String3.length() == 0) {
                                num0String3 = "98765432109";
                            } else {
                                if (num0String3.length() != 11) {
                                    ToastUtil.showToast(context, R.string.phone_form_error);
                                    return;
                                }

                                String regex = "^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9])|(19[0-9])|(16[0-9]))\\d{8}$"; // 手机
                                // 正则
                                // 表达式

                                Pattern p = Pattern.compile(regex);
                                Matcher m = p.matcher(num0String3);
                                if (!m.matches()) {
                                    ToastUtil.showToast(context, R.string.phone_form_error);
                                    return;
                                }

                            }

                            // Duplicates are checked only from non-empty slots, because every
                            // empty slot carries the same fixed number.
                            if (!"98765432109".equalsIgnoreCase(num0String1)) {

                                if (num0String1.equalsIgnoreCase(num0String2)	|| num0String1.equalsIgnoreCase(num0String3)) {
                                    ToastUtil.showToast(
                                            context,
                                            R.string.pushShortMessagePhoneListRepeat);
                                    return;
                                }

                            }

                            if (!"98765432109".equalsIgnoreCase(num0String2)) {

                                if (num0String2.equalsIgnoreCase(num0String3)) {
                                    ToastUtil.showToast(context,R.string.pushShortMessagePhoneListRepeat);
                                    return;
                                }

                            }

                            // Builds seven comma fields: "sec", three on/st flags, then three
                            // numbers. A flag is "on" only when its switch is on and its slot is
                            // non-empty. Slot 1 "13800138000" switched on with the others empty
                            // gives "sec,on,st,st,13800138000,98765432109,98765432109".
                            final String phoneListStrReal = "sec"
                                    + ((openPhone1Bit && !"98765432109"
                                    .equalsIgnoreCase(num0String1)) ? ",on"
                                    : ",st")
                                    + ((openPhone2Bit && !"98765432109"
                                    .equalsIgnoreCase(num0String2)) ? ",on"
                                    : ",st")
                                    + ((openPhone3Bit && !"98765432109"
                                    .equalsIgnoreCase(num0String3)) ? ",on"
                                    : ",st") + "," + num0String1 + "," + num0String2
                                    + "," + num0String3;

                            // Clears an earlier phone-list timeout and popup before the new
                            // request.
                            handler.removeMessages(334);
                            PopupWindowUtil.disPopup(popupWindow);
                            popupWindow = null;

                            popupWindow = PopupWindowUtil.showProgressPopup(context,
                                    popupWindow);
                            new Thread(){

                                @Override
                                public void run() {
                                    handler.sendEmptyMessageDelayed(334, 7000);
                                    int alarmstate=0;
                                    // Stages the flag word and the list in the ...Deal fields; the
                                    // 'om' success reply commits them, so a refused change leaves
                                    // local state untouched. With the switch on, 0x0003 becomes
                                    // 0x8003 and alarm state 128 is sent; off clears bit 0x8000
                                    // and sends 0.
                                    if (rememberPowerOffBit) {
                                        delFlagPreDeal=delFlagPre|0x8000;
                                        alarmstate=128;
                                    } else {
                                        delFlagPreDeal=delFlagPre&0x7FFF;
                                        alarmstate=0;
                                    }
                                    phoneNumberListStrDeal = phoneListStrReal;
                                    byte[] sendCmd = CmdManage.getModifyShortMessageServiceCmd(
                                                    0,
                                                    alarmstate,
                                                    phoneListStrReal);
                                    if(MinaService.send(sendCmd)!=0){
                                        MinaService.send(sendCmd);
                                    }

                                }
                            }.start();

                        }

                        if (shortMessageInfoSetting_Dialog != null && shortMessageInfoSetting_Dialog.isShowing()) {
                            shortMessageInfoSetting_Dialog.dismiss();
                        }
                    }
                });

        shortMessagePwdInput_View2 = LayoutInflater.from(context).inflate(
                R.layout.shortmessage_password_input2, null);
        shortMessagePwdInput_Dialog2 = new Dialog(context, R.style.Dialog);
        shortMessagePwdInput_Dialog2.setContentView(shortMessagePwdInput_View2);

        Window shortMessagePwdInput_Dialog_window2 = shortMessagePwdInput_Dialog2.getWindow();
        WindowManager.LayoutParams shortMessagePwdInput_Dialog_lp2 = shortMessagePwdInput_Dialog_window2.getAttributes();
        shortMessagePwdInput_Dialog_window2.setGravity(Gravity.CENTER);

        shortMessagePwdInput_Dialog_lp2.width = (ScreenPixel.SCREEN_WIDTH * 468 / 640);
        shortMessagePwdInput_Dialog_lp2.height = ((Constat.NoStatusScreenHeight * 360 / 1088));

        shortMessagePwdInput_Dialog_window2.setAttributes(shortMessagePwdInput_Dialog_lp2);

        shortMessagePwdInput_View2.findViewById(R.id.canceldialog_ib).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (shortMessagePwdInput_Dialog2 != null && shortMessagePwdInput_Dialog2.isShowing()) {
                    shortMessagePwdInput_Dialog2.dismiss();
                }

            }
        });

        // Same flow as the short-message opening dialog, but with timeout 335 and the
        // voice-service command.
        shortMessagePwdInput_View2.findViewById(R.id.comfirm_ib).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                handler.removeMessages(335);
                PopupWindowUtil.disPopup(popupWindow);
                popupWindow = null;

                popupWindow = PopupWindowUtil.showProgressPopup(context,
                        popupWindow);
                new Thread(){

                    @Override
                    public void run() {
                        // Argument 10 matches the remaining count that the 'ob' success branch
                        // stores.
                        byte[] sendCmd = CmdManage.getOpenShortMessageServiceCmd2(0,10);
                        handler.sendEmptyMessageDelayed(335, 7000);
                        if(MinaService.send(sendCmd)!=0){
                            MinaService.send(sendCmd);
                        }

                    }
                }.start();

                if (shortMessagePwdInput_Dialog2 != null && shortMessagePwdInput_Dialog2.isShowing()) {
                    shortMessagePwdInput_Dialog2.dismiss();
                }
            }
        });


        shortMessageInfoSetting_View2 = LayoutInflater.from(context).inflate(
                R.layout.shortmessage_infosetting_input2, null);
        shortMessageInfoSetting_Dialog2 = new Dialog(context, R.style.Dialog);
        shortMessageInfoSetting_Dialog2.setContentView(shortMessageInfoSetting_View2);

        Window shortMessageInfoSetting_Dialog_window2 = shortMessageInfoSetting_Dialog2
                .getWindow();
        WindowManager.LayoutParams shortMessageInfoSetting_Dialog_lp2 = shortMessageInfoSetting_Dialog_window2
                .getAttributes();
        shortMessageInfoSetting_Dialog_window2.setGravity(Gravity.CENTER);

        shortMessageInfoSetting_Dialog_lp2.width = (ScreenPixel.SCREEN_WIDTH * 468 / 640);
        shortMessageInfoSetting_Dialog_lp2.height = ((Constat.NoStatusScreenHeight * 630 / 1088));

        shortMessageInfoSetting_Dialog_window2
                .setAttributes(shortMessageInfoSetting_Dialog_lp2);

        shortMessageInfoSetPhone1Edt2 = (EditText) shortMessageInfoSetting_View2.findViewById(R.id.phonenum1_et);
        shortMessageInfoSetPhone2Edt2 = (EditText) shortMessageInfoSetting_View2.findViewById(R.id.phonenum2_et);
        shortMessageInfoSetPhone3Edt2 = (EditText) shortMessageInfoSetting_View2.findViewById(R.id.phonenum3_et);

        rememberFunTipTextView2 = (TextView) shortMessageInfoSetting_View2
                .findViewById(R.id.shortmessageopenstate_tv);
        remainShortMessageTextView2 = (TextView) shortMessageInfoSetting_View2
                .findViewById(R.id.currentremainsms_tv);

        openPhone1Btn2 = (Button) shortMessageInfoSetting_View2.findViewById(R.id.phonenum1_btn);

        openPhone1Btn2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (openPhone1Bit2) {
                    openPhone1Bit2 = false;
                    openPhone1Btn2.setBackgroundResource(R.drawable.norememberpoweroffstate);
                } else {
                    openPhone1Bit2 = true;
                    openPhone1Btn2.setBackgroundResource(R.drawable.rememberpoweroffstate);
                }
            }
        });

        openPhone2Btn2 = (Button) shortMessageInfoSetting_View2.findViewById(R.id.phonenum2_btn);

        openPhone2Btn2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (openPhone2Bit2) {
                    openPhone2Bit2 = false;
                    openPhone2Btn2.setBackgroundResource(R.drawable.norememberpoweroffstate);
                } else {
                    openPhone2Bit2 = true;
                    openPhone2Btn2.setBackgroundResource(R.drawable.rememberpoweroffstate);
                }
            }
        });

        openPhone3Btn2 = (Button) shortMessageInfoSetting_View2
                .findViewById(R.id.phonenum3_btn);

        openPhone3Btn2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (openPhone3Bit2) {
                    openPhone3Bit2 = false;
                    openPhone3Btn2.setBackgroundResource(R.drawable.norememberpoweroffstate);
                } else {
                    openPhone3Bit2 = true;
                    openPhone3Btn2.setBackgroundResource(R.drawable.rememberpoweroffstate);
                }
            }
        });

        shortMessageInfoSetting_View2.findViewById(R.id.jumptowxcharge_btn)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (shortMessageInfoSetting_Dialog2 != null
                                && shortMessageInfoSetting_Dialog2.isShowing()) {
                            shortMessageInfoSetting_Dialog2.dismiss();
                        }
                        // Closes the dialog and opens the voice-service charging page for the
                        // logged-in user.
                        MenuActivity.jumpToWxXiaoChenXuVoiceCharge(MinaService.REMOTELOGIN_USER);

                    }
                });

        rememberStateBtn2 = (Button) shortMessageInfoSetting_View2
                .findViewById(R.id.shortmessageopenstate_btn);

        // This is the voice-service push switch. It becomes bit 0x8000 of delFlagPreDeal2 and
        // alarm state 128 on confirm.
        rememberStateBtn2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (rememberPowerOffBit2) {
                    rememberFunTipTextView2.setText(context
                            .getResources().getString(		R.string.pushVoiceServicePushCloseState));
                    rememberPowerOffBit2 = false;
                    rememberStateBtn2.setBackgroundResource(R.drawable.norememberpoweroffstate);
                } else {
                    rememberFunTipTextView2.setText(context.getResources().getString(R.string.pushVoiceServicePushOpenState));
                    rememberPowerOffBit2 = true;
                    rememberStateBtn2.setBackgroundResource(R.drawable.rememberpoweroffstate);
                }
            }
        });

        shortMessageInfoSetting_View2.findViewById(R.id.canceldialog_ib).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (shortMessageInfoSetting_Dialog2 != null
                                && shortMessageInfoSetting_Dialog2.isShowing()) {
                            shortMessageInfoSetting_Dialog2.dismiss();
                        }
                    }
                });

        shortMessageInfoSetting_View2.findViewById(R.id.comfirm_ib).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Uses the same validation, duplicate rules and seven-field format as the
                        // short-message dialog, but with the voice switches. The 'od' reply
                        // commits the staged ...Deal2 values.
                        String num0String1=shortMessageInfoSetPhone1Edt2.getText().toString().trim();
                        String num0String2=shortMessageInfoSetPhone2Edt2.getText().toString().trim();
                        String num0String3=shortMessageInfoSetPhone3Edt2.getText().toString().trim();
                        if (num0String1 != null && num0String2 != null && num0String3 != null) {

                            if ("".equalsIgnoreCase(num0String1) || num0String1.length() == 0) {
                                num0String1 = "98765432109";
                            } else {
                                if (num0String1.length() != 11) {
                                    ToastUtil.showToast(context, R.string.phone_form_error);
                                    return;
                                }

                                String regex = "^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9])|(19[0-9])|(16[0-9]))\\d{8}$"; // 手机
                                // 正则
                                // 表达式

                                Pattern p = Pattern.compile(regex);
                                Matcher m = p.matcher(num0String1);
                                if (!m.matches()) {
                                    ToastUtil.showToast(context, R.string.phone_form_error);
                                    return;
                                }

                            }
                            if ("".equalsIgnoreCase(num0String2) || num0String2.length() == 0) {
                                num0String2 = "98765432109";
                            } else {
                                if (num0String2.length() != 11) {
                                    ToastUtil.showToast(context, R.string.phone_form_error);
                                    return;
                                }

                                String regex = "^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9])|(19[0-9])|(16[0-9]))\\d{8}$"; // 手机
                                // 正则
                                // 表达式

                                Pattern p = Pattern.compile(regex);
                                Matcher m = p.matcher(num0String2);
                                if (!m.matches()) {
                                    ToastUtil.showToast(context, R.string.phone_form_error);
                                    return;
                                }

                            }
                            if ("".equalsIgnoreCase(num0String3) || num0String3.length() == 0) {
                                num0String3 = "98765432109";
                            } else {
                                if (num0String3.length() != 11) {
                                    ToastUtil.showToast(context, R.string.phone_form_error);
                                    return;
                                }

                                String regex = "^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9])|(19[0-9])|(16[0-9]))\\d{8}$"; // 手机
                                // 正则
                                // 表达式

                                Pattern p = Pattern.compile(regex);
                                Matcher m = p.matcher(num0String3);
                                if (!m.matches()) {
                                    ToastUtil.showToast(context, R.string.phone_form_error);
                                    return;
                                }

                            }

                            if (!"98765432109".equalsIgnoreCase(num0String1)) {

                                if (num0String1.equalsIgnoreCase(num0String2)
                                        || num0String1.equalsIgnoreCase(num0String3)) {
                                    ToastUtil.showToast(context,R.string.pushShortMessagePhoneListRepeat);
                                    return;
                                }

                            }

                            if (!"98765432109".equalsIgnoreCase(num0String2)) {

                                if (num0String2.equalsIgnoreCase(num0String3)) {
                                    ToastUtil.showToast(context,R.string.pushShortMessagePhoneListRepeat);
                                    return;
                                }

                            }

                            final String phoneListStrReal = "sec"
                                    + ((openPhone1Bit2 && !"98765432109"
                                    .equalsIgnoreCase(num0String1)) ? ",on"
                                    : ",st")
                                    + ((openPhone2Bit2 && !"98765432109"
                                    .equalsIgnoreCase(num0String2)) ? ",on"
                                    : ",st")
                                    + ((openPhone3Bit2 && !"98765432109"
                                    .equalsIgnoreCase(num0String3)) ? ",on"
                                    : ",st") + "," + num0String1 + "," + num0String2
                                    + "," + num0String3;

                            handler.removeMessages(334);
                            PopupWindowUtil.disPopup(popupWindow);
                            popupWindow = null;
                            popupWindow = PopupWindowUtil.showProgressPopup(context,
                                    popupWindow);
                            new Thread(){

                                @Override
                                public void run() {
                                    handler.sendEmptyMessageDelayed(334, 7000);
                                    int alarmstate=0;
                                    // Stages the flag word and list for the voice service. Only an
                                    // 'od' success reply copies them into delFlagPre2 and
                                    // phoneNumberListStr2.
                                    if (rememberPowerOffBit2) {
                                        delFlagPreDeal2=delFlagPre2|0x8000;
                                        alarmstate=128;
                                    } else {
                                        delFlagPreDeal2=delFlagPre2&0x7FFF;
                                        alarmstate=0;
                                    }
                                    phoneNumberListStrDeal2 = phoneListStrReal;
                                    byte cmdBtyes[]=CmdManage.getModifyShortMessageServiceCmd2(
                                            0,
                                            alarmstate,
                                            phoneListStrReal);
                                    if(MinaService.send(cmdBtyes)!=0){
                                        MinaService.send(cmdBtyes);
                                    }

                                }
                            }.start();


                        }

                        if (shortMessageInfoSetting_Dialog2 != null && shortMessageInfoSetting_Dialog2.isShowing()) {
                            shortMessageInfoSetting_Dialog2.dismiss();
                        }
                    }
                });


        shortMessageInfoSetting_View3 = LayoutInflater.from(context).inflate(
                R.layout.shortmessage_infosetting_input3, null);
        shortMessageInfoSetting_Dialog3 = new Dialog(context, R.style.Dialog);
        shortMessageInfoSetting_Dialog3.setContentView(shortMessageInfoSetting_View3);

        Window shortMessageInfoSetting_Dialog_window3 = shortMessageInfoSetting_Dialog3
                .getWindow();
        WindowManager.LayoutParams shortMessageInfoSetting_Dialog_lp3 = shortMessageInfoSetting_Dialog_window3
                .getAttributes();
        shortMessageInfoSetting_Dialog_window3.setGravity(Gravity.CENTER);

        shortMessageInfoSetting_Dialog_lp3.width = (ScreenPixel.SCREEN_WIDTH * 468 / 640);
        shortMessageInfoSetting_Dialog_lp3.height = ((Constat.NoStatusScreenHeight * 420 / 1088));

        shortMessageInfoSetting_Dialog_window3
                .setAttributes(shortMessageInfoSetting_Dialog_lp3);

        ledShowInfoEdt3 = (EditText) shortMessageInfoSetting_View3.findViewById(R.id.ledShowInfo_et);
        ledShowTimeCntEdt3 = (EditText) shortMessageInfoSetting_View3.findViewById(R.id.reflashLedTime_et);

        rememberFunTipTextView3 = (TextView) shortMessageInfoSetting_View3
                .findViewById(R.id.shortmessageopenstate_tv);

        rememberStateBtn3 = (Button) shortMessageInfoSetting_View3.findViewById(R.id.shortmessageopenstate_btn);

        // Toggles the LED alarm switch, sent on confirm as 1 or 0 in byte 8 of the LED packet.
        rememberStateBtn3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (rememberPowerOffBit3) {
                    rememberFunTipTextView3.setText(context
                            .getResources().getString(
                                    R.string.ledinfosetting_alarmclose));
                    rememberPowerOffBit3 = false;
                    rememberStateBtn3.setBackgroundResource(R.drawable.norememberpoweroffstate);
                } else {
                    rememberFunTipTextView3.setText(context
                            .getResources().getString(
                                    R.string.ledinfosetting_alarmopen));
                    rememberPowerOffBit3 = true;
                    rememberStateBtn3.setBackgroundResource(R.drawable.rememberpoweroffstate);
                }
            }
        });

        shortMessageInfoSetting_View3.findViewById(R.id.canceldialog_ib).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (shortMessageInfoSetting_Dialog3 != null
                                && shortMessageInfoSetting_Dialog3.isShowing()) {
                            shortMessageInfoSetting_Dialog3.dismiss();
                        }
                    }
                });

        shortMessageInfoSetting_View3.findViewById(R.id.comfirm_ib).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Validates the text, time count and alarm switch into the ...Pre fields,
                        // then builds the whole LED frame by hand on a worker thread. Failed
                        // checks return before the dismiss, keeping the dialog open.
                        customDefineLedStrPre = ledShowInfoEdt3.getText().toString();
                        if(customDefineLedStrPre==null||customDefineLedStrPre.equals("")){
                            ToastUtil.showToast(context, R.string.ledinfosetting_inputcustomdef);
                            return;
                        }
                        int customDefineLedStrCnt=0;
                        try {
                            /* 获取字符串字节数组（按GBK方式编码） */
                            customDefineLedStrCnt = customDefineLedStrPre
                                    .getBytes("GBK").length;
                        } catch (Exception e) {
                            /* 编码发生错误，获取字符串字节数组（按默认方式编码） */
                            customDefineLedStrCnt = customDefineLedStrPre
                                    .getBytes().length;
                        }

                        // The limit is 16 GBK bytes, for example eight Chinese characters or
                        // sixteen ASCII letters. A nine-character Chinese text (18 bytes) is
                        // refused.
                        if(customDefineLedStrCnt>16){
                            ToastUtil.showToast(context, R.string.ledinfosetting_customdefinelong);
                            return;
                        }

                        String ledShowTimeCntStr=ledShowTimeCntEdt3.getText().toString();
                        if(ledShowTimeCntStr==null||ledShowTimeCntStr.equals("")){
                            ToastUtil.showToast(context, R.string.ledinfosetting_inputtotaltime);
                            return;
                        }
                        // The count must parse as an integer from 1 to 65535 so it fits the two
                        // bytes written at positions 7 and 9. "0" and "70000" parse but fail the
                        // range check.
                        try {
                            ledShowTimeCntPre=Integer.valueOf(ledShowTimeCntStr.trim());
                        } catch (NumberFormatException e) {
                            ToastUtil.showToast(context, R.string.ledinfosetting_inputtotaltime);
                            return;
                        }

                        if((ledShowTimeCntPre>65535)||(ledShowTimeCntPre<1)){
                            ToastUtil.showToast(context, R.string.ledinfosetting_inputtotaltime);
                            return;
                        }

                        if(rememberPowerOffBit3){
                            alarmOpenStatePre=1;
                        }else{
                            alarmOpenStatePre=0;
                        }

                        // With no valid selected device, nothing is sent, no timeout is armed, and
                        // the dialog just closes.
                        if (Constat.curUserDevicesSum.size() > 0
                                && Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()) {
                            handler.removeMessages(315);
                            PopupWindowUtil.disPopup(popupWindow);
                            popupWindow = null;
                            popupWindow = PopupWindowUtil.showProgressPopup(context,
                                    popupWindow);

                            new Thread(){

                                @Override
                                public void run() {

                                    // A device id containing "#kz#" splits into two ids. The first
                                    // goes into the frame header, the second is appended after the
                                    // glyph bytes, sendCmdType adds its 12 bytes, and the header
                                    // type becomes "KZ" instead of "mh".
                                    int sendCmdType=0;
                                    String firtstNum=Constat.curUserDevicesSum
                                            .get(Constat.currentSelWifiDeviceIndex).getDeviceMac();
                                    String secondNum=Constat.curUserDevicesSum
                                            .get(Constat.currentSelWifiDeviceIndex).getDeviceMac();
                                    int firstNumFlag=0;

                                    String tempNum[]=Constat.curUserDevicesSum
                                            .get(Constat.currentSelWifiDeviceIndex).getDeviceMac().split("#kz#");
                                    if(tempNum.length>=2){
                                        firtstNum=tempNum[0];
                                        secondNum=tempNum[1];
                                        firstNumFlag=1;
                                        sendCmdType=12;
                                    }

                                    // This is the 20 second timeout 315. An 'li' reply whose flag
                                    // byte is not 0xE3 removes it.
                                    handler.sendEmptyMessageDelayed(315, 20000);
                                    // getHanziByte gives 17 bytes per ASCII character and 33 per
                                    // other character, so the packet size depends on the character
                                    // mix, not on the GBK byte count checked above.
                                    byte[] list = getHanziByte(customDefineLedStrPre);

                                    int hanzicnt = list.length;
                                    int engCnt = customDefineLedStrPre.length();
                                    // Packet size is glyph bytes plus 12 fixed bytes plus a
                                    // 16-byte text copy plus the optional 12-byte second id. For
                                    // "AB" with one id: 34 + 12 + 16 = 62 bytes, so dataLenPre is
                                    // 60, written as bytes 0 and 60.
                                    int temp = hanzicnt + 12 + 16 + sendCmdType;
                                    byte[] result = new byte[temp];
                                    int dataLenPre=result.length-2;


                                    /* 获取字符串头部"hd"标识字节数组 */
                                    char[] kzBoardHeader = "hd".toCharArray();
                                    result[0] = (byte) kzBoardHeader[0];
                                    result[1] = (byte) kzBoardHeader[1];
                                    /* 获取总长度字节数组 高前低后 */
                                    result[2]=(byte) (dataLenPre / 256);
                                    result[3]=(byte) (dataLenPre % 256);

                                    /* 获取字符串头部"li"标识字节数组 */
                                    char[] hzBoardHeader = "li".toCharArray();
                                    result[4] = (byte) hzBoardHeader[0];
                                    result[5] = (byte) hzBoardHeader[1];
                                    /* ****************第七字节预留****************** */
                                    result[6] = (byte) 0;

                                    // The time count is split big-endian around the alarm byte:
                                    // 300 gives byte 7 = 1 and byte 9 = 44, with the alarm flag at
                                    // byte 8. The 'li' reply handler reassembles the count from
                                    // the same two positions.
                                    result[7]=(byte) (ledShowTimeCntPre / 256);

                                    result[8]=(byte) alarmOpenStatePre;

                                    result[9]=(byte) (ledShowTimeCntPre % 256);


                                    // Byte 10 is fixed at 16, the width of the text copy below.
                                    // Byte 11 is the character count, cut to one byte, not the GBK
                                    // byte count.
                                    result[10]=(byte) 16;

                                    result[11]=(byte) engCnt;


                                    /* 拼接英文字节数组 */
                                    /* 将字符串转换为字节数组 */
                                    System.arraycopy(Tools.StringToBytes(customDefineLedStrPre,16), 0,
                                            result, 12, 16);

                                    /* 拼接汉字字节数组 */
                                    System.arraycopy(list, 0, result, 28,hanzicnt);


                                    // The frame is 18 bytes longer than the packet. It is a
                                    // 20-byte header from getCmdBytes (byte 7 cleared, first id in
                                    // bytes 8 to 19) followed by the packet without its two "hd"
                                    // bytes. The 62-byte example becomes an 80-byte frame with the
                                    // packet at offsets 20 to 79.
                                    int cmdLen = temp + 18;
                                    byte[] resultNew=new byte[cmdLen];
                                    byte temCme[]=StringUtil.getCmdBytes("hd",cmdLen,
                                            firstNumFlag==1?"KZ":"mh", 0);
                                    temCme[7]=0;
                                    byte[] temp2=StringUtil.getData(
                                            firtstNum, 12);
                                    System.arraycopy(temp2, 0, temCme, 8,
                                            temp2.length);

                                    // The second id must be written into result before the copy
                                    // below, or it would be missing from the frame.
                                    if(firstNumFlag==1){
                                        byte[] temp3=StringUtil.getData(
                                                secondNum, 12);
                                        System.arraycopy(temp3, 0,result, 28 + hanzicnt,
                                                temp3.length);
                                    }
                                    System.arraycopy(result, 2, temCme, 20,
                                            dataLenPre);



                                    if(MinaService.send(temCme)!=0){
                                        MinaService.send(temCme);
                                    }


                                }
                            }.start();

                        }

                        if (shortMessageInfoSetting_Dialog3 != null && shortMessageInfoSetting_Dialog3.isShowing()) {
                            shortMessageInfoSetting_Dialog3.dismiss();
                        }
                    }
                });
        modifyDeviceItemDialogShow_View = LayoutInflater.from(context).inflate(
                R.layout.modifideviceitemnametip_dialog, null);

        modifyDeviceItem_Dialog = new Dialog(context, R.style.Dialog);
        modifyDeviceItem_Dialog.setContentView(modifyDeviceItemDialogShow_View);

        Window modifyDeviceItem_Dialog_window = modifyDeviceItem_Dialog.getWindow();
        WindowManager.LayoutParams modifyDeviceItem_Dialog_Dialog_lp = modifyDeviceItem_Dialog_window.getAttributes();

        modifyDeviceItem_Dialog_window.setGravity(Gravity.CENTER);

        modifyDeviceItem_Dialog_Dialog_lp.width = (ScreenPixel.SCREEN_WIDTH * 468 / 640);//除以640
        modifyDeviceItem_Dialog_Dialog_lp.height = ((Constat.NoStatusScreenHeight * 270 / 1088));
        modifyDeviceItem_Dialog_window.setAttributes(modifyDeviceItem_Dialog_Dialog_lp);

        modifyDeviceItemDialogTipsTextView = (TextView) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameTips_tv);
        // This default title is replaced on each opening by BannerOnClick, which picks the type
        // 179 or the type 68 wording.
        modifyDeviceItemDialogTipsTextView.setText(context.getResources().getString(R.string.type68WithgdyPrefixDlgTitle));

        modifyDeviceItemInputNameEdt = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyName_et);
        modifyDeviceItemInputNameEdt.setHint(context.getResources().getString(R.string.pleaseinputdelaytimevalue));
        // Digits only, so no sign or letter reaches Integer.valueOf. An over-long entry such as
        // "99999999999" still throws NumberFormatException, which shows the range toast.
        modifyDeviceItemInputNameEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        modifyDeviceItemInputNameEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameOk_ib).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String userNameInfo = modifyDeviceItemInputNameEdt.getText().toString().trim();
                // Type 179: the entries "123456" and "654321" are sent as 0xFFFF and 0xFEFE; any
                // other entry must be a number no greater than 30000. Position 41 (command 0x7F)
                // sends it as low then high byte, so 30000 becomes 48 and 117.
                if (gsmDeviceType == 179) {
                    if (userNameInfo == null || userNameInfo.length() <= 0) {
                        ToastUtil.showToast(context,R.string.waterflowDlgOverValue);
                        return;
                    } else {

                        int delayTime = 0;

                        if (userNameInfo.equals("123456")) {
                            delayTime = 0xFFFF;
                        } else if (userNameInfo.equals("654321")) {
                            delayTime = 0xFEFE;
                        } else {
                            try {
                                delayTime = Integer.valueOf(userNameInfo);
                            } catch (NumberFormatException e) {
                                ToastUtil.showToast(context,	R.string.waterflowDlgOverValue);
                                return;
                            }
                            if (delayTime > 30000) {
                                ToastUtil.showToast(context,	R.string.waterflowDlgOverValue);
                                return;
                            }
                        }

                        setDotTroggleDelayTimeCmd(185,delayTime,41);
                    }
                }else{
                    // Other types take a number from 1 to 24. It is multiplied by 4 into the first
                    // parameter byte with position 30 (command 0x74), so 6 sends 24. The 0x74
                    // reply then stores byte 0x12 as Device2Param2.
                    if (userNameInfo == null || userNameInfo.length() <= 0) {
                        ToastUtil.showToast(
                                context,
                                R.string.type68WithgdyPrefixOverValue);
                        return;
                    } else {

                        int closetiem;
                        try {
                            closetiem = Integer.valueOf(userNameInfo);
                        } catch (NumberFormatException e) {
                            ToastUtil.showToast(
                                    context,
                                    R.string.type68WithgdyPrefixOverValue);
                            return;
                        }
                        if (closetiem == 0) {
                            ToastUtil.showToast(
                                    context,
                                    R.string.type68WithgdyPrefixOverValue);
                            return;
                        } else if (closetiem > 24) {
                            ToastUtil.showToast(
                                    context,
                                    R.string.type68WithgdyPrefixOverValue);
                            return;
                        }

                        setDotTroggleDelayTimeCmd(0,closetiem*4, 30);

                   }
                }
                // Each validation failure returns before this point, keeping the dialog open.
                if (modifyDeviceItem_Dialog != null && modifyDeviceItem_Dialog.isShowing()) {
                    modifyDeviceItem_Dialog.dismiss();
                }
            }
        });
        modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameCancel_ib).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (modifyDeviceItem_Dialog != null && modifyDeviceItem_Dialog.isShowing()) {
                    modifyDeviceItem_Dialog.dismiss();
                }
            }
        });


        // Both row titles show the refreshing state until the 'or' and 'oc' replies set the
        // read-finished flags.
        reflashShotMessageAndVoiceServiceState();

        // These reads are posted to the main looper, so they run only after onCreate has returned
        // and registered the receiver. They go out 200, 400 and 600 ms later, each from its own
        // thread.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                readShortMessageInfo();

            }
        }, 200);

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                readShortMessageInfo2();

            }
        }, 400);

        // Only type 145 reads the LED settings, matching the LED button shown only for that type.
        if (gsmDeviceType == 145) {

            handler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    readLedSettingInfo();

                }
            }, 600);

        }

    }


	/**
	 * Fills the shared Constat.Bidirection fields for one parameter write, then sends the request
	 * for the selected device with timeout 331. i is the device id and, when 0 to 3, also picks
	 * the slot that receives j. paramsetpostion picks the command byte. With no valid device or an
	 * unknown position, the method returns without sending.
	 */
	private void setDotTroggleDelayTimeCmd(int i,int j,int paramsetpostion){

		if (Constat.curUserDevicesSum.size()>0){
			if (Constat.currentSelWifiDeviceIndex >= Constat.curUserDevicesSum.size()) return;
		}
		else return;
		Constat.BidirectionDataLen = 15;
		Constat.BidirectionMode = 0;
		// Positions map to command bytes: 1 to 0x51, 2 to 0x52, 22 to pushMaxSettingCmd, 30 to
		// 0x74, 38 to 0x7C and 41 to 0x7F. These are the same sub-commands the 'zm' reply handler
		// matches.
		if (paramsetpostion == 1) Constat.BidirectionDataCmd = 0x51;
		else if (paramsetpostion == 2) Constat.BidirectionDataCmd = 0x52;		
		else if (paramsetpostion == 0x16) Constat.BidirectionDataCmd = pushMaxSettingCmd;		
		else if (paramsetpostion == 0x1e) Constat.BidirectionDataCmd = 0x74;
		else if (paramsetpostion == 0x26) Constat.BidirectionDataCmd = 0x7c;
		else if (paramsetpostion == 0x29) Constat.BidirectionDataCmd = 0x7f;				
		else return;
		
    	// Param1 is fixed at 0x0C and the four remaining slots start at 0xFF. With i=0 and j=24
    	// the parameters become 0x0C, 24, 0xFF, 0xFF, 0xFF.
    	Constat.BidirectionParam1 = 0x0c;
		Constat.BidirectionParam2 = 0xff;
		Constat.BidirectionParam3 = 0xff;
		Constat.BidirectionParam4 = 0xff;
		Constat.BidirectionParam5 = 0xff;	
		if (i==0) Constat.BidirectionParam2 = j;
		if (i==1) Constat.BidirectionParam3 = j;
		if (i==2) Constat.BidirectionParam4 = j;
		if (i==3) Constat.BidirectionParam5 = j;		
		// Position 22 replaces the device id with 0xA8 whatever i was. This happens after slot
		// selection, so the original i still decided which slot, if any, got j.
		if (paramsetpostion == 0x16) i = 0xa8;			
		// Positions 41 and 38 overwrite the first slot, or first two, regardless of i. 41 splits j
		// into a low byte then a high byte (0xFEFE gives 254, 254); 38 keeps only the low byte.
		if (paramsetpostion == 0x29){
			Constat.BidirectionParam2 = j%256;
			Constat.BidirectionParam3 = j/256;
		}else if (paramsetpostion == 0x26){
			Constat.BidirectionParam2 = j%256;
		}		
        // The device id is stored as high and low bytes, so 182 gives 0 and 182, and 0xA8 gives 0
        // and 168.
        Constat.BidirectionDeviceIDH = i / 256; 	
        Constat.BidirectionDeviceIDL = i % 256;	
        // Replaces any earlier progress popup, so one popup tracks this write until the reply or
        // timeout 331 closes it.
        PopupWindowUtil.disPopup(popupWindow);
		popupWindow = null;
		popupWindow = PopupWindowUtil.showProgressPopup(context,null);	
    	new Thread(){
			public void run() {
				try {
    				byte[] send = CmdManage.getGsmCtrlCmdReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
					// The flag and timeout are set before the send, so a reply arriving at once
					// finds waitSetDotTimeBackBit set.
					handler.removeMessages(331);
					waitSetDotTimeBackBit = true;												
					handler.sendEmptyMessageDelayed(331, 10000);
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
     * Looks up the SSID of the Wi-Fi network the phone is connected to, for the network-setting
     * dialog. It first matches the connection's network id against the configured networks, then
     * falls back to the Wi-Fi NetworkInfo extra info. A null manager, info or list just falls
     * through to the next step. Exceptions are printed and leave ssidString as it was.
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
		                        	// Strips one leading and one trailing double quote, so
		                        	// "\"Home\"" becomes Home.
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
	    	// Reached when Wi-Fi is off, when there is no connection info, when the list is null,
	    	// or when no configured network id matches.
	    	if (isError) {
                // The fallback asks the activity context for the service named by
                // MenuActivity.MainWIFI_SERVICE. A null result or Wi-Fi turned off shows the
                // network-check toast.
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
                    	// A null extra info leaves ssidString unchanged, which is empty on a first
                    	// start.
                    	if (info.getExtraInfo() == null) {
                    	} else {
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
		// Clears any earlier entry, so a previous password is not offered again. The dialog is
		// shown only if it is not already showing.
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
     * Copies the last read short-message state into its dialog: the remaining count, the push
     * switch from bit 0x8000 of delFlagPre, and three phone slots with their switches from
     * phoneNumberListStr. An empty list, or a "sec" list that does not split into exactly seven
     * fields, clears all three slots and turns their switches off.
     */
    private void shortMessageInfoSettingInitView(){
		boolean bneedinit = true;
    	remainShortMessageTextView.setText(context.getResources().getString(R.string.pushShortMessageRemainCountTip) + 
    			String.valueOf(remainMessageCnt));
    	if ((delFlagPre & 0x8000) == 0x8000) {
    		rememberFunTipTextView.setText(context.getResources().getString(R.string.pushShortMessagePushOpenState));
    		rememberPowerOffBit = true;
    		rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
    	}else{
    		rememberFunTipTextView.setText(context.getResources().getString(R.string.pushShortMessagePushCloseState));
    		rememberPowerOffBit = false;
    		rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
    	}
    	// The three fields first receive the raw list text, and every path below then overwrites
    	// all three.
    	shortMessageInfoSetPhone1Edt.setText(phoneNumberListStr );
    	shortMessageInfoSetPhone2Edt.setText(phoneNumberListStr );
    	shortMessageInfoSetPhone3Edt.setText(phoneNumberListStr );
    	if (phoneNumberListStr == null
    			||phoneNumberListStr.equals("")){
    		bneedinit = false;
    	}
    	if (bneedinit){
			// A "sec" list such as "sec,on,st,st,13800138000,98765432109,98765432109" fills slot 1
			// with its switch on. Slots 2 and 3 show empty and off, because they hold the fixed
			// empty-slot number.
			if (phoneNumberListStr.startsWith("sec")){					
				String[] str = phoneNumberListStr.split(",");			
				if (str != null && str.length == 7){						
					String tmpstr1 = str[1],tmpstr2 = str[2],tmpstr3 = str[3],tmphone1 = str[4],tmphone2 = str[5],tmphone3 = str[6];		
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
				// Any list without the "sec" prefix is read as plain numbers, each shown with its
				// switch on. "13800138000,13900139000" fills slots 1 and 2 and leaves slot 3 empty
				// and off.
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
     * Voice twin of shortMessageInfoSettingInitView, with the same parsing rules. It reads
     * delFlagPre2, remainMessageCnt2 and phoneNumberListStr2 into the second dialog's views and
     * switches.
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

    

	/**
	 * Refreshes the views from the last confirmed state and resets the staged copies to match
	 * before showing.
	 */
	private void shortMessageInfoSettingDialog(){ //短消息的设置对话框
 	shortMessageInfoSettingInitView(); 
 	delFlagPreDeal=delFlagPre;
 	phoneNumberListStrDeal=phoneNumberListStr;
 	if(shortMessageInfoSetting_Dialog!=null&&!shortMessageInfoSetting_Dialog.isShowing()){
 		shortMessageInfoSetting_Dialog.show();
 	}
	}
	/**
	 * Does the same for the voice service: refresh, reset the staged ...Deal2 copies, then show.
	 */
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
		// Stays "" when the package lookup fails, so the about text then ends with the version
		// label alone.
		String versionName = ""; 
		try     
		{     
			PackageInfo packageInfo = getPackageManager()     
					.getPackageInfo(getPackageName(), 0);     
			    versionName = packageInfo.versionName; 

		} catch (PackageManager.NameNotFoundException e)   {     
			e.printStackTrace();     
		}     
		return versionName;     
	}     
	/**
	 * Builds two lines: the display prefix with the app name, then the version label with the
	 * installed version name.
	 */
	private void showAboutDialog(){
		String versionStr=context.getResources().getString(R.string.sowfVersion);
		String appName=context.getResources().getString(R.string.app_name);
		String displayAppName=context.getResources().getString(R.string.sowfDisName);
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
		// Pre-fills the current nickname. getModifyWifiDeviceName then refuses an unchanged name,
		// so the user must edit it before anything is sent.
		modifyWifiDeviceNameInputNameEdt.setText(MinaService.USER_NICKNAME);
		modifyWifiDeviceNameDialogTipsTextView.setText(context.getResources().getString(R.string.modifyUserNickNameInfo));
		if(modifyWifiDeviceName_Dialog!=null&&!modifyWifiDeviceName_Dialog.isShowing()){
			modifyWifiDeviceName_Dialog.show();
		}		
 }
	private void showCancelaccountDialog(){
		// The password field is emptied on every opening.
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
		// Clears all three fields. The caller sets modifyDevicePasswordBit before calling, which
		// decides which rules the confirm handler applies.
		centerModifyPasswordPwdOldEdt.setText("");
		centerModifyPasswordPwdNewEdt.setText("");
		centerModifyPasswordPwdRepEdt.setText("");
		if(centerModifyPassword_Dialog!=null&&!centerModifyPassword_Dialog.isShowing()){
			centerModifyPassword_Dialog.show();
		}	
	}
	private boolean getModifyWifiDeviceName(){// 输入的昵称合法时返回true
		// Returns true only for a trimmed, non-empty name of at most 16 GBK bytes that passes
		// checkInvalidChars with 0 and differs from MinaService.USER_NICKNAME. Each failing case
		// shows its own toast. Eight Chinese characters (16 bytes) pass the length check; nine (18
		// bytes) do not.
		boolean resBit=false;
 		String preDeviceName=modifyWifiDeviceNameInputNameEdt.getText().toString().trim();
 		int lenthBytes=0;
 		try{
 		lenthBytes=preDeviceName.getBytes("GBK").length;
 		}catch (Exception ex) {
 			lenthBytes=preDeviceName.getBytes().length;
 		}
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
		 // Requests the short-message service state with getReadShortMessageInfoCmd(0, 1), sending
		 // once more on a non-zero result. No timeout is armed; the 'or' reply updates state when
		 // it arrives.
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
		 // Requests the voice-service state the same way. The 'oc' reply carries the answer, and
		 // no timeout is armed.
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
		// Each row title shows one of four states: not yet read, read but not opened, opened with
		// push on (bit 0x8000 of the flag word), or opened with push off. The read-finished flags
		// become true only in reply handlers, so a title stays in the refreshing state until its
		// reply arrives.
		if(readStateFinishBit){
	  if(!hasOpenedShortMessageServiceBit){
	 	 shortMessageItemTitle.setText(context.getResources().getString(R.string.center_user_shortmessage)+"        "+context.getResources().getString(R.string.pushShortMVoiceSPushNoFunctionState));
	  }else{
	  	if((delFlagPre&0x8000)==0x8000){
	  	 shortMessageItemTitle.setText(context.getResources().getString(R.string.center_user_shortmessage)+"        "+context.getResources().getString(R.string.pushShortMVoiceSPushOpenState));
	  	}else{
	  		 shortMessageItemTitle.setText(context.getResources().getString(R.string.center_user_shortmessage)+"        "+context.getResources().getString(R.string.pushShortMVoiceSPushCloseState)); 	
	  	}	  
	  }
		}else{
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
   // Converts text into glyph bitmaps from the bundled font resources. A character below 128 takes
   // 17 bytes (marker 0x00 plus 16 bytes from readasc); any other takes 33 (marker 0xFF plus 32
   // bytes from readhzk via its GB2312 code). "A中" gives 17 + 33 = 50 bytes. The first loop sizes
   // the array, the second fills it.
   int k = 0;
   int len = abc.length();
   int a = 0;
   for (int i = 0; i < len; i++) {
       if(abc.charAt(i)<128)
           a+=17;
       else
           a += 33;
   }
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
               // k advances by the returned glyph length, which readhzk fixes at 32, matching the
               // 33 bytes per character reserved in the sizing loop.
               k = k + data.length;

           }
       }

   return dzbyte;

}

/*获取汉字数据在16*16汉字字库中的Byte*/
protected byte[] readhzk(int area , int position) {
   // Offsets follow the GB2312 zone and position layout: 94 characters per zone, 32 bytes per
   // glyph. Area 0xB0 and position 0xA1 give zone 16, place 1, and offset (15*94 + 0)*32 = 45120.
   // On a read failure the message is printed and the array is returned still all zero.
   byte[] hanzi=new byte[32];   //16*16汉字点阵为32个字节


   int part=area-0xa0;
   int place=position-0xa0;
   try
   {  

       InputStream stream = getResources().openRawResource(R.raw.hzk16);

       stream.skip(((part-1)*94+place-1)*32);
       stream.read(hanzi, 0, 32);
       stream.close();
   }
   catch(Exception e)
   {
       System.err.println("SORRY,THE FILE CAN'T BE READ");
   }
   return hanzi;
}

/*获取ASC字符数据在8*16asc字库中的Byte*/
   protected byte[] readasc(int awei) {
  	  
   // Reads 16 bytes per character starting at code*16 + 1, so 'A' (65) reads bytes 1041 to 1056 of
   // the resource. A failure returns 16 zero bytes.
   byte[] asc=new byte[16];			
   try
   {
    
       InputStream stream = getResources().openRawResource(R.raw.asc16);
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
   // Encodes the single character in GB2312 and returns its two bytes as values from 0 to 255; a
   // byte of -80 becomes 176 (0xB0). If the encoding throws, the entries not yet set stay 0.
   int[] byteCode = new int[2];
   try {
       byte[] data = str.getBytes("GB2312");
       byteCode[0]=data[0]<0?data[0]+256:data[0] ;
       byteCode[1]=data[1]<0?data[1]+256:data[1] ;
   } catch (Exception e) {
       e.printStackTrace();
   }
   return byteCode;
}

private void showLedSettingInfoDialogView(){

 // Fills the LED dialog from the last 'li' reply: the alarm switch is on only when alarmOpenState
 // is 1, the text is shown as read, and the time count stays blank until haveReadLedInfoBit is
 // set.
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
 if(haveReadLedInfoBit)ledShowTimeCntEdt3.setText(""+ledShowTimeCnt);
 else ledShowTimeCntEdt3.setText("");
 
}
private void modifyLedSettingInfoDialog(){ //LED显示信息设置对话框
	// Refreshes the LED dialog views before showing it, so the dialog opens with the last read
	// values.
	showLedSettingInfoDialogView();
	if(shortMessageInfoSetting_Dialog3!=null&&!shortMessageInfoSetting_Dialog3.isShowing()){
		shortMessageInfoSetting_Dialog3.show();
	}
 
}

public void readLedSettingInfo(){
	 new Thread(){
			  public void run() {
		    	// Builds and sends the LED read request for the selected device on a worker
		    	// thread. Unlike the LED write, it arms no timeout.
		    	if(Constat.curUserDevicesSum.size()>0&&Constat.currentSelWifiDeviceIndex<Constat.curUserDevicesSum.size()){
		    		String deviceMac1=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac();
		    		String deviceMac2=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac();
		    		String[] devMacTmpStr=deviceMac1.split("#kz#");
		    		int posOffectTmp=0;
		    		int identCode=0;
		    		// A "#kz#" id adds 12 bytes for the second id at offset 28 and switches the
		    		// header type to "KZ". A single id uses "mh" with no extra bytes.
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
		    
			    	
			    	// The inner packet is "hd", its length minus 2 (26, or 38 with a second id),
			    	// "li", four zero bytes, 16, 227, then a fixed 16-character text.
			    	byte[] gsmInfo1=new byte[28+posOffectTmp];
			    	int gsmInfoOffcet=0;
			    	gsmInfo1[gsmInfoOffcet++]=(byte)'h';
			    	gsmInfo1[gsmInfoOffcet++]=(byte)'d';
			    	int packInfoLen=gsmInfo1.length-2;
			    	gsmInfo1[gsmInfoOffcet++]=(byte)(packInfoLen/256);
			    	gsmInfo1[gsmInfoOffcet++]=(byte)(packInfoLen%256);
			    	gsmInfo1[gsmInfoOffcet++]=(byte)'l';
			    	gsmInfo1[gsmInfoOffcet++]=(byte)'i';
			    	gsmInfo1[gsmInfoOffcet++]=0;
			    	gsmInfo1[gsmInfoOffcet++]=0;
			    	gsmInfo1[gsmInfoOffcet++]=0;
			    	gsmInfo1[gsmInfoOffcet++]=0;


			    	
			    	// The 227 written here is 0xE3, the same value the 'li' reply handler tests in
			    	// byte 0x0B to decide whether to leave timeout 315 running.
			    	gsmInfo1[gsmInfoOffcet++]=(byte)16;
			    	gsmInfo1[gsmInfoOffcet++]=(byte)(227);

			    	String timeOnlyTest="a0123456789z1234";
			    	byte[] tmpTmpUnit=Tools.StringToBytes(timeOnlyTest, 16);
			    	System.arraycopy(tmpTmpUnit, 0, gsmInfo1, gsmInfoOffcet, 16);
			    	
			    	
			    	byte[] sendMessage=new byte[gsmInfo1.length+18];
			    	byte[] headMessage1=null;
					
					String cmdType="mh";
					if(identCode==1){
						cmdType="KZ";
					}else{
						cmdType="mh";
					}

					
					// The header is sized to the packet length plus 18, which is 46 for a single
					// id. That equals the 20-byte header plus the 26 packet bytes copied after the
					// "hd" tag.
					headMessage1=StringUtil.getCmdBytes("hd", sendMessage.length, cmdType, 0); 

					headMessage1[7]=0;
					byte[] deviceMac1Bytes=StringUtil.getData(deviceMac1, 12);
					System.arraycopy(deviceMac1Bytes, 0, headMessage1, 8, deviceMac1Bytes.length);
				   // The second id is copied into gsmInfo1 before gsmInfo1 is copied into the
				   // header below, so it is part of the frame.
				   if(identCode==1){	
				    byte[] deviceMac2Bytes=StringUtil.getData(deviceMac2, 12);
					System.arraycopy(deviceMac2Bytes, 0, gsmInfo1, 28, deviceMac2Bytes.length);			
				   }
					
				    System.arraycopy(gsmInfo1, 2, headMessage1, 20,packInfoLen);

				    int flag=MinaService.send(headMessage1);
				    if(flag!=0){
				    	MinaService.send(headMessage1);
				    }
		    	
		    	}
			   }
      }.start();
}

private int readSignalHiddenFlag(){
	// Reads DeviceSafeguardParam1 of the first record stored under "showsignalflag:" plus the
	// login user, queried with the same value 10 used when saving. No record gives 0, which shows
	// the signal switch as on.
	int signalHidden=0;
	
	List<OperationRecord> recordsDB=operationRecordDao.selAllYsLiveCamerasByMacAddr("showsignalflag:"+MinaService.REMOTELOGIN_USER, 10);
		if(recordsDB!=null&&recordsDB.size()>0)
			signalHidden=recordsDB.get(0).getDeviceSafeguardParam1();
	
	return signalHidden;
}
private void saveSignalHiddenFlag(int needHideSignalBit){
	// Deletes the record under this key before inserting the new one, so each save replaces the
	// last flag. The flag sits in DeviceSafeguardParam1, and Param5 holds the 10 that the lookup
	// passes.
	operationRecordDao.delOperationRecordsByMacAddr("showsignalflag:"+MinaService.REMOTELOGIN_USER, 10);
    OperationRecord record=new OperationRecord();
   record.setOperationRecordNo(1);
   record.setDeviceSafeguardParam0(0);
   record.setDeviceSafeguardParam1(needHideSignalBit);
   record.setDeviceSafeguardParam2(0);
   record.setDeviceSafeguardParam3(0);
   record.setDeviceSafeguardParam4(0);
   record.setDeviceSafeguardParam5(10);
   record.setOperationRecordControlCode(0);
   record.setOperationRecordContent("signal");
   record.setMacAddr("showsignalflag:"+MinaService.REMOTELOGIN_USER);
   operationRecordDao.insOperationRecord(record);
}


	private void showCenterSoftUpgradeDialog(){
		// 到服务器查询版本：有新版本时提示更新，否则显示当前版本（关于）
		final UpdateApkManager updateApkManager=new UpdateApkManager(context);
		new Thread(){
			public void run(){
				final boolean hasNewVersion=updateApkManager.checkVersion();
				handler.post(new Runnable(){
					public void run(){
						if(hasNewVersion){
							updateApkManager.checkVersionUpdae();
						}else{
							showAboutDialog();
						}
					}
				});
			}
		}.start();
	}


	/**
	 * Handles every banner and row tap by view id, and many rows answer to both a main and a Back
	 * id. Most settings are refused with a toast while Constat.nowIsStepIntoTestModeBit is set or
	 * when MinaService.CURRENTLOGINMODE is 1. The camera, back, sound-mode, signal and LED buttons
	 * skip both checks.
	 */
	private class BannerOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.hkyinshiCameraBack_Btn:
			case R.id.hkyinshiCamera_Btn:
				// Both camera entries start the same activity with room 231. setHkorYsCameraBit is
				// true for this row and false for the camera-setting button below.
				Constat.setHkorYsCameraModifyBit = false;
				Constat.setHkorYsCameraBit = true;
				Constat.CurrentCameraAddRoomNo = 231;
				Intent intent = new Intent().setClassName(MyPrivateCenterActivity.this.context, "com.zalletor.rf.wifigsmctlactivitys.CameraAddActivity");
				MyPrivateCenterActivity.this.startActivity(intent);
				break;
			case R.id.camerasetting_btn:
				Constat.setHkorYsCameraModifyBit = false;
				Constat.setHkorYsCameraBit = false;
				Constat.CurrentCameraAddRoomNo = 231;
				Intent cameraSettingIntent = new Intent().setClassName(MyPrivateCenterActivity.this.context, "com.zalletor.rf.wifigsmctlactivitys.CameraAddActivity");
				MyPrivateCenterActivity.this.startActivity(cameraSettingIntent);
				break;
			case R.id.banner_back_bt:
				MyPrivateCenterActivity.this.finish();
				break;
			case R.id.factoryReset_Btn:
				// Flips between "longsound" and "shortsound" in storage, then hands the new state
				// to MyReceiver.setPushSoundModeFun.
				if (pushSoundModeBit) {
					pushSoundModeBit = false;
					push_soundmode_bt
							.setBackgroundResource(R.drawable.center_pushoff_btn);
					UserStorage
							.saveLastPushSoundMode(context, "shortsound");
				} else {
					pushSoundModeBit = true;
					push_soundmode_bt
							.setBackgroundResource(R.drawable.center_pushon_btn);
					UserStorage.saveLastPushSoundMode(context, "longsound");
				}
				MyReceiver.setPushSoundModeFun(MyPrivateCenterActivity.this.context, pushSoundModeBit);
				break;
			case R.id.factoryReset_Btn2:
				// Turning the switch off stores 1 and turning it on stores 0.
				// SETSIGNALSHOWFLAGFEEDBACK is set to record the change during this visit, after
				// onCreate reset it to 0.
				if (pushSoundModeBit2) {
					pushSoundModeBit2 = false;
					push_soundmode_bt2
							.setBackgroundResource(R.drawable.center_pushoff_btn);
					saveSignalHiddenFlag(1);
				} else {
					pushSoundModeBit2 = true;
					push_soundmode_bt2
							.setBackgroundResource(R.drawable.center_pushon_btn);
					saveSignalHiddenFlag(0);
				}
				Constat.SETSIGNALSHOWFLAGFEEDBACK = 1;
				break;
			case R.id.changeSkin_Btn:
			case R.id.changeSkinBack_Btn:
				if (Constat.nowIsStepIntoTestModeBit) {
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				} else {
					if(MinaService.CURRENTLOGINMODE==1){
						ToastUtil.showToast(context, R.string.youhasnopermission);
					}else{showCenterChangeSkinDialog();}
				}
				break;
			case R.id.modifyPassword_Btn:
			case R.id.modifyPasswordBack_Btn:
				if (Constat.nowIsStepIntoTestModeBit) {
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				} else {
					if(MinaService.CURRENTLOGINMODE==1){
						ToastUtil.showToast(context, R.string.youhasnopermission);
					}else{
						// The mode flag must be set before the dialog shows, because the confirm
						// handler reads it on its worker thread. These buttons choose the account
						// rules; the device-password buttons below choose the device rules.
						modifyDevicePasswordBit = false;
						showModifyPasswordDialog(); }
				}
				break;
			case R.id.modifyDevicePassword_Btn:
			case R.id.modifyDevicePwdBack_Btn:
				if (Constat.nowIsStepIntoTestModeBit) {
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				} else {
					if(MinaService.CURRENTLOGINMODE==1){
						ToastUtil.showToast(context, R.string.youhasnopermission);
					}else{
					modifyDevicePasswordBit = true;
					showModifyPasswordDialog(); }
				}
				break;
			case R.id.networkSetting_Btn:
			case R.id.networkSettingBack_Btn:
				if (Constat.nowIsStepIntoTestModeBit) {
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				} else {
					if(MinaService.CURRENTLOGINMODE==1){
						ToastUtil.showToast(context, R.string.youhasnopermission);
					}else{
					// Shows the SSID found at start-up as the network name and clears the password
					// field through privateSpaceInputPwdDialog.
					passwordTitleTextView.setText(context.getResources().getString(R.string.network_password_null));
					networkNameTextView.setText(ssidString);
					privateSpaceInputPwdDialog(); }
				}
				break;
			case R.id.privacyPolicy_Btn:
			case R.id.privacyPolicyBack_Btn:
				if (Constat.nowIsStepIntoTestModeBit) {
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				} else {
					if(MinaService.CURRENTLOGINMODE==1){
						ToastUtil.showToast(context, R.string.youhasnopermission);
					}else{
						startActivity(new Intent(context, PrivacypolicyActivity.class)); }
				}
				break;
			case R.id.pushmsgsetting_btn:
				// Reachable only from the LED button, which initObject shows for type 145.
				modifyLedSettingInfoDialog();
				break;
			case R.id.voiceService_Btn:
			case R.id.voiceServiceBack_Btn:
				if (Constat.nowIsStepIntoTestModeBit) {
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				} else {
					if(MinaService.CURRENTLOGINMODE==1){
						ToastUtil.showToast(context, R.string.youhasnopermission);
					}else{
					// Has three outcomes. Before the first 'oc' reply, only a read is sent, and
					// the user taps again once the title updates. When opened, the settings dialog
					// shows and a fresh read refills it when answered. When read but not opened,
					// the opening dialog shows.
					if (readStateFinishBit2) {
						if (hasOpenedShortMessageServiceBit2) {
							shortMessageInfoSettingDialog2();
							readShortMessageInfo2();
						} else {
							openShortMessageInputPwdDialog2();
						}
					} else {
						readShortMessageInfo2();// 首先获取状态
					}}

				}
				break;
			case R.id.shortMessage_Btn:
			case R.id.shortMessageBack_Btn:
				if (Constat.nowIsStepIntoTestModeBit) {
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				}  else {
					if(MinaService.CURRENTLOGINMODE==1){
						ToastUtil.showToast(context, R.string.youhasnopermission);
					}else{
					// Follows the same three outcomes for the short-message service, driven by the
					// 'or' reply state.
					if (readStateFinishBit) {
						if (hasOpenedShortMessageServiceBit) {
							shortMessageInfoSettingDialog();
							readShortMessageInfo();
						} else {
							openShortMessageInputPwdDialog();
						}
					} else {
						readShortMessageInfo();// 首先获取状态
					}}
				}
				break;
			case R.id.receivePushMsg_Btn:
				if (Constat.nowIsStepIntoTestModeBit) {
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				} else {
					if(MinaService.CURRENTLOGINMODE==1){
						ToastUtil.showToast(context, R.string.youhasnopermission);
					}else{
					// Sends the opposite of the current state: 1 turns push off and 0 turns it on.
					// pushMsgOnBit and the button image change only on the 'un' success reply.
					if (pushMsgOnBit) {
						pushMsgState = 1;
					} else {
						pushMsgState = 0;
					}
					new Thread() {
						public void run() {
							// 发送前置位并启动7秒超时消息；首次发送失败时再发一次
							try {
								byte buf[] = CmdManage
										.getCenterPushMsgSettingCmd(0,
												pushMsgState);
								handler.removeMessages(328);
								sendPushSettingBit = true;
								handler.sendEmptyMessageDelayed(
										328,
										7000);
								if (MinaService.send(buf) != 0) {
									MinaService.send(buf);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}.start();}
				}
				break;
			case R.id.cancelAccount_Btn:
			case R.id.cancelAccountBack_Btn:
				if (Constat.nowIsStepIntoTestModeBit) {
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				} else {
					if(MinaService.CURRENTLOGINMODE==1){
						ToastUtil.showToast(context, R.string.youhasnopermission);
					}else{showCancelaccountDialog(); }
				}
				break;
			case R.id.softUpgrade_Btn:
			case R.id.softUpgradeBack_Btn:
				if (Constat.nowIsStepIntoTestModeBit) {
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				} else {
					if(MinaService.CURRENTLOGINMODE==1){
						ToastUtil.showToast(context, R.string.youhasnopermission);
					}else{
						// For type 145 this row was relabelled as factory reset in initObject, so
						// it opens the reset dialog instead of the version check.
						if (gsmDeviceType == 145) {
							factoryResetDialog();
						} else {
							showCenterSoftUpgradeDialog();
						}
					}

				}
				break;
			case R.id.deviceUpgrade_Btn:
			case R.id.deviceUpgradeBack_Btn:
				// Refuses before the test-mode and login-mode checks when no device exists, and
				// again when the selected index is past the end of the list.
				if (Constat.curUserDevicesSum.size() < 1) {
					ToastUtil.showToast(context, R.string.pleaseaddgsmdevicefirst);
					return;
				}
				if (Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()) {
					if (Constat.nowIsStepIntoTestModeBit) {
						ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
					} else {
						if(MinaService.CURRENTLOGINMODE==1){
							ToastUtil.showToast(context, R.string.youhasnopermission);
						}else{
							Intent deviceUpgrade = new Intent(context,DeviceUpgradeActivity.class);
							startActivity(deviceUpgrade);}
					}
				} else {
					ToastUtil.showToast(context, R.string.pleaseselecthostfirst);
				}
				break;
			case R.id.special_deal_bt:
				if (Constat.nowIsStepIntoTestModeBit) {
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				} else {
					if(MinaService.CURRENTLOGINMODE==1){
						ToastUtil.showToast(context, R.string.youhasnopermission);
					}else{
						// Matches the special-button label chosen in initObject: the energy-clear
						// dialog for 177 and 187, the delay-value prompt for 179, and the hour
						// prompt for the remaining shown case, type 68 with a "gdy" id.
						if (gsmDeviceType == 177
								|| gsmDeviceType == 187) {
							if (deleteItem_Dialog2 != null
									&& !deleteItem_Dialog2.isShowing()) {
								deleteItem_Dialog2.show();
							}
						} else if (gsmDeviceType == 179) {
							modifyDeviceItemDialogTipsTextView.setText(context.getResources().getString(R.string.waterflowWarnningDlgTitle));
							// Pre-fills with the device's stored Device2Param2, which the 0x74
							// reply updates after a successful write.
							modifyDeviceItemInputNameEdt.setText(""+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice2Param2());
							if(modifyDeviceItem_Dialog!=null&&!modifyDeviceItem_Dialog.isShowing()){
								modifyDeviceItem_Dialog.show();
							}
						} else {
							modifyDeviceItemDialogTipsTextView.setText(context.getResources().getString(R.string.type68WithgdyPrefixDlgTitle));
							modifyDeviceItemInputNameEdt.setText(""+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice2Param2());
							if(modifyDeviceItem_Dialog!=null&&!modifyDeviceItem_Dialog.isShowing()){
								modifyDeviceItem_Dialog.show();
							}
						} }
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Handles frames broadcast with flag 255 and a "receData" byte array. Bytes 4 and 5 hold a
	 * two-letter ASCII command. An "mh" frame (0x6D 0x68) wraps an inner packet, which is rebuilt
	 * and dispatched on its own command bytes. The 'u' replies (0x75) confirm push, nickname and
	 * password from byte 6, and the 'o' replies (0x6F) carry short-message and voice state.
	 * Handlers with a pending timeout clear it before updating fields and views.
	 */
	private class PersonCenterReceiver extends BroadcastReceiver {

		private byte[] receivedBuf;

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u6fde\uff48\ufffd\u8be7\u62f7\u951f\u754c\ufffd\u7678\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u501f\u6cdb\u951f\u82a5\ufffd\u8de8\ufffd\ufffd\u951f\u65a4\u62f7\u951f\ufffd");
			int flag = intent.getIntExtra("flag", -1);
			receivedBuf = intent.getByteArrayExtra("receData");
			// Any other flag value, or a missing byte array, is ignored.
			if (flag == 255 && receivedBuf != null) {
				int receByteCnt = receivedBuf.length;
				// 消息结构：消息标识 hd（2字节）；消息长度：2字节（高字节在前，低字节在后）
				char cmdHigh = (char) (receivedBuf[0x04] & 0xff);
				char cmdLow = (char) (receivedBuf[0x05] & 0xff);

				if ((cmdHigh == 0x6d) && (cmdLow == 0x68)) {
					// 内嵌数据包：从第22字节起取出，加上 hd 头后按子命令处理
					if (receByteCnt >= 24) {
						// The inner length comes from bytes 20 and 21, big-endian, and the payload
						// must fit. A datalen of 10 needs at least 32 bytes.
						int datalen = (((receivedBuf[0x14] & 0xff) << 8) + (receivedBuf[0x15] & 0xff));
						if (datalen >= 4 && receByteCnt >= 22 + datalen) {
							// The rebuilt packet is "hd", a length of datalen + 4, then the
							// datalen bytes from offset 22, so inner index k equals received index
							// k + 18. This mirrors the request frames built here, which place the
							// packet's length field at offset 20.
							byte[] jsonPackBytes = new byte[datalen + 4];
							char[] headToken = "hd".toCharArray();
							jsonPackBytes[0] = (byte) headToken[0];
							jsonPackBytes[1] = (byte) headToken[1];
							jsonPackBytes[2] = (byte) ((datalen + 4) / 0x100);
							jsonPackBytes[3] = (byte) ((datalen + 4) % 0x100);
							System.arraycopy(receivedBuf, 22, jsonPackBytes, 4, jsonPackBytes.length - 4);
							cmdHigh = (char) (jsonPackBytes[0x04] & 0xff);
							cmdLow = (char) (jsonPackBytes[0x05] & 0xff);
							// 'ws' (0x77 0x73) is a reset result, acted on only while message 17
							// is pending. Byte 7 equal to 0 means success, after which the
							// selected device's stored version data is deleted on a worker thread.
							if ((cmdHigh == 0x77) && (cmdLow == 0x73)) {
								// 重置掉电后恢复的状态返回
								if (handler.hasMessages(17)) {
									int backStatus = jsonPackBytes[7] & 0xff;
									handler.removeMessages(16);
									handler.removeMessages(17);
									PopupWindowUtil.disPopup(popupWindow);

									if (backStatus == 0) {
										ToastUtil.showToast(context, R.string.reset_success);
										if (Constat.curUserDevicesSum.size() > 0) {
											if (Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()) {
												new Thread() {
													public void run() {
														new VersionDao(context).delAllData(
																Constat.curUserDevicesSum
																		.get(Constat.currentSelWifiDeviceIndex)
																		.getDeviceMac(),
																Constat.curUserDevicesSum
																		.get(Constat.currentSelWifiDeviceIndex)
																		.getDeviceType());
													}

												}.start();
											}
										}
									} else {
										ToastUtil.showToast(context, R.string.reset_fail);
									}
								} else {
									Log.e(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u5b84\u61ca\u5f52\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u65a4\u62f7");
								}
							} else if ((cmdHigh == 0x77) && (cmdLow == 0x66)) {
								// 'wf' (0x77 0x66) is the network-setting result in byte 7,
								// handled only while 338 is pending. 0 reports success and
								// anything else failure.
								if (handler.hasMessages(338)) {
									int status = jsonPackBytes[0x07] & 0xff;
									handler.removeMessages(338);
									PopupWindowUtil.disPopup(popupWindow);
									if (status == 0) {
										ToastUtil.showToast(context, R.string.wifisetting_success);
									} else {
										ToastUtil.showToast(context, R.string.operation_faild);
									}
								} else {
									Log.e(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u5b84\u61ca\u5f52\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u65a4\u62f7");
								}
							} else if ((cmdHigh == 0x7a) && (cmdLow == 0x70)) {// 修改密码状态返回
								// 'zp' (0x7A 0x70) is the password result in byte 7: 0 is success,
								// 1 means the original password was wrong, and anything else is
								// failure. It is ignored when no password request is waiting.
								int state = jsonPackBytes[0x07] & 0xff;
								if (sendModifyPasswordBit) {
									sendModifyPasswordBit = false;
									handler.removeMessages(329);
									if (state == 0) {// success
										ToastUtil.showToast(context, R.string.operation_success);
									} else if (state == 1) {// faild
										ToastUtil.showToast(context, R.string.originalPwdWrong);
									} else {// faild
										ToastUtil.showToast(context, R.string.operation_faild);
									}
								}

							} else if ((cmdHigh == 0x7a) && (cmdLow == 0x6d)) {
								// 'zm' (0x7A 0x6D) is a parameter-write reply. It needs at least
								// 23 bytes, 0xAA at byte 7 and a length byte of at least 0x0F, and
								// it dispatches on the sub-command at byte 0x0F. Every branch acts
								// only while waitSetDotTimeBackBit is set.
								if (jsonPackBytes.length >= 23) {
									int u1 = jsonPackBytes[0x07] & 0xff;
									if (u1 == 0xaa) {
										int dataLen = (jsonPackBytes[0x08] & 0xff);
										if (dataLen >= 0x0f) {
											int sonCmd = (jsonPackBytes[0x0f] & 0xff);
											if (sonCmd == pushMaxSettingCmd) {
												if (waitSetDotTimeBackBit) {
													PopupWindowUtil.disPopup(popupWindow);
													handler.removeMessages(331);
													waitSetDotTimeBackBit = false;
													ToastUtil.showToast(context, R.string.operation_success);
												}
											} else if (sonCmd == 0x74) {
												if (waitSetDotTimeBackBit) {
													// For the 0x74 reply, byte 0x12 is the new value. It
													// is stored in the shared device list, persisted
													// through deviceInfoDao under the device id, and
													// shown on the special button.
													int set2ndParamVal = (jsonPackBytes[0x12] & 0xff);
													Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
															.setDevice2Param2(set2ndParamVal);
													deviceInfoDao.updDeviceParam2ByRoomNoAndMac(
															56721, set2ndParamVal,
															Constat.curUserDevicesSum
																	.get(Constat.currentSelWifiDeviceIndex)
																	.getDeviceMac());
													special_deal_bt.setText(set2ndParamVal + "");
													PopupWindowUtil.disPopup(popupWindow);
													handler.removeMessages(331);
													waitSetDotTimeBackBit = false;
													ToastUtil.showToast(context, R.string.operation_success);
												}
											} else if (sonCmd == 0x7c) {

												if (waitSetDotTimeBackBit) {

													PopupWindowUtil.disPopup(popupWindow);
													handler.removeMessages(331);
													waitSetDotTimeBackBit = false;
													ToastUtil.showToast(context, R.string.operation_success);
												}
											} else if (sonCmd == 0x7f) {
												
												if (waitSetDotTimeBackBit) {
													// For the 0x7F reply, bytes 0x13 (low) and 0x14
													// (high) hold the value. 0xFE 0xFE sets DeviceParam2
													// to 0; otherwise Device2Param2 becomes high*256 +
													// low, so 0x75 and 0x30 give 30000.
													int param2Val = jsonPackBytes[0x13] & 0xff;
													int param2ValHigh = (jsonPackBytes[0x14] & 0xff);
													if(param2Val == 0xfe && param2ValHigh == 0xfe){
														Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
														.setDeviceParam2(0);
													}else{
														int mutiParam2 = (param2ValHigh<<8)+param2Val;
														Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
														.setDevice2Param2(mutiParam2);
													}
													PopupWindowUtil.disPopup(popupWindow);
													handler.removeMessages(331);
													waitSetDotTimeBackBit = false;
													ToastUtil.showToast(context, R.string.operation_success);
												}
											}
										}
									}
								}
							} else if ((cmdHigh == 0x6c) && (cmdLow == 0x69)) {
								// 'li' (0x6C 0x69) is the LED reply and needs at least 28 bytes.
								// Byte 8 is the alarm state, bytes 7 and 9 are the time count as
								// high and low, and byte 0x0A is the text length. The length is
								// clamped to the bytes after offset 12: 20 in a 30-byte packet
								// becomes 18.
								if (jsonPackBytes.length >= 28) {
									alarmOpenState = (jsonPackBytes[0x08] & 0xff);
									ledShowTimeCnt = (((jsonPackBytes[0x07] & 0xff) << 8) + (jsonPackBytes[0x09] & 0xff));
									int customLedStrLen =  jsonPackBytes[0x0a] & 0xff;
									if (customLedStrLen > jsonPackBytes.length - 12) {
										customLedStrLen = jsonPackBytes.length - 12;
									}
									int NextByteRreacherFlag =  jsonPackBytes[0x0b] & 0xff;
									byte[] customLedBuf = new byte[customLedStrLen];
									for(int i=0;i<customLedStrLen;i++){
										customLedBuf[i] = jsonPackBytes[i+12];
									}
									customDefineLedStr = Tools.bytesToString(customLedBuf);
									haveReadLedInfoBit = true;
									showLedSettingInfoDialogView();
									if(NextByteRreacherFlag == 0xe3){
										//如果是的话，等最后一个包收到后，才关闭定时器
									}else{//关闭定时器
										if (handler.hasMessages(315)) {
											handler.removeMessages(315);
											PopupWindowUtil.disPopup(popupWindow);
											ToastUtil.showToast(context, R.string.operation_success);
										}
									}
								}
							} 
						}
					}
				} else if ((cmdHigh == 0x75) && (cmdLow == 0x6e)) {
					// 反确认，设置推送消息开关
					int state = receivedBuf[6] & 0xff;
					// 'un' is the push-switch reply. State 0 applies pushMsgState to the button
					// only if a request was waiting; 250 shows the index-not-found toast, and
					// other states report failure. The waiting flag and 328 are cleared whatever
					// the state.
					if (state == 0) {
						if (sendPushSettingBit) {
							sendPushSettingBit = false;
							handler.removeMessages(328);
							if (pushMsgState == 1) {// pushMsgState 为 1 表示关闭推送
								pushMsgOnBit = false;
								push_msg_bt.setBackgroundResource(R.drawable.center_pushoff_btn);
							} else {
								pushMsgOnBit = true;
								push_msg_bt.setBackgroundResource(R.drawable.center_pushon_btn);
							}
						}
						ToastUtil.showToast(context, R.string.operation_success);
					} else if (state == 1) {
						ToastUtil.showToast(context, R.string.operation_faild);
					} else if (state == 250) {
						ToastUtil.showToast(context, R.string.tabel_index_nofind);
					} else {
						ToastUtil.showToast(context, R.string.operation_faild);
					}
					// Also clears the flag when the state was not 0, so a late 328 cannot report a
					// second failure.
					if (sendPushSettingBit) {
						sendPushSettingBit = false;
						handler.removeMessages(328);
					}

				} else if ((cmdHigh == 0x75) && (cmdLow == 0x61)) {
					// 反确认，设置用户昵称
					int state = receivedBuf[6] & 0xff;
					// 'ua' is the nickname reply. On success with a waiting request, the current
					// edit text becomes MinaService.USER_NICKNAME and the side-menu label. Any
					// non-zero state is a failure.
					if (state == 0) {
						if (sendPushSettingBit) {
							sendPushSettingBit = false;
							handler.removeMessages(328);
							MinaService.USER_NICKNAME = modifyWifiDeviceNameInputNameEdt.getText().toString().trim();
							MenuActivity.resideMenu.setCurrentLoginUserNickName(context.getResources()
									.getString(R.string.currentLoginUserNickName) + MinaService.USER_NICKNAME);
						}
						ToastUtil.showToast(context, R.string.operation_success);					
					} else {
						ToastUtil.showToast(context, R.string.operation_faild);
					}
					if (sendPushSettingBit) {
						sendPushSettingBit = false;
						handler.removeMessages(328);
					}

				} else if ((cmdHigh == 0x75) && (cmdLow == 0x6d)) {
					// 反确认，设置用户密码
					int pwdFirstByte = receivedBuf[6] & 0xff;
					// 'um' is the password reply. On success with a waiting request, the
					// new-password field is saved to MinaService, the current gateway and
					// GatewayDao. 250 shows the index-not-found toast.
					if (pwdFirstByte == 0) {
						if (sendModifyPasswordBit) {
							sendModifyPasswordBit = false;
							handler.removeMessages(329);
							// The re-login, the commands that carry the password and the next start's login send the new one.
							MinaService.REMOTELOGIN_PWD = centerModifyPasswordPwdNewEdt.getText().toString().trim();
							ZalletorApplication.getInstance().getCurrentGateway().setPassword(MinaService.REMOTELOGIN_PWD);
							new GatewayDao(context).updLastLoginFlag(ZalletorApplication.getInstance().getCurrentGateway());
						}
						ToastUtil.showToast(context, R.string.operation_success);
					} else if (pwdFirstByte == 1) {
						ToastUtil.showToast(context, R.string.operation_faild);
					} else if (pwdFirstByte == 250) {
						ToastUtil.showToast(context, R.string.tabel_index_nofind);
					} else {
						ToastUtil.showToast(context, R.string.operation_faild);
					}
					if (sendModifyPasswordBit) {
						sendModifyPasswordBit = false;
						handler.removeMessages(329);
					}
				} else if ((cmdHigh == 0x6f) && (cmdLow == 0x61)) {
					// 添加电话号码并打开短消息监听状态返回
					byte backState = receivedBuf[6];
					// 'oa' is the reply to opening the short-message service. 0 resets local state
					// to a newly opened service with 20 remaining and an empty list " ". 0x38
					// marks it as already opened without touching counts, and anything else
					// reports failure.
					handler.removeMessages(333);
					PopupWindowUtil.disPopup(popupWindow);
					if (backState == 0) {
						delFlagPre = 0;
						delFlagPreDeal = 0;
						remainMessageCnt = 20;
						phoneNumberListStr = " ";
						phoneNumberListStrDeal = " ";
						hasOpenedShortMessageServiceBit = true;
						readStateFinishBit = true;
						shortMessageInfoSettingInitView();
						ToastUtil.showToast(context, R.string.pushShortMessagePhoneOpenSuccess);
					} else if (backState == 0x38) {
						hasOpenedShortMessageServiceBit = true;
						readStateFinishBit = true;
						ToastUtil.showToast(context, R.string.pushShortMessagePhoneIsOpened);
					} else {
						/* 操作失败 */
						ToastUtil.showToast(context, R.string.pushShortMessagePhoneOpenFail);
					}
					reflashShotMessageAndVoiceServiceState();
				} else if ((cmdHigh == 0x6f) && (cmdLow == 0x72)) {
					// 读短消息监听状态返回
					byte backState = receivedBuf[6];
					// 'or' is the short-message read reply. State 0 marks the service opened; with
					// more than 13 bytes, the flag word comes from bytes 7 and 8, the remaining
					// count from bytes 9 to 12, and the list length from byte 13. Bytes 0x80 0x02
					// give 0x8002 (push on); 00 00 00 14 give 20. State 2 marks it not opened.
					if (backState == 0) {
						hasOpenedShortMessageServiceBit = true;
						readStateFinishBit = true;
						if (receivedBuf.length > 13) {
							delFlagPre = (receivedBuf[7] & 0xff) << 8 | (receivedBuf[8] & 0xff);
							remainMessageCnt = (receivedBuf[9] & 0xff) << 24 | (receivedBuf[10] & 0xff) << 16
									| (receivedBuf[11] & 0xff) << 8 | (receivedBuf[12] & 0xff);
							delFlagPreDeal = delFlagPre;
							int phoneNumberLength = receivedBuf[13] & 0xff;
							// The list is taken from byte 14 only when the frame holds every byte
							// of it; otherwise the list becomes " ".
							if (phoneNumberLength > 0 && receivedBuf.length > (13 + phoneNumberLength)) {
								byte[] phoneNumberListBytes = new byte[phoneNumberLength];
								for (int i = 0; i < phoneNumberLength; i++) {
									phoneNumberListBytes[i] = receivedBuf[i + 14];
								}
								phoneNumberListStr = Tools.bytesToString(phoneNumberListBytes);
							} else {
								phoneNumberListStr = " ";
							}
							phoneNumberListStrDeal = phoneNumberListStr;
							shortMessageInfoSettingInitView();
						}
					} else if (backState == 2) {
						hasOpenedShortMessageServiceBit = false;
						readStateFinishBit = true;
					}
					reflashShotMessageAndVoiceServiceState();
				} else if ((cmdHigh == 0x6f) && (cmdLow == 0x6d)) {
					// 修改电话号码段状态返回
					byte backState = receivedBuf[6];
					// 'om' is the phone-list reply. Success commits the staged flag word and list
					// and redraws the dialog; 2 reports that the service is not opened. The title
					// is refreshed in every case.
					handler.removeMessages(334);
					PopupWindowUtil.disPopup(popupWindow);
					if (backState == 0) {
						delFlagPre = delFlagPreDeal;
						phoneNumberListStr = phoneNumberListStrDeal;
						shortMessageInfoSettingInitView();
						ToastUtil.showToast(context, R.string.pushShortMessagePhoneInfoSettingOk);
					} else if (backState == 2) {
						ToastUtil.showToast(context, R.string.pushShortMessagePhoneNoOpenedNow);
					} else {
						/* 操作失败 */
						ToastUtil.showToast(context, R.string.operation_faild);
					}
					reflashShotMessageAndVoiceServiceState();
				} else if ((cmdHigh == 0x6f) && (cmdLow == 0x62)) {
					// 添加电话号码并打开语音业务状态返回
					byte backState = receivedBuf[6];
					// 'ob' is the reply to opening the voice service. 0 resets the voice state
					// with 10 remaining, 0x38 marks it as already opened, and anything else
					// reports failure.
					handler.removeMessages(335);
					PopupWindowUtil.disPopup(popupWindow);
					if (backState == 0) {
						delFlagPre2 = 0;
						delFlagPreDeal2 = 0;
						remainMessageCnt2 = 10;
						phoneNumberListStr2 = " ";
						phoneNumberListStrDeal2 = " ";
						hasOpenedShortMessageServiceBit2 = true;
						readStateFinishBit2 = true;
						shortMessageInfoSettingInitView2();
						ToastUtil.showToast(context, R.string.pushVoiceServicePhoneOpenSuccess);
					} else if (backState == 0x38) {
						hasOpenedShortMessageServiceBit2 = true;
						readStateFinishBit2 = true;
						ToastUtil.showToast(context, R.string.pushVoiceServicePhoneIsOpened);
					} else {
						/* 操作失败 */
						ToastUtil.showToast(context, R.string.pushVoiceServicePhoneOpenFail);
					}
					reflashShotMessageAndVoiceServiceState();
				} else if ((cmdHigh == 0x6f) && (cmdLow == 0x63)) {
					// 查询语音业务状态
					byte backState = receivedBuf[6];
					// 语音业务已经开通
					if (backState == 0) {
						// 'oc' is the voice read reply. It uses the same byte layout and length
						// checks as 'or', but fills the ...2 fields and the second dialog.
						hasOpenedShortMessageServiceBit2 = true;
						readStateFinishBit2 = true;
						if (receivedBuf.length > 13) {
							delFlagPre2 = (receivedBuf[7] & 0xff) << 8 | (receivedBuf[8] & 0xff);
							remainMessageCnt2 = (receivedBuf[9] & 0xff) << 24 | (receivedBuf[10] & 0xff) << 16
									| (receivedBuf[11] & 0xff) << 8 | (receivedBuf[12] & 0xff);
							delFlagPreDeal2 = delFlagPre2;
							int phoneNumberLength = receivedBuf[13] & 0xff;
							if (phoneNumberLength > 0 && receivedBuf.length > (13 + phoneNumberLength)) {
								byte[] phoneNumberListBytes = new byte[phoneNumberLength];
								for (int i = 0; i < phoneNumberLength; i++) {
									phoneNumberListBytes[i] = receivedBuf[i + 14];
								}
								phoneNumberListStr2 = Tools.bytesToString(phoneNumberListBytes);
							} else {
								phoneNumberListStr2 = " ";
							}
							phoneNumberListStrDeal2 = phoneNumberListStr2;
							shortMessageInfoSettingInitView2();
						}
					} else if (backState == 2) {
						hasOpenedShortMessageServiceBit2 = false;
						readStateFinishBit2 = true;
					}
					reflashShotMessageAndVoiceServiceState();
				} else if ((cmdHigh == 0x6f) && (cmdLow == 0x64)) {
					// 修改电话号码段状态返回
					byte backState = receivedBuf[6];
					// 'od' is the voice phone-list reply. Success commits delFlagPreDeal2 and
					// phoneNumberListStrDeal2, and the shared timeout 334 is removed whatever the
					// state.
					handler.removeMessages(334);
					PopupWindowUtil.disPopup(popupWindow);
					if (backState == 0) {
						delFlagPre2 = delFlagPreDeal2;
						phoneNumberListStr2 = phoneNumberListStrDeal2;
						shortMessageInfoSettingInitView2();
						ToastUtil.showToast(context, R.string.pushVoiceServicePhoneInfoSettingOk);
					} else if (backState == 2) {
						ToastUtil.showToast(context, R.string.pushVoiceServicePhoneNoOpenedNow);
					} else {
						/* 操作失败 */
						ToastUtil.showToast(context, R.string.operation_faild);
					}
					reflashShotMessageAndVoiceServiceState();
				}
			}
		}
	}
}
