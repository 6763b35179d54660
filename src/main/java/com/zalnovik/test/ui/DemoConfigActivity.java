/*
 * Builds a settings screen where each spinner and the encryption check box start from values held
 * by the VersionManager singleton and write the user's changes back to it. Forwarding flag,
 * forwarding type and LAN connection type are also pushed into GlnkClient, while the lbs type
 * lives only in a multi-process shared preferences file. Each spinner is set up the same way: fill
 * a fixed list, wrap it in an ArrayAdapter, set the selection, then attach a listener. Android
 * normally reports the current selection to a new listener once after layout, so the starting
 * values are written back once as well. The channel number is saved only when the back button is
 * pressed and the text parses as an int.
 */
package com.zalnovik.test.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalletor.rf.wifigsmctlactivitys.R;

import glnk.client.GlnkClient;

import java.util.ArrayList;
import java.util.List;

public class DemoConfigActivity extends Activity {
	/**
	 * Shown from VersionManager at start, but read back only in the back button handler, not on
	 * every edit.
	 */
	private EditText channelNo_ed;
	private RadioGroup yuyanRadioGroup;
	/**
	 * The yuyan widgets all start hidden; yuyan_cb's listener shows or hides the radio group and
	 * its two buttons together.
	 */
	private CheckBox  enc_cb,yuyan_cb;
	private RadioButton yuyanDownRb,yuyanForwardRb;
	private Button backBtn;
	private TextView  sdkVerTv = null,sdkSeeAuthTv = null,sdkAecAuthTv = null,sdkFishAuthTv = null;
	
	/**
	 * Each spinner here has its adapter on the next line and its list on the one after, in the
	 * same order.
	 */
	private Spinner dataTypeSp,stSp,stSpLanConnType,cli_lbs_type_sp,fwd_sel_sp,fwdtype_sel_sp;
	private ArrayAdapter<String> dataTypeSp_arr_adapter,stSp_arr_adapter,stSp_conntype_adapter,cli_lbs_type_sp_arr_adapter,fwd_sel_sp_arr_adapter,fwdtype_sel_sp_arr_adapter;
	private List<String> dataTypeSp_data_list,stSp_data_list,stSp_lanconntype_list,cli_lbs_type_sp_data_list,fwd_sel_sp_data_list,fwdtype_sel_sp_data_list;;
	private final String TAG = "DemoConfigActivity";
	
