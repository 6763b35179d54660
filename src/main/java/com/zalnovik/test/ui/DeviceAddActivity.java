/*
 * Shows a form to add a device to the tb_device table through DBService, or to edit one when an
 * "_id" extra names an existing row. A "lanId" extra prefills the GID field with default
 * credentials in add mode. A radio group switches between GID and IP entry, recorded in nConnType,
 * and the save button runs save(), which validates, checks for duplicates and then inserts or
 * updates. Only when save() returns true is the GID text registered with GlnkClient and RESULT_OK
 * returned.
 */
package com.zalnovik.test.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zenratro.db.DBService;
import com.zalletor.rf.wifigsmctlactivitys.R;

import glnk.client.GlnkClient;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @file DeviceAddActivity.java
 * @brief 对设备管理(主要涉及设备信息)——添加
 * */
public class DeviceAddActivity extends Activity {
	private static String TAG = "DeviceAddActivity";

	/**
	 * String forms of the two connection types; save() writes Integer.toString(nConnType) into
	 * _type, giving the same "0" or "1".
	 */
	public static final String DEV_CONNTYPE_GID = "0";
	public static final String DEV_CONNTYPE_IP = "1";

	/** 与本界面相关的组件 */
	private EditText device_gid, device_username, device_passwd, devIpEd,
			devPortEd;
	private RadioGroup connTypeRg;
	private RadioButton conTypeGidRb, connTypeIpRb;
	private TextView devIpTv, devPortTv;

