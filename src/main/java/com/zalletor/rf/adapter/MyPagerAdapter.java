/*
 * Serves a fixed list of prebuilt views as ViewPager pages. Each page is the view itself: it is
 * added to the container when shown and removed when destroyed, and the same object serves as the
 * page key.
 */
package com.zalletor.rf.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 用户帮助指南的翻页适配器：每页一个现成的View
 */
public class MyPagerAdapter extends PagerAdapter {
	private List<View> viewList;

	public MyPagerAdapter(List<View> viewList) {
		this.viewList = viewList;
	}

	@Override
	public int getCount() {
		return viewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The identity check works because instantiateItem returns the view itself as the key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(viewList.get(position));
		return viewList.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(viewList.get(position));
	}
}
