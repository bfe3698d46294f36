/*
 * Rebuilds a User from a Parcel by reading the five values that User.writeToParcel writes, in the
 * same order. online becomes true only for the int 1.
 */
package com.lorrirel.gym.ui.gim.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserCreator implements Parcelable.Creator {

    @Override
    public User createFromParcel(Parcel dest) {
        User user = new User();
        user.setAvatarUrl(dest.readString());
        user.setNickname(dest.readString());
        user.setRegion(dest.readString());
        user.setSign(dest.readString());
        user.setOnline(dest.readInt()==1);
        return user;
    }
    @Override
    public User[] newArray(int size) {
        return new User[size];
    }
}
