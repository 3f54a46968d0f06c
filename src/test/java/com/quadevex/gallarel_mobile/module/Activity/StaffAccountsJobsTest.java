/*
 * Drives the staff-accounts screen under Robolectric. Each test starts Home, logs manager 99 in
 * with 000000 through the settings login, then opens Setting_Activity and the staff screen. From
 * the staff screen, tapping a tile opens the add, delete or password forms. The helpers build on
 * one another: staffForm taps a tile and logs the given manager in; addAccount and deleteAccount
 * fill the form only when that login revealed it; changePassword fills all four fields and
 * commits. Outcomes are read from whether the form finished and from the latest toast, so each
 * toast assertion checks the step just before it.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import static com.quadevex.gallarel_mobile.module.Activity.SettingsJobsTest.logIn;
import static com.quadevex.gallarel_mobile.module.Activity.SettingsJobsTest.open;
import static com.quadevex.gallarel_mobile.module.Activity.SettingsJobsTest.startHome;
import static com.quadevex.gallarel_mobile.module.Activity.SettingsJobsTest.tap;
import static com.quadevex.gallarel_mobile.module.Activity.SettingsJobsTest.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.solviza.smartpay.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A3 staff accounts: Member_Setting_Activity -> add/delete operators and managers, change an employee's password. */
@RunWith(RobolectricTestRunner.class)
public class StaffAccountsJobsTest {

    /**
     * Kept for the whole test so managerLogIn can go through Home's settings tile again after
     * accounts have changed.
     */
    private Activity home;
    /**
     * Every helper taps a tile of this screen to open a fresh form, so a form from an earlier step
     * is never reused.
     */
    private Activity staff;

    /** Home -> 设置 -> manager 99 -> Setting_Activity -> 员工设置. */
    @Before
    public void staffSettings() {
        home = startHome().get();
        // logIn returns the intent the login started, and open builds Setting_Activity from it;
        // the same chain is reused by managerLogIn.
        Activity setting = open(logIn(open(tapTile(home, "设置"), AddMember_Activity.class), "99", "000000"), Setting_Activity.class);
        staff = open(tap(setting, R.id.member_setting), Member_Setting_Activity.class);
    }

