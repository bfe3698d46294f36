/*
 * Parcelable creator that rebuilds CirclePageIndicator saved state from a parcel and makes typed
 * arrays for it; the untyped interface methods only forward to the typed ones.
 */
package com.norromex.show.sticker;

import android.os.Parcel;
import android.os.Parcelable;

import com.norromex.libview.CirclePageIndicator;

public class SavedStateCreator implements Parcelable.Creator {

	public CirclePageIndicator.SavedState createSavedState(Parcel in) {
		return new CirclePageIndicator.SavedState(in, null);
	}

	public CirclePageIndicator.SavedState[] newSavedStateArray(int size) {
		return new CirclePageIndicator.SavedState[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return createSavedState(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newSavedStateArray(size);
	}
}
