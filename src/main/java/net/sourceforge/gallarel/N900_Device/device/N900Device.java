/*
 * Holds the N900 hardware module objects for the whole process. getInstance builds the holder on
 * its first call and returns that same object afterwards, ignoring any context passed in later
 * calls.
 */
package net.sourceforge.gallarel.N900_Device.device;

import android.content.Context;

import com.newland.mtype.module.common.cardreader.K21CardReader;
import com.newland.mtype.module.common.iccard.ICCardModule;
import com.newland.mtype.module.common.printer.Printer;
import com.newland.mtype.module.common.swiper.K21Swiper;

/**
 * 新大陆N900设备：读卡器、IC卡模块、磁条刷卡器和打印机，整个应用共用一个实例
 */
public class N900Device {
	private static N900Device instance;
	private final K21CardReader cardReader = new K21CardReader();
	private final ICCardModule icCardModule = new ICCardModule();
	private final K21Swiper swiper = new K21Swiper();
	private final Printer printer;

	private N900Device(Context context) {
		// The application context keeps this long-lived singleton from holding on to an Activity.
		printer = new Printer(context.getApplicationContext());
	}

	/**
	 * Synchronized so that two threads making the first call at the same time cannot build two
	 * instances.
	 */
	public static synchronized N900Device getInstance(Context context) {
		if (instance == null) {
			instance = new N900Device(context);
		}
		return instance;
	}

	public K21CardReader getCardReaderModuleType() {
		return cardReader;
	}

	public ICCardModule getICCardModule() {
		return icCardModule;
	}

	public K21Swiper getK21Swiper() {
		return swiper;
	}

	public Printer getPrinter() {
		return printer;
	}

	/**
	 * 设备模块装在本机上，始终在线
	 */
	public boolean isDeviceAlive() {
		return true;
	}
}
