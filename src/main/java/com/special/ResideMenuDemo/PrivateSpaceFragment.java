/*
 * Shows a ten-page swipeable picture guide in a ViewPager and coordinates it with the host
 * activity's ResideMenu. onCreateView builds one image page per guide drawable, wires the back
 * button to open the left menu, and installs a page listener. That listener uses the
 * pageScrollStateRecord flags to decide, on each page selection, whether the pager is excluded
 * from the menu's swipe handling. privateSpacePageReceiver separately validates incoming byte
 * packets and repacks a matching payload behind a four-byte header.
 */
package com.special.ResideMenuDemo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zalletor.rf.adapter.MyPagerAdapter;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.wifigsmctlactivitys.MenuActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;
import com.special.ResideMenu.ResideMenu;

import java.util.ArrayList;

public class PrivateSpaceFragment extends Fragment {
	private View parentView;
	private Context context;
	private ViewPager viewPager;
    private ResideMenu resideMenu;
	/**
	 * Bit flags set by the page listener, 0x01 after a scroll-state change and 0x10 after a scroll
	 * callback, reset to 0 after every page selection.
	 */
	private int pageScrollStateRecord = 0;
	private ArrayList<View> viewList = new ArrayList<View>();
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		parentView = inflater.inflate(R.layout.private_space_manage,
				container, false);

		context = inflater.getContext();

		// The cast requires the host activity to be a MenuActivity; this menu is shared by the
		// back button and the page listener.
		resideMenu = ((MenuActivity) getActivity()).getResideMenu();

		// 获取自定义View pager
		viewPager = (ViewPager) parentView.findViewById(R.id.smartAreaViewPager);

		// 获取资源view
		for (int i = 0; i < 10; i++) {
			View view = LayoutInflater.from(context).inflate(R.layout.userhelpguide_pic, null);
			ImageView iv = (ImageView) view.findViewById(R.id.userGuideImageView);
			
			// Index 0 falls to the else branch and gets userhelpguide1, while indices 1 to 9 get
			// userhelpguide2 to userhelpguide10, so viewList ends with ten pages in guide order.
			if(i == 1){
				iv.setImageDrawable(context.getResources().getDrawable(R.drawable.userhelpguide2));
				viewList.add(view);
			}else if(i == 2){
				iv.setImageDrawable(context.getResources().getDrawable(R.drawable.userhelpguide3));
				viewList.add(view);
			}else if(i == 3){
				iv.setImageDrawable(context.getResources().getDrawable(R.drawable.userhelpguide4));
				viewList.add(view);
			}else if(i == 4){
				iv.setImageDrawable(context.getResources().getDrawable(R.drawable.userhelpguide5));
				viewList.add(view);
			}else if(i == 5){
				iv.setImageDrawable(context.getResources().getDrawable(R.drawable.userhelpguide6));
				viewList.add(view);
			}else if(i == 6){
				iv.setImageDrawable(context.getResources().getDrawable(R.drawable.userhelpguide7));	
				viewList.add(view);
			}else if(i == 7){
				iv.setImageDrawable(context.getResources().getDrawable(R.drawable.userhelpguide8));	
				viewList.add(view);
			}else if(i == 8){
				iv.setImageDrawable(context.getResources().getDrawable(R.drawable.userhelpguide9));
				viewList.add(view);
			}else if(i == 9){
				iv.setImageDrawable(context.getResources().getDrawable(R.drawable.userhelpguide10));
				viewList.add(view);
			}else{
				iv.setImageDrawable(context.getResources().getDrawable(R.drawable.userhelpguide1));
				viewList.add(view);
			}
		}

		// 返回按钮初始化
		parentView.findViewById(R.id.privatesave_manage_back)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
					}
				});

		viewPager.setAdapter(new MyPagerAdapter(viewList));
		viewPager.setOnPageChangeListener(new SwitchSmartPageChangeListener());
		
		// Starts with no ignored views because the pager opens on page 0, where menu swipes are
		// allowed.
		resideMenu.clearIgnoredViewList();

		setDevicesList();
		
		// 设置当前页面
		Constat.CurrentActivityPage = 8;
		return parentView;
	}

	public void viewWillShowPreInit() {
		setDevicesList();
	}

	private void setDevicesList() {
		
	}

	// UI控制
	class SwitchSmartPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			pageScrollStateRecord |= 0x01;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			pageScrollStateRecord |= 0x10;
		}

		@Override
		public void onPageSelected(int arg0) {
			// Acts only when both callbacks fired since the last selection, giving 0x11.
			if (pageScrollStateRecord == (0x01 | 0x10)) {
				viewPager.setCurrentItem(arg0, true);

				// 忽略VIew
				if (arg0 == 0) {
					// On the first page the pager stops being ignored, so a swipe can open the
					// menu; on any other page it is ignored, so swipes turn pages instead.
					resideMenu.clearIgnoredViewList();
				} else {
					resideMenu.addIgnoredView(viewPager);
				}
			}

			pageScrollStateRecord = 0;
		}
	}


	// 报文接收处理
	public void privateSpacePageReceiver(byte[] args, int tcpOrUdp) {

		// Only packets tagged 0xff with at least 24 bytes are examined, and bytes 4 and 5 must
		// read 'm' and 'h'.
		if (tcpOrUdp == 0xff) {
			if (args != null && args.length >= 24) {
				int dataLength = args.length;

				char headCmd = (char) (args[4] & 0xFF);
				char commCmd = (char) (args[5] & 0xFF);

				if (headCmd == 'm' // mh
						&& commCmd == 'h' && dataLength >= 24) {
					// Bytes 20 and 21 hold a big-endian payload length, e.g. 0x00 and 0x0A give
					// 10.
					int payloadLength = (args[20] & 0x000000FF) * 256
							+ (args[21] & 0x000000FF);

					// The payload starts at offset 22, so the packet must hold at least
					// payloadLength + 22 bytes.
					if (dataLength >= payloadLength + 22 && payloadLength >= 2) {

						// Header is 'h', 'd', then total length high and low bytes; for
						// payloadLength 10 the array is 14 bytes, bytes 2 and 3 are 0 and 14, and
						// args[22..31] land at positions 4..13.
						byte[] bOdevice = new byte[payloadLength + 4];
						bOdevice[0] = (byte) "hd".toCharArray()[0];
						bOdevice[1] = (byte) "hd".toCharArray()[1];
						bOdevice[2] = (byte) (bOdevice.length / 256);
						bOdevice[3] = (byte) (bOdevice.length % 256);

						System.arraycopy(args, 22, bOdevice, 4,
								bOdevice.length - 4);

						char dHeadCmd = (char) (bOdevice[4] & 0xFF);
						byte dCommCmd = bOdevice[5];
					}
				}
			}
		}
	}
}