	private Button err_code_btn = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demo_config);
		yuyanRadioGroup = (RadioGroup)this.findViewById(R.id.yuyanRadioGroup);
		enc_cb = (CheckBox)this.findViewById(R.id.enc_cb);
		yuyan_cb = (CheckBox)this.findViewById(R.id.yuyan_cb);
		yuyanDownRb = (RadioButton)this.findViewById(R.id.cam_direct_down);
		yuyanForwardRb = (RadioButton)this.findViewById(R.id.cam_direct_forward);
		backBtn = (Button)this.findViewById(R.id.finish);
		sdkVerTv = (TextView)this.findViewById(R.id.sdk_version_tx);
		
		sdkSeeAuthTv = (TextView)this.findViewById(R.id.sdk_see_tx);
		sdkAecAuthTv = (TextView)this.findViewById(R.id.sdk_aec_tx);
		sdkFishAuthTv = (TextView)this.findViewById(R.id.sdk_fish_tx);
		
		dataTypeSp    = (Spinner)this.findViewById(R.id.datatype_sp);
		channelNo_ed = (EditText)this.findViewById(R.id.channel_no_ed);
		stSp          = (Spinner)this.findViewById(R.id.st_sp);
		stSpLanConnType = (Spinner)this.findViewById(R.id.lanconntype_sp);
		
		cli_lbs_type_sp = (Spinner)this.findViewById(R.id.cli_lbs_type_sp);
		
		fwd_sel_sp = (Spinner)this.findViewById(R.id.fwd_sel_sp);
		fwdtype_sel_sp = (Spinner)this.findViewById(R.id.fwdtype_sel_sp);
		
		err_code_btn = (Button)this.findViewById(R.id.err_code_btn);
		
		err_code_btn.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(DemoConfigActivity.this, ErrCodeActivity.class); 
				startActivity(intent);
			}
		});
		
		// The int from VersionManager is shown as plain decimal text so it can be parsed back with
		// Integer.parseInt.
		channelNo_ed.setText(String.valueOf(VersionManager.getInstance().getChannelNo()));
		
		// List order fixes the mapping: position 0 (TCP) stands for fwd type 0 and position 1
		// (UDP) for 1.
		DemoConfigActivity.this.fwdtype_sel_sp_data_list=new ArrayList<String>();/* 固定形式 */
		DemoConfigActivity.this.fwdtype_sel_sp_data_list.add("TCP");
		DemoConfigActivity.this.fwdtype_sel_sp_data_list.add("UDP");
		DemoConfigActivity.this.fwdtype_sel_sp_arr_adapter = new ArrayAdapter<String>(DemoConfigActivity.this,android.R.layout.simple_spinner_item, DemoConfigActivity.this.fwdtype_sel_sp_data_list);
		DemoConfigActivity.this.fwdtype_sel_sp_arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		DemoConfigActivity.this.fwdtype_sel_sp.setAdapter(DemoConfigActivity.this.fwdtype_sel_sp_arr_adapter);
		// Only 0 selects TCP; any other stored value, for example 3, shows UDP and is then written
		// back as 1 by the listener.
		if(VersionManager.getInstance().getFwdType() == 0)
			DemoConfigActivity.this.fwdtype_sel_sp.setSelection(0);
		else
			DemoConfigActivity.this.fwdtype_sel_sp.setSelection(1);
		// Both targets get the same value so GlnkClient and VersionManager stay in step.
		DemoConfigActivity.this.fwdtype_sel_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				if(position == 0)
				{
					GlnkClient.getInstance().setFwdType(0);
					VersionManager.getInstance().setFwdType(0);
				}
				else
				{
					GlnkClient.getInstance().setFwdType(1);
					VersionManager.getInstance().setFwdType(1);
				}
			}
		
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
		
			}
		});
		
		// Position 0 ("NO") maps to false or 0, position 1 ("YES") to true or 1.
		DemoConfigActivity.this.fwd_sel_sp_data_list=new ArrayList<String>();/* 固定形式 */
		DemoConfigActivity.this.fwd_sel_sp_data_list.add("NO");
		DemoConfigActivity.this.fwd_sel_sp_data_list.add("YES");
		DemoConfigActivity.this.fwd_sel_sp_arr_adapter = new ArrayAdapter<String>(DemoConfigActivity.this,android.R.layout.simple_spinner_item, DemoConfigActivity.this.fwd_sel_sp_data_list);
		DemoConfigActivity.this.fwd_sel_sp_arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		DemoConfigActivity.this.fwd_sel_sp.setAdapter(DemoConfigActivity.this.fwd_sel_sp_arr_adapter);
		if(VersionManager.getInstance().getFwdFlag() == false){
			DemoConfigActivity.this.fwd_sel_sp.setSelection(0);
		}
		else{
			DemoConfigActivity.this.fwd_sel_sp.setSelection(1);
		}
		DemoConfigActivity.this.fwd_sel_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// GlnkClient takes the flag as an int while VersionManager keeps a boolean, so
				// each branch sets both forms.
				if(position == 0)
				{
					GlnkClient.getInstance().setFwdFlag(0);
					VersionManager.getInstance().setFwdFlag(false);
				}
				else
				{
					GlnkClient.getInstance().setFwdFlag(1);
					VersionManager.getInstance().setFwdFlag(true);
				}
			}
		
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
		
			}
		});
		
		// The saved preference is the spinner position, so inserting or reordering entries changes
		// which type an existing saved value picks.
		DemoConfigActivity.this.cli_lbs_type_sp_data_list=new ArrayList<String>();/* 固定形式 */
		DemoConfigActivity.this.cli_lbs_type_sp_data_list.add("VISTO");
		DemoConfigActivity.this.cli_lbs_type_sp_data_list.add("HC");
		DemoConfigActivity.this.cli_lbs_type_sp_data_list.add("LT");
		DemoConfigActivity.this.cli_lbs_type_sp_data_list.add("PLANEX");
		DemoConfigActivity.this.cli_lbs_type_sp_data_list.add("TD_FR");
		DemoConfigActivity.this.cli_lbs_type_sp_arr_adapter = new ArrayAdapter<String>(DemoConfigActivity.this,android.R.layout.simple_spinner_item, DemoConfigActivity.this.cli_lbs_type_sp_data_list);
		DemoConfigActivity.this.cli_lbs_type_sp_arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		DemoConfigActivity.this.cli_lbs_type_sp.setAdapter(DemoConfigActivity.this.cli_lbs_type_sp_arr_adapter);
		
		// MODE_MULTI_PROCESS lets other processes of the app read this file; -1 marks that nothing
		// has been saved yet.
		SharedPreferences sp = DemoConfigActivity.this.getSharedPreferences("clilbstype", MODE_MULTI_PROCESS);
		int lbs_type = sp.getInt("lbstype", -1);
		if(lbs_type != -1){
			DemoConfigActivity.this.cli_lbs_type_sp.setSelection(lbs_type);
		}
		else{
			// With no saved value, index 2 (LT) is shown, and the listener's first call then
			// stores 2.
			DemoConfigActivity.this.cli_lbs_type_sp.setSelection(2);//默认set到LT类型
		}
		DemoConfigActivity.this.cli_lbs_type_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// Only the preferences file is updated here, not VersionManager or GlnkClient;
				// commit writes synchronously before returning.
				SharedPreferences sp = DemoConfigActivity.this.getSharedPreferences("clilbstype", MODE_MULTI_PROCESS);
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("lbstype", position);
				editor.commit();
			}
		
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
		
			}
		});
		
		
		
		// The position is stored as the data type itself, so 0 video, 1 audio and 2 audio plus
		// video are the values VersionManager holds.
		DemoConfigActivity.this.dataTypeSp_data_list=new ArrayList<String>();/* 固定形式 */
		DemoConfigActivity.this.dataTypeSp_data_list.add("视频流");
		DemoConfigActivity.this.dataTypeSp_data_list.add("音频流");
		DemoConfigActivity.this.dataTypeSp_data_list.add("音视频流");
		DemoConfigActivity.this.dataTypeSp_arr_adapter = new ArrayAdapter<String>(DemoConfigActivity.this,android.R.layout.simple_spinner_item, DemoConfigActivity.this.dataTypeSp_data_list);
		DemoConfigActivity.this.dataTypeSp_arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		DemoConfigActivity.this.dataTypeSp.setAdapter(DemoConfigActivity.this.dataTypeSp_arr_adapter);
		// The stored data type is used directly as an index and so has to lie between 0 and 2.
		DemoConfigActivity.this.dataTypeSp.setSelection(VersionManager.getInstance().getDataType());
		DemoConfigActivity.this.dataTypeSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				VersionManager.getInstance().setDataType(position);
			}
		
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
		
			}
		});
		
		// As with data type, position 0 (main) and 1 (sub) are the stream type values themselves.
		DemoConfigActivity.this.stSp_data_list=new ArrayList<String>();/* 固定形式 */
		DemoConfigActivity.this.stSp_data_list.add("主码流");
		DemoConfigActivity.this.stSp_data_list.add("次码流");
		DemoConfigActivity.this.stSp_arr_adapter = new ArrayAdapter<String>(DemoConfigActivity.this,android.R.layout.simple_spinner_item, DemoConfigActivity.this.stSp_data_list);
		DemoConfigActivity.this.stSp_arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		DemoConfigActivity.this.stSp.setAdapter(DemoConfigActivity.this.stSp_arr_adapter);
		DemoConfigActivity.this.stSp.setSelection(VersionManager.getInstance().getStreamType());
		DemoConfigActivity.this.stSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				VersionManager.getInstance().setStreamType(position);
			}
		
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
		
			}
		});
		
		// Unlike the other spinners, positions are translated to protocol codes rather than stored
		// as indexes.
		DemoConfigActivity.this.stSp_lanconntype_list=new ArrayList<String>();/* 固定形式 */
		DemoConfigActivity.this.stSp_lanconntype_list.add("UDP");
		DemoConfigActivity.this.stSp_lanconntype_list.add("TCP");
		DemoConfigActivity.this.stSp_conntype_adapter = new ArrayAdapter<String>(DemoConfigActivity.this,android.R.layout.simple_spinner_item, DemoConfigActivity.this.stSp_lanconntype_list);
		DemoConfigActivity.this.stSp_conntype_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		DemoConfigActivity.this.stSpLanConnType.setAdapter(DemoConfigActivity.this.stSp_conntype_adapter);
		// 2 = UDP, 4 = TCP
		if(VersionManager.getInstance().getLanConnType() == 2) {
			DemoConfigActivity.this.stSpLanConnType.setSelection(0);
		}
		else {
			DemoConfigActivity.this.stSpLanConnType.setSelection(1);
		}
		// stSpConnType
		DemoConfigActivity.this.stSpLanConnType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				if(position == 0) {
					VersionManager manager=VersionManager.getInstance();
					manager.setLanConnType(2);
					GlnkClient.getInstance().setLanConnType(2);
				}
				else {
					VersionManager manager=VersionManager.getInstance();
					manager.setLanConnType(4);
					GlnkClient.getInstance().setLanConnType(4);
				}
			}
		
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		// The checked state is set before the listener is attached further down, so this initial
		// setChecked does not call setIfNeedEnc.
		if(VersionManager.getInstance().getIfEnc()){
			enc_cb.setChecked(true);
		}else{
			enc_cb.setChecked(false);
		}
		
		// Hidden at start; yuyan_cb's own listener is the only code here that makes the group
		// visible again.
		yuyan_cb.setVisibility(View.GONE);
		yuyanRadioGroup.setVisibility(View.GONE);
		yuyanDownRb.setVisibility(View.GONE);
		yuyanForwardRb.setVisibility(View.GONE);
		backBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Empty or non-numeric text is flagged on the field, and then neither the channel is
				// saved nor the screen finished.
				int cam_no;
				// Empty, non-numeric or out-of-int-range text throws NumberFormatException, which
				// keeps the user on this screen.
				try {
					cam_no = Integer.parseInt(channelNo_ed.getText().toString());
				} catch (NumberFormatException e) {
					channelNo_ed.setError("通道号无效");
					return;
				}
				// The channel is stored only after a successful parse and just before the screen
				// closes.
				VersionManager.getInstance().setChannelNo(cam_no);
				DemoConfigActivity.this.finish();
			}
			
		});
		
		enc_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The check box state goes straight into VersionManager with no GlnkClient call.
				if(isChecked)
					VersionManager.getInstance().setIfNeedEnc(true);
				else
					VersionManager.getInstance().setIfNeedEnc(false);
			}
		});
		
