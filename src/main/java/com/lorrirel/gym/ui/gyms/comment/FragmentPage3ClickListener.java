/*
 * Reload button handler for FragmentPage3: a network check, then loadPage(true, 0), which clears
 * the list when results arrive.
 */
package com.lorrirel.gym.ui.gyms.comment;

import android.view.View;
import android.widget.Toast;

// 监听重新加载点击事件
class FragmentPage3ClickListener implements View.OnClickListener{

	FragmentPage3ClickListener(FragmentPage3 fragmentPage3) {
		this.page = fragmentPage3;
	}

	final FragmentPage3 page;
	
	@Override
	public void onClick(View v) {
		if (!page.activity.checkNetwork()) {
			Toast.makeText(page.activity, "网络异常", Toast.LENGTH_LONG).show();
		} else {
			page.loadPage(true, 0);
		}
	}
}
