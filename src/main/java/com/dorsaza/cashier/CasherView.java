/*
 * Builds a three-column grid of payment methods that fills its parent. On construction it queries
 * a content provider for the available methods and turns each row into a cash or business pay
 * item. It then hands the list to a PayStyleAdapter, which pads it with empty cells before
 * display. Callers can append entries with setWhiteList or drop them by name with setBlacklist;
 * both edit payList directly and call refresh, which copies the list into the adapter again.
 */
package com.dorsaza.cashier;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.dorsaza.cashier.data.BizPayItem;
import com.dorsaza.cashier.data.CashPayItem;
import com.dorsaza.cashier.data.EmptyPayItem;
import com.dorsaza.cashier.data.PayEntry;
import com.dorsaza.cashier.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class CasherView extends RelativeLayout {

    /**
     * Unpadded source list of pay entries; padding only ever goes into the adapter's copy, so this
     * list holds real items only.
     */
    private List payList;//支付样式集合
    String tranData = "";//交易数据

    public CasherView(Context context) {
        super(context);
        init();
    }

    public CasherView(Context context, AttributeSet attributeSet){
        super(context,attributeSet);
        init();
    }

    public CasherView(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
        init();
    }


    /**
     * Pads the list so the grid always shows at least nine cells and ends on a full row: 4 items
     * get 5 empties for 9 cells, 10 items get 2 for 12, and 12 items get none.
     */
    final void fillEmptyPayItem(List list) {
        int counts = 0;
        if (list.size() <= 9) {//一共显示9个,如果数量小于9
            counts = 9 - list.size();//用空样式补齐剩余
        } else {
            if (list.size() % 3 != 0) {//如果大于9个,看是否能被3整除
                counts = 3 - list.size() % 3;//如果不能,用空样式补齐
            } else {
                counts = 0;//如果能,不用补齐
            }
        }

        for (int i = 0; i < counts; ++i) {
            list.add(new EmptyPayItem());
        }
    }

    /**
     * Builds a new background on each call: the pressed colour when touched, the plain colour
     * otherwise. The pressed state is added first because StateListDrawable uses the first state
     * that matches.
     */
    final Drawable getbg() {
        StateListDrawable stateListDrawable = new StateListDrawable();//状态选择器图片集合
        ColorDrawable colorDrawable = new ColorDrawable(-1118482);//点击变色
        ColorDrawable bg = new ColorDrawable(-1);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, colorDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, bg);
        return stateListDrawable;
    }

    /**
     * Does nothing until init has created the adapter; setData already notifies, so the second
     * notify only repeats it.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.setData(payList);
            adapter.notifyDataSetChanged();
        }
    }


    PayStyleAdapter adapter;
    private void init() {

        // The list is loaded before the adapter exists; the refresh at the end of init is what
        // first pushes it into the adapter.
        initPayList();

        Log.d("View", "result = " + payList);

        GridView casherStyleGridView = new GridView(getContext());
        casherStyleGridView.setColumnWidth(DeviceUtils.dp2px(getContext(), 120));//条目宽
        casherStyleGridView.setGravity(Gravity.CENTER);//摆放方式
        casherStyleGridView.setNumColumns(3);//列数
        // 2 is GridView.STRETCH_COLUMN_WIDTH, so the columns widen to share any space beyond their
        // 120dp width.
        casherStyleGridView.setStretchMode(2);
        // The one-pixel gaps let the gray grid background show through as lines between cells.
        casherStyleGridView.setHorizontalSpacing(1);//左右之间的间隙
        casherStyleGridView.setVerticalSpacing(1);//上下之间的间隙
        casherStyleGridView.setBackgroundColor(Color.GRAY);//背景颜色
        ColorDrawable colorDrawable = new ColorDrawable(0);//选项被点中之后的颜色
        casherStyleGridView.setSelector(colorDrawable);
        // 填满父布局
        addView(casherStyleGridView, new LayoutParams(-1, -1));
        adapter = new PayStyleAdapter(this);
        casherStyleGridView.setAdapter(adapter);
        casherStyleGridView.setOnItemClickListener(new ItemClickListener(this));
        refresh();
    }


    private void initPayList() {

        if(payList == null)
            payList = new ArrayList();

        // Clearing lets a second load start from an empty list.
        if(payList != null && payList.size() > 0)
            payList.clear();

        Uri URI = Uri.parse("content://com.dorsaza.tss.mastercontrol.paystylelist");
        try {
            ContentResolver contentResolver = getContext().getContentResolver();
            // If the query returns null, moveToNext throws; the catch below logs it and leaves
            // payList with whatever was loaded so far.
            Cursor cursor = contentResolver.query(URI, null, null, null, null);
            while (cursor.moveToNext()) {
                Bitmap bitmap = DeviceUtils.convertStringToIcon(cursor.getString(cursor.getColumnIndexOrThrow("image")));
                String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                String appName = cursor.getString(cursor.getColumnIndexOrThrow("appName"));
                String transId = cursor.getString(cursor.getColumnIndexOrThrow("transId"));
                // Rows named 现金 become CashPayItem and every other row becomes BizPayItem. Both
                // cast the context to Activity, so outside an Activity the cast fails and the
                // catch below takes over.
                if ("现金".equals(name)) {
                    payList.add(new CashPayItem((Activity) getContext(), bitmap, name, appName, transId));
                } else {
                    payList.add(new BizPayItem((Activity) getContext(), bitmap, name, appName, transId));
                }

                Log.d("View", "name = " + name);

            }
            cursor.close();
        } catch (Exception e) {
            System.err.println("getBaseSysInfo exception:" + e);
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so the height is measured under the same
        // constraint as the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void setTranData(String tranData) {
        this.tranData = tranData;
    }

    //设置白名单
    public void setWhiteList(List whiteList){
        // Appended entries go after the provider's items and are not checked for duplicates.
        if(whiteList != null && whiteList.size() > 0){
            payList.addAll(whiteList);
            refresh();
        }
    }

    //设置黑名单
    public void setBlacklist(List blacklist){
        // Each non-empty name removes only the first entry with that name. Blacklist elements must
        // be Strings and payList items must be PayEntry, or the casts throw.
        if(blacklist != null && blacklist.size() > 0 && payList != null && payList.size() > 0){
            for(int i = 0; i < blacklist.size(); i++){
                String blackName = (String) blacklist.get(i);
                if(!blackName.isEmpty()){
                    for(int j = 0; j<payList.size(); j++){
                        if(blackName.equals(((PayEntry)payList.get(j)).getName())){
                            // Breaking right after the removal avoids walking the shifted indices
                            // and limits removal to one entry per name.
                            payList.remove(j);
                            break;
                        }
                    }
                }
            }
            refresh();
        }
    }

}
