package net.sourceforge.gallarel.N900_Device.interfac;

/**
 * 
 *
 * @description      N900设备连接
 */
public interface N900ConnectListener {
	/**
	 * 连接成功
	 */
	public void connectSuccess();
	/**
	 * 连接失败
	 */
	public void connectFailed();
	/**
	 * 连接
	 */
	public void onConnect();
	/**
	 * 断开连接
	 */
	public void disconnected();
}
