/*
 * Collects a feedback message, an optional phone number and a problem-or-suggestion type, then
 * stores them as one Safeguard row through SafeguardDao. onCreate wires the two checkboxes to
 * ButtonClickListener, which keeps exactly one of them checked and records the choice in
 * suggestionBit. submitOpinion reads that bit together with the two text fields. The receiver
 * registered for FEEDBACKOPINION_ACTION only logs the flag it receives, and it is unregistered in
 * onDestroy.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.Safeguard;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.dao.SafeguardDao;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FeedbackOpinionActivity extends Activity {
	
	private final static String TAG = "FeedbackOpinionActivity";
	
	private Context context;
	private	ZalletorApplication application;
	private RegisterReceiver receiver;
	private ButtonClickListener btnListener;
	private CheckBox problems_cb, suggestions_cb;
	/**
	 * False means the problem type and true means the suggestion type; it starts false to match
	 * problems_cb, which onCreate checks.
	 */
	private boolean suggestionBit = false;
	private EditText content_et, phone_et;
	private SafeguardDao safeguardDao;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
	    // finish() only schedules the close, so the rest of onCreate still executes after the
	    // login screen is started.
	    if(!Constat.startApplicationServiceBit){
	    	startActivity(new Intent(getApplication(), LoginActivity.class));
			finish();
	    }
		
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.feedbackonopinions);
	    
	    context = this;
		application = ZalletorApplication.getInstance();
		application.setActivityFlag(141);
		
		Constat.MLPWDFLAGFEEDBACK = 0;
		receiver = new RegisterReceiver();
        BroadcastUtil.recBroadcast(receiver, context,Constat.FEEDBACKOPINION_ACTION);
		
        btnListener = new ButtonClickListener();
		
		safeguardDao = new SafeguardDao(context);
        
        problems_cb = (CheckBox)findViewById(R.id.problems_cb);
        suggestions_cb = (CheckBox)findViewById(R.id.suggestions_cb);
        content_et = (EditText)findViewById(R.id.content_et);
        content_et.setText("");
        phone_et = (EditText)findViewById(R.id.phone_et);
        phone_et.setText("");
        
        // Problem is the default type, which agrees with the initial value of suggestionBit.
        suggestions_cb.setChecked(false);
        problems_cb.setChecked(true);
        
        problems_cb.setOnClickListener(btnListener);
        suggestions_cb.setOnClickListener(btnListener);
        
        Log.d(TAG, "onCreate()");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	public void submitOpinion(View view){
		String contentStr = content_et.getText().toString().trim();
		// Because of trim(), content made only of whitespace counts as empty, so submission stops
		// with a prompt.
		if(contentStr==null || contentStr.length()==0 || contentStr.equals("")){
			ToastUtil.showToast(context, R.string.feedbackopinion_content);
			return;
		}
		String phoneStr = phone_et.getText().toString().trim();
		// An empty phone field is stored as the literal "nu".
		if(phoneStr==null || phoneStr.length()==0 || phoneStr.equals("")){
			phoneStr = "nu";
		}
		String typeStr;
		if(suggestionBit){
			typeStr = "suggestion";
		}else{
			typeStr = "problem";
		}
		
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String sendTimeStr = fmt.format(new Date());
		
		Safeguard tempVo = new Safeguard();
        tempVo.setDeviceSafeguardNo(0);
        tempVo.setDeviceSafeguardParam0(0);
        tempVo.setDeviceSafeguardParam1(0);
        tempVo.setDeviceSafeguardParam2(0);
        tempVo.setDeviceSafeguardParam3(0);
        tempVo.setDeviceSafeguardParam4(0);
        tempVo.setDeviceSafeguardParam5(0);
        // The four values share the name field, joined by the same marker string in a fixed order:
        // content, phone, send time, type. For example, "Light fails" with no phone gives "Light
        // fails", marker, "nu", marker, the time, marker, "problem".
        tempVo.setDeviceSafeguardName(contentStr+"asd865637tew"+phoneStr+"asd865637tew"+sendTimeStr+"asd865637tew"+typeStr);
        // The numeric fields are all zero, and the MAC field holds a fixed tag instead of a device
        // address.
        tempVo.setMacAddr("custom72:63feedback");
        safeguardDao.insSafeguard(tempVo);
	    
		// The success toast follows the insert, and the form is not cleared, so each further press
		// stores another row.
		ToastUtil.showToast(context, R.string.feedbackopinion_oksubmit);
	}
	
	public void back(View view){
		System.gc();   
		finish();
	}
	
	@Override
	protected void onDestroy() {
		BroadcastUtil.unregisterBroadcast(receiver, this);
		Log.d(TAG, "onDestroy()");
		super.onDestroy();
	}
	
	private class RegisterReceiver extends  BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			
			// -1 is logged when the intent carries no flag extra.
			int flag = intent.getIntExtra("flag", -1);
			Log.d(TAG, "RegisterReceiver flag="+flag);
		}
	}
	
	private class ButtonClickListener implements View.OnClickListener{
		
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.problems_cb:
				// A click on a CheckBox toggles it first, so both branches set the states
				// explicitly. The tapped box stays checked even when tapped twice, and the other
				// box is cleared, giving radio-button behaviour.
				suggestions_cb.setChecked(false);
				problems_cb.setChecked(true);
				// The content text is cleared only when the type actually changes; tapping the
				// type that is already selected keeps the text.
				if(suggestionBit)
					content_et.setText("");
				suggestionBit = false;
				break;
			case R.id.suggestions_cb:
				problems_cb.setChecked(false);
				suggestions_cb.setChecked(true);
				if(!suggestionBit)
					content_et.setText("");
				suggestionBit = true;
				break;
			}
		}
		
	}
}