    @Test
    public void operatorIsAddedChangesPasswordAndIsDeleted() {
        // A finishing form means the add went through; 01 has the two digits the add form demands.
        assertTrue(addAccount(R.id.add_member, "99", "01", "1234").isFinishing());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(changePassword("01", "1234", "5678").isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The old password 1234 no longer matches after it became 5678, so the form stays open
        // with the error toast.
        assertFalse(changePassword("01", "1234", "0000").isFinishing());
        assertEquals("旧密码输入有误", ShadowToast.getTextOfLatestToast());
        // The right old password 5678 succeeds, so 0000 is the current password going into the
        // delete.
        assertTrue(changePassword("01", "5678", "0000").isFinishing());

        assertTrue(deleteAccount(R.id.remove_member, "99", "01").isFinishing());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After the delete, even the current password 0000 cannot be changed, because the account
        // is gone.
        assertFalse(changePassword("01", "0000", "1111").isFinishing());
        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addedManagerLogsInAndDeletedOneCannot() {
        // Manager 98 is added by 99, so logging in with its password reaches Setting_Activity.
        addAccount(R.id.add_manager, "99", "98", "654321");
        assertEquals(Setting_Activity.class.getName(), managerLogIn("98", "654321").getClass().getName());
        deleteAccount(R.id.remove_manager, "99", "98");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The same login after the remove_manager delete starts no screen and only shows the
        // toast.
        managerLogIn("98", "654321");
        assertEquals("主管不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyManager99AddsOrDeletesManagers() {
        // 97 becomes a manager other than 99; staffForm logs it in with 111111, and its add and
        // delete of managers are both refused.
        addAccount(R.id.add_manager, "99", "97", "111111");
        Activity add = addAccount(R.id.add_manager, "97", "96", "222222");
        assertEquals("权限不足", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        deleteAccount(R.id.remove_manager, "97", "99");
        assertEquals("权限不足", ShadowToast.getTextOfLatestToast());
        // managerLogIn returns null when the login starts nothing, which shows that the refused
        // add left no account 96.
        assertNull(managerLogIn("96", "222222"));
        assertEquals("主管不存在", ShadowToast.getTextOfLatestToast());

        // Through the operator tile, 97 still may not delete 99, and the form stays open; an
        // unknown 95 gets the not-found toast instead.
        Activity delete = deleteAccount(R.id.remove_member, "97", "99");
        assertEquals("权限不足", ShadowToast.getTextOfLatestToast());
        assertFalse(delete.isFinishing());
        deleteAccount(R.id.remove_member, "97", "95");
        assertEquals("该账号不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removeMemberDoesNotDeleteAManager() {
        addAccount(R.id.add_manager, "99", "98", "654321");
        addAccount(R.id.add_manager, "99", "97", "111111");
        // With 98 and 97 both managers, 97 removing 98 through the operator tile is refused, and
        // 98 can still log in afterwards.
        Activity delete = deleteAccount(R.id.remove_member, "97", "98");
        assertEquals("权限不足", ShadowToast.getTextOfLatestToast());
        assertFalse(delete.isFinishing());
        assertEquals(Setting_Activity.class.getName(), managerLogIn("98", "654321").getClass().getName());
    }

    @Test
    public void addFormRefusesBadAccountsAndAnOperatorIsNoManager() {
        // One form is filled three times without reopening, because each refused input keeps it
        // open for the next try.
        Activity add = staffForm(R.id.add_member, "99");
        fill(add, "03", "1234", "4321");
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        fill(add, "003", "1234", "1234");
        assertEquals("请输入两位账号", ShadowToast.getTextOfLatestToast());
        // 99 already exists as the manager account, so the add is refused as a duplicate.
        fill(add, "99", "1234", "1234");
        assertEquals("该账号已存在", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        addAccount(R.id.add_member, "99", "04", "1234");
        // An operator account cannot log in through the manager login.
        assertNull(managerLogIn("04", "1234"));
        assertEquals("主管不存在", ShadowToast.getTextOfLatestToast());
    }

    /** A tile of 员工设置 (tags 1-4) and the manager's login (99 / 000000, other managers 111111). */
    private Activity staffForm(int tile, String manager) {
        // Only 99 logs in with 000000; any other manager is expected to have been added with
        // 111111, as these tests do.
        Activity form = open(tap(staff, tile), AddMember_Activity.class);
        logIn(form, manager, "99".equals(manager) ? "000000" : "111111");
        return form;
    }

    /** Tags 1, 2: the new account's form, when the login opened it. */
    private Activity addAccount(int tile, String manager, String account, String password) {
        Activity add = staffForm(tile, manager);
        // ll_contener shows only when the manager's login opened the add form. On a refused login
        // it stays hidden, the form is returned unfilled, and callers check the toast and
        // isFinishing.
        if (add.findViewById(R.id.ll_contener).isShown()) {
            fill(add, account, password, password);
        }
        return add;
    }

    /**
     * Sets the confirmation first, because logIn types the account and password and submits, so
     * the confirmation must already be in place.
     */
    private static void fill(Activity add, String account, String password, String confirm) {
        ((EditText) add.findViewById(R.id.et_password_confirm)).setText(confirm);
        logIn(add, account, password);
    }

    /** Tags 3, 4: the account to delete, when the login opened that form. */
    private Activity deleteAccount(int tile, String manager, String account) {
        Activity delete = staffForm(tile, manager);
        // ll_password hides once the manager's login is accepted; the account to delete is then
        // submitted with an empty password. On a refused login nothing more is typed.
        if (!delete.findViewById(R.id.ll_password).isShown()) {
            logIn(delete, account, "");
        }
        return delete;
    }

    private Activity changePassword(String account, String oldPwd, String newPwd) {
        // Opens a fresh form each call and types the new password twice, so only the account and
        // the old password decide the outcome.
        Activity modify = open(tap(staff, R.id.modifier_password), ModifierPassword_Activity.class);
        ((EditText) modify.findViewById(R.id.et_account)).setText(account);
        ((EditText) modify.findViewById(R.id.et_oldPwd)).setText(oldPwd);
        ((EditText) modify.findViewById(R.id.et_newPwd)).setText(newPwd);
        ((EditText) modify.findViewById(R.id.et_newPwd2)).setText(newPwd);
        tap(modify, R.id.btn_commit);
        return modify;
    }

    /** Home -> 设置 -> login: the screen it opens, if any. */
    private Activity managerLogIn(String account, String password) {
        android.content.Intent next = logIn(open(tapTile(home, "设置"), AddMember_Activity.class), account, password);
        // A null intent means the login was refused, and callers then read the toast.
        return next == null ? null : open(next, Setting_Activity.class);
    }
}
