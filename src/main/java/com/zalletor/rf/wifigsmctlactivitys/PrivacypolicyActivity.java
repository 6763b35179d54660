/*
 * Shows a scrollable privacy-policy text screen and, while it exists, keeps a receiver registered
 * for the privacy-policy broadcast action that only logs the received flag.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.utils.BroadcastUtil;

public class PrivacypolicyActivity extends Activity {
	private static final String TAG = "PrivacypolicyActivity";
	private ZalletorApplication app;
	
	private RegisterReceiver receiver=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// When the service flag is false, the login screen is started and this activity finished,
		// but the rest of onCreate still runs.
		if(!Constat.startApplicationServiceBit) {
			startActivity(new Intent(getApplication(),LoginActivity.class));
			finish();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacypolicy);
		app = ZalletorApplication.getInstance();
		app.setActivityFlag(105);
		Constat.MLPWDFLAGFEEDBACK=0;
		
		receiver=new RegisterReceiver();
		// Unregistered in onDestroy, so the receiver field must keep this instance until then.
		BroadcastUtil.recBroadcast(receiver, PrivacypolicyActivity.this, Constat.PRIVACYPOLICY_ACTION);
		TextView tv=(TextView)findViewById(R.id.displayContent_tv);
		// Lets the text view scroll its own content.
		tv.setMovementMethod(ScrollingMovementMethod.getInstance());
		Log.d(TAG, "onCreate()");
	}
	@Override
	protected void onResume() {
		super.onResume();
	
	}
	public void back(View v) {
		System.gc();
		this.finish();
	}
	@Override
	protected void onDestroy() {		
		BroadcastUtil.unregisterBroadcast(receiver, this);
		Log.d(TAG, "onDestroy()");
		super.onDestroy();
	}
	private class RegisterReceiver extends BroadcastReceiver
	 {
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Logs -1 when the intent carries no "flag" extra.
			Log.d(TAG,"RegisterReceiver flag="+intent.getIntExtra("flag",-1));
	    }
	}
}
