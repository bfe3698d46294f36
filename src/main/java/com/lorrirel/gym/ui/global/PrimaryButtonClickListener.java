/*
 * Dialog button that calls owner.backListener with which -2, passing a new DateSelectDialog built
 * on the owner's context, then dismisses the owner dialog.
 */
package com.lorrirel.gym.ui.global;

import android.view.View;

class PrimaryButtonClickListener implements View.OnClickListener
{
    PrimaryButtonClickListener(final DateSelectDialog owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onClick(final View view) {
        this.owner.backListener.onClick(new DateSelectDialog(this.owner.getContext()), -2);
        this.owner.dismiss();
    }
    
    final DateSelectDialog owner;
}
