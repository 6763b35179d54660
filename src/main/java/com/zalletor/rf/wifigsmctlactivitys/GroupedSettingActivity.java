/*
 * Shows the account's device groups as a scrollable list and lets the user add a group or
 * long-press to delete one. onCreate builds two dialogs and starts a background thread that
 * fetches the group names from a web service and rewrites the local "grouped:" records. The thread
 * then posts message 326, and the handler redraws the list on the main thread. Adds and deletes
 * work the same way: a dialog button stores the target name in a field, a thread calls the service
 * and sets a success flag, and the handler (335 or 338) updates the local records and rebuilds the
 * view. Each rebuild also updates the shared selected-group index in Constat and saves it as a
 * "lastgroup:" record.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.OperationRecord;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.dao.OperationRecordDao;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.special.ResideMenuDemo.RoomManageFragment;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * Silences the lint warning for the anonymous Handler subclass declared at the bottom of the
 * class.
 */
@SuppressLint("HandlerLeak")
public class GroupedSettingActivity extends Activity{

	private String TAG = "GroupedSettingActivity";
	
	private Context context;
	private OperationRecordDao operationRecordDao;
	private HumidityAddReceiver humidityAddReceiver;
	private deviceBackBarBtnLongDown deviceItemDelModifyLongPress;

	private LinearLayout roomscrollvlayout; // 分组列表布局
	
	LinearLayout.LayoutParams startBlankLayoutParams; // 开始空白布局信息
	LinearLayout.LayoutParams itemCutLineLayoutParams; // 条目分割线布局信息
	LinearLayout.LayoutParams devicesItemLayoutParams; // 条目布局信息
	
	/**
	 * Cleared after the first rebuild, so every later rebuild empties the list layout before
	 * adding the new rows.
	 */
	private boolean firstStartViewBit = true; // 首次启动初始
	/**
	 * Tag ranges keep the view kinds apart: item rows use 40000+i, row buttons use 20000+i, and
	 * cut lines count up from 53200.
	 */
	private static final int SCENEITEMVIEW_START = 40000; // 场景条目视图开始
	/**
	 * Starts at 40000, which fails the size check on the confirm button for any list shorter than
	 * that, so confirming deletes nothing until a long press stores a real list index here.
	 */
	private int deleteSceneItem = SCENEITEMVIEW_START;
	/**
	 * The click handlers only accept button tags in [20000, 30000), so at most 10000 rows respond
	 * to taps.
	 */
	private static final int SCENEPUTONG_START = 20000; // 普通场景开始按钮序列
	private static final int SCENEONEKEY_START = 30000; // 快捷场景开始按钮序列
	private static final int SCENECUTLINE_START = 53200; // 场景分割线开始序列

    // 视图条目编辑
 	private Dialog deleteItem_Dialog; // 删除一个条目对话框
 	private View deleteItemDialogShow_View; // 删除列表条目界面
 	private TextView deleteDialogTipsTextView; // 删除对话框提示
 	
 	// 分组名字输入对话框
 	private View privateSpacePwdInput_View;
 	private Dialog privateSpacePwdInput_Dialog;
 	private EditText privateSpaceInputPwdEdt;
 	
 	private TextView passwordTitleTextView;
 	
 	private boolean readGroupedNameListOkBit = false;
 	
 	/**
 	 * New group numbers are one above the larger of 13298 and the highest Param2 in the list.
 	 * Groups read from the server are numbered 1..n, so the first local add gets 13299 and the
 	 * next one gets 13300.
 	 */
 	private int curAddGroupIndex = 13299;
 	private String curAddGroupNameStr = "";
 	private boolean addGroupedNameItemOkBit = false;
 	
 	/**
 	 * Reloaded from the local store on every rebuild; list index i matches button tag 20000+i and
 	 * entry i+1 of Constat.curDevicesGroupedSum.
 	 */
 	private List<OperationRecord> accountgroupedname_list;
 	
