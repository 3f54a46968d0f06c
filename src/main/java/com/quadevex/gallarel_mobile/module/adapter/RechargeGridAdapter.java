/*
 * Drives a recharge grid. Every cell but the last shows a preset RechargeBackBean as a two-line
 * amount and cashback label, and the last cell is an input box for a custom amount. Text and focus
 * changes in that box are forwarded to the EdittextListener given at construction. Selected
 * presets are drawn white on a blue background and the others blue on an outlined background. list
 * and context are fields inherited from AutoAdapter.
 */
package com.quadevex.gallarel_mobile.module.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.Bean.RechargeBackBean;
import com.quadevex.gallarel_mobile.module.adapter.base.AutoAdapter;
import com.quadevex.gallarel_mobile.module.adapter.base.ViewHolder;
import com.quadevex.gallarel_mobile.module.util.LogUtil;

import java.util.List;

public class RechargeGridAdapter extends AutoAdapter {
    /**
     * Receives the edit box's text and focus events. It is called without a null check, so it must
     * be set whenever the last cell is bound.
     */
    private EdittextListener edittextListener;
    /**
     * This field is reassigned on each baseGetView call, so it refers to the edit box of the most
     * recently bound cell, and that is the box the focus listener calls requestFocus on.
     */
    private EditText editText;

    public RechargeGridAdapter(Context mContext, List<?> list, EdittextListener  edittextListener) {
        super(mContext, list);
        this.edittextListener = edittextListener;
    }

    @Override
    public int getLayoutID(int position) {
        // Every position, the custom-amount cell included, uses the same layout. That layout holds
        // both the TextView and the EditText, and the code switches which one is visible.
        return R.layout.recharge_grid_item;
    }

    @Override
    public void baseGetView(int position, View convertView, ViewHolder holder) {
         editText = holder.get(R.id.et_other_money);
        TextView tv = holder.getTextView(R.id.tv_money);

        // A null or empty list binds nothing. The last element of the list is never read as a
        // RechargeBackBean, because its cell becomes the edit box.
        if (list != null && list.size() > 0) {
            //最后一个显示的是编辑框
            if (position == list.size() - 1) {
                tv.setVisibility(View.GONE);
                editText.setVisibility(View.VISIBLE);
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        LogUtil.d("改变后: " + s.toString());
                        edittextListener.getAfterTextChanged(s.toString());
                    }
                });
                //编辑框获取或失去焦点时通知监听器
                editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        edittextListener.getFocusChange(b);
                        if (b){
                            editText.requestFocus();
                            Log.e("abc", "获取到焦点了。。。。。。");
                        }else {
                            Log.e("abc", "失去焦点了。。。。。。");
                        }
                    }
                });
            } else {
                //数据绑定
                RechargeBackBean bean = (RechargeBackBean) list.get(position);

                tv.setVisibility(View.VISIBLE);
                editText.setVisibility(View.GONE);
                //返现文本
                String charge = String.format("%s元", bean.getCharge());
                StringBuilder back_text=new StringBuilder(charge);
                String retrun = String.format("返%s元",bean.getReturnX());
                back_text.append("\n");
                back_text.append(retrun);

                // For charge 100 and return 20 the text is "100元\n返20元". indexOf finds the first
                // "元" at index 3, so the span below enlarges "100" to 1.8 times the normal size.
                int indexOf = back_text.toString().indexOf("元");
                SpannableString msp = new SpannableString(back_text.toString());
                //充值金额部分文字放大
                msp.setSpan(new RelativeSizeSpan(1.8f), 0, indexOf, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv.setText(msp);
                // The colors follow the bean's isSelect flag, which this adapter only reads.
                if (bean.isSelect()){
                    tv.setTextColor(context.getResources().getColor(R.color.white));
                    tv.setBackgroundResource(R.drawable.gridview_item_blue_bg);
                }else {
                    tv.setTextColor(context.getResources().getColor(R.color.blue_1));
                    tv.setBackgroundResource(R.drawable.gridview_blue_stroke_item);
                }

            }
        }
    }


    /**
     * Callback for the custom-amount box. getAfterTextChanged receives the full text after each
     * edit, and getFocusChange receives the new focus state.
     */
    public interface EdittextListener {
       void  getAfterTextChanged (String text);
       void  getFocusChange (boolean has);
    }

}
