/*
 * Runs the terminal's home screen: a grid of menu entries plus three payment tiles, each flow
 * carrying one shared PayContentBean whose paytype records the chosen route. onCreate injects
 * views, registers with EventBus and builds the menu. onStart starts or stops the print and
 * LocalServer services from preferences and starts an update check. onResume refreshes the
 * LocalServer status label and rebuilds the menu if the islg preference changed. A scanned code is
 * looked up over HTTP and its card entries are vetted before recharge or pump selection. Update
 * checks and downloads run on worker threads and post dialog work to the UI thread.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.garvanex.update.AppJson;
import com.garvanex.update.UpdateHelper;
import com.garvanex.update.UpdateListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.client.android.BuildConfig;
import com.google.zxing.client.android.ScanResulCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.Bean.Home_MenuBean;
import com.quadevex.gallarel_mobile.module.Bean.InnerRoomServerState_Event;
import com.quadevex.gallarel_mobile.module.Bean.KShopBean.UserInfoBean;
import com.quadevex.gallarel_mobile.module.Bean.MemberInforAndLimit;
import com.quadevex.gallarel_mobile.module.Interface.KShopRequestCallBack;
import com.quadevex.gallarel_mobile.module.Scanner.ScanUtils;
import com.quadevex.gallarel_mobile.module.Service.LocalServer;
import com.quadevex.gallarel_mobile.module.Service.PrintServer;
import com.quadevex.gallarel_mobile.module.Service.UpdateAppService;
import com.quadevex.gallarel_mobile.module.Service.UpdateYsSupportService;
import com.quadevex.gallarel_mobile.module.View.DialogUtils;
import com.quadevex.gallarel_mobile.module.View.UpdateAppProgressDialog;
import com.quadevex.gallarel_mobile.module.adapter.Home_RecyclerView_Adapter;
import com.quadevex.gallarel_mobile.module.util.HomeListener;
import com.quadevex.gallarel_mobile.module.util.LogUtil;
import com.quadevex.gallarel_mobile.module.util.SpacesItemDecoration;
import com.quadevex.gallarel_mobile.module.util.TidUtils;
import com.quadevex.gallarel_mobile.module.util.TimerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.activity.BaseActivity;
import net.sourceforge.gallarel.activity.ISO8583.Header8583;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.bean.VersionBean;
import net.sourceforge.gallarel.constantsvalue.Profile;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.listener.VersionUpdateListener;
import net.sourceforge.gallarel.socket.connect2EDC.CardType;
import net.sourceforge.gallarel.socket.connect2EDC.PaymentInfoMagcard;
import net.sourceforge.gallarel.tools.AlertUtils;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.Constants;
import net.sourceforge.gallarel.tools.SDCardUtils;
import net.sourceforge.gallarel.tools.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Home_Activity extends BaseActivity {

    public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000;

    private int clickCount = 0;

    @InjectView(R.id.vip_scan)
    RelativeLayout vipScan;
    @InjectView(R.id.vip_readCard)
    RelativeLayout vipReadCard;
    @InjectView(R.id.common_consume)
    RelativeLayout commonConsume;

    @InjectView(R.id.home_menu_recyclerView)
    RecyclerView homeMenuRecyclerView;
    /**
     * Menu entries in grid order; built by initData and cleared and refilled in place when the
     * recharge entry must appear or vanish.
     */
    private ArrayList<Home_MenuBean> datas;
    private Home_RecyclerView_Adapter adapter;
    @InjectView(R.id.tv_innerRoomServerState)
    TextView tvInnerRoomServerState;
    @InjectView(R.id.ll_innerRoomStateContainer)
    LinearLayout llInnerRoomStateContainer;

    private String result;
    private String isLG; //充值按钮是否显示
    private HomeListener homeListener;
    private PayContentBean payContentBean;
    private UpdateAppProgressDialog dialog_progress;
    /**
     * True between onResume and onPause; the update checker shows its dialog only while this is
     * set.
     */
    private boolean isFront;
    /**
     * Last scanned code; scnaResult also copies it into Constants.cardNo, which the retry path
     * reads.
     */
    private String cardNo_scan;
    private Intent intentInnerRoom;
    /**
     * Set in onServiceConnected and null until the LocalServer binding completes, so onResume
     * skips the status label before then.
     */
    private LocalServer.MyBinder innerRoomServerbinder;
    /**
     * Holds the result of bindService so onDestroy unbinds only after a successful bind.
     */
    private boolean isBindService = false;
    /**
     * The islg value the menu was last built for; onResume compares against it to decide whether
     * to rebuild. It starts as "0", so a stored "0" causes no rebuild.
     */
    private String isHasRedHarge = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        // Views must be injected before initView touches the recycler view.
        ButterKnife.inject(this);
        //注册EventBus
        EventBus.getDefault().register(this);
        // initData must run before initView, which hands datas to the adapter.
        initData();/** 准备数据 */
        initView();/** 初始化界面 */
        // One bean is shared by every flow started here; the click handlers recreate it if it is
        // null.
        payContentBean = new PayContentBean();

        //启动ys更新包服务
        if(!BuildConfig.DEBUG){
            // Skipped when BuildConfig.DEBUG is true; this BuildConfig is the one imported from
            // the zxing package.
            startUpdateYsUFramework();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible again, so service states and the
        // update check are re-evaluated after returning from any child screen.
        startServer();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFront = true;
        // The binder arrives asynchronously, so on the resume right after binding the label may be
        // left as it is; the EventBus handler updates it later.
        if(innerRoomServerbinder != null){
            LogUtil.e("sss 室内模式服务状态："+ innerRoomServerbinder.isActive());
            if(innerRoomServerbinder.isActive()){
                // Healthy: green, no underline, and not clickable, so the restart action can't
                // fire.
                tvInnerRoomServerState.setText("状态正常");
                tvInnerRoomServerState.setTextColor(getResources().getColor(R.color.green_1));
                tvInnerRoomServerState.getPaint().setFlags(0);
                tvInnerRoomServerState.setClickable(false);
            }else{
                // Unhealthy: red and underlined, and clickable, so a tap reaches onViewClicked()
                // to restart the server.
                tvInnerRoomServerState.setText("状态异常");
                tvInnerRoomServerState.setTextColor(getResources().getColor(R.color.bg_red_3));
                tvInnerRoomServerState.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tvInnerRoomServerState.setClickable(true);
            }
        }

        //判断充值图标是否显示
        isLG = spm.getValue("islg", String.class);
        // Rebuild only when islg differs from the value the menu was built for. For example, going
        // from "1" to "0" drops the recharge entry and leaves 8 items instead of 9.
        if(!isLG.equals(isHasRedHarge)){
            initData();
            adapter.notifyDataSetChanged();
            // Needed because initData only ever sets isHasRedHarge to "1". After a change to "0",
            // this line records the new state so the next resume does not rebuild again.
            isHasRedHarge = isLG;
        }

        // Clears the login type left by an earlier scan flow, which sets "8", so it does not carry
        // into the next flow started here.
        if(payContentBean != null)
            payContentBean.loginType = "";


    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
    }

    /**
     * 启动各种server 包括打印服务，内服服务等
     */
    private void startServer() {
        //打印机服务
        String isPrintFlag = spm.getValue("isPrintOilReceipt", String.class);
        // The print service runs only when isPrintOilReceipt is "1"; any other value, including
        // null, stops it.
        Intent intent = new Intent(Home_Activity.this, PrintServer.class);
        if(TextUtils.equals(isPrintFlag, "1")){
            startService(intent);
        }else{
            stopService(intent);
        }

        //内服服务
        String isInnerRoomFlag = spm.getValue("isInnerRoom", String.class);
        intentInnerRoom = new Intent(this, LocalServer.class);
        // Inner-room mode binds with auto-create so LocalServer starts if it is not running, and
        // shows the status row.
        if(TextUtils.equals(isInnerRoomFlag, "1")){
            //设置为内服模式
            isBindService = bindService(intentInnerRoom, serviceConnection, Service.BIND_AUTO_CREATE);
            llInnerRoomStateContainer.setVisibility(View.VISIBLE);
        }else{
            // With the mode off, the row is hidden, unbinding happens only if a binder was ever
            // received, and the service is stopped. An unbind failure is written to the SD log
            // rather than thrown.
            llInnerRoomStateContainer.setVisibility(View.GONE);
            if(innerRoomServerbinder != null) {
                try {
                    unbindService(serviceConnection);
                } catch (Exception e) {
                    SDCardUtils.saveMessageToSD("error 错误 "+ e.getMessage());
                    e.printStackTrace();
                }
                isBindService = false;
            }
            stopService(intentInnerRoom);
        }

        // Each onStart triggers a fresh update check.
        checkUpdateApp();/** 检查更新 */
    }

    //启动检测更新应用的服务
    private void startUpdateAppServer(){
        Intent intent = new Intent(this, UpdateAppService.class);
        startService(intent);
    }

    private void startUpdateYsUFramework(){
        Intent intent = new Intent(this, UpdateYsSupportService.class);
        startService(intent);
    }


    /**
     * Builds the menu entries in fixed order and includes recharge only when islg is "1". An
     * existing list is cleared and refilled rather than replaced. Click positions index into this
     * order.
     */
    private void initData()
    {
        Home_MenuBean sign = new Home_MenuBean("签到", Home_MenuBean.MenuType.SigIN);
        Home_MenuBean query = new Home_MenuBean("余额查询", Home_MenuBean.MenuType.Query);
        Home_MenuBean recharge = new Home_MenuBean("充值", Home_MenuBean.MenuType.Recharge);
        Home_MenuBean modifier_psw = new Home_MenuBean("改密码", Home_MenuBean.MenuType.Modifier_psw);
        Home_MenuBean end_work = new Home_MenuBean("班结", Home_MenuBean.MenuType.End_work);
        Home_MenuBean consume_back = new Home_MenuBean("消费撤销", Home_MenuBean.MenuType.Consume_back);
        Home_MenuBean other = new Home_MenuBean("其他操作", Home_MenuBean.MenuType.Other);
        Home_MenuBean openVcard = new Home_MenuBean("个人开卡", Home_MenuBean.MenuType.OpenVCard);
        Home_MenuBean setting = new Home_MenuBean("设置", Home_MenuBean.MenuType.Setting);

        if(datas == null)
        {
            datas = new ArrayList<Home_MenuBean>();
        }else{
            datas.clear();
        }

        datas.add(sign);
        datas.add(query);
        // Read again here so onCreate and onResume both build from the current preference.
        isLG = spm.getValue("islg", String.class);
        if(isLG.equals("1")){
            datas.add(recharge);
            isHasRedHarge = "1";
        }
        datas.add(modifier_psw);
        datas.add(end_work);
        datas.add(consume_back);
        datas.add(other);
        datas.add(openVcard);
        datas.add(setting);
    }

    private void initView()
    {
        // Four columns: 9 entries fill two rows plus one cell of a third row, and 8 entries fill
        // exactly two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(8);
        homeMenuRecyclerView.addItemDecoration(spacesItemDecoration);

        homeMenuRecyclerView.setLayoutManager(gridLayoutManager);
        adapter = new Home_RecyclerView_Adapter(R.layout.item_home_menu, datas);
        homeMenuRecyclerView.setAdapter(adapter);
        // Item taps look up the entry's type by position in datas, so the adapter's order must
        // match datas.
        adapter.setOnItemClickListener(onItemClickListener);


        if(TextUtils.isEmpty(Header8583.TID)){//如果当前TID没有从PSAM里面读出来，就强制读一次
            TidUtils.judgePsam(this);
        }

        //获取tntCode
        String tnt_code = spm.getValue("tnt_code", String.class);
        // Without a cached tnt_code the code is fetched over HTTP; otherwise the cached value is
        // copied into both Profile fields.
        if(TextUtils.isEmpty(tnt_code)){
            getTntCode();
        }else{
            Profile.Http_Marking = tnt_code;
            Profile.Http_TNTCODE = tnt_code;
        }

    }

    //获取tntCode
    private void getTntCode() {
        // On success the tnt_code from the JSON reply is cached in preferences and set on both
        // Profile fields, so a later start skips the request. On failure only a toast shows, and
        // requestAgain does nothing here.
        KShopRequestCallBack callBack = new KShopRequestCallBack(new KShopRequestCallBack.RequestCallBack() {
            @Override
            public void onSuccess(String s) {
                com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(s);
                String tntcode = jsonObject.getString("tnt_code");
                spm.setValue("tnt_code", tntcode, String.class);
                Profile.Http_Marking = tntcode;
                Profile.Http_TNTCODE = tntcode;
            }

            @Override
            public void onFailed(String msg, String s1, boolean b) {
                ToastUtil.showToast(Home_Activity.this, msg);
            }

            @Override
            public void requestAgain() {

            }
        }, this, "select", "");
        // The request is keyed by the stationcode preference.
        HttpRequestHelper.getTntCode(spm.getValue("stationcode", String.class), callBack);
    }


    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(BaseQuickAdapter c, View view, int position) {

            // Recreated if null so the flows below have a bean to fill.
            if(payContentBean == null)
                payContentBean = new PayContentBean();

            switchItemClick(datas.get(position).type);
        }
    };

    /**
     * Maps a menu type to its screen. Every entry is blocked while Header8583.field41_ASC is
     * empty. Query, Recharge and Consume_back also stop when checkIsSign() returns true. Recharge
     * opens a bottom dialog and leaves intent null, so nothing starts at the end.
     */
    private void switchItemClick(Home_MenuBean.MenuType type)
    {
        if(TextUtils.isEmpty(Header8583.field41_ASC)){//如果当前TID没有从PSAM里面读出来，就提示重新插拔一次
            ToastUtil.showDefault(Home_Activity.this,"TID获取失败，请检查PSAM卡是否插入");
            return;
        }

        Intent intent = null;
        switch (type)
        {
            case SigIN:{
                intent = new Intent(Home_Activity.this, Home_SigIn_Activity.class); //签到
            }
                break;
            case Query:{
                if(checkIsSign()) return;//重新登录

                intent = new Intent(Home_Activity.this, Home_ReadCard_Activity.class); //余额查询
                // Home_ReadCard_Activity is opened with a different "from" value per route: 2
                // here, 3 for password change, and 1 and 7 from the payment tile and the recharge
                // dialog.
                intent.putExtra("paycontentbean", payContentBean);
                intent.putExtra("from", 2);
            }
                break;
            case Recharge:{
                if(checkIsSign()) return;//重新登录

                showBottomDialog();
            }
                break;
            case Modifier_psw:{// 改密码
                intent = new Intent(Home_Activity.this, Home_ReadCard_Activity.class);
                intent.putExtra("paycontentbean", payContentBean);
                intent.putExtra("from", 3);
            }
                break;
            case End_work:{
                intent = new Intent(Home_Activity.this, Home_BanJie_Activity.class); //班结
            }
                break;
            case Other:{
                intent = new Intent(Home_Activity.this, Home_Other_Activity.class); //其他操作
            }
                break;
            case Consume_back:{
                if(checkIsSign()) return;//重新登录
                // AddMember_Activity is opened with tag 5 here and with tag 6 for Setting.
                intent = new Intent(Home_Activity.this, AddMember_Activity.class); //消费撤销
                intent.putExtra("tag", 5);
            }
                break;
            case OpenVCard:{
                intent = new Intent(Home_Activity.this, OpenVCard_Activity.class); //开卡
            }
                break;
            case Setting:{
                intent = new Intent(Home_Activity.this, AddMember_Activity.class); //配置
                intent.putExtra("tag", 6);
            }
                break;
        }

        if(intent != null)
            startActivity(intent);
    }

    /**
     * Shows a full-width sheet at the bottom with three choices. tv_camera scans a code with
     * paytype 4, tv_album opens card reading with "from" 7, and tv_cancel just closes the sheet.
     */
    private void showBottomDialog() {
        //创建Dialog
        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        //选择处理的View
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_select, null);
        bottomDialog.setContentView(contentView);
        //获取Dialog布局
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        //设置Dialog宽度为屏幕宽度
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        //将布局参数设置给Dialog
        contentView.setLayoutParams(layoutParams);
        //初始化控件
        TextView tvCamera = (TextView) contentView.findViewById(R.id.tv_camera);
        TextView tvAlbum = (TextView) contentView.findViewById(R.id.tv_album);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        //设置dialog的位置在底部
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        //设置点击外围取消
        bottomDialog.setCanceledOnTouchOutside(true);
        //显示
        bottomDialog.show();
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //纸质凭证
                payContentBean.paytype = 4;
                scanScanner();
                bottomDialog.dismiss();
            }
        });
        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //电子凭证
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), Home_ReadCard_Activity.class);
                intent.putExtra("paycontentbean", payContentBean);
                intent.putExtra("from", 7);
                startActivity(intent);
                bottomDialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消
                bottomDialog.dismiss();
            }
        });
    }

    /**
     * Handles the three payment tiles, and every tile is blocked when checkIsSign() returns true.
     * paytype 1 starts a scan, 3 opens card reading with "from" 1, and 2 goes straight to pump
     * selection.
     */
    @OnClick({R.id.vip_scan, R.id.vip_readCard, R.id.common_consume})
    public void onViewClicked(View view) {

        if(payContentBean == null)
            payContentBean = new PayContentBean();

       if(checkIsSign()) return;//重新登录

        Intent intent = null;
        switch (view.getId()) {
            case R.id.vip_scan:{
                payContentBean.paytype = 1;
                scanScanner();
            }
                break;
            case R.id.vip_readCard:{
                payContentBean.paytype = 3;
                intent = new Intent(mContext,Home_ReadCard_Activity.class);
                intent.putExtra("paycontentbean", payContentBean);
                intent.putExtra("from", 1);
            }
                break;
            case R.id.common_consume:{
                payContentBean.paytype = 2;
                //先进入枪号列表界面
                Intent oilGunListIntent = new Intent(getApplication(), OilGunNumList_Activity.class);

                // An empty PaymentInfoMagcard is attached because this route has no member card
                // yet.
                PaymentInfoMagcard paymentInfoMagcard = new PaymentInfoMagcard();
                payContentBean.cardInfo = paymentInfoMagcard;
                oilGunListIntent.putExtra("paycontentbean", payContentBean);
                // Started here directly; intent stays null, so the start at the end of the method
                // does not fire a second time.
                startActivity(oilGunListIntent);
            }
                break;
        }

        if(intent != null)
            startActivity(intent);
    }

    //扫描仪功能
    public void scanScanner(){
        // Starts a scan tagged with scanType "hy". A result goes to scnaResult, and a timeout only
        // shows a toast.
        HashMap<String, Object> map = new HashMap<>();
        //标识来源
        map.put("scanType", "hy");
        ScanUtils.startScan(Home_Activity.this, new ScanResulCallBack(getApplicationContext()) {
            @Override
            public void getScanresult(String result) {
                scnaResult(result);
            }

            @Override
            public void onScantimeOut() {
                Toast.makeText(getApplicationContext(), "扫码超时", Toast.LENGTH_LONG).show();
            }
        }, map);
    }

    public void scnaResult(String result) {

        // The code is stored in both places before validation, so an empty result still overwrites
        // them. A non-empty code is looked up with the station code from preferences, and the
        // reply lands in payGetUserInfoListener.
        cardNo_scan = result;

        Constants.cardNo = cardNo_scan;

        if(TextUtils.isEmpty(cardNo_scan)){
            ToastUtil.showToast(Home_Activity.this, "扫码结果异常，请重新扫码");
            return;
        }

        stationcode = spm.getValue("stationcode", String.class);

        try {
            HttpRequestHelper.getPayUserInfo(cardNo_scan, stationcode, payGetUserInfoListener);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showMiddleMsg(getApplication(),"获取信息异常");
        }
    }


    /**
     * Turns the member lookup into a payment card: it rejects state "0", builds a
     * PaymentInfoMagcard with loginType "8" and an IntegralCard type, checks the card list, then
     * routes by paytype. Any exception in this chain shows a generic error toast.
     */
    KShopRequestCallBack payGetUserInfoListener = new KShopRequestCallBack(new KShopRequestCallBack.RequestCallBack() {
        @Override
        public void onSuccess(String result) {

            LogUtils.i("sss会员信息："+result);

            try {

                UserInfoBean userInfoBean = gson.fromJson(result, UserInfoBean.class);

                // State "0" stops the flow with a disabled-card message.
                if(TextUtils.equals(userInfoBean.getState(), "0")){
                    ToastUtil.showDefault(getApplicationContext(), "该会员卡为禁用状态");
                    return;
                }

                MemberInforAndLimit memberInforAndLimit = MemberInforAndLimit.transToMemberInfo(userInfoBean, Constants.cardNo);
                PaymentInfoMagcard paymentInfoMagcard = new PaymentInfoMagcard();
                paymentInfoMagcard.transToPaymentInfoMagcard(memberInforAndLimit);
                payContentBean.cardInfo = paymentInfoMagcard;
                payContentBean.loginType = "8";
                payContentBean.cardInfo.cardnumber = cardNo_scan;
                payContentBean.cardInfo.cardType = CardType.IntegralCard;

                boolean isOK = false;

                //判断CARD_TYPE是否为6001、6002，只检查这两种卡的状态
                List<MemberInforAndLimit.CARDINFOLISTBean> cardInfolist = memberInforAndLimit.getCARD_INFO_LIST();
                // An empty card list stops the flow with a card-not-found message.
                if(cardInfolist.size() == 0){
                    ToastUtil.showUIThreadDefault(getApplicationContext(), "卡信息不存在，请核实卡号");
                    return;
                }
                // Each entry of type 6001 or 6002 overwrites isOK, so the last such entry decides;
                // for example, [6001 with status 0, 6002 with status 3] ends false. With no such
                // entry, isOK stays false and the flow ends with no message.
                for(MemberInforAndLimit.CARDINFOLISTBean cardInfoBean : cardInfolist){
                    String cardType = cardInfoBean.getCARD_TYPE();
                    if(cardType != null && (cardType.equals("6001") || cardType.equals("6002"))) {
                        isOK = judgeCardStatus(cardInfoBean);
                    }
                }

                if(!isOK) return;

                payContentBean.cardInfo.cardnumber = Constants.cardNo;



                // paytype 4, the paper voucher from the recharge dialog, goes to electronic
                // recharge. Other paytypes carry the e-card balance on to pump selection.
                if(payContentBean.paytype == 4){
                    Intent rechargeIntent = new Intent(getApplication(),Recharge_Electoronic_card_Activity.class);
                    rechargeIntent.putExtra("paycontentbean",payContentBean);
                    startActivity(rechargeIntent);
                }else{
                    payContentBean.cardInfo.ecardBalance = userInfoBean.ecardBalance;
                    Intent intent = new Intent(getApplication(),OilGunNumList_Activity.class);
                    intent.putExtra("paycontentbean",payContentBean);
                    startActivity(intent);
                }


            }catch (Exception e){
                e.printStackTrace();
                ToastUtil.showMiddleMsg(getApplication(),"获取信息异常");
            }

        }

        @Override
        public void onFailed(String errorCode, String failMsg, boolean isHandleCode) {
            // Only the error code is shown, not failMsg.
            ToastUtil.showUIThreadDefault(getApplication(), errorCode);
        }

        @Override
        public void requestAgain() {
            // Retries with Constants.cardNo, the value scnaResult stored.
            try {
                HttpRequestHelper.getPayUserInfo(Constants.cardNo, stationcode, payGetUserInfoListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }, this, "select", "");


    //按键监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes BACK, so the back key cannot leave this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Returns true only for status "0" or "4", and "4" also warns to change the initial password.
     * An empty status and each listed failure code show a toast and return false, while an
     * unlisted code returns false silently. The status is saved on cardInfo first, and every
     * failure code except "5" also sets m_sErrorMessage.
     */
    private boolean judgeCardStatus(MemberInforAndLimit.CARDINFOLISTBean cardInfoBean) {
        String STATUS = cardInfoBean.getSTATUS();
        if(TextUtils.isEmpty(STATUS)){
            ToastUtil.showUIThreadInMiddle(getApplicationContext(), "绑定的积分卡状态无");
            return false;
        }
        payContentBean.cardInfo.cardStatus = STATUS;
        switch (STATUS){
            case "0":
                return true;
            case "5":
                ToastUtil.showUIThreadInMiddle(getApplicationContext(), "绑定的积分卡已换卡");
                break;
            case "9":
                ToastUtil.showUIThreadInMiddle(getApplicationContext(), "绑定的积分卡已注销");
                payContentBean.cardInfo.m_sErrorMessage = "绑定的积分卡已注销";
                break;
            case "7":
                ToastUtil.showUIThreadInMiddle(getApplicationContext(), "绑定的积分卡审核取消");
                payContentBean.cardInfo.m_sErrorMessage = "绑定的积分卡审核取消";
                break;
            case "8":
                ToastUtil.showUIThreadInMiddle(getApplicationContext(), "绑定的积分卡待审核");
                payContentBean.cardInfo.m_sErrorMessage = "绑定的积分卡待审核";
                break;
            case "4":
                ToastUtil.showUIThreadInMiddle(getApplicationContext(), "请修改初始密码，否则无法积分交易");
                payContentBean.cardInfo.m_sErrorMessage = "请修改初始密码，否则无法交易";
                return true;
            case "1":
                ToastUtil.showUIThreadInMiddle(getApplicationContext(), "绑定的积分卡已口头挂失");
                payContentBean.cardInfo.m_sErrorMessage = "绑定的积分卡已口头挂失";
                break;
            case "2":
                ToastUtil.showUIThreadInMiddle(getApplicationContext(), "绑定的积分卡已书面挂失");
                payContentBean.cardInfo.m_sErrorMessage = "绑定的积分卡已书面挂失";
                break;
            case "3":
                ToastUtil.showUIThreadInMiddle(getApplicationContext(), "绑定的积分卡已冻结");
                payContentBean.cardInfo.m_sErrorMessage = "绑定的积分卡已冻结";
                break;
        }

        return false;
    }

    private void checkUpdateApp() {
        requestYsCheckUpdate();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e("sss HomeActivity OnDestroy");
        //反注册EventBus
        EventBus.getDefault().unregister(this);
        // Unbinds only when this activity's bind succeeded, then stops the service.
        if(isBindService){
            unbindService(serviceConnection);
            isBindService = false;
        }
        if(intentInnerRoom != null)
            stopService(intentInnerRoom);
    }

    /**
     * Delivered on the main thread, so views can be touched. Only an active state changes the
     * label, and it also closes the restart waiting dialog and cancels its timer. An inactive
     * event is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(InnerRoomServerState_Event event){
        if(event.isActiv()){
            tvInnerRoomServerState.setText("状态正常");
            tvInnerRoomServerState.setTextColor(getResources().getColor(R.color.green_1));
            tvInnerRoomServerState.getPaint().setFlags(0);
            tvInnerRoomServerState.setClickable(false);

            DialogUtils.hideWaitingDialog();
            TimerUtils.cancleTimer();
        }
        LogUtil.e("ssss 室内模式状态 event:"+event.isActiv());
    }

    /**
     * 点击重新启动服务
     */
    @OnClick(R.id.tv_innerRoomServerState)
    public void onViewClicked() {
        // Shows a waiting dialog, starts a timer whose onEnd hides it as a fallback, and asks the
        // bound LocalServer to restart. An active InnerRoomServerState_Event hides the dialog
        // earlier. Without a binder, no restart is requested and only the timer closes the dialog.
        DialogUtils.showWaitingDialog("正在启动...", this);
        TimerUtils.timer(15, 0, 1000, new TimerUtils.TimerCallback() {
            @Override
            public void onRunning(int count) {
            }
            @Override
            public void onEnd() {
                DialogUtils.hideWaitingDialog();
            }
        });

        if(innerRoomServerbinder != null)
        {
            innerRoomServerbinder.reStartServer();
        }
    }

    /**
     * 内服模式ServiceConnection
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only the binder is kept. onServiceDisconnected does not clear it, so onResume keeps
            // reading the binder it last received.
            innerRoomServerbinder = (LocalServer.MyBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.e("sss 室内模式服务 解绑断开");
        }
    };


    /**
     * Checks for an update off the UI thread. Result code 1 builds a VersionBean, mapping force
     * flag "01" to android_upgrade 1 and anything else to 0. The dialog shows only while the
     * screen is in front, and other result codes are ignored.
     */
    private void requestYsCheckUpdate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UpdateHelper.checkUpdate(MyApplication.mContext, AppUtils.getPackageName(MyApplication.mContext), new UpdateListener() {
                    @Override
                    public void onCheckUpdateResult(int resultCode, AppJson result) {
                        super.onCheckUpdateResult(resultCode, result);
                        switch (resultCode) {
                            case 1:
                                //有更新
                                VersionBean bean = new VersionBean();
                                bean.android_version = result.getVersionName();
                                bean.android_update_content = result.getUpdateInfo();

                                //是否强制更新 1是 强更，0是 可选择更新
                                //00-否，01-是
                                if("01".equals(result.getIsUpdateForce()))
                                {
                                    bean.android_upgrade = 1;
                                }
                                else
                                {
                                    bean.android_upgrade = 0;
                                }

                                if (isFront) {
                                    showVersionUpdateDialog(bean,false);
                                }


                                break;

                            default:
                                break;
                        }
                    }
                });
            }
        }).start();
    }

    private void showVersionUpdateDialog(final VersionBean version,final boolean showCheckBox) {
        // The update callback may come from the worker thread, so the dialog is posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertUtils.showConfirmDialogVersion(Home_Activity.this, spm, version,showCheckBox,true, new VersionUpdateListener() {
                    @Override
                    public void onConfirm() {
                        //更新版本
                        showProgressDialog(version);
                    }

                    @Override
                    public void onCancel(boolean checkFlag) {
                    }
                });
            }
        });
    }

    //创建更新进度对话框
    private void showProgressDialog(VersionBean version) {
        // cancel closes the dialog; reDownLoad resets the display to state 1 with "0.00" and
        // starts a new download.
        dialog_progress = new UpdateAppProgressDialog(mContext, new UpdateAppProgressDialog.VersionUpdateOperate() {
            @Override
            public void cancel() {
                dialog_progress.dismiss();
            }

            @Override
            public void reDownLoad() {
                dialog_progress.updateState(1,"0.00");
                downLoadFileYs();
            }
        });
        dialog_progress.show();
        dialog_progress.updateState(1,"0.00");
        downLoadFileYs();
    }


    /**
     * Downloads on a worker thread and reports through setDialog_progress. progress is a
     * one-element array so the anonymous listener can update it, and state changes reuse the last
     * reported percentage.
     */
    private void downLoadFileYs() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                final int[] progress = {0};
                UpdateHelper.download(MyApplication.mContext, "YOUR_UPDATE_APP_KEY", AppUtils.getPackageName(MyApplication.mContext), true, new UpdateListener() {
                    @Override
                    public void onProgress(int progress1) {
                        super.onProgress(progress1);
                        progress[0] = progress1;
                        setDialog_progress(2, progress[0]);
                    }

                    @Override
                    public void onStateChanged(int newState) {
                        super.onStateChanged(newState);
                        //将下载状态映射为进度对话框状态，0 表示关闭对话框
                        switch (newState) {
                            case 1:
                                setDialog_progress(1, progress[0]);
                                break;
                            case 2:
                                setDialog_progress(2, progress[0]);
                                break;
                            case 5:
                                setDialog_progress(4, progress[0]);
                                break;
                            case 6:
                                setDialog_progress(3, progress[0]);
                                break;
                            case 9:
                                setDialog_progress(5, progress[0]);
                                break;
                            case 11:
                                setDialog_progress(0, progress[0]);
                                break;
                            case 12:
                                setDialog_progress(6, progress[0]);
                                break;
                            case 13:
                                setDialog_progress(0, progress[0]);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Posts to the UI thread because callers run on worker threads, and does nothing before the
     * progress dialog exists. State 0 dismisses the dialog; other states pass the progress as
     * text, so 40 becomes "40".
     */
    private void setDialog_progress(final int state, final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog_progress != null) {
                    if(state == 0){ //关闭
                        dialog_progress.dismiss();
                    }else{
                        dialog_progress.updateState(state, "" + progress);
                    }
                }
            }
        });
    }

}
