/*
 * Edits the station settings kept in spm. initData fills the form from stored values, the query
 * button fetches station details by code, and save checks the form and writes every field back.
 * Check boxes are stored as "1"/"0" strings, except posPayType, which is stored as the int 1 or 0.
 * stationBean carries the queried station details from queryStation to save, which stores it as
 * JSON under stationinfo.
 */
package net.sourceforge.gallarel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.Activity.Activity_BackGroundSetting;
import com.quadevex.gallarel_mobile.module.Activity.Home_Activity;

import java.util.Map;

import net.sourceforge.gallarel.bean.StationAdressBean;
import net.sourceforge.gallarel.httputils.HttpParseData;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.httputils.HttpResponseBean;
import net.sourceforge.gallarel.httputils.HttpResponseCode;
import net.sourceforge.gallarel.httputils.ResponseDataBean;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.view.ProgressHUD;

/**
 * 油站设置：油站编码/名称、油枪号、RPOS(islg)、室内模式、一键加油小票、POS扫码付、会员系统流水地址。
 * from=1 为激活入口（Splash -> Activity_Pwd），保存后进入首页。
 */
public class Activity_SysSetting extends BaseActivity {

    private EditText etStationCode, etStationName, etGunNum, etVipSys;
    private CheckBox cbIsLG, cbInnerRoom, cbPrintOilReceipt, cbPosPayType;
    /**
     * Restored from stationinfo, replaced by a successful query, and reused by save only when its
     * stationcode matches the code being saved.
     */
    private StationAdressBean stationBean;
    /**
     * Taken from the launch intent's "from" extra; 1 opens Home_Activity after saving, while any
     * other value, including the default 0, just closes the screen.
     */
    private int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_setting);
        // Read before initView and initData so that it is set before any click can reach save.
        from = getIntent().getIntExtra("from", 0);
        initView();
        initData();
    }

    private void initView() {
        Toolbar toolbar = findById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.btn_back_detail_normal);
        getSupportActionBar().setTitle("");
        ((TextView) findById(R.id.toolbar_title)).setText("油站设置");
        etStationCode = findById(R.id.et_stationCode);
        etStationName = findById(R.id.et_stationName);
        etGunNum = findById(R.id.et_gunNum);
        etVipSys = findById(R.id.et_vipSys);
        cbIsLG = findById(R.id.cb_isLG);
        cbInnerRoom = findById(R.id.cb_innerRoom);
        cbPrintOilReceipt = findById(R.id.cb_printOilReceipt);
        cbPosPayType = findById(R.id.cb_posPayType);
        findById(R.id.bt_queryStation, true);
        findById(R.id.bt_backGroundSetting, true);
        findById(R.id.bt_saveSysSetting, true);
    }

    private void initData() {
        String stationinfo = spm.getValue("stationinfo", String.class);
        if (!TextUtils.isEmpty(stationinfo)) {
            // When stationinfo is missing, stationBean stays null until a query or a save creates
            // one.
            stationBean = gson.fromJson(stationinfo, StationAdressBean.class);
        }
        etStationCode.setText(spm.getValue("stationcode", String.class));
        etStationName.setText(spm.getValue("stationname", String.class));
        etGunNum.setText(spm.getValue("gunnum", String.class));
        String vipSys = spm.getValue("vip_sys", String.class);
        // An empty stored value leaves the field's layout default in place instead of clearing it.
        if (!TextUtils.isEmpty(vipSys)) {
            etVipSys.setText(vipSys);
        }
        cbIsLG.setChecked("1".equals(spm.getValue("islg", String.class)));
        cbInnerRoom.setChecked("1".equals(spm.getValue("isInnerRoom", String.class)));
        cbPrintOilReceipt.setChecked("1".equals(spm.getValue("isPrintOilReceipt", String.class)));
        // Any non-zero stored value ticks the box; save only ever writes 1 or 0.
        cbPosPayType.setChecked(spm.getIntValue("posPayType") != 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_queryStation:
                queryStation(etStationCode.getText().toString().trim());
                break;
            case R.id.bt_backGroundSetting:
                Intent intent = new Intent(mContext, Activity_BackGroundSetting.class);
                // Sends the box's current state, even if it has not been saved yet.
                intent.putExtra("isLG", cbIsLG.isChecked() ? "1" : "0");
                startActivity(intent);
                break;
            case R.id.bt_saveSysSetting:
                save();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 按油站编码查询油站信息（与 Activity_StationIntro 同一接口），结果随保存写入 stationinfo
     */
    private void queryStation(final String stationcode) {
        if (TextUtils.isEmpty(stationcode)) {
            toShowFaile("请输入油站编码");
            return;
        }
        // Both callbacks dismiss the HUD before they handle the result.
        final ProgressHUD hud = ProgressHUD.show(this, null, null);
        HttpRequestHelper.postStationAddress(stationcode, new RequestCallBack<HttpResponseBean>() {
            @Override
            public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
                AppUtils.dismissDialog(hud);
                Map<String, Object> map = HttpParseData.parseStationAdress(responseInfo.result.responseInfo);
                if (map == null) {
                    toShowFaile("油站信息解析失败");
                    return;
                }
                ResponseDataBean responseDataBean = (ResponseDataBean) map.get("responsedatabean");
                switch (HttpResponseCode.getCode(responseDataBean.result)) {
                    case S1001:
                        stationBean = (StationAdressBean) map.get("bean");
                        // Storing the typed code on the bean lets save recognise that the bean
                        // belongs to this station.
                        stationBean.stationcode = stationcode;
                        // Only the name field is filled here; nothing is persisted until save
                        // runs.
                        etStationName.setText(stationBean.stationname);
                        break;
                    case S3000:
                        AppUtils.saveServerPublicKey(spm, (String) map.get("serverkey"));
                        // The server sent a new public key, so after storing it the same query
                        // runs again and shows a fresh HUD.
                        queryStation(stationcode);
                        break;
                    default:
                        toShowFaile(responseDataBean.msg);
                        break;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                AppUtils.dismissDialog(hud);
                toShowFaile("查询油站信息失败");
            }
        });
    }

    private void save() {
        String stationcode = etStationCode.getText().toString().trim();
        String stationname = etStationName.getText().toString().trim();
        // 枪号以英文逗号分隔，如 "1,2,12"（Activity_FuleOrder、OilGunNumList_Activity 按此拆分）
        String gunnum = etGunNum.getText().toString().replace("，", ",").replace(" ", "");
        if (TextUtils.isEmpty(stationcode) || TextUtils.isEmpty(stationname)) {
            toShowFaile("请输入油站编码和油站名称");
            return;
        }
        // Accepts only digits separated by single commas, so "1,2,12" passes while "", "1,,2" and
        // "1,2," fail. Full-width commas and spaces were already normalised, so " 1，2" becomes
        // "1,2" and passes.
        if (!gunnum.matches("\\d+(,\\d+)*")) {
            toShowFaile("请输入油枪号，多个以逗号分隔");
            return;
        }
        // Compares against the code saved before, so tnt_code is removed only when the station
        // code actually changes.
        if (!stationcode.equals(spm.getValue("stationcode", String.class))) {
            // tnt_code 按油站编码获取（Home_Activity），换站后需重新获取
            spm.deleteKey("tnt_code");
        }
        // A bean for a different station, or no bean at all, is replaced by one that holds only
        // the code, so details queried for another station are never saved under this code.
        if (stationBean == null || !stationcode.equals(stationBean.stationcode)) {
            stationBean = new StationAdressBean();
            stationBean.stationcode = stationcode;
        }
        stationBean.stationname = stationname;
        spm.setValue("stationcode", stationcode, String.class);
        spm.setValue("stationname", stationname, String.class);
        spm.setValue("stationinfo", gson.toJson(stationBean), String.class);
        spm.setValue("gunnum", gunnum, String.class);
        spm.setValue("islg", cbIsLG.isChecked() ? "1" : "0", String.class);
        spm.setValue("isInnerRoom", cbInnerRoom.isChecked() ? "1" : "0", String.class);
        spm.setValue("isPrintOilReceipt", cbPrintOilReceipt.isChecked() ? "1" : "0", String.class);
        spm.setIntValue("posPayType", cbPosPayType.isChecked() ? 1 : 0);
        // Saved trimmed even when empty, which clears any address stored before.
        spm.setValue("vip_sys", etVipSys.getText().toString().trim(), String.class);
        toShowSuccess("保存成功");
        // When the screen was opened for activation, the home screen opens next; in every case
        // this screen then finishes.
        if (from == 1) {
            startActivity(new Intent(mContext, Home_Activity.class));
        }
        finish();
    }
}
