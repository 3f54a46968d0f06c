/*
 * Cancels a stored sale entered by order number. onViewClicked loads the order, its e-wallet data
 * and any used coupon. It checks that the order exists, is not already in the cancel-order table
 * and belongs to the current sign-in date and shift. It then chains the reversal steps: points
 * through backJF2, the coupon through backCoupon, then the payment itself, either through the
 * external POS app (backMoney_posT), a card read followed by consumeBack, or consumeBack directly.
 * consumeBack packs an ISO 8583 void that ConsumeBackAsyncTask sends over TCP, falling back to
 * reverseListener's reversal retries when no usable reply arrives. The fields ordersBean,
 * e_wallet_data, coupon and ordersDetail are filled per click and read by every later step.
 */
package com.quadevex.gallarel_mobile.module.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.Activity.AddMember_Activity;
import com.quadevex.gallarel_mobile.module.Activity.Home_ReadCard_Activity;
import com.quadevex.gallarel_mobile.module.Bean.BackJFBean;
import com.quadevex.gallarel_mobile.module.Bean.CancelOrder;
import com.quadevex.gallarel_mobile.module.Bean.LiuShuiGoodsBean;
import com.quadevex.gallarel_mobile.module.Bean.OrderDetailBean;
import com.quadevex.gallarel_mobile.module.Bean.OrdersBean;
import com.quadevex.gallarel_mobile.module.Bean.PayLiuShuiBean;
import com.quadevex.gallarel_mobile.module.Bean.UploadLiuShuiMemberBean;
import com.quadevex.gallarel_mobile.module.DBhelper.CancelOrderDao;
import com.quadevex.gallarel_mobile.module.DBhelper.DB_Manager;
import com.quadevex.gallarel_mobile.module.DBhelper.E_wallet_DataDao;
import com.quadevex.gallarel_mobile.module.DBhelper.OrdersDao;
import com.quadevex.gallarel_mobile.module.DBhelper.UsedCouponDao;
import com.quadevex.gallarel_mobile.module.Encrypt.AESUtil;
import com.quadevex.gallarel_mobile.module.Interface.NetworkRequestCallBack;
import com.quadevex.gallarel_mobile.module.Interface.ReverseListener;
import com.quadevex.gallarel_mobile.module.View.DialogUtils;
import com.quadevex.gallarel_mobile.module.util.LogUtil;
import com.quadevex.gallarel_mobile.module.util.NumberUtils;
import com.quadevex.gallarel_mobile.module.util.ReverseUtil;
import com.quadevex.gallarel_mobile.module.util.VirtualMoneyPay;
import com.quadevex.gallarel_mobile.module.util.YS_PayUtils;
import com.dorsaza.AppHelper;
import com.vn.wifitest.utils.NetWorkUtils;

import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.N900_Device.util.PrintYsUtils;
import net.sourceforge.gallarel.activity.ISO8583.Bean8583ISO;
import net.sourceforge.gallarel.activity.ISO8583.ErrorMsg8583;
import net.sourceforge.gallarel.activity.ISO8583.Header8583;
import net.sourceforge.gallarel.activity.ISO8583.Parse8583;
import net.sourceforge.gallarel.bean.CouponBean;
import net.sourceforge.gallarel.bean.E_wallet_Data;
import net.sourceforge.gallarel.bean.FavorableBean;
import net.sourceforge.gallarel.bean.POSSaleStruct;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.fragment.BaseFragment;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.httputils.HttpResponseBean;
import net.sourceforge.gallarel.listener.IDialogClickConfirmOrCancelListener;
import net.sourceforge.gallarel.listener.IDialogClickListener;
import net.sourceforge.gallarel.socket.NetHelp;
import net.sourceforge.gallarel.socket.SimpleSocketRequestUtils;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;
import net.sourceforge.gallarel.tools.ActivityManager;
import net.sourceforge.gallarel.tools.AlertUtils;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.Constants;
import net.sourceforge.gallarel.tools.DbMangerUtils;
import net.sourceforge.gallarel.tools.MyTime;
import net.sourceforge.gallarel.tools.ToastUtil;
import net.sourceforge.gallarel.view.ProgressHUD;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every asynchronous callback below reads this fragment's fields and getActivity(). The casts to
 * AddMember_Activity in onViewClicked and backMoney_posT require the fragment to be hosted by that
 * activity.
 */
public class Single_EditText_Fragment extends BaseFragment {

    @InjectView(R.id.tv_account)
    TextView tvAccount;
    @InjectView(R.id.et_account)
    EditText etAccount;
    @InjectView(R.id.btn_commit)
    Button btnCommit;
    /**
     * Order found by the last commit. It is replaced on each click, and the success paths give it
     * a new order id before printing.
     */
    private OrdersBean ordersBean;
    private String psw;
    private String orderId, stationcode;
    /**
     * Order id as it was before a successful cancel replaced it. It is saved as the cancel
     * record's order id and sent as REF_TICKET_ID in upload.
     */
    private String orderid_back;
    private String androidId;
    /**
     * New id for the cancel, built from a timestamp plus NumberUtils.getRandom(). upload takes its
     * last 10 characters as LIST_NO, so it must be at least 10 characters long.
     */
    private String orderID;
    private ArrayList<OrderDetailBean> ordersDetail;
    private ProgressHUD progressHUD;
    private E_wallet_Data e_wallet_data;
    /**
     * Sequence number read from spm in consumeBack. It stays 0 until consumeBack first runs, so
     * onBackSuccess on a "03" order finished through points or coupon alone records sysNo 0.
     */
    private Integer spmValue = 0;
    private CouponBean.CouponsBean coupon;
    /**
     * Raw track text from the card-reading activity. checkCardNoAndRequest requires secondTrack to
     * equal the order's card number exactly.
     */
    private String secondTrack;
    private PayContentBean paycontentBean;
    private String thirdTrack;
    /**
     * Written for each oil line in consumeBack, so after the loop it holds the gun number of the
     * last oil line.
     */
    private String gunNO;

