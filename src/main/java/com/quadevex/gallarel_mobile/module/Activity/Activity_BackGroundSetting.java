/*
 * Settings screen where backend hosts, ports and parameter entries are edited and saved to spm,
 * the key-value store inherited from BaseActivity. onCreate sets the layout, injects the views and
 * sets up the toolbar. initData then fills mode-dependent defaults from string resources, and
 * setData overwrites them with any stored non-empty values, so a saved setting wins over its
 * default. The "isLG" intent extra picks the mode and is kept in a field because the save handler
 * checks it again. Saving validates the required entries, writes them back under the keys setData
 * reads, and finishes with RESULT_OK.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.solviza.smartpay.R;

import net.sourceforge.gallarel.activity.BaseActivity;
import net.sourceforge.gallarel.tools.ToastUtil;

public class Activity_BackGroundSetting extends BaseActivity {

    /**
     * Each annotated field is filled by the generated injector inside ButterKnife.inject, so all
     * of them are null until that call in onCreate.
     */
    @InjectView(R.id.toolbar_title)
    TextView toolbarTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.et_kShop_sys)
    EditText etKShopSys;
    @InjectView(R.id.et_RPOSE_Host)
    EditText etRPOSEHost;
    @InjectView(R.id.et_ROPSE_Port1)
    EditText etROPSEPort1;
    @InjectView(R.id.et_RPOSE_ServerName)
    EditText etRPOSEServerName;
    @InjectView(R.id.et_ROPSE_Port2)
    EditText etROPSEPort2;
    @InjectView(R.id.et_VIP_sys)
    EditText etVIPSys;
    @InjectView(R.id.et_ConsumeSys_Host)
    EditText etConsumeSysHost;
    @InjectView(R.id.et_ConsumeSys_Port)
    EditText etConsumeSysPort;
    @InjectView(R.id.bt_save)
    Button btSave;
    @InjectView(R.id.et_VIPSYS_Msg)
    EditText etVIPSYSMsg;
    @InjectView(R.id.et_print_server_Host)
    EditText etPrintServerHost;
    @InjectView(R.id.et_print_sever_Port)
    EditText etPrintSeverPort;
    @InjectView(R.id.et_wx_appId)
    EditText etWxAppId;
    @InjectView(R.id.et_coupon_marking)
    EditText etCouponMarking;
    @InjectView(R.id.et_dmz)
    EditText etDmz;
    @InjectView(R.id.tv_print_server)
    TextView tvPrintServer;
    @InjectView(R.id.ll_print_server)
    LinearLayout llPrintServer;
    @InjectView(R.id.textView7)
    TextView textView7;
    @InjectView(R.id.ll_rpose)
    LinearLayout llRpose;
    @InjectView(R.id.txv_orderCenter)
    TextView txvOrderCenter;
    @InjectView(R.id.ll_orderCenter)
    LinearLayout llOrderCenter;
    @InjectView(R.id.edt_orderCenter)
    EditText edtOrderCenter;
    @InjectView(R.id.et_zfb_parame)
    EditText etZfbParame;
    @InjectView(R.id.et_wx_parame)
    EditText etWxParame;
    @InjectView(R.id.textView)
    TextView textView;
    @InjectView(R.id.tv_coupon_about)
    TextView tvCouponAbout;
    @InjectView(R.id.tv_zfcs)
    TextView tvZfcs;
    @InjectView(R.id.ll_pay_para)
    LinearLayout llPayPara;
    /**
     * Mode string from the launching intent: "0" hides the RPOSE section and shows the order
     * center, any other value leaves the visibility from the layout, and "1" also makes the RPOSE
     * host mandatory on save.
     */
    private String isLG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login_setting);
        // Must follow setContentView, since the injector looks ids up in the inflated layout, and
        // must come before the three init calls, which all touch injected fields.
        ButterKnife.inject(this);
        initToobar();
        initData();
        // setData runs after initData so that a stored non-empty value replaces the resource
        // default; swapping the two would let defaults overwrite the saved settings on screen.
        setData();
    }

    private void initData() {
        // The launching intent has to carry the "isLG" string extra, because the value is
        // dereferenced straight away.
        isLG = getIntent().getStringExtra("isLG");
        if (isLG.equals("0")) {
            textView7.setVisibility(View.GONE);
            llRpose.setVisibility(View.GONE);
            txvOrderCenter.setVisibility(View.VISIBLE);
            llOrderCenter.setVisibility(View.VISIBLE);
            // Mode "0" seeds these three entries from one set of resource strings and the else
            // branch uses another; for example, isLG "1" fills etKShopSys from
            // backGround_kshop_IP.
            etKShopSys.setText(getResources().getString(R.string.backGround_kshop));
            etVIPSYSMsg.setText(getResources().getString(R.string.backGround_SYS_Msg));
            etConsumeSysHost.setText(getResources().getString(R.string.backGround_consume));
        } else {
            etKShopSys.setText(getResources().getString(R.string.backGround_kshop_IP));
            etVIPSYSMsg.setText(getResources().getString(R.string.backGround_VIPSYS_Msg));
            etConsumeSysHost.setText(getResources().getString(R.string.backGround_consume_IP));
        }
    }

    private void setData() {
        // Every setting is read as a String, using the same key names that onViewClicked uses for
        // the keys it writes.
        String kshop_sys = spm.getValue("kshop_sys", String.class);
        String rpose_host = spm.getValue("rpose_host", String.class);
        String rpose_port1 = spm.getValue("rpose_port1", String.class);
        String rpose_port2 = spm.getValue("rpose_port2", String.class);
        String rpose_servicename = spm.getValue("rpose_servicename", String.class);
        String vip_sys = spm.getValue("vip_sys", String.class);
        String vip_sys_userinfo = spm.getValue("vip_sys_userinfo", String.class);
        String consume_sys_host = spm.getValue("consume_sys_host", String.class);
        String consume_sys_port = spm.getValue("consume_sys_port", String.class);
        String print_server_host = spm.getValue("print_server_host", String.class);
        String print_server_port = spm.getValue("print_server_port", String.class);
        String wx_appid_coupon = spm.getValue("wx_appid_coupon", String.class);
        String coupon_marking = spm.getValue("coupon_marking", String.class);
        String dmz_wx_openid_url = spm.getValue("dmz_wx_openid_url", String.class);
        String order_center = spm.getValue("order_center", String.class);
        String zfb_parame = spm.getValue("zfb_parame",String.class);
        String wx_parame = spm.getValue("wx_parame",String.class);

        // TextUtils.isEmpty is true for both null and "", so a key that was never saved or was
        // saved blank leaves the field with whatever initData or the layout put there.
        if (!TextUtils.isEmpty(kshop_sys)) {
            etKShopSys.setText(kshop_sys);
        }
        if (!TextUtils.isEmpty(rpose_host)) {
            etRPOSEHost.setText(rpose_host);
        }
        if (!TextUtils.isEmpty(rpose_port1)) {
            etROPSEPort1.setText(rpose_port1);
        }
        if (!TextUtils.isEmpty(rpose_port2)) {
            etROPSEPort2.setText(rpose_port2);
        }
        if (!TextUtils.isEmpty(rpose_servicename)) {
            etRPOSEServerName.setText(rpose_servicename);
        }
        if (!TextUtils.isEmpty(vip_sys)) {
            etVIPSys.setText(vip_sys);
        }
        if (!TextUtils.isEmpty(vip_sys_userinfo)) {
            etVIPSYSMsg.setText(vip_sys_userinfo);
        }
        if (!TextUtils.isEmpty(consume_sys_host)) {
            etConsumeSysHost.setText(consume_sys_host);
        }
        if (!TextUtils.isEmpty(consume_sys_port)) {
            etConsumeSysPort.setText(consume_sys_port);
        }
        if (!TextUtils.isEmpty(print_server_host)) {
            etPrintServerHost.setText(print_server_host);
        }
        if (!TextUtils.isEmpty(print_server_port)) {
            etPrintSeverPort.setText(print_server_port);
        }
        if (!TextUtils.isEmpty(wx_appid_coupon)) {
            etWxAppId.setText(wx_appid_coupon);
        }
        if (!TextUtils.isEmpty(coupon_marking)) {
            etCouponMarking.setText(coupon_marking);
        }
        if (!TextUtils.isEmpty(dmz_wx_openid_url)) {
            etDmz.setText(dmz_wx_openid_url);
        }

        if(!TextUtils.isEmpty(order_center)){
            edtOrderCenter.setText(order_center);
        }

        if(!TextUtils.isEmpty(zfb_parame)){
            etZfbParame.setText(zfb_parame);
        }
        if(!TextUtils.isEmpty(wx_parame)){
            etWxParame.setText(wx_parame);
        }
    }

    /**
     * Must run after ButterKnife.inject because it reads toolbar and toolbarTitle.
     */
    private void initToobar() {
        //标题设置
        setSupportActionBar(toolbar);
        //添加默认的返回图标
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //自定义返回图标
        toolbar.setNavigationIcon(R.drawable.btn_back_detail_normal);
        //设置标题不显示
        getSupportActionBar().setTitle("");
        //自定义标题
        toolbarTitle.setText("后台系统配置");
        //不需要在这里注册点击事件，因为系统为我们自动注册好了(R.id.home)
    }

    //返回点击事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow is handled: it finishes without calling setResult, so nothing is
        // saved and no OK result is reported.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.bt_save)
    public void onViewClicked() {
        //将参数保存到本地(Sp)
        try {
            // Values are trimmed, so an entry of only spaces counts as empty in the checks below,
            // and what is stored has no surrounding whitespace.
            String kshop = etKShopSys.getText().toString().trim();
            String rpose_host = etRPOSEHost.getText().toString().trim();
            String rpose_port1 = etROPSEPort1.getText().toString().trim();
            String rpose_port2 = etROPSEPort2.getText().toString().trim();
            String rpose_servicename = etRPOSEServerName.getText().toString().trim();
            String vip_sys_userinfo = etVIPSYSMsg.getText().toString().trim();
            String consume_sys_host = etConsumeSysHost.getText().toString().trim();
            String consume_sys_port = etConsumeSysPort.getText().toString().trim();
            String order_center = edtOrderCenter.getText().toString().trim();

            // These seven fields are required in every mode. Print server, VIP system, coupon,
            // WeChat app id and DMZ are never read here, so edits to them are not stored by this
            // method.
            if (TextUtils.isEmpty(kshop) || TextUtils.isEmpty(rpose_port1) || TextUtils.isEmpty(rpose_port2) || TextUtils.isEmpty(rpose_servicename)
            || TextUtils.isEmpty(order_center) || TextUtils.isEmpty(vip_sys_userinfo) || TextUtils.isEmpty(consume_sys_host)) {
                // A missing required entry stops here with a toast; no setValue has run yet, so
                // the stored settings are unchanged.
                ToastUtil.showDefault(Activity_BackGroundSetting.this, "请配置所有系统");
                return;
            } else if(TextUtils.isEmpty(rpose_host) && isLG.equals("1")) {
                //isLG 为 "1" 时 RPOSE 地址必填
                ToastUtil.showDefault(Activity_BackGroundSetting.this, "请配置所有系统");
                return;
            }

            //将参数保存到SP中
            spm.setValue("kshop_sys", kshop, String.class);
            // Written even when blank: with isLG "0", an empty RPOSE host passes validation and is
            // stored as "", which setData later treats as unset.
            spm.setValue("rpose_host", rpose_host, String.class);
            spm.setValue("rpose_port1", rpose_port1, String.class);
            spm.setValue("rpose_port2", rpose_port2, String.class);
            spm.setValue("rpose_servicename", rpose_servicename, String.class);
            spm.setValue("vip_sys_userinfo", vip_sys_userinfo, String.class);
            spm.setValue("consume_sys_host", consume_sys_host, String.class);
            // The consume system port and the two payment parameter entries below are not
            // validated, so they may be saved empty.
            spm.setValue("consume_sys_port", consume_sys_port, String.class);
            spm.setValue("order_center", order_center, String.class);
            spm.setValue("zfb_parame", etZfbParame.getText().toString().trim(), String.class);
            spm.setValue("wx_parame", etWxParame.getText().toString().trim(), String.class);

            ToastUtil.showDefault(getApplicationContext(), "保存成功");

            // RESULT_OK comes with an empty Intent; no values travel back in it, so the caller has
            // to read them from the store.
            setResult(RESULT_OK, new Intent());
            finish();
        } catch (Exception e) {
            // Any exception while reading or writing ends up here: a failure toast is shown and
            // the screen stays open, and this method does not undo keys already written before the
            // failure.
            e.printStackTrace();
            ToastUtil.showDefault(getApplicationContext(), "保存失败");
        }
    }
}
