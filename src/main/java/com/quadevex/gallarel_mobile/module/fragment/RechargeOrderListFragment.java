/*
 * Shows a paged list of recharge orders filtered by a recharge status given when the fragment is
 * created. initData builds an adapter over the shared listBeans, registers row-click and load-more
 * handlers, and then requests the first page. getData posts the paging, station, shift and
 * terminal query, appends each returned page to listBeans and advances pageNum. Tapping a row
 * opens a detail screen with request code 100, and a RESULT_OK return resets pageNum, clears the
 * list and reloads from page one.
 */
package com.quadevex.gallarel_mobile.module.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.Activity.OrderListDetailsActivity;
import com.quadevex.gallarel_mobile.module.Bean.RechargeOrderResultBean;
import com.quadevex.gallarel_mobile.module.Interface.KCenterRequestCallBack;
import com.quadevex.gallarel_mobile.module.util.GsonUtils;
import com.quadevex.gallarel_mobile.module.util.XMathUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.gallarel.activity.ISO8583.Header8583;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.tools.MyTime;
import android.text.TextUtils;
import net.sourceforge.gallarel.tools.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值订单列表
 */
public class RechargeOrderListFragment extends LazyLoadFragment {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private RecyclerView rvRechargeOrderList;

    private View inflate;
    /**
     * The same list instance is handed to the adapter and filled by getData, so appending here and
     * calling setNewData keeps the adapter and the list in step.
     */
    private List<RechargeOrderResultBean> listBeans;
    private OrderListAdapter orderListAdapter;
    private View emptyview;

    private String mParam1;
    private String mParam2;
    private LinearLayout llJumpSetting;
    private View footView;
    private int pagenum = 1;
    private String pageTotal;
    /**
     * Next page to request, starting at 1. It only advances after a page loads, and it is reset to
     * 1 when a detail screen returns OK and when the view is destroyed.
     */
    private int pageNum = 1;
    /**
     * Each request asks for 10 records per page.
     */
    private int pageSize = 10;
    private String tntCode;

