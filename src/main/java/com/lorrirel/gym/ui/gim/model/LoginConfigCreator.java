/*
 * Rebuilds a LoginConfig from a Parcel by reading back, one field at a time, what
 * LoginConfig.writeToParcel wrote.
 */
package com.lorrirel.gym.ui.gim.model;

import android.os.Parcel;
import android.os.Parcelable;

final class LoginConfigCreator implements  Parcelable.Creator {
    /**
     * A Parcel carries no field names, so the reads must follow the write order exactly. One read
     * out of place shifts every later value into the wrong field.
     */
    @Override
    public LoginConfig createFromParcel(Parcel dest) {

        LoginConfig config = new LoginConfig();
        config.setToken(dest.readString());
        config.setLoginType(dest.readInt());
        config.setAccount(dest.readString());
        config.setUsername(dest.readString());
        config.setHost(dest.readString());
        config.setServerUrl(dest.readString());
        // Only the int 1 becomes true, so any other value read for a flag gives false.
        config.setRememberPassword(dest.readInt()==1);
        config.setAutoSignIn(dest.readInt()==1);
        config.setKeepAlive(dest.readInt()==1);
        config.setDebugMode(dest.readInt()==1);
        config.setSecureMode(dest.readInt()==1);
        config.setDeviceId(dest.readString());
        config.setEnabled(dest.readInt()==1);
        config.setSessionKey(dest.readString());
        config.setNickname(dest.readString());
        config.setVersion(dest.readInt());
        return config;
    }
    @Override
    public LoginConfig[] newArray(int size) {
        return new LoginConfig[size];
    }
}
