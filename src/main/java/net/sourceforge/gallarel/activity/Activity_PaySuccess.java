/*
 * Payment-success screen. It reads the OrderBean extra, registers the printer status receiver,
 * then checks the printer. Each printer failure opens a dialog: confirm rechecks and cancel starts
 * MainActivity. The buttons and key presses leave for MainActivity or the station evaluation
 * screen, finishing this one.
 */
package net.sourceforge.gallarel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.dev.SPPrintUtils;
import com.solviza.smartpay.R;

import net.sourceforge.gallarel.bean.OrderBean;
import net.sourceforge.gallarel.listener.IDialogClickListener;
import net.sourceforge.gallarel.tools.AlertUtils;

/*
 * 支付成功
 */
public class Activity_PaySuccess extends BaseActivity {
	private OrderBean orderBean;
	private ImageView iv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paysuccess);
		iv_title = (ImageView) findById(R.id.iv_title);
		iv_title.setImageResource(R.drawable.smzf);
		findById(R.id.iv_back, true);
		findById(R.id.iv_evaluate, true);
		initData();
	}

	private void initData() {
		orderBean = (OrderBean) getIntent().getSerializableExtra("orderbean");

		registerPrinterStatusReciver();
		prinData();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_evaluate:
			startActivity(new Intent(mContext, Activity_StationEvaluate.class));// 站点评价
			finish();
			break;
		case R.id.iv_left:
		case R.id.iv_back:
			startActivity(new Intent(mContext, MainActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The down event of any key, not only back, returns to MainActivity and is consumed; other
		// actions go to default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			startActivity(new Intent(mContext, MainActivity.class));
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/*
	 * 打印小票
	 */
	private void prinData() {
		// Unregistered, connect error, no paper and print error all lead to printerIsUnAvalid; no
		// paper shows a toast first.
		SPPrintUtils.checkPrintStatus(this, true, new SPPrintUtils.OnPrinterStatusListener() {

			@Override
			public void onUnregister() {
				printerIsUnAvalid();
			}

			@Override
			public void onConnectError() {
				printerIsUnAvalid();
			}

			@Override
			public void onConnect() {
			}

			@Override
			public void onNoPaper() {
				toShowFaile("打印机无纸");
				printerIsUnAvalid();
			}

			@Override
			public void onprintError() {
				printerIsUnAvalid();
			}
		});
	}

	/**
	 * 打印机不可用
	 */
	private void printerIsUnAvalid() {
		// Confirm reruns prinData, which can reopen this dialog if the printer fails again. Cancel
		// starts MainActivity without finishing this screen.
		AlertUtils.showConfirmDialog(this,
				"小票打印失败，请检查打印机是否连接或是否有纸", true, new IDialogClickListener() {

					@Override
					public void onConfirm() {
						prinData();
					}

					@Override
					public void onCancel() {
						startActivity(new Intent(mContext, MainActivity.class));
					}
				}, null, "继续打印");
	}

}
