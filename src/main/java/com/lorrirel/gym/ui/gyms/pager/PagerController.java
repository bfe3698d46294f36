/*
 * Controller for the gym detail image pager and its dot indicator, both looked up in bindProvider
 * once one of the inherited init methods runs.
 */
package com.lorrirel.gym.ui.gyms.pager;

import android.support.v4.view.ViewPager;

import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.gym.GymImageDetialAdapter;
import com.cyrevia.app.widget.indicateview.IndicateView;

public class PagerController extends VisibilityController
{
    private ViewPager pager;
    IndicateView indicator;
    
    ViewPager.OnPageChangeListener pageListener;
    
    public PagerController()
    {
    	// The listener must exist before bindProvider attaches it, and initialization calls
    	// bindProvider only after construction.
    	pageListener =new PageChangeListener(this);
    }

    public PagerController(int layoutId)
    {
        super(layoutId);
        pageListener = new PageChangeListener(this);
    }

    public void setAdapter(GymImageDetialAdapter adapter)
    {
        // Before initialization there is no pager or indicator, so the adapter is ignored; the
        // indicator's count is taken from the adapter before the adapter is attached.
        if (!hasProvider())
        {
            return;
        }
        indicator.setNumber(adapter.getCount());
        pager.setAdapter(adapter);
    }

    public int getCurrentItem()
    {
        return pager.getCurrentItem();
    }

    @Override
    protected void bindProvider(ViewProvider provider)
    {
        pager = (ViewPager)provider.findViewById(R.id.gym_detial_view_pager);
        indicator = (IndicateView)provider.findViewById(R.id.gym_detial_view_pager_indicate);
        pager.setOnPageChangeListener(pageListener);
    }
}
