// Stand-in for the payment app cashier's EmptyPayItem (payment app library not served here): a blank cell that fills
// the cashier grid.
package com.dorsaza.cashier.data;

public class EmptyPayItem extends PayEntry {
	public EmptyPayItem() {
		super(null, null, null, null, null);
	}
}
