/*
 * Shows the custom devices linked to the UserCustom passed in the intent as a list of rows and
 * lets the user delete one after confirming. Reading and deleting both run the same way: a
 * background thread builds a command with CmdManage and sends it through MinaService, and the
 * reply comes back on the UI thread through DeviceReceiver. The pending flags delCustomDeviceBit
 * and readCustomUserListBit link each request to its reply. customDeviceSum holds the list, and
 * setCustomDeviceManageFragmentView rebuilds the rows from it after each change. Each delete
 * button's view tag encodes its list index, and the long-press handler uses it to choose the item
 * the dialog will delete.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.UserCustom;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class CustomDeviceManageActivity extends Activity {

	private static final String TAG ="CustomDeviceManageActivity";
	/**
	 * Device list in display order; the row index num and deleteSceneItem both index into it.
	 */
	private List<UserCustom> customDeviceSum;

	private LinearLayout roomscrollvlayout;
	private Context context;
	
	private Dialog deleteItem_Dialog;
	private View deleteItemDialogShow_View;
	private TextView deleteDialogTipsTextView;

	private UserCustom userCstVo;
	private DeviceReceiver deviceReceiver;

	private  static final int SCENEPUTONG_START=20000;
	private  static final int SCENEONEKEY_START=30000;
	private  static final int SCENEITEMVIEW_START=40000;
	private  static final int SCENECUTLINE_START=53200;
	
	/**
	 * delCustomDeviceBit is set while a delete awaits its reply and is cleared by the reply or the
	 * timeout. readCustomUserListBit makes the next successful read reply clear the list before
	 * filling it.
	 */
	private boolean delCustomDeviceBit=false,readCustomUserListBit=false;
	/**
	 * True only during the build in onCreate, so that first build skips removeAllViews.
	 */
	private boolean firstStartViewBit=true;
	
	
	LinearLayout.LayoutParams startBlankLayoutParams,itemCutLineLayoutParams,devicesItemLayoutParams;
	private deviceBackBarBtnLongDown deviceItemDelModifyLongPress; 
	/**
	 * Until a long press stores an index, 40000 fails the size check on confirm, so delItem is
	 * null.
	 */
	private int deleteSceneItem=SCENEITEMVIEW_START;
	
	/**
	 * Created during construction on the UI thread, so timeout messages are handled there as well.
	 * Message 321 is the delete timeout: if the delete is still pending, it clears the flag and
	 * shows the failure toast.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
			case 321://删除超时
				if(CustomDeviceManageActivity.this.delCustomDeviceBit){
					CustomDeviceManageActivity.this.delCustomDeviceBit=false;
					handler.removeMessages(321);
					ToastUtil.showToast(context, R.string.operation_faild);
				}
				break;
			}

			}
			
	};
	
	@Override  
	protected void onCreate(Bundle savedInstanceState) {  
		// finish() does not return, so the rest of onCreate still runs after the login screen
		// starts.
		if(!Constat.startApplicationServiceBit){
			Intent intent=new Intent(getApplication(),LoginActivity.class);  
			startActivity(intent);
			finish();
		}

		super.onCreate(savedInstanceState); 
		setContentView(R.layout.customdevice_manage);
		context=this;
		// onResume reloads the list only when this is 1, then resets it to 0; setting it here
		// makes the first resume read from the server.
		Constat.pageJumpFeedBack=1;
		
		userCstVo =(UserCustom) getIntent().getSerializableExtra("usercustom");
		customDeviceSum=new ArrayList<UserCustom>();
		deviceItemDelModifyLongPress=new deviceBackBarBtnLongDown();
		int sceneItemHeight=ScreenPixel.SCREEN_WIDTH;
		// Height is scaled to thousandths of a 1088-based screen; with NoStatusScreenHeight 1088
		// this gives 1000, so rows are 120 px tall and the blank is 20 px. Width is the full
		// screen width.
		int screenPixelHeight=Constat.NoStatusScreenHeight*1000/1088;
		startBlankLayoutParams=new LinearLayout.LayoutParams(sceneItemHeight, screenPixelHeight*20/1000); //起始空心
		itemCutLineLayoutParams=new LinearLayout.LayoutParams(sceneItemHeight, 1); //分割线
		devicesItemLayoutParams=new LinearLayout.LayoutParams(sceneItemHeight, screenPixelHeight*120/1000);

		
		roomscrollvlayout=(LinearLayout)findViewById(R.id.sceneLinearLayout);
		firstStartViewBit=true;
		setCustomDeviceManageFragmentView();
		firstStartViewBit=false;

		
		deleteItemDialogShow_View=LayoutInflater.from(context).inflate(R.layout.deletecurselectitem_dialog, null);
		deleteItem_Dialog=new Dialog(context,R.style.Dialog);
		deleteItem_Dialog.setContentView(deleteItemDialogShow_View);
		Window dialogWindow=deleteItem_Dialog.getWindow();
		WindowManager.LayoutParams lp=dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);				
		// Dialog is 468/640 of the screen width and 180/1088 of the height; for example, a 640 px
		// wide screen gives 468 px.
		lp.width=(ScreenPixel.SCREEN_WIDTH*468/640);
		lp.height=(Constat.NoStatusScreenHeight*180/1088);
		dialogWindow.setAttributes(lp);
		
		deleteDialogTipsTextView=(TextView)deleteItemDialogShow_View.findViewById(R.id.deletecurseltips_tv);
		deleteItemDialogShow_View.findViewById(R.id.canceldialog_ib).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View paramView) { 
						if(deleteItem_Dialog!=null&&deleteItem_Dialog.isShowing()) {
							deleteItem_Dialog.dismiss();
						}
					}
				});
		
		deleteItemDialogShow_View.findViewById(R.id.comfirm_ib).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View paramView) { 
						// The item is read on the UI thread before the worker starts, using the
						// index stored by the last long press.
						final UserCustom delItem=deleteSceneItem<customDeviceSum.size()?customDeviceSum.get(deleteSceneItem):null;
						new Thread(){
							@Override
							public void run() {
								try{//删除自定义设备指令
									byte[]cmd=null;
									// The command carries the item's type, the owner's name from
									// userCstVo, and the item's 12-character pwd, which is its MAC
									// string.
									cmd=CmdManage.getDeleteCustomDeviceListCmd(0,delItem.getUserCustomType(),
											userCstVo.getUserCustomName(),delItem.getUserCustomPwd());
									// Order matters: clear any old timeout, mark the delete as
									// pending, and arm the 5000 ms timeout before sending, so that
									// even a fast reply finds the flag set.
									handler.removeMessages(321);
									delCustomDeviceBit=true;
									handler.sendEmptyMessageDelayed(321, 5000L);
									// A nonzero result triggers exactly one retry, and the retry's
									// result is ignored.
									if(MinaService.send(cmd)!=0){
										MinaService.send(cmd);
									}
								}catch(Exception e){
									e.printStackTrace();
								}
								
							};
						}.start();
						if(deleteItem_Dialog!=null&&deleteItem_Dialog.isShowing()) {
							deleteItem_Dialog.dismiss();
						}
					}
				});

		
		deviceReceiver=new DeviceReceiver();
		// Replies arrive on this action; the receiver is unregistered in onDestroy.
		BroadcastUtil.recBroadcast(deviceReceiver, context, Constat.CUSTOMDEVICEMANAGE_ACTION);
		Log.d(TAG, "onCreate()");
	}  
	
	@Override
	protected void onResume() {
		super.onResume();
		ZalletorApplication.getInstance().setActivityFlag(85);
		if(Constat.pageJumpFeedBack==1){
			reflashCustomDevicesList();
		}
		Constat.pageJumpFeedBack=0;
		Log.d(TAG, "onResume()");
	}

	public void customDeviceAdd(View v){
		Intent intent =new Intent(context,CustomDeviceAddActivity.class);  
		intent.putExtra("usercustom",userCstVo);
		context.startActivity(intent);
	}
	
	public void customDeviceManageBack(View v){
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BroadcastUtil.unregisterBroadcast(deviceReceiver, context);
	}
	
	/**
	 * Handles server replies. Only flag 0xff with data is parsed: bytes 4 and 5 hold a two-letter
	 * reply code and byte 6 a status, where 0 means success.
	 */
	private final class DeviceReceiver extends BroadcastReceiver {//接收服务器发回来的消息
		private byte[] buf2;
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u5cf0\u2511\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u690b\ufffd\u951f\u754c\ufffd\u5b58\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			int flagCmd=intent.getIntExtra("flag", -1);
			buf2=intent.getByteArrayExtra("receData");
			if(flagCmd==0xff&&buf2!=null){
				char cmd1= (char)(buf2[4]&0xff);
				char cmd2=(char)(buf2[5]&0xff);
				if(cmd1=='d'&&cmd2=='o'){//删除回复
					if(buf2[6]==0){
						// A delete reply changes the list only if a delete is still pending, so a
						// reply that arrives after the timeout is not applied twice.
						if(delCustomDeviceBit){
							delCustomDeviceBit=false;
							handler.removeMessages(321);
							if(deleteSceneItem<customDeviceSum.size()){
								customDeviceSum.remove(deleteSceneItem);
								setCustomDeviceManageFragmentView();
							}
						}
						ToastUtil.showToast(context ,R.string.operation_success);
					}else{
						ToastUtil.showToast(context ,R.string.operation_faild);
					}
					// Clears the pending state on a failure reply too, so the later timeout shows
					// no second toast.
					if(delCustomDeviceBit){
						delCustomDeviceBit=false;
						handler.removeMessages(321);
					}
				}else if(cmd1=='r'&&cmd2=='o'){
					if(buf2[6]==0){//读取用户自定义设备清单成功
						// Clears the list only on the first successful reply to each read request;
						// any later reply packets are added with duplicates removed.
						if(readCustomUserListBit){
							readCustomUserListBit=false;
							customDeviceSum.clear();
						}
						// Records start at offset 10 and are 13 bytes each: a 12-byte MAC string,
						// then a type byte. A length over 22 means at least one full record
						// (10+13=23). For example, length 36 gives (36-10)/13 = 2 records at
						// offsets 10 and 23, with types at 22 and 35; leftover bytes are ignored.
						if(buf2.length>22){
							int deviceTotalSum=(buf2.length-10)/13;
							boolean result=false;//检测是否匹配到了参数
							for(int i=0;i<deviceTotalSum;i++){
								byte[] macByte =new byte[12];
								for(int j=0;j<macByte.length;j++){
									macByte[j]= buf2[i*13+10+j];
								}
								String devicePwd=Tools.bytesToString(macByte);
								int deviceType=(buf2[i*13+22]&0xff);//每条记录的第13个字节是设备类型
								result=false;
								// A MAC that is already listed is skipped.
								for(int g=0;g<customDeviceSum.size();g++){
					        		if(customDeviceSum.get(g).getUserCustomPwd().equals(devicePwd)){
					        			result=true;
					        			break;
					        		}
					        	}
								if(result==false){
									UserCustom addDevice=new UserCustom();
									result=false;
								    // A MAC found among the user's known devices takes that
								    // device's type and name; otherwise the type from the reply is
								    // used and the name is "Unknown".
								    for(int k=0;k<Constat.curUserDevicesSum.size();k++){
								    	if(Constat.curUserDevicesSum.get(k).getDeviceMac().equals(devicePwd)){
								    		addDevice.setUserCustomType(Constat.curUserDevicesSum.get(k).getDeviceType());
								    		addDevice.setUserCustomName(Constat.curUserDevicesSum.get(k).getDeviceName());
								    		result=true;
								    		break;
								    	}
								    }
								  //没有匹配到，就使用回复中的设备类型
							    	if(result==false){
							    		addDevice.setUserCustomType(deviceType);
							    		addDevice.setUserCustomName("Unknown");
							    	}
							    	addDevice.setUserCustomPwd(devicePwd);
							    	customDeviceSum.add(addDevice);
				             	}
							}
						}
						// Rebuilds even when no records were parsed, so an empty list clears the
						// rows.
						setCustomDeviceManageFragmentView();
					}else{
						ToastUtil.showToast(context ,R.string.operation_faild);
					}
					
					if(readCustomUserListBit){
						readCustomUserListBit=false;
					}
				}
				
			}
		}
	}
	
	/**
	 * Requests the list for the owner named in userCstVo. The flag is set before sending so the
	 * reply replaces the list; no timeout is armed for reads.
	 */
	private void reflashCustomDevicesList() {
		new Thread(){
			@Override
			public void run() {
				try{
					byte[]cmd=null;
					cmd=CmdManage.getReadUserCustomDevicesListCmd(userCstVo.getUserCustomName(), 0,0,1);
			     	readCustomUserListBit=true;
					if(MinaService.send(cmd)!=0){
			     		MinaService.send(cmd);	
				     }
				}catch(Exception e){
					e.printStackTrace();
				}
				
			};
		}.start();
	}
	
	/**
	 * Rebuilds the rows from customDeviceSum, with each row followed by a separator line.
	 */
	public void setCustomDeviceManageFragmentView(){
    	// On the build in onCreate, the inflated layout's existing children are kept; every later
    	// call removes them first.
    	if(!firstStartViewBit)
    	  roomscrollvlayout.removeAllViews();
    	// index numbers the separator tags; the two leading views take 53201 and 53202, so the
    	// line after row 0 gets 53203.
    	int index=1;View vItemView;
    	vItemView=new View(context);
    	vItemView.setLayoutParams(startBlankLayoutParams);
		vItemView.setTag(SCENECUTLINE_START+index);  index++;
		vItemView=new ImageView(context);
		vItemView.setLayoutParams(itemCutLineLayoutParams);
		vItemView.setBackgroundResource(R.drawable.devices_cutline);//设置一个很浅的横线
		vItemView.setTag(SCENECUTLINE_START+index);  index++;
		for(int num=0;num<customDeviceSum.size();num++){
			vItemView=LayoutInflater.from(context).inflate(R.layout.customdevicemanage_item, null);
			vItemView.setLayoutParams(devicesItemLayoutParams);
		    TextView deviceNameView=(TextView)vItemView.findViewById(R.id.deviceName_tv);
		    UserCustom usercustom=customDeviceSum.get(num);
		    deviceNameView.setText(usercustom.getUserCustomName());
			ImageView deviceImageV=(ImageView)vItemView.findViewById(R.id.devicePic_iv);
			deviceImageV.setImageDrawable(DeviceUtil.getWifiDevPicIdByWifiDevType(context, usercustom.getUserCustomType(),
					Constat.checkWifiTypeRedtag(usercustom.getUserCustomType(), usercustom.getUserCustomPwd()),
					usercustom.getUserCustomPwd())); //设置图片
			Button devicecanclebtn=(Button)(vItemView.findViewById(R.id.cameraItemBtnBd_Btn));
			// The tag maps back to the list index in onLongClick; for example, row 2 gets 20002,
			// which gives pos 2.
			devicecanclebtn.setTag(num+SCENEPUTONG_START);  
			devicecanclebtn.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
				}
			});
			// All rows share one long-press handler, which tells them apart by tag.
			devicecanclebtn.setOnLongClickListener(deviceItemDelModifyLongPress);
			vItemView.setTag(SCENEITEMVIEW_START+num);
	    	roomscrollvlayout.addView(vItemView);
	    	ImageView imageList=new ImageView(context);
	    	imageList.setLayoutParams(itemCutLineLayoutParams);
	    	imageList.setBackgroundResource(R.drawable.devices_cutline);//设置一个很浅的横线
	    	imageList.setTag(SCENECUTLINE_START+index);  index++;
	    	roomscrollvlayout.addView(imageList);//添加线条
		}
   }
    
	/**
	 * Opens the delete dialog for the pressed row, unless the app is in test mode or
	 * MinaService.CURRENTLOGINMODE is 1, in which case it shows a no-permission toast instead.
	 */
	public class  deviceBackBarBtnLongDown implements View.OnLongClickListener{
		@Override
		public boolean onLongClick(View v) {
			if(Constat.nowIsStepIntoTestModeBit){//测试模式下无权限
				ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
		    	return true;
		    }
			if(MinaService.CURRENTLOGINMODE==1){
				ToastUtil.showToast(context, R.string.youhasnopermission);
				return true;
			}
			int tag=(Integer) v.getTag();
			// Only tags in [20000, 30000) are delete buttons; pos is checked against the current
			// size because the list may have changed since the rows were built.
			if(tag>=SCENEPUTONG_START&&tag<(SCENEPUTONG_START+10000)){
				final int pos=tag-SCENEPUTONG_START;
				if(pos<customDeviceSum.size()){
					deleteSceneItem=pos;
					deleteDialogTipsTextView.setText(context.getResources().getString(R.string.deleteCurSelCustomDeviceItem));
					if(deleteItem_Dialog!=null&&!deleteItem_Dialog.isShowing())
					deleteItem_Dialog.show();
				}
			}
			
			
			
			// Always consumes the long press, so no click follows it.
			return true;
		}
		
	}
	
	
}
