/*
 * Builds a five-column grid of pump-gun numbers from the "gunnum" setting and hosts one of two
 * fragments under it, chosen by the "islg" setting. Tapping a gun marks it as the only selected
 * one and forwards its number to the hosted fragment through SelectGunNumListener. The gun list is
 * shared between the adapter and this activity, so selection flags live on the GunNumBean objects
 * themselves. On every onStart with islg enabled, locked orders are released through
 * UnLockTradeOrderUtils.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.adapter.OilOrder_ActivityAdapter;
import com.quadevex.gallarel_mobile.module.fragment.LingGuanFragment;
import com.quadevex.gallarel_mobile.module.fragment.No_LingGuanFragment;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.gallarel.activity.BaseActivity;
import net.sourceforge.gallarel.bean.GunNumBean;
import net.sourceforge.gallarel.socket.UnLockTradeOrderUtils;

/**
 * 选择油枪：枪号取自设置 gunnum（逗号分隔）；有 RPOS（islg=1）时由 LingGuanFragment 取该枪加油订单，
 * 否则由 No_LingGuanFragment 取油品油价并输入金额。两者都收到 paycontentbean。
 */
public class OilGunNumList_Activity extends BaseActivity {

    /**
     * This list is the same instance the adapter displays. Changing a bean's isSelect and calling
     * notifyDataSetChanged is how the grid is redrawn.
     */
    private List<GunNumBean> gunNumList = new ArrayList<>();
    private OilOrder_ActivityAdapter adapter;
    /**
     * This is the hosted fragment, cast to the interface. It is set in initFragment, and it must
     * be set before any grid tap reaches onItemClick.
     */
    private SelectGunNumListener selectGunNumListener;
    /**
     * isLG is computed in initFragment during onCreate and read in onStart, which always comes
     * after onCreate.
     */
    private boolean isLG;

    public interface SelectGunNumListener {
        void onSelectGunNum(String gunNum);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_gun_num_list);
        initToolbar();
        initGunNum();
        initFragment();
    }

    private void initToolbar() {
        Toolbar toolbar = findById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.btn_back_detail_normal);
        getSupportActionBar().setTitle("");
        ((TextView) findById(R.id.toolbar_title)).setText("选择油枪");
    }

    private void initGunNum() {
        // For example, "1,2,3" gives three buttons. An empty or missing setting leaves an empty
        // grid. Pieces are kept as split, so "1, 2" would give a button labelled " 2".
        String gunnum = spm.getValue("gunnum", String.class);
        if (!TextUtils.isEmpty(gunnum)) {
            for (String num : gunnum.split(",")) {
                gunNumList.add(new GunNumBean(num));
            }
        }
        RecyclerView rvGunNum = findById(R.id.rv_gunNum);
        rvGunNum.setLayoutManager(new GridLayoutManager(this, 5));
        adapter = new OilOrder_ActivityAdapter(R.layout.item_oil_gun_num_list, gunNumList);
        rvGunNum.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // All flags are cleared first, then the tapped one is set. This keeps at most one
                // gun selected.
                reSetGunNumState();
                GunNumBean bean = gunNumList.get(position);
                bean.isSelect = true;
                adapter.notifyDataSetChanged();
                selectGunNumListener.onSelectGunNum(bean.num);
            }
        });
    }

    private void initFragment() {
        // Only the exact string "1" enables islg. A missing value or any other string selects
        // No_LingGuanFragment.
        isLG = "1".equals(spm.getValue("islg", String.class));
        Fragment fragment = isLG ? new LingGuanFragment() : new No_LingGuanFragment();
        // Both fragment classes must implement SelectGunNumListener, or this cast throws
        // ClassCastException.
        selectGunNumListener = (SelectGunNumListener) fragment;
        Bundle bundle = new Bundle();
        // The launching intent's paycontentbean is forwarded unchanged. If the extra is absent,
        // the fragment receives null.
        bundle.putSerializable("paycontentbean", getIntent().getSerializableExtra("paycontentbean"));
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_oilGunNum, fragment).commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 与 Activity_FuleOrder 相同：回到选枪时解锁未支付的已锁定 RPOS 订单
        if (isLG) {
            UnLockTradeOrderUtils.unLockTradeOrder();
        }
    }

    /**
     * 清除选中的枪号（获取订单失败时由 LingGuanFragment 调用）
     */
    public void reSetGunNumState() {
        for (GunNumBean bean : gunNumList) {
            bean.isSelect = false;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
