/*
 * Shows the classes in SCREENS as a ListView built in code, each row labelled with its class's
 * simple name; tapping row i starts SCREENS[i].
 */
package com.zalnovik.test.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 演示程序主菜单(LoadingActivity之后): 点一项打开对应的演示界面
 */
public class MainActivity extends Activity {
	/**
	 * The array order is the row order, and the click position indexes this array directly.
	 */
	private static final Class<?>[] SCREENS = { DemoConfigActivity.class, LanSearchActivity.class,
			WifiConfigActivity.class, AudioTestActivity.class, FileDownloadActivity.class,
			LocalVideoShowActivity.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] names = new String[SCREENS.length];
		for (int i = 0; i < SCREENS.length; i++) {
			names[i] = SCREENS[i].getSimpleName();
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(MainActivity.this, SCREENS[position]));
			}
		});
		setContentView(list);
	}
}
