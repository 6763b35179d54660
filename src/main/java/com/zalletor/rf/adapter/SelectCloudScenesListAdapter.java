/*
 * Presents scenes in a grid of four per row, slots A to D, each an image button with the scene
 * name beneath. The row count is fixed in the constructor as the scene count divided by four,
 * rounded up. getView derives the four list indexes for a row, fills each slot whose index exists,
 * and hides the rest. Inflated row views are reused through a ViewHolder kept on the view's tag.
 */
package com.zalletor.rf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalletor.rf.bo.Scene;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.utils.SceneUtil;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.util.List;

public class SelectCloudScenesListAdapter extends BaseAdapter {
	private List<Scene> scenes_list;
	private Context scenescontext;
	private LayoutInflater inflater;
	private int itemHeight = 0;
	private int size = 0;

	public SelectCloudScenesListAdapter(Context scenescontext, List<Scene> scenes) {
		this.scenescontext = scenescontext;
		this.scenes_list = scenes;

		// Rounds up: 9 scenes give 9/4 = 2 full rows plus a third for the leftover one, and 4
		// scenes give exactly 1. Because this runs only here, getCount ignores later changes to
		// the list length.
		size = this.scenes_list.size() / 4;

		if (this.scenes_list.size() % 4 > 0) {
			size = size + 1;
		}
		inflater = LayoutInflater.from(scenescontext);
		// Taller rows than the info list: 200 pixels at a NoStatusScreenHeight of 1088, scaled
		// proportionally otherwise.
		itemHeight = 200 * Constat.NoStatusScreenHeight / 1088;
	}

	@Override
	public int getCount() {
		return size;
	}

	@Override
	public Object getItem(int position) {
		return scenes_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int index = 0;

		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.scenesdialogpopup_item, null);
			// No parent was passed to inflate, so full width (-1) and itemHeight are applied here.
			convertView.setLayoutParams(new AbsListView.LayoutParams(-1, itemHeight));

			viewHolder.selItemImageBtnA = (ImageButton) convertView.findViewById(R.id.popupscenesdialog_picBtnA);
			viewHolder.scenesNameTextViewA = (TextView) convertView.findViewById(R.id.combinscenebigpicA_Tv);

			viewHolder.selItemImageBtnB = (ImageButton) convertView.findViewById(R.id.popupscenesdialog_picBtnB);
			viewHolder.scenesNameTextViewB = (TextView) convertView.findViewById(R.id.combinscenebigpicB_Tv);

			viewHolder.selItemImageBtnC = (ImageButton) convertView.findViewById(R.id.popupscenesdialog_picBtnC);
			viewHolder.scenesNameTextViewC = (TextView) convertView.findViewById(R.id.combinscenebigpicC_Tv);

			viewHolder.selItemImageBtnD = (ImageButton) convertView.findViewById(R.id.popupscenesdialog_picBtnD);
			viewHolder.scenesNameTextViewD = (TextView) convertView.findViewById(R.id.combinscenebigpicD_Tv);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Row position times four gives the first list index; with 9 scenes, row 2 starts at 8,
		// showing only slot A and hiding B, C and D.
		index = position * 4;

		if (index < scenes_list.size()) {
			Scene scene = scenes_list.get(index);
			int picId = scene.getPicId();
			// A selector image is set only for picIds in 1 to 24; any other value leaves the
			// button's image unchanged.
			if (picId >= 1 && picId <= 24) {
				viewHolder.selItemImageBtnA.setImageDrawable(scenescontext.getResources().getDrawable(
						SceneUtil.getCloudSceneSelectorIdByScenePicId(picId, false)));
			}
			// Stores the scene's absolute list index on the button, so the scene can be found from
			// the button alone.
			viewHolder.selItemImageBtnA.setTag(index);
			viewHolder.scenesNameTextViewA.setText(scene.getSceneName());
			viewHolder.selItemImageBtnA.setVisibility(View.VISIBLE);
			viewHolder.scenesNameTextViewA.setVisibility(View.VISIBLE);
		} else {
			// Hidden with INVISIBLE, not GONE, so a short last row keeps its slots in their grid
			// positions.
			viewHolder.selItemImageBtnA.setVisibility(View.INVISIBLE);
			viewHolder.scenesNameTextViewA.setVisibility(View.INVISIBLE);
		}

		// Slot B, index 4r+1, checked against the list size in the same way.
		index = index + 1;
		if (index < scenes_list.size()) {
			Scene scene = scenes_list.get(index);
			int picId = scene.getPicId();

			if (picId >= 1 && picId <= 24) {
				viewHolder.selItemImageBtnB.setImageDrawable(scenescontext.getResources().getDrawable(
						SceneUtil.getCloudSceneSelectorIdByScenePicId(picId, false)));
			}
			viewHolder.selItemImageBtnB.setTag(index);
			viewHolder.scenesNameTextViewB.setText(scene.getSceneName());
			viewHolder.selItemImageBtnB.setVisibility(View.VISIBLE);
			viewHolder.scenesNameTextViewB.setVisibility(View.VISIBLE);
		} else {
			viewHolder.selItemImageBtnB.setVisibility(View.INVISIBLE);
			viewHolder.scenesNameTextViewB.setVisibility(View.INVISIBLE);
		}

		// Slot C, index 4r+2.
		index = index + 1;
		if (index < scenes_list.size()) {
			Scene scene = scenes_list.get(index);
			int picId = scene.getPicId();

			if (picId >= 1 && picId <= 24) {
				viewHolder.selItemImageBtnC.setImageDrawable(scenescontext.getResources().getDrawable(
						SceneUtil.getCloudSceneSelectorIdByScenePicId(picId, false)));
			}
			viewHolder.selItemImageBtnC.setTag(index);
			viewHolder.scenesNameTextViewC.setText(scene.getSceneName());
			viewHolder.selItemImageBtnC.setVisibility(View.VISIBLE);
			viewHolder.scenesNameTextViewC.setVisibility(View.VISIBLE);
		} else {
			viewHolder.selItemImageBtnC.setVisibility(View.INVISIBLE);
			viewHolder.scenesNameTextViewC.setVisibility(View.INVISIBLE);
		}

		// Slot D, index 4r+3; only rows that are completely filled show it.
		index = index + 1;
		if (index < scenes_list.size()) {
			Scene scene = scenes_list.get(index);
			int picId = scene.getPicId();
			if (picId >= 1 && picId <= 24) {
				viewHolder.selItemImageBtnD.setImageDrawable(scenescontext.getResources().getDrawable(
						SceneUtil.getCloudSceneSelectorIdByScenePicId(picId, false)));
			}
			viewHolder.selItemImageBtnD.setTag(index);
			viewHolder.scenesNameTextViewD.setText(scene.getSceneName());
			viewHolder.selItemImageBtnD.setVisibility(View.VISIBLE);
			viewHolder.scenesNameTextViewD.setVisibility(View.VISIBLE);
		} else {
			viewHolder.selItemImageBtnD.setVisibility(View.INVISIBLE);
			viewHolder.scenesNameTextViewD.setVisibility(View.INVISIBLE);

		}

		// Every slot has been either filled or hidden, so the reused view carries nothing stale in
		// visibility or text.
		return convertView;
	}

	private static class ViewHolder {
		private TextView scenesNameTextViewA;
		private ImageButton selItemImageBtnA;

		private TextView scenesNameTextViewB;
		private ImageButton selItemImageBtnB;

		private TextView scenesNameTextViewC;
		private ImageButton selItemImageBtnC;

		private TextView scenesNameTextViewD;
		private ImageButton selItemImageBtnD;
	}
}
