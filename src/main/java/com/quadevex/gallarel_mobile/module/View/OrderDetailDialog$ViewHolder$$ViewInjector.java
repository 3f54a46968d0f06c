/*
 * Binds the view fields of an OrderDetailDialog.ViewHolder to views found under a source object,
 * and clears them again. inject looks up each id with findRequiredView, which fails when the id is
 * absent and names the field through the quoted description, then castView turns the view into the
 * field's declared type. reset nulls the same eighteen fields, so both methods must change
 * together whenever a bound field is added or removed.
 */
package com.quadevex.gallarel_mobile.module.View;

import android.view.View;

import butterknife.ButterKnife;

import com.solviza.smartpay.R;

/**
 * T is bounded to the holder type so this code can assign the holder's package-private fields
 * directly; ButterKnife.inject finds this class by the holder's name plus the $$ViewInjector
 * suffix.
 */
public class OrderDetailDialog$ViewHolder$$ViewInjector<T extends OrderDetailDialog.ViewHolder> implements butterknife.ButterKnife.Injector<T> {
  /**
   * source is the inflated content view handed over by the holder's constructor, and the finder
   * decides how ids are searched in it. The first missing id stops the whole run, leaving earlier
   * fields assigned and later ones still null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cardNomber, "field 'tvCardNomber'");
    // The cast targets the field's declared type, here TextView, so a layout view of another type
    // with this id fails with the same field description.
    target.tvCardNomber = finder.castView(view, R.id.tv_cardNomber, "field 'tvCardNomber'");
    view = finder.findRequiredView(source, R.id.tv_orderID, "field 'tvOrderID'");
    target.tvOrderID = finder.castView(view, R.id.tv_orderID, "field 'tvOrderID'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_goodsName, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, R.id.tv_goodsName, "field 'tvGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_goodsPrice, "field 'tvGoodsPrice'");
    target.tvGoodsPrice = finder.castView(view, R.id.tv_goodsPrice, "field 'tvGoodsPrice'");
    view = finder.findRequiredView(source, R.id.tv_goodsCount, "field 'tvGoodsCount'");
    target.tvGoodsCount = finder.castView(view, R.id.tv_goodsCount, "field 'tvGoodsCount'");
    view = finder.findRequiredView(source, R.id.tv_goodsAmount, "field 'tvGoodsAmount'");
    target.tvGoodsAmount = finder.castView(view, R.id.tv_goodsAmount, "field 'tvGoodsAmount'");
    view = finder.findRequiredView(source, R.id.tv_payAmount, "field 'tvPayAmount'");
    target.tvPayAmount = finder.castView(view, R.id.tv_payAmount, "field 'tvPayAmount'");
    view = finder.findRequiredView(source, R.id.tv_jfAmount, "field 'tvJfAmount'");
    target.tvJfAmount = finder.castView(view, R.id.tv_jfAmount, "field 'tvJfAmount'");
    view = finder.findRequiredView(source, R.id.tv_couponAmount, "field 'tvCouponAmount'");
    target.tvCouponAmount = finder.castView(view, R.id.tv_couponAmount, "field 'tvCouponAmount'");
    view = finder.findRequiredView(source, R.id.tv_zhcxAmount, "field 'tvZhcxAmount'");
    target.tvZhcxAmount = finder.castView(view, R.id.tv_zhcxAmount, "field 'tvZhcxAmount'");
    view = finder.findRequiredView(source, R.id.tv_memberAmount, "field 'tvMemberAmount'");
    target.tvMemberAmount = finder.castView(view, R.id.tv_memberAmount, "field 'tvMemberAmount'");
    view = finder.findRequiredView(source, R.id.tv_realAmount, "field 'tvRealAmount'");
    target.tvRealAmount = finder.castView(view, R.id.tv_realAmount, "field 'tvRealAmount'");
    // The three group ids are cast to ConstraintLayout Group, so one visibility call in setData
    // can hide a label and its amount together.
    view = finder.findRequiredView(source, R.id.group_jf, "field 'groupJf'");
    target.groupJf = finder.castView(view, R.id.group_jf, "field 'groupJf'");
    view = finder.findRequiredView(source, R.id.group_coupon, "field 'groupCoupon'");
    target.groupCoupon = finder.castView(view, R.id.group_coupon, "field 'groupCoupon'");
    view = finder.findRequiredView(source, R.id.group_zhcx, "field 'groupZhcx'");
    target.groupZhcx = finder.castView(view, R.id.group_zhcx, "field 'groupZhcx'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
  }

  /**
   * Nulls every reference so the holder no longer keeps the inflated views reachable; any use of
   * these fields before another inject throws NullPointerException.
   */
  @Override public void reset(T target) {
    target.tvCardNomber = null;
    target.tvOrderID = null;
    target.tvTime = null;
    target.tvGoodsName = null;
    target.tvGoodsPrice = null;
    target.tvGoodsCount = null;
    target.tvGoodsAmount = null;
    target.tvPayAmount = null;
    target.tvJfAmount = null;
    target.tvCouponAmount = null;
    target.tvZhcxAmount = null;
    target.tvMemberAmount = null;
    target.tvRealAmount = null;
    target.groupJf = null;
    target.groupCoupon = null;
    target.groupZhcx = null;
    target.btnCancel = null;
    target.btnSure = null;
  }
}
