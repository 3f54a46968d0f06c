/*
 * Declares a serializable holder class whose nested callback interface reports scan completion,
 * closing, string-array results and errors.
 */
package net.sourceforge.gallarel.N900_Device.interfac;

import java.io.Serializable;

/**
 * 
 * @description N900设备注册监听
 */
public class N900Listener implements Serializable {
	public interface N900ScanListener {
		public void scanFinish();

		public void scanClose();

		public void scnaResult(String code[]);

		public void scanError(String code);
	}

}
