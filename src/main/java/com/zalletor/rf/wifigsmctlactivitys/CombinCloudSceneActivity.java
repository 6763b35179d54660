/*
 * Shows the devices of one combined cloud scene, lets the user change a device's delay or remove
 * it, and sends each change to the remote server. A background thread builds the request with
 * CmdManage and sends it with MinaService. Replies come back as broadcasts to DeviceReceiver,
 * which parses them into combinSceneOpenSum. setDevicesList then turns that list into
 * wifiAndDeviceSum rows, merges in stored values from CloudSceneDeviceDao, and hands the rows to
 * the ListView adapter. Each pending request is tracked by a boolean flag plus a delayed Handler
 * timeout message, and static fields in Constat coordinate this screen with the screens it opens.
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
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalletor.rf.adapter.CloudCombinSceneWifiDevAdapter;
import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.CloudSceneDevice;
import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.bo.Scene;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.dao.CloudSceneDeviceDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.redtagactivitys.RedCombinCloudSceneDeviceActivity;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.SceneUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for one combined cloud scene; it acts as its own ListView click and long-click listener
 * so that both kinds of tap resolve to rows of wifiAndDeviceSum.
 */
public class CombinCloudSceneActivity extends Activity implements OnItemClickListener, OnItemLongClickListener{
private static final String TAG = "CombinCloudSceneActivity";
	/**
	 * Set to this activity in onCreate and used for resources, toasts, dialogs and the DAO,
	 * including from the receiver and background threads.
	 */
	private Context context;
	/**
	 * Registered in onCreate for Constat.COMBINCLOUDSCENE_ACTION and unregistered in onDestroy, so
	 * replies are handled only while this screen exists.
	 */
	private DeviceReceiver deviceReceiver;
	/**
	 * Raw device records parsed from 'sr' replies and the single source that setDevicesList
	 * rebuilds the visible rows from: param0 is the control order, param1 the delay time, param2
	 * the control code and param10 the stored state value.
	 */
	private List<DeviceInfo> combinSceneOpenSum;
	
	/**
	 * Round scene picture, set again in onResume from combinSecene when
	 * Constat.reflashSceneManageViewBit is set.
	 */
	private ImageView curSceneImageView;
	/**
	 * 场景组合设备控制数据存储器
	 */
	private List<CloudSceneDevice> wifiAndDeviceSum;
	/**
	 * 组合场景标题
	 */
	private TextView combinscenetitletv;
	/**
	 * 云场景当前选中设备信息
	 */
	private CloudSceneDevice sceneDelInfo = null;
	/**
	 * 云场景ListView Adapter对象
	 */
	private CloudCombinSceneWifiDevAdapter combinScenesAdapter;
	/**
	 * 删除设备Item弹出框对象
	 */
	private Dialog deleteItem_Dialog;
	/**
	 * 修改名称或删除Item弹出框对象
	 */
	private Dialog modifyOrDelete_Dialog;
	/**
	 * 删除设备Item弹出框显示视图
	 */
	private View deleteItemDialogShow_View;
	/**
	 * 修改名称或删除Item弹出框显示视图
	 */
	private View modifyOrDeleteDialogShow_View;
	/**
	 * 修改名称或删除Item弹出框提示内容TextView
	 */
	private TextView modifyOrDeleteDialogMsgsTextView;
	/**
	 * 删除提示Dialog提示信息TextView
	 */
	private TextView deleteDialogTipsTextView;
	/**
	 * 修改设备Item名称弹出框对象
	 */
	private Dialog modifyDeviceItem_Dialog;
	/**
	 * 修改设备Item名称弹出框显示视图
	 */
	private View modifyDeviceItemDialogShow_View;
	/**
	 * 修改设备Item名称tips信息显示TextView
	 */
	private TextView modifyDeviceItemDialogTipsTextView;
	/**
	 * 修改设备Item名称输入框显示EditText
	 */
	private EditText modifyDeviceItemInputNameEdt;
	/**
	 * 当前选中场景组合删除设备在列表中的index值
	 */
	private int delItemNum = 40000;
	// 删除状态标志
	private boolean delCombinSceneBit = false;
	// 读远程云场景组合中所有的设备状态标志
	private boolean readCloudSceneListBit = false;
	// 修改云场景组合中的设备信息状态标志
	private boolean learnOneKeyCombinBit = false;
	/**
	 * 需要修改的云场景延时时间
	 */
	private int modifyDelayTime = 1000;
	/**
	 * Runs on the thread that created the activity, so the background send threads can arm
	 * timeouts here. Message 300 is the delete timeout (posted 7000 ms ahead) and 305 the
	 * delay-change timeout (posted 5000 ms ahead). Each shows a failure toast only if its flag is
	 * still set, meaning no reply has cleared it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A matching reply clears delCombinSceneBit and removes this message, so reaching here
			// with the flag set means the server never answered.
			case 300:
				// 删除操作超时
				if (delCombinSceneBit) {
					delCombinSceneBit = false;
					// Drops any other queued 300 messages so that one request produces at most one
					// failure toast.
					handler.removeMessages(300);
					ToastUtil.showToast(context, R.string.operation_faild);
				}
				break;
			// Same pattern as 300, but for the delay-change request tracked by
			// learnOneKeyCombinBit.
			case 305:
				// 修改延时时间操作超时
				if (learnOneKeyCombinBit) {
					learnOneKeyCombinBit = false;
					handler.removeMessages(305);
					ToastUtil.showToast(context, R.string.operation_faild);
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Row position of the last tapped item; onResume uses it to update just that row when the
	 * device settings screen returns with feedback.
	 */
	private int curGsmCloudSceneSetIndex = 0;
	/**
	 * 场景组合配置存储器
	 */
	private CloudSceneDeviceDao cloudSceneDeviceDao;
	/**
	 * 场景信息
	 */
	public static Scene combinSecene;

