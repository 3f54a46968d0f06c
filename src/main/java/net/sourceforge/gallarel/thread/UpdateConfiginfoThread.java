/*
 * Background thread that, every intervalTime seconds, refreshes system settings, ad data,
 * scan-shop data and coupon data, looping until the static finished flag is set.
 */
package net.sourceforge.gallarel.thread;

import net.sourceforge.gallarel.activity.Activity_ObtainCouponCenter;
import net.sourceforge.gallarel.activity.Activity_ScanShop;
import net.sourceforge.gallarel.tools.BgRequestUtils;

public class UpdateConfiginfoThread extends Thread{

	/**
	 * Checked only before each sleep, so setting it mid-sleep still lets one more refresh round
	 * run.
	 */
	public static boolean finished = false;// 是否结束线程

	public static int intervalTime = 300; // 自动获取定时间隔（秒）

	public UpdateConfiginfoThread() {

	}

	@Override
	public void run() {
		super.run();
		while (!finished) {
			try {
				// Converts seconds to milliseconds. For example, 300 becomes a 300000 ms wait.
				Thread.sleep(intervalTime*1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			BgRequestUtils.updateSystemSetting();
			BgRequestUtils.updateLargeAdData();
			Activity_ScanShop.updateScanShopData();
			Activity_ObtainCouponCenter.updateCoupondata();
		}
	}
}
