package com.lorrirel.gym.ui.base;

public interface BaseIActivitySupport {

	/**
	 * 检测手机是否存在SD卡，若不存在，则显示对话框提示用户
	 */
	public void checkMemoryCard();

	/**
	 * 弹出Toast消息
	 * 
	 * @param msg
	 */
	public void showToast(String msg);

	/**
	 * 弹出Toast消息
	 * 
	 * @param msg
	 * @param length
	 */
	public void showToast(String msg, int length);

	/**
	 * 设置退出程序声明
	 */
	public void isExit();

	/**
	 * 返回系统应用级别上下文对象 RememberApplication
	 */
	public RememberApplication getEimApplication();

	/**
	 * 设置通知
	 * 
	 * @param notifiType
	 *            通知栏标志
	 * @param notifiTile
	 *            通知标题
	 * @param notifiText
	 *            通知内容
	 * @param notifiClass
	 *            点击跳转
	 * @param reminderText
	 *            提示内容
	 */
	public void setNotiType(int notifiType, String notifiTile,
			String notifiText, Class<?> notifiClass, String reminderText);

	/**
	 * 开启服务
	 */
	public void startService();

	/**
	 * 停止服务
	 */
	public void stopService();

	/**
	 * 判断是否开启了GPS
	 */
	public boolean hasLocationGPS();

	/**
	 * 判断是否开启了网络
	 */
	public boolean hasLocationNetWork();

}
