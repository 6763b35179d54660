/*
 * Launch screen that shows the splash layout with the first-login layout hidden, and resets
 * Constat.startApplicationServiceBit to false. After 100 ms it opens LoginActivity and finishes
 * itself, so Back does not return to it. SwitchPageChangeListener highlights one of three dot
 * indicators to match the selected pager page.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zalletor.rf.constat.Constat;

public class SplashActivity extends Activity {

	private RelativeLayout startFirstLgLayout;
	private Context context;
	private ImageView loadingDot1;
	private ImageView loadingDot2;
	private ImageView loadingDot3;
	public static final String TAG = "SplashActivity"; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		context = SplashActivity.this;
		startFirstLgLayout = (RelativeLayout)findViewById(R.id.startFirstLoginRl);
		Constat.startApplicationServiceBit = false;
		startFirstLgLayout.setVisibility(View.INVISIBLE);
		// This Handler is created on the UI thread, so splashhandler runs there after the 100 ms
		// delay.
		new android.os.Handler().postDelayed(new splashhandler(), 100);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	class splashhandler implements Runnable {

		public void run() {
				Intent intent = new Intent(getApplication(), LoginActivity.class);
				startActivity(intent);
				// Finishing right after startActivity removes the splash screen from the back
				// stack.
				finish();
		}
	}
	
	
	class SwitchPageChangeListener implements ViewPager.OnPageChangeListener {	  		
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
            // Two dots are reset before the third is highlighted, so exactly one dot is focused.
            // Page 0 focuses dot 1, page 1 focuses dot 2, and any other page, such as 2, focuses
            // dot 3.
            if(arg0==0){ 
            	loadingDot2.setImageDrawable(context.getResources().getDrawable(R.drawable.page_indicator));
            	loadingDot3.setImageDrawable(context.getResources().getDrawable(R.drawable.page_indicator));
            	loadingDot1.setImageDrawable(context.getResources().getDrawable(R.drawable.page_indicator_focused));
            } 
            else if(arg0==1){ 
            	loadingDot3.setImageDrawable(context.getResources().getDrawable(R.drawable.page_indicator));
            	loadingDot1.setImageDrawable(context.getResources().getDrawable(R.drawable.page_indicator));
            	loadingDot2.setImageDrawable(context.getResources().getDrawable(R.drawable.page_indicator_focused));
			}
            else {
            	loadingDot1.setImageDrawable(context.getResources().getDrawable(R.drawable.page_indicator));
            	loadingDot2.setImageDrawable(context.getResources().getDrawable(R.drawable.page_indicator));
            	loadingDot3.setImageDrawable(context.getResources().getDrawable(R.drawable.page_indicator_focused));
			}
		}  
	}
}
