/*
 * Shows the timer entries stored for one analog-sensor channel of the selected device, keeps them
 * in step with the device, and lets the user set that channel's correction and threshold values.
 * onCreate builds the list, the dialogs and a broadcast receiver, then asks the device for its
 * table through MinaService. The receiver unpacks 'mh' packets for this device's MAC: 'rt' replies
 * rewrite the local Crontab rows, 'bf' replies store analog parameters, 'wt' settles a pending
 * delete and 'zm' settles a value write. Resends and timeouts run through the handler's message
 * codes, and device selection comes from the global Constat indexes.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zalletor.rf.adapter.AnalogQuantityControlAdapter;
import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.bo.Version;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.dao.VersionDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.redtagactivitys.RedAnalogQuantityAddActivity;
import com.zalletor.rf.redtagactivitys.RedAnalogQuantityModifyActivity;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every lookup here goes through Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex),
 * so the selected index must stay valid while this screen is open. Only the bounds-checked paths
 * (readTimmingTableCmd, setDotTroggleDelayTimeCmd) test it first; the rest call get directly and
 * throw if the index is out of range.
 */
public class AnalogQuantitySettingActivity extends Activity {

    /**
     * Log tag for the receiver's onReceive log line.
     */
    private String TAG = "AnalogQuantitySettingActivity";
    private ListView crontab_lv;
    private AnalogQuantityControlAdapter tempCtlAdapter;
    /**
     * The entries the adapter shows. Each refresh replaces it with a new DAO result instead of
     * editing it in place. The item click and long-click listeners index it by list position, so
     * it must be the same list the current adapter holds.
     */
    private List<Crontab> crontab_list;
    private Context context;
    /**
     * The last delete request that was built. It is static and shared between the thread that
     * sends it in deleteCrontab and the resend done by handler message 16, so a second delete
     * replaces the bytes the pending resend will send.
     */
    private static byte[] cmd;
    private CrontabDao crontabDao;
    /**
     * Registered in onCreate before the table read is sent and unregistered in onDestroy. It stays
     * null on the login-redirect path, which is why onDestroy checks it.
     */
    private HumidityAddReceiver humidityAddReceiver;
    /**
     * The row picked by the last long press. The delete dialog's confirm button passes it to
     * deleteCrontab.
     */
    private Crontab deleteCrontab;
    /**
     * The row a delete request was sent for. The 'wt' reply handler removes this row from the
     * local database on success. A newer delete overwrites it even if the earlier reply has not
     * arrived yet.
     */
    private Crontab pendingDeleteCrontab;

    private Dialog deleteItem_Dialog;
    private View deleteItemDialogShow_View;
    private TextView deleteDialogTipsTextView;
    private Dialog modifyDeviceItem_Dialog;
    private View modifyDeviceItemDialogShow_View;
    private TextView modifyDeviceItemDialogTipsTextView;
    private EditText modifyDeviceItemInputNameEdt;
    private EditText modifySensorThresholdEdt;
    /**
     * Long-press handler for the temperature image. It prefills the correction/threshold dialog
     * from the last values read.
     */
    private deviceBackBarBtnLongDown deviceItemDelModifyLongPress;
    private ImageButton tempPositiveNegSetBtn;
    /**
     * Sign chosen for the correction value. The toggle button flips it, and the long-press prefill
     * sets it from bit 31 of curReadModifyValue2. The OK button then negates the typed text and
     * sets or clears bit 31 of the value it sends.
     */
    private boolean tempBelowZeroBit = false;
    //0x230000:尚未读取到数值。
    private int curReadModifyValue = 0x230000;
    /**
     * Uses the same 0x230000 sentinel as curReadModifyValue. Both are overwritten when a 'zm' or
     * 'rt' reply is parsed, and the long-press prefill only compares them against the sentinel.
     */
    private int curReadThresholdValue = 0x230000;
    /**
     * 32-bit sign-magnitude value in hundredths: bit 31 is the sign and the rest is value*100. It
     * is filled only for device type 196 from 'zm' or 'rt' replies, and the long-press prefill
     * turns it into the correction text.
     */
    private int curReadModifyValue2 = 0;
    /**
     * Threshold counterpart of curReadModifyValue2, in the same hundredths format. The prefill
     * masks off bit 31 and always shows it as positive.
     */
    private int curReadThresholdValue2 = 0;
    /**
     * True from the moment a set command is sent until either the matching 'zm' reply or the 7 s
     * timeout (message 331) arrives. Whichever comes first clears it, so only one success or
     * failure toast is shown per attempt.
     */
    private boolean waitSetDotTimeBackBit = false;

    private VersionDao versionDao;
    /**
     * Version row cached by the read thread for type-124 devices. The 'rt' handler updates it, or
     * inserts it when it is still null.
     */
    private Version tableVersion = null;
    /**
     * Version number sent in the read request: 0 unless the device is type 124 and a stored
     * version exists. The 'rt' handler compares the reply's version against it.
     */
    int readTableVersion = 0;

    private boolean redtagBit = false;
    /**
     * The default is overwritten in onCreate with the selected device's type. The branches below
     * test it against 124, 177, 187 and 196.
     */
    private int gsmDeviceType = 65;

