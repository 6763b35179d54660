/*
 * Shows a grid of infrared remote buttons for the selected gateway and lets the user send, learn,
 * clear and rename their codes. Button labels and learned state come from local Safeguard rows
 * stored under the device MAC plus ":ir", and reflashSafeguardList paints the buttons from them.
 * Each command goes through setInfraredSettingCmd, which fills the shared static Constat request
 * fields and sends a 0x75 request on a worker thread. Replies arrive as broadcasts;
 * HumidityAddReceiver unpacks them, writes the results to the database and repaints. Control,
 * clear and rename arm a seven-second timeout on the handler, and the matching reply cancels it.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.Safeguard;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.dao.SafeguardDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 红外遥控（用于设置十五个红外遥控按键对应的遥控码、名称和按键状态）
 */
public class InfraredControlActivity extends Activity {
    /**
     * Log tag for the handler's case 17 log and the receiver's entry log.
     */
    private String TAG = "InfraredControlActivity";

    /**
     * Set to this activity in initObject. It stays null when onCreate takes the login path, and
     * onDestroy relies on that to skip unregistering a receiver that was never registered.
     */
    private Context context;
    /*--------------------------------------------------------------------*/
    //"返回\添加"按钮
    private Button banner_back_bt, banner_add_ib;

    /*--------------------------------------------------------------------*/
    //十五个遥控按键
    private Button myBtn1, myBtn2, myBtn3, myBtn4, myBtn5, myBtn6, myBtn7, myBtn8, myBtn9, myBtn10;
    /**
     * Buttons 13 to 15 are hidden in initObject but still get listeners, backgrounds and names
     * like the others. The long-press and click handlers parse each button's tag with
     * Integer.parseInt, so every tag must be the button number as a decimal string.
     */
    private Button myBtn11, myBtn12, myBtn13, myBtn14, myBtn15;

    /*--------------------------------------------------------------------*/
    //对话框：选择学习、修改名称或清除
    private View modifyOrDeleteDialogShow_View;
    /**
     * Chooser shown on a long press. Its four buttons lead to learning, renaming, clearing or
     * cancelling for the button number in btnLongDownIndex.
     */
    private Dialog modifyOrDelete_Dialog;
    /**
     * Message line of the chooser; every long press sets it again.
     */
    private TextView modifyOrDeleteDialogMsgsTextView;
    //对话框：开始学习界面控件
    private View deleteItemDialogShow_View;
    /**
     * One dialog serves both learning and clearing. deleteInfraredLearnedCodeBit decides which
     * command its confirm button sends, and the tip text and button label are rewritten each time
     * it opens.
     */
    private Dialog deleteItem_Dialog;
    private TextView deleteDialogTipsTextView;
    /**
     * Confirm button of the learn/clear dialog; its label switches between the learn text and the
     * delete text.
     */
    private Button learnInfraredBtn;
    //对话框：修改按键名称
    private View modifyWifiDeviceNameDialogShow_View;
    /**
     * Rename dialog. Its edit field is read twice: once on the main thread to validate on confirm,
     * and again on the worker thread that builds the rename request.
     */
    private Dialog modifyWifiDeviceName_Dialog;
    private TextView modifyWifiDeviceNameDialogTipsTextView;
    /**
     * Holds the new name. It is prefilled with the stored name, or with a default such as Button7
     * when this number has no row.
     */
    private EditText modifyWifiDeviceNameInputNameEdt;

    /*--------------------------------------------------------------------*/
    //内存安防数据
    private SafeguardDao safeguardDao;
    /**
     * In-memory copy of this device's rows, reloaded from the database by reflashSafeguardList.
     * The rename chooser and the learn-success path search it by button number to keep an existing
     * name. initObject fills it before any dialog can open.
     */
    private List<Safeguard> safeguard_list;
    /**
     * Created in initObject and registered in onCreate for Constat.INFRAREDCONTROL_ACTION.
     * onDestroy unregisters it.
     */
    private HumidityAddReceiver humidityAddReceiver;
    /**
     * Read only by the handler's case 17, which dismisses it through PopupWindowUtil.
     */
    private PopupWindow popupWindow;
    //"添加\返回"按钮事件监听器
    private BannerOnClick bannerOnClick;
    //"设备"控制按钮长按监听器
    private deviceBackBarBtnLongDown deviceItemDelModifyLongPress;

    /*--------------------------------------------------------------------*/
    //网关类型
    private int gsmDeviceType = 76;
    //当前操作的按键编号
    private int btnShortDownIndex = 0;//短按
    /**
     * Button number chosen by the last long press. The learn, clear and rename dialogs all send
     * their command for this number, so it must be set before any of them opens. The short-press
     * number is kept apart, so sending a control command does not change the long-press target.
     */
    private int btnLongDownIndex = 0;//长按
    //是否处于等待红外网关返回设置得指定时间内
    private boolean waitSetDotTimeBackBit = false;
    //是否清除已学习的遥控码
    private boolean deleteInfraredLearnedCodeBit = false;
    //当前发送的红外控制命令
    private int irControlCode = 0;


