/*
 * Shows a coupon guide screen whose guide, point and tips views are bound by ButterKnife. It reads
 * the "xLocation" and "yLocation" string extras and fetches the layout parameters of the point
 * view.
 */
package net.sourceforge.gallarel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.solviza.smartpay.R;

public class Ativity_Coupon_CancleGuide extends BaseActivity {
    @InjectView(R.id.guide)
    ImageView guide;
    @InjectView(R.id.point)
    ImageView point;
    @InjectView(R.id.tips)
    TextView tips;
    private String xLocation;
    private String yLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_cancle_guide);
        // Must follow setContentView, since views are looked up in the inflated layout; before it,
        // point is null.
        ButterKnife.inject(this);
        Intent intent = getIntent();
        if(intent!=null){
            xLocation = intent.getStringExtra("xLocation");
            yLocation = intent.getStringExtra("yLocation");
        }
        // The cast needs point's parent to be a RelativeLayout, or it throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) point.getLayoutParams();
        int[] location = new int[2];
        int locationX = location[0];
        int locationY = location[1];
    }
}
