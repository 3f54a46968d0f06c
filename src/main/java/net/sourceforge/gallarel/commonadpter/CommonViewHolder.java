/*
 * Wraps one inflated row layout and caches its child views by ID, so repeated lookups skip
 * findViewById. The holder is stored as the root view's tag, which lets get recover it from a
 * recycled view and update its position.
 */
package net.sourceforge.gallarel.commonadpter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CommonViewHolder {

	/**
	 * Filled lazily by getView, one entry per requested ID.
	 */
	private SparseArray<View> mViews;
	private View mConvertView;
	public int mPosition;

	public CommonViewHolder(Context context, ViewGroup parent, int layoutId,
			int position) {
		this.mPosition = position;
		this.mViews = new SparseArray<View>();
		this.mConvertView = LayoutInflater.from(context).inflate(layoutId,
				parent, false);
		// The tag links the view back to this holder. Without it, get could not recover the holder
		// from a recycled view.
		mConvertView.setTag(this);
	}

	public static CommonViewHolder get(Context context, View convertView,
			ViewGroup parent, int layoutId, int position) {

		if (convertView == null) {
			return new CommonViewHolder(context, parent, layoutId, position);
		} else {
			// Assumes every convertView passed in was created by this class, because a view with
			// another tag fails the cast.
			CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
			holder.mPosition = position;
			return holder;
		}
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		// The first lookup searches the layout and stores the result, and later calls for the same
		// ID come from the cache.
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
		// where the result is used.
		return (T) view;
	}

	public View getmConvertView() {
		return mConvertView;
	}

}
