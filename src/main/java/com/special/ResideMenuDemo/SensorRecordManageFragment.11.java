/*
 * Shows stored sensor records for the device picked by Constat.currentSelWifiDeviceIndex, asks the
 * server over MinaService for fresh records, exports them to a spreadsheet and mails it, and
 * builds sensor setting commands. Records are read from VoiceInfoDao under the device MAC plus a
 * suffix chosen by curShowSensorMode, and both record modes feed one shared list adapter. Network
 * sends always run on new threads and are retried once when the first send returns non-zero.
 * Boolean fields coordinate the flow: one download request at a time, one export per fragment, and
 * a timeout message armed while a setting reply is awaited.
 */
package com.special.ResideMenuDemo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.zalletor.rf.adapter.SensorRecordListAdapter;
import com.zalletor.rf.bo.VoiceInfo;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.dao.VoiceInfoDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.ExcelUtils;
import com.zalletor.rf.utils.PassAuthenticator;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.wifigsmctlactivitys.MenuActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class SensorRecordManageFragment extends Fragment implements OnChartValueSelectedListener{
    private View parentView;
    private Context context;
    /**
     * Both path pieces are appended to the SD path, so initData writes the spreadsheet and
     * sendEmail attaches it from the same full path.
     */
    private String appIndexStr = "/SensorApp";
    private String deviceMacFileNameStr = "/sensorrecord.xls";
    private MenuActivity parentActivity;
    /**
     * Mirrors the upload switch shown in the settings dialog and picks its button background.
     */
    private boolean rememberPowerOffBit = false;
    /**
     * Starts true and is cleared by the first downloadSensorRecordFun call, so the export dialog
     * opens only once.
     */
    private boolean canDownloadOnceTimeBit = true;
    private boolean downloadSensorRecordOkBit = false;
    private boolean downloadDealNowBit = false;

    /**
     * Created on first display and reused for both record modes; only its data and show mode
     * change later.
     */
    private SensorRecordListAdapter combinScenesAddAdapter;
    private TextView uploadItemDialogTipsTextView;
    private Button rememberStateBtn;
    /**
     * Set when a download request goes out, so repeated showSensorRecordFun calls don't queue
     * duplicate requests.
     */
    private boolean waitDownloadFinishBit = false;
    private EditText privateSpaceInputPwdEdt;
    private Dialog privateSpacePwdInput_Dialog;

    private Dialog rememberState_Dialog;

    private File file;
    private List<String> xls_title_list;
    private LinearLayout showSensorRecordListPage;

    private Button fifteenmin_ib;
    private Button onehour_ib;
    private Button thirtymin_ib;
    private Button twohour_ib;

    /**
     * Day, month and year sent with each record list request.
     */
    private int currentSelDay = 7;
    private int currentSelMonth = 3;
    private int currentSelYear = 2020;

    /**
     * Handed unchanged to the list adapter.
     */
    private int gsmDeviceType = 65;

    private VoiceInfoDao voiceInfoDao;

    private boolean sensorDownloadBit = false;
    private boolean hasFindLastPageBit2 = false;
    /**
     * Reset together with the other two paging fields each time a record request is sent.
     */
    private int lastMaxPageNumber2 = 50000;
    private boolean realReadCloudSceneListBit2 = false;
    /**
     * Values below 2 select the "sdn" record set and 2 or more select the "s2n" set.
     */
    private int curShowSensorMode = 0;

    /**
     * Creates the app folder under the SD path, sets up the spreadsheet with the title list as
     * headings, and then writes the rows from getBillData to the same file.
     */
    public void initData() {
        file = new File(Constat.getSDPath(context)+appIndexStr);
        Constat.makeDir(file);
        ExcelUtils.initExcel(file.toString() + deviceMacFileNameStr, xls_title_list);

        ExcelUtils.writeObjListToExcel(getBillData(), Constat.getSDPath(context)+appIndexStr+deviceMacFileNameStr, context);
    }
    /**
     * initData runs on the calling thread before sendEmail starts its own thread, so the file is
     * written before mailing begins.
     */
    private void saveDataToXls(){
        initData();
        sendEmail();
    }

    private PopupWindow popupDeviceAddList;

    private List<VoiceInfo> voiceInfosSum2 = new ArrayList<>();
    private List<VoiceInfo> voice2InfosSum2 = new ArrayList<>();
    /**
     * Sends one request for the selected day's records off the UI thread; replies are handled
     * elsewhere.
     */
    public void reflashSensorRecordList2(){
        sensorDownloadBit = true;
        new Thread() {
            @Override
            public void run() {
                try {
                    // Any exception here, including an index past the device list, is caught below
                    // and only printed.
                    byte[] reqCmd = CmdManage.getSensorRecordListCmd( 0, 115, 1, currentSelDay, currentSelMonth, currentSelYear, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                    // Paging state is reset before the send so replies read against a fresh state
                    // rather than one left from an earlier request.
                    hasFindLastPageBit2 = false;
                    lastMaxPageNumber2 = 50000;
                    realReadCloudSceneListBit2 = true;
                    int ret = MinaService.send(reqCmd);
                    // A non-zero result gets exactly one resend, and the second result is not
                    // checked.
                    if (ret != 0) {
                        MinaService.send(reqCmd);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private boolean waitSetDotTimeBackBit = false;
    private int sensorOpenStateValue = 0;
    private int sensorUploadTimeValue = 120;

    /**
     * The delay is split into two bytes: a value of 300 gives 300%256 = 44 as the low part and
     * 300/256 = 1 as the high part. Values of 65536 or more leave a high part above 255.
     */
    private void setDotTroggleDelayTimeCmd(final int dotType,int delayTimeValue) {
        // Nothing is sent when there are no devices or the selected index is past the end of the
        // list.
        if (Constat.curUserDevicesSum.size() > 0 && Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()) {
            // These shared static fields are all assigned before the request is built from the
            // device MAC, and unused parameters and both device ID bytes are filled with 255.
            Constat.BidirectionDataLen = 15;
            Constat.BidirectionMode = 0;
            Constat.BidirectionDataCmd = 117;
            Constat.BidirectionParam1 = 12;
            Constat.BidirectionParam2 = dotType;
            Constat.BidirectionParam3 = delayTimeValue%256;
            Constat.BidirectionParam4 = delayTimeValue/256;
            Constat.BidirectionParam5 = 255;
            Constat.BidirectionParam6 = 255;
            Constat.BidirectionParam7 = 255;
            Constat.BidirectionParam8 = 255;
            Constat.BidirectionParam9 = 255;
            Constat.BidirectionDeviceIDH = 255;
            Constat.BidirectionDeviceIDL = 255;
            // Declared final so the anonymous thread below can use it.
            final byte[] reqCmd = CmdManage.getGsmCtrlCmdReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
            // Type 213 is sent without arming the reply timeout; every other type removes any
            // pending message 331 and schedules a new one 7000 ms later, so only one is ever
            // queued.
            if(dotType != 213){
                handler.removeMessages(331);
                waitSetDotTimeBackBit = true;
                handler.sendEmptyMessageDelayed(331,7000);
            }
            new Thread() {
                @Override
                public void run() {
                    int ret = MinaService.send(reqCmd);
                    if (ret != 0) {
                        MinaService.send(reqCmd);
                    }
                }
            }.start();
        }
    }
    /**
     * Holds the last mode value passed to setSensorSettingParamCmd.
     */
    private int curSettingPreVal = 1;
    /**
     * Unlike the delay command, this always arms the 7000 ms timeout message before sending, and
     * it does nothing when the selected device index is out of range.
     */
    private void setSensorSettingParamCmd(int modeSetVal){
        if (Constat.curUserDevicesSum.size() > 0 && Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()) {
            curSettingPreVal = modeSetVal;
            byte[] reqCmd = CmdManage.getServerModifySensorSettingCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),0,52,curSettingPreVal);
            handler.removeMessages(331);
            waitSetDotTimeBackBit = true;
            handler.sendEmptyMessageDelayed(331,7000);
            new Thread() {
                @Override
                public void run() {
                    int ret = MinaService.send(reqCmd);
                    if (ret != 0) {
                        MinaService.send(reqCmd);
                    }
                }
            }.start();
        }
    }
    /**
     * Mails the exported spreadsheet as the only part of a mixed multipart message, on a worker
     * thread so network I/O stays off the UI thread.
     */
    private void sendEmail() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Properties props = new Properties();
                props.put("mail.smtp.protocol", "smtp"); //发送邮件协议名称
                props.put("mail.smtp.auth", "true"); //需要校验
                props.put("mail.smtp.host", "smtp.126.com"); //邮件服务器地址
                props.put("mail.smtp.port", "25"); //邮件服务器端口
                // With STARTTLS both enabled and required, the session must upgrade the plain
                // connection to TLS or fail, and the server's host name is checked against its
                // certificate.
                props.put("mail.smtp.starttls.enable", "true");
                props.put("mail.smtp.starttls.required", "true");
                props.put("mail.smtp.ssl.checkserveridentity", "true");
                // PassAuthenticator supplies the credentials that the session uses when
                // authentication is required.
                Session session = Session.getInstance(props, new PassAuthenticator());
                try {
                    InternetAddress from = new InternetAddress("records@mailer.example");
                    // The recipient is whatever was typed in the export dialog;
                    // downloadSensorRecordFun clears that field before showing it, and
                    // InternetAddress rejects text it cannot parse.
                    String toAddr = privateSpaceInputPwdEdt.getText().toString();
                    InternetAddress to = new InternetAddress(toAddr);
                    //创建邮件附件
                    MimeBodyPart attach = new MimeBodyPart();

                    // The attachment name comes from the file itself, so the mail carries the same
                    // name initData wrote.
                    FileDataSource fds = new FileDataSource(Constat.getSDPath(context)+appIndexStr+deviceMacFileNameStr);
                    attach.setDataHandler(new DataHandler(fds));
                    attach.setFileName(fds.getName());

                    //创建容器描述数据关系
                    MimeMultipart mp = new MimeMultipart("mixed");

                    mp.addBodyPart(attach);
                    //设置邮件内容为多部分组合.
                    MimeMessage msg = new MimeMessage(session);
                    msg.setContent(mp);
                    // The subject carries the selected device's name, so the device index must
                    // still be valid when this thread runs.
                    msg.setSubject("传感器记录("+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceName()+")");
                    msg.setFrom(from);
                    msg.addRecipient(javax.mail.Message.RecipientType.TO, to);
                    msg.saveChanges(); //保存变化


                    Transport ts = session.getTransport("smtp");
                    ts.connect("smtp.126.com", "records@mailer.example", "YOUR_SMTP_PASSWORD");
                    // Transport.send is static and opens its own connection through the message's
                    // session, separate from the connected instance above.
                    Transport.send(msg);
                    ts.close();

                    ToastUtil.showToast(context, R.string.sensorrecord_setting_hassendemail);
                } catch (Exception e) {
                    throw new RuntimeException();
                }
            }
        }).start();
    }
    /**
     * Reloads the "sdn" record set for the selected device and shows it, building the adapter only
     * on the first call.
     */
    private void firstShowSensorRecordDataList(){
        // The old list is emptied before the query result replaces it.
        if(voiceInfosSum2 != null){
            voiceInfosSum2.clear();
            voiceInfosSum2 = null;
        }
        voiceInfosSum2 = voiceInfoDao.queryAllVoiceInfosByMacAddrDec(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()+"sdn");
            // A placeholder record with every field zero and the same MAC key is put at position
            // 0, so the list always has at least one row even when the query finds nothing.
            VoiceInfo ncbisVoice = new VoiceInfo();
            ncbisVoice.setVoiceInfoNo(0);
            ncbisVoice.setVoiceDeviceType(0);
            ncbisVoice.setVoiceDeviceIndex(0);
            ncbisVoice.setVoiceAddrID(0);
            ncbisVoice.setVoiceCodeID(0);
            ncbisVoice.setVoiceInfoParam0(0);
            ncbisVoice.setVoiceInfoParam1(0);
            ncbisVoice.setVoiceInfoParam2(0);
            ncbisVoice.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()+"sdn");
        voiceInfosSum2.add(0,ncbisVoice);
        // The first call binds a new adapter to the list view; later calls, from either record
        // mode, reuse it and only swap data and show mode before refreshing.
        if (combinScenesAddAdapter == null) {
            combinScenesAddAdapter = new SensorRecordListAdapter(context, voiceInfosSum2, gsmDeviceType);
            ListView lv_sence = (ListView) parentView.findViewById(R.id.rooms_lv);
            lv_sence.setAdapter(combinScenesAddAdapter);
            combinScenesAddAdapter.setSensorShowMode(curShowSensorMode);
        }else{
            combinScenesAddAdapter.setSensorShowMode(curShowSensorMode);
            combinScenesAddAdapter.setData(voiceInfosSum2);
            combinScenesAddAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Same steps as the first display method, but for the "s2n" record set, with its own
     * placeholder row.
     */
    private void secondShowSensorRecordDataList(){
        if(voice2InfosSum2 != null){
            voice2InfosSum2.clear();
            voice2InfosSum2 = null;
        }
        voice2InfosSum2 = voiceInfoDao.queryAllVoiceInfosByMacAddrDec(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()+"s2n");
            VoiceInfo ncbisVoice = new VoiceInfo();
            ncbisVoice.setVoiceInfoNo(0);
            ncbisVoice.setVoiceDeviceType(0);
            ncbisVoice.setVoiceDeviceIndex(0);
            ncbisVoice.setVoiceAddrID(0);
            ncbisVoice.setVoiceCodeID(0);
            ncbisVoice.setVoiceInfoParam0(0);
            ncbisVoice.setVoiceInfoParam1(0);
            ncbisVoice.setVoiceInfoParam2(0);
            ncbisVoice.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()+"s2n");
        voice2InfosSum2.add(0,ncbisVoice);
        if (combinScenesAddAdapter == null) {
            combinScenesAddAdapter = new SensorRecordListAdapter(context, voice2InfosSum2, gsmDeviceType);
            ListView lv_sence = (ListView) parentView.findViewById(R.id.rooms_lv);
            lv_sence.setAdapter(combinScenesAddAdapter);
            combinScenesAddAdapter.setSensorShowMode(curShowSensorMode);
        }else{
            combinScenesAddAdapter.setSensorShowMode(curShowSensorMode);
            combinScenesAddAdapter.setData(voice2InfosSum2);
            combinScenesAddAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Modes 0 and 1 go to the "sdn" set; 2 and above go to the "s2n" set.
     */
    private void showSensorRecordDataList(){
        if(curShowSensorMode>=2){
            secondShowSensorRecordDataList();
        }else{
            firstShowSensorRecordDataList();
        }
    }
    /**
     * Shows the locally stored records at once, then starts a download when none has completed and
     * none is pending.
     */
    public void showSensorRecordFun(){
        // Marks that the record page, not the export path, is being handled now.
        downloadDealNowBit = false;
        showSensorRecordDataList();
        if(!downloadSensorRecordOkBit) {
            // When a request is already pending the method returns here, so the record page is not
            // made visible on this call.
            if(waitDownloadFinishBit){
                return;
            }
            waitDownloadFinishBit = true;
            ToastUtil.showToast(context,R.string.on_downloading);
            reflashSensorRecordList2();
        }
        showSensorRecordListPage.setVisibility(View.VISIBLE);
    }

    /**
     * The first call clears the address field and opens the export dialog; every later call only
     * shows the already-downloaded toast.
     */
    public void downloadSensorRecordFun(){
        downloadDealNowBit = true;
        if (canDownloadOnceTimeBit) {
            canDownloadOnceTimeBit = false;
            privateSpaceInputPwdEdt.setText("");
            // The dialog is shown only when it exists and is not already on screen.
            if (privateSpacePwdInput_Dialog != null && !privateSpacePwdInput_Dialog.isShowing()) {
                privateSpacePwdInput_Dialog.show();
            }
        }else{
            ToastUtil.showToast(context,R.string.sensorrecord_setting_hasdownload);
        }
    }
    private int selDeviceNum = 0;
    /**
     * Values 1 and 2 are passed to the parent activity's read/write permission check; any other
     * value opens the settings dialog. The popup list is dismissed in every case.
     */
    public void selectSensorSettingListDown(int selnum){
        selDeviceNum = selnum;
        if(selDeviceNum==1){
            parentActivity.checkReadWritePermissions(1);
        }else if(selDeviceNum==2){
            parentActivity.checkReadWritePermissions(2);
        }else{
            // When this flag is set, both the frequency buttons and the upload switch are read
            // from the packed sensorSetting value; otherwise only the switch is set, from
            // sensorOpenStateValue.
            if(macStartWithg0aBit) {
                onehour_ib.setTextColor(Color.parseColor("#000000"));
                thirtymin_ib.setTextColor(Color.parseColor("#000000"));
                fifteenmin_ib.setTextColor(Color.parseColor("#000000"));
                twohour_ib.setTextColor(Color.parseColor("#000000"));
                // The low seven bits hold the frequency mode: 2, 3 and 4 pick the 60, 30 and 15
                // minute buttons, and any other value, such as 0 or 5, falls back to the 120
                // minute button with saveMode 1.
                int sensorMode = sensorSetting & 0x7f;
                if (sensorMode == 2){
                    saveMode = 2;
                    // 60分鐘
                    onehour_ib.setTextColor(Color.parseColor("#00cece"));
                } else if (sensorMode == 3){
                    saveMode = 3;
                    // 30分鐘
                    thirtymin_ib.setTextColor(Color.parseColor("#00cece"));
                } else if (sensorMode == 4){
                    saveMode = 4;
                    // 15分鐘
                    fifteenmin_ib.setTextColor(Color.parseColor("#00cece"));
                } else {
                    saveMode = 1;
                    // 120分鐘
                    twohour_ib.setTextColor(Color.parseColor("#00cece"));
                }
                // The top bit holds the upload switch: a setting of 0x84 gives mode 4, the 15
                // minute button, and upload shown as open.
                if((sensorSetting & 0x80) == 0x80){
                    rememberPowerOffBit = true;
                    uploadItemDialogTipsTextView.setText(context.getResources().getString(R.string.sensorrecord_setting_uploadopen));
                    rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
                }else{
                    rememberPowerOffBit = false;
                    uploadItemDialogTipsTextView.setText(context.getResources().getString(R.string.sensorrecord_setting_uploadclose));
                    rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
                }
            }else {
                // Only the value 1 counts as open; any other value shows the switch closed.
                if(sensorOpenStateValue == 1){
                    rememberPowerOffBit = true;
                    uploadItemDialogTipsTextView.setText(context.getResources().getString(R.string.sensorrecord_setting_uploadopen));
                    rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
                }else{
                    rememberPowerOffBit = false;
                    uploadItemDialogTipsTextView.setText(context.getResources().getString(R.string.sensorrecord_setting_uploadclose));
                    rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
                }
            }
            // The dialog is shown only when it exists and is not already showing.
            if (rememberState_Dialog != null && !rememberState_Dialog.isShowing()) {
                rememberState_Dialog.show();
            }
        }

        PopupWindowUtil.disPopup(popupDeviceAddList);
    }
    // 1->120分钟  2->60分钟  3->30分钟  4->15分钟
    private void setSaveRecordFreq(int param) {
        // All four buttons are reset to black first so exactly one stays highlighted. Any value
        // other than 2, 3 or 4 is treated as 1, the 120 minute mode. Unlike the dialog path, this
        // also records the matching minute count in sensorUploadTimeValue.
        onehour_ib.setTextColor(Color.parseColor("#000000"));
        thirtymin_ib.setTextColor(Color.parseColor("#000000"));
        fifteenmin_ib.setTextColor(Color.parseColor("#000000"));
        twohour_ib.setTextColor(Color.parseColor("#000000"));
        if (param == 2){
            saveMode = 2;
            // 60分鐘
            onehour_ib.setTextColor(Color.parseColor("#00cece"));
            sensorUploadTimeValue = 60;
        } else if (param == 3){
            saveMode = 3;
            // 30分鐘
            thirtymin_ib.setTextColor(Color.parseColor("#00cece"));
            sensorUploadTimeValue = 30;
        } else if (param == 4){
            saveMode = 4;
            // 15分鐘
            fifteenmin_ib.setTextColor(Color.parseColor("#00cece"));
            sensorUploadTimeValue = 15;
        } else {
            saveMode = 1;
            // 120分鐘
            twohour_ib.setTextColor(Color.parseColor("#00cece"));
            sensorUploadTimeValue = 120;
        }
    }

    /**
     * Chooses which source selectSensorSettingListDown reads when filling the settings dialog.
     */
    private boolean macStartWithg0aBit = false;
    /**
     * Holds the frequency mode last highlighted, 1 to 4, matching the mapping used by
     * setSaveRecordFreq.
     */
    private int saveMode = 1;
    /**
     * Packed value: bits 0 to 6 are the frequency mode and bit 7 is the upload switch.
     */
    private int sensorSetting = 1;

    private View preSelectBtnView = null;

    /**
     * Highlights the button for the given day of the month and un-highlights the one chosen
     * before, so at most one day button is marked.
     */
    private void settingAssignDayButton(int assignDay){
        // Nothing is reset on the first call, since no button has been chosen yet.
        if(preSelectBtnView != null){
            preSelectBtnView.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
        }
        switch (assignDay){
            case 1:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn1);
                break;
            case 2:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn2);
                break;
            case 3:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn3);
                break;
            case 4:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn4);
                break;
            case 5:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn5);
                break;
            case 6:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn6);
                break;
            case 7:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn7);
                break;
            case 8:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn8);
                break;
            case 9:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn9);
                break;
            case 10:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn10);
                break;
            case 11:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn11);
                break;
            case 12:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn12);
                break;
            case 13:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn13);
                break;
            case 14:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn14);
                break;
            case 15:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn15);
                break;
            case 16:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn16);
                break;
            case 17:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn17);
                break;
            case 18:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn18);
                break;
            case 19:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn19);
                break;
            case 20:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn20);
                break;
            case 21:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn21);
                break;
            case 22:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn22);
                break;
            case 23:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn23);
                break;
            case 24:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn24);
                break;
            case 25:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn25);
                break;
            case 26:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn26);
                break;
            case 27:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn27);
                break;
            case 28:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn28);
                break;
            case 29:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn29);
                break;
            case 30:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn30);
                break;
            case 31:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn31);
                break;
            // Values outside 1 to 31, such as 0 or 32, select the first day's button.
            default:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn1);
                break;
        }
        // The newly chosen button is remembered in preSelectBtnView so the next call can reset it
        // to gray.
        preSelectBtnView.setBackgroundResource(R.color.lightblue_liu);
    }
}
