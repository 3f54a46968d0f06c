/*
 * Shows a list of products as pages of a ViewPager, each page holding a three-column grid of up to
 * six cards, and every card carries a QR code built from the item's qrurl. Saved JSON in spm under
 * UI_SCANSHOP is drawn first, and then a fetch runs in the background with no progress dialog. If
 * there is no saved JSON or it fails to load, the fetch runs with a progress dialog instead. Each
 * successful fetch replaces list_scanShopBean, writes it back to the cache and rebuilds the pages
 * through divideVpListData. Pull-down refresh repeats the fetch, and the static updateScanShopData
 * refreshes only the cache.
 */
package net.sourceforge.gallarel.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.solviza.smartpay.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.bean.ScanShopBean;
import net.sourceforge.gallarel.commonadpter.CommonAdapter;
import net.sourceforge.gallarel.commonadpter.CommonViewHolder;
import net.sourceforge.gallarel.commonadpter.ViewpagerAdapter;
import net.sourceforge.gallarel.constantsvalue.Spkey;
import net.sourceforge.gallarel.httputils.HttpParseData;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.httputils.HttpResponseBean;
import net.sourceforge.gallarel.httputils.HttpResponseCode;
import net.sourceforge.gallarel.httputils.ResponseDataBean;
import net.sourceforge.gallarel.qrcode.CreateQRImageTest;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.Options;
import net.sourceforge.gallarel.view.MyGridView;
import net.sourceforge.gallarel.view.ProgressHUD;

/**
 * 扫码购
 */
public class Activity_ScanShop extends BaseActivity {
	private ImageView iv_title;
	private ViewPager viewPager;
	private PullToRefreshScrollView sv_data;

	/**
	 * One grid view per page; divideVpListData clears and refills this list on every rebuild.
	 */
	private List<View> list_view = new ArrayList<>();
	/**
	 * Replaced, not changed in place, by the cache load and by each successful fetch.
	 * divideVpListData reads whatever list is current.
	 */
	private List<ScanShopBean> list_scanShopBean = new ArrayList<>();

