/*
 * Base list adapter that keeps the context, the caller's own list and an inflater. It answers
 * count, item and id from that list and hands view creation to baseGetView.
 */
package com.quadevex.gallarel_mobile.module.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class MBaseAdapter extends BaseAdapter {
	protected Context context;
	protected List<?> list;
	protected LayoutInflater inflater;

	public MBaseAdapter(Context context, List<?> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list reports 0 items; getItem itself has no null check.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return baseGetView(position, convertView, parent);
	}

	public abstract View baseGetView(int position, View convertView, ViewGroup parent);
}
