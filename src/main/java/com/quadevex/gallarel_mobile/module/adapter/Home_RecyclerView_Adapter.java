/*
 * Binds each Home_MenuBean of the home menu to a cell holding its title text and an icon chosen by
 * the item's MenuType. convert sets the title, then switchItemImg maps the menu type to a drawable
 * or mipmap resource on the iv_icon view.
 */
package com.quadevex.gallarel_mobile.module.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadevex.gallarel_mobile.module.Bean.Home_MenuBean;

import java.util.List;

public class Home_RecyclerView_Adapter extends BaseQuickAdapter<Home_MenuBean, BaseViewHolder> {
    private final List<Home_MenuBean> data;

    public Home_RecyclerView_Adapter(@LayoutRes int layoutResId, @Nullable List<Home_MenuBean> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, Home_MenuBean item) {
        // R here is the imported android.support.v4.R, while the icon ids below are fully
        // qualified to the app's own R class.
        helper.setText(R.id.title,item.title);
        switchItemImg(helper,item.type,item);
    }



    /**
     * Each listed MenuType sets its own icon. A type with no case leaves whatever image the view
     * already holds, and a null type throws when switched on. The item parameter is not read.
     */
    private void switchItemImg( BaseViewHolder helper,Home_MenuBean.MenuType type, Home_MenuBean item) {
        switch (type) {
            case SigIN:
                helper.setImageResource(com.solviza.smartpay.R.id.iv_icon,com.solviza.smartpay.R.drawable.icon4);
                break;
            case Query:
                helper.setImageResource(com.solviza.smartpay.R.id.iv_icon,com.solviza.smartpay.R.drawable.icon5);
                break;
            case Recharge:
                helper.setImageResource(com.solviza.smartpay.R.id.iv_icon,com.solviza.smartpay.R.drawable.icon6);
                break;
            case Modifier_psw:
                helper.setImageResource(com.solviza.smartpay.R.id.iv_icon,com.solviza.smartpay.R.drawable.icon7);
                break;
            case End_work:
                helper.setImageResource(com.solviza.smartpay.R.id.iv_icon,com.solviza.smartpay.R.drawable.icon8);
                break;
            case Consume_back:
                helper.setImageResource(com.solviza.smartpay.R.id.iv_icon,com.solviza.smartpay.R.drawable.icon9);
                break;
            case Other:
                helper.setImageResource(com.solviza.smartpay.R.id.iv_icon,com.solviza.smartpay.R.drawable.icon10);
                break;
            case OpenVCard:
                helper.setImageResource(com.solviza.smartpay.R.id.iv_icon,com.solviza.smartpay.R.mipmap.open_card);
                break;
            case Setting:
                helper.setImageResource(com.solviza.smartpay.R.id.iv_icon,com.solviza.smartpay.R.drawable.icon11);
                break;
        }

    }


}
