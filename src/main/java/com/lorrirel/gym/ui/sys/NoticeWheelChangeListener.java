/*
 * Keeps two wheels linked: whenever the watched wheel moves, the other wheel gets the option list
 * for the new position.
 */
package com.lorrirel.gym.ui.sys;

import com.cyrevia.app.widget.cascade.time.ArrayWheelAdapter;
import com.cyrevia.app.widget.cascade.time.OnWheelChangedListener;
import com.cyrevia.app.widget.cascade.time.WheelView;

class NoticeWheelChangeListener implements OnWheelChangedListener {
    final  NoticeSetActivity activity ;
    final WheelView wheel ;
    final String[][] data ;
    NoticeWheelChangeListener  (NoticeSetActivity a, WheelView wheelView, String[][] wheelData ){
    	activity=a;
    	wheel=wheelView;
    	data=wheelData;
    }
    @Override
    public void onWheelChanged(WheelView wheelView, int oldValue, int newValue) {
      // data is indexed by the new position of the moved wheel, so it needs one row per option of
      // that wheel.
      wheel.setAdapter(new ArrayWheelAdapter<String>(data[newValue]));
      // Centres the selection in the new list; e.g. 7 entries give index 3, and 1 entry gives
      // index 0.
      wheel.setCurrentItem(data[newValue].length / 2);
    }
  }
