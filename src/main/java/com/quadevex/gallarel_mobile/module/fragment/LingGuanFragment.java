/*
 * Fragment shown inside OilGunNumList_Activity that lists the fuel orders for a selected pump gun.
 * When the host reports a gun, getOrderData fetches its orders over HTTP, fills list_orderBean and
 * refreshes the adapter. While any order is still fuelling, a Timer polls again every five
 * seconds. Tapping a finished order stops polling, reformats a copy into fixed-width fields, locks
 * it over a TCP socket, and on success opens AddGoods_Activity with the order attached to the
 * shared PayContentBean. When a fetch fails, the selected gun is cleared and the host is told to
 * reset its gun state.
 */
package com.quadevex.gallarel_mobile.module.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.Activity.AddGoods_Activity;
import com.quadevex.gallarel_mobile.module.Activity.OilGunNumList_Activity;
import com.quadevex.gallarel_mobile.module.adapter.LingGuanFragment_Adapter;

import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.sourceforge.gallarel.bean.OilOrderBean;
import net.sourceforge.gallarel.bean.OrderBean;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.bean.StationAdressBean;
import net.sourceforge.gallarel.fragment.BaseFragment;
import net.sourceforge.gallarel.httputils.HttpParseData;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.httputils.HttpResponseBean;
import net.sourceforge.gallarel.socket.NetHelp;
import net.sourceforge.gallarel.socket.PayParamsPackageUtils;
import net.sourceforge.gallarel.socket.PayParseDataUtils;
import net.sourceforge.gallarel.socket.SimpleSocketRequestUtils;
import net.sourceforge.gallarel.socket.UnLockTradeOrderUtils;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;
import net.sourceforge.gallarel.tools.ActivityManager;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.RecyclerViewDivider;
import net.sourceforge.gallarel.tools.ToastUtil;
import net.sourceforge.gallarel.view.ProgressHUD;

public class LingGuanFragment extends BaseFragment implements OilGunNumList_Activity.SelectGunNumListener {
    @InjectView(R.id.rl_oilList)
    RecyclerView rlOilList;
    @InjectView(R.id.tv_noOilMsg)
    TextView tv_noOilMsg;
    /**
     * The adapter reads list_orderBean directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    private LingGuanFragment_Adapter adapter_order;
    private String selectGunNum;
    private ProgressHUD hud_getOrder;
    private ProgressHUD hud_LockOrder;
    /**
     * Comes from the fragment arguments and is changed in place when an order is locked, before
     * being passed to the next screen.
     */
    private PayContentBean payContentBean;
    private OilGunNumList_Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be an OilGunNumList_Activity; the cast throws with any other activity.
        activity = (OilGunNumList_Activity) getActivity();
        Bundle arguments = getArguments();
        // The fragment must be created with arguments that hold "paycontentbean"; getArguments is
        // not checked for null.
        payContentBean = (PayContentBean) arguments.getSerializable("paycontentbean");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lingguan_fragment, null);
        ButterKnife.inject(this, view);
        // setAdapter must run after inject because it uses the injected rlOilList.
        setAdapter();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the fragment becomes visible the list starts empty, and stays that way until a
        // gun is selected again.
        list_orderBean.clear();
        adapter_order.notifyDataSetChanged();
    }

    private void setAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rlOilList.setLayoutManager(linearLayoutManager);
        // Adds a 10-unit gray divider between rows.
        rlOilList.addItemDecoration(new RecyclerViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 10, ContextCompat.getColor(mContext, R.color.bg_gray_1)));
        adapter_order = new LingGuanFragment_Adapter(R.layout.item_oil_list, list_orderBean, getContext());
        rlOilList.setAdapter(adapter_order);
        adapter_order.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any tap stops polling first, so the list no longer changes underneath while an
                // order is being handled.
                cancleOrderTask();
                // Status "0" marks an order that is still fuelling; such orders cannot be locked
                // and only show a wait message.
                if (list_orderBean.get(position).status.equals("0")) {
                    ToastUtil.showMiddleMsg(mContext, "正在加油中，请稍后。");
                } else {
                    // Serialising and parsing the item with Gson produces a separate OrderBean, so
                    // the padding added by transOrderBean never reaches the displayed list item.
                    OrderBean orderBean = gson.fromJson(gson.toJson(list_orderBean.get(position)), OrderBean.class);
                    transOrderBean(orderBean);
                    // The lock request makes a network call, so it runs in an AsyncTask rather
                    // than on the UI thread.
                    new LockOrderAsyncTask().execute(orderBean);
                }
            }
        });
    }

    /**
     * Timer and task are always created together in onSuccess and cleared together by
     * cancleOrderTask.
     */
    Timer timer = null;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    //    GetOrderTimer用于定时获取订单状态
    GetOrderTimer getOrderTimer = null;
    private List<OrderBean> list_orderBean = new ArrayList<>();
    /**
     * True when the latest fetch contains at least one order with status "0"; it decides whether
     * polling starts.
     */
    private boolean isOiling;
    /**
     * Set by the timer task before each poll so the response it triggers does not schedule a
     * second timer; cancleOrderTask sets it back to false.
     */
    private boolean isSelecting = false;


    /**
     * Runs on the Timer's thread and repeats the fetch for the gun currently held in selectGunNum.
     */
    class GetOrderTimer extends TimerTask {
        @Override
        public void run() {
            isSelecting = true;
            getOrderData(selectGunNum);
        }
    }

    /**
     * Callback from the host activity through SelectGunNumListener; it remembers the gun so that
     * polling and error handling use the same number.
     */
    @Override
    public void onSelectGunNum(String selectGunNum) {
        this.selectGunNum = selectGunNum;
        getOrderData(this.selectGunNum);
    }

