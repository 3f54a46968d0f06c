/*
 * Password gate in front of the settings screens. A password matching a constant opens one of two
 * settings activities, chosen by the "from" extra, while the wifi item opens a wifi list. onCreate
 * inflates the layout, injects the ButterKnife fields, builds the view and then reads from, which
 * only the click and key handlers use. A delayed post focuses the field and forces the soft
 * keyboard open. When from is 1, the back key is swallowed and the left control reopens
 * Activityt_Init before finishing.
 */
package net.sourceforge.gallarel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.Activity.Setting_Activity;
import com.vn.wifitest.WifiListActivity;

import net.sourceforge.gallarel.tools.AppUtils;

/**
 * 输入密码界面
 */
public class Activity_Pwd extends BaseActivity {

    /**
     * The typed text must equal this constant exactly; no trimming is done.
     */
    private final String ADMIN_PS = "888888";
    @InjectView(R.id.toolbar_title)
    TextView toolbarTitle;
    private ImageView iv_title;
    private EditText et_pwd;
    private TextView tv_commit;
    /**
     * Launch source read in onCreate. It defaults to 0 when the extra is absent.
     */
    private int from;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd);
        // Must run after setContentView so that toolbar and toolbarTitle are bound before
        // initToobar uses them.
        ButterKnife.inject(this);
        initView();
        from = getIntent().getIntExtra("from", 0);//0:固定值；1：激活入口；2：底部菜单栏
    }

    private void initView() {
        iv_title = (ImageView) findById(R.id.iv_title);
        iv_title.setImageResource(R.drawable.xtsz);
        et_pwd = (EditText) findById(R.id.et_pwd);
        findById(R.id.tv_wifiset, true);
        tv_commit = (TextView) findById(R.id.tv_commit, true);
        initToobar();
        initData();
    }

    private void initData() {
    	// The handler is created on the main thread in onCreate, so the runnable runs once on that
    	// thread 500 ms later, after the screen is shown.
    	new Handler().postDelayed(new Runnable() {
    		@Override
    		public void run() {
    		et_pwd.requestFocus();
    		InputMethodManager inputManager = (InputMethodManager) et_pwd.getContext()
    				.getSystemService(Context.INPUT_METHOD_SERVICE);
    		inputManager.toggleSoftInput(0,
    				InputMethodManager.SHOW_FORCED);
    	}
    	}, 500);
    }

    private void initToobar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow is enabled but its icon is removed, so no navigation icon shows. The title
        // text goes into toolbarTitle rather than the action bar title.
        toolbar.setNavigationIcon(null);
        getSupportActionBar().setTitle("");
        toolbarTitle.setText("系统设置");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_left:
                AppUtils.closeKeyboard(mContext, getCurrentFocus());
                // From the activation entry, leaving this screen relaunches Activityt_Init instead
                // of just closing.
                if (from == 1) {
                    Intent intent = new Intent(mContext, Activityt_Init.class);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.tv_commit:
                //提交密码
                AppUtils.closeKeyboard(mContext, getCurrentFocus());
                if (ADMIN_PS.equals(et_pwd.getText().toString())) {
                    Intent intent;
                    // A from value of 2 goes to Setting_Activity. Every other value, including 0,
                    // goes to Activity_SysSetting and forwards the same from value.
                    if (from == 2) {//跳首页入口功能设置
                        intent=new Intent(Activity_Pwd.this, Setting_Activity.class);
                    } else {//激活时入口功能设置
                        intent = new Intent(mContext, Activity_SysSetting.class);
                        intent.putExtra("from", getIntent().getIntExtra("from", 0));
                    }
                    startActivity(intent);
                    finish();
                } else {
                    // A wrong password keeps the screen open and shows a failure message.
                    toShowFaile("您输入的密码有误");
                }
                break;
            case R.id.tv_wifiset:
                startActivity(new Intent(this, WifiListActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 屏蔽返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when from is 1. In that case iv_left is the way out, and
        // it reopens the init screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && from == 1) {
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

}
