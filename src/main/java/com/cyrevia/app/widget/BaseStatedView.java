/*
 * View whose background is a state list built from three drawables read from XML, so its image
 * switches between normal, pressed and focused without a selector resource.
 */
package com.cyrevia.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.cyrevia.app.AppResources;

public class BaseStatedView extends View {

    public BaseStatedView(Context context) {
        this(context, null);
    }

    public BaseStatedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attribute indexes 0, 1 and 2 give the normal, pressed and focused drawables.
        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.Styleable.BaseStatedView);
        Drawable normalDrawable = ta.getDrawable(0);
        Drawable pressedDrawable = ta.getDrawable(1);
        Drawable focusedDrawable = ta.getDrawable(2);
        ta.recycle();
        applyBackground(normalDrawable, pressedDrawable, focusedDrawable);
    }

    private void applyBackground(Drawable normalDrawable, Drawable pressedDrawable, Drawable focusedDrawable) {
        // A state list uses the first entry whose states all match. The order is pressed and
        // enabled first, then focused and selected, then selected alone (reusing the pressed
        // image), then enabled. The empty set catches everything left.
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                pressedDrawable);

        sld.addState(new int[]{android.R.attr.state_focused,
                    android.R.attr.state_selected},
                focusedDrawable);

        sld.addState(new int[]{android.R.attr.state_selected},
                pressedDrawable);

        sld.addState(new int[]{android.R.attr.state_enabled},
                normalDrawable);

        sld.addState(new int[]{},
                normalDrawable);
        setBackgroundDrawable(sld);
        // Zero padding overrides any padding that the background drawable would apply.
        setPadding(0, 0, 0, 0);
    }
}
