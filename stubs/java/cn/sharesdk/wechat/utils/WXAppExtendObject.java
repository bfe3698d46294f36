/*
 * Stand-in for the WeChat SDK's WXAppExtendObject: a message's app data (extInfo).
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

	public String extInfo;
}
