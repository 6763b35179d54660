/*
 * Splash screen that opens MainActivity 100 ms after creation and then closes itself. A static
 * block, run once when the class loads, tries to load the mediandk native library and records a
 * failure in a static flag. While the delayed message waits, onCreate checks that flag to decide
 * whether to log every decoding codec with its supported types.
 */
package com.zalnovik.test.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalletor.rf.wifigsmctlactivitys.R;

public class LoadingActivity extends Activity {

	private static final int LOAD_DONE = 2;
	private static boolean bIsGlnkStart = true;
	private static boolean bIsMediandkSppourt = true;
	public static final String TAG = "LoadingActivity";
	
	static {
		try {
			Log.e("LoadingActivity-Java", "glnklib syslog sucess");
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			Log.e("LoadingActivity-Java", "UnsatisfiedLinkError");
			bIsGlnkStart = false;
		}
		// A missing library is caught, not rethrown, so the screen still starts and only skips the
		// codec listing.
		try {
			System.loadLibrary("mediandk");
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			Log.e(TAG, "mediandk UnsatisfiedLinkError");
			bIsMediandkSppourt = false;
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOAD_DONE:
				Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
				startActivity(intent);
				// Finishing here removes the splash from the back stack, so pressing back in
				// MainActivity does not return to it.
				LoadingActivity.this.finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		handler.sendEmptyMessageDelayed(LOAD_DONE, 100);
		if(true == bIsMediandkSppourt) {
			Log.e(TAG, "is MediandkSppourt");
			int codecCount = MediaCodecList.getCodecCount();
			for (int i = 0; i < codecCount; i++) {
				MediaCodecInfo codeInfo = MediaCodecList.getCodecInfoAt(i);
				String[] types = codeInfo.getSupportedTypes();
	            // Encoders are skipped; each decoder logs one line per supported MIME type.
	            if(!codeInfo.isEncoder()) {
		           
		            for (int j = 0; j < types.length; j++) {
		            	Log.e(TAG, "codec info:" + codeInfo.getName() + " supportedTypes:" + types[j]);
		            }
	            }            
	          }

		}else {
			Log.e(TAG, "no MediandkSppourt");
		}
		int sdkVersion = Build.VERSION.SDK_INT;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
