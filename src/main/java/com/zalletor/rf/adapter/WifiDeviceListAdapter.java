/*
 * Renders one row per DeviceInfo in a device list, turning packed integer fields of each device
 * into icons and short text readings. getView is the only rendering path. It reuses a ViewHolder
 * attached to recycled rows and resets every per-row widget. It then picks which channel icons,
 * input icons and readings to show from the device type, the MAC prefix and whether
 * Constat.checkWifiTypeRedtag accepts the device. Ticks for removal are kept across redraws in
 * checkMap and removeDevIndex, and every toggle hands the shared index list to the IRemoveDevices
 * callback set through setRemoveListener. Signal strength and its show/hide flag are read on each
 * bind through OperationRecordDao records keyed by MAC or by the logged-in user.
 */
package com.zalletor.rf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.bo.OperationRecord;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.dao.OperationRecordDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BaseAdapter whose rows are built entirely in getView; setData and setSelCol only change state
 * that getView reads, so the owning list must be redrawn, for example with notifyDataSetChanged,
 * before a change shows.
 */
public class WifiDeviceListAdapter extends BaseAdapter {

	/**
	 * Context used to inflate rows and for every drawable, string and colour lookup; it is also
	 * handed to OperationRecordDao.
	 */
	private Context bkcontext;
	private List<DeviceInfo> deviceCombin_list;
	private int size = 0;
	private LayoutInflater inflater;
	/**
	 * Least row height in pixels, computed once in the constructor and applied to every newly
	 * inflated row; a row whose texts need more (a small screen) grows to hold them.
	 */
	private int itemHeight;

	/**
	 * Position of the highlighted row; getView compares it with each position, so the starting
	 * value 10000 highlights nothing unless the list has that many rows.
	 */
	private int currentSelCol = 10000;
	/**
	 * Checkbox state by list position, kept here rather than in the recycled views so that a row
	 * scrolled back into view shows the same tick. Any bind of a row whose device is not in
	 * checked mode clears the whole map.
	 */
	private Map<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();
	/**
	 * Receiver of the removal selection. It is called on every checkbox toggle without a null
	 * check, so setRemoveListener must run before the user can tick a box.
	 */
	private IRemoveDevices iRemoveDevices;
	/**
	 * Positions currently ticked for removal, in the order they were ticked. The same list object
	 * is passed to the callback every time, so a receiver that keeps it sees later changes too.
	 */
	private List<Integer> removeDevIndex = new ArrayList<Integer>();
	/**
	 * Lookup used by readDeviceSignal and readSignalHiddenFlag on every bind of every row.
	 */
	private OperationRecordDao operationRecordDao;

	/**
	 * Keeps the caller's list by reference, so later in-place edits show on the next redraw. The
	 * list must be non-null because its size is read at once.
	 */
	public WifiDeviceListAdapter(Context context,
			List<DeviceInfo> deviceCombin_list) {
		this.bkcontext = context;
		this.deviceCombin_list = deviceCombin_list;
		this.size = this.deviceCombin_list.size();
		inflater = LayoutInflater.from(bkcontext);
		// Scales 150 px on a 1088 px reference height to the real height with integer arithmetic:
		// a NoStatusScreenHeight of 2176 gives 300, and 1280 gives 192000 / 1088 = 176 after
		// truncation.
		itemHeight = Constat.NoStatusScreenHeight * 150 / 1088;
		operationRecordDao = new OperationRecordDao(bkcontext);
	}

	/**
	 * Swaps in a new list without notifying the view, so callers follow it with
	 * notifyDataSetChanged. checkMap and removeDevIndex are keyed by position and are left as they
	 * are, so existing ticks stay on the same positions of the new list.
	 */
	public void setData(List<DeviceInfo> deviceCombin_list) {
		this.deviceCombin_list = deviceCombin_list;
		this.size = this.deviceCombin_list.size();
	}

	/**
	 * Sets the row drawn with the pressed background; a value that no position can take leaves
	 * every row plain.
	 */
	public void setSelCol(int selCol) {
		currentSelCol = selCol;
	}

	@Override
	public int getCount() {

		// Reads the live list size rather than a cached count, so the row count follows any change
		// made to the list since the last call.
		return deviceCombin_list.size();
	}

	@Override
	public Object getItem(int position) {

		return deviceCombin_list.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the id, so ids do not stay attached to a device when rows are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		final ViewHolder holder;
		// Only a fresh row is inflated and has its child views looked up. A recycled row carries
		// its ViewHolder in the tag and still shows the previous device, which is why every widget
		// below is set or reset on each bind.
		if (null == view) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.wifidevicelist_item, null);
			// Inflating with a null parent drops the layout root's own size, so the row is given
			// match-parent width and at least itemHeight explicitly, wrapping its lines of text.
			view.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			view.setMinimumHeight(itemHeight);
			holder.devicePic_iv = (ImageView) view
					.findViewById(R.id.devicePic_iv);
			holder.deviceName_tv = (TextView) view
					.findViewById(R.id.deviceName_tv);
			holder.cb_dev_choose = (CheckBox) view
					.findViewById(R.id.cb_dev_choose);
			holder.rememberPic_iv = (ImageView) view
					.findViewById(R.id.rememberpoweroffstate_Iv);
			holder.rememberName_tv = (TextView) view
					.findViewById(R.id.rememberpoweroffstate_Tv);
			holder.pushNoticePic_iv = (ImageView) view
					.findViewById(R.id.pushNoticepoweroffstate_Iv);
			holder.pushNoticeName_tv = (TextView) view
					.findViewById(R.id.pushNoticepoweroffstate_Tv);
			holder.deviceOnOffState_tv = (TextView) view
					.findViewById(R.id.deviceonlinestate_Tv);
			holder.deviceListItem_lyt = (LinearLayout) view
					.findViewById(R.id.deviceListItem_lyt);
			holder.deviceTemp_Tv = (TextView) view
					.findViewById(R.id.deviceTemp_Tv);
			holder.deviceWindspeed_Tv = (TextView) view
					.findViewById(R.id.deviceWindspeed_Tv);
			holder.deviceHumi_Tv = (TextView) view
					.findViewById(R.id.deviceHumi_Tv);
			holder.deviceSunshine_Tv = (TextView) view
					.findViewById(R.id.deviceSunshine_Tv);
			holder.deviceCo2_Tv = (TextView) view
					.findViewById(R.id.deviceCo2_Tv);
			holder.deviceRailfall_Tv = (TextView) view
					.findViewById(R.id.deviceRailfall_Tv);
			holder.deviceStateChan1_iv = (ImageView) view
					.findViewById(R.id.deviceStateChan1_iv);
			holder.deviceInputChan1_iv = (ImageView) view
					.findViewById(R.id.deviceInputChan1_iv);
			holder.deviceStateChan2_iv = (ImageView) view
					.findViewById(R.id.deviceStateChan2_iv);
			holder.deviceInputChan2_iv = (ImageView) view
					.findViewById(R.id.deviceInputChan2_iv);
			holder.deviceStateChan3_iv = (ImageView) view
					.findViewById(R.id.deviceStateChan3_iv);
			holder.deviceInputChan3_iv = (ImageView) view
					.findViewById(R.id.deviceInputChan3_iv);
			holder.deviceStateChan4_iv = (ImageView) view
					.findViewById(R.id.deviceStateChan4_iv);
			holder.deviceInputChan4_iv = (ImageView) view
					.findViewById(R.id.deviceInputChan4_iv);
			holder.deviceStateChan5_iv = (ImageView) view
					.findViewById(R.id.deviceStateChan5_iv);
			holder.deviceInputChan5_iv = (ImageView) view
					.findViewById(R.id.deviceInputChan5_iv);
			holder.deviceStateChan6_iv = (ImageView) view
					.findViewById(R.id.deviceStateChan6_iv);
			holder.deviceInputChan6_iv = (ImageView) view
					.findViewById(R.id.deviceInputChan6_iv);
			holder.deviceStateChan7_iv = (ImageView) view
					.findViewById(R.id.deviceStateChan7_iv);
			holder.deviceInputChan7_iv = (ImageView) view
					.findViewById(R.id.deviceInputChan7_iv);
			holder.deviceStateChan8_iv = (ImageView) view
					.findViewById(R.id.deviceStateChan8_iv);
			holder.deviceInputChan8_iv = (ImageView) view
					.findViewById(R.id.deviceInputChan8_iv);

			holder.signalLevel_Iv = (ImageView) view
					.findViewById(R.id.signalLevel_Iv);
			holder.tv_count_val = (TextView) view
					.findViewById(R.id.tv_count_val);
			// Storing the holder on the row means the lookups above run once per inflated row, not
			// once per bind.
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// ListView每项选中状态的动态切换
		if (currentSelCol == position) {
			// Every bind sets one of the two backgrounds, so a recycled row never keeps the
			// highlight of the position it showed before.
			holder.deviceListItem_lyt
					.setBackgroundResource(R.drawable.kerandevicelistbg_p);
		} else {
			holder.deviceListItem_lyt
					.setBackgroundResource(R.drawable.kerandevicelistbg);
		}

		// The row's device; the checkbox listener below captures it together with position.
		final DeviceInfo deviceInfo = deviceCombin_list.get(position);

		// device pic icon
		int device2Param0 = deviceInfo.getDevice2Param0();
		// Bit 0x80 of getDevice2Param0 selects the online picture, label and colour, so a value of
		// 0x83 counts as online and 0x7F as offline. Further down the same local is overwritten
		// with other decoded bytes once this test is done.
		if ((device2Param0 & 0x80) == 0x80) {
			// device online
			holder.devicePic_iv
					.setImageDrawable(DeviceUtil.getWifiDevPicIdByWifiDevType(
							bkcontext, deviceInfo.getDeviceType(),
							Constat.checkWifiTypeRedtag(
									deviceInfo.getDeviceType(),
									deviceInfo.getDeviceMac()),
							deviceInfo.getDeviceMac()));
			holder.deviceOnOffState_tv.setText(bkcontext.getResources()
					.getString(R.string.gsmDeviceTempOnline));
			holder.deviceOnOffState_tv.setTextColor(Color.parseColor("#00cece"));
		} else {
			// device offline
			holder.devicePic_iv
					.setImageDrawable(DeviceUtil
							.getWifiDevOfflinePicIdByWifiDevType(bkcontext,
									deviceInfo.getDeviceType(), Constat
											.checkWifiTypeRedtag(
													deviceInfo.getDeviceType(),
													deviceInfo.getDeviceMac()),
									deviceInfo.getDeviceMac()));
			holder.deviceOnOffState_tv.setText(bkcontext.getResources()
					.getString(R.string.gsmDeviceTempOffline));
			holder.deviceOnOffState_tv.setTextColor(Color.parseColor("#B2B2B2"));
		}

