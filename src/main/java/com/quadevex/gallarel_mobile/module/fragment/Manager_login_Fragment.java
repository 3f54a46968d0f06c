/*
 * Drives a single form through three modes, chosen by which of the two layouts llPassword and
 * llContener are visible: verifying a manager's account and password, creating an account, or
 * deleting one. The integer argument tag, read when the view is created, selects what a verified
 * manager may do next. Most tags rearrange the same form into another mode, and the next confirm
 * click then runs a different branch of onViewClicked. Tags 5 and 6 hand off to the host activity
 * or to settings instead. Employees are read, added and removed through EmployeeDao, and toasts
 * report every rejection.
 */
package com.quadevex.gallarel_mobile.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.Activity.AddMember_Activity;
import com.quadevex.gallarel_mobile.module.Activity.Setting_Activity;
import com.quadevex.gallarel_mobile.module.Bean.Employee;
import com.quadevex.gallarel_mobile.module.DBhelper.DB_Manager;
import com.quadevex.gallarel_mobile.module.DBhelper.EmployeeDao;

import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.fragment.BaseFragment;
import net.sourceforge.gallarel.tools.ToastUtil;

public class Manager_login_Fragment extends BaseFragment {

    @InjectView(R.id.et_account)
    EditText etAccount;
    @InjectView(R.id.et_password)
    EditText etPassword;
    @InjectView(R.id.bt_confirm)
    Button btConfirm;
    @InjectView(R.id.tv_account)
    TextView tvAccount;
    @InjectView(R.id.tv_password)
    TextView tvPassword;
    @InjectView(R.id.tv_password_confirm)
    TextView tvPasswordConfirm;
    @InjectView(R.id.et_password_confirm)
    EditText etPasswordConfirm;
    @InjectView(R.id.ll_contener)
    LinearLayout llContener;
    @InjectView(R.id.ll_password)
    LinearLayout llPassword;
    private PayContentBean paycontentbean;
    private String fragment_type;
    /**
     * Action code from the arguments. Per the inline comments and branches: 1 add manager, 2 add
     * operator, 3 delete operator, 4 delete account, 5 show the host's edit fragment, 6 open
     * settings.
     */
    private int tag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.manager_login, null);
        // Assigns all the annotated view fields, so nothing may touch them before this call.
        ButterKnife.inject(this, view);
        Bundle arguments = getArguments();
        // Arguments must be non-null here. A missing key yields 0, which matches no case, so a
        // verified manager would only see the fields cleared.
        tag = arguments.getInt("tag");

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null, so onViewClicked must not run once the view is
        // destroyed.
        ButterKnife.reset(this);
    }


    @OnClick(R.id.bt_confirm)
    public void onViewClicked() {
        // Inputs are trimmed, so an entry of only spaces counts as empty.
        String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String confirm_password = etPasswordConfirm.getText().toString().trim();
        EmployeeDao employeeDao = DB_Manager.getInstance(mContext).getDaoSession().getEmployeeDao();
        // A layout pair not covered below (llPassword hidden, llContener shown) matches no branch,
        // and the click then does nothing.
        if (llPassword.getVisibility() == View.VISIBLE && llContener.getVisibility() == View.GONE) {
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                ToastUtil.showToast(mContext, "账号密码为空");
            } else {
                Employee employee = employeeDao.selectMember(account);
                // Both unknown accounts and non-manager employees are rejected here, so only a
                // manager can go on.
                if (employee == null || !employee.ismanager()) {
                    ToastUtil.showToast(mContext, "主管不存在");
                    return;
                }
                if (!employee.getPassword().equals(password)) {
                    ToastUtil.showToast(mContext, "主管账号密码错误");
                    return;
                }
                if (employee.getPassword().equals(password)) {
                    // Each case only reshapes the form or navigates. The next click is handled by
                    // the add branch if both layouts are visible, or by the delete branch if both
                    // are hidden.
                    switch (tag) {
                        case 1:
                            //添加主管
                            if (account.equals("99")) {
                                llPassword.setVisibility(View.VISIBLE);
                                llContener.setVisibility(View.VISIBLE);
                            } else {
                                ToastUtil.showToast(mContext, "权限不足");
                                return;
                            }
                            break;
                        case 2:
                            //添加操作员
                            tvAccount.setText("操作员号");
                            tvPassword.setText("密码");
                            etAccount.setHint("请输入操作员号");
                            // Showing both layouts enters add mode. Because tag is 2, the account
                            // created there is a non-manager.
                            llPassword.setVisibility(View.VISIBLE);
                            llContener.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            //删除操作员
                            tvAccount.setText("操作员号");
                            etAccount.setHint("请输入账号");
                            // Hiding both layouts enters delete mode, where tag 3 refuses to
                            // delete managers.
                            llPassword.setVisibility(View.GONE);
                            llContener.setVisibility(View.GONE);
                            break;
                        case 4:
                            //删除账号

                            if (account.equals("99")) {
                                tvAccount.setText("账号");
                                etAccount.setHint("请输入账号");
                                llPassword.setVisibility(View.GONE);
                                llContener.setVisibility(View.GONE);
                            } else {
                                ToastUtil.showToast(mContext, "权限不足");
                                return;
                            }
                            break;
                        case 5:
                            ((AddMember_Activity) getActivity()).showSingle_editTextFragment();
                            break;
                        case 6:
                            Intent intent = new Intent(getActivity(), Setting_Activity.class);
                            startActivity(intent);
                            // Finishing after the start means going back from settings does not
                            // return to this form.
                            getActivity().finish();
                            break;
                    }


                    // Clearing the fields makes the next step start empty, even for tags 5 and 6.
                    etAccount.setText("");
                    etPassword.setText("");
                    etPasswordConfirm.setText("");
                    etAccount.requestFocus();
                    return;
                }
            }
        } else if (llPassword.getVisibility() == View.VISIBLE && llContener.getVisibility() == View.VISIBLE) {
            //添加账号
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password) || TextUtils.isEmpty(confirm_password)) {
                ToastUtil.showToast(mContext, "账号密码不能为空");
                return;
            }
            if (!password.equals(confirm_password)) {
                ToastUtil.showToast(mContext, "两次输入密码不一致");
                return;
            }
            // The account must be exactly two characters. For example, "07" passes and "7" is
            // rejected; digits are not enforced.
            if (account.length() != 2) {
                ToastUtil.showToast(mContext, "请输入两位账号");
                return;
            }
            Employee employee = new Employee();
            employee.setNumber(account);
            employee.setPassword(password);
            // Only tag 1 creates a manager, and every other tag that reaches this point creates an
            // operator.
            if (tag == 1) {
                employee.setIsmanager(true);
            } else {
                employee.setIsmanager(false);
            }
            // Refuses duplicates by account number before inserting, so addMember only sees new
            // numbers.
            if (employeeDao.selectMember(employee.getNumber()) != null) {
                ToastUtil.showToast(mContext, "该账号已存在");
                return;
            } else {
                if (employeeDao.addMember(employee)) {
                    ToastUtil.showToast(mContext, "添加成功");
                    getActivity().finish();
                } else {
                    ToastUtil.showToast(mContext, "添加失败");
                }
            }
        } else if (llPassword.getVisibility() == View.GONE && llContener.getVisibility() == View.GONE) {
            //删除账号
            if (TextUtils.isEmpty(account)) {
                ToastUtil.showToast(mContext, "账号不能为空");
                return;
            }
            // Account "99" can never be removed through this form, whatever the tag.
            if (account.equals("99")) {
                ToastUtil.showToast(mContext, "权限不足");
                return;
            }
            Employee member = employeeDao.selectMember(account);
            if (member == null) {
                ToastUtil.showToast(mContext, "该账号不存在");
                return;
            } else {
                // Tag 3 may delete only operators. Tag 4 may delete any existing account except
                // "99".
                if (tag == 3 && member.ismanager()) {
                    ToastUtil.showToast(mContext, "权限不足");
                    return;
                }
                if (employeeDao.deldteMember(account)) {
                    ToastUtil.showToast(mContext, "删除成功");
                    getActivity().finish();
                } else {
                    ToastUtil.showToast(mContext, "删除失败");
                }
            }
        }
    }
}
