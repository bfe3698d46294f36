/*
 * Holds one set of sign-in settings and passes it between Android components as a Parcelable, with
 * Lombok supplying the getters and setters that LoginConfigCreator uses to rebuild it.
 * writeToParcel and the creator must read and write the same sixteen values in the same order.
 */
package com.lorrirel.gym.ui.gim.model;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class LoginConfig implements Parcelable{
    int loginType;
    String account;
    String password;
    String host;
    String serverUrl;
    boolean rememberPassword;
    boolean autoSignIn;
    boolean keepAlive;
    boolean debugMode;
    boolean secureMode;
    String deviceId;
    boolean enabled;
    String token;
    private String nickname;
    private String sessionKey;
    int version;



    /**
     * Android looks up this shared creator when it unmarshals a LoginConfig, and getCreator
     * returns this same object.
     */
    public static final Creator<LoginConfig> CREATOR = new LoginConfigCreator();

    public static Parcelable.Creator<LoginConfig> getCreator() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0x000d;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.token);
        dest.writeInt(this.loginType);
        dest.writeString(this.account);
        dest.writeString(this.password);
        dest.writeString(this.host);
        dest.writeString(this.serverUrl);
        dest.writeInt(this.rememberPassword?1:0);
        dest.writeInt(this.autoSignIn?1:0);
        dest.writeInt(this.keepAlive?1:0);
        dest.writeInt(this.debugMode?1:0);
        dest.writeInt(this.secureMode?1:0);
        dest.writeString(this.deviceId);
        dest.writeInt(this.enabled?1:0);
        dest.writeString(this.sessionKey);
        dest.writeString(this.nickname);
        dest.writeInt(this.version);
    }

}