		// A device flagged as checked shows the removal checkbox. The listener is replaced on each
		// bind so that it always refers to the current position and deviceInfo.
		if (deviceInfo.isChecked()) {
			holder.cb_dev_choose.setVisibility(View.VISIBLE);
			// The stored tick is applied with no listener attached, so binding a recycled row
			// never changes checkMap, removeDevIndex or the callback; only user toggles do.
			holder.cb_dev_choose.setOnCheckedChangeListener(null);
			holder.cb_dev_choose.setChecked(Boolean.TRUE.equals(checkMap.get(position)));
			holder.cb_dev_choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// The tick is stored by position and also written into the DeviceInfo. Writing
					// false there means the next bind of this row takes the else branch, which
					// hides the box and clears checkMap.
					checkMap.put(position, isChecked);
					deviceInfo.setChecked(isChecked);
					if (isChecked) {
						removeDevIndex.add(position);
					} else {
						// Integer.valueOf makes this remove by value, not by index: for position 3
						// it deletes the entry 3 rather than the fourth element.
						removeDevIndex.remove(Integer.valueOf(position));
					}

					// Runs after every toggle with the updated list; it throws a
					// NullPointerException if setRemoveListener was never called.
					iRemoveDevices.forResult(removeDevIndex);
				}
			});

			// A position seen for the first time is recorded as unticked. Boolean.TRUE.equals on
			// the next line would treat a missing entry the same way.
			if (checkMap.get(position) == null) {
				checkMap.put(position, false);
			}
			holder.cb_dev_choose.setChecked(Boolean.TRUE.equals(checkMap.get(position)));

		}else {
			holder.cb_dev_choose.setVisibility(View.INVISIBLE);
			// Clearing drops the ticks of every position, not only this one.
			checkMap.clear();
		}

		// device name
		holder.deviceName_tv.setText(deviceInfo.getDeviceName());

		String deviceMac = deviceInfo.getDeviceMac();

		// Devices whose MAC starts with "g0a" hide the remember row. All others show it and take
		// the icon and text from bit 0x80 of getDeviceRegister, so a register of 0xC0 shows the
		// remember state and 0x40 the no-remember state.
		if (deviceMac.startsWith("g0a")) {
			holder.rememberPic_iv.setVisibility(View.INVISIBLE);
			holder.rememberName_tv.setVisibility(View.INVISIBLE);
		} else {
			holder.rememberPic_iv.setVisibility(View.VISIBLE);
			holder.rememberName_tv.setVisibility(View.VISIBLE);
			int deviceRegister = deviceInfo.getDeviceRegister();
			if ((deviceRegister & 0x80) == 0x80) {
				holder.rememberPic_iv.setImageDrawable(bkcontext.getResources()
						.getDrawable(R.drawable.poweroffstateremember));
				holder.rememberName_tv.setText(bkcontext.getResources()
						.getString(R.string.poweroffrememberstate2));
			} else {
				holder.rememberPic_iv.setImageDrawable(bkcontext.getResources()
						.getDrawable(R.drawable.poweroffstatenoremember));
				holder.rememberName_tv.setText(bkcontext.getResources()
						.getString(R.string.poweroffnorememberstate2));
			}
		}
		// show device signal
		int deviceSignal = readDeviceSignal(deviceInfo.getDeviceMac());
		// 0x9160 is what readDeviceSignal returns when no record exists, so this branch runs only
		// for a stored reading. A reading of 23 or more is level 4, 15 to 22 is level 3, 8 to 14
		// is level 2, and anything lower, including negatives, is level 1; a stored 20 shows level
		// 3.
		if (deviceSignal != 0x9160) {
			if (deviceSignal >= 23) {
				// signal level 4
				holder.signalLevel_Iv.setImageDrawable(bkcontext.getResources()
						.getDrawable(R.drawable.signallevel4));
			} else if ((deviceSignal < 23) && (deviceSignal >= 15)) {
				// signal level 3
				holder.signalLevel_Iv.setImageDrawable(bkcontext.getResources()
						.getDrawable(R.drawable.signallevel3));
			} else if ((deviceSignal < 15) && (deviceSignal >= 8)) {
				// signal level 2
				holder.signalLevel_Iv.setImageDrawable(bkcontext.getResources()
						.getDrawable(R.drawable.signallevel2));
			} else {
				// signal level 1
				holder.signalLevel_Iv.setImageDrawable(bkcontext.getResources()
						.getDrawable(R.drawable.signallevel1));
			}
			// flag 0 shows the signal icon, anything else hides it
			int signalHiddenFlag = readSignalHiddenFlag();
			if (signalHiddenFlag == 0) {
				holder.signalLevel_Iv.setVisibility(View.VISIBLE);
			} else {
				holder.signalLevel_Iv.setVisibility(View.INVISIBLE);
			}
		} else {
			// signal level 1
			holder.signalLevel_Iv.setImageDrawable(bkcontext.getResources()
					.getDrawable(R.drawable.signallevel1));
			// Without a stored reading the icon is reset to level 1 and hidden, so a recycled row
			// never shows the previous device's strength.
			holder.signalLevel_Iv.setVisibility(View.INVISIBLE);
		}

		// update text
		holder.deviceTemp_Tv.setText("");
		// All six readings are blanked and turned white on every bind. The branches below only
		// write text for the fields their type uses and only ever switch a field to grey, so these
		// resets are what keep a recycled row from showing the previous device's values or colour.
		holder.deviceWindspeed_Tv.setText("");
		holder.deviceHumi_Tv.setText("");
		holder.deviceSunshine_Tv.setText("");
		holder.deviceCo2_Tv.setText("");
		holder.deviceRailfall_Tv.setText("");
		holder.deviceTemp_Tv.setTextColor(Color.parseColor("#FFFFFF"));
		holder.deviceWindspeed_Tv.setTextColor(Color.parseColor("#FFFFFF"));
		holder.deviceHumi_Tv.setTextColor(Color.parseColor("#FFFFFF"));
		holder.deviceSunshine_Tv.setTextColor(Color.parseColor("#FFFFFF"));
		holder.deviceCo2_Tv.setTextColor(Color.parseColor("#FFFFFF"));
		holder.deviceRailfall_Tv.setTextColor(Color.parseColor("#FFFFFF"));

		int isDeviceOnline = (device2Param0 & 0x80);
		int deviceType = deviceInfo.getDeviceType();
		int deviceParam2;

		// MAC prefixes refine the type checks that follow: isTemp and isTempMBY take some type 150
		// devices out of the reading blocks, and isLiveV2 takes "mcq" type 164 devices out of the
		// humidity block.
		boolean isTemp = (deviceType == 150)
				&& (deviceInfo.getDeviceMac().startsWith("mat"));
		boolean isTempMBY = deviceInfo.getDeviceMac().startsWith("mby");
		boolean isLiveV2 = (deviceType == 164)
				&& (deviceInfo.getDeviceMac().startsWith("mcq"));
		boolean isTempMEY = deviceInfo.getDeviceMac().startsWith("mey");
		// The count label is shown only for type 172 with a "mey" MAC; every other row sets it
		// GONE so that it takes no space.
		if (isTempMEY && deviceType == 172) {
			holder.tv_count_val.setVisibility(View.VISIBLE);
			holder.tv_count_val.setText(deviceInfo.getCountNum() + "");
		} else {
			holder.tv_count_val.setVisibility(View.GONE);
		}

		boolean isTypeMBM = false; // 库房助手MBM
		boolean isTypeMBN = false; // 库房助手MBN
		// For types 68 and 69 the MAC prefix decides whether the temperature block treats the
		// device as isTypeMBM or isTypeMBN, and type 68 with an "mcd" MAC also counts as
		// isTypeMBM. Only isTypeMBN also enables the humidity block.
		if ((deviceType == 68) || (deviceType == 69)) {
			if (deviceInfo.getDeviceMac().startsWith("mbn")) {
				isTypeMBN = true;
			} else if (deviceInfo.getDeviceMac().startsWith("mbm")) {
				isTypeMBM = true;
			}
			if (deviceType == 68) {
				if (deviceInfo.getDeviceMac().startsWith("mcd")) {
					isTypeMBM = true;
				} else if (deviceInfo.getDeviceMac().startsWith("mag")) {
				}
			}
		}

		// Constat.checkWifiTypeRedtag picks between two whole rendering branches. Each branch has
		// its own type lists for push notice, channel counts and readings, so the same type number
		// can render differently in the two.
		if (Constat.checkWifiTypeRedtag(deviceType,
				deviceInfo.getDeviceMac())) {
			// In this branch, types 68, 69 and 76 show the push-notice row only when their MAC
			// starts with "m"; the long list below enables it for the other types.
			boolean isRedtagflag = false;
			if ((deviceType == 68) || (deviceType == 69) || (deviceType == 76)) {
				if (deviceInfo.getDeviceMac().startsWith("m")) {
					isRedtagflag = true;
				}
			}

			// The condition is negated: listed types and isRedtagflag devices show the row, and
			// everything else hides it. When the row is shown, bit 0x40 of getDeviceRegister picks
			// the on or off icon and text, so a register of 0x41 reads as on.
			if (!(isRedtagflag || (deviceType == 88) || (deviceType == 89)
					|| (deviceType == 90) || (deviceType == 91)
					|| (deviceType == 93) || (deviceType == 98)
					|| (deviceType == 99) || (deviceType == 100)
					|| (deviceType == 101) || (deviceType == 102)
					|| (deviceType == 108) || (deviceType == 106)
					|| (deviceType == 107) || (deviceType == 135)
					|| (deviceType == 139) || (deviceType == 141)
					|| (deviceType == 142) || (deviceType == 144)
					|| (deviceType == 147) || (deviceType == 149)
					|| (deviceType == 150) || (deviceType == 153)
					|| (deviceType == 154) || (deviceType == 159)
					|| (deviceType == 163) || (deviceType == 164)
					|| (deviceType == 166) || (deviceType == 167)
					|| (deviceType == 169) || (deviceType == 171)
					|| (deviceType == 172) || (deviceType == 173)
					|| (deviceType == 174) || (deviceType == 175)
					|| (deviceType == 176) || (deviceType == 177)
					|| (deviceType == 179) || (deviceType == 183)
					|| (deviceType == 187) || (deviceType == 190)
					|| (deviceType == 193) || (deviceType == 194) || (deviceType == 196)
					|| (deviceType == 197) || (deviceType == 199) || (deviceType == 200))) {
				holder.pushNoticePic_iv.setVisibility(View.INVISIBLE);
				holder.pushNoticeName_tv.setVisibility(View.INVISIBLE);
			} else {
				holder.pushNoticePic_iv.setVisibility(View.VISIBLE);
				holder.pushNoticeName_tv.setVisibility(View.VISIBLE);
				int deviceRegister = deviceInfo.getDeviceRegister();
				if ((deviceRegister & 0x40) == 0x40) {
					holder.pushNoticePic_iv
							.setImageDrawable(bkcontext.getResources()
									.getDrawable(R.drawable.poweroffstatepushnotice));
					holder.pushNoticeName_tv.setText(bkcontext.getResources()
							.getString(R.string.powerOffPushNoticeOn));
				} else {
					holder.pushNoticePic_iv
							.setImageDrawable(bkcontext.getResources()
									.getDrawable(R.drawable.poweroffstatenopushnotice));
					holder.pushNoticeName_tv.setText(bkcontext.getResources()
							.getString(R.string.powerOffPushNoticeOff));
				}
			}

			// Number of relay state icons to show, from 0 to 8. The lists are tried in order, so a
			// type takes the count of the first list that names it, and unlisted types get 4. The
			// count is reused, and sometimes narrowed, for the input icons further down.
			int inputChanSum;
			if (deviceType == 65) {
				inputChanSum = 4;
			} else if (deviceType == 66) {
				inputChanSum = 3;
			} else if ((deviceType == 67) || (deviceType == 80)
					|| (deviceType == 84) || (deviceType == 158)
					|| (deviceType == 174) || (deviceType == 68)
					|| (deviceType == 179)) {
				inputChanSum = 1;
			} else if ((deviceType == 69) || (deviceType == 74)
					|| (deviceType == 175)) {
				inputChanSum = 2;
			} else if ((deviceType == 70) || (deviceType == 72)
					|| (deviceType == 75) || (deviceType == 78)
					|| (deviceType == 85) || (deviceType == 102)
					|| (deviceType == 104) || (deviceType == 105)
					|| (deviceType == 106) || (deviceType == 107)
					|| (deviceType == 108) || (deviceType == 130)
					|| (deviceType == 135) || (deviceType == 147)
					|| (deviceType == 149) || (deviceType == 150)
					|| (deviceType == 153) || (deviceType == 159)
					|| (deviceType == 163) || (deviceType == 166)
					|| (deviceType == 171) || (deviceType == 172)
					|| (deviceType == 176) || (deviceType == 177)
					|| (deviceType == 183) || (deviceType == 187)
					|| (deviceType == 194) || (deviceType == 196) || (deviceType == 200)) {
				inputChanSum = 4;
			} else if (deviceType == 71) {
				inputChanSum = 2;
			} else if (deviceType == 73) {
				inputChanSum = 1;
			} else if ((deviceType == 76) || (deviceType == 88)
					|| (deviceType == 124) || (deviceType == 139)
					|| (deviceType == 140) || (deviceType == 141)
					|| (deviceType == 142) || (deviceType == 143)
					|| (deviceType == 144) || (deviceType == 154)
					|| (deviceType == 164) || (deviceType == 167)
					|| (deviceType == 169) || (deviceType == 173) || deviceType == 193
					|| (deviceType == 199)) {
				inputChanSum = 8;
			} else if (deviceType == 87) {
				inputChanSum = 4;
			} else if ((deviceType == 145) || (deviceType == 157)) {
				inputChanSum = 0;
			} else if (deviceType == 190) {
				inputChanSum = 6;
			} else if (deviceType == 197) {
				inputChanSum = 5;
			} else {
				inputChanSum = 4;
			}

			// All eight state icons are hidden first so that a row recycled from a device with
			// more channels does not keep extra icons; the loop then shows exactly inputChanSum of
			// them.
			holder.deviceStateChan1_iv.setVisibility(View.INVISIBLE);
			holder.deviceStateChan2_iv.setVisibility(View.INVISIBLE);
			holder.deviceStateChan3_iv.setVisibility(View.INVISIBLE);
			holder.deviceStateChan4_iv.setVisibility(View.INVISIBLE);
			holder.deviceStateChan5_iv.setVisibility(View.INVISIBLE);
			holder.deviceStateChan6_iv.setVisibility(View.INVISIBLE);
			holder.deviceStateChan7_iv.setVisibility(View.INVISIBLE);
			holder.deviceStateChan8_iv.setVisibility(View.INVISIBLE);

			// Index 0 falls through to the final else, so a count of 2 shows icons 1 and 2. Icons
			// 1 to 4 read getDeviceParam3 to getDeviceParam6 and icons 5 to 8 read
			// getDevice2Param3 to getDevice2Param6. Only a value of exactly 1 selects the _p
			// drawable; any other value gives the _n one.
			for (int chan = 0; chan < inputChanSum; chan++) {
				if (chan == 1) {
					holder.deviceStateChan2_iv.setVisibility(View.VISIBLE);
					if (deviceInfo.getDeviceParam4() == 1) {
						holder.deviceStateChan2_iv
								.setImageDrawable(bkcontext
										.getResources()
										.getDrawable(R.drawable.tv_two_p));
					} else {
						holder.deviceStateChan2_iv
								.setImageDrawable(bkcontext
										.getResources()
										.getDrawable(R.drawable.tv_two_n));
					}
				} else if (chan == 2) {
					holder.deviceStateChan3_iv.setVisibility(View.VISIBLE);
					if (deviceInfo.getDeviceParam5() == 1) {
						holder.deviceStateChan3_iv
								.setImageDrawable(bkcontext
										.getResources()
										.getDrawable(R.drawable.tv_three_p));
					} else {
						holder.deviceStateChan3_iv
								.setImageDrawable(bkcontext
										.getResources()
										.getDrawable(R.drawable.tv_three_n));
					}
				} else if (chan == 3) {
					holder.deviceStateChan4_iv.setVisibility(View.VISIBLE);
					if (deviceInfo.getDeviceParam6() == 1) {
						holder.deviceStateChan4_iv.setImageDrawable(bkcontext
								.getResources().getDrawable(
										R.drawable.tv_four_p));
					} else {
						holder.deviceStateChan4_iv.setImageDrawable(bkcontext
								.getResources().getDrawable(
										R.drawable.tv_four_n));
					}
				} else if (chan == 4) {
					holder.deviceStateChan5_iv.setVisibility(View.VISIBLE);
					if (deviceInfo.getDevice2Param3() == 1) {
						holder.deviceStateChan5_iv
								.setImageDrawable(bkcontext
										.getResources()
										.getDrawable(R.drawable.tv_five_p));
					} else {
						holder.deviceStateChan5_iv
								.setImageDrawable(bkcontext
										.getResources()
										.getDrawable(R.drawable.tv_five_n));
					}
				} else if (chan == 5) {
					holder.deviceStateChan6_iv.setVisibility(View.VISIBLE);
					if (deviceInfo.getDevice2Param4() == 1) {
						holder.deviceStateChan6_iv
								.setImageDrawable(bkcontext
										.getResources()
										.getDrawable(R.drawable.tv_six_p));
					} else {
						holder.deviceStateChan6_iv
								.setImageDrawable(bkcontext
										.getResources()
										.getDrawable(R.drawable.tv_six_n));
					}
				} else if (chan == 6) {
					holder.deviceStateChan7_iv.setVisibility(View.VISIBLE);
					if (deviceInfo.getDevice2Param5() == 1) {
						holder.deviceStateChan7_iv
								.setImageDrawable(bkcontext
										.getResources()
										.getDrawable(R.drawable.tv_seven_p));
					} else {
						holder.deviceStateChan7_iv
								.setImageDrawable(bkcontext
										.getResources()
										.getDrawable(R.drawable.tv_seven_n));
					}
				} else if (chan == 7) {
					holder.deviceStateChan8_iv.setVisibility(View.VISIBLE);
					if (deviceInfo.getDevice2Param6() == 1) {
						holder.deviceStateChan8_iv
								.setImageDrawable(bkcontext
										.getResources()
										.getDrawable(R.drawable.tv_eight_p));
					} else {
						holder.deviceStateChan8_iv
								.setImageDrawable(bkcontext
										.getResources()
										.getDrawable(R.drawable.tv_eight_n));
					}
				} else {
					holder.deviceStateChan1_iv.setVisibility(View.VISIBLE);
					if (deviceInfo.getDeviceParam3() == 1) {
						holder.deviceStateChan1_iv
								.setImageDrawable(bkcontext
										.getResources()
										.getDrawable(R.drawable.tv_one_p));
					} else {
						holder.deviceStateChan1_iv
								.setImageDrawable(bkcontext
										.getResources()
										.getDrawable(R.drawable.tv_one_n));
					}
				}
			}

			// Input icons are hidden first for the same recycling reason; only the types accepted
			// below show any.
			holder.deviceInputChan1_iv.setVisibility(View.INVISIBLE);
			holder.deviceInputChan2_iv.setVisibility(View.INVISIBLE);
			holder.deviceInputChan3_iv.setVisibility(View.INVISIBLE);
			holder.deviceInputChan4_iv.setVisibility(View.INVISIBLE);
			holder.deviceInputChan5_iv.setVisibility(View.INVISIBLE);
			holder.deviceInputChan6_iv.setVisibility(View.INVISIBLE);
			holder.deviceInputChan7_iv.setVisibility(View.INVISIBLE);
			holder.deviceInputChan8_iv.setVisibility(View.INVISIBLE);
			
			// isFlagMDS and isFlagMDP come from this row's device, as the other MAC checks here.
			String curDeviceMac = deviceInfo.getDeviceMac();
			boolean isFlagMDS = curDeviceMac.startsWith("mds");
			boolean isFlagMDP = curDeviceMac.startsWith("mdp");

			// Types in this list show input icons. Type 150 is left out for isTempMBY devices, 174
			// and 175 are left out when the selected device's MAC starts with "mds", and 176 is
			// left out when it starts with "mdp".
			if ((deviceType == 89)
					|| (deviceType == 98 || deviceType == 99
							|| deviceType == 100 || deviceType == 101
							|| deviceType == 102 || deviceType == 106
							|| deviceType == 108 || deviceType == 107
							|| deviceType == 130 || deviceType == 135
							|| deviceType == 143 || deviceType == 147
							|| deviceType == 149 || (!isTempMBY && deviceType == 150)
							|| deviceType == 153 || deviceType == 154)
					|| (deviceType == 159) || (deviceType == 163)
					|| (deviceType == 164) || (deviceType == 167)
					|| (deviceType == 166) || (deviceType == 171)
					|| (deviceType == 172) || (deviceType == 173)
					|| ((deviceType == 174 || deviceType == 175) && !isFlagMDS)
					|| (!isFlagMDP && deviceType == 176) || (deviceType == 177)
					|| (deviceType == 183) || (deviceType == 187) || (deviceType == 193)
					|| (deviceType == 194) || (deviceType == 196) || (deviceType == 199)
					) {
				// Narrows the count taken from the state table for two MAC families: type 175 with
				// "mba" shows one input, and type 174 with "mbb", "mdw" or "meh" shows two.
				if (deviceType == 175 && deviceInfo.getDeviceMac().startsWith("mba")) {
					inputChanSum = 1;
				} else if (deviceType == 174
						&& (deviceInfo.getDeviceMac().startsWith("mbb")
								|| deviceInfo.getDeviceMac().startsWith("mdw") || deviceInfo.getDeviceMac().startsWith("meh"))) {
					inputChanSum = 2;
				}
				// Each input is one bit of getDeviceRegister. Inputs 1 to 4 use 0x1, 0x2, 0x4 and
				// 0x8, and inputs 5 to 8 jump to 0x10000, 0x20000, 0x40000 and 0x80000. A register
				// of 0x10005 marks inputs 1, 3 and 5 as connected.
				for (int chan = 0; chan < inputChanSum; chan++) {
					if (chan == 1) {
						holder.deviceInputChan2_iv.setVisibility(View.VISIBLE);
						int deviceRegister = deviceInfo.getDeviceRegister();
						if ((deviceRegister & 0x2) == 0x2) {
							holder.deviceInputChan2_iv
									.setImageDrawable(bkcontext
											.getResources()
											.getDrawable(
													R.drawable.wifideviceinputstate_connect));
						} else {
							holder.deviceInputChan2_iv
									.setImageDrawable(bkcontext
											.getResources()
											.getDrawable(
													R.drawable.wifideviceinputstate_disconnect));
						}
					} else if (chan == 2) {
						holder.deviceInputChan3_iv.setVisibility(View.VISIBLE);
						int deviceRegister = deviceInfo.getDeviceRegister();
						if ((deviceRegister & 0x4) == 0x4) {
							holder.deviceInputChan3_iv
									.setImageDrawable(bkcontext
											.getResources()
											.getDrawable(
													R.drawable.wifideviceinputstate_connect));
						} else {
							holder.deviceInputChan3_iv
									.setImageDrawable(bkcontext
											.getResources()
											.getDrawable(
													R.drawable.wifideviceinputstate_disconnect));
						}
					} else if (chan == 3) {
						holder.deviceInputChan4_iv.setVisibility(View.VISIBLE);
						int deviceRegister = deviceInfo.getDeviceRegister();
						if ((deviceRegister & 0x8) == 0x8) {
							holder.deviceInputChan4_iv
									.setImageDrawable(bkcontext
											.getResources()
											.getDrawable(
													R.drawable.wifideviceinputstate_connect));
						} else {
							holder.deviceInputChan4_iv
									.setImageDrawable(bkcontext
											.getResources()
											.getDrawable(
													R.drawable.wifideviceinputstate_disconnect));
						}
					} else if (chan == 4) {
						holder.deviceInputChan5_iv.setVisibility(View.VISIBLE);
						int deviceRegister = deviceInfo.getDeviceRegister();
						if ((deviceRegister & 0x10000) == 0x10000) {
							holder.deviceInputChan5_iv
									.setImageDrawable(bkcontext
											.getResources()
											.getDrawable(
													R.drawable.wifideviceinputstate_connect));
						} else {
							holder.deviceInputChan5_iv
									.setImageDrawable(bkcontext
											.getResources()
											.getDrawable(
													R.drawable.wifideviceinputstate_disconnect));
						}
					} else if (chan == 5) {
						holder.deviceInputChan6_iv.setVisibility(View.VISIBLE);
						int deviceRegister = deviceInfo.getDeviceRegister();
						if ((deviceRegister & 0x20000) == 0x20000) {
							holder.deviceInputChan6_iv
									.setImageDrawable(bkcontext
											.getResources()
											.getDrawable(
													R.drawable.wifideviceinputstate_connect));
						} else {
							holder.deviceInputChan6_iv
									.setImageDrawable(bkcontext
											.getResources()
											.getDrawable(
													R.drawable.wifideviceinputstate_disconnect));
						}
					} else if (chan == 6) {
						holder.deviceInputChan7_iv.setVisibility(View.VISIBLE);
						int deviceRegister = deviceInfo.getDeviceRegister();
						if ((deviceRegister & 0x40000) == 0x40000) {
							holder.deviceInputChan7_iv
									.setImageDrawable(bkcontext
											.getResources()
											.getDrawable(
													R.drawable.wifideviceinputstate_connect));
						} else {
							holder.deviceInputChan7_iv
									.setImageDrawable(bkcontext
											.getResources()
											.getDrawable(
													R.drawable.wifideviceinputstate_disconnect));
						}
					} else if (chan == 7) {
						holder.deviceInputChan8_iv.setVisibility(View.VISIBLE);
						int deviceRegister = deviceInfo.getDeviceRegister();
						if ((deviceRegister & 0x80000) == 0x80000) {
							holder.deviceInputChan8_iv
									.setImageDrawable(bkcontext
											.getResources()
											.getDrawable(
													R.drawable.wifideviceinputstate_connect));
						} else {
							holder.deviceInputChan8_iv
									.setImageDrawable(bkcontext
											.getResources()
											.getDrawable(
													R.drawable.wifideviceinputstate_disconnect));
						}
					} else {
						holder.deviceInputChan1_iv.setVisibility(View.VISIBLE);
						int deviceRegister = deviceInfo.getDeviceRegister();
						if ((deviceRegister & 0x1) == 0x1) {
							holder.deviceInputChan1_iv
									.setImageDrawable(bkcontext
											.getResources()
											.getDrawable(
													R.drawable.wifideviceinputstate_connect));
						} else {
							holder.deviceInputChan1_iv
									.setImageDrawable(bkcontext
											.getResources()
											.getDrawable(
													R.drawable.wifideviceinputstate_disconnect));
						}
					}
				}
			}
			
			// For type 193, getDevice2Param1 chooses which readings appear: 1 enables only the
			// temperature block, 2 enables temperature and humidity, and any other value shows
			// neither.
			int flagType193Param2O1 = 0;
			int flagType193Param2O2 = 0;
			if (deviceType == 193) {
				int deviceParam2_otherKind = deviceInfo.getDevice2Param1();
				if (deviceParam2_otherKind == 1) {
					flagType193Param2O1 = 1;
				} else if (deviceParam2_otherKind == 2) {
					flagType193Param2O2 = 1;
				}
			}

			// Type 66 keeps its flag byte in getDeviceParam10 and its whole degrees in
			// getDeviceParam6. Bit 0x40 adds the minus sign, bit 0x80 greys the text, and the low
			// four bits modulo 10 give the tenths digit. With param6 21 and param10 0xC5 the text
			// is T:-21.5℃ in grey.
			if (deviceType == 66) {
				deviceParam2 = deviceInfo.getDeviceParam10();

				if ((deviceParam2 & 0x40) == 0x40) {
					// temp value is negative
					holder.deviceTemp_Tv.setText("T:-"
							+ deviceInfo.getDeviceParam6() + "."
							+ ((deviceParam2 & 0xf) % 10) + "℃");
				} else {
					// temp value is positive
					holder.deviceTemp_Tv.setText("T:"
							+ deviceInfo.getDeviceParam6() + "."
							+ ((deviceParam2 & 0xf) % 10) + "℃");
				}

				// whether temp value is available
				if ((deviceParam2 & 0x80) == 0x80) {
					// show grey text
					holder.deviceTemp_Tv.setTextColor(Color
							.parseColor("#B2B2B2"));
				}
			} else if ((isTypeMBM || isTypeMBN) || (deviceType == 70)
					|| (deviceType == 72) || (deviceType == 75)
					|| (deviceType == 76) || (deviceType == 78)
					|| (deviceType == 80) || (deviceType == 84)
					|| (deviceType == 85) || (deviceType == 88)
					|| (deviceType == 102) || (deviceType == 104)
					|| (deviceType == 105) || (deviceType == 108)
					|| (deviceType == 106) || (deviceType == 107)
					|| (deviceType == 135) || (deviceType == 139)
					|| (deviceType == 140) || (deviceType == 141)
					|| (deviceType == 142) || (deviceType == 143)
					|| (deviceType == 144) || (deviceType == 147)
					|| (deviceType == 149)
					|| ((!isTemp && deviceType == 150) && (!isTempMBY))
					|| (deviceType == 153) || (deviceType == 154)
					|| (deviceType == 163) || (deviceType == 164)
					|| (deviceType == 167) || (deviceType == 166)
					|| (deviceType == 169) || (deviceType == 171)
					|| (deviceType == 172) || (deviceType == 173)
					|| (deviceType == 177) || (deviceType == 183)
					|| (deviceType == 187)
					|| flagType193Param2O1 == 1 || flagType193Param2O2 == 1) {
				// Most types share one packing: whole degrees in getDeviceParam1, and flags plus
				// tenths in getDeviceParam2. The low nibble can reach 15, but modulo 10 keeps a
				// single digit, so a nibble of 12 prints as .2.
				deviceParam2 = deviceInfo.getDeviceParam2();

				// Types 135, 147, 149 and 150 put this first temperature in deviceSunshine_Tv
				// because the block after this one writes their second temperature into
				// deviceTemp_Tv.
				if (deviceType == 135 || deviceType == 147
						|| deviceType == 149 || deviceType == 150) {
					if ((deviceParam2 & 0x40) == 0x40) {
						// temp value is negative
						if (Constat.checkSpecialDealNegativeTemp(deviceType, 0x200, 1, deviceInfo.getDeviceMac())
								&& deviceType == 193) {
							int deviceParam1 = deviceInfo.getDeviceParam1();
							//处理四舍五入操作
							if (((deviceParam2 & 0xf) % 10) >= 5) {
								deviceParam1 ++;
							}
							holder.deviceSunshine_Tv.setText("T:-"
									+ deviceParam1 / 10 + "." + ((deviceParam1) % 10) + "℃");
						} else {
							holder.deviceSunshine_Tv.setText("T:-"
									+ deviceInfo.getDeviceParam1() + "."
									+ ((deviceParam2 & 0xf) % 10) + "℃");
						}
					} else {
						// temp value is positive
						holder.deviceSunshine_Tv.setText("T:"
								+ deviceInfo.getDeviceParam1() + "."
								+ ((deviceParam2 & 0xf) % 10) + "℃");
					}

					// whether temp value is available
					if ((deviceParam2 & 0x80) == 0x80) {
						// show grey text
						holder.deviceSunshine_Tv.setTextColor(Color
								.parseColor("#B2B2B2"));
					}
				} else {
					if ((deviceParam2 & 0x40) == 0x40) {
						// temp value is negative
						if (Constat.checkSpecialDealNegativeTemp(deviceType, 0x200, 1, deviceInfo.getDeviceMac())
								&& deviceType == 193) {
							// When Constat.checkSpecialDealNegativeTemp is true for type 193,
							// getDeviceParam1 is printed as tenths after rounding on the nibble.
							// Param1 253 with a nibble of 6 becomes 254 and shows T:-25.4℃; with a
							// nibble of 4 it shows T:-25.3℃.
							int deviceParam1 = deviceInfo.getDeviceParam1();
							//处理四舍五入操作
							if (((deviceParam2 & 0xf) % 10) >= 5) {
								deviceParam1 ++;
							}
							holder.deviceTemp_Tv.setText("T:-"
									+ deviceParam1 / 10 + "." + ((deviceParam1) % 10) + "℃");
						} else {
							holder.deviceTemp_Tv.setText("T:-"
									+ deviceInfo.getDeviceParam1() + "."
									+ ((deviceParam2 & 0xf) % 10) + "℃");
						}
					} else {
						// temp value is positive
						holder.deviceTemp_Tv.setText("T:"
								+ deviceInfo.getDeviceParam1() + "."
								+ ((deviceParam2 & 0xf) % 10) + "℃");
					}

					// whether temp value is available
					if ((deviceParam2 & 0x80) == 0x80) {
						// show grey text
						holder.deviceTemp_Tv.setTextColor(Color
								.parseColor("#B2B2B2"));
					}
				}
			}

			// temp param
			if ((deviceType == 106) || (deviceType == 107)
					|| (deviceType == 135) || (deviceType == 147)
					|| (deviceType == 149)
					|| ((!isTemp && deviceType == 150) || (deviceType == 159))
					|| (deviceType == 167) || (deviceType == 166)
					|| (deviceType == 171)) {
				// The second temperature is packed in getDevice2Param1: bits 16 to 23 hold the
				// flag byte (0x40 negative, 0x80 greyed, low nibble tenths) and bits 0 to 7 hold
				// whole degrees. A value of 0x450012 gives flag 0x45 and 18, shown as T:-18.5℃.
				// The online byte in device2Param0 is no longer needed and is overwritten.
				int device2Param1 = deviceInfo.getDevice2Param1();
				device2Param0 = (device2Param1 >> 16) & 0xff;
				device2Param1 = device2Param1 & 0xff;

				// The types whose first temperature went to deviceSunshine_Tv show this second one
				// in deviceTemp_Tv; the other listed types show it in deviceSunshine_Tv.
				if ((deviceType == 135) || (deviceType == 147)
						|| (deviceType == 149) || (deviceType == 150)
						|| (deviceType == 159)) {
					if ((device2Param0 & 0x40) == 0x40) {
						// temp value is negative
						holder.deviceTemp_Tv.setText("T:-" + device2Param1 + "."
								+ ((device2Param0 & 0xf) % 10) + "℃");
					} else {
						// temp value is positive
						holder.deviceTemp_Tv.setText("T:" + device2Param1 + "."
								+ ((device2Param0 & 0xf) % 10) + "℃");
					}

					// whether temp value is available
					if ((device2Param0 & 0x80) == 0x80) {
						// show grey text
						holder.deviceTemp_Tv.setTextColor(Color
								.parseColor("#B2B2B2"));
					}
				} else {
					if ((device2Param0 & 0x40) == 0x40) {
						// temp value is negative
						holder.deviceSunshine_Tv.setText("T:-" + device2Param1
								+ "." + ((device2Param0 & 0xf) % 10) + "℃");
					} else {
						// temp value is positive
						holder.deviceSunshine_Tv.setText("T:" + device2Param1
								+ "." + ((device2Param0 & 0xf) % 10) + "℃");
					}

					// whether temp value is available
					if ((device2Param0 & 0x80) == 0x80) {
						// show grey text
						holder.deviceSunshine_Tv.setTextColor(Color
								.parseColor("#B2B2B2"));
					}
				}
			}
			
			// && binds tighter than ||, so the type 150 term needs both !isTemp and !isTempMBY and
			// the type 164 term needs !isLiveV2, while the other terms stand alone. Humidity is
			// getDeviceParam0 as a whole percent, greyed by bit 0x80 of getDeviceParam2.
			if ((isTypeMBN) || (deviceType == 75)
					|| (deviceType == 76) || (deviceType == 88)
					|| (deviceType == 102) || (deviceType == 105)
					|| (deviceType == 108) || (deviceType == 106)
					|| (deviceType == 135) || (deviceType == 139)
					|| (deviceType == 142)
					|| (deviceType == 143)
					|| (deviceType == 144) || (deviceType == 147)
					|| (deviceType == 149)
					|| (!isTemp && deviceType == 150) && (!isTempMBY) || (deviceType == 153) || (deviceType == 154)
					|| (deviceType == 163) || (deviceType == 164) && (!isLiveV2)
					|| (deviceType == 167) || (deviceType == 166)
					|| (deviceType == 172) || (deviceType == 177)
					|| (deviceType == 183) || (deviceType == 187) || flagType193Param2O2 == 1) {
				deviceParam2 = deviceInfo.getDeviceParam2();

				// Types 135, 147, 149 and 150 write humidity into deviceCo2_Tv; all other types
				// here use deviceHumi_Tv.
				if (deviceType == 135 || deviceType == 147 || deviceType == 149 || deviceType == 150) {
					holder.deviceCo2_Tv.setText("H:"
							+ deviceInfo.getDeviceParam0() + "%");

					if ((deviceParam2 & 0x80) == 0x80) {
						// show grey text
						holder.deviceCo2_Tv.setTextColor(Color
								.parseColor("#B2B2B2"));
					}
				} else {
					holder.deviceHumi_Tv.setText("H:"
							+ deviceInfo.getDeviceParam0() + "%");

					if ((deviceParam2 & 0x80) == 0x80) {
						// show grey text
						holder.deviceHumi_Tv.setTextColor(Color
								.parseColor("#B2B2B2"));
					}
				}
			}

			// rh param
			if ((deviceType == 106) || (deviceType == 167) || (deviceType == 166)) {
				// The second humidity is bits 8 to 14 of getDevice2Param1, so it is at most 127,
				// and it is greyed when bit 23 is set. A value of 0x803700 shows H:55% in grey.
				int device2Param1 = deviceInfo.getDevice2Param1();
				device2Param1 = device2Param1 >> 8;
				device2Param1 = device2Param1 & 0x7f;

				holder.deviceCo2_Tv.setText("H:" + device2Param1 + "%");

				device2Param0 = (deviceInfo.getDevice2Param1() >> 16) & 0xff;
				if ((device2Param0 & 0x80) == 0x80) {
					// show grey text
					holder.deviceCo2_Tv
							.setTextColor(Color.parseColor("#B2B2B2"));
				}
			}

			// co2 param
			if ((deviceType == 92) || (deviceType == 93) || (deviceType == 94)
					|| (deviceType == 96) || (deviceType == 97)
					|| (deviceType == 98) || (deviceType == 99)
					|| (deviceType == 100) || (deviceType == 101)
					|| (deviceType == 102) || (deviceType == 108)
					|| (deviceType == 153) || (deviceType == 154)
					|| (deviceType == 172)) {
				// The low 16 bits of getDevice2Param1 hold the reading and bit 0x800000 greys it.
				// Type 153 with a "mac" MAC is labelled N: instead of C:. Type 97 prints the value
				// in tenths as wind speed with no grey test. All other listed types show it as
				// L:…Lux in deviceSunshine_Tv.
				int device2Param1 = deviceInfo.getDevice2Param1();
				if ((deviceType == 94) || (deviceType == 153)) {
					if ((deviceType == 153)
							&& (deviceInfo.getDeviceMac().startsWith("mac"))) {
						holder.deviceCo2_Tv.setText("N:" + (device2Param1 & 0xffff) + "Ppm");
					} else {
						holder.deviceCo2_Tv.setText("C:" + (device2Param1 & 0xffff) + "Ppm");
					}
					// Masking leaves either 0 or 0x800000, so the comparison below is a single-bit
					// test; 0x8003E8 shows C:1000Ppm in grey.
					device2Param1 = device2Param1 & 0x800000;

					if (device2Param1 == 0x800000) {
						// show grey text
						holder.deviceCo2_Tv.setTextColor(Color.parseColor("#B2B2B2"));
					}
				} else if (deviceType == 97) {
					// 风速的读取
					device2Param1 = device2Param1 & 0xffff;
					// The wind value is in tenths: 135 shows W:13.5M/S.
					holder.deviceWindspeed_Tv.setText("W:" + (device2Param1 / 10) + "."
							+ (device2Param1 % 10) + "M/S");
				} else {
					holder.deviceSunshine_Tv.setText("L:"
							+ (device2Param1 & 0xffff) + "Lux");
					device2Param1 = device2Param1 & 0x800000;

					if (device2Param1 == 0x800000) {
						// show grey text
						holder.deviceSunshine_Tv.setTextColor(Color
								.parseColor("#B2B2B2"));
					}
				}
			}

			// Type 179 hides the wind field and shows getDeviceParam1 in tenths in deviceTemp_Tv.
			// The low 15 bits are the value and bit 0x8000 greys it, so 0x807B shows W:12.3L/min
			// in grey. Every other type in this branch sets the wind field back to VISIBLE for
			// recycled rows.
			if (deviceType == 179) {
				// 流水量
				holder.deviceWindspeed_Tv.setVisibility(View.GONE);
				int device2Param1 = deviceInfo.getDeviceParam1();
				holder.deviceTemp_Tv.setText("W:" + ((device2Param1 & 0x7fff) / 10)
						+ "." + ((device2Param1 & 0x7fff) % 10) + "L/min");
				if ((device2Param1 & 0x8000) == 0x8000) {
					// show grey text
					holder.deviceTemp_Tv
					.setTextColor(Color.parseColor("#B2B2B2"));
				}
			} else {
				holder.deviceWindspeed_Tv.setVisibility(View.VISIBLE);
			}

			// The second type 179 reading is the low 24 bits of getDeviceParam2 in tenths, so 4567
			// shows T:456.7L. Its grey colour follows bit 0x8000 of getDeviceParam1, the same flag
			// as the first reading.
			if (deviceType == 179) {
				int device2Param0_1 = deviceInfo.getDeviceParam1();
				device2Param0 = deviceInfo.getDeviceParam2() & 0xffffff;
				holder.deviceHumi_Tv.setText("T:" + ((device2Param0) / 10) + "."
						+ ((device2Param0) % 10) + "L");
				if ((device2Param0_1 & 0x8000) == 0x8000) {
					// show grey text
					holder.deviceHumi_Tv
					.setTextColor(Color.parseColor("#B2B2B2"));
				}
			}

			// rainfall param
			if ((deviceType == 100) || (deviceType == 101)
					|| (deviceType == 108) || (deviceType == 154)
					|| (deviceType == 172)) {
				// Rainfall is the low byte of getDevice2Param2 as a percent, but its grey flag is
				// bit 0x800000 of getDevice2Param1, shared with the lux or CO2 reading.
				device2Param0 = deviceInfo.getDevice2Param2();
				device2Param0 = device2Param0 & 0xff;
				holder.deviceRailfall_Tv.setText("R:" + device2Param0 + "%");
				device2Param0 = deviceInfo.getDevice2Param1();
				device2Param0 = device2Param0 & 0x800000;

				if (device2Param0 == 0x800000) {
					// show grey text
					holder.deviceRailfall_Tv.setTextColor(Color
							.parseColor("#B2B2B2"));
				}
			}

			// Type 194 picks its fields from operationMode, the second byte of getDeviceParam2.
			// Modes 1, 2 and 7 to 12 show the first temperature; 4, 5, 7, 8, 10, 11, 13 and 14
			// show the second; 2 and 10 to 12 show the first humidity; 5, 8, 11 and 14 show the
			// second. Mode 11 shows all four, and modes 3 and 6 show none.
			if (deviceType == 194) {
				int deviceParam2_0 = deviceInfo.getDeviceParam2();
				int operationMode = (deviceParam2_0 >> 8) & 0xff;
				if (operationMode == 1 || operationMode == 2
						|| operationMode == 7 || operationMode == 8
						|| operationMode == 9 || operationMode == 10
						|| operationMode == 11 || operationMode == 12) {
					deviceParam2_0 = deviceInfo.getDeviceParam2();
					if ((deviceParam2_0 & 0x40) == 0x40) {
						// temp value is negative
						if (Constat.checkSpecialDealNegativeTemp(deviceType, deviceParam2_0, 1, deviceInfo.getDeviceMac())) {
							// When Constat.checkSpecialDealNegativeTemp accepts the flags,
							// getDeviceParam1 is treated as tenths and rounded on the nibble, as
							// for type 193 above. Otherwise it is whole degrees with the nibble as
							// the tenths digit.
							if (deviceType == 194) {
								//根据小数位判断是否四舍五入
								int deviceParam1 = deviceInfo.getDeviceParam1();
								if (((deviceParam2_0 & 0xf) % 10) >= 5) {
									deviceParam1 ++;
								}
								holder.deviceTemp_Tv.setText("T:-"
										+ deviceParam1 / 10 + "." + ((deviceParam1) % 10) + "℃");
							}
						} else {
							holder.deviceTemp_Tv.setText("T:-"
									+ deviceInfo.getDeviceParam1() + "."
									+ ((deviceParam2_0 & 0xf) % 10) + "℃");
						}
					} else {
						// temp value is positive
						holder.deviceTemp_Tv.setText("T:"
								+ deviceInfo.getDeviceParam1() + "."
								+ ((deviceParam2_0 & 0xf) % 10) + "℃");
					}

					// whether temp value is available
					if ((deviceParam2_0 & 0x80) == 0x80) {
						// show grey text
						holder.deviceTemp_Tv.setTextColor(Color
								.parseColor("#B2B2B2"));
					}
				}

				if (operationMode == 4 || operationMode == 5
						|| operationMode == 7 || operationMode == 8
						|| operationMode == 10 || operationMode == 11
						|| operationMode == 13 || operationMode == 14) {
					int device2Param1 = deviceInfo.getDevice2Param1();
					device2Param0 = (device2Param1 >> 16) & 0xff;
					device2Param1 = device2Param1 & 0xff;

					if (deviceType == 194) {
						// Type 194 widens the second temperature to 14 bits: the low six bits of
						// the flag byte become bits 8 to 13 above the low byte, and the result is
						// read in tenths. From 0x41002C the flag byte is 0x41 and the low byte 44,
						// giving 256 + 44 = 300 and T:-30.0℃ on the plain path.
						int device2Param1_temp = (device2Param0 << 8) & 0x3f00;
						device2Param1 = device2Param1 | device2Param1_temp;
					}

					if (deviceType == 194) {
						if ((device2Param0 & 0x40) == 0x40) {
							// temp value is negative
							if (Constat.checkSpecialDealNegativeTemp(deviceType, deviceParam2_0, 2, deviceInfo.getDeviceMac())) {
								// On this path the tenths value is first rounded to whole units
								// and then split again: 300 gives 30 and shows T:-3.0℃, while 305
								// rounds up to 31 and shows T:-3.1℃.
								int temp = device2Param1 / 10;
								if (device2Param1 % 10 >= 5) {
									temp ++;
								}
								holder.deviceSunshine_Tv.setText("T:-" + temp / 10
										+ "." + ((temp) % 10) + "℃");
							} else {
								holder.deviceSunshine_Tv.setText("T:-"
										+ (device2Param1 / 10) + "."
										+ ((device2Param1) % 10) + "℃");
							}
						} else {
							// temp value is positive
							holder.deviceSunshine_Tv.setText("T:"
									+ (device2Param1 / 10) + "."
									+ ((device2Param1) % 10) + "℃");
						}
					} else {
						if ((device2Param0 & 0x40) == 0x40) {
							// temp value is negative
							holder.deviceSunshine_Tv.setText("T:-"
									+ device2Param1 + "." + ((device2Param0 & 0xf) % 10)
									+ "℃");
						} else {
							// temp value is positive
							holder.deviceSunshine_Tv.setText("T:" + device2Param1
									+ "." + ((device2Param0 & 0xf) % 10) + "℃");
						}
					}

					// whether temp value is available
					if ((device2Param0 & 0x80) == 0x80) {
						// show grey text
						holder.deviceSunshine_Tv.setTextColor(Color
								.parseColor("#B2B2B2"));
					}
				}

				if (operationMode == 2 || operationMode == 10
						|| operationMode == 11 || operationMode == 12) {
					deviceParam2_0 = deviceInfo.getDeviceParam2();
					holder.deviceHumi_Tv.setText("H:"
							+ deviceInfo.getDeviceParam0() + "%");

					if ((deviceParam2_0 & 0x80) == 0x80) {
						// show grey text
						holder.deviceHumi_Tv.setTextColor(Color
								.parseColor("#B2B2B2"));
					}
				}

				if (operationMode == 5 || operationMode == 8
						|| operationMode == 11 || operationMode == 14) {
					device2Param0 = deviceInfo.getDevice2Param1();
					device2Param0 = device2Param0 >> 8;
					device2Param0 = device2Param0 & 0x7f;

					holder.deviceCo2_Tv.setText("H:" + device2Param0 + "%");

					device2Param0 = (deviceInfo.getDevice2Param1() >> 16) & 0xff;
					if ((device2Param0 & 0x80) == 0x80) {
						// show grey text
						holder.deviceCo2_Tv.setTextColor(Color
								.parseColor("#B2B2B2"));
					}
				}

			}

		}

		else {
			// In this branch, type 68 devices whose MAC starts with "gdy", in any letter case, get
			// a mode row in the push-notice slot instead of the push-notice state.
			boolean tempTypeGDY = (deviceType == 68)
					&& (deviceInfo.getDeviceMac().toLowerCase()
							.startsWith("gdy"));
			// Listed types show the push-notice state from bit 0x40 of getDeviceRegister, as in
			// the first branch. Any other type, apart from the "gdy" case, hides the row.
			if ((deviceType == 89)
					|| (deviceType == 90)
					|| (deviceType == 91)
					|| (deviceType == 93)
					|| (deviceType == 98)
					|| (deviceType == 99)
					|| (deviceType == 100)
					|| (deviceType == 101)
					|| (deviceType == 106)
					|| (deviceType == 107)
					|| (deviceType == 109)
					|| (deviceType == 110)
					|| (deviceType == 111)
					|| (deviceType == 112)
					|| (deviceType == 115)
					|| (deviceType == 117)
					|| (deviceType == 118)
					|| (deviceType == 119)
					|| (deviceType == 120)
					|| (deviceType == 121)
					|| (deviceType == 122)
					|| (deviceType == 123)
					|| (deviceType == 125)
					|| (deviceType == 126)
					|| (deviceType == 127)
					|| (deviceType == 128)
					|| (deviceType == 129)
					|| (deviceType == 131)
					|| (deviceType == 132)
					|| (deviceType == 134)
					|| (deviceType == 137) || (deviceType == 158)) {
				holder.pushNoticePic_iv.setVisibility(View.VISIBLE);
				holder.pushNoticeName_tv.setVisibility(View.VISIBLE);
				int devRegister = deviceInfo.getDeviceRegister();

				if ((devRegister & 0x40) == 0x40) {
					holder.pushNoticePic_iv
							.setImageDrawable(bkcontext.getResources()
									.getDrawable(
											R.drawable.poweroffstatepushnotice));
					holder.pushNoticeName_tv.setText(bkcontext.getResources()
							.getString(R.string.powerOffPushNoticeOn));
				} else {
					holder.pushNoticePic_iv
							.setImageDrawable(bkcontext.getResources()
									.getDrawable(
											R.drawable.poweroffstatenopushnotice));
					holder.pushNoticeName_tv.setText(bkcontext.getResources()
							.getString(R.string.powerOffPushNoticeOff));
				}
			} else if (tempTypeGDY) {
				holder.pushNoticePic_iv.setVisibility(View.VISIBLE);
				holder.pushNoticeName_tv.setVisibility(View.VISIBLE);
				int device2Param1 = deviceInfo.getDevice2Param1();
				// Only a getDevice2Param1 of exactly 1 selects mode 1; 0 or any other value shows
				// mode 2.
				if (device2Param1 == 1) {
					holder.pushNoticePic_iv
							.setImageDrawable(bkcontext.getResources()
									.getDrawable(
											R.drawable.poweroffstatenopushnotice));
					holder.pushNoticeName_tv.setText(bkcontext.getResources()
							.getString(R.string.type68WithgdyPrefixMode1));
				} else {
					holder.pushNoticePic_iv
							.setImageDrawable(bkcontext.getResources()
									.getDrawable(
											R.drawable.poweroffstatepushnotice));
					holder.pushNoticeName_tv.setText(bkcontext.getResources()
							.getString(R.string.type68WithgdyPrefixMode2));
				}
			} else {
				holder.pushNoticePic_iv.setVisibility(View.INVISIBLE);
				holder.pushNoticeName_tv.setVisibility(View.INVISIBLE);
			}

			// This branch has its own channel table, so some numbers differ from the first branch.
			// For example, type 93 gets 2 here but falls to the default 4 there. Types 86, 94 to
			// 97, 133, 145 and 146 get no state icons, and unlisted types again default to 4.
			int inputChanSum;
			if (deviceType == 65) {
				inputChanSum = 4;
			} else if (deviceType == 66) {
				inputChanSum = 3;
			} else if ((deviceType == 67) || (deviceType == 68)
					|| (deviceType == 91) || (deviceType == 121)
					|| (deviceType == 123) || (deviceType == 126)
					|| (deviceType == 128)) {
				inputChanSum = 1;
			} else if ((deviceType == 69) || (deviceType == 74)
					|| (deviceType == 83) || (deviceType == 90)
					|| (deviceType == 92) || (deviceType == 109)
					|| (deviceType == 117) || (deviceType == 120)
					|| (deviceType == 122) || (deviceType == 125)
					|| (deviceType == 127) || (deviceType == 131)) {
				inputChanSum = 2;
			} else if ((deviceType == 70) || (deviceType == 72)
					|| (deviceType == 75) || (deviceType == 78)
					|| (deviceType == 89) || (deviceType == 98)
					|| (deviceType == 99) || (deviceType == 100)
					|| (deviceType == 101) || (deviceType == 103)
					|| (deviceType == 106) || (deviceType == 107)
					|| (deviceType == 110) || (deviceType == 111)
					|| (deviceType == 112) || (deviceType == 115)
					|| (deviceType == 118) || (deviceType == 119)
					|| (deviceType == 129) || (deviceType == 132)
					|| (deviceType == 134)) {
				inputChanSum = 4;
			} else if ((deviceType == 71) || (deviceType == 93)) {
				inputChanSum = 2;
			} else if (deviceType == 73) {
				inputChanSum = 1;
			} else if ((deviceType == 76) || (deviceType == 137)
					|| (deviceType == 156)) {
				inputChanSum = 8;
			} else if (deviceType == 79) {
				inputChanSum = 4;
			} else if ((deviceType == 80) || (deviceType == 158)) {
				inputChanSum = 1;
			} else if ((deviceType == 86) || (deviceType == 94)
					|| (deviceType == 95) || (deviceType == 96)
					|| (deviceType == 97) || (deviceType == 133)
					|| (deviceType == 146) || (deviceType == 145)) {
				inputChanSum = 0;
			} else {
				inputChanSum = 4;
			}

			// Same reset, and the same icon-to-parameter mapping, as in the first branch; only the
			// counts differ.
			holder.deviceStateChan1_iv.setVisibility(View.INVISIBLE);
			holder.deviceStateChan2_iv.setVisibility(View.INVISIBLE);
			holder.deviceStateChan3_iv.setVisibility(View.INVISIBLE);
			holder.deviceStateChan4_iv.setVisibility(View.INVISIBLE);
			holder.deviceStateChan5_iv.setVisibility(View.INVISIBLE);
			holder.deviceStateChan6_iv.setVisibility(View.INVISIBLE);
			holder.deviceStateChan7_iv.setVisibility(View.INVISIBLE);
			holder.deviceStateChan8_iv.setVisibility(View.INVISIBLE);

			for (int chan = 0; chan < inputChanSum; chan++) {
				if (chan == 1) {
					holder.deviceStateChan2_iv.setVisibility(View.VISIBLE);
					if (deviceInfo.getDeviceParam4() == 1) {
						holder.deviceStateChan2_iv
								.setImageDrawable(bkcontext
										.getResources()
										.getDrawable(R.drawable.tv_two_p));
					} else {
						holder.deviceStateChan2_iv
								.setImageDrawable(bkcontext
										.getResources()
										.getDrawable(R.drawable.tv_two_n));
					}
				} else if (chan == 2) {
					holder.deviceStateChan3_iv.setVisibility(View.VISIBLE);
					if (deviceInfo.getDeviceParam5() == 1) {
						holder.deviceStateChan3_iv
								.setImageDrawable(bkcontext
										.getResources()
										.getDrawable(R.drawable.tv_three_p));
					} else {
						holder.deviceStateChan3_iv
								.setImageDrawable(bkcontext
										.getResources()
										.getDrawable(R.drawable.tv_three_n));
					}
				} else if (chan == 3) {
					holder.deviceStateChan4_iv.setVisibility(View.VISIBLE);
					if (deviceInfo.getDeviceParam6() == 1) {
						holder.deviceStateChan4_iv.setImageDrawable(bkcontext
								.getResources().getDrawable(
										R.drawable.tv_four_p));
					} else {
						holder.deviceStateChan4_iv.setImageDrawable(bkcontext
								.getResources().getDrawable(
										R.drawable.tv_four_n));
					}
				} else if (chan == 4) {
					holder.deviceStateChan5_iv.setVisibility(View.VISIBLE);
					if (deviceInfo.getDevice2Param3() == 1) {
						holder.deviceStateChan5_iv
								.setImageDrawable(bkcontext
										.getResources()
										.getDrawable(R.drawable.tv_five_p));
					} else {
						holder.deviceStateChan5_iv
								.setImageDrawable(bkcontext
										.getResources()
										.getDrawable(R.drawable.tv_five_n));
					}
				} else if (chan == 5) {
					holder.deviceStateChan6_iv.setVisibility(View.VISIBLE);
					if (deviceInfo.getDevice2Param4() == 1) {
						holder.deviceStateChan6_iv
								.setImageDrawable(bkcontext
										.getResources()
										.getDrawable(R.drawable.tv_six_p));
					} else {
						holder.deviceStateChan6_iv
								.setImageDrawable(bkcontext
										.getResources()
										.getDrawable(R.drawable.tv_six_n));
					}
				} else if (chan == 6) {
					holder.deviceStateChan7_iv.setVisibility(View.VISIBLE);
					if (deviceInfo.getDevice2Param5() == 1) {
						holder.deviceStateChan7_iv
								.setImageDrawable(bkcontext
										.getResources()
										.getDrawable(R.drawable.tv_seven_p));
					} else {
						holder.deviceStateChan7_iv
								.setImageDrawable(bkcontext
										.getResources()
										.getDrawable(R.drawable.tv_seven_n));
					}
				} else if (chan == 7) {
					holder.deviceStateChan8_iv.setVisibility(View.VISIBLE);
					if (deviceInfo.getDevice2Param6() == 1) {
						holder.deviceStateChan8_iv
								.setImageDrawable(bkcontext
										.getResources()
										.getDrawable(R.drawable.tv_eight_p));
					} else {
						holder.deviceStateChan8_iv
								.setImageDrawable(bkcontext
										.getResources()
										.getDrawable(R.drawable.tv_eight_n));
					}
				} else {
					holder.deviceStateChan1_iv.setVisibility(View.VISIBLE);
					if (deviceInfo.getDeviceParam3() == 1) {
						holder.deviceStateChan1_iv
								.setImageDrawable(bkcontext
										.getResources()
										.getDrawable(R.drawable.tv_one_p));
					} else {
						holder.deviceStateChan1_iv
								.setImageDrawable(bkcontext
										.getResources()
										.getDrawable(R.drawable.tv_one_n));
					}
				}
			}

			holder.deviceInputChan1_iv.setVisibility(View.INVISIBLE);
			holder.deviceInputChan2_iv.setVisibility(View.INVISIBLE);
			holder.deviceInputChan3_iv.setVisibility(View.INVISIBLE);
			holder.deviceInputChan4_iv.setVisibility(View.INVISIBLE);
			holder.deviceInputChan5_iv.setVisibility(View.INVISIBLE);
			holder.deviceInputChan6_iv.setVisibility(View.INVISIBLE);
			holder.deviceInputChan7_iv.setVisibility(View.INVISIBLE);
			holder.deviceInputChan8_iv.setVisibility(View.INVISIBLE);

			// Input icons appear only for the listed types. Type 120 is narrowed to one input and
			// 123 to two, and each input reads the same register bits as in the first branch: 0x1
			// to 0x8, then 0x10000 to 0x80000.
			if ((deviceType == 89) || (deviceType == 98)
					|| (deviceType == 99) || (deviceType == 100)
					|| (deviceType == 101) || (deviceType == 106)
					|| (deviceType == 107) || (deviceType == 109)
					|| (deviceType == 110) || (deviceType == 111)
					|| (deviceType == 112) || (deviceType == 115)
					|| (deviceType == 117) || (deviceType == 118)
					|| (deviceType == 119) || (deviceType == 120)
					|| (deviceType == 121) || (deviceType == 122)
					|| (deviceType == 123) || (deviceType == 131)
					|| (deviceType == 132) || (deviceType == 134)
					|| (deviceType == 156)) {
				if (deviceType == 120) {
					inputChanSum = 1;
				} else if (deviceType == 123) {
					inputChanSum = 2;
				}
				for (int chan = 0; chan < inputChanSum; chan++) {
					if (chan == 1) {
						holder.deviceInputChan2_iv.setVisibility(View.VISIBLE);
						int deviceRegister = deviceInfo.getDeviceRegister();
						if ((deviceRegister & 0x2) == 0x2) {
							holder.deviceInputChan2_iv
									.setImageDrawable(bkcontext
											.getResources()
											.getDrawable(
													R.drawable.wifideviceinputstate_connect));
						} else {
							holder.deviceInputChan2_iv
									.setImageDrawable(bkcontext
											.getResources()
											.getDrawable(
													R.drawable.wifideviceinputstate_disconnect));
						}
					} else if (chan == 2) {
						holder.deviceInputChan3_iv.setVisibility(View.VISIBLE);
						int deviceRegister = deviceInfo.getDeviceRegister();
						if ((deviceRegister & 0x4) == 0x4) {
							holder.deviceInputChan3_iv
									.setImageDrawable(bkcontext
											.getResources()
											.getDrawable(
													R.drawable.wifideviceinputstate_connect));
						} else {
							holder.deviceInputChan3_iv
									.setImageDrawable(bkcontext
											.getResources()
											.getDrawable(
													R.drawable.wifideviceinputstate_disconnect));
						}
					} else if (chan == 3) {
						holder.deviceInputChan4_iv.setVisibility(View.VISIBLE);
						int deviceRegister = deviceInfo.getDeviceRegister();
						if ((deviceRegister & 0x8) == 0x8) {
							holder.deviceInputChan4_iv
									.setImageDrawable(bkcontext
											.getResources()
											.getDrawable(
													R.drawable.wifideviceinputstate_connect));
						} else {
							holder.deviceInputChan4_iv
									.setImageDrawable(bkcontext
											.getResources()
											.getDrawable(
													R.drawable.wifideviceinputstate_disconnect));
						}
					} else if (chan == 4) {
						holder.deviceInputChan5_iv.setVisibility(View.VISIBLE);
						int deviceRegister = deviceInfo.getDeviceRegister();
						if ((deviceRegister & 0x10000) == 0x10000) {
							holder.deviceInputChan5_iv
									.setImageDrawable(bkcontext
											.getResources()
											.getDrawable(
													R.drawable.wifideviceinputstate_connect));
						} else {
							holder.deviceInputChan5_iv
									.setImageDrawable(bkcontext
											.getResources()
											.getDrawable(
													R.drawable.wifideviceinputstate_disconnect));
						}
					} else if (chan == 5) {
						holder.deviceInputChan6_iv.setVisibility(View.VISIBLE);
						int deviceRegister = deviceInfo.getDeviceRegister();
						if ((deviceRegister & 0x20000) == 0x20000) {
							holder.deviceInputChan6_iv
									.setImageDrawable(bkcontext
											.getResources()
											.getDrawable(
													R.drawable.wifideviceinputstate_connect));
						} else {
							holder.deviceInputChan6_iv
									.setImageDrawable(bkcontext
											.getResources()
											.getDrawable(
													R.drawable.wifideviceinputstate_disconnect));
						}
					} else if (chan == 6) {
						holder.deviceInputChan7_iv.setVisibility(View.VISIBLE);
						int deviceRegister = deviceInfo.getDeviceRegister();
						if ((deviceRegister & 0x40000) == 0x40000) {
							holder.deviceInputChan7_iv
									.setImageDrawable(bkcontext
											.getResources()
											.getDrawable(
													R.drawable.wifideviceinputstate_connect));
						} else {
							holder.deviceInputChan7_iv
									.setImageDrawable(bkcontext
											.getResources()
											.getDrawable(
													R.drawable.wifideviceinputstate_disconnect));
						}
					} else if (chan == 7) {
						holder.deviceInputChan8_iv.setVisibility(View.VISIBLE);
						int deviceRegister = deviceInfo.getDeviceRegister();
						if ((deviceRegister & 0x80000) == 0x80000) {
							holder.deviceInputChan8_iv
									.setImageDrawable(bkcontext
											.getResources()
											.getDrawable(
													R.drawable.wifideviceinputstate_connect));
						} else {
							holder.deviceInputChan8_iv
									.setImageDrawable(bkcontext
											.getResources()
											.getDrawable(
													R.drawable.wifideviceinputstate_disconnect));
						}
					} else {
						holder.deviceInputChan1_iv.setVisibility(View.VISIBLE);
						int deviceRegister = deviceInfo.getDeviceRegister();
						if ((deviceRegister & 0x1) == 0x1) {
							holder.deviceInputChan1_iv
									.setImageDrawable(bkcontext
											.getResources()
											.getDrawable(
													R.drawable.wifideviceinputstate_connect));
						} else {
							holder.deviceInputChan1_iv
									.setImageDrawable(bkcontext
											.getResources()
											.getDrawable(
													R.drawable.wifideviceinputstate_disconnect));
						}
					}
				}
			}

			// Same type 66 decoding as in the first branch: whole degrees in getDeviceParam6,
			// flags and tenths in getDeviceParam10.
			if (deviceType == 66) {
				deviceParam2 = deviceInfo.getDeviceParam10();

				if ((deviceParam2 & 0x40) == 0x40) {
					// temp value is negative
					holder.deviceTemp_Tv.setText("T:-"
							+ deviceInfo.getDeviceParam6() + "."
							+ ((deviceParam2 & 0xf) % 10) + "℃");
				} else {
					// temp value is positive
					holder.deviceTemp_Tv.setText("T:"
							+ deviceInfo.getDeviceParam6() + "."
							+ ((deviceParam2 & 0xf) % 10) + "℃");
				}

				// whether temp value is available
				if ((deviceParam2 & 0x80) == 0x80) {
					// show grey text
					holder.deviceTemp_Tv.setTextColor(Color
							.parseColor("#B2B2B2"));
				}
			} else if ((deviceType == 70) || (deviceType == 71)
					|| (deviceType == 72) || (deviceType == 75)
					|| (deviceType == 76) || (deviceType == 78)
					|| (deviceType == 79) || (deviceType == 80)
					|| (deviceType == 83) || (deviceType == 86)
					|| (deviceType == 89) || (deviceType == 92)
					|| (deviceType == 93) || (deviceType == 95)
					|| (deviceType == 96) || (deviceType == 99)
					|| (deviceType == 100) || (deviceType == 101)
					|| (deviceType == 103) || (deviceType == 106)
					|| (deviceType == 107) || (deviceType == 110)
					|| (deviceType == 111) || (deviceType == 112)
					|| (deviceType == 115) || (deviceType == 118)
					|| (deviceType == 119) || (deviceType == 132)
					|| (deviceType == 134) || (deviceType == 137)
					|| (deviceType == 146) || (deviceType == 156)
					|| (deviceType == 158)) {
				// Whole degrees come from getDeviceParam1, and flags plus tenths from
				// getDeviceParam2. Types 132 and 134 move this value to deviceSunshine_Tv because
				// the next block gives them their second temperature in deviceTemp_Tv.
				deviceParam2 = deviceInfo.getDeviceParam2();

				if ((deviceType == 132) || (deviceType == 134)) {
					if ((deviceParam2 & 0x40) == 0x40) {
						// temp value is negative
						holder.deviceSunshine_Tv.setText("T:-"
								+ deviceInfo.getDeviceParam1() + "."
								+ ((deviceParam2 & 0xf) % 10) + "℃");
					} else {
						// temp value is positive
						holder.deviceSunshine_Tv.setText("T:"
								+ deviceInfo.getDeviceParam1() + "."
								+ ((deviceParam2 & 0xf) % 10) + "℃");
					}

					// whether temp value is available
					if ((deviceParam2 & 0x80) == 0x80) {
						// show grey text
						holder.deviceSunshine_Tv.setTextColor(Color
								.parseColor("#B2B2B2"));
					}
				} else {
					if ((deviceParam2 & 0x40) == 0x40) {
						// temp value is negative
						holder.deviceTemp_Tv.setText("T:-"
								+ deviceInfo.getDeviceParam1() + "."
								+ ((deviceParam2 & 0xf) % 10) + "℃");
					} else {
						// temp value is positive
						holder.deviceTemp_Tv.setText("T:"
								+ deviceInfo.getDeviceParam1() + "."
								+ ((deviceParam2 & 0xf) % 10) + "℃");
					}

					// whether temp value is available
					if ((deviceParam2 & 0x80) == 0x80) {
						// show grey text
						holder.deviceTemp_Tv.setTextColor(Color
								.parseColor("#B2B2B2"));
					}
				}
			}

			// temp param
			if ((deviceType == 106) || (deviceType == 107)
					|| (deviceType == 111) || (deviceType == 112)
					|| (deviceType == 118) || (deviceType == 119)
					|| (deviceType == 132) || (deviceType == 134)) {
				// The second temperature comes from the top and bottom bytes of getDevice2Param1,
				// decoded as in the first branch but without the type 194 widening.
				int device2Param1 = deviceInfo.getDevice2Param1();
				device2Param0 = (device2Param1 >> 16) & 0xff;
				device2Param1 = device2Param1 & 0xff;

				if ((deviceType == 132) || (deviceType == 134)) {
					if ((device2Param0 & 0x40) == 0x40) {
						// temp value is negative
						holder.deviceTemp_Tv.setText("T:-" + device2Param1 + "."
								+ ((device2Param0 & 0xf) % 10) + "℃");
					} else {
						// temp value is positive
						holder.deviceTemp_Tv.setText("T:" + device2Param1 + "."
								+ ((device2Param0 & 0xf) % 10) + "℃");
					}

					// whether temp value is available
					if ((device2Param0 & 0x80) == 0x80) {
						// show grey text
						holder.deviceTemp_Tv
								.setTextColor(Color.parseColor("#B2B2B2"));
					}
				} else {
					if ((device2Param0 & 0x40) == 0x40) {
						// temp value is negative
						holder.deviceSunshine_Tv.setText("T:-" + device2Param1
								+ "." + ((device2Param0 & 0xf) % 10) + "℃");
					} else {
						// temp value is positive
						holder.deviceSunshine_Tv.setText("T:" + device2Param1
								+ "." + ((device2Param0 & 0xf) % 10) + "℃");
					}

					// whether temp value is available
					if ((device2Param0 & 0x80) == 0x80) {
						// show grey text
						holder.deviceSunshine_Tv.setTextColor(Color
								.parseColor("#B2B2B2"));
					}
				}
			}

			// rh param
			if ((deviceType == 75) || (deviceType == 76) || (deviceType == 79)
					|| (deviceType == 83) || (deviceType == 86)
					|| (deviceType == 89) || (deviceType == 92)
					|| (deviceType == 93) || (deviceType == 95)
					|| (deviceType == 96) || (deviceType == 99)
					|| (deviceType == 100) || (deviceType == 106)
					|| (deviceType == 110) || (deviceType == 111)
					|| (deviceType == 115) || (deviceType == 118)
					|| (deviceType == 132) || (deviceType == 134)
					|| (deviceType == 137) || (deviceType == 146)
					|| (deviceType == 156)) {
				// Humidity is the percent in getDeviceParam0, greyed by bit 0x80 of
				// getDeviceParam2; types 132 and 134 show it in deviceCo2_Tv.
				deviceParam2 = deviceInfo.getDeviceParam2();

				if ((deviceType == 132) || (deviceType == 134)) {
					holder.deviceCo2_Tv.setText("H:"
							+ deviceInfo.getDeviceParam0() + "%");

					if ((deviceParam2 & 0x80) == 0x80) {
						// show grey text
						holder.deviceCo2_Tv.setTextColor(Color
								.parseColor("#B2B2B2"));
					}
				} else {
					holder.deviceHumi_Tv.setText("H:"
							+ deviceInfo.getDeviceParam0() + "%");

					if ((deviceParam2 & 0x80) == 0x80) {
						// show grey text
						holder.deviceHumi_Tv.setTextColor(Color
								.parseColor("#B2B2B2"));
					}
				}
			}

			// rh param
			if ((deviceType == 106) || (deviceType == 111)
					|| (deviceType == 118)) {
				// Types 106, 111 and 118 show a second humidity from bits 8 to 14 of
				// getDevice2Param1 in deviceCo2_Tv, greyed by bit 23 of the same value.
				int device2Param1 = deviceInfo.getDevice2Param1();
				device2Param1 = device2Param1 >> 8;
				device2Param1 = device2Param1 & 0x7f;

				holder.deviceCo2_Tv.setText("H:" + device2Param1 + "%");

				device2Param0 = (deviceInfo.getDevice2Param1() >> 16) & 0xff;
				if ((device2Param0 & 0x80) == 0x80) {
					// show grey text
					holder.deviceCo2_Tv
							.setTextColor(Color.parseColor("#B2B2B2"));
				}
			}

			// wind speed param
			holder.deviceWindspeed_Tv.setVisibility(View.VISIBLE);
			if (deviceType == 133) {
				// Type 133 reads wind speed from the low 16 bits of getDeviceParam1 in tenths, so
				// 57 gives W:5.7M/S. Its grey flag comes from bit 0x800000 of getDevice2Param1.
				int device2Param1 = deviceInfo.getDevice2Param1();
				int deviceParam1 = deviceInfo.getDeviceParam1();
				holder.deviceWindspeed_Tv.setText("W:"
						+ (deviceParam1 & 0xffff) / 10 + "."
						+ (deviceParam1 & 0xffff) % 10 + "M/S");
				device2Param1 = device2Param1 & 0x800000;
				if (device2Param1 == 0x800000) {
					// show grey text
					holder.deviceWindspeed_Tv.setTextColor(Color
							.parseColor("#B2B2B2"));
				}
			}

			// co2 param
			if ((deviceType == 92) || (deviceType == 93) || (deviceType == 94)
					|| (deviceType == 96) || (deviceType == 97)
					|| (deviceType == 98) || (deviceType == 99)
					|| (deviceType == 100) || (deviceType == 101)
					|| (deviceType == 103) || (deviceType == 110)
					|| (deviceType == 115) || (deviceType == 133)) {
				// Same decoding as the first branch's CO2 block, except that type 103 labels the
				// low 16 bits as V:…V instead of lux. Type 133 falls through to the lux text.
				int device2Param1 = deviceInfo.getDevice2Param1();
				if (deviceType == 94) {
					holder.deviceCo2_Tv.setText("C:" + (device2Param1 & 0xffff)
							+ "Ppm");

					device2Param1 = device2Param1 & 0x800000;
					if (device2Param1 == 0x800000) {
						// show grey text
						holder.deviceCo2_Tv.setTextColor(Color
								.parseColor("#B2B2B2"));
					}
				} else if (deviceType == 97) {
					// 风速的读取
					device2Param1 = device2Param1 & 0xffff;
					holder.deviceWindspeed_Tv.setText("W:" + (device2Param1 / 10)
							+ "." + (device2Param1 % 10) + "M/S");
				} else {
					if (deviceType == 103) {
						holder.deviceSunshine_Tv.setText("V:"
								+ (device2Param1 & 0xffff) + "V");
					} else {
						holder.deviceSunshine_Tv.setText("L:"
								+ (device2Param1 & 0xffff) + "Lux");
					}
					device2Param1 = device2Param1 & 0x800000;

					if (device2Param1 == 0x800000) {
						// show grey text
						holder.deviceSunshine_Tv.setTextColor(Color
								.parseColor("#B2B2B2"));
					}
				}
			}

			// rainfall / current param
			if ((deviceType == 100) || (deviceType == 101)
					|| (deviceType == 103) || (deviceType == 110)
					|| (deviceType == 115) || (deviceType == 133)) {
				// Type 103 shows the low 16 bits of getDevice2Param2 in tenths as A:…A, so 57
				// gives A:5.7A; the other listed types show the low byte as R:…%. The grey flag
				// for both is bit 0x800000 of getDevice2Param1.
				device2Param0 = deviceInfo.getDevice2Param2();
				if (deviceType == 103) {
					device2Param0 = device2Param0 & 0xffff;
					holder.deviceRailfall_Tv.setText("A:" + (device2Param0 / 10)
							+ "." + (device2Param0 % 10) + "A");
				} else {
					device2Param0 = device2Param0 & 0xff;
					holder.deviceRailfall_Tv.setText("R:" + device2Param0 + "%");
				}
				device2Param0 = deviceInfo.getDevice2Param1();
				device2Param0 = device2Param0 & 0x800000;

				if (device2Param0 == 0x800000) {
					// show grey text
					holder.deviceRailfall_Tv.setTextColor(Color
							.parseColor("#B2B2B2"));
				}
			}
		}

		return view;
	}

	/**
	 * Replaces any earlier listener; only the most recent one receives later toggles.
	 */
	public void setRemoveListener(IRemoveDevices iRemoveDevices) {
		this.iRemoveDevices = iRemoveDevices;
	}

	/**
	 * Receives removeDevIndex after every toggle: the positions ticked so far, in tick order, as
	 * positions of the list that was bound at the time.
	 */
	public interface IRemoveDevices {
		void forResult(List<Integer> removeDevIndex);
	}

	/**
	 * Caches a row's child views so that each bind skips findViewById; one holder belongs to one
	 * inflated row for that row's whole life.
	 */
	private static class ViewHolder {

		private ImageView devicePic_iv;
		private TextView deviceName_tv;
		private CheckBox cb_dev_choose;
		private ImageView rememberPic_iv;
		private TextView rememberName_tv;
		private ImageView pushNoticePic_iv;
		private TextView pushNoticeName_tv;
		private TextView deviceOnOffState_tv;
		private LinearLayout deviceListItem_lyt;
		private TextView deviceTemp_Tv;
		private TextView deviceWindspeed_Tv;
		private TextView deviceHumi_Tv;
		private TextView deviceSunshine_Tv;
		private TextView deviceCo2_Tv;
		private TextView deviceRailfall_Tv;
		private ImageView deviceStateChan1_iv;
		private ImageView deviceInputChan1_iv;
		private ImageView deviceStateChan2_iv;
		private ImageView deviceInputChan2_iv;
		private ImageView deviceStateChan3_iv;
		private ImageView deviceInputChan3_iv;
		private ImageView deviceStateChan4_iv;
		private ImageView deviceInputChan4_iv;
		private ImageView deviceStateChan5_iv;
		private ImageView deviceInputChan5_iv;
		private ImageView deviceStateChan6_iv;
		private ImageView deviceInputChan6_iv;
		private ImageView deviceStateChan7_iv;
		private ImageView deviceInputChan7_iv;
		private ImageView deviceStateChan8_iv;
		private ImageView deviceInputChan8_iv;

		private ImageView signalLevel_Iv;
		private TextView tv_count_val;
	}

	/**
	 * Looks up records through operationRecordDao with the key "devsignal:" plus the MAC and
	 * returns getDeviceSafeguardParam2 of the first one. With a null or empty result it returns
	 * 0x9160, which getView treats as no reading.
	 */
	private int readDeviceSignal(String deviceMac) {
		String params = "devsignal:" + deviceMac;
		int deviceSignal = 0x9160;
		List<OperationRecord> deviceSignalList = operationRecordDao
				.selAllYsLiveCamerasByMacAddr(params, 10);
		if (deviceSignalList != null && deviceSignalList.size() > 0) {
			deviceSignal = deviceSignalList.get(0).getDeviceSafeguardParam2();
		}
		return deviceSignal;
	}

	// show or hide signal
	private int readSignalHiddenFlag() {
		// Reads the first record keyed "showsignalflag:" plus MinaService.REMOTELOGIN_USER and
		// returns its getDeviceSafeguardParam1. With no record the result stays 0, so icons are
		// shown by default, and the flag applies alike to every row for that user.
		int signalHidden = 0;
		String params = "showsignalflag:" + MinaService.REMOTELOGIN_USER;
		List<OperationRecord> showSignalList = operationRecordDao
				.selAllYsLiveCamerasByMacAddr(params, 10);
		if (showSignalList != null && showSignalList.size() > 0) {
			signalHidden = showSignalList.get(0).getDeviceSafeguardParam1();
		}
		return signalHidden;
	}
}
