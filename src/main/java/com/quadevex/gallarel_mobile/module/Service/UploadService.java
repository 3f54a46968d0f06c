/*
 * Uploads finished sale records to two back ends and stores each record that cannot be delivered
 * in a local table for later sending. Clients bind to the service and call the methods of
 * MyBinder: upLoadConsumeResult posts the record's liuShuiBean as JSON, and upLoadMemberResult
 * builds an UploadLiuShuiMemberBean with sale lines and campaigns and posts it AES-encoded.
 * Station data, sign-in date, shift and device id are read once in onCreate and shared by both
 * upload paths and by the line builder. On failure, each path either calls itself again or inserts
 * its JSON into journal_account, tagged "RPOS" or "VIP_SYS". The binder also retries coupon
 * cancellation and a reversal callback, and prints failure reports.
 */
package com.quadevex.gallarel_mobile.module.Service;

import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.quadevex.gallarel_mobile.module.Bean.ActivityBean;
import com.quadevex.gallarel_mobile.module.Bean.CampaignsLiuShuiBean;
import com.quadevex.gallarel_mobile.module.Bean.LiuShuiGoodsBean;
import com.quadevex.gallarel_mobile.module.Bean.UploadLiuShuiMemberBean;
import com.quadevex.gallarel_mobile.module.DBhelper.DB_Manager;
import com.quadevex.gallarel_mobile.module.DBhelper.OrdersDao;
import com.quadevex.gallarel_mobile.module.Encrypt.AESUtil;
import com.quadevex.gallarel_mobile.module.Interface.ReverseListener;
import com.quadevex.gallarel_mobile.module.View.DialogUtils;
import com.quadevex.gallarel_mobile.module.util.LogUtil;
import com.quadevex.gallarel_mobile.module.util.ReverseUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.gallarel.N900_Device.util.PrintYsUtils;
import net.sourceforge.gallarel.bean.E_wallet_Data;
import net.sourceforge.gallarel.bean.GoodsBean;
import net.sourceforge.gallarel.bean.OrderBean;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.bean.StationAdressBean;
import net.sourceforge.gallarel.httputils.HttpParseData;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.httputils.HttpResponseBean;
import net.sourceforge.gallarel.listener.IDialogClickListener;
import net.sourceforge.gallarel.socket.connect2EDC.CardType;
import net.sourceforge.gallarel.tools.AlertUtils;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.DbMangerUtils;
import net.sourceforge.gallarel.tools.MyTime;
import net.sourceforge.gallarel.tools.SPManager;
import net.sourceforge.gallarel.tools.ThirdUtils;
import net.sourceforge.gallarel.tools.ToastUtil;
import net.sourceforge.gallarel.view.ProgressHUD;

public class UploadService extends Service{

    /**
     * Next TICKET_LINE_ID for the sale line builder, shared across calls; upLoadMemberResult sets
     * it back to 0 after building a goods list, but only when that list is non-null.
     */
    private int goodsIdNum=0;
    /**
     * Parsed by Gson from the stored "stationinfo" JSON; Gson gives null when that value is
     * absent, and the uploads then fail inside their try blocks and take the save path.
     */
    private StationAdressBean stationAdressBean;
    /**
     * Stored sign-in date, parsed with the pattern yyyyMMdd each time a record is built.
     */
    private String signInDate;
    private String signInBan;
    private String androidId;
    private MyBinder myBinder;
    private SPManager spm;
    private String isLG;
    @Override
    public void onCreate() {
        super.onCreate();
        myBinder=new MyBinder();
        spm=SPManager.instance(getApplicationContext());

        stationAdressBean=new Gson().fromJson(spm.getValue("stationinfo",String.class), StationAdressBean.class);
        signInDate=spm.getValue("signInDate", String.class);
        signInBan=spm.getValue("signInBan",String.class);
        // Concatenating with "" turns a null result into the text "null", so POS_ID is never null.
        androidId=""+ Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        isLG=spm.getValue("islg",String.class);
    }

