/*
 * Keeps at most one blocking waiting dialog in a static field. Showing a new one first dismisses
 * the current one. It then inflates the layout, sets the tip text only when non-empty, shows the
 * dialog and makes it non-cancelable.
 */
package com.quadevex.gallarel_mobile.module.View;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solviza.smartpay.R;

public class DialogUtils {
	private static CustomDialog mDialogWaiting;


	public static Dialog showWaitingDialog(String tip, Context context) {
		hideWaitingDialog();
		View view = View.inflate(context, R.layout.dialog_waiting, null);
		if (!TextUtils.isEmpty(tip)) {
			TextView tvTip = (TextView) view.findViewById(R.id.tvTip);
			tvTip.setText(tip);
		}
		mDialogWaiting = new CustomDialog(context, view, R.style.dialog);
		mDialogWaiting.show();
		// With cancelable off, the back key cannot close it; hideWaitingDialog is the only close
		// path here.
		mDialogWaiting.setCancelable(false);
		return mDialogWaiting;
	}

	public static void hideWaitingDialog() {
		try {
			// The field is cleared only when the dialog was showing, and exceptions from dismiss
			// are printed and swallowed.
			if (mDialogWaiting != null && mDialogWaiting.isShowing()) {
				mDialogWaiting.dismiss();
				mDialogWaiting = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
