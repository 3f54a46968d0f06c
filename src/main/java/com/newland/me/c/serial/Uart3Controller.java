/*
 * Provides a lazily created, process-wide wrapper around the UART3 system service. The intended
 * sequence is configure, which opens the port and applies settings, then write, read or
 * discardInput, and finally close. All calls share the one NLUART3Manager fetched at creation, and
 * each step logs its result code.
 */
package com.newland.me.c.serial;

import android.content.Context;
import android.newland.NLUART3Manager;

import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;
import com.newland.mtype.util.ISOUtils;

/**
 * UART3串口控制类
 */
public class Uart3Controller {
	/**
	 * Shared by all callers; it is created by the first getInstance call.
	 */
	private static Uart3Controller instance;
	private NLUART3Manager uart3Manager = null;
	private DeviceLogger logger = DeviceLoggerFactory.getLogger(Uart3Controller.class);

	private Uart3Controller(Context context) {
		uart3Manager = (NLUART3Manager) context.getSystemService("uart3_service");
	}

	/**
	 * Only the first call's context is used to fetch the service; contexts passed later are
	 * ignored.
	 */
	public static Uart3Controller getInstance(Context context) {
		if (instance == null) {
			synchronized (Uart3Controller.class) {
				if (instance == null) {
					instance = new Uart3Controller(context);
				}
			}
		}
		return instance;
	}

	public int configure(int flags, byte[] serialConfig) {
		int result = uart3Manager.open();
		logger.debug("open:"+result);
		// A negative open result is returned as is, and setconfig is skipped.
		if (result < 0) {
			return result;
		}
		// The speed argument is fixed at 0. Any nonzero setconfig result closes the port again and
		// is returned to the caller.
		result = uart3Manager.setconfig(flags, 0, serialConfig);
		logger.debug("setconfig:"+result);
		if (result != 0) {
			int closeResult = uart3Manager.close();
			logger.debug("close:"+closeResult);
		}
		return result;
	}

	public int write(byte[] buffer, int timeout) {
		logger.debug("write start...");
		// The byte count is always the full buffer length.
		int result = uart3Manager.write(buffer, buffer.length, timeout);
		logger.debug("write end...:"+result);
		return result;
	}

	public int read(byte[] readBuffer, int bufferSize, int timeout) {
		logger.debug("read start...");
		int s = uart3Manager.read(readBuffer, bufferSize, timeout);
		// The log shows the whole buffer, including bytes past the count s.
		logger.debug("read end...:"+s+" "+ISOUtils.hexString(readBuffer));
		return s;
	}

	public void discardInput() {
		logger.debug("tciflush start...");
		// Returns early, reading nothing, when the manager reports that it is not valid.
		if (!uart3Manager.isValid()) {
			logger.debug("is not valid");
			return;
		}

		// 读到不足一整块为止，丢弃输入缓冲中的数据
		byte[] temp = new byte[1024];
		int s;
		do {
			s = uart3Manager.read(temp, temp.length, 0);
			logger.debug("tciflush read:" + s);
		} while (s == temp.length);
		logger.debug("tciflush end...");
	}

	public void close() {
		int r = uart3Manager.close();
		logger.debug("close:"+r);
	}
}
