/*
 * Shows the coupons carried in a serialized CouponBean extra as a single-choice list and hands the
 * chosen coupon back to the caller. onCreate inflates the layout, injects the views, sets the
 * title texts and then loads the data. Each coupon's isSelect flag is the shared selection state:
 * a tap clears every flag and sets one, and a long press clears one. The adapter redraws from
 * those flags, and the confirm action reads them to pick the result.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.solviza.smartpay.R;

import net.sourceforge.gallarel.activity.BaseActivity;
import net.sourceforge.gallarel.bean.CouponBean;
import net.sourceforge.gallarel.commonadpter.CommonAdapter;
import net.sourceforge.gallarel.commonadpter.CommonViewHolder;
import net.sourceforge.gallarel.tools.MyTime;
import net.sourceforge.gallarel.tools.ToastUtil;

/**
 * 描述：优惠券
 */
public class CouponList_Activity  extends BaseActivity {

    @InjectView(R.id.rl_titleLeft)
    RelativeLayout rlTitleLeft;
    @InjectView(R.id.tv_titleName)
    TextView tvTitleName;

    @InjectView(R.id.tv_titleRight)
    TextView tvTitleRight;

    @InjectView(R.id.lv_coupon)
    ListView lvCoupon;

    private CouponBean couponBean;

    private CommonAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_activity);
        // Injection must follow setContentView, because it looks views up in the inflated layout;
        // initView and initData rely on the injected fields being set.
        ButterKnife.inject(this);

        initView();
        initData();
    }

    private void initView() {
        tvTitleRight.setText("确定");
        tvTitleName.setText("优惠券");
    }

    private void initData() {
        Intent intent = getIntent();
        if(intent!=null){
            couponBean = (CouponBean) intent.getSerializableExtra("couponBean");
        }
        // With no bean the screen closes and shows a toast, and the early return leaves the list
        // without an adapter or listeners.
        if(couponBean == null){
            finish();
            ToastUtil.showToast(mContext,"列表获取失败");
            return;
        }

        // The adapter is built over the bean's own coupon list, so flag changes made by the click
        // handlers show up after notifyDataSetChanged.
        adapter = new CommonAdapter<CouponBean.CouponsBean>(couponBean.getCoupons(), mContext, R.layout.item_coupon) {
            @Override
            public void convert(CommonViewHolder holder, int position, CouponBean.CouponsBean item) {
                TextView tvCouponMoney = (TextView) holder.getView(R.id.tv_couponMoney);
                TextView tvUseDeclare = (TextView) holder.getView(R.id.tv_useDeclare);
                TextView tvEndTime = (TextView) holder.getView(R.id.tv_endTime);
                TextView tvCouponFace = (TextView) holder.getView(R.id.tv_couponFace);
                CheckBox cbSelect = (CheckBox) holder.getView(R.id.cb_select);
                tvCouponMoney.setText(item.getTypeTitle());
                tvCouponFace.setText("¥" + item.getFaceValue());
                tvUseDeclare.setText(item.getUseDeclare());

                // Each date is turned into text and parsed as a long, so getCouEndDate and
                // getCouStartDate must print as whole numbers, or parseLong throws
                // NumberFormatException while the row is drawn.
                String endTime = MyTime.getTime_2(Long.parseLong(String.valueOf(item.getCouEndDate())));
                String startTime = MyTime.getTime_2(Long.parseLong(String.valueOf(item.getCouStartDate())));
                tvEndTime.setText("有效期" + startTime + "至" + endTime);
                // Row views are reused, so the checkbox state is set from the item on every bind
                // rather than left from an earlier row.
                cbSelect.setChecked(item.isSelect);
            }
        };
        lvCoupon.setAdapter(adapter);

        lvCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing all flags before setting one keeps at most one coupon selected; for
                // example, if coupon 0 was selected and the user taps position 2, only coupon 2
                // stays flagged.
                for(CouponBean.CouponsBean couponsBean : couponBean.getCoupons()){
                    couponsBean.isSelect = false;
                }
                couponBean.getCoupons().get(position).isSelect = true;
                adapter.notifyDataSetChanged();
            }
        });
        lvCoupon.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press deselects only the pressed coupon, and returning true consumes the
                // event so the tap handler does not run and reselect it.
                couponBean.getCoupons().get(position).isSelect = false;
                adapter.notifyDataSetChanged();
                return true;
            }
        });
    }

    @OnClick({R.id.rl_titleLeft, R.id.rl_titleRight})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_titleLeft:
                finish();
                break;
            case R.id.rl_titleRight:
                CouponBean.CouponsBean couponsBean = null;
                // The first flagged coupon is taken; since taps keep at most one flag set, that is
                // the selection, and if none is flagged the extra is null.
                for(CouponBean.CouponsBean couponsBean1 : couponBean.getCoupons()){
                    if(couponsBean1.isSelect){
                        couponsBean = couponsBean1;
                        break;
                    }
                }
                intent.putExtra("selectCoupon",couponsBean);
                // The result code is 999 rather than RESULT_OK, so the calling screen must check
                // for 999 to read "selectCoupon".
                setResult(999,intent);
                finish();
                break;
        }
    }
}
