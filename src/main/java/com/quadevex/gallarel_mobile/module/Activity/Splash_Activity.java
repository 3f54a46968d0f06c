/*
 * Shows the splash image, fades it out, then moves on. When judgeEnterSysSet() returns true it
 * opens Activity_Pwd at once; otherwise it opens Home_Activity three seconds later. Either way the
 * splash calls finish(), so Back does not return to it.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solviza.smartpay.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import net.sourceforge.gallarel.activity.Activity_Pwd;
import net.sourceforge.gallarel.activity.BaseActivity;

public class Splash_Activity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        initView();
        initData();
    }

    private void initView() {
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) findById(R.id.iv_splash);

        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setFillAfter(true);
        animation.setDuration(1000);
        // The fade starts at 2300 ms and lasts 1000 ms, so it ends at 3300 ms, just after the 3000
        // ms delay before Home_Activity opens. Fill-after keeps the image hidden once the fade is
        // done.
        animation.setStartOffset(3000 - 700);
        simpleDraweeView.startAnimation(animation);

    }

    private void initData() {
        MobclickAgent.setDebugMode(true);

        UMConfigure.setLogEnabled(true);

        boolean isPwd = this.judgeEnterSysSet();
        if (isPwd) {
            startActivity(new Intent(this, Activity_Pwd.class).putExtra("from", 1));
            finish();
        }
        else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    Intent intent = new Intent(mContext, Home_Activity.class);
                    startActivity(intent);
                    finish();
                }
            }, 3000);
        }
    }

}
