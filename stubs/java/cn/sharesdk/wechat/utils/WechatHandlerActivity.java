/*
 * Stand-in for ShareSDK's WechatHandlerActivity, the screen WeChat opens with a request. There is
 * no WeChat: the request is read from the starting intent. With a string extra "extInfo" it is a
 * "show" request carrying a WXAppExtendObject with that text (onShowMessageFromWXReq); without it
 * a "get" request with an empty message (onGetMessageFromWXReq). The screen then finishes.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXMediaMessage msg = new WXMediaMessage();
		String extInfo = getIntent().getStringExtra("extInfo");
		if (extInfo != null) {
			WXAppExtendObject obj = new WXAppExtendObject();
			obj.extInfo = extInfo;
			msg.mediaObject = obj;
			onShowMessageFromWXReq(msg);
		} else {
			onGetMessageFromWXReq(msg);
		}
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