    public RechargeOrderListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     *
     * @return A new instance of fragment RechargeOrderListFragment.
     */
    public static RechargeOrderListFragment newInstance(String param1) {
        // Only param1 is stored, and onCreate reads it back as the rechargeStatus filter sent with
        // every page request.
        RechargeOrderListFragment fragment = new RechargeOrderListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept because initData finds the RecyclerView from it, so initViews must
        // run before initData.
        inflate = inflater.inflate(R.layout.fragment_recharge_order_list, container, false);
        return inflate;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("stationCode", spm.getStationcode());
        map.put("tenantId", tntCode);
        map.put("shiftNo", spm.getSignInBan());
        // The stored sign-in date string is converted with MyTime.strToDate before being sent as
        // the workday.
        map.put("workday", MyTime.strToDate(spm.getSigninDate()));
        map.put("termId", Header8583.TID);
        map.put("rechargeStatus", mParam1);
        // The query map is serialized to JSON and the callback is wrapped with the hosting
        // activity and the "select" label.
        HttpRequestHelper.rechargeOrderList(GsonUtils.gsonString(map),
                new KCenterRequestCallBack(new KCenterRequestCallBack.RequestCallBack() {
                    @Override
                    public void onSuccess(String data) {

                        try {
                            // The response must contain both "records" and "pageTotal". If either
                            // is missing, a JSONException is printed and none of the adapter's
                            // load-more state methods are called.
                            JSONObject jb = new JSONObject(data);
                            String record = jb.getString("records");
                            pageTotal = jb.getString("pageTotal");
                            List<RechargeOrderResultBean> list = GsonUtils.jsonToList(record, RechargeOrderResultBean.class);
                            // A null record list ends paging without touching listBeans or
                            // pageNum.
                            if (list == null) {
                                orderListAdapter.loadMoreEnd();
                                return;
                            }
                            listBeans.addAll(list);
                            orderListAdapter.setNewData(listBeans);

                            orderListAdapter.loadMoreComplete();
                            // pageTotal is compared before pageNum advances. For example, with
                            // pageTotal "3", loading page 3 gives 3 >= 3, so load-more ends and
                            // pageNum becomes 4.
                            if (pageNum >= Integer.valueOf(pageTotal)) {
                                orderListAdapter.loadMoreEnd();
                            }
                            pageNum++;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailed(String error, String code, boolean isParamsFailed) {
                        // On failure pageNum is not advanced, so a retried load-more asks for the
                        // same page again.
                        ToastUtil.show(error);
                        orderListAdapter.loadMoreFail();
                    }

                    @Override
                    public void requestAgain() {

                    }
                }, getActivity(), "select", ""));

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        // The tenant code must be read before the first getData call, because it is sent as
        // tenantId.
        tntCode = spm.getValue("tnt_code",String.class);
        // The list is created before the adapter so that both hold the same instance.
        listBeans = new ArrayList<>();
        emptyview = View.inflate(getActivity(), R.layout.view_empty, null);
        rvRechargeOrderList = inflate.findViewById(R.id.rv_recharge_order_list);
        orderListAdapter = new OrderListAdapter(R.layout.recharge_order_list_item, listBeans);
        orderListAdapter.setEmptyView(emptyview);
        rvRechargeOrderList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rvRechargeOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The bean is passed as a Serializable extra, so RechargeOrderResultBean must
                // implement Serializable or this cast throws.
                intent.putExtra("bean", (Serializable) listBeans.get(position));
                intent.setClass(getActivity(), OrderListDetailsActivity.class);
                // Request code 100 is the one onActivityResult checks before reloading.
                startActivityForResult(intent, 100);
            }
        });
        rvRechargeOrderList.setAdapter(orderListAdapter);
        // Each load-more request calls getData, which fetches whatever page pageNum currently
        // holds.
        orderListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, rvRechargeOrderList);
        getData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only when the detail screen was started from this fragment's row click
        // and returned RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            // pageNum is reset and the list cleared before fetching, so page one replaces the old
            // rows instead of being appended to them.
            pageNum = 1;
            listBeans.clear();
            getData();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // pageNum goes back to 1 so a recreated view starts paging from the first page.
        pageNum = 1;
        ButterKnife.reset(this);
    }


    class OrderListAdapter extends BaseQuickAdapter<RechargeOrderResultBean, BaseViewHolder> {

        public OrderListAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, RechargeOrderResultBean item) {
            // Binds one order row: its id, time, paid amount, amount with rebate, total recharged
            // and a status label.
            viewHolder.setText(R.id.tv_order_id, "订单编号: " + item.getOrderId());
            viewHolder.setText(R.id.tv_time, item.getCreateTime());
            viewHolder.setText(R.id.tv_pay_money, item.getPayAmount());
            String str = "";
            // Builds a rebate suffix: "5" gives "  + 5" and "-2" gives "  -2", while an empty
            // rebate or "0" adds nothing. A non-numeric rebate makes Double.parseDouble throw
            // NumberFormatException.
            if (!TextUtils.isEmpty(item.getRebateAmount()) && !"0".equals(item.getRebateAmount()) && Double.parseDouble(item.getRebateAmount()) > 0) {
                str = "  + " + item.getRebateAmount();
            } else if (!TextUtils.isEmpty(item.getRebateAmount()) && !"0".equals(item.getRebateAmount()) && Double.parseDouble(item.getRebateAmount()) < 0) {
                str = "  " + item.getRebateAmount();
            }

            // The total recharged is shown as "¥" followed by XMathUtil.add of the pay and rebate
            // amounts.
            viewHolder.setText(R.id.tv_money, item.getPayAmount() + str).
                    setText(R.id.tv_recharge_money, "¥" + XMathUtil.add(item.getPayAmount(), item.getRebateAmount()));
            String rechargeStatus = "充值成功";

            // Status codes map to labels: 0 success, 1 pending, 2 failed, 3 revoked, 4 revoke
            // requested, 5 approved, 6 rejected, 7 closed. Any other code keeps the success label,
            // and a null status throws in the string switch.
            switch (item.getRechargeStatus()) {
                case "0":
                    rechargeStatus = "充值成功";
                    break;
                case "1":
                    rechargeStatus = "待充值";
                    break;
                case "2":
                    rechargeStatus = "充值失败";
                    break;
                case "3":
                    rechargeStatus = "撤销成功";
                    break;
                case "4":
                    rechargeStatus = "撤销申请";
                    break;
                case "5":
                    rechargeStatus = "审核通过";
                    break;
                case "6":
                    rechargeStatus = "审核驳回";
                    break;
                case "7":
                    rechargeStatus = "已关闭";
                    break;
                default:
                    break;

            }
            viewHolder.setText(R.id.tv_state, rechargeStatus);
        }
    }

}
