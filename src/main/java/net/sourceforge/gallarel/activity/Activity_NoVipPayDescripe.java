/*
 * Guides a customer who is not a member through paying. It shows a registration QR code built from
 * the host URL, app id, station code and device id, and posts a registration-status update. A
 * Timer polls the server, first after 15 seconds and then every 5 seconds, for whether the
 * customer has registered. When a poll reports success, the timer is cancelled, the status update
 * is posted again, the returned card is written into the PayContentBean, and Activity_FuleOrder
 * opens. The skip button opens the same screen with an empty card instead.
 */
package net.sourceforge.gallarel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solviza.smartpay.R;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.constantsvalue.Profile;
import net.sourceforge.gallarel.httputils.HttpParseData;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.httputils.HttpResponseBean;
import net.sourceforge.gallarel.httputils.Urls;
import net.sourceforge.gallarel.qrcode.CreateQRImageTest;
import net.sourceforge.gallarel.socket.connect2EDC.PaymentInfoMagcard;
import net.sourceforge.gallarel.tools.BitmapUtils;
import net.sourceforge.gallarel.tools.Constants;
import net.sourceforge.gallarel.tools.ToastUtil;

/**
 * 非会员支付的说明
 */
public class Activity_NoVipPayDescripe extends BaseActivity {
	private ImageView iv_vipregisterstep,iv_erweima;
	private TextView tv_noVipTips;
	private PayContentBean payContentBean;
	private String deviceId;
	private Timer timer;
	private Activity_NoVipPayDescripe.MyTimer myTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_novippaydescrip);
		initView();
		initData();
	}

	private void initView() {
		initTitle();
		iv_vipregisterstep = (ImageView) findById(R.id.iv_vipregisterstep);
		tv_noVipTips = (TextView) findById(R.id.tv_noVipTips);
		iv_erweima = (ImageView) findById(R.id.iv_erweima);
	}

	private void initData() {
		// The bean comes from the launching intent; the skip handler and the poll callback both
		// write into it before passing it on.
		payContentBean = (PayContentBean) getIntent().getSerializableExtra("paycontentbean");

		iv_title.setImageResource(R.drawable.iv_title_novip);
		iv_vipregisterstep.setImageResource(R.drawable.feihuiyuan_lc1);
		tv_noVipTips.setText(getTips().getNonmember_cardtips().getContent());
		tv_lastStep.setVisibility(View.GONE);
		tv_nextStep.setVisibility(View.GONE);
		tv_noHandle.setVisibility(View.VISIBLE);
        // deviceId has to be read before create_erweima and the timer, because both put it into
        // requests.
        deviceId = spm.getValue("deviceId", String.class);
        create_erweima();
        
        //注册会员的定时器
        timer = new Timer();
        myTimer = new MyTimer();
        // The poll runs on the Timer's own background thread, not on the UI thread.
        timer.schedule(myTimer, 15000, 5000);
        updateRegiestVip();
	}

    private void create_erweima() {
        int imgWidthHeight_Erwei = getResources().getDimensionPixelSize(R.dimen.item_obtaincoupon_pbwidth);
        // The QR code encodes this URL, with the app id, station code and device id as query
        // parameters.
        String registerUrl = Urls.Host + "/bigscreen/scanRegister?" + "sbxid=" + Profile.WXAppID() + "&stationcode=" + stationcode + "&deceiveid=" + deviceId;
        Bitmap bitmap = CreateQRImageTest.createQRImage(registerUrl, imgWidthHeight_Erwei, imgWidthHeight_Erwei);
        // The logo is overlaid on the code, and the result is also saved as QRImage.jpg under
        // Constants.imageFilePath before being shown.
        bitmap = CreateQRImageTest.addLogo(bitmap, BitmapFactory.decodeResource(getResources(), R.drawable.syappicon));
        BitmapUtils.storeImageToSDCARD(bitmap, Constants.imageFilePath, "QRImage.jpg");
        iv_erweima.setImageBitmap(bitmap);
    } 
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.tv_nohandle:
			if(timer!=null){
				// Cancels polling before leaving, so no further poll runs after the order screen
				// opens.
				timer.cancel();
			}
			Intent intent = new Intent(Activity_NoVipPayDescripe.this,
					Activity_FuleOrder.class);
			// An empty PaymentInfoMagcard replaces any card info, and isRegisterVip is passed as
			// true.
			final PaymentInfoMagcard paymentInfo = new PaymentInfoMagcard();
			payContentBean.cardInfo = paymentInfo;
			intent.putExtra("paycontentbean", payContentBean);
			intent.putExtra("isRegisterVip", true);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// A cancelled Timer cannot be rescheduled and nothing here creates a new one, so polling
		// stays off after this screen stops.
		if(timer!=null){
			timer.cancel();	
		}
		if(myTimer!=null){
			myTimer.cancel();	
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(timer!=null){
			timer.cancel();	
		}
		if(myTimer!=null){
			myTimer.cancel();	
		}
	}
	
	/**
	 * 修改注册会员的状态
	 */
	private void updateRegiestVip(){
		// On failure the call retries itself while count is below 3, giving at most four attempts
		// in a row. A reply with a result resets count to 0.
		HttpRequestHelper.postUpdateRegisterVip(stationcode, deviceId, new RequestCallBack<HttpResponseBean>() {

			@Override
			public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
				if(responseInfo.result != null) {
					count=0;
					HttpParseData.parseBase(responseInfo.result.responseInfo);
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				if(count<3){
					updateRegiestVip();	
				}
				count++;
			}
		});
		
	}
	/**
	 * Retry counter shared by every updateRegiestVip call.
	 */
	int count=0;
	/**
	 * 后台定时器刷新注册会员的状态
	 */
	class MyTimer extends TimerTask{

		@Override
		public void run() {
			// Each tick posts one registration query; the reply is handled in the callback below.
			HttpRequestHelper.postRegisterVip(stationcode, deviceId, new RequestCallBack<HttpResponseBean>() {

				@Override
				public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
					if(responseInfo.result != null) {
						HashMap dataMap = HttpParseData.parseBase(responseInfo.result.responseInfo);
						// result arrives as a string, and only the text true, in any case, counts
						// as registered.
						boolean result = Boolean.parseBoolean((String) dataMap.get("result"));
						if(result){
							if(timer!=null){
								timer.cancel();
							}
							updateRegiestVip();
							// If rows is missing or holds the text null, an error toast is shown
							// and this screen stays open; polling is not resumed, because the
							// timer was already cancelled.
							if (dataMap.get("rows") == null || ((String) dataMap.get("rows")).equals("null")) {
								ToastUtil.showMiddleMsg(getApplication(), "\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u83b7\u53d6\u6ce8\u518c\u4fe1\u606f\u5931\u8d25");
							} else {
								final PaymentInfoMagcard paymentInfo = gson.fromJson((String) dataMap.get("rows"),
										PaymentInfoMagcard.class);
								payContentBean.paytype = 1;
								payContentBean.cardInfo = paymentInfo;
								// Converts integral to cardBans by multiplying by 100 and
								// rounding; for example, 12.5 gives 1250.
								paymentInfo.cardBans=(int)Math.round(paymentInfo.integral*100);
								// The card's typelimie is copied into its request field, then the
								// bean is passed to the order screen and this activity finishes.
								payContentBean.cardInfo.setTypelimie_Request_RPOS(paymentInfo.typelimie);
								payContentBean.loginType = "8";
								Intent intent = new Intent(getApplication(), Activity_FuleOrder.class);
								intent.putExtra("paycontentbean", payContentBean);
								startActivity(intent);
								finish();
							}
						}
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {

				}
			});
		
		}
		
	}
	
	
}
