/*
 * Adapts CasherView's pay entries to grid cells, building each cell's layout in code. setData
 * copies the caller's list and pads that copy through CasherView.fillEmptyPayItem, so the grid's
 * count includes empty filler cells while the caller's list stays unchanged. getView builds a cell
 * once and keeps its icon and label in a ViewHolder stored as the view tag. When a cell is reused,
 * getView only rebinds the icon and name for the new position.
 */
package com.dorsaza.cashier;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsaza.cashier.data.PayEntry;
import com.dorsaza.cashier.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

class PayStyleAdapter extends BaseAdapter {
    /**
     * Owned copy of the entries; getItem casts every element to PayEntry.
     */
    private List data;
    final CasherView casherView;

    PayStyleAdapter(CasherView casherView) {
        super();
        this.data = new ArrayList();
        this.casherView = casherView;
    }

    /**
     * Clears before copying, so repeated calls replace the data rather than add to it; a null
     * argument makes addAll throw.
     */
    final void setData(List data) {
        this.data.clear();
        this.data.addAll(data);
        this.casherView.fillEmptyPayItem(this.data);
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return this.data.size();
    }

    public PayEntry getItem(int i) {
        return (PayEntry) data.get(i);
    }

    /**
     * The position doubles as the id, so ids do not stay fixed across setData calls.
     */
    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View itemView, ViewGroup viewGroup) {
        PayEntry entry = this.getItem(i);
        com.dorsaza.cashier.PayStyleAdapter.ViewHolder viewHolder;
        if (itemView == null) {
            viewHolder = new com.dorsaza.cashier.PayStyleAdapter.ViewHolder(this);
            LinearLayout linearLayout1 = new LinearLayout(this.casherView.getContext());
            // 1 and 17 are LinearLayout.VERTICAL and Gravity.CENTER, so children stack vertically
            // and sit centred in the cell.
            linearLayout1.setOrientation(1);
            linearLayout1.setGravity(17);
            // getbg returns a new drawable on each call, so cells do not share pressed state.
            linearLayout1.setBackground(this.casherView.getbg());

            LinearLayout linearLayout2 = new LinearLayout(this.casherView.getContext());
            linearLayout2.setOrientation(1);
            linearLayout2.setGravity(17);

            viewHolder.iv_icon = new ImageView(this.casherView.getContext());
            viewHolder.iv_icon.setScaleType(ImageView.ScaleType.FIT_XY);

            // The icon is a fixed 45dp square, and FIT_XY stretches the bitmap to fill it whatever
            // its aspect ratio.
            android.widget.LinearLayout.LayoutParams layoutParams1 =
                    new android.widget.LinearLayout.LayoutParams(DeviceUtils.dp2px(this.casherView.getContext(), 45),
                            DeviceUtils.dp2px(this.casherView.getContext(), 45));

            linearLayout2.addView(viewHolder.iv_icon, layoutParams1);

            viewHolder.tv_name = new TextView(this.casherView.getContext());
            viewHolder.tv_name.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            viewHolder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            viewHolder.tv_name.setIncludeFontPadding(false);

            android.widget.LinearLayout.LayoutParams layoutParams2 =
                    new android.widget.LinearLayout.LayoutParams(-2, -2);
            // A 6dp top margin separates the label from the icon.
            layoutParams2.setMargins(0, DeviceUtils.dp2px(this.casherView.getContext(), 6), 0, 0);

            linearLayout2.addView(viewHolder.tv_name, layoutParams2);

            // The inner column is a fixed 120dp square, the same as the column width CasherView
            // sets on the grid.
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(DeviceUtils.dp2px(this.casherView.getContext(), 120), DeviceUtils.dp2px(this.casherView.getContext(), 120));
            linearLayout1.addView(linearLayout2, layoutParams3);
            // The tag lets the else branch get the child views back without searching the
            // hierarchy.
            linearLayout1.setTag(viewHolder);
            itemView = linearLayout1;
        } else {
            viewHolder = (com.dorsaza.cashier.PayStyleAdapter.ViewHolder) itemView.getTag();
        }

        // Rebinding runs on every call, so a reused cell never shows the previous position's icon
        // or name.
        viewHolder.iv_icon.setImageBitmap(entry.getIcon());

        viewHolder.tv_name.setText(entry.getName());
        return itemView;
    }


    private static class ViewHolder {
        ImageView iv_icon;
        TextView tv_name;

        final PayStyleAdapter styleAdapter;

        private ViewHolder(PayStyleAdapter adapter) {
            super();
            styleAdapter = adapter;
        }
    }
}
