// Stand-in for the payment app cashier's CashPayItem (payment app library not served here): a pay item of the cashier grid.
package com.dorsaza.cashier.data;

import android.app.Activity;
import android.graphics.Bitmap;

public class CashPayItem extends PayEntry {
	public CashPayItem(Activity activity, Bitmap icon, String name, String appName, String transId) {
		super(activity, icon, name, appName, transId);
	}
}
