/*
 * Builds and shows modal dialogs for permissions, version updates, payment results, pay-way
 * choice, print and invoice notices, confirmations, a waiting indicator, and input of sign-in
 * values, a password or points. Each method fills a layout, wires its buttons to the caller's
 * listener and shows the dialog, and keeps no state between calls. There are two build styles. A
 * styled Dialog gets a full-width window inset by decor padding before setContentView. An
 * AlertDialog is shown first and only then given its layout through its window. Most dialogs are
 * non-cancelable, and the input dialogs stay open until their input passes a check.
 */
package net.sourceforge.gallarel.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.util.LimitDecimal_TextWatcher;

import java.math.BigDecimal;

import net.sourceforge.gallarel.bean.VersionBean;
import net.sourceforge.gallarel.listener.IDialogClickConfirmListener;
import net.sourceforge.gallarel.listener.IDialogClickConfirmOrCancelListener;
import net.sourceforge.gallarel.listener.IDialogClickConfirmOrCancelNoParamListener;
import net.sourceforge.gallarel.listener.IDialogClickListener;
import net.sourceforge.gallarel.listener.VersionUpdateListener;

/**
 * Has only static methods and no fields, so every call creates, wires and shows a new dialog.
 * Methods that return the dialog give the caller a handle to dismiss it later; the rest are closed
 * only by their own buttons or by the back key where allowed.
 */
public class AlertUtils {

    //---------------------------------------权限------------------------------------------------------
    /**
     * 显示权限授权弹框
     *
     * @param activity
     * @param message
     * @param iDialogClickListener
     */
    public static void showPermissionDialog(Activity activity, String message,
                                            final IDialogClickListener iDialogClickListener) {
        // Returns without a dialog when there is no activity or it is finishing, because adding a
        // window for an activity that is going away fails with a bad-token error. In that case the
        // listener is never called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.CustomAlertDialog);
        // A freshly constructed Dialog already owns its window, so width, height and gravity can
        // be set before any content exists.
        final Window window = dialog.getWindow();
        // The fixed 40-pixel side padding on the decor view keeps the MATCH_PARENT window below
        // from reaching the screen edges.
        window.getDecorView().setPadding(40, 0, 40, 0);           //使用更改布局宽度
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        window.setAttributes(layoutParams);
        LayoutInflater inflater = activity.getLayoutInflater();
        // The view is inflated with a null parent, so the root's own layout width and height are
        // dropped and the window attributes set above decide the size.
        View view = inflater.inflate(R.layout.layout_permission_dialog, null);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        tv_message.setText(message);

        Button btn_commit = (Button) view.findViewById(R.id.bt_confirm);
        // The listener runs before dismiss, so the callback still sees the dialog showing. A null
        // listener just closes the dialog.
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iDialogClickListener != null) {
                    iDialogClickListener.onConfirm();
                }
                dialog.dismiss();
            }
        });
        Button btn_cancel = (Button) view.findViewById(R.id.bt_cacel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iDialogClickListener != null) {
                    iDialogClickListener.onCancel();
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // Back presses and outside touches are both disabled, so only the two buttons close this
        // dialog, and each of them reaches a listener method when one is given.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
//--------------------------------------权限-------------------------------------------------------


//---------------------------------------版本更新------------------------------------------------------

    /**
     * 显示版本更新弹框
     *
     * @param activity
     * @param spManager
     * @param versionBean
     * @param showSelect
     * @param showCancel
     * @param versionUpdateListener
     */
    public static void showConfirmDialogVersion(final Activity activity, SPManager spManager, final VersionBean versionBean, boolean showSelect, boolean showCancel, final VersionUpdateListener versionUpdateListener) {
        // This uses the same finishing-activity guard as the permission dialog, so a failed guard
        // means no dialog and no callback.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.CustomAlertDialog);
        final Window window = dialog.getWindow();
        // Each side is inset by a tenth of the width from AppUtils.getWithDisplay. On a
        // 1080-pixel-wide display that is 108 pixels per side, leaving 864 pixels for the dialog.
        window.getDecorView().setPadding(AppUtils.getWithDisplay(activity) / 10, 0, AppUtils.getWithDisplay(activity) / 10, 0);           // 这里为了使用更改布局宽度
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.layout_versionupdate, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);

        LinearLayout ll_select = view.findViewById(R.id.ll_select);
        final CheckBox cb_select = view.findViewById(R.id.cb_select);

        // The checkbox row is only shown when showSelect is true, but the cancel handler reads the
        // checkbox state either way.
        if (showSelect) {
            ll_select.setVisibility(View.VISIBLE);
        } else {
            ll_select.setVisibility(View.GONE);
        }

        if (showCancel) {
            tv_cancel.setVisibility(View.VISIBLE);
        } else {
            tv_cancel.setVisibility(View.GONE);
        }
        tv_title.setText("检测到新版本v" + versionBean.android_version);
        // This check must stay after the showCancel branch because it overrides it. When
        // android_upgrade is 1, the cancel view is hidden even if showCancel was true, leaving
        // confirm as the only exit.
        if (versionBean.android_upgrade == 1) {
            // 强制更新时不允许取消
            tv_cancel.setVisibility(View.GONE);
        }
        tv_content.setText("更新内容：\n" + versionBean.android_update_content);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This dialog is dismissed before its listener runs, the reverse of the other
                // dialogs here. The cancel callback receives whether the checkbox was ticked.
                dialog.dismiss();
                if (versionUpdateListener != null) {
                    versionUpdateListener.onCancel(cb_select.isChecked());
                }
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (versionUpdateListener != null) {
                    versionUpdateListener.onConfirm();
                }
            }
        });
        dialog.setContentView(view);
        // Back presses cannot close this dialog, so every exit goes through one of the two views
        // and their callbacks.
        dialog.setCancelable(false);
        dialog.show();
    }

