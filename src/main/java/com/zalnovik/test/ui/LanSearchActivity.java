/*
 * Lists devices found by a LAN search and lets the user copy a found gid or open the add-device
 * screen for it. Pressing button01 clears the list, shows a cancelable spinner and posts RESEARCH,
 * so the handler calls lanSearcher.start(). Each onSearched callback posts RESEARCH_LIST, and the
 * handler appends a gid/ip row to list0. onSearchFinish posts REFRESH, which dismisses the spinner
 * and shows a toast, while button02 dismisses it and stops the search. The adapter reads the same
 * list object as list0, so list0 is changed only on the handler's thread and each change is
 * followed by notifyDataSetChanged.
 */
package com.zalnovik.test.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenratro.db.DBService;
import com.zalletor.rf.wifigsmctlactivitys.R;

import glnk.client.OnLanSearchListener;
import glnk.client.indep.LanSearchIndep;

import java.util.ArrayList;
import java.util.HashMap;

public class LanSearchActivity extends Activity implements View.OnClickListener {

	private ListView listview = null;
	private ListViewAdapter0 adapter = null;
	/**
	 * Search results, one map per device with "gid" and "ip" keys; the adapter holds this same
	 * list by reference, so clearing or adding here changes what the list shows.
	 */
	private ArrayList<HashMap<String, Object>> list0 = new ArrayList<HashMap<String, Object>>();
	private LanSearchIndep lanSearcher = null;
	private boolean searching = false;
	private ProgressDialog progressDialog = null;

	private static final int REFRESH = 1;
	private static final int RESEARCH = 2;
	private static final int RESEARCH_LIST = 3;

	/**
	 * A long press opens a two-button dialog; position is captured at the press and used later to
	 * read the gid from list0, so that row must still exist when a button is tapped. The positive
	 * button copies the gid to the clipboard; the negative one starts DeviceAddActivity with the
	 * gid as the "lanId" extra.
	 */
	private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, android.view.View view, final int position, long id) {
			AlertDialog.Builder builder = new AlertDialog.Builder(LanSearchActivity.this);
			builder.setPositiveButton("复制gid", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					String gid = (String) list0.get(position).get("gid");
					ClipboardManager cipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					cipboard.setText(gid);
					dialog.cancel();
				}
			});
			builder.setNegativeButton("添加该设备", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					Toast.makeText(getApplicationContext(), "已经复制gid到剪贴板", Toast.LENGTH_LONG).show();
					String gid = (String) list0.get(position).get("gid");
					Intent intent = new Intent(LanSearchActivity.this, DeviceAddActivity.class);
					intent.putExtra("lanId", gid);
					startActivity(intent);
				}
			});
			builder.create();
			builder.show();
			return true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lansearch);
		lanSearcher = new LanSearchIndep(this, onLanSearchListener);

		findViewById(R.id.button01).setOnClickListener(this);
		findViewById(R.id.button02).setOnClickListener(this);

		listview = (ListView) findViewById(R.id.listview0);
		adapter = new ListViewAdapter0(this, list0);
		listview.setAdapter(adapter);
		listview.setOnItemLongClickListener(onItemLongClickListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button01:
			// Clearing and redrawing before the search starts keeps rows from an earlier search
			// out of the new results.
			list0.clear();
			updateStatus();
			searching = true;
			// The start goes through the handler rather than a direct call, so it runs after this
			// click handler returns.
			handler.sendEmptyMessage(RESEARCH);

			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("正在搜索中....");
			// 设置ProgressDialog 是否可以按退回按键取消
			progressDialog.setCancelable(true);
			// 让ProgressDialog显示
			progressDialog.show();
			break;
		case R.id.button02:
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			searching = false;
			lanSearcher.stop();
			break;
		default:
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		updateStatus();
	}

	/**
	 * Opens a DBService only to pass it to the overload, which just refreshes the adapter, and
	 * closes it afterwards.
	 */
	private void updateStatus() {
		DBService dbHelper = new DBService(this);
		updateStatus(dbHelper);
		dbHelper.close();
	}

	private void updateStatus(DBService dbHelper) {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the activity goes away so its window is not left
		// attached; the searcher is released and cleared last.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		lanSearcher.release();
		lanSearcher = null;
		super.onDestroy();
	}

	OnLanSearchListener onLanSearchListener = new OnLanSearchListener() {
		@Override
		public void onSearched2(String gid, String ip) {
			
		}

		@Override
		public void onSearched(String gid, String ip) {
			Bundle bundle = new Bundle();
			bundle.putString("gid", gid);
			bundle.putString("ip", ip);
			Message msg = new Message();
			msg.setData(bundle);
			msg.what = RESEARCH_LIST;
			handler.sendMessage(msg);
		}

		@Override
		public void onSearchFinish() {
			handler.sendEmptyMessage(REFRESH);
		}
	};

	/**
	 * Built without a Looper argument, so it runs on the thread that creates the activity, the UI
	 * thread; every change to list0 and to the progress dialog passes through it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REFRESH:
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				Toast.makeText(LanSearchActivity.this, "search finish", Toast.LENGTH_SHORT).show();
				updateStatus();
				break;
			case RESEARCH:
				int iResultCode = lanSearcher.start();
				// The start result code is only printed, not checked.
				System.out.println("lanSearcher.start: " + iResultCode);
				break;
			case RESEARCH_LIST:
				Bundle bundle = msg.getData();
				String gid = bundle.getString("gid");
				String ip = bundle.getString("ip");

				HashMap<String, Object> mData = new HashMap<String, Object>();
				mData.put("gid", gid);
				mData.put("ip", ip);
				// The adapter is notified right after each row is added to list0.
				list0.add(mData);
				adapter.notifyDataSetChanged();
				Log.e("LanSearchActivity", "gid = " + gid);
				break;
			default:
				break;
			}
		}
	};

	class ListViewItem {
		TextView tv0;
		TextView tv1;
	}

	class ListViewAdapter0 extends BaseAdapter {
		private Context mContext = null;
		private ArrayList<HashMap<String, Object>> items = null;
		private LayoutInflater mInflater;

		public ListViewAdapter0(Context c, ArrayList<HashMap<String, Object>> items) {
			mContext = c;
			this.items = items;
			mInflater = LayoutInflater.from(c);
		}

		@Override
		public int getCount() {
			if (items == null) {
				return 0;
			}
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ListViewItem item = null;
			if (convertView == null) {
				item = new ListViewItem();
				convertView = mInflater.inflate(R.layout.device_list_item, null);
				item.tv0 = (TextView) convertView.findViewById(android.R.id.text1);
				convertView.setTag(item);
			} else {
				item = (ListViewItem) convertView.getTag();
			}

			HashMap<String, Object> _map = items.get(position);

			String gid = (String) _map.get("gid");
			item.tv0.setText(gid + ",\t" + _map.get("ip"));

			return convertView;
		}
	}

}
