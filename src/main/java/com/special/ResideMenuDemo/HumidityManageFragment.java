/*
 * Lists the humidity timer tasks stored locally for the selected Wi-Fi/GSM device and lets the
 * user open, add or delete them, or send a new humidity setting to the device. onCreateView wires
 * the list and two dialogs, loads rows from CrontabDao, and asks the device for its timer table.
 * Replies reach HumidityManagerPageReceiver, which rewrites the local table or confirms a delete
 * or setting. Delayed handler messages resend requests, report timeouts and refresh the list.
 * Requests go out on short worker threads, while the pending-request flags and the shared static
 * command buffer tie each send to its reply or timeout.
 */
package com.special.ResideMenuDemo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalletor.rf.adapter.HumidityControlAdapter;
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.redtagactivitys.RedHumidityAddActivity;
import com.zalletor.rf.redtagactivitys.RedHumidityModifyActivity;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;
import com.zalletor.rf.wifigsmctlactivitys.HumidityAddActivity;
import com.zalletor.rf.wifigsmctlactivitys.HumidityModifyActivity;
import com.zalletor.rf.wifigsmctlactivitys.MenuActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;
import com.special.ResideMenu.ResideMenu;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * The hosting MenuActivity must supply getResideMenu(), and Constat.curUserDevicesSum must hold an
 * entry at currentSelWifiDeviceIndex before the view is created, since most methods read the
 * selected device's MAC and type from there.
 */
public class HumidityManageFragment extends Fragment{
	private View parentView;
    private ResideMenu resideMenu;
	private ListView crontab_lv;
    
    private Context context;

	private Dialog deleteItem_Dialog;
    private TextView deleteDialogTipsTextView;

    private View deleteItemDialogShow_View;
    private Crontab deleteCrontab;
    /**
     * One shared listener instance, attached to the temperatureMgImageView long press, that opens
     * the value dialog.
     */
    private deviceBackBarBtnLongDown deviceItemDelModifyLongPress;
    /**
     * Static so that deleteCrontab and the handler's resend case (message 16) send the same bytes;
     * only deleteCrontab assigns it, since the other senders use local arrays of the same name.
     */
    private static byte[] cmd;
    private CrontabDao crontabDao;
    /**
     * Rows shown by the list, indexed by list position in the click handlers; replaced in full
     * whenever the list is reloaded from the DAO.
     */
    private List<Crontab> crontab_list;
    
    private HumidityControlAdapter tempCtlAdapter;
    
    private Dialog modifyDeviceItem_Dialog;
    private View modifyDeviceItemDialogShow_View;
    private TextView modifyDeviceItemDialogTipsTextView;
    private EditText modifyDeviceItemInputNameEdt;
    
    /**
     * Chooses which form of bit 7 the dialog value is sent with: when false, bit 7 is set (value |
     * 0x80); when true, it is cleared. It is toggled by tempPositiveNegSetBtn and reset from the
     * last read value on each long press.
     */
    private boolean tempBelowZeroBit = false;
    private ImageButton tempPositiveNegSetBtn;
    /**
     * Starts at a value that no one-byte read can produce (reads are masked with 0xFF), so the
     * long-press handler can compare against it to tell that nothing has been read yet.
     */
    private int curReadMinLevel = 2293760;
    private int curReadMaxLevel = 0;
    /**
     * True from the moment a setting request is sent until a matching 'zm' or 'no' reply arrives
     * or the 7 s timeout (message 331) fires; replies that arrive while it is false change
     * nothing.
     */
    private boolean waitSetDotTimeBackBit = false;
    
