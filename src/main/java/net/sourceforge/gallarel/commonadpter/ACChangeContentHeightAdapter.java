/*
 * A list adapter for grid-like views that pads the item count up to a whole number of columns.
 * Each view goes through CommonViewHolder, and subclasses fill it in convert. Padding positions
 * pass a null item to convert.
 */
package net.sourceforge.gallarel.commonadpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ACChangeContentHeightAdapter<T> extends BaseAdapter {

	protected Context context;
	protected List<T> mDatas;
	protected LayoutInflater inflater;
	private int layoutId;
	/**
	 * Must not be zero, because getCount divides by it.
	 */
	private int cloumn;

	public ACChangeContentHeightAdapter(List<T> mDatas, Context context, int layoutId,int cloumn) {

		this.mDatas = mDatas;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.layoutId = layoutId;
		this.cloumn=cloumn;
	}


	/**
	 * Swaps the backing list without notifying the view, so callers must trigger a refresh
	 * themselves.
	 */
	public void setList(List<T> mDatas) {
		this.mDatas = mDatas;
	}
	
	@Override
	public int getCount() {
		// Rounds the count up to a multiple of the column count. For example, 7 items in 3 columns
		// gives 7 + (3 - 1) % 3 = 9, while 6 items gives 6 + 3 % 3 = 6.
		return mDatas.size()+(cloumn-mDatas.size()%cloumn)%cloumn;
	}

	@Override
	public T getItem(int position) {
		// Padding positions have no data, so null is returned and subclasses' convert must accept
		// a null item.
		if (position<mDatas.size()){
			return mDatas.get(position);
		}else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled view's holder when one exists, or inflates a new layout when it does
		// not.
		CommonViewHolder commonViewHolder = CommonViewHolder.get(context,
				convertView, parent, layoutId, position);
		convert(commonViewHolder, position, getItem(position));
		return commonViewHolder.getmConvertView();
	}

	public abstract void convert(CommonViewHolder commonViewHolder,
			int position, T item);

}
