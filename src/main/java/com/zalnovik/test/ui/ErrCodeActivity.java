/*
 * Lets a user type a numeric error code, choose which table to read it against, and see the
 * matching description. A spinner with two entries stores its chosen position in ErrCodeType. The
 * button's click handler reads the text field and rejects empty or non-numeric input with a toast.
 * Otherwise it sends the parsed code to ErrorCodeToStr's login or connection lookup and writes the
 * returned text into showTv.
 */
package com.zalnovik.test.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zalletor.rf.wifigsmctlactivitys.R;

import java.util.ArrayList;
import java.util.List;

public class ErrCodeActivity extends Activity {
	private TextView showTv = null;
	private EditText errcode_ed = null;
	private Button errcode_btn = null;
	private Spinner errcode_sp = null;
	private List<String> errcode_sp_data_list;
	private ArrayAdapter<String> errcode_sp_arr_adapter;
	private int ErrCodeType = 0;       //0:登陆对应getAuthErrStrByErrcode ；1:连接对应getConnErrStrByErrcode；

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_errcode);

		showTv = (TextView) findViewById(R.id.show_errcode_tv);
		errcode_ed = (EditText) findViewById(R.id.chk_err_ed);
		errcode_btn = (Button) findViewById(R.id.chk_err_btn);
		errcode_sp = (Spinner) findViewById(R.id.errcode_sp);
		errcode_sp_data_list = new ArrayList<String>();
		errcode_sp_data_list.add("onAuthorized");
		errcode_sp_data_list.add("onDisconnected");
		// The list order fixes the positions the listener stores: index 0, onAuthorized, picks the
		// login table and index 1, onDisconnected, picks the connection table.
		errcode_sp_arr_adapter = new ArrayAdapter<String>(ErrCodeActivity.this, android.R.layout.simple_spinner_item, errcode_sp_data_list);
		errcode_sp_arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		errcode_sp.setAdapter(errcode_sp_arr_adapter);
		errcode_sp.setSelection(0);  //设置默认值
		errcode_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				ErrCodeType = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		errcode_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String et_str = errcode_ed.getText().toString();
				if (et_str.equals("")) {
					Toast.makeText(ErrCodeActivity.this, "不能为空", Toast.LENGTH_SHORT)
						.show();
					return ;
				}
				String err_str;
				int err_code;
				try {
					// parseInt accepts a leading minus, so -5400 parses to -5400; text such as
					// 12a, or a value beyond the int range, throws and is reported by the toast
					// below instead of reaching the lookup.
					err_code = Integer.parseInt(et_str);
				} catch (NumberFormatException e) {
					Toast.makeText(ErrCodeActivity.this, "请输入有效数字", Toast.LENGTH_SHORT)
						.show();
					return ;
				}
				if (ErrCodeType == 0) {
					err_str = ErrorCodeToStr.getAuthErrStrByErrcode(err_code);
				} else {
					err_str = ErrorCodeToStr.getConnErrStrByErrcode(err_code);
				}
				showTv.setText("错误原因: "+err_str);	
			}
		});

	};

}
