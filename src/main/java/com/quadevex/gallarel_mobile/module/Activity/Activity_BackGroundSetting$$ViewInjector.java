/*
 * Binds the settings screen's layout views to the activity's package-private fields and wires up
 * the save button. inject runs inside ButterKnife.inject, after the layout has been set. It looks
 * up each id in the given source and casts the view to the field's declared type. reset clears the
 * same fields so the activity stops holding view references. Every lookup is a required one, so
 * the layout must contain all of these ids. The save button is the only view that gets a listener;
 * the others are just assigned.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solviza.smartpay.R;

public class Activity_BackGroundSetting$$ViewInjector<T extends Activity_BackGroundSetting> implements ButterKnife.Injector<T> {
  /**
   * Assignments run top to bottom. The first id missing from the source, or a view whose type does
   * not match its field, aborts injection with an exception whose message carries the quoted field
   * description, and the later fields stay unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView supplies the view and castView converts it to the type inferred from
    // target.toolbarTitle, here a TextView; the same two-step pattern repeats for each field
    // below.
    target.toolbarTitle = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.etKShopSys = finder.castView((View) finder.findRequiredView(source, R.id.et_kShop_sys, "field 'etKShopSys'"), R.id.et_kShop_sys, "field 'etKShopSys'");
    target.etRPOSEHost = finder.castView((View) finder.findRequiredView(source, R.id.et_RPOSE_Host, "field 'etRPOSEHost'"), R.id.et_RPOSE_Host, "field 'etRPOSEHost'");
    target.etROPSEPort1 = finder.castView((View) finder.findRequiredView(source, R.id.et_ROPSE_Port1, "field 'etROPSEPort1'"), R.id.et_ROPSE_Port1, "field 'etROPSEPort1'");
    target.etRPOSEServerName = finder.castView((View) finder.findRequiredView(source, R.id.et_RPOSE_ServerName, "field 'etRPOSEServerName'"), R.id.et_RPOSE_ServerName, "field 'etRPOSEServerName'");
    target.etROPSEPort2 = finder.castView((View) finder.findRequiredView(source, R.id.et_ROPSE_Port2, "field 'etROPSEPort2'"), R.id.et_ROPSE_Port2, "field 'etROPSEPort2'");
    target.etVIPSys = finder.castView((View) finder.findRequiredView(source, R.id.et_VIP_sys, "field 'etVIPSys'"), R.id.et_VIP_sys, "field 'etVIPSys'");
    target.etConsumeSysHost = finder.castView((View) finder.findRequiredView(source, R.id.et_ConsumeSys_Host, "field 'etConsumeSysHost'"), R.id.et_ConsumeSys_Host, "field 'etConsumeSysHost'");
    target.etConsumeSysPort = finder.castView((View) finder.findRequiredView(source, R.id.et_ConsumeSys_Port, "field 'etConsumeSysPort'"), R.id.et_ConsumeSys_Port, "field 'etConsumeSysPort'");
    // The save button is held in a local so that the one looked-up view can both be stored in
    // btSave and receive the click listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'onViewClicked'");
    target.btSave = finder.castView(view, R.id.bt_save, "field 'btSave'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // processed, so a quick double tap on save runs onViewClicked once instead of writing the
    // settings twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The click is forwarded without the view argument because the activity's handler takes no
        // parameters.
        target.onViewClicked();
      }
    });
    // Injection continues with the remaining fields; their order only decides which missing id
    // gets reported first.
    target.etVIPSYSMsg = finder.castView((View) finder.findRequiredView(source, R.id.et_VIPSYS_Msg, "field 'etVIPSYSMsg'"), R.id.et_VIPSYS_Msg, "field 'etVIPSYSMsg'");
    target.etPrintServerHost = finder.castView((View) finder.findRequiredView(source, R.id.et_print_server_Host, "field 'etPrintServerHost'"), R.id.et_print_server_Host, "field 'etPrintServerHost'");
    target.etPrintSeverPort = finder.castView((View) finder.findRequiredView(source, R.id.et_print_sever_Port, "field 'etPrintSeverPort'"), R.id.et_print_sever_Port, "field 'etPrintSeverPort'");
    target.etWxAppId = finder.castView((View) finder.findRequiredView(source, R.id.et_wx_appId, "field 'etWxAppId'"), R.id.et_wx_appId, "field 'etWxAppId'");
    target.etCouponMarking = finder.castView((View) finder.findRequiredView(source, R.id.et_coupon_marking, "field 'etCouponMarking'"), R.id.et_coupon_marking, "field 'etCouponMarking'");
    target.etDmz = finder.castView((View) finder.findRequiredView(source, R.id.et_dmz, "field 'etDmz'"), R.id.et_dmz, "field 'etDmz'");
    target.tvPrintServer = finder.castView((View) finder.findRequiredView(source, R.id.tv_print_server, "field 'tvPrintServer'"), R.id.tv_print_server, "field 'tvPrintServer'");
    target.llPrintServer = finder.castView((View) finder.findRequiredView(source, R.id.ll_print_server, "field 'llPrintServer'"), R.id.ll_print_server, "field 'llPrintServer'");
    target.textView7 = finder.castView((View) finder.findRequiredView(source, R.id.textView7, "field 'textView7'"), R.id.textView7, "field 'textView7'");
    target.llRpose = finder.castView((View) finder.findRequiredView(source, R.id.ll_rpose, "field 'llRpose'"), R.id.ll_rpose, "field 'llRpose'");
    target.txvOrderCenter = finder.castView((View) finder.findRequiredView(source, R.id.txv_orderCenter, "field 'txvOrderCenter'"), R.id.txv_orderCenter, "field 'txvOrderCenter'");
    target.llOrderCenter = finder.castView((View) finder.findRequiredView(source, R.id.ll_orderCenter, "field 'llOrderCenter'"), R.id.ll_orderCenter, "field 'llOrderCenter'");
    target.edtOrderCenter = finder.castView((View) finder.findRequiredView(source, R.id.edt_orderCenter, "field 'edtOrderCenter'"), R.id.edt_orderCenter, "field 'edtOrderCenter'");
    target.etZfbParame = finder.castView((View) finder.findRequiredView(source, R.id.et_zfb_parame, "field 'etZfbParame'"), R.id.et_zfb_parame, "field 'etZfbParame'");
    target.etWxParame = finder.castView((View) finder.findRequiredView(source, R.id.et_wx_parame, "field 'etWxParame'"), R.id.et_wx_parame, "field 'etWxParame'");
    target.textView = finder.castView((View) finder.findRequiredView(source, R.id.textView, "field 'textView'"), R.id.textView, "field 'textView'");
    target.tvCouponAbout = finder.castView((View) finder.findRequiredView(source, R.id.tv_coupon_about, "field 'tvCouponAbout'"), R.id.tv_coupon_about, "field 'tvCouponAbout'");
    target.tvZfcs = finder.castView((View) finder.findRequiredView(source, R.id.tv_zfcs, "field 'tvZfcs'"), R.id.tv_zfcs, "field 'tvZfcs'");
    target.llPayPara = finder.castView((View) finder.findRequiredView(source, R.id.ll_pay_para, "field 'llPayPara'"), R.id.ll_pay_para, "field 'llPayPara'");
  }

  /**
   * Nulls exactly the fields that inject assigned, the save button included; the click listener
   * stays attached to the view itself and is not removed here.
   */
  @Override public void reset(T target) {
    target.toolbarTitle = null;
    target.toolbar = null;
    target.etKShopSys = null;
    target.etRPOSEHost = null;
    target.etROPSEPort1 = null;
    target.etRPOSEServerName = null;
    target.etROPSEPort2 = null;
    target.etVIPSys = null;
    target.etConsumeSysHost = null;
    target.etConsumeSysPort = null;
    target.btSave = null;
    target.etVIPSYSMsg = null;
    target.etPrintServerHost = null;
    target.etPrintSeverPort = null;
    target.etWxAppId = null;
    target.etCouponMarking = null;
    target.etDmz = null;
    target.tvPrintServer = null;
    target.llPrintServer = null;
    target.textView7 = null;
    target.llRpose = null;
    target.txvOrderCenter = null;
    target.llOrderCenter = null;
    target.edtOrderCenter = null;
    target.etZfbParame = null;
    target.etWxParame = null;
    target.textView = null;
    target.tvCouponAbout = null;
    target.tvZfcs = null;
    target.llPayPara = null;
  }
}
