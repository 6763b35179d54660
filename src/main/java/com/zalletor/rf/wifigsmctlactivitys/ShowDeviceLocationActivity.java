/*
 * Shows the user's devices on a Baidu map by asking devices for their position over the Mina
 * connection and drawing markers from the broadcasts that come back. onResume schedules the first
 * read through the handler. readDeviceLocationDeal then sends one request per matching device on a
 * worker thread and blocks further reads until a message posted five seconds after the last
 * request re-opens them. RoomListReceiver unwraps each reply. It stores the selected device's
 * coordinates in latitudeVal/longitudeVal, or updates the items list for any other device, and
 * then posts a redraw message. The handler rebuilds every overlay from that shared state and
 * recenters the map only for the selected device.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.locationmap.interfacefun.ClusterItem;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class ShowDeviceLocationActivity extends Activity {
    /**
     * Created in onCreate, registered for SHOWDEVICELOCATION_ACTION there, and unregistered in
     * onDestroy.
     */
    private RoomListReceiver roomListReceiver;
    private Context context;

    private static final String TAG = "ShowDeviceLocationActivity";
    /**
     * Gate for readDeviceLocationDeal. It is cleared when a read round starts and set again only
     * by message 0x12d, so refresh taps during a round and for 5 s after it do nothing.
     */
    private boolean openReadBit = true;
    /**
     * True until the first onResume, so only that first resume schedules an automatic read.
     */
    private boolean firstReadBit = true;
    /**
     * Coordinates of the currently selected device. The receiver writes them and both redraw
     * messages read them; they stay 0.0 until that device has reported.
     */
    private double latitudeVal;
    private double longitudeVal;

    private MapView mMapView = null;
    private BaiduMap mBaiduMap;

    /**
     * Markers for devices other than the selected one, one entry per MAC address; entries are
     * updated in place or appended and are never removed here.
     */
    List<MyItem> items = new ArrayList<MyItem>();

    /**
     * Message codes: 0x12d re-opens reads, 0x12e redraws and recenters, 0x12f redraws without
     * moving the view, and 0x130 starts a read round. Each case first removes queued copies of its
     * own code.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0x12d:
                    handler.removeMessages(0x12d);
                    openReadBit = true;
                    break;
                case 0x12e:
                    handler.removeMessages(0x12e);
                    // clear() drops all overlays, so every marker is added again below from items
                    // and from the selected device's coordinates.
                    mBaiduMap.clear();

                    // Recentering happens only in this case, so the view follows the selected
                    // device but not reports from the others.
                    LatLng centerLatLng = new LatLng(latitudeVal, longitudeVal);
                    MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(centerLatLng);
                    mBaiduMap.setMapStatus(status);

                    mMapView.setLogoPosition(LogoPosition.logoPostionleftTop);

                    // Each other device gets two overlays at the same point: a marker titled with
                    // its MAC and a red-background text label with its name.
                    for (int i = 0; i < items.size(); i++) {
                        OverlayOptions option = new MarkerOptions().icon(items.get(i).getBitmapDescriptor()).position(items.get(i).getPosition())
                                .title(items.get(i).getMacAddr());
                        mBaiduMap.addOverlay(option);

                        option = new TextOptions().text(items.get(i).getDeviceName()).position(items.get(i).getPosition()).bgColor(0xFFFF0000).fontSize(30);
                        mBaiduMap.addOverlay(option);
                    }
                    // 设备位置
                    BitmapDescriptor bitmap2 = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
                    // The selected device's marker uses icon_marka instead of the icon_gcoding
                    // image that MyItem supplies, and its MAC and name come from the Constat list
                    // entry at currentSelWifiDeviceIndex.
                    OverlayOptions option2 = new MarkerOptions().icon(bitmap2).position(centerLatLng)
                            .title(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                    mBaiduMap.addOverlay(option2);
                    option2 = new TextOptions().text(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceName()).position(centerLatLng)
                            .bgColor(0xFFFF0000).fontSize(30);
                    mBaiduMap.addOverlay(option2);
                    break;
                case 0x12f:
                    handler.removeMessages(0x12f);
                    // Same drawing as 0x12e, but the map status is left alone, so a report from
                    // another device does not pull the view away from the selected one.
                    mBaiduMap.clear();

                    for (int i = 0; i < items.size(); i++) {
                        OverlayOptions option = new MarkerOptions().icon(items.get(i).getBitmapDescriptor()).position(items.get(i).getPosition())
                                .title(items.get(i).getMacAddr());
                        mBaiduMap.addOverlay(option);

                        option = new TextOptions().text(items.get(i).getDeviceName()).position(items.get(i).getPosition()).bgColor(0xFFFF0000).fontSize(30);
                        mBaiduMap.addOverlay(option);
                    }
                    LatLng centerLatLng3 = new LatLng(latitudeVal, longitudeVal);
                    // 设备位置
                    BitmapDescriptor bitmap3 = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
                    OverlayOptions option3 = new MarkerOptions().icon(bitmap3).position(centerLatLng3)
                            .title(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                    mBaiduMap.addOverlay(option3);
                    option3 = new TextOptions().text(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceName()).position(centerLatLng3)
                            .bgColor(0xFFFF0000).fontSize(30);
                    mBaiduMap.addOverlay(option3);
                    break;
                case 0x130:
                    handler.removeMessages(0x130);
                    //定在读取点状任务线程内处理数据
                    readDeviceLocationDeal();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If the application service has not started, the login screen opens and this activity
        // finishes. finish() does not return, so the setup below still runs and onDestroy still
        // finds a map view and a receiver to release.
        if (!Constat.startApplicationServiceBit) {
            Intent intent = new Intent(getApplication(), LoginActivity.class);
            startActivity(intent);
            finish();
        }

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.showdevicelocation_map);
        context = this;
        roomListReceiver = new RoomListReceiver();
        mMapView = (MapView) findViewById(R.id.map_view);
        // mBaiduMap must be set before any handler message runs, since every redraw case uses it.
        mBaiduMap = mMapView.getMap();

        // 注册本地消息监听（房间列表）
        BroadcastUtil.recBroadcast(roomListReceiver, context, Constat.SHOWDEVICELOCATION_ACTION);

        Log.d(TAG, "onCreate()");

    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        ZalletorApplication.getInstance().setActivityFlag(0x4c);

        //首次读取
        if (firstReadBit) {
            // Cleared before scheduling, so coming back to this screen later starts no automatic
            // read; later reads come only from the refresh button.
            firstReadBit = false;
            handler.removeMessages(0x130);
            // The first read runs 0x14 = 20 ms later through message 0x130; the removeMessages
            // call above keeps at most one such message queued.
            handler.sendEmptyMessageDelayed(0x130, 0x14);
        }

        Log.d(TAG, "onResume()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();

    }

    /**
     * 读取设备位置
     */
    private void readDeviceLocationDeal() {
        // When a round is already running, the call returns without doing anything.
        if (openReadBit) {
            // Drops a pending re-open message before a new round starts.
            handler.removeMessages(0x12d);
            if (Constat.curUserDevicesSum.size() > 0) {
                // An empty device list, or a selected index past its end, leaves openReadBit true
                // and sends nothing.
                if (Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()) {
                    openReadBit = false;
                    // Requests go out off the UI thread, and only devices whose type is one of the
                    // four listed values get one. The 0x64 = 100 ms sleep spaces them out: three
                    // matching devices take about 300 ms, and reads re-open 5 s after that.
                    new Thread() {
                        public void run() {
                            for (int i = 0; i < Constat.curUserDevicesSum.size(); i++) {
                                int deviceType = Constat.curUserDevicesSum.get(i).getDeviceType();
                                if ((deviceType == 0x7d) || (deviceType == 0x7e) || (deviceType == 0x81) || (deviceType == 0x89)) {
                                    setDotTroggleDelayTimeCmd(0x97, 0xff, 0x11, Constat.curUserDevicesSum.get(i).getDeviceMac());
                                    try {
                                        Thread.sleep(0x64);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Posted from the worker thread to the handler, so openReadBit is set
                            // back to true on the handler's own thread.
                            handler.sendEmptyMessageDelayed(0x12d, 5000L);
                        }
                    }.start();
                }
            }
        }
    }

    /**
     * @param view 返回
     */
    public void backGsmManagePage(View view) {
        finish();
    }

    /**
     * @param view 刷新位置
     */
    public void reflashLocationDataFun(View view) {
        // A manual refresh runs the same round as the first read and faces the same openReadBit
        // gate, but it calls the method directly instead of going through message 0x130.
        readDeviceLocationDeal();
    }

    /**
     * 发送读取位置命令
     */
    private void setDotTroggleDelayTimeCmd(int cmdNo, int cmdFrameNo, int cmdType, String deviceMac) {

        // Writes the shared request parameters into static Constat fields and then builds the
        // frame for deviceMac with CmdManage.getGsmCtrlCmdReq. The read thread calls this for one
        // device at a time, so each device's values are written and used before the next call.
        Constat.BidirectionDataLen = 0xf;
        Constat.BidirectionMode = 0;

        // Only cmdType 0x11 builds and sends a frame; any other type returns after setting the
        // length and mode.
        if (cmdType == 0x11) {
            Constat.BidirectionDataCmd = 0x67;
            Constat.BidirectionParam1 = 0xc;
            Constat.BidirectionParam2 = 0xff;
            Constat.BidirectionParam3 = 0xff;
            Constat.BidirectionParam4 = 0xff;
            Constat.BidirectionParam5 = 0xff;

            // cmdNo is split into a high and a low byte: 0x97 = 151 gives 151 / 256 = 0 and 151 %
            // 256 = 151.
            Constat.BidirectionDeviceIDH = cmdNo / 256;
            Constat.BidirectionDeviceIDL = cmdNo % 256;

            byte[] cmdBuffer = CmdManage.getGsmCtrlCmdReq(deviceMac);
            int sendResult = MinaService.send(cmdBuffer);
            // A nonzero result causes exactly one resend, and the result of that resend is not
            // checked.
            if (sendResult != 0) {
                MinaService.send(cmdBuffer);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is destroyed before the receiver is removed, so a late broadcast could still
        // reach the handler. Its pending messages are removed after the receiver.
        mMapView.onDestroy();

        //销毁广播监听
        BroadcastUtil.unregisterBroadcast(roomListReceiver, context);
        // A null token removes every callback and every message of any code, including a pending
        // 0x12d re-open, not just a single code.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 接收点位置广播
     */
    private final class RoomListReceiver extends BroadcastReceiver {
        /**
         * Holds only the payload of the latest broadcast; each onReceive call replaces it.
         */
        private byte[] receivedData;

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive()-\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\u5632\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u950b\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");

            // The default of -1 makes an intent without a flag extra fail the check below.
            int flag = intent.getIntExtra("flag", -1);
            receivedData = intent.getByteArrayExtra("receData");

            // Only broadcasts with flag 0xff and a byte payload of at least six bytes are parsed.
            // Anything else is ignored.
            if (flag == 0xff && receivedData != null && receivedData.length >= 6) {
                int wholePacketLength = receivedData.length;

                // Bytes 4 and 5 of the outer packet must be the characters m and h. Masking with
                // 0xFF keeps bytes above 127 from turning negative before the char cast.
                char prefix1 = (char) (receivedData[4] & 0xFF);
                char prefix2 = (char) (receivedData[5] & 0xFF);

                if ((prefix1 == 'm') && (prefix2 == 'h')) {
                    // Outer layout: bytes 8-19 carry the 12-byte MAC, bytes 20-21 a big-endian
                    // inner length, and the inner data starts at byte 22. The 24-byte minimum
                    // covers that header plus the first two inner bytes.
                    if (wholePacketLength >= 24) {
                        // device mac
                        byte[] deviceMacByte = new byte[12];
                        for (int i = 0; i < 12; i++) {
                            deviceMacByte[i] = receivedData[i + 8];
                        }
                        String deviceMac = Tools.bytesToString(deviceMacByte);

                        // Example: bytes 0x00 and 0x28 give 0*256 + 40 = 40, so the whole packet
                        // must be at least 62 bytes for mSuccess to become true.
                        int desPacketLength = (receivedData[20] & 0xff) * 256 + (receivedData[21] & 0xff);
                        boolean mSuccess = false;
                        if (wholePacketLength >= desPacketLength + 22) {
                            mSuccess = true;
                        }

                        if (mSuccess) {
                            // The inner data is rewrapped behind a four-byte header of h, d and
                            // the new big-endian length, so index 4 of desDataBuffer is outer byte
                            // 22. With 40 inner bytes the buffer is 44 long, and bytes 2 and 3
                            // hold 0 and 44.
                            desPacketLength = desPacketLength + 4;
                            byte[] desDataBuffer = new byte[desPacketLength];
                            char[] desPrefix = "hd".toCharArray();
                            desDataBuffer[0] = (byte) desPrefix[0];
                            desDataBuffer[1] = (byte) desPrefix[1];
                            desDataBuffer[2] = (byte) (desPacketLength / 256);
                            desDataBuffer[3] = (byte) (desPacketLength % 256);
                            System.arraycopy(receivedData, 0x16, desDataBuffer, 4, desPacketLength - 4);

                            prefix1 = (char) (desDataBuffer[4] & 0xFF);
                            prefix2 = (char) (desDataBuffer[5] & 0xFF);

                            // The inner checks run in order: z and m at bytes 4-5, command 0xaa at
                            // byte 7, a length byte of at least 15 at byte 8, then 1 at byte 14
                            // and 0x67 at byte 15. A failure at any step drops the broadcast.
                            if ((prefix1 == 'z') && (prefix2 == 'm')) {
                                if (desPacketLength >= 23) {
                                    int cmdType = desDataBuffer[7] & 0xff;
                                    if (cmdType == 0xaa) {
                                        int dataLength = desDataBuffer[8] & 0xff;
                                        if (dataLength >= 15) {
                                            int deviceIdType = desDataBuffer[15] & 0xff;
                                            int gprsThingsType = desDataBuffer[14] & 0xff;
                                            if (deviceIdType == 0x67 && gprsThingsType == 1) {
                                                boolean localDevice = false;
                                                boolean remoteDevice = false;
                                                String devName = "unknown";
                                                // The sender is matched by MAC. The selected device
                                                // sets localDevice; another listed device sets
                                                // remoteDevice and supplies its name; a MAC not in
                                                // the list leaves both false, so nothing is drawn.
                                                if (!Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().equals(deviceMac)) {
                                                    //但非当前选中的设备
                                                    for (int i = 0; i < Constat.curUserDevicesSum.size(); i++) {
                                                        if (Constat.curUserDevicesSum.get(i).getDeviceMac().equals(deviceMac)) {
                                                            devName = Constat.curUserDevicesSum.get(i).getDeviceName();
                                                            remoteDevice = true;
                                                            break;
                                                        }
                                                    }
                                                } else {
                                                    //当前选中的设备
                                                    localDevice = true;
                                                }

                                                if (localDevice || remoteDevice) {
                                                    // Byte 19 holds the longitude text length, which is
                                                    // accepted only from 3 to 29. The length check below
                                                    // ensures the longitude and the latitude length byte
                                                    // after it both lie inside the buffer.
                                                    int index = 0x13;
                                                    int desDeviceMacLength = desDataBuffer[index] & 0xff;
                                                    //经度长度
                                                    if ((desDeviceMacLength < 0x1e) && (desDeviceMacLength > 2)) {
                                                        if (desPacketLength >= (20 + desDeviceMacLength + 1)) {
                                                            byte[] desDeviceMacTemp = new byte[desDeviceMacLength];
                                                            index = 0x14;
                                                            for (int i = 0; i < desDeviceMacLength; i++) {
                                                                desDeviceMacTemp[i] = desDataBuffer[index++];
                                                            }
                                                            String longitude = Tools.bytesToString(desDeviceMacTemp);
                                                            // index now points one past the longitude, so this
                                                            // reads the latitude length. Example: a longitude
                                                            // length of 10 fills bytes 20-29, byte 30 gives a
                                                            // latitude length of, say, 9, and the latitude then
                                                            // occupies bytes 31-39, which needs desPacketLength
                                                            // of at least 40.
                                                            desDeviceMacLength = desDataBuffer[index++] & 0xff;
                                                            //纬度长度
                                                            if ((desDeviceMacLength < 0x1e) && (desDeviceMacLength > 2)) {
                                                                if (desPacketLength >= (index + desDeviceMacLength)) {
                                                                    desDeviceMacTemp = new byte[desDeviceMacLength];
                                                                    for (int i = 0; i < desDeviceMacLength; i++) {
                                                                        desDeviceMacTemp[i] = desDataBuffer[index++];
                                                                    }
                                                                    String latitude = Tools.bytesToString(desDeviceMacTemp);

                                                                    // 如果是当前选中的设备则画标注點
                                                                    if (localDevice) {
                                                                        // A report from the selected device only updates the
                                                                        // shared coordinates and returns, so that device is
                                                                        // never added to items; the redraw 20 ms later
                                                                        // recenters the map on it.
                                                                        longitudeVal = Double.parseDouble(longitude);
                                                                        latitudeVal = Double.parseDouble(latitude);
                                                                        handler.removeMessages(0x12e);
                                                                        // Removing the queued message first means that
                                                                        // several reports arriving within 20 ms lead to a
                                                                        // single redraw.
                                                                        handler.sendEmptyMessageDelayed(0x12e, 20L);
                                                                        return;
                                                                    }

                                                                    double myLongitude = Double.parseDouble(longitude);

                                                                    double myLatitude = Double.parseDouble(latitude);
                                                                    LatLng centerLatLng = new LatLng(myLatitude, myLongitude);
                                                                    boolean isFull = false;
                                                                    // items is searched by MAC, so a repeated report
                                                                    // moves the existing marker and refreshes its name
                                                                    // instead of adding a duplicate.
                                                                    for (int i = 0; i < items.size(); i++) {
                                                                        if (items.get(i).getMacAddr().equals(deviceMac)) {
                                                                            items.get(i).setMyItem(centerLatLng);
                                                                            items.get(i).setDeviceName(devName);
                                                                            isFull = true;
                                                                            break;
                                                                        }
                                                                    }

                                                                    if (!isFull) {
                                                                        MyItem omg = new MyItem(centerLatLng);
                                                                        omg.setDeviceName(devName);
                                                                        omg.setMacAddr(deviceMac);
                                                                        items.add(omg);
                                                                    }

                                                                    // Uses the redraw that keeps the current view,
                                                                    // because this report came from a device other than
                                                                    // the selected one.
                                                                    handler.removeMessages(0x12f);
                                                                    handler.sendEmptyMessageDelayed(0x12f, 20L);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Map entry for a device other than the selected one, pairing a position with the name and MAC
     * shown on its overlays.
     */
    public class MyItem implements ClusterItem {
        private LatLng mPosition;
        private String deviceName;
        private String macAddr;

        public MyItem(LatLng latLng) {
            mPosition = latLng;
        }

        /**
         * Replaces the position in place when the same device reports again.
         */
        public void setMyItem(LatLng latLng) {
            mPosition = latLng;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getMacAddr() {
            return macAddr;
        }

        public void setMacAddr(String macAddr) {
            this.macAddr = macAddr;
        }

        @Override
        public LatLng getPosition() {
            return mPosition;
        }

        @Override
        public BitmapDescriptor getBitmapDescriptor() {
            // Builds a new descriptor from icon_gcoding on each call, so every redraw creates one
            // per item.
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
        }
    }

}