 	private boolean deleteGroupedNameItemOkBit = false;
 	private String deleteGroupedNameStr = ""; // 待删除的分组名字
 	
 	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Sends the user to the login screen when the application service flag has not been set.
		if (!Constat.startApplicationServiceBit) { 
			Intent intent = new Intent(getApplication(), LoginActivity.class);
			startActivity(intent);
			finish();
		}
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grouped_setting);
		
		this.context = this;
		operationRecordDao = new OperationRecordDao(context);
		// 注册接收广播
		humidityAddReceiver = new HumidityAddReceiver();
		
		deviceItemDelModifyLongPress = new deviceBackBarBtnLongDown();
		
		findViewById(R.id.user_manage_backbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Constat.FLAGFEEDBACK = 202;
				GroupedSettingActivity.this.finish();
			}
		});
		
		findViewById(R.id.user_add_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 弹出输入新分组名字对话框
				 // 设置对话框标题
				passwordTitleTextView.setText(context.getResources().getString(R.string.please_inputnewaddgroupedname));
				// Clears the field so the previous entry does not reappear when the dialog is
				// reopened.
				privateSpaceInputPwdEdt.setText("");
				if (null != privateSpacePwdInput_Dialog && !privateSpacePwdInput_Dialog.isShowing()) {
		    		privateSpacePwdInput_Dialog.show();
		    	}		
			}
		});
		
		int scrwidth = ScreenPixel.SCREEN_WIDTH; // 屏幕宽度
		// Heights below are per-mille of a 1088-pixel design height. With NoStatusScreenHeight
		// 1088, scrheight is 1000, the top blank is 20 px and each row is 120 px; with 2176 they
		// double to 40 and 240 px. Integer division rounds down.
		int scrheight = Constat.NoStatusScreenHeight*1000/1088; // 屏幕高度（千分比基准）
		startBlankLayoutParams = new LinearLayout.LayoutParams(scrwidth, scrheight*20/1000); // 开始空白布局框
		itemCutLineLayoutParams = new LinearLayout.LayoutParams(scrwidth, 1); // 条目分割线布局框
		devicesItemLayoutParams = new LinearLayout.LayoutParams(scrwidth, scrheight*120/1000); // 设备条目布局框
		
		// 接收广播
		BroadcastUtil.recBroadcast(humidityAddReceiver, context, Constat.GROUPEDSETTING_ACTION);
		
		roomscrollvlayout = (LinearLayout)findViewById(R.id.sceneLinearLayout); // 分组管理视图
		deleteItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.deletecurselectitem_dialog, null);
		deleteItem_Dialog = new Dialog(context, R.style.Dialog);
		deleteItem_Dialog.setContentView(deleteItemDialogShow_View);
		Window deleteItemwindow = deleteItem_Dialog.getWindow();
		WindowManager.LayoutParams deleteItemlp = deleteItemwindow.getAttributes();
		deleteItemwindow.setGravity(Gravity.CENTER);
		// Scales the design size of 468x180 on a 640x1088 screen; a 1080-pixel-wide screen gives
		// 1080*468/640 = 789 px width.
		deleteItemlp.width = ScreenPixel.SCREEN_WIDTH*468/640;
		deleteItemlp.height = Constat.NoStatusScreenHeight*180/1088;
		deleteItemwindow.setAttributes(deleteItemlp);
		deleteDialogTipsTextView = (TextView)deleteItemDialogShow_View.findViewById(R.id.deletecurseltips_tv);
		(deleteItemDialogShow_View.findViewById(R.id.canceldialog_ib)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {			
					if (null != deleteItem_Dialog && deleteItem_Dialog.isShowing()) {
						deleteItem_Dialog.dismiss();
					}	
			}
		});
		// 删除确认按钮
		(deleteItemDialogShow_View.findViewById(R.id.comfirm_ib)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
					// Rechecks the index because the list may have been rebuilt and shortened
					// since the long press.
					if (deleteSceneItem < accountgroupedname_list.size()) { 
						deleteGroupedNameItemOkBit = false;
						// The name is copied into a field before the thread starts because the
						// thread and the 338 handler both read it from there.
						deleteGroupedNameStr = accountgroupedname_list.get(deleteSceneItem).getOperationRecordContent();
						DeleteAccountGroupedNameListThread daglnlt = new DeleteAccountGroupedNameListThread();
						daglnlt.ccidValueInitFun(Constat.accountGroupedRealStr);
						daglnlt.start();
					}
				
			}
		});
	
		// 制作界面对话框
	  	 int dialogWidth = ScreenPixel.SCREEN_WIDTH*560/640; // 对话框宽度
		 // The add dialog is 560/640 of the screen width and 360/1088 of the usable height.
		 int dialogHeigth = Constat.NoStatusScreenHeight*360/1088; // 对话框高度
		 privateSpacePwdInput_View = LayoutInflater.from(context).inflate(R.layout.modifyornewname_input_dialog, null);
		 privateSpacePwdInput_Dialog = new Dialog(context, R.style.Dialog);
		 privateSpacePwdInput_Dialog.setContentView(privateSpacePwdInput_View);
		 Window privateSpacePwdInputWindow = privateSpacePwdInput_Dialog.getWindow();
		 WindowManager.LayoutParams privateSpacePwdInputLP = privateSpacePwdInputWindow.getAttributes();
		 privateSpacePwdInputWindow.setGravity(Gravity.CENTER);
		 privateSpacePwdInputLP.width = dialogWidth;
		 privateSpacePwdInputLP.height = dialogHeigth;
		 privateSpacePwdInputWindow.setAttributes(privateSpacePwdInputLP);
		 
		 // 分组名字编辑框
		 privateSpaceInputPwdEdt = (EditText)privateSpacePwdInput_View.findViewById(R.id.deviceInfoName_et);
		 privateSpaceInputPwdEdt.setHint(context.getResources().getString(R.string.please_inputnewaddgroupedname));
		 passwordTitleTextView = (TextView)privateSpacePwdInput_View.findViewById(R.id.passwordTitle_tv);
		 // 取消按钮
		 (privateSpacePwdInput_View.findViewById(R.id.canceldialog_ib)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {			
						if (null != privateSpacePwdInput_Dialog && privateSpacePwdInput_Dialog.isShowing()) {
							privateSpacePwdInput_Dialog.dismiss();
						}	
				}
			});
			// 名字确认按钮
		 (privateSpacePwdInput_View.findViewById(R.id.comfirm_ib)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The length limit counts GBK bytes, so a Chinese character counts 2 and an
					// ASCII letter counts 1. The limit of 16 allows 8 Chinese or 16 Latin
					// characters. If GBK is unavailable, the platform default charset is used
					// instead.
					String newAddName = privateSpaceInputPwdEdt.getText().toString().trim();
					int newAddNameCharSum = 0;
					try {  
						newAddNameCharSum = newAddName.getBytes("GBK").length;
					} catch (Exception e) {  
						newAddNameCharSum = newAddName.getBytes().length;
					}		
					if (newAddName != null && !newAddName.equals("")) { // 名字不为空
						if (newAddNameCharSum > 16) { // 名字字数过长
							ToastUtil.showToast(context, R.string.nameTooLong);
						} else { // 校验非法字符
							// Any nonzero result from the checker rejects the name.
							if (StringUtil.checkInvalidChars(newAddName) != 0) {
								ToastUtil.showToast(context, R.string.nameIllegalCharacter);
							} else {
								
								// Finds the highest group number and checks for an exact,
								// case-sensitive duplicate in one pass over the current list.
								int maxChartSum = 13298;
								boolean existBit = false;
								
								for (int i = 0; i < accountgroupedname_list.size(); i++) {
									if (accountgroupedname_list.get(i).getDeviceSafeguardParam2() > maxChartSum) {
										maxChartSum = accountgroupedname_list.get(i).getDeviceSafeguardParam2();
									}
									
									if (accountgroupedname_list.get(i).getOperationRecordContent().equals(newAddName)) {
										existBit = true;
									}
								}
								
								int newAddGroupedNameNo = maxChartSum+1;
								if (existBit) {
									ToastUtil.showToast(context, R.string.addgroupednameexistnow);
								} else {
									// Stored in fields because the add thread builds its request
									// from curAddGroupNameStr, and addAccountGroupedNameFun later
									// writes both values locally.
									curAddGroupIndex = newAddGroupedNameNo;
									curAddGroupNameStr = newAddName;
									addGroupedNameItemOkBit = false;
									AddAccountGroupedNameListThread aagnlt = new AddAccountGroupedNameListThread();
									aagnlt.ccidValueInitFun(Constat.accountGroupedRealStr);
									aagnlt.start();
								}
							} 
						}
					} else {
						ToastUtil.showToast(context, R.string.nameNull);
					}
				}
			});
		 
		 // Reset before the fetch so the 326 handler redraws only if this fetch succeeded.
		 readGroupedNameListOkBit = false;
		 WebReadGroupedNameListThread wrgnlt = new WebReadGroupedNameListThread();
		 wrgnlt.ccidValueInitFun(Constat.accountGroupedRealStr);
		 wrgnlt.start();	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		ZalletorApplication.getInstance().setActivityFlag(112);
	    System.gc();
	    // Draws the locally stored groups straight away, before the fetch finishes, and refreshes
	    // the list on return from the group detail screen.
	    setGroupedManageFragmentView(); // 分组管理框视图
	}
	
	// 分组管理视图
	public void setGroupedManageFragmentView() {
		if (null != accountgroupedname_list) {
			accountgroupedname_list.clear();
			accountgroupedname_list = null;
		}
		
		// Type code 4 marks group-name records; 5 marks group membership records and 6 marks the
		// last-selected-group record.
		accountgroupedname_list = operationRecordDao.selAllGroupedNamesByMacAddr("grouped:"+Constat.accountGroupedRealStr, 4);
		
		boolean hasLastSelItemBit = false;
		// Keeps the user's selection by name rather than by position. For example, if index 2 was
		// "B" and the list is now [A, C, B], "B" is found at i=2 and the index becomes 3. A name
		// that is no longer present falls back to 0, the all-devices entry.
		String lastSelItemNameStr = Constat.curDevicesGroupedSum.get(Constat.currentSelDevicesGroupedIndex);
		for (int i = 0; i < accountgroupedname_list.size(); i++) {
			if (lastSelItemNameStr.equals(accountgroupedname_list.get(i).getOperationRecordContent())) {
				Constat.currentSelDevicesGroupedIndex = i+1;
				hasLastSelItemBit = true;
				break;
			}
		}
		
		if (!hasLastSelItemBit) {
			Constat.currentSelDevicesGroupedIndex = 0;
		}
		
		// Rebuilds the shared selection list with the all-devices label at index 0, followed by
		// the group names in list order.
		Constat.curDevicesGroupedSum.clear(); // 所有的分组名字信息
		Constat.curDevicesGroupedSum.add("全部设备");
		for (int i = 0; i < accountgroupedname_list.size(); i++) {
			Constat.curDevicesGroupedSum.add(accountgroupedname_list.get(i).getOperationRecordContent());
		}
		
		// Deletes the previous record first so only one last-selected-group record exists per
		// account; the new record carries type 6 in Param5 to match.
		operationRecordDao.delLastGroupedByGroupedMacAddr("lastgroup:"+Constat.accountGroupedRealStr, 6);
		OperationRecord gro = new OperationRecord(); // 最后一次分组信息
    	gro.setOperationRecordNo(0);
    	gro.setDeviceSafeguardParam0(0);
    	gro.setDeviceSafeguardParam1(0);
    	gro.setDeviceSafeguardParam2(0);
    	gro.setDeviceSafeguardParam3(0);
    	gro.setDeviceSafeguardParam4(0);
    	gro.setDeviceSafeguardParam5(6);
    	gro.setOperationRecordControlCode(0);
    	gro.setOperationRecordContent(Constat.curDevicesGroupedSum.get(Constat.currentSelDevicesGroupedIndex));
    	gro.setMacAddr("lastgroup:"+Constat.accountGroupedRealStr);
    	operationRecordDao.insOperationRecord(gro);
	
    	if (!firstStartViewBit) {
			roomscrollvlayout.removeAllViews(); // 清除所有的条目视图
		}
		firstStartViewBit = false;
		
		// 滚动视图设置
		int seqCutLineSum = SCENECUTLINE_START+1;
		View startView = new View(context);
		startView.setLayoutParams(startBlankLayoutParams);
		startView.setTag(SCENECUTLINE_START+1);
		
		ImageView cutView = new ImageView(context);
		cutView.setLayoutParams(itemCutLineLayoutParams);
		cutView.setBackgroundResource(R.drawable.devices_cutline);
		seqCutLineSum++;
		cutView.setTag(seqCutLineSum); // 设置当前分割条目的序列
		
		// 添加分组条目
		for (int i = 0; i < accountgroupedname_list.size(); i++) {
			View groupedItemView = LayoutInflater.from(context).inflate(R.layout.klinput_bditem, null);
			groupedItemView.setLayoutParams(devicesItemLayoutParams);
			
			TextView itemNameTvw = (TextView)groupedItemView.findViewById(R.id.cameraItemNameBd_Tv); // 条目名字控件
			itemNameTvw.setText(accountgroupedname_list.get(i).getOperationRecordContent());
			
			ImageView iconImgv = (ImageView)groupedItemView.findViewById(R.id.cameraItemPicBd_Iv); // 图标按钮信息
			iconImgv.setImageDrawable(context.getResources().getDrawable(R.drawable.groupeditemprefixpic));
			
			Button itemBdBtn = (Button)groupedItemView.findViewById(R.id.cameraItemBtnBd_Btn); // 条目按钮信息
			itemBdBtn.setTag(SCENEPUTONG_START+i); // 设置当前序列按钮号
			itemBdBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Converts the button tag back into a list index; tags outside the button
					// range are ignored.
					int clickItemNo = (Integer)v.getTag();
					if (clickItemNo >= SCENEPUTONG_START && clickItemNo < SCENEONEKEY_START) {
						clickItemNo = clickItemNo - SCENEPUTONG_START;
						
						// Guards against a tap on a row whose list entry has since been removed.
						if (clickItemNo < accountgroupedname_list.size()) {
							OperationRecord selOr = accountgroupedname_list.get(clickItemNo);
							Intent goGroupdedDeviceManageIntent = new Intent(context, GroupedDeviceManageActivity.class);
							// Passes the whole group record to the detail screen as an intent
							// extra.
							goGroupdedDeviceManageIntent.putExtra("groupeditem", selOr);
							context.startActivity(goGroupdedDeviceManageIntent);
						}
					}
				}
			});
			// One long-press listener serves every row and tells the rows apart by the button tag.
			itemBdBtn.setOnLongClickListener(deviceItemDelModifyLongPress);
			groupedItemView.setTag(SCENEITEMVIEW_START+i); // 设置当前视图的编号
			roomscrollvlayout.addView(groupedItemView); // 设备条目控件
			
	    	ImageView cutcutView = new ImageView(context);
	    	cutcutView.setLayoutParams(itemCutLineLayoutParams);
	    	cutcutView.setBackgroundResource(R.drawable.devices_cutline);
	    	seqCutLineSum++;
	    	cutcutView.setTag(seqCutLineSum); // 设置当前分割条目的序列
	    	roomscrollvlayout.addView(cutcutView); // 分割线控件
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver registered in onCreate.
		BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
	}
   
	/**
	 * 广播接收者
	 */
	private class HumidityAddReceiver extends BroadcastReceiver {
		private byte[] receivedBytes; // 接收字节信息

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u5a75\ufffd\u951d\ufffd\u951f\u501f\ufffd\u0444\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u74ba\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffd");
			
			intent.getIntExtra("flag", -1);

			// Keeps the byte payload of the latest broadcast in the field; each broadcast
			// overwrites it.
			receivedBytes = intent.getByteArrayExtra("receData");
		}
	}
	
	/*
	 * 线程操作网络数据
	 */
	// 读取账号分组名字列表
	public class WebReadGroupedNameListThread extends Thread {
		private String deviceCardCCIDStr; // 设备卡CCID
		@Override
		public void run() {
			try {
				String s;
				// The account string goes into the query as is.
				String urlPath = "http://www.vendor.example/"+"zycommoninfodeal/customGroupDevice/readaccountgroupnamelist.php?"
					     + "userAccount=" + Constat.accountGroupedRealStr; // 路由路径
				s = RoomManageFragment.readStringFromUrl(urlPath);
				// A successful reply starts with "success" and separates entries with "k2t5j73s".
				// The first segment is the status, so the loop starts at 1. For example,
				// "success", sep, "A", sep, "B" stores A with number 1 and B with number 2.
				if (s.startsWith("success")) { // 读取成功
					// Local group names are wiped only after a successful reply, so a failed fetch
					// leaves the cached list in place.
					operationRecordDao.delOperationRecordsByMacAddr("grouped:"+Constat.accountGroupedRealStr, 4); // 清除分组名字的数据信息
					readGroupedNameListOkBit = true; // 读取分组名成功
					
					String[] getSuccessInfo = s.split("k2t5j73s");
					for (int i = 1; i < getSuccessInfo.length; i++) {
						String item = getSuccessInfo[i];
						
						OperationRecord addcamera = new OperationRecord();
						addcamera.setOperationRecordNo(i);
						addcamera.setDeviceSafeguardParam0(0);
						addcamera.setDeviceSafeguardParam1(0);
						addcamera.setDeviceSafeguardParam2(i);
						addcamera.setDeviceSafeguardParam3(0);
						addcamera.setDeviceSafeguardParam4(0);
						addcamera.setDeviceSafeguardParam5(4);
						addcamera.setOperationRecordControlCode(0);
						addcamera.setOperationRecordContent(item);
						addcamera.setMacAddr("grouped:"+Constat.accountGroupedRealStr);
						operationRecordDao.insOperationRecord(addcamera); // 插入分组名字信息
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Removing any pending 326 first means repeated posts collapse into a single redraw.
			// The handler was created on the main thread, so the redraw runs there.
			handler.removeMessages(326);
			handler.sendEmptyMessageDelayed(326, 20);
		}

		public void ccidValueInitFun(String ccid) {
			this.deviceCardCCIDStr = ccid;
		}	
	}
	
	// 添加账号分组名字
	public class AddAccountGroupedNameListThread extends Thread {
		private String deviceCardCCIDStr; // 设备卡CCID
		@Override
		public void run() {
			try {
				String s;
				String urlPath = "http://www.vendor.example/"+"zycommoninfodeal/customGroupDevice/addaccountgroupedname.php?"
						+"userAccount=" + Constat.accountGroupedRealStr + "&"
					     + "groupedNameStr=" + curAddGroupNameStr; // 路由路径
				s = RoomManageFragment.readStringFromUrl(urlPath);
				// The flag stays false on an exception or a non-success reply, which makes the 335
				// handler show the failure toast.
				if (s.startsWith("success")) { // 添加成功
					addGroupedNameItemOkBit = true;
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			handler.removeMessages(335);
			handler.sendEmptyMessageDelayed(335, 20);
		}

		public void ccidValueInitFun(String ccid) {
			this.deviceCardCCIDStr = ccid;
		}	
	}
	
	/**
	 * Runs on the main thread after a confirmed add. It first deletes any local record with the
	 * same name so the insert cannot duplicate it. It stores curAddGroupIndex as both the record
	 * number and Param2, so the next add computes a higher number.
	 */
	private void addAccountGroupedNameFun() {
		operationRecordDao.delGroupedNameByGroupedNameAndMacAddr(curAddGroupNameStr, "grouped:"+Constat.accountGroupedRealStr, 4);
		OperationRecord addcamera = new OperationRecord();
		addcamera.setOperationRecordNo(curAddGroupIndex);
		addcamera.setDeviceSafeguardParam0(0);
		addcamera.setDeviceSafeguardParam1(0);
		addcamera.setDeviceSafeguardParam2(curAddGroupIndex);
		addcamera.setDeviceSafeguardParam3(0);
		addcamera.setDeviceSafeguardParam4(0);
		addcamera.setDeviceSafeguardParam5(4);
		addcamera.setOperationRecordControlCode(0);
		addcamera.setOperationRecordContent(curAddGroupNameStr);
		addcamera.setMacAddr("grouped:"+Constat.accountGroupedRealStr);
		operationRecordDao.insOperationRecord(addcamera); // 插入分组名字信息
		
		ToastUtil.showToast(context, R.string.new_addwrite_success); // 保存成功
		
		setGroupedManageFragmentView(); // 重新列举分组信息
	}
	
	
	// 删除分组名字条目信息
	public class DeleteAccountGroupedNameListThread extends Thread {
		private String deviceCardCCIDStr; // 设备卡CCID
		@Override
		public void run() {
			try {
				String s;
				String urlPath = "http://www.vendor.example/"+"zycommoninfodeal/customGroupDevice/deleteaccountgroupnameitem.php?"
					     + "userAccount=" + Constat.accountGroupedRealStr + "&"
					     + "groupedNameStr=" + deleteGroupedNameStr; // 路由路径
				s = RoomManageFragment.readStringFromUrl(urlPath);
				// Only a reply beginning with "success" counts as deleted on the server.
				if (s.startsWith("success")) {
					deleteGroupedNameItemOkBit = true;
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Posted whether or not the request succeeded, so the dialog is always closed and the
			// user always gets a result toast.
			handler.removeMessages(338);
			handler.sendEmptyMessageDelayed(338, 20);
		}

		public void ccidValueInitFun(String ccid) {
			this.deviceCardCCIDStr = ccid;
		}
		
	}
	
	// 长按分组条目
    public class deviceBackBarBtnLongDown implements View.OnLongClickListener {
		@Override
		public boolean onLongClick(View v) {
		
			// Works only for row buttons; any other tag range is ignored, but the press is still
			// consumed.
			int sequenceWip = (Integer) v.getTag();
			if (sequenceWip >= SCENEPUTONG_START && sequenceWip < SCENEONEKEY_START) {
				sequenceWip = sequenceWip - SCENEPUTONG_START;
				if (sequenceWip < accountgroupedname_list.size()) { // 在范围内删除
					// Remembers which row to delete; the confirm button reads this index.
					deleteSceneItem = sequenceWip;
					// 删除对话框提示语
					 deleteDialogTipsTextView.setText(GroupedSettingActivity.this.context.getResources().getString(R.string.delete_crontab_title));
					 // 展现删除对话框
					if (null != deleteItem_Dialog && !deleteItem_Dialog.isShowing()) {
						deleteItem_Dialog.show();
					}		
				}
			}	
			// Returning true consumes the long press, so the row's click handler does not also
			// open the detail screen.
			return true;
		}
    	
    }
    
    @SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
				case 326: // 网络读取分组名条目状态
					handler.removeMessages(326);
					// Redraws only on a successful fetch; after a failure, the list drawn in
					// onResume from local data stays as it was.
					if (readGroupedNameListOkBit)
						setGroupedManageFragmentView();
					break;
				case 338: // 删除分组条目名字
					handler.removeMessages(338);
					// The confirm dialog closes on both success and failure.
					if (null != deleteItem_Dialog && deleteItem_Dialog.isShowing()) { // 删除后要把对话框消除掉
						deleteItem_Dialog.dismiss();
					}
					if (deleteGroupedNameItemOkBit) {
						// Removes the group's device membership records (key "devgroup:" + account
						// + name, type 5) before its name record. This order leaves no memberships
						// pointing at a deleted group.
						operationRecordDao.delGroupedDevicesByGroupedMacAddr("devgroup:"+Constat.accountGroupedRealStr+deleteGroupedNameStr, 5);
						operationRecordDao.delGroupedNameByGroupedNameAndMacAddr(deleteGroupedNameStr, "grouped:"+Constat.accountGroupedRealStr, 4);
					
						// 提示信息
						ToastUtil.showToast(context, R.string.delete_room_success);
						
						setGroupedManageFragmentView();
					} else {
						ToastUtil.showToast(context, R.string.operation_faild);
					}
					break;
				case 335: // 添加分组信息
					handler.removeMessages(335);
					if (null != privateSpacePwdInput_Dialog && privateSpacePwdInput_Dialog.isShowing()) {
						privateSpacePwdInput_Dialog.dismiss();
					}
					// The local record is written only after the server confirms the add;
					// otherwise the dialog closes with a failure toast.
					if (addGroupedNameItemOkBit) {
						addAccountGroupedNameFun();
					} else {
						ToastUtil.showToast(context, R.string.operation_faild);
					}
					break;
			}
		}
	};
}
