/*
 * Keeps an EditText's decimal part to a set number of digits (default two), turns a lone point
 * into "0." and reduces a zero followed by a digit to just "0", then passes afterTextChanged on to
 * an optional listener. The setters return this so they can be chained.
 */
package com.quadevex.gallarel_mobile.module.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Description:  限制输入的小数位数
 */

public class LimitDecimal_TextWatcher implements TextWatcher {
    private int digits = 2;// 默认两位
    private final EditText editText;

    public LimitDecimal_TextWatcher(EditText editText) {
        this.editText = editText;
    }

    public LimitDecimal_TextWatcher setDigits(int digits) {
        this.digits = digits;
        return this;
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int arg2, int arg3) {
        boolean contains = s.toString().contains(".");
        if (contains) {
            // With digits 2, "1.234" has 3 chars after the point, so it is cut to "1.23" and the
            // cursor moves to the end.
            if (s.length() - 1 - s.toString().indexOf(".") > digits) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + digits + 1);
                editText.setText(s);
                editText.setSelection(s.length());
            }
            // A lone "." becomes "0." and the cursor goes after the point, at index 2.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                editText.setText(s);
                editText.setSelection(2);
            }
        }
        // A leading zero not followed by a point leaves only "0", so typing "05" yields "0".
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
                return;
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    private AfterTextChangeListener afterTextChange;

    public interface AfterTextChangeListener {
        void afterTextChanged(Editable s);
    }

    public LimitDecimal_TextWatcher setAfterTextChange(AfterTextChangeListener afterTextChange) {
        this.afterTextChange = afterTextChange;
        return this;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (afterTextChange != null) afterTextChange.afterTextChanged(s);
    }
}