    private boolean redtagBit = false;
    /**
     * Command byte that the setting request carries as BidirectionDataCmd, and that a 'zm' reply
     * must echo at payload byte 15 to count as this request's answer; 0x6d for redtag devices,
     * 0x6a otherwise.
     */
    private int pushMaxSettingCmd = 0x6a;
    private int gsmDeviceType = 0x41;
    /**
     * Set only for device type 0x92 whose MAC starts with "g0a"; it sends the setting through
     * setCorrectionThresholdCmd instead of setDotTroggleDelayTimeCmd.
     */
    private boolean macStartWithg0aBit = false;
    /**
     * Holds the last correction and threshold sent, so the worker thread can build the request and
     * a successful 'no' reply can copy the correction into curReadMinLevel.
     */
    private int setCorrectionTemp = 0;
    private int setThresholdTemp = 0;
    
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.humiditycontrol_manage, container,
                false);
        context = inflater.getContext();
        // Resets the sensor index to 0; setDotTroggleDelayTimeCmd later sends this index as
        // BidirectionParam3.
        Constat.currentSelSensorDeviceIndex = 0;
    
        gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
        // The redtag check decides which add/modify activities open, the setting command byte, and
        // which device types carry a data byte in read-back timer entries.
        if(Constat.checkWifiTypeRedtag(gsmDeviceType, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()))
        {
        	redtagBit = true;
        	pushMaxSettingCmd = 0x6d;
        }
        else redtagBit = false;
        
        if(!redtagBit)
        {
        	pushMaxSettingCmd = 0x6a;
        }
        
    	if(gsmDeviceType == 0x92)
    	{
    		if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("g0a"))
    		{
        		macStartWithg0aBit = true;
    		}
    	}
        
        // The DAO and list view must exist before reflashTimmingList runs below, because it reads
        // rows through crontabDao and sets the adapter on crontab_lv.
        crontabDao = new CrontabDao(context);
        deviceItemDelModifyLongPress = new deviceBackBarBtnLongDown();
        crontab_lv = (ListView) parentView.findViewById(R.id.crontab_lv);
        crontab_lv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index,
                    long id) {
            	// Passes the tapped Crontab as the "crontab" extra; the index maps straight into
            	// crontab_list, because the adapter is built on that same list.
            	if(redtagBit)
            	{
            		Intent intent = new Intent(context,RedHumidityModifyActivity.class);
                    intent.putExtra("crontab", crontab_list.get(index));
                	startActivity(intent);
            	}
            	else
            	{
            		Intent intent = new Intent(context,HumidityModifyActivity.class);
                    intent.putExtra("crontab", crontab_list.get(index));
                	startActivity(intent);
            	}
            }
        });
        crontab_lv.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                    int index, long id) {

                // The delete dialog is refused in test mode and when MinaService.CURRENTLOGINMODE
                // is 1; deleteCrontab repeats both checks.
                if (Constat.nowIsStepIntoTestModeBit) {
                    ToastUtil.showToast(context,
                            R.string.stepIntoTestMode_hasnopermission);
                    return true;
                }
                if (MinaService.CURRENTLOGINMODE == 1) {
                    ToastUtil.showToast(context, R.string.youhasnopermission);
                    return true;
                }

                // Remembers the row so the confirm button, and later the 'wt' reply, act on it.
                // deleteDialogTipsTextView is assigned further down in this method, which is fine
                // because this listener runs only after onCreateView has returned.
                deleteCrontab = crontab_list.get(index);
                deleteDialogTipsTextView.setText(context
                        .getResources().getString(
                                R.string.delete_crontab_title));
                if (deleteItem_Dialog != null) {
                    if (!deleteItem_Dialog.isShowing())
                        deleteItem_Dialog.show();
                }
                return true;
            }
        });
        
        // Shows the locally stored rows at once, before the device answers the table read sent at
        // the end of this method.
        reflashTimmingList();
        
        resideMenu = ((MenuActivity) getActivity()).getResideMenu();
        
        parentView.findViewById(R.id.timming_manage_backbtn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);

			}
		});
        
        // Add is blocked under the same test-mode and login-mode checks as delete; otherwise the
        // redtag flag picks the add activity.
        parentView.findViewById(R.id.add_devicetimming_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                if (Constat.nowIsStepIntoTestModeBit) {
                    ToastUtil.showToast(context,
                            R.string.stepIntoTestMode_hasnopermission);
                    return;
                }
                if (MinaService.CURRENTLOGINMODE == 1) {
                    ToastUtil.showToast(context, R.string.youhasnopermission);
                    return;
                }
                if(redtagBit)
                {
                	startActivity(new Intent(context, RedHumidityAddActivity.class)); 
                }
                else
                {
                	startActivity(new Intent(context, HumidityAddActivity.class)); 
                }
			}
		});
        
        parentView.findViewById(R.id.temperatureMgImageView).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
        // The long press on this image opens the humidity value dialog, pre-filled from the last
        // level read from the device.
        parentView.findViewById(R.id.temperatureMgImageView).setOnLongClickListener(deviceItemDelModifyLongPress);
        
        modifyDeviceItemDialogShow_View = LayoutInflater.from(context)
                .inflate(R.layout.modifysensorsettingvalue_dialog, null);
        modifyDeviceItem_Dialog = new Dialog(context, R.style.Dialog);
        modifyDeviceItem_Dialog.setContentView(modifyDeviceItemDialogShow_View);
        Window window = modifyDeviceItem_Dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Scales dialog sizes from a 640 × 1088 design to the current screen. For example, a width
        // of 1080 gives 468 × 1080 / 640 = 789 px, and a usable height of 1920 gives 270 × 1920 /
        // 1088 = 476 px.
        lp.width = (int) (468 * ScreenPixel.SCREEN_WIDTH / 640);
        lp.height = (int) (270 * Constat.NoStatusScreenHeight / 1088);
        window.setAttributes(lp);
        
        modifyDeviceItemDialogTipsTextView = (TextView) modifyDeviceItemDialogShow_View
                .findViewById(R.id.modifyNameTips_tv);
        modifyDeviceItemDialogTipsTextView.setText(context
                .getResources().getString(R.string.modifySensorValueHumidityTitle));

        modifyDeviceItemInputNameEdt = (EditText) modifyDeviceItemDialogShow_View
                .findViewById(R.id.modifyName_et);
        modifyDeviceItemInputNameEdt
                .setHint(context
                        .getResources().getString(
                                R.string.modifySensorValueHumidityHint));
        // Only digits can be typed, so parseInt below never sees a sign or letter; the length
        // check caps input at two digits before the 0–20 range check.
        modifyDeviceItemInputNameEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        modifyDeviceItemInputNameEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameOk_ib)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Validation order: an empty input shows the "cannot be null" toast, more
                        // than two digits or a value above 20 shows the range tip, and only 0–20
                        // goes on to be sent. For example, "25" passes the length check but fails
                        // the range check.
                        String name = modifyDeviceItemInputNameEdt.getText().toString().trim();

                        if(name != null && name.length() > 0)
                        {
                        	if(name.length() > 2)
                    		{
                        		ToastUtil.showToast(
                                        context,
                                        R.string.modifySensorValueHumidityTip);
                    			return;
                    		}
                        	// Worked example: input "15" with tempBelowZeroBit false sends 15 |
                        	// 0x80 = 0x8F (143); with it true, it sends 15 & 0x7F = 15.
                        	int setDeviceValue = Integer.parseInt(name);
                        	if(setDeviceValue >= 0 && setDeviceValue <= 20)
                        	{
                        		// bit 7 set marks a positive value
                        		if(tempBelowZeroBit)
                            	{
                        			setDeviceValue &= 0x7f;
                            	}
                            	else
                            	{
                            		setDeviceValue |= 0x80;
                            	}
                        		// g0a devices send the value as the correction argument with
                        		// threshold 0; every other device sends it through the
                        		// bidirectional control request tagged with the current sensor
                        		// index.
                        		if(macStartWithg0aBit)
                            	{
                            		setCorrectionThresholdCmd(setDeviceValue, 0);
                            	}
                            	else
                            	{
                            		setDotTroggleDelayTimeCmd(setDeviceValue, Constat.currentSelSensorDeviceIndex);
                            	}
                                // The dialog closes as soon as the request is queued, so the
                                // result appears only as the success or failure toast from the
                                // reply or the timeout.
                                if (modifyDeviceItem_Dialog != null) {
                                    if (modifyDeviceItem_Dialog.isShowing())
                                        modifyDeviceItem_Dialog.dismiss();
                                }
                        	}
                        	else
                    		{
                        		ToastUtil.showToast(
                                        context,
                                        R.string.modifySensorValueHumidityTip);
                    			return;
                    		}
                        }
                        else
                        {
                        	ToastUtil.showToast(
                            		context,
                            		R.string.sensormodifyvaluecannotbenull);
                        	return;
                        }
                    }
                });

        modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameCancel_ib)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (modifyDeviceItem_Dialog != null) {
                            if (modifyDeviceItem_Dialog.isShowing())
                                modifyDeviceItem_Dialog.dismiss();
                        }
                    }
                });
        
        // Switches tempBelowZeroBit and its icon on each tap; the value is encoded only when OK is
        // pressed, so toggling alone sends nothing.
        tempPositiveNegSetBtn = (ImageButton) modifyDeviceItemDialogShow_View.findViewById(R.id.positivenegtemp_btn);
        tempPositiveNegSetBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(tempBelowZeroBit)
				{
					tempBelowZeroBit = false;
					tempPositiveNegSetBtn.setImageDrawable(context
		                    .getResources().getDrawable(R.drawable.positivetempsetting));
				}
				else
				{
					tempBelowZeroBit = true;
					tempPositiveNegSetBtn.setImageDrawable(context
		                    .getResources().getDrawable(R.drawable.negativetempsetting));
				}
			}
        });
        
        deleteItemDialogShow_View = LayoutInflater.from(context)
                .inflate(R.layout.deletecurselectitem_dialog, null);
        deleteItem_Dialog = new Dialog(context, R.style.Dialog);
        deleteItem_Dialog.setContentView(deleteItemDialogShow_View);
        Window window1 = deleteItem_Dialog.getWindow();
        WindowManager.LayoutParams lp1 = window1.getAttributes();
        window1.setGravity(Gravity.CENTER);
        lp1.width = (int) (468 * ScreenPixel.SCREEN_WIDTH / 640);
        // Same scaling as the value dialog, with a shorter design height: for example, 180 × 1920
        // / 1088 = 317 px.
        lp1.height = (int) (180 * Constat.NoStatusScreenHeight / 1088);
        window1.setAttributes(lp1);
        deleteDialogTipsTextView = (TextView) deleteItemDialogShow_View
                .findViewById(R.id.deletecurseltips_tv);
        deleteItemDialogShow_View.findViewById(R.id.canceldialog_ib)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (deleteItem_Dialog != null) {
                            if (deleteItem_Dialog.isShowing())
                                deleteItem_Dialog.dismiss();
                        }
                    }
                });

        deleteItemDialogShow_View.findViewById(R.id.comfirm_ib)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Sends the delete request for the row saved by the long press; the local
                        // row is removed only when the device's 'wt' reply reports success.
                        deleteCrontab(deleteCrontab);

                        if (deleteItem_Dialog != null) {
                            if (deleteItem_Dialog.isShowing())
                                deleteItem_Dialog.dismiss();
                        }
                    }
                });
        
        // Requests the device's timer table after all views exist, so the 'rt' reply can rewrite
        // the DAO and schedule a list refresh.
        readTimmingTableCmd();

        Constat.CurrentActivityPage = 13;

        return parentView;
    }
    
    
    

    /**
     * Builds a table-management request with argument 2 and the task number stripped of bit 7 (the
     * scene flag), stores it in the static cmd, then sends it on a worker thread. It schedules a
     * resend at 5 s and a failure toast at 10 s, and the 'wt' reply cancels both.
     */
    private void deleteCrontab(Crontab crontab) {

        if (Constat.nowIsStepIntoTestModeBit) {
            ToastUtil.showToast(context,
                    R.string.stepIntoTestMode_hasnopermission);
            return;
        }
        if (MinaService.CURRENTLOGINMODE == 1) {
            ToastUtil.showToast(context, R.string.youhasnopermission);
            return;
        }

        TableManage tableManage = new TableManage();
        try {
            // getTableManagementReq declares UnsupportedEncodingException, so the catch below
            // handles a failure to build the request; in that case nothing is sent and no timers
            // are queued.
            cmd = tableManage
                    .getTableManagementReq(
                    		Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 2,
                            crontab.getCrontabNo() & 0x7f, "crontab", Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());

            new Thread() {
                @Override
                public void run() {

                    try {
                        // 16 resends the request, 17 reports failure
                        handler.sendEmptyMessageDelayed(16, 5000);
                        handler.sendEmptyMessageDelayed(17, 10 * 1000);

                        // A nonzero return from MinaService.send triggers one immediate second
                        // attempt; its result is not checked.
                        if (MinaService.send(cmd) != 0) {
                            MinaService.send(cmd);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses one frame from the device connection. Only objectLen 255 is processed. Bytes 4–5
     * select an 'mh' data frame or an 'no' acknowledgement. For 'mh', bytes 8–19 must match the
     * selected device's MAC and bytes 20–21 give the payload length.
     */
    public void HumidityManagerPageReceiver(byte[] object, int objectLen) {
        if (objectLen == 255) {
            if (object != null) {
                int length = object.length;
                char erro_flag1 = (char) (object[4] & 0x00FF);
                char erro_flag2 = (char) (object[5] & 0x00FF);
                if (erro_flag1 == 'm' && erro_flag2 == 'h') {

                    // The 24-byte minimum covers the tag, the 12 MAC bytes at 8–19 and the two
                    // length bytes at 20–21 read below.
                    if (length >= 24) {

                        int macIndex = 0;
                        byte[] macSr = new byte[12];

                        for (int j = 8; j < (8 + 12); j++, macIndex++) {
                            macSr[macIndex] = object[j];
                        }

                        if (Tools.bytesToString(macSr).equals(
                                Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
                            // Big-endian length. For example, bytes 0x00 0x14 give 20, so the
                            // frame must be at least 22 + 20 = 42 bytes long, and the rebuilt
                            // array is 24 bytes with header length bytes 0x00 0x18.
                            int payloadLen = (object[20] & 0x00FF) * 256 + (object[21] & 0x00FF);

                            if (payloadLen >= 2 && length >= (22 + payloadLen)) {
                                // rebuild the payload behind an "hd" header with its total length
                                byte[] gsmRTTempData = new byte[payloadLen + 4];
                                int index = 0;
                                for (char tag : "hd".toCharArray()) {
                                    gsmRTTempData[index++] = (byte) tag;
                                }
                                gsmRTTempData[index++] = (byte) ((payloadLen + 4) / 256);
                                gsmRTTempData[index++] = (byte) ((payloadLen + 4) % 256);

                                // Copies exactly payloadLen bytes starting at frame offset 22 into
                                // the rebuilt array after its 4-byte header, so rebuilt index 4
                                // onward equals the payload.
                                System.arraycopy(object, 22, gsmRTTempData, index,
                                        (gsmRTTempData.length - 4));

                                // Rebuilt bytes 4–5 are a two-letter reply type: 'wt' answers a
                                // delete, 'zm' answers a bidirectional setting, 'rt' carries the
                                // timer table.
                                char gsmCmd = (char) (gsmRTTempData[4] & 0x00FF);
                                char gsmCmd_hi = (char) (gsmRTTempData[5] & 0x00FF);
                                if (gsmCmd == 'w' && gsmCmd_hi == 't' && gsmRTTempData.length >= 8) {
                                    byte ledLightStatus = (byte)(gsmRTTempData[7] & 0x00FF);
                                    System.out.println("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\ufffd-----------------------------------");
                                    // Status 0 means the delete succeeded: the resend and failure
                                    // timers are cancelled, the saved row is removed from the DAO,
                                    // and the list is reloaded into the existing adapter. Any
                                    // other status cancels the timers and shows the failure toast.
                                    if(ledLightStatus == 0x00)
                                    {
                                    	handler.removeMessages(16);
            	                        handler.removeMessages(17);
        
                                        crontabDao.delCrontabByCrontabNo(
                                                deleteCrontab.getCrontabNo(), Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
            	                        
            	                        crontab_list = crontabDao.selAllHumidityCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0);
        	                        
            	                        tempCtlAdapter.setData(crontab_list);
            	                        tempCtlAdapter.notifyDataSetChanged();
            	                        
            	                        ToastUtil.showToast(
            	                            context,
            	                            R.string.operation_success);
                                    }
                                    else
                                    {
                                    	handler.removeMessages(16);
            	                        handler.removeMessages(17);
            	                        ToastUtil.showToast(context,
                                                R.string.operation_faild); 
                                    }
                                }
                                else if(gsmCmd == 'z' && gsmCmd_hi == 'm')
                                {
                                	// payloadLen ≥ 19 makes the rebuilt array at least 23 bytes,
                                	// so indices 19 and 20 exist. The reply must carry 0xAA at
                                	// byte 7, a length byte of at least 15, the expected command
                                	// byte at 15 and 0x01 at 14.
                                	if(payloadLen >= 19)
                                	{
                                		if((gsmRTTempData[7] & 0x00FF) == 0xaa
                                				&& (gsmRTTempData[8] & 0x00FF) >= 15
                                				&& (gsmRTTempData[15] & 0x00FF) == pushMaxSettingCmd
                                				&& (gsmRTTempData[14] & 0x00FF) == 0x01)
                                		{
                                			if(waitSetDotTimeBackBit)
                                        	{
                                				// Stores the echoed bytes 19 and 20 as the new min
                                				// and max levels, which the next long press shows in
                                				// the dialog.
                                				curReadMinLevel = gsmRTTempData[19] & 0x00FF;
                                				curReadMaxLevel = gsmRTTempData[20] & 0x00FF;
                                				handler.removeMessages(331);
                                				waitSetDotTimeBackBit = false;
                                				ToastUtil.showToast(
                        	                            context,
                        	                            R.string.operation_success);
                                        	}
                                		}
                                	}
                                }
                                else if (gsmCmd == 'r' && gsmCmd_hi == 't') {
                                    // Thirteen bytes of header come before the timer entries;
                                    // bytes 10 and 11 hold the current min and max levels.
                                    if (gsmRTTempData.length >= 13) {

                                        curReadMinLevel = gsmRTTempData[10] & 0x00FF;
                                        curReadMaxLevel = gsmRTTempData[11] & 0x00FF;
                                        
                                        int deviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
                                        // All locally stored humidity tasks for this MAC are
                                        // deleted before parsing, so the DAO ends up holding
                                        // exactly what the device returned; a table with no
                                        // entries leaves the list empty.
                                        crontabDao.delHumidityCrontabByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

                                        // entries are 5 bytes for device types carrying a data byte, 4 bytes otherwise
                                        int computIndex = 0;
                                        if(redtagBit)
                                        {
                                        	if ( deviceType == 0x004c
                                        			|| deviceType == 0x0058
                                                     || deviceType == 0x008b
                                                     || deviceType == 0x008e
                                                     || deviceType == 0x008f
                                                     || deviceType == 0x0090
                                                     || deviceType == 0x009a
                                                     || deviceType == 0x00a4
                                                     || deviceType == 0x00a7
                                                     || deviceType == 0x00c1) {
                                                     // Integer division drops any trailing partial entry.
                                                     // For example, a 33-byte array gives (33 − 13) / 5 =
                                                     // 4 entries for the 5-byte layout, or (33 − 13) / 4
                                                     // = 5 for the 4-byte layout.
                                                     computIndex = (gsmRTTempData.length - 13)
                                                             / 5;
                                             } else {
                                                     computIndex = (gsmRTTempData.length - 13)
                                                             / 4;
                                             }
                                        }
                                        else
                                        {
                                        	if (deviceType == 0x004c
                                                    || deviceType == 0x0089
                                                    || deviceType == 0x009c) {
                                            computIndex = (gsmRTTempData.length - 13)
                                                    / 5;
                                    		} else {
                                            	computIndex = (gsmRTTempData.length - 13)
                                                    / 4;
                                    		}
                                        }  
                                     
                                        int low = 0;
                                        int cmd = 0;
                                        int data = 0;
                                        int hour = 0;
                                        int min = 0;
                                        List<Crontab> crontabs = new ArrayList<Crontab>();

                                        Crontab crontab;
                                        index = 13;

                                        for (int i = 0; i < computIndex; i++) {
                                            crontab = new Crontab();
                                            
                                            // Entry order is number, command, minute, hour, then,
                                            // for the 5-byte layout only, a data byte; entries
                                            // without one get data 38.
                                            low = gsmRTTempData[index++] & 0x00FF;
                                            cmd = gsmRTTempData[index++] & 0x00FF;
                                            min = gsmRTTempData[index++] & 0x00FF;
                                            hour = gsmRTTempData[index++] & 0x00FF;
                                            if(redtagBit)
                                            {
                                            	if(deviceType == 0x004c
                                                        || deviceType == 0x0058
                                                        || deviceType == 0x008b
                                                        || deviceType == 0x008e
                                                        || deviceType == 0x008f
                                                        || deviceType == 0x0090
                                                        || deviceType == 0x009a
                                                        || deviceType == 0x00a4
                                                        || deviceType == 0x00a7
                                                        || deviceType == 0x00c1) {
                                            	data = gsmRTTempData[index++] & 0x00FF;
                                            	}
                                            	else data = 38;
                                            }
                                            else
                                            {
                                            	if(deviceType == 0x004c
                                            			|| deviceType == 0x0089
                                            			|| deviceType == 0x009c) {
                                            	data = gsmRTTempData[index++] & 0x00FF;
                                            	}
                                            	else data = 38;
                                            }
                                            
                                            // The stored number keeps only the low 7 bits, which
                                            // is why deleteCrontab masks it again before sending.
                                            crontab.setCrontabNo(low & 0x7f);
                                            
                                            // bit 7 of the number marks a scene task
                                            int curTaskMacAddressType = low & 0x80;
                                            if(curTaskMacAddressType == 0x80)
                                    		{
                                    			crontab.setDeviceType(0x0098);
                                    		}
                                    		else
                                    		{
                                    			crontab.setDeviceType(0x0006);
                                    		}
                                            crontab.setCmd(cmd);

                                            crontab.setData(data);
                                            crontab.setReserved(0x0);
                                            crontab.setYear(0x0);
                                            crontab.setMonth(0x0);
                                            crontab.setDay(0x0);
                                            crontab.setHour(hour);
                                            crontab.setMinute(min);
                                            crontab.setSecond(0x0);
                                            crontab.setWeek(0x0);
                                            crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                            // For scene tasks, the command byte is matched against
                                            // sceneNo in Constat.curUserCloudScenesSum to find the
                                            // display name; the first match wins.
                                            if (curTaskMacAddressType == 0x80) {
                                                boolean isensorceneExsitBit = false;
                                                for (int k = 0; k < Constat.curUserCloudScenesSum.size(); k++) {
                                                    if ((int) Constat.curUserCloudScenesSum.get(k).getSceneNo() == cmd) {
                                                        isensorceneExsitBit = true;
                                                        crontab.setName(Constat.curUserCloudScenesSum.get(k).getSceneName());
                                                        break;
                                                    }
                                                }
                                                
                                                if (!isensorceneExsitBit) {
                                                    // 如果情景被删除则将对应的task的情景名设置为unknown
                                                    crontab.setName("unknown");
                                                }
                                            } else
                                                crontab.setName("gsm");
                                            crontabs.add(crontab);
                                        }

                                        // Inserts all parsed rows in one call; an empty list skips
                                        // the insert.
                                        if (crontabs.size() > 0) {
                                        	crontabDao.insCrontabs(crontabs);
                                        }
                                        // Clears any pending refresh and reschedules it 20 ms
                                        // later, so several table frames in a row cause one
                                        // reload, which runs through the handler instead of this
                                        // caller's thread.
                                        handler.removeMessages(29);
                                        handler.sendEmptyMessageDelayed(29, 20);
                                    }
                                }
                            }
                        }
                    }
                } else if (erro_flag1 == 'n' && erro_flag2 == 'o') {

                    // Byte 6 of an 'no' frame is the result; 0 means accepted.
                    byte backResultFromGSM = (byte) (object[6] & 0x00FF);

                    /* 如果返回的是正确的 */
                    if (backResultFromGSM == 0x00) {
                        if(waitSetDotTimeBackBit)
                    	{
                    		waitSetDotTimeBackBit = false;
                    		handler.removeMessages(331);
                    		// A successful acknowledgement copies the correction last sent by
                    		// setCorrectionThresholdCmd into curReadMinLevel, so the next long
                    		// press shows that value.
                    		curReadMinLevel = setCorrectionTemp;
                    		ToastUtil.showToast(
        	                            context,
        	                            R.string.operation_success);
                    	}
                    }
                    /* 如果返回的是错误的 */
                    else {
                        ToastUtil.showToast(context,
                                R.string.operation_faild);
                    }
                    if(waitSetDotTimeBackBit)
                	{
                		waitSetDotTimeBackBit = false;
                		handler.removeMessages(331);
                	}
                }
            }
        }
    }

	/**
	 * Long-press handler that fills the value dialog from curReadMinLevel. Bit 7 set shows the
	 * positive icon and clears tempBelowZeroBit, matching how OK encodes the value. While no level
	 * has been read, the field shows an error string instead.
	 */
	public class deviceBackBarBtnLongDown implements OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {

            if (Constat.nowIsStepIntoTestModeBit) {
                ToastUtil.showToast(context,
                        R.string.stepIntoTestMode_hasnopermission);
                return true;
            }
            if (MinaService.CURRENTLOGINMODE == 1) {
                ToastUtil.showToast(context, R.string.youhasnopermission);
                return true;
            }
            if(curReadMinLevel == 2293760)
            {
            	modifyDeviceItemInputNameEdt.setText(context
		                .getResources().getString(
		                        R.string.safeguardPushMsgGetMaxNumberError));
            }
            else
            {
            	// For example, a read level of 0x8F shows "15" with the positive icon, and 0x0F
            	// shows "15" with the negative icon.
            	int showValue = curReadMinLevel;
            	showValue &= 0x7f;
            	modifyDeviceItemInputNameEdt.setText(""+showValue);
            	if((curReadMinLevel & 0x80) == 0x80)
            	{
            		tempBelowZeroBit = false;
            		tempPositiveNegSetBtn.setImageDrawable(context
		                    .getResources().getDrawable(R.drawable.positivetempsetting));
            	}
            	else
            	{
            		tempBelowZeroBit = true;
            		tempPositiveNegSetBtn.setImageDrawable(context
		                    .getResources().getDrawable(R.drawable.negativetempsetting));
            	}
            }
            if (modifyDeviceItem_Dialog != null) {
                if (!modifyDeviceItem_Dialog.isShowing())
                        modifyDeviceItem_Dialog.show();
            }
            return true;
        }
    }

    /**
     * Public entry point that reloads the list from the DAO, for use when the hosting activity
     * resumes.
     */
    public void setOnResumeCrontabsList() {
        reflashTimmingList();
    }

    /**
     * Created with the no-argument Handler constructor, so messages run on the looper of the
     * thread that constructed the fragment. Worker threads and the receiver post message 16
     * (resend), 17 (delete failed), 331 (setting timed out) and 29 (reload list).
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {
            case 16:
                // Removes any other pending resend, then sends the static cmd again once (plus the
                // same single retry on a nonzero return). Message 17 stays queued, so failure is
                // still reported at 10 s unless a 'wt' reply cancels it.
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
                break;
            case 17:
                ToastUtil.showToast(context,
                        R.string.operation_faild);
                break;
	           case 331:
		        	// The timeout shows the failure toast only if no reply has cleared the waiting
		        	// flag in the meantime.
		        	if(waitSetDotTimeBackBit)
		        	{
		        		waitSetDotTimeBackBit = false;
		        		handler.removeMessages(331);
		        		ToastUtil.showToast(context,
		                        R.string.operation_faild);
		        	}
		        	break;
		           case 29:
		        	   reflashTimmingList();
		        	   break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Each call builds a new adapter on a fresh DAO list; the 'wt' branch instead calls setData on
     * the existing adapter, which is replaced the next time this runs.
     */
    private void reflashTimmingList() {
        if (crontab_list != null) {
            crontab_list.clear();
            crontab_list = null;
        }
        
        crontab_list = crontabDao.selAllHumidityCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0);
        
        
        tempCtlAdapter = new HumidityControlAdapter(crontab_list, context);
        crontab_lv.setAdapter(tempCtlAdapter);
    }
    
    /**
     * Sends the table read request (argument 17, the rest 0) for the selected device on a worker
     * thread, only when the selected index is in range. The local cmd hides the static field, so
     * pending delete resends keep their own bytes.
     */
    private void readTimmingTableCmd()
    {
    	if(Constat.curUserDevicesSum.size() > 0 && Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size())
    	{
    		new Thread() {
                public void run() {
                    try {
                    	byte[] cmd = CmdManage.getReadTableCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0, 17, 0, 0, 0);
                        if (MinaService.send(cmd) != 0) {
                            MinaService.send(cmd);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
    	}
    }
    
    /**
     * Fills the shared Constat.Bidirection* fields (length 15, mode 0, command byte
     * pushMaxSettingCmd, param1 12, param2 the encoded value, param3 the sensor index, the rest
     * 0xFF) before the worker thread builds and sends the control request.
     */
    private void setDotTroggleDelayTimeCmd(int setValue,int deviceIndex)
    {
        if(Constat.curUserDevicesSum.size() > 0 && Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size())
    	{
        	Constat.BidirectionDataLen = 15;
        	Constat.BidirectionMode = 0;
        	Constat.BidirectionDataCmd = pushMaxSettingCmd;
        	Constat.BidirectionParam1 = 12;
        	Constat.BidirectionParam2 = setValue;
        	Constat.BidirectionParam3 = deviceIndex;
        	Constat.BidirectionParam4 = 0xff;
        	Constat.BidirectionParam5 = 0xff;
        	Constat.BidirectionParam6 = 0xff;
        	Constat.BidirectionParam7 = 0xff;
        	Constat.BidirectionParam8 = 0xff;
        	Constat.BidirectionParam9 = 0xff;
        	Constat.BidirectionDeviceIDH = 0xff;
        	Constat.BidirectionDeviceIDL = 0xff;
        	
    		new Thread() {
                public void run() {
                    try {
                    	byte[] cmd = CmdManage.getGsmCtrlCmdReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                        // Any earlier timeout is cancelled before the waiting flag is set and a
                        // new 7 s timeout is queued, so only the latest request can time out.
                        handler.removeMessages(331);
                        waitSetDotTimeBackBit = true;
				        handler.sendEmptyMessageDelayed(331, 7000);
                        if (MinaService.send(cmd) != 0) {
                            MinaService.send(cmd);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
    	}
    }

    /**
     * Saves both arguments in fields, then builds the sensor correction request (fixed arguments
     * 0, 51, 17) and sends it on a worker thread with the same 7 s timeout handling; its only
     * caller passes threshold 0.
     */
    private void setCorrectionThresholdCmd(int correction,int threshold)
    {
        if(Constat.curUserDevicesSum.size() > 0 && Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size())
    	{
        	setCorrectionTemp = correction;
        	setThresholdTemp = threshold;
        	
    		new Thread() {
                public void run() {
                    try {
                    	
                    	byte[] cmd =CmdManage.getServerModifySensorCorrectionCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0, 51,  17, setCorrectionTemp, setThresholdTemp);
                        handler.removeMessages(331);
                        // The 'no' reply clears this flag; a successful one copies
                        // setCorrectionTemp into curReadMinLevel.
                        waitSetDotTimeBackBit = true;
				        handler.sendEmptyMessageDelayed(331, 7000);
                        if (MinaService.send(cmd) != 0) {
                            MinaService.send(cmd);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
    	}
    }
}