yuyan_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Visibility and clickability are changed together so the hidden buttons cannot be
				// toggled.
				if(isChecked){
					DemoConfigActivity.this.yuyanRadioGroup.setVisibility(View.VISIBLE);
					DemoConfigActivity.this.yuyanDownRb.setVisibility(View.VISIBLE);
					DemoConfigActivity.this.yuyanForwardRb.setVisibility(View.VISIBLE);
					DemoConfigActivity.this.yuyanRadioGroup.setEnabled(true);
					DemoConfigActivity.this.yuyanDownRb.setClickable(true);
					DemoConfigActivity.this.yuyanForwardRb.setClickable(true);
				}
				else{
					DemoConfigActivity.this.yuyanRadioGroup.setVisibility(View.GONE);
					DemoConfigActivity.this.yuyanDownRb.setVisibility(View.GONE);
					DemoConfigActivity.this.yuyanForwardRb.setVisibility(View.GONE);
					DemoConfigActivity.this.yuyanRadioGroup.setEnabled(false);
					DemoConfigActivity.this.yuyanDownRb.setClickable(false);
					DemoConfigActivity.this.yuyanForwardRb.setClickable(false);
				}
			}
		});

// The listener is empty, so choosing a direction stores nothing.
yuyanRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}
});
		// Shows the build date string that GlnkClient reports, prefixed with a version label.
		sdkVerTv.setText("版本: "+GlnkClient.getInstance().getGlnkBuildDate());
	}
	
}
