/*
 * Lists the sub-accounts of the current remote login and lets the user open one, change its
 * password or delete it. Requests go out through MinaService on short-lived background threads.
 * Replies arrive as raw byte frames through registerCustomAccountPageReceiver, which updates the
 * shared userCustomSum list and rebuilds every row with setUserManageFragmentView. Delete and
 * password requests each set a flag and arm a five-second handler message; the reply path clears
 * the flag and removes the message, so the failure toast shows only when no reply came. A
 * confirmed delete also starts a thread that asks a web endpoint to drop the sub-account's device
 * groups, then posts a message that removes the matching local records through OperationRecordDao.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalletor.rf.bo.OperationRecord;
import com.zalletor.rf.bo.UserCustom;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.dao.OperationRecordDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;
import com.zalletor.rf.wifigsmctlactivitys.AddCustomUserActivity;
import com.zalletor.rf.wifigsmctlactivitys.CustomDeviceManageActivity;
import com.zalletor.rf.wifigsmctlactivitys.MenuActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;
import com.special.ResideMenu.ResideMenu;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class UserManageFragment extends Fragment {

	private View parentView;
	private ResideMenu resideMenu;

	private Context context;

	private OperationRecordDao operationRecordDao;
	
	/**
	 * Backing list for the rows: entry i is drawn as row i, and row tags and button tags both
	 * encode i, so any change to this list must be followed by setUserManageFragmentView to keep
	 * tags and indexes in step.
	 */
	private List<UserCustom> userCustomSum;

	/**
	 * Shared by every row and cut line. They are built once in onCreateView, so
	 * setUserManageFragmentView must not run before that.
	 */
	LinearLayout.LayoutParams startBlankLayoutParams;
	LinearLayout.LayoutParams itemCutLineLayoutParams;
	LinearLayout.LayoutParams devicesItemLayoutParams;

	private LinearLayout roomscrollvlayout;

	/**
	 * One listener instance serves every row button; it recovers the row index from the button's
	 * tag instead of capturing it.
	 */
	private deviceBackBarBtnLongDown deviceItemDelModifyLongPress;

	/**
	 * Row buttons are tagged SCENEPUTONG_START + i, and SCENEONEKEY_START is only the upper bound
	 * when decoding, so tags 20000 to 29999 map back to indexes 0 to 9999.
	 */
	private static final int SCENEPUTONG_START = 20000;
	private static final int SCENEONEKEY_START = 30000;
	/**
	 * Row views are tagged 40000 + i, and cut lines below rows are tagged 53203 + i.
	 */
	private static final int SCENEITEMVIEW_START = 40000;
	private static final int SCENECUTLINE_START = 53200;

	private boolean controlDeviceBit = false;
	private boolean learnOneKeyCombinBit = false;

	private boolean firstStartViewBit = true;// 用来记录是否第一次设置 decicelist
												// view
	private View deleteItemDialogShow_View;
	private Dialog deleteItem_Dialog;
	private TextView deleteDialogTipsTextView;
	
	private View modifyWifiDeviceNameDialogShow_View;
	private Dialog modifyWifiDeviceName_Dialog;
	private EditText modifyWifiDeviceNameInputNameEdt;
	
	
	private View modifyOrDeleteDialogShow_View;
	private Dialog modifyOrDelete_Dialog;
	private TextView modifyOrDeleteDialogMsgsTextView;
	
	
	
	

	/**
	 * Delete request pending: set just before the delete command is sent, and cleared by the
	 * delete reply or by the 321 timeout, whichever comes first.
	 */
	private boolean sceneClearIgnoreViewBit = false;
	private boolean readCloudSceneListBit = false;
	/**
	 * Password change pending: set before sending and cleared by the password reply or by the 327
	 * timeout.
	 */
	private boolean modifyCustomUserPwdBit = false;
	/**
	 * Set when the list read is sent, so that the first successful list reply clears userCustomSum
	 * before merging; later unsolicited replies only add names not yet present.
	 */
	private boolean realReadCloudSceneListBit = false;

	private static final int RESENT_WHAT = 91;
	private static final int TIMEOUT_WHAT = 92;

	/**
	 * Index chosen by the last long press, read by the delete confirm button. It starts at 40000,
	 * which is not below the size of any list shorter than that, so confirm and modify do nothing
	 * before a row has been chosen.
	 */
	private int deleteSceneItem = SCENEITEMVIEW_START;
	private int modifyUserPwdItem = SCENEITEMVIEW_START;

	
	/**
	 * Kept in a field because the password reply, not the sender thread, writes it into the local
	 * entry once the server confirms.
	 */
	private String modifyPasswordStrReal = "";
	private static byte[] cmd;

	private PopupWindow progress_popup;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.usercustom_manage, container,
				false);

		context = inflater.getContext();
		userCustomSum = new ArrayList<UserCustom>();
		deviceItemDelModifyLongPress = new deviceBackBarBtnLongDown();
		operationRecordDao = new OperationRecordDao(context);

		// The cast requires the host activity to be a MenuActivity, which supplies the side menu
		// opened by the back button.
		resideMenu = ((MenuActivity) getActivity()).getResideMenu();

		parentView.findViewById(R.id.user_manage_backbtn).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
					}
				});	
		
		parentView.findViewById(R.id.user_add_btn).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent=new Intent(context, AddCustomUserActivity.class);
						context.startActivity(intent);
					}
				});

		// 去掉状态栏后的屏幕高度按 1088 基准折算
		int contentHeight = Constat.NoStatusScreenHeight * 1000 / 1088;
		// Example: with NoStatusScreenHeight 2176, contentHeight is 2176 * 1000 / 1088 = 2000, so
		// the top blank is 2000 * 20 / 1000 = 40 px tall. Integer division truncates each step.
		startBlankLayoutParams = new LinearLayout.LayoutParams(
				ScreenPixel.SCREEN_WIDTH, contentHeight * 20 / 1000);
		itemCutLineLayoutParams = new LinearLayout.LayoutParams(
				ScreenPixel.SCREEN_WIDTH, 1);

		// Each row is 14% of contentHeight: 280 px for the contentHeight of 2000 above.
		devicesItemLayoutParams = new LinearLayout.LayoutParams(
				ScreenPixel.SCREEN_WIDTH, contentHeight * 140
						/ 1000);
		roomscrollvlayout = (LinearLayout) parentView
				.findViewById(R.id.sceneLinearLayout);

		// The flag makes the first build skip removeAllViews. The list is still empty here, so
		// real rows appear only after the list reply arrives.
		firstStartViewBit = true;
		setUserManageFragmentView();
		firstStartViewBit = false;

		deleteItemDialogShow_View = LayoutInflater.from(context).inflate(
				R.layout.deletecurselectitem_dialog, null);
		deleteItem_Dialog = new Dialog(context, R.style.Dialog);
		deleteItem_Dialog.setContentView(deleteItemDialogShow_View);
		Window dialogWindow1 = deleteItem_Dialog.getWindow();
		WindowManager.LayoutParams lp1 = dialogWindow1.getAttributes();
		dialogWindow1.setGravity(Gravity.CENTER);
		// Dialog width is 468/640 of the screen width: a 1080 px screen gives 1080 * 468 / 640 =
		// 789 px after truncation.
		lp1.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
		lp1.height = Constat.NoStatusScreenHeight * 180 / 1088;
		dialogWindow1.setAttributes(lp1);
		deleteDialogTipsTextView = (TextView) deleteItemDialogShow_View
				.findViewById(R.id.deletecurseltips_tv);
		deleteItemDialogShow_View.findViewById(R.id.canceldialog_ib)
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (deleteItem_Dialog != null) {
							if (deleteItem_Dialog.isShowing()) {
								deleteItem_Dialog.dismiss();
							}
						}
					}
				});
		
		
		
		// Sends a delete for the row chosen by the long press, passing that entry's type and name.
		// The dialog is dismissed whether or not the index was still valid.
		deleteItemDialogShow_View.findViewById(R.id.comfirm_ib)
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						
						
						if (deleteSceneItem < userCustomSum.size()) {
							new Thread() {
								@Override
								public void run() {
									try {
										byte cmd[] = CmdManage.getDeleteUserCustomListCmd(0,userCustomSum.get(deleteSceneItem).getUserCustomType(), userCustomSum.get(deleteSceneItem).getUserCustomName());
										// Cancels any earlier delete timeout so that only one 321
										// message is pending, then sets the flag before sending so
										// that a fast reply already sees it.
										sceneManageHandler.removeMessages(321);
										readCloudSceneListBit = true;
										sceneManageHandler	.sendEmptyMessageDelayed(321, 5000);
										// A non-zero send result triggers exactly one retry; the
										// retry's result is not checked.
										if (MinaService.send(cmd) != 0) {
											MinaService.send(cmd);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}.start();
						}
						if (deleteItem_Dialog != null) {
							if (deleteItem_Dialog.isShowing()) {
								deleteItem_Dialog.dismiss();
							}
						}
					}
				});
		
		
		modifyWifiDeviceNameDialogShow_View = LayoutInflater
				.from(context).inflate(
						R.layout.modifycustomuserpwdtip_dialog, null);
		modifyWifiDeviceName_Dialog = new Dialog(context, R.style.Dialog);
		modifyWifiDeviceName_Dialog
				.setContentView(modifyWifiDeviceNameDialogShow_View);
		Window dialogWindow2 = modifyWifiDeviceName_Dialog
				.getWindow();
		WindowManager.LayoutParams lp2 = dialogWindow2
				.getAttributes();
		dialogWindow2.setGravity(Gravity.CENTER);
		lp2.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
		lp2.height = Constat.NoStatusScreenHeight * 270 / 1088;
		dialogWindow2.setAttributes(lp2);
		modifyWifiDeviceNameInputNameEdt = (EditText) modifyWifiDeviceNameDialogShow_View
				.findViewById(R.id.modifyName_et);
		modifyWifiDeviceNameDialogShow_View
				.findViewById(R.id.modifyNameOk_ib)
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {

						if(modifyUserPwdItem < userCustomSum.size())
						{							
							 // Validation failures return before the dismiss at the bottom, so the
							 // dialog stays open for the user to correct the input.
							 String deviceNewStr = modifyWifiDeviceNameInputNameEdt
								.getText().toString().trim();
							 if (deviceNewStr == null || deviceNewStr.length() == 0) {
									ToastUtil.showToast(context,R.string.pwd_null_error);
									return;
								}
								
								if (StringUtil.containsChinese(deviceNewStr)) {
									ToastUtil.showToast(context,R.string.pwd_cn_error);
									return;
								}
								
								// Length is counted in GBK bytes, and in the platform default
								// charset if GBK encoding throws. The accepted range is 6 to 16
								// bytes: for example "abc12" (5 bytes) is rejected and a
								// 16-character ASCII password passes. The 16-byte cap matches the
								// password field in setModifyCustomUserPassword.
								int deviceNewLen = 1;

								try {
									byte[] gbkdata = deviceNewStr
											.getBytes("GBK");
									deviceNewLen = gbkdata.length;
								} catch (Exception e) {
									deviceNewLen = deviceNewStr
											.getBytes().length;
								}
								
								if (deviceNewLen < 6) {
									ToastUtil.showToast(context,R.string.pwd_tooShort_error);

									return;
								}

								if (deviceNewLen > 16) {
									ToastUtil.showToast(context,R.string.pwd_tooLong_error);
									
									return;
								}
								
								// A return value of 1 from checkInvalidChars is the only one
								// treated as an illegal password.
								int errcode=StringUtil.checkInvalidChars(deviceNewStr);
								if(errcode==1)
								{
									ToastUtil.showToast(context,R.string.pwd_illegal_error);	
									return;
								}
 
							modifyPasswordStrReal=deviceNewStr;
							new Thread() {
								@Override
								public void run() {
									try {
										// The name comes from the entry chosen by the long press,
										// and the account type sent is always 1.
										byte cmd[] = setModifyCustomUserPassword(userCustomSum.get(modifyUserPwdItem).getUserCustomName(), modifyPasswordStrReal, 1);
										sceneManageHandler.removeMessages(327);
										modifyCustomUserPwdBit = true;
										sceneManageHandler	.sendEmptyMessageDelayed(327, 5000);
										if (MinaService.send(cmd) != 0) {
											MinaService.send(cmd);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}.start();
						}
						if (modifyWifiDeviceName_Dialog != null) {
							if (modifyWifiDeviceName_Dialog
									.isShowing()) {
								modifyWifiDeviceName_Dialog.dismiss();
							}
						}
					}
				});

		modifyWifiDeviceNameDialogShow_View
				.findViewById(R.id.modifyNameCancel_ib)
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (modifyWifiDeviceName_Dialog != null) {
							if (modifyWifiDeviceName_Dialog
									.isShowing()) {
								modifyWifiDeviceName_Dialog.dismiss();
							}
						}
					}
				});

		
		modifyOrDeleteDialogShow_View = LayoutInflater.from(context).inflate(
				R.layout.modifiordeletetip_dialog, null);
		modifyOrDelete_Dialog = new Dialog(context, R.style.Dialog);
		modifyOrDelete_Dialog.setContentView(modifyOrDeleteDialogShow_View);
		Window dialogWindow3 = modifyOrDelete_Dialog.getWindow();
		WindowManager.LayoutParams lp3 = dialogWindow3.getAttributes();
		dialogWindow3.setGravity(Gravity.CENTER);
		lp3.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
		lp3.height = Constat.NoStatusScreenHeight * 270 / 1088;
		dialogWindow3.setAttributes(lp3);
		modifyOrDeleteDialogMsgsTextView = (TextView) modifyOrDeleteDialogShow_View
				.findViewById(R.id.modifyordeleteMsgs_tv);

		// Closes the chooser, prefills the edit box with the entry's current password, and opens
		// the password dialog.
		modifyOrDeleteDialogShow_View.findViewById(R.id.modifyName_ib)
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (modifyOrDelete_Dialog != null) {
							if (modifyOrDelete_Dialog.isShowing()) {
								modifyOrDelete_Dialog.dismiss();
							}
						}
						if (modifyUserPwdItem < userCustomSum.size()) {
							modifyWifiDeviceNameInputNameEdt
									.setText(userCustomSum.get(modifyUserPwdItem).getUserCustomPwd());
							if (modifyWifiDeviceName_Dialog != null) {
								if (!modifyWifiDeviceName_Dialog
										.isShowing()) {
									modifyWifiDeviceName_Dialog.show();
								}
							}
						}
					}
				});

		// Closes the chooser and opens the delete confirmation. The index was already stored by
		// the long press, so nothing is selected here.
		modifyOrDeleteDialogShow_View.findViewById(R.id.deleteItem_ib)
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (modifyOrDelete_Dialog != null) {
							if (modifyOrDelete_Dialog.isShowing()) {
								modifyOrDelete_Dialog.dismiss();
							}
						}
						deleteDialogTipsTextView.setText(context.getResources()
								.getString(R.string.deleteCurSelCustomUserItem));				
						if (deleteItem_Dialog != null) {
							if (!deleteItem_Dialog.isShowing()) {
								deleteItem_Dialog.show();
							}
						}
					}
				});

		modifyOrDeleteDialogShow_View.findViewById(R.id.cancelItem_ib)
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (modifyOrDelete_Dialog != null) {
							if (modifyOrDelete_Dialog.isShowing()) {
								modifyOrDelete_Dialog.dismiss();
							}
						}
					}
				});

		
		

		// Asks for the sub-account list 200 ms after the view is built. The delay only schedules
		// the call; the request itself runs on its own thread.
		sceneManageHandler.postDelayed(new Runnable() { // 刷新子账户列表
					@Override
					public void run() {
						reflashUserCustomsList();
					}
				}, 200);

		// Records in shared Constat state which page is current.
		Constat.CurrentActivityPage = 15;	
		return parentView;
	}

	/**
	 * Created without an explicit Looper, so it is bound to the thread that builds the fragment,
	 * and every message is handled there even when a background thread sends it. For each timeout
	 * code, the failure toast shows only if the matching pending flag is still set.
	 */
	private Handler sceneManageHandler = new Handler() {
		public void handleMessage(Message msg) {

			// Resends the static cmd on a new thread and cancels any further queued resends.
			if (msg.what == RESENT_WHAT) { // 重发
				sceneManageHandler.removeMessages(RESENT_WHAT);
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
			} else if (msg.what == TIMEOUT_WHAT) {// 超时

				// On overall timeout the progress popup is closed and both resend and timeout
				// messages are cancelled before the failure toast.
				PopupWindowUtil.disPopup(progress_popup);
				sceneManageHandler.removeMessages(RESENT_WHAT);
				sceneManageHandler.removeMessages(TIMEOUT_WHAT);
				ToastUtil.showToast(context, R.string.fail);
			}

			// This chain is separate from the one above, but its codes differ from 91 and 92, so
			// at most one branch runs per message.
			if (msg.what == 301) {
				if (controlDeviceBit) {
					controlDeviceBit = false;

					sceneManageHandler
							.removeMessages(301);
					ToastUtil.showToast(context,R.string.operation_faild);
				}
			} else if (msg.what == 305) {
				if (learnOneKeyCombinBit) {
					learnOneKeyCombinBit = false;
					sceneManageHandler
							.removeMessages(305);
					ToastUtil.showToast(context,R.string.operation_faild);
				}
			} else if (msg.what == 318) {
				// Gives the side menu its gestures back and lets the main page scroll again, but
				// only when the flag was set; the flag is cleared either way.
				if (sceneClearIgnoreViewBit) {
					resideMenu.clearIgnoredViewList();
					Constat.sceneMainPageScrollStopBit = false;
				}
				sceneClearIgnoreViewBit = false;
				sceneManageHandler
						.removeMessages(318);
			}

			else if (msg.what == 321) { // 删除子账户超时
				if (readCloudSceneListBit) {
					readCloudSceneListBit = false;
					sceneManageHandler
							.removeMessages(321);
					ToastUtil.showToast(context,R.string.operation_faild);
				}
			}

			else if (msg.what == 327) { // 修改子账户密码超时
				if (modifyCustomUserPwdBit) {
					modifyCustomUserPwdBit = false;
					sceneManageHandler
							.removeMessages(327);
					ToastUtil.showToast(context,R.string.operation_faild);
				}
			}

			else if (msg.what == 338) { // 云端分组删除完成后清理本地分组记录
				// Posted by the group-cleanup thread when it finishes. The local records are
				// removed only if the server's answer began with "success". Example: for the
				// account key "f:u1p:s1" and a stored group "g1", it deletes device records under
				// "devgroup:f:u1p:s1g1" with type 5, then the name record under "grouped:f:u1p:s1"
				// with type 4.
				sceneManageHandler.removeMessages(338);
				if (deleteSubaccountGroupedOkBit) {
					List<OperationRecord> groupedNames = operationRecordDao
							.selAllGroupedNamesByMacAddr("grouped:" + currentDeleteSubAccount, 4);
					for (int i = 0; i < groupedNames.size(); i++) {
						String groupedName = groupedNames.get(i).getOperationRecordContent();
						operationRecordDao.delGroupedDevicesByGroupedMacAddr("devgroup:"
								+ currentDeleteSubAccount + groupedName, 5);
						operationRecordDao.delGroupedNameByGroupedNameAndMacAddr(groupedName,
								"grouped:" + currentDeleteSubAccount, 4);
					}
				}
			}
			
			}
	};

	/**
	 * Rebuilds the whole list from userCustomSum. Each row shows name and password, opens
	 * CustomDeviceManageActivity on tap and the modify/delete chooser on long press. It also
	 * resets two shared Constat flags.
	 */
	public void setUserManageFragmentView() {

		Constat.modifyBtnAppearBit = false;
		Constat.sceneMainPageScrollStopBit = false;

		if (!firstStartViewBit)
			roomscrollvlayout.removeAllViews();
		View startblankView = new View(context);
		startblankView.setLayoutParams(startBlankLayoutParams);
		startblankView.setTag(SCENECUTLINE_START + 1);

		ImageView itemCutLine = new ImageView(context); 
		itemCutLine.setLayoutParams(itemCutLineLayoutParams);
		itemCutLine.setBackgroundResource(R.drawable.devices_cutline);
		itemCutLine.setTag(SCENECUTLINE_START + 2);

		
		for (int i = 0; i < userCustomSum.size(); i++) {
			View bdDeviceItem = LayoutInflater.from(context).inflate(
					R.layout.customuser_bditem, null);

			bdDeviceItem.setLayoutParams(devicesItemLayoutParams);
			TextView cameraItemNameBdTv = (TextView) bdDeviceItem
					.findViewById(R.id.cameraItemNameBd_Tv);				
			TextView customuserPwdTv = (TextView) bdDeviceItem
					.findViewById(R.id.customUserPwd_Tv);
			UserCustom usercustom = userCustomSum.get(i);
			cameraItemNameBdTv.setText(usercustom.getUserCustomName());
			customuserPwdTv.setText(usercustom.getUserCustomPwd());
						
			ImageView cameraItemPicBdIv = (ImageView) bdDeviceItem
					.findViewById(R.id.cameraItemPicBd_Iv);
			cameraItemPicBdIv.setImageDrawable(context.getResources().getDrawable(
					R.drawable.customuseritemprefixpic));

			Button cameraItemBdBtn = (Button) bdDeviceItem
					.findViewById(R.id.cameraItemBtnBd_Btn);			
			
			// Tag encodes the row index: row 3 gets 20003, and the click handler subtracts 20000
			// to get back index 3.
			cameraItemBdBtn.setTag(SCENEPUTONG_START + i);
			cameraItemBdBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					int buttontagInt = (Integer) v.getTag();
					if (buttontagInt >= SCENEPUTONG_START && buttontagInt < SCENEONEKEY_START) {
							int currentTag = buttontagInt - SCENEPUTONG_START;
							// The bound check keeps a tap on a stale row from reading past the end
							// of the list.
							if (currentTag < userCustomSum.size()) {
								
								UserCustom customuser=userCustomSum.get(currentTag);
								
								Intent intent = new Intent(context, CustomDeviceManageActivity.class); 
								// The entry is passed whole as an extra, which compiles only if
								// UserCustom is Serializable or Parcelable.
								intent.putExtra("usercustom", customuser); 
								context.startActivity(intent);
							}
					}
				}
			});
			cameraItemBdBtn
					.setOnLongClickListener(deviceItemDelModifyLongPress);
			bdDeviceItem.setTag(SCENEITEMVIEW_START + i);		
			roomscrollvlayout.addView(bdDeviceItem);		

			ImageView itemCutLine2 = new ImageView(context); 
			itemCutLine2.setLayoutParams(itemCutLineLayoutParams);
			itemCutLine2.setBackgroundResource(R.drawable.devices_cutline);
			itemCutLine2.setTag(SCENECUTLINE_START + 3 + i);
			roomscrollvlayout.addView(itemCutLine2);
		}		

		// Clears the side menu's ignored-view list after every rebuild.
		resideMenu.clearIgnoredViewList();
	}
	
	
	/**
	 * Entry point for reply frames. It acts only when devicecardcnt is 0xff and datas is non-null.
	 * Bytes 4 and 5 select the reply type and byte 6 holds the result code; these are read before
	 * any length check, so a frame must be at least seven bytes long.
	 */
	public void registerCustomAccountPageReceiver(byte[] datas,
			int devicecardcnt) {
		if (devicecardcnt == 0xff) {
			if (datas != null) {
				int len = datas.length;
				char qvdt = (char) (datas[4] & 0xff);
				char dataid = (char) (datas[5] & 0xff);

				if (qvdt == 'm' && dataid == 'h') 
				{
					byte[] datas2 = null;
					// The two bytes at offsets 20 and 21 form a big-endian inner length. Example:
					// 0 and 10 give appType 10, which needs len of at least 32. The copy is then
					// 14 bytes long, starting with "hd" and length bytes 0 and 14, followed by the
					// 10 bytes taken from offset 22.
					if (len >= 22 + 2) {
						int appType = (datas[20] & 0xff) * 256 + (datas[21] & 0xff);
						if (len >= 22 + appType) {
							datas2 = new byte[4 + appType];
							char[] chdata = "hd".toCharArray();
							datas2[0] = (byte) chdata[0];
							datas2[1] = (byte) chdata[1];
							datas2[2] = (byte) ((4 + appType) / 256);
							datas2[3] = (byte) ((4 + appType) % 256);
							System.arraycopy(datas, 22, datas2, 4,
									datas2.length - 4);

							char qvdt2 = (char) (datas2[4] & 0xff);
							char dataid2 = (char) (datas2[5] & 0xff);
					}
				}
				} else if (qvdt == 'd' && dataid == 'u') { // 删除子账户应答
					// Removes the row only when a delete is pending and the chosen index is still
					// valid. The success toast shows for any zero result.
					if (datas[6] == 0) {
						if (readCloudSceneListBit) {
							readCloudSceneListBit = false;
							sceneManageHandler.removeMessages(321);
							if (deleteSceneItem < userCustomSum.size()) {
								// The key is built before remove, because remove shifts later
								// entries down to the chosen index. Example: login user "u1" and
								// sub-account "s1" give "f:u1p:s1".
								currentDeleteSubAccount = "f:" + MinaService.REMOTELOGIN_USER + "p:"
										+ userCustomSum.get(deleteSceneItem).getUserCustomName();
								userCustomSum.remove(deleteSceneItem);
								setUserManageFragmentView();
								// Reset before the cleanup thread starts, so that a stale true
								// from an earlier delete cannot make message 338 clear this
								// account's records.
								deleteSubaccountGroupedOkBit = false;
								DeleteSubAccountGroupedListThread deleteGroupedThread = new DeleteSubAccountGroupedListThread();
								deleteGroupedThread.ccidValueInitFun(Constat.accountGroupedRealStr);
								deleteGroupedThread.start();
							}
						}
						ToastUtil.showToast(context, R.string.operation_success);
					} else {
						ToastUtil.showToast(context, R.string.operation_faild);
					}
					// Also clears the pending flag on the failure path, so that the 321 timeout
					// does not add a second failure toast.
					if (readCloudSceneListBit) {
						readCloudSceneListBit = false;
						sceneManageHandler.removeMessages(321);
					}
				} else if (qvdt == 'r' && dataid == 'u') { // 读取子账户列表应答
					byte resultCode = datas[6];
					// On success, the list is cleared only for the reply to this page's own
					// request; otherwise new names are merged into the existing list.
					if (resultCode == 0) {
						if (realReadCloudSceneListBit) {
							realReadCloudSceneListBit = false;
							userCustomSum.clear();
						}
						// 从第10字节起每条记录34字节：名称16字节，密码16字节，末字节为账户类型
						if (datas.length > 43) {
							int userCount = (datas.length - 10) / 34;
							for (int j = 0; j < userCount; j++) {
								byte nameBytes[] = new byte[16];
								for (int k = 0; k < 16; k++) {
									nameBytes[k] = datas[j * 34 + 10 + k];
								}
								String userNameStr = Tools.bytesToString(nameBytes);
								byte pwdBytes[] = new byte[16];
								for (int k = 0; k < 16; k++) {
									pwdBytes[k] = datas[j * 34 + 26 + k];
								}
								String userPwdStr = Tools.bytesToString(pwdBytes);
								int userType = datas[j * 34 + 43] & 0xff;

								boolean existBit = false;
								// Names are unique in the list: when a name repeats, the first
								// entry is kept and later ones are dropped.
								for (int k = 0; k < userCustomSum.size(); k++) {
									if (userCustomSum.get(k).getUserCustomName().equals(userNameStr)) {
										existBit = true;
										break;
									}
								}
								if (!existBit) {
									UserCustom usercustom = new UserCustom();
									usercustom.setUserCustomType(userType);
									usercustom.setUserCustomName(userNameStr);
									usercustom.setUserCustomPwd(userPwdStr);
									userCustomSum.add(usercustom);
								}
							}
						}
						// Rebuilds even when no records parsed, so an empty reply leaves an empty
						// list on screen.
						setUserManageFragmentView();
					} else if (resultCode == 1) {
						ToastUtil.showToast(context, R.string.wifidevicenamenullorshort);
					} else if (resultCode != 2 && resultCode != 3) {
						if (resultCode == 4) {
							ToastUtil.showToast(context, R.string.youhasnopermission);
						} else if (resultCode == 10) {
							ToastUtil.showToast(context, R.string.wifidevicenameillegechar);
						} else if (resultCode == (byte) 255) {
							ToastUtil.showToast(context, R.string.systemhavesome_error);
						} else {
							ToastUtil.showToast(context, R.string.operation_faild);
						}
					}
					if (realReadCloudSceneListBit) {
						realReadCloudSceneListBit = false;
					}
				} else if (qvdt == 'c' && dataid == 'r') { // 修改子账户密码应答
					// Masked to 0 to 255, so here the system-error case is a plain 255.
					int resultCode = datas[6] & 0xff;
					if (resultCode == 0) {
						if (modifyCustomUserPwdBit) {
							modifyCustomUserPwdBit = false;
							sceneManageHandler.removeMessages(327);
							// The new password is written locally only when this page is waiting
							// for the reply and the chosen index still exists.
							if (modifyUserPwdItem < userCustomSum.size()) {
								userCustomSum.get(modifyUserPwdItem).setUserCustomPwd(modifyPasswordStrReal);
								setUserManageFragmentView();
							}
						}
						ToastUtil.showToast(context, R.string.operation_success);
					} else if (resultCode == 1) {
						ToastUtil.showToast(context, R.string.wifidevicenamenullorshort);
					} else if (resultCode == 2) {
						ToastUtil.showToast(context, R.string.youhasnopermission);
					} else if (resultCode == 10) {
						ToastUtil.showToast(context, R.string.wifidevicenameillegechar);
					} else if (resultCode == 255) {
						ToastUtil.showToast(context, R.string.systemhavesome_error);
					} else {
						ToastUtil.showToast(context, R.string.operation_faild);
					}
					if (modifyCustomUserPwdBit) {
						modifyCustomUserPwdBit = false;
						sceneManageHandler.removeMessages(327);
					}
				}
			}
		}

	}
	
	
	/**
	 * Builds the "cr" password-change frame passed the length 9 + 16 + 16 + 16 = 57. Byte 7 is
	 * zero and byte 8 holds the account type. The sub-account name in GBK starts at offset 9, the
	 * new password in a 16-byte field at 25, and the login password in a 16-byte field at 41.
	 */
	private byte[] setModifyCustomUserPassword(String username,String userpwd,int userType){
		byte[] data = StringUtil.getCmdBytes("hd", 9 + 16 + 16 + 16, "cr", 0);
		data[7]=0;
		data[8]=(byte)userType;

		byte[] nickbyte = StringUtil.getGbkData(username, 16);
		System.arraycopy(nickbyte, 0, data, 9, nickbyte.length);
		
		byte tempdata[] = Tools.StringToBytes(userpwd, 16);
		System.arraycopy(tempdata, 0, data, 9 + 16, 16);

		tempdata = Tools.StringToBytes(MinaService.REMOTELOGIN_PWD, 16);
		System.arraycopy(tempdata, 0, data, 9 + 16 + 16, 16);

		 return data;
	}
	
	/**
	 * Sends the list-read request on a new thread. The flag is set before sending so that the
	 * reply clears the old list. This request arms no timeout, so a missing reply just leaves the
	 * list as it is.
	 */
	public void reflashUserCustomsList() {
		new Thread() {
			@Override
			public void run() {
				try {

					byte cmd[] = CmdManage.getReadUserCustomsListCmd(0, 0, 1);
					realReadCloudSceneListBit = true;
					if (MinaService.send(cmd) != 0) {
						MinaService.send(cmd);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}.start();

	}
	

	/**
	 * Decodes the row index from the button tag and stores it in both selection fields, since the
	 * chooser can lead to either the modify or the delete path. It then shows the chooser.
	 */
	public class deviceBackBarBtnLongDown implements View.OnLongClickListener { 

		@Override
		public boolean onLongClick(View v) {
			int buttontagInt = (Integer) v.getTag();
			if (buttontagInt >=SCENEPUTONG_START
					&& buttontagInt < SCENEONEKEY_START) {
					int currentTag = buttontagInt - SCENEPUTONG_START;
				if (currentTag < userCustomSum.size()) {
				
					modifyUserPwdItem = currentTag;
					deleteSceneItem = currentTag;
					
					modifyOrDeleteDialogMsgsTextView.setText(context.getResources().getString(
							R.string.selectModifyOrDeleteDevice));
					if (modifyOrDelete_Dialog != null) {
						if (!modifyOrDelete_Dialog.isShowing()) {
							modifyOrDelete_Dialog.show();
						}
					}
				}
			}

			// Returning true consumes the long press, so the button's click listener does not also
			// open the device page.
			return true;
		}
	}
	

	
	/**
	 * True only after the cleanup request's answer began with "success". It is read by message 338
	 * on the handler's thread.
	 */
	private boolean deleteSubaccountGroupedOkBit=false;
	
	/**
	 * Holds the key of the sub-account being deleted, built as "f:" + login user + "p:" +
	 * sub-account name. It is set before the cleanup thread starts, which reads it for the request
	 * parameter.
	 */
	String currentDeleteSubAccount="null";
	
	
	/**
	 * Sends the URL-encoded account key as a request parameter through
	 * RoomManageFragment.readStringFromUrl. After a response or either caught exception type, it
	 * reposts message 338 after 20 ms, so the local cleanup always runs on the handler's thread
	 * and checks the flag there.
	 */
	public class DeleteSubAccountGroupedListThread extends Thread {

		
		private String deviceCardCCIDStr;


		@Override
		public void run() {

			try {
				String  urlstr=RoomManageFragment.
						readStringFromUrl("http://server.example/zycommoninfodeal/customGroupDevice/deletesubaccountgroup.php?userAccount=" 
								+ URLEncoder.encode(currentDeleteSubAccount, "UTF-8"));	
					
				if(urlstr.startsWith("success"))
				{
					deleteSubaccountGroupedOkBit=true;
				}
				
				
			} catch (IOException e) {
				
				e.printStackTrace();
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
			sceneManageHandler.removeMessages(338);
			sceneManageHandler.sendEmptyMessageDelayed(338, 20);
			
		}

		public void ccidValueInitFun(String deviceCardCCIDStr)
		{
			this.deviceCardCCIDStr=deviceCardCCIDStr;
		}
	
		
	}


}
