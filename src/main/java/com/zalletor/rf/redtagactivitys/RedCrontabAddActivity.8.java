package com.zalletor.rf.redtagactivitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.utils.DateUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.wheel.timing.NumericWheelAdapter;
import com.zalletor.rf.wheel.timing.OnWheelScrollListener;
import com.zalletor.rf.wheel.timing.WheelView;
import com.zalletor.rf.wifigsmctlactivitys.R;

public class RedCrontabAddActivity extends Activity {
	private Crontab crontab;

	private Button banner_back_bt, banner_add_ib;
	private WheelView dayWheelView;

	private String TAG = "RedCrontabAddActivity";
	private Context context;
	private int year, month, day, hour = 0, miniute = 0, second = 0;
	private Button circletime_onoff_ib;
	private LinearLayout circle_timming_page, putongtimming_ly1,
			putongtimming_ly2, putongtimming_ly3, putongtimming_ly4,
			putongtimming_ly5, putongtimming_ly6, putongtimming_ly7,
			putongtimming_ly8, circletimming_ly1, circletimming_ly2,
			circletimming_ly3, circletimming_ly4, circletimming_ly5,
			circletimming_ly6, circletimming_ly7, circletimming_ly8, timmingselectdevices_ly;
	private ScrollView putongPageScrollView;
	private CrontabDao crontabDao;
	private PopupWindow popupWindow;
	private int gsmDeviceType = 0x43;
	private int delayParam0 = 0x0a0a;
	private boolean relaySensorBit = false;

	private boolean startWithEndTimeBit = false; // 定时是否带结束时间, 默认无

	// Banner按键事件
	private class BannerOnClick implements View.OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.banner_back_bt:
				finish();
				break;
			case R.id.banner_add_ib:
				addCrontab();
				break;