//---------------------------------------版本更新------------------------------------------------------

//---------------------------------------支付------------------------------------------------------

    /**
     * 显示支付结果弹框
     *
     * @param activity
     * @param resultcode
     * @param title
     * @param message
     * @param showCancel
     * @param iDialogClickListener
     */
    public static void showWxPayDialog(final Activity activity, int resultcode, String title, String message, boolean showCancel,
                                       final IDialogClickListener iDialogClickListener) {
        // There is no null or finishing check here, unlike the styled dialogs above, so the caller
        // must pass a live activity.
        final Dialog dialog = new Dialog(activity, R.style.CustomAlertDialog);
        final Window window = dialog.getWindow();
        // The fixed 100-pixel side insets make this dialog narrower than the permission dialog
        // with its 40 pixels.
        window.getDecorView().setPadding(100, 0, 100, 0);           // 这里为了使用更改布局宽度
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_wxpayresponse, null);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        tv_title.setText(title);
        tv_message.setText(message);

        // TextUtils.isEmpty treats null and "" alike, so a missing message collapses its row
        // instead of leaving a blank gap under the title.
        if (TextUtils.isEmpty(message)) {
            tv_message.setVisibility(View.GONE);
        }

        //    支付成功，支付错误

        switch (resultcode) {
            // Result code 0 turns the title green and -1 turns it red. Any other code keeps the
            // layout's default title colour.
            case 0:  //支付成功
                tv_title.setTextColor(activity.getResources().getColor(R.color.front_green_1));
                break;
            case -1: //支付错误
                tv_title.setTextColor(activity.getResources().getColor(R.color.front_red_1));
                break;
            default:
                break;
        }

        Button btn_commit = (Button) view.findViewById(R.id.bt_confirm);
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (iDialogClickListener != null) {
                    iDialogClickListener.onConfirm();
                }
                dialog.dismiss();
            }
        });
        Button btn_cancel = (Button) view.findViewById(R.id.bt_cacel);
        // showCancel can only reveal the cancel button and never hides it. With false, the button
        // keeps whatever visibility the layout declares.
        if (showCancel) {
            btn_cancel.setVisibility(View.VISIBLE);
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (iDialogClickListener != null) {
                    iDialogClickListener.onCancel();
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }



    /**
     * 显示支付方式
     *
     * @param activity
     * @param payway
     * @param discount
     * @param iDialogClickListener
     */
    public static void showGoPayDialog(Activity activity, String payway, String discount, final IDialogClickListener iDialogClickListener) {
        // AlertDialog installs its own built-in layout when first shown. That is why show() comes
        // before the window's setContentView, and why the views are looked up only after it.
        // Reversing the order would let the default layout replace this one.
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dailog_go_pay);
        dialog.setCancelable(false);
        TextView tv_pay_way = (TextView) dialog.getWindow().findViewById(R.id.tv_pay_way);
        TextView tv_pay_discount = (TextView) dialog.getWindow().findViewById(R.id.tv_pay_discount);
        Button btn_cancel = (Button) dialog.getWindow().findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) dialog.getWindow().findViewById(R.id.btn_confirm);

        String paywayText = "";
        // A switch on a String calls hashCode, so a null payway throws NullPointerException. A
        // code outside the four cases leaves the label empty.
        switch (payway) {
            case "02":
                paywayText = "银联支付";
                break;
            case "07":
                paywayText = "微信支付";
                break;
            case "04":
                paywayText = "现金支付";
                break;
            case "06":
                paywayText = "支付宝";
                break;
        }

        tv_pay_way.setText(paywayText);
        // With discount "12.50" the text is the prefix, then "12.50", then one unit character, 11
        // characters in all. style0 spans indices 5 to 10 over the amount and style1 spans 10 to
        // 11 over the unit. A null discount concatenates fine but then throws at
        // discount.length().
        String discountStr = "已为您节省" + discount + "元";
        SpannableString spannableStringBuilder = new SpannableString(discountStr);
        // 起始下标为5，结束下标为5+优惠金额的长度（"已为您节省"共5个字符）
        spannableStringBuilder.setSpan(new TextAppearanceSpan(activity, R.style.dig_pay_way_text_style0), 5, discount.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new TextAppearanceSpan(activity, R.style.dig_pay_way_text_style1), 5 + discount.length(), discountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_pay_discount.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);

        // Both buttons call the listener first and then dismiss, and neither is ever hidden, so
        // the caller always gets a cancel choice here.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDialogClickListener != null) {
                    iDialogClickListener.onCancel();
                }
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDialogClickListener != null) {
                    iDialogClickListener.onConfirm();
                }
                dialog.dismiss();
            }
        });
    }