	/**
	 * Builds three dialogs (modify-or-delete, edit delay, confirm delete), wires their buttons,
	 * and registers the reply receiver. The remote list itself is first requested in onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// When the application service has not been started, this sends the user to the login
		// screen and closes this one.
		if(!Constat.startApplicationServiceBit){
			Intent mainIntent = new Intent(getApplication(),LoginActivity.class);
			startActivity(mainIntent);
			finish();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.combinscene_manage);
		context = this;
		// A value of 1 makes the next onResume read the list from the server. onResume resets it
		// to 0, so later resumes rebuild from memory unless another screen sets it back to 1.
		Constat.pageJumpFeedBack = 1;
		Constat.gsmCloudSceneSetFeedbackBit = false;
		combinSceneOpenSum = new ArrayList<DeviceInfo>();
		wifiAndDeviceSum = new ArrayList<CloudSceneDevice>();
		cloudSceneDeviceDao = new CloudSceneDeviceDao(context);

		// Static, so the scene chosen by the calling screen stays reachable. The "combinscenename"
		// extra must be present, because its name and picture id are read right below.
		combinSecene = (Scene) getIntent().getSerializableExtra("combinscenename");

		
		combinscenetitletv = (TextView) findViewById(R.id.combinscenetitle);
		combinscenetitletv.setText(context.getResources().getString(R.string.scenecombinprefixtitle)+combinSecene.getSceneName());

		ImageView combinSceneImageView = (ImageView)findViewById(R.id.combinSceneImageView);
		combinSceneImageView.setBackgroundResource(R.drawable.cloudscene_manage_pic);

		curSceneImageView = (ImageView)findViewById(R.id.sceneRoundPicImageView);
		curSceneImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneCombinTopIdByScenePicId(combinSecene.getPicId())));

		// 实例化修改或删除Item提示Dialog,根据屏幕分辨率动态设置Dialog尺寸
		modifyOrDeleteDialogShow_View = LayoutInflater.from(context).inflate(
				R.layout.modifiordeletetip_dialog, null);
		modifyOrDelete_Dialog = new Dialog(context, R.style.Dialog);
		modifyOrDelete_Dialog.setContentView(modifyOrDeleteDialogShow_View);
		Window windowss = modifyOrDelete_Dialog.getWindow();
		LayoutParams attributess = windowss.getAttributes();
		windowss.setGravity(Gravity.CENTER);
		// Dialog size scales with the screen: for example, a 1080-pixel width gives 1080*468/640 =
		// 789 and a 1800-pixel height gives 1800*270/1088 = 446. Multiplying before dividing keeps
		// integer precision.
		attributess.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
		attributess.height = ((Constat.NoStatusScreenHeight * 270) / 1088);
		windowss.setAttributes(attributess);
	
		modifyOrDeleteDialogMsgsTextView = (TextView) modifyOrDeleteDialogShow_View
				.findViewById(R.id.modifyordeleteMsgs_tv);
	
		// 修改名称
		View modifyImageButton = modifyOrDeleteDialogShow_View
				.findViewById(R.id.modifyName_ib);
		modifyImageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (modifyOrDelete_Dialog != null && modifyOrDelete_Dialog.isShowing()) {
					modifyOrDelete_Dialog.dismiss();
				}
				// delItemNum starts at 40000 and is set only by a long press, so this guard makes
				// the button do nothing until a valid row has been chosen.
				if (delItemNum < wifiAndDeviceSum.size()) {
					CloudSceneDevice sceneComInfo = wifiAndDeviceSum.get(delItemNum);
					// Pre-fills the editor with the stored delay divided by 100, so a stored 1550
					// shows as "15" because integer division truncates.
					modifyDeviceItemInputNameEdt.setText(sceneComInfo.getDelayTime()/100 + "");
					if (modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing()) {
						modifyDeviceItem_Dialog.show();
					}
				}
			}
		});
		// 删除Item
		View deleteImageButton = modifyOrDeleteDialogShow_View
				.findViewById(R.id.deleteItem_ib);
		deleteImageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (modifyOrDelete_Dialog != null && modifyOrDelete_Dialog.isShowing()) {
					modifyOrDelete_Dialog.dismiss();
				}
				// Only switches dialogs; the row to delete stays in delItemNum until the confirm
				// button calls deleteCombinSceneDevice.
				deleteDialogTipsTextView.setText(context.getResources().getString(
						R.string.deleteCurSelCombinSceneItem));
				if (deleteItem_Dialog != null && !deleteItem_Dialog.isShowing()) {
					deleteItem_Dialog.show();
				}
			}
		});
		// 取消
		View cancelImageButton = modifyOrDeleteDialogShow_View
				.findViewById(R.id.cancelItem_ib);
		cancelImageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (modifyOrDelete_Dialog != null && modifyOrDelete_Dialog.isShowing()) {
					modifyOrDelete_Dialog.dismiss();
				}
			}
		});
		// 实例化修改场景组合内设备名称提示Dialog,根据屏幕分辨率动态设置Dialog尺寸
		modifyDeviceItemDialogShow_View = LayoutInflater.from(context)
				.inflate(R.layout.modifideviceitemnametip_dialog, null);
		modifyDeviceItem_Dialog = new Dialog(context, R.style.Dialog);
		modifyDeviceItem_Dialog.setContentView(modifyDeviceItemDialogShow_View);
		Window window2 = modifyDeviceItem_Dialog.getWindow();
		LayoutParams attributes2 = window2.getAttributes();
		window2.setGravity(Gravity.CENTER);
		attributes2.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
		attributes2.height = ((Constat.NoStatusScreenHeight * 270) / 1088);
		window2.setAttributes(attributes2);
	
		modifyDeviceItemDialogTipsTextView = (TextView) modifyDeviceItemDialogShow_View
				.findViewById(R.id.modifyNameTips_tv);
		modifyDeviceItemDialogTipsTextView.setText(context.getResources().getString(
				R.string.pleaseinputcloudscenedelaytime));
	
		modifyDeviceItemInputNameEdt = (EditText) modifyDeviceItemDialogShow_View
				.findViewById(R.id.modifyName_et);
		modifyDeviceItemInputNameEdt.setHint(context.getResources().getString(
				R.string.pleaseinputdelaytimevalue));
		// Together with the digits-only key listener, this keeps typed input numeric so that
		// parseInt below gets only digits.
		modifyDeviceItemInputNameEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		modifyDeviceItemInputNameEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		// 确定修改命名
		View modifyDeviceItemOkImageButton = modifyDeviceItemDialogShow_View
				.findViewById(R.id.modifyNameOk_ib);
		modifyDeviceItemOkImageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String inputNameInfo = modifyDeviceItemInputNameEdt.getText().toString().trim();
				if (inputNameInfo != null && inputNameInfo.length() > 0) {
					// Allowing at most 7 digits keeps the scaled value inside int range: 9999999 *
					// 100 = 999999900, which is below 2147483647.
					if (inputNameInfo.length() > 7) {
						ToastUtil.showToast(context,R.string.combinCloudSceneMaxValDelTime);
					} else {
		
						// Scales input by 100, the inverse of the pre-fill above: for example,
						// "15" becomes 1500.
						modifyDelayTime = (Integer.parseInt(inputNameInfo))*100;
						// Builds the add/modify command for the selected row's MAC, type and
						// control order with the new delay. The timeout is armed and the flag set
						// before sending, so even an immediate 'sa' reply finds the request marked
						// as pending.
						new Thread() {
							public void run() {
								try {
									// 修改云场景设备延时时间操作
									byte[] cmds = CmdManage.getCloudSceneAddWifiDeviceCmd(wifiAndDeviceSum.get(delItemNum).getMacAddr(), 0, Constat.combinSceneDealNum, modifyDelayTime, wifiAndDeviceSum.get(delItemNum).getDeviceType(),wifiAndDeviceSum.get(delItemNum).getControlOrder());
									handler.removeMessages(305);
									learnOneKeyCombinBit = true;
									handler.sendEmptyMessageDelayed(305, 5000);
									// 发命令
									int sendResult = MinaService.send(cmds);
									if (sendResult != 0) {
										MinaService.send(cmds);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}.start();
						// The dialog closes as soon as the request is started; the outcome is
						// reported later by a toast from the receiver or the 305 timeout.
						if (modifyDeviceItem_Dialog != null && modifyDeviceItem_Dialog.isShowing()) {
							modifyDeviceItem_Dialog.dismiss();
						}
					}
				} else {
					ToastUtil.showToast(context, R.string.delaytimecannotbenull);
				}
			}
		});

		// 取消
		View modifyDeviceItemCancelImageButton = modifyDeviceItemDialogShow_View
				.findViewById(R.id.modifyNameCancel_ib);
		modifyDeviceItemCancelImageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (modifyDeviceItem_Dialog != null && modifyDeviceItem_Dialog.isShowing()) {
					modifyDeviceItem_Dialog.dismiss();
				}
			}
		});

		// 实例化删除选中设备弹出框,根据屏幕分辨率动态设置Dialog尺寸
		deleteItemDialogShow_View = LayoutInflater.from(context).inflate(
				R.layout.deletecurselectitem_dialog, null);
		deleteItem_Dialog = new Dialog(context, R.style.Dialog);
		deleteItem_Dialog.setContentView(deleteItemDialogShow_View);
		Window window = deleteItem_Dialog.getWindow();
		LayoutParams attributes = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		attributes.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
		// Same width rule as the other dialogs, but a shorter height (180/1088 instead of
		// 270/1088) for the plain confirm prompt.
		attributes.height = ((Constat.NoStatusScreenHeight * 180) / 1088);
		window.setAttributes(attributes);
	
		deleteDialogTipsTextView = (TextView) deleteItemDialogShow_View
				.findViewById(R.id.deletecurseltips_tv);
		// 取消删除Dialog
		View cancelDeleteDialogImageButton = deleteItemDialogShow_View
				.findViewById(R.id.canceldialog_ib);
		cancelDeleteDialogImageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (deleteItem_Dialog != null && deleteItem_Dialog.isShowing()) {
					deleteItem_Dialog.dismiss();
				}
			}
		});
	
		// 删除
		View deleteDialogComfirmImageButton = deleteItemDialogShow_View
				.findViewById(R.id.comfirm_ib);
		deleteDialogComfirmImageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts the delete for the row in delItemNum and then closes the dialog without
				// waiting for the server.
				deleteCombinSceneDevice();
				if (deleteItem_Dialog != null && deleteItem_Dialog.isShowing()) {
					deleteItem_Dialog.dismiss();
				}
			}
		});
	
		// 监听场景组合更新广播
		deviceReceiver = new DeviceReceiver();
		// From this point, every broadcast on this action goes to DeviceReceiver.onReceive on the
		// main thread.
		BroadcastUtil.recBroadcast(deviceReceiver, context, Constat.COMBINCLOUDSCENE_ACTION);
	
		Log.d(TAG, "onCreate()");
	}
	/**
	 * Picks one of three refresh paths. A fresh entry (pageJumpFeedBack 1) asks the server for the
	 * list. A return carrying device-setting feedback patches only the tapped row. Any other
	 * resume rebuilds the rows from memory. Both Constat flags are then cleared so the same path
	 * is not repeated.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ZalletorApplication.getInstance().setActivityFlag(39);
		// Re-reads title and picture from the static scene, which the scene edit screen may have
		// changed.
		if (Constat.reflashSceneManageViewBit) {
			combinscenetitletv.setText(context.getResources().getString(R.string.scenecombinprefixtitle)+combinSecene.getSceneName());
			curSceneImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneCombinTopIdByScenePicId(combinSecene.getPicId())));
		}
		if (Constat.pageJumpFeedBack == 1) {
			reflashCloudScenesList();
		} else {
			// The row is patched only if the database holds a record for this scene and MAC.
			// Otherwise nothing is refreshed on this path.
			if (Constat.gsmCloudSceneSetFeedbackBit) {
				// 查询本地数据库该依控制的红外遥控器在该场景下是否有观察状态值
				List<CloudSceneDevice> sceneCurDevices = cloudSceneDeviceDao
						.selAllCloudSceneDevicesByCloudSceneNoAndMac(Constat.combinSceneDealNum,
								wifiAndDeviceSum.get(curGsmCloudSceneSetIndex).getMacAddr());
				if (sceneCurDevices.size() > 0) {
					// 更新观察状态
					wifiAndDeviceSum.get(curGsmCloudSceneSetIndex).setCloudSceneParam0(
							Constat.gsmCloudSceneSetFeedbackByte);
					// 更新Scene组合指令对象中控制码
					for (int k = 0; k < combinSceneOpenSum.size(); k++) {
						DeviceInfo deviceInfo = combinSceneOpenSum.get(k);
						if (wifiAndDeviceSum.get(curGsmCloudSceneSetIndex).getMacAddr()
								.equals(deviceInfo.getDeviceMac())) {
							combinSceneOpenSum.get(k).setDeviceParam10(
									Constat.gsmCloudSceneSetFeedbackByte);
							break;
						}
					}
					// Only the adapter is refreshed, because the row was already updated in place
					// in wifiAndDeviceSum.
					reflashGsmCloudSceneList();
				}
			} else {
				setDevicesList();
			}
		}
		Constat.pageJumpFeedBack = 0;
		Constat.gsmCloudSceneSetFeedbackBit = false;
	
		Log.d(TAG, "onResume()");
	}
	/**
	 * Parses reply frames. Bytes 4 and 5 hold two letters that pick the reply kind: 'mh' wraps an
	 * inner 'wt' delete reply, 'sr' carries the device list, 'sd' a delete result and 'sa' a
	 * delay-change result. In each kind, status 0x00 is success, 0x01 failure, 0xFA shows the
	 * index-not-found message and anything else failure.
	 */
	private final class DeviceReceiver extends BroadcastReceiver {
	
