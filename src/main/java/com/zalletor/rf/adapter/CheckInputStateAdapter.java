/*
 * Builds the rows of a list that shows, for the currently selected device, one input channel per
 * row, with its connect, disconnect or ignore state and what the entry controls. Each row is one
 * Crontab whose packed integers are decoded in getView: hour holds a 2-bit state per input
 * channel, minute holds flag bits, and cmd and data hold a scene number, a button number, or 2-bit
 * control states per output channel. Channel names and the device type come from the shared
 * Constat device list at Constat.currentSelWifiDeviceIndex, while the learned button lists are
 * loaded once in the constructor. Rows are recycled through a CrontabHolder kept as the view tag.
 */
package com.zalletor.rf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.bo.CustomDefineButton;
import com.zalletor.rf.bo.Safeguard;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.dao.CustomDefineButtonDao;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.dao.SafeguardDao;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.util.List;

/**
 * List adapter over Crontab entries; the position of a row, not a field of the Crontab, decides
 * which input channel that row describes, so the list order matters.
 */
public class CheckInputStateAdapter extends BaseAdapter {

	/**
	 * Backing rows; getCount, getItem and getView all index into it directly, so it must not be
	 * null.
	 */
	private List<Crontab> timming_list;
	private Context context;
	/**
	 * Fixed pixel height of every row, computed once from the screen height.
	 */
	private int itemHeight;
	private CustomDefineButtonDao customDefineButtonDao;
	private SafeguardDao safeguardDao;
	private DeviceInfoDao deviceInfoDao;
	/**
	 * Custom buttons of the device selected when the adapter was built, searched by button number
	 * in getView.
	 */
	private List<CustomDefineButton> customDefineButtonList;
	/**
	 * Learned entries of the device selected when the adapter was built, searched by number in
	 * getView.
	 */
	private List<Safeguard> safeguard_list;

	/**
	 * Reads the selected device from Constat.curUserDevicesSum at
	 * Constat.currentSelWifiDeviceIndex, so that index must be valid before the adapter is created
	 * or get throws.
	 */
	public CheckInputStateAdapter(List<Crontab> timming_list, Context context) {
		super();
		this.timming_list = timming_list;
		this.context = context;
		// Scales a 120-pixel row against a 1088-pixel reference height; with a height of 1920,
		// 1920*120 = 230400 and 230400/1088 gives 211 after integer division. Multiplying first
		// matters: 120/1088 alone would truncate to 0.
		itemHeight = Constat.NoStatusScreenHeight * 120 / 1088;
		customDefineButtonDao = new CustomDefineButtonDao(context);
		safeguardDao = new SafeguardDao(context);
		deviceInfoDao = new DeviceInfoDao(context);
		// Both lookup lists are loaded here once by the selected device's MAC; a later change of
		// the selected device or of stored buttons is not seen until a new adapter is built.
		customDefineButtonList = customDefineButtonDao
				.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum
						.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		safeguard_list = safeguardDao
				.selAllLearnedSafeguardsByMacAddr(Constat.curUserDevicesSum
						.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()
						+ "");
		System.out.println("" + timming_list);
		System.out.println(""
				+ deviceInfoDao
						.queryAllDeviceInfoNos(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getDeviceMac()));
	}

	/**
	 * Returns the same list object the adapter reads, so changes made through it show up on the
	 * next redraw.
	 */
	public List<Crontab> getData() {
		return timming_list;
	}

	/**
	 * Only swaps the list reference; nothing here notifies the list view, so the rows change only
	 * when the adapter is next asked to redraw.
	 */
	public void setData(List<Crontab> timming_list) {
		this.timming_list = timming_list;
	}

	/**
	 * An empty list gives zero rows.
	 */
	@Override
	public int getCount() {
		return timming_list.size();
	}

	/**
	 * Returns the Crontab itself; callers cast it back.
	 */
	@Override
	public Object getItem(int position) {
		return timming_list.get(position);
	}

