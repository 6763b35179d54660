/*
 * Turns a list of logged sensor readings into rows of a list view, one row per VoiceInfo, with the
 * row at position 0 shown as a column header. The constructor fixes the device type and, for type
 * 196 only, loads four column names through OperationRecordDao. getView then picks one layout
 * branch from that type, from the MAC prefix and flags of the device currently selected in
 * Constat, and from the show mode set through setSensorShowMode. Each branch unpacks bit fields
 * from the VoiceInfo into up to four text columns and shows or hides the third and fourth columns.
 * Rows are reused through a ViewHolder kept in each view's tag, and setData and setSensorShowMode
 * only change state that the next getView reads.
 */
package com.zalletor.rf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalletor.rf.bo.VoiceInfo;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.dao.OperationRecordDao;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.util.List;

/**
 * Every branch of getView renders position 0 as a header and ignores that entry's fields, so any
 * list given to this adapter needs a placeholder entry at index 0; getCount still counts it as a
 * row.
 */
public class SensorRecordListAdapter extends BaseAdapter {
	
	/**
	 * Context used to read string resources and to open the DAO for type 196.
	 */
	private Context bkcontext;
	/**
	 * Backing list held by reference and read directly by getCount, getItem and getView, so it
	 * must not be null when the list view asks for rows.
	 */
	private List<VoiceInfo> voiceInfosSum2=null;
	private LayoutInflater inflater ;
	/**
	 * Row height in pixels, worked out once in the constructor and applied to every inflated row.
	 */
	private int itemHeight;
	/**
	 * Only the values 1, 2 and 3 are tested in getView; 0 and any other value take the default
	 * layout of a mode-aware device type.
	 */
	private int curSensorShowMode=0;
	/**
	 * The constructor overwrites the default 65 and nothing changes it afterwards, so the header
	 * names loaded for type 196 always match the type getView branches on.
	 */
	private int gsmDeviceType=65;
	
	/**
	 * Created only when the device type is 196; it stays null for every other type.
	 */
	private OperationRecordDao operationRecordDao;
	
	/**
	 * Header labels for the four analog channels of type 196, filled in the constructor; for other
	 * types they stay null and are never read.
	 */
	private String sensorMarkStr1;
	private String sensorMarkStr2;
	private String sensorMarkStr3;
	private String sensorMarkStr4;
	
	/**
	 * The list and context are stored as given, not copied. For type 196 this constructor reads
	 * Constat.curUserDevicesSum at Constat.currentSelWifiDeviceIndex, so that index must be valid
	 * when the adapter is built.
	 */
	public SensorRecordListAdapter(Context context,List<VoiceInfo> voiceInfosSum,int gsmDeviceType2) {
		bkcontext=context;
		voiceInfosSum2=voiceInfosSum;
		gsmDeviceType=gsmDeviceType2;
		inflater=LayoutInflater.from(context);
		// Scales the row to 80/1088 of the screen height; multiplying before dividing keeps
		// integer division from giving 0, e.g. a height of 1920 gives 153600/1088 = 141 pixels.
		itemHeight=Constat.NoStatusScreenHeight*80/1088;
		
		// Only type 196 needs per-device column names; each name is looked up by record number 74
		// to 77 and the selected device's MAC, with 3 passed as the third argument as it stands.
		if(gsmDeviceType==196){
			operationRecordDao=new OperationRecordDao(bkcontext);
			for(int i=0;i<4;i++){
				String sensorMarkStr=operationRecordDao.findSensorMarkNameByOperationRecordNoAndMacAddr(74+i, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 3);
				// A null or blank stored name falls back to the resource text with the 1-based
				// channel appended, so for i=2 the label ends in 3.
				if(sensorMarkStr==null||sensorMarkStr.trim().equals("")){
					sensorMarkStr=bkcontext.getResources().getString(R.string.gsmDeviceAnalogQuantity)+(i+1);
				}
				// i=0 reaches the final else, so record 74 fills sensorMarkStr1 and records 75 to
				// 77 fill 2 to 4.
				if(i==1){
					sensorMarkStr2=sensorMarkStr;
				}else if(i==2){
					sensorMarkStr3=sensorMarkStr;
				}else if(i==3){
					sensorMarkStr4=sensorMarkStr;
				}else{
					sensorMarkStr1=sensorMarkStr;
				}
			}
		}
	}
	
	/**
	 * Only swaps the list reference; the list view is not refreshed until the caller calls
	 * notifyDataSetChanged. The new list also needs its header placeholder at index 0.
	 */
	public void setData(List<VoiceInfo> voiceInfosSum){
		voiceInfosSum2=voiceInfosSum;
	}
	
	/**
	 * Read on every getView call, but only the branches for types 190, 197, 177, 187, 183 and 200
	 * consult it; header and data rows switch together on the next refresh.
	 */
	public  void setSensorShowMode(int curSensorShowMode2){
		curSensorShowMode=curSensorShowMode2;
	}
	
	/**
	 * The count includes the header placeholder; a null list throws here.
	 */
	@Override
	public int getCount() {
		return voiceInfosSum2.size();
	}

	/**
	 * Returns the raw VoiceInfo; position 0 gives the placeholder entry.
	 */
	@Override
	public Object getItem(int position) {
		return voiceInfosSum2.get(position);
	}

