/*
 * Reload button handler for FragmentPage1. With a network it refreshes from offset 0; without one
 * it only shows a long toast.
 */
package com.lorrirel.gym.ui.gyms.comment;

import android.view.View;
import android.widget.Toast;

class ReloadClickListener1
  implements View.OnClickListener
{
  final FragmentPage1 page;

  ReloadClickListener1(FragmentPage1 fragmentPage1)
  {
    this.page = fragmentPage1;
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
