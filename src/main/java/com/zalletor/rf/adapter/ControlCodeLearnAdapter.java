/*
 * Supplies a list view with operation records for control-code learning, one row per record. Each
 * row shows the record's content text, an icon, and either the learned code or a "not learned"
 * text, chosen by bit 0x80 of the record's control code. The constructor fixes the row height from
 * the screen height and builds a device-info DAO. getView reuses recycled rows through a holder
 * stored in each view's tag, then rebinds every field for the given position.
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

import com.zalletor.rf.bo.OperationRecord;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.util.List;

public class ControlCodeLearnAdapter extends BaseAdapter {
	private List<OperationRecord> timming_list;
	private Context context;
	private int itemHeight;
	private  DeviceInfoDao deviceInfoDao;

	public ControlCodeLearnAdapter(List<OperationRecord> timming_list,
			Context context) {
		this.timming_list = timming_list;
		this.context = context;
		// Scales a 120-per-1088 design height to the usable screen, e.g. 2176 px gives 240 px
		// rows.
		itemHeight = Constat.NoStatusScreenHeight * 120 / 1088;
		deviceInfoDao=new DeviceInfoDao(context);
		System.out.println(""+timming_list);
		// Indexes the current user's device list at the selected device index, so that entry must
		// exist before construction.
		System.out.println(""+deviceInfoDao.queryAllDeviceInfoNos(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()));
	}

	public List<OperationRecord> getData() {
		return timming_list;
	}

	public void setData(List<OperationRecord> timming_list) {
		this.timming_list = timming_list;
	}

	@Override
	public int getCount() {
		// The list must be non-null, since its size is read directly.
		return timming_list.size();
	}

	@Override
	public Object getItem(int position) {
		return timming_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CrontabHolder holder;
		View rowView = convertView;

		// Only a brand-new row is inflated and searched for its child views.
		if (rowView == null) {
			holder = new CrontabHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			rowView = inflater.inflate(R.layout.controlcodelearnsetting_item,
					null);
			rowView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
			holder.icon_Img = (ImageView) rowView
					.findViewById(R.id.controlcodelearn_icon);
			holder.controlCodeLearnName_tv = (TextView) rowView
					.findViewById(R.id.controlCodeLearnItemName_Tv);
			holder.controlCodeLearnCode_tv = (TextView) rowView
					.findViewById(R.id.controlCodeLearnCodeNum_Tv);
			// Storing the holder lets a recycled row skip the findViewById lookups.
			rowView.setTag(holder);
		} else {
			holder = (CrontabHolder) rowView.getTag();
		}

		//安防参数0、1、2
		int safeguardParam0= timming_list.get(position).getDeviceSafeguardParam0() & 0xFF;
		// Masking keeps the low eight bits as an unsigned value, so -1 becomes 255 and prints as
		// "ff".
		int safeguardParam1= timming_list.get(position).getDeviceSafeguardParam1() & 0xFF;
		int safeguardParam2= timming_list.get(position).getDeviceSafeguardParam2() & 0xFF;
		//操作码
		int operationRecordControlCode = timming_list.get(position).getOperationRecordControlCode();
		//操作码名称
		String controlType = timming_list.get(position).getOperationRecordContent();

		String safeguardParamOne=Integer.toHexString(safeguardParam0);
		// Pads single-digit hex, e.g. 5 gives "05", so each byte always contributes exactly two
		// characters.
		if (safeguardParamOne.length()<2) {
			safeguardParamOne=""+0+safeguardParamOne;
		}
		String safeguardParamTwo=Integer.toHexString(safeguardParam1);
		if (safeguardParamTwo.length()<2) {
			safeguardParamTwo=""+0+safeguardParamTwo;
		}
		String safeguardParamThree=Integer.toHexString(safeguardParam2);
		if (safeguardParamThree.length()<2) {
			safeguardParamThree=""+0+safeguardParamThree;
		}
		
		// Bit 7 marks a learned code: 0x81 counts as learned, 0x01 does not.
		if((operationRecordControlCode & 0x80) == 0x80){
			//已学习控制码
			holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.controlcodelearnitemprefixlearnedpic));
			// Parameters 0x0A, 0xFF, 0x03 append "0aff03" to the label text.
			holder.controlCodeLearnCode_tv.setText(context.getResources().getString(R.string.controlCodeLearnManage_LearnCode)+""+safeguardParamOne+""+safeguardParamTwo+""+safeguardParamThree);
		}else{
			//还没学习控制码
			holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.controlcodelearnitemprefixpic));
			holder.controlCodeLearnCode_tv.setText(context.getResources().getString(R.string.controlCodeLearnManage_LearnCode)+""+context.getResources().getString(R.string.controlCodeLearnManage_NoLearned));
		}
		holder.controlCodeLearnName_tv.setText(controlType);
		// The background is reset on every bind, because recycled rows are reused.
		rowView.setBackgroundResource(R.drawable.centercolume_bg);
		return rowView;
	}

	class CrontabHolder {
		private TextView controlCodeLearnName_tv, controlCodeLearnCode_tv;
		private ImageView icon_Img;
	}
}
