// Stand-in for the payment app cashier's ItemClickListener (payment app library not served here): a tap on a pay
// item starts its transaction with the cashier's transaction data.
package com.dorsaza.cashier;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final CasherView casherView;

	ItemClickListener(CasherView casherView) {
		this.casherView = casherView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		casherView.adapter.getItem(position).onClick(casherView.tranData);
	}
}
