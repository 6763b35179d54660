/*
 * Shows device positions on a Baidu map and asks devices to report fresh ones. The two refresh
 * buttons, and a delayed message 304 posted at view creation, call readDeviceLocationDeal. It
 * sends a command through setDotTroggleDelayTimeCmd to the selected device or to every account
 * device of the listed types, and clears openReadBit until message 301 restores it. Replies reach
 * deviceLocationPageReceiver, which stores the selected device's coordinates in latitudeVal and
 * longitudeVal or another device's in items, then posts 302 to recenter and redraw or 303 to
 * redraw in place. The host must forward map lifecycle calls through viewOnResume, viewOnPause and
 * viewOnDestroy.
 */
package com.special.ResideMenuDemo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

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
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.locationmap.interfacefun.ClusterItem;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;
import com.zalletor.rf.wifigsmctlactivitys.MenuActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;
import com.special.ResideMenu.ResideMenu;

import java.util.ArrayList;
import java.util.List;

public class DeviceLocationFragment extends Fragment{
	private ResideMenu resideMenu;
	private Context context;
	private View parentView;
	private ImageButton reflashLocationModeBtn;
	/**
	 * True while a new read may start; readDeviceLocationDeal clears it and message 301 sets it
	 * back, so a second tap during that window only shows a wait toast.
	 */
	private boolean openReadBit = true;
	/**
	 * False means only the selected device is drawn; true means the devices held in items are
	 * drawn too. Only the mode button flips it.
	 */
	private boolean reflashAllDeviceBit = false;
	/**
	 * Coordinates of the selected device, written by deviceLocationPageReceiver and read when
	 * messages 302 and 303 redraw the map.
	 */
	private double latitudeVal;
	private double longitudeVal;
	private BaiduMap mBaiduMap;
	private MapView mMapView = null;
	/**
	 * Markers for account devices other than the selected one, one entry per MAC address; this
	 * class only adds entries or updates them in place.
	 */
	List<MyItem> items = new ArrayList<MyItem>();	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.showdevicelocation_map2, container, false);
		context=inflater.getContext();
		// The host activity must be a MenuActivity, or this cast throws.
		resideMenu=((MenuActivity)getActivity()).getResideMenu();
		
        mMapView = (MapView)parentView.findViewById(R.id.map_view);
        mBaiduMap = mMapView.getMap();

		parentView.findViewById(R.id.localtion_manage_back).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
			}		
		});
		
		reflashLocationModeBtn = (ImageButton)parentView.findViewById(R.id.reflashlocationmode_btn);
		reflashLocationModeBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// A throttled tap leaves the mode and icon unchanged; an accepted tap switches the
				// mode first, so the read that follows already uses the new mode.
				if(openReadBit)
				{
					if(reflashAllDeviceBit)
					{
						reflashAllDeviceBit=false;
						reflashLocationModeBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.currentdevicelocationmode));
					}
					else
					{
						reflashAllDeviceBit=true;
						reflashLocationModeBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.accountdevicelocationmode));
					}
					readDeviceLocationDeal();
				}
				else
				{
					ToastUtil.showToast(context, R.string.deviceLocationToFastPleaseWait);
				}
			}		
		});
		parentView.findViewById(R.id.reflashLocationData_btn).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(openReadBit)
				{
					readDeviceLocationDeal();
				}
				else
				{
					ToastUtil.showToast(context, R.string.deviceLocationToFastPleaseWait);
				}
			}		
		});
		
		// Registers the whole page as an ignored view with ResideMenu; onDestroyView removes it
		// again.
		resideMenu.addIgnoredView(parentView);
		mMapView.onResume();
        // Clearing any pending 304 before posting keeps one first read per view creation; the 20
        // ms delay runs it from the message queue rather than inside onCreateView.
        handler.removeMessages(304);
    	handler.sendEmptyMessageDelayed(304, 20);
    	Constat.CurrentActivityPage = 17;

    	return parentView;
	}
	
	/**
	 * Nothing in this class calls these three methods; the host has to call them to keep the
	 * MapView in step with the activity lifecycle.
	 */
	public void viewOnResume()
	{
		mMapView.onResume();
	}
	public void viewOnPause()
	{
		mMapView.onPause();
	}
	public void viewOnDestroy()
	{
		mMapView.onDestroy();
	}
	@Override
	public void onDestroyView()
	{
		resideMenu.removeIgnoredView(parentView);
		super.onDestroyView();
	}
    /**
     * Marker data for one non-selected account device: position, label name, MAC used as the
     * marker title and lookup key, and an icon number.
     */
    public class MyItem implements ClusterItem{
    	private LatLng mPosition;
    	private String deviceName;
    	/**
    	 * Set to the list size plus one when the item is appended, so the first other device gets
    	 * 1.
    	 */
    	private int iconIndex = 0;
    	private String macAddr;

    	public MyItem(LatLng latLng){
    		mPosition = latLng;
    	}

    	public void setMyItem(LatLng l) {
    		this.mPosition = l;
    	}
    	public String getDeviceName()
    	{
    		return this.deviceName;
    	}
    	
    	public void setDeviceName(String l) {
    		this.deviceName = l;
    	}
    	public int getIconIndex()
    	{
    		return this.iconIndex;
    	}
    	
    	public void setIconIndex(int l) {
    		this.iconIndex = l;
    	}
    	public String getMacAddr()
    	{
    		return this.macAddr;
    	}
    	
    	public void setMacAddr(String l) {
    		this.macAddr = l;
    	}
    	
		@Override
		public LatLng getPosition() {
			return mPosition;
		}

		/**
		 * Numbers 1 to 9 pick icon_markb to icon_markj; 0, 10 and above fall back to icon_gcoding.
		 * Example: the third device appended has index 3 and gets icon_markd. The selected device
		 * is drawn with icon_marka by the handler.
		 */
		@Override
		public BitmapDescriptor getBitmapDescriptor() {
			if(iconIndex == 1)
			{
			     return BitmapDescriptorFactory
			            .fromResource(R.drawable.icon_markb);
			}
			else if(iconIndex == 2)
			{
			     return BitmapDescriptorFactory
			            .fromResource(R.drawable.icon_markc);
			}
			else if(iconIndex == 3)
			{
			     return BitmapDescriptorFactory
			            .fromResource(R.drawable.icon_markd);
			}
			else if(iconIndex == 4)
			{
			     return BitmapDescriptorFactory
			            .fromResource(R.drawable.icon_marke);
			}
			else if(iconIndex == 5)
			{
			     return BitmapDescriptorFactory
			            .fromResource(R.drawable.icon_markf);
			}
			else if(iconIndex == 6)
			{
			     return BitmapDescriptorFactory
			            .fromResource(R.drawable.icon_markg);
			}
			else if(iconIndex == 7)
			{
			     return BitmapDescriptorFactory
			            .fromResource(R.drawable.icon_markh);
			}
			else if(iconIndex == 8)
			{
			     return BitmapDescriptorFactory
			            .fromResource(R.drawable.icon_marki);
			}
			else if(iconIndex == 9)
			{
			     return BitmapDescriptorFactory
			            .fromResource(R.drawable.icon_markj);
			}
			else {
			     return BitmapDescriptorFactory
			            .fromResource(R.drawable.icon_gcoding);
			}

		}
    }
    
	/**
	 * Created without a Looper argument, so it binds to the looper of the thread that constructs
	 * the fragment. All map drawing happens in this handler.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// End of the throttle window: reads are allowed again.
			case 301:
				handler.removeMessages(301);
				openReadBit = true;
				break;
			case 302:
				{
					handler.removeMessages(302);
					// Message 302 follows a new position for the selected device. It clears every
					// overlay, centers the map on that device, redraws the stored devices if
					// all-device mode is on, and then draws the selected device's marker and red
					// label.
					mBaiduMap.clear();
					LatLng ll = new LatLng(latitudeVal,
							longitudeVal);
					MapStatusUpdate u = MapStatusUpdateFactory
							.newLatLng(ll);
					mBaiduMap.setMapStatus(u);
					mMapView.setLogoPosition(LogoPosition.logoPostionleftTop);
					// In single-device mode, items keeps its entries but none are drawn.
					if(reflashAllDeviceBit)
					{
						if(items.size() >= 1)
						{
							for(int i = items.size() - 1; i >= 0; i --)
							{
							    MarkerOptions ooA = new MarkerOptions().icon(items.get(i).getBitmapDescriptor())
							    		.position(items.get(i).getPosition())
							    		.title(items.get(i).getMacAddr());
							    mBaiduMap.addOverlay(ooA);
							    
								OverlayOptions textOption = new TextOptions()
										.text(items.get(i).getDeviceName())
										.position(items.get(i).getPosition())
										.bgColor(0xFFFF0000).fontSize(30);
								mBaiduMap.addOverlay(textOption);
								
							}
						}
					}

					BitmapDescriptor bitmap = BitmapDescriptorFactory
				            .fromResource(R.drawable.icon_marka);
				    OverlayOptions option = new MarkerOptions()
				        .icon(bitmap).position(ll).title(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
				    mBaiduMap.addOverlay(option);

					OverlayOptions textOption = new TextOptions()
							.text(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceName())
							.position(ll).bgColor(0xFFFF0000).fontSize(30);
							mBaiduMap.addOverlay(textOption);
							
				}
				break;
			case 303:
				{
					handler.removeMessages(303);
					// Message 303 follows a new position for another device. It performs the same
					// redraw as 302 but does not move the map, so the user's current view is kept.
					mBaiduMap.clear();
					if(reflashAllDeviceBit)
					{
						if(items.size() >= 1)
						{
							for(int i = items.size() - 1; i >= 0; i --)
							{
							    MarkerOptions ooA = new MarkerOptions().icon(items.get(i).getBitmapDescriptor())
							    		.position(items.get(i).getPosition())
							    		.title(items.get(i).getMacAddr());
							    mBaiduMap.addOverlay(ooA);
							    
								OverlayOptions textOption = new TextOptions()
										.text(items.get(i).getDeviceName())
										.position(items.get(i).getPosition())
										.bgColor(0xFFFF0000).fontSize(30);
								mBaiduMap.addOverlay(textOption);
								
							}
						}
					}
					LatLng ll = new LatLng(latitudeVal,
							longitudeVal);
					BitmapDescriptor bitmap = BitmapDescriptorFactory
				            .fromResource(R.drawable.icon_marka);
				    OverlayOptions option = new MarkerOptions()
				        .icon(bitmap).position(ll).title(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
				    mBaiduMap.addOverlay(option);

					OverlayOptions textOption = new TextOptions()
							.text(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceName())
							.position(ll).bgColor(0xFFFF0000).fontSize(30);
							mBaiduMap.addOverlay(textOption);
							
				}
				break;
			case 304:
				handler.removeMessages(304);
				// The first read, posted from onCreateView.
				readDeviceLocationDeal();
				break;
			}
		}
	};
	
	/**
	 * Each path that clears openReadBit also schedules message 301 two seconds later, so reads
	 * always become possible again. The pending 301 is removed first so an older message cannot
	 * reopen the window early.
	 */
	private void readDeviceLocationDeal()
	{
		if(openReadBit)
		{
			handler.removeMessages(301);
			openReadBit = false;
			if(reflashAllDeviceBit)
			{
				// Both modes need a non-empty device list and a valid selected index; otherwise no
				// command is sent and only the 301 reset is scheduled.
				if(Constat.curUserDevicesSum.size() > 0)
				{
					if(Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size())
					{
						ToastUtil.showToast(context, R.string.waitingForReflashAllDeviceLocation);
						// The sweep runs on its own thread with 100 ms between matching devices,
						// and 301 is posted only after the loop. Example: three matching devices
						// give about 300 ms plus 2000 ms before reads reopen.
						new Thread()
						{
							@Override
							public void run() {
								
								for(int j = 0; j < Constat.curUserDevicesSum.size(); j ++)
								{
									int deviceType = Constat.curUserDevicesSum.get(j).getDeviceType();
									// Only these device type values are sent the command; devices
									// of any other type are skipped.
									if(deviceType==125  ||
											deviceType==126 ||
											deviceType==129 ||
											deviceType==137 ||
											deviceType==139 ||
											deviceType==141 ||
											deviceType==144 ||
											deviceType==147 
										)
									{
										// The 151 is split by setDotTroggleDelayTimeCmd into high
										// byte 0 and low byte 151.
										setDotTroggleDelayTimeCmd(151, 255, 17,
												Constat.curUserDevicesSum.get(j).getDeviceMac(),
												deviceType);
										try {
											Thread.sleep(100);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
								}
								handler.sendEmptyMessageDelayed(301, 2000);	
							}
					      }.start();
					}
					else
					{
						handler.sendEmptyMessageDelayed(301, 2000);
					}				
				}
				else
				{
					handler.sendEmptyMessageDelayed(301, 2000);
				}
			}
			else
			{
				if(Constat.curUserDevicesSum.size() > 0)
				{
					if(Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size())
					{
						int deviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
						if(deviceType==125  ||
								deviceType==126 ||
								deviceType==129 ||
								deviceType==137 ||
								deviceType==139 ||
								deviceType==141 ||
								deviceType==144 ||
								deviceType==147 
							)
						{
							// Single-device mode sends only to the selected device, and only if
							// its type is in the same list.
							setDotTroggleDelayTimeCmd(151, 255, 17,
									Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
									deviceType);
						}
						handler.sendEmptyMessageDelayed(301, 2000);
					}
					else
					{
						handler.sendEmptyMessageDelayed(301, 2000);
					}				
				}
				else
				{
					handler.sendEmptyMessageDelayed(301, 2000);
				}							
			}		
		}
	}

	/**
	 * Writes the request into the shared static Constat.Bidirection fields and only then builds
	 * the frame with CmdManage.getGsmCtrlCmdReq. Any status value other than 17 sets just the
	 * length and mode and sends nothing.
	 */
	private void setDotTroggleDelayTimeCmd(int deviceIdIndex, int dotTrroggleTimeValue, int dotStatusCmd, String sendDeviceMac, int dotType)
	{
		Constat.BidirectionDataLen = 15;
		Constat.BidirectionMode = 0;
		if(dotStatusCmd == 17)
		{
			// The command value, 106 or 103, is chosen by Constat.checkWifiTypeRedtag.
			// deviceLocationPageReceiver accepts replies carrying either of the same two values.
			if(Constat.checkWifiTypeRedtag(dotType, sendDeviceMac))
			{
				Constat.BidirectionDataCmd = 106;
			}
			else
			{
				Constat.BidirectionDataCmd = 103;
			}
			Constat.BidirectionParam1 = 12;
			Constat.BidirectionParam2 = dotTrroggleTimeValue;
			Constat.BidirectionParam3 = 255;
			Constat.BidirectionParam4 = 255;
			Constat.BidirectionParam5 = 255;
			// Splits the id into two bytes: 151 gives 151/256 = 0 and 151%256 = 151.
			Constat.BidirectionDeviceIDH = deviceIdIndex/256;
			Constat.BidirectionDeviceIDL = deviceIdIndex%256;
			// The frame is built on the caller's thread; only the send through MinaService runs on
			// a new thread.
			byte[] ctrlCmdStr = CmdManage.getGsmCtrlCmdReq(sendDeviceMac);
			new Thread()
			{
				@Override
				public void run() {
					try
					{
						// A non-zero result counts as a failure; any exception is printed and then
						// dropped.
						int b = MinaService.send(ctrlCmdStr);
						// one retry when the first send fails
						if (b != 0)
						{
							MinaService.send(ctrlCmdStr);
						}			
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
		      }.start();
		}
	}

	// Handles a forwarded location report: longitude and latitude strings for a device of the account
	public void deviceLocationPageReceiver(byte[] buffer, int sessionId)
	{
		// Only frames with session id 255 are handled; every other session id, and a null buffer,
		// is ignored.
		if(sessionId==255 && buffer!=null)
		{
			int bufferLen = buffer.length;
			int tagByte = (char) (buffer[4] & 0xff);
			int tagByte2 = (char) (buffer[5] & 0xff);
			
			// The outer frame needs tag bytes 'm','h' at offsets 4 and 5 and at least 24 bytes.
			// Bytes 8 to 19 hold the 12-byte device MAC as text.
			if(tagByte=='m' && tagByte2=='h' && bufferLen>=24)
			{
				byte[] deviceMacTmpBuf = new byte[12];
				for(int i=0;i<12;i++)
				{
					deviceMacTmpBuf[i] = buffer[i+8];
				}
				String deviceMacStr = Tools.bytesToString(deviceMacTmpBuf);
				// Bytes 20 and 21 give the payload length, high byte first. Example: 0x00,0x30
				// gives 48, so the buffer must hold at least 70 bytes.
				int tagTotalLen = (buffer[20]&0xff)*256 + (buffer[21]&0xff);
				if(bufferLen >= tagTotalLen+22)
				{
					// Rewraps the payload behind a 4-byte header ("hd" plus total length, high
					// byte first), so the offsets below count from that header. Example: a 48-byte
					// payload gives a 52-byte buf with buf[2]=0 and buf[3]=52.
					byte[] buf = new byte[4+tagTotalLen];
					char[] tagStr = "hd".toCharArray();
					buf[0] = (byte) tagStr[0];
					buf[1] = (byte) tagStr[1];
					buf[2] = (byte)((4+tagTotalLen)/256);
					buf[3] = (byte)((4+tagTotalLen)%256);
					System.arraycopy(buffer, 22, buf, 4, buf.length-4);
					tagByte = (char) (buf[4] & 0xff);
					tagByte2 = (char) (buf[5] & 0xff);
					// Inner checks: tag 'z','m' at offsets 4 and 5, length at least 23, 0xaa at
					// offset 7, and at least 15 at offset 8.
					if (tagByte == 'z' && tagByte2 == 'm' && buf.length>=23 && (buf[7]&0xff)==0xaa && (buf[8]&0xff)>=15)
					{
						// Offset 15 must hold 103 or 106, the command values sent by
						// setDotTroggleDelayTimeCmd, and offset 14 must hold 1.
						if(((buf[15]&0xff)==103 || (buf[15]&0xff)==106) && (buf[14]&0xff)==0x01)
						{
							String deviceName = "unknown";
							boolean isCurrentDeviceBit = false;
							boolean isAccountDeviceBit = false;
							// A MAC matching the selected device marks it as current. Otherwise
							// the account list is searched, which also supplies the name. A MAC
							// found in neither place is ignored.
							if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().equals(deviceMacStr))
							{
								isCurrentDeviceBit = true;
							}
							else
							{
								for(int k = 0; k < Constat.curUserDevicesSum.size(); k ++)
								{
									if(Constat.curUserDevicesSum.get(k).getDeviceMac().equals(deviceMacStr))
									{
										deviceName = Constat.curUserDevicesSum.get(k).getDeviceName();
										isAccountDeviceBit = true;
										break;
									}
								}
							}
							if(isCurrentDeviceBit || isAccountDeviceBit)
							{
								// Two length-prefixed strings follow: longitude with its length at
								// offset 19 and text from offset 20, then latitude with its length
								// right after. Each length must be 3 to 29. Example: nameLen 10
								// puts longitude at offsets 20 to 29 and the latitude length at
								// offset 30.
								int nameLen = buf[19]&0xff;
								if((nameLen<30) && nameLen>2&& (buf.length>=21+nameLen))
								{
									byte[] tmpBuf = new byte[nameLen];
									for(int k=0;k<nameLen;k++)
									{
										tmpBuf[k] = buf[20+k];
									}
									String longStr = Tools.bytesToString(tmpBuf);
									int longLen = buf[20+nameLen]&0xff;
									if((longLen<30) && longLen>2 && (buf.length>=21+nameLen+longLen))
									{
										byte[] tmpBuf1 = new byte[longLen];
										for(int j=0;j<longLen;j++)
										{
											tmpBuf1[j] = buf[21+nameLen+j];
										}
										String latStr = Tools.bytesToString(tmpBuf1);
										if(isCurrentDeviceBit == true)
										{
											longitudeVal = Double.parseDouble(longStr);
											latitudeVal = Double.parseDouble(latStr);	
											// Removing and reposting 302 with a 20 ms delay merges
											// a burst of reports into one redraw.
											handler.removeMessages(302);
											handler.sendEmptyMessageDelayed(302, 20);
										}
										else
										{
											// LatLng takes latitude first, the reverse of the
											// order on the wire.
											LatLng ll = new LatLng(Double.parseDouble(latStr),Double.parseDouble(longStr));
											boolean addNewDeviceMarkBit = true;
											// An existing entry with the same MAC is moved and
											// renamed in place. Otherwise a new entry is appended
											// whose icon number is the list size plus one, so the
											// first one added gets icon_markb.
											for(int m = 0; m < items.size(); m ++)
											{
												if(items.get(m).getMacAddr().equals(deviceMacStr))
												{
													items.get(m).setMyItem(ll);
													items.get(m).setDeviceName(deviceName);
													addNewDeviceMarkBit = false;
													break;
												}
											}
											if(addNewDeviceMarkBit)
											{
												MyItem myItem = new MyItem(ll);
												myItem.setDeviceName(deviceName);
												myItem.setMacAddr(deviceMacStr);
												myItem.setIconIndex(items.size() + 1);
												items.add(myItem);
											}
											handler.removeMessages(303);
											handler.sendEmptyMessageDelayed(303, 20);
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
