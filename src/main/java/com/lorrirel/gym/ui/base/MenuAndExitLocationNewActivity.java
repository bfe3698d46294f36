/*
 * Same two-press Back exit as the location variant, but on SystemGeneralBaseActivity; presses more
 * than 4000 ms apart only show the hint and restart the window, and Back is always consumed.
 */
package com.lorrirel.gym.ui.base;

import android.view.KeyEvent;
import android.widget.Toast;

/**
 * 应用拦截返回键及系统退出
 * 
 */
public class MenuAndExitLocationNewActivity extends SystemGeneralBaseActivity {
	private long mExitTime; // 连续按两次退出键

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - mExitTime) > 4000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
