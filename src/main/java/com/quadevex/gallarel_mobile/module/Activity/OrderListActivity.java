/*
 * Pairs a ViewPager of RechargeOrderListFragment pages with a RadioGroup of tabs, one page per
 * status filter. STATUS and TAB_IDS are matched by index. Swiping checks the matching tab, and
 * checking a tab moves the pager, so the two always show the same position.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.fragment.RechargeOrderListFragment;

import net.sourceforge.gallarel.activity.BaseActivity;

/**
 * 订单查询（其他操作 -> 订单查询）：按充值状态分页显示本班充值订单，每页一个 RechargeOrderListFragment，
 * 切到该页时才加载。
 */
public class OrderListActivity extends BaseActivity {

    /** 页签与 rechargeStatus 过滤值（null 为全部），取值同 RechargeOrderListFragment 的状态码 */
    private static final String[] STATUS = {null, "0", "1", "3"};
    /**
     * Must have the same length and order as STATUS. getCount uses STATUS.length while
     * onPageSelected indexes this array, so a mismatch would select the wrong tab or go out of
     * bounds.
     */
    private static final int[] TAB_IDS = {R.id.rb_orderAll, R.id.rb_orderSuccess, R.id.rb_orderWait, R.id.rb_orderRefund};

    private ViewPager vpOrderList;
    private RadioGroup rgOrderStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        Toolbar toolbar = findById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.btn_back_detail_normal);
        getSupportActionBar().setTitle("");
        ((TextView) findById(R.id.toolbar_title)).setText("订单查询");
        rgOrderStatus = findById(R.id.rg_orderStatus);
        vpOrderList = findById(R.id.vp_orderList);
        vpOrderList.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 passes a null filter. Positions 1–3 pass "0", "1" and "3".
                return RechargeOrderListFragment.newInstance(STATUS[position]);
            }

            @Override
            public int getCount() {
                return STATUS.length;
            }
        });
        // Checking the tab here also triggers the group listener below. That listener asks for the
        // page that is already showing, so the two listeners do not bounce.
        vpOrderList.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) findById(TAB_IDS[position])).setChecked(true);
            }
        });
        rgOrderStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The loop finds the index of the checked tab. An id not in TAB_IDS leaves the
                // current page unchanged.
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        vpOrderList.setCurrentItem(i);
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
