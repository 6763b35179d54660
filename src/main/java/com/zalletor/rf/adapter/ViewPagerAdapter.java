/*
 * Shows a fixed list of ready-made views as pages. instantiateItem attaches the view at that
 * position and returns it as the page key, destroyItem detaches it, and the views themselves are
 * kept in the list for reuse.
 */
package com.zalletor.rf.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 摄像机预置位的翻页适配器：每页一个现成的View
 */
public class ViewPagerAdapter extends PagerAdapter {
	private List<View> listViews;

	public ViewPagerAdapter(List<View> listViews) {
		this.listViews = listViews;
	}

	@Override
	public int getCount() {
		return listViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Page keys are the views themselves, so plain reference equality matches a page to its
		// view.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(listViews.get(position));
		return listViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(listViews.get(position));
	}
}
