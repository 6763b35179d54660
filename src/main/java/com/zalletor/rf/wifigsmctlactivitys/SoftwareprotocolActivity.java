/*
 * Shows a protocol text, using the member-registration layout when
 * Constat.nowIsRegisterAccountProtocolBit is set and the general software layout otherwise. The
 * text view is made scrollable. The screen registers a receiver for SOFTWAREPROTOCOL_ACTION
 * broadcasts, which only logs their flag. It unregisters the receiver in onDestroy.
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

public class SoftwareprotocolActivity extends Activity
{	
	private static final String TAG = "SoftwareprotocolActivity";
	
	private RegisterReceiver receiver;	
	private ZalletorApplication application;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Starts login and calls finish when the service bit is unset, but the rest of onCreate
		// still runs.
		if(!Constat.startApplicationServiceBit)
        { 
			Intent intent_service = new Intent(getApplication(),LoginActivity.class);
			startActivity(intent_service);
			finish();
        }
		super.onCreate(savedInstanceState);
		
		if(Constat.nowIsRegisterAccountProtocolBit)
		{
			setContentView(R.layout.regmemberprotocol);
		}else
		{
			setContentView(R.layout.softwareprotocol);
		}
		application = ZalletorApplication.getInstance();
		application.setActivityFlag(106);
		Constat.MLPWDFLAGFEEDBACK = 0;
		receiver = new RegisterReceiver();
		BroadcastUtil.recBroadcast(receiver, SoftwareprotocolActivity.this, Constat.SOFTWAREPROTOCOL_ACTION);
		TextView tv = (TextView) findViewById(R.id.displayContent_tv);
        // Lets the text view scroll its own content without a ScrollView.
        tv.setMovementMethod(ScrollingMovementMethod.getInstance());
		Log.d(TAG,"onCreate()");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * Public with a single View parameter, the signature that a layout's android:onClick attribute
	 * requires.
	 */
	public void back(View v)
	{
		System.gc();
	    finish();
	}
	@Override
	protected void onDestroy() 
	{
		// Unregisters before super.onDestroy, pairing with the registration in onCreate.
		BroadcastUtil.unregisterBroadcast(receiver, SoftwareprotocolActivity.this);
		Log.d(TAG,"onDestroy()");
		super.onDestroy();
	}
	
	private class RegisterReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{		
			int flag = intent.getIntExtra("flag", -1);
			Log.d(TAG,"RegisterReceiver flag="+flag);
		}
		
	}
}