    /** The service is starting, due to a call to startService() */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same binder created in onCreate, so all clients share its counters
        // and fields.
        return myBinder;
    }


    /**
     * Per-service object that holds the upload, coupon, print and reversal logic; its retry
     * counters are plain ints, read and written from the request callbacks.
     */
    public class MyBinder extends Binder {
        /**
         * Read by printXP and the reversal listener; the upload methods take a parameter of the
         * same name that hides this field.
         */
        private PayContentBean payContentBean;
        private PayJiFenListener payJiFenListener;
        /**
         * Failed-request counter shared by both upload methods; it is only ever incremented, so
         * retries left by one path are used up by the other.
         */
        int uploadCount=0;
        /**
         * Retry counter for cancleCoupon; set back to 0 only when a cancel call returns "0000".
         */
        int count_re=0;
        int count=0;
        /**
         * Amount passed to ReverseUtil.reverse when the reversal listener retries.
         */
        private float reverseMoney;
        /**
         * Integer passed to ReverseUtil.reverse on retry; the listener's String parameter of the
         * same name is a different value, used only for the printed report.
         */
        private Integer spmValue;
        //负责上传流水，流水数据为后台交易的结果数据  在线上传
        public void upLoadConsumeResult(final PayContentBean payContentBean) {
            // Fills the remaining liuShuiBean fields from the order before serializing; anything
            // that throws here, such as a null goodsOrderlBean, goes to the catch below and the
            // record is saved instead of sent.
            try {
                payContentBean.liuShuiBean.termialid= "N900".trim();
                payContentBean.liuShuiBean.couponAmt=payContentBean.couponAmt;
                payContentBean.liuShuiBean.payDiscount=payContentBean.payDiscount;
                // settleTotal and discountTotal are numbers turned into strings by concatenation,
                // so 12.5 is sent as "12.5".
                payContentBean.liuShuiBean.settleAmt=""+payContentBean.goodsOrderlBean.content.settleTotal;
                double discountTotal=payContentBean.goodsOrderlBean.content.discountTotal;
                payContentBean.liuShuiBean.promotionAmt=""+discountTotal;
                payContentBean.liuShuiBean.orderId=payContentBean.goodsOrderlBean.content.orderId;
                //是否开发票 默认写零
                payContentBean.liuShuiBean.isInvoice="0";
                payContentBean.liuShuiBean.ORDER_FROM ="n900";
                // Kept in a local so the callbacks store exactly the JSON that this call sent.
                // It must be built after every liuShuiBean field above is set.
                final String order_msg = new Gson().toJson(payContentBean.liuShuiBean);
                Log.e("ym", "YM上传流水接口请求参数：" + order_msg);

                // The request is asynchronous; the method returns at once and the result is
                // handled only in the callbacks below.
                HttpRequestHelper.postUpLoad_DealserialNumber(order_msg, new RequestCallBack<HttpResponseBean>() {
                    private ProgressHUD progressHUD;

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
                        // progressHUD is never assigned in this callback, so this dismiss does
                        // nothing.
                        if (progressHUD != null) progressHUD.dismiss();
                        HttpResponseBean result = responseInfo.result;
                        // A null result saves nothing; the record is kept only when a parsed
                        // status other than "OK" comes back.
                        if (result != null) {
                            String result_1 = result.responseInfo.result;
                            Log.e("ym", "YM上传流水result1" + result_1);
                            String replace = HttpParseData.parseBase_RPOSE(result.responseInfo).get("status");
                            if (replace.equals("OK")) {
                                Log.e("ym", "=======流水上传成功");

                            } else {
                                Log.e("ym", "=======流水上传失败 onSuccess");

                                // The server answered but rejected the record, so no retry is
                                // made; the exact JSON sent is stored for a later upload.
                                saveOrder(payContentBean,order_msg,"RPOS");
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, final String resultCode) {
                        Log.e("ym", "=======流水上传失败 onFailure");
                        if (progressHUD != null) progressHUD.dismiss();
                        // Retrying only helps when the device is online; offline failures are
                        // stored at once.
                        if (AppUtils.isNetworkAvaiable(UploadService.this.getApplication())) {  //判断当前网络状态
                            // With uploadCount at 0, 1 and 2 the call repeats, and at 3 it stores;
                            // the retry rebuilds and resends the same bean, so a single record
                            // gets at most four attempts when the counter starts at 0.
                            if (uploadCount < 3) {
                                upLoadConsumeResult(payContentBean);
                            } else {
                                saveOrder(payContentBean,order_msg,"RPOS");
                            }
                        } else {   //没网就存储订单数据
                            saveOrder(payContentBean,order_msg,"RPOS");
                        }
                        // Incremented after the check, so the first failure still sees the old
                        // value.
                        uploadCount++;
                    }
                });
            } catch (Exception e) {
                // Serializes the bean again because order_msg may not exist yet when the exception
                // came before it was built.
                ToastUtil.showMiddleMsg(UploadService.this.getApplication(), "上传流水失败");
                saveOrder(payContentBean,new Gson().toJson(payContentBean.liuShuiBean),"RPOS");            }
        }
        //会员系统流水上传接口
        public void  upLoadMemberResult(final PayContentBean payContentBean,final int liuType,final String  refTicketId){
            try {
                // Edits the bean held by payContentBean in place, so its fields stay set after
                // this call returns.
                UploadLiuShuiMemberBean uploadLiuShuiMemberBean=payContentBean.uploadLiuShuiMemberBean;
                uploadLiuShuiMemberBean.setTICKET_ID(payContentBean.goodsOrderlBean.content.orderId);
                uploadLiuShuiMemberBean.setSTORE_NO(stationAdressBean.stationcode);
                // The sign-in date is parsed as yyyyMMdd and reformatted by MyTime.getTime_3; a
                // ParseException lands in the catch and saves the record.
                uploadLiuShuiMemberBean.setBUSINESS_DATE(MyTime.getTime_3(MyTime.stringToLong(signInDate, "yyyyMMdd")));
                uploadLiuShuiMemberBean.setSHIFT_ID(signInBan);
                // Takes the last ten characters of the order id; for a 14-character id that is
                // substring(4, 14). An id shorter than ten characters throws, and the catch saves
                // the record.
                uploadLiuShuiMemberBean.setLIST_NO(payContentBean.goodsOrderlBean.content.orderId.substring(payContentBean.goodsOrderlBean.content.orderId.length()-10
                        ,payContentBean.goodsOrderlBean.content.orderId.length() ));
                uploadLiuShuiMemberBean.setPOS_ID(""+androidId);

                // A non-empty stored card number wins over the payment way; card types other than
                // the two checked leave CARD_TYPE unset while CARD_NO is still filled.
                if (!TextUtils.isEmpty(payContentBean.cardInfo.cardnumber)) {
                    if(payContentBean.cardInfo.cardType.equals(CardType.IntegralCard)){
                        uploadLiuShuiMemberBean.setCARD_TYPE(CardType.IntegralCard.getValue());
                    }else if(payContentBean.cardInfo.cardType.equals(CardType.ValueCard)) {
                        uploadLiuShuiMemberBean.setCARD_TYPE(CardType.ValueCard.getValue());
                    }
                    uploadLiuShuiMemberBean.setCARD_NO(payContentBean.cardInfo.cardnumber);
                } else {
                    // Without a card number, the pay way picks the identifier: "02" uses carNo_YL,
                    // "07" and "07_pos" use wxopenid, and "06" and "06_pos" use zfbopenid. A
                    // missing id, or any other pay way, sends OtherCard with an empty number.
                    switch (payContentBean.goodsOrderlBean.content.orderbean.payway) {
                        case "02":
                            uploadLiuShuiMemberBean.setCARD_TYPE(CardType.YlCard.getValue());
                            uploadLiuShuiMemberBean.setCARD_NO(payContentBean.cardInfo.carNo_YL);
                            break;
                        case "07":
                        case "07_pos":
                            if (!TextUtils.isEmpty(payContentBean.cardInfo.wxopenid)) {
                                uploadLiuShuiMemberBean.setCARD_TYPE(CardType.WxCard.getValue());//微信
                                uploadLiuShuiMemberBean.setCARD_NO(payContentBean.cardInfo.wxopenid);
                            } else {
                                uploadLiuShuiMemberBean.setCARD_TYPE(CardType.OtherCard.getValue());
                                uploadLiuShuiMemberBean.setCARD_NO("");
                            }
                            break;
                        case "06":
                        case "06_pos":
                            if (!TextUtils.isEmpty(payContentBean.cardInfo.zfbopenid)) {
                                uploadLiuShuiMemberBean.setCARD_TYPE(CardType.AliCard.getValue());//支付宝
                                uploadLiuShuiMemberBean.setCARD_NO(payContentBean.cardInfo.zfbopenid);
                            } else {
                                uploadLiuShuiMemberBean.setCARD_TYPE(CardType.OtherCard.getValue());
                                uploadLiuShuiMemberBean.setCARD_NO("");
                            }
                            break;
                        default:
                            uploadLiuShuiMemberBean.setCARD_TYPE(CardType.OtherCard.getValue());
                            uploadLiuShuiMemberBean.setCARD_NO("");
                            break;
                    }
                }
                // Sale amount is receivableTotal as text; the discount below adds the three
                // discount sources.
                uploadLiuShuiMemberBean.setSELE_AMOUNT(payContentBean.goodsOrderlBean.content.receivableTotal+"");
                // For couponAmt "5", payDiscount "2" and discountTotal 3.0 the sum is 10.0, sent
                // as "10.0"; a null or non-numeric string throws and the catch saves the record.
                uploadLiuShuiMemberBean.setDISC_AMOUNT(Double.parseDouble(payContentBean.couponAmt)
                        + Double.parseDouble(payContentBean.payDiscount) + payContentBean.goodsOrderlBean.content.discountTotal + "");

                uploadLiuShuiMemberBean.setREF_TICKET_ID(refTicketId);
                uploadLiuShuiMemberBean.setTRADE_TIME(MyTime.getTime_(MyTime.stringToLong(payContentBean.goodsOrderlBean.content.orderbean.tradetime, "yyyyMMddHHmmss")));

                uploadLiuShuiMemberBean.setORDER_TYPE(liuType+"");
                uploadLiuShuiMemberBean.setORDER_FROM ("n900");

                // The oil line from orderbean always comes first with line id 0 when the counter
                // starts at 0, followed by one line per goods item numbered 1, 2 and so on.
                List<LiuShuiGoodsBean> salesdetailsBeans = new ArrayList<>();
                OrderBean orderbean = payContentBean.goodsOrderlBean.content.orderbean;
                // The builder returns null when a date fails to parse, and that value is added to
                // the list as is.
                LiuShuiGoodsBean Beanoilorder = ChangeGoodsBeanOrOrderBeanToLiuShuGoodsBean(payContentBean,orderbean,null);
                salesdetailsBeans.add(Beanoilorder);
                List<GoodsBean> listgoods=payContentBean.goodsOrderlBean.content.getGoods();
                if(listgoods!=null){
                    for(int i=0;i<listgoods.size();i++){
                        LiuShuiGoodsBean beangoods = ChangeGoodsBeanOrOrderBeanToLiuShuGoodsBean(payContentBean,null,listgoods.get(i));
                        salesdetailsBeans.add(beangoods);
                    }
                    // When the goods list is null this line is skipped and the counter keeps the
                    // value 1, so the next record's oil line starts at 1.
                    goodsIdNum =0;
                }
                //构建上传的流水JSON对象
                uploadLiuShuiMemberBean.setSALEDETAILS(salesdetailsBeans);
                List<CampaignsLiuShuiBean> campaignsLiuShuiBeans = new ArrayList<>();
                // At most two campaign entries are sent: a coupon entry with type "1" when a
                // coupon exists, and an entry with type "0" for the first activity only.
                if(payContentBean.coupon!=null){
                    CampaignsLiuShuiBean campaignsLiuShuiBean = new CampaignsLiuShuiBean();
                    campaignsLiuShuiBean.setTICKET_ID(payContentBean.goodsOrderlBean.content.orderId);
                    campaignsLiuShuiBean.setCOUPON_ID(payContentBean.coupon.getCouCode());
                    campaignsLiuShuiBean.setCOUPON_TYPE("1");
                    campaignsLiuShuiBean.setCAMPAIGN_NO(payContentBean.coupon.getActionId());
                    campaignsLiuShuiBean.setORI_AMOUNT(payContentBean.goodsOrderlBean.content.receivableTotal);
                    campaignsLiuShuiBean.setDISCOUNT_AMOUNT(payContentBean.couponAmt);
                    campaignsLiuShuiBeans.add(campaignsLiuShuiBean);
                }
                List<ActivityBean> activity_List = payContentBean.goodsOrderlBean.content.activity;
                if (activity_List != null && activity_List.size() > 0) {
                    ActivityBean activityBeans = activity_List.get(0);
                    CampaignsLiuShuiBean campaignsLiuShuiBean2 = new CampaignsLiuShuiBean();
                    campaignsLiuShuiBean2.setTICKET_ID(payContentBean.goodsOrderlBean.content.orderId);
                    campaignsLiuShuiBean2.setCOUPON_ID("");
                    campaignsLiuShuiBean2.setCOUPON_TYPE("0");
                    campaignsLiuShuiBean2.setCAMPAIGN_NO(activityBeans.getActivityId());
                    campaignsLiuShuiBean2.setORI_AMOUNT(activityBeans.getOriAmount());
                    campaignsLiuShuiBean2.setDISCOUNT_AMOUNT(activityBeans.getDiscountAmount());
                    campaignsLiuShuiBeans.add(campaignsLiuShuiBean2);
                }
                uploadLiuShuiMemberBean.setCAMPAIGNS(campaignsLiuShuiBeans);
                // The plain JSON is kept for storage and logging; only the copy sent is encoded.
                final String orderMemberParamsJson = new Gson().toJson(uploadLiuShuiMemberBean);
                //AES加密
                String encodeAES = AESUtil.encode(orderMemberParamsJson, AESUtil.KEY);
                LogUtil.e("ym", "上传会员系统流水参数：" + orderMemberParamsJson);
                // Asynchronous like the first upload; the outcome is known only in the callbacks.
                HttpRequestHelper.postUpLoadTransaction(encodeAES, new RequestCallBack<HttpResponseBean>() {
                    private ProgressHUD progressHUD;

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
                        if (progressHUD != null) progressHUD.dismiss();
                        LogUtil.e("ym", "=======会员流水上传onSuccess");
                        HttpResponseBean httpResponseBean=responseInfo.result;
                        if(httpResponseBean!=null) {
                            // Reads the same object that was just null-checked, through
                            // responseInfo.result.
                            String responseInfoJson=responseInfo.result.responseInfo.result;
                            LogUtil.e("ym", "=======会员流水上传onSuccess result1:" + responseInfoJson);
                            // fastjson's parseObject gives null for empty input, which the null
                            // checks below turn into the save path.
                            JSONObject jsonObject = JSONObject.parseObject(responseInfoJson);
                            String resultCode = jsonObject == null ? null : jsonObject.getString("resultCode");
                            final String message = jsonObject == null ? null : jsonObject.getString("message");
                            // Only "0" counts as accepted; any other code stores the record, and a
                            // missing code shows a toast and stores it too.
                            if (resultCode != null) {
                                switch  (resultCode) {
                                    case "0":
                                        LogUtil.e("ym", "=======会员系统流水上传 onSuccess成功"+message);
                                        break;
                                    default:
                                        LogUtil.e("ym", "=======会员系统流水上传 onSuccess失败");
                                        saveOrder(payContentBean,orderMemberParamsJson,"VIP_SYS");
                                        break;
                                }
                            }else {
                                ToastUtil.showToast(UploadService.this.getApplicationContext(), "解析失败 responseInfo.result.responseInfo.result={}");
                                saveOrder(payContentBean, orderMemberParamsJson, "VIP_SYS");
                            }
                        }else{
                            // An empty response body is treated as a failure and stored.
                            LogUtils.i("=======会员系统流水上传 onSuccess失败");
                            saveOrder(payContentBean,orderMemberParamsJson,"VIP_SYS");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, final String resultCode) {
                        LogUtil.e("ym", "=======会员流水上传onFailure");
                        if (progressHUD != null) progressHUD.dismiss();
                        // Same retry rule as the first upload and the same shared counter, so
                        // failures of either upload reduce the retries left for the other.
                        if (AppUtils.isNetworkAvaiable(UploadService.this.getApplication())) {  //判断当前网络状态
                            if (uploadCount < 3) {
                                upLoadMemberResult(payContentBean,liuType,refTicketId);
                            } else {
                                saveOrder(payContentBean,orderMemberParamsJson,"VIP_SYS");
                            }
                        } else {   //没网就存储订单数据
                            saveOrder(payContentBean, orderMemberParamsJson, "VIP_SYS");
                        }
                        uploadCount++;
                    }
                });
            } catch (Exception e){
                // Serializes the bean as it stands at the throw, so some fields may still hold
                // values from before this call.
                saveOrder(payContentBean,new Gson().toJson(payContentBean.uploadLiuShuiMemberBean),"VIP_SYS");
            }
        }

        //取消优惠券
        public  void cancleCoupon(final PayContentBean payContentBean, final String stationcode){
            // With no coupon, nothing is sent and the counter is untouched.
            if(payContentBean.coupon!=null){
                // The coupon is identified as couCode, a dot, then checkCode; stationcode is
                // passed twice and settleTotal is sent as text.
                HttpRequestHelper.postCancleCoupon( payContentBean.goodsOrderlBean.content.orderId,stationcode,payContentBean.coupon.getCouCode()+"."+payContentBean.coupon.getCheckCode(),"1",stationcode,"",""+payContentBean.goodsOrderlBean.content.settleTotal,payContentBean.goodsOrderlBean.content.orderbean.oiltype,new RequestCallBack<HttpResponseBean>(){
                    @Override
                    public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
                        JSONObject jsonObject = JSON.parseObject(responseInfo.result.responseInfo.result);
                        // A response without a "result" key makes get return null and the equals
                        // call throw inside the callback.
                        if( jsonObject.get("result").equals("0000")){
                            count_re =0;
                        }else{
                            // Repeats while count_re is below 3: with the counter at 0, 1 and 2 it
                            // retries, and at 3 it stops, so there are three retries after the
                            // first failure.
                            if(count_re <3) {
                                cancleCoupon(payContentBean, stationcode);
                            }
                            count_re++;
                        }
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Network failures share the same counter as rejected responses.
                        if(count_re <3) {
                            cancleCoupon(payContentBean, stationcode);
                        }
                        count_re++;
                    }
                });
            }
        }

        /**
         * Stores one pending upload per call; upload_to_sys tells which back end the stored JSON
         * is meant for.
         */
        private void saveOrder(final PayContentBean payContentBean,String order_msg,String uploadTo) {
            SQLiteDatabase localdb = DbMangerUtils.openDB();
            // The row key comes from the bean for that back end: liuShuiBean.orderId for "RPOS",
            // and the member bean's TICKET_ID for anything else.
            if (TextUtils.equals("RPOS",uploadTo)){
               localdb.execSQL("insert into journal_account ('orderId','order_datas','upload_to_sys') values (?,?,?) ", new String[]{payContentBean.liuShuiBean.orderId, order_msg,uploadTo});

            }else{
               localdb.execSQL("insert into journal_account ('orderId','order_datas','upload_to_sys') values (?,?,?) ", new String[]{payContentBean.uploadLiuShuiMemberBean.getTICKET_ID(),order_msg,uploadTo});
           }
            // The database is opened and closed on every save; an insert that throws skips this
            // close.
            localdb.close();
        }

        /**
         * Prints a failure report on a pool thread with the binder's payContentBean field; type 0
         * and type 1 choose different report titles and labels, and any other type prints nothing.
         */
        private void printXP(final int type, final Integer spmValue) {
            switch (type){
                case 0:
                    // Printing runs off the calling thread, and errors are sent back to the UI
                    // thread because dialogs must be shown there.
                    ThirdUtils.execute_ThreadPool(new Runnable() {
                        @Override
                        public void run()
                        {
                            PrintYsUtils.pintConsumeResult(getApplicationContext(), "冲正失败报告单","积分支付", true,spmValue, new PrintYsUtils.PrintListener() {
                                @Override
                                public void printError(final String msg) {
                                    ThirdUtils.runUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AlertUtils.showPrintErrorDialog(getApplicationContext(), "打印失败："+msg, true, new IDialogClickListener() {
                                                @Override
                                                public void onConfirm() {
                                                    // Confirming reprints with the same arguments, so
                                                    // the user can retry as often as printing keeps
                                                    // failing; cancelling just drops the report.
                                                    printXP(type,spmValue);
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                                        }
                                    });
                                }

                                @Override
                                public void printFinish() { }
                            },payContentBean);
                        }
                    });
                    break;
                case 1:
                    // Same flow as type 0 with a different title and label; its error dialog shows
                    // the bare printer message without a prefix.
                    ThirdUtils.execute_ThreadPool(new Runnable() {
                        @Override
                        public void run() {
                            PrintYsUtils.pintConsumeResult(getApplicationContext(), "积分抵扣失败报告单", "积分抵扣", true,spmValue, new PrintYsUtils.PrintListener() {
                                @Override
                                public void printError(final String msg) {
                                    ThirdUtils.runUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AlertUtils.showPrintErrorDialog(getApplicationContext(),msg, true, new IDialogClickListener() {
                                                @Override
                                                public void onConfirm() {
                                                    printXP(type, spmValue);
                                                }

                                                @Override
                                                public void onCancel() { }
                                            });
                                        }
                                    });
                                }

                                @Override
                                public void printFinish() { }
                            },payContentBean);
                        }
                    });
                    break;
            }
        }
        /**
         * Callback given to ReverseUtil.reverse; on failure it starts the reversal again with
         * itself as listener, so its counter covers the whole chain.
         */
        ReverseListener reverseListener=new ReverseListener() {
            // Starts at 1, not 0: failures seen with count 1 and 2 retry, and the failure at 3
            // gives up, so two retries follow the first failure.
            int count =1;
            @Override
            public void reverseFailed(String resultCode,String orderId, String spmValue) {
                if(count<3){
                    // Uses the binder's reverseMoney and spmValue fields and the card number of
                    // the binder's payContentBean field, not values from the failed call.
                    ReverseUtil.reverse(orderId,reverseMoney, payContentBean.cardInfo.cardnumber, MyBinder.this.spmValue,  reverseListener);
                }else{
                    DialogUtils.hideWaitingDialog();
                    payJiFenListener.payJiFenFailure("积分抵扣冲正失败");
                    // Parses the callback's String spmValue; a non-numeric value throws
                    // NumberFormatException before the report is printed.
                    printXP(0,Integer.valueOf(spmValue));
                }
                count++;
            }
            @Override
            public void reverseSuccess() {
            }

            @Override
            public void reverseStart() {

            }

        };
    }

    /**
     * Callback for the outcome of the points-payment flow; payJiFenFailure gets a message to show,
     * and payJiFenSuccess gets the wallet data.
     */
    public interface PayJiFenListener{
        void payJiFenFailure(String msg);
        void payJiFenSuccess(E_wallet_Data e_wallet_data);
    }

    /**
     * Builds one sale line: pass an OrderBean and a null GoodsBean for the oil line, or a
     * GoodsBean for a goods line; the GoodsBean argument alone chooses the branch.
     */
    private LiuShuiGoodsBean ChangeGoodsBeanOrOrderBeanToLiuShuGoodsBean(PayContentBean payContentBean,OrderBean Orderbean,GoodsBean Goodsbean) {
        try {
        LiuShuiGoodsBean liushuigoodsbean = new LiuShuiGoodsBean();
            // Post-increment: the line gets the current value and the shared counter moves on by
            // one.
            liushuigoodsbean.setTICKET_LINE_ID(""+(goodsIdNum++));
            // Every line gets the stored card number, whatever the payment way, and it can be
            // empty.
            liushuigoodsbean.setPC_CARD_NO(payContentBean.cardInfo.cardnumber);
            liushuigoodsbean.setSTATION_NO(stationAdressBean.stationcode);
            liushuigoodsbean.setPOS_ID(androidId);
            // Last ten characters of the order id, same as the record's LIST_NO; a shorter id
            // throws, and the exception reaches the caller's catch because only ParseException is
            // caught here.
            liushuigoodsbean.setLIST_NO(payContentBean.goodsOrderlBean.content.orderId.substring(payContentBean.goodsOrderlBean.content.orderId.length()-10,payContentBean.goodsOrderlBean.content.orderId.length() ));
            liushuigoodsbean.setBUSINESS_DATE(MyTime.getTime_3(MyTime.stringToLong(signInDate, "yyyyMMdd")));
            liushuigoodsbean.setSHIFT_ID(signInBan);
            // Oil line: every field comes from the OrderBean, and a null OrderBean here throws
            // NullPointerException.
            if(Goodsbean==null ){
                liushuigoodsbean.setTRADE_TIME(MyTime.getTime_(MyTime.stringToLong(Orderbean.tradetime,"yyyyMMddHHmmss")));
                liushuigoodsbean.setGOODS_ID(Orderbean.oiltype);
                liushuigoodsbean.setGOODS_NAME(Orderbean.oilname);
                liushuigoodsbean.setGOODS_FLAG("Oil");
                liushuigoodsbean.setPRICE(Orderbean.price);
                liushuigoodsbean.setSALES_QTY(Orderbean.amount);
                liushuigoodsbean.setSALES_AMOUNT(Orderbean.money);
                liushuigoodsbean.setDIS_AMOUNT(Orderbean.fav_money+"");
            }else{
                // Goods lines take their trade time from the order, so all lines of one record
                // carry the same time.
                liushuigoodsbean.setTRADE_TIME(MyTime.getTime_(MyTime.stringToLong(payContentBean.goodsOrderlBean.getContent().getOrderbean().tradetime, "yyyyMMddHHmmss")));
                liushuigoodsbean.setGOODS_ID(Goodsbean.getGoodsId());
                liushuigoodsbean.setGOODS_NAME(Goodsbean.getGoodsName());
                liushuigoodsbean.setGOODS_FLAG("NotOil");
                liushuigoodsbean.setPRICE(Goodsbean.price);
                liushuigoodsbean.setSALES_QTY(Goodsbean.quantity+"");
                liushuigoodsbean.setSALES_AMOUNT(Goodsbean.subtotal);
                liushuigoodsbean.setDIS_AMOUNT(Goodsbean.discount+"");
            }

            // Every line is sent with MANUAL_FLG "1".
            liushuigoodsbean.setMANUAL_FLG("1");

            return liushuigoodsbean;
        } catch (ParseException e) {
            // Catches only date-parse failures and falls through to return null; all other
            // exceptions pass to the caller.
            e.printStackTrace();
        }

        // Reached only after a ParseException from the date conversions.
        return null;
    }
    /**
     * Updates a stored order row, with one more try if the first one fails.
     */
    private void updateRecord(String orderId, String sysNo, String tradeNo) {
        OrdersDao dao=DB_Manager.getInstance(getApplication()).getDaoSession().getOrdersDao();
        boolean isSuccess=dao.updateRecord(orderId, sysNo, tradeNo);
        // The retry blocks the calling thread for 1.5 seconds, and its result is not checked.
        if (!isSuccess) {
            try {
                Thread.sleep(1500);
                dao.updateRecord( orderId, sysNo, tradeNo);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
