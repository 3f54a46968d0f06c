/*
 * A list adapter that pads its count to whole rows of columns. Only real positions are bound
 * through convert, and padding cells stay blank freshly inflated views. Views are created and
 * recycled through CommonViewHolder.
 */
package net.sourceforge.gallarel.commonadpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class AutoCompleteComAdapter<T> extends BaseAdapter {

	protected Context context;
	protected List<T> mDatas;
	protected LayoutInflater inflater;
	private int layoutId;
	/**
	 * Must not be zero, because getCount divides by it.
	 */
	private int column;

	public AutoCompleteComAdapter(List<T> mDatas, Context context, int layoutId,int column) {

		this.mDatas = mDatas;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.layoutId = layoutId;
		this.column=column;
	}


	public void setList(List<T> mDatas) {
		this.mDatas = mDatas;
	}
	
	@Override
	public int getCount() {
		// The same rounding as ACChangeContentHeightAdapter: 5 items in 2 columns gives 5 + (2 -
		// 1) % 2 = 6.
		return mDatas.size()+(column-mDatas.size()%column)%column;
	}

	@Override
	public T getItem(int position) {
		// Has no bounds check, so calling it with a padding position throws. getView calls it only
		// for positions below the data size.
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only for real positions.
		CommonViewHolder commonViewHolder = CommonViewHolder.get(context,
				position < mDatas.size() ? convertView : null, parent, layoutId, position);
		// Padding cells get a freshly inflated view without binding, so they stay empty.
		if (position<mDatas.size()){
			convert(commonViewHolder, position, getItem(position));
		}
		return commonViewHolder.getmConvertView();
	}

	public abstract void convert(CommonViewHolder commonViewHolder,
			int position, T item);

}
