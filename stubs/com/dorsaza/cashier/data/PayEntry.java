// Stand-in for the payment app cashier's PayEntry (payment app library not served here): one pay item of the
// cashier grid, the payment app's app and transaction it starts.
package com.dorsaza.cashier.data;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dorsaza.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class PayEntry {
	private final Activity activity;
	private final Bitmap icon;
	private final String name;
	private final String appName;
	private final String transId;

	public PayEntry(Activity activity, Bitmap icon, String name, String appName, String transId) {
		this.activity = activity;
		this.icon = icon;
		this.name = name;
		this.appName = appName;
		this.transId = transId;
	}

	public String getName() {
		return name;
	}

	public Bitmap getIcon() {
		return icon;
	}

	/** Starts the item's transaction with the transaction data (JSON text); an empty item does nothing. */
	public void onClick(String tranData) {
		if (appName == null) {
			return;
		}
		try {
			AppHelper.callTrans(activity, appName, transId, tranData.isEmpty() ? new JSONObject() : new JSONObject(tranData));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
