// Stand-in for zxing-android-embedded's DecoratedBarcodeView (the camera is a device here): the scanner area of
// the capture screen, showing only its prompt; the code comes from CaptureActivity's intent.
package com.journeyapps.barcodescanner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows only a black area with a fixed prompt, while the library's view also holds a camera
 * preview and a viewfinder.
 */
public class DecoratedBarcodeView extends FrameLayout {

    public DecoratedBarcodeView(Context context) {
        this(context, null);
    }

    public DecoratedBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        TextView status = new TextView(context);
        status.setTextColor(Color.WHITE);
        status.setText("将二维码/条码放入框内，即可自动扫描");
        addView(status, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }
}
