/*
 * Reload button handler for FragmentPage4: toasts when offline; otherwise calls loadPage(true, 0)
 * to fetch the first page again.
 */
package com.lorrirel.gym.ui.gyms.comment;

import android.view.View;
import android.widget.Toast;

// 监听重新加载点击事件
class FragmentPage4ClickListener implements View.OnClickListener{

	FragmentPage4ClickListener(FragmentPage4 fragmentPage4) {
		this.page = fragmentPage4;
	}

	final FragmentPage4 page;
	
	@Override
	public void onClick(View v) {
		if (!page.activity.checkNetwork()) {
			Toast.makeText(page.activity, "网络异常", Toast.LENGTH_LONG).show();
		} else {
			page.loadPage(true, 0);
		}
	}
}
