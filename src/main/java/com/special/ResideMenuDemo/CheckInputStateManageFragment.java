/*
 * Shows and edits the input-state check entries (Crontab records) of the device currently selected
 * in Constat.curUserDevicesSum, and keeps them in step with that device over MinaService.
 * onCreateView first works out deviceRealType, redtagBit and doubletroggleBit, since every later
 * branch depends on them. It then builds a fixed set of placeholder entries, merges stored rows
 * into them through reflashTimmingList, and sends a table-read request.
 * CheckInputStateManagerPageReceiver parses device frames: an "rt" reply rewrites the stored rows
 * and schedules a refresh through handler message 29, and a "wt" reply confirms a delete sent by
 * deleteCrontab. Handler messages 16 and 17 give a delete one resend and a failure toast, and a
 * reply cancels both.
 */
package com.special.ResideMenuDemo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalletor.rf.adapter.CheckInputStateAdapter;
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.redtagactivitys.RedCheckInputStateModifyActivity;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;
import com.zalletor.rf.wifigsmctlactivitys.CheckInputStateModifyActivity;
import com.zalletor.rf.wifigsmctlactivitys.MenuActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;
import com.special.ResideMenu.ResideMenu;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * A Fragment whose listeners, handler and receiver all share the fields below. deleteCrontab, cmd
 * and crontab_list are written by one path and read by another, so their order of use matters.
 */
public class CheckInputStateManageFragment extends Fragment{
	private View parentView;
	private ResideMenu resideMenu;


	private Dialog deleteItem_Dialog;//删除当前选中item的dialog
	/**
	 * The dialog's message label; each long press sets its text again before the dialog is shown.
	 */
	private TextView deleteDialogTipsTextView;
	private View deleteItemDialogShow_View;
	
	/**
	 * Replaced by a new adapter on every reflashTimmingList call. The "wt" branch of the receiver
	 * feeds it the reloaded list, so it must already exist when that reply arrives.
	 */
	private CheckInputStateAdapter tempCtlAdapter;
	/**
	 * Positions in this list are the positions the click and long-click listeners receive. It
	 * starts as generated placeholders and is swapped for the DAO result after a confirmed delete.
	 */
	private List<Crontab> crontab_list;
	private ListView crontab_lv;
	/**
	 * Set by a long press and read both by the confirm button and by the "wt" reply handling,
	 * which writes this entry back to the database.
	 */
	private Crontab deleteCrontab;
	private CrontabDao crontabDao;
	private Context context;
	/**
	 * Holds the last delete request so that handler message 16 can resend the same bytes. Being
	 * static, it is shared by every instance of this fragment.
	 */
	private static byte[] cmd;
	/**
	 * Only a default; onCreateView overwrites it with the selected device's type before any branch
	 * reads it.
	 */
	private int deviceRealType = 0x41;
	/**
	 * Chooses the editor activity, the entry count, the numbering base and the naming scheme used
	 * below.
	 */
	private boolean redtagBit=false;
	/**
	 * Set to true only for type 0xa4 with a MAC starting "maw" or "mcq", or for type 0xc1. In the
	 * red-tag path it selects 16 entries numbered from 85 and suffixed names.
	 */
	private boolean doubletroggleBit = false;
	

