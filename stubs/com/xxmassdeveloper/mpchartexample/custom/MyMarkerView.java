// Stand-in for the chart library's example marker (not served): shows the selected point's value.
package com.xxmassdeveloper.mpchartexample.custom;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.util.List;

/** The layout's tvContent shows the text given for the point's x index, or else its y value. */
public class MyMarkerView extends MarkerView {
	private final TextView tvContent;
	private final List<String> values;

	public MyMarkerView(Context context, int layoutResource) {
		this(context, layoutResource, null);
	}

	public MyMarkerView(Context context, int layoutResource, List<String> values) {
		super(context, layoutResource);
		tvContent = (TextView) findViewById(R.id.tvContent);
		this.values = values;
	}

	@Override
	public void refreshContent(Entry e, Highlight highlight) {
		int i = (int) e.getX();
		tvContent.setText(values != null && i >= 0 && i < values.size() ? values.get(i) : String.valueOf(e.getY()));
		super.refreshContent(e, highlight);
	}
}