	/**
	 * The id is just the position, so ids do not follow entries across setData calls.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses or inflates a row, sets its background, works out device flags, then runs the first
	 * matching branch. Every branch sets the visibility of both the third and fourth columns,
	 * because a recycled row keeps whatever visibility the last bind gave it.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=null;
		ViewHolder holder=null;
		// Inflating with a null parent applies no layout params from the parent, so full width and
		// the scaled itemHeight are set by hand; the holder goes into the tag for later reuse.
		if(convertView==null){
			holder=new ViewHolder();
			view=inflater.inflate(R.layout.sensorrecordlist_item,null);
			view.setLayoutParams(new AbsListView.LayoutParams(
												AbsListView.LayoutParams.FILL_PARENT,itemHeight));
			holder.sensorrecorditem1_tv=(TextView) view.findViewById(R.id.sensorrecorditem1_tv);
			holder.sensorrecorditem2_tv=(TextView) view.findViewById(R.id.sensorrecorditem2_tv);
			holder.sensorrecorditem3_tv=(TextView) view.findViewById(R.id.sensorrecorditem3_tv);
			holder.sensorrecorditem4_tv=(TextView) view.findViewById(R.id.sensorrecorditem4_tv);
			view.setTag(holder);
		}
		else{
			// Any recycled view here came from this adapter, so its tag holds a ViewHolder.
			holder=(ViewHolder) convertView.getTag();
			view=convertView;
		}
		// the first row is the column header
		if(position==0)
			view.setBackgroundResource(R.drawable.listcolumeselect);
		else view.setBackgroundResource(R.drawable.centercolume_bg);
		
		// These flags are derived afresh on each call from the device currently selected in
		// Constat, so the layout follows the current selection, not the one at construction.
		boolean isDeviceSwitch=false;
		boolean isWatermeter=false;
		boolean isMurphyhumiture=false;
		boolean isInclinometer= false;
		// For types 68 and 69 a MAC starting with "mbm", or with "mcd" on type 68, sets
		// isMurphyhumiture; anything else, such as type 69 with an "mcd" MAC, sets isDeviceSwitch.
		if(gsmDeviceType==68||gsmDeviceType==69){
			if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mbm")||(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mcd")&&gsmDeviceType==68)){
				isMurphyhumiture=true;
			}else{
				isDeviceSwitch=true;
			}
		}
		// Type 150 counts as an inclinometer only with an "mby" MAC; other type 150 devices fall
		// through to the last else branch.
		isInclinometer=(gsmDeviceType==150&&Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mby"));
		// True for type 164 with an "mcq" MAC, or for type 193 whose getDevice2Param1 is 1; such
		// devices skip the first branch and use the temperature-only branch.
		boolean isStrongElectricInterface=((gsmDeviceType==164&&Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mcq"))||
				(gsmDeviceType==193&&Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice2Param1()==1));
				
		// Only the header of the type 153 branch reads this flag, choosing the nh3 label over the
		// co2 one.
		isWatermeter=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mac");
		
		// Fetched for every position, the header row included, where it goes unused; position must
		// be below the list size.
		VoiceInfo voiceInfo=voiceInfosSum2.get(position);
		// Temperatures are packed as: low byte = integer part, next byte = sign flag (0x40) and tenths (low nibble)
		if(gsmDeviceType==79||gsmDeviceType==95||gsmDeviceType==146||gsmDeviceType==163||(gsmDeviceType==164&&!isStrongElectricInterface)||isDeviceSwitch||(gsmDeviceType==193&&!isStrongElectricInterface)){
			if(position==0){
				holder.sensorrecorditem1_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_time));
				holder.sensorrecorditem2_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_temp));
				holder.sensorrecorditem3_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_humi));
			}
			else{
				// In every branch the timestamp comes from two fields: getVoiceAddrID holds the
				// year offset in bits 16-23, the month in bits 8-15 and the day in bits 0-7, and
				// getVoiceCodeID holds the hour in bits 8-15 and the minute in bits 0-7.
				int param0=voiceInfo.getVoiceAddrID();
				int param1=voiceInfo.getVoiceCodeID();
				String dateString="";
				String timeString="";
				int hour=param1>>8&0xff;
				int minute=param1&0xff;
				// Only the minute gets a leading zero, so hour 8 and minute 5 print as "8:05";
				// hour, month and day are printed without padding.
				if(minute<10)
					timeString=hour+":0"+minute;
				else{
					timeString=hour+":"+minute;
				}
				// The year byte is an offset from 2000, so byte values 0 to 255 cover the years
				// 2000 to 2255.
				int year=(0xff&(param0>>16))+2000;
				int month=0xff&(param0>>8);
				int day=(0xff&param0);
				dateString=year+"-"+month+"-"+day+" "+timeString;
				
				String sensorDataString1="";
				String sensorDataString2="";
				String sensorDataString3="";
				// param0 is reused to hold the reading word once the date has been read from it.
				param0=voiceInfo.getVoiceInfoParam0();
				// Example: param0 0x00320517 gives rh 0x05 and rh_i 0x17 = 23, so "23.5℃", and
				// humidity 0x32 = 50, so "50%"; with rh 0x45 the text becomes "-23.5℃".
				int rh=param0>>8&0xff;
				int rh_i=param0&0xff;
				// Type 193 widens the integer part with the top byte: top byte 1 and low byte 44
				// give (1<<8)|44 = 300 degrees.
				if(gsmDeviceType==193){
					int rh_m=(param0>>24)&0xff;
					rh_i=(rh_m<<8)|rh_i;
				}
				if((rh&0x40)==0x40)
					sensorDataString2="-"+rh_i+"."+(rh&0x0f)+"℃";
				else
					sensorDataString2=rh_i+"."+(rh&0x0f)+"℃";
				// Humidity is the whole-percent byte in bits 16-23.
				sensorDataString3=((param0>>16)&0xff)+"%";
				sensorDataString1=dateString;
				
				holder.sensorrecorditem1_tv.setText(sensorDataString1);
				holder.sensorrecorditem2_tv.setText(sensorDataString2);
				holder.sensorrecorditem3_tv.setText(sensorDataString3);
			}
			// Three columns are used, so the fourth is hidden explicitly in case the recycled row
			// showed it.
			holder.sensorrecorditem3_tv.setVisibility(View.VISIBLE);
			holder.sensorrecorditem4_tv.setVisibility(View.GONE);
		}
		else if(gsmDeviceType==133){
			if(position==0){
				holder.sensorrecorditem1_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_time));
				holder.sensorrecorditem2_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_sunshine));
				holder.sensorrecorditem3_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_rainfall));
				holder.sensorrecorditem4_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_weedspeech));
				
			}
			else{
				int param0=voiceInfo.getVoiceAddrID();
				int param1=voiceInfo.getVoiceCodeID();
				String dateString="";
				String timeString="";
				int hour=param1>>8&0xff;
				int minute=param1&0xff;
				if(minute<10)
					timeString=hour+":0"+minute;
				else{
					timeString=hour+":"+minute;
				}
				int year=(0xff&(param0>>16))+2000;
				int month=0xff&(param0>>8);
				int day=(0xff&param0);
				dateString=year+"-"+month+"-"+day+" "+timeString;
				
				String sensorDataString1="";
				String sensorDataString2="";
				String sensorDataString3="";
				String sensorDataString4="";
				param0=voiceInfo.getVoiceInfoParam0();
				// Light is the low 16 bits in lux; the percent is masked to bits 16-23 before
				// shifting, giving 0 to 255.
				sensorDataString2=(0xffff&param0)+"Lux";
				sensorDataString3=((0xff0000&param0)>>16)+"%";
				
				param1=voiceInfo.getVoiceInfoParam1();
				// The speed is the low 16 bits of param1 in tenths, split into whole and tenth
				// digits: 123 gives "12.3M/S".
				int weedSpeechMean=param1&0xffff;
				int weedSpeechValue=weedSpeechMean/10;
				int weedSpeech_n=weedSpeechMean%10;
				sensorDataString1=dateString;
				sensorDataString4=weedSpeechValue+"."+weedSpeech_n+"M/S";
				
				holder.sensorrecorditem1_tv.setText(sensorDataString1);
				holder.sensorrecorditem2_tv.setText(sensorDataString2);
				holder.sensorrecorditem3_tv.setText(sensorDataString3);
				holder.sensorrecorditem4_tv.setText(sensorDataString4);
			}
			// This is the only branch besides the last else that shows all four columns.
			holder.sensorrecorditem3_tv.setVisibility(View.VISIBLE);
			holder.sensorrecorditem4_tv.setVisibility(View.VISIBLE);
		}
		else if(gsmDeviceType==94){
			if(position==0){
				holder.sensorrecorditem1_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_time));
				holder.sensorrecorditem2_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_co2));
			}
			else{
				int param0=voiceInfo.getVoiceAddrID();
				int param1=voiceInfo.getVoiceCodeID();
				String dateString="";
				String timeString="";
				int hour=param1>>8&0xff;
				int minute=param1&0xff;
				if(minute<10)
					timeString=hour+":0"+minute;
				else{
					timeString=hour+":"+minute;
				}
				int year=(0xff&(param0>>16))+2000;
				int month=0xff&(param0>>8);
				int day=(0xff&param0);
				dateString=year+"-"+month+"-"+day+" "+timeString;
				
				String sensorDataString1="";
				String sensorDataString2="";
				param0=voiceInfo.getVoiceInfoParam0();
				sensorDataString1=dateString;
				sensorDataString2=(0xffff&param0)+"Ppm";
				
				holder.sensorrecorditem1_tv.setText(sensorDataString1);
				holder.sensorrecorditem2_tv.setText(sensorDataString2);
			}
			// Both spare columns are hidden because only two are filled.
			holder.sensorrecorditem3_tv.setVisibility(View.GONE);
			holder.sensorrecorditem4_tv.setVisibility(View.GONE);
		}
		else if(gsmDeviceType==113||gsmDeviceType==141||gsmDeviceType==169||gsmDeviceType==173||isMurphyhumiture||isStrongElectricInterface){
			if(position==0){
				holder.sensorrecorditem1_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_time));
				holder.sensorrecorditem2_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_temp));
			}
			else{
				int param0=voiceInfo.getVoiceAddrID();
				int param1=voiceInfo.getVoiceCodeID();
				String dateString="";
				String timeString="";
				int hour=param1>>8&0xff;
				int minute=param1&0xff;
				if(minute<10)
					timeString=hour+":0"+minute;
				else{
					timeString=hour+":"+minute;
				}
				int year=(0xff&(param0>>16))+2000;
				int month=0xff&(param0>>8);
				int day=(0xff&param0);
				dateString=year+"-"+month+"-"+day+" "+timeString;
				
				String sensorDataString1="";String sensorDataString2="";
				param0=voiceInfo.getVoiceInfoParam0();
				int rh=param0>>8&0xff;
				
				int rh_i=param0&0xff;
				// Types 169 and 193 widen the integer part with the top byte, as in the first
				// branch; type 193 only reaches this branch as a strong electric interface.
				if(gsmDeviceType==169||gsmDeviceType==193){
					int rh_m=(param0>>24)&0xff;
					rh_i=(rh_m<<8)|rh_i;
				}
				if((rh&0x40)==0x40)
					sensorDataString2="-"+rh_i+"."+(rh&0x0f)+"℃";
				else
					sensorDataString2=rh_i+"."+(rh&0x0f)+"℃";
				
				sensorDataString1=dateString;
				
				holder.sensorrecorditem1_tv.setText(sensorDataString1);
				holder.sensorrecorditem2_tv.setText(sensorDataString2);
			}
			holder.sensorrecorditem3_tv.setVisibility(View.GONE);
			holder.sensorrecorditem4_tv.setVisibility(View.GONE);
		}
		else if(gsmDeviceType==154||gsmDeviceType==172){
			if(position==0){
				holder.sensorrecorditem1_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_time));
				holder.sensorrecorditem2_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_temphumi));
				holder.sensorrecorditem3_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_sunrain));
				
			}
			else{
				int param0=voiceInfo.getVoiceAddrID();
				int param1=voiceInfo.getVoiceCodeID();
				String dateString="";
				String timeString="";
				int hour=param1>>8&0xff;
				int minute=param1&0xff;
				if(minute<10)
					timeString=hour+":0"+minute;
				else{
					timeString=hour+":"+minute;
				}
				int year=(0xff&(param0>>16))+2000;
				int month=0xff&(param0>>8);
				int day=(0xff&param0);
				dateString=year+"-"+month+"-"+day+" "+timeString;
				
				String sensorDataString1="";
				String sensorDataString2="";
				String sensorDataString3="";
				param0=voiceInfo.getVoiceInfoParam0();
				param1=voiceInfo.getVoiceInfoParam1();
				int rh=(param0>>8)&0xff;
				int rh_i=param0&0xff;
				if((rh&0x40)==0x40)
					sensorDataString2="-"+rh_i+"."+(rh&0x0f)+"℃";
				else
					sensorDataString2=rh_i+"."+(rh&0x0f)+"℃";
				sensorDataString2+="/"+((param0>>16)&0xff)+"%";
				sensorDataString3=(param1&0xffff)+"Lux";
				sensorDataString3+="/"+((param1>>16)&0xff)+"%";
				sensorDataString1=dateString;
				
				holder.sensorrecorditem1_tv.setText(sensorDataString1);
				holder.sensorrecorditem2_tv.setText(sensorDataString2);
				holder.sensorrecorditem3_tv.setText(sensorDataString3);
			}
			holder.sensorrecorditem3_tv.setVisibility(View.VISIBLE);
			holder.sensorrecorditem4_tv.setVisibility(View.GONE);
		}
		else if(gsmDeviceType==153){
			if(position==0){
				holder.sensorrecorditem1_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_time));
				holder.sensorrecorditem2_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_temphumi));
				if(isWatermeter){
					holder.sensorrecorditem3_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_nh3));
				}
				else{
					holder.sensorrecorditem3_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_co2));
				}
				
			}
			else{
				int param0=voiceInfo.getVoiceAddrID();
				int param1=voiceInfo.getVoiceCodeID();
				String dateString="";
				String timeString="";
				int hour=param1>>8&0xff;
				int minute=param1&0xff;
				if(minute<10)
					timeString=hour+":0"+minute;
				else{
					timeString=hour+":"+minute;
				}
				int year=(0xff&(param0>>16))+2000;
				int month=0xff&(param0>>8);
				int day=(0xff&param0);
				dateString=year+"-"+month+"-"+day+" "+timeString;
				
				String sensorDataString1="";
				String sensorDataString2="";
				String sensorDataString3="";
				param0=voiceInfo.getVoiceInfoParam0();
				// without flag 0x40 there is no temperature/humidity data
				if((voiceInfo.getVoiceDeviceIndex()&0x40)!=0x40){
					// Without flag 0x40 the upper half is cleared, so the temperature decodes as
					// "0.0℃" while the low 16 bits stay for the gas value.
					param0=param0&0xffff;
				}
				// Here the temperature sits in the upper half, with the sign and tenths byte in
				// bits 24-31 and the integer in bits 16-23, unlike the low-half layout of most
				// other branches.
				int rh=(param0>>24)&0xff;
				int rh_i=(param0>>16)&0xff;
				if((rh&0x40)==0x40)
					sensorDataString2="-"+rh_i+"."+(rh&0x0f)+"℃";
				else
					sensorDataString2=rh_i+"."+(rh&0x0f)+"℃";
				
				param1=voiceInfo.getVoiceInfoParam1();
				// Humidity is the low byte of param1 only when flag 0x40 is set; otherwise it
				// prints as "0%".
				rh=0;
				if((voiceInfo.getVoiceDeviceIndex()&0x40)==0x40){
					rh=param1;
				}
				sensorDataString2+="/"+(rh&0xff)+"%";
				// gas value is stored byte-swapped and only valid with flag 0x80
				rh=0;
				if((voiceInfo.getVoiceDeviceIndex()&0x80)==0x80){
					// Example: a low byte 0x01 and a second byte 0xF4 become 0xF4|(0x01<<8) =
					// 0x01F4 = 500, giving "500Ppm"; without flag 0x80 the column shows "0Ppm".
					rh=((param0>>8)&0xff)|((param0&0xff)<<8);
				}
				int no2=rh&0xffff;
				sensorDataString3=no2+"Ppm";
				sensorDataString1=dateString;
				
				holder.sensorrecorditem1_tv.setText(sensorDataString1);
				holder.sensorrecorditem2_tv.setText(sensorDataString2);
				holder.sensorrecorditem3_tv.setText(sensorDataString3);
			}
			holder.sensorrecorditem3_tv.setVisibility(View.VISIBLE);
			holder.sensorrecorditem4_tv.setVisibility(View.GONE);
		}
		else if(gsmDeviceType==190){
			if(curSensorShowMode==1){
				if(position==0){
					holder.sensorrecorditem1_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_time));
					holder.sensorrecorditem2_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_current34));
					holder.sensorrecorditem3_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_current56));
				}
				else{
					int param0=voiceInfo.getVoiceAddrID();
					int param1=voiceInfo.getVoiceCodeID();
					String dateString="";String timeString="";
					int hour=param1>>8&0xff;
					int minute=param1&0xff;
					if(minute<10)
						timeString=hour+":0"+minute;
					else{
						timeString=hour+":"+minute;
					}
					int year=(0xff&(param0>>16))+2000;
					int month=0xff&(param0>>8);
					int day=(0xff&param0);
					dateString=year+"-"+month+"-"+day+" "+timeString;
					
					String sensorDataString1="";String sensorDataString2="";String sensorDataString3="";
					param0=voiceInfo.getVoiceInfoParam0();
					// Each current is a 16-bit value in tenths, e.g. 57 gives "5.7A"; column two
					// takes the low then high half of param0, column three the halves of param1.
					int sensorValue=param0&0xffff;
					sensorDataString2=sensorValue/10+"."+(sensorValue%10)+"A";
					sensorValue=(param0>>16)&0xffff;
					sensorDataString2+="/"+(sensorValue/10)+"."+(sensorValue%10)+"A";
					param0=voiceInfo.getVoiceInfoParam1();
					sensorValue=param0&0xffff;
					sensorDataString3=sensorValue/10+"."+(sensorValue%10)+"A";
					sensorValue=(param0>>16)&0xffff;
					sensorDataString3+="/"+(sensorValue/10)+"."+(sensorValue%10)+"A";
					sensorDataString1=dateString;
					
					holder.sensorrecorditem1_tv.setText(sensorDataString1);
					holder.sensorrecorditem2_tv.setText(sensorDataString2);
					holder.sensorrecorditem3_tv.setText(sensorDataString3);
				}
				holder.sensorrecorditem3_tv.setVisibility(View.VISIBLE);
				holder.sensorrecorditem4_tv.setVisibility(View.GONE);
			}
			else{
				if(position==0){
					holder.sensorrecorditem1_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_time));
					holder.sensorrecorditem2_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_voltage));
					holder.sensorrecorditem3_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_current12));
				}
				else{
					int param0=voiceInfo.getVoiceAddrID();
					int param1=voiceInfo.getVoiceCodeID();
					String dateString="";String timeString="";
					int hour=param1>>8&0xff;
					int minute=param1&0xff;
					if(minute<10)
						timeString=hour+":0"+minute;
					else{
						timeString=hour+":"+minute;
					}
					int year=(0xff&(param0>>16))+2000;
					int month=0xff&(param0>>8);
					int day=(0xff&param0);
					dateString=year+"-"+month+"-"+day+" "+timeString;
					
					String sensorDataString1="";String sensorDataString2="";String sensorDataString3="";
				
					// The voltage is the low 16 bits of param2 in whole volts; the two currents
					// come from the low 16 bits of getVoiceDeviceType and getVoiceDeviceIndex,
					// each in tenths.
					param0=voiceInfo.getVoiceInfoParam2();
					sensorDataString2=(param0&0xffff)+"V";
					param0=voiceInfo.getVoiceDeviceType();
					int sensorValue=param0&0xffff;
					sensorDataString3=sensorValue/10+"."+(sensorValue%10)+"A";
					param0=voiceInfo.getVoiceDeviceIndex();
					sensorValue=param0&0xffff;
					sensorDataString3+="/"+(sensorValue/10)+"."+(sensorValue%10)+"A";
					sensorDataString1=dateString;
					
					holder.sensorrecorditem1_tv.setText(sensorDataString1);
					holder.sensorrecorditem2_tv.setText(sensorDataString2);
					holder.sensorrecorditem3_tv.setText(sensorDataString3);
				}
				holder.sensorrecorditem3_tv.setVisibility(View.VISIBLE);
				holder.sensorrecorditem4_tv.setVisibility(View.GONE);
			}
		}
		else if(gsmDeviceType==174||gsmDeviceType==175||gsmDeviceType==176||gsmDeviceType==171){
			if(position==0){
				holder.sensorrecorditem1_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_time));
				holder.sensorrecorditem2_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_temp1));
				holder.sensorrecorditem3_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_temp2));
				
			}
			else{
				int param0=voiceInfo.getVoiceAddrID();
				int param1=voiceInfo.getVoiceCodeID();
				String dateString="";
				String timeString="";
				int hour=param1>>8&0xff;
				int minute=param1&0xff;
				if(minute<10)
					timeString=hour+":0"+minute;
				else{
					timeString=hour+":"+minute;
				}
				int year=(0xff&(param0>>16))+2000;
				int month=0xff&(param0>>8);
				int day=(0xff&param0);
				dateString=year+"-"+month+"-"+day+" "+timeString;
				
				String sensorDataString1="";String sensorDataString2="";String sensorDataString3="";
				param0=voiceInfo.getVoiceInfoParam0();
				param1=voiceInfo.getVoiceInfoParam1();
				int rh=param0>>8&0xff;
				int rh_i=param0&0xff;
				if((rh&0x40)==0x40)
					sensorDataString2="-"+rh_i+"."+(rh&0x0f)+"℃";
				else
					sensorDataString2=rh_i+"."+(rh&0x0f)+"℃";
				
				rh=param1>>8&0xff;
				rh_i=param1&0xff;
				if((rh&0x40)==0x40)
					sensorDataString3="-"+rh_i+"."+(rh&0x0f)+"℃";
				else
					sensorDataString3=rh_i+"."+(rh&0x0f)+"℃";
				
				sensorDataString1=dateString;
				
				holder.sensorrecorditem1_tv.setText(sensorDataString1);
				holder.sensorrecorditem2_tv.setText(sensorDataString2);
				holder.sensorrecorditem3_tv.setText(sensorDataString3);
			}
			holder.sensorrecorditem3_tv.setVisibility(View.VISIBLE);
			holder.sensorrecorditem4_tv.setVisibility(View.GONE);
		}
		else if(gsmDeviceType==197){
			if(curSensorShowMode==1){
				if(position==0){
					holder.sensorrecorditem1_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_time));
					holder.sensorrecorditem2_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_current2));
					holder.sensorrecorditem3_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_current3));
				}
				else{
					int param0=voiceInfo.getVoiceAddrID();
					int param1=voiceInfo.getVoiceCodeID();
					String dateString="";String timeString="";
					int hour=param1>>8&0xff;
					int minute=param1&0xff;
					if(minute<10)
						timeString=hour+":0"+minute;
					else{
						timeString=hour+":"+minute;
					}
					int year=(0xff&(param0>>16))+2000;
					int month=0xff&(param0>>8);
					int day=(0xff&param0);
					dateString=year+"-"+month+"-"+day+" "+timeString;
					
					String sensorDataString1="";String sensorDataString2="";String sensorDataString3="";
				
					param0=voiceInfo.getVoiceDeviceIndex();
					int sensorValue=param0&0xffff;
					sensorDataString2=sensorValue/10+"."+(sensorValue%10)+"A";
					param0=voiceInfo.getVoiceInfoParam0();
					sensorValue=param0&0xffff;
					sensorDataString3=sensorValue/10+"."+(sensorValue%10)+"A";
					
					sensorDataString1=dateString;
					
					holder.sensorrecorditem1_tv.setText(sensorDataString1);
					holder.sensorrecorditem2_tv.setText(sensorDataString2);
					holder.sensorrecorditem3_tv.setText(sensorDataString3);
				}
				holder.sensorrecorditem3_tv.setVisibility(View.VISIBLE);
				holder.sensorrecorditem4_tv.setVisibility(View.GONE);
			}
			else{
				if(position==0){
					holder.sensorrecorditem1_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_time));
					holder.sensorrecorditem2_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_voltage));
					holder.sensorrecorditem3_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_current1));
				}
				else{
					int param0=voiceInfo.getVoiceAddrID();
					int param1=voiceInfo.getVoiceCodeID();
					String dateString="";String timeString="";
					int hour=param1>>8&0xff;
					int minute=param1&0xff;
					if(minute<10)
						timeString=hour+":0"+minute;
					else{
						timeString=hour+":"+minute;
					}
					int year=(0xff&(param0>>16))+2000;
					int month=0xff&(param0>>8);
					int day=(0xff&param0);
					dateString=year+"-"+month+"-"+day+" "+timeString;
					
					String sensorDataString1="";String sensorDataString2="";String sensorDataString3="";
				
					// Voltage from the low 16 bits of param2 in whole volts, and one current in
					// tenths from the low 16 bits of getVoiceDeviceType.
					param0=voiceInfo.getVoiceInfoParam2();
					sensorDataString2=(param0&0xffff)+"V";
					param0=voiceInfo.getVoiceDeviceType();
					int sensorValue=param0&0xffff;
					sensorDataString3=sensorValue/10+"."+(sensorValue%10)+"A";
				
					sensorDataString1=dateString;
					
					holder.sensorrecorditem1_tv.setText(sensorDataString1);
					holder.sensorrecorditem2_tv.setText(sensorDataString2);
					holder.sensorrecorditem3_tv.setText(sensorDataString3);
				}
				holder.sensorrecorditem3_tv.setVisibility(View.VISIBLE);
				holder.sensorrecorditem4_tv.setVisibility(View.GONE);
			}
		}
		else if(gsmDeviceType==166||gsmDeviceType==167){
			if(position==0){
				holder.sensorrecorditem1_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_time));
				holder.sensorrecorditem2_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_temphumi1));
				holder.sensorrecorditem3_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_temphumi2));
				
			}
			else{
				int param0=voiceInfo.getVoiceAddrID();
				int param1=voiceInfo.getVoiceCodeID();
				String dateString="";
				String timeString="";
				int hour=param1>>8&0xff;
				int minute=param1&0xff;
				if(minute<10)
					timeString=hour+":0"+minute;
				else{
					timeString=hour+":"+minute;
				}
				int year=(0xff&(param0>>16))+2000;
				int month=0xff&(param0>>8);
				int day=(0xff&param0);
				dateString=year+"-"+month+"-"+day+" "+timeString;
				
				String sensorDataString1="";String sensorDataString2="";String sensorDataString3="";
				param0=voiceInfo.getVoiceInfoParam0();
				param1=voiceInfo.getVoiceInfoParam1();
				int rh=param0>>8&0xff;
				int rh_i=param0&0xff;
				if((rh&0x40)==0x40)
					sensorDataString2="-"+rh_i+"."+(rh&0x0f)+"℃/";
				else
					sensorDataString2=rh_i+"."+(rh&0x0f)+"℃/";
				sensorDataString2+=((param0>>16)&0xff)+"%";
				
				rh=param1>>8&0xff;
				rh_i=param1&0xff;
				if((rh&0x40)==0x40)
					sensorDataString3="-"+rh_i+"."+(rh&0x0f)+"℃/";
				else
					sensorDataString3=rh_i+"."+(rh&0x0f)+"℃/";
				sensorDataString3+=((param1>>16)&0xff)+"%";
				
				sensorDataString1=dateString;
				
				holder.sensorrecorditem1_tv.setText(sensorDataString1);
				holder.sensorrecorditem2_tv.setText(sensorDataString2);
				holder.sensorrecorditem3_tv.setText(sensorDataString3);
			}
			holder.sensorrecorditem3_tv.setVisibility(View.VISIBLE);
			holder.sensorrecorditem4_tv.setVisibility(View.GONE);
		}
		else if(gsmDeviceType==194){
			if(position==0){
				holder.sensorrecorditem1_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_time));
				holder.sensorrecorditem2_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_temphumi1));
				holder.sensorrecorditem3_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_temphumi2));
				
			}
			else{
				int param0=voiceInfo.getVoiceAddrID();
				int param1=voiceInfo.getVoiceCodeID();
				String dateString="";
				String timeString="";
				int hour=param1>>8&0xff;
				int minute=param1&0xff;
				if(minute<10)
					timeString=hour+":0"+minute;
				else{
					timeString=hour+":"+minute;
				}
				int year=(0xff&(param0>>16))+2000;
				int month=0xff&(param0>>8);
				int day=(0xff&param0);
				dateString=year+"-"+month+"-"+day+" "+timeString;
				
				String sensorDataString1="";String sensorDataString2="";String sensorDataString3="";
				param0=voiceInfo.getVoiceInfoParam0();
				param1=voiceInfo.getVoiceInfoParam1();
				// temperature in tenths of a degree, bit 15 is the sign
				int rh=param0&0x8000;
				// The magnitude is bits 0-14 in tenths, split into whole and tenth digits: 0x00E7
				// = 231 gives "23.1℃" and 0x80E7 gives "-23.1℃"; humidity is still bits 16-23.
				int rh_i=param0&0x7fff;
				int rh_n=rh_i%10;
				rh_i=rh_i/10;
				if(rh==0x8000)
					sensorDataString2="-"+rh_i+"."+(rh_n)+"℃/";
				else
					sensorDataString2=rh_i+"."+(rh_n)+"℃/";
				sensorDataString2+=((param0>>16)&0xff)+"%";
				
				rh=param1&0x8000;
				rh_i=param1&0x7fff;
				rh_n=rh_i%10;
				rh_i=rh_i/10;
				if(rh==0x8000)
					sensorDataString3="-"+rh_i+"."+(rh_n)+"℃/";
				else
					sensorDataString3=rh_i+"."+(rh_n)+"℃/";
				sensorDataString3+=((param1>>16)&0xff)+"%";
				
				sensorDataString1=dateString;
				
				holder.sensorrecorditem1_tv.setText(sensorDataString1);
				holder.sensorrecorditem2_tv.setText(sensorDataString2);
				holder.sensorrecorditem3_tv.setText(sensorDataString3);
			}
			holder.sensorrecorditem3_tv.setVisibility(View.VISIBLE);
			holder.sensorrecorditem4_tv.setVisibility(View.GONE);
		}
		else if(gsmDeviceType==160){
			if(position==0){
				holder.sensorrecorditem1_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_time));
				holder.sensorrecorditem2_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_sunshine));
				holder.sensorrecorditem3_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_rainfall));
				
			}
			else{
				int param0=voiceInfo.getVoiceAddrID();
				int param1=voiceInfo.getVoiceCodeID();
				String dateString="";
				String timeString="";
				int hour=param1>>8&0xff;
				int minute=param1&0xff;
				if(minute<10)
					timeString=hour+":0"+minute;
				else{
					timeString=hour+":"+minute;
				}
				int year=(0xff&(param0>>16))+2000;
				int month=0xff&(param0>>8);
				int day=(0xff&param0);
				dateString=year+"-"+month+"-"+day+" "+timeString;
				
				String sensorDataString1="";String sensorDataString2="";String sensorDataString3="";
				param0=voiceInfo.getVoiceInfoParam0();
				int sunShineValue=param0&0xffff;
				
				int rainfallMean=(param0>>16)&0xff;
				int rainfallValue=rainfallMean;
				sensorDataString1=dateString;
				sensorDataString2=sunShineValue+"Lux";
				sensorDataString3=rainfallValue+"%";
				
				holder.sensorrecorditem1_tv.setText(sensorDataString1);
				holder.sensorrecorditem2_tv.setText(sensorDataString2);
				holder.sensorrecorditem3_tv.setText(sensorDataString3);
			}
			holder.sensorrecorditem3_tv.setVisibility(View.VISIBLE);
			holder.sensorrecorditem4_tv.setVisibility(View.GONE);
		}
		else if(gsmDeviceType==179){
			if(position==0){
				holder.sensorrecorditem1_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_time));
				holder.sensorrecorditem2_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_waterflow));
			}
			else{
				int param0=voiceInfo.getVoiceAddrID();
				int param1=voiceInfo.getVoiceCodeID();
				String dateString="";String timeString="";
				int hour=param1>>8&0xff;
				int minute=param1&0xff;
				if(minute<10)
					timeString=hour+":0"+minute;
				else{
					timeString=hour+":"+minute;
				}
				int year=(0xff&(param0>>16))+2000;
				int month=0xff&(param0>>8);
				int day=(0xff&param0);
				dateString=year+"-"+month+"-"+day+" "+timeString;
				
				String sensorDataString1="";String sensorDataString2="";
				param0=voiceInfo.getVoiceInfoParam0();
				int sensorValue=param0&0xffff;
				sensorDataString2=sensorValue/10+"."+(sensorValue%10)+"L/min";
				
				sensorDataString1=dateString;
				
				holder.sensorrecorditem1_tv.setText(sensorDataString1);
				holder.sensorrecorditem2_tv.setText(sensorDataString2);
			}
			holder.sensorrecorditem3_tv.setVisibility(View.GONE);
			holder.sensorrecorditem4_tv.setVisibility(View.GONE);
		}
		else if(gsmDeviceType==177||gsmDeviceType==187){
			if(curSensorShowMode==1){
				if(position==0){
					holder.sensorrecorditem1_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_time));
					holder.sensorrecorditem2_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_temp2));
					holder.sensorrecorditem3_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_temp3));
				}
				else{
					int param0=voiceInfo.getVoiceAddrID();
					int param1=voiceInfo.getVoiceCodeID();
					String dateString="";String timeString="";
					int hour=param1>>8&0xff;
					int minute=param1&0xff;
					if(minute<10)
						timeString=hour+":0"+minute;
					else{
						timeString=hour+":"+minute;
					}
					int year=(0xff&(param0>>16))+2000;
					int month=0xff&(param0>>8);
					int day=(0xff&param0);
					dateString=year+"-"+month+"-"+day+" "+timeString;
					
					String sensorDataString1="";String sensorDataString2="";String sensorDataString3="";
					// Both temperatures in mode 1 are read from param1: column two from its low
					// half, column three from its upper half, sign and tenths in bits 24-31 and
					// integer in bits 16-23.
					param0=voiceInfo.getVoiceInfoParam1();
					int rh=param0>>8&0xff;
					int rh_i=param0&0xff;
					if((rh&0x40)==0x40)
						sensorDataString2="-"+rh_i+"."+(rh&0x0f)+"℃";
					else
						sensorDataString2=rh_i+"."+(rh&0x0f)+"℃";
					
					param0=voiceInfo.getVoiceInfoParam1();
					rh=(param0>>24)&0xff;
					rh_i=(param0>>16)&0xff;
					if((rh&0x40)==0x40)
						sensorDataString3="-"+rh_i+"."+(rh&0x0f)+"℃";
					else
						sensorDataString3=rh_i+"."+(rh&0x0f)+"℃";
					
					sensorDataString1=dateString;
					
					holder.sensorrecorditem1_tv.setText(sensorDataString1);
					holder.sensorrecorditem2_tv.setText(sensorDataString2);
					holder.sensorrecorditem3_tv.setText(sensorDataString3);
				}
				holder.sensorrecorditem3_tv.setVisibility(View.VISIBLE);
				holder.sensorrecorditem4_tv.setVisibility(View.GONE);
			}
			else if(curSensorShowMode==2){
				if(position==0){
					holder.sensorrecorditem1_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_time));
					holder.sensorrecorditem2_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_current12));
					holder.sensorrecorditem3_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_meter));
				}
				else{
					int param0=voiceInfo.getVoiceAddrID();
					int param1=voiceInfo.getVoiceCodeID();
					String dateString="";String timeString="";
					int hour=param1>>8&0xff;
					int minute=param1&0xff;
					if(minute<10)
						timeString=hour+":0"+minute;
					else{
						timeString=hour+":"+minute;
					}
					int year=(0xff&(param0>>16))+2000;
					int month=0xff&(param0>>8);
					int day=(0xff&param0);
					dateString=year+"-"+month+"-"+day+" "+timeString;
					
					String sensorDataString1="";String sensorDataString2="";String sensorDataString3="";
					// Two currents in tenths from the low and high halves of param1, joined with
					// "/".
					param0=voiceInfo.getVoiceInfoParam1();
					int sensorValue=param0&0xffff;
					sensorDataString2=sensorValue/10+"."+(sensorValue%10)+"A";
					sensorValue=(param0>>16)&0xffff;
					sensorDataString2+="/"+(sensorValue/10)+"."+(sensorValue%10)+"A";
					// meter reading: low 16 bits in param2, high byte in the device index
					sensorValue=(voiceInfo.getVoiceInfoParam2()&0xffff)|((voiceInfo.getVoiceDeviceIndex()&0xff)<<16);
					// Example: a param2 low half of 0x86A0 = 34464 with index byte 1 gives
					// 65536+34464 = 100000, shown in tenths as "10000.0kw/h".
					sensorDataString3=sensorValue/10+"."+(sensorValue%10)+"kw/h";
					sensorDataString1=dateString;
					
					holder.sensorrecorditem1_tv.setText(sensorDataString1);
					holder.sensorrecorditem2_tv.setText(sensorDataString2);
					holder.sensorrecorditem3_tv.setText(sensorDataString3);
				}
				holder.sensorrecorditem3_tv.setVisibility(View.VISIBLE);
				holder.sensorrecorditem4_tv.setVisibility(View.GONE);
			}
			else if(curSensorShowMode==3){
				if(position==0){
					holder.sensorrecorditem1_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_time));
					holder.sensorrecorditem2_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_power1));
					holder.sensorrecorditem3_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_power2));
				}
				else{
					int param0=voiceInfo.getVoiceAddrID();
					int param1=voiceInfo.getVoiceCodeID();
					String dateString="";String timeString="";
					int hour=param1>>8&0xff;
					int minute=param1&0xff;
					if(minute<10)
						timeString=hour+":0"+minute;
					else{
						timeString=hour+":"+minute;
					}
					int year=(0xff&(param0>>16))+2000;
					int month=0xff&(param0>>8);
					int day=(0xff&param0);
					dateString=year+"-"+month+"-"+day+" "+timeString;

					String sensorDataString1="";
					String sensorDataString2="";
					String sensorDataString3="";
					// Two power readings in whole watts from the halves of param0; masking after
					// the shift keeps the upper half in 0 to 65535 even when bit 31 is set.
					param0=voiceInfo.getVoiceInfoParam0();
					sensorDataString2=(param0&0xffff)+"W";
					sensorDataString3=((param0>>16)&0xffff)+"W";
					
					sensorDataString1=dateString;

					holder.sensorrecorditem1_tv.setText(sensorDataString1);
					holder.sensorrecorditem2_tv.setText(sensorDataString2);
					holder.sensorrecorditem3_tv.setText(sensorDataString3);
				}
				holder.sensorrecorditem3_tv.setVisibility(View.VISIBLE);
				holder.sensorrecorditem4_tv.setVisibility(View.GONE);
			}
			else{
				if(position==0){
					holder.sensorrecorditem1_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_time));
					holder.sensorrecorditem2_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_temphumi));
					holder.sensorrecorditem3_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_voltage));
				}
				else{
					int param0=voiceInfo.getVoiceAddrID();
					int param1=voiceInfo.getVoiceCodeID();
					String dateString="";String timeString="";
					int hour=param1>>8&0xff;
					int minute=param1&0xff;
					if(minute<10)
						timeString=hour+":0"+minute;
					else{
						timeString=hour+":"+minute;
					}
					int year=(0xff&(param0>>16))+2000;
					int month=0xff&(param0>>8);
					int day=(0xff&param0);
					dateString=year+"-"+month+"-"+day+" "+timeString;
					
					String sensorDataString1="";String sensorDataString2="";String sensorDataString3="";
					// Default mode: temperature and humidity from param0 in the low-half layout
					// joined with "/", and a voltage from the low 16 bits of param2.
					param0=voiceInfo.getVoiceInfoParam0();
					int rh=param0>>8&0xff;
					int rh_i=param0&0xff;
					if((rh&0x40)==0x40)
						sensorDataString2="-"+rh_i+"."+(rh&0x0f)+"℃";
					else
						sensorDataString2=rh_i+"."+(rh&0x0f)+"℃";
					sensorDataString2+="/";
					sensorDataString2+=((param0>>16)&0xff)+"%";
					sensorDataString3=(voiceInfo.getVoiceInfoParam2()&0xffff)+"V";
					sensorDataString1=dateString;
					
					holder.sensorrecorditem1_tv.setText(sensorDataString1);
					holder.sensorrecorditem2_tv.setText(sensorDataString2);
					holder.sensorrecorditem3_tv.setText(sensorDataString3);
				}
				holder.sensorrecorditem3_tv.setVisibility(View.VISIBLE);
				holder.sensorrecorditem4_tv.setVisibility(View.GONE);
			}
		}
		else if(gsmDeviceType==183){
			if(curSensorShowMode==1){
				if(position==0){
					holder.sensorrecorditem1_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_time));
					holder.sensorrecorditem2_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_temp2));
					holder.sensorrecorditem3_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_temp3));
				}
				else{
					int param0=voiceInfo.getVoiceAddrID();
					int param1=voiceInfo.getVoiceCodeID();
					String dateString="";String timeString="";
					int hour=param1>>8&0xff;
					int minute=param1&0xff;
					if(minute<10)
						timeString=hour+":0"+minute;
					else{
						timeString=hour+":"+minute;
					}
					int year=(0xff&(param0>>16))+2000;
					int month=0xff&(param0>>8);
					int day=(0xff&param0);
					dateString=year+"-"+month+"-"+day+" "+timeString;
					
					String sensorDataString1="";String sensorDataString2="";String sensorDataString3="";
					// As for types 177 and 187, both temperatures come from param1, the low half
					// for column two and the upper half for column three.
					param0=voiceInfo.getVoiceInfoParam1();
					int rh=param0>>8&0xff;
					int rh_i=param0&0xff;
					if((rh&0x40)==0x40)
						sensorDataString2="-"+rh_i+"."+(rh&0x0f)+"℃";
					else
						sensorDataString2=rh_i+"."+(rh&0x0f)+"℃";
					
					param0=voiceInfo.getVoiceInfoParam1();
					rh=(param0>>24)&0xff;
					rh_i=(param0>>16)&0xff;
					if((rh&0x40)==0x40)
						sensorDataString3="-"+rh_i+"."+(rh&0x0f)+"℃";
					else
						sensorDataString3=rh_i+"."+(rh&0x0f)+"℃";
					
					sensorDataString1=dateString;
					
					holder.sensorrecorditem1_tv.setText(sensorDataString1);
					holder.sensorrecorditem2_tv.setText(sensorDataString2);
					holder.sensorrecorditem3_tv.setText(sensorDataString3);
				}
				holder.sensorrecorditem3_tv.setVisibility(View.VISIBLE);
				holder.sensorrecorditem4_tv.setVisibility(View.GONE);
			}
			else if(curSensorShowMode==2){
				if(position==0){
					holder.sensorrecorditem1_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_time));
					holder.sensorrecorditem2_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_current12));
					holder.sensorrecorditem3_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_current3));
				}
				else{
					int param0=voiceInfo.getVoiceAddrID();
					int param1=voiceInfo.getVoiceCodeID();
					String dateString="";String timeString="";
					int hour=param1>>8&0xff;
					int minute=param1&0xff;
					if(minute<10)
						timeString=hour+":0"+minute;
					else{
						timeString=hour+":"+minute;
					}
					int year=(0xff&(param0>>16))+2000;
					int month=0xff&(param0>>8);
					int day=(0xff&param0);
					dateString=year+"-"+month+"-"+day+" "+timeString;
					
					String sensorDataString1="";String sensorDataString2="";String sensorDataString3="";
					// Column two shows two currents from the halves of param1; column three shows
					// a third current from the low 16 bits of param2, all in tenths.
					param0=voiceInfo.getVoiceInfoParam1();
					int sensorValue=param0&0xffff;
					sensorDataString2=sensorValue/10+"."+(sensorValue%10)+"A";
					sensorValue=(param0>>16)&0xffff;
					sensorDataString2+="/"+(sensorValue/10)+"."+(sensorValue%10)+"A";
					sensorValue=voiceInfo.getVoiceInfoParam2()&0xffff;
					sensorDataString3=sensorValue/10+"."+(sensorValue%10)+"A";
					sensorDataString1=dateString;
					
					holder.sensorrecorditem1_tv.setText(sensorDataString1);
					holder.sensorrecorditem2_tv.setText(sensorDataString2);
					holder.sensorrecorditem3_tv.setText(sensorDataString3);
				}
				holder.sensorrecorditem3_tv.setVisibility(View.VISIBLE);
				holder.sensorrecorditem4_tv.setVisibility(View.GONE);
			}
			else if(curSensorShowMode==3){
				if(position==0){
					holder.sensorrecorditem1_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_time));
					holder.sensorrecorditem2_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_voltage2));
					holder.sensorrecorditem3_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_voltage3));
				}
				else{
					int param0=voiceInfo.getVoiceAddrID();
					int param1=voiceInfo.getVoiceCodeID();
					String dateString="";String timeString="";
					int hour=param1>>8&0xff;
					int minute=param1&0xff;
					if(minute<10)
						timeString=hour+":0"+minute;
					else{
						timeString=hour+":"+minute;
					}
					int year=(0xff&(param0>>16))+2000;
					int month=0xff&(param0>>8);
					int day=(0xff&param0);
					dateString=year+"-"+month+"-"+day+" "+timeString;
					
					String sensorDataString1="";String sensorDataString2="";String sensorDataString3="";
					// Two voltages in whole volts from the low and high halves of param0.
					param0=voiceInfo.getVoiceInfoParam0();
					sensorDataString2=(param0&0xffff)+"V";
					sensorDataString3=((param0>>16)&0xffff)+"V";
					sensorDataString1=dateString;
					
					holder.sensorrecorditem1_tv.setText(sensorDataString1);
					holder.sensorrecorditem2_tv.setText(sensorDataString2);
					holder.sensorrecorditem3_tv.setText(sensorDataString3);
				}
				holder.sensorrecorditem3_tv.setVisibility(View.VISIBLE);
				holder.sensorrecorditem4_tv.setVisibility(View.GONE);
			}
			else{
				if(position==0){
					holder.sensorrecorditem1_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_time));
					holder.sensorrecorditem2_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_temphumi));
					holder.sensorrecorditem3_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_voltage1));
				}
				else{
					int param0=voiceInfo.getVoiceAddrID();
					int param1=voiceInfo.getVoiceCodeID();
					String dateString="";String timeString="";
					int hour=param1>>8&0xff;
					int minute=param1&0xff;
					if(minute<10)
						timeString=hour+":0"+minute;
					else{
						timeString=hour+":"+minute;
					}
					int year=(0xff&(param0>>16))+2000;
					int month=0xff&(param0>>8);
					int day=(0xff&param0);
					dateString=year+"-"+month+"-"+day+" "+timeString;
					
					String sensorDataString1="";String sensorDataString2="";String sensorDataString3="";
					// Default mode: temperature and humidity from param0, and a voltage in whole
					// volts from the low 16 bits of param2.
					param0=voiceInfo.getVoiceInfoParam0();
					int rh=param0>>8&0xff;
					int rh_i=param0&0xff;
					if((rh&0x40)==0x40)
						sensorDataString2="-"+rh_i+"."+(rh&0x0f)+"℃";
					else
						sensorDataString2=rh_i+"."+(rh&0x0f)+"℃";
					sensorDataString2+="/";
					sensorDataString2+=((param0>>16)&0xff)+"%";
					sensorDataString3=(voiceInfo.getVoiceInfoParam2()&0xffff)+"V";
					sensorDataString1=dateString;
					
					holder.sensorrecorditem1_tv.setText(sensorDataString1);
					holder.sensorrecorditem2_tv.setText(sensorDataString2);
					holder.sensorrecorditem3_tv.setText(sensorDataString3);
				}
				holder.sensorrecorditem3_tv.setVisibility(View.VISIBLE);
				holder.sensorrecorditem4_tv.setVisibility(View.GONE);
			}
		}
		else if(gsmDeviceType==200){
			if(curSensorShowMode==1){
				if(position==0){
					holder.sensorrecorditem1_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_time));
					holder.sensorrecorditem2_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_current34));
					holder.sensorrecorditem3_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_temp12));
				}
				else{
					int param0=voiceInfo.getVoiceAddrID();
					int param1=voiceInfo.getVoiceCodeID();
					String dateString="";String timeString="";
					int hour=param1>>8&0xff;
					int minute=param1&0xff;
					if(minute<10)
						timeString=hour+":0"+minute;
					else{
						timeString=hour+":"+minute;
					}
					int year=(0xff&(param0>>16))+2000;
					int month=0xff&(param0>>8);
					int day=(0xff&param0);
					dateString=year+"-"+month+"-"+day+" "+timeString;
					
					String sensorDataString1="";String sensorDataString2="";String sensorDataString3="";
					// Two currents in tenths from the halves of param0.
					param0=voiceInfo.getVoiceInfoParam0();
					int sensorValue=param0&0xffff;
					sensorDataString2=sensorValue/10+"."+(sensorValue%10)+"A";
					sensorValue=(param0>>16)&0xffff;
					sensorDataString2+="/"+(sensorValue/10)+"."+(sensorValue%10)+"A";
					// Two temperatures from param1, the low half first, then the upper half with
					// its sign flag in bits 24-31; a negative second value prints as "/-".
					param0=voiceInfo.getVoiceInfoParam1();
					int rh=(param0>>8)&0xff;
					int rh_i=param0&0xff;
					if((rh&0x40)==0x40)
						sensorDataString3="-"+rh_i+"."+(rh&0x0f)+"℃";
					else
						sensorDataString3=rh_i+"."+(rh&0x0f)+"℃";
					
					rh=(param0>>24)&0xff;
					rh_i=(param0>>16)&0xff;
					if((rh&0x40)==0x40)
						sensorDataString3+="/-"+rh_i+"."+(rh&0x0f)+"℃";
					else
						sensorDataString3+="/"+rh_i+"."+(rh&0x0f)+"℃";
					
					sensorDataString1=dateString;
					
					holder.sensorrecorditem1_tv.setText(sensorDataString1);
					holder.sensorrecorditem2_tv.setText(sensorDataString2);
					holder.sensorrecorditem3_tv.setText(sensorDataString3);
				}
				holder.sensorrecorditem3_tv.setVisibility(View.VISIBLE);
				holder.sensorrecorditem4_tv.setVisibility(View.GONE);
			}
			else{
				if(position==0){
					holder.sensorrecorditem1_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_time));
					holder.sensorrecorditem2_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_voltageoxygen));
					holder.sensorrecorditem3_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_current12));
				}
				else{
					int param0=voiceInfo.getVoiceAddrID();
					int param1=voiceInfo.getVoiceCodeID();
					String dateString="";String timeString="";
					int hour=param1>>8&0xff;
					int minute=param1&0xff;
					if(minute<10)
						timeString=hour+":0"+minute;
					else{
						timeString=hour+":"+minute;
					}
					int year=(0xff&(param0>>16))+2000;
					int month=0xff&(param0>>8);
					int day=(0xff&param0);
					dateString=year+"-"+month+"-"+day+" "+timeString;
					
					String sensorDataString1="";String sensorDataString2="";String sensorDataString3="";
					// The voltage comes from the low 16 bits of param2, then the upper half of
					// param1 in tenths, e.g. 85 gives "8.5mg/L". param1 is read for this value
					// before it is reused for the currents from getVoiceDeviceType and
					// getVoiceDeviceIndex.
					param0=voiceInfo.getVoiceInfoParam2();
					sensorDataString2=(param0&0xffff)+"V";
					param1=voiceInfo.getVoiceInfoParam1();
					
					param0=((param1>>16)&0xffff);
					sensorDataString2+="/"+(param0/10)+"."+(param0%10)+"mg/L";
					param1=voiceInfo.getVoiceDeviceType();
					int sensorValue=param1&0xffff;
					sensorDataString3=sensorValue/10+"."+(sensorValue%10)+"A";
					param1=voiceInfo.getVoiceDeviceIndex();
					sensorValue=param1&0xffff;
					sensorDataString3+="/"+(sensorValue/10)+"."+(sensorValue%10)+"A";
					sensorDataString1=dateString;
					
					holder.sensorrecorditem1_tv.setText(sensorDataString1);
					holder.sensorrecorditem2_tv.setText(sensorDataString2);
					holder.sensorrecorditem3_tv.setText(sensorDataString3);
				}
				holder.sensorrecorditem3_tv.setVisibility(View.VISIBLE);
				holder.sensorrecorditem4_tv.setVisibility(View.GONE);
			}
		}
		else if(gsmDeviceType==196){
			if(position==0){
				holder.sensorrecorditem1_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_time));
				holder.sensorrecorditem2_tv.setText(sensorMarkStr1+"/"+sensorMarkStr2);
				holder.sensorrecorditem3_tv.setText(sensorMarkStr3+"/"+sensorMarkStr4);
			}
			else{
				int param0=voiceInfo.getVoiceAddrID();
				int param1=voiceInfo.getVoiceCodeID();
				String dateString="";String timeString="";
				int hour=param1>>8&0xff;
				int minute=param1&0xff;
				if(minute<10)
					timeString=hour+":0"+minute;
				else{
					timeString=hour+":"+minute;
				}
				int year=(0xff&(param0>>16))+2000;
				int month=0xff&(param0>>8);
				int day=(0xff&param0);
				dateString=year+"-"+month+"-"+day+" "+timeString;
				
				String sensorDataString1="";String sensorDataString2="";String sensorDataString3="";
				// analog values in tenths, bit 31 is the sign
				int analog1=voiceInfo.getVoiceDeviceIndex();
				// Each analog value keeps its magnitude in bits 0-23 in tenths and its sign in bit
				// 31, with bits 24-30 ignored: 0x800004D2 gives 1234 and prints "-123.4" followed
				// by the unit.
				int analog1Value1=analog1&0xffffff;
				int analog1Value2=analog1Value1%10;
				analog1Value1=analog1Value1/10;
				// 0x80000000 is an int literal equal to Integer.MIN_VALUE, so masking and
				// comparing stay within int and test only the sign bit.
				analog1=analog1&0x80000000;
				sensorDataString1=dateString;
				if(analog1==0x80000000){
					// Unit names are read from the currently selected device on every row, so they
					// follow a change of selection.
					sensorDataString2="-"+analog1Value1+"."+analog1Value2+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getAnalog1UnitName();
				}
				else{
					sensorDataString2=analog1Value1+"."+analog1Value2+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getAnalog1UnitName();
				}
				
				// The second analog value comes from param0 and is appended after "/", using the
				// second unit name.
				param0=voiceInfo.getVoiceInfoParam0();
				analog1Value1=param0&0xffffff;
				analog1Value2=analog1Value1%10;
				analog1Value1=analog1Value1/10;
				analog1=param0&0x80000000;
				if(analog1==0x80000000){
					sensorDataString2+="/-"+analog1Value1+"."+analog1Value2+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getAnalog2UnitName();
				}
				else{
					sensorDataString2+="/"+analog1Value1+"."+analog1Value2+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getAnalog2UnitName();
				}
				
				// The third and fourth values come from param1 and param2 and fill column three in
				// the same format.
				param0=voiceInfo.getVoiceInfoParam1();
				analog1Value1=param0&0xffffff;
				analog1Value2=analog1Value1%10;
				analog1Value1=analog1Value1/10;
				analog1=param0&0x80000000;
				if(analog1==0x80000000){
					sensorDataString3="-"+analog1Value1+"."+analog1Value2+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getAnalog3UnitName();
				}
				else{
					sensorDataString3=analog1Value1+"."+analog1Value2+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getAnalog3UnitName();
				}
				
				param0=voiceInfo.getVoiceInfoParam2();
				analog1Value1=param0&0xffffff;
				analog1Value2=analog1Value1%10;
				analog1Value1=analog1Value1/10;
				analog1=param0&0x80000000;
				if(analog1==0x80000000){
					sensorDataString3+="/-"+analog1Value1+"."+analog1Value2+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getAnalog4UnitName();
				}
				else{
					sensorDataString3+="/"+analog1Value1+"."+analog1Value2+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getAnalog4UnitName();
				}
				
				holder.sensorrecorditem1_tv.setText(sensorDataString1);
				holder.sensorrecorditem2_tv.setText(sensorDataString2);
				holder.sensorrecorditem3_tv.setText(sensorDataString3);
			}
			holder.sensorrecorditem3_tv.setVisibility(View.VISIBLE);
			holder.sensorrecorditem4_tv.setVisibility(View.GONE);
			
		}
		else if(isInclinometer){
			if(position==0){
				holder.sensorrecorditem1_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_time));
				holder.sensorrecorditem2_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_temp1));
			}
			else{
				int param0=voiceInfo.getVoiceAddrID();
				int param1=voiceInfo.getVoiceCodeID();
				String dateString="";
				String timeString="";
				int hour=param1>>8&0xff;
				int minute=param1&0xff;
				if(minute<10)
					timeString=hour+":0"+minute;
				else{
					timeString=hour+":"+minute;
				}
				int year=(0xff&(param0>>16))+2000;
				int month=0xff&(param0>>8);
				int day=(0xff&param0);
				dateString=year+"-"+month+"-"+day+" "+timeString;
				
				String sensorDataString1="";
				String sensorDataString2="";
				param1=voiceInfo.getVoiceInfoParam1();
				int rh=param1>>8&0xff;
				int rh_i=param1&0xff;
				if((rh&0x40)==0x40)
					sensorDataString2="-"+rh_i+"."+(rh&0x0f)+"℃";
				else
					sensorDataString2=rh_i+"."+(rh&0x0f)+"℃";
				sensorDataString1=dateString;
				
				holder.sensorrecorditem1_tv.setText(sensorDataString1);
				holder.sensorrecorditem2_tv.setText(sensorDataString2);
			}
			holder.sensorrecorditem3_tv.setVisibility(View.GONE);
			holder.sensorrecorditem4_tv.setVisibility(View.GONE);
		}
		else{
			if(position==0){
				holder.sensorrecorditem1_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_time));
				holder.sensorrecorditem2_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_temp1));
				holder.sensorrecorditem3_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_temp2));
				holder.sensorrecorditem4_tv.setText(bkcontext.getResources().getString(R.string.sensorrecord_showdatacol_humi2));
			}
			else{
				int param0=voiceInfo.getVoiceAddrID();
				int param1=voiceInfo.getVoiceCodeID();
				String dateString="";
				String timeString="";
				int hour=param1>>8&0xff;
				int minute=param1&0xff;
				if(minute<10)
					timeString=hour+":0"+minute;
				else{
					timeString=hour+":"+minute;
				}
				int year=(0xff&(param0>>16))+2000;
				int month=0xff&(param0>>8);
				int day=(0xff&param0);
				dateString=year+"-"+month+"-"+day+" "+timeString;
				
				String sensorDataString1="";
				String sensorDataString2="";
				String sensorDataString3="";
				String sensorDataString4="";
				param1=voiceInfo.getVoiceInfoParam1();
				int rh=param1>>8&0xff;
				int rh_i=param1&0xff;
				if((rh&0x40)==0x40)
					sensorDataString2="-"+rh_i+"."+(rh&0x0f)+"℃";
				else
					sensorDataString2=rh_i+"."+(rh&0x0f)+"℃";
				
				param0=voiceInfo.getVoiceInfoParam0();
				rh=param0>>8&0xff;
				rh_i=param0&0xff;
				if((rh&0x40)==0x40)
					sensorDataString3="-"+rh_i+"."+(rh&0x0f)+"℃";
				else
					sensorDataString3=rh_i+"."+(rh&0x0f)+"℃";
				
				sensorDataString4=((param0>>16)&0xff)+"%";
				sensorDataString1=dateString;
				
				holder.sensorrecorditem1_tv.setText(sensorDataString1);
				holder.sensorrecorditem2_tv.setText(sensorDataString2);
				holder.sensorrecorditem3_tv.setText(sensorDataString3);
				holder.sensorrecorditem4_tv.setText(sensorDataString4);
			}
			holder.sensorrecorditem3_tv.setVisibility(View.VISIBLE);
			holder.sensorrecorditem4_tv.setVisibility(View.VISIBLE);
		}
		
		
		// Returns the inflated or recycled row, now fully rebound for this position.
		return view;
	}
	
	/**
	 * Holds the four column TextViews found once when a row is inflated, so recycled rows skip
	 * findViewById.
	 */
	private static class ViewHolder{
		private TextView sensorrecorditem1_tv;
		private TextView sensorrecorditem2_tv;
		private TextView sensorrecorditem3_tv;
		private TextView sensorrecorditem4_tv;
	}

}