//    交易订单转换为平台功能需要的字符串
    private void transOrderBean(OrderBean orderBean) {

//        如果小于10要添加前0
        if (Integer.valueOf(orderBean.gunno) < 10)
            orderBean.gunno = "0" + orderBean.gunno;
        // gunno must be numeric or Integer.valueOf throws. For example, "7" becomes "07", while
        // "12" stays the same. The amount is then reformatted with double2String3, and money and
        // price with double2String.
        orderBean.amount = StringUtils.double2String3(Double.parseDouble(orderBean.amount));
//        加油品名10位不足补后空格
        String kongGe = AppUtils.getKongGe16String(10 - AppUtils.stringToAsciiTo16(orderBean.oilname).length() / 2);
        // The padding count is 10 minus half the length of the converted name; for example, a
        // converted length of 8 gives 4 units of padding.
        orderBean.oilname = orderBean.oilname + AppUtils._16ToString(kongGe);
        orderBean.money = StringUtils.double2String(Double.parseDouble(orderBean.money));
        orderBean.price = StringUtils.double2String(Double.parseDouble(orderBean.price));
//        订单号20位 不足补后空格
        int order_length = AppUtils.stringToAsciiTo16(orderBean.tradeno).length() / 2;
        String kongGe1 = AppUtils.getKongGe16String(20 - order_length);
        orderBean.tradeno = orderBean.tradeno + AppUtils._16ToString(kongGe1);
    }

    /**
     * 根据oilNum获取油订单
     */
    private void getOrderData(final String oilNum) {
        // Each callback below closes hud_getOrder, and every failure path ends in getOrderFaile.
        HttpRequestHelper.postOilOrderData(oilNum, new RequestCallBack<HttpResponseBean>() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog is shown only while the host activity is alive, because
                // showing a dialog on a destroyed activity fails.
                if (!ActivityManager.instance().isActivityDestroy(activity)) {
                    hud_getOrder = ProgressHUD.show(activity, "", false, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });
                }
            }

            @Override
            public void onSuccess(ResponseInfo<HttpResponseBean> outArgument) {
                AppUtils.dismissDialog(hud_getOrder);
                // A null result returns quietly, with no toast and no failure handling.
                if (null == outArgument.result) {
                    return;
                }

                // The response is split into a map; "status" must be present, because its value is
                // compared without a null check.
                HashMap<String, String> base_rpose = HttpParseData.parseBase_RPOSE(outArgument.result.responseInfo);

                // Only status "OK" carries order JSON in "content"; any other status shows the
                // server's "errorMsg" and resets the gun.
                if (base_rpose.get("status").equals("OK")) {
                    String content = base_rpose.get("content");
                    try {
                        OilOrderBean oilOrderBean = gson.fromJson(content, OilOrderBean.class);
                        List<OrderBean> records = oilOrderBean.records;
                        // A null records list counts as a failure, while an empty list counts as a
                        // successful "no orders" result.
                        if (records != null) {
                            // The list is replaced, not appended to, so each poll shows exactly
                            // the latest server state.
                            list_orderBean.clear();
                            list_orderBean.addAll(records);
                            try {
                                Gson gson = new Gson();
                                // Every order is tagged with the station name from the stored
                                // "stationinfo" JSON; a parse error here is logged and the list is
                                // still shown.
                                StationAdressBean stationadressbean = gson.fromJson(spm.getValue("stationinfo", String.class), StationAdressBean.class);
                                for (int i = 0; i < list_orderBean.size(); i++) {
                                    list_orderBean.get(i).stationname = stationadressbean.stationname;
                                    tv_noOilMsg.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            adapter_order.notifyDataSetChanged();
                            if (list_orderBean.size() == 0) {
                                ToastUtil.showDefaultShort(getContext(), "无加油记录");
                                tv_noOilMsg.setVisibility(View.VISIBLE);
                                tv_noOilMsg.setText("该油枪暂无加油记录");
                            }
                            // Stops at the first order with status "0"; if an order has any other
                            // status first, isOiling is set to false and the loop goes on.
                            for (OrderBean orderBean1 : list_orderBean) {
                                if (orderBean1.status.equals(0 + "")) {
                                    isOiling = true;
                                    break;
                                } else {
                                    isOiling = false;
                                }
                            }
                            if (isOiling) {
                                // Only a fetch started by a gun selection starts polling; fetches
                                // started by the timer leave the existing schedule running.
                                if (!isSelecting) {
                                    cancleOrderTask();
                                    timer = new Timer();
                                    getOrderTimer = new GetOrderTimer();
                                    // Waits 5000 ms before the first poll and then repeats every
                                    // 5000 ms until cancleOrderTask runs.
                                    timer.schedule(getOrderTimer, 5000, 5000);
                                }
                            } else {
                                // Once no order is fuelling, polling stops.
                                cancleOrderTask();
                            }

                        } else {
                            ToastUtil.showDefaultShort(getContext(), "此油枪上没有获取到加油订单，请重试");
                            getOrderFaile();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    String errorMsg = base_rpose.get("errorMsg");
                    ToastUtil.showDefaultShort(getContext(), errorMsg);
                    getOrderFaile();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                AppUtils.dismissDialog(hud_getOrder);
                ToastUtil.showDefaultShort(getContext(), "请求失败，请重试");
                getOrderFaile();
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                AppUtils.dismissDialog(hud_getOrder);
                ToastUtil.showDefaultShort(getContext(), "取消请求");
                getOrderFaile();
            }
        });
    }

    /**
     * Stops any running timer so it does not keep fetching after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancleOrderTask();
    }

    /**
     * 取消定时器
     */
    private void cancleOrderTask() {
        // Clearing isSelecting means the next fetch started by a gun selection can start polling
        // again.
        isSelecting = false;
        // Cancelling the task and then the Timer and nulling both is safe to repeat; a second call
        // does nothing.
        if (getOrderTimer != null) {
            getOrderTimer.cancel();
            getOrderTimer = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 处理获取订单失败的情况
     */
    private void getOrderFaile() {
        AppUtils.dismissDialog(hud_getOrder);
        // Clearing the gun number means later polls for the same gun carry an empty number.
        selectGunNum = "";
        // Lets the host activity undo its gun selection after a failed fetch.
        activity.reSetGunNumState();
    }

    /*锁定交易订单异步类*/
    class LockOrderAsyncTask extends AsyncTask<OrderBean, Void, String> {
        /**
         * Keeps the order from doInBackground so onPostExecute can record and forward the same
         * object.
         */
        private OrderBean orderBean;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This dialog has no cancel listener and is closed only in onPostExecute.
            hud_LockOrder = ProgressHUD.show(activity, "", false, null);
        }

        @Override
        protected String doInBackground(OrderBean... params) {
            orderBean = params[0];
            // The order must already be padded by transOrderBean, since this message is built from
            // its fixed-width fields.
            String lockTradeOrder = PayParamsPackageUtils.getLockTradeOrder(orderBean);
            Socket tcpSocket = new Socket();
            String host = NetHelp.Host_2();
            String port = NetHelp.Port_2();
            // A new socket is opened for each lock request and sent to the Host_2/Port_2 endpoint
            // with the 30-second read timeout; a null reply is handled as a failed lock.
            return SimpleSocketRequestUtils.sendTCPRequest(tcpSocket, host, port, lockTradeOrder, SimpleSocketRequestUtils.READTIMEOUT_30);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            AppUtils.dismissDialog(hud_LockOrder);
            if (null != result) {
                // Both a null reply and one that parseLockTradeOrder rejects show the same
                // lock-failed toast.
                if (PayParseDataUtils.parseLockTradeOrder(result)) {
                    // The lock time is stamped before the order is registered with
                    // UnLockTradeOrderUtils, so the registered order carries when it was locked.
                    orderBean.locktime = System.currentTimeMillis();
                    UnLockTradeOrderUtils.addLockTradeOrder(orderBean);
                    Intent intent = new Intent(activity, AddGoods_Activity.class);
                    // The shared PayContentBean is updated in place; noOilGoods false tells the
                    // next screen that this payment includes fuel.
                    payContentBean.orderbean = orderBean;
                    payContentBean.noOilGoods = false;
                    intent.putExtra("paycontentbean", payContentBean);
                    startActivity(intent);
                } else {
                    ToastUtil.showDefaultShort(getContext(), "锁定交易失败，请重试");
                }
            } else {
                ToastUtil.showDefaultShort(getContext(), "锁定交易失败，请重试");
            }
        }

        /**
         * A cancelled task only shows a toast; hud_LockOrder is dismissed only in onPostExecute.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            ToastUtil.showDefaultShort(getContext(), "取消请求");
        }
    }
}
