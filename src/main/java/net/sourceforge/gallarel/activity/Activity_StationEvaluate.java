/*
 * Lets the user rate a station in several categories, add text, and submit. initData attaches a
 * grid adapter whose per-row rating bars write each grade into the EvaluateTypeBean objects of
 * list_type and then refresh the summary bar. The categories are loaded from the server into that
 * same list. A failed load offers a retry or closes the screen. A submission sends the sum of all
 * grades, the per-category grades as JSON, the text, and the station code from preferences.
 */
package net.sourceforge.gallarel.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solviza.smartpay.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sourceforge.gallarel.bean.EvaluateTypeBean;
import net.sourceforge.gallarel.commonadpter.CommonAdapter;
import net.sourceforge.gallarel.commonadpter.CommonViewHolder;
import net.sourceforge.gallarel.httputils.HttpParseData;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.httputils.HttpResponseBean;
import net.sourceforge.gallarel.httputils.HttpResponseCode;
import net.sourceforge.gallarel.httputils.ResponseDataBean;
import net.sourceforge.gallarel.listener.IDialogClickListener;
import net.sourceforge.gallarel.tools.AlertUtils;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.view.ProgressHUD;

/**
 *         加油站服务评价页面
 */
public class Activity_StationEvaluate extends BaseActivity {

