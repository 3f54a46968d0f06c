/*
 * Runs the fuel-order step of a payment: it greets the customer by payment type, lists the
 * station's pump guns, and when a gun is tapped loads that gun's orders over HTTP. While any order
 * is still fuelling (status "0"), a Timer re-runs that load every five seconds, sharing
 * isSelecting and the timer fields with cancleOrderTask. Tapping a payable order asks for
 * confirmation, pads a copy to fixed formats and locks it over TCP. On success the order is
 * registered with UnLockTradeOrderUtils and passed in the PayContentBean to merchant selection.
 * Each onStart unlocks registered orders and rebuilds the gun list.
 */
package net.sourceforge.gallarel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solviza.smartpay.R;

import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.sourceforge.gallarel.bean.GunNumBean;
import net.sourceforge.gallarel.bean.OilOrderBean;
import net.sourceforge.gallarel.bean.OrderBean;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.bean.StationAdressBean;
import net.sourceforge.gallarel.commonadpter.CommonAdapter;
import net.sourceforge.gallarel.commonadpter.CommonViewHolder;
import net.sourceforge.gallarel.constantsvalue.Profile;
import net.sourceforge.gallarel.httputils.HttpParseData;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.httputils.HttpResponseBean;
import net.sourceforge.gallarel.listener.IDialogClickListener;
import net.sourceforge.gallarel.publicdialog.Dialog_FuleOrderSure;
import net.sourceforge.gallarel.socket.NetHelp;
import net.sourceforge.gallarel.socket.PayParamsPackageUtils;
import net.sourceforge.gallarel.socket.PayParseDataUtils;
import net.sourceforge.gallarel.socket.SimpleSocketRequestUtils;
import net.sourceforge.gallarel.socket.UnLockTradeOrderUtils;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;
import net.sourceforge.gallarel.tools.AlertUtils;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.Constants;
import net.sourceforge.gallarel.tools.SPManager;
import net.sourceforge.gallarel.tools.ToastUtil;
import net.sourceforge.gallarel.view.ProgressHUD;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started with a serialized PayContentBean under "paycontentbean" and a boolean "isRegisterVip";
 * the same bean is passed on to Activity_SelectMerchant with orderbean and noOilGoods filled in.
 */