//---------------------------------------支付------------------------------------------------------


//---------------------------------------打印------------------------------------------------------

    /**
     * 显示打印错误弹窗
     *
     * @param activity
     * @param errormessage
     * @param showCancel
     * @param iDialogClickListener
     */

    public static void showPrintErrorDialog(final Activity activity, String errormessage, boolean showCancel,
                                            final IDialogClickListener iDialogClickListener) {
        // The same show-before-layout order as the pay-way dialog applies here. Unlike the styled
        // dialogs, showCancel both shows and hides the cancel button.
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dailog_print_error);
        dialog.setCancelable(false);
        TextView tv_print_error = (TextView) dialog.getWindow().findViewById(R.id.tv_print_status);
        Button btn_cancel = (Button) dialog.getWindow().findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) dialog.getWindow().findViewById(R.id.btn_confirm);
        btn_cancel.setVisibility((showCancel) ? View.VISIBLE : View.GONE);


        // The message is prefixed with a fixed failure label. The Context overload below shows
        // errormessage as given.
        tv_print_error.setText("打印失败：" + errormessage);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDialogClickListener != null) {
                    iDialogClickListener.onCancel();
                }
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDialogClickListener != null) {
                    iDialogClickListener.onConfirm();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示打印错误弹窗
     *
     * @param activity
     * @param errormessage
     * @param showCancel
     * @param iDialogClickListener
     */

    public static AlertDialog showPrintErrorDialog(Context activity, String errormessage, boolean showCancel,
                                                   final IDialogClickListener iDialogClickListener) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // This overload takes a plain Context, so the window is typed TYPE_SYSTEM_ALERT to appear
        // without an activity window. That type needs the overlay permission and must be set
        // before show() adds the window, which fixes the order of these lines.
        dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));

        dialog.setCancelable(false);
        dialog.show();
        // The layout is still set after show(), so that AlertDialog's built-in layout does not
        // replace it.
        dialog.getWindow().setContentView(R.layout.dailog_print_error);
        TextView tv_print_error = (TextView) dialog.getWindow().findViewById(R.id.tv_print_status);
        Button btn_cancel = (Button) dialog.getWindow().findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) dialog.getWindow().findViewById(R.id.btn_confirm);
        btn_cancel.setVisibility((showCancel) ? View.VISIBLE : View.GONE);

        tv_print_error.setText(errormessage);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDialogClickListener != null) {
                    iDialogClickListener.onCancel();
                }
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDialogClickListener != null) {
                    iDialogClickListener.onConfirm();
                }
                dialog.dismiss();
            }
        });

        // The dialog is returned so the caller keeps a handle and can dismiss it later; the button
        // handlers also dismiss it.
        return dialog;
    }


    /**
     * 显示支付打印发票的提醒窗
     *
     * @param activity
     * @param errormessage
     * @param iDialogClickListener
     */

    public static void showInvoiceErrorDialog(Context activity, String errormessage,
                                              final IDialogClickListener iDialogClickListener) {
        // This reuses the print-error layout but relabels both buttons with fixed texts, so
        // onCancel and onConfirm follow those new labels. The cancel button's visibility is left
        // as the layout sets it.
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dailog_print_error);
        dialog.setCancelable(false);
        TextView tv_print_error = (TextView) dialog.getWindow().findViewById(R.id.tv_print_status);
        Button btn_cancel = (Button) dialog.getWindow().findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) dialog.getWindow().findViewById(R.id.btn_confirm);

        btn_cancel.setText("不了，打印吧");
        btn_confirm.setText("好");

        tv_print_error.setText(errormessage);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDialogClickListener != null) {
                    iDialogClickListener.onCancel();
                }
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDialogClickListener != null) {
                    iDialogClickListener.onConfirm();
                }
                dialog.dismiss();
            }
        });
    }
