/*
 * Wraps another pager adapter and adds one extra slot at each end so a pager can loop. Slot 0
 * shows the last real page, slot n+1 shows the first, and slots 1 to n show pages 0 to n-1.
 * Creation, destruction and view matching are forwarded to the wrapped adapter after the slot is
 * translated into a real index.
 */
package me.zaldenor.autoscrollviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 包装PagerAdapter，实现无限轮播
 */
public class AutoScrollPagerAdapter extends PagerAdapter {

	private PagerAdapter wrappedAdapter;

	public AutoScrollPagerAdapter(PagerAdapter adapter) {
		this.wrappedAdapter = adapter;
	}

	/**
	 * Returns n+2 only when the wrapped adapter has more than one page, so n=3 gives slots 0 to 4.
	 * With a single page the count stays 1 and slot 0 maps to index 0, so no copy is added. A null
	 * wrapped adapter gives 0.
	 */
	@Override
	public int getCount() {
		if (wrappedAdapter == null) {
			return 0 ;
		} else if (wrappedAdapter.getCount() > 1) { // 多个页面时，可以无限循环
			return wrappedAdapter.getCount() + 2;
		} else { // 如果只有一个页面，那就老老实实的显示一个页面。
			return wrappedAdapter.getCount();
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return super.getPageTitle(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Example with n=3: slot 0 shows page 2, slot 4 shows page 0, and slot 2 shows page 1.
		if (position == 0) { // 显示最后一页
			final int lastPosition = wrappedAdapter.getCount() - 1;
			return wrappedAdapter.instantiateItem(container, lastPosition);
		} else if (position == wrappedAdapter.getCount() + 1) { // 显示第一页
			return wrappedAdapter.instantiateItem(container, 0);
		} else { // 显示中间页面
			final int index = position - 1; // 同样是实际页面位置的偏移
			return wrappedAdapter.instantiateItem(container, index);
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The wrapper slot is mapped to a real page the same way as in instantiateItem.
		final int index;
		if (position == 0) {
			index = wrappedAdapter.getCount() - 1;
		} else if (position == wrappedAdapter.getCount() + 1) {
			index = 0;
		} else {
			index = position - 1;
		}
		wrappedAdapter.destroyItem(container, index, object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return wrappedAdapter.isViewFromObject(view, object);
	}

}
