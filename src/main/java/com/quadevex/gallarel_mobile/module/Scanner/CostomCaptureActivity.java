/*
 * Barcode capture screen built on ZXing's embedded CaptureActivity with its own layout. The base
 * class calls initializeContent, which inflates the layout, binds the title-bar views, keeps the
 * launching intent and labels the screen from its extras. It then hands back the scanner view that
 * the base class drives. Cancelling through the cancel area or the home menu item notifies the
 * inherited mScanResulCallBack, when set, and finishes the activity.
 */
package com.quadevex.gallarel_mobile.module.Scanner;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.solviza.smartpay.R;

import android.text.TextUtils;

public class CostomCaptureActivity extends CaptureActivity {

    TextView tvTitleName;
    TextView tvTitleRight;
    ImageView ivTitleLeft;
    LinearLayout ll_cancelLayout;
    TextView tv_titleMsg;
    Intent intent;

    @Override
    protected DecoratedBarcodeView initializeContent() {
        setContentView(R.layout.layout_zxing_capture);
        tv_titleMsg = (TextView) findViewById(R.id.tv_titleMsg);
        ll_cancelLayout = (LinearLayout) findViewById(R.id.ll_cancelLayout);
        ivTitleLeft = (ImageView) findViewById(R.id.iv_titleLeft);
        tvTitleRight = (TextView) findViewById(R.id.tv_titleRight);
        tvTitleName = (TextView) findViewById(R.id.tv_titleName);

        // Stored before initView, which reads the scanType and titleMsg extras from it.
        intent = getIntent();
        initToobar();
        onClick();
        initView();
        return (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
    }

    private void initView() {
        String scanType = intent.getStringExtra("scanType");
        String titleMsg = intent.getStringExtra("titleMsg");

        // A missing or empty titleMsg leaves the layout's own message text.
        if (!TextUtils.isEmpty(titleMsg)) {
            tv_titleMsg.setText(titleMsg);
        }
        // scanType picks the title. For example, "hy" gives 会员扫码, while a null, empty or unknown
        // value falls back to 扫码.
        if (TextUtils.isEmpty(scanType)) {
            tvTitleName.setText("扫码");
        } else {
            switch (scanType) {
                case "zf":
                    //支付扫码
                    tvTitleName.setText("扫码支付");
                    break;
                case "hy":
                    tvTitleName.setText("会员扫码");
                    break;
                case "goods":
                    tvTitleName.setText("商品扫码");
                    break;

                default:
                    tvTitleName.setText("扫码");
                    break;
            }
        }
    }

    private void onClick() {
        ll_cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is a base-class field that may be unset, so it is checked before
                // reporting the cancel.
                if (mScanResulCallBack != null) {
                    mScanResulCallBack.onScanCancle();
                }
                finish();
            }
        });
    }

    private void initToobar() {
        // Back arrow in the left slot. The right-hand text is made INVISIBLE rather than GONE, so
        // it keeps its space in the title bar.
        ivTitleLeft.setImageDrawable(getResources().getDrawable(R.drawable.btn_back_detail_normal));
        tvTitleRight.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item cancels the same way as the cancel area. The event is still passed to the
        // superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            if (mScanResulCallBack != null) {
                mScanResulCallBack.onScanCancle();
            }
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
