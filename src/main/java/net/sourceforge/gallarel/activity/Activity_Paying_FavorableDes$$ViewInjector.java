/*
 * Copies the layout's views into the activity's view fields and clears them again. inject looks up
 * each of the twelve ids in source through the Finder, casts each view to its field's type and
 * assigns it. reset sets the same twelve fields back to null. Both methods must stay in step with
 * the activity's @InjectView fields, so a field added there needs a line in each.
 */
package net.sourceforge.gallarel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solviza.smartpay.R;

/**
 * T is bounded to the activity so that its package-visible view fields can be written directly.
 */
public class Activity_Paying_FavorableDes$$ViewInjector<T extends Activity_Paying_FavorableDes> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is missing from source instead of returning null. The
    // quoted field name describes the field in that failure and in a failed castView type check.
    target.tvCardname = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cardname, "field 'tvCardname'"), R.id.tv_cardname, "field 'tvCardname'");
    target.tvCardmoneytype = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cardmoneytype, "field 'tvCardmoneytype'"), R.id.tv_cardmoneytype, "field 'tvCardmoneytype'");
    target.tvCardmoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cardmoney, "field 'tvCardmoney'"), R.id.tv_cardmoney, "field 'tvCardmoney'");
    target.ivStepmark = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_stepmark, "field 'ivStepmark'"), R.id.iv_stepmark, "field 'ivStepmark'");
    target.tvMerchantamount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_merchantamount, "field 'tvMerchantamount'"), R.id.tv_merchantamount, "field 'tvMerchantamount'");
    target.tvPayTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_payTime, "field 'tvPayTime'"), R.id.tv_payTime, "field 'tvPayTime'");
    target.tvPayMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_payMoney, "field 'tvPayMoney'"), R.id.tv_payMoney, "field 'tvPayMoney'");
    target.tvPayMode = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_mode, "field 'tvPayMode'"), R.id.tv_pay_mode, "field 'tvPayMode'");
    target.tvFavorableMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_favorableMoney, "field 'tvFavorableMoney'"), R.id.tv_favorableMoney, "field 'tvFavorableMoney'");
    target.ivTitle = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_title, "field 'ivTitle'"), R.id.iv_title, "field 'ivTitle'");
    target.tvActualMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_actualMoney, "field 'tvActualMoney'"), R.id.tv_actualMoney, "field 'tvActualMoney'");
    target.btPay = (Button) finder.castView((View) finder.findRequiredView(source, R.id.bt_pay, "field 'btPay'"), R.id.bt_pay, "field 'btPay'");
  }

  @Override
  public void reset(T target) {
    target.tvCardname = null;
    target.tvCardmoneytype = null;
    target.tvCardmoney = null;
    target.ivStepmark = null;
    target.tvMerchantamount = null;
    target.tvPayTime = null;
    target.tvPayMoney = null;
    target.tvPayMode = null;
    target.tvFavorableMoney = null;
    target.ivTitle = null;
    target.tvActualMoney = null;
    target.btPay = null;
  }
}
