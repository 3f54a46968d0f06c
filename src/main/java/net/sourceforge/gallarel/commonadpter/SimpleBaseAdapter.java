/*
 * Base adapter for lists of T. getView inflates a row from getItemResource only when no recycled
 * view is offered, and stores a ViewHolder as that view's tag. It then hands row, holder and item
 * to the subclass's getItemView, and the view that method returns is what the list shows.
 */
package net.sourceforge.gallarel.commonadpter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter whose rows come from getItemResource(position) and are bound in getItemView with a
 * ViewHolder that caches the row's child views by id.
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> data;

    public SimpleBaseAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing. getItem still indexes data directly, so
        // it is only safe for positions below this count.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move whenever items are inserted or removed.
        return position;
    }

    public abstract int getItemResource(int pos);

    public abstract View getItemView(int position, View convertView, ViewHolder holder, T t);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // This is the only place getItemResource is consulted. A recycled row keeps the layout
            // it was first inflated with.
            convertView = LayoutInflater.from(context).inflate(getItemResource(position), parent, false);
            holder = new ViewHolder(convertView);
            // The tag is how a recycled view gets its holder back in the else branch. A view
            // carrying another tag would fail the cast there.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return getItemView(position, convertView, holder, getItem(position));
    }

    public class ViewHolder {
        /**
         * Caches looked-up views by id, so findViewById runs once per row view. An id that isn't
         * found is stored as null and searched again on the next call.
         */
        private SparseArray<View> views = new SparseArray<View>();
        private View convertView;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int resId) {
            View view = views.get(resId);
            if (view == null) {
                view = convertView.findViewById(resId);
                views.put(resId, view);
            }
            // The cast is unchecked. Asking for the wrong view type fails where the caller assigns
            // the result, not here.
            return (V) view;
        }
    }
}
