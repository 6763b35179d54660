/*
 * Screen that lists saved video files and plays the one tapped. A spinner offers "all" plus each
 * device gid from tb_device, and choosing one makes LocalOrgVideoAdapter rescan the video
 * directory filtered by that id and refresh the list. Tapping a row builds the file's path from
 * the directory and the row text, then opens GlnkPlayActivity with it.
 */
package com.zalnovik.test.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenratro.db.DBService;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocalVideoShowActivity extends Activity {

	private Spinner dev_list_sp = null;
	private ListView listview = null;
	private LocalOrgVideoAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);      
		  setContentView(R.layout.activity_org_video_pb);
		  
		  dev_list_sp = (Spinner)findViewById(R.id.dev_sel_sp);
		  listview = (ListView) findViewById(R.id.dev_local_org_video_lv);
		  // The adapter scans the directory as it is constructed, so the list already holds every
		  // matching file before any spinner choice.
		  adapter = new LocalOrgVideoAdapter(this);
		  listview.setAdapter(adapter);
		  listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	            	// The file name comes from the row's TextView, so the path is LOCAL_VIDEO_DIR
	            	// followed by exactly the text shown.
	            	TextView viewFileName = (TextView) (view.findViewById(R.id.org_video_item_tv));
	            	Toast.makeText(getApplicationContext(), viewFileName.getText(), Toast.LENGTH_SHORT).show(); 
					Intent intent = new Intent(getApplicationContext(), GlnkPlayActivity.class);
					String str = LocalVideoInfo.LOCAL_VIDEO_DIR;
					str += viewFileName.getText();
					intent.putExtra("filePath", str);
					startActivity(intent);
					Log.e("dddddd", "filePath = " + str);
	            }
		   });
		  
		  //dynamic devlist
		  List<String> devList = new ArrayList<String>();
		  // "all" comes first, so it is the initial selection, and setSearDev treats it as no
		  // filter.
		  devList.add("all");
		  DBService dbService1 = new DBService(this);
		  ArrayList<HashMap<String, Object>> deviceList = new ArrayList<HashMap<String, Object>>();
		  dbService1.queryDevice(deviceList, "select * from tb_device", null);
		  for (int i = 0; i < deviceList.size(); i++) {
				// Each row's _gid is converted with toString, so a non-string gid still appears as
				// text, while a null one throws.
				devList.add((String) deviceList.get(i).get("_gid").toString());
		  }
		  
		  
		  ArrayAdapter<String> sp_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, devList);
		  sp_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		  dev_list_sp.setAdapter(sp_adapter);

		  
		  dev_list_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){ 
			  
			    @Override 
			    public void onItemSelected(AdapterView<?> arg0, View arg1, 
			        int arg2, long arg3) { 
			            Spinner spinner=(Spinner)arg0; 
			            String sSel = spinner.getItemAtPosition(arg2).toString();
			            Toast.makeText(getApplicationContext(), sSel, Toast.LENGTH_SHORT).show(); 
			            // setSearDev rescans the disk on each selection, then notifyDataSetChanged
			            // redraws the list from the new m_devList.
			            adapter.setSearDev(sSel);
			            adapter.notifyDataSetChanged();

			    } 
			    @Override 
			    public void onNothingSelected(AdapterView<?> arg0) { 
			 
			    } 
			  });	  

	}

}