    /*--------------------------------------------------------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //如果服务器没有启动
        if (!Constat.startApplicationServiceBit) {
            // With the service flag off, the screen goes straight to login and nothing else is set
            // up, so context stays null. super.onCreate is still called on this path because
            // Android requires it before onCreate returns.
            startActivity(new Intent(getApplication(), LoginActivity.class));
            finish();
            super.onCreate(savedInstanceState);
            return;
        }
        /*--------------------------------------------------------------------*/
        super.onCreate(savedInstanceState);
        //检测状态
        Constat.FLAGFEEDBACK = 0;
        /*--------------------------------------------------------------------*/
        //获取当前选择设备的类型
        gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
        /*--------------------------------------------------------------------*/
        //初始布局文件
        this.setContentView(R.layout.infraredcontrolsetting);
        //初始组件
        initObject();
        /*--------------------------------------------------------------------*/
        //注册广播，接收网关返回的数据
        BroadcastUtil.recBroadcast(humidityAddReceiver, context, Constat.INFRAREDCONTROL_ACTION);
    }

    //设置当前界面标识
    @Override
    protected void onResume() {
        // Each time the screen comes to the front, it records 110 as the current activity flag in
        // the application object, with garbage collection requested before and after.
        super.onResume();
        System.gc();
        ZalletorApplication.getInstance().setActivityFlag(110);
        System.gc();
    }

    /*--------------------------------------------------------------------*/
    //退出时，解除广播
    @Override
    protected void onDestroy() {
        // context is null only when onCreate took the login path, and then no receiver was
        // registered.
        super.onDestroy();
        if (context != null)
            BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
    }

    //"返回\添加"按钮点击监听
    private class BannerOnClick implements Button.OnClickListener {
        /**
         * Only the back button acts. The add button shares this listener, but its clicks fall
         * through with no effect.
         */
        @Override
        public void onClick(View v) {
            //返回按钮
            if (v.getId() == R.id.banner_back_bt) {
                // Closing the screen leads to onDestroy, which unregisters the reply receiver.
                finish();
            }
        }
    }

    /*--------------------------------------------------------------------*/
    //遥控码按钮长按事件响应
    public class deviceBackBarBtnLongDown implements View.OnLongClickListener {
        /**
         * Every branch returns true, which consumes the long press so the button's normal click (a
         * control command) does not fire as well. Test mode and login mode 1 are refused with a
         * toast before the button number is read.
         */
        @Override
        public boolean onLongClick(View v) {
            //处于测试模式，不允许进行操作
            if (Constat.nowIsStepIntoTestModeBit) {
                ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
                return true;
            }
            //如果是普通用户登陆状态
            if (MinaService.CURRENTLOGINMODE == 1) {
                ToastUtil.showToast(context, R.string.youhasnopermission);
                return true;
            }
            //获取当前操作的按钮
            String tag = (String) v.getTag();
            // A tag of "12", for example, makes button 12 the target of the chooser's learn,
            // rename and clear actions.
            btnLongDownIndex = Integer.parseInt(tag);
            //弹出确认框
            modifyOrDeleteDialogMsgsTextView.setText(InfraredControlActivity.this.context.getResources().getString(R.string.selectModifyOrDeleteDevice));
            //弹出对话框
            if ((modifyOrDelete_Dialog != null) && (!modifyOrDelete_Dialog.isShowing())) {
                // The isShowing check stops a second long press from showing an already open
                // chooser again.
                modifyOrDelete_Dialog.show();
            }
            return true;
        }
    }

    /*--------------------------------------------------------------------*/
    //初始化、获取组件
    private void initObject() {
        // 上下文
        this.context = this;
        //按钮长按监听
        deviceItemDelModifyLongPress = new deviceBackBarBtnLongDown();
        //安防数据
        safeguardDao = new SafeguardDao(context);
        /*--------------------------------------------------------------------*/
        //"添加\返回"按钮
        banner_back_bt = (Button) this.findViewById(R.id.banner_back_bt);
        // context, the long-press listener and the DAO are set first because the dialog builders
        // and reflashSafeguardList below depend on them. The method ends by painting the buttons
        // from cached database rows and then sending 49 (0x31), which asks the gateway for the
        // full button list. The reply to that request replaces the cached rows.
        banner_add_ib = (Button) this.findViewById(R.id.banner_add_ib);
        /*--------------------------------------------------------------------*/
        //获取十五个控制按钮组件
        myBtn1 = (Button) this.findViewById(R.id.infrared_btn1);
        // Views are looked up one by one. The handlers take the button number from each view's
        // tag, not from its field name.
        myBtn2 = (Button) this.findViewById(R.id.infrared_btn2);
        myBtn3 = (Button) this.findViewById(R.id.infrared_btn3);
        myBtn4 = (Button) this.findViewById(R.id.infrared_btn4);
        myBtn5 = (Button) this.findViewById(R.id.infrared_btn5);
        myBtn6 = (Button) this.findViewById(R.id.infrared_btn6);
        myBtn7 = (Button) this.findViewById(R.id.infrared_btn7);
        myBtn8 = (Button) this.findViewById(R.id.infrared_btn8);
        myBtn9 = (Button) this.findViewById(R.id.infrared_btn9);
        myBtn10 = (Button) this.findViewById(R.id.infrared_btn10);
        myBtn11 = (Button) this.findViewById(R.id.infrared_btn11);
        myBtn12 = (Button) this.findViewById(R.id.infrared_btn12);
        myBtn13 = (Button) this.findViewById(R.id.infrared_btn13);
        myBtn14 = (Button) this.findViewById(R.id.infrared_btn14);
        myBtn15 = (Button) this.findViewById(R.id.infrared_btn15);
        //设置十五个控制按钮组件长按响应事件
        myBtn1.setOnLongClickListener(deviceItemDelModifyLongPress);
        // All fifteen buttons share one listener instance, which tells them apart by their view
        // tags.
        myBtn2.setOnLongClickListener(deviceItemDelModifyLongPress);
        myBtn3.setOnLongClickListener(deviceItemDelModifyLongPress);
        myBtn4.setOnLongClickListener(deviceItemDelModifyLongPress);
        myBtn5.setOnLongClickListener(deviceItemDelModifyLongPress);
        myBtn6.setOnLongClickListener(deviceItemDelModifyLongPress);
        myBtn7.setOnLongClickListener(deviceItemDelModifyLongPress);
        myBtn8.setOnLongClickListener(deviceItemDelModifyLongPress);
        myBtn9.setOnLongClickListener(deviceItemDelModifyLongPress);
        myBtn10.setOnLongClickListener(deviceItemDelModifyLongPress);
        myBtn11.setOnLongClickListener(deviceItemDelModifyLongPress);
        myBtn12.setOnLongClickListener(deviceItemDelModifyLongPress);
        myBtn13.setOnLongClickListener(deviceItemDelModifyLongPress);
        myBtn14.setOnLongClickListener(deviceItemDelModifyLongPress);
        myBtn15.setOnLongClickListener(deviceItemDelModifyLongPress);
        //--------------------------------------------------------------------
        //屏蔽暂时没用使用上的控制按钮
        myBtn13.setVisibility(View.INVISIBLE);
        // The hidden buttons still take part in reflashSafeguardList, so a stored row numbered 13
        // to 15 still updates their invisible text and background.
        myBtn14.setVisibility(View.INVISIBLE);
        myBtn15.setVisibility(View.INVISIBLE);
        /*--------------------------------------------------------------------*/
        //重新设置布局的大小
        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 120 * 5 / 1088);
        LinearLayout eightChannelLinearLayout = (LinearLayout) this.findViewById(R.id.scrollViewEightChannelLinearLayout);
        eightChannelLinearLayout.setLayoutParams(linearLayout);

        /*-------------------------------------------------------*/
        //"添加\返回"按钮监听器
        bannerOnClick = new BannerOnClick();
        banner_back_bt.setOnClickListener(bannerOnClick);
        banner_add_ib.setOnClickListener(bannerOnClick);
        //更新数据
        humidityAddReceiver = new HumidityAddReceiver();

        /*--------------------------------------------------------------------*/
        //弹出长按按钮确认对话框：学习、修改名称还是清除遥控码
        modifyOrDeleteDialogShow_View = LayoutInflater.from(context).inflate(R.layout.irlearnmodifydeletetip_dialog, null);
        // The chooser is 468/640 of the screen width by 270/1088 of the no-status height. For 1080
        // by 1920 that is 1080*468/640 = 789 by 1920*270/1088 = 476 pixels.
        modifyOrDelete_Dialog = new Dialog(context, R.style.Dialog);
        modifyOrDelete_Dialog.setContentView(modifyOrDeleteDialogShow_View);
        Window dialogWindow = modifyOrDelete_Dialog.getWindow();
        // Changes to lp take effect only once written back with setAttributes below.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = (ScreenPixel.SCREEN_WIDTH * 468 / 640);
        lp.height = (Constat.NoStatusScreenHeight * 270 / 1088);
        dialogWindow.setAttributes(lp);
        //提示消息
        modifyOrDeleteDialogMsgsTextView = (TextView) modifyOrDeleteDialogShow_View.findViewById(R.id.modifyordeleteMsgs_tv);
        //学习、修改名称、清除、取消按钮
        modifyOrDeleteDialogShow_View.findViewById(R.id.irLearn_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chooser closes before the next dialog opens, so only one dialog
                        // shows at a time.
                        if (modifyOrDelete_Dialog != null && modifyOrDelete_Dialog.isShowing())
                            modifyOrDelete_Dialog.dismiss();
                        //弹出学习对话框
                        //学习遥控码，而不是清除
                        deleteInfraredLearnedCodeBit = false;
                        //修改对话框提示
                        deleteDialogTipsTextView.setText(context.getResources().getString(R.string.infrared_setting_startlearn));
                        // With the flag cleared just above, the shared confirm button sends learn,
                        // 66 (0x42), rather than clear. The label and tip are reset here because
                        // the clear path overwrites them.
                        learnInfraredBtn.setText(context.getResources().getString(R.string.infrared_setting_stepinlearn));
                        //弹出对话框
                        if ((deleteItem_Dialog != null) && (!deleteItem_Dialog.isShowing()))
                            deleteItem_Dialog.show();
                    }
                }
        );
        modifyOrDeleteDialogShow_View.findViewById(R.id.modifyName_ib).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chooser closes before the rename dialog is filled and shown.
                        if (modifyOrDelete_Dialog != null && modifyOrDelete_Dialog.isShowing())
                            modifyOrDelete_Dialog.dismiss();
                        //同步名称
                        boolean nameExistBit = false;
                        /*--------------------------------------------------------------*/
                        for (int index = 0; index < safeguard_list.size(); index++) {
                            //后台安防数据
                            Safeguard safeguardTemp = safeguard_list.get(index);
                            // Looks up the cached row for the long-pressed number. The first match
                            // wins, and its stored name prefills the field.
                            if (safeguardTemp.getDeviceSafeguardNo() == btnLongDownIndex) {
                                modifyWifiDeviceNameInputNameEdt.setText(safeguardTemp.getDeviceSafeguardName());
                                nameExistBit = true;
                                break;
                            }
                        }
                        if (nameExistBit == false) {
                            // With no row for this number, button 7 for example, the field starts
                            // as Button7. The learn reply uses the same default.
                            modifyWifiDeviceNameInputNameEdt.setText("Button" + btnLongDownIndex);
                        }
                        //按键修改名字提示
                        modifyWifiDeviceNameDialogTipsTextView.setText(context.getResources().getString(R.string.infrared_setting_irnametip));
                        /*--------------------------------------------------------------*/
                        //弹出修改按键名对话框
                        if ((modifyWifiDeviceName_Dialog != null) && (!modifyWifiDeviceName_Dialog.isShowing()))
                            modifyWifiDeviceName_Dialog.show();
                    }
                }
        );
        modifyOrDeleteDialogShow_View.findViewById(R.id.deleteItem_ib).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (modifyOrDelete_Dialog != null && modifyOrDelete_Dialog.isShowing())
                            modifyOrDelete_Dialog.dismiss();
                        //清除遥控码
                        deleteInfraredLearnedCodeBit = true;
                        //修改对话框提示
                        deleteDialogTipsTextView.setText(context.getResources().getString(R.string.infrared_setting_deletelearncode));
                        // Setting the flag to true makes the shared confirm button send clear, 100
                        // (0x64). Its label becomes the delete text.
                        learnInfraredBtn.setText(context.getResources().getString(R.string.delete));
                        //弹出对话框
                        if ((deleteItem_Dialog != null) && (!deleteItem_Dialog.isShowing()))
                            deleteItem_Dialog.show();
                    }
                }
        );
        modifyOrDeleteDialogShow_View.findViewById(R.id.cancelItem_ib).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (modifyOrDelete_Dialog != null && modifyOrDelete_Dialog.isShowing())
                            modifyOrDelete_Dialog.dismiss();
                    }
                }
        );
        /*--------------------------------------------------------------------*/
        //弹出修改按键名称对话框
        modifyWifiDeviceNameDialogShow_View = LayoutInflater.from(context).inflate(R.layout.modifideviceitemnametip_dialog, null);
        // The rename dialog uses the same 468/640 by 270/1088 sizing as the chooser.
        modifyWifiDeviceName_Dialog = new Dialog(context, R.style.Dialog);
        modifyWifiDeviceName_Dialog.setContentView(modifyWifiDeviceNameDialogShow_View);
        Window dialogWindow1 = modifyWifiDeviceName_Dialog.getWindow();
        WindowManager.LayoutParams lp1 = dialogWindow1.getAttributes();
        dialogWindow1.setGravity(Gravity.CENTER);
        lp1.width = (ScreenPixel.SCREEN_WIDTH * 468 / 640);
        lp1.height = (Constat.NoStatusScreenHeight * 270 / 1088);
        dialogWindow1.setAttributes(lp1);
        //提示消息
        modifyWifiDeviceNameDialogTipsTextView = (TextView) modifyWifiDeviceNameDialogShow_View.findViewById(R.id.modifyNameTips_tv);
        //输入新名称
        modifyWifiDeviceNameInputNameEdt = (EditText) modifyWifiDeviceNameDialogShow_View.findViewById(R.id.modifyName_et);
        //"确定\取消"按钮
        modifyWifiDeviceNameDialogShow_View.findViewById(R.id.modifyNameOk_ib).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //发送修改按键名称命令
                        if (getModifyWifiDeviceName()) {
                            // 134 is 0x86, the rename command. The worker thread reads the edit
                            // field again to put the name into the request. The name is stored
                            // locally only when the gateway's 0x86 reply reports success, with the
                            // text the gateway echoes back.
                            setInfraredSettingCmd(134, btnLongDownIndex, 0);
                        }
                        // The dialog closes whether or not validation passed; a rejected name is
                        // reported only by the validator's toast.
                        if (modifyWifiDeviceName_Dialog != null && modifyWifiDeviceName_Dialog.isShowing())
                            modifyWifiDeviceName_Dialog.dismiss();
                    }
                }
        );
        modifyWifiDeviceNameDialogShow_View.findViewById(R.id.modifyNameCancel_ib).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (modifyWifiDeviceName_Dialog != null && modifyWifiDeviceName_Dialog.isShowing())
                            modifyWifiDeviceName_Dialog.dismiss();
                    }
                }
        );
        /*--------------------------------------------------------------------*/
        //学习或清除遥控码确认对话框
        deleteItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.deletecurselectitem_dialog, null);
        // This dialog is shorter than the other two: 180/1088 of the height, for example
        // 1920*180/1088 = 317 pixels.
        deleteItem_Dialog = new Dialog(context, R.style.Dialog);
        deleteItem_Dialog.setContentView(deleteItemDialogShow_View);
        Window dialogWindow3 = deleteItem_Dialog.getWindow();
        WindowManager.LayoutParams lp3 = dialogWindow3.getAttributes();
        dialogWindow3.setGravity(Gravity.CENTER);
        lp3.width = (ScreenPixel.SCREEN_WIDTH * 468 / 640);
        lp3.height = (Constat.NoStatusScreenHeight * 180 / 1088);
        dialogWindow3.setAttributes(lp3);
        //提示消息
        deleteDialogTipsTextView = (TextView) deleteItemDialogShow_View.findViewById(R.id.deletecurseltips_tv);
        // This is the confirm button. Its action depends on deleteInfraredLearnedCodeBit as last
        // set by the chooser.
        learnInfraredBtn = (Button) deleteItemDialogShow_View.findViewById(R.id.comfirm_ib);
        //点击取消按钮
        deleteItemDialogShow_View.findViewById(R.id.canceldialog_ib).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (deleteItem_Dialog != null && deleteItem_Dialog.isShowing())
                            deleteItem_Dialog.dismiss();
                    }
                }
        );
        //进入学习周期
        learnInfraredBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (deleteInfraredLearnedCodeBit) {//清除遥控码
                            // 100 is 0x64 (clear) and 66 is 0x42 (learn), the same values the
                            // receiver compares byte 18 against. Clear arms the seven-second
                            // timeout. Learn does not; it relies on the gateway's own result
                            // codes, including its timeout code 2.
                            setInfraredSettingCmd(100, btnLongDownIndex, 0);
                        } else {//学习遥控码
                            setInfraredSettingCmd(66, btnLongDownIndex, 0);
                        }

                        if ((deleteItem_Dialog != null) && (deleteItem_Dialog.isShowing()))
                            deleteItem_Dialog.dismiss();
                    }
                }
        );

        /*--------------------------------------------------------------------*/
        //同步安防数据、按钮样式
        reflashSafeguardList();
        //默认发送一次同步所有遥控码的命令
        setInfraredSettingCmd(49, 0, 0);
    }

    /*--------------------------------------------------------------------*/
    //点击响应函数,按键控制
    public void onInfraredButtonClickDeal(View v) {
        //按键编号保存在tag中
        String btnidx = (String) v.getTag();
        // The tag string gives the button number, so "3" becomes 3. 83 is 0x53, the control
        // command, which arms the seven-second timeout. The receiver reports a 0x53 result only
        // while that wait is active.
        btnShortDownIndex = Integer.parseInt(btnidx);
        setInfraredSettingCmd(83, btnShortDownIndex, 0);
    }

    /*--------------------------------------------------------------------*/
    //检查输入的按键名称是否有效
    private boolean getModifyWifiDeviceName() {
        // Returns true only for a non-empty name of at most 12 GBK bytes that
        // StringUtil.checkInvalidChars accepts by returning 0. Each failure shows its own toast.
        // The 12-byte cap matches the 12-byte name field in gateway replies. Three Chinese
        // characters take 6 GBK bytes and pass; "LivingRoomTV1" is 13 bytes and fails.
        int length = 0;
        String name = modifyWifiDeviceNameInputNameEdt.getText().toString();
        try {
            //按GBK编码计算字节长度
            length = name.getBytes("GBK").length;
        } catch (Exception e) {
            // If GBK encoding throws, the default charset's byte length is used instead, which can
            // count the same text differently.
            length = name.getBytes().length;
        }
        //判断
        if (name == null || name.equals("")) {
            ToastUtil.showToast(context, R.string.nameNull);
            return false;
        } else if (length > 12) {
            ToastUtil.showToast(context, R.string.nameTooLong);
            return false;
        } else {// 判断 是否含有非法字符
            // Reached only for a non-empty name within the length limit. Any nonzero result from
            // checkInvalidChars rejects it.
            if (StringUtil.checkInvalidChars(name) != 0) {
                ToastUtil.showToast(context, R.string.nameIllegalCharacter);
                return false;
            }
        }
        return true;
    }

    /*--------------------------------------------------------------------*/
    /****************  发送设置红外线遥控码的相关操作命令  *******************/
    /*--------------------------------------------------------------------*/
    //命令、参数设置
    private void setInfraredSettingCmd(int ctrlCmdFlag, int paramValue3, int paramValue4) {
        // Returns without sending when there is no device or the selected index is out of range,
        // so callers need no checks of their own. Otherwise it writes the request into static
        // Constat fields, which act as process-wide state. A background thread then builds the
        // bytes and sends them, so the UI thread never waits on the network.
        if (Constat.curUserDevicesSum.size() <= 0)
            return;
        if (Constat.currentSelWifiDeviceIndex >= Constat.curUserDevicesSum.size())
            return;
        /*-------------------------------------------------------*/
        Constat.BidirectionDataLen = 15;
        Constat.BidirectionMode = 0;
        // 0x75 is the command byte the receiver later expects at tempbyte[15] of a reply.
        Constat.BidirectionDataCmd = 0X75;
        // Param1 carries the sub-command (0x31 sync, 0x42 learn, 0x53 control, 0x64 clear, 0x86
        // rename) and Param2 the button number, which is 0 for sync. Every caller here passes 0
        // for Param3. Params 4 to 9 and both destination id bytes are 0xFF.
        Constat.BidirectionParam1 = ctrlCmdFlag;
        Constat.BidirectionParam2 = paramValue3;
        Constat.BidirectionParam3 = paramValue4;
        Constat.BidirectionParam4 = 0XFF;
        Constat.BidirectionParam5 = 0XFF;
        Constat.BidirectionParam6 = 0XFF;
        Constat.BidirectionParam7 = 0XFF;
        Constat.BidirectionParam8 = 0XFF;
        Constat.BidirectionParam9 = 0XFF;
        //目的地址
        Constat.BidirectionDeviceIDH = 0XFF;
        Constat.BidirectionDeviceIDL = 0XFF;
        // irControlCode records the last code sent. cmdCode is a final copy so the anonymous
        // thread can read it.
        irControlCode = ctrlCmdFlag;
        final int cmdCode = ctrlCmdFlag;
        /*-------------------------------------------------------*/
        //发送命令
        new Thread() {
            @Override
            public void run() {
                try {
                    byte[] buf;
                    //自定义名字按键命令特殊处理
                    if (cmdCode == 0X86) {
                        // Rename has its own request builder, which takes the name text read from
                        // the edit field at this moment on the worker thread. All other codes use
                        // the general control builder with just the device MAC.
                        buf = CmdManage.getModifyInfraredNameCmdReq(
                                Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()
                                , modifyWifiDeviceNameInputNameEdt.getText().toString());
                    } else {
                        buf = CmdManage.getGsmCtrlCmdReq(
                                Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                    }
                    //按键控制、清除、改名命令需要等待网关返回
                    if ((cmdCode == 0X53) || (cmdCode == 0X64) || (cmdCode == 0X86)) {
                        // Only control, clear and rename wait for a reply. Any pending timeout is
                        // removed, the wait flag is raised, and message 331 fires after 7000 ms
                        // unless a matching reply cancels it first. Posting from this thread works
                        // because the handler was created on the main thread and is bound to its
                        // looper.
                        handler.removeMessages(331);
                        waitSetDotTimeBackBit = true;
                        handler.sendEmptyMessageDelayed(331, 7 * 1000);
                    }
                    //发送失败时重发一次
                    if (0 != MinaService.send(buf)) {
                        // A nonzero result from the first send triggers exactly one retry, and the
                        // retry's result is not checked.
                        MinaService.send(buf);
                    }
                } catch (Exception e) {
                    // An exception while building or sending is only printed. If the timeout was
                    // already armed, it still reports failure after seven seconds.
                    e.printStackTrace();
                }
            }
        }.start();
    }


    //动态刷新界面安防显示名称
    private void reflashSafeguardList() {
        // Resets all fifteen buttons to the not-learned background and reloads this device's rows
        // from the database. For each row numbered 1 to 15 it then sets that button's text and,
        // when param0 is 1, the learned background. Rows with other numbers are ignored, and a
        // button without a row keeps its previous text. The receiver calls this after each
        // database change, directly or through message 29.
        myBtn1.setBackgroundResource(R.drawable.irnolearned_selector);
        myBtn2.setBackgroundResource(R.drawable.irnolearned_selector);
        myBtn3.setBackgroundResource(R.drawable.irnolearned_selector);
        myBtn4.setBackgroundResource(R.drawable.irnolearned_selector);
        myBtn5.setBackgroundResource(R.drawable.irnolearned_selector);
        myBtn6.setBackgroundResource(R.drawable.irnolearned_selector);
        myBtn7.setBackgroundResource(R.drawable.irnolearned_selector);
        myBtn8.setBackgroundResource(R.drawable.irnolearned_selector);
        myBtn9.setBackgroundResource(R.drawable.irnolearned_selector);
        myBtn10.setBackgroundResource(R.drawable.irnolearned_selector);
        myBtn11.setBackgroundResource(R.drawable.irnolearned_selector);
        myBtn12.setBackgroundResource(R.drawable.irnolearned_selector);
        myBtn13.setBackgroundResource(R.drawable.irnolearned_selector);
        myBtn14.setBackgroundResource(R.drawable.irnolearned_selector);
        myBtn15.setBackgroundResource(R.drawable.irnolearned_selector);
        /*--------------------------------------------------------------------*/
        //删除list数据
        if (safeguard_list != null) {
            // The old list is emptied and dropped; the DAO call below supplies a fresh one.
            safeguard_list.clear();
            safeguard_list = null;
        }
        /*--------------------------------------------------------------------*/
        //获取安防数据
        safeguard_list = safeguardDao.selAllSafeguardsByMacAddr(Constat.curUserDevicesSum.get(Constat
                .currentSelWifiDeviceIndex).getDeviceMac() + ":ir");
        /*--------------------------------------------------------------------*/
        //循环比较同步名称
        for (int index = 0; index < safeguard_list.size(); index++) {
            //后台安防数据
            Safeguard safeguardTemp = safeguard_list.get(index);
            /*-------------------------------------------------------*/
            //安防ID编号、安防状态
            int deviceSafeguardNo = safeguardTemp.getDeviceSafeguardNo();
            // param0 holds the learned state written by the receiver. It is the per-record state
            // byte from a 0x31 sync, or byte 20 of a 0x42 or 0x86 reply.
            int deviceSafeguardState = safeguardTemp.getDeviceSafeguardParam0();
            /*-------------------------------------------------------*/
            //同步安防栏，安防名称、安防状态
            switch (deviceSafeguardNo) {
                // Numbers map one to one onto buttons, so 0x0A updates myBtn10 and 0x0F updates
                // myBtn15.
                case 0x01:
                    myBtn1.setText(safeguardTemp.getDeviceSafeguardName());
                    if (deviceSafeguardState == 1)
                        myBtn1.setBackgroundResource(R.drawable.irhaslearned_selector);
                    break;
                case 0x02:
                    myBtn2.setText(safeguardTemp.getDeviceSafeguardName());
                    if (deviceSafeguardState == 1)
                        myBtn2.setBackgroundResource(R.drawable.irhaslearned_selector);
                    break;
                case 0x03:
                    myBtn3.setText(safeguardTemp.getDeviceSafeguardName());
                    if (deviceSafeguardState == 1)
                        myBtn3.setBackgroundResource(R.drawable.irhaslearned_selector);
                    break;
                case 0x04:
                    myBtn4.setText(safeguardTemp.getDeviceSafeguardName());
                    if (deviceSafeguardState == 1)
                        myBtn4.setBackgroundResource(R.drawable.irhaslearned_selector);
                    break;
                case 0x05:
                    myBtn5.setText(safeguardTemp.getDeviceSafeguardName());
                    if (deviceSafeguardState == 1)
                        myBtn5.setBackgroundResource(R.drawable.irhaslearned_selector);
                    break;
                case 0x06:
                    myBtn6.setText(safeguardTemp.getDeviceSafeguardName());
                    if (deviceSafeguardState == 1)
                        myBtn6.setBackgroundResource(R.drawable.irhaslearned_selector);
                    break;
                case 0x07:
                    myBtn7.setText(safeguardTemp.getDeviceSafeguardName());
                    if (deviceSafeguardState == 1)
                        myBtn7.setBackgroundResource(R.drawable.irhaslearned_selector);
                    break;
                case 0x08:
                    myBtn8.setText(safeguardTemp.getDeviceSafeguardName());
                    if (deviceSafeguardState == 1)
                        myBtn8.setBackgroundResource(R.drawable.irhaslearned_selector);
                    break;
                case 0x09:
                    myBtn9.setText(safeguardTemp.getDeviceSafeguardName());
                    if (deviceSafeguardState == 1)
                        myBtn9.setBackgroundResource(R.drawable.irhaslearned_selector);
                    break;
                case 0x0A:
                    myBtn10.setText(safeguardTemp.getDeviceSafeguardName());
                    if (deviceSafeguardState == 1)
                        myBtn10.setBackgroundResource(R.drawable.irhaslearned_selector);
                    break;
                case 0x0B:
                    myBtn11.setText(safeguardTemp.getDeviceSafeguardName());
                    if (deviceSafeguardState == 1)
                        myBtn11.setBackgroundResource(R.drawable.irhaslearned_selector);
                    break;
                case 0x0C:
                    myBtn12.setText(safeguardTemp.getDeviceSafeguardName());
                    if (deviceSafeguardState == 1)
                        myBtn12.setBackgroundResource(R.drawable.irhaslearned_selector);
                    break;
                case 0x0D:
                    myBtn13.setText(safeguardTemp.getDeviceSafeguardName());
                    if (deviceSafeguardState == 1)
                        myBtn13.setBackgroundResource(R.drawable.irhaslearned_selector);
                    break;
                case 0x0E:
                    myBtn14.setText(safeguardTemp.getDeviceSafeguardName());
                    if (deviceSafeguardState == 1)
                        myBtn14.setBackgroundResource(R.drawable.irhaslearned_selector);
                    break;
                case 0x0F:
                    myBtn15.setText(safeguardTemp.getDeviceSafeguardName());
                    if (deviceSafeguardState == 1)
                        myBtn15.setBackgroundResource(R.drawable.irhaslearned_selector);
                    break;
            }
        }
    }

    /*--------------------------------------------------------------------*/
    //同步安防栏目的时候需要用到
    private Handler handler = new Handler() {
        // Runs on the main thread. Message 29 repaints the buttons from the database, 331 is the
        // seven-second reply timeout, and 17 closes the popup and reports failure.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 29:
                    // Repainting here keeps view updates on the main thread for the deferred
                    // refresh that the 0x31 sync reply posts.
                    reflashSafeguardList();
                    break;
                case 331:
                    // The flag guards against a reply that arrived just before this message ran.
                    // If the reply already cleared the flag, the timeout stays silent.
                    if (waitSetDotTimeBackBit == true) {//如果在指定时间内网关没有任何返回了
                        waitSetDotTimeBackBit = false;
                        handler.removeMessages(331);
                        //提示不在指定时间完成相关操作
                        ToastUtil.showToast(context, R.string.operation_faild);
                    }
                    break;
                case 17://等待反馈结果
                    Log.e(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
                    // Pending 17 messages are dropped so this failure is reported once.
                    handler.removeMessages(17);
                    PopupWindowUtil.disPopup(popupWindow);
                    ToastUtil.showToast(context, R.string.operation_faild);
                    break;
                default:
                    break;
            }
        }
    };

    ////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////广播接收红外网关返回数据/////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////
    private class HumidityAddReceiver extends BroadcastReceiver {
        /**
         * Both hold the most recent payload from the broadcast's "receData" extra; receivedData is
         * the one parsed. Only broadcasts whose "flag" extra is 0xFF and that carry a payload are
         * handled.
         */
        private byte[] receData, receivedData;

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive()-\u6fe0\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u7a96\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\u7334\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
            /*-------------------------------------------------------*/
            //广播过滤/数据获取
            int flag = intent.getIntExtra("flag", -1);
            receData = intent.getByteArrayExtra("receData");
            receivedData = receData;
            /*-------------------------------------------------------*/
            //过滤数据，进行处理
            if (flag != 0XFF || receivedData == null) return;
            // Frames shorter than 24 bytes are dropped before any index is read.
            int receivedDataLen = receivedData.length;
            /*-------------------------------------------------------*/
            //是否包含头部判断
            if (receivedDataLen < 24) return;
            int iosHeaderFlag = 0;
            // Bytes 4 and 5 form a big-endian 16-bit marker that must equal 0x6D68.
            iosHeaderFlag = (int) (receivedData[4] & 0XFF);
            iosHeaderFlag <<= 8;
            iosHeaderFlag += (int) (receivedData[5] & 0XFF);
            if (iosHeaderFlag != 0X6D68 || receivedDataLen < 24) return;
            /*-------------------------------------------------------*/
            //有效的数据长度
            int recvValidDataLen = 0;
            // Bytes 20 and 21 give the payload length, high byte first; bytes 0x00 0x1E give 30.
            // The frame must then hold at least 18 + 4 + 30 = 52 bytes, and payloads under 4 bytes
            // are rejected.
            recvValidDataLen = (int) (receivedData[20] & 0XFF);
            recvValidDataLen *= 256;
            recvValidDataLen += (int) (receivedData[21] & 0XFF);
            //总的有效数据分析
            if (recvValidDataLen < 4 || receivedDataLen < (18 + 4 + recvValidDataLen)) return;
            /*-------------------------------------------------------*/
            //去掉前22个字节，重新加上4字节的头部
            byte[] tempbyte = new byte[4 + recvValidDataLen];
            // The payload is rebuilt as its own frame: two marker bytes from "hd", a 2-byte
            // big-endian total length, then the payload copied from offset 22. A 30-byte payload
            // gives a 34-byte tempbyte whose bytes 2 and 3 are 0 and 34.
            char[] WMheadLabelTemp = "hd".toCharArray();
            tempbyte[0] = (byte) (WMheadLabelTemp[0]);
            tempbyte[1] = (byte) (WMheadLabelTemp[1]);
            tempbyte[2] = (byte) ((4 + recvValidDataLen) / 256);
            tempbyte[3] = (byte) ((4 + recvValidDataLen) % 256);
            // Copies tempbyte.length - 4 bytes, which is the payload length, so the length check
            // above keeps the copy in bounds.
            System.arraycopy(receivedData, 18 + 4, tempbyte, 4, tempbyte.length - 4);
            byte[] moduleLabelTemp = new byte[2];
            moduleLabelTemp[0] = tempbyte[4];
            moduleLabelTemp[1] = tempbyte[5];
            char[] moduleHeaderLabel = new char[2];
            moduleHeaderLabel[0] = (char) (moduleLabelTemp[0] & 0XFF);
            moduleHeaderLabel[1] = (char) (moduleLabelTemp[1] & 0XFF);
            // The first two payload bytes, at indexes 4 and 5 of the rebuilt frame, must be 0x7A
            // and 0x6D. The frame must be at least 23 bytes, so indexes up to 22 used by the
            // branches below exist.
            if ((moduleHeaderLabel[0] == 0X7A) && (moduleHeaderLabel[1] == 0X6D) && (tempbyte.length >= 23)) {
                int switchFlag = 0;
                switchFlag = (int) (tempbyte[7] & 0XFF);
                int funcLabel = 0;
                funcLabel = (int) (tempbyte[8] & 0XFF);
                // Byte 7 must be 0xAA, byte 8 at least 15, and byte 15 must match the 0x75 command
                // this screen sends. Byte 18 then holds the sub-command, compared against the same
                // codes the requests carry in Param1.
                if ((switchFlag == 0XAA) && (funcLabel >= 15) && ((int) (tempbyte[15] & 0XFF) == 0X75)) {
                    int controlCmdFlag = 0;
                    controlCmdFlag = (int) (tempbyte[18] & 0XFF);
                    if (controlCmdFlag == 0X31) {//初始化安防栏样式
                        //按键数量
                        int deviceSafeguardNo = 0;
                        // In a sync reply, byte 19 is the number of button records. Each record is
                        // 14 bytes, starting at byte 20: number, state, then a 12-byte name.
                        deviceSafeguardNo = (int) (tempbyte[19] & 0XFF);
                        int safeguardItemDataLen = 14;
                        /*-------------------------------------------------------*/
                        //先删除数据库原有数据
                        safeguardDao.delSafeguardsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac() + ":ir");
                        //解析数据
                        if (tempbyte.length >= (20 + deviceSafeguardNo * safeguardItemDataLen)) {
                            // Rows for this device were deleted just above, so this reply replaces
                            // the whole set. The length check makes sure the last record fits: 3
                            // records need at least 20 + 3*14 = 62 bytes, with the last name byte
                            // at index 61.
                            List<Safeguard> safeguardsInit_list = null;
                            safeguardsInit_list = new ArrayList<Safeguard>();
                            for (int initSafeguardIndex = 0; initSafeguardIndex < deviceSafeguardNo; initSafeguardIndex++) {
                                int deviceSafeguardNoS = 0;
                                // Record i starts at 20 + 14*i. For i = 2 the number is at 48, the
                                // state at 49 and the name at 50 to 61.
                                deviceSafeguardNoS = (int) (tempbyte[20 + initSafeguardIndex * safeguardItemDataLen] & 0XFF);
                                int deviceSafeguardStateS = 0;
                                deviceSafeguardStateS = (int) (tempbyte[21 + initSafeguardIndex * safeguardItemDataLen] & 0XFF);
                                byte[] strByte = new byte[12];
                                for (int initRecvSafeguardNameIndex = 0; initRecvSafeguardNameIndex < 12; initRecvSafeguardNameIndex++) {
                                    strByte[initRecvSafeguardNameIndex] = tempbyte[22 + initSafeguardIndex * safeguardItemDataLen + initRecvSafeguardNameIndex];
                                }
                                // Tools.bytesToString turns the 12 name bytes into the label text.
                                String deviceSafeguardNameS = Tools.bytesToString(strByte);
                                //将安防数据插入到数据库中
                                Safeguard safeguardsTemp = new Safeguard();
                                safeguardsTemp.setDeviceSafeguardNo(deviceSafeguardNoS);
                                safeguardsTemp.setDeviceSafeguardParam0(deviceSafeguardStateS);
                                safeguardsTemp.setDeviceSafeguardParam1(0);
                                safeguardsTemp.setDeviceSafeguardParam2(0);
                                safeguardsTemp.setDeviceSafeguardParam3(0);
                                safeguardsTemp.setDeviceSafeguardParam4(0);
                                safeguardsTemp.setDeviceSafeguardParam5(0);
                                safeguardsTemp.setDeviceSafeguardName(deviceSafeguardNameS);
                                // Rows are keyed by the device MAC plus ":ir", the same key that
                                // reflashSafeguardList and every delete use.
                                safeguardsTemp.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac() + ":ir");
                                //添加保护设备信息对象到集合当中
                                safeguardsInit_list.add(safeguardsTemp);
                            }
                            //插入数据到数据库中
                            if (safeguardsInit_list.size() > 0)
                                safeguardDao.insSafeguards(safeguardsInit_list);
                            //同步安防栏显示信息
                            handler.removeMessages(29);
                            handler.sendEmptyMessageDelayed(29, 20);
                            /*-------------------------------------------------------*/
                        }
                    } else if (controlCmdFlag == 0X42) {//学习遥控码
                        //编号
                        int deviceSafeguardNo = 0;
                        // In a learn reply, byte 19 is the button number, byte 20 its new state
                        // (stored as param0) and byte 21 the result. 1 is success, 2 timeout, 3
                        // gateway already learning, 5 number does not exist, and anything else
                        // failure.
                        deviceSafeguardNo = (int) (tempbyte[19] & 0XFF);
                        int deviceParam0 = 0;
                        deviceParam0 = (int) (tempbyte[20] & 0XFF);
                        //学习结果
                        int infraredLearnResult = 0;
                        infraredLearnResult = (int) (tempbyte[21] & 0XFF);
                        /*-------------------------------------------------------*/
                        //学习成功以后再添加到数据库中
                        if (infraredLearnResult == 0X01) {//学习成功
                            //删除数据库中指定的安防数据
                            safeguardDao.delSafeguardByDeviceSafeguardNoMacAddr(deviceSafeguardNo, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac() + ":ir");
                            //将安防数据插入到数据库中
                            Safeguard safeguard = new Safeguard();
                            // On success the row for this number is replaced, deleted just above
                            // and inserted fresh, so each number has one row.
                            safeguard.setDeviceSafeguardNo(deviceSafeguardNo);
                            safeguard.setDeviceSafeguardParam0(deviceParam0);
                            safeguard.setDeviceSafeguardParam1(0);
                            safeguard.setDeviceSafeguardParam2(0);
                            safeguard.setDeviceSafeguardParam3(0);
                            safeguard.setDeviceSafeguardParam4(0);
                            safeguard.setDeviceSafeguardParam5(0);
                            //比较名称
                            boolean nameExistBit = false;
                            // The name comes from the in-memory list, which still holds the rows
                            // from before learning because reflashSafeguardList has not run yet. A
                            // button never named before, number 4 for example, gets Button4.
                            for (int index = 0; index < safeguard_list.size(); index++) {
                                //后台安防数据
                                Safeguard safeguardTemp = safeguard_list.get(index);
                                if (safeguardTemp.getDeviceSafeguardNo() == deviceSafeguardNo) {
                                    safeguard.setDeviceSafeguardName(safeguardTemp.getDeviceSafeguardName());
                                    nameExistBit = true;
                                    break;
                                }
                            }
                            if (nameExistBit == false) {
                                safeguard.setDeviceSafeguardName("Button" + deviceSafeguardNo);
                            }
                            safeguard.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac() + ":ir");
                            //添加修改后的安防信息到数据库
                            safeguardDao.insSafeguard(safeguard);
                            //重新同步安防栏样式，反正就是为了同步样式用的
                            reflashSafeguardList();
                            /*-------------------------------------------------------*/
                            //学习成功，更换指定按钮的背景
                            ToastUtil.showToast(context, R.string.learn_safe_success);
                        } else if (infraredLearnResult == 0X02) {//学习超时
                            ToastUtil.showToast(context, R.string.learningistimeout);
                        } else if (infraredLearnResult == 0X03) {//网关处于学习周期
                            ToastUtil.showToast(context, R.string.infrared_setting_stepinlearnmodetip);
                        } else if (infraredLearnResult == 0X05) {//指令对应的遥控编号不存在
                            ToastUtil.showToast(context, R.string.infrared_setting_nonexistent);
                        } else {//学习失败
                            ToastUtil.showToast(context, R.string.learn_safe_fail);
                        }
                    } else if (controlCmdFlag == 0X53) {//指定遥控码命令
                        if (waitSetDotTimeBackBit) {
                            // Control results are reported only while the wait from
                            // setInfraredSettingCmd is active, so a reply after the seven-second
                            // timeout is ignored.
                            int isLearnedBitFlag = tempbyte[19];
                            // Byte 20 tells whether the button has a learned code (1 means
                            // learned). Byte 21 is the control result: 1 success, 5 number does
                            // not exist, anything else failure.
                            int realtimeControlResultState = (int) (tempbyte[20] & 0XFF);
                            int realtimeControlResultCode = (int) (tempbyte[21] & 0XFF);
                            // 关闭允许时长
                            handler.removeMessages(331);
                            // The timeout is cancelled before any toast, so message 331 cannot
                            // report a second result.
                            waitSetDotTimeBackBit = false;
                            //是否学习对应的遥控码
                            if (realtimeControlResultState == 0X01) {//已经学习过
                                if (realtimeControlResultCode == 0X01) {//控制成功
                                    ToastUtil.showToast(context, R.string.operation_success);
                                } else if (realtimeControlResultCode == 0X05) {//遥控编号不存在
                                    ToastUtil.showToast(context, R.string.infrared_setting_nonexistent);
                                } else {//控制失败
                                    ToastUtil.showToast(context, R.string.operation_faild);
                                }
                            } else {//还没有学习对应的遥控码
                                ToastUtil.showToast(context, R.string.controlCodeLearnManage_NoLearned);
                            }
                        }
                    } else if (controlCmdFlag == 0X64) {//清除某个按键的遥控码
                        //编号
                        int deviceSafeguardNo = 0;
                        // A clear reply carries the number at byte 19, an existence flag at byte
                        // 20 and a state at byte 21. Only state 1 with an existence flag other
                        // than 1 counts as cleared. Only then is the row deleted and the buttons
                        // repainted.
                        deviceSafeguardNo = (int) (tempbyte[19] & 0XFF);
                        //遥控码对应的编号是否存在，是否支持
                        int deviceInfraredExist = 0;
                        deviceInfraredExist = (int) (tempbyte[20] & 0XFF);
                        //遥控码删除状态
                        int deviceDeleteState = 0;
                        deviceDeleteState = (int) (tempbyte[21] & 0XFF);
                        if (deviceDeleteState == 0X01) {//网关启动清除
                            if (deviceInfraredExist == 0X01) {//存在，不支持清除
                                ToastUtil.showToast(context, R.string.delete_fail);
                            } else {//不存在，支持清除
                                //提示
                                ToastUtil.showToast(context, R.string.delete_success);
                                //删除数据库中指定的安防数据
                                safeguardDao.delSafeguardByDeviceSafeguardNoMacAddr(deviceSafeguardNo, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac() + ":ir");
                                //同步
                                reflashSafeguardList();
                            }
                        } else if (deviceDeleteState == 0X02) {//清除超时
                            ToastUtil.showToast(context, R.string.infrared_setting_deltimeout);
                        } else if (deviceDeleteState == 0X03) {//网关处于清除周期
                            ToastUtil.showToast(context, R.string.infrared_setting_deleteprocessing);
                        } else if (deviceDeleteState == 0X05) {//指令对应的遥控编号不存在
                            ToastUtil.showToast(context, R.string.infrared_setting_nonexistent);
                        } else {//其他情况
                            ToastUtil.showToast(context, R.string.delete_fail);
                        }
                        // 关闭允许时长
                        if (waitSetDotTimeBackBit == true) {
                            // Unlike the control reply, a clear reply is handled even with no wait
                            // active; the pending timeout is cancelled only if one exists.
                            handler.removeMessages(331);
                            waitSetDotTimeBackBit = false;
                        }
                    } else if (controlCmdFlag == 0X86) {//更改名称
                        //编号
                        int deviceSafeguardNo = 0;
                        // A rename reply uses the same layout as learn (number, state, result),
                        // followed by the confirmed name from byte 22.
                        deviceSafeguardNo = (int) (tempbyte[19] & 0XFF);
                        int deviceParam0 = 0;
                        deviceParam0 = (int) (tempbyte[20] & 0XFF);
                        //配置结果
                        int configState = 0;
                        configState = (int) (tempbyte[21] & 0XFF);
                        /*-------------------------------------------------------*/
                        if (configState == 0X01) {//配置成功
                            //删除数据库中指定的安防数据
                            safeguardDao.delSafeguardByDeviceSafeguardNoMacAddr(deviceSafeguardNo, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac() + ":ir");
                            //将安防数据插入到数据库中
                            Safeguard safeguard = new Safeguard();
                            // On success the row is replaced with the name the gateway echoes
                            // back, not the text typed locally, and its state byte becomes param0.
                            safeguard.setDeviceSafeguardNo(deviceSafeguardNo);
                            safeguard.setDeviceSafeguardParam0(deviceParam0);
                            safeguard.setDeviceSafeguardParam1(0);
                            safeguard.setDeviceSafeguardParam2(0);
                            safeguard.setDeviceSafeguardParam3(0);
                            safeguard.setDeviceSafeguardParam4(0);
                            safeguard.setDeviceSafeguardParam5(0);
                            //按键名称
                            byte[] strByte = new byte[12];
                            // Name bytes are copied only while the index is inside the frame, so a
                            // short reply leaves the rest zero. A 30-byte frame copies bytes 22 to
                            // 29 and leaves 4 name bytes zero.
                            for (int initRecvSafeguardNameIndex = 0; initRecvSafeguardNameIndex < 12 && (22 + initRecvSafeguardNameIndex) < tempbyte.length; initRecvSafeguardNameIndex++) {
                                strByte[initRecvSafeguardNameIndex] = tempbyte[22 + initRecvSafeguardNameIndex];
                            }
                            String deviceSafeguardNameS = Tools.bytesToString(strByte);
                            safeguard.setDeviceSafeguardName(deviceSafeguardNameS);
                            safeguard.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac() + ":ir");
                            //添加修改后的安防信息到数据库
                            safeguardDao.insSafeguard(safeguard);
                            //重新同步安防栏样式，反正就是为了同步样式用的
                            reflashSafeguardList();
                            /*-------------------------------------------------------*/
                            //改名成功
                            ToastUtil.showToast(context, R.string.operation_success);
                        } else if (configState == 0X05) {//指令对应的遥控编号不存在
                            ToastUtil.showToast(context, R.string.infrared_setting_nonexistent);
                        } else {//配置失败
                            ToastUtil.showToast(context, R.string.operation_faild);
                        }
                        // 关闭允许时长
                        if (waitSetDotTimeBackBit == true) {
                            // As with clear, any pending timeout is cancelled whatever the result,
                            // so message 331 will not add a failure toast afterwards.
                            handler.removeMessages(331);
                            waitSetDotTimeBackBit = false;
                        }
                    }
                }
            }
        }
    }


}
