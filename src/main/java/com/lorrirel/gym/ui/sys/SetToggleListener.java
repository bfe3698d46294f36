/*
 * Settings switch handler that forwards every change of checked state to the activity's
 * updateShare method.
 */
package com.lorrirel.gym.ui.sys;

import android.widget.CompoundButton;

class SetToggleListener implements CompoundButton.OnCheckedChangeListener {
    final  SetActivity activity ;
    SetToggleListener  (SetActivity a ){
    	activity=a;
    }
  @Override public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
  	activity. updateShare(checked);
  }
}
