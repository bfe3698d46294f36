/*
 * Base for controllers that show, hide or toggle a block of views and look up their child views
 * through a ViewProvider. One of the init methods must run first: it picks a provider over the
 * whole activity or over a view, stores the container found by the layout id, and calls the
 * subclass's bindProvider. Visibility changes need both a layout id and a provider. They set each
 * leaf view under the container and then the container itself.
 */
package com.lorrirel.gym.ui.gyms.pager;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings("SameParameterValue")
public abstract class VisibilityController
{
    public static final int NO_ID = -1;

    /**
     * With NO_ID no container is stored, so show, hide and toggle return early, and lookups run
     * against the whole activity or the passed view.
     */
    private int layoutId = NO_ID;
    private ViewProvider provider;
    public View.OnClickListener clickListener;

    /**
     * Tracks the last requested state; it starts true, so the first toggle hides.
     */
    private boolean visible = true;
    private ViewGroup container;



    public VisibilityController(int layoutId)
    {
        this.layoutId = layoutId;
        provider = null;
    }



    public VisibilityController()
    {
        this(NO_ID);
    }

    public void show()
    {
        if (!hasLayoutId() || !hasProvider())
        {
            return;
        }

        visible = true;
        setChildrenVisibility(View.VISIBLE);
        setContainerVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void hide()
    {
        if (!hasLayoutId() || !hasProvider())
        {
            return;
        }

        visible = false;
        setChildrenVisibility(View.GONE);
        setContainerVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void toggle()
    {
        if (!hasLayoutId() || !hasProvider())
        {
            return;
        }

        // Example: from visible, toggle sets the flag to false and makes every leaf and the
        // container GONE; a second call restores VISIBLE.
        visible = !visible;
        setChildrenVisibility(visible ? View.VISIBLE : View.GONE);
        setContainerVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setChildrenVisibility(int visibility)
    {
        for (int i = 0, n = getChildCount(); i < n; i++)
        {
            setVisibilityRecursive(getChildAt(i), visibility);
        }
    }

    /**
     * Only non-group views receive the value; groups are descended into but keep their own
     * visibility. Any value other than VISIBLE, such as INVISIBLE, becomes GONE.
     */
    protected final void setVisibilityRecursive(View view, int visibility)
    {
        if (view instanceof ViewGroup)
        {
            ViewGroup gr = (ViewGroup)view;
            for (int i = 0, n = gr.getChildCount(); i < n; i++)
            {
                setVisibilityRecursive(gr.getChildAt(i), visibility);
            }
        }
        else
        {
            view.setVisibility(visibility == View.VISIBLE ? View.VISIBLE : View.GONE);
        }
    }

    private int getChildCount()
    {
        return container.getChildCount();
    }

    private View getChildAt(int index)
    {
        return container.getChildAt(index);
    }

    private void setContainerVisibility(int visibility)
    {
        container.setVisibility(visibility);
    }

    public ViewProvider getProvider()
    {
        return provider;
    }

    public boolean hasProvider()
    {
        return provider != null;
    }

    public int getLayoutId()
    {
        return layoutId;
    }

    public boolean hasLayoutId()
    {
        return layoutId != NO_ID;
    }

    public boolean initWithActivity(Activity activity)
    {
        // A second call is refused and returns false, keeping the first binding.
        if (provider != null)
        {
            return false;
        }

        if (!hasLayoutId())
        {
            provider = new ActivityProvider(activity);
            bindProvider(provider);
        }

        else
        {
            container = (ViewGroup)activity.findViewById(getLayoutId());
            provider = new ViewBasedProvider(container);
            bindProvider(provider);
        }
        return true;
    }

    /**
     * Unlike initWithActivity, this always rebinds and returns true. When the passed view itself
     * has the layout id, it becomes the container; otherwise the container is searched for beneath
     * it.
     */
    public boolean initWithView(View view)
    {
        if (!hasLayoutId())
        {
            provider = new ViewBasedProvider(view);
            bindProvider(provider);
        }

        else if (view.getId() == layoutId)
        {
            container = (ViewGroup)view;
            provider = new ViewBasedProvider(view);
            bindProvider(provider);
        }
        else
        {
            container = (ViewGroup)view.findViewById(getLayoutId());
            provider = new ViewBasedProvider(container);
            bindProvider(provider);
        }
        return true;
    }

    /** Looks up the controller's views through the given provider. **/
    protected abstract void bindProvider(ViewProvider provider);

    /**
     * Needs the container from an init that used a layout id.
     */
    public void setClickListener(View.OnClickListener listener)
    {
        clickListener = listener;
        container.setOnClickListener(clickListener);
    }

    private static class ViewBasedProvider implements ViewProvider
    {
        final View view;

        ViewBasedProvider(View view)
        {
            this.view = view;
        }

        @Override
        public View findViewById(int id)
        {
            // Returns the root view when its own id matches, otherwise searches its descendants.
            return view.getId() == id ? view : view.findViewById(id);
        }

        @Override
        public Resources getResources()
        {
            return view.getResources();
        }

        @Override
        public Context getContext()
        {
            return view.getContext();
        }
    }

    private static class ActivityProvider implements ViewProvider
    {
        final Activity activity;

        ActivityProvider(Activity activity)
        {
            this.activity = activity;
        }

        @Override
        public View findViewById(int id)
        {
            return activity.findViewById(id);
        }

        @Override
        public Resources getResources()
        {
            return activity.getResources();
        }

        @Override
        public Context getContext()
        {
            return activity;
        }
    }



    /**
     * Lets subclasses look up views, resources and context the same way, whether bound to an
     * activity or to a view.
     */
    public static interface ViewProvider
    {
        public abstract View findViewById(int id);

        public abstract Resources getResources();

        public abstract Context getContext();
    }
}