    private EditText et_content;
    private ImageView iv_title, ib_submit;
    private GridView gv_evaluateType;
    private CommonAdapter<EvaluateTypeBean> adapter_type;
    private RatingBar rb_stationGrade;
    /**
     * Shared by the adapter and the grade logic; it is only mutated in place, so the adapter
     * always holds the same instance.
     */
    private List<EvaluateTypeBean> list_type = new ArrayList<>();
    /**
     * totalGrade is the sum of all category grades and is the value submitted; averageGrade only
     * drives the summary bar.
     */
    private double totalGrade = 0;
    private float averageGrade = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stationfeedback);
        initView();
        initData();
    }

    private void initView() {
        iv_title = (ImageView) findById(R.id.iv_title);
        iv_title.setImageResource(R.drawable.yzpj);
        ib_submit = (ImageView) findById(R.id.ib_submit, true);
        rb_stationGrade = (RatingBar) findById(R.id.rb_stationgrade);
        gv_evaluateType = (GridView) findById(R.id.gv_evaluatetype);
        et_content = (EditText) findById(R.id.et_conetent);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_left:
                AppUtils.closeKeyboard(mContext, getCurrentFocus());
                finish();
                break;
            case R.id.ib_submit:
                postStationEvaluate();
                break;
        }
    }

    private void initData() {
        gv_evaluateType.setVisibility(View.VISIBLE);
        adapter_type = new CommonAdapter<EvaluateTypeBean>(list_type, mContext, R.layout.gv_evaluate_item) {
            @Override
            public void convert(CommonViewHolder holder, int position, final EvaluateTypeBean bean) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                RatingBar rb = (RatingBar) holder.getView(R.id.rb_grade);
                tv_name.setText(bean.name);
                rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        bean.grade = rating;
                        syncTotalGrade();
                    }
                });
            }
        };
        gv_evaluateType.setAdapter(adapter_type);
        getEvaluateType();
    }

    /**
     * 同步总评分
     */
    private void syncTotalGrade() {
        // Example: grades 4, 3 and 5 give total 12 and average 4.0. With an empty list, both keep
        // their previous values, and the bar is set from the old average.
        if (list_type != null && list_type.size() > 0) {
            totalGrade = 0;
            for (EvaluateTypeBean bean : list_type) {
                totalGrade += bean.grade;
            }
            averageGrade = (float) (totalGrade / (double) list_type.size());
        }
        rb_stationGrade.setRating(averageGrade);
    }

    private void getEvaluateType() {
        // Both callbacks dismiss this HUD before any other work.
        final ProgressHUD hud_type = ProgressHUD.show(Activity_StationEvaluate.this, null, null);
        HttpRequestHelper.postStationEvalType(new RequestCallBack<HttpResponseBean>() {

            @Override
            public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
                AppUtils.dismissDialog(hud_type);
                Map<String, Object> resultMap = HttpParseData.parseStationEvalType(responseInfo.result.responseInfo);
                if (resultMap != null) {
                    ResponseDataBean resultDataBean = (ResponseDataBean) resultMap.get("responsedatabean");
                    switch (HttpResponseCode.getCode(resultDataBean.result)) {
                        case S1001:
                            List<EvaluateTypeBean> list = (List<EvaluateTypeBean>) resultMap.get("list");
                            // The list is cleared and refilled instead of replaced, so the
                            // adapter's reference stays valid before notifyDataSetChanged.
                            list_type.clear();
                            Log.i("", "ooooooooooooo---===" + list.size());
                            list_type.addAll(list);
                            adapter_type.notifyDataSetChanged();
                            break;
                        default:
                            getEvalueTypeFaile();
                            break;
                    }
                } else {
                    getEvalueTypeFaile();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                AppUtils.dismissDialog(hud_type);
                getEvalueTypeFaile();
            }
        });
    }

    /**
     * 获取评价类型失败
     */
    private void getEvalueTypeFaile() {
        // Confirming repeats the load; cancelling closes the screen, since nothing can be rated
        // without categories.
        AlertUtils.showConfirmDialog(Activity_StationEvaluate.this, "评价类型获取失败，点击“确定”重新获取？", true, new IDialogClickListener() {
            @Override
            public void onConfirm() {
                getEvaluateType();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    private void postStationEvaluate() {
        // Blocks a submit until the summed grade is above zero, which means at least one category
        // has been rated.
        if (this.totalGrade == 0) {
            toShowFaile("请先打分!");
            return;
        }
        // The station code comes from preferences and is upper-cased when sent.
        String stationcode = spm.getValue("stationcode", String.class);
        String content = et_content.getText().toString().trim();
        List<GradeBean> listGrade = new ArrayList<>();
        for (int i = 0; i < list_type.size(); i++) {
            GradeBean bean = new GradeBean();
            bean.type = list_type.get(i).value;
            // A float concatenated to a string, so 3.5 becomes "3.5" and 4 becomes "4.0".
            bean.grade = list_type.get(i).grade + "";
            listGrade.add(bean);
        }
        // Gson skips static fields by default, so each entry carries only type and grade.
        String gradeListStr = new Gson().toJson(listGrade);
        // The sum is sent, not the average: grades 4, 3 and 5 produce "12.0".
        String totalGradeStr = this.totalGrade + "";

        final ProgressHUD hud_eval = ProgressHUD.show(Activity_StationEvaluate.this, null, null);
        HttpRequestHelper.postStationEvalue(stationcode.toUpperCase(), content, totalGradeStr, gradeListStr, new RequestCallBack<HttpResponseBean>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                AppUtils.dismissDialog(hud_eval);
                toShowFaile("提示失败，请重试");
            }

            @Override
            public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
                AppUtils.dismissDialog(hud_eval);
                Map<String, Object> resultMap = HttpParseData.parseStationEvalue(responseInfo.result.responseInfo);
                if (resultMap != null) {
                    ResponseDataBean responsedatabean = (ResponseDataBean) resultMap.get("responsedatabean");
                    switch (HttpResponseCode.getCode(responsedatabean.result)) {
                        case S1001:
                            toShowSuccess(responsedatabean.msg);
                            finish();
                            break;
                        default:
                            toShowFaile(responsedatabean.msg);
                            break;
                    }
                } else {
                    toShowFaile("提示失败，请重试");
                }
            }
        });
    }


    /**
     * One submitted category rating, with both values kept as strings.
     */
    class GradeBean implements Serializable {
        public String type;
        public String grade;
        private static final long serialVersionUID = 1L;
    }
}
