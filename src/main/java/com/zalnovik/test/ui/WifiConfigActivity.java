/*
 * Lets the user enter a device gid, opens a GlnkChannel to that device, asks it for the Wi-Fi
 * networks it can see, and then sends a chosen network's SSID and password back to it. The search
 * button drives startConnect. The channel listener posts message 17 (connected) and message 23
 * (received data) to the handler. The handler sends the search request, starts the 20-second
 * keep-alive (message 25), fills the list from the decoded reply and reports the configuration
 * reply. The list, the adapter and item clicks all share the WifiinfoList field, and isDisconnted
 * blocks configuration after the channel reports a disconnect.
 */
package com.zalnovik.test.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalletor.rf.wifigsmctlactivitys.R;
import com.utils.TLV_V_WifiConfigRequest;

import glnk.client.DataSourceListener2;
import glnk.client.GlnkChannel;

import java.io.IOException;
import java.util.List;

public class WifiConfigActivity extends Activity {
    private String gid;
    private ListView lvwifiinfo;
    /**
     * Last decoded search reply; its list is the same object held in WifiinfoList.
     */
    private _TLV_V_WifiSearchResponse response;
    /**
     * Backs the ListView: the adapter and the item click handler both read this field directly, so
     * replacing or clearing it changes what they see.
     */
    private List<_TLV_V_WifiSearchResponse._TLV_V_WifiInfo> WifiinfoList;
    private WifiConfigAdapter adapter;
    private GlnkChannel mChannel;
    /**
     * Set by the channel's onDisconnected and reset by startConnect; while true, tapping a network
     * shows a toast instead of the password dialog.
     */
    private boolean isDisconnted = false;
    private EditText gid_ed = null;
    private Button search_wifi_btn = null;
    /**
     * Message types passed to sendData and matched in onIOCtrl, as request/response pairs for
     * search and for configuration.
     */
    private final int TLV_T_WIFISEARCH_REQ = 0x01B1;
    private final int TLV_T_WIFISEARCH_RSP = 0x01B2;
    private final int TLV_T_WIFICONFIG_REQ = 0x01B3;
    private final int TLV_T_WIFICONFIG_RSP = 0x01B4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifiinfo);
        lvwifiinfo = (ListView) findViewById(R.id.lv_wifiinfo);
        gid_ed = (EditText) findViewById(R.id.search_wifi_gid_ed);
        search_wifi_btn = (Button) findViewById(R.id.search_wifi_btn);
        search_wifi_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Blank or all-space input is rejected before any channel is created.
                if (gid_ed.getText().toString().trim().equals("")) {
                    Toast.makeText(WifiConfigActivity.this, "gid is null", Toast.LENGTH_SHORT).show();
                    return;
                }
                gid = gid_ed.getText().toString().trim();
                // startConnect tears down any previous channel first, so each tap gives a fresh
                // connection to the entered gid.
                startConnect();
                // Clearing the shared list empties the current view at once; the new list arrives
                // later through message 23.
                if (WifiinfoList != null) {
                    WifiinfoList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        lvwifiinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Trimming also strips the zero padding that decoding leaves in the fixed 32-byte
                // SSID, because String.trim removes every char up to space, including '\0'.
                final String selectedSSID = WifiinfoList.get(position).ssid.trim();
                if (isDisconnted) {
                    Toast.makeText(WifiConfigActivity.this, "已经断开连接,请重新连接", Toast.LENGTH_SHORT).show();
                    return;
                }
                showDialoginputpsw(selectedSSID);
            }
        });
    }

    private void showDialoginputpsw(final String selectedSSID) {
        final EditText et = new EditText(this);
        new AlertDialog.Builder(this).setTitle("搜索").setIcon(
                android.R.drawable.ic_dialog_info).setTitle(
                "设置WiFi( " + selectedSSID + " )密码").setView(et).setPositiveButton("确定",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        byte[] data = null;
                        try {
                            // If encoding throws, data stays null and nothing is sent.
                            data = getByte(gid, selectedSSID, et.getText().toString().trim());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (data != null) {
                            // A return of 0 from sendData shows the success toast and any other
                            // value shows the failure toast; the device's own answer arrives later
                            // as TLV_T_WIFICONFIG_RSP.
                            int ret = mChannel.sendData(TLV_T_WIFICONFIG_REQ, data);
                            if ((0 == ret)) {
                                Toast.makeText(WifiConfigActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(WifiConfigActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * Channel callbacks; connect and data events are forwarded to the handler as messages rather
     * than handled here.
     */
    class MyGlnkDataSource extends DataSourceListener2 {
        @Override
        public void onAuthorized(int result) {

        }

        @Override
        public void onPermision(int result) {

        }

        public void onRecvDevRecVersion(int result, int version) {

        }

        @Override
        public void onDisconnected(int reason) {
            super.onDisconnected(reason);
            isDisconnted = true;
        }

        @Override
        public void onConnected(int result, String connectType, int forceIo) {
            super.onConnected(result, connectType, forceIo);
            // Message 17 tells the handler the link is up so it can send the search request.
            handler.sendEmptyMessage(17);
        }

        @Override
        public void onIOCtrl(int type, byte[] data) {
            // Type and payload travel in the message Bundle and are read back under the same keys
            // in case 23.
            Bundle bundle = new Bundle();
            bundle.putByteArray("data", data);
            bundle.putInt("type", type);
            Message msg = new Message();
            msg.setData(bundle);
            msg.what = 23;
            handler.sendMessage(msg);
        }
    }

    /**
     * Needs gid to be set first; replaces any existing channel, clears the disconnect flag, then
     * configures the new channel for gid and starts it, with results coming back through
     * MyGlnkDataSource.
     */
    private void startConnect() {
        if (mChannel != null) {
            stopConnect();
        }
        isDisconnted = false;
        mChannel = new GlnkChannel(new MyGlnkDataSource());
        mChannel.setMetaData(gid, " ", " ", 0, 3, 0);
        mChannel.setAuthMode(0);
        mChannel.start();
    }

    private void stopConnect() {
        // Dropping the pending 25 message stops the keep-alive chain before the channel goes away.
        handler.removeMessages(25);
        if (mChannel != null) {
            mChannel.stop();
            mChannel.release();
            // With the field null, a keep-alive message that still runs skips the send and does
            // not reschedule.
            mChannel = null;
        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 17:
                    Toast.makeText(WifiConfigActivity.this, "连接设备成功,发送WiFi列表请求", Toast.LENGTH_SHORT).show();
                    // The search request payload is a single zero byte.
                    mChannel.sendData(TLV_T_WIFISEARCH_REQ, "\0".getBytes());
                    // Starts the keep-alive chain; case 25 reschedules itself every 20 * 1000 ms
                    // while mChannel is non-null.
                    handler.sendEmptyMessageDelayed(25, 20 * 1000);
                    break;
                case 23:
                    Bundle bundle = msg.getData();
                    byte[] data = bundle.getByteArray("data");
                    int type = bundle.getInt("type");
                    if (type == TLV_T_WIFISEARCH_RSP) {
                        int count = 0;
                        // A new response object replaces the old one, and WifiinfoList then points
                        // at its list.
                        response = new _TLV_V_WifiSearchResponse();
                        response.deserilize(data);
                        WifiinfoList = response.WifiinfoList;
                        // A fresh adapter is set only when there are entries; an empty reply only
                        // shows the toast with count = 0.
                        if ((WifiinfoList != null) && (WifiinfoList.size() > 0)) {
                            count = WifiinfoList.size();
                            adapter = new WifiConfigAdapter(WifiConfigActivity.this);
                            lvwifiinfo.setAdapter(adapter);
                        }
                        Toast.makeText(WifiConfigActivity.this, "设备返回WiFi列表,count = " + count, Toast.LENGTH_SHORT).show();
                    } else if (type == TLV_T_WIFICONFIG_RSP) {
                        Toast.makeText(WifiConfigActivity.this, "配置WiFi成功", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 25:
                    // keep-alive, repeated every 20 seconds while the channel exists
                    if (mChannel != null) {
                        mChannel.keepliveReq();
                        handler.sendEmptyMessageDelayed(25, 20 * 1000);
                    }
                    break;
            }
        }
    };

    /**
     * Holds no copy of the data: every call reads the activity's WifiinfoList, so it shows
     * whatever list that field points to.
     */
    class WifiConfigAdapter extends BaseAdapter {
        Context context;

        public WifiConfigAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return WifiinfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return WifiinfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // New rows are inflated and get a ViewHolder; recycled rows reuse the holder stored in
            // their tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_wifi, null);
                viewHolder = new ViewHolder(convertView);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.wifiname.setText(WifiinfoList.get(position).ssid);
            return convertView;
        }

        class ViewHolder {
            TextView wifiname;

            public ViewHolder(View v) {
                wifiname = (TextView) v.findViewById(R.id.text_wifiname);
                // Stores the holder as the view's tag, which getView reads back for recycled rows.
                v.setTag(this);
            }
        }

    }

    /**
     * Copies the gid, SSID and password bytes, in the platform default charset, into the request's
     * fields. It caps them at 31, 127 and 31 bytes and writes a zero right after the copied bytes.
     * For gid "AB", bytes 0-1 hold 'A' and 'B' and byte 2 is 0, while a 40-byte password keeps
     * only its first 31 bytes. The serialized result is the payload for TLV_T_WIFICONFIG_REQ.
     */
    public byte[] getByte(String gid, String ssid, String psw) throws IOException {
        TLV_V_WifiConfigRequest request = new TLV_V_WifiConfigRequest();
        byte[] gidbuf = gid.getBytes();
        byte[] ssidbuf = ssid.getBytes();
        byte[] pswbuf = psw.getBytes();
        int gid_lenth = (gidbuf.length >= 31) ? 31 : gidbuf.length;
        for (int i = 0; i < gid_lenth; i++) {
            request.name[i] = gidbuf[i];
        }
        request.name[gid_lenth] = '\0';

        int ssid_lenth = (ssidbuf.length >= 127) ? 127 : ssidbuf.length;
        for (int i = 0; i < ssid_lenth; i++) {
            request.ssid[i] = ssidbuf[i];
        }
        request.ssid[ssid_lenth] = '\0';

        int psw_lenth = (pswbuf.length >= 31) ? 31 : pswbuf.length;
        for (int i = 0; i < psw_lenth; i++) {
            request.password[i] = pswbuf[i];
        }
        request.password[psw_lenth] = '\0';
        return request.serialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the keep-alive and releases the channel so no messages or sends outlive the
        // activity.
        stopConnect();
    }
}
