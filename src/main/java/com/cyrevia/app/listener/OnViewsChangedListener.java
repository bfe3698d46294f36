/*
 * Callback that receives a removed view, its replacement, and their old and new positions.
 */
package com.cyrevia.app.listener;

import android.view.View;

public interface OnViewsChangedListener {

	void onViewChanged(final View removedView, final View newView,
			final int oldPos, int newPos);
}
