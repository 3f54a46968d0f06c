/*
 * Shows the coupons carried in the launching intent as a list, lets the user pick one, and hands
 * the choice back as the activity result. onCreate inflates the layout first, then initView, then
 * initData: initData attaches the adapter and listeners to the list view that initView looks up.
 * Each coupon's isSelect flag is the shared selection state. convert draws it, a tap sets it on
 * exactly one coupon and returns that coupon, and a long press clears it on the pressed coupon and
 * returns only the whole bean.
 */
package net.sourceforge.gallarel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solviza.smartpay.R;

import java.io.Serializable;
import java.util.Iterator;

import net.sourceforge.gallarel.bean.CouponBean;
import net.sourceforge.gallarel.commonadpter.CommonAdapter;
import net.sourceforge.gallarel.commonadpter.CommonViewHolder;
import net.sourceforge.gallarel.tools.MyTime;
import net.sourceforge.gallarel.view.MyListView;

/*
 * 优惠券main
 * 
 */
public class Activity_PrivilegeCoupon extends BaseActivity {
	private MyListView lv_privilegecoupon;
	/**
	 * Read from the "couponBean" extra. Its coupon list feeds the adapter and is changed by both
	 * click handlers.
	 */
	private CouponBean couponBean;
	private CommonAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privilegecoupon);
		initView();
		initData();
	}

	private void initView() {
		initTitle();
		// Hides the shared title bar's menu and next-step controls, which this screen does not
		// use.
		tv_masterMenu.setVisibility(View.GONE);
		tv_nextStep.setVisibility(View.GONE);
		lv_privilegecoupon = (MyListView) findById(R.id.lv_privilegecoupon);
	}

	private void initData() {
		iv_title.setImageResource(R.drawable.iv_title_privilegecoupon);
		Intent intent = getIntent();
		if (intent != null) {
			couponBean = (CouponBean) intent.getSerializableExtra("couponBean");
		}
		// The adapter is given the list from getCoupons. The click handlers change flags through
		// getCoupons and then call notifyDataSetChanged to redraw the rows.
		adapter = new CommonAdapter<CouponBean.CouponsBean>(
				couponBean.getCoupons(),mContext,R.layout.lv_privilegecoupon_item
				) {

			@Override
			public void convert(CommonViewHolder helper, int position,
					CouponBean.CouponsBean item) {
				TextView tv_money_coupon = helper
						.getView(R.id.tv_money_coupon);
				TextView tv_coupontype_coupon = helper
						.getView(R.id.tv_coupontype_coupon);
				TextView tv_couponbalidtime_coupon = helper.getView(R.id.tv_couponbalidtime_coupon);
				TextView tv_couponname_coupon = helper.getView(R.id.tv_couponname_coupon);
				ImageView iv_select = helper.getView(R.id.iv_select);				
				tv_money_coupon.setText(item.getFaceValue() + "");
				tv_coupontype_coupon.setText(item.getTypeName());
				tv_couponname_coupon.setText(item.getTypeTitle());
				// The end date is turned into a string and parsed as a long before formatting, so
				// it must be a plain integer value. A suffix meaning "valid before" is appended to
				// the formatted date.
				tv_couponbalidtime_coupon.setText(MyTime.getTime1(Long.parseLong(String.valueOf(item.getCouEndDate())))+"前有效");
				// Both branches set a background, so a recycled row never keeps a stale check
				// mark.
				if(item.isSelect) {
					iv_select.setBackgroundResource(R.drawable.xuanze_select);
				}else {
					iv_select.setBackgroundResource(R.drawable.xuanze_no);
				}
			};

		};
		lv_privilegecoupon.setAdapter(adapter);
		lv_privilegecoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Every flag is cleared first. For example, tapping row 2 after row 0 leaves only
				// row 2 selected.
				Iterator<CouponBean.CouponsBean> iterator = couponBean.getCoupons().iterator();
				while (iterator.hasNext()) {
					iterator.next().isSelect = false;
				}
				couponBean.getCoupons().get(position).isSelect = true;
				adapter.notifyDataSetChanged();
				Intent intent=new Intent();
				// The whole bean is returned under "couponsBean" and the tapped coupon under
				// "couponBean". These keys differ from the one read in initData.
				intent.putExtra("couponsBean", couponBean);
				intent.putExtra("couponBean", (Serializable)couponBean.getCoupons().get(position));
				// Result code 100 is used for a chosen coupon. The long-press path returns a
				// different code, so the caller can tell the two outcomes apart.
				setResult(100, intent);
				finish();
			}
		});
		lv_privilegecoupon.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the pressed coupon's flag is cleared. Any other coupon's flag is left as it
				// was.
				CouponBean.CouponsBean couponsBean = couponBean.getCoupons().get(position);
				if(couponsBean.isSelect) {
					couponsBean.isSelect = false;
				}
				adapter.notifyDataSetChanged();
				Intent intent=new Intent();
				intent.putExtra("couponsBean", couponBean);
				// No single coupon is returned here, only the updated bean.
				setResult(10014, intent);
				finish();
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Closes the screen without setting a result.
		case R.id.tv_laststep:
			this.finish();
			break;

		}
	}
}