		/**
		 * Holds the most recently received frame; each broadcast replaces it.
		 */
		private byte[] buf2;
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u74ba\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffd");
			int flag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");
			// Only broadcasts whose "flag" extra is 255 are parsed; others, or a missing extra
			// (-1), are ignored.
			if (flag == 255) {
				if (buf2 != null) {
					int strCost = buf2.length;
					char mcuType_Code0 = (char) (buf2[4] & 0xFF);
					char mcuType_Code1 = (char) (buf2[5] & 0xFF);
					if (mcuType_Code0 == 'm' && mcuType_Code1 == 'h') {
						if (strCost >= 24) {
							// Bytes 20-21 give the inner payload length, big-endian. Adding 2 and
							// the 20-byte prefix gives the whole frame length: for example, 0x00
							// 0x10 gives 16 + 2 + 20 = 38, so at least 38 bytes must have arrived.
							int cmdLength = (((int) buf2[20] & 0xff) * 256 + ((int) buf2[21] & 0xff) + 2) + 20;
							if (strCost >= cmdLength) {
								// Rebuilds the inner frame as "hd", a two-byte length and the
								// bytes from offset 22 onward. With cmdLength 38, buf holds 20
								// bytes, its length bytes are 0 and 20, and 16 bytes are copied
								// into positions 4-19.
								byte[] buf = new byte[cmdLength - 20 + 2];
								char[] head = "hd".toCharArray();
								buf[0] = (byte) head[0];
								buf[1] = (byte) head[1];
								buf[2] = (byte) ((cmdLength - 20 + 2) / 256);
								buf[3] = (byte) ((cmdLength - 20 + 2) % 256);
								System.arraycopy(buf2, 22, buf, 4, cmdLength - 22);
								mcuType_Code0 = (char) (buf[4] & 0xFF);
								mcuType_Code1 = (char) (buf[5] & 0xFF);
								if (mcuType_Code0 == 'w' && mcuType_Code1 == 't') {
									// In the unwrapped 'wt' frame the status sits at index 7, one
									// byte later than the status at index 6 in the direct 's'
									// replies below.
									if (buf[7] == 0x00) {
										if (delCombinSceneBit) {
											delCombinSceneBit = false;
											handler.removeMessages(300);
											if (sceneDelInfo != null) {
												// On success, removes the stored row for the deleted
												// device and the first in-memory record with its
												// MAC, then rebuilds the list.
												cloudSceneDeviceDao
														.delCloudSceneDevicesByCloudSceneDeviceNoMacAddr(
																sceneDelInfo
																		.getCloudSceneDeviceNo(),
																sceneDelInfo.getMacAddr());
												// 修改内存中组合场景设备数据
												for (int k = 0; k < combinSceneOpenSum.size(); k++) {
													if (sceneDelInfo.getMacAddr()
															.equals(combinSceneOpenSum.get(k).getDeviceMac())) {
														combinSceneOpenSum.remove(k);
														break;
													}
												}
											}
											// Rebuilds the list on every success while a delete is
											// pending, even when no snapshot was taken.
											setDevicesList();
											ToastUtil.showToast(context, R.string.operation_success);
										}
									} else if (buf[7] == 0x01) {
										if (delCombinSceneBit) {
											delCombinSceneBit = false;
											handler.removeMessages(300);
											ToastUtil.showToast(context, R.string.operation_faild);
										}
									} else if ((buf[7] & 0xFF) == 0xFA) {
										if (delCombinSceneBit) {
											delCombinSceneBit = false;
											handler.removeMessages(300);
											ToastUtil.showToast(context,
													R.string.tabel_index_nofind);
										}
									} else {
										if (delCombinSceneBit) {
											delCombinSceneBit = false;
											handler.removeMessages(300);
											ToastUtil.showToast(context, R.string.operation_faild);
										}
									}
								}
							}
						}
					} else if (mcuType_Code0 == 's' && mcuType_Code1 == 'r') {
						// 更新场景列表
						if (buf2[6] == 0x00) {
							// The old list is cleared only when this screen asked for it
							// (reflashCloudScenesList sets the flag). An unrequested 'sr' reply is
							// merged into the current list instead of replacing it.
							if (readCloudSceneListBit) {
								readCloudSceneListBit = false;
								combinSceneOpenSum.clear();
							}
							// A 10-byte header plus one 37-byte record needs at least 47 bytes; a
							// shorter success frame adds nothing, and the list is still rebuilt
							// below.
							if (buf2.length > 46) {
								// Counts whole records: for example, 84 bytes gives (84 - 10) / 37
								// = 2, and any trailing bytes shorter than one record are ignored.
								int wifiSum = (buf2.length - 10) / 37;
								for (int k = 0; k < wifiSum; k++) {
									// Each record holds the MAC (12 bytes), name (16 bytes), type
									// (1 byte), param0 (4 bytes) and param1 (4 bytes), filling
									// exactly 37 bytes from offset 10 + k*37.
									byte[] mac = new byte[12];
									for (int m = 0; m < mac.length; m++) {
										mac[m] = buf2[10 + k * 37 + m];
									}
									String macStr = Tools.bytesToString(mac);
									byte[] deviceName = new byte[16];
									for (int m = 0; m < deviceName.length; m++) {
										deviceName[m] = buf2[22 + k * 37 + m];
									}
									String deviceNameStr = Tools.bytesToString(deviceName);
									int deviceType = ((int) buf2[38 + k * 37]) & 0xff;
									// Big-endian 4-byte value: for example, the bytes 00 00 00 02
									// give 2. It becomes the row's control order in
									// setDevicesList.
									int param0 = (((int) buf2[39 + k * 37]) & 0xff) << 24
											| (((int) buf2[40 + k * 37]) & 0xff) << 16
											| (((int) buf2[41 + k * 37]) & 0xff) << 8
											| (((int) buf2[42 + k * 37]) & 0xff);
									int param1 = (((int) buf2[43 + k * 37]) & 0xff) << 24
											| (((int) buf2[44 + k * 37]) & 0xff) << 16
											| (((int) buf2[45 + k * 37]) & 0xff) << 8
											| (((int) buf2[46 + k * 37]) & 0xff);
									// Records are keyed by MAC; if a MAC is already listed, the
									// later record is skipped and the first one kept.
									boolean isExists = false;
									for (int r = 0; r < combinSceneOpenSum.size(); r++) {
										DeviceInfo wifiDevice = combinSceneOpenSum.get(r);
										if (wifiDevice.getDeviceMac().equals(macStr)) {
											isExists = true;
											break;
										}
									}
									if (!isExists) {
										DeviceInfo devInfo = new DeviceInfo();
										devInfo.setDeviceInfoNo(0);
										devInfo.setDeviceMac(macStr);
	
										// The user's own name for the device, from
										// Constat.curUserDevicesSum, takes precedence over the
										// name carried in the frame.
										boolean hasName = false;
										for (int j = 0; j < Constat.curUserDevicesSum.size(); j++) {
											if (Constat.curUserDevicesSum.get(j).getDeviceMac()
													.equals(macStr)) {
												devInfo.setDeviceName(Constat.curUserDevicesSum
														.get(j).getDeviceName());
												hasName = true;
												break;
											}
										}
										if (!hasName) {
											devInfo.setDeviceName(deviceNameStr);
										}
										devInfo.setDeviceType(deviceType);
										devInfo.setRoomNo(0);
										devInfo.setDeviceRegister(0);
										devInfo.setDeviceParam0(param0);
										devInfo.setDeviceParam1(param1);
										devInfo.setDeviceParam2(0);
										devInfo.setDeviceParam3(0);
										devInfo.setDeviceParam4(0);
										devInfo.setDeviceParam5(0);
										devInfo.setDeviceParam6(0);
										devInfo.setDeviceParam7(0);
										devInfo.setDeviceParam8(0);
										devInfo.setDeviceParam9(0);
										// setDevicesList shows this param10 value as the row's
										// state unless the database holds a record for the device.
										devInfo.setDeviceParam10(65535);
										// Default channel names; setDevicesList overwrites them
										// whenever the MAC appears in the user's device list.
										devInfo.setChannel1Name(context.getResources().getString(R.string.gsmDeviceChannelOne));
										devInfo.setChannel2Name(context.getResources().getString(R.string.gsmDeviceChannelTwo));
										devInfo.setChannel3Name(context.getResources().getString(R.string.gsmDeviceChannelThree));
										devInfo.setChannel4Name(context.getResources().getString(R.string.gsmDeviceChannelFour));
										devInfo.setChannel21Name(context.getResources().getString(R.string.gsmDeviceChannelFive));
										devInfo.setChannel22Name(context.getResources().getString(R.string.gsmDeviceChannelSix));
										devInfo.setChannel23Name(context.getResources().getString(R.string.gsmDeviceChannelSeven));
										devInfo.setChannel24Name(context.getResources().getString(R.string.gsmDeviceChannelEight));
										combinSceneOpenSum.add(devInfo);
									}
								}
							}
							// Runs for every success reply, so an empty or short frame after a
							// requested read leaves an empty list on screen.
							setDevicesList();
						} else if (buf2[6] == 0x01) {
							ToastUtil.showToast(context, R.string.operation_faild);
						} else if ((buf2[6] & 0xFF) == 0xFA) {
							ToastUtil.showToast(context, R.string.tabel_index_nofind);
						} else {
							ToastUtil.showToast(context, R.string.operation_faild);
						}
						// The flag is cleared whatever the status, so a later unrequested 'sr'
						// reply will not clear the list.
						if (readCloudSceneListBit)
							readCloudSceneListBit = false;
					} else if (mcuType_Code0 == 's' && mcuType_Code1 == 'd') {
						// Success is acted on only while a delete is pending; the failure statuses
						// show their toast even when no delete was requested.
						if (buf2[6] == 0x00) {
							if (delCombinSceneBit) {
								delCombinSceneBit = false;
								handler.removeMessages(300);
								if (sceneDelInfo != null) {
									cloudSceneDeviceDao.delCloudSceneDevicesByCloudSceneDeviceNoMacAddr(sceneDelInfo.getCloudSceneDeviceNo(), sceneDelInfo.getMacAddr());
									// Rows built by setDevicesList always have device number 0 and
									// index 0, so snapshots taken from them reach the in-memory
									// removal.
									if (sceneDelInfo.getCloudSceneDeviceNo() == 0
											&& sceneDelInfo.getDeviceIndex() == 0) {
										// 修改内存中组合场景设备数据
										for (int k = 0; k < combinSceneOpenSum.size(); k++) {
											DeviceInfo deviceInfo = combinSceneOpenSum.get(k);
											if (sceneDelInfo.getMacAddr()
													.equals(deviceInfo.getDeviceMac())) {
												combinSceneOpenSum.remove(k);
												// Rebuilds the rows right after a record is removed,
												// so the screen matches combinSceneOpenSum.
												setDevicesList();
											}
										}
									}
								}
								ToastUtil.showToast(context, R.string.operation_success);
							}
						} else if (buf2[6] == 0x01) {
							ToastUtil.showToast(context, R.string.operation_faild);
						} else if ((buf2[6] & 0xFF) == 0xFA) {
							ToastUtil.showToast(context, R.string.tabel_index_nofind);
						} else {
							ToastUtil.showToast(context, R.string.operation_faild);
						}
						// Ends any pending delete after a failure status, so the 300 timeout will
						// not add a second toast.
						if (delCombinSceneBit) {
							delCombinSceneBit = false;
							handler.removeMessages(300);
						}
					} else if (mcuType_Code0 == 's' && mcuType_Code1 == 'a') {// 修改延时时间
						// The success toast shows even when no change was pending; the in-memory
						// update happens only while learnOneKeyCombinBit is set.
						if (buf2[6] == 0x00) {
							if (learnOneKeyCombinBit) {
								learnOneKeyCombinBit = false;
								handler.removeMessages(305);
								// setDevicesList rebuilds the rows from combinSceneOpenSum, whose
								// param1 still holds the old delay, so this row update does not
								// survive the rebuild on its own. The loop below writes param1 and
								// rebuilds again so the new delay stays.
								wifiAndDeviceSum.get(delItemNum).setDelayTime(modifyDelayTime);
								setDevicesList();
								for (int i = 0; i < combinSceneOpenSum.size(); i++) {
									DeviceInfo deviceInfo = combinSceneOpenSum.get(i);
									if (wifiAndDeviceSum.get(delItemNum).getMacAddr()
											.equals(deviceInfo.getDeviceMac())) {
										combinSceneOpenSum.get(i).setDeviceParam1(modifyDelayTime);
										setDevicesList();
									}
								}
							}
							ToastUtil.showToast(context, R.string.operation_success);
						} else if (buf2[6] == 0x01) {
							ToastUtil.showToast(context, R.string.operation_faild);
						} else if ((buf2[6] & 0xFF) == 0xFA) {
							ToastUtil.showToast(context, R.string.tabel_index_nofind);
						} else {
							ToastUtil.showToast(context, R.string.operation_faild);
						}
						// Clears the pending flag and its timeout after failure statuses too, so
						// only one outcome is reported.
						if (learnOneKeyCombinBit) {
							learnOneKeyCombinBit = false;
							handler.removeMessages(305);
						}
					}
				}
			}
		}
	}
	/**
	 * 添加组合类型单品类型云场景设备
	 */
	public void combinSceneAdd(View v) {
		// Passes the largest control order in the scene, but never less than 1, to the add screen:
		// for example, orders 1, 3 and 2 give 3, and an empty scene gives 1.
		int ctrlOrder=1;
		for(int i=0;i<combinSceneOpenSum.size();i++){
			DeviceInfo deviceInfo = combinSceneOpenSum.get(i);
			int temCtrlOrder = deviceInfo.getDeviceParam0();
			if(temCtrlOrder>ctrlOrder){
				ctrlOrder = temCtrlOrder;
			}
		}
		// Shared with CombinCloudSceneAddActivity through this static field, which is set before
		// the add screen starts.
		Constat.cloudSceneCtrlOrder = ctrlOrder;
		Intent intent = new Intent(context,CombinCloudSceneAddActivity.class);
		startActivity(intent);
	}

	/**
	 * 返回按钮事件
	 */
	public void backScene(View v) {
		// Layout-bound click handler that closes this screen.
		finish();
	}

	/**
	 * 对场景名称图片进行修改
	 */
	public void modifySceneInfo(View v) {
		// Opens the scene edit screen with the static scene under the "scene" extra; onResume
		// re-reads name and picture if Constat.reflashSceneManageViewBit is set.
		Intent intent = new Intent(context,CloudSceneMoidfyActivity.class);
		intent.putExtra("scene", combinSecene);
		context.startActivity(intent);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	
		// Pairs with the registration in onCreate.
		BroadcastUtil.unregisterBroadcast(deviceReceiver, context);
	}
	/**
	 * 加载组合类云场景列表数据源
	 */
	private void setDevicesList() {
		// Rebuilds every visible row from combinSceneOpenSum, with one database query per device.
		// If a record is stored for this scene and MAC, its control code becomes the row state and
		// is written back to param10. Otherwise param10 is used. Channel names are refreshed from
		// the user's device list, and then the adapter is updated.
		wifiAndDeviceSum.clear();
		for (int k = 0; k < combinSceneOpenSum.size(); k++) {
			CloudSceneDevice cloudSceneDevice = new CloudSceneDevice();
			// Device number and index are always 0 here; onItemLongClick and the 'sd' handler both
			// rely on these values.
			cloudSceneDevice.setCloudSceneDeviceNo(0);
			cloudSceneDevice.setCloudSceneNo(Constat.combinSceneDealNum);
			cloudSceneDevice.setDeviceIndex(0);
			cloudSceneDevice.setDeviceType(combinSceneOpenSum.get(k).getDeviceType());
			cloudSceneDevice.setControlCode(combinSceneOpenSum.get(k).getDeviceParam2());
			cloudSceneDevice.setDelayTime(combinSceneOpenSum.get(k).getDeviceParam1());
			cloudSceneDevice.setControlOrder(combinSceneOpenSum.get(k).getDeviceParam0());
			cloudSceneDevice.setDeviceName(combinSceneOpenSum.get(k).getDeviceName());
			// 查询本地数据库该依控制的红外遥控器在该场景下是否有观察状态值
			List<CloudSceneDevice> sceneCurDevices = cloudSceneDeviceDao
					.selAllCloudSceneDevicesByCloudSceneNoAndMac(
							Constat.combinSceneDealNum, combinSceneOpenSum.get(k)
									.getDeviceMac());
			if (sceneCurDevices.size() > 0) {
				// Only the first matching stored record is used when several exist.
				cloudSceneDevice.setCloudSceneParam0(sceneCurDevices.get(0).getControlCode());
				combinSceneOpenSum.get(k).setDeviceParam10(sceneCurDevices.get(0).getControlCode());
			} else {
				cloudSceneDevice.setCloudSceneParam0(combinSceneOpenSum.get(k).getDeviceParam10());
			}
			for (int j = 0; j < Constat.curUserDevicesSum.size(); j++) {
				if (Constat.curUserDevicesSum.get(j).getDeviceMac()
						.equals(combinSceneOpenSum.get(k).getDeviceMac())) {
					combinSceneOpenSum.get(k).setChannel1Name(Constat.curUserDevicesSum.get(j).getChannel1Name());
					combinSceneOpenSum.get(k).setChannel2Name(Constat.curUserDevicesSum.get(j).getChannel2Name());
					combinSceneOpenSum.get(k).setChannel3Name(Constat.curUserDevicesSum.get(j).getChannel3Name());
					combinSceneOpenSum.get(k).setChannel4Name(Constat.curUserDevicesSum.get(j).getChannel4Name());
					combinSceneOpenSum.get(k).setChannel21Name(Constat.curUserDevicesSum.get(j).getChannel21Name());
					combinSceneOpenSum.get(k).setChannel22Name(Constat.curUserDevicesSum.get(j).getChannel22Name());
					combinSceneOpenSum.get(k).setChannel23Name(Constat.curUserDevicesSum.get(j).getChannel23Name());
					combinSceneOpenSum.get(k).setChannel24Name(Constat.curUserDevicesSum.get(j).getChannel24Name());
					break;
				}
			}
			cloudSceneDevice.setChannel1Name(combinSceneOpenSum.get(k).getChannel1Name());
			cloudSceneDevice.setChannel2Name(combinSceneOpenSum.get(k).getChannel2Name());
			cloudSceneDevice.setChannel3Name(combinSceneOpenSum.get(k).getChannel3Name());
			cloudSceneDevice.setChannel4Name(combinSceneOpenSum.get(k).getChannel4Name());
			cloudSceneDevice.setChannel21Name(combinSceneOpenSum.get(k).getChannel21Name());
			cloudSceneDevice.setChannel22Name(combinSceneOpenSum.get(k).getChannel22Name());
			cloudSceneDevice.setChannel23Name(combinSceneOpenSum.get(k).getChannel23Name());
			cloudSceneDevice.setChannel24Name(combinSceneOpenSum.get(k).getChannel24Name());
			cloudSceneDevice.setMacAddr(combinSceneOpenSum.get(k).getDeviceMac());
	
			wifiAndDeviceSum.add(cloudSceneDevice);
		}
		// wifiAndDeviceSum was cleared and refilled in place, so the adapter keeps the same list
		// object.
		reflashGsmCloudSceneList();
	}
	/**
	 * 刷新ListView数据源,初始化ListView
	 */
	private void reflashGsmCloudSceneList() {
		// The adapter and list listeners are set up once, on the first refresh; later calls only
		// pass the data and notify the adapter.
		if (combinScenesAdapter == null) {
			combinScenesAdapter = new CloudCombinSceneWifiDevAdapter(context, wifiAndDeviceSum);
			ListView scenemanage_lv = (ListView) findViewById(R.id.rooms_lv);
			scenemanage_lv.setAdapter(combinScenesAdapter);
			scenemanage_lv.setOnItemLongClickListener(this);
			scenemanage_lv.setOnItemClickListener(this);
			combinScenesAdapter.setSelCol(10000);
		} else {
			combinScenesAdapter.setSelCol(10000);
			combinScenesAdapter.setData(wifiAndDeviceSum);
			combinScenesAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 删除场景组合内选中设备
	 */
	private void deleteCombinSceneDevice() {
		// Snapshots the chosen row into sceneDelInfo, so the reply handler still has its device
		// number and MAC after the rows are rebuilt.
		if (delItemNum < wifiAndDeviceSum.size()) {
			sceneDelInfo = null;
			sceneDelInfo = new CloudSceneDevice();
			sceneDelInfo.setCloudSceneDeviceNo(wifiAndDeviceSum.get(delItemNum)
					.getCloudSceneDeviceNo());
			sceneDelInfo.setCloudSceneNo(wifiAndDeviceSum.get(delItemNum).getCloudSceneNo());
			sceneDelInfo.setCloudSceneParam0(wifiAndDeviceSum.get(delItemNum).getCloudSceneParam0());
			sceneDelInfo.setDeviceIndex(wifiAndDeviceSum.get(delItemNum).getDeviceIndex());
			sceneDelInfo.setDeviceType(wifiAndDeviceSum.get(delItemNum).getDeviceType());
			sceneDelInfo.setControlCode(wifiAndDeviceSum.get(delItemNum).getControlCode());
			sceneDelInfo.setDelayTime(wifiAndDeviceSum.get(delItemNum).getDelayTime());
			sceneDelInfo.setControlOrder(wifiAndDeviceSum.get(delItemNum).getControlOrder());
			sceneDelInfo.setDeviceName(wifiAndDeviceSum.get(delItemNum).getDeviceName());
			sceneDelInfo.setMacAddr(wifiAndDeviceSum.get(delItemNum).getMacAddr());
	
			new Thread() {
				public void run() {
					try {
						byte[] cmds = CmdManage.getCloudSceneDeleteWifiDeviceCmd(sceneDelInfo.getMacAddr(), 0, Constat.combinSceneDealNum, 2);
						// 删除远程场列表操作
						handler.removeMessages(300);
						delCombinSceneBit = true;
						handler.sendEmptyMessageDelayed(300, 7000);
						// 发命令
						int sendResult = MinaService.send(cmds);
						// One retry on a nonzero send result; the retry's result is not checked.
						if (sendResult != 0) {
							MinaService.send(cmds);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}
	/**
	 * ListView Item 单击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {

		// Stored so that onResume can patch this row when the device settings screen returns.
		curGsmCloudSceneSetIndex = position;
		// 跳转设备云场景设置界面
		CloudSceneDevice delSceneInfo = wifiAndDeviceSum.get(position);
		for (int k = 0; k < combinSceneOpenSum.size(); k++) {
			DeviceInfo deviceInfo = combinSceneOpenSum.get(k);
			if (delSceneInfo.getMacAddr().equals(deviceInfo.getDeviceMac())) {

						// 智能终端添加组合场景中单品遥控设备触发跳转
						if (deviceInfo.getDeviceType() == 0x56
								|| deviceInfo.getDeviceType() == 0x5e
								|| deviceInfo.getDeviceType() == 0x5f
								|| deviceInfo.getDeviceType() == 0x60
								|| deviceInfo.getDeviceType() == 0x61
								|| deviceInfo.getDeviceType() == 0x85
								|| deviceInfo.getDeviceType() == 0x91
								|| deviceInfo.getDeviceType() == 0x92
								|| deviceInfo.getDeviceType() == 0x9d) {

						} else {

							if (Constat.checkWifiTypeRedtag(deviceInfo.getDeviceType(),deviceInfo.getDeviceMac())) {
								Intent oncecloudsceneSetIntent = new Intent(context,
										RedCombinCloudSceneDeviceActivity.class);
								oncecloudsceneSetIntent.putExtra("wifidevice", deviceInfo);
								context.startActivity(oncecloudsceneSetIntent);
							} else {
								Intent oncecloudsceneSetIntent = new Intent(context,
										CombinCloudSceneDeviceActivity.class);
								oncecloudsceneSetIntent.putExtra("wifidevice", deviceInfo);
								context.startActivity(oncecloudsceneSetIntent);
							}
					
						}
					
				
				// Stops at the first record whose MAC matches, so at most one screen opens per
				// tap.
				break;
			}
		}
	}
	/**
	 * ListView Item 长按事件
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View arg1, int position, long id) {
		// Test mode and login mode 1 block editing. Returning true consumes the long press, so it
		// does not also count as a tap.
		if (Constat.nowIsStepIntoTestModeBit) {
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return true;
		} else if (MinaService.CURRENTLOGINMODE == 1) {
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return true;
		}
		if (position < wifiAndDeviceSum.size()) {
			CloudSceneDevice delSceneInfo = wifiAndDeviceSum.get(position);
			// 弹出提示框，询问是否删除当前项
			delItemNum = position;
			// Every row from setDevicesList has device number 0 and index 0, so any row except the
			// first gets the modify-or-delete choice, and the first row can only be deleted.
			if (delSceneInfo.getCloudSceneDeviceNo() == 0 && delSceneInfo.getDeviceIndex() == 0
					&& position != 0) {
				// 提供修改和删除功能
				modifyOrDeleteDialogMsgsTextView.setText(context.getResources().getString(
						R.string.selectModifyOrDeleteDevice));
				if (modifyOrDelete_Dialog != null && !modifyOrDelete_Dialog.isShowing()) {
					modifyOrDelete_Dialog.show();
				}
			} else {
				deleteDialogTipsTextView.setText(context.getResources().getString(
						R.string.deleteCurSelCombinSceneItem));
				if (deleteItem_Dialog != null && !deleteItem_Dialog.isShowing()) {
					deleteItem_Dialog.show();
				}
			}
		}
		return true;
	}
	/**
	 * 从远程服务器中获取云场景设备数据
	 */
	private void reflashCloudScenesList() {
		new Thread() {
			public void run() {
				try {
					byte[] cmds = CmdManage.getReadCombinCloudSceneDevicesListCmd(0, Constat.combinSceneDealNum, 2);
					// 读取远程服务器上的所有组合场景
					readCloudSceneListBit = true;
					// 发命令
					int sendResult = MinaService.send(cmds);
					if (sendResult != 0) {
						MinaService.send(cmds);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
