/*
 * AdapterViewFlipper subclass that adds no behaviour; its two constructors forward to the
 * superclass so it can be created in code or inflated from XML attributes.
 */
package net.sourceforge.gallarel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterViewFlipper;

/**
 * The ad flipper of the large-ad screen and of module 1001, declared by that type in their layouts.
 */
public class MyAdapterViewFlipper extends AdapterViewFlipper {

    public MyAdapterViewFlipper(Context context) {
        super(context);
    }

    public MyAdapterViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
