/*
 * Shows the current user's cloud scenes as a scrolling list and lets the user run, edit, add and
 * delete them by exchanging commands with the server through MinaService. onCreateView builds the
 * layout parameters and both dialogs before the first list build, then asks for the scene list 200
 * ms later. Replies come back through registerAccountPageReceiver, which the host calls; it
 * updates the shared Constat.curUserCloudScenesSum and rebuilds the rows. Each button's tag
 * encodes its row's index, which ties the list, the listeners and the replies together. Handler
 * messages act as timeouts and debounce timers, and boolean flags mark which replies are still
 * awaited.
 */
package com.special.ResideMenuDemo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.bo.Scene;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.dao.VoiceInfoDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.SceneUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;
import com.zalletor.rf.wifigsmctlactivitys.AddCloudSceneActivity;
import com.zalletor.rf.wifigsmctlactivitys.CombinCloudSceneActivity;
import com.zalletor.rf.wifigsmctlactivitys.MenuActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;
import com.special.ResideMenu.ResideMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RegisterAccountFragment extends Fragment {
    /**
     * Tag bases: a view's tag is its base plus the scene's index in Constat.curUserCloudScenesSum,
     * so a listener gets the index back by subtraction. For example, the scene at index 2 gets
     * control-button tag 20002 and modify-button tag 24002.
     */
    private static final int SCENEPUTONG_START = 20000;
    /**
     * Upper bound for control-button tags in the long-press check, so only indexes 0 through 1999
     * are recognised there.
     */
    private static final int SCENEONEKEY_START = 22000;
    private static final int SCENEMODIFY_START = 24000;
    private static final int SCENEITEMVIEW_START = 30000;
    private static final int SCENECUTLINE_START = 53200;
    private View parentView;
    private ResideMenu resideMenu;
    private LinearLayout roomscrollvlayout;
    private Context context;
    LinearLayout.LayoutParams startBlankLayoutParams;
    LinearLayout.LayoutParams itemCutLineLayoutParams;
    LinearLayout.LayoutParams devicesItemLayoutParams;
    LinearLayout.LayoutParams modifyBtnItemLayoutParams;
    private boolean controlDeviceBit=false;
    private boolean learnOneKeyCombinBit=false;
    /**
     * Debounce lock for scene-control clicks: a click sets it, and message 62 clears it 800 ms
     * later.
     */
    private boolean nowIsOnSendingSceneCtlBit=false;
    private boolean firstStartViewBit=true;
    private boolean detectMoveStartBit=false;
    private boolean sceneClearIgnoreViewBit=false;
    /**
     * Marks a delete or control request as awaiting its reply. The reply clears it, or message 321
     * does after 7 seconds and then shows a failure toast.
     */
    private boolean readCloudSceneListBit=false;
    /**
     * Set only by reflashCloudScenesList, so the next successful list reply empties the local list
     * before refilling it; other list replies merge into what is there.
     */
    private boolean realReadCloudSceneListBit=false;
    private PopupWindow progress_popup; // 圆形进度条的弹出对象
    /**
     * Replaced in onCreateView by a quarter of the screen width.
     */
    private int modifyBtnWidth=100;
    private int curShowHidenBtnItemTag=0;
    /**
     * Index of the scene chosen by long press. It starts at 40000 and gets a real index only from
     * the long-press listener, so until then the size check in the delete reply skips the removal.
     */
    private int deleteSceneItem=40000;
    /**
     * Scene number that sendCloudSceneControl sends; the click listener sets it just before
     * starting the send.
     */
    private int currentCtlSceneNo=50000;
    /**
     * Scene number chosen for deletion, kept so its linked voice entries can be removed once the
     * server confirms the delete.
     */
    private int myDeleteSceneNo=0;
    private Dialog modifyOrDelete_Dialog;
    private Dialog deleteItem_Dialog;
    private View modifyOrDeleteDialogShow_View;
    private View deleteItemDialogShow_View;
    private TextView modifyOrDeleteDialogMsgsTextView;
    private TextView deleteDialogTipsTextView;
    private deviceBackBarBtnLongDown deviceItemDelModifyLongPress;
    private VoiceInfoDao voiceInfoDao;
    /**
     * Device description built in onCreateView; its type is the key used when deleting and
     * broadcasting voice entries for a scene.
     */
    private DeviceInfo voiceSettingDeviceInfo;
    private List<String> voicecmdareanames_list;
    private List<Integer> voicecmdareavalue_list;
    private static final int RESENT_WHAT = 91;
    private static final int TIMEOUT_WHAT = 92;
    /**
     * Command that the RESENT_WHAT message sends again.
     */
    private static byte[] cmd;
    /**
     * Runs on the thread that creates the fragment, while background threads post timeouts to it.
     * The switch and the if-chain both test msg.what, and their values do not overlap, so each
     * message acts in at most one branch.
     */
    private Handler sceneManageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESENT_WHAT://重发
                    // Drops any other queued resend so that only this one goes out.
                    sceneManageHandler.removeMessages(RESENT_WHAT);
                    // Sending on a new thread keeps network work off the handler thread. A nonzero
                    // result from the first send triggers exactly one retry, and the retry's
                    // result is ignored.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                if(MinaService.send(cmd) != 0)
                                {
                                    MinaService.send(cmd);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                    break;
                case TIMEOUT_WHAT://超时
                    // Timeout: closes the progress popup, cancels pending resends and timeouts,
                    // then tells the user the request failed.
                    PopupWindowUtil.disPopup(progress_popup);
                    sceneManageHandler.removeMessages(RESENT_WHAT);
                    sceneManageHandler.removeMessages(TIMEOUT_WHAT);
                    ToastUtil.showToast(context, R.string.fail);
                    break;
            }
            if(msg.what==301){//场景控制超时
                // Reports only if the flag is still set; when a reply has already cleared it, the
                // timeout is stale and does nothing.
                if(controlDeviceBit==true){//已经超时了
                    controlDeviceBit=false;
                    sceneManageHandler.removeMessages(301);
                    ToastUtil.showToast(context, R.string.operation_faild);
                }
            }else if(msg.what==305){
                //学习超时了
                if(learnOneKeyCombinBit==true){
                    learnOneKeyCombinBit=false;
                    sceneManageHandler.removeMessages(305);
                    ToastUtil.showToast(context, R.string.operation_faild);
                }
            }else if(msg.what==62){
                // Reopens scene-control clicks 800 ms after the last accepted one.
                sceneManageHandler.removeMessages(62);
                nowIsOnSendingSceneCtlBit=false;
            }else if(msg.what==318){//清除无效控件
                // Clears the menu's ignored views and re-enables scrolling only when
                // sceneClearIgnoreViewBit asks for it; the flag is reset either way.
                if(sceneClearIgnoreViewBit){
                    resideMenu.clearIgnoredViewList();
                    Constat.sceneMainPageScrollStopBit=false;
                }
                sceneClearIgnoreViewBit=false;
                sceneManageHandler.removeMessages(318);
            }else if(msg.what==321){
                // Seven-second timeout for delete and control requests; it fires a failure toast
                // only if no reply has cleared readCloudSceneListBit.
                if(readCloudSceneListBit==true){
                    readCloudSceneListBit=false;
                    sceneManageHandler.removeMessages(321);
                    ToastUtil.showToast(context, R.string.operation_faild);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        parentView= inflater.inflate(R.layout.scene_manage, container, false);
        // The inflater's context is used for every later toast, view and dialog in this fragment.
        context=inflater.getContext();
        voiceInfoDao=new VoiceInfoDao(context);
        deviceItemDelModifyLongPress=new deviceBackBarBtnLongDown();
        // Two lists filled in matching order, 44 names and 44 values, so position i in one
        // corresponds to position i in the other.
        voicecmdareanames_list=new ArrayList<>();
        voicecmdareavalue_list=new ArrayList<>();
        voicecmdareanames_list.add("回家模式");voicecmdareanames_list.add("离家模式");voicecmdareanames_list.add("睡眠模式");
        voicecmdareanames_list.add("起床模式");voicecmdareanames_list.add("节能模式");voicecmdareanames_list.add("关闭节能模式");
        voicecmdareanames_list.add("家里灯全开");voicecmdareanames_list.add("家里灯全关");
        voicecmdareanames_list.add("一楼灯全开");voicecmdareanames_list.add("一楼灯全关");
        voicecmdareanames_list.add("二楼灯全开");voicecmdareanames_list.add("二楼灯全关");
        voicecmdareanames_list.add("三楼灯全开");voicecmdareanames_list.add("三楼灯全关");
        voicecmdareanames_list.add("地下室灯全开");voicecmdareanames_list.add("地下室灯全关");
        voicecmdareanames_list.add("家里窗帘全开");voicecmdareanames_list.add("家里窗帘全关");
        voicecmdareanames_list.add("一楼窗帘全开");voicecmdareanames_list.add("一楼窗帘全关");
        voicecmdareanames_list.add("二楼窗帘全开");voicecmdareanames_list.add("二楼窗帘全关");
        voicecmdareanames_list.add("三楼窗帘全开");voicecmdareanames_list.add("三楼窗帘全关");
        voicecmdareanames_list.add("家里空调全开");voicecmdareanames_list.add("家里空调全关");
        voicecmdareanames_list.add("一楼空调全开");voicecmdareanames_list.add("一楼空调全关");
        voicecmdareanames_list.add("二楼空调全开");voicecmdareanames_list.add("二楼空调全关");
        voicecmdareanames_list.add("三楼空调全开");voicecmdareanames_list.add("三楼空调全关");
        voicecmdareanames_list.add("地下室空调全开");voicecmdareanames_list.add("地下室空调全关");
        voicecmdareanames_list.add("家里暖气全开");voicecmdareanames_list.add("家里暖气全关");
        voicecmdareanames_list.add("一楼暖气全开");voicecmdareanames_list.add("一楼暖气全关");
        voicecmdareanames_list.add("二楼暖气全开");voicecmdareanames_list.add("二楼暖气全关");
        voicecmdareanames_list.add("三楼暖气全开");voicecmdareanames_list.add("三楼暖气全关");
        voicecmdareanames_list.add("地下室暖气全开");voicecmdareanames_list.add("地下室暖气全关");
        // Values are added in the same order as the names above, one per name.
        voicecmdareavalue_list.add(0x01);
        voicecmdareavalue_list.add(0x02);
        voicecmdareavalue_list.add(0x0c);
        voicecmdareavalue_list.add(0x0d);
        voicecmdareavalue_list.add(0x08);
        voicecmdareavalue_list.add(0x09);
        voicecmdareavalue_list.add(0x38);
        voicecmdareavalue_list.add(0x39);

        voicecmdareavalue_list.add(0x18);
        voicecmdareavalue_list.add(0x19);
        voicecmdareavalue_list.add(0x1a);
        voicecmdareavalue_list.add(0x1b);
        voicecmdareavalue_list.add(0x1c);
        voicecmdareavalue_list.add(0x1d);
        voicecmdareavalue_list.add(0x1e);
        voicecmdareavalue_list.add(0x1f);
        voicecmdareavalue_list.add(0x4e);
        voicecmdareavalue_list.add(0x4f);

        voicecmdareavalue_list.add(0x30);
        voicecmdareavalue_list.add(0x31);
        voicecmdareavalue_list.add(0x32);
        voicecmdareavalue_list.add(0x33);
        voicecmdareavalue_list.add(0x34);
        voicecmdareavalue_list.add(0x35);
        voicecmdareavalue_list.add(0x50);
        voicecmdareavalue_list.add(0x51);

        voicecmdareavalue_list.add(0x20);
        voicecmdareavalue_list.add(0x21);
        voicecmdareavalue_list.add(0x22);
        voicecmdareavalue_list.add(0x23);
        voicecmdareavalue_list.add(0x24);
        voicecmdareavalue_list.add(0x25);
        voicecmdareavalue_list.add(0x26);
        voicecmdareavalue_list.add(0x27);
        voicecmdareavalue_list.add(0x52);
        voicecmdareavalue_list.add(0x53);

        voicecmdareavalue_list.add(0x28);
        voicecmdareavalue_list.add(0x29);
        voicecmdareavalue_list.add(0x2a);
        voicecmdareavalue_list.add(0x2b);
        voicecmdareavalue_list.add(0x2c);
        voicecmdareavalue_list.add(0x2d);
        voicecmdareavalue_list.add(0x2e);
        voicecmdareavalue_list.add(0x2f);

        // Fixed device record with number 1999 and all parameters zero; only its type is read
        // elsewhere in this class, as the voice-entry key.
        voiceSettingDeviceInfo=new DeviceInfo();
        voiceSettingDeviceInfo.setDeviceInfoNo(1999);
        voiceSettingDeviceInfo.setDeviceName("voicectlcmd");
        voiceSettingDeviceInfo.setDeviceType(0x8d);
        voiceSettingDeviceInfo.setRoomNo(0x01);
        voiceSettingDeviceInfo.setDeviceRegister(0);
        voiceSettingDeviceInfo.setDeviceParam0(0);
        voiceSettingDeviceInfo.setDeviceParam1(0);
        voiceSettingDeviceInfo.setDeviceParam2(0);
        voiceSettingDeviceInfo.setDeviceParam3(0);
        voiceSettingDeviceInfo.setDeviceParam4(0);
        voiceSettingDeviceInfo.setDeviceParam5(0);
        voiceSettingDeviceInfo.setDeviceParam6(0);
        voiceSettingDeviceInfo.setDeviceParam7(0);
        voiceSettingDeviceInfo.setDeviceParam8(0);
        voiceSettingDeviceInfo.setDeviceParam9(0);
        voiceSettingDeviceInfo.setDeviceParam10(0);
        // The host activity must be a MenuActivity; any other host makes this cast throw
        // ClassCastException.
        resideMenu=((MenuActivity)getActivity()).getResideMenu();
        parentView.findViewById(R.id.scene_manage_backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resideMenu.openMenu(0);
            }
        });
        parentView.findViewById(R.id.scene_add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Test mode and login mode 1 both block adding; the modify button and long press
                // use the same two guards.
                if(Constat.nowIsStepIntoTestModeBit==true){
                    ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
                    return;
                }
                if(MinaService.CURRENTLOGINMODE==1){
                    ToastUtil.showToast(context, R.string.youhasnopermission);
                    return;
                }
                // Collects and sorts the existing scene numbers so the loop below can find the
                // smallest unused number starting from 1.
                int size_cloudscenesindex=Constat.curUserCloudScenesSum.size();
                int temparray[]=new int[size_cloudscenesindex];
                for(int j1=0;j1<temparray.length;j1++) {
                    temparray[j1]=Constat.curUserCloudScenesSum.get(j1).getSceneNo();
                }
                Arrays.sort(temparray);
                // Walks the sorted numbers and stops at the first gap. For example, numbers
                // 1,2,3,5 raise the counter to 4, and then 5 > 4 stops it, giving 4. Numbers below
                // 1 are skipped.
                int curOrderNumber=1;
                for(int j2=0;j2<temparray.length;j2++){
                    int curCloudSceneNo=temparray[j2];
                    if(curCloudSceneNo>=1){
                        if(curCloudSceneNo>curOrderNumber){
                            break;
                        }else {
                            curOrderNumber++;
                            // Stops counting once past 254, so the result is never above 255.
                            if(curOrderNumber>254){//最大值达到
                                break;
                            }
                        }
                    }
                }
                // The chosen number reaches AddCloudSceneActivity only through this shared Constat
                // field, not through the intent.
                Constat.maxCloudSceneToAddIndex=curOrderNumber;
                Intent addscene = new Intent(context, AddCloudSceneActivity.class);
                context.startActivity(addscene);
            }
        });
        // 标题
        TextView curRoomname=(TextView)parentView.findViewById(R.id.scenecontrol_title_tv);
        curRoomname.setText(context.getResources().getString(R.string.smartCloud_BtnItem));
        ImageView roombgImageView_bitmap=(ImageView)parentView.findViewById(R.id.sceneImageView);
        roombgImageView_bitmap.setBackgroundResource(R.drawable.cloudscene_manage_pic);
        ImageView roomPicImageView=(ImageView)parentView.findViewById(R.id.sceneRoundPicImageView);
        roomPicImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.cloudscenemanagetoppicbg));

        int devicelayoutwidth=ScreenPixel.SCREEN_WIDTH;
        // Rescales the usable height to a 1000-unit base. For example, a height of 1088 gives
        // 1000, so the blank strip is 20 px and each row 140 px.
        int devicelayoutheight=Constat.NoStatusScreenHeight*1000/1088;
        // For example, a 1080 px wide screen gives 270 px modify buttons.
        modifyBtnWidth=devicelayoutwidth/4;

        startBlankLayoutParams=new LinearLayout.LayoutParams(devicelayoutwidth, devicelayoutheight*20/1000);
        itemCutLineLayoutParams = new LinearLayout.LayoutParams(devicelayoutwidth, 1);
        devicesItemLayoutParams=new LinearLayout.LayoutParams(devicelayoutwidth, devicelayoutheight*140/1000);
        modifyBtnItemLayoutParams=new LinearLayout.LayoutParams(modifyBtnWidth, devicelayoutheight*140/1000);

        roomscrollvlayout=(LinearLayout)parentView.findViewById(R.id.sceneLinearLayout);
        // Skips removeAllViews on the first build, when the layout holds only what the XML
        // inflated; later rebuilds clear old rows first.
        firstStartViewBit=true;
        setSceneManageFragmentView();
        firstStartViewBit=false;

        modifyOrDeleteDialogShow_View= LayoutInflater.from(context).inflate(R.layout.modifiordeletetip_dialog,null);
        modifyOrDelete_Dialog=new Dialog(context,R.style.Dialog);
        modifyOrDelete_Dialog.setContentView(modifyOrDeleteDialogShow_View);
        Window modifyOrDeletedialogwindow =modifyOrDelete_Dialog.getWindow();
        WindowManager.LayoutParams paramsmodify =   modifyOrDeletedialogwindow.getAttributes();
        modifyOrDeletedialogwindow.setGravity(Gravity.CENTER);
        // Dialog width is 468/640 of the screen width (for example, 468 px on a 640 px screen) and
        // height is 270/1088 of the usable height.
        paramsmodify.width=ScreenPixel.SCREEN_WIDTH*468/640;
        paramsmodify.height=Constat.NoStatusScreenHeight*270/1088;
        modifyOrDeletedialogwindow.setAttributes(paramsmodify);
        modifyOrDeleteDialogMsgsTextView=(TextView)modifyOrDeleteDialogShow_View.findViewById(R.id.modifyordeleteMsgs_tv);
        Button modifyNameBtn=(Button)modifyOrDeleteDialogShow_View.findViewById(R.id.modifyName_ib);
        // The button is relabelled for voice settings, but its click only closes the dialog.
        modifyNameBtn.setText(getText(R.string.deviceVoiceSetting));
        modifyNameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(modifyOrDelete_Dialog!=null&&modifyOrDelete_Dialog.isShowing()){
                    modifyOrDelete_Dialog.dismiss();
                }
            }
        });

        View deleteItemBtn=modifyOrDeleteDialogShow_View.findViewById(R.id.deleteItem_ib);
        deleteItemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(modifyOrDelete_Dialog!=null&&modifyOrDelete_Dialog.isShowing()){
                    modifyOrDelete_Dialog.dismiss();
                }
                // deleteDialogTipsTextView is assigned further down in this method; that works
                // because clicks can arrive only after onCreateView returns.
                deleteDialogTipsTextView.setText(context.getResources().getString(R.string.deleteCurSelSceneItem));
                // Shows the confirmation only if it is not already on screen, which avoids
                // stacking a second show.
                if(deleteItem_Dialog!=null&&deleteItem_Dialog.isShowing()==false){
                    deleteItem_Dialog.show();
                }
            }
        });
        View cancelBtn=modifyOrDeleteDialogShow_View.findViewById(R.id.cancelItem_ib);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(modifyOrDelete_Dialog!=null&&modifyOrDelete_Dialog.isShowing()){
                    modifyOrDelete_Dialog.dismiss();
                }
            }
        });

        deleteItemDialogShow_View= LayoutInflater.from(context).inflate(R.layout.deletecurselectitem_dialog,null);
        deleteItem_Dialog=new Dialog(context,R.style.Dialog);
        deleteItem_Dialog.setContentView(deleteItemDialogShow_View);
        Window deleteitemdialogwindow =deleteItem_Dialog.getWindow();
        WindowManager.LayoutParams paramsdelete =   deleteitemdialogwindow.getAttributes();
        deleteitemdialogwindow.setGravity(Gravity.CENTER);
        paramsdelete.width=ScreenPixel.SCREEN_WIDTH*468/640;
        paramsdelete.height=Constat.NoStatusScreenHeight*180/1088;
        deleteitemdialogwindow.setAttributes(paramsdelete);
        deleteDialogTipsTextView=(TextView)deleteItemDialogShow_View.findViewById(R.id.deletecurseltips_tv);
        View deleteitemcancelBtn=deleteItemDialogShow_View.findViewById(R.id.canceldialog_ib);
        deleteitemcancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(deleteItem_Dialog!=null&&deleteItem_Dialog.isShowing()){
                    deleteItem_Dialog.dismiss();
                }
            }
        });
        View deleteitemcomfirmBtn=deleteItemDialogShow_View.findViewById(R.id.comfirm_ib);
        deleteitemcomfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Network send runs off the UI thread. An exception from the list lookup or the
                // send is caught here and only printed.
                new Thread() {
                    public void run() {
                        byte[] cmd =null;
                        try {
                            // The scene number comes from the index that the long press stored in
                            // deleteSceneItem.
                            cmd = CmdManage.getDeleteCloudScenesListCmd(0,Constat.curUserCloudScenesSum.get(deleteSceneItem).getSceneNo());
                            // Arms the timeout before sending, so that even a fast reply finds the
                            // flag set and cancels it.
                            sceneManageHandler.removeMessages(321);
                            readCloudSceneListBit=true;
                            sceneManageHandler.sendEmptyMessageDelayed(321, 7000L);
                            if(MinaService.send(cmd) != 0)
                            {
                                MinaService.send(cmd);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    };
                }.start();

                // The dialog closes at once; the result arrives later as a 'k','d' reply or a 321
                // timeout.
                if(deleteItem_Dialog!=null&&deleteItem_Dialog.isShowing()){
                    deleteItem_Dialog.dismiss();
                }
            }
        });

        // Requests the scene list 200 ms after the view is built, off the creation path, while the
        // rows already show the locally held list.
        sceneManageHandler.postDelayed(new Runnable() {//延时获取云场景列表
            @Override
            public void run() {
                reflashCloudScenesList();
            }
        }, 200);

        // Records page number 5 in the shared Constat state as the current page.
        Constat.CurrentActivityPage=5;
        return parentView;
    }

    /**
     * 刷新云场景列表界面
     */
    public void setSceneManageFragmentView(){
        // Every rebuild resets the shared modify-button and scroll flags, so no row carries an
        // open modify state across a rebuild.
        Constat.modifyBtnAppearBit=false;//设置修改按钮消失
        Constat.sceneMainPageScrollStopBit=false;//设置能滚动
        if(firstStartViewBit==false){
            roomscrollvlayout.removeAllViews();
        }
        //起始空位
        View startBlankBtnView=new View(context);
        startBlankBtnView.setLayoutParams(startBlankLayoutParams);
        startBlankBtnView.setTag(SCENECUTLINE_START+1);
        //间隔线
        ImageView firstcutline=new ImageView(context);
        firstcutline.setLayoutParams(itemCutLineLayoutParams);
        firstcutline.setBackgroundResource(R.drawable.devices_cutline);
        firstcutline.setTag(SCENECUTLINE_START+2);
        // One row plus one separator line is added per scene, in list order; an empty list leaves
        // the layout with no rows.
        for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
            View rooItemView = LayoutInflater.from(context).inflate(R.layout.cloudscene_bditem, null);// 引入添加项界面
            rooItemView.setLayoutParams(devicesItemLayoutParams);
            TextView camItemName = (TextView) rooItemView.findViewById(R.id.cameraItemNameBd_Tv);
            Scene cloudSceneTemp=Constat.curUserCloudScenesSum.get(i);
            camItemName.setText(cloudSceneTemp.getSceneName());
            ImageView camItemPic = (ImageView) rooItemView.findViewById(R.id.cameraItemPicBd_Iv);
            int scenepicid=cloudSceneTemp.getPicId();
            // Picture ids outside 1 to 24 fall back to picture 1.
            if(scenepicid>=1&&scenepicid<=24){
                camItemPic.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneSelectorIdByScenePicId(scenepicid,false)));
            }else{
                camItemPic.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneSelectorIdByScenePicId(1,false)));
            }
            Button camItemBtn = (Button) rooItemView.findViewById(R.id.cameraItemBtnBd_Btn);
            // Tags are rebuilt from the current list order on every call, which keeps tag-to-index
            // mapping valid after removals.
            camItemBtn.setTag(SCENEPUTONG_START+i);
            camItemBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignores further clicks until message 62 fires 800 ms later; for example, a
                    // second tap after 300 ms sends nothing.
                    if(nowIsOnSendingSceneCtlBit==false){
                        sceneManageHandler.removeMessages(62);
                        nowIsOnSendingSceneCtlBit=true;
                        sceneManageHandler.sendEmptyMessageDelayed(62, 800);
                        int item_tag=(int)view.getTag();
                        // The bounds check guards against a tag left from a row whose scene has
                        // since been removed from the list.
                        if(item_tag>=SCENEPUTONG_START){
                            int cur_index=item_tag-SCENEPUTONG_START;
                            if(cur_index<Constat.curUserCloudScenesSum.size()){
                                Scene cloudSceneTemp = Constat.curUserCloudScenesSum.get(cur_index);
                                currentCtlSceneNo=cloudSceneTemp.getSceneNo();
                                sendCloudSceneControl();
                            }
                        }
                    }
                }
            });
            // One shared long-press listener serves every row and tells rows apart by their tags.
            camItemBtn.setOnLongClickListener(deviceItemDelModifyLongPress);

            ImageButton alarmButton=(ImageButton)rooItemView.findViewById(R.id.sceneItemModify_Btn);
            alarmButton.setTag(SCENEMODIFY_START+i);
            alarmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Editing follows the same test-mode and login-mode guards as adding.
                    if(Constat.nowIsStepIntoTestModeBit==true){
                        ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
                        return;
                    }
                    if(MinaService.CURRENTLOGINMODE==1){
                        ToastUtil.showToast(context, R.string.youhasnopermission);
                        return;
                    }
                    int item_tag=(int)view.getTag();
                    if(item_tag>=SCENEMODIFY_START){
                        int cur_index=item_tag-SCENEMODIFY_START;
                        if(cur_index<Constat.curUserCloudScenesSum.size()){
                            Scene cloudSceneTemp = Constat.curUserCloudScenesSum.get(cur_index);
                            // Passes the scene number through Constat.combinSceneDealNum and the
                            // whole Scene object as the "combinscenename" extra.
                            Constat.combinSceneDealNum=cloudSceneTemp.getSceneNo();
                            Intent combinSceneCtlIntent = new Intent(context, CombinCloudSceneActivity.class);
                            combinSceneCtlIntent.putExtra("combinscenename", cloudSceneTemp);
                            context.startActivity(combinSceneCtlIntent);
                        }
                    }
                }
            });

            // Row tags start at 30000 and separator tags at 53203, so neither overlaps the control
            // or modify ranges.
            rooItemView.setTag(SCENEITEMVIEW_START+i);
            roomscrollvlayout.addView(rooItemView);
            // 插入间隔线
            ImageView cutline=new ImageView(context);
            cutline.setLayoutParams(itemCutLineLayoutParams);
            cutline.setBackgroundResource(R.drawable.devices_cutline);
            cutline.setTag(SCENECUTLINE_START+3+i);
            roomscrollvlayout.addView(cutline);
        }
        // Drops views the menu was told to ignore, since the old rows have been replaced.
        resideMenu.clearIgnoredViewList();//清除原来操作的view
    }

    /**
     * 供主界面跳转到该界面后传入接收的消息
     */
    public void registerAccountPageReceiver(byte[] msg,int paramInt){
        // Only packets sent with paramInt 255 are examined; a null packet is dropped.
        if(paramInt==255){
            if(msg==null){//抛弃
                return;
            }
            int netreceivecmdlen=msg.length;
            // Bytes 4 and 5 carry a two-character command code that selects the branch below.
            char cmdtypecode=(char)(msg[4]&0xFF);//命令大类
            char cmdindex=(char)(msg[5]&0xFF);
            if(cmdtypecode=='m'&&cmdindex=='h'){
                // Needs at least 24 bytes so the length field at bytes 20–21 and the payload start
                // at byte 22 are present.
                if(netreceivecmdlen<24){//整体指令长度够吗
                    return;
                }else{
                    int payload0lenh=(int)(msg[20]&0xFF);
                    int payload0lenl=(int)(msg[21]&0xFF);
                    // Big-endian length: high byte times 256 plus low byte; for example, bytes
                    // 0x01,0x02 give 258.
                    int payload0len=(payload0lenh*16*16)+payload0lenl;
                    if(netreceivecmdlen<payload0len+22){//有效载荷的长度是否被包含在回应指令中
                        return;
                    }
                    // New packet length is the payload plus a 4-byte header; for example, a
                    // 258-byte payload gives 262.
                    int realCmdLen=payload0len+4;//包含命令类和长度各两位，再加4
                    //抽出有效载荷内容payload0
                    byte[] realCmdMsg=new byte[realCmdLen];
                    // Rewraps the payload with the header "hd" followed by the two length bytes,
                    // then copies the payload in from offset 22.
                    char[] realCmdTypes="hd".toCharArray();
                    realCmdMsg[0]=(byte)realCmdTypes[0];
                    realCmdMsg[1]=(byte)realCmdTypes[1];
                    realCmdMsg[2]=(byte)(realCmdLen/256);//长度高字节
                    realCmdMsg[3]=(byte)(realCmdLen%256);//长度低字节
                    System.arraycopy(msg,22,realCmdMsg,4,realCmdLen-4);
                    char hdcmdtypecode=(char)(realCmdMsg[4]&0xFF);
                    char hdcmdindex=(char)(realCmdMsg[5]&0xFF);
                }
            }else if(cmdtypecode=='s'&&cmdindex=='n'){
                    // Byte 6 is the status; 0 means success.
                    if(msg[6]==0){//成功
                        if(readCloudSceneListBit){
                            readCloudSceneListBit=false;
                            sceneManageHandler.removeMessages(321);
                        }
                        ToastUtil.showToast(context, R.string.operation_success);
                    }else{
                        ToastUtil.showToast(context, R.string.operation_faild);
                    }
                    // Clears the pending flag and its timeout on the failure path too, so no late
                    // failure toast follows.
                    if(readCloudSceneListBit){
                        readCloudSceneListBit=false;
                        sceneManageHandler.removeMessages(321);
                    }
            }else if(cmdtypecode=='k'&&cmdindex=='d'){//删除
                // Delete reply: status 0 is success, 0x01 and unknown codes show a failure, and
                // 0xFA shows the tabel_index_nofind message.
                int succFail=(int)(msg[6]&0xFF);
                if(succFail==0x00){//成功
                    // Removes the local entry only when this fragment sent the delete and is still
                    // waiting, so a stray reply changes nothing.
                    if(readCloudSceneListBit){
                        readCloudSceneListBit=false;
                        sceneManageHandler.removeMessages(321);
                        // Guards against deleteSceneItem pointing past the list, as it does before
                        // any long press.
                        if(deleteSceneItem<Constat.curUserCloudScenesSum.size()){
                            Constat.curUserCloudScenesSum.remove(deleteSceneItem);
                            // Removes the scene's voice entries and rebuilds the rows, which
                            // reassigns the tag indexes.
                            deleteDeviceLinkVoiceInfo();
                            setSceneManageFragmentView();
                        }
                    }
                    ToastUtil.showToast(context, R.string.operation_success);
                }else if(succFail==0x01){
                    ToastUtil.showToast(context, R.string.operation_faild);
                }else if(succFail==0xFA){
                    ToastUtil.showToast(context, R.string.tabel_index_nofind);
                }else{
                    ToastUtil.showToast(context, R.string.operation_faild);
                }
                // Failure and unknown statuses also clear the pending flag here.
                if(readCloudSceneListBit){
                    readCloudSceneListBit=false;
                    sceneManageHandler.removeMessages(321);
                }
            }else if(cmdtypecode=='k'&&cmdindex=='r'){//读云场景列表
                int succFail=(int)(msg[6]&0xFF);
                if(succFail==0x00){//成功
                    // Only a reply to reflashCloudScenesList clears the list first; otherwise new
                    // records are merged into the existing ones.
                    if(realReadCloudSceneListBit){
                        realReadCloudSceneListBit=false;
                        Constat.curUserCloudScenesSum.clear();
                    }
                    // Records start at byte 10 and are 18 bytes each: a 16-byte name, then the
                    // picture id, then the scene number.
                    int csend=10;//有效载荷开始地址
                    // Requires at least 28 bytes, enough for one whole record after the 10-byte
                    // head.
                    if(msg.length>27){
                        int perCloudSceneInfo=18;//16个字节名称，后2个字节为场景图片和云场景序号
                        // Trailing bytes that do not fill a record are ignored; for example, a
                        // 46-byte reply holds (46−10)/18 = 2 records.
                        int cloudSceneSum=(msg.length-csend)/perCloudSceneInfo;
                        for(int i=0;i<cloudSceneSum;i++){
                            byte[] cloudSceneName=new byte[16];
                            for(int j=0;j<16;j++){
                                cloudSceneName[j]=msg[i*perCloudSceneInfo+csend+j];
                            }
                            String curCloudSceneName=Tools.bytesToString(cloudSceneName);
                            // Offsets 8+8 and 8+9 are bytes 16 and 17 of the record, just after
                            // the name.
                            int curCloudScenePicId=(int)(msg[i*perCloudSceneInfo+csend+8+8]&0xFF);
                            int curCloudSceneNo=(int)(msg[i*perCloudSceneInfo+csend+8+9]&0xFF);
                            boolean repeatedBit=false;
                            // A scene number already in the list keeps its existing entry, and the
                            // new record is dropped.
                            for(int k=0;k<Constat.curUserCloudScenesSum.size();k++){
                                Scene sceneinfo=Constat.curUserCloudScenesSum.get(k);
                                if(sceneinfo.getSceneNo()==curCloudSceneNo){
                                    repeatedBit=true;
                                    break;
                                }
                            }
                            if(repeatedBit==false){
                                Scene newCloudSceneInfo=new Scene();
                                newCloudSceneInfo.setSceneNo(curCloudSceneNo);
                                newCloudSceneInfo.setSceneName(curCloudSceneName);
                                newCloudSceneInfo.setPicId(curCloudScenePicId);
                                newCloudSceneInfo.setBak(0);
                                Constat.curUserCloudScenesSum.add(newCloudSceneInfo);
                            }
                        }
                    }
                    // Rebuilds the rows after any successful reply, even one that added no scenes.
                    setSceneManageFragmentView();
                }else if(succFail==0x01){
                    ToastUtil.showToast(context, R.string.operation_faild);
                }else if(succFail==0xFA){
                    ToastUtil.showToast(context, R.string.tabel_index_nofind);
                }else{
                    ToastUtil.showToast(context, R.string.operation_faild);
                }
                // The clear-first flag is reset whatever the status, so the next unsolicited list
                // reply merges.
                if(realReadCloudSceneListBit){
                    realReadCloudSceneListBit=false;
                }
            }
        }
    }

    /**
     * Long press on a control button picks that scene for deletion and opens the confirmation
     * dialog.
     */
    public class deviceBackBarBtnLongDown implements View.OnLongClickListener{
        @Override
        public boolean onLongClick(View v) {
            if(Constat.nowIsStepIntoTestModeBit==true){
                ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
                // Returning true consumes the long press, so the button's click listener does not
                // also send a control command.
                return true;
            }
            if(MinaService.CURRENTLOGINMODE==1){
                ToastUtil.showToast(context, R.string.youhasnopermission);
                return true;
            }
            int viewTag=(int)v.getTag();
            // Accepts only control-button tags, 20000 up to 21999; other views return without
            // effect.
            if(viewTag>=SCENEPUTONG_START&&viewTag<SCENEONEKEY_START){
                int cur_index=viewTag-SCENEPUTONG_START;
                if(cur_index<Constat.curUserCloudScenesSum.size()){//普通场景
                    deleteSceneItem=cur_index;
                    myDeleteSceneNo=Constat.curUserCloudScenesSum.get(cur_index).getSceneNo();
                    deleteDialogTipsTextView.setText(context.getResources().getString(R.string.deleteCurSelSceneItem));
                    if(deleteItem_Dialog!=null&&deleteItem_Dialog.isShowing()==false){
                        deleteItem_Dialog.show();
                    }
                }
            }
            return true;
        }
    }

    /**
     * Removes the database voice entries for the deleted scene, then tells each voice-host device
     * to drop the scene.
     */
    private void deleteDeviceLinkVoiceInfo(){
        //先删除对应的voice信息
        voiceInfoDao.delVoiceInfoByCloudSceneNo(myDeleteSceneNo,voiceSettingDeviceInfo.getDeviceType());
        // Copies the scene number into a final local, so a later long press that changes
        // myDeleteSceneNo cannot affect the running thread.
        final int delSceneNo=myDeleteSceneNo;
        //发送子设备控制指令
        new Thread() {
            public void run() {
                // Walks every device in Constat.curUserDevicesSum and sends only to those for
                // which MenuActivity.checkVoiceHostBitFun returns true.
                for(int delcloudscenelp=0;delcloudscenelp<Constat.curUserDevicesSum.size();delcloudscenelp++) {
                    //如果是语音主机模块的电器
                    if(MenuActivity.checkVoiceHostBitFun(delcloudscenelp)==true){
                        byte[] cmd =null;
                        // The Bidirection fields are shared globals read by getBiCtrlCmdReq.
                        // Holding the class lock while setting them and building the command keeps
                        // them consistent against any other code that locks the same class.
                        synchronized (RegisterAccountFragment.class) {
                        Constat.BidirectionDataLen=0x0C;
                        Constat.BidirectionMode=0x0C;
                        Constat.BidirectionDataCmd=0x88;
                        Constat.BidirectionDeviceIDH=0;
                        Constat.BidirectionDeviceIDL=0;
                        Constat.BidirectionParam1=voiceSettingDeviceInfo.getDeviceType();
                        Constat.BidirectionParam2=delSceneNo;
                        cmd= CmdManage.getBiCtrlCmdReq(Constat.curUserDevicesSum.get(delcloudscenelp).getDeviceMac());
                        }
                        // As elsewhere, a nonzero send result triggers one retry.
                        if(MinaService.send(cmd) != 0)
                        {
                            MinaService.send(cmd);
                        }
                        try {
                            // Pauses 10 ms between devices so the commands go out spaced apart.
                            sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
        }.start();
    }

    /**
     * Sends the control command for currentCtlSceneNo on a background thread.
     */
    private void sendCloudSceneControl() {
        new Thread() {
            public void run() {
                byte[] cmd =null;
                try {
                    cmd = CmdManage.getCloudSceneControlCmd(0,0xe8,currentCtlSceneNo);
                    //设置超时
                    sceneManageHandler.removeMessages(321);
                    readCloudSceneListBit=true;
                    sceneManageHandler.sendEmptyMessageDelayed(321, 7000L);
                    if(MinaService.send(cmd) != 0){
                        MinaService.send(cmd);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
        }.start();
    }

    /**
     * Requests the full scene list. No timeout is armed; only realReadCloudSceneListBit marks that
     * the reply should replace the list.
     */
    public void reflashCloudScenesList(){
        new Thread() {
            public void run() {
                byte[] cmd =null;
                try {
                    cmd= CmdManage.getReadCloudScenesListCmd(0,0,1);
                    // Set before sending, so the reply always finds it set and clears the list
                    // before refilling it.
                    realReadCloudSceneListBit=true;
                    if(MinaService.send(cmd) != 0)
                    {
                        MinaService.send(cmd);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
        }.start();
    }
}