	/**
	 * The row index doubles as the id, so ids are not stable if the list is reordered.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Decodes the Crontab at this position into two texts and an icon: time_TV gets the input
	 * label and its state, deviceControlState_tv gets what the entry controls. The selected
	 * device's type first chooses a label table, then the matching two bits of hour give the
	 * state, then the Crontab's own device type chooses between a cloud scene name, a learned
	 * button name, or a list of per-channel control states.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		CrontabHolder holder;
		// hour is reused as a shift register: each label branch shifts it so that the wanted
		// channel's two bits end up in the lowest position.
		int cmd, data, deviceType, hour, minute, wifiDeviceType;
		String inputState = "";
		int state, j;
		boolean reTag, fetchDeviceControlStateOnSuccess;
		// Inflates and caches child views only for a new row; recycled rows skip the findViewById
		// calls.
		if (convertView == null) {
			holder = new CrontabHolder();
			v = LayoutInflater.from(context).inflate(
					R.layout.checkinputstate_item, null);
			// Inflating with a null parent drops the layout parameters of the XML root, so these
			// explicit AbsListView parameters are what give the row full width and itemHeight.
			v.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
			holder.icon_Img = (ImageView) v.findViewById(R.id.tempsettype_icon);
			holder.time_TV = (TextView) v
					.findViewById(R.id.temp_settingstate_tv);
			holder.deviceControlState_tv = (TextView) v
					.findViewById(R.id.deviceChannelState_tv);
			// The holder travels with the view so a recycled convertView can hand back its
			// children.
			v.setTag(holder);
		} else {
			// A recycled view may still show another row's text, icon and visibility; every one of
			// these is rewritten below.
			holder = (CrontabHolder) convertView.getTag();
			v = convertView;
		}
		// Every packed field is read from the Crontab at this position before any branch shifts or
		// masks it.
		cmd = timming_list.get(position).getCmd();
		data = timming_list.get(position).getData();
		deviceType = timming_list.get(position).getDeviceType();
		hour = timming_list.get(position).getHour();
		minute = timming_list.get(position).getMinute();
		// Taken from the selected device, not from the Crontab, so it is the same for every row of
		// the list.
		wifiDeviceType = Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceType();
		// Only types 164 and 193 can set this flag; for every other type it stays false.
		boolean isSpecialTag = false;
		switch (wifiDeviceType) {
		case 164:
			isSpecialTag = Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()
					.startsWith("")
					|| Constat.curUserDevicesSum
							.get(Constat.currentSelWifiDeviceIndex)
							.getDeviceMac().startsWith("");
			break;
		// Type 193 always takes the sixteen-row paired layout below.
		case 193:
			isSpecialTag = true;
			break;
		}
		// The result for the selected device's type and MAC picks which of the two big branches
		// below decodes the row; both branches have the same shape but list different type codes.
		reTag = Constat
				.checkWifiTypeRedtag(
						wifiDeviceType,
						Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getDeviceMac());
		if (reTag) {
			switch (wifiDeviceType) {
			case 164:
			case 193:
				// Sixteen-row layout: each of the eight input channels gets two rows, labelled
				// with the channel's input name plus "1" or "2".
				if (isSpecialTag) {
					// Position 1 keeps the unshifted hour, so positions 0 and 1 both show the
					// lowest two bits; each later pair (2/3, 4/5, up to 14/15) shifts by two bits
					// more, so both rows of a pair always show the same state.
					if (position == 1) {
						inputState = Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel1InputName()
								+ "2";
					} else if (position == 2) {
						// Positions 2 and 3 read bits 2-3 of hour.
						hour = hour >> 2;
						inputState = Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel2InputName()
								+ "1";
					} else if (position == 3) {
						hour = hour >> 2;
						inputState = Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel2InputName()
								+ "2";
					} else if (position == 4) {
						// Positions 4 and 5 read bits 4-5.
						hour = hour >> 4;
						inputState = Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel3InputName()
								+ "1";
					} else if (position == 5) {
						hour = hour >> 4;
						inputState = Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel3InputName()
								+ "2";
					} else if (position == 6) {
						// Positions 6 and 7 read bits 6-7, the last of the first four channels.
						hour = hour >> 6;
						inputState = Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel4InputName()
								+ "1";
					} else if (position == 7) {
						hour = hour >> 6;
						inputState = Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel4InputName()
								+ "2";
					} else if (position == 8) {
						// From position 8 on, the names come from the channel 21 to 24 fields
						// while the shift keeps growing by two per pair.
						hour = hour >> 8;
						inputState = Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel21InputName()
								+ "1";
					} else if (position == 9) {
						hour = hour >> 8;
						inputState = Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel21InputName()
								+ "2";
					} else if (position == 10) {
						hour = hour >> 10;
						inputState = Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel22InputName()
								+ "1";
					} else if (position == 11) {
						hour = hour >> 10;
						inputState = Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel22InputName()
								+ "2";
					} else if (position == 12) {
						hour = hour >> 12;
						inputState = Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel23InputName()
								+ "1";
					} else if (position == 13) {
						hour = hour >> 12;
						inputState = Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel23InputName()
								+ "2";
					} else if (position == 14) {
						// Positions 14 and 15 read bits 14-15, the highest pair used.
						hour = hour >> 14;
						inputState = Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel24InputName()
								+ "1";
					} else if (position == 15) {
						hour = hour >> 14;
						inputState = Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel24InputName()
								+ "2";
					} else {
						inputState = Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel1InputName()
								+ "1";
					}
					break;
				}
				// without the special tag, 164 is named like the plain channel devices
			case 89:
			case 98:
			case 99:
			case 100:
			case 101:
			case 102:
			case 108:
			case 106:
			case 107:
			case 130:
			case 143:
			case 154:
			case 167:
			case 172:
			case 173:
				// One row per channel: position n (1 to 7) shifts hour by 2n, so position 3 reads
				// bits 6-7; positions 0 and 8 or more fall to the else and read bits 0-1.
				if (position == 1) {
					hour = hour >> 2;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel2InputName();
				} else if (position == 2) {
					hour = hour >> 4;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel3InputName();
				} else if (position == 3) {
					hour = hour >> 6;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel4InputName();
				} else if (position == 4) {
					hour = hour >> 8;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel21InputName();
				} else if (position == 5) {
					hour = hour >> 10;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel22InputName();
				} else if (position == 6) {
					hour = hour >> 12;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel23InputName();
				} else if (position == 7) {
					hour = hour >> 14;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel24InputName();
				} else {
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel1InputName();
				}
				break;
			// Eight-row paired layout: channels 1 to 4 each get a "1" and a "2" row reading the
			// same two bits of hour.
			case 135:
			case 147:
			case 149:
			case 150:
			case 153:
			case 159:
			case 163:
			case 166:
			case 171:
			case 174:
			case 175:
			case 176:
			case 177:
			case 183:
			case 187:
			case 194:
			case 196:
				// Position 1 reads the unshifted bits like position 0; positions 8 and above fall
				// to the else branch.
				if (position == 1) {
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel1InputName()
							+ "2";
				} else if (position == 2) {
					hour = hour >> 2;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel2InputName()
							+ "1";
				} else if (position == 3) {
					hour = hour >> 2;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel2InputName()
							+ "2";
				} else if (position == 4) {
					hour = hour >> 4;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel3InputName()
							+ "1";
				} else if (position == 5) {
					hour = hour >> 4;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel3InputName()
							+ "2";
				} else if (position == 6) {
					hour = hour >> 6;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel4InputName()
							+ "1";
				} else if (position == 7) {
					hour = hour >> 6;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel4InputName()
							+ "2";
				} else {
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel1InputName()
							+ "1";
				}
				break;
			// Types not listed above use fixed labels from string resources instead of the
			// device's channel names, with the same one-row-per-channel shifts.
			default:
				if (position == 1) {
					hour = hour >> 2;
					inputState = context.getResources().getString(
							R.string.checkinputstateInputChannelTwo);
				} else if (position == 2) {
					hour = hour >> 4;
					inputState = context.getResources().getString(
							R.string.checkinputstateInputChannelThree);
				} else if (position == 3) {
					hour = hour >> 6;
					inputState = context.getResources().getString(
							R.string.checkinputstateInputChannelFour);
				} else if (position == 4) {
					hour = hour >> 8;
					inputState = context.getResources().getString(
							R.string.checkinputstateInputChannelFive);
				} else if (position == 5) {
					hour = hour >> 10;
					inputState = context.getResources().getString(
							R.string.checkinputstateInputChannelSix);
				} else if (position == 6) {
					hour = hour >> 12;
					inputState = context.getResources().getString(
							R.string.checkinputstateInputChannelSeven);
				} else if (position == 7) {
					hour = hour >> 14;
					inputState = context.getResources().getString(
							R.string.checkinputstateInputChannelEight);
				} else {
					inputState = context.getResources().getString(
							R.string.checkinputstateInputChannelOne);
				}
				break;
			}
			// Keeps the two low bits of the shifted hour. For hour 0x64 (binary 0110 0100) the
			// default table gives: position 0 state 0, position 1 shifts to 25 and gives 1,
			// position 2 shifts to 6 and gives 2, position 3 shifts to 1 and gives 1.
			state = hour & 0x00000003;
			// Types listed here append a trigger text after the state; all others show the state
			// alone.
			switch (wifiDeviceType) {
			case 89:
			case 98:
			case 99:
			case 100:
			case 101:
			case 102:
			case 108:
			case 106:
			case 107:
			case 130:
			case 135:
			case 143:
			case 147:
			case 149:
			case 150:
			case 153:
			case 154:
			case 159:
			case 163:
			case 164:
			case 166:
			case 167:
			case 171:
			case 172:
			case 173:
			case 174:
			case 175:
			case 176:
			case 177:
			case 183:
			case 187:
			case 194:
			case 196:
			case 193:
				// Bit 0x40 of minute chooses the open-trigger text, a clear bit the close-trigger
				// text; for minute 0xC0 the open text is shown and, further down, the unchecked
				// icon.
				if ((minute & 0x00000040) == 0x00000040) {
					if (state == 0) {
						holder.time_TV.setText(inputState
								+ " ("
								+ context.getResources().getString(
										R.string.disconnect)
								+ ")    "
								+ context.getResources().getString(
										R.string.pushmessage_opentroggle));
					} else if (state == 1) {
						holder.time_TV.setText(inputState
								+ " ("
								+ context.getResources().getString(
										R.string.connect)
								+ ")    "
								+ context.getResources().getString(
										R.string.pushmessage_opentroggle));
					} else {
						holder.time_TV.setText(inputState
								+ " ("
								+ context.getResources().getString(
										R.string.gsmCloudSetIgnore)
								+ ")    "
								+ context.getResources().getString(
										R.string.pushmessage_opentroggle));
					}
				} else {
					if (state == 0) {
						holder.time_TV.setText(inputState
								+ " ("
								+ context.getResources().getString(
										R.string.disconnect)
								+ ")    "
								+ context.getResources().getString(
										R.string.pushmessage_closetroggle));
					} else if (state == 1) {
						holder.time_TV.setText(inputState
								+ " ("
								+ context.getResources().getString(
										R.string.connect)
								+ ")    "
								+ context.getResources().getString(
										R.string.pushmessage_closetroggle));
					} else {
						holder.time_TV.setText(inputState
								+ " ("
								+ context.getResources().getString(
										R.string.gsmCloudSetIgnore)
								+ ")    "
								+ context.getResources().getString(
										R.string.pushmessage_closetroggle));
					}
				}
				break;
			// Types without the trigger text still map state 0, 1 and anything else the same way.
			default:
				if (state == 0) {
					holder.time_TV.setText(inputState
							+ " ("
							+ context.getResources().getString(
									R.string.disconnect) + ")");
				} else if (state == 1) {
					holder.time_TV.setText(inputState
							+ " ("
							+ context.getResources().getString(R.string.connect)
							+ ")");
				} else {
					holder.time_TV.setText(inputState
							+ " ("
							+ context.getResources().getString(
									R.string.gsmCloudSetIgnore) + ")");
				}
				break;
			}

			// Switches on the Crontab's own device type, not the selected device's type.
			switch (deviceType) {
			// For 151 the whole cmd is a cloud scene number and its name is looked up in the
			// shared scene list.
			case 151:
				fetchDeviceControlStateOnSuccess = false;
				// Bit 0x80 of minute picks the unchecked icon variant here and in every other icon
				// choice below.
				if ((minute & 0x00000080) == 0x00000080) {
					holder.icon_Img.setImageDrawable(context.getResources()
							.getDrawable(
									R.drawable.uncheckinputsetlistcloudleftpic));
				} else {
					holder.icon_Img.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.checkinputsetlistcloudleftpic));
				}
				// Linear search; the first scene whose number equals cmd wins, and an empty list
				// leaves the flag false.
				for (j = 0; j < Constat.curUserCloudScenesSum.size(); j++) {
					if (Constat.curUserCloudScenesSum.get(j).getSceneNo() == cmd) {
						holder.deviceControlState_tv.setText(Constat.curUserCloudScenesSum
								.get(j).getSceneName());
						fetchDeviceControlStateOnSuccess = true;
						break;
					}
				}
				// The flag is cleared at the start of each lookup, so "unknown" appears exactly
				// when no entry matched.
				if (!fetchDeviceControlStateOnSuccess) {
					holder.deviceControlState_tv.setText("unknown");
				}
				break;
			default:
				// bit 0x20: the command triggers a learned button
				if ((minute & 0x00000020) == 0x00000020) {
					// Bit 0x80 of cmd picks the learned list, a clear bit the custom buttons, and
					// the low seven bits are the number: cmd 0x85 looks up learned entry 5, cmd
					// 0x05 custom button 5.
					if ((cmd & 0x00000080) == 0x00000080) {
						if ((minute & 0x00000080) == 0x00000080) {
							holder.icon_Img
									.setImageDrawable(context
											.getResources()
											.getDrawable(
													R.drawable.uncheckinfraredbuttonleftpic));
						} else {
							holder.icon_Img
									.setImageDrawable(context
											.getResources()
											.getDrawable(
													R.drawable.infraredbuttonleftpic));
						}
						fetchDeviceControlStateOnSuccess = false;
						// Compares against cmd & 0x7F so the list-selector bit does not spoil the
						// match; the first match wins.
						for (j = 0; j < safeguard_list.size(); j++) {
							if (safeguard_list.get(j).getDeviceSafeguardNo() == (cmd & 0x0000007F)) {
								holder.deviceControlState_tv
										.setText(safeguard_list.get(j)
												.getDeviceSafeguardName());
								fetchDeviceControlStateOnSuccess = true;
								break;
							}
						}
						if (!fetchDeviceControlStateOnSuccess) {
							holder.deviceControlState_tv.setText("unknown");
						}
					} else {
						if ((minute & 0x00000080) == 0x00000080) {
							holder.icon_Img
									.setImageDrawable(context
											.getResources()
											.getDrawable(
													R.drawable.uncheckcustomdefinebuttonleftpic));
						} else {
							holder.icon_Img
									.setImageDrawable(context
											.getResources()
											.getDrawable(
													R.drawable.customdefinebuttonleftpic));
						}
						fetchDeviceControlStateOnSuccess = false;
						// Same search as above over the custom buttons loaded in the constructor.
						for (j = 0; j < customDefineButtonList.size(); j++) {
							if (customDefineButtonList.get(j)
									.getCustomDefineButtonNo() == (cmd & 0x0000007F)) {
								holder.deviceControlState_tv
										.setText(customDefineButtonList.get(j)
												.getButtonName());
								fetchDeviceControlStateOnSuccess = true;
								break;
							}
						}
						if (!fetchDeviceControlStateOnSuccess) {
							holder.deviceControlState_tv.setText("unknown");
						}
					}
				} else {
					// Without the button bit, cmd and data hold a control state per output channel
					// instead of a number.
					if ((minute & 0x00000080) == 0x00000080) {
						holder.icon_Img.setImageDrawable(context
								.getResources().getDrawable(
										R.drawable.uncheckinputsetlistleftpic));
					} else {
						holder.icon_Img.setImageDrawable(context
								.getResources().getDrawable(
										R.drawable.checkinputsetlistleftpic));
					}
					// inputState is reused here: its label was already written to time_TV, so it
					// can be overwritten to build the second line.
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel1Name()
							+ ":";
					// cmd packs two bits per channel, lowest channel first; for cmd 0x1B (0001
					// 1011) channel 1 gets 3, channel 2 gets 2, channel 3 gets 1 and channel 4
					// gets 0.
					inputState += DeviceUtil.getGsmControlStateName(context,
							cmd & 0x00000003, wifiDeviceType)
							+ "  ";

					// Type 174 leaves channel 2 out of the text.
					switch (wifiDeviceType) {
					case 174:
						break;
					default:
						inputState += Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel2Name()
								+ ":";
						inputState += DeviceUtil.getGsmControlStateName(
								context, cmd >> 2 & 0x00000003, wifiDeviceType)
								+ "  ";
						break;
					}

					// Types 74, 174 and 175 leave channels 3 and 4 out.
					switch (wifiDeviceType) {
					case 74:
					case 174:
					case 175:
						break;
					default:
						inputState += Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel3Name()
								+ ":";
						inputState += DeviceUtil.getGsmControlStateName(
								context, cmd >> 4 & 0x00000003, wifiDeviceType)
								+ "  ";
						inputState += Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel4Name()
								+ ":";
						inputState += DeviceUtil.getGsmControlStateName(
								context, cmd >> 6 & 0x00000003, wifiDeviceType)
								+ "  ";
						break;
					}

					// Only these types add channels 21 to 24, taken from data with the same
					// two-bits-per-channel layout as cmd; the last entry gets no trailing spaces.
					switch (wifiDeviceType) {
					case 143:
					case 154:
					case 164:
					case 167:
					case 173:
					case 193:
						int cm = data & 0x00000003;
						inputState += Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel21Name()
								+ ":";
						inputState += DeviceUtil.getGsmControlStateName(
								context, cm, wifiDeviceType)
								+ "  ";
						inputState += Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel22Name()
								+ ":";
						inputState += DeviceUtil.getGsmControlStateName(
								context, data >> 2 & 0x00000003, wifiDeviceType)
								+ "  ";
						inputState += Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel23Name()
								+ ":";
						inputState += DeviceUtil.getGsmControlStateName(
								context, data >> 4 & 0x00000003, wifiDeviceType)
								+ "  ";
						inputState += Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel24Name()
								+ ":";
						inputState += DeviceUtil.getGsmControlStateName(
								context, data >> 6 & 0x00000003, wifiDeviceType);
						break;
					default:
						break;
					}
					// Written only in this branch; the scene and button branches set the text
					// themselves.
					holder.deviceControlState_tv.setText(inputState);
				}
				break;
			}

			// Background and visibility are set on every bind because a recycled view may carry
			// another row's settings.
			v.setBackgroundResource(R.drawable.centercolume_bg);
			// For type 74 only positions 0 and 1 are shown; INVISIBLE still keeps the row's space,
			// so later rows stay as blank gaps of itemHeight.
			switch (wifiDeviceType) {
			case 74:
				if (position > 1) {
					v.setVisibility(View.INVISIBLE);
				} else {
					v.setVisibility(View.VISIBLE);
				}
				break;

			default:
				v.setVisibility(View.VISIBLE);
				break;
			}
		} else {
			// Same decoding as the branch above with its own type tables; here there is no
			// special-tag check, and type 156 always takes the sixteen-row paired layout.
			switch (wifiDeviceType) {
			case 89:
			case 98:
			case 99:
			case 100:
			case 101:
			case 106:
			case 107:
			case 109:
			case 110:
			case 111:
			case 112:
			case 120:
			case 121:
			case 122:
			case 123:
			case 134:
				if (position == 1) {
					hour = hour >> 2;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel2InputName();
				} else if (position == 2) {
					hour = hour >> 4;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel3InputName();
				} else if (position == 3) {
					hour = hour >> 6;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel4InputName();
				} else if (position == 4) {
					hour = hour >> 8;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel21InputName();
				} else if (position == 5) {
					hour = hour >> 10;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel22InputName();
				} else if (position == 6) {
					hour = hour >> 12;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel23InputName();
				} else if (position == 7) {
					hour = hour >> 14;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel24InputName();
				} else {
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel1InputName();
				}
				break;
			// Eight-row paired layout over channels 1 to 4, as in the other branch.
			case 115:
			case 117:
			case 118:
			case 119:
			case 131:
			case 132:
				if (position == 1) {
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel1InputName()
							+ "2";
				} else if (position == 2) {
					hour = hour >> 2;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel2InputName()
							+ "1";
				} else if (position == 3) {
					hour = hour >> 2;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel2InputName()
							+ "2";
				} else if (position == 4) {
					hour = hour >> 4;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel3InputName()
							+ "1";
				} else if (position == 5) {
					hour = hour >> 4;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel3InputName()
							+ "2";
				} else if (position == 6) {
					hour = hour >> 6;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel4InputName()
							+ "1";
				} else if (position == 7) {
					hour = hour >> 6;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel4InputName()
							+ "2";
				} else {
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel1InputName()
							+ "1";
				}
				break;
			// Sixteen-row paired layout: pairs 0/1 to 14/15 read bits 0-1 up to 14-15 of hour.
			case 156:
				if (position == 1) {
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel1InputName()
							+ "2";
				} else if (position == 2) {
					hour = hour >> 2;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel2InputName()
							+ "1";
				} else if (position == 3) {
					hour = hour >> 2;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel2InputName()
							+ "2";
				} else if (position == 4) {
					hour = hour >> 4;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel3InputName()
							+ "1";
				} else if (position == 5) {
					hour = hour >> 4;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel3InputName()
							+ "2";
				} else if (position == 6) {
					hour = hour >> 6;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel4InputName()
							+ "1";
				} else if (position == 7) {
					hour = hour >> 6;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel4InputName()
							+ "2";
				} else if (position == 8) {
					hour = hour >> 8;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel21InputName()
							+ "1";
				} else if (position == 9) {
					hour = hour >> 8;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel21InputName()
							+ "2";
				} else if (position == 10) {
					hour = hour >> 10;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel22InputName()
							+ "1";
				} else if (position == 11) {
					hour = hour >> 10;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel22InputName()
							+ "2";
				} else if (position == 12) {
					hour = hour >> 12;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel23InputName()
							+ "1";
				} else if (position == 13) {
					hour = hour >> 12;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel23InputName()
							+ "2";
				} else if (position == 14) {
					hour = hour >> 14;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel24InputName()
							+ "1";
				} else if (position == 15) {
					hour = hour >> 14;
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel24InputName()
							+ "2";
				} else {
					inputState = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel1InputName()
							+ "1";
				}
				break;
			// Unlisted types use resource labels and one row per channel.
			default:
				if (position == 1) {
					hour = hour >> 2;
					inputState = context.getResources().getString(
							R.string.checkinputstateInputChannelTwo);
				} else if (position == 2) {
					hour = hour >> 4;
					inputState = context.getResources().getString(
							R.string.checkinputstateInputChannelThree);
				} else if (position == 3) {
					hour = hour >> 6;
					inputState = context.getResources().getString(
							R.string.checkinputstateInputChannelFour);
				} else if (position == 4) {
					hour = hour >> 8;
					inputState = context.getResources().getString(
							R.string.checkinputstateInputChannelFive);
				} else if (position == 5) {
					hour = hour >> 10;
					inputState = context.getResources().getString(
							R.string.checkinputstateInputChannelSix);
				} else if (position == 6) {
					hour = hour >> 12;
					inputState = context.getResources().getString(
							R.string.checkinputstateInputChannelSeven);
				} else if (position == 7) {
					hour = hour >> 14;
					inputState = context.getResources().getString(
							R.string.checkinputstateInputChannelEight);
				} else {
					inputState = context.getResources().getString(
							R.string.checkinputstateInputChannelOne);
				}
				break;
			}

			// Same two-bit extraction as in the other branch, after the shift picked above.
			state = hour & 0x00000003;
			// Types listed here append the open or close trigger text chosen by bit 0x40 of
			// minute.
			switch (wifiDeviceType) {
			case 89:
			case 98:
			case 99:
			case 100:
			case 101:
			case 106:
			case 107:
			case 109:
			case 110:
			case 111:
			case 112:
			case 115:
			case 117:
			case 118:
			case 119:
			case 120:
			case 121:
			case 122:
			case 123:
			case 131:
			case 132:
			case 134:
			case 156:
				if ((minute & 0x00000040) == 0x00000040) {
					if (state == 0) {
						holder.time_TV.setText(inputState
								+ " ("
								+ context.getResources().getString(
										R.string.disconnect)
								+ ")    "
								+ context.getResources().getString(
										R.string.pushmessage_opentroggle));
					} else if (state == 1) {
						holder.time_TV.setText(inputState
								+ " ("
								+ context.getResources().getString(
										R.string.connect)
								+ ")    "
								+ context.getResources().getString(
										R.string.pushmessage_opentroggle));
					} else {
						holder.time_TV.setText(inputState
								+ " ("
								+ context.getResources().getString(
										R.string.gsmCloudSetIgnore)
								+ ")    "
								+ context.getResources().getString(
										R.string.pushmessage_opentroggle));
					}
				} else {
					if (state == 0) {
						holder.time_TV.setText(inputState
								+ " ("
								+ context.getResources().getString(
										R.string.disconnect)
								+ ")    "
								+ context.getResources().getString(
										R.string.pushmessage_closetroggle));
					} else if (state == 1) {
						holder.time_TV.setText(inputState
								+ " ("
								+ context.getResources().getString(
										R.string.connect)
								+ ")    "
								+ context.getResources().getString(
										R.string.pushmessage_closetroggle));
					} else {
						holder.time_TV.setText(inputState
								+ " ("
								+ context.getResources().getString(
										R.string.gsmCloudSetIgnore)
								+ ")    "
								+ context.getResources().getString(
										R.string.pushmessage_closetroggle));
					}
				}
				break;
			// Other types show the state alone, with any value other than 0 or 1 shown as ignored.
			default:
				if (state == 0) {
					holder.time_TV.setText(inputState
							+ " ("
							+ context.getResources().getString(
									R.string.disconnect) + ")");
				} else if (state == 1) {
					holder.time_TV.setText(inputState
							+ " ("
							+ context.getResources().getString(R.string.connect)
							+ ")");
				} else {
					holder.time_TV.setText(inputState
							+ " ("
							+ context.getResources().getString(
									R.string.gsmCloudSetIgnore) + ")");
				}
				break;
			}

			// Unlike the other branch, non-151 entries here never check minute bit 0x20, so cmd is
			// always read as packed control states.
			switch (deviceType) {
			case 151:
				fetchDeviceControlStateOnSuccess = false;
				if ((minute & 0x00000080) == 0x00000080) {
					holder.icon_Img.setImageDrawable(context.getResources()
							.getDrawable(
									R.drawable.uncheckinputsetlistcloudleftpic));
				} else {
					holder.icon_Img.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.checkinputsetlistcloudleftpic));
				}
				for (j = 0; j < Constat.curUserCloudScenesSum.size(); j++) {
					if (Constat.curUserCloudScenesSum.get(j).getSceneNo() == cmd) {
						holder.deviceControlState_tv.setText(Constat.curUserCloudScenesSum
								.get(j).getSceneName());
						fetchDeviceControlStateOnSuccess = true;
						break;
					}
				}
				if (!fetchDeviceControlStateOnSuccess) {
					holder.deviceControlState_tv.setText("unknown");
				}
				break;
			// The icon depends only on bit 0x80 of minute.
			default:
				if ((minute & 0x00000080) == 0x00000080) {
					holder.icon_Img.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.uncheckinputsetlistleftpic));
				} else {
					holder.icon_Img.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.checkinputsetlistleftpic));
				}
				// Overwrites the label already shown in time_TV to build the control-state text.
				inputState = Constat.curUserDevicesSum.get(
						Constat.currentSelWifiDeviceIndex).getChannel1Name()
						+ ":";
				inputState += DeviceUtil.getGsmControlStateName(context, cmd
						& 0x00000003, wifiDeviceType)
						+ "  ";

				// Types 121 and 123 leave channel 2 out.
				switch (wifiDeviceType) {
				case 121:
				case 123:
					break;
				default:
					inputState += Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel2Name()
							+ ":";
					inputState += DeviceUtil.getGsmControlStateName(context,
							cmd >> 2 & 0x00000003, wifiDeviceType)
							+ "  ";
					break;
				}

				// These types leave channels 3 and 4 out of the text.
				switch (wifiDeviceType) {
				case 74:
				case 109:
				case 117:
				case 120:
				case 121:
				case 122:
				case 123:
				case 131:
					break;
				default:
					inputState += Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel3Name()
							+ ":";
					inputState += DeviceUtil.getGsmControlStateName(context,
							cmd >> 4 & 0x00000003, wifiDeviceType)
							+ "  ";
					inputState += Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel4Name()
							+ ":";
					inputState += DeviceUtil.getGsmControlStateName(context,
							cmd >> 6 & 0x00000003, wifiDeviceType)
							+ "  ";
					break;
				}

				// Only type 156 adds channels 21 to 24 from data.
				switch (wifiDeviceType) {
				case 156:
					int cm = data & 0x00000003;
					inputState += Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel21Name()
							+ ":";
					inputState += DeviceUtil.getGsmControlStateName(context,
							cm, wifiDeviceType)
							+ "  ";
					inputState += Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel22Name()
							+ ":";
					inputState += DeviceUtil.getGsmControlStateName(context,
							data >> 2 & 0x00000003, wifiDeviceType)
							+ "  ";
					inputState += Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel23Name()
							+ ":";
					inputState += DeviceUtil.getGsmControlStateName(context,
							data >> 4 & 0x00000003, wifiDeviceType)
							+ "  ";
					inputState += Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel24Name()
							+ ":";
					inputState += DeviceUtil.getGsmControlStateName(context,
							data >> 6 & 0x00000003, wifiDeviceType);
					break;
				default:
					break;
				}

				// The full control-state string replaces whatever a recycled view held.
				holder.deviceControlState_tv.setText(inputState);
				break;
			}

			// Reset on every bind for the same recycling reason as in the other branch.
			v.setBackgroundResource(R.drawable.centercolume_bg);
			// Types 74, 109, 122 and 123 show only positions 0 and 1; hidden rows keep their
			// space.
			switch (wifiDeviceType) {
			case 74:
			case 109:
			case 122:
			case 123:
				if (position > 1) {
					v.setVisibility(View.INVISIBLE);
				} else {
					v.setVisibility(View.VISIBLE);
				}
				break;
			// Types 120 and 121 show only position 0.
			case 120:
			case 121:
				if (position > 0) {
					v.setVisibility(View.INVISIBLE);
				} else {
					v.setVisibility(View.VISIBLE);
				}
				break;
			default:
				v.setVisibility(View.VISIBLE);
				break;
			}
		}

		// Returns the new or recycled view after every text, icon, background and visibility has
		// been set for this position.
		return v;
	}

	/**
	 * View holder stored as the row's tag; it keeps the icon and the two text views so recycled
	 * rows skip findViewById.
	 */
	class CrontabHolder {
		private ImageView icon_Img;
		private TextView time_TV;
		private TextView deviceControlState_tv;
	}
}