			case R.id.timmingcirclestate_btn:
				// Bit 15 of delayParam0 is the circle-timing on/off flag, and it starts clear in
				// 0x0a0a. Only that bit is toggled, so the low bits survive: 0x0a0a | 0x8000 =
				// 0x8a0a, and 0x8a0a & ~0x8000 = 0x0a0a.
				if ((delayParam0 & 0x8000) == 0x8000) {
					// 打开定时->关闭定时
					delayParam0 = delayParam0 & ~0x8000;
					// Turning timing off picks the relay views when relaySensorBit is set, but
					// turning it on always uses both channel views.
					if (relaySensorBit) {
						setAllRelayChannelControlView();
					} else {
						setAllChannelControlView();
						setAllChannelControlViewb();
					}
					circletime_onoff_ib
							.setBackgroundResource(R.drawable.timmingcircleclosestate);

					// With an end time the two whole pages are swapped. Otherwise rows 1-4 are
					// swapped here, and rows 5-8 only for the listed device types.
					if (startWithEndTimeBit) {
						circle_timming_page.setVisibility(View.GONE);
						putongPageScrollView.setVisibility(View.VISIBLE);
					} else {
						circletimming_ly1.setVisibility(View.GONE);
						circletimming_ly2.setVisibility(View.GONE);
						circletimming_ly3.setVisibility(View.GONE);
						circletimming_ly4.setVisibility(View.GONE);
						putongtimming_ly1.setVisibility(View.VISIBLE);
						putongtimming_ly2.setVisibility(View.VISIBLE);
						putongtimming_ly3.setVisibility(View.VISIBLE);
						putongtimming_ly4.setVisibility(View.VISIBLE);

						if (gsmDeviceType == 0x4c || gsmDeviceType == 0x58
								|| gsmDeviceType == 0x7c || gsmDeviceType == 139
								|| gsmDeviceType == 140 || gsmDeviceType == 141
								|| gsmDeviceType == 142 || gsmDeviceType == 143
								|| gsmDeviceType == 144 || gsmDeviceType == 154
								|| gsmDeviceType == 164 || gsmDeviceType == 167
								|| gsmDeviceType == 169 || gsmDeviceType == 173
								|| gsmDeviceType == 190 || gsmDeviceType == 193
								|| gsmDeviceType == 197) {
							circletimming_ly5.setVisibility(View.GONE);
							circletimming_ly6.setVisibility(View.GONE);
							circletimming_ly7.setVisibility(View.GONE);
							circletimming_ly8.setVisibility(View.GONE);
							putongtimming_ly5.setVisibility(View.VISIBLE);
							putongtimming_ly6.setVisibility(View.VISIBLE);
							// Types 190 and 197 show rows 5-6 only, and rows 7-8 stay hidden.
							if (gsmDeviceType == 190 || gsmDeviceType == 197) {
								putongtimming_ly7.setVisibility(View.GONE);
								putongtimming_ly8.setVisibility(View.GONE);
							} else {
								putongtimming_ly7.setVisibility(View.VISIBLE);
								putongtimming_ly8.setVisibility(View.VISIBLE);
							}
						}

						timmingselectdevices_ly.setVisibility(View.VISIBLE);
					}
				} else {
					// 关定时 -> 打开定时
					delayParam0 = delayParam0 | 0x8000;
					setAllChannelControlView();
					setAllChannelControlViewb();
					circletime_onoff_ib
							.setBackgroundResource(R.drawable.timmingcircleopenstate);

					if (startWithEndTimeBit) {
						putongPageScrollView.setVisibility(View.GONE);
						circle_timming_page.setVisibility(View.VISIBLE);
					} else {
						putongtimming_ly1.setVisibility(View.GONE);
						putongtimming_ly2.setVisibility(View.GONE);
						putongtimming_ly3.setVisibility(View.GONE);
						putongtimming_ly4.setVisibility(View.GONE);
						circletimming_ly1.setVisibility(View.VISIBLE);
						circletimming_ly2.setVisibility(View.VISIBLE);
						circletimming_ly3.setVisibility(View.VISIBLE);
						circletimming_ly4.setVisibility(View.VISIBLE);

						if (gsmDeviceType == 0x4c || gsmDeviceType == 0x58
								|| gsmDeviceType == 0x7c || gsmDeviceType == 139
								|| gsmDeviceType == 140 || gsmDeviceType == 141
								|| gsmDeviceType == 142 || gsmDeviceType == 143
								|| gsmDeviceType == 144 || gsmDeviceType == 154
								|| gsmDeviceType == 164 || gsmDeviceType == 167
								|| gsmDeviceType == 169 || gsmDeviceType == 173
								|| gsmDeviceType == 190 || gsmDeviceType == 193
								|| gsmDeviceType == 197) {
							putongtimming_ly5.setVisibility(View.GONE);
							putongtimming_ly6.setVisibility(View.GONE);
							putongtimming_ly7.setVisibility(View.GONE);
							putongtimming_ly8.setVisibility(View.GONE);
							circletimming_ly5.setVisibility(View.VISIBLE);
							circletimming_ly6.setVisibility(View.VISIBLE);
							if (gsmDeviceType == 190 || gsmDeviceType == 197) {
								circletimming_ly7.setVisibility(View.GONE);
								circletimming_ly8.setVisibility(View.GONE);
							} else {
								circletimming_ly7.setVisibility(View.VISIBLE);
								circletimming_ly8.setVisibility(View.VISIBLE);
							}
						}

						// For 0x7c the selector is set to GONE and frees its space. Every other
						// type uses INVISIBLE, which keeps the layout height.
						if (gsmDeviceType == 0x7c) {
							timmingselectdevices_ly.setVisibility(View.GONE);
						} else {
							timmingselectdevices_ly.setVisibility(View.INVISIBLE);
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}

	// wheel scroll listener
	private class WheelScrollListner implements OnWheelScrollListener {
		public void onScrollingStarted(WheelView wheel) {
		}

		public void onScrollingFinished(WheelView wheel) {
			int termindex = wheel.getCurrentItem();
			switch (wheel.getId()) {
			case R.id.year:
				// With an end time the raw wheel index is stored. Without one, index 0 maps to
				// year 2013.
				if (startWithEndTimeBit) {
					// 起始时间和结束时间
					year = termindex;
				} else {
					// 单一起始时间
					year = termindex + 2013;
				}
				Log.d(TAG, "year=" + year);
				break;
			case R.id.month:
				if (startWithEndTimeBit) {
					// 起始时间和结束时间
					month = termindex;
				} else {
					year = wheel.getCurrentItem() + 2013;
					month = wheel.getCurrentItem() + 1;
					Log.d(TAG, "year=" + year + " month=" + month);
					// refresh day wheelscreen
					NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(
							1, DateUtil.getDay(year, month));
					// The day wheel is rebuilt as 1..DateUtil.getDay(year, month), so its range
					// follows the chosen month.
					dayWheelView.setAdapter(numericWheelAdapter);
				}
				break;
			case R.id.day:
				// The day wheel starts at 1, so index 0 means day 1.
				day = termindex + 1;
				break;
			case R.id.hour:
				hour = termindex;
				break;
			case R.id.miniute:
				miniute = termindex;
				break;
			case R.id.second:
				second = termindex;
				break;
			}
		}
	}

	// 创建定时返回
	private class CrontabAddReceiver extends BroadcastReceiver {
		private byte[] buf2;

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u5a23\u8bf2\ufffd\ufffd\u7039\ufffd\ufffd\ufffd\u8235\ufffd\u30e6\ufffd\u8dfa\ufffd\u677f\u7b8d\ufffd\ufffd\ufffd");
			int tmpflag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");

			// Only broadcasts with flag 255 and a payload are handled; anything else is ignored.
			if (tmpflag == 255 && buf2 != null) {
				int receiveDatalen = buf2.length;
				char cmd = (char) (buf2[4] & 0xFF);
				char flag = (char) (buf2[5] & 0xFF);
				if (cmd == 'm' && flag == 'h' && receiveDatalen >= 24) {
					// The inner message length is big-endian in bytes 20-21. For example,
					// 0x01,0x02 gives 258.
					int msgLength = (buf2[20] & 0xFF) * 256
							+ (buf2[21] & 0xFF);
					// The frame must hold all msgLength bytes starting at offset 22, that is, 22 +
					// msgLength in total.
					if (receiveDatalen >= msgLength + 6 + 16) {
						// The inner frame is rebuilt as "hd", then its own total length as two
						// bytes, then the payload. For msgLength 10 the length is 14, so bytes 2-3
						// are 0 and 14.
						byte[] mbuf = new byte[msgLength + 4];
						char[] bhead = "hd".toCharArray();
						mbuf[0] = (byte) bhead[0];
						mbuf[1] = (byte) bhead[1];
						mbuf[2] = (byte) (mbuf.length / 256);
						mbuf[3] = (byte) (mbuf.length % 256);
						System.arraycopy(buf2, 22, mbuf, 4, mbuf.length - 4);
						// 提取短消息
						char cmd2 = (char) (mbuf[4] & 0xFF);
						char flag2 = (char) (mbuf[5] & 0xFF);
						if (cmd2 == 'w' && flag2 == 't') {
							// Once a 'w''t' reply arrives, any pending message 17 on the handler
							// is dropped.
							handler.removeMessages(17);

							// The result code is read from byte 7. 0 is success, 251 maps to the
							// index-exists message, and any other value is a failure. The popup is
							// dismissed in every case.
							int result = mbuf[7] & 0xFF;
							Log.d(TAG, "\u6769\ufffd\ufffd\ufffd\ufffdtm\u7f01\ufffd\ufffd\ufffd\ufffd[" + result + "]");
							if (result == 0) {
								// The crontab is stored locally only after the reply reports
								// success. The activity then finishes.
								crontabDao.insCrontab(crontab);
								PopupWindowUtil.disPopup(popupWindow);
								ToastUtil.showToast(context,
										R.string.create_crontab_success);
								finish();
							} else if (result == 251) {
								PopupWindowUtil.disPopup(popupWindow);
								ToastUtil.showToast(context,
										R.string.add_index_exist);
							} else {
								PopupWindowUtil.disPopup(popupWindow);
								ToastUtil.showToast(context,
										R.string.create_crontab_fail);
							}
						}
					}
				}
			}
		}
	}

}
