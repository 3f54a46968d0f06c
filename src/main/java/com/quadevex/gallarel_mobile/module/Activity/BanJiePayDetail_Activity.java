/*
 * Shows the per-payment-method rows of one shift-settlement category in a vertical list. The
 * category name from the launching intent becomes both the toolbar title and an argument to the
 * row adapter.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.Bean.BanJieBean2;
import com.quadevex.gallarel_mobile.module.adapter.BanJiePayDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.gallarel.activity.BaseActivity;

/**
 * 班结明细：Home_BanJie_Activity 点选一类（银联商务消费/充值/充值撤销、消费撤销）后打开，
 * extras banJieList(该类各支付方式的行)、type(类别名，亦为标题)。
 */
public class BanJiePayDetail_Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banjie_pay_detail);
        String type = getIntent().getStringExtra("type");
        // The extra is cast without a type check. A missing list is replaced by an empty one, so
        // the adapter never receives null and simply shows no rows.
        List<BanJieBean2> banJieList = (List<BanJieBean2>) getIntent().getSerializableExtra("banJieList");
        if (banJieList == null) {
            banJieList = new ArrayList<>();
        }
        Toolbar toolbar = findById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.btn_back_detail_normal);
        getSupportActionBar().setTitle("");
        ((TextView) findById(R.id.toolbar_title)).setText(type);
        RecyclerView rvDetail = findById(R.id.rv_banJiePayDetail);
        rvDetail.setLayoutManager(new LinearLayoutManager(this));
        // Each row is inflated from layout_item_banjie. The category name is passed along with the
        // rows, so the adapter can use it when rendering.
        rvDetail.setAdapter(new BanJiePayDetailAdapter(R.layout.layout_item_banjie, type, banJieList));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow closes the screen. The event is still handed to the superclass,
        // which decides the returned value.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
