/*
 * Shows the fuel-and-goods cart of a payment in progress and keeps it in step with a server-side
 * order. onCreate binds views and the toolbar. initView then reads a PayContentBean, and for
 * goods-only sales an optional GoodsBean, from the intent, fills the member and fuel rows, and
 * hands off to initData, which fills the shared orderRequestBean and sends the first requestOrder.
 * Each cart change, whether a barcode scan from the title-right text or plus, minus or delete in
 * the goods list, edits orderRequestBean.goods and calls requestOrder again. The success callback
 * splits the returned lines into fuel, gifts and ordinary goods, updates the screen and
 * paycontentbean, and rebuilds the request cart. Settling opens OrderSure_Activity with both beans
 * once a request has succeeded.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.zxing.client.android.ScanResulCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.Bean.MemberInforAndLimit;
import com.quadevex.gallarel_mobile.module.Scanner.ScanUtils;
import com.quadevex.gallarel_mobile.module.View.NoScrollRecyclerView;
import com.quadevex.gallarel_mobile.module.adapter.AddGiftAdapter;
import com.quadevex.gallarel_mobile.module.adapter.AddNoOilGoodsAdapter;
import com.quadevex.gallarel_mobile.module.util.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import net.sourceforge.gallarel.activity.BaseActivity;
import net.sourceforge.gallarel.bean.GoodsBean;
import net.sourceforge.gallarel.bean.GoodsOrderlBean;
import net.sourceforge.gallarel.bean.OrderBean;
import net.sourceforge.gallarel.bean.OrderRequestBean;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.bean.SaleItemParamsBean;
import net.sourceforge.gallarel.bean.StationAdressBean;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.httputils.HttpResponseBean;
import net.sourceforge.gallarel.socket.NetHelp;
import net.sourceforge.gallarel.socket.connect2EDC.CardType;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.MyTime;
import net.sourceforge.gallarel.tools.ThirdUtils;
import net.sourceforge.gallarel.tools.ToastUtil;
import net.sourceforge.gallarel.view.ProgressHUD;

public class AddGoods_Activity extends BaseActivity{

	private PayContentBean paycontentbean;
	@InjectView(R.id.tv_userName)
	TextView tvUserName;
	@InjectView(R.id.tv_balance_money)
	TextView tvBalanceMoney;
	@InjectView(R.id.tv_balance_jf)
	TextView tvBalanceJf;
	@InjectView(R.id.tv_oil_type_name)
	TextView tvOilTypeName;
	@InjectView(R.id.tv_oil_price)
	TextView tvOilPrice;
	@InjectView(R.id.tv_oil_Amount)
	TextView tvOilAmount;
	@InjectView(R.id.tv_totalMoney)
	TextView tvTotalMoney;
	@InjectView(R.id.tv_Amount)
	TextView tvAmount;
	@InjectView(R.id.tv_settle_accounts)
	TextView tvSettleAccounts;
	@InjectView(R.id.ll_userInfo)
	View llUserInfo;
	@InjectView(R.id.ll_goodsContainer)
	View llGoodsContainer;
	@InjectView(R.id.rv_gift)
	NoScrollRecyclerView rvGift;
	@InjectView(R.id.rv_no_oil_goods)
	NoScrollRecyclerView rvNoOilGoods;
	@InjectView(R.id.iv_titleLeft)
	ImageView ivTitleLeft;
	@InjectView(R.id.tv_titleName)
	TextView tvTitleName;
	@InjectView(R.id.tv_titleRight)
	TextView tvTitleRight;
	@InjectView(R.id.ll_oil_goods)
	LinearLayout llOilGoods;
	private AddGiftAdapter addGiftAdapter;
	private AddNoOilGoodsAdapter addNoOilGoodsAdapter;
	/**
	 * One request object is reused for every order call: initData fills its member fields once,
	 * the cart handlers edit its goods list, and each successful response stores orderId on it and
	 * clears isFirstRequest.
	 */
	private OrderRequestBean orderRequestBean = new OrderRequestBean("N900");//订单请求参数
	private ProgressHUD progressHUD;
	/**
	 * Gates the settle button. Every onSuccess callback sets it true, and it goes back to false
	 * only when a request fails while isFirstRequest is still true.
	 */
	private boolean isRequestSuccess;//订货请求是否成功?
	/**
	 * Holds the ordinary goods of the latest successful response, with fuel and gift lines
	 * removed. selectOrScanGoods branches on whether it is empty.
	 */
	private List<GoodsBean> list_goodsBean = new ArrayList();
	private List<GoodsBean> list_donationBeans = new ArrayList();//赠送商品
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_goods_activity);
		ButterKnife.inject(this);
		initToobar();
		initView();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * Without a paycontentbean extra nothing is filled and no order is requested. Pay types 1 and
	 * 3 show the member name and balances, and type 2 hides the member block and zeroes the goods
	 * container's margins.
	 */
	private void initView() {
		paycontentbean = (PayContentBean) getIntent().getSerializableExtra("paycontentbean");
		if (paycontentbean != null){
			switch (paycontentbean.paytype){
				case 3://积分支付
				case 1://移动支付
					setUsermsg();
					break;
				case 2://普通支付
					llUserInfo.setVisibility(View.GONE);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(0,0,0,0);
					llGoodsContainer.setLayoutParams(layoutParams);
					break;
			}
			// For a fuel sale the raw pump values are rescaled before they are shown. For a
			// goods-only sale the fuel row is hidden, and the GoodsBean extra, if present, seeds
			// the cart with quantity 1.
			if (!paycontentbean.noOilGoods){//非纯商品
				transOrderBean_();
				OrderBean orderbean = paycontentbean.orderbean;
				tvOilTypeName.setText("["+orderbean.gunno+"号枪] "+orderbean.oilname.trim()+"车用油");
				tvOilPrice.setText("单价：￥"+orderbean.price);
				tvOilAmount.setText(orderbean.amount+"L");
				tvTotalMoney.setText("￥"+orderbean.money);
				tvAmount.setText("￥"+orderbean.money+"元");
			}else {//纯商品订单
				llOilGoods.setVisibility(View.GONE);//隐藏油品
				GoodsBean goodsBean = (GoodsBean) getIntent().getSerializableExtra("GoodsBean");
				if (goodsBean != null){
					selectOrScanGoods(goodsBean.goodsId, goodsBean);
				}
			}
			// initData reads cardInfo for every pay type, type 2 included, so the incoming bean
			// must carry one.
			initData();
		}
	}

	/**
	 * Converts the pump's integer strings in place: price and money are divided by 100 and amount
	 * by 1000, then NumberUtils formats all three. Example: price "650" becomes 6.5 and amount
	 * "30000" becomes 30.0 before formatting. A second call would shrink the values again;
	 * initView makes the only call.
	 */
	private void transOrderBean_() {
		paycontentbean.orderbean.price = Double.parseDouble(paycontentbean.orderbean.price)/100+"";
		paycontentbean.orderbean.amount = Double.parseDouble(paycontentbean.orderbean.amount)/1000+"";
		paycontentbean.orderbean.money = Double.parseDouble(paycontentbean.orderbean.money)/100+"";
		transformNumberFormat(paycontentbean.orderbean);
	}

	/**
	 * When cardInfors is null, the totals on cardInfo are shown. Otherwise each entry with a
	 * listed CARD_TYPE overwrites the points or the balance text, so if several entries match, the
	 * last one wins. Other types are ignored.
	 */
	private void setUsermsg() {
		tvUserName.setText(paycontentbean.cardInfo.username.trim());
		List<MemberInforAndLimit.CARDINFOLISTBean> cardInfors = paycontentbean.cardInfo.cardInfors;
		if (cardInfors == null){
			tvBalanceJf.setText(""+paycontentbean.cardInfo.integral);
			tvBalanceMoney.setText(""+paycontentbean.cardInfo.account_balance);
			return;
		}
		for (MemberInforAndLimit.CARDINFOLISTBean bean : cardInfors) {
			String card_TYPE = bean.getCARD_TYPE();//卡类型
			if (card_TYPE == null)
				continue;
			switch (card_TYPE) {
				case "6001":
				case "6002"://弘易达软卡
					tvBalanceJf.setText(""+bean.getAMOUNT());
					break;
				case "8001"://储值卡
				case "8002"://银联储值卡
					tvBalanceMoney.setText(""+bean.getAMOUNT());
					break;
			}
		}
	}

	private void initToobar() {
		ivTitleLeft.setImageDrawable(getResources().getDrawable(R.drawable.btn_back_detail_normal));
		tvTitleName.setText("商品列表");
		tvTitleRight.setText("添加商品");
	}

	/**
	 * Settling passes on both beans only after a request has succeeded; otherwise a toast asks the
	 * user to check the network.
	 */
	@OnClick({R.id.iv_titleLeft, R.id.tv_settle_accounts, R.id.tv_titleRight})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_titleLeft:
				finish();
				break;
			case R.id.tv_settle_accounts:
				if (isRequestSuccess){//订单请求成功
					Intent intent = new Intent(this, OrderSure_Activity.class);
					intent.putExtra("paycontentbean",paycontentbean);
					intent.putExtra("orderRequestBean",orderRequestBean);
					startActivity(intent);
				}else {
					ToastUtil.showToast(getApplicationContext(), "未获取到订单，请检查网络设置");
				}
				break;
			case R.id.tv_titleRight:
				vipScan();
				break;
		}
	}
	/**
	 * isCard is "1" only for paytype 3 with a ValueCard. loginType is "3" for IntegralCard, "1"
	 * for ValueCard and empty otherwise, and a null favorable becomes "0". The adapters are built
	 * before requestOrder so that its callback can fill them.
	 */
	private void initData() {
		if (paycontentbean.paytype == 3 && paycontentbean.cardInfo.cardType == CardType.ValueCard){//积分支付，储值卡使用积分支付
			orderRequestBean.isCard = "1";
		}else
			orderRequestBean.isCard = "0";
		orderRequestBean.userCodeType = "3";
		orderRequestBean.userCode = paycontentbean.cardInfo.cardnumber;
		orderRequestBean.goodsLimit = paycontentbean.cardInfo.getTypelimie_Request_RPOS();//商品限购
		orderRequestBean.memberType = paycontentbean.cardInfo.memberType;//会员类型
		if (CardType.IntegralCard.equals(paycontentbean.cardInfo.cardType))
			orderRequestBean.loginType = "3";
		else if (CardType.ValueCard.equals(paycontentbean.cardInfo.cardType))
			orderRequestBean.loginType = "1";
		else
			orderRequestBean.loginType = "";
		if (!paycontentbean.noOilGoods){
			orderRequestBean.recordId = paycontentbean.orderbean.tradeno.trim();//油枪交易流水号
			orderRequestBean.gunNum = paycontentbean.orderbean.gunno;//油枪号
		}
		orderRequestBean.favorable = paycontentbean.cardInfo.favorable == null ? "0":paycontentbean.cardInfo.favorable;//汽油优惠力度
		orderRequestBean.favorables = paycontentbean.cardInfo.favorables;//商品优惠的描述
		orderRequestBean.isFirstRequest = true;//是否是第一次请求
		setGiftAndNoOilGoodsAdapter();
		requestOrder();
	}
	private void setGiftAndNoOilGoodsAdapter() {
		rvGift.setLayoutManager(new LinearLayoutManager(this));
		addGiftAdapter = new AddGiftAdapter(R.layout.item_add_goods_gift, list_donationBeans,this);
		rvGift.setAdapter(addGiftAdapter);
		rvNoOilGoods.setLayoutManager(new LinearLayoutManager(this));
		addNoOilGoodsAdapter = new AddNoOilGoodsAdapter(R.layout.item_add_no_oil_goods, list_donationBeans,this);
		rvNoOilGoods.setAdapter(addNoOilGoodsAdapter);
		// Each button edits the matching line in orderRequestBean.goods, not the displayed bean,
		// and then sends the whole cart to the server to be priced again; only the response
		// rebuilds the displayed list.
		addNoOilGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {//单个商品下单，提交订单
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				GoodsBean goodsBean = (GoodsBean) adapter.getData().get(position);
				switch (view.getId()){
					case R.id.iv_num_minus_no_oil_goods://减一
						// A displayed quantity of zero skips both the edit and the request. Each
						// removal inside the for-each is followed at once by break, so the loop's
						// iterator never advances after a removal.
						if (goodsBean.quantity != 0){
							for (GoodsBean bean_Request : orderRequestBean.goods) {
								if (bean_Request.goodsId.equals(goodsBean.goodsId)){
									bean_Request.quantity--;
									if (bean_Request.quantity == 0){
										orderRequestBean.goods.remove(bean_Request);
									}
									break;
								}
							}
							requestOrder();
						}
						break;
					case R.id.iv_num_addition_no_oil_goods://加一
						// The 999 cap is checked against the displayed quantity from the last
						// response. For example, at 999 a toast appears and no request is sent.
						if (goodsBean.quantity == 999){
							ToastUtil.showUIThreadInMiddle(AddGoods_Activity.this, "最多只能添加999件商品");
							return;
						}
						if (goodsBean.quantity != 0){
							for (GoodsBean bean_Request : orderRequestBean.goods) {
								if (bean_Request.goodsId.equals(goodsBean.goodsId)){
									bean_Request.quantity++;
									break;
								}
							}
							requestOrder();
						}
						break;
					case R.id.iv_delete://删除
						for (GoodsBean bean_Request : orderRequestBean.goods) {
							if (bean_Request.goodsId.equals(goodsBean.goodsId)){
								orderRequestBean.goods.remove(bean_Request);
								break;
							}
						}
						requestOrder();
						break;
				}
			}
		});
	}
	/**
	 * Dismisses any earlier progress dialog, shows a new one and posts the whole cart; results
	 * come back only through the callback. The lock spans building and posting the request, not
	 * the callback.
	 */
	private void requestOrder() {
		lock.lock();
		try {
			AppUtils.dismissDialog(progressHUD);//下单之前停掉加载框
			progressHUD = ProgressHUD.show(this,"", false,null);
			HttpRequestHelper.postGoodsOrder(orderRequestBean, new RequestCallBack<HttpResponseBean>() {
				private Long start;
				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
					if (progressHUD != null)
						progressHUD.dismiss();
					// This is set before the body is parsed, so a response whose status is not OK
					// still leaves settling allowed after an earlier success.
					isRequestSuccess = true;//订货请求是否成功?
					HashMap<String,SaleItemParamsBean> map = new HashMap<>();
					HttpResponseBean result = responseInfo.result;
					if (result != null) {
						String content = result.responseInfo.result;
						GoodsOrderlBean goodsOrderlBean = new Gson().fromJson(content, GoodsOrderlBean.class);
						// The order id from an OK response is stored on both paycontentbean and
						// orderRequestBean, so later requests carry it.
						if (goodsOrderlBean.status.equals("OK")){//请求成功
							orderRequestBean.isFirstRequest = false;//请求成功，说明已经不是第一次请求订单
							paycontentbean.orderId = goodsOrderlBean.content.orderId;
							orderRequestBean.orderId = goodsOrderlBean.content.orderId;
							goodsOrderlBean.content.creatTime = MyTime.getTime_FileName();//获取当前的系统时间
							if (paycontentbean.orderbean != null){
								goodsOrderlBean.content.orderbean = paycontentbean.orderbean;
							}else {//纯商品下单，给 orderbean 赋值
								goodsOrderlBean.content.orderbean = new OrderBean();
								StationAdressBean stationAdressBean = new Gson().fromJson(spm.getValue("stationinfo", String.class), StationAdressBean.class);
								goodsOrderlBean.content.orderbean.stationname = stationAdressBean.stationname;
								goodsOrderlBean.content.orderbean.tradeno = goodsOrderlBean.content.orderId;
								goodsOrderlBean.content.orderbean.tradetime = goodsOrderlBean.content.orderId.substring(0,13);
							}
							paycontentbean.goodsOrderlBean = goodsOrderlBean;
							for (GoodsBean goodsBean : goodsOrderlBean.content.goods) {
								transformNumberFormat(goodsBean);//给 订单消费界面中的商品价格和金额数据赋值
							}
							List<GoodsBean> goodsBeen = goodsOrderlBean.content.goods;
							Iterator<GoodsBean> iterator = goodsBeen.iterator();
							// The gift list is emptied and redrawn first, so gifts from a previous
							// response disappear even when this response has none.
							list_donationBeans.clear();
							addGiftAdapter.notifyDataSetChanged();
							while (iterator.hasNext()){
								GoodsBean goodsBean = iterator.next();
								String edsCategoryId = goodsBean.edsCategoryId;
								// Lines are sorted by type. Type "2" moves to the gift list. Type
								// "0" is the fuel line: it is summarised and then dropped. Any
								// other type stays as an ordinary good and is summed per category.
								if (goodsBean.type.equals("2")){//赠品 按商品类别汇总赠品
									goodsLeiBie(map, goodsBean, edsCategoryId);
									list_donationBeans.add(goodsBean);
									iterator.remove();
									addGiftAdapter.setNewData(list_donationBeans);
								}
								// Gifts take only the branch above, so goodsLeiBie runs once for
								// them.
								else if (goodsBean.type.equals("0") ){//保存汽油对应的GoodsId
									//用来构建普通交易汽油优惠项
									map.put(edsCategoryId,new SaleItemParamsBean(true, edsCategoryId,"0",Double.parseDouble(goodsBean.subtotal),Double.parseDouble(goodsBean.favorableAmt),goodsBean.quantity));
									// The fuel line's reference becomes the order's fuel goods id.
									// A nonzero discount is shown next to the pump money and
									// copied to fav_money on both order beans.
									paycontentbean.goodsOrderlBean.content.orderbean.goodsId = goodsBean.getReference();//订货反馈得到的油品商品ID
									if (goodsBean.discount != 0){//有优惠项时，更改UI界面
										tvTotalMoney.setText("￥"+paycontentbean.orderbean.money+" 优惠:"+goodsBean.getDiscountString());
										paycontentbean.orderbean.fav_money = goodsBean.discount;
										paycontentbean.goodsOrderlBean.content.orderbean.fav_money = goodsBean.discount;
									}
									iterator.remove();
								}else {
									goodsLeiBie(map, goodsBean, edsCategoryId);
								}
							}
							paycontentbean.cardInfo.items = new ArrayList<>(map.values());
							list_goodsBean.clear();
							list_goodsBean.addAll(goodsBeen);
							addNoOilGoodsAdapter.setNewData(list_goodsBean);
							paycontentbean.orderRequestBean = orderRequestBean;
							orderRequestBean.goods.clear();
							// The request cart is rebuilt from deep copies of the displayed goods,
							// so the cart buttons can change request quantities without touching
							// the beans the adapter shows.
							orderRequestBean.goods.addAll(copyGoods(list_goodsBean));
							tvAmount.setText("￥"+goodsOrderlBean.content.getSettleTotalString());
						}else {
							ToastUtil.showMiddleMsg(getApplication(), goodsOrderlBean.errorMsg);
							// A refused goods-only order closes the screen. In every case the
							// request cart is reset to the last displayed goods, which undoes the
							// change the server refused.
							if (paycontentbean.noOilGoods)
								finish();//纯商品购买，下单失败，撤销当前界面
							orderRequestBean.goods.clear();
							orderRequestBean.goods.addAll(copyGoods(list_goodsBean));
							if (progressHUD != null)
								progressHUD.dismiss();
							if (orderRequestBean.isFirstRequest){//第一次请求订货失败
								isRequestSuccess = false;//订货请求是否成功?
							}
						}

					}

				}

				@Override
				public void onFailure(HttpException error, String msg) {
					ThirdUtils.runUiThread(new Runnable() {
						@Override
						public void run() {
							if (progressHUD != null)
								progressHUD.dismiss();
						}
					});
					// A network failure rolls the cart back in the same way. The toast and the
					// reset of isRequestSuccess happen only before the first successful order.
					orderRequestBean.goods.clear();
					orderRequestBean.goods.addAll(copyGoods(list_goodsBean));
					if (orderRequestBean.isFirstRequest){
						ToastUtil.showToast(getApplicationContext(), "获取订单失败");
						isRequestSuccess = false;//订货请求是否成功?
					}
				}

				@Override
				public void onCancelled() {
					super.onCancelled();
					ThirdUtils.runUiThread(new Runnable() {
						@Override
						public void run() {
							if (progressHUD != null)
								progressHUD.dismiss();
						}
					});
				}
			});
		} finally {
			if (lock != null)
				lock.unlock();
		}
	}
	//商品大类
	private void goodsLeiBie(HashMap<String,SaleItemParamsBean> map, GoodsBean goodsBean, String edsCategoryId) {
		// Categories are summed only when NetHelp.action_readCard is "1" and the line has a
		// category id. The first line of a category creates an entry with its subtotal, its
		// favorableAmt and a count of 1. Each later line of that category passes its values to
		// setParams on the same entry, so two lines with category C produce one entry.
		if(NetHelp.action_readCard.equals("1")){
			if(edsCategoryId!=null&&map.containsKey(edsCategoryId)){
				SaleItemParamsBean obj = map.get(edsCategoryId);
				obj.setParams(Double.parseDouble(goodsBean.subtotal),Double.parseDouble(goodsBean.favorableAmt),1);
			}else if(edsCategoryId!=null){
				double item_money = Double.parseDouble(goodsBean.subtotal);
				double fav_money = Double.parseDouble(goodsBean.favorableAmt);
				map.put(edsCategoryId, new SaleItemParamsBean(false,edsCategoryId,"0",item_money,fav_money,1));
			}
		}
	}

	/**
	 * 纯商品 扫码购买
	 */
	private void vipScan(){
		// A null barcode only shows a toast. Otherwise a GoodsBean with the trimmed barcode as
		// goodsId is added to the cart and the whole cart is ordered again. A timeout does
		// nothing.
		HashMap<String,Object> extras = new HashMap<String,Object>();
		extras.put("scanType", "goods");
		ScanUtils.startScan(this, new ScanResulCallBack(getApplicationContext()) {
			@Override
			public void getScanresult(String barcode) {
				if (barcode == null){
					ToastUtil.showToast(AddGoods_Activity.this.mContext, "请重新扫码");
					return;
				}
				GoodsBean goodsBean = new GoodsBean();
				goodsBean.goodsId = barcode.trim();
				selectOrScanGoods(barcode, goodsBean);
				requestOrder();

			}

			@Override
			public void onScantimeOut() {

			}
		}, extras);

	}
	ReentrantLock lock = new ReentrantLock();
	HashMap<String,Integer> map = new HashMap<>();
	int number = 0;
	/**
	 * Each call increments number and records it under key in map. The branch depends on whether
	 * list_goodsBean is empty, not on the request goods. If goods are displayed, a matching
	 * request line gets one more unit and an unknown id is appended at quantity 1. If none are
	 * displayed, the bean is appended at quantity 1.
	 */
	private void selectOrScanGoods(String key, GoodsBean scanGoodsBean) {
		number++;
		map.put(key, number);
		if (list_goodsBean.size() != 0){
			Iterator<GoodsBean> iterator = orderRequestBean.goods.iterator();
			boolean isExist = false;//是否已在订单商品中
			while (iterator.hasNext()){
				GoodsBean goodsBean = iterator.next();
				if (goodsBean.goodsId.equals(key)){
					goodsBean.quantity++;
					isExist = true;
					break;
				}
			}
			if (!isExist){//商品不存在列表中
				scanGoodsBean.quantity = 1;
				orderRequestBean.goods.add(scanGoodsBean);
			}
		}else {//第一条数据
			scanGoodsBean.quantity = 1;
			orderRequestBean.goods.add(scanGoodsBean);
		}
	}
	/**
	 * Each string must parse as a double, or parseDouble throws NumberFormatException.
	 */
	private void transformNumberFormat(OrderBean orderbean) {
		orderbean.price = NumberUtils.double2StringDecimals2(Double.parseDouble(orderbean.price));
		orderbean.amount = NumberUtils.double2StringDecimals2(Double.parseDouble(orderbean.amount));
		orderbean.money = NumberUtils.double2StringDecimals2(Double.parseDouble(orderbean.money));
	}
	/**
	 * Deep-copies each bean by turning it into JSON and back with Gson, so the copies share no
	 * mutable state with the source; an empty source gives an empty list.
	 */
	private List<GoodsBean> copyGoods(List<GoodsBean> source) {
		Gson gson = new Gson();
		List<GoodsBean> copy = new ArrayList<>();
		for (GoodsBean bean : source)
			copy.add(gson.fromJson(gson.toJson(bean), GoodsBean.class));
		return copy;
	}
	/**
	 * Only price and subtotal are reformatted; all other fields keep the server's text.
	 */
	private void transformNumberFormat(GoodsBean goodsBean) {
		goodsBean.price = NumberUtils.double2StringDecimals2(Double.parseDouble(goodsBean.price));
		goodsBean.subtotal = NumberUtils.double2StringDecimals2(Double.parseDouble(goodsBean.subtotal));
	}
}
