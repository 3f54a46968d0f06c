/*
 * Base list adapter that inflates a row from the layout the subclass picks per position, but only
 * when no recycled view is given. It then passes the row and its cached ViewHolder to the subclass
 * to fill in.
 */
package com.quadevex.gallarel_mobile.module.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class AutoAdapter extends MBaseAdapter{

	public AutoAdapter(Context context, List<?> list) {
		super(context, list);
	}

	public void  setData(List<?> list){
		this.list = list;
		notifyDataSetChanged();
	}

	
	
	
	@Override
	public View baseGetView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView =inflater.inflate(getLayoutID(position), parent, false);
		}
		baseGetView(position, convertView, ViewHolder.getViewHolder(convertView));
		return convertView;
	}
	
	
	public abstract void baseGetView(int position, View convertView, ViewHolder holder);

	public abstract int getLayoutID(int position);

}
