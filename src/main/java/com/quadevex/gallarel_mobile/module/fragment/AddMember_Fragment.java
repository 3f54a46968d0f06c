/*
 * Screen for adding a non-manager operator to the local employee table. It reuses the manager
 * login layout, reveals the confirm-password row and relabels the form. A watcher on the confirm
 * field keeps tvMsg and the isSame flag current as the user types. The button handler checks each
 * field, requires the passwords to match, and inserts a new Employee only when no record with that
 * number exists, reporting the outcome in a dialog.
 */
package com.quadevex.gallarel_mobile.module.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.Bean.Employee;
import com.quadevex.gallarel_mobile.module.DBhelper.DB_Manager;
import com.quadevex.gallarel_mobile.module.DBhelper.EmployeeDao;

import net.sourceforge.gallarel.fragment.BaseFragment;
import net.sourceforge.gallarel.tools.MyTime;
import net.sourceforge.gallarel.tools.ToastUtil;

public class AddMember_Fragment extends BaseFragment {
    @InjectView(R.id.tv_account)
    TextView tvAccount;
    @InjectView(R.id.et_account)
    EditText etAccount;
    @InjectView(R.id.tv_password)
    TextView tvPassword;
    @InjectView(R.id.et_password)
    EditText etPassword;
    @InjectView(R.id.tv_password_confirm)
    TextView tvPasswordConfirm;
    @InjectView(R.id.et_password_confirm)
    EditText etPasswordConfirm;
    @InjectView(R.id.ll_contener)
    LinearLayout llContener;
    @InjectView(R.id.bt_confirm)
    Button btConfirm;
    @InjectView(R.id.tv_msg)
    TextView tvMsg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // ButterKnife.inject must run right after inflation; initView and the click binding both
        // depend on the injected fields.
        View view = inflater.inflate(R.layout.manager_login, null);
        ButterKnife.inject(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // llContener holds the confirm-password row, which the shared login layout keeps hidden
        // until it is made visible here.
        llContener.setVisibility(View.VISIBLE);
        tvAccount.setText("操作员号");
        btConfirm.setText("添加");
        // Only the confirm field is watched, so tvMsg and isSame change only when the confirm text
        // is edited.
        etPasswordConfirm.addTextChangedListener(watcher);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the inject call in onCreateView and nulls the view fields once the layout is
        // gone.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.bt_confirm)
    public void onViewClicked() {
        // All three inputs are trimmed, so a field holding only spaces counts as empty in the
        // checks below.
        String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String passwordConfirm = etPasswordConfirm.getText().toString().trim();

        // Checks run in order and stop at the first failure: account, then password, then
        // confirmation, each with its own toast.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(getContext(), "账号不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(getContext(), "密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(passwordConfirm)) {
            ToastUtil.showToast(getContext(), "请确认密码");
            return;
        }
        // isSame only reflects the last edit to the confirm field, so the password is compared
        // again in case it changed afterward. On a mismatch tvMsg shakes and nothing is saved.
        if (!isSame || !password.equals(passwordConfirm)) {
            Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
            tvMsg.startAnimation(shake);
            return;
        }
        EmployeeDao employeeDao = DB_Manager.getInstance(getContext()).getDaoSession().getEmployeeDao();
        // The account text is used as the employee number; a record already stored under it is
        // reported as a duplicate and not overwritten.
        Employee selectMember = employeeDao.selectMember(account);
        if (selectMember == null) {
            selectMember = new Employee();
            // Members added here are never managers; the number, creation time and password come
            // straight from the form.
            selectMember.setIsmanager(false);
            selectMember.setNumber(account);
            selectMember.setCreate_time(MyTime.getTime_());
            selectMember.setPassword(password);

            // addMember's boolean result chooses between the success dialog and the retry-failure
            // dialog.
            boolean addMember = employeeDao.addMember(selectMember);
            if (addMember) {
                showAlert("添加成功");
            } else {
                showAlert("添加失败，请重新添加");
            }
        } else {
            ToastUtil.showToast(getContext(), "该操作员号已存在");
        }
    }

    /**
     * Shows a titled dialog with one dismiss button and no listener, so closing it only hides the
     * dialog.
     */
    private void showAlert(String str) {
        new AlertDialog.Builder(getActivity()).setTitle("提示")
                .setMessage(str).setNegativeButton("确定", null)
                .create().show();
    }

    /**
     * Written only by the watcher and read by onViewClicked; it stays false until the confirm
     * field is edited.
     */
    private boolean isSame = false;


    TextWatcher watcher = new TextWatcher() {
        private String password;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // The password is read again before every confirm edit, so the comparison uses its
            // current trimmed value.
            password = etPassword.getText().toString().trim();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The raw confirm text is compared with the trimmed password. For example, with
            // password "abc", typing "abc" gives the green matched message and sets isSame to
            // true, while "ab" gives the red one and sets it to false.
            if (s.toString().equals(password)) {
                tvMsg.setText("密码一致");
                Resources resources = getResources();
                tvMsg.setTextColor(resources.getColor(R.color.bg_green_1));
                isSame = true;
            } else {
                tvMsg.setText("密码不一致");
                Resources resources = getResources();
                tvMsg.setTextColor(resources.getColor(R.color.bg_red_1));
                isSame = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

}
