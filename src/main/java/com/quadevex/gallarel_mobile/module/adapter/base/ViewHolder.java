/*
 * Caches the child views of one row. The holder lives in the row's tag, so a recycled row gets its
 * holder back, and each id is found with findViewById once and then served from a SparseArray.
 */
package com.quadevex.gallarel_mobile.module.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import net.sourceforge.gallarel.view.MyGridView;

public class ViewHolder {

	private View view;
	private SparseArray<View> viewHolder;
	
	public static ViewHolder getViewHolder(View view) {
		ViewHolder holder = (ViewHolder) view.getTag();
		if (holder == null) {
			holder = new ViewHolder(view);
			view.setTag(holder);
		}
		return holder;
	}
	
	private ViewHolder(View view) {
		this.view = view;
		this.viewHolder = new SparseArray<View>();
		// getViewHolder replaces this tag with the holder right after the constructor returns, and
		// its cast on a recycled view depends on that.
		view.setTag(viewHolder);
	}
	
	@SuppressWarnings("unchecked")
	public <T extends View> T get(int resId) {
		View v = viewHolder.get(resId);
		// A missing id stores null, so it is searched for again on the next call.
		if (v == null) {
			v = view.findViewById(resId);
			viewHolder.put(resId, v);
		}
		return (T) v;
	}
	
	public View getConvertView() {
		return this.view;
	}
	public TextView getTextView(int tid) {
		return this.get(tid);
	}
	
	public MyGridView getMyGridView(int tid){
		return this.get(tid);
		
	}
	public Button getButton(int tid) {
		return this.get(tid);
	}
	
	public ImageView getImageView(int tid) {
		return this.get(tid);
	}
	public void setTextView(int tid, CharSequence text) {
		this.getTextView(tid).setText(text);
	}
	
}
