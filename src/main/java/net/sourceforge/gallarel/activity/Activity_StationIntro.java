/*
 * Shows the gas station's name and introduction, taking the data from a cached JSON string when
 * there is one and otherwise fetching it from the server by station code. Each time the screen
 * starts, initData chooses the cache or the request path, and showStatInfo fills the two text
 * views from the parsed bean. A successful fetch stores the raw JSON under "stationinfo", so later
 * starts skip the request. With no station code saved, the password screen opens once; if a code
 * is still missing on the next start, the activity closes.
 */
package net.sourceforge.gallarel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solviza.smartpay.R;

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
 * 营站简介
 */
public class Activity_StationIntro extends BaseActivity {

    private ImageView iv_title, iv_stat;
    private StationAdressBean statBean;
    private TextView tv_introTitle, tv_introDetail;
    /**
     * Set when the password screen is opened for a missing station code; a second pass with no
     * code finishes this activity instead of reopening that screen, which would otherwise loop.
     */
    private boolean pwdRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_intro);
        initView();
    }

    private void initView() {
        iv_title = (ImageView) findById(R.id.iv_title);
        iv_stat = (ImageView) findById(R.id.iv_stat);
        iv_title.setImageResource(R.drawable.yzjj);
        findById(R.id.iv_evaluate, true);
        tv_introTitle = (TextView) findById(R.id.tv_introTitle);
        tv_introDetail = (TextView) findById(R.id.tv_introDetail);
    }

    /**
     * Prefers the cached "stationinfo" JSON, parsed with Gson into statBean, and only calls the
     * server when that string is null or empty.
     */
    private void initData() {
        String stationinfo = spm.getValue("stationinfo", String.class);
        if (!TextUtils.isEmpty(stationinfo)) {
            statBean = new Gson().fromJson(stationinfo, StationAdressBean.class);
            showStatInfo();
        } else {
            getStationAdress();
        }
    }

    /**
     * Null check covers a failed parse or a response whose map had no bean; the views then keep
     * their layout text.
     */
    private void showStatInfo() {
        if (statBean != null) {
            tv_introTitle.setText(statBean.stationname);
            tv_introDetail.setText(statBean.introdection);
        }
    }

    /**
     * Loading in onStart rather than onCreate means returning from the password screen re-reads
     * the cache and station code.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initData();
    }

    /**
     * The progress HUD is shown before the code check, so each exit path below dismisses it first.
     */
    private void getStationAdress() {
        final ProgressHUD hud_address = ProgressHUD.show(this, null, null);
        String stationcode = spm.getValue("stationcode", String.class);
        if (TextUtils.isEmpty(stationcode)) {
            AppUtils.dismissDialog(hud_address);
            // Reached on the start after the password screen returns without saving a code.
            if (pwdRequested) {
                finish();
                return;
            }
            pwdRequested = true;
            startActivity(new Intent(this, Activity_Pwd.class));
            return;
        }
        HttpRequestHelper.postStationAddress(stationcode, new RequestCallBack<HttpResponseBean>() {
            @Override
            public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
                AppUtils.dismissDialog(hud_address);
                Map<String, Object> map = HttpParseData.parseStationAdress(responseInfo.result.responseInfo);
                // A null parse result leaves the screen unchanged, with no message.
                if (map != null) {
                    ResponseDataBean responseDataBean = (ResponseDataBean) map.get("responsedatabean");
                    switch (HttpResponseCode.getCode(responseDataBean.result)) {
                        // Caching the raw JSON lets the next initData call parse it locally
                        // instead of requesting again.
                        case S1001:
                            String stationinfo = (String) map.get("stationinfo");
                            spm.setValue("stationinfo", stationinfo, String.class);
                            statBean = (StationAdressBean) map.get("bean");
                            showStatInfo();
                            break;
                        // Stores the server's public key from the response and then repeats the
                        // whole request, which shows a new HUD.
                        case S3000:
                            String serverkey = (String) map.get("serverkey");
                            AppUtils.saveServerPublicKey(spm, serverkey);
                            getStationAdress();
                            break;
                        default:
                            toShowFaile(responseDataBean.msg);
                            break;

                    }
                }
            }

            // A network failure only hides the HUD; no error is shown and the views stay empty.
            @Override
            public void onFailure(HttpException e, String s) {
                AppUtils.dismissDialog(hud_address);
            }
        });
    }


    /**
     * Reloads through initData so any station data saved by another screen is picked up.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_left:
                AppUtils.closeKeyboard(mContext, getCurrentFocus());
                finish();
                break;
            case R.id.iv_evaluate:
                startActivity(new Intent(mContext, Activity_StationEvaluate.class));
                break;
        }
    }
}
