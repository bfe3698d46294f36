/*
 * Settings switch handler that passes each new checked state straight to the application's
 * saveIsUse, with no checks of its own.
 */
package com.lorrirel.gym.ui.sys;

import android.widget.CompoundButton;

class SaveUseToggleListener implements CompoundButton.OnCheckedChangeListener {
    final  SetActivity activity ;
    SaveUseToggleListener  (SetActivity a ){
    	activity=a;
    }
    @Override public void onCheckedChanged(CompoundButton compoundButton, boolean checked)  {

    	activity. application.saveIsUse(checked);
    }
  }