public class Activity_FuleOrder extends BaseActivity {
    private TextView tv_cardName, tv_cardMoneyType, tv_cardMoney, tv_cuxiaoTips;
    private ImageView iv_stepMark;
    private LinearLayout ll_money, ll_cuxiao, ll_registerVip;
    private ProgressHUD hud_getOrder, hud_LockOrder;
    private SimpleDraweeView iv_erweima;
    /**
     * Read only by closeGetOrderSocketRequest, which cancels this task after closing its socket.
     */
    private GetOrderAsyncTask asyncTask_getOrder;
    private PullToRefreshScrollView sv_data;
    private GridView gv_gunNum;
    private ListView lv_order;
    /**
     * Set by GetOrderAsyncTask before it sends, so closeGetOrderSocketRequest can close it from
     * the UI thread and end a request blocked on it.
     */
    private Socket socket_getOrder;
    private CommonAdapter<GunNumBean> adapter_gunNum;
    private CommonAdapter<OrderBean> adapter_order;
    /**
     * Backs the gun grid; rebuilt from the stored "gunnum" value on every onStart, so any
     * selection is lost when the screen comes back.
     */
    private List<GunNumBean> list_gunNum = new ArrayList<GunNumBean>();
    /**
     * Backs the order list; replaced wholesale by each fetch and cleared when a gun is tapped or
     * the screen restarts.
     */
    private List<OrderBean> list_orderBean = new ArrayList<OrderBean>();
    /**
     * isShowHud is set before each HTTP fetch and read by GetOrderAsyncTask to decide whether to
     * show its HUD; isRegisterVip picks the QR panel over the promotion panel when no orders are
     * listed.
     */
    private boolean isShowHud, isRegisterVip;
    /**
     * Gun number sent with the order requests; reset to an empty string by getOrderFaile.
     */
    private String selectGunNum;
    /**
     * Set only by GetOrderTimer and cleared only by cancleOrderTask, so it stays true for the
     * whole life of a polling timer.
     */
    private boolean isSelecting = false;
    private boolean isOiling;// 是否是加油的状态
    /**
     * The Timer and its task are created and discarded together: getOrderData sets both, and
     * cancleOrderTask cancels and nulls both.
     */
    Timer timer = null;
    GetOrderTimer getOrderTimer = null;
    private PayContentBean payContentBean;
    private boolean noOilGoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // initView must run first, because initData writes into the views it looks up.
        initView();
        initData();
    }

    private void initView() {
        initTitle();
        tv_cardName = (TextView) findById(R.id.tv_cardname);
        tv_cardMoneyType = (TextView) findById(R.id.tv_cardmoneytype);
        tv_cardMoney = (TextView) findById(R.id.tv_cardmoney);
        iv_stepMark = (ImageView) findById(R.id.iv_stepmark);
        ll_money = (LinearLayout) findById(R.id.ll_money);
        ll_cuxiao = (LinearLayout) findById(R.id.ll_cuxiao);
        ll_registerVip = (LinearLayout) findById(R.id.ll_registerVip);
        ll_cuxiao.setVisibility(View.VISIBLE);
        tv_cuxiaoTips = (TextView) findById(R.id.tv_cuxiaoTips);
        iv_erweima = (SimpleDraweeView) findById(R.id.iv_erweima);
        sv_data = (PullToRefreshScrollView) findById(R.id.sv_data);
        gv_gunNum = (GridView) findById(R.id.gv_gunnum);
        lv_order = (ListView) findById(R.id.lv_order);
    }

    private void initData() {
        iv_title.setImageResource(R.drawable.iv_title_fuleorder);
        iv_stepMark.setImageResource(R.drawable.liucheng_1);
        payContentBean = (PayContentBean) getIntent().getSerializableExtra("paycontentbean");
        isRegisterVip = getIntent().getBooleanExtra("isRegisterVip", false);
        // A missing bean ends setup with an error dialog that closes the activity on confirm; the
        // return keeps the code below, which dereferences the bean and builds both adapters, from
        // running.
        if (payContentBean == null) {
            AlertUtils.showConfirmDialog(Activity_FuleOrder.this, getResources().getString(R.string.payerror), false, new IDialogClickListener() {

                @Override
                public void onConfirm() {
                    finish();
                }

                @Override
                public void onCancel() {
                }
            });
            return;
        }
        // 显示个人信息
        if (tips == null) {
            // Falls back to the tips saved in the system settings when none are held yet.
            tips = SPManager.instance(this).getSystenSetting().tips;
        }
        tv_cuxiaoTips.setText(getTips().getSales_promotion().getContent());
        if (isRegisterVip) {
            ll_cuxiao.setVisibility(View.GONE);
            ll_registerVip.setVisibility(View.VISIBLE);
            // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded,
            // and the view then shows no image.
            Bitmap bitmap = BitmapFactory.decodeFile(Constants.imageFilePath + "QRImage.jpg");
            iv_erweima.setImageBitmap(bitmap);
        } else {
            ll_cuxiao.setVisibility(View.VISIBLE);
            ll_registerVip.setVisibility(View.GONE);
            // Only the promotion branch looks up the card's wxopenid.
            getCoupon();
        }
        // Type 1 shows the R.string.jifen label with cardBans, type 2 greets an anonymous customer
        // and hides the balance row, type 3 shows account_balance; any other value leaves the
        // layout's default texts. Types 1 and 3 need cardInfo and its username to be non-null.
        switch (payContentBean.paytype) {
        case 1:
            tv_cardName.setText("尊敬的 " + payContentBean.cardInfo.username.trim() + ",您好!");
            tv_cardMoneyType.setText(getString(R.string.jifen));
            tv_cardMoney.setText("" + AppUtils.formatDoubleNo_P(payContentBean.cardInfo.cardBans));
            break;
        case 2:
            tv_cardName.setText("尊敬的 顾客,您好!");
            ll_money.setVisibility(View.GONE);
            break;
        case 3:
            tv_cardName.setText("尊敬的 " + payContentBean.cardInfo.username.trim() + ",您好!");
            tv_cardMoneyType.setText("储值卡余额:");
            tv_cardMoney.setText("￥" + payContentBean.cardInfo.account_balance);
            break;
        }

        // Pull-to-refresh is off; the order list is refreshed by gun taps and by polling instead.
        sv_data.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter_order = new CommonAdapter<OrderBean>(list_orderBean, mContext, R.layout.lv_order_item) {

            @Override
            public void convert(CommonViewHolder holder, int position, OrderBean item) {
                RelativeLayout rlItemTitle = (RelativeLayout) holder.getView(R.id.rl_itemTitle);
                LinearLayout llListItem = (LinearLayout) holder.getView(R.id.ll_listItem);
                TextView tvItemTitle = (TextView) holder.getView(R.id.tv_itemTitle);
                TextView tvStationName = (TextView) holder.getView(R.id.tv_stationname);
                TextView tvOilNum = (TextView) holder.getView(R.id.tv_oilnum);
                TextView tvGunNum = (TextView) holder.getView(R.id.tv_gunnum);
                TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
                TextView tvQuantity = (TextView) holder.getView(R.id.tv_quantity);
                TextView tvMoneyNum = (TextView) holder.getView(R.id.tv_moneynum);

                tvStationName.setText(item.stationname);
                tvOilNum.setText(item.oilname.trim());
                tvGunNum.setText(item.gunno.trim());
                try {
                    // The try covers null numeric fields: a null amount, price or money throws on
                    // trim, is caught and printed, and that field and the ones after it are not
                    // set for this row.
                    if (!TextUtils.isEmpty(item.amount.trim())) {
                        tvQuantity.setText(item.amount + "升");
                    }
                    if (!TextUtils.isEmpty(item.price.trim())) {
                        tvPrice.setText(item.price + "元/升");
                    }
                    if (!TextUtils.isEmpty(item.money.trim())) {
                        tvMoneyNum.setText(item.money + "元");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Status "0" marks an order still fuelling and is drawn greyed; any other status
                // is drawn as payable. The same test gates the click handler below and the polling
                // in getOrderData.
                if (item.status.equals("0")) {
                    llListItem.setBackgroundResource(R.drawable.shape_default_radius_gry);
                    rlItemTitle.setBackgroundResource(R.drawable.shape_default_radius_gry_half);
                    tvItemTitle.setText("加油中");
                    tvStationName.setTextColor(getResources().getColor(R.color.order_item));
                    tvOilNum.setTextColor(getResources().getColor(R.color.order_item));
                    tvGunNum.setTextColor(getResources().getColor(R.color.order_item));
                    tvPrice.setTextColor(getResources().getColor(R.color.order_item));
                    tvQuantity.setTextColor(getResources().getColor(R.color.order_item));
                    tvMoneyNum.setTextColor(getResources().getColor(R.color.order_item));
                } else {
                    llListItem.setBackgroundResource(R.drawable.shape_default_radius_white);
                    rlItemTitle.setBackgroundResource(R.drawable.shape_default_radius_orange_half);
                    tvItemTitle.setText("待支付");
                    tvStationName.setTextColor(getResources().getColor(R.color.front_gray_1));
                    tvOilNum.setTextColor(getResources().getColor(R.color.front_gray_1));
                    tvGunNum.setTextColor(getResources().getColor(R.color.front_gray_1));
                    tvPrice.setTextColor(getResources().getColor(R.color.front_gray_1));
                    tvQuantity.setTextColor(getResources().getColor(R.color.front_gray_1));
                    tvMoneyNum.setTextColor(getResources().getColor(R.color.front_gray_1));
                }
            }
        };

        lv_order.setAdapter(adapter_order);
        lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Polling stops as soon as a row is tapped, so no refresh replaces list_orderBean
                // while the toast or dialog refers to a position in it; a timer is only scheduled
                // again by a later fetch that finds a fuelling order.
                cancleOrderTask();
                if (list_orderBean.get(position).status.equals("0")) {
                    ToastUtil.showMiddleMsg(mContext, "正在加油中，请稍后。");
                } else {
                    Dialog_FuleOrderSure dialog_FuleOrderSure = new Dialog_FuleOrderSure(Activity_FuleOrder.this, list_orderBean.get(position), new IDialogClickListener() {

                        @Override
                        public void onConfirm() {
                            // The Gson round trip makes an independent copy, so the padding done
                            // by transOrderBean never alters the row still shown in the list.
                            OrderBean orderBean = gson.fromJson(gson.toJson(list_orderBean.get(position)), OrderBean.class);
                            transOrderBean(orderBean);
                            // The lock request runs off the UI thread; on success it opens
                            // merchant selection with this padded copy.
                            new LockOrderAsyncTask().execute(orderBean);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    dialog_FuleOrderSure.show();
                }

            }
        });

        adapter_gunNum = new CommonAdapter<GunNumBean>(list_gunNum, mContext, R.layout.gv_gunnum_item) {

            @Override
            public void convert(CommonViewHolder holder, int position, GunNumBean item) {
                TextView tvNum = (TextView) holder.getView(R.id.tv_num);
                tvNum.setText(item.num);
                // The selected gun is drawn with the yellow circle and text colour, the others
                // with the grey circle.
                if (item.isSelect) {
                    tvNum.setBackgroundResource(R.drawable.shape_yellow1_circle);
                    tvNum.setTextColor(getResources().getColor(R.color.front_yellow_1));
                } else {
                    tvNum.setBackgroundResource(R.drawable.shape_darkgray_circle_white);
                    tvNum.setTextColor(getResources().getColor(R.color.front_gray_1));
                }
            }
        };

        gv_gunNum.setAdapter(adapter_gunNum);
        gv_gunNum.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag first means the tapped gun always ends up as the single
                // selected one.
                setAllGunMumFalse();
                if (list_gunNum.get(position).isSelect) {
                    list_gunNum.get(position).isSelect = false;
                } else {
                    list_gunNum.get(position).isSelect = true;
                }
                adapter_gunNum.notifyDataSetChanged();

                // Old orders are dropped before the request, so rows from the previously chosen
                // gun cannot be tapped while the new ones load.
                list_orderBean.clear();
                adapter_order.notifyDataSetChanged();

                selectGunNum = list_gunNum.get(position).num;
                getOrderData(); // 获取订单数据
            }
        });

    }

    /**
     * Rewrites a copied order in place for PayParamsPackageUtils.getLockTradeOrder. amount goes
     * through double2String3, and money and price through double2String, each after
     * Double.parseDouble, which throws on non-numeric text. oilname and tradeno are padded toward
     * 10 and 20 bytes, counting bytes as half the length of the stringToAsciiTo16 result: an
     * oilname giving a 12-character result counts as 6 bytes, so 4 goes to getKongGe16String and
     * then _16ToString before being appended.
     */
    private void transOrderBean(OrderBean orderBean) {
        // Gun numbers below 10 get a leading zero, e.g. "7" becomes "07" while "12" stays; a
        // non-numeric gunno makes parseInt throw.
        if (Integer.parseInt(orderBean.gunno) < 10) {
            orderBean.gunno = "0" + orderBean.gunno;
        }

        // 加油量
        orderBean.amount = StringUtils.double2String3(Double.parseDouble(orderBean.amount));

        // 油品名称 10bytes
        orderBean.oilname = orderBean.oilname + AppUtils._16ToString(AppUtils.getKongGe16String(10 - AppUtils.stringToAsciiTo16(orderBean.oilname).length() / 2));

        // 加油金额
        orderBean.money = StringUtils.double2String(Double.parseDouble(orderBean.money));

        // 油品单价
        orderBean.price = StringUtils.double2String(Double.parseDouble(orderBean.price));

        // 服务器交易订单 20bytes
        orderBean.tradeno = orderBean.tradeno + AppUtils._16ToString(AppUtils.getKongGe16String(20 - AppUtils.stringToAsciiTo16(orderBean.tradeno).length() / 2));
    }

    // 重新初始化数据
    private void resetData() {
        // 解锁已锁定的交易订单
        UnLockTradeOrderUtils.unLockTradeOrder();
        // The unLockTradeOrder call above runs even without a bean, but the rest needs the
        // adapters, which initData only builds once the bean is present.
        if (payContentBean == null) {
            return;
        }

        // Both lists are emptied on every start; the gun grid is then refilled from the stored
        // comma-separated "gunnum" value, e.g. "1,2,12" gives three guns, none selected.
        list_orderBean.clear();
        list_gunNum.clear();
        adapter_order.notifyDataSetChanged();
        String stationCode = spm.getValue("stationcode", String.class);
        String gunnum = spm.getValue("gunnum", String.class);
        // Without a stored station code and gun list, the password screen is opened instead of
        // refilling the grid.
        if (!TextUtils.isEmpty(stationCode) && !TextUtils.isEmpty(gunnum)) {
            initshowData();
            adapter_gunNum.notifyDataSetChanged();
        } else {
            startActivity(new Intent(this, Activity_Pwd.class));
        }
    }

    // 取消订单请求任务
    private void cancleOrderTask() {
        // Clearing isSelecting lets the next fetch that finds a fuelling order schedule a fresh
        // timer.
        isSelecting = false;
        if (getOrderTimer != null) {
            // Both objects are cancelled and nulled, so a repeated call finds nothing to stop and
            // getOrderData can create a new pair.
            getOrderTimer.cancel();
            getOrderTimer = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on first show and whenever the user returns, e.g. from merchant selection,
        // so orders locked there are unlocked and the gun list is rebuilt each time.
        resetData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling so the Timer thread does not keep posting fetches to a destroyed activity.
        cancleOrderTask();
    }

    /**
     * Loads the selected gun's orders over HTTP, replaces list_orderBean on success and decides
     * whether polling goes on; the HUD is shown on every call, polling ticks included.
     */
    private void getOrderData() {
        isShowHud = true;
        // Cancelling this HUD calls closeGetOrderSocketRequest, which acts only when
        // socket_getOrder has been set.
        hud_getOrder = ProgressHUD.show(Activity_FuleOrder.this, "", false, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                closeGetOrderSocketRequest();
            }
        });
        HttpRequestHelper.postOilOrderData(selectGunNum, new RequestCallBack<HttpResponseBean>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
                // The HUD is dismissed before any parsing, so it also closes when the result is
                // null, in which case nothing else changes.
                AppUtils.dismissDialog(hud_getOrder);
                if (responseInfo.result != null) {
                    HashMap<String, String> map = HttpParseData.parseBase_RPOSE(responseInfo.result.responseInfo);
                    // parseBase_RPOSE turns the reply into a map; only status "OK" carries the
                    // order JSON under "content", otherwise "errorMsg" is shown and the gun
                    // selection is reset.
                    if (map.get("status").equals("OK")) {
                        // 解析对象
                        String content = map.get("content");
                        OilOrderBean oilOrderBean;
                        try {
                            // Any exception while decoding or filling the list, including an order
                            // with a null status, is caught at the end and printed, leaving the
                            // timer state as it was.
                            oilOrderBean = gson.fromJson(content, OilOrderBean.class);
                            List<OrderBean> records = oilOrderBean.records;
                            if (records != null) {
                                list_orderBean.clear();
                                list_orderBean.addAll(records);

                                try {
                                    Gson gson = new Gson();
                                    // 给每个商品都添加站点名
                                    StationAdressBean stationAdressBean = gson.fromJson(spm.getValue("stationinfo", String.class), StationAdressBean.class);
                                    for (int i = 0; i < list_orderBean.size(); i++) {
                                        list_orderBean.get(i).stationname = stationAdressBean.stationname;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                adapter_order.notifyDataSetChanged();
                                // Both panels are hidden while orders are listed; with an empty
                                // list a message is shown and the panel matching isRegisterVip is
                                // restored.
                                ll_cuxiao.setVisibility(View.GONE);
                                ll_registerVip.setVisibility(View.GONE);
                                if (list_orderBean.size() == 0) {
                                    toShowFaile("无加油记录");
                                    if (isRegisterVip) {
                                        ll_registerVip.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_cuxiao.setVisibility(View.VISIBLE);
                                    }
                                }
                                // isOiling becomes true if any order has status "0", else false;
                                // with an empty list the loop body never runs and isOiling keeps
                                // its previous value.
                                for (OrderBean temp_order : list_orderBean) {
                                    if (temp_order.status.equals("0")) {
                                        isOiling = true;
                                        break;
                                    } else {
                                        isOiling = false;
                                    }
                                }
                                // Polling starts only while some order is still fuelling (status
                                // "0"). A poll run from GetOrderTimer sets isSelecting first, so
                                // its own refresh never schedules a second timer, and a reply
                                // that comes after the screen was left starts none. The first run
                                // comes after 5000 ms, then every 5000 ms.
                                if (isOiling) {
                                    if (!isSelecting && !isFinishing()) {
                                        // Cancelling first drops any older timer, so only one
                                        // schedule is left running.
                                        cancleOrderTask();
                                        timer = new Timer();
                                        getOrderTimer = new GetOrderTimer();
                                        timer.schedule(getOrderTimer, 5000, 5000);// 5秒获取一次
                                    }
                                } else {
                                    // No order is fuelling any more, so polling stops and
                                    // isSelecting is cleared.
                                    cancleOrderTask();
                                }
                            } else {
                                // A reply without records counts as a failure and resets the gun
                                // selection.
                                toShowFaile("此油枪上没有获取到加油订单，请重试");
                                getOrderFaile();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        toShowFaile(map.get("errorMsg"));
                        getOrderFaile();
                    }
                }

            }

            @Override
            public void onFailure(HttpException exception, String message) {
                // Network failure and cancellation both show a message and reset the selection
                // through getOrderFaile.
                toShowFaile("请求失败，请重试");
                getOrderFaile();
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                toShowFaile("取消请求");
                getOrderFaile();
            }
        });

    }

    /**
     * A timer tick marks the fetch as a poll, so getOrderData keeps refreshing the list without
     * stacking new timers. It runs on the Timer thread and hands the fetch, which shows the HUD, to
     * the UI thread.
     */
    class GetOrderTimer extends TimerTask {

        @Override
        public void run() {
            // The flag is set before posting, so the fetch it triggers already sees it.
            isSelecting = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getOrderData();
                }
            });
        }

    }

    /**
     * Undoes a failed fetch: closes the HUD, forgets the chosen gun, clears every highlight and
     * shows the promotion panel whatever isRegisterVip is. The order list itself is left as it
     * was.
     */
    private void getOrderFaile() {
        AppUtils.dismissDialog(hud_getOrder);
        selectGunNum = "";
        setAllGunMumFalse();
        adapter_gunNum.notifyDataSetChanged();
        ll_cuxiao.setVisibility(View.VISIBLE);
    }

    private void closeGetOrderSocketRequest() {
        // Closing the socket makes a request blocked on it end with an error; cancel(true) then
        // makes AsyncTask call onCancelled instead of onPostExecute. Nothing happens while
        // socket_getOrder is null, and errors from close are printed and ignored.
        try {
            if (socket_getOrder != null) {
                socket_getOrder.close();
                if (asyncTask_getOrder != null) {
                    asyncTask_getOrder.cancel(true);// 得到加油订单请求任务
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Locks one order with the server over TCP before payment; orderBean is kept in a field so
     * onPostExecute registers and forwards the same object that doInBackground sent.
     */
    class LockOrderAsyncTask extends AsyncTask<OrderBean, Void, String> {
        private OrderBean orderBean;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            hud_LockOrder = ProgressHUD.show(Activity_FuleOrder.this, "", false, null);
        }

        @Override
        protected String doInBackground(OrderBean... params) {
            orderBean = params[0];
            String lockTradeOrderCode = PayParamsPackageUtils.getLockTradeOrder(orderBean);
            // Each lock opens a new Socket to NetHelp.Host_2 and NetHelp.Port_2; a null reply
            // counts as a failed lock in onPostExecute.
            return SimpleSocketRequestUtils.sendTCPRequest(new Socket(), NetHelp.Host_2, NetHelp.Port_2, lockTradeOrderCode, 30);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            AppUtils.dismissDialog(hud_LockOrder);
            if (s != null) {
                if (PayParseDataUtils.parseLockTradeOrder(s)) {
                    // The order is stamped with the current time in milliseconds and registered
                    // with UnLockTradeOrderUtils before the screen is left.
                    orderBean.locktime = System.currentTimeMillis();
                    UnLockTradeOrderUtils.addLockTradeOrder(orderBean);// 添加到集合中

                    Intent intent = new Intent(Activity_FuleOrder.this, Activity_SelectMerchant.class);
                    // payContentBean is this activity's own object, so the order and flag set here
                    // stay on it if the user comes back.
                    payContentBean.orderbean = orderBean;// 把订单信息传递过去
                    payContentBean.noOilGoods = false;// 传递非纯加油进行支付的标志
                    intent.putExtra("paycontentbean", payContentBean);
                    startActivity(intent);
                } else {
                    toShowFaile("锁定交易失败，请重试");
                }
            } else {
                toShowFaile("锁定交易失败，请重试");
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            toShowFaile("取消请求");
        }
    }

    // 加油的异步请求类
    class GetOrderAsyncTask extends AsyncTask<Void, Void, String> {
        /**
         * The HUD appears only when isShowHud is set, and cancelling it calls
         * closeGetOrderSocketRequest.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isShowHud) {
                hud_getOrder = ProgressHUD.show(Activity_FuleOrder.this, "", true, new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        closeGetOrderSocketRequest();
                    }
                });
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            // The gun number is sent as two digits, e.g. "3" as "03"; an empty or non-numeric
            // selectGunNum makes Integer.valueOf throw.
            String noPayParamsCode = PayParamsPackageUtils.getNoPayParams(Integer.valueOf(selectGunNum) < 10 ? "0" + selectGunNum : selectGunNum);

            // The socket is stored before sending so closeGetOrderSocketRequest can close it while
            // the request is blocked.
            socket_getOrder = new Socket();

            return SimpleSocketRequestUtils.sendTCPRequest(socket_getOrder, NetHelp.Host_2, NetHelp.Port_2, noPayParamsCode, 30);
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            AppUtils.dismissDialog(hud_getOrder);
            sv_data.onRefreshComplete();

            // A null reply or a null parse result is a failure that resets the gun selection; an
            // empty parsed list is a success with no rows. Unlike getOrderData, this path does not
            // touch isOiling or the timer.
            if (s != null) {
                List<OrderBean> list = PayParseDataUtils.parseNoPayOrder(s);

                if (list != null) {
                    list_orderBean.clear();
                    list_orderBean.addAll(list);
                    // 给每个商品都添加站点名
                    try {
                        Gson gson = new Gson();
                        StationAdressBean stationAdressBean = gson.fromJson(spm.getValue("stationinfo", String.class), StationAdressBean.class);
                        for (int i = 0; i < list_orderBean.size(); i++) {
                            list_orderBean.get(i).stationname = stationAdressBean.stationname;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adapter_order.notifyDataSetChanged();
                    ll_cuxiao.setVisibility(View.GONE);
                    ll_registerVip.setVisibility(View.GONE);
                    if (list_orderBean.size() == 0) {
                        toShowFaile("无加油记录");
                        if (isRegisterVip) {
                            ll_registerVip.setVisibility(View.VISIBLE);
                        } else {
                            ll_cuxiao.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    toShowFaile("此油枪上没有获取到加油订单，请重试");
                    getOrderFaile();
                }
            } else {
                toShowFaile("此油枪上没有获取到加油订单，请重试");
                getOrderFaile();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            toShowFaile("取消请求");
            getOrderFaile();
        }

    }

    /**
     * Appends one GunNumBean per comma-separated entry of the stored "gunnum" without clearing the
     * list first, so resetData clears it beforehand; entries are not trimmed, so "1, 2" yields "
     * 2".
     */
    private void initshowData() {
        String gunNum = spm.getValue("gunnum", String.class);
        String[] gunNumArr = gunNum.split(",");
        for (int i = 0; i < gunNumArr.length; i++) {
            list_gunNum.add(new GunNumBean(gunNumArr[i]));
        }
    }

    // 全部油枪设置为false
    private void setAllGunMumFalse() {
        for (GunNumBean temp_gunNumBean : list_gunNum) {
            temp_gunNumBean.isSelect = false;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.tv_laststep:
            finish();
            break;
        case R.id.tv_nextstep:
            // The next-step button continues without a fuel order: an empty OrderBean with
            // noOilGoods true, unlike the locked-order path, which sets it false.
            Intent intent = new Intent(Activity_FuleOrder.this, Activity_SelectMerchant.class);
            OrderBean orderBean = new OrderBean();
            payContentBean.orderbean = orderBean;// 把订单信息传递过去
            payContentBean.noOilGoods = true;// 传递标志
            intent.putExtra("paycontentbean", payContentBean);
            startActivity(intent);
            break;
        }
    }

    /**
     * Asks the server for the card's wxopenid and, when the reply code is "100", stores it on
     * payContentBean.cardInfo so later screens receive it with the bean. Failures and other codes
     * are ignored and show nothing, and cardInfo must be non-null for the request to be built.
     */
    private void getCoupon() {
        HttpRequestHelper.postWxOpenId(payContentBean.cardInfo.cardnumber.trim(), Profile.WXAppID(), new RequestCallBack<HttpResponseBean>() {

            @Override
            public void onFailure(HttpException exception, String message) {

            }

            @Override
            public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
                HttpResponseBean httpResponseBean = responseInfo.result;
                if (httpResponseBean != null) {
                    // The reply is JSON whose "content" field is itself a JSON string, so it is
                    // parsed twice; a missing key throws JSONException, which is caught and
                    // printed.
                    String resultString = httpResponseBean.responseInfo.result;
                    try {
                        JSONObject object = new JSONObject(resultString);
                        if (object.getString("code").equals("100")) {
                            String content = object.getString("content");
                            object = new JSONObject(content);
                            String wxOpenId = object.getString("wxopenid");
                            if (wxOpenId != null) {
                                payContentBean.cardInfo.wxopenid = wxOpenId;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }
}