//---------------------------------------打印------------------------------------------------------


//---------------------------------------其他------------------------------------------------------


    /**
     * 显示确认弹框
     *
     * @param activity
     * @param message
     * @param showCancel
     * @param iDialogClickListener
     */
    public static Dialog showConfirmDialog(Activity activity, String message, boolean showCancel,
                                           final IDialogClickListener iDialogClickListener) {
        // This overload returns null when the activity is missing or finishing, so callers that
        // keep the result must check it for null.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        final Dialog dialog = new Dialog(activity, R.style.CustomAlertDialog);
        final Window window = dialog.getWindow();
        // The same tenth-of-width side inset is used as in the version dialog.
        window.getDecorView().setPadding(AppUtils.getWithDisplay(activity) / 10, 0, AppUtils.getWithDisplay(activity) / 10, 0);           // 这里为了使用更改布局宽度
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_message_dialog1, null);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        tv_message.setText(message);

        Button btn_commit = (Button) view.findViewById(R.id.bt_confirm);
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (iDialogClickListener != null) {
                    iDialogClickListener.onConfirm();
                }
                dialog.dismiss();
            }
        });
        Button btn_cancel = (Button) view.findViewById(R.id.bt_cacel);
        // As in the pay-result dialog, showCancel can only reveal the cancel button; false leaves
        // the layout's visibility in place.
        if (showCancel) {
            btn_cancel.setVisibility(View.VISIBLE);
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (iDialogClickListener != null) {
                    iDialogClickListener.onCancel();
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        return dialog;
    }


    /**
     * 显示确认弹框2
     *
     * @param activity
     * @param message
     * @param showCancel
     * @param iDialogClickListener
     * @param cancelText           取消按钮文字，为空时使用默认文字
     * @param confirmText          确认按钮文字，为空时使用默认文字
     */
    public static Dialog showConfirmDialog(final Activity activity, String message, boolean showCancel, final IDialogClickListener iDialogClickListener, String cancelText, String confirmText) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        final Dialog dialog = new Dialog(activity, R.style.CustomAlertDialog);
        final Window window = dialog.getWindow();
        // Each side is inset by an eighth of the width, so this dialog is narrower than the
        // overload above. On a 1080-pixel display that is 135 pixels per side, leaving 810.
        window.getDecorView().setPadding(AppUtils.getWithDisplay(activity) / 8, 0, AppUtils.getWithDisplay(activity) / 8, 0);           // 这里为了使用更改布局宽度
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_message_dialog1, null);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        tv_message.setText(message);

        // Both controls are cast only to TextView, which Button extends, so setText and click
        // handling work whichever of the two the layout uses.
        TextView btn_commit = (TextView) view.findViewById(R.id.bt_confirm);
        // A null or empty confirmText keeps the label defined in the layout.
        if (confirmText != null && !TextUtils.isEmpty(confirmText)) {
            btn_commit.setText(confirmText);
        }
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (iDialogClickListener != null) {
                    iDialogClickListener.onConfirm();
                }
                dialog.dismiss();
            }
        });
        TextView btn_cancel = (TextView) view.findViewById(R.id.bt_cacel);
        // A given cancelText labels the cancel button and shows it; none keeps the layout's label.
        if (cancelText != null && !TextUtils.isEmpty(cancelText)) {
            btn_cancel.setText(cancelText);
            btn_cancel.setVisibility(View.VISIBLE);
        }
        // The cancel button shows when cancelText is non-empty or showCancel is true. Neither
        // input ever hides it, so with both absent it keeps the layout's visibility.
        if (showCancel) {
            btn_cancel.setVisibility(View.VISIBLE);
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (iDialogClickListener != null) {
                    iDialogClickListener.onCancel();
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        return dialog;
    }


    /**
     * 显示等待弹窗
     *
     * @param activity
     */
    public static AlertDialog showPayingDialog(Activity activity) {
        // The view is passed through the builder here, so unlike the other AlertDialogs there is
        // no setContentView after show().
        View localView = View.inflate(activity, R.layout.payingdialog, null);
        AlertDialog localAlertDialog = new AlertDialog.Builder(activity).setView(localView).create();
        // Only outside touches are blocked. setCancelable is never called, so the back key can
        // still close this dialog and nothing is notified. Otherwise the caller closes it through
        // the returned reference.
        localAlertDialog.setCanceledOnTouchOutside(false);
        localAlertDialog.show();
        return localAlertDialog;
    }

    /**
     * 显示签到等编辑弹框
     *
     * @param context
     * @param text1
     * @param text2
     * @param commitText
     * @param iDialogClickConfirmListener
     */
    public static void showSignInDialog(final Activity context, String text1, String text2, String commitText, final IDialogClickConfirmListener iDialogClickConfirmListener) {
        // This uses the show-then-set-layout AlertDialog pattern and is left cancelable, so the
        // back key closes it without calling the listener.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.layout_edit2);
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its built-in content has no text input,
        // which keeps the soft keyboard away. Clearing the flag lets the two EditTexts in
        // layout_edit2 receive typing.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView tv_1 = (TextView) dialog.getWindow().findViewById(R.id.tv_1);
        TextView tv_2 = (TextView) dialog.getWindow().findViewById(R.id.tv_2);

        final EditText et_1 = (EditText) dialog.getWindow().findViewById(R.id.et_1);
        final EditText et_2 = (EditText) dialog.getWindow().findViewById(R.id.et_2);
        Button btn_commit = (Button) dialog.getWindow().findViewById(R.id.btn_commit);
        btn_commit.setText(commitText);
        tv_1.setText(text1);
        tv_2.setText(text2);

        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both values are trimmed before the length rule, so surrounding spaces count
                // toward neither minimum. A seven-character first entry padded with spaces still
                // fails.
                String value1 = et_1.getText().toString().trim();
                String value2 = et_2.getText().toString().trim();

                //日期至少8位，班次至少1位
                if (value1.length() >= 8 && value2.length() >= 1) {
                    if (iDialogClickConfirmListener != null) {
                        iDialogClickConfirmListener.onConfirm(value1, value2);
                    }
                    dialog.dismiss();
                } else {
                    // On failure both fields are cleared and the dialog stays open for another
                    // try. The listener is only called with values that passed, and only then is
                    // the dialog dismissed.
                    ToastUtil.showToast(context, "请输入正确格式的签到日期或班次");
                    et_1.setText("");
                    et_2.setText("");
                }

            }
        });


    }

    /**
     * 显示输入密码弹窗
     *
     * @param context
     * @param iDialogClickConfirmOrCancelListener
     */
    public static void showPwdDialog(final Activity context, final IDialogClickConfirmOrCancelListener iDialogClickConfirmOrCancelListener) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_password);
        // Keyboard input is enabled the same way as in the sign-in dialog. Because this dialog is
        // non-cancelable, only the two text views can close it.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.setCancelable(false);
        final EditText et_pwd = (EditText) dialog.getWindow().findViewById(R.id.et_pwd);
        TextView tv_commit_pwd = (TextView) dialog.getWindow().findViewById(R.id.tv_commit_pwd);
        TextView tv_cancel_pwd = (TextView) dialog.getWindow().findViewById(R.id.tv_cancel_pwd);
        tv_commit_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or all-space entry trims to empty, which only shows a toast and keeps
                // the dialog open. Otherwise the listener receives the field itself and the
                // trimmed text, and then the dialog closes.
                String pwd = et_pwd.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.showToast(context, "密码为空");
                } else {
                    if (iDialogClickConfirmOrCancelListener != null) {
                        iDialogClickConfirmOrCancelListener.onConfirm(et_pwd, pwd);
                    }
                    dialog.dismiss();
                }
            }
        });

        tv_cancel_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDialogClickConfirmOrCancelListener != null) {
                    iDialogClickConfirmOrCancelListener.onCancel();
                }
                dialog.dismiss();
            }
        });

    }


    /**
     * 显示会员积分消费的弹窗
     *
     * @param context
     * @param iDialogClickConfirmOrCancelListener
     */

    public static void showConsumeJFDialog(final Activity context, final IDialogClickConfirmOrCancelListener iDialogClickConfirmOrCancelListener) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dailog_consume_jf_pay);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.setCancelable(false);

        final EditText et_jf = (EditText) dialog.getWindow().findViewById(R.id.et_jf);
        TextView btn_confirm = (TextView) dialog.getWindow().findViewById(R.id.btn_confirm);
        TextView btn_cancel = (TextView) dialog.getWindow().findViewById(R.id.btn_cancel);
        // Typed text passes through LimitDecimal_TextWatcher as it changes. The confirm handler
        // below still parses and checks the value itself on submit.
        et_jf.addTextChangedListener(new LimitDecimal_TextWatcher(et_jf));
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // The keyboard is hidden on every confirm press, even when validation then
                    // rejects the input.
                    AppUtils.closeKeyboard(context, et_jf);

                    String jf = et_jf.getText().toString().trim();
                    if (TextUtils.isEmpty(jf)) {
                        ToastUtil.showToast(context, "请输入抵扣积分");
                    } else {
                        // BigDecimal throws NumberFormatException on text it cannot parse. The
                        // catch below only prints the trace, so the dialog stays open with no
                        // toast. Valid text is normalised: "05" parses to 5 and is passed on as
                        // "5".
                        BigDecimal b = new BigDecimal(jf);
                        // compareTo ignores scale, so "0.00" compares equal to ZERO and is
                        // rejected just like "0". Negative values are rejected as well.
                        if (b.compareTo(BigDecimal.ZERO) <= 0) {
                            ToastUtil.showToast(context, "抵扣积分不能为0");
                        } else {
                            if (iDialogClickConfirmOrCancelListener != null) {
                                iDialogClickConfirmOrCancelListener.onConfirm(et_jf, b.toString());
                            }
                            dialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel also hides the keyboard before calling back, so it is not left up once
                // the dialog is dismissed.
                AppUtils.closeKeyboard(context, et_jf);
                if (iDialogClickConfirmOrCancelListener != null) {
                    iDialogClickConfirmOrCancelListener.onCancel();
                }
                dialog.dismiss();
            }
        });

    }


    /**
     * 信息提示弹框
     *
     * @param context
     * @param message
     * @param showCancel                true：显示取消  false：不显示取消
     * @param iDialogClickConfirmNoParamListener
     */
    public static void showInfoDialog(final Context context, String message, Boolean showCancel, final IDialogClickConfirmOrCancelNoParamListener iDialogClickConfirmNoParamListener) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // This uses the same TYPE_SYSTEM_ALERT window as the Context print-error overload, set
        // before show() so that a plain Context can host it.
        dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
        dialog.setCancelable(false);
        dialog.show();

        // The layout is set only after show(), for the same AlertDialog reason as the other
        // dialogs built this way.
        dialog.getWindow().setContentView(R.layout.dailog_info);

        TextView tv_info_content = (TextView) dialog.getWindow().findViewById(R.id.tv_info_content);
        Button btn_confirm = (Button) dialog.getWindow().findViewById(R.id.btn_confirm);
        Button btn_cancel = (Button) dialog.getWindow().findViewById(R.id.btn_cancel);

        tv_info_content.setText(message);
        // showCancel is a boxed Boolean that is unboxed here, so a null value throws
        // NullPointerException. Callers must pass true or false.
        btn_cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDialogClickConfirmNoParamListener != null) {
                    iDialogClickConfirmNoParamListener.onConfirm();
                }
                dialog.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDialogClickConfirmNoParamListener != null) {
                    iDialogClickConfirmNoParamListener.onCancel();
                }
                dialog.dismiss();
            }
        });

    }

//---------------------------------------其他------------------------------------------------------

    /**
     * PSAM 读取失败提示, 只能点确定 (由 listener 重试)
     */
    public static void showPsamDialog(Activity activity, String title, String message, DialogInterface.OnClickListener listener) {
        // Builder buttons dismiss their dialog on their own after a click, so the listener does
        // not have to. With cancel disabled, the single positive button is the only exit, and a
        // null listener simply closes the dialog.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton("确定", listener).setCancelable(false).show();
    }
}
