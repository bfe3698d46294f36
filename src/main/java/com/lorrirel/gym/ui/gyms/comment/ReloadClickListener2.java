/*
 * Reload button handler for FragmentPage2: refreshes from offset 0 through loadComments, or toasts
 * when checkNetwork fails.
 */
package com.lorrirel.gym.ui.gyms.comment;

import android.view.View;
import android.widget.Toast;

class ReloadClickListener2
  implements View.OnClickListener
{
  final FragmentPage2 page;

  ReloadClickListener2(FragmentPage2 fragmentPage2)
  {
    this.page = fragmentPage2;
  }

  public void onClick(View paramView)
  {
    if (!this.page.activity.checkNetwork())
    {
      Toast.makeText(this.page.activity, "网络异常", Toast.LENGTH_LONG).show();
      return;
    }
    this.page.loadComments(true, 0);
  }
}