	private HashMap<String, Object> dev = null; /** 设备 */
	/**
	 * Changed only by the radio group listener; it starts at 0 to match the GID button checked in
	 * onCreate.
	 */
	private int nConnType = 0; /** 连接类型：0=GlnkID、1=IP */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_device_add);

		// 获取UI元素
		device_gid = (EditText) findViewById(R.id.device_gid);
		device_username = (EditText) findViewById(R.id.device_username);
		device_passwd = (EditText) findViewById(R.id.device_passwd);
		connTypeRg = (RadioGroup) findViewById(R.id.conn_type_radioGroup);
		devIpEd = (EditText) findViewById(R.id.device_ip);
		devPortEd = (EditText) findViewById(R.id.device_port);
		devIpTv = (TextView) findViewById(R.id.device_ip_text);
		devPortTv = (TextView) findViewById(R.id.device_port_text);

		conTypeGidRb = (RadioButton) findViewById(R.id.conn_type_gid_rd);
		// Checked before the group listener is attached, so the IP fields have to be hidden by
		// hand here.
		conTypeGidRb.setChecked(true);
		devIpEd.setVisibility(View.GONE);
		devPortEd.setVisibility(View.GONE);
		devIpTv.setVisibility(View.GONE);
		devPortTv.setVisibility(View.GONE);

		// 获取启动该activity时传入的值
		Intent intent = getIntent();
		// A missing or blank "_id" means add mode; any other value is looked up as a row id.
		String _id = intent.getStringExtra("_id");
		String lanId = intent.getStringExtra("lanId");

		// 加载UI元素的值
		if ((_id == null) || ("".equals(_id.trim())))// 不是修改设备
		{
			if (lanId != null)// lanId不为null就直接显示此值
			{
				// A blank lanId leaves all three fields empty.
				if (!"".equals(lanId.trim())) {
					device_gid.setText(lanId);
					device_username.setText("admin");
					device_passwd.setText("123");
				}
			}
		} else
		// 是修改设备
		{
			String sql = "select * from tb_device where _id=?"; // 数据库查询语句
			DBService service = new DBService(this);

			// Concatenating with "" turns a null column value into the text "null" in the fields
			// below.
			dev = service.queryDevice(sql, new String[] { _id });
			service.close();

			// 填写已存的设备数据
			device_gid.setText(dev.get("_gid") + "");
			// The GID cannot be edited, which keeps it equal to the stored _gid so save() takes
			// the update branch.
			device_gid.setEnabled(false);
			device_username.setText(dev.get("_username") + "");
			device_passwd.setText(dev.get("_passwd") + "");

			// Read by save() to skip the duplicate check and to choose update over insert.
			bIsMotifyData = true;
		}

		// "保存"按钮监听器
		findViewById(R.id.button01).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The device_gid text is passed even in IP mode, where that field is
						// hidden.
						if (save()) {
							String data = device_gid.getText().toString();
							GlnkClient.getInstance().addGID(data);

							setResult(RESULT_OK);// 成功则返回给前一Activity
							finish();
						}
					}
				});

		// 添加一个RadioGroup的监听
		connTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Switching modes only hides fields; their text stays and is still read by save().
				if (checkedId == R.id.conn_type_ip_rd) {
					nConnType = 1;
					devIpEd.setVisibility(View.VISIBLE);
					devPortEd.setVisibility(View.VISIBLE);
					devIpTv.setVisibility(View.VISIBLE);
					devPortTv.setVisibility(View.VISIBLE);
					device_gid.setVisibility(View.GONE);
				} else if (checkedId == R.id.conn_type_gid_rd) {
					nConnType = 0;
					devIpEd.setVisibility(View.GONE);
					devPortEd.setVisibility(View.GONE);
					devIpTv.setVisibility(View.GONE);
					devPortTv.setVisibility(View.GONE);
					device_gid.setVisibility(View.VISIBLE);
				}

			}
		});
	}

	private boolean bIsMotifyData = false; /** 是否修改设备 */

	// 保存设备
	private boolean save() {
		// Stored in the _type column as "0" or "1".
		String strConnType = Integer.toString(nConnType);
		Log.e(TAG, "nConnType = " + strConnType);

		// 要保存的数据
		String gid = device_gid.getText().toString();
		String username = device_username.getText().toString();
		String passwd = device_passwd.getText().toString();

		if (nConnType == 0) {
			// 0:GlnkID
			if (gid == null || "".equals(gid.trim())) {
				return false;
			}

			DBService service = new DBService(this);

			ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
			// All rows are loaded so their _gid can be compared exactly, with no trimming and
			// case-sensitive.
			service.queryDevice(list, "select * from tb_device", null);

			if (!bIsMotifyData)// 不是修改数据
			{
				// Duplicates are checked only when adding; in edit mode the row's own GID would
				// otherwise match itself.
				for (int i = 0; i < list.size(); i++) {
					String str = list.get(i).get("_gid").toString();
					if (str.equals(gid)) {
						Toast.makeText(getApplicationContext(),
								"该设备列表中已存在", Toast.LENGTH_SHORT).show();
						service.close();
						return false;
					}
				}
			}

			// 更新或添加tb_device数据
			if (bIsMotifyData && (dev != null)
					&& gid.equals((String) (dev.get("_gid")))) {
				String strIp = dev.get("_ip") + "";
				String strPort = dev.get("_port") + "";
				String strStatus = dev.get("_status") + "";

				Log.e("mod dev", "passwd updated");

				// Keeps the stored ip, port and status but resets channels to 1, the three alarm
				// or validation fields to 0 and version, description and reserve to empty.
				service.executeSQL(
						"update tb_device set _name=?,_gid=?,_ip=?,_port=?,_username=?,_passwd=?,_channels=?,_alarmSW=?,_alarmCount=?,_validation=?,_status=?,_version=?,_type=?,_descrip=?,_reserve1=? where _id=?",
						new Object[] { gid, gid, strIp, strPort, username,
								passwd, 1, 0, 0, 0, strStatus, "", strConnType,
								"", "", dev.get("_id") });
			} else {
				// A null _id leaves the key for the database to assign.
				service.executeSQL(
						"insert into tb_device (_id,_name,_gid,_ip,_port,_username,_passwd,_channels,_alarmSW,_alarmCount,_validation,_status,_version,_type,_descrip,_reserve1) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
						new Object[] { null, gid, gid, "", "", username,
								passwd, 1, 0, 0, 0, "", "", strConnType, "", "" });
			}

			service.close();
		} else {
			// 1:IP
			DBService service = new DBService(this);

			String ip = devIpEd.getText().toString();
			String port = devPortEd.getText().toString();

			service.executeSQL(
					"insert into tb_device (_id,_name,_gid,_ip,_port,_username,_passwd,_channels,_alarmSW,_alarmCount,_validation,_status,_version,_type,_descrip,_reserve1) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] { null, gid, ip + ":" + port, ip, port,
							username, passwd, 1, 0, 0, 0, "", "", strConnType, "",
							"" });

			service.close();
		}

		// Reached by both modes once the insert or update has run.
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
