/*
 * Builds a Dialog whose theme and content View are both fixed when it is constructed, before any
 * show call.
 */
package com.quadevex.gallarel_mobile.module.View;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 以给定 View 为内容、给定主题的对话框
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, View layout, int style) {
        super(context, style);
        setContentView(layout);
    }
}
