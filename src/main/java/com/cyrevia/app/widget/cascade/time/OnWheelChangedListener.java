package com.cyrevia.app.widget.cascade.time;

/** Hears each change of a WheelView's current item. */
public interface OnWheelChangedListener {
	void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
