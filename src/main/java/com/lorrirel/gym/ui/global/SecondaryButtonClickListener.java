/*
 * Dialog button that calls owner.confirmListener with a new DateSelectDialog built on the owner's
 * context and which -2, then dismisses the owner dialog.
 */
package com.lorrirel.gym.ui.global;

import android.view.View;

class SecondaryButtonClickListener implements View.OnClickListener
{
    SecondaryButtonClickListener(final DateSelectDialog owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onClick(final View view) {
        this.owner.confirmListener.onClick(new DateSelectDialog(this.owner.getContext()), -2);
        this.owner.dismiss();
    }
    
    final DateSelectDialog owner;
}