    /**
     * Receives the outcome of ReverseUtil.reverse_back, which ConsumeBackAsyncTask starts when the
     * void gets no usable reply. On success it only dismisses the progress dialog and tells the
     * user to cancel again. On failure it retries, and after the last try it prints the
     * reversal-failure report and closes every activity but the main one.
     */
    ReverseListener reverseListener = new ReverseListener() {
        int count = 1;

        @Override
        public void reverseSuccess() {
            //冲正成功
            if (progressHUD != null) {
                progressHUD.dismiss();
            }
            ToastUtil.showDefault(getContext(), "撤销失败，请重新撤销");

        }

        @Override
        public void reverseFailed(String errorCode, String resData, String sysNo) {
            // count starts at 1 and grows after every failure. Failures seen with count 1 and 2
            // start another reversal, and the one seen with count 3 stops. One first attempt is
            // therefore followed by at most two retries, each with the same amount, card and
            // original system number.
            if (count < 3) {
                ReverseUtil.reverse_back(Float.parseFloat(ordersBean.getMoney_total()), ordersBean.getCardNum(), "" + sysNo, ordersBean.getSysNO(), reverseListener);
            } else {
                if (progressHUD != null) {
                    progressHUD.dismiss();
                }
                //关闭等待框
                DialogUtils.hideWaitingDialog();
                //打印冲正失败报告单
                printXP(1, Integer.parseInt(sysNo));
                ActivityManager.instance().finishActivityButMain();

            }
            count++;
        }

        @Override
        public void reverseStart() {

        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The "" + prefix turns a null ANDROID_ID into the text "null" rather than a null field.
        // The value is sent as POS_ID in upload.
        androidId = "" + Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Read once per fragment instance. backJF2 sends it with every points reversal.
        stationcode = spm.getValue("stationcode", String.class);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout's root params are not resolved against the
        // container. ButterKnife.inject then fills the three view fields from this tree.
        View view = inflater.inflate(R.layout.single_edittext_layout, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views so the fragment does not keep the destroyed view tree.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        /**
         * 根据订单号查询出订单
         * 已签到，且属于当前签到班次的订单，按撤销规则执行撤销
         */
        orderId = etAccount.getText().toString().trim();

        // All the lookups below are keyed by the trimmed text typed into etAccount. e_wallet_data
        // and coupon may come back null and are tested later.
        OrdersDao ordersDao = DB_Manager.getInstance(getActivity()).getDaoSession().getOrdersDao();
        E_wallet_DataDao e_wallet_dataDao = DB_Manager.getInstance(getActivity()).getDaoSession().getE_wallet_DataDao();
        UsedCouponDao usedCouponDao = DB_Manager.getInstance(getActivity()).getDaoSession().getUsedCouponDao();

        ordersBean = ordersDao.queryOrder(orderId);
        e_wallet_data = e_wallet_dataDao.getE_(orderId);
        coupon = usedCouponDao.query(orderId);
        if (ordersBean == null) {
            ToastUtil.showToast(getContext(), "该订单不存在，请核实订单号");
            return;
        }
        // An existing cancel record for this id blocks a second cancel. saveCancelOrder writes
        // that record under the pre-cancel order id, which is what makes this lookup match.
        CancelOrder cancelOrder = DB_Manager.getInstance(getActivity()).getDaoSession().getCancelOrderDao()
                .queryCancelOrder(orderId);
        if (cancelOrder != null) {
            ToastUtil.showToast(getContext(), "该订单已撤销，不可再撤销");
            return;
        }

        // Orders paid by "02", "07_pos", "06_pos", "01" or "03" may lack e-wallet data. Any other
        // pay way, "04" included, needs it, which lets consumeBack read e_wallet_data fields for
        // "04" without a null check.
        if (!(ordersBean.getPayWay1().equals("02") || ordersBean.getPayWay1().equals("07_pos") ||
                ordersBean.getPayWay1().equals("06_pos") ||
                ordersBean.getPayWay1().equals("01") || ordersBean.getPayWay1().equals("03")) &&
                e_wallet_data == null) {
            ToastUtil.showToast(getContext(), "该订单支付数据获取异常");
            return;
        }


        // A member-card order without e-wallet data is rejected here, even though the check above
        // let it through.
        if (e_wallet_data == null && ordersBean.getPayWay1().equals("01")) {
            ToastUtil.showToast(getContext(), "该订单支付类型不符合撤销规则");
            return;
        }
        ordersDetail = DB_Manager.getInstance(getActivity()).getDaoSession().getOrderDetailDao().selectGoods(orderId);
        final String signInDate = spm.getValue("signInDate", String.class);
        final String signInBan = spm.getValue("signInBan", String.class);

        // TextUtils.equals treats two nulls as a match but a null and a value as a mismatch. An
        // order from another date or shift only gets an information dialog and is not cancelled.
        if (!TextUtils.equals(ordersBean.getSignInDate(), signInDate) || !TextUtils.equals(ordersBean.getSignInBan(), signInBan)) {
            AlertDialog builder = new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("撤销订单不在当前签到班次").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).create();
            builder.show();
            return;
        }

        /**
         *      第一，如果使用了积分，要先撤销积分部分
         *      第二，如果使用了优惠券，再撤销优惠券部分
         *      第三，再对原消费部分进行退货
         */

        boolean isUseJF = false;
        // Points count as used only when a second pay way is recorded and money_jf parses above
        // zero. For example, PayWay2 set with money_jf "0.00" gives false. When PayWay2 is set,
        // money_jf must be numeric or parseDouble throws.
        if (!TextUtils.isEmpty(ordersBean.getPayWay2()) && Double.parseDouble(ordersBean.getMoney_jf()) > 0) {
            isUseJF = true;
        }

        if (isUseJF && !ordersBean.getPayWay1().equals("07"))
            if (ordersBean.getPayWay1().equals("06")) {
            }
        /**2、已签到，且使用过积分，按以下步骤进行：
         撤销积分交易->撤销原消费交易
         */

        if (ordersBean.getPayWay1().equals("02") || ordersBean.getPayWay1().equals("07_pos") || ordersBean.getPayWay1().equals("06_pos")
                || ordersBean.getPayWay1().equals("04") || ordersBean.getPayWay1().equals("03")) {

            // With points used, the password prompt comes first. backJF2 then chains to the coupon
            // and payment steps, so the coupon is not handled in this branch.
            if (isUseJF) {
                inputPsw(true, new OnInputPswListener() {
                    @Override
                    public void onInputPsw(String psw) {
                        backJF2(signInDate, signInBan, psw);
                    }
                });

            } else if ( coupon == null) {

                // No points and no coupon, so only the payment is reversed. "04" goes straight to
                // consumeBack with empty tracks, while "02", "07_pos" and "06_pos" go to the
                // external POS app. Neither call is made for "03".
                if (ordersBean.getPayWay1().equals("04")) {
                    consumeBack(orderId, "", "", ordersBean.getPayWay1(), e_wallet_data);
                }
                /**
                 POS机撤销
                 **/

                else if (!ordersBean.getPayWay1().equals("03")) {
                    backMoney_posT();
                }
            } else {
                // A coupon without points. backCoupon reverses the coupon first and then picks the
                // payment step in its own callbacks.
                backCoupon(signInDate, signInBan);
            }
        }
        /**
         * 会员卡支付：读卡后撤销
         */
        else if (ordersBean.getPayWay1().equals("01")) {
            // The cast fails unless the host is AddMember_Activity. Request code 10010 routes the
            // card-read result to the card branch of onActivityResult.
            AddMember_Activity activity = (AddMember_Activity) getActivity();
            Intent intent = new Intent(activity, Home_ReadCard_Activity.class);
            intent.putExtra("from", 5);
            //读卡后在 onActivityResult 中返回卡信息
            startActivityForResult(intent, 10010);
        } else {
            ToastUtil.showToast(getContext(), "该订单支付类型不符合撤销规则");
        }
    }

    /**
     * Shows the password dialog only when b is true. With false nothing happens and the listener
     * is never called. The typed password is hashed with the card number before it is handed on.
     */
    private void inputPsw(boolean b, final OnInputPswListener inputPswListener) {
        if (b) {
            AlertUtils.showPwdDialog(getActivity(), new IDialogClickConfirmOrCancelListener() {
                @Override
                public void onConfirm(EditText view, String psw0) {
                    if (TextUtils.isEmpty(psw0.toString())) {
                        ToastUtil.showDefaultShort(getContext(), "密码不能为空");
                        return;
                    }
                    // The value sent is 16 characters cut from the MD5 text of a fixed prefix, the
                    // order's card number and the trimmed input. The same password on another card
                    // therefore gives a different value. The result is also kept in psw.
                    psw = AppUtils.encodeMD5("oct-afw" + ordersBean.getCardNum() + psw0.trim()).substring(8, 24);
                    psw = psw;
                    inputPswListener.onInputPsw(psw);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * 撤销POS机支付的消费部分
     */
    private void backMoney_posT() {
        try {
            // Only the order's trade number goes into the params. JSONException while building
            // them is only logged, and the screen stays as it was.
            JSONObject params = YS_PayUtils.consume_Back(ordersBean.getTradeNo());
            //调用撤销交易
            AppHelper.callTrans((AddMember_Activity) getActivity(), "公共资源", "撤销", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reverses the used coupon, then continues with the payment step for the order's pay way.
     * signInDate and signInBan are only carried along so that a retry can call this method again
     * with them.
     */
    private void backCoupon(final String signInDate, final String signInBan) {
        NetworkRequestCallBack callBack = new NetworkRequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // For "03" the coupon reversal ends the cancel. Its result string is treated as
                // the trade number, which onBackSuccess records and prints.
                if (ordersBean.getPayWay1().equals("04")) {
                    consumeBack(orderId, "", "", ordersBean.getPayWay1(), e_wallet_data);
                }
                else if (ordersBean.getPayWay1().equals("03")) {
                    onBackSuccess(result);
                } else {
                    if (ordersBean.getPayWay1().equals("07_pos") || ordersBean.getPayWay1().equals("06_pos") || ordersBean.getPayWay1().equals("02")) {
                        backMoney_posT();
                    }
                }
            }

            @Override
            public void onFailed(String message, String errorCode) {

                ToastUtil.showDefault(getContext(), message);
                // The user chooses the next step. Retry calls backCoupon again with the same
                // arguments. Continue skips the coupon and moves on to the payment step, where a
                // "03" order gets no further call.
                new AlertDialog.Builder(getActivity()).setTitle("提示")
                        .setMessage("优惠券撤销失败，点击重试，重新撤销券；点击继续，不再撤销优惠券")
                        .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                backCoupon(signInDate, signInBan);
                            }
                        })
                        .setNegativeButton("继续", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (ordersBean.getPayWay1().equals("04")) {
                                    consumeBack(orderId, "", "", ordersBean.getPayWay1(), e_wallet_data);
                                }
                                else if (!ordersBean.getPayWay1().equals("03")) {
                                    backMoney_posT();
                                }
                            }
                        }).create().show();
            }

            @Override
            public void onCancle() {

            }
        };
        // coupon is the field loaded in onViewClicked. Every caller in this class reaches this
        // method only when that field is not null.
        VirtualMoneyPay.virtualMoneyBack_Coupon(getActivity(), coupon, orderId, callBack);
    }

    //撤销积分，成功后继续撤销优惠券或原消费
    private void backJF2(final String signInDate, final String signInBan, final String psw0) {
        // Reverses the points part. The request carries the card number, the hashed password, the
        // sign-in date and shift, the station code, the points amount and the original order id as
        // repealid.
        BackJFBean backJFBean = new BackJFBean();
        // Each attempt gets a new request id from the current milliseconds. A retry is therefore
        // sent as a new request tied to the same repealid.
        backJFBean.setOrderId(System.currentTimeMillis() + "");
        backJFBean.setpCardNo(ordersBean.getCardNum());
        backJFBean.setPassword(psw0);
        backJFBean.setTradeDay(signInDate);
        backJFBean.setShiftNo(signInBan);
        backJFBean.setStationCode(stationcode);
        backJFBean.setNumber(ordersBean.getMoney_jf());
        backJFBean.setFromId(Header8583.TID);
        backJFBean.setFromName("2");
        backJFBean.setType("07");
        backJFBean.setRepealid(orderId);

        NetworkRequestCallBack callBack = new NetworkRequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String tranceNo) {
                // After the points, a coupon comes next. Without one the payment step follows, and
                // a "03" order ends here through onBackSuccess with the returned number.
                if (coupon != null) {
                    backCoupon(signInDate, signInBan);
                } else {
                    if (ordersBean.getPayWay1().equals("04")) {
                        consumeBack(orderId, "", "", ordersBean.getPayWay1(), e_wallet_data);
                    }
                    else if (ordersBean.getPayWay1().equals("03")) {
                        onBackSuccess(tranceNo);
                    } else {
                        backMoney_posT();
                    }
                }
            }

            @Override
            public void onFailed(String message, String errorCode) {
                ToastUtil.showDefault(getContext(), "积分撤销失败 " + message);
                // Codes 1520 and 1521 reopen the password prompt, so that retry uses a newly typed
                // password. Code 1515 is handled like success and the chain continues. Any other
                // code offers a retry with the same psw0.
                if ("1520".equals(errorCode) || "1521".equals(errorCode)) {
                    //重试
                    inputPsw(true, new OnInputPswListener() {
                        @Override
                        public void onInputPsw(String psw) {
                            backJF2(signInDate, signInBan, psw);
                        }
                    });
                } else if (("1515").equals(errorCode)) {
                    if (coupon != null) {
                        backCoupon(signInDate, signInBan);
                    } else {
                        if (ordersBean.getPayWay1().equals("04")) {
                            consumeBack(orderId, "", "", ordersBean.getPayWay1(), e_wallet_data);
                        } else if (!ordersBean.getPayWay1().equals("03")) {
                            backMoney_posT();
                        }
                    }
                } else {
                    new AlertDialog.Builder(getActivity()).setTitle("提示")
                            .setMessage("积分撤销失败")
                            .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    backJF2(signInDate, signInBan, psw0);
                                }
                            })
                            .create().show();
                }
            }

            @Override
            public void onCancle() {

            }
        };
        VirtualMoneyPay.virtualMoneyBack_JF(getActivity(), backJFBean, callBack);
    }

    //POS机撤销
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. A cancelled card read or transaction leaves the
        // order untouched and uncancelled.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                // Reads a transaction result through AppHelper.filterTransResult. resultCode "0"
                // means transData JSON is present. In that JSON, resCode "00" marks a successful
                // void and traceNo is kept as the cancel's trade number.
                case 1000:
                    if (data != null) {
                        Map<String, String> map = AppHelper.filterTransResult(data);
                        String resultCode1 = map.get("resultCode");
                        if (resultCode1.equals("0")) {
                            String string = map.get("transData");
                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(string);
                            String resCode = jsonObject.getString("resCode");
                            String traceNo = jsonObject.getString("traceNo");
                            if (resCode.equals("00")) {
                                // The old id is kept before it is replaced: saveCancelOrder stores
                                // the old one, and ordersBean carries the new one into the success
                                // report. traceNo must be numeric, because it is also parsed into
                                // the sysNo column.
                                orderid_back = ordersBean.getOrderid();
                                orderID = MyTime.getTime_yyyyMMddHHmmssSSS() + NumberUtils.getRandom();
                                ordersBean.setOrderid(orderID);
                                saveCancelOrder( traceNo, Integer.parseInt(traceNo), orderid_back);
                                ToastUtil.showDefault(getContext(), "撤销成功");
                                printXP(0, -1);
                            } else {
                                ToastUtil.showDefault(getContext(), jsonObject.getString("resDesc"));
                                // A declined void prints the failure report with sysNo -1. No
                                // cancel record is written, so the same order can be tried again.
                                printXP(1, -1);
                            }
                        }
                    }
                    break;
                // Result of the card read started for "01" orders. Both tracks and the card's
                // PayContentBean are kept in fields, because consumeBack reads thirdTrack and
                // paycontentBean from the fields rather than from its parameters.
                case 10010:
                    if (data != null) {
                        secondTrack = data.getStringExtra("secondTrack");
                        thirdTrack = data.getStringExtra("thirdTrack");
                        paycontentBean = (PayContentBean) data.getSerializableExtra("paycontentbean");
                        checkCardNoAndRequest();
                    } else {
                        ToastUtil.showToast(getContext(), "获取卡信息失败");
                    }
                    break;
            }
        }
    }

    /***
     * 校验刷卡卡号是否与订单卡号一致
     */
    private void checkCardNoAndRequest() {
        // The swiped second track must equal the stored card number character for character, and a
        // null card number is refused. Goods lines are reloaded, so consumeBack packs the details
        // as they are now.
        if (ordersBean.getCardNum() != null && TextUtils.equals(ordersBean.getCardNum(), secondTrack)) {

            ordersDetail = DB_Manager.getInstance(getActivity()).getDaoSession().getOrderDetailDao().
                    selectGoods(orderId);
            consumeBack(orderId, secondTrack, thirdTrack, ordersBean.getPayWay1(), e_wallet_data);
        } else {
            ToastUtil.showDefault(getContext(), "当前卡号和订单卡号不一致,请重新刷卡");
        }
    }

    /**
     * Builds and sends an ISO 8583 void for the order. The tracks decide which bitmap bits stay
     * set, and the order supplies the amount and the original reference numbers. spm supplies the
     * sequence number and advances it. Field 63 packs the pay way, the settlement data and one
     * record per goods line before ConsumeBackAsyncTask sends the message.
     */
    private void consumeBack(String orderId, String track2, String track3, String payWay, E_wallet_Data e_wallet_data) {

        // The track flags are static in Constants. They are reset on every call so that a previous
        // order's flags cannot carry into this bitmap.
        Constants.isExist_Tow_Track = false;
        Constants.isExist_Three_Track = false;
        String trade2 = "";
        // Only a "03" order sets a track flag: the second track if present, otherwise the third
        // track when it is neither empty nor the text "null".
        if (!TextUtils.isEmpty(track2) && payWay.equals("03")) {
            Constants.isExist_Tow_Track = true;
            trade2 = track2;
        } else if (!TextUtils.isEmpty(track3) && !track3.equals("null") && payWay.equals("03")) {
            Constants.isExist_Three_Track = true;
        }

        /**
         * *手机扫码无二磁道传
         */
        if (payWay.equals("04") || payWay.equals("07") || payWay.equals("06")) {
            // For "04", "07" and "06" an empty trade2 becomes 19 zeros, which then go into field 2
            // and into the pin hash.
            if (TextUtils.isEmpty(trade2))
                trade2 = "0000000000000000000";
        }
        /**
         * POS机撤销
         */
        else {
            // Every other pay way uses track2 as given, which for a card-read "01" order is the
            // second track.
            trade2 = track2;
        }

        // An empty or "null" card value stops here, before the sequence number in spm is touched,
        // so no number is used up.
        if (TextUtils.isEmpty(trade2) || trade2.equals("null")) {
            ToastUtil.showUIThreadInMiddle(getContext(), "卡号获取失败，请重新刷卡");
            return;
        }

        // The pin is computed before the odd-length padding below, so it hashes the unpadded
        // value. It is sent only for "03" and "01".
        String pin = AppUtils.encodeMD5("oct-afw" + trade2 + Constants.Card_Password).substring(8, 24);
        // dataLength keeps the digit count from before padding. BCD packs two digits per byte, so
        // an odd-length value gets a trailing "f". For example, 19 zeros give dataLength 19 and a
        // 20-character trade2 that packs into 10 bytes.
        int dataLength = trade2.length();
        if (trade2.length() % 2 != 0) {
            trade2 = trade2 + "f";
        }
        /**
         * BitMap
         */

        Bean8583ISO bean8583ISO = Bean8583ISO.getInstance();
        // VOID_SALE_Bitmap is static and is overwritten below with the reduced bitmap. It is reset
        // to the full value on every call, so a field removed for one order does not stay removed
        // for the next.
        Header8583.VOID_SALE_Bitmap = "7038058038C11017";
        byte[] bitMap = StringUtils.hex2byte(Header8583.VOID_SALE_Bitmap);

        // Each mask clears one bit in the fifth bitmap byte and leaves the other bits of that byte
        // unchanged.
        if (!Constants.isExist_Tow_Track) {
            //去掉第35位
            bitMap[4] = (byte) (bitMap[4] & 0xdf);
        }

        if (!Constants.isExist_Three_Track) {
            //去掉第36位
            bitMap[4] = (byte) (bitMap[4] & 0xef);
        }


        Header8583.VOID_SALE_Bitmap = StringUtils.byte2hex(bitMap);
        //Bitmap位图
        byte[] header = StringUtils.hex2byte(Header8583.VOID_SALE + Header8583.VOID_SALE_Bitmap);
        // The header is VOID_SALE followed by the adjusted bitmap, so the bitmap must be final
        // before this line.
        bean8583ISO.header = header;

        //二磁道数据
        if (Constants.isExist_Tow_Track) {
            byte[] tem = StringUtils.str2Bcd(trade2);
            // Field 35 is the digit count as 2 BCD digits followed by the BCD-packed track digits.
            bean8583ISO.F35 = StringUtils.concatAll(StringUtils.int2BCD(dataLength, 2), tem);
        }

        //三磁道数据
        if (Constants.isExist_Three_Track) {
            byte[] tem = StringUtils.str2Bcd(thirdTrack);
            // Byte length of the BCD third track: the hex length rounded up and halved, so 52 hex
            // characters give 26. It is prefixed as a 4-digit BCD count.
            int len = (StringUtils.byte2hex(tem).length() + 1) / 2;
            bean8583ISO.F36 = StringUtils.concatAll(StringUtils.int2BCD(len, 4), tem);
        }

        String f23 = ordersBean.getSysNO().substring(ordersBean.getSysNO().lastIndexOf("0") + 1);
        // Field 2 is built for every pay way from trade2 and the unpadded digit count. For
        // example, a 19-digit value gives length 19 followed by 10 BCD bytes.
        bean8583ISO.F2 = StringUtils.concatAll(StringUtils.int2BCD(dataLength, 2), StringUtils.str2Bcd(trade2));
        bean8583ISO.F3 = StringUtils.hex2byte(Header8583.VOID_SALE3);
        // The total amount is formatted by double2String_All_12 and read as hex bytes, so
        // money_total must parse as a number.
        bean8583ISO.F4 = StringUtils.hex2byte(StringUtils.double2String_All_12(Double.parseDouble(ordersBean.getMoney_total())));
//        交易序列号
        spmValue = spm.getIntValue("sysNo");
        // The sequence number read from spm becomes field 11 as 6 BCD digits. Field 2's hex is
        // stored under "f2" plus that number, and the counter is saved as number plus 1 before
        // sending. For example, 41 is used now, stored under key "f241", and 42 is used next.
        bean8583ISO.F11 = StringUtils.int2BCD(spmValue, 6);
//        当前流水号
        spm.setValue("f2" + spmValue, StringUtils.byte2hex(bean8583ISO.F2), String.class);
        // The local copy goes to ConsumeBackAsyncTask, so a reversal for this message names this
        // message's number.
        int sysNo = spmValue;
        //更新 流水号
        spm.setIntValue("sysNo", spmValue + 1);
        bean8583ISO.F12 = StringUtils.str2Bcd(MyTime.geTime_HHmmss());
        bean8583ISO.F13 = StringUtils.str2Bcd(MyTime.geTime_yyyyMMdd());
        bean8583ISO.F22 = StringUtils.hex2byte(Header8583.field22);
        bean8583ISO.F24 = StringUtils.hex2byte(Header8583.field24);
        bean8583ISO.F25 = StringUtils.hex2byte(Header8583.field25);
//原系统参考号
        DecimalFormat df = new DecimalFormat("000000000000");//格式化
        // The original trade number is parsed as a number and zero-padded to 12 digits before
        // being sent as ASCII hex. For example, "12345" becomes "000000012345". A non-numeric
        // trade number throws here.
        bean8583ISO.F37 = StringUtils.hex2byte(StringUtils.string2Hex(df.format(Double.parseDouble(ordersBean.getTradeNo()))));
        bean8583ISO.F41 = StringUtils.hex2byte(Header8583.field41_ASC);
//        商户号
        bean8583ISO.F42 = StringUtils.hex2byte(Header8583.field42_ASC);

/*************************************************48域********************************************************************/
        String HZCS = "00000000";
        // Field 48 is a 2-digit BCD length of 8 followed by the eight ASCII zeros of HZCS.
        bean8583ISO.F48 = StringUtils.concatAll(StringUtils.int2BCD(8, 2), StringUtils.hex2byte(StringUtils.string2Hex(HZCS)));
/*************************************************48域********************************************************************/

/*************************************************52域********************************************************************/
//        "03"、"01" 传密码，其他传 8 个 00
        if (payWay.equals("03") || payWay.equals("01")) {
            // Card pay ways "03" and "01" send the 8-byte hashed pin. All other pay ways send 8
            // zero bytes.
            bean8583ISO.F52 = StringUtils.hex2byte(pin);
        } else {
            bean8583ISO.F52 = StringUtils.hex2byte("0000000000000000");
        }
/*************************************************52域********************************************************************/

/*************************************************60域********************************************************************/
        String sign_in = spm.getValue("sign_in", String.class);
        // The sequence counter in spm has already advanced by this point, so stopping here for a
        // missing sign-in still uses up one number.
        if (TextUtils.isEmpty(sign_in)) {
            ToastUtil.showToast(getContext(), "请先签到");
            return;
        }
        bean8583ISO.F60 = StringUtils.hex2byte(sign_in);
/*************************************************60域********************************************************************/

/*************************************************62域********************************************************************/
        bean8583ISO.F62 = StringUtils.concatAll(StringUtils.int2BCD(ordersBean.getSysNO().length(), 4), StringUtils.hex2byte(StringUtils.string2Hex(ordersBean.getSysNO())));

/*************************************************62域********************************************************************/
/*************************************************63域********************************************************************/

        String payWay11 = "";
        // Second pay code inside field 63: "04" maps to "01", "03" to "04" and "01" to "03". Any
        // other pay way leaves it empty, which makes the record one byte shorter.
        if (payWay.equals("04")) {
            payWay11 = "01";
        } else if (payWay.equals("03")) {
            payWay11 = "04";
        } else if (payWay.equals("01")) {
            payWay11 = "03";
        }

        // Start of field 63: the pay way, the mapped code, a 2-digit BCD zero, six ASCII zeros in
        // hex and the total amount in ASCII hex.
        String tem = payWay + payWay11 + StringUtils.byte2hex(StringUtils.int2BCD(0, 2)) + StringUtils.string2Hex("000000") + StringUtils.string2Hex(StringUtils.double2String(Double.parseDouble(ordersBean.getMoney_total())));

        ArrayList<POSSaleStruct> posSaleStructs = new ArrayList<>();

        // One record is built per goods line in ordersDetail, which must already be loaded. The
        // fields filled here are concatenated in a fixed order further down.
        for (OrderDetailBean orderDetailBean : ordersDetail) {
            POSSaleStruct posSaleStruct = new POSSaleStruct();

            FavorableBean favourableBean = null;
            if (paycontentBean != null) {

                // Card discount rules apply only after a card read. For other pay ways
                // favourableBean stays null, and the limits are sent as zero.
                favourableBean = getFavourableBean(orderDetailBean.getGoodsType(), paycontentBean.cardInfo.favorables);

            }
            posSaleStruct.goodsTypeCode = StringUtils.string2Hex(orderDetailBean.getGoodsType());
            posSaleStruct.goodsPrice = StringUtils.string2Hex(StringUtils.double2String(Double.parseDouble(orderDetailBean.getGoodsPrice())));
            //油品时取枪号和优惠
            float discount = 0;
            // Only oil lines carry a gun number and a discount, and other lines send a discount of
            // 0. A non-numeric discount on an oil line throws.
            if (orderDetailBean.isOilGoods()) {
                gunNO = orderDetailBean.getGunNum();
                discount = Float.parseFloat(orderDetailBean.getDiscount());
            }
            posSaleStruct.disc_price = StringUtils.string2Hex(StringUtils.double2String_All4(discount));
            posSaleStruct.num = StringUtils.string2Hex(StringUtils.double2String3(Double.parseDouble(orderDetailBean.getGoodsCount())));
            posSaleStruct.totalMoney = StringUtils.string2Hex(StringUtils.double2String(Double.parseDouble(orderDetailBean.getTotalMoney())));

            // Discount mode comes from the card info, defaulting to "0" when there is no card data
            // or the value is empty. It then becomes 2 BCD digits, so it must parse as an int.
            String disc_mode = "0";
            if (paycontentBean != null) {
                disc_mode = paycontentBean.cardInfo.favorable;
            }
            if (TextUtils.isEmpty(disc_mode)) {
                disc_mode = "0";
            }

            posSaleStruct.discount = StringUtils.string2Hex(StringUtils.double2String(0));
            posSaleStruct.disc_mode = StringUtils.byte2hex(StringUtils.int2BCD(Integer.parseInt(disc_mode), 2));
            posSaleStruct.cal_type = "30";
            //无优惠信息时填 0
            if (favourableBean == null) {
                posSaleStruct.gov_limit = StringUtils.string2Hex(StringUtils.double2String_All4(0));
                posSaleStruct.lowest = StringUtils.string2Hex(StringUtils.double2String_All4(0));
                posSaleStruct.disc_id = "0000000000000000";
            } else {
                posSaleStruct.gov_limit = StringUtils.string2Hex(StringUtils.double2String_All4(favourableBean.govUpperLimit));
                posSaleStruct.lowest = StringUtils.string2Hex(StringUtils.double2String_All4(favourableBean.netLowerLimit));
            }

            // disc_id is zeros on every line, whether or not favourable data was found.
            posSaleStruct.disc_id = "0000000000000000";
            posSaleStructs.add(posSaleStruct);
        }


        String SettlementDataTag;
        // Scan-code pay ways send the stored e-wallet fields joined in the order laid out below,
        // and every other pay way sends a block of "f" characters. e_wallet_data must not be null
        // on this branch, which onViewClicked enforces for "04", "07" and "06".
        if (payWay.equals("04") || payWay.equals("07") || payWay.equals("06")) {
            SettlementDataTag = e_wallet_data.TermID + e_wallet_data.FpNum + e_wallet_data.datetime + e_wallet_data.ePurchaseID + e_wallet_data.PayType + e_wallet_data.PayWay + e_wallet_data.unUse;

        } else {

            SettlementDataTag = "ffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff";
        }
//      设备逻辑号TID	8	M	an	“P”+ 设备号
//      授权码	6	M	an	“06”、“04”、“07”时该填“ffffff”，其他为正常授权码，为非“ffffff”小票联打印授权码
//      支付宝/微信交易时间	14	M	yyyyMMDDhhmmss，“06”、“04”、“07”时为支付宝/微信交易时间，其他时间传“ffffffffffffff”
//      支付宝授权码	18	M	“06”-支付宝授权码、“04”-微信授权码、“07”-微信单码授权码，其他为“ffffffffffffffffff”
//      交易类型	2	M	n	“06”-支付宝、“04”-微信、“07”-微信单码，其他为ff
//      交易途径	2	M	n	“11”-扫码枪扫码，“12”-扫码枪被扫， 其他为ff
//      备用字段	20	M	an	传“ffffffffffffffffffff”

        String str2 = tem + SettlementDataTag + StringUtils.byte2hex(StringUtils.int2BCD(posSaleStructs.size(), 4));
        // Records are appended in the order goods type, price, gov limit, lowest, discount price,
        // quantity, total, discount, mode, id and calc type. This order fixes the byte layout of
        // field 63 after the goods count.
        for (POSSaleStruct posSaleStruct : posSaleStructs) {
            str2 = str2 + posSaleStruct.goodsTypeCode + posSaleStruct.goodsPrice +
                    posSaleStruct.gov_limit + posSaleStruct.lowest + posSaleStruct.disc_price +
                    posSaleStruct.num + posSaleStruct.totalMoney + posSaleStruct.discount + posSaleStruct.disc_mode + posSaleStruct.disc_id + posSaleStruct.cal_type;
        }

        // Field 63 is a 4-digit BCD byte count, rounded up from the hex length, followed by the
        // bytes. For example, 301 hex characters count as 151 bytes.
        bean8583ISO.F63 = StringUtils.concatAll(StringUtils.int2BCD((str2.length() + 1) / 2, 4), StringUtils.hex2byte(str2));
        String f63Hex = StringUtils.byte2hex(bean8583ISO.F63);
        bean8583ISO.F64 = StringUtils.hex2byte(Header8583.field64);
/*************************************************63域********************************************************************/
//发送请求

        byte[] params = bean8583ISO.getConcatAllParm();
        // The packed fields go out behind a 2-byte length prefix from intToByte2.
        byte[] bytes = StringUtils.intToByte2(params.length);
        bytes = StringUtils.concatAll(bytes, params);
        String hex = StringUtils.byte2hex(bytes);

        LogUtil.i("hex length:" + hex.length());

        // Without a network the message is not sent, but the sequence number that was already
        // advanced stays advanced.
        if (NetWorkUtils.isNetworkConnected(MyApplication.mContext)) {
            new ConsumeBackAsyncTask(sysNo).execute(bytes);
        } else {
            ToastUtil.showMiddleMsg(MyApplication.mContext, "当前无网络，请检查网络连接");
        }
    }

    //根据油品类型信息，获取优惠券结构信息
    private FavorableBean getFavourableBean(String oilType, List<FavorableBean> favorables) {
        // Returns the first favourable whose categoryId equals the oil type. It returns null for a
        // null list, an empty list or no match. oilType must not be null.
        if (favorables != null && favorables.size() > 0) {
            for (FavorableBean favorable : favorables) {
                if (oilType.equals(favorable.categoryId)) {
                    return favorable;
                }
            }
            return null;
        } else return null;
    }


    /**
     * Common success step for cancels that end here. It records the cancel under the old order id,
     * gives ordersBean a new id and prints the success report. The stored sysNo is the spmValue
     * field, for example 0 on a "03" order cancelled before consumeBack ever ran.
     */
    private void onBackSuccess(String TranceDouble) {
        ToastUtil.showDefault(MyApplication.mContext, "撤销成功");
        orderid_back = ordersBean.getOrderid();
        orderID = MyTime.getTime_yyyyMMddHHmmssSSS() + NumberUtils.getRandom();
        ordersBean.setOrderid(orderID);
        saveCancelOrder( TranceDouble, spmValue, orderid_back);
        printXP(0, -1);
    }

    /**
     * Writes the record that onViewClicked's queryCancelOrder looks up. orderId must be the
     * pre-cancel id for that check to match, and the consume time is the time of writing.
     */
    private void saveCancelOrder(String orgNumber, int sysNo, String orderId) {
        CancelOrderDao cancelOrderDao = DB_Manager.getInstance(getContext()).getDaoSession().getCancelOrderDao();
        CancelOrder order = new CancelOrder();
        order.setTradeNo(orgNumber);
        order.setSysNO(sysNo + "");
        order.setOrderId(orderId);
        order.setConsumeTime(MyTime.getTime_current());
        cancelOrderDao.add_cancelOrder(order);
    }

    int uploadCount = 0;

    /**
     * Builds a negated sales record for the cancel and posts it encoded with AESUtil.KEY. It reads
     * orderID, orderid_back and ordersDetail, so it only fits after a success step has set them.
     */
    private void upload(OrdersBean ordersBean) {
        try {

            UploadLiuShuiMemberBean uploadLiuShuiMemberBean = new UploadLiuShuiMemberBean();
            uploadLiuShuiMemberBean.setTICKET_ID(orderID);
            uploadLiuShuiMemberBean.setSTORE_NO(ordersBean.getStationNo());
            uploadLiuShuiMemberBean.setBUSINESS_DATE(MyTime.getTime_3(MyTime.stringToLong(ordersBean.getSignInDate(), "yyyyMMdd")));
            uploadLiuShuiMemberBean.setSHIFT_ID(ordersBean.getSignInBan());
            // LIST_NO is the last 10 characters of orderID.
            uploadLiuShuiMemberBean.setLIST_NO(orderID.substring(orderID.length() - 10, orderID.length()));
            uploadLiuShuiMemberBean.setPOS_ID(androidId);
            // A stored card type wins. Otherwise no card number gives "99", a "01" order gives
            // "4", a "02" order whose card number contains "*" gives "12", and any other pay way
            // gives "3". With a card number but no pay way, the type stays unset.
            if (TextUtils.isEmpty(ordersBean.getCardType())) {
                if (!TextUtils.isEmpty(ordersBean.getCardNum())) {
                    if (!TextUtils.isEmpty(ordersBean.getPayWay1())) {

                        if (ordersBean.getPayWay1().equals("01")) {
                            //真实的会员卡
                            uploadLiuShuiMemberBean.setCARD_TYPE("4");
                        } else if (ordersBean.getPayWay1().equals("02") && ordersBean.getCardNum().indexOf("*") != -1) {
                            //卡号中包含星号(*)
                            uploadLiuShuiMemberBean.setCARD_TYPE("12");
                        } else {
                            uploadLiuShuiMemberBean.setCARD_TYPE("3");
                        }
                    }
                    uploadLiuShuiMemberBean.setCARD_NO(ordersBean.getCardNum());
                } else {
                    uploadLiuShuiMemberBean.setCARD_TYPE("99");
                    uploadLiuShuiMemberBean.setCARD_NO("");
                }
            } else {
                uploadLiuShuiMemberBean.setCARD_TYPE(ordersBean.getCardType());
                uploadLiuShuiMemberBean.setCARD_NO(ordersBean.getCardNum());
            }

            //因为是撤销消费。所以备份的时候需要将备份过来的数据都变号
            uploadLiuShuiMemberBean.setSELE_AMOUNT("" + -Double.parseDouble(ordersBean.getMoney_total()));
            // All discount parts are subtracted from zero and each must be numeric. For example,
            // discount 2, coupon 1, pay-way discount 0 and points 3 give "-6.0".
            uploadLiuShuiMemberBean.setDISC_AMOUNT("" + (-Double.parseDouble(ordersBean.getDiscount())
                    - Double.parseDouble(ordersBean.getDiscount_coupon())
                    - Double.parseDouble(ordersBean.getDiscount_payWay())
                    - Double.parseDouble(ordersBean.getMoney_jf())));
            uploadLiuShuiMemberBean.setREF_TICKET_ID(orderid_back);
            uploadLiuShuiMemberBean.setTRADE_TIME(MyTime.getTime_());

            uploadLiuShuiMemberBean.setORDER_TYPE("2");
            uploadLiuShuiMemberBean.setORDER_FROM("n900");

            List<LiuShuiGoodsBean> liushuigoodsList = new ArrayList<>();
            // Index i becomes TICKET_LINE_ID, so lines are numbered from 0. A line whose date
            // fails to parse is added as null.
            for (int i = 0; i < ordersDetail.size(); i++) {
                liushuigoodsList.add(ChangeGoodsBeanOrOrderBeanToLiuShuGoodsBean(ordersDetail.get(i), i));
            }
            uploadLiuShuiMemberBean.setSALEDETAILS(liushuigoodsList);

            // One negated payment entry is added per recorded pay way: money_pay for the first pay
            // way and the points amount for the second.
            if (!TextUtils.isEmpty(ordersBean.getPayWay1())) {
                PayLiuShuiBean payLiuShuiBean = new PayLiuShuiBean();
                payLiuShuiBean.setTICKET_ID(ordersBean.getOrderid());
                payLiuShuiBean.setPAYMENT_AMOUNT("-" + ordersBean.getMoney_pay());
                payLiuShuiBean.setPAYMENT_FLOW_ID(ordersBean.getTradeNo());
                payLiuShuiBean.setPAYMENT_TYPE(ordersBean.getPayWay1());
                uploadLiuShuiMemberBean.addPayLiuShuiBean(payLiuShuiBean);
            }

            if (!TextUtils.isEmpty(ordersBean.getPayWay2())) {
                PayLiuShuiBean payLiuShuiBean = new PayLiuShuiBean();
                payLiuShuiBean.setTICKET_ID(ordersBean.getOrderid());
                payLiuShuiBean.setPAYMENT_AMOUNT("-" + ordersBean.getMoney_jf());
                payLiuShuiBean.setPAYMENT_FLOW_ID(ordersBean.getTradeNo());
                payLiuShuiBean.setPAYMENT_TYPE(ordersBean.getPayWay2());
                uploadLiuShuiMemberBean.addPayLiuShuiBean(payLiuShuiBean);
            }

            String orderData = gson.toJson(uploadLiuShuiMemberBean);
            LogUtil.e("ym", "消费撤销会员系统上传参数：" + orderData);
            //发送加密信息
            HttpRequestHelper.postUpLoadTransaction(AESUtil.encode(orderData, AESUtil.KEY), new RequestCallBack<HttpResponseBean>() {
                private ProgressHUD progressHUD;

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
                    if (progressHUD != null) {
                        progressHUD.dismiss();
                    }
                    LogUtil.e("ym", "=======消费撤销流水上传onSuccess");
                    // A null result body saves the record for a later upload. A body whose
                    // resultCode is missing only shows a toast.
                    if (responseInfo.result != null) {
                        com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(responseInfo.result.responseInfo.result);
                        String resultCode = object == null ? null : object.getString("resultCode");
                        String message = object == null ? null : object.getString("message");
                        if (resultCode != null) {
                            switch (resultCode) {
                                case "0":
                                    ToastUtil.showToast(getContext(), "消费撤销会员系统上传" + message + "onSuccess");
                                    LogUtil.e("ym", "=======消费撤销会员系统上传 onSuccess成功");

                                    break;

                                default:
                                    LogUtil.e("ym", "=======消费撤销会员系统上传 onSuccess失败");
                                    break;
                            }
                        } else {
                            ToastUtil.showToast(getContext(), "解析失败 responseInfo.result.responseInfo.result={}");
                        }
                    } else {
                        LogUtil.e("ym", "=======消费撤销会员系统上传 onSuccess失败");
                        saveOrder(ordersBean.getTradeNo(), orderData);
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    LogUtil.e("ym", "=======消费撤销会员系统上传onFailure");
                    if (progressHUD != null) {
                        progressHUD.dismiss();
                    }
                    if (AppUtils.isNetworkAvaiable(getContext())) {
                        // uploadCount is checked before it grows. With the network up, failures at
                        // counts 0, 1 and 2 retry and the next failure saves the record, so there
                        // are at most four posts. Without a network the record is saved at once.
                        if (uploadCount < 3) {
                            upload(ordersBean);
                        } else {
                            saveOrder(ordersBean.getTradeNo(), orderData);
                        }
                    } else {
                        saveOrder(ordersBean.getTradeNo(), orderData);
                    }
                    uploadCount++;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Keeps a record that did not upload in journal_account, keyed by the trade number and tagged
     * "VIP_SYS". Values are bound as parameters, and the database is closed in finally even when
     * the insert throws.
     */
    private void saveOrder(String orderId, String orderData) {
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = DbMangerUtils.openDB();
            String sql = "insert into journal_account " +
                    "('orderId','order_datas','upload_to_sys') " +
                    "values (?,?,?) ";
            sqLiteDatabase.execSQL(sql, new String[]{orderId, orderData, "VIP_SYS"});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
    }

    /**
     * Type 0 prints the success report and type 1 the reversal-failure report; other values print
     * nothing. A print error offers a retry that calls printXP again with the same arguments. A
     * finished print closes every activity but the main one.
     */
    private void printXP(final int type, final Integer sysNo) {
        switch (type) {
            case 0:
                // Once the fragment is detached nothing is printed, so printFinish never runs and
                // the activities stay open.
                if (getActivity() != null)
                    PrintYsUtils.pintReverseBackOut(MyApplication.mContext,
                            "消费撤销成功报告单", false, sysNo, new PrintYsUtils.PrintListener() {
                                @Override
                                public void printError(String error) {
                                    AlertUtils.showPrintErrorDialog(getActivity(), error, true, new IDialogClickListener() {
                                        @Override
                                        public void onConfirm() {
                                            printXP(type, sysNo);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                }

                                @Override
                                public void printFinish() {
                                    ActivityManager.instance().finishActivityButMain();
                                }
                            }, ordersBean, ordersDetail
                    );
                break;
            case 1: {
                if (getActivity() != null)
                    PrintYsUtils.pintReverseBackOut(getActivity(), "消费撤销冲正失败报告单",
                            true,
                            sysNo, new PrintYsUtils.PrintListener() {
                                @Override
                                public void printError(String error) {
                                    // If the activity is already destroyed no dialog is shown, so
                                    // the print error is dropped without a retry.
                                    if (ActivityManager.instance().isActivityDestroy(getActivity()))
                                        return;
                                    AlertUtils.showPrintErrorDialog(getActivity(), error, true, new IDialogClickListener() {
                                        @Override
                                        public void onConfirm() {
                                            printXP(type, sysNo);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                }

                                @Override
                                public void printFinish() {
                                    ActivityManager.instance().finishActivityButMain();
                                }
                            }, ordersBean, ordersDetail);
            }
            break;
        }
    }
    

    /**
     * Maps one goods line to a negated upload line by prefixing "-" to the stored text of
     * quantity, amount and discount. Returns null when a date fails to parse.
     */
    private LiuShuiGoodsBean ChangeGoodsBeanOrOrderBeanToLiuShuGoodsBean(OrderDetailBean orderDetailBean, int i) {
        try {
            LiuShuiGoodsBean liuShuiGoodsBean = new LiuShuiGoodsBean();
            liuShuiGoodsBean.setTICKET_LINE_ID(i + "");
            liuShuiGoodsBean.setPC_CARD_NO(ordersBean.getCardNum());
            liuShuiGoodsBean.setSTATION_NO(ordersBean.getStationNo());
            liuShuiGoodsBean.setPOS_ID(androidId);
            String orderid = ordersBean.getOrderid();
            // Uses the last 10 characters of ordersBean's current id, which after a success step
            // is the new cancel id.
            liuShuiGoodsBean.setLIST_NO(orderid.substring(orderid.length() - 10, orderid.length()));
            liuShuiGoodsBean.setBUSINESS_DATE(MyTime.getTime_3(MyTime.stringToLong(ordersBean.getSignInDate(), "yyyyMMdd")));
            liuShuiGoodsBean.setSHIFT_ID(ordersBean.getSignInBan());
            liuShuiGoodsBean.setTRADE_TIME(MyTime.getTime_(MyTime.stringToLong(orderDetailBean.getConsumeTime(), "yyyy/MM/dd HH:mm:ss")));
            liuShuiGoodsBean.setGOODS_NAME(orderDetailBean.getGoodsName());
            liuShuiGoodsBean.setPRICE(orderDetailBean.getGoodsPrice());
            liuShuiGoodsBean.setSALES_QTY("-" + orderDetailBean.getGoodsCount());
            liuShuiGoodsBean.setSALES_AMOUNT("-" + orderDetailBean.getTotalMoney());
            liuShuiGoodsBean.setDIS_AMOUNT("-" + orderDetailBean.getDiscount());
            // Oil lines are sent with the goods type as id and flag "Oil"; other lines with the
            // goods id and "NotOil".
            if (orderDetailBean.isOilGoods()) {
                liuShuiGoodsBean.setGOODS_ID(orderDetailBean.getGoodsType());
                liuShuiGoodsBean.setGOODS_FLAG("Oil");
            } else {
                liuShuiGoodsBean.setGOODS_ID(orderDetailBean.getGoodsId());
                liuShuiGoodsBean.setGOODS_FLAG("NotOil");
            }

            liuShuiGoodsBean.setMANUAL_FLG("1");
            return liuShuiGoodsBean;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Called by inputPsw with the already hashed password, not the typed text.
     */
    public interface OnInputPswListener {
        void onInputPsw(String psw);
    }

    /**
     * Sends the packed void on a background thread and handles the reply on the main thread. It
     * keeps its own copy of the sequence number so that any reversal names this message.
     */
    private class ConsumeBackAsyncTask extends AsyncTask<byte[], Void, String> {

        private int spmValue;

        public ConsumeBackAsyncTask(int spmValue) {
            this.spmValue = spmValue;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is stored in the fragment field so that reverseListener can dismiss it
            // when a reversal ends.
            progressHUD = ProgressHUD.show(getActivity(), "交易进行中...", false, null);
        }

        @Override
        protected String doInBackground(byte[]... params) {
            byte[] bytes = params[0];
            // Host and port come from NetHelp. The reply comes back as hex text or null.
            String hex = SimpleSocketRequestUtils.sendTCPRequest_byte(new Socket(), NetHelp.Host_1(), NetHelp.Port_1(), bytes, 60);
            return hex;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            LogUtils.i("onPostExecute：" + response);
            // No reply starts a reversal with this message's sequence number. The progress dialog
            // stays up until reverseListener dismisses it.
            if (null == response) {
                ReverseUtil.reverse_back(Float.parseFloat(ordersBean.getMoney_total()), ordersBean.getCardNum(), "" + spmValue, ordersBean.getSysNO(), reverseListener);
                return;
            }
            if (progressHUD != null) {
                progressHUD.dismiss();

            }
            try {
                Map<String, String> parse8583 = Parse8583.parse8583(StringUtils.hex2byte(response));
                // Success means field 39 equals the hex text "3030". The reply's field 37, decoded
                // from hex, becomes the trade number that onBackSuccess stores, but only while the
                // fragment is attached.
                if (parse8583.get("F39").equals("3030")) {
                    LogUtils.i("响应编码：" + StringUtils.hex2String(parse8583.get("F39")));
                    String f63 = StringUtils.hex2String(parse8583.get("F37"));
                    if (getActivity() != null) {
                        ToastUtil.showToast(getActivity(), "消费撤销成功");
                        onBackSuccess(f63);
                    }
                } else {

                    // Any other code is turned into a message by ErrorMsg8583. A field 39 of "-1",
                    // raw or decoded, also starts a reversal.
                    String error = ErrorMsg8583.getErrorMsg(StringUtils.hex2String(parse8583.get("F39")));
                    //若为超时，需要进行冲正
                    if (parse8583.get("F39").equals("-1") || StringUtils.hex2String(parse8583.get("F39")).equals("-1"))
                        ReverseUtil.reverse_back(Float.parseFloat(ordersBean.getMoney_total()), ordersBean.getCardNum(),
                                "" + spmValue, ordersBean.getSysNO(), reverseListener);
                    ToastUtil.showToast(getContext(), error);
                    LogUtils.i("响应编码：" + StringUtils.hex2String(parse8583.get("F39")));
                    if (getActivity() != null) {
                        ToastUtil.showToast(getActivity(), "消费撤销失败");
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // A decoding failure starts a reversal. Any other exception is only logged, with
                // no reversal and no cancel record.
                ReverseUtil.reverse_back(Float.parseFloat(ordersBean.getMoney_total()), ordersBean.getCardNum(),
                        "" + spmValue, ordersBean.getSysNO(), reverseListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
