/*
 * Hosts one fragment at a time in the framelayout container for supervisor and operator
 * management. onCreate reads the integer "tag" extra, which picks the toolbar title and is passed
 * along with the "paycontentbean" extra as arguments to a Manager_login_Fragment. A child fragment
 * can call showSingle_editTextFragment to swap in a Single_EditText_Fragment. Results for request
 * code 1000 are forwarded to that fragment.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.fragment.Manager_login_Fragment;
import com.quadevex.gallarel_mobile.module.fragment.Single_EditText_Fragment;

import net.sourceforge.gallarel.activity.BaseActivity;
import net.sourceforge.gallarel.bean.PayContentBean;

/**
 * 主管与操作员管理界面
 **/

public class AddMember_Activity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.framelayout)
    FrameLayout framelayout;
    @InjectView(R.id.toolbar_title)
    TextView toolbarTitle;
    private Fragment fragment;
    private Manager_login_Fragment manager_login_fragment;
    /**
     * Set when the edit-text fragment is shown; onActivityResult falls back to a lookup by its
     * class-name tag while this is still null.
     */
    private Fragment fragment_edittext;
    //tag = 1——》新建主管
    //tag = 2——》新建操作员
    //tag = 3——》删除操作员
    //tag = 4——》删除主管
    //tag = 5——》消费撤销
    //tag = 6——》系统设置
    private int tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_member_activity);
        ButterKnife.inject(this);
        //判断是新建还是删除(tag == 1 ==> 新建主管)
        tag = getIntent().getIntExtra("tag", 0);
        initToobar();
        PayContentBean contentBean = (PayContentBean) getIntent().getSerializableExtra("paycontentbean");
        fragment = new Manager_login_Fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("paycontentbean",contentBean);
        bundle.putInt("tag",tag);
        addFragment(fragment,bundle);
    }

    public void addFragment(Fragment fragment, Bundle bundle) {
        if(bundle != null){
            fragment.setArguments(bundle);
        }
        // replace removes whatever fragment the container holds. No back stack entry is added, so
        // Back leaves the activity instead of returning to the previous fragment. The simple class
        // name becomes the tag that onActivityResult searches for.
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, fragment, fragment.getClass().getSimpleName()).commit();
    }

    //供子Fragment 调用
    public void showSingle_editTextFragment() {
        fragment_edittext = new Single_EditText_Fragment();
        Bundle bundle = new Bundle();
        // An empty but non-null bundle is passed, so the new fragment gets empty arguments rather
        // than none.
        addFragment(fragment_edittext,bundle);
    }

    private void initToobar() {
        //标题设置
        setSupportActionBar(toolbar);
        //添加默认的返回图标
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //自定义返回图标
        toolbar.setNavigationIcon(R.drawable.btn_back_detail_normal);
        //设置标题不显示
        getSupportActionBar().setTitle("");
        //自定义标题
        switch (tag){
            case 1 :
                toolbarTitle.setText("增加主管");
                break;
            case 2 :
                toolbarTitle.setText("增加操作员");
                break;
            case 3 :
                toolbarTitle.setText("删除操作员");
                break;
            case 4 :
                toolbarTitle.setText("删除主管");
                break;
            case 5 :
                toolbarTitle.setText("消费撤销");
                break;
            // Case 6 continues into default, which only breaks, so the title stays set.
            case 6:
                toolbarTitle.setText("系统设置");
            default:
                break;
        }
        //不需要在这里注册点击事件，因为系统为我们自动注册好了(R.id.home)
    }

    //返回点击事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1000 that carries data is forwarded; everything else
        // stops after super.
        if (resultCode == RESULT_OK && requestCode == 1000){
            if(data != null){
                //将结果交给Fragment处理
                if (fragment_edittext == null) {
                    // The field is null after the activity is recreated while the fragment manager
                    // keeps the fragment, so the fragment is found again by the tag that
                    // addFragment gave it.
                    fragment_edittext = getSupportFragmentManager().findFragmentByTag(Single_EditText_Fragment.class.getSimpleName());
                }
                if (fragment_edittext != null) {
                    fragment_edittext.onActivityResult(requestCode,resultCode,data);
                }
            }
        }
    }
}
