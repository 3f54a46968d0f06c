/*
 * Finds an attached USB receipt printer from a table of vendor and product id pairs and sends data
 * to it through one shared static UsbController. initPrint must run first, because it creates the
 * controller that the other static methods use. isSupportPrint then stores the first matching
 * device in the shared dev field and checks that the app has permission to use it.
 */
package net.sourceforge.gallarel.print;

import android.app.Activity;
import android.hardware.usb.UsbDevice;

import com.zj.usbsdk.UsbController;

import java.sql.Date;
import java.text.SimpleDateFormat;

import net.sourceforge.gallarel.activity.BaseActivity;
import net.sourceforge.gallarel.activity.MainActivity;
import net.sourceforge.gallarel.bean.OrderBean;

/**
 * 打印相关操作
 */
public class UsbPrint58mmUtils extends BaseActivity {

	static UsbDevice dev;
	static UsbController usbCtrl;

	// 支持的打印机 vendorId / productId
	static int[][] u_infor = new int[][] { { 0x1CBE, 0x0003 },
			{ 0x1CB0, 0x0003 },// 61U,M57
			{ 0x0483, 0x5740 },// 58UX
			{ 0x0493, 0x8760 },// CT-U76
			{ 0x0416, 0x5011 },// 本厂商
			{ 0x0416, 0xAABB },// 新的应修改
			{ 0x1659, 0x8965 },// E00000
			{ 0x0483, 0x5741 }
	};

	/**初始化打印*/
	public static void initPrint(Activity activity){
		usbCtrl = new UsbController(activity, MainActivity.printHandler);
	}
	/**检测是否有权限打印*/
	public static boolean isSupportPrint(){
		boolean flag = true;
		// Closes any earlier connection before searching again; this throws NullPointerException
		// if initPrint was never called.
		usbCtrl.close();
		// 打开USB去查找所有的USB设备
		
		for (int i = 0; i < 8; i++) {
			// Each pass overwrites dev, so after the loop it holds the first matching device in
			// table order, or null if none of the eight pairs is attached.
			dev = usbCtrl.getDev(u_infor[i][0], u_infor[i][1]);
			if (dev != null)
				break;
		}
		if (dev != null) {
			boolean r = usbCtrl.isHasPermission(dev);// 判断是否已有USB设备权限
			if (!r) {
				// Returns false after asking for permission, so the caller must call this again
				// after access is granted.
				usbCtrl.getPermission(dev);// 向USB设备索取权限
				flag  = false;
			}

		} else {
			flag = false;
		}
		return flag;
	}

	public static void Print_Ex(OrderBean orderBean ) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd/ HH:mm:ss ");   
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		String str = sdf.format(curDate);
		str = str +"\n\n\n\n\n\n";
	}

	private static void SendDataByte(byte[] data) { // 发送ByTE数据到打印机,usb传输方式
		if (data.length > 0) {
			usbCtrl.sendByte(data, dev);
		}
	}

	private static void SendDataString(String data) { // 发送数据流到打印机,String格式
		if (data.length() > 0) {
			usbCtrl.sendMsg(data, "GBK", dev); // 发送String数据,以GBK编码输出
		}
	}
	public static void closeUsebCtrl()
	{
		// Does nothing if initPrint was never called.
		if(usbCtrl != null)
		{
			usbCtrl.close();
		}
		
	}
}