    /**
     * Order matters here. The device type and redtag flag are read first, the receiver is
     * registered before readTimmingTableCmd runs at the very end, and both dialogs are built
     * before any listener that uses their views can fire. Listeners only fire after onCreate
     * returns, so fields such as deleteDialogTipsTextView are set by then.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // finish() does not end this method, so the redirect returns at once; super.onCreate has to
        // be called on every path.
        if (!Constat.startApplicationServiceBit) {
            Intent mIntent = new Intent(getApplication(), LoginActivity.class);
            startActivity(mIntent);
            finish();
            super.onCreate(savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.analogquantity_manage);
        context = this;

        // Throws if currentSelWifiDeviceIndex is out of range; no bounds check is made on this
        // path.
        gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
        // checkWifiTypeRedtag decides, from type and MAC, which 'rt' table formats the receiver
        // parses and how deleteCrontab encodes the entry number.
        if (Constat.checkWifiTypeRedtag(gsmDeviceType,Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
            redtagBit = true;
        } else {
            redtagBit = false;
        }

        // These helpers have to exist before reflashTimmingList, BroadcastUtil.recBroadcast and
        // the readers below use them.
        humidityAddReceiver = new HumidityAddReceiver();
        crontabDao = new CrontabDao(context);
        deviceItemDelModifyLongPress = new deviceBackBarBtnLongDown();
        versionDao = new VersionDao(context);

        crontab_lv = (ListView) this.findViewById(R.id.crontab_lv);
        crontab_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Tapping an entry opens the editor only when Constat.isReadAnalogParams passes
                // for this MAC and type; otherwise the tap does nothing. Both branches open the
                // same activity.
                if (Constat.isReadAnalogParams(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), gsmDeviceType)) {
                    if (redtagBit) {
                        Intent intent = new Intent(AnalogQuantitySettingActivity.this, RedAnalogQuantityModifyActivity.class);
                        // The Crontab at the tapped position goes in as the "crontab" extra. This
                        // relies on crontab_list being the list the adapter currently shows.
                        intent.putExtra("crontab", crontab_list.get(position));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(AnalogQuantitySettingActivity.this, RedAnalogQuantityModifyActivity.class);
                        intent.putExtra("crontab", crontab_list.get(position));
                        startActivity(intent);
                    }
                }
            }
        });

        crontab_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Test mode is checked before login mode. deleteCrontab and the image long-press
                // use the same two checks in the same order; returning true consumes the long
                // press even when it is refused.
                if (Constat.nowIsStepIntoTestModeBit) {
                    ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
                    return true;
                }
                if (MinaService.CURRENTLOGINMODE == 1) {
                    ToastUtil.showToast(context, R.string.youhasnopermission);
                    return true;
                }
                // The row is stored in a field because the dialog's confirm button runs later and
                // reads it from there.
                deleteCrontab = crontab_list.get(position);
                deleteDialogTipsTextView.setText(context.getResources().getString(R.string.delete_crontab_title));
                // Shows the dialog only if it is not already open, so a second long press while it
                // is up does not show it twice.
                if (deleteItem_Dialog != null && !deleteItem_Dialog.isShowing()) {
                    deleteItem_Dialog.show();
                }
                return true;
            }
        });

        // Registers the receiver before readTimmingTableCmd at the end of onCreate sends its
        // request, so an 'rt' reply cannot arrive before anything is listening.
        BroadcastUtil.recBroadcast(humidityAddReceiver, context, Constat.ANALOGQUANTITYSETTING_ACTION);

        // Loads whatever is already stored locally. The device's reply later rewrites the rows and
        // triggers another refresh through message 29.
        reflashTimmingList();

        findViewById(R.id.timming_manage_backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        findViewById(R.id.add_devicetimming_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add screen opens under the same isReadAnalogParams condition as editing an
                // entry; both redtag branches start the same activity.
                if (Constat.isReadAnalogParams(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), gsmDeviceType)) {
                    if (redtagBit) {
                        Intent intent = new Intent(AnalogQuantitySettingActivity.this, RedAnalogQuantityAddActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(AnalogQuantitySettingActivity.this, RedAnalogQuantityAddActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        findViewById(R.id.temperatureMgImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //长按调出修正值与阀值设置对话框。
        findViewById(R.id.temperatureMgImageView).setOnLongClickListener(deviceItemDelModifyLongPress);


        // Dialog sizes scale from a 640x1088 reference layout using integer division. For example,
        // a 1080-px-wide screen gives a width of 1080*468/640 = 789 (789.75 truncated).
        modifyDeviceItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.modifyanalogcorrection_dialog, null);
        modifyDeviceItem_Dialog = new Dialog(context, R.style.Dialog);
        modifyDeviceItem_Dialog.setContentView(modifyDeviceItemDialogShow_View);
        Window modifyDeviceItem_dialogWindow = modifyDeviceItem_Dialog.getWindow();
        WindowManager.LayoutParams modifyDeviceItem_lp = modifyDeviceItem_dialogWindow.getAttributes();
        modifyDeviceItem_dialogWindow.setGravity(Gravity.CENTER);
        modifyDeviceItem_lp.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
        // Height is 360/1088 of the screen height without the status bar. For example, 1836 gives
        // 660960/1088 = 607.
        modifyDeviceItem_lp.height = Constat.NoStatusScreenHeight * 360 / 1088;
        modifyDeviceItem_dialogWindow.setAttributes(modifyDeviceItem_lp);

        modifyDeviceItemDialogTipsTextView = (TextView) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameTips_tv);
        modifyDeviceItemDialogTipsTextView.setText(context.getResources().getString(R.string.modifySensorValueAnalogQuantityTitle));
        modifyDeviceItemInputNameEdt = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyName_et);
        modifyDeviceItemInputNameEdt.setHint(context.getResources().getString(R.string.modifySensorValueAnalogQuantityHint));
        //限制小数点后面只能输入两位数。
        modifyDeviceItemInputNameEdt.addTextChangedListener(new TextWatcher() {
            // Watcher state shared across its three callbacks. count_decimal_points_ records
            // whether a dot was present before the edit, and selection_start_ is where
            // afterTextChanged puts the cursor.
            private int count_decimal_points_ = 0;
            private StringBuffer str_buf_;
            private int selection_start_;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Snapshot taken before the edit, so onTextChanged can tell whether the character
                // just typed joins an existing dot.
                if (s.toString().contains(".")) {
                    count_decimal_points_ = 1;
                } else {
                    count_decimal_points_ = 0;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // before == 0 means characters were inserted without replacing any. Only the
                // character at start is examined, so a multi-character paste is judged by its
                // first character. Indexes assume no leading spaces, because str_buf_ is built
                // from trimmed text.
                str_buf_ = new StringBuffer(s.toString().trim());
                // With s.length() == 1, start is 0, so this matches a lone dot typed into an empty
                // field and clears it.
                if (before == 0 && s.length() == 1 && s.charAt(start) == '.') {//首字符为"."时清空
                    modifyDeviceItemInputNameEdt.setText("");
                } else if (before == 0 && count_decimal_points_ == 1) {        //已点了"."
                    // Worked example with "12.3", where the dot is at index 2. Typing '4' at index
                    // 4 gives 4-2 = 2, so "12.34" is kept. Typing '5' at index 5 gives 3 > 2, so
                    // it is removed. Digits typed before the dot give a negative difference and
                    // are always kept.
                    if (s.charAt(start) != '.' && start - str_buf_.indexOf(".") <= 2) {
                        selection_start_ = str_buf_.length();
                    } else {//s.charAt(start)=='.' || start-str_buf_.indexOf(".")>2
                        // setText re-enters this watcher. In that nested call before is nonzero,
                        // so it sets selection_start_ to the new length, and both afterTextChanged
                        // calls then put the cursor at the end.
                        str_buf_.deleteCharAt(start);
                        modifyDeviceItemInputNameEdt.setText(str_buf_);
                    }
                } else {//before!=0 || (before==0 && count_decimal_points_==0)
                    selection_start_ = str_buf_.length();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the nested one caused by setText.
                // selection_start_ is never larger than the current text length, because each
                // branch sets it from the trimmed text.
                modifyDeviceItemInputNameEdt.setSelection(selection_start_);
            }
        });
        // Makes the keyboard show a Done action instead of moving to the next field.
        modifyDeviceItemInputNameEdt.setImeOptions(EditorInfo.IME_ACTION_DONE);

        modifySensorThresholdEdt = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.sensorthreshold_et);
        modifySensorThresholdEdt.setHint(context.getResources().getString(R.string.modifyThresholdValueAnalogQuantityHint));
        //限制小数点后面只能输入两位数。
        modifySensorThresholdEdt.addTextChangedListener(new TextWatcher() {
            // Same two-decimal rule as the correction field's watcher, bound to the threshold
            // field. The two must be changed together to keep both inputs consistent.
            private int count_decimal_points_ = 0;
            private StringBuffer str_buf_;
            private int selection_start_;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.toString().contains(".")) {
                    count_decimal_points_ = 1;
                } else {
                    count_decimal_points_ = 0;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                str_buf_ = new StringBuffer(s.toString().trim());
                // Clears a lone leading dot, exactly as in the first watcher.
                if (before == 0 && s.length() == 1 && s.charAt(start) == '.') {//首字符为"."时清空
                    modifySensorThresholdEdt.setText("");
                } else if (before == 0 && count_decimal_points_ == 1) {        //已点了"."
                    // Keeps at most two digits after an existing dot and drops a second dot.
                    // Removal goes through setText, which re-enters this watcher.
                    if (s.charAt(start) != '.' && start - str_buf_.indexOf(".") <= 2) {
                        selection_start_ = str_buf_.length();
                    } else {//s.charAt(start)=='.' || start-str_buf_.indexOf(".")>2
                        str_buf_.deleteCharAt(start);
                        modifySensorThresholdEdt.setText(str_buf_);
                    }
                } else {//before!=0 || (before==0 && count_decimal_points_==0)
                    selection_start_ = str_buf_.length();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                modifySensorThresholdEdt.setSelection(selection_start_);
            }
        });
        modifySensorThresholdEdt.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // OK button. It parses both fields into hundredths, converts them into scaled device
        // values using the channel's stored range and step parameters, sends everything in one
        // request, and closes the dialog without waiting for the 'zm' reply.
        modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameOk_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The locals come in groups: hundredths values sent as-is (send_value_,
                // send_value_2) and scaled 16-bit values (send_value_Int, send_value_3).
                // dots_value_3/4, sensorCompareValue and sensorConversionAdjustValue2 first hold
                // stored channel parameters and are reused later for the threshold text.
                int sensorConversionAdjustValue;//传感器读数整数值。
                int dots_value_;                //传感器读数的小数值。
                int send_value_;                //发送到设备传感度值。
                int sensorConversionAdjustValue2 = 0;
                int dots_value_2;
                int send_value_2;

                int sensorCompareValue;         //传感器阀值整数值。
                int dots_value_3;               //传感器阀值小数值。
                int send_value_3;               //发送到设备传感阀值。
                int sensorCompareValue2 = 0;
                int dots_value_4;

                // Refuses with a failure toast when Constat.isReadAnalogParams fails for this MAC
                // and type. The stored Device3 parameters read below come from the 'bf' reply.
                if (!Constat.isReadAnalogParams(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), gsmDeviceType)) {
                    ToastUtil.showToast(context, R.string.operation_faild);
                    return;
                }

                String modify_value = modifyDeviceItemInputNameEdt.getText().toString().trim();
                if (modify_value == null || modify_value.equals("")) {
                    ToastUtil.showToast(context, R.string.sensormodifyvaluecannotbenull);
                    return;
                }
                // The integer part is limited to 6 characters, and at most two decimal digits are
                // read. For example, "12.5" has integer_index 2 and length 4 = 2+2, giving digits
                // 5,0. "12.34" gives 3,4. "12." gives 0,0.
                if (modify_value.contains(".")) {
                    int integer_index = modify_value.indexOf(".");
                    String sensorModifyValueAboutIntegerTemp = modify_value.substring(0, integer_index);
                    if (sensorModifyValueAboutIntegerTemp.length() > 6) {
                        ToastUtil.showToast(context, R.string.modifySensorValueAnalogQuantityTip);
                        return;
                    }
                    // Integer.valueOf throws NumberFormatException for anything that is not an
                    // optionally signed decimal integer.
                    sensorConversionAdjustValue = Integer.valueOf(sensorModifyValueAboutIntegerTemp);
                    if (modify_value.length() == (integer_index + 2)) {
                        dots_value_ = Integer.valueOf(modify_value.substring(integer_index + 1, integer_index + 2));
                        dots_value_2 = 0;
                    } else if (modify_value.length() >= (integer_index + 3)) {
                        dots_value_ = Integer.valueOf(modify_value.substring(integer_index + 1, integer_index + 2));
                        dots_value_2 = Integer.valueOf(modify_value.substring(integer_index + 2, integer_index + 3));
                    } else {//小数点后没有数字。
                        dots_value_ = 0;
                        dots_value_2 = 0;
                    }
                } else {
                    if (modify_value.length() > 6) {
                        ToastUtil.showToast(context, R.string.modifySensorValueAnalogQuantityTip);
                        return;
                    }
                    sensorConversionAdjustValue = Integer.valueOf(modify_value);
                    dots_value_ = 0;
                    dots_value_2 = 0;
                }

                if (dots_value_ > 9 || dots_value_2 > 9) {
                    ToastUtil.showToast(context, R.string.modifySensorValueAnalogQuantityTip);
                    return;
                }
                // The correction becomes fixed-point hundredths. For example, "12.34" gives 12*100
                // + 3*10 + 4 = 1234, and "12.5" gives 1250. The sign bit is applied further down.
                send_value_ = sensorConversionAdjustValue * 100 + dots_value_ * 10 + dots_value_2;

                // The channel comes from the low byte of currentSelSensorDeviceIndex minus 0x11:
                // 0x12 is A2, 0x13 is A3, 0x14 is A4, and anything else is A1. The getters read
                // the Device3 values stored by the 'bf' handler, Param0..7 being each channel's H
                // and L values.
                if ((Constat.currentSelSensorDeviceIndex & 0xFF) - 0x11 == 1) { //A2
                    sensorCompareValue = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param2();
                    sensorConversionAdjustValue2 = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param3();
                    dots_value_3 = (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param8() >> 8) & 255;
                    dots_value_4 = (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param8()) & 255;
                    sensorCompareValue2 = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param10();
                } else if ((Constat.currentSelSensorDeviceIndex & 0xFF) - 0x11 == 2) { //A3
                    sensorCompareValue = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param4();
                    sensorConversionAdjustValue2 = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param5();
                    dots_value_3 = (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param9() >> 24) & 255;
                    dots_value_4 = (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param9() >> 16) & 255;
                    sensorCompareValue2 = (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param11() >> 16);
                } else if ((Constat.currentSelSensorDeviceIndex & 0xFF) - 0x11 == 3) { //A4
                    sensorCompareValue = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param6();
                    sensorConversionAdjustValue2 = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param7();
                    dots_value_3 = (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param9() >> 8) & 255;
                    dots_value_4 = (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param9()) & 255;
                    sensorCompareValue2 = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param11();
                } else { //A1
                    sensorCompareValue = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param0();
                    sensorConversionAdjustValue2 = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param1();
                    dots_value_3 = (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param8() >> 24) & 255;
                    dots_value_4 = (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param8() >> 16) & 255;
                    sensorCompareValue2 = (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param10() >> 16);
                }

                // The 16-bit value is read as tenths by building a decimal string. For example, a
                // counter of 25 gives "2.5", which is 2.5. The 0xFFFF mask removes sign extension
                // left by the >> 16 on A1/A3.
                int u_a_u_counter = 0xFFFF & sensorCompareValue2;
                double u_a_u = Double.valueOf("" + (u_a_u_counter / 10) + "." + (u_a_u_counter % 10));
                double ch_up = 0;
                // The stored H value is sign-magnitude hundredths. For example, 0x80000000|1250
                // gives "-12.50", which is -12.5, and 1005 gives "10." + "0" + "5", which is
                // 10.05. Building a string keeps the tens digit of the fraction when it is zero.
                if ((sensorCompareValue & 0x80000000) == 0x80000000) {
                    int modify_high_Value_int = sensorCompareValue & 0x7FFFFFFF;
                    ch_up = Double.valueOf("-" + (modify_high_Value_int / 100) + "." + ((modify_high_Value_int % 100) / 10) + (modify_high_Value_int % 10));
                } else {
                    int modify_high_Value_int = sensorCompareValue;
                    ch_up = Double.valueOf("" + (modify_high_Value_int / 100) + "." + ((modify_high_Value_int % 100) / 10) + (modify_high_Value_int % 10));
                }
                double ch_low = 0;
                // The stored L value is decoded the same way as the H value above.
                if ((sensorConversionAdjustValue2 & 0x80000000) == 0x80000000) {
                    int modify_low_Value_int = sensorConversionAdjustValue2 & 0x7FFFFFFF;
                    ch_low = Double.valueOf("-" + (modify_low_Value_int / 100) + "." + ((modify_low_Value_int % 100) / 10) + (modify_low_Value_int % 10));
                } else {
                    int modify_low_Value_int = sensorConversionAdjustValue2;
                    ch_low = Double.valueOf("" + (modify_low_Value_int / 100) + "." + ((modify_low_Value_int % 100) / 10) + (modify_low_Value_int % 10));
                }
                double f_orgi_v = 0;
                // Applies the sign toggle. For example, "12.5" becomes -12.5 for the conversion,
                // and send_value_ becomes 0x80000000|1250. When the toggle is off, bit 31 is
                // cleared.
                if (tempBelowZeroBit) {
                    double temp = Double.valueOf("-" + modify_value);
                    f_orgi_v = temp;
                    send_value_ = send_value_ | 0x80000000;
                } else {
                    f_orgi_v = Double.valueOf(modify_value);
                    send_value_ = send_value_ & 0x7FFFFFFF;
                }
                double f_step_v = u_a_u * (dots_value_3 - dots_value_4);
                double d_calculate_v = f_orgi_v;
                // The span is L minus H. A span within ±0.01 is refused, which also keeps the
                // divisor below from being zero.
                double f_data_v = ch_low - ch_up;
                if (f_data_v > -0.01 && f_data_v < 0.01) {
                    ToastUtil.showToast(context, R.string.gsmDeviceAnalogQuantity_sensorUpLowError);
                    return;
                }

                //按量程换算成设备值,负数用最高位标记。
                double d_hex = d_calculate_v * f_step_v;
                // Device value = round(value*step*10/span). For example, value 12.5, step 40, L 0
                // and H 100 give 12.5*40*10/-100 = -50. With L 100 and H 0 the result is +50.
                long ll_c = Math.round(d_hex * 10 / f_data_v);
                Double db_sendvalue = new Double(ll_c);
                int send_value_Int = db_sendvalue.intValue();
                int conversionValue = send_value_Int;
                // Encodes the result as 16-bit sign-magnitude. For example, -50 becomes 0x8000|50
                // = 0x8032, and +50 stays 0x0032. Magnitudes above 0x7FFF keep only their low 15
                // bits, so 40000 becomes 7232.
                if (conversionValue < 0) {
                    send_value_Int = Math.abs(send_value_Int);
                    send_value_Int = send_value_Int & 0x7FFF;
                    send_value_Int = 0x8000 | send_value_Int;
                } else {
                    send_value_Int = send_value_Int & 0x7FFF;
                }

                // From here on the threshold text is parsed with the same limits as the
                // correction: a 6-character integer part and two decimals.
                modify_value = modifySensorThresholdEdt.getText().toString().trim();
                if (modify_value == null || modify_value.equals("")) {
                    ToastUtil.showToast(context, R.string.sensorSettingThresholdCannotBeNull);
                    return;
                }
                if (modify_value.contains(".")) {
                    int integer_index = modify_value.indexOf(".");
                    String sensorThresholdAboutIntegerTemp = modify_value.substring(0, integer_index);
                    if (sensorThresholdAboutIntegerTemp.length() > 6) {
                        ToastUtil.showToast(context, R.string.modifyThresholdValueAnalogQuantityTip);
                        return;
                    }
                    // Overwrites sensorCompareValue and dots_value_3/4, which held stored channel
                    // parameters until the step and span were computed above.
                    sensorCompareValue = Integer.valueOf(sensorThresholdAboutIntegerTemp);
                    if (modify_value.length() == (integer_index + 2)) {
                        dots_value_3 = Integer.valueOf(modify_value.substring(integer_index + 1, integer_index + 2));
                        dots_value_4 = 0;
                    } else if (modify_value.length() >= (integer_index + 3)) {
                        dots_value_3 = Integer.valueOf(modify_value.substring(integer_index + 1, integer_index + 2));
                        dots_value_4 = Integer.valueOf(modify_value.substring(integer_index + 2, integer_index + 3));
                    } else {
                        dots_value_3 = 0;
                        dots_value_4 = 0;
                    }
                } else {
                    if (modify_value.length() > 6) {
                        ToastUtil.showToast(context, R.string.modifyThresholdValueAnalogQuantityTip);
                        return;
                    }
                    sensorCompareValue = Integer.valueOf(modify_value);
                    dots_value_3 = 0;
                    dots_value_4 = 0;
                }
                if (dots_value_3 > 9 || dots_value_4 > 9) {
                    ToastUtil.showToast(context, R.string.modifyThresholdValueAnalogQuantityTip);
                    return;
                }
                // The threshold ignores the sign toggle: f_data_v_ is the typed value, and bit 31
                // of send_value_2 is always cleared. For example, "30.05" gives send_value_2 =
                // 3005.
                double f_data_v_ = Double.valueOf(modify_value);
                send_value_2 = sensorCompareValue * 100 + dots_value_3 * 10 + dots_value_4;
                send_value_2 = send_value_2 & 0x7FFFFFFF;

                if (f_data_v > -0.01 && f_data_v < 0.01) {
                    ToastUtil.showToast(context, R.string.gsmDeviceAnalogQuantity_sensorUpLowError);
                    return;
                }
                //按量程换算成设备值,负数用最高位标记。
                double f_data_v_hex = f_data_v_ * f_step_v;
                // Scaled with the same step and span as the correction. For example, 30 with step
                // 40 and span 100 gives 30*40*10/100 = 120. The result is then packed into the
                // same 16-bit sign-magnitude form.
                long f_data_ll_c = Math.round(f_data_v_hex * 10 / f_data_v);
                Double test_double_sendvalue = new Double(f_data_ll_c);
                send_value_3 = test_double_sendvalue.intValue();
                int test_v_send = send_value_3;
                if (test_v_send < 0) {
                    send_value_3 = Math.abs(send_value_3);
                    send_value_3 = send_value_3 & 0x7FFF;
                    send_value_3 = 0x8000 | send_value_3;
                } else {
                    send_value_3 = send_value_3 & 0x7FFF;
                }

                // Sends the two scaled 16-bit values, the channel's low index byte, and the two
                // 32-bit hundredths values. The dialog closes right away; success or failure
                // arrives later as a toast from the 'zm' reply or the 331 timeout.
                setDotTroggleDelayTimeCmd(send_value_Int, send_value_3, (Constat.currentSelSensorDeviceIndex & 0xFF),
                        send_value_, send_value_2);
                if (modifyDeviceItem_Dialog != null && modifyDeviceItem_Dialog.isShowing()) {
                    modifyDeviceItem_Dialog.dismiss();
                }
            }
        });
        modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameCancel_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modifyDeviceItem_Dialog != null && modifyDeviceItem_Dialog.isShowing()) {
                    modifyDeviceItem_Dialog.dismiss();
                }
            }
        });
        // Flips the sign used by the OK button and swaps the icon to match. The choice survives
        // closing the dialog; only the long-press prefill resets it from the last value read.
        tempPositiveNegSetBtn = (ImageButton) modifyDeviceItemDialogShow_View.findViewById(R.id.positivenegtemp_btn);
        tempPositiveNegSetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tempBelowZeroBit) {
                    tempBelowZeroBit = false;
                    tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.positivetempsetting));

                } else {
                    tempBelowZeroBit = true;
                    tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.negativetempsetting));
                }
            }
        });

        //取消和确定删除窗口。
        deleteItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.deletecurselectitem_dialog, null);
        // Confirmation dialog for deleting the long-pressed entry. It uses the same width scaling
        // as the value dialog at half its height (180/1088).
        deleteItem_Dialog = new Dialog(context, R.style.Dialog);
        deleteItem_Dialog.setContentView(deleteItemDialogShow_View);
        Window deleteItem_dialogWindow = deleteItem_Dialog.getWindow();
        WindowManager.LayoutParams deleteItem_lp = deleteItem_dialogWindow.getAttributes();
        deleteItem_dialogWindow.setGravity(Gravity.CENTER);
        deleteItem_lp.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
        deleteItem_lp.height = Constat.NoStatusScreenHeight * 180 / 1088;
        deleteItem_dialogWindow.setAttributes(deleteItem_lp);

        deleteDialogTipsTextView = (TextView) deleteItemDialogShow_View.findViewById(R.id.deletecurseltips_tv);
        deleteItemDialogShow_View.findViewById(R.id.canceldialog_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteItem_Dialog != null && deleteItem_Dialog.isShowing()) {
                    deleteItem_Dialog.dismiss();
                }
            }
        });
        // Passes the row stored by the last long press, then dismisses the dialog whether or not
        // deleteCrontab sent anything.
        deleteItemDialogShow_View.findViewById(R.id.comfirm_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCrontab(deleteCrontab);
                if (deleteItem_Dialog != null && deleteItem_Dialog.isShowing()) {
                    deleteItem_Dialog.dismiss();
                }
            }
        });

        // Asks the device for its current table. The receiver registered above handles the 'rt'
        // reply and refreshes the list through message 29.
        readTimmingTableCmd();
    }

    //******************************************************************* 删除定时  *************************************************************************/
    private void deleteCrontab(Crontab crontab) {
        // Repeats the permission checks, because this method can run from a dialog opened before
        // the mode changed. It then encodes the entry number, builds the request and sends it on a
        // worker thread with a 5 s resend and a 10 s failure toast; the 'wt' reply cancels both.
        if (Constat.nowIsStepIntoTestModeBit) {
            ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
            return;
        }
        if (MinaService.CURRENTLOGINMODE == 1) {
            ToastUtil.showToast(context, R.string.youhasnopermission);
            return;
        }
        // Number encoding. Redtag type 124 ORs the number with 0x930000: entry 5 gives 0x930005.
        // Every other case clears bit 7 and drops anything above 16 bits: 0x0185 gives 0x0105.
        int data = 0;
        TableManage tm = new TableManage();
        try {
            if (redtagBit) {
                if (gsmDeviceType == 124) {
                    data = crontab.getCrontabNo() | 0x930000;
                } else {
                    data = crontab.getCrontabNo() & 0xFF7F;
                }
            } else {
                data = crontab.getCrontabNo() & 0xFF7F;
            }

            // Operation code 2 on the "crontab" table for this device's MAC and type. The result
            // is kept in the static cmd so handler message 16 can resend the same bytes, and
            // UnsupportedEncodingException from the builder is the only exception caught here.
            cmd = tm.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 2, data, "crontab", Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
            // Recorded before sending, so a fast 'wt' reply already knows which local row to
            // delete.
            pendingDeleteCrontab = crontab;
            new Thread() {
                @Override
                public void run() {
                    try {
                        // Both timers are queued before the first send. The handler was created
                        // with the activity on the main thread, so messages posted from this
                        // worker thread are handled there. A 'wt' reply of either status removes
                        // both.
                        handler.sendEmptyMessageDelayed(16, 5 * 1000);
                        handler.sendEmptyMessageDelayed(17, 10 * 1000);
                        // A nonzero return from MinaService.send causes exactly one immediate
                        // retry, whose result is not checked. The same pattern appears at every
                        // send in this class.
                        if (MinaService.send(cmd) != 0) {
                            MinaService.send(cmd);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, so entries created or edited by the add and modify
        // activities show up without a new device read.
        super.onResume();
        ZalletorApplication.getInstance().setActivityFlag(130);
        // Only a request to the runtime; the collector may ignore it.
        System.gc();

        reflashTimmingList();
    }

    private void reflashTimmingList() {
        // The old list is emptied before being replaced. Any adapter still holding it shows
        // nothing until the new adapter is set below.
        if (crontab_list != null) {
            crontab_list.clear();
            crontab_list = null;
        }

        // The query key is the MAC plus the low byte of currentSelSensorDeviceIndex shifted into
        // the high byte. For example, index 0x12 and index 0x0112 both give 0x1200.
        crontab_list = crontabDao.selAllPowerCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), ((Constat.currentSelSensorDeviceIndex << 8) & 0xFF00));
        tempCtlAdapter = new AnalogQuantityControlAdapter(crontab_list, context);

        // A new adapter is created on every refresh, while the 'wt' handler reuses the current one
        // through setData.
        crontab_lv.setAdapter(tempCtlAdapter);
    }

    /******************************************************************* 查询定时表命令  ********************************************************************/
    private void readTimmingTableCmd() {
        // Sends nothing when there are no devices or the selected index is out of range.
        if (Constat.curUserDevicesSum.size() > 0 && Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()) {
            if (redtagBit) {
                new Thread() {
                    public void run() {
                        try {
                            // The table requested is the sensor index, or 33 when the index is 0
                            // or negative.
                            int templi = Constat.currentSelSensorDeviceIndex > 0 ? Constat.currentSelSensorDeviceIndex : 33;
                            // Only type 124 sends a stored version, looked up by the high byte of
                            // the sensor index and the MAC; the 'rt' handler stores versions under
                            // the same key. This thread writes tableVersion and readTableVersion,
                            // which the receiver later reads on the main thread.
                            if (gsmDeviceType == 124) {
                                tableVersion = versionDao.selVersionByTableNo(Constat.currentSelSensorDeviceIndex & 0xFF00,
                                        Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                if (tableVersion != null) {
                                    readTableVersion = tableVersion.getTableVersion();
                                } else {
                                    readTableVersion = 0;
                                }
                            } else {
                                readTableVersion = 0;
                            }

                            // The stored version goes in the fourth argument. A version of 0 makes
                            // the 'rt' handler rewrite the table whenever a version is present in
                            // the reply.
                            byte[] readTableCmd = CmdManage.getReadTableCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
                                    0, templi, readTableVersion, 0, 0);
                            if (MinaService.send(readTableCmd) != 0) {
                                MinaService.send(readTableCmd);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            } else {
                new Thread() {
                    public void run() {
                        try {
                            int templi = Constat.currentSelSensorDeviceIndex > 0 ? Constat.currentSelSensorDeviceIndex : 33;
                            // Non-redtag devices always request the table with version 0.
                            byte[] readTableCmd = CmdManage.getReadTableCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
                                    0, templi, 0, 0, 0);
                            if (MinaService.send(readTableCmd) != 0) {
                                MinaService.send(readTableCmd);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        }
    }

    //气体传感器转换过后需要发送给设备的数据修改方法。
    private void setDotTroggleDelayTimeCmd(int send_value_Int, int send_value_3, final int Temp_CurSelectSensor_index_Hex,
                                           int send_value_, int send_value_2) {
        // Stages the values in the shared Constat.Bidirection fields, then builds and sends a GSM
        // control request for the device's MAC on a worker thread. Those fields are global, so
        // they hold whatever this call set until something else writes them.
        if (Constat.curUserDevicesSum.size() > 0 && Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()) {
            Constat.BidirectionDataLen = 23;
            Constat.BidirectionMode = 0;
            Constat.BidirectionDataCmd = 132;
            Constat.BidirectionParam1 = 12;
            // 16-bit values are split low byte first. For example, 0x8032 gives Param2 = 0x32 (50)
            // and Param3 = 0x80 (128). The 'zm' handler reassembles bytes 19-22 in the same order.
            Constat.BidirectionParam2 = send_value_Int % 256;
            Constat.BidirectionParam3 = send_value_Int / 256;
            Constat.BidirectionParam4 = send_value_3 % 256;
            Constat.BidirectionParam5 = send_value_3 / 256;

            // 32-bit values go out as four bytes, least significant first. For example, 1250
            // (0x04E2) gives E2 04 00 00, and with the sign bit set the last byte is 0x80.
            Constat.BidirectionParam6 = send_value_ & 0xFF;
            Constat.BidirectionParam7 = (send_value_ >> 8) & 0xFF;
            Constat.BidirectionParam8 = (send_value_ >> 16) & 0xFF;
            Constat.BidirectionParam9 = (send_value_ >> 24) & 0xFF;
            Constat.BidirectionParam10 = send_value_2 & 0xFF;
            Constat.BidirectionParam11 = (send_value_2 >> 8) & 0xFF;
            Constat.BidirectionParam12 = (send_value_2 >> 16) & 0xFF;
            Constat.BidirectionParam13 = (send_value_2 >> 24) & 0xFF;
            // Type 124 switches the data command to 247 and uses both bytes of the full sensor
            // index as the address. Other devices use 255 and the channel byte. The 'zm' check
            // accepts 132 or 247 at byte 15, the two values set here.
            if (gsmDeviceType == 124) {
                Constat.BidirectionDataCmd = 247;
                Constat.BidirectionDeviceIDH = (Constat.currentSelSensorDeviceIndex >> 8) & 0xFF;
                Constat.BidirectionDeviceIDL = Constat.currentSelSensorDeviceIndex & 0xFF;
            } else {
                Constat.BidirectionDeviceIDH = 255;//电器地址：H
                Constat.BidirectionDeviceIDL = Temp_CurSelectSensor_index_Hex;//电器地址：L
            }

            new Thread() {
                public void run() {
                    try {
                        byte[] gsmCtrlCmd = CmdManage.getGsmCtrlCmdReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                        // Any earlier 331 is cleared before the flag is set and the new 7 s
                        // timeout is queued, so a previous attempt's timer cannot fail this one.
                        handler.removeMessages(331);
                        waitSetDotTimeBackBit = true;
                        handler.sendEmptyMessageDelayed(331, 7000);
                        if (MinaService.send(gsmCtrlCmd) != 0) {
                            MinaService.send(gsmCtrlCmd);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Runs on the main thread. Message codes: 16 resends the delete, 17 reports a delete failure,
     * 331 ends the wait for a value write, and 29 reloads the list after an 'rt' reply.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Sends the same static cmd again on a new thread, so the network call stays off the
            // main thread.
            if (msg.what == 16) {//重发删除命令
                handler.removeMessages(16);
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            if (MinaService.send(cmd) != 0) {
                                MinaService.send(cmd);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            } else if (msg.what == 17) {
                // Reached only if no 'wt' reply removed message 17 within 10 s.
                ToastUtil.showToast(AnalogQuantitySettingActivity.this.context, R.string.operation_faild);
            } else if (msg.what == 331) {//设置设备气体传感器转换后的数值超时。
                // If the 'zm' reply already cleared the flag, the timeout does nothing, so success
                // and failure are never both shown.
                if (waitSetDotTimeBackBit) {
                    waitSetDotTimeBackBit = false;
                    handler.removeMessages(331);
                    ToastUtil.showToast(AnalogQuantitySettingActivity.this.context, R.string.operation_faild);
                }
            } else if (msg.what == 29) {
                // Message 29 is posted 20 ms after an 'rt' reply has been written to the database.
                reflashTimmingList();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued 16, 17, 331 or 29 so none of them touches views or resends after the
        // screen is gone. On the login-redirect path the receiver was never created, hence the
        // null check.
        handler.removeCallbacksAndMessages(null);
        if (humidityAddReceiver != null) {
            BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
        }
    }

    /********************************************************* 对定时器数据包进行解析   ************************************************/
    private class HumidityAddReceiver extends BroadcastReceiver {
        private byte[] buf2;

        @Override
        public void onReceive(Context context, Intent paramIntent) {
            Log.i(TAG, "onReceive()-\u5a75\ufffd\u951d\ufffd\u951f\u501f\ufffd\u0444\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u74ba\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffd");
            // Only intents with flag 0xFF and at least 6 bytes are parsed. Bytes 4-5 are the two
            // command letters, and any other flag is ignored.
            int flag = paramIntent.getIntExtra("flag", -1);
            buf2 = paramIntent.getByteArrayExtra("receData");
            if (flag == 0xFF) {
                if (buf2 != null && buf2.length >= 6) {
                    int dataRealLen = buf2.length;
                    char cmd1, cmd2;
                    cmd1 = (char) (buf2[4] & 0xff);
                    cmd2 = (char) (buf2[5] & 0xff);
                    // Outer 'mh' layout: a 12-byte MAC at offset 8, a big-endian inner length at
                    // 20-21, and the inner packet from byte 22. Packets shorter than 24 bytes are
                    // ignored.
                    if (cmd1 == 'm' && cmd2 == 'h' && dataRealLen >= 24) {//mh:主动上发
                        byte[] macAddrTemp = new byte[12];
                        for (int i = 0; i < 12; i++) {
                            macAddrTemp[i] = buf2[8 + i];
                        }
                        String macAddrTemp_ = Tools.bytesToString(macAddrTemp);
                        // Packets for any other MAC are dropped, so replies from other devices
                        // never change this screen's data.
                        if (macAddrTemp_.equals(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
                            // The length is read big-endian: bytes 0x00 0x1A give 26. It must be
                            // at least 2 and fit inside the received data.
                            int data_length_temp = (int) (buf2[20 + 0] & 0xFF) * 256 + (int) (buf2[20 + 1] & 0xFF);
                            if (data_length_temp >= 2 && dataRealLen >= 22 + data_length_temp) {
                                // Rebuilds the packet as 'h','d', a 2-byte big-endian total
                                // length, then the inner bytes. For example, an inner length of 26
                                // gives 30 bytes with 0x00 0x1E at 2-3. The inner command letters
                                // land at 4-5.
                                buf2 = new byte[4 + data_length_temp];
                                char[] data_char_temp = new String(new char[]{'h', 'd'}).toCharArray();
                                buf2[0] = (byte) data_char_temp[0];//数据包的头命令signBuf
                                buf2[1] = (byte) data_char_temp[1];//数据包的头命令signBuf
                                buf2[2] = (byte) (buf2.length / 256);//数据包的长度len_h
                                buf2[3] = (byte) (buf2.length % 256);//数据包的长度len_l
                                //拷贝内层数据包内容
                                System.arraycopy(paramIntent.getByteArrayExtra("receData"), 22, buf2, 4, buf2.length - 4 - 0);

                                cmd1 = (char) (buf2[4] & 0xff);
                                cmd2 = (char) (buf2[5] & 0xff);
                                // Analog parameters are decoded only for type 196, with marker
                                // 0xAA at byte 7, at least 15 at byte 8, 'O' or 'M' at byte 14 and
                                // 56 at byte 15. The full decode below needs at least 111 bytes.
                                if (cmd1 == 'b' && cmd2 == 'f') {    //模拟量参数上报。
                                    if (gsmDeviceType == 196 && buf2.length >= (23) &&
                                            (buf2[7] & 0xff) == 0xAA &&
                                            (buf2[8] & 0xff) >= 15 &&
                                            ((buf2[14] & 0xff) == 'O' ||
                                                    (buf2[14] & 0xff) == 'M') &&
                                            (buf2[15] & 0xff) == 56) {
                                        // The fields are big-endian ints: 23-26 go to
                                        // Device2Param1, 27-30 to Device2Param2, 31-62 are the H/L
                                        // pairs for A1..A4 (Device3Param0..7), and 63-78 are the
                                        // four packed words in Device3Param8..11. These are the
                                        // values the OK button reads.
                                        if (buf2.length >= 111) {
                                            int A1_L = ((buf2[27] & 0xff) << 24) | ((buf2[28] & 0xff) << 16) | ((buf2[29] & 0xff) << 8) | (buf2[30] & 0xff);
                                            Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice2Param2(A1_L);

                                            int temp_data_ = ((buf2[23] & 0xff) << 24) | ((buf2[24] & 0xff) << 16) | ((buf2[25] & 0xff) << 8) | (buf2[26] & 0xff);
                                            Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice2Param1(temp_data_);

                                            int A1H = ((buf2[31] & 0xff) << 24) | ((buf2[32] & 0xff) << 16) | ((buf2[33] & 0xff) << 8) | (buf2[34] & 0xff);
                                            Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param0(A1H);
                                            int A1L = ((buf2[35] & 0xff) << 24) | ((buf2[36] & 0xff) << 16) | ((buf2[37] & 0xff) << 8) | (buf2[38] & 0xff);
                                            Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param1(A1L);
                                            int A2H = ((buf2[39] & 0xff) << 24) | ((buf2[40] & 0xff) << 16) | ((buf2[41] & 0xff) << 8) | (buf2[42] & 0xff);
                                            Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param2(A2H);
                                            int A2L = ((buf2[43] & 0xff) << 24) | ((buf2[44] & 0xff) << 16) | ((buf2[45] & 0xff) << 8) | (buf2[46] & 0xff);
                                            Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param3(A2L);
                                            int A3H = ((buf2[47] & 0xff) << 24) | ((buf2[48] & 0xff) << 16) | ((buf2[49] & 0xff) << 8) | (buf2[50] & 0xff);
                                            Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param4(A3H);
                                            int A3L = ((buf2[51] & 0xff) << 24) | ((buf2[52] & 0xff) << 16) | ((buf2[53] & 0xff) << 8) | (buf2[54] & 0xff);
                                            Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param5(A3L);
                                            int A4H = ((buf2[55] & 0xff) << 24) | ((buf2[56] & 0xff) << 16) | ((buf2[57] & 0xff) << 8) | (buf2[58] & 0xff);
                                            Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param6(A4H);
                                            int A4L = ((buf2[59] & 0xff) << 24) | ((buf2[60] & 0xff) << 16) | ((buf2[61] & 0xff) << 8) | (buf2[62] & 0xff);
                                            Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param7(A4L);
                                            int a1_step_ = ((buf2[63] & 0xff) << 24) | ((buf2[64] & 0xff) << 16) | ((buf2[65] & 0xff) << 8) | (buf2[66] & 0xff);
                                            Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param8(a1_step_);
                                            int a2_step_ = ((buf2[67] & 0xff) << 24) | ((buf2[68] & 0xff) << 16) | ((buf2[69] & 0xff) << 8) | (buf2[70] & 0xff);
                                            Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param9(a2_step_);
                                            int a3_step_ = ((buf2[71] & 0xff) << 24) | ((buf2[72] & 0xff) << 16) | ((buf2[73] & 0xff) << 8) | (buf2[74] & 0xff);
                                            Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param10(a3_step_);
                                            int a4_step_ = ((buf2[75] & 0xff) << 24) | ((buf2[76] & 0xff) << 16) | ((buf2[77] & 0xff) << 8) | (buf2[78] & 0xff);
                                            Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param11(a4_step_);

                                            // Four 8-byte unit names follow in order from byte 79
                                            // and end at byte 110, hence the 111-byte minimum.
                                            int decode_index_ = 79;
                                            byte[] temp_A1_name_buf = new byte[8];
                                            for (int i = 0; i < 8; i++) {
                                                temp_A1_name_buf[i] = buf2[decode_index_++];
                                            }
                                            byte[] temp_A2_name_buf = new byte[8];
                                            for (int i = 0; i < 8; i++) {
                                                temp_A2_name_buf[i] = buf2[decode_index_++];
                                            }
                                            byte[] temp_A3_name_buf = new byte[8];
                                            for (int i = 0; i < 8; i++) {
                                                temp_A3_name_buf[i] = buf2[decode_index_++];
                                            }
                                            byte[] temp_A4_name_buf = new byte[8];
                                            for (int i = 0; i < 8; i++) {
                                                temp_A4_name_buf[i] = buf2[decode_index_++];
                                            }

                                            String temp_A1_name = Tools.bytesToString(temp_A1_name_buf);
                                            String temp_A2_name = Tools.bytesToString(temp_A2_name_buf);
                                            String temp_A3_name = Tools.bytesToString(temp_A3_name_buf);
                                            String temp_A4_name = Tools.bytesToString(temp_A4_name_buf);
                                            Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setAnalog1UnitName(temp_A1_name);
                                            Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setAnalog2UnitName(temp_A2_name);
                                            Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setAnalog3UnitName(temp_A3_name);
                                            Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setAnalog4UnitName(temp_A4_name);
                                            // The MAC is added to
                                            // Constat.curReadAnalogParamsDeviceList only when
                                            // hasAddAnalogParams does not report it.
                                            if (!Constat.hasAddAnalogParams(macAddrTemp_)) {
                                                Constat.curReadAnalogParamsDeviceList.add(macAddrTemp_);
                                            }
                                        }
                                    }
                                } else if ((buf2[4] & 0xff) == 'w' && (buf2[5] & 0xff) == 't' && buf2.length >= 8) {    //定时器增删改状态
                                    // Status byte 0 means the delete succeeded; any other value is
                                    // a failure. In both cases the pending resend (16) and failure
                                    // toast (17) are cancelled. The result is applied to
                                    // pendingDeleteCrontab, the item the request was sent for.
                                    int operationStatus = buf2[7];
                                    System.out.println("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd-----------------------------------");
                                    // The status byte is a signed Java byte; only an exact 0
                                    // counts as success.
                                    if (operationStatus == 0x00) {
                                        handler.removeMessages(16);
                                        handler.removeMessages(17);
                                        if (pendingDeleteCrontab != null) {
                                            // The local row is deleted by its full number and MAC,
                                            // not by the masked value that was sent to the device.
                                            crontabDao.delCrontabByCrontabNo(pendingDeleteCrontab.getCrontabNo(), Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                        }
                                        if (crontab_list != null) {
                                            crontab_list.clear();
                                            crontab_list = null;
                                        }
                                        // Reloads with the same key as reflashTimmingList and
                                        // gives the new list to the existing adapter, so the list
                                        // view is not reset.
                                        crontab_list = crontabDao.selAllPowerCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), ((Constat.currentSelSensorDeviceIndex << 8) & 0xFF00));
                                        tempCtlAdapter.setData(crontab_list);
                                        tempCtlAdapter.notifyDataSetChanged();

                                        ToastUtil.showToast(context, R.string.operation_success);
                                    } else {
                                        handler.removeMessages(16);
                                        handler.removeMessages(17);
                                        ToastUtil.showToast(context, R.string.operation_faild);
                                    }
                                } else if (cmd1 == 'z' && cmd2 == 'm') {    //电器设置应答。
                                    // Accepted only when at least 23 bytes long, with marker 0xAA
                                    // at 7, at least 15 at 8, 1 at 14, and 132 or 247 at 15,
                                    // matching the data commands setDotTroggleDelayTimeCmd sets.
                                    if (buf2.length >= (23) &&
                                            (buf2[7] & 0xff) == 0xAA &&
                                            (buf2[8] & 0xff) >= 15 &&
                                            ((buf2[15] & 0xff) == 132 || (buf2[15] & 0xff) == 247) &&
                                            (buf2[14] & 0xff) == 1) {
                                        // Replies that arrive after the timeout, or with no write
                                        // pending, are ignored. Bytes 19-22 hold two
                                        // low-byte-first 16-bit values. For example, 0x32 0x80
                                        // gives 0x8032.
                                        if (waitSetDotTimeBackBit) {
                                            curReadModifyValue = (int) (buf2[19] & 0xFF) + (int) (buf2[20] & 0xFF) * 256;
                                            curReadThresholdValue = (int) (buf2[21] & 0xFF) + (int) (buf2[22] & 0xFF) * 256;

                                            // Type 196 also returns both 32-bit hundredths values,
                                            // low byte first at 23-26 and 27-30. These feed the
                                            // next long-press prefill.
                                            if (gsmDeviceType == 196 && buf2.length >= (31)) {
                                                curReadModifyValue2 = (buf2[23] & 0xff) | (buf2[24] & 0xff) << 8 | (buf2[25] & 0xff) << 16 | (buf2[26] & 0xff) << 24;
                                                curReadThresholdValue2 = (buf2[27] & 0xff) | (buf2[28] & 0xff) << 8 |
                                                        (buf2[29] & 0xff) << 16 | (buf2[30] & 0xff) << 24;
                                            }
                                            handler.removeMessages(331);
                                            waitSetDotTimeBackBit = false;
                                            ToastUtil.showToast(context, R.string.operation_success);
                                        }
                                    }
                                } else if ((buf2[4] & 0xff) == 'r' && (buf2[5] & 0xff) == 't') {    //读定时表应答
                                    // Accepted when at least 13 bytes long and the high byte of
                                    // the little-endian value at 8-9 equals the high byte of
                                    // currentSelSensorDeviceIndex, or that index is 0. For
                                    // example, bytes 0x05 0x12 give 0x1205, which matches index
                                    // 0x1234.
                                    if (buf2.length >= 13 &&
                                            ((((buf2[8] & 0xff) + (buf2[9] & 0xff) * 256) & 0xff00) == (Constat.currentSelSensorDeviceIndex & 0xff00) ||
                                                    Constat.currentSelSensorDeviceIndex == 0x00)) {
                                        // The threshold takes its low byte from byte 6 and its
                                        // high byte from byte 12. These two values are only tested
                                        // against the sentinel; the dialog text comes from the *2
                                        // fields.
                                        curReadModifyValue = (int) (buf2[10] & 0xFF) + (int) (buf2[11] & 0xFF) * 256;
                                        curReadThresholdValue = (int) (buf2[6] & 0xFF) + (int) (buf2[12] & 0xFF) * 256;

                                        // For type 124, the table is rewritten only when the reply
                                        // carries a version (at least 15 bytes) that differs from
                                        // the one sent or is 0. Every other redtag type always
                                        // rewrites it.
                                        if (redtagBit) {
                                            boolean insCrontabTables_bit = false;
                                            if (gsmDeviceType == 124) {
                                                // The version is read low byte first from bytes
                                                // 13-14. For shorter replies it falls back to the
                                                // value sent, and the next condition also requires
                                                // at least 15 bytes.
                                                int tempVersion = buf2.length >= 15 ? (buf2[13] & 0xff) + (buf2[14] & 0xff) * 256 : readTableVersion;
                                                if (buf2.length >= 15 && (tempVersion != readTableVersion || tempVersion == 0)) {
                                                    insCrontabTables_bit = true;
                                                    // The version is stored under the high byte of the
                                                    // sensor index and the MAC, the same key
                                                    // readTimmingTableCmd uses for its lookup.
                                                    if (tableVersion != null) {
                                                        tableVersion.setTableVersion(tempVersion);
                                                        versionDao.updTableVersion(tableVersion.getTableNo(), tempVersion, tableVersion.getMacAddr());
                                                    } else {
                                                        tableVersion = new Version();
                                                        tableVersion.setTableNo((Constat.currentSelSensorDeviceIndex & 0xff00));
                                                        tableVersion.setTableVersion(tempVersion);
                                                        tableVersion.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                                        versionDao.insTableVersion(tableVersion);
                                                    }
                                                }
                                            } else {
                                                // A type-196 reply carries two 32-bit hundredths
                                                // values, low byte first at 13-20, which is why its
                                                // entries start at byte 21.
                                                if (gsmDeviceType == 196 && buf2.length >= (21)) {
                                                    curReadModifyValue2 = (buf2[13] & 0xff) | (buf2[14] & 0xff) << 8 | (buf2[15] & 0xff) << 16 | (buf2[16] & 0xff) << 24;
                                                    curReadThresholdValue2 = (buf2[17] & 0xff) | (buf2[18] & 0xff) << 8 | (buf2[19] & 0xff) << 16 | (buf2[20] & 0xff) << 24;
                                                }
                                                insCrontabTables_bit = true;
                                            }

                                            if (insCrontabTables_bit) {
                                                // The DAO call is keyed only by the MAC. The
                                                // existing rows are removed first, and the parsed
                                                // entries are then inserted in one call.
                                                crontabDao.delPowerCrontabByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                                List<Crontab> list = new ArrayList<>();
                                                if (gsmDeviceType == 124) {
                                                    // Type-124 records are 10 bytes from byte 15. Any
                                                    // trailing partial record is ignored. For example, a
                                                    // length of 45 gives (45-15)/10 = 3 entries.
                                                    int CmdTableSum = (buf2.length - 15) / 10;
                                                    int index = 15;
                                                    Crontab crontab = null;
                                                    while (CmdTableSum-- > 0) {
                                                        // Record layout: header, command, area code,
                                                        // subregion, hour (2 bytes, low first), two skipped
                                                        // bytes, number high byte, day.
                                                        int header = buf2[index++] & 0xFF, Cmd = buf2[index++] & 0xFF, areaCode = buf2[index++] & 0xFF;
                                                        int subregionNo = buf2[index++] & 0xFF, Hour = (buf2[index++] & 0xFF) | ((buf2[index++] & 0xFF) << 8);
                                                        index += 2;//未使用的两个字节
                                                        int crontabNoH = buf2[index++] & 0xFF, Day = buf2[index++] & 0xFF;
                                                        crontab = new Crontab();
                                                        // The number is header + high*256 with the header
                                                        // unmasked. A scene is marked when (Cmd & 0x8F) ==
                                                        // 0x01, giving type 158, otherwise type 12. The area
                                                        // code goes into the cmd field and the command byte
                                                        // into the minute field.
                                                        crontab.setCrontabNo(header + crontabNoH * 256);
                                                        if ((Cmd & 0x8F) == 0x01) {    //是情景模式
                                                            crontab.setDeviceType(158);
                                                        } else {
                                                            crontab.setDeviceType(12);
                                                        }
                                                        crontab.setCmd(areaCode);
                                                        crontab.setData(subregionNo);
                                                        crontab.setReserved(0);
                                                        crontab.setYear(0);
                                                        crontab.setMonth(0);
                                                        crontab.setDay(Day);
                                                        crontab.setHour(Hour);
                                                        crontab.setMinute(Cmd);
                                                        crontab.setSecond(0);
                                                        crontab.setWeek(0);
                                                        crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                                        //设置定时器名字
                                                        if ((Cmd & 0x8F) == 0x01) {
                                                            boolean bFind = false;
                                                            for (int j = 0; j < Constat.curUserCloudScenesSum.size(); j++) {
                                                                if (Constat.curUserCloudScenesSum.get(j).getSceneNo() == areaCode) {
                                                                    bFind = true;
                                                                    crontab.setName(Constat.curUserCloudScenesSum.get(j).getSceneName());
                                                                    break;
                                                                }
                                                            }
                                                            if (!bFind) {
                                                                crontab.setName("unknown");
                                                            }

                                                        } else {
                                                            crontab.setName("gsm");
                                                        }
                                                        list.add(crontab);
                                                    }
                                                } else if (gsmDeviceType == 177 || gsmDeviceType == 187) {
                                                    // Type 177/187 records are 17 bytes from byte 13.
                                                    // For example, a length of 47 gives (47-13)/17 = 2
                                                    // entries. Each has header, command, minute, 2-byte
                                                    // hour, number high byte, then param6..param16.
                                                    int CmdTableSum = (buf2.length - 13) / (16 + 1);
                                                    int index = 13;
                                                    Crontab crontab = null;
                                                    while (CmdTableSum-- > 0) {
                                                        int header = buf2[index++] & 0xFF, Cmd = buf2[index++] & 0xFF, Minute = buf2[index++] & 0xFF;
                                                        int Hour = (buf2[index++] & 0xFF) | ((buf2[index++] & 0xFF) << 8), crontabNoH = buf2[index++] & 0xFF;
                                                        int param6 = buf2[index++] & 0xFF, param7 = buf2[index++] & 0xFF, param8 = buf2[index++] & 0xFF;
                                                        int param9 = buf2[index++] & 0xFF, param10 = buf2[index++] & 0xFF, param11 = buf2[index++] & 0xFF;
                                                        int param12 = buf2[index++] & 0xFF, param13 = buf2[index++] & 0xFF, param14 = buf2[index++] & 0xFF;
                                                        int param15 = buf2[index++] & 0xFF, param16 = buf2[index++] & 0xFF;

                                                        // Packing example: param6..param9 = 1,2,3,4 give
                                                        // delayParam0 0x02030401. delayParam1 takes
                                                        // param12-14 in its top three bytes with a low byte
                                                        // of 0. delayParam2 is param15, param16, param10,
                                                        // param11.
                                                        int temp_delayParam0 = (param7 << 24) | (param8 << 16) | (param9 << 8) | param6;
                                                        int temp_delayParam1 = (param12 << 24) | (param13 << 16) | (param14 << 8);
                                                        int temp_delayParam2 = (param15 << 24) | (param16 << 16) | (param10 << 8) | param11;
                                                        crontab = new Crontab();
                                                        // Bit 7 of the header marks a scene, and the low 7
                                                        // bits plus high*256 form the number. For example,
                                                        // header 0x85 with high byte 1 is a scene numbered
                                                        // 0x105 (261).
                                                        crontab.setCrontabNo((header & 0x7f) + crontabNoH * 256);
                                                        if ((header & 0x80) == 0x80) {    //是情景模式
                                                            crontab.setDeviceType(158);
                                                        } else {
                                                            crontab.setDeviceType(12);
                                                        }
                                                        crontab.setCmd(Cmd);
                                                        crontab.setData(38);
                                                        crontab.setReserved(0);
                                                        crontab.setYear(0);
                                                        crontab.setMonth(0);
                                                        crontab.setDay(0);
                                                        crontab.setHour(Hour);
                                                        crontab.setMinute(Minute);
                                                        crontab.setSecond(0);
                                                        crontab.setWeek(0);
                                                        crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                                        crontab.setDelayParam0(temp_delayParam0);
                                                        crontab.setDelayParam1(temp_delayParam1);
                                                        crontab.setDelayParam2(temp_delayParam2);
                                                        crontab.setDelayParam3(0);
                                                        crontab.setDelayParam4(0);
                                                        crontab.setDelayParam5(0);
                                                        crontab.setDelayParam6(0);
                                                        crontab.setDelayParam7(0);
                                                        crontab.setDelayParam8(0);
                                                        crontab.setDelayParam9(0);
                                                        crontab.setDelayParam10(0);
                                                        crontab.setDelayParam11(0);
                                                        crontab.setDelayParam12(0);
                                                        crontab.setDelayParam13(0);
                                                        crontab.setDelayParam14(0);
                                                        crontab.setDelayParam15(0);
                                                        //设置定时器名字
                                                        if ((header & 0x80) == 0x80) {
                                                            boolean bFind = false;
                                                            for (int j = 0; j < Constat.curUserCloudScenesSum.size(); j++) {
                                                                if (Constat.curUserCloudScenesSum.get(j).getSceneNo() == Cmd) {
                                                                    bFind = true;
                                                                    crontab.setName(Constat.curUserCloudScenesSum.get(j).getSceneName());
                                                                    break;
                                                                }
                                                            }
                                                            if (!bFind) {
                                                                crontab.setName("unknown");
                                                            }
                                                        } else {
                                                            crontab.setName("gsm");
                                                        }
                                                        list.add(crontab);
                                                    }
                                                } else if (gsmDeviceType == 196) {
                                                    // Type-196 records are 10 bytes from byte 21. The
                                                    // last four bytes are big-endian and go into
                                                    // delayParam3; all other delay parameters are set to
                                                    // 0.
                                                    int CmdTableSum = (buf2.length - 21) / 10;
                                                    int index = 21;
                                                    Crontab crontab = null;
                                                    while (CmdTableSum-- > 0) {
                                                        int header = buf2[index++] & 0xFF, Cmd = buf2[index++] & 0xFF, Minute = buf2[index++] & 0xFF;
                                                        int Hour = (buf2[index++] & 0xFF) | ((buf2[index++] & 0xFF) << 8), crontabNoH = buf2[index++] & 0xFF;
                                                        int param6 = buf2[index++] & 0xFF, param7 = buf2[index++] & 0xFF, param8 = buf2[index++] & 0xFF;
                                                        int param9 = buf2[index++] & 0xFF;

                                                        int temp_delayParam3 = (param6 << 24) | (param7 << 16) | (param8 << 8) | param9;
                                                        crontab = new Crontab();
                                                        crontab.setCrontabNo((header & 0x7f) + crontabNoH * 256);
                                                        if ((header & 0x80) == 0x80) {    //是情景模式
                                                            crontab.setDeviceType(158);
                                                        } else {
                                                            crontab.setDeviceType(12);
                                                        }
                                                        crontab.setCmd(Cmd);
                                                        crontab.setData(38);
                                                        crontab.setReserved(0);
                                                        crontab.setYear(0);
                                                        crontab.setMonth(0);
                                                        crontab.setDay(0);
                                                        crontab.setHour(Hour);
                                                        crontab.setMinute(Minute);
                                                        crontab.setSecond(0);
                                                        crontab.setWeek(0);
                                                        crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                                        crontab.setDelayParam0(0);
                                                        crontab.setDelayParam1(0);
                                                        crontab.setDelayParam2(0);
                                                        crontab.setDelayParam3(temp_delayParam3);
                                                        crontab.setDelayParam4(0);
                                                        crontab.setDelayParam5(0);
                                                        crontab.setDelayParam6(0);
                                                        crontab.setDelayParam7(0);
                                                        crontab.setDelayParam8(0);
                                                        crontab.setDelayParam9(0);
                                                        crontab.setDelayParam10(0);
                                                        crontab.setDelayParam11(0);
                                                        crontab.setDelayParam12(0);
                                                        crontab.setDelayParam13(0);
                                                        crontab.setDelayParam14(0);
                                                        crontab.setDelayParam15(0);
                                                        //设置定时器名字
                                                        if ((header & 0x80) == 0x80) {
                                                            boolean bFind = false;
                                                            for (int j = 0; j < Constat.curUserCloudScenesSum.size(); j++) {
                                                                if (Constat.curUserCloudScenesSum.get(j).getSceneNo() == Cmd) {
                                                                    bFind = true;
                                                                    crontab.setName(Constat.curUserCloudScenesSum.get(j).getSceneName());
                                                                    break;
                                                                }
                                                            }
                                                            if (!bFind) {
                                                                crontab.setName("unknown");
                                                            }
                                                        } else {
                                                            crontab.setName("gsm");
                                                        }
                                                        list.add(crontab);
                                                    }
                                                } else {
                                                    // Any other redtag type uses 6-byte records from
                                                    // byte 13: header, command, minute, 2-byte hour and
                                                    // number high byte.
                                                    int CmdTableSum = (buf2.length - 13) / 6;
                                                    int index = 13;
                                                    Crontab crontab = null;
                                                    while (CmdTableSum-- > 0) {
                                                        int header = buf2[index++] & 0xFF, Cmd = buf2[index++] & 0xFF, Minute = buf2[index++] & 0xFF;
                                                        int Hour = (buf2[index++] & 0xFF) | ((buf2[index++] & 0xFF) << 8), crontabNoH = buf2[index++] & 0xFF;
                                                        crontab = new Crontab();
                                                        crontab.setCrontabNo((header & 0x7F) + crontabNoH * 256);
                                                        if ((header & 0x80) == 0x80) {    //是情景模式
                                                            crontab.setDeviceType(158);
                                                        } else {
                                                            crontab.setDeviceType(12);
                                                        }
                                                        crontab.setCmd(Cmd);
                                                        crontab.setData(38);
                                                        crontab.setReserved(0);
                                                        crontab.setYear(0);
                                                        crontab.setMonth(0);
                                                        crontab.setDay(0);
                                                        crontab.setHour(Hour);
                                                        crontab.setMinute(Minute);
                                                        crontab.setSecond(0);
                                                        crontab.setWeek(0);
                                                        crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                                        crontab.setDelayParam0(0);
                                                        crontab.setDelayParam1(0);
                                                        crontab.setDelayParam2(0);
                                                        crontab.setDelayParam3(0);
                                                        crontab.setDelayParam4(0);
                                                        crontab.setDelayParam5(0);
                                                        crontab.setDelayParam6(0);
                                                        crontab.setDelayParam7(0);
                                                        crontab.setDelayParam8(0);
                                                        crontab.setDelayParam9(0);
                                                        crontab.setDelayParam10(0);
                                                        crontab.setDelayParam11(0);
                                                        crontab.setDelayParam12(0);
                                                        crontab.setDelayParam13(0);
                                                        crontab.setDelayParam14(0);
                                                        crontab.setDelayParam15(0);
                                                        //设置定时器名字
                                                        if ((header & 0x80) == 0x80) {
                                                            boolean bFind = false;
                                                            for (int j = 0; j < Constat.curUserCloudScenesSum.size(); j++) {
                                                                if (Constat.curUserCloudScenesSum.get(j).getSceneNo() == Cmd) {
                                                                    bFind = true;
                                                                    crontab.setName(Constat.curUserCloudScenesSum.get(j).getSceneName());
                                                                    break;
                                                                }
                                                            }
                                                            if (!bFind) {
                                                                crontab.setName("unknown");
                                                            }
                                                        } else {
                                                            crontab.setName("gsm");
                                                        }
                                                        list.add(crontab);
                                                    }
                                                }
                                                // An empty table inserts nothing, so the rows
                                                // deleted above simply stay gone.
                                                if (list.size() > 0) {
                                                    crontabDao.insCrontabs(list);
                                                }
                                            }
                                        } else {
                                            // Non-redtag replies use 5-byte records from byte 13
                                            // with no high byte, so numbers only run from 0 to 127
                                            // (header & 0x7F).
                                            crontabDao.delPowerCrontabByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                            List<Crontab> list = new ArrayList<>();
                                            int CmdTableSum = (buf2.length - 13) / 5;
                                            int index = 13;
                                            while (CmdTableSum-- > 0) {
                                                int header = buf2[index++] & 0xFF, Cmd = buf2[index++] & 0xFF, Minute = buf2[index++] & 0xFF;
                                                int Hour = (buf2[index++] & 0xFF) | ((buf2[index++] & 0xFF) << 8);
                                                Crontab crontab = new Crontab();
                                                crontab.setCrontabNo(header & 0x7F);
                                                if ((header & 0x80) == 0x80) {    //是情景模式
                                                    crontab.setDeviceType(158);
                                                } else {
                                                    crontab.setDeviceType(12);
                                                }
                                                crontab.setCmd(Cmd);
                                                crontab.setData(38);
                                                crontab.setReserved(0);
                                                crontab.setYear(0);
                                                crontab.setMonth(0);
                                                crontab.setDay(0);
                                                crontab.setHour(Hour);
                                                crontab.setMinute(Minute);
                                                crontab.setSecond(0);
                                                crontab.setWeek(0);
                                                crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                                //设置定时器名字
                                                if ((header & 0x80) == 0x80) {
                                                    boolean bFind = false;
                                                    for (int j = 0; j < Constat.curUserCloudScenesSum.size(); j++) {
                                                        if (Constat.curUserCloudScenesSum.get(j).getSceneNo() == Cmd) {
                                                            bFind = true;
                                                            crontab.setName(Constat.curUserCloudScenesSum.get(j).getSceneName());
                                                            break;
                                                        }
                                                    }
                                                    if (!bFind) {
                                                        crontab.setName("unknown");
                                                    }
                                                } else {
                                                    crontab.setName("gsm");
                                                }
                                                list.add(crontab);
                                            }
                                            if (list.size() > 0) {
                                                crontabDao.insCrontabs(list);
                                            }
                                        }
                                        // Clearing any queued 29 first means a burst of replies
                                        // causes a single refresh 20 ms after the last one.
                                        handler.removeMessages(29);
                                        handler.sendEmptyMessageDelayed(29, 20);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Long-press handler for the temperature image. After the permission checks, it fills both
     * dialog fields from the last values read from the device and opens the correction/threshold
     * dialog.
     */
    public class deviceBackBarBtnLongDown implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            if (Constat.nowIsStepIntoTestModeBit) {
                ToastUtil.showToast(AnalogQuantitySettingActivity.this.context, R.string.stepIntoTestMode_hasnopermission);
                return true;
            }
            if (MinaService.CURRENTLOGINMODE == 1) {
                ToastUtil.showToast(AnalogQuantitySettingActivity.this.context, R.string.youhasnopermission);
                return true;
            }

            // Overwritten in every branch that uses it.
            String temp_value_Temp = "123";
            // When nothing has been read yet, a resource message is put into the field instead of
            // a number.
            if (curReadModifyValue == 0x230000) {
                modifyDeviceItemInputNameEdt.setText(AnalogQuantitySettingActivity.this.context.getResources().getString(R.string.safeguardPushMsgGetMaxNumberError));
            } else {
                // Decodes sign-magnitude hundredths. For example, 0x80000000|1250 shows "12.50"
                // with the toggle set to negative. The sign is shown only by the button, never in
                // the text.
                if ((curReadModifyValue2 & 0x80000000) == 0x80000000) {
                    int temp_data_int = (curReadModifyValue2 & 0x7FFFFFFF);
                    temp_value_Temp = "" + (temp_data_int / 100) + "." + ((temp_data_int % 100) / 10) + (temp_data_int % 10);
                    tempBelowZeroBit = true;
                    tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.negativetempsetting));
                } else {
                    int temp_data_int = curReadModifyValue2;
                    temp_value_Temp = "" + (temp_data_int / 100) + "." + ((temp_data_int % 100) / 10) + (temp_data_int % 10);
                    tempBelowZeroBit = false;
                    tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.positivetempsetting));
                }
                modifyDeviceItemInputNameEdt.setText(temp_value_Temp);
            }
            if (curReadThresholdValue == 0x230000) {
                modifySensorThresholdEdt.setText(AnalogQuantitySettingActivity.this.context.getResources().getString(R.string.safeguardPushMsgGetMaxNumberError));
            } else {
                // The threshold always shows as positive, with bit 31 masked off: 3005 shows
                // "30.05". This branch leaves the sign toggle unchanged.
                int temp_data_int = curReadThresholdValue2 & 0x7FFFFFFF;
                temp_value_Temp = "" + (temp_data_int / 100) + "." + ((temp_data_int % 100) / 10) + (temp_data_int % 10);
                modifySensorThresholdEdt.setText(temp_value_Temp);
            }

            // Shown only if not already open. Returning true consumes the long press.
            if (modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing()) {
                modifyDeviceItem_Dialog.show();
            }
            return true;
        }
    }
}
