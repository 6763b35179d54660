/*
 * Shows the live camera video full screen and lets the user save a snapshot, send the camera to
 * one of 32 preset positions, zoom, or leave. onCreate builds the video surface and two dialogs
 * and registers a broadcast receiver that finishes the activity when a matching return event
 * arrives. A snapshot runs from the confirm dialog through a storage-permission check into
 * saveSnapPicture and saveCaptureCameraPic, which report the outcome to bigCameraManageHandler for
 * a toast. The preset popup is rebuilt on each open and sends page*16 + button position + 1 to
 * DeviceCameraShow. Screen state is shared with other screens through Constat flags and public
 * static views, which onDestroy clears.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.zalletor.rf.adapter.ViewPagerAdapter;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.view.CameraImageView;
import com.special.ResideMenuDemo.DeviceCameraShow;
import com.special.ResideMenuDemo.DeviceManageFragment;

import glnk.media.AView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class LockActivity extends Activity
{
	/**
	 * Request code passed to requestPermissions and checked again in onRequestPermissionsResult;
	 * both uses must stay equal or a granted result is ignored.
	 */
	private static final int PERMISSION_REQUEST_CODEREADWRITE = 0x04EB;
	private Context context;

	/**
	 * Public and static so other classes can reach this screen's camera view; onDestroy nulls it
	 * only when it still belongs to the instance being destroyed.
	 */
	public static CameraImageView fullCameraView = null;

	private fullCameraViewReceiver fullViewReceiver;
	private ViewPager prePager;
	private PopupWindow presetBitWindow;

	private List<View> listViews; // Tab页面列表
	/**
	 * Slot i holds the button with id pre(i+1) on the first or second preset page; each array is
	 * refilled every time the popup is built.
	 */
	private Button[] btnLeft = new Button[16];
	private Button[] btnRigth = new Button[16];
	/**
	 * Both permissions are requested together, but only index 0 (read) is checked before saving
	 * and in the result callback.
	 */
	private String[] readwriterequestpermissions = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
	private Dialog permissionPreSetting_Dialog;	
	private TextView permissionPreSettingDlgTipsTextView;	
	private View permissionPreSettingDialogShow_View;	
	
	private Dialog saveCurrentPhoto_Dialog;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Without the application service running, the login screen is started and this activity
		// is finished.
		if (!Constat.startApplicationServiceBit)
		{
			Intent intentLoginActivity = new Intent(getApplication(), LoginActivity.class);
			startActivity(intentLoginActivity);
			this.finish();
		}

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.lock);
		context = this;

		videowindow = (RelativeLayout) findViewById(R.id.video_window0);
		mVideoView = new AView(context);
		mVideoView.setBackgroundColor(Color.BLACK);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.leftMargin = 0;
		layoutParams.topMargin = 0;
		videowindow.addView(mVideoView, layoutParams);

		fullCameraView = (CameraImageView) findViewById(R.id.cameraFullShowView);
		// Tells code sharing Constat that the full-screen camera view is visible; onResume sets it
		// again and the exit paths and onDestroy clear it.
		Constat.fullCameraViewShowBit = true;
		
		permissionPreSettingDialogShow_View = LayoutInflater.from(context).inflate(R.layout.permissionpresetting_dialog, null);	
		permissionPreSetting_Dialog = new Dialog(context, R.style.Dialog);
		permissionPreSetting_Dialog.setContentView(permissionPreSettingDialogShow_View);
		permissionPreSetting_Dialog.getWindow().setGravity(Gravity.TOP);
		permissionPreSettingDlgTipsTextView = (TextView) permissionPreSettingDialogShow_View.findViewById(R.id.deletecurseltips_tv);
		
		View savePhotoView = LayoutInflater.from(context).inflate(R.layout.savecurrentphoto_dialog, null);
		saveCurrentPhoto_Dialog = new Dialog(context, R.style.Dialog);
		saveCurrentPhoto_Dialog.setContentView(savePhotoView);
		final Window window = saveCurrentPhoto_Dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		// Sizes scale from a 640x1088 design by integer math, multiplying before dividing: a
		// 1080-pixel-wide screen gives 1080*468/640 = 789, and a 1088-pixel usable height gives
		// exactly 180.
		lp.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
		lp.height = Constat.NoStatusScreenHeight * 180 / 1088;
		window.setAttributes(lp);
		
		View saveCurrentPhotoDialogClose_ib = savePhotoView.findViewById(R.id.canceldialog_ib);
		saveCurrentPhotoDialogClose_ib.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(saveCurrentPhoto_Dialog != null && saveCurrentPhoto_Dialog.isShowing())
				{
					saveCurrentPhoto_Dialog.dismiss();
				}
			}		
		});		
		
		View saveCurrentPhotoDialogSubmit_ib = savePhotoView.findViewById(R.id.comfirm_ib);
		saveCurrentPhotoDialogSubmit_ib.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(saveCurrentPhoto_Dialog != null && saveCurrentPhoto_Dialog.isShowing())
				{
					saveCurrentPhoto_Dialog.dismiss();
				}
				
				// From API 23 storage access is a runtime grant; below that it is granted at
				// install, so the save runs directly.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
				{
					// When the permission is missing, a tip dialog is shown over the system prompt
					// and the save is deferred to onRequestPermissionsResult.
					if (checkSelfPermission(readwriterequestpermissions[0]) != PackageManager.PERMISSION_GRANTED) 
					{
						permissionPreSettingDlgTipsTextView.setText(context.getResources().getString(R.string.permissonOperationTip_storage));
						if (permissionPreSetting_Dialog != null && !permissionPreSetting_Dialog.isShowing()) 
						{
							permissionPreSetting_Dialog.show(); 
						}
						
						requestPermissions(readwriterequestpermissions, PERMISSION_REQUEST_CODEREADWRITE);
					}
					else 
					{
						saveSnapPicture();
					}
				} 	
				else 
				{
					saveSnapPicture();
				}			
			}		
		});
		
		fullViewReceiver = new fullCameraViewReceiver();
		// Listens for Constat.LOCK_ACTION; the matching unregister is in onDestroy.
		BroadcastUtil.recBroadcast(fullViewReceiver, this, Constat.LOCK_ACTION);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		Constat.fullCameraViewShowBit = true;
		// Asks DeviceManageFragment to restart its view display each time this screen comes back
		// to the foreground.
		DeviceManageFragment.restartShowViewSetBit = true;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	/**
	 * Finishes the activity only when the intent carries both expected extras; missing extras
	 * default to -1 and never match.
	 */
	private class fullCameraViewReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			final int keepaliveSever = intent.getIntExtra("flag", -1);
			int eventOp = intent.getIntExtra("event", -1);
			if (keepaliveSever == 29 && eventOp == 0x0D47) // 返回事件
			{
				// Same exit steps as presetviewpositionfun: feedback code 201 for other screens,
				// visibility flag cleared, then finish.
				Constat.FLAGFEEDBACK = 201;
				Constat.fullCameraViewShowBit = false;
				LockActivity.this.finish();
			}
		}
	}

	/**
	 * Builds "M" + year + month + day + "_" + hour + minute + second, each field after the year
	 * zero-padded to two digits, e.g. month 3, day 5, 9:07:03 give "...0305_090703".
	 * Calendar.MONTH counts from 0, hence the +1.
	 */
	@SuppressLint("SimpleDateFormat")
	private static String getFileNameWithTime()
	{
		Calendar cal = Calendar.getInstance();
		int mYear = cal.get(Calendar.YEAR);
		int mMonth = cal.get(Calendar.MONTH) + 1;
		int mDay = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int mMinute = cal.get(Calendar.MINUTE);
		int mSecond = cal.get(Calendar.SECOND);
		int mMS = cal.get(Calendar.MILLISECOND);
		StringBuffer sb = new StringBuffer();
		sb.append('M');
		sb.append(mYear);
		if (mMonth < 10)
			sb.append('0');
		sb.append(mMonth);
		if (mDay < 10)
			sb.append('0');
		sb.append(mDay);
		sb.append('_');
		if (hour < 10)
			sb.append('0');
		sb.append(hour);
		if (mMinute < 10)
			sb.append('0');
		sb.append(mMinute);
		if (mSecond < 10)
			sb.append('0');
		sb.append(mSecond);
		return sb.toString();
	}

	private static boolean isSDCardValid()
	{
		// Saving is allowed only when external storage reports MEDIA_MOUNTED; a read-only mount
		// fails this test.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Writes the bitmap as a full-quality JPEG named ID_timestamp.jpg in the picture directory,
	 * posts message 28 on success or 29 on failure or a null bitmap, then adds the file to the
	 * media store.
	 */
	private void saveCaptureCameraPic(Bitmap pictrueBitmap, String ID)
	{
		if (null != pictrueBitmap)
		{
			File pFile = new File(Constat.getPicSDPath(context));
			Constat.makeDir(pFile);
			String pPicName = ID + "_" + getFileNameWithTime() + ".jpg";
			File f = new File(pFile, pPicName);	
			FileOutputStream fileout = null;
			// Stays true until compress, flush and close all succeed, so it marks both an unclosed
			// stream for the finally block and a failed save for the report below.
			boolean fileSave = true;
			try
			{
				fileout = new FileOutputStream(f);
				// compress returning false is turned into an IOException so it takes the same
				// failure path as a write error.
				if (!pictrueBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileout))
				{
					throw new IOException("compress failed");
				}
				fileout.flush();
				fileout.close();
				fileSave = false;
				Message closeMsg = new Message();
				closeMsg.what = 28;
				bigCameraManageHandler.sendMessage(closeMsg);
			}
			catch (FileNotFoundException e1)
			{
				e1.printStackTrace();
			}
			catch(IOException e1)
			{
				e1.printStackTrace();
			}
			finally
			{
				if(null != fileout && fileSave)
				{
					try
					{
						fileout.close();
					}
					catch(IOException e1)
					{
						e1.printStackTrace();
					}
				}			
			}

			if (fileSave)
			{
				Message closeMsg = new Message();
				closeMsg.what = 29;
				bigCameraManageHandler.sendMessage(closeMsg);
			}	

            // The media store insert is attempted after both outcomes; when the file was not
            // written the call may throw FileNotFoundException, which is printed, and no scan
            // follows.
            String url = null;
            try
            {
                url = MediaStore.Images.Media.insertImage(context.getContentResolver(), f.getAbsolutePath(), pPicName, null);
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }

            // insertImage returns the new entry's content URI as a string; its DATA column gives
            // the stored file path, which is then sent to the media scanner.
            if(url != null)
            {
                final Uri contentUri = Uri.parse(url);
                final File file = new File(getRealPathFromURI(contentUri, context));
                updatePhotoMedia(file, context);  // 通知媒体库，更新图片
            }
		}
		else
		{
			Message closeMsg = new Message();
			closeMsg.what = 29;
			bigCameraManageHandler.sendMessage(closeMsg);
		}
	}
	
	/**
	 * Broadcasts a scan request for the file URI so the gallery picks up the image without a
	 * device rescan.
	 */
	private void updatePhotoMedia(File file, Context context) {  
        Intent intent = new Intent();  
        intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);  
        Uri uri = Uri.fromFile(file);  
        intent.setData(uri);  
        context.sendBroadcast(intent); 
    }  
	 
	/**
	 * Reads the DATA column from the first row the content resolver returns for the URI and closes
	 * the cursor before returning the path.
	 */
	private String getRealPathFromURI(Uri contentUri, Context c) {  
		String path = "";  
		
        String[] proj = { MediaStore.Images.Media.DATA };  
        Cursor cursor = c.getContentResolver().query(contentUri, proj, null, null, null);  
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);  
        cursor.moveToFirst();  
        path = cursor.getString(column_index);  
        cursor.close();
        return path;  
    }
	
	public void saveSnapPicture()
	{
		if (isSDCardValid())
		{
			// The current device ID becomes the file name prefix, and the frame comes from
			// MenuActivity's camera view.
			String str = DeviceManageFragment.STR_DID_V;

			Bitmap cameraViewPucture = MenuActivity.getCameraViewSnapPucture();
			this.saveCaptureCameraPic(cameraViewPucture, str);
		}
		else
		{// sd卡不可用
			Message closeMsg = new Message();
			closeMsg.what = 30;
			bigCameraManageHandler.sendMessage(closeMsg);
		}
	}
	
	/**
	 * Opens the confirm dialog only when it exists and is not already visible; the save itself
	 * waits for the confirm button.
	 */
	private void saveBigPhotoDialogShow()
	{
		if(saveCurrentPhoto_Dialog != null && !saveCurrentPhoto_Dialog.isShowing())
        {
			saveCurrentPhoto_Dialog.show();
        }
	}
	
	/**
	 * Created with the activity, so it runs on the main thread and the toasts can be shown from
	 * here; message codes are 28 saved, 29 failed, 30 storage unavailable.
	 */
	private Handler bigCameraManageHandler = new Handler(){
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			case 28://图片保存成功
				ToastUtil.showToast(context, R.string.save_picsnap_sucessful);
				break;
			case 29://图片保存失败
				ToastUtil.showToast(context, R.string.save_picsnap_fail);
				break;
			case 30://SD卡不可用
				ToastUtil.showToast(context, R.string.save_picsnap_sdfail);
				break;
				
			default:
				break;
			}
		}
		
	};
	
	public void presetviewpositionfun(View v)
	{
		Constat.FLAGFEEDBACK = 201;
		Constat.fullCameraViewShowBit = false;
		LockActivity.this.finish();
	}

	/**
	 * Builds a new popup and pager on each call, replacing the previous prePager and button
	 * arrays, and centres it over fullCameraView.
	 */
	private void presetBitWindow()
	{
		View menuWindow = LayoutInflater.from(LockActivity.this).inflate(R.layout.preset_view, null);
		initViewPager(menuWindow); // 初始化viewpager
		presetBitWindow = new PopupWindow(menuWindow, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// 设置动画效果
		presetBitWindow.setAnimationStyle(R.style.AnimationPreview);
		// 设置窗口可获取焦点
		presetBitWindow.setFocusable(true);
		// Together with the transparent background set below, lets a touch outside the popup close
		// it.
		presetBitWindow.setOutsideTouchable(true);
		// 设置弹出窗体的背景
		ColorDrawable dw = new ColorDrawable(0x0);
		presetBitWindow.setBackgroundDrawable(dw);
		// 显示窗口
		presetBitWindow.showAtLocation(fullCameraView, Gravity.CENTER, 0, 0);
	}

	private void initViewPager(View menuWindow)
	{
		// 初始化Tab页
		TextView left = (TextView) menuWindow.findViewById(R.id.text_pre_left);
		TextView rigth = (TextView) menuWindow.findViewById(R.id.text_pre_right);
		// Tapping a tab highlights it in blue, greys the other and moves the pager to that page.
		left.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				left.setTextColor(Color.BLUE);
				rigth.setTextColor(Color.WHITE);
				prePager.setCurrentItem(0);
			}
		});

		rigth.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				rigth.setTextColor(Color.BLUE);
				left.setTextColor(Color.WHITE);
				prePager.setCurrentItem(1);
			}
		});
		prePager = (ViewPager) menuWindow.findViewById(R.id.vPager);
		listViews = new ArrayList<View>();
		LayoutInflater mInflater = getLayoutInflater();
		// Both pages come from the same layout, so each holds its own pre1..pre16 buttons; the
		// page index later tells which array a click came from.
		View leftView = mInflater.inflate(R.layout.popuppreset, null);
		View rigthView = mInflater.inflate(R.layout.popuppreset, null);
		btnLeft[0] = (Button) leftView.findViewById(R.id.pre1);
		btnRigth[0] = (Button) rigthView.findViewById(R.id.pre1);
		btnLeft[1] = (Button) leftView.findViewById(R.id.pre2);
		btnRigth[1] = (Button) rigthView.findViewById(R.id.pre2);
		btnLeft[2] = (Button) leftView.findViewById(R.id.pre3);
		btnRigth[2] = (Button) rigthView.findViewById(R.id.pre3);
		btnLeft[3] = (Button) leftView.findViewById(R.id.pre4);
		btnRigth[3] = (Button) rigthView.findViewById(R.id.pre4);
		btnLeft[4] = (Button) leftView.findViewById(R.id.pre5);
		btnRigth[4] = (Button) rigthView.findViewById(R.id.pre5);
		btnLeft[5] = (Button) leftView.findViewById(R.id.pre6);
		btnRigth[5] = (Button) rigthView.findViewById(R.id.pre6);
		btnLeft[6] = (Button) leftView.findViewById(R.id.pre7);
		btnRigth[6] = (Button) rigthView.findViewById(R.id.pre7);
		btnLeft[7] = (Button) leftView.findViewById(R.id.pre8);
		btnRigth[7] = (Button) rigthView.findViewById(R.id.pre8);
		btnLeft[8] = (Button) leftView.findViewById(R.id.pre9);
		btnRigth[8] = (Button) rigthView.findViewById(R.id.pre9);
		btnLeft[9] = (Button) leftView.findViewById(R.id.pre10);
		btnRigth[9] = (Button) rigthView.findViewById(R.id.pre10);
		btnLeft[10] = (Button) leftView.findViewById(R.id.pre11);
		btnRigth[10] = (Button) rigthView.findViewById(R.id.pre11);
		btnLeft[11] = (Button) leftView.findViewById(R.id.pre12);
		btnRigth[11] = (Button) rigthView.findViewById(R.id.pre12);
		btnLeft[12] = (Button) leftView.findViewById(R.id.pre13);
		btnRigth[12] = (Button) rigthView.findViewById(R.id.pre13);
		btnLeft[13] = (Button) leftView.findViewById(R.id.pre14);
		btnRigth[13] = (Button) rigthView.findViewById(R.id.pre14);
		btnLeft[14] = (Button) leftView.findViewById(R.id.pre15);
		btnRigth[14] = (Button) rigthView.findViewById(R.id.pre15);
		btnLeft[15] = (Button) leftView.findViewById(R.id.pre16);
		btnRigth[15] = (Button) rigthView.findViewById(R.id.pre16);
		listViews.add(leftView);
		listViews.add(rigthView);
		prePager.setAdapter(new ViewPagerAdapter(listViews));
		prePager.setCurrentItem(0);
		prePager.setOnPageChangeListener(new OnPageChangeListener()
		{
			@Override
			public void onPageScrollStateChanged(int arg0)
			{

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{

			}

			// Keeps the tab colours in step when the user swipes instead of tapping a tab.
			@Override
			public void onPageSelected(int arg0)
			{
				if (arg0 == 0)
				{
					left.setTextColor(Color.BLUE);
					rigth.setTextColor(Color.WHITE);
				}
				else
				{
					rigth.setTextColor(Color.BLUE);
					left.setTextColor(Color.WHITE);
				}
			}
		});

		// 初始化按钮事件
		PresetListener listen = new PresetListener();
		for (int i = 0; i < 16; i++)
		{
			btnLeft[i].setOnClickListener(listen);
			btnRigth[i].setOnClickListener(listen);
		}
	}

	private class PresetListener implements OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// The popup is closed first; prePager stays readable afterwards because it is a field.
			presetBitWindow.dismiss();
			// 预置位: 页*16 + 按钮序号 + 1 (1..32), 交给正在播放的摄像机
			int page = prePager.getCurrentItem();
			// Example: on page 1 the button pre3 sits at index 2, so the preset is 1*16 + 2 + 1 =
			// 19. A view not found in the array gives indexOf -1, i.e. page*16.
			DeviceCameraShow.gotoPreset(page * 16 + Arrays.asList(page == 0 ? btnLeft : btnRigth).indexOf(v) + 1);
		}
	}

	/**
	 * Only opens the confirm dialog; permission checks and saving happen after the user confirms.
	 */
	public void takebigcamerapicfun(View v)
	{
		saveBigPhotoDialogShow();
	}

	public void camerapresetfun(View v)
	{
		presetBitWindow();
	}

	/**
	 * Zoom is handled by MenuActivity's camera view: this passes false, camerazoomincfun passes
	 * true.
	 */
	public void camerazoomdecfun(View v)
	{
		MenuActivity.zoomDecOrZoomIncCameraView(false);
	}

	public void camerazoomincfun(View v)
	{
		MenuActivity.zoomDecOrZoomIncCameraView(true);
	}

	/**
	 * Public static so other classes can reach the video container and the AView placed in it by
	 * onCreate; both belong to the latest created instance.
	 */
	public static RelativeLayout videowindow;

	public static AView mVideoView = null;

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Constat.fullCameraViewShowBit = false;
		// Pairs with the recBroadcast call in onCreate so the receiver does not outlive this
		// activity.
		BroadcastUtil.unregisterBroadcast(fullViewReceiver, this);
		// A recreated instance may already have replaced these, so only this instance's views are cleared.
		if (mVideoView != null && mVideoView.getContext() == this)
		{
			mVideoView = null;
		}
		if (videowindow != null && videowindow.getContext() == this)
		{
			videowindow = null;
		}
		if (fullCameraView != null && fullCameraView.getContext() == this)
		{
			fullCameraView = null;
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) 
	{	 
		// The tip dialog opened before the system prompt is closed whatever the result.
		if (permissionPreSetting_Dialog != null && permissionPreSetting_Dialog.isShowing()) 
		{
			permissionPreSetting_Dialog.dismiss();
		}
		
		if (requestCode == PERMISSION_REQUEST_CODEREADWRITE && permissions != null && grantResults != null && grantResults.length > 0) 
		{
		    // Only the first result, the read permission, decides; a denial leaves the snapshot
		    // unsaved with no message.
		    if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
		    {	
		    	/* 权限申请成功，保存截图 */
		    	saveSnapPicture();
		    }
		}
	}
}