	/**
	 * Builds the whole page in a fixed order. The device flags come first, then the listeners, the
	 * placeholder list and its merge with the database, the menu button, the delete dialog, and
	 * last the read request, whose reply lands in CheckInputStateManagerPageReceiver.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.checkinputstate_manage, container, false);
		// The inflater's context serves the DAO, the toasts, the string resources and the dialog
		// for the life of this view.
		context = inflater.getContext();
		// The type and MAC of the device at Constat.currentSelWifiDeviceIndex drive every branch
		// in this fragment.
		deviceRealType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		redtagBit = Constat.checkWifiTypeRedtag(deviceRealType,Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		// Type 0xa4 counts as double only for the two MAC prefixes. Type 0xc1 always counts as
		// double, and every other type stays false.
		if(deviceRealType==0xa4){
			if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("maw")
					|| Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mcq")){
				doubletroggleBit =true;
			}
		}else if(deviceRealType == 0xc1){
			doubletroggleBit = true;
		}
		
		// The DAO reads and writes rows keyed by the device MAC; the listeners, the receiver and
		// reflashTimmingList all use it.
		crontabDao = new CrontabDao(context);
		crontab_lv = (ListView) parentView.findViewById(R.id.crontab_lv);
		// A tap opens the editor for the entry. Before that it recomputes the entry's display name
		// from the device's current channel names, so a renamed channel shows up in the editor
		// without rebuilding the list.
		crontab_lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Test mode and login mode 1 both block editing with a toast. The same two checks
				// guard the long press and deleteCrontab.
				if(Constat.nowIsStepIntoTestModeBit){
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
					return;
				}
				if(MinaService.CURRENTLOGINMODE == 1){
					ToastUtil.showToast(context, R.string.youhasnopermission);
					return;
				}
				// The entry object from the list is renamed in place, so the list item keeps the
				// new name after the editor opens.
				Crontab crontab = crontab_list.get(position);
				// Three naming schemes are picked by type. In the plain scheme, positions 1 to 7
				// map to channels 2, 3, 4, 21, 22, 23 and 24. In the paired scheme each channel
				// name is suffixed "1" or "2" in turn. The resource scheme uses fixed strings One
				// to Eight.
				if(redtagBit){
					if(deviceRealType == 0x59||deviceRealType == 0x62
							||deviceRealType == 0x63||deviceRealType == 0x64
							||deviceRealType == 0x65||deviceRealType == 0x66
							||deviceRealType == 0x6c||deviceRealType == 0x6A
							||deviceRealType == 0x6B||deviceRealType == 0x82
							||deviceRealType == 0x8f||deviceRealType == 0x9a
							||(deviceRealType == 0xa4&&!doubletroggleBit)
							||deviceRealType == 0xa7||deviceRealType == 0xac
							||deviceRealType == 0xad){
						// Plain scheme. For example, position 4 takes getChannel21InputName().
						// Position 0, and any position beyond 7, falls back to channel 1.
						if(position==1){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2InputName());
						}else if(position==2){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3InputName());
						}else if(position==3){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4InputName());
						}else if(position==4){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21InputName());
						}else if(position==5){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22InputName());
						}else if(position==6){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23InputName());
						}else if(position==7){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24InputName());
						}else{
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1InputName());
						}
					}else if(deviceRealType == 0x79||deviceRealType == 0x84
							||deviceRealType == 0x87||deviceRealType == 0x93
							||deviceRealType == 0x95||deviceRealType == 0x96
							||deviceRealType == 0x99||deviceRealType == 0x9f
							||deviceRealType == 0xa3||deviceRealType == 0xa6
							||deviceRealType == 0xab||deviceRealType == 0xae
							||deviceRealType == 0xaf||deviceRealType == 0xb0
							||deviceRealType == 0xb1||deviceRealType == 0xb7
							||deviceRealType == 0xbb||deviceRealType == 0xc2
							||deviceRealType == 0xc4){
						// Paired scheme for eight entries: position p takes channel (p/2 + 1) with
						// suffix p%2 + 1. For example, position 5 gives the channel 3 name plus
						// "2". Positions above 7 fall back to channel 1 plus "1".
						if(position==1){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1InputName()+"2");
						}else if(position==2){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2InputName()+"1");
						}else if(position==3){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2InputName()+"2");
						}else if(position==4){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3InputName()+"1");
						}else if(position==5){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3InputName()+"2");
						}else if(position==6){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4InputName()+"1");
						}else if(position==7){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4InputName()+"2");
						}else{
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1InputName()+"1");
						}
					}else{
						// For red-tag types not listed above, the double flag or type 0xc1 selects
						// the 16-entry paired names; otherwise fixed string resources are used.
						if(!doubletroggleBit && deviceRealType != 0xc1){
							if(position==1){
								crontab.setName(context.getResources().getString(R.string.checkinputstateInputChannelTwo));
							} else if(position==2){
								crontab.setName(context.getResources().getString(R.string.checkinputstateInputChannelThree));
							} else if(position==3){
								crontab.setName(context.getResources().getString(R.string.checkinputstateInputChannelFour));
							} else if(position==4){
								crontab.setName(context.getResources().getString(R.string.checkinputstateInputChannelFive));
							}else if(position==5){
								crontab.setName(context.getResources().getString(R.string.checkinputstateInputChannelSix));
							}else if(position==6){
								crontab.setName(context.getResources().getString(R.string.checkinputstateInputChannelSeven));
							}else if(position==7){
								crontab.setName(context.getResources().getString(R.string.checkinputstateInputChannelEight));
							}else{
								crontab.setName(context.getResources().getString(R.string.checkinputstateInputChannelOne));
							}
						}else{
							// The 16-entry paired scheme goes on past channel 4 into channels 21
							// to 24. For example, position 9 gives the channel 21 name plus "2",
							// and position 14 gives the channel 24 name plus "1".
							if(position==1){
								crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1InputName()+"2");
							}else if(position==2){
								crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2InputName()+"1");
							}else if(position==3){
								crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2InputName()+"2");
							}else if(position==4){
								crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3InputName()+"1");
							}else if(position==5){
								crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3InputName()+"2");
							}else if(position==6){
								crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4InputName()+"1");
							}else if(position==7){
								crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4InputName()+"2");
							}else if(position==8){
								crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21InputName()+"1");
							}else if(position==9){
								crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21InputName()+"2");
							}else if(position==10){
								crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22InputName()+"1");
							}else if(position==11){
								crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22InputName()+"2");
							}else if(position==12){
								crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23InputName()+"1");
							}else if(position==13){
								crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23InputName()+"2");
							}else if(position==14){
								crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24InputName()+"1");
							}else if(position==15){
								crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24InputName()+"2");
							}else{
								crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1InputName()+"1");
							}
						}
					}
				}else{
					// The non-red-tag path uses the same three schemes with its own type sets.
					// Here 0x7a and 0x7b fall in the plain group, even though their placeholders
					// are numbered two apart.
					if(deviceRealType == 0x59||deviceRealType == 0x62
							||deviceRealType == 0x63||deviceRealType == 0x64
							||deviceRealType == 0x65||deviceRealType == 0x6a
							||deviceRealType == 0x6b||deviceRealType == 0x70
							||deviceRealType == 0x6d||deviceRealType == 0x6e
							||deviceRealType == 0x6f||deviceRealType == 0x78
							||deviceRealType == 0x79||deviceRealType == 0x7a
							||deviceRealType == 0x7B||deviceRealType == 0x86){
						if(position==1){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2InputName());
						}else if(position==2){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3InputName());
						}else if(position==3){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4InputName());
						}else if(position==4){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21InputName());
						}else if(position==5){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22InputName());
						}else if(position==6){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23InputName());
						}else if(position==7){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24InputName());
						}else{
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1InputName());
						}
					}else if(deviceRealType == 0x73 || deviceRealType == 0x75 || deviceRealType == 0x76 || deviceRealType == 0x77 
							|| deviceRealType == 0x83 || deviceRealType == 0x84){
						if(position==1){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1InputName()+"2");
						}else if(position==2){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2InputName()+"1");
						}else if(position==3){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2InputName()+"2");
						}else if(position==4){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3InputName()+"1");
						}else if(position==5){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3InputName()+"2");
						}else if(position==6){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4InputName()+"1");
						}else if(position==7){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4InputName()+"2");
						}else{
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1InputName()+"1");
						}
					}else if(deviceRealType == 0x9c){
						if(position==1){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1InputName()+"2");
						}else if(position==2){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2InputName()+"1");
						}else if(position==3){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2InputName()+"2");
						}else if(position==4){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3InputName()+"1");
						}else if(position==5){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3InputName()+"2");
						}else if(position==6){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4InputName()+"1");
						}else if(position==7){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4InputName()+"2");
						}else if(position==8){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21InputName()+"1");
						}else if(position==9){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21InputName()+"2");
						}else if(position==10){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22InputName()+"1");
						}else if(position==11){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22InputName()+"2");
						}else if(position==12){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23InputName()+"1");
						}else if(position==13){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23InputName()+"2");
						}else if(position==14){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24InputName()+"1");
						}else if(position==15){
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24InputName()+"2");
						}else{
							crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1InputName()+"1");
						}
					}else{
						// Every other non-red-tag type shows the fixed resource names, with
						// position 0 and positions above 7 named One.
						if(position==1){
							crontab.setName(context.getResources().getString(R.string.checkinputstateInputChannelTwo));
						} else if(position==2){
							crontab.setName(context.getResources().getString(R.string.checkinputstateInputChannelThree));
						} else if(position==3){
							crontab.setName(context.getResources().getString(R.string.checkinputstateInputChannelFour));
						} else if(position==4){
							crontab.setName(context.getResources().getString(R.string.checkinputstateInputChannelFive));
						}else if(position==5){
							crontab.setName(context.getResources().getString(R.string.checkinputstateInputChannelSix));
						}else if(position==6){
							crontab.setName(context.getResources().getString(R.string.checkinputstateInputChannelSeven));
						}else if(position==7){
							crontab.setName(context.getResources().getString(R.string.checkinputstateInputChannelEight));
						}else{
							crontab.setName(context.getResources().getString(R.string.checkinputstateInputChannelOne));
						}
					}
				}
				// The edited entry travels as the "crontab" extra, which compiles only because
				// Crontab is Serializable or Parcelable. redtagBit picks which of the two editor
				// activities opens.
				if(redtagBit){
					Intent intent = new Intent(context, RedCheckInputStateModifyActivity.class);
					intent.putExtra("crontab", crontab);
					startActivity(intent);
				}else{
					Intent intent = new Intent(context, CheckInputStateModifyActivity.class);
					intent.putExtra("crontab", crontab);
					startActivity(intent);
				}
			}
		});
		// A long press only remembers the entry and opens the confirmation dialog. The actual
		// request goes out from the confirm button, and every path returns true so the press is
		// consumed.
		crontab_lv.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if(Constat.nowIsStepIntoTestModeBit){
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
					return true;
				}
				if(MinaService.CURRENTLOGINMODE == 1){
					ToastUtil.showToast(context, R.string.youhasnopermission);
					return true;
				}
				deleteCrontab = crontab_list.get(position);
				deleteDialogTipsTextView.setText(context.getResources().getString(R.string.delete_crontab_title));
				// The isShowing check keeps a second long press from stacking another show call on
				// an open dialog.
				if(deleteItem_Dialog!= null && !deleteItem_Dialog.isShowing()){
					deleteItem_Dialog.show();
				}
				return true;
			}
		});
		// Placeholder entries are generated here for every slot the device type has, so the list
		// shows all slots even before the database or the device supplies any.
		crontab_list = new ArrayList<Crontab>();
		// Slot count for red-tag devices: 8 for the listed types and 2 for 0x79. Type 0xae has 4
		// for MAC prefixes "mbb", "mdw" or "meh", else 2. Type 0xaf has 2 for prefix "mba", else
		// 4. Any other type has 16 when double or 0xc1, else 4. For other devices: 8, 2, 16 for
		// 0x9c, else 4.
		int unknow_crontab_count = 0;
		if(redtagBit){
			if(deviceRealType == 0x84||deviceRealType == 0x87||deviceRealType == 0x8f||deviceRealType == 0x93
					||deviceRealType == 0x95||deviceRealType == 0x96||deviceRealType == 0x99
					||deviceRealType == 0x9a||deviceRealType == 0x9f||deviceRealType == 0xa3
					||(deviceRealType == 0xa4 && !doubletroggleBit)||deviceRealType == 0xa6
					||deviceRealType == 0xa7||deviceRealType == 0xab||deviceRealType == 0xad
					||deviceRealType == 0xb0||deviceRealType == 0xb1||deviceRealType == 0xb7
					||deviceRealType == 0xbb||deviceRealType == 0xc2||deviceRealType == 0xc4){
				unknow_crontab_count = 8;
			}else if(deviceRealType == 0x79){
				unknow_crontab_count = 2;
			}else if(deviceRealType == 0xae){
				if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mbb")
						||Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mdw")
						||Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("meh")){
					unknow_crontab_count = 4;
				}else{
					unknow_crontab_count = 2;
				}
			}else if(deviceRealType == 0xaf){
				if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mba") ){
					unknow_crontab_count = 2;
				}else{
					unknow_crontab_count = 4;
				}
			}else{
				if(doubletroggleBit || deviceRealType == 0xc1){
					unknow_crontab_count = 16;
				}else{
					unknow_crontab_count = 4;
				}
			}
		}else{
			if(deviceRealType == 0x73 || deviceRealType == 0x76 || deviceRealType == 0x77 || deviceRealType == 0x84){
				unknow_crontab_count = 8;
			}else if(deviceRealType == 0x7a || deviceRealType == 0x7b){
				unknow_crontab_count = 2;
			}else if(deviceRealType == 0x9c){
				unknow_crontab_count = 16;
			}else{
				unknow_crontab_count = 4;
			}
		}
		// Slot numbers are the keys reflashTimmingList matches on. The usual base is 91 + i.
		// Double, 0xc1 or 0x9c use 85 + i, so 16 slots run 85 to 100. Types 0x7a and 0x7b step by
		// two, giving 91 and 93 for their two slots.
		for(int i=0; i < unknow_crontab_count; i++){
			Crontab crontab = new Crontab();
			if(redtagBit){
				if(!doubletroggleBit && deviceRealType != 0xc1){
					crontab.setCrontabNo(91 + i);
				}else{
					crontab.setCrontabNo(85 + i);
				}
			}else{
				if(deviceRealType == 0x7a || deviceRealType == 0x7b){
					crontab.setCrontabNo(91 + i * 2);
				}else if(deviceRealType == 0x9c){
					crontab.setCrontabNo(85 + i);
				}else{
					crontab.setCrontabNo(91 + i);
				}
			}
			// Placeholder field values, kept as they are because stored rows only overwrite them
			// when a matching row exists. Minute 128 carries the same 0x80 bit that a confirmed
			// delete ORs into the stored minute.
			crontab.setDeviceType(5);
			crontab.setCmd(0xff);
			crontab.setData(0xff);
			crontab.setReserved(0);
			crontab.setYear(0);
			crontab.setMonth(0);
			crontab.setDay(0);
			crontab.setHour(0xffff);
			crontab.setMinute(128);
			crontab.setSecond(0);
			crontab.setWeek(0);
			// The MAC ties the row to the selected device, both for insCrontab in
			// reflashTimmingList and for later per-MAC queries.
			crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			// This mirrors the click listener's name mapping with the loop index i in place of
			// position, so each placeholder starts with the name the editor would later receive
			// for that row.
			if(redtagBit){
				if(deviceRealType == 0x59||deviceRealType == 0x62
						||deviceRealType == 0x63||deviceRealType == 0x64
						||deviceRealType == 0x65||deviceRealType == 0x66
						||deviceRealType == 0x6c||deviceRealType == 0x6a
						||deviceRealType == 0x6b||deviceRealType== 0x82
						||deviceRealType == 0x8f||deviceRealType == 0x9a
						||(deviceRealType == 0xa4&&!doubletroggleBit)
						||deviceRealType == 0xa7||deviceRealType == 0xac
						||deviceRealType == 0xad){
					if(i==1){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2InputName());
					}else if(i==2){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3InputName());
					}else if(i==3){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4InputName());
					}else if(i==4){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21InputName());
					}else if(i==5){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22InputName());
					}else if(i==6){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23InputName());
					}else if(i==7){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24InputName());
					}else{
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1InputName());
					}
				}else if(deviceRealType == 0x79||deviceRealType == 0x84
						||deviceRealType == 0x87||deviceRealType == 0x93
						||deviceRealType == 0x95||deviceRealType == 0x96
						||deviceRealType == 0x99||deviceRealType == 0x9f
						||deviceRealType == 0xa3||deviceRealType == 0xa6
						||deviceRealType == 0xab||deviceRealType == 0xae
						||deviceRealType == 0xaf||deviceRealType == 0xb0
						||deviceRealType == 0xb1||deviceRealType == 0xb7
						||deviceRealType == 0xbb||deviceRealType == 0xc2
						||deviceRealType == 0xc4){
					if(i==1){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1InputName()+"2");
					}else if(i==2){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2InputName()+"1");
					}else if(i==3){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2InputName()+"2");
					}else if(i==4){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3InputName()+"1");
					}else if(i==5){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3InputName()+"2");
					}else if(i==6){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4InputName()+"1");
					}else if(i==7){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4InputName()+"2");
					}else{
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1InputName()+"1");
					}
				}else if(!doubletroggleBit && deviceRealType != 0xc1){
					if(i==1){
						crontab.setName(context.getResources().getString(R.string.checkinputstateInputChannelTwo));
					} else if(i==2){
						crontab.setName(context.getResources().getString(R.string.checkinputstateInputChannelThree));
					} else if(i==3){
						crontab.setName(context.getResources().getString(R.string.checkinputstateInputChannelFour));
					} else if(i==4){
						crontab.setName(context.getResources().getString(R.string.checkinputstateInputChannelFive));
					}else if(i==5){
						crontab.setName(context.getResources().getString(R.string.checkinputstateInputChannelSix));
					}else if(i==6){
						crontab.setName(context.getResources().getString(R.string.checkinputstateInputChannelSeven));
					}else if(i==7){
						crontab.setName(context.getResources().getString(R.string.checkinputstateInputChannelEight));
					}else{
						crontab.setName(context.getResources().getString(R.string.checkinputstateInputChannelOne));
					}
				}else{
					if(i==1){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1InputName()+"2");
					}else if(i==2){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2InputName()+"1");
					}else if(i==3){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2InputName()+"2");
					}else if(i==4){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3InputName()+"1");
					}else if(i==5){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3InputName()+"2");
					}else if(i==6){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4InputName()+"1");
					}else if(i==7){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4InputName()+"2");
					}else if(i==8){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21InputName()+"1");
					}else if(i==9){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21InputName()+"2");
					}else if(i==10){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22InputName()+"1");
					}else if(i==11){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22InputName()+"2");
					}else if(i==12){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23InputName()+"1");
					}else if(i==13){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23InputName()+"2");
					}else if(i==14){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24InputName()+"1");
					}else if(i==15){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24InputName()+"2");
					}else{
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1InputName()+"1");
					}
				}
			}else{
				// The non-red-tag naming here follows the same type sets as the click listener.
				if(deviceRealType == 0x59||deviceRealType == 0x62
						||deviceRealType == 0x63||deviceRealType == 0x64
						||deviceRealType == 0x65||deviceRealType == 0x6a
						||deviceRealType == 0x6b||deviceRealType == 0x6d
						||deviceRealType == 0x6e||deviceRealType == 0x6f
						||deviceRealType == 0x70||deviceRealType == 0x78
						||deviceRealType == 0x79||deviceRealType == 0x7a
						||deviceRealType == 0x7b||deviceRealType == 0x86){
					if(i==1){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2InputName());
					}else if(i==2){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3InputName());
					}else if(i==3){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4InputName());
					}else if(i==4){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21InputName());
					}else if(i==5){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22InputName());
					}else if(i==6){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23InputName());
					}else if(i==7){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24InputName());
					}else{
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1InputName());
					}
				}else if(deviceRealType == 0x73 || deviceRealType == 0x75 || deviceRealType == 0x76 || deviceRealType == 0x77
						|| deviceRealType == 0x83 || deviceRealType == 0x84){
					if(i==1){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1InputName()+"2");
					}else if(i==2){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2InputName()+"1");
					}else if(i==3){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2InputName()+"2");
					}else if(i==4){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3InputName()+"1");
					}else if(i==5){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3InputName()+"2");
					}else if(i==6){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4InputName()+"1");
					}else if(i==7){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4InputName()+"2");
					}else{
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1InputName()+"1");
					}
				}else if(deviceRealType == 0x9c){
					if(i==1){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1InputName()+"2");
					}else if(i==2){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2InputName()+"1");
					}else if(i==3){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2InputName()+"2");
					}else if(i==4){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3InputName()+"1");
					}else if(i==5){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3InputName()+"2");
					}else if(i==6){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4InputName()+"1");
					}else if(i==7){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4InputName()+"2");
					}else if(i==8){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21InputName()+"1");
					}else if(i==9){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21InputName()+"2");
					}else if(i==10){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22InputName()+"1");
					}else if(i==11){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22InputName()+"2");
					}else if(i==12){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23InputName()+"1");
					}else if(i==13){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23InputName()+"2");
					}else if(i==14){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24InputName()+"1");
					}else if(i==15){
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24InputName()+"2");
					}else{
						crontab.setName(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1InputName()+"1");
					}
				}else{
					if(i==1){
						crontab.setName(context.getResources().getString(R.string.checkinputstateInputChannelTwo));
					} else if(i==2){
						crontab.setName(context.getResources().getString(R.string.checkinputstateInputChannelThree));
					} else if(i==3){
						crontab.setName(context.getResources().getString(R.string.checkinputstateInputChannelFour));
					} else if(i==4){
						crontab.setName(context.getResources().getString(R.string.checkinputstateInputChannelFive));
					}else if(i==5){
						crontab.setName(context.getResources().getString(R.string.checkinputstateInputChannelSix));
					}else if(i==6){
						crontab.setName(context.getResources().getString(R.string.checkinputstateInputChannelSeven));
					}else if(i==7){
						crontab.setName(context.getResources().getString(R.string.checkinputstateInputChannelEight));
					}else{
						crontab.setName(context.getResources().getString(R.string.checkinputstateInputChannelOne));
					}
				}
			}
			// All sixteen delay parameters start at zero; the receiver's updCrontab later writes
			// back whatever the entry holds.
			crontab.setDelayParam0(0);
			crontab.setDelayParam1(0);
			crontab.setDelayParam2(0);
			crontab.setDelayParam3(0);
			crontab.setDelayParam4(0);
			crontab.setDelayParam5(0);
			crontab.setDelayParam6(0);
			crontab.setDelayParam7(0);
			crontab.setDelayParam8(0);
			crontab.setDelayParam9(0);
			crontab.setDelayParam10(0);
			crontab.setDelayParam11(0);
			crontab.setDelayParam12(0);
			crontab.setDelayParam13(0);
			crontab.setDelayParam14(0);
			crontab.setDelayParam15(0);
			crontab_list.add(crontab);
		}
		// Runs only after the placeholders exist, because it copies stored rows onto them by slot
		// number and inserts the slots that have no stored row yet. It also creates the first
		// adapter.
		reflashTimmingList();
		
		// The cast requires the hosting activity to be a MenuActivity; any other host throws
		// ClassCastException here.
		resideMenu = ((MenuActivity)getActivity()).getResideMenu();
		parentView.findViewById(R.id.timming_manage_backbtn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				resideMenu.openMenu(0);
			}
		});
		
		// The dialog is built once and reused for every long press. Its width is 468/640 of
		// ScreenPixel.SCREEN_WIDTH and its height is 180/1088 of Constat.NoStatusScreenHeight. For
		// example, a width of 1080 gives 789, and a height of 1920 gives 317.
		deleteItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.deletecurselectitem_dialog, null);
		deleteItem_Dialog = new Dialog(context, R.style.Dialog);
		deleteItem_Dialog.setContentView(deleteItemDialogShow_View);
		Window dialogWindow = deleteItem_Dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = (int)(ScreenPixel.SCREEN_WIDTH * 468 / 640);
        lp.height = (int)(Constat.NoStatusScreenHeight * 180 / 1088);
        dialogWindow.setAttributes(lp);
        deleteDialogTipsTextView = (TextView) deleteItemDialogShow_View.findViewById(R.id.deletecurseltips_tv);
        // Cancel only closes the dialog. deleteCrontab keeps the last pressed entry, but nothing
        // is sent.
        deleteItemDialogShow_View.findViewById(R.id.canceldialog_ib).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(deleteItem_Dialog != null && deleteItem_Dialog.isShowing()){
					deleteItem_Dialog.dismiss();
				}
			}
		});
        // Confirm sends the delete for the remembered entry and closes the dialog right away. The
        // result arrives later as a "wt" reply or as the failure toast from message 17.
        deleteItemDialogShow_View.findViewById(R.id.comfirm_ib).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				deleteCrontab(deleteCrontab);
				if(deleteItem_Dialog != null && deleteItem_Dialog.isShowing()){
					deleteItem_Dialog.dismiss();
				}
			}
		});
        // Runs last, after the adapter and dialog exist, so the "rt" reply it triggers finds the
        // list and its DAO ready.
        readTimmingTableCmd();
        Constat.CurrentActivityPage = 12;
		return parentView;
	}
	
	
	/**
	 * Sends a delete request (operation 2) for one entry on a worker thread, after the same
	 * permission checks as the listeners. If getTableManagementReq throws
	 * UnsupportedEncodingException, no thread starts and no timers are set.
	 */
	private void deleteCrontab(Crontab crontab){
		if(Constat.nowIsStepIntoTestModeBit){
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		if(MinaService.CURRENTLOGINMODE == 1){
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		TableManage tableManage = new TableManage();
		try {
			// Only the low 7 bits of the entry number are sent; bit 0x80 marks linked entries in
			// the "rt" reply. For example, a stored number 0xDB goes out as 91. The request is
			// stored in the static cmd so that message 16 can resend it.
			cmd = tableManage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 2, crontab.getCrontabNo() & 0x7f, "crontab", Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			new Thread() {
				public void run() {
					try {
						// resend after 5 s, report failure after 10 s unless a reply arrives
						handler.sendEmptyMessageDelayed(16, 5000);
						handler.sendEmptyMessageDelayed(17, 10000);
						// A non-zero send result counts as failure and gets exactly one immediate
						// retry. The timers set just above still run whether or not either attempt
						// succeeds.
						int sendResult = MinaService.send(cmd);
						if (sendResult != 0) {
							sendResult = MinaService.send(cmd);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Uses the no-argument constructor, so it runs on the Looper of the thread that builds the
	 * fragment; worker threads only post to it. Message 16 resends cmd, 17 reports failure, and 29
	 * rebuilds the list.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 16:
				// Pending 16s are cleared before the resend, so at most one resend runs per
				// request. Message 17 stays queued, so the failure toast still appears unless a
				// reply removes it.
				handler.removeMessages(16);
				new Thread() {
					public void run() {
						try {
							int sendResult = MinaService.send(cmd);
							if (sendResult != 0) {
								sendResult = MinaService.send(cmd);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
				break;
			// Fires 10 s after a delete unless the "wt" reply handling removed it first.
			case 17:
				ToastUtil.showToast(context, R.string.operation_faild);
				break;
			// Posted 20 ms after an "rt" reply has rewritten the stored rows, so the merge reads
			// the fresh rows.
			case 29:
				reflashTimmingList();
				break;
			default:
				break;
			}
		};
	};
	//协议
	public void CheckInputStateManagerPageReceiver(byte[] protocol_byteArr,int protocol_length) {
		// Accepts only frames flagged with length 0xff. Bytes 4 and 5 must be 'm' and 'h', bytes 8
		// to 19 hold the device MAC as text, and bytes 20 and 21 give the payload length
		// big-endian. The payload starting at byte 22 is rebuilt into its own buffer and then
		// dispatched on its own two-letter type.
		if(protocol_length == 0xff){
			if(protocol_byteArr != null && protocol_byteArr.length >= 6){
				int array_len = protocol_byteArr.length;
				// Masking with 0xff turns each signed byte into 0 to 255 before the char cast, so
				// the letters compare correctly.
				char Identifier_ch_H = (char)(protocol_byteArr[4] & 0xff);
				char Identifier_ch_L = (char)(protocol_byteArr[5] & 0xff);
				if(Identifier_ch_H == 'm' && Identifier_ch_L == 'h'){
					// 24 bytes is the minimum for the MAC and length fields plus the two payload
					// type bytes read later.
					if(array_len >= 24){
						byte[] device_MAC_byteArr = new byte[12];
						// Frames for any device other than the selected one are dropped by the MAC
						// comparison below.
						for(int len = 0; len < 12; len++){
							device_MAC_byteArr[len] = protocol_byteArr[8 + len];
						}
						String deviceMAC = Tools.bytesToString(device_MAC_byteArr);
						if(deviceMAC.equals(
								Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())){
							// The big-endian length must be at least 4, and the frame must really
							// hold that many bytes after offset 22. For example, bytes 0x00 and
							// 0x20 give 32, which needs a frame of at least 54 bytes.
							int item_len = (protocol_byteArr[20] & 0xff)*256+(protocol_byteArr[21] & 0xff);
							if(item_len >= 4 && array_len >= 22 + item_len){
								// The rebuilt buffer is a 4-byte "hd" header with its own total
								// length, followed by the payload. For example, item_len 32 gives
								// 36 bytes: 'h', 'd', 0x00, 0x24, then 32 copied bytes. With
								// item_len at least 4, indexes 4 to 7 always exist.
								int real_content_bytes_len = item_len+4;
								int offset = 0;
								byte[] real_content_byteArr = new byte[real_content_bytes_len];
								char[] headerIdentifier = "hd".toCharArray();
								real_content_byteArr[offset++] = (byte)headerIdentifier[0];
								real_content_byteArr[offset++] = (byte)headerIdentifier[1];
								real_content_byteArr[offset++] = (byte) (real_content_bytes_len/256);
								real_content_byteArr[offset++] = (byte) (real_content_bytes_len%256);
								System.arraycopy(protocol_byteArr, 22, real_content_byteArr, offset, real_content_bytes_len-offset);
								// The payload's first two bytes now sit at indexes 4 and 5 and
								// name the reply type.
								Identifier_ch_H = (char)(real_content_byteArr[4] & 0xff);
								Identifier_ch_L = (char)(real_content_byteArr[5] & 0xff);
								// A write reply for a delete. A result byte of 0 means success:
								// the timers are cancelled, the remembered entry is written back
								// with the 0x80 minute bit and week 0, and the list is reloaded
								// from the database.
								if(Identifier_ch_H == 'w' && Identifier_ch_L == 't'){
									int resultCode = real_content_byteArr[7];
									if(resultCode == 0x00){
										handler.removeMessages(16);
										handler.removeMessages(17);
										// For example, minute 5 is stored as 133, while a
										// placeholder minute of 128 stays 128.
										int min = deleteCrontab.getMinute() | 0x80;
										crontabDao.updCrontab(deleteCrontab.getCrontabNo(), 
												deleteCrontab.getName(),
												deleteCrontab.getDeviceType(), 
												deleteCrontab.getCmd(), 
												deleteCrontab.getData(), 
												deleteCrontab.getReserved(), 
												deleteCrontab.getYear(), 
												deleteCrontab.getMonth(), 
												deleteCrontab.getDay(), 
												deleteCrontab.getHour(), 
												min, 
												deleteCrontab.getSecond(), 
												0, 
												Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 
												deleteCrontab.getDelayParam0(), 
												deleteCrontab.getDelayParam1(), 
												deleteCrontab.getDelayParam2(), 
												deleteCrontab.getDelayParam3(), 
												deleteCrontab.getDelayParam4(), 
												deleteCrontab.getDelayParam5(), 
												deleteCrontab.getDelayParam6(), 
												deleteCrontab.getDelayParam7(), 
												deleteCrontab.getDelayParam8(), 
												deleteCrontab.getDelayParam9(), 
												deleteCrontab.getDelayParam10(), 
												deleteCrontab.getDelayParam11(), 
												deleteCrontab.getDelayParam12(), 
												deleteCrontab.getDelayParam13(), 
												deleteCrontab.getDelayParam14(), 
												deleteCrontab.getDelayParam15());
										// After this, crontab_list holds only the stored rows for
										// the device; later calls to reflashTimmingList merge onto
										// this list rather than onto the placeholders.
										crontab_list = crontabDao.selAllCheckInputStateCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
										tempCtlAdapter.setData(crontab_list);
										tempCtlAdapter.notifyDataSetChanged();
										ToastUtil.showToast(context, R.string.operation_success);
									}else{
										// Any non-zero result cancels both the resend and the
										// timeout and reports failure at once.
										handler.removeMessages(16);
										handler.removeMessages(17);
										ToastUtil.showToast(context, R.string.operation_faild);
									}
								} else if(Identifier_ch_H == 'r' && Identifier_ch_L == 't'){
									if(real_content_byteArr.length >= 13){
										int channelCount = 0;
										int deviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
										crontabDao.delCheckInputStateCrontabByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
										
										// Records are 6 bytes for the listed red-tag types and for
										// non-red-tag 0x9c, and 4 bytes otherwise. The count uses
										// integer division, so a partial record at the end is
										// skipped. For example, 37 bytes give 4 six-byte records
										// or 6 four-byte ones.
										if(redtagBit){
											if(deviceType == 0x8f||deviceType == 0x9a||deviceType == 0xa4
													||deviceType == 0xa7||deviceType == 0xad
													||deviceType == 0xc1){
												channelCount = (real_content_bytes_len - 13)/6;
											}else{
												channelCount = (real_content_bytes_len - 13)/4;
											}
										}else{
											if(deviceType == 0x9c){
												channelCount = (real_content_bytes_len - 13)/6;
											}else{
												channelCount = (real_content_bytes_len - 13)/4;
											}
										}
										
										byte week = 0;
										int crontabNo = 0;
										int cmd = 0;
										int data = 0;
										int hour = 0;
										int minute = 0;
										offset = 13;
										List<Crontab> crontabList = new ArrayList<Crontab>();
										// Each record holds the number, cmd, the low byte of hour
										// and the minute. Six-byte records add data and the high
										// byte of hour: for example, 0x10 then 0x02 give hour
										// 0x0210 = 528. Four-byte records fix data at 0x26.
										while(channelCount > 0){
											crontabNo = real_content_byteArr[offset++]&0xFF;
											cmd = real_content_byteArr[offset++]&0xFF;
											hour = real_content_byteArr[offset++] & 0xFF;
											minute = real_content_byteArr[offset++] & 0xFF;
											if(redtagBit){
												if(deviceType == 0x8f||deviceType == 0x9a||deviceType == 0xa4
														||deviceType == 0xa7||deviceType == 0xad
														||deviceType == 0xc1){
													data = real_content_byteArr[offset++] & 0xFF;
													hour |= (real_content_byteArr[offset++] & 0xFF)<<8;
												}else{
													data = 0x26;
												}
											}else{
												if(deviceType == 0x9c){
													data = real_content_byteArr[offset++] & 0xFF;
													hour |= (real_content_byteArr[offset++] & 0xFF)<<8;
												}else{
													data = 0x26;
												}
											}
											Crontab crontab = new Crontab();
											// The stored number keeps only the low 7 bits. Bit
											// 0x80 sets deviceType 151 and takes the name from the
											// scene whose number equals cmd; otherwise the row
											// gets deviceType 5.
											crontab.setCrontabNo(crontabNo & 0x7f);
											if((crontabNo & 0x80) == 0x80){
												crontab.setDeviceType(151);
											}else{
												crontab.setDeviceType(5);
											}
											crontab.setCmd(cmd);
											crontab.setData(data);
											crontab.setReserved(0);
											crontab.setYear(0);
											crontab.setMonth(0);
											crontab.setDay(0);
											crontab.setHour(hour);
											crontab.setMinute(minute);
											crontab.setSecond(0);
											// week is never changed inside the loop, so every
											// rebuilt row is stored with week 0.
											crontab.setWeek(week);
											crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
											if((crontabNo & 0x80) == 0x80){//联动任务
												boolean bit =false;
												// The first scene whose number matches wins. With no
												// match, the name falls back to "unknown".
												for(int i=0; i < Constat.curUserCloudScenesSum.size(); i++){
													if(Constat.curUserCloudScenesSum.get(i).getSceneNo() == cmd){
														crontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
														bit =true;
														break;
													}
												}
												if(!bit){
													crontab.setName("unknown");
												}
											}else{
												crontab.setName("wififourinput");
											}
											crontabList.add(crontab);
											channelCount--;
										}
										// An empty reply inserts nothing, which leaves the device
										// with no stored rows after the delete above.
										if(crontabList.size() > 0){
											crontabDao.insCrontabs(crontabList);
										}
										// Dropping any queued 29 before posting a new one merges a
										// burst of replies into one refresh 20 ms after the last.
										handler.removeMessages(29);handler.sendEmptyMessageDelayed(29, 20);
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
	 * Merges the database into the current list again and binds a fresh adapter, using the same
	 * steps as at startup.
	 */
	public void setOnResumeCrontabsList(){
		reflashTimmingList();
	}
	
	/**
	 * For each stored row, every list entry whose number equals the row's number with 0x80 masked
	 * off receives type, cmd, data, hour and minute, and week 0x87 as a found marker. For example,
	 * row 0xDB matches slot 91. When two rows map to one slot, the later row wins.
	 */
	private void reflashTimmingList(){
		List<Crontab> crontab_temp_list = crontabDao.selAllCheckInputStateCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		for(int i=0;i < crontab_temp_list.size();i++){
			Crontab crontab = crontab_temp_list.get(i);
			for(int j=0; j < crontab_list.size();j++){
				if((crontab.getCrontabNo() & 0x7f) == crontab_list.get(j).getCrontabNo()){
					crontab_list.get(j).setDeviceType(crontab.getDeviceType());
					crontab_list.get(j).setCmd(crontab.getCmd());
					crontab_list.get(j).setData(crontab.getData());
					crontab_list.get(j).setHour(crontab.getHour());
					crontab_list.get(j).setMinute(crontab.getMinute());
					crontab_list.get(j).setWeek(0x87);
				}
			}
		}
		// entries not found in the database are stored
		for(int i=0;i < crontab_list.size();i++){
			Crontab crontab = crontab_list.get(i);
			if(crontab.getWeek() != 0x87){
				crontabDao.insCrontab(crontab);
			}
		}
		// A new adapter is made on each call and replaces tempCtlAdapter, so the "wt" reply
		// handling always updates the adapter that is currently on screen.
		tempCtlAdapter = new CheckInputStateAdapter(crontab_list, context);
		crontab_lv.setAdapter(tempCtlAdapter);
	}
	
	/**
	 * Sends the table-read request only when the selected index lies inside the device list. Its
	 * reply is the "rt" frame handled by the receiver, and a non-zero send result gets one retry.
	 */
	private void readTimmingTableCmd(){
		if(Constat.curUserDevicesSum.size() > 0 && Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()){
			new Thread() {
				public void run() {
					try {
						// This local cmd shadows the static field, so a read request never
						// overwrites the delete bytes that message 16 resends.
						byte[] cmd = CmdManage.getReadTableCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0, 0x10, 0, 0, 0x00);
						int sendResult = MinaService.send(cmd);
						if (sendResult != 0) {
							sendResult = MinaService.send(cmd);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}
	
	
	
}
