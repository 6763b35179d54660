/*
 * Lets the user rename a cloud scene and pick its picture, then sends the change to the server and
 * waits for a broadcast reply. Pictures 1 to 11 appear in a horizontal strip; arrow buttons, taps
 * and finger scrolls all set the shared currentPicId and currentPicPos, then setPicsView redraws
 * the strip and scrolls to the choice. Saving sends a command on a worker thread, queues one
 * resend after 5 seconds and a failure toast after 10 seconds, and the receiver cancels both when
 * the reply arrives. The handler also serves timeout codes for learning and control flows, and
 * each toast fires only while its flag is still set.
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.Scene;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.dao.SceneDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.SceneUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.view.RateHScrollView;

import java.io.UnsupportedEncodingException;

public class CloudSceneMoidfyActivity extends Activity {
	private String TAG = CloudSceneMoidfyActivity.class.getSimpleName();
	/**
	 * Picture ids run from 1 to this value; any id outside the range falls back to 1.
	 */
	private static final int CURRENT_SELECTPIC_LENGTH = 11;
	/**
	 * Handler codes for the single resend and the final failure of the modify command.
	 */
	private static final int TM_RESENT_WHAT = 91;
	private static final int TM_TIMEOUT_WHAT = 92;
	
	/**
	 * The last modify command, built on the worker thread and sent again unchanged by the resend
	 * message.
	 */
	private byte[] cmd;
	private Scene currentSecene;
	/** The name and picture the server holds: currentSecene takes the new ones before the server answers */
	private String savedSceneName;
	private int savedPicId;
	private SceneModifyReceiver sceneModifyReceiver;
	private SceneDao sceneDao;
	private Context context;
	private EditText scene_Name_et;
	private String sceneName;
	private LinearLayout scenes_ll;
	private int width;
	private int height;
	private PicOnClickListener picOnClickListener;
	private RateHScrollView rateHScrollView;

	/**
	 * Static, so the selection is shared by every instance; setPicsView keeps it equal to
	 * currentPicId whenever that id is in range.
	 */
	private static int currentPicPos = 1;
	private static int currentPicId;

	private Dialog nextDialog;
	private Dialog singleOkDialog;
	private Dialog okDialog;

	private boolean nowClickOnBit = false;

	/**
	 * Passed as the second parameter of the command that doneBtnSingleClick builds.
	 */
	private int myLearnValue = 0;

	/**
	 * Each of these flags is armed before a request and tested by its timeout code in the handler,
	 * so the failure toast shows only while the flag is still true.
	 */
	private boolean learnSingleModeBit = false;
	private boolean learnOneKeyCombinBit = false;
	private boolean putongSceneLearnBit = false;
	private boolean forceWriteInfBit = false;
	private boolean learnTimeOutBit = false;
	private boolean learnInfraredTxBit = false;
	private boolean learnInfraredOkBit = false;

	private int myControlValue = 0;
	private boolean controlDeviceBit = false;
	
	private int learnOneKeyComValue = 0;
	
	/**
	 * The handler is created with the activity on the main thread, so its timeout toasts run
	 * there, while sending is moved onto new threads.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==TM_RESENT_WHAT){
				Log.w(TAG,"");
				// Removing the pending code means only one resend happens; a nonzero result from
				// send is retried once more.
				handler.removeMessages(TM_RESENT_WHAT);
				new Thread(){
					@Override
					public void run() {
						try {
							if(MinaService.send(cmd)!=0){
								MinaService.send(cmd);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}else if(msg.what==TM_TIMEOUT_WHAT){
				Log.e(TAG,"" );
				// Cancelling both codes stops a late resend from going out after the failure is
				// reported.
				handler.removeMessages(TM_RESENT_WHAT);
				handler.removeMessages(TM_TIMEOUT_WHAT);
				ToastUtil.showToast(context, R.string.fail);
			}else if (msg.what == 301) {
				if (controlDeviceBit) {
					controlDeviceBit = false;
					handler.removeMessages(301);
					ToastUtil.showToast(context, R.string.operation_faild);
				}
			} else if (msg.what == 305) {
				if (learnOneKeyCombinBit) {
					learnOneKeyCombinBit = false;
					handler.removeMessages(305);
					ToastUtil.showToast(context, R.string.operation_faild);
				}
			} else if (msg.what == 306) {
				putongSceneLearnBit = false;
				handler.removeMessages(306);
			} else if (msg.what == 21) {
				handler.removeMessages(21);
				if (forceWriteInfBit) {
					forceWriteInfBit = false;
					showToastAndLeaveLearn(R.string.infraredtablemdtimeout);
				}
			} else if (msg.what == 19) {
				handler.removeMessages(19);
				if (learnTimeOutBit) {
					learnTimeOutBit = false;
					showToastAndLeaveLearn(R.string.learningistimeout);
				} else {
					leaveScuess();
				}
			} else if (msg.what == 308) {
				if (learnInfraredTxBit) {
					nowClickOnBit = false;
					learnInfraredTxBit = false;
					handler.removeMessages(308);
					ToastUtil.showToast(
							context,
							R.string.isLeave_faild);
				}
			} else if (msg.what == 309) {
				handler.removeMessages(309);
				// Code 309 sends the single-channel completion command.
				doneBtnSingleClick();
			} else if (msg.what == 310) {
				if (learnInfraredOkBit) {
					nowClickOnBit = false;
					learnInfraredOkBit = false;
					handler.removeMessages(310);
					ToastUtil.showToast(
							context,
							R.string.leavefaild_tryagain);
				}
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// finish does not stop onCreate, so the layout is still built when the app service has not
		// started.
		if(!Constat.startApplicationServiceBit){
			startActivity(new Intent(getApplication(), LoginActivity.class));
			finish();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scene_modify);
		
		// Each cell is a square of 140/640 of the screen width; a 720 px screen gives 720*140/640
		// = 157 px.
		width = (ScreenPixel.SCREEN_WIDTH * 140 / 640);
		height = ScreenPixel.SCREEN_WIDTH * 140 / 640;
		// Cleared here and set true only by a success reply, which tells the scene list to
		// refresh.
		Constat.reflashSceneManageViewBit = false;
		initObject();
		// Registration comes after initObject because that is where the receiver is created.
		BroadcastUtil.recBroadcast(sceneModifyReceiver, context, Constat.CLOUDSCENEMODIFY_ACTION);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		ZalletorApplication.getInstance().setActivityFlag(41);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BroadcastUtil.unregisterBroadcast(sceneModifyReceiver, context);
	}
	
	/**
	 * 初始化对象
	 */
	private void initObject() {
		context = this;
		Intent intent = getIntent();
		// The intent must carry a Scene under "scene"; the next line reads it without a null
		// check.
		currentSecene = (Scene) intent.getSerializableExtra("scene");
		savedSceneName = currentSecene.getSceneName();
		savedPicId = currentSecene.getPicId();
		currentPicId = currentSecene.getPicId();
		// An out-of-range picture id starts the selection at picture 1.
		if (currentPicId < 1 || currentPicId > CURRENT_SELECTPIC_LENGTH) {
			currentPicId = 1;
			currentPicPos = 1;
		}
		scene_Name_et = (EditText) findViewById(R.id.scene_name);
		scene_Name_et.setText(currentSecene.getSceneName());
		scenes_ll = (LinearLayout) findViewById(R.id.scenes_ll);
		rateHScrollView = (RateHScrollView) findViewById(R.id.scene_hs);
		picOnClickListener = new PicOnClickListener();
		rateHScrollView.setOnTouchListener(new MoveSelectRooomListener());
		sceneModifyReceiver=new SceneModifyReceiver();
		sceneDao = new SceneDao(context);
		setPicsView();
	}
	
	/**
	 * 滚动到对应的图片
	 */
	private void setPicsView() {
		// The strip holds 13 cells: a blank one, pictures 1 to 11, then another blank, so picture
		// 1 can sit one cell in from the left.
		int i = 0, j = 1;
		scenes_ll.removeAllViews();
		scenes_ll.addView(getView(-1, false));
		Log.d(TAG, "setPicsView currentPicPos=" + currentPicPos);
		// i and j move in step, so currentPicPos ends equal to currentPicId; an out-of-range id
		// marks nothing and leaves the old position.
		for (; j <= CURRENT_SELECTPIC_LENGTH; j++) {
			i++;
			if (j == currentPicId) {
				currentPicPos = i;
				scenes_ll.addView(getView(j, true));
			} else {
				scenes_ll.addView(getView(j, false));
			}
		}	
		Log.d(TAG, "setPicsView currentPicPos=" + currentPicPos);
		scenes_ll.addView(getView(-1, false));
		// The 50 ms delay lets the new cells be laid out first; with 157 px cells, position 4
		// scrolls to 471 px, so picture 3 is leftmost and picture 4 comes next.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				rateHScrollView.smoothScrollTo((currentPicPos - 1) * width, 0);
			}
		}, 50);
	}
	
	/**
	 * 获得数据源View
	 */
	private View getView(int pos, boolean isSelected) {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.scene_pic, null);
		contentView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		// A blank cell gets no tag and no click listener.
		if (-1 == pos) {
			contentView.setVisibility(View.INVISIBLE);
		} else {
			contentView.setOnClickListener(picOnClickListener);
			ImageView imageView = (ImageView) contentView
					.findViewById(R.id.imageView);
			if (pos < 1 || pos > CURRENT_SELECTPIC_LENGTH) {
				pos = 1;
			}
			// The tag holds the picture id that PicOnClickListener reads back.
			contentView.setTag(pos);
			imageView.setImageResource(SceneUtil.getCloudSceneSelectorIdByScenePicId2(pos, isSelected));
		}
		return contentView;
	}
	
	/**
	 * 关闭显示中的对话框
	 * 
	 */
	private void leaveScuess() {
		if (nextDialog != null && nextDialog.isShowing()) {
			nextDialog.dismiss();
		}
		if (okDialog != null && okDialog.isShowing()) {
			okDialog.dismiss();
		}
		if (singleOkDialog != null && singleOkDialog.isShowing()) {
			singleOkDialog.dismiss();
		}
		nowClickOnBit = false;
	}

	/**
	 * 显示后,吐司离开
	 * 
	 * @param contentStringID
	 */
	private void showToastAndLeaveLearn(final int contentStringID) {
		ToastUtil.showToast(context, contentStringID);
		// The dialogs close one second after the toast, on a separate thread.
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				leaveScuess();
			}

		}.start();
	}

	/**
	 * 单通道完成监听
	 */
	private void doneBtnSingleClick() {
		// CmdManage.getBiCtrlCmdReq reads these shared fields, so they are set before the thread
		// builds the command for the selected Wi-Fi device.
		Constat.BidirectionDataLen = 0x0C;
		Constat.BidirectionMode = 0x20;
		Constat.BidirectionDataCmd = 0x3C;
		Constat.BidirectionDeviceIDH = 0xFF;
		Constat.BidirectionDeviceIDL = 0xFF;
		Constat.BidirectionParam1 = 0x04;
		Constat.BidirectionParam2 = myLearnValue;
		new Thread() {
			@Override
			public void run() {
				try {
					byte[] cmd = CmdManage.getBiCtrlCmdReq(Constat.curUserDevicesSum
							.get(Constat.currentSelWifiDeviceIndex)
							.getDeviceMac());
					handler.removeMessages(310);
					learnInfraredOkBit = true;
					// Code 310 reports failure after 7 seconds unless learnInfraredOkBit is
					// cleared first.
					handler.sendEmptyMessageDelayed(310, 7000);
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
	 * TOP点击监听
	 * 
	 * @param view
	 */
	public void TopOnClick(View view) {
		System.out.println("");
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.addScene_ib:
			// Test mode and login mode 1 both block saving, before the name is checked.
			if (Constat.nowIsStepIntoTestModeBit) {
				ToastUtil.showToast(context,
						R.string.stepIntoTestMode_hasnopermission);
				return;
			}

			if (MinaService.CURRENTLOGINMODE == 1) {
				ToastUtil.showToast(context, R.string.youhasnopermission);
				return;
			}

			sceneName = scene_Name_et.getText().toString();
			// getText().toString() gives an empty string rather than null, so the empty test is
			// what rejects a blank name.
			if (sceneName == null || sceneName.equals("")) {
				Log.d(TAG, "");
				ToastUtil.showToast(context, R.string.scenenamecannotbenull);
				return;
			}
			byte[] nameBytes = null;
			try {
				nameBytes = sceneName.getBytes("GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The limit is 16 GBK bytes: 16 ASCII letters or 8 Chinese characters pass, but 9
			// Chinese characters (18 bytes) fail.
			if (nameBytes.length > 16) {
				Log.d(TAG, "");
				ToastUtil.showToast(context, R.string.scenenametoolong);
				return;
			}
			// The check uses the saved values, not currentSecene, because currentSecene already
			// holds an earlier attempt that the server may have refused.
			if (sceneName.equals(savedSceneName)
					&& savedPicId == currentPicId) {
				Log.d(TAG, "");
				ToastUtil.showToast(context, R.string.sceneinfohasnochange);
				return;
			}
			// Clearing old timers lets a repeated tap restart the 5 s resend and 10 s failure
			// windows.
			handler.removeMessages(TM_RESENT_WHAT);
			handler.removeMessages(TM_TIMEOUT_WHAT);
			// Only currentSecene takes the new values; savedSceneName and savedPicId stay as they
			// were, so a failed save can be retried.
			currentSecene.setSceneName(sceneName);
			currentSecene.setPicId(currentPicId);
			handler.sendEmptyMessageDelayed(TM_RESENT_WHAT, 5000);
			handler.sendEmptyMessageDelayed(TM_TIMEOUT_WHAT, 10000);
			new Thread() {
				@Override
				public void run() {
					try {
						cmd = CmdManage.getCloudSceneToAddCmd(0, currentSecene.getSceneName(),currentSecene.getSceneNo(), currentSecene.getPicId());
						if(MinaService.send(cmd)!=0){
							MinaService.send(cmd);
						};
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
			break;
		}
	}
	
	/**
	 * 左右切换选中的图片
	 * 
	 * @param view
	 */
	public void showHidePic(View view) {
		// The arrows move the selection one cell within 1 to 11 and set the id equal to the
		// position.
		if (view.getId() == R.id.showLeftScene_ib) {
			if (currentPicPos - 1 >= 1) {
				currentPicId = --currentPicPos;
				setPicsView();
			}
		} else {
			if (currentPicPos + 1 <= CURRENT_SELECTPIC_LENGTH) {
				currentPicId = ++currentPicPos;
				setPicsView();
			}
		}
	}
	
	private class HorizontalScrollViewListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			System.out.println("");
			return false;
		}
	}

	/**
	 * 单击选择滚动那个图片
	 * 
	 * 
	 */
	private class PicOnClickListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The tag comes from getView, so a tap selects that picture and the strip scrolls to
			// it.
			currentPicId = (Integer) v.getTag();
			currentPicPos = currentPicId;
			setPicsView();
			Log.d(TAG, "" + currentPicId);
		}
	}

	/**
	 * 抬起对准图片
	 * 
	 * 
	 */
	private class MoveSelectRooomListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(final View v, final MotionEvent event) {
			// The 70 ms delay reads scrollX after the scroll view has taken the lift; returning
			// false lets the view keep handling the touch.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						int scrollX = v.getScrollX();
						Log.d(TAG, "onTouch()-scrollX=" + scrollX + ",width="
								+ width);
						// With 157 px cells, scrollX 400 gives 2 full cells plus 86 px, which is
						// more than half a cell, so position 4; scrollX 350 gives 2 plus 36 px, so
						// position 3.
						int curLeftNum = scrollX / width;
						int curLeftPX = scrollX % width;
						if (curLeftPX == 0) {
							currentPicPos = curLeftNum + 1;
						} else if (curLeftPX > width / 2) {
							currentPicPos = curLeftNum + 2;
						} else {
							currentPicPos = curLeftNum + 1;
						}
						currentPicId = currentPicPos;
						setPicsView();
					}
				}
			}, 70);
			return false;
		}
	}
	

	/************************************************** Mina广播接收 ********************************************************/
	private class SceneModifyReceiver extends BroadcastReceiver{
		private byte[]buf;
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "");
			int flag=intent.getIntExtra("flag", -1);
			buf=intent.getByteArrayExtra("receData");
			// Only flag 255 with data counts as a reply, and only one whose bytes 4 and 5 are 'k'
			// and 'a'; byte 6 equal to zero means success.
			if(flag==255&&buf!=null){
				char m_cStartCode1=(char)(buf[4]&0xff);
				char m_cStartCode2 = (char) (buf[5] & 0xff);
				if(m_cStartCode1 == 'k'&& m_cStartCode2 == 'a'){
					if(buf[6]==0){//成功
						// On success the list is marked for refresh, the combined-scene screen's
						// copy gets the new name and picture if it exists, both timers stop and
						// the screen closes.
						Constat.reflashSceneManageViewBit=true;
						if(CombinCloudSceneActivity.combinSecene!=null){
							CombinCloudSceneActivity.combinSecene.setSceneName(currentSecene.getSceneName());
							CombinCloudSceneActivity.combinSecene.setPicId(currentSecene.getPicId());
						}
						handler.removeMessages(TM_RESENT_WHAT);
						handler.removeMessages(TM_TIMEOUT_WHAT);
						ToastUtil.showToast(context,R.string.operation_success);						
						finish();
					}else{	//失败
						// On failure both timers stop and the screen stays open; the saved values
						// are unchanged, so the same edit can be sent again.
						handler.removeMessages(TM_RESENT_WHAT);
						handler.removeMessages(TM_TIMEOUT_WHAT);
						ToastUtil.showToast(context,R.string.operation_faild);
					}
				}
			}		
		}
	}
}
