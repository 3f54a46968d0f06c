// Stand-in for the payment app cashier's DeviceUtils (payment app library not served here).
package com.dorsaza.cashier.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class DeviceUtils {
	public static int dp2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The icon sent as Base64 text; null if it is no image. */
	public static Bitmap convertStringToIcon(String base64) {
		byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
