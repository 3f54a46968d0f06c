/*
 * Displays the payingdialog layout, with no behaviour of its own beyond BaseActivity.
 */
package net.sourceforge.gallarel.activity;

import android.os.Bundle;

import com.solviza.smartpay.R;

public class Activity_Paying_Dialog extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payingdialog);
	}
}