	/**
	 * Created only when getScanShopData is asked to show progress; both response paths dismiss it.
	 */
	ProgressHUD hud_scanShop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scanshop);
		initView();
		initData();
	}

	private void initView() {
		iv_title = (ImageView) findById(R.id.iv_title);
		iv_title.setImageResource(R.drawable.smg);
		viewPager = (ViewPager) findById(R.id.viewpager);
		sv_data = (PullToRefreshScrollView) findById(R.id.sv_data);
	}

	private void initData() {
		// Only pull-down is enabled, so onPullUpToRefresh below has nothing to do.
		sv_data.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		sv_data.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (AppUtils.isNetworkAvaiable(mContext)) {
					getScanShopData(false);
				} else {
					// With no network nothing is fetched, and the refresh indicator is ended 300
					// ms later.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							sv_data.onRefreshComplete();
						}
					}, 300);

					toShowFaile("网络不可用，请检查网络");
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			}
		});

		// The cached list is shown at once, and the silent fetch then replaces it. Any exception
		// while loading the cache or building pages falls through to a fetch with the progress
		// dialog.
		if (!TextUtils.isEmpty(spm.getValue(Spkey.UI_SCANSHOP, String.class))) {
			try {
				String json = spm.getValue(Spkey.UI_SCANSHOP, String.class);
				TypeToken<List<ScanShopBean>> typeToken = new TypeToken<List<ScanShopBean>>() {
				};
				list_scanShopBean.clear();
				list_scanShopBean = new Gson().fromJson(json, typeToken.getType());
				divideVpListData();

				getScanShopData(false);
			} catch (Exception e) {
				getScanShopData(true);
			}
		} else {
			getScanShopData(true);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Rebuilds all pages from list_scanShopBean and sets a new adapter on the ViewPager each time.
	 */
	private void divideVpListData() {
		list_view.clear();

		List<List<ScanShopBean>> lists_scanShopBean = new ArrayList<>();

		// 每页 6 个商品
		int a = list_scanShopBean.size() % 6 == 0 ? list_scanShopBean.size() / 6 : list_scanShopBean.size() / 6 + 1;
		for (int i = 0; i < a; i++) {
			List<ScanShopBean> list = new ArrayList<>();
			for (int j = 0; j < 6; j++) {
				// Stops filling the last page once the items run out.
				if ((i * 6 + j) >= list_scanShopBean.size()) {
					break;
				}
				list.add(list_scanShopBean.get(i * 6 + j));
			}

			lists_scanShopBean.add(list);
		}

		for (int i = 0; i < lists_scanShopBean.size(); i++) {
			MyGridView gridView = new MyGridView(mContext);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			gridView.setLayoutParams(layoutParams);
			gridView.setVerticalSpacing(mContext.getResources().getDimensionPixelSize(R.dimen.page_spacing));
			gridView.setHorizontalSpacing(mContext.getResources().getDimensionPixelSize(R.dimen.page_spacing));
			gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gridView.setSelector(R.color.transparent);
			// With three columns, a full page of six items shows two rows.
			gridView.setNumColumns(3);
			gridView.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.page_spacing), 0,
					mContext.getResources().getDimensionPixelSize(R.dimen.page_spacing), 0);

			gridView.setAdapter(new CommonAdapter<ScanShopBean>(lists_scanShopBean.get(i), mContext,
					R.layout.gv_item_scanshop) {

				@Override
				public void convert(CommonViewHolder holder, int position, ScanShopBean item) {
					if (item != null) {
						LinearLayout ll_item_tophalf = (LinearLayout) holder.getView(R.id.ll_item_tophalf);
						ImageView iv_qrcode = (ImageView) holder.getView(R.id.iv_qrcode);
						TextView tv_qrcodedescripe = (TextView) holder.getView(R.id.tv_qrcodedescripe);
						ImageView iv_shop = (ImageView) holder.getView(R.id.iv_shop);
						TextView tv_shopname = (TextView) holder.getView(R.id.tv_shopname);
						TextView tv_currentprince = (TextView) holder.getView(R.id.tv_currentprince);
						TextView tv_originalprince = (TextView) holder.getView(R.id.tv_originalprince);
						tv_originalprince.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

						// The position is counted within one page, which holds at most six items,
						// so each of the six slots keeps the same background on every page.
						switch (position % 6) {
						case 0:
							ll_item_tophalf.setBackgroundResource(R.drawable.shape_scanshop_item_1);
							break;
						case 1:
							ll_item_tophalf.setBackgroundResource(R.drawable.shape_scanshop_item_2);
							break;
						case 2:
							ll_item_tophalf.setBackgroundResource(R.drawable.shape_scanshop_item_3);
							break;
						case 3:
							ll_item_tophalf.setBackgroundResource(R.drawable.shape_scanshop_item_4);
							break;
						case 4:
							ll_item_tophalf.setBackgroundResource(R.drawable.shape_scanshop_item_5);
							break;
						case 5:
							ll_item_tophalf.setBackgroundResource(R.drawable.shape_scanshop_item_6);
							break;

						default:
							break;
						}

						// The QR bitmap is made again at 150x150 each time the cell is bound.
						iv_qrcode.setImageBitmap(CreateQRImageTest.createQRImage(item.qrurl, 150, 150));
						tv_qrcodedescripe.setText("扫描二维码，立即抢购");
						imageLoader.displayImage(item.picurl, new ImageViewAware(iv_shop, false),
								Options.getPortraitOptions());
						tv_shopname.setText(item.proname);
						tv_currentprince.setText("¥" + item.price);
						tv_originalprince.setText("¥" + item.showprice);
					}
				};
			});

			list_view.add(gridView);
		}

		viewPager.setAdapter(new ViewpagerAdapter(list_view));
	}

	/**
	 * Both callbacks end the pull-to-refresh indicator and dismiss the progress dialog, so a
	 * pending refresh is always closed.
	 */
	private void getScanShopData(boolean isNeedProgresHUD) {
		if (isNeedProgresHUD) {
			hud_scanShop = ProgressHUD.show(mContext, null, false, null);
		}

		HttpRequestHelper.postScanShop(new RequestCallBack<HttpResponseBean>() {

			@Override
			public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
				AppUtils.dismissDialog(hud_scanShop);
				sv_data.onRefreshComplete();

				Map<String, Object> map = HttpParseData.parseScanShop(responseInfo.result.responseInfo);
				if (map != null) {
					ResponseDataBean responseDataBean = (ResponseDataBean) map.get("responsedatabean");

					// Only S1001 replaces the list and the cache. Any other code keeps the current
					// pages and shows the server's msg.
					switch (HttpResponseCode.getCode(responseDataBean.result)) {
					case S1001:
						list_scanShopBean.clear();
						list_scanShopBean = (List<ScanShopBean>) map.get("list");
						// The cache is written before the pages are rebuilt, so the next launch
						// starts from this list.
						spm.setValue(Spkey.UI_SCANSHOP, new Gson().toJson(list_scanShopBean), String.class);
						divideVpListData();
						break;

					default:
						getScanShopDataFaile(responseDataBean.msg);
						break;
					}
				} else {
					// A reply that cannot be parsed, like a network failure, shows the generic
					// retry message.
					getScanShopDataFaile(null);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				sv_data.onRefreshComplete();

				AppUtils.dismissDialog(hud_scanShop);

				getScanShopDataFaile(null);
			}
		});
	}

	/**
	 * A null msg means there is no server message, so a fixed prompt to pull down and retry is
	 * shown instead.
	 */
	private void getScanShopDataFaile(String msg) {
		if (msg == null) {
			toShowFaile("数据刷新失败，请下拉刷新重试");
		} else {
			toShowFaile(msg);
		}
	}

	/**
	 * Static and independent of any screen: it goes through MyApplication.spm and touches no
	 * views. A later onCreate shows the data from the cache, and failures or non-S1001 codes are
	 * ignored without notice.
	 */
	public static void updateScanShopData() {
		HttpRequestHelper.postScanShop(new RequestCallBack<HttpResponseBean>() {

			@Override
			public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
				Map<String, Object> map = HttpParseData.parseScanShop(responseInfo.result.responseInfo);
				if (map != null) {
					ResponseDataBean responseDataBean = (ResponseDataBean) map.get("responsedatabean");

					switch (HttpResponseCode.getCode(responseDataBean.result)) {
					case S1001:
						List<ScanShopBean> pages = (List<ScanShopBean>) map.get("list");
						MyApplication.spm.setValue(Spkey.UI_SCANSHOP, new Gson().toJson(pages), String.class);
						break;

					default:
						break;
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});
	}
}
