/*
 * Shows a modal year-month-day picker built from three wheels, keeps it as one shared instance,
 * and reports the chosen date through DateDialogInterface. showDateDialog creates and shows the
 * dialog, which builds its wheels and listeners in onCreate; after a delay it sets the wheels to a
 * given date and stores the callback. Changing the year or month recomputes the month length and
 * rebuilds the day wheel. Confirming reports the three labels only when the date is not later than
 * now.
 */
package com.privevel.mobile.hisports.customedialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.solviza.smartpay.R;

import java.util.Arrays;
import java.util.Calendar;

import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.ToastUtil;
import net.sourceforge.wheelview.WheelView;

public class DateDialog extends Dialog {
    private Context mContext;

    /**
     * Year labels run from 1900 to 2100, with index i holding i+1900 across 201 entries, so
     * initPositionSate selects index year-1900.
     */
    private static  String[] year=new String[201];
    private static String[] month=new String[12];
    /**
     * Starts with 31 entries but is replaced by the length of the chosen month whenever a wheel or
     * the initial position changes, and being static the replacement is shared by all instances.
     */
    private static String[] day=new String[31];

    static {
        for (int i = 0;i<year.length;i++) {
            year[i]=i+1900+"";
        }

        for (int j=0;j<month.length;j++) {
            month[j]=(j+1)+"";
        }

        for (int k=0;k<day.length;k++) {
            day[k]=(k+1)+"";
        }
    }


    private WheelView wv_year;
    private WheelView wv_month;
    private WheelView wv_day;
    private TextView tv_cancel;
    private TextView tv_sure;

    private DateDialogInterface dateDialogInterface;

    /**
     * Single shared instance, returned unchanged by showDateDialog while it is showing.
     */
    private static DateDialog dateDialog;

    public static DateDialog showDateDialog(Activity mActivity, final String date, final DateDialogInterface dateDialogInterface){
        if(mActivity==null || mActivity.isFinishing()) {
            return null;
        }
        // An already showing dialog is reused as is, and the new date and callback are not applied
        // to it.
        if(dateDialog!=null && dateDialog.isShowing()){
        }else {
            dateDialog = new DateDialog(mActivity, R.style.dialog_progress_style);
            dateDialog.setCancelable(false);
            dateDialog.setCanceledOnTouchOutside(false);
            dateDialog.show();
            // Apply the initial selection after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 300 ms later on the calling thread's looper, after show() has built the
                    // wheels in onCreate, and the callback is only stored at this point.
                    dateDialog.initPositionSate(dateDialogInterface,date);
                }
            }, 300);
        }

        return dateDialog;
    }

    public DateDialog(Context context,int themeResId) {
        super(context, themeResId);
        mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date);
        // Views must be looked up before initData attaches items and listeners to them.
        initView();
        initData();
    }

    private void initView() {
        wv_year = (WheelView) findViewById(R.id.wv_year);
        wv_month = (WheelView) findViewById(R.id.wv_month);
        wv_day = (WheelView) findViewById(R.id.wv_day);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
    }

    private void initData() {
        wv_year.setOffset(1);
        wv_year.setItems(Arrays.asList(year));
        wv_month.setOffset(1);
        wv_month.setItems(Arrays.asList(month));
        wv_day.setOffset(1);
        wv_day.setItems(Arrays.asList(day));

        wv_year.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                Calendar calendar=Calendar.getInstance();
                // Calendar months are zero-based while the wheel shows 1 to 12, so passing the
                // shown month gives day 1 of the following month, and stepping back one day lands
                // on the last day of the shown month. Example: year 2024 and month 2 set 1 March
                // 2024, one day back is 29 February, so the day wheel gets 29 entries.
                calendar.set(Integer.valueOf(item),Integer.valueOf(wv_month.getSeletedItem()),1);
                calendar.add(Calendar.DAY_OF_YEAR, -1);
                day=new String[calendar.get(Calendar.DAY_OF_MONTH)];
                for (int i=0;i<calendar.get(Calendar.DAY_OF_MONTH);i++) {
                    day[i]=(i+1)+"";
                }
                wv_day.setItems(Arrays.asList(day));
                // Changing the year resets the day wheel to its first entry.
                int nextItem=0;
                wv_day.setSeletion(nextItem);
            }
        });
        wv_month.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                Calendar calendar=Calendar.getInstance();
                // Same month-length calculation as the year listener, reading both values from the
                // wheels' current items.
                calendar.set(Integer.valueOf(wv_year.getSeletedItem()),Integer.valueOf(wv_month.getSeletedItem()),1);
                calendar.add(Calendar.DAY_OF_YEAR,-1);
                day=new String[calendar.get(Calendar.DAY_OF_MONTH)];
                for (int i=0;i<calendar.get(Calendar.DAY_OF_MONTH);i++) {
                    day[i]=(i+1)+"";
                }
                wv_day.setItems(Arrays.asList(day));
                int nextItem=0;
                wv_day.setSeletion(nextItem);
            }
        });
        wv_day.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {

            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a year-month-day string without zero padding, such as 2024-2-9, for
                // comparison with the current time.
                boolean b= AppUtils.isGreaterThanCurrentTime(wv_year.getSeletedItem()+"-"+wv_month.getSeletedItem()+"-"+wv_day.getSeletedItem());
                // Only a date not after now closes the dialog and is reported, otherwise a failure
                // toast is shown and the dialog stays open.
                if(!b) {
                    dismiss();
                    if(dateDialogInterface!=null){
                        dateDialogInterface.sureOperate(wv_year.getSeletedItem(),wv_month.getSeletedItem(),wv_day.getSeletedItem());
                    }
                }else {
                    ToastUtil.showImageToastFaile(mContext,"选择时间不能大于当前时间");
                }
            }
        });
    }

    private void initPositionSate(final DateDialogInterface dateDialogInterface,final String date){
        this.dateDialogInterface = dateDialogInterface;
        // date must hold at least three dash-separated integer parts, year first, and for example
        // 2023-5-17 selects index 123 on the year wheel, index 4 on the month wheel and index 16
        // on the day wheel.
        int yearSelet=Integer.valueOf(date.split("-")[0]);
        int monthSelet=Integer.valueOf(date.split("-")[1]);
        int daySelet=Integer.valueOf(date.split("-")[2]);

        // Comparing with the shown label skips reselecting a wheel already at the wanted value,
        // while a zero-padded part such as 05 never matches the unpadded labels and is always
        // reselected.
        if(!wv_year.getSeletedItem().equals(date.split("-")[0])){
            wv_year.setSeletion(yearSelet-1900);
        }

        if(!wv_month.getSeletedItem().equals(date.split("-")[1])){
            wv_month.setSeletion(monthSelet-1);
        }

        // Rebuilds the day list for the target month with the same next-month-minus-one-day step,
        // then selects the requested day.
        Calendar calendar=Calendar.getInstance();
        calendar.set(yearSelet,monthSelet,1);
        calendar.add(Calendar.DAY_OF_YEAR,-1);
        day=new String[calendar.get(Calendar.DAY_OF_MONTH)];
        for (int i=0;i<calendar.get(Calendar.DAY_OF_MONTH);i++) {
            day[i]=(i+1)+"";
        }
        wv_day.setItems(Arrays.asList(day));
        wv_day.setSeletion(daySelet-1);
    }

    /**
     * Callback handed to showDateDialog, where sureOperate receives the three wheel labels as
     * unpadded strings.
     */
    public interface DateDialogInterface{
        public void sureOperate(String year, String month, String day);
        public void cancelOperate();
    }
}
