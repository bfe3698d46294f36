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
    String longitude;
    String latitude;
    int share;
    int locationSwitch;

    /*
     * Most callers use the settings' original names (username, password, xmppHost, ...). They reach
     * the fields above as LoginConfigHelper pairs them with the stored keys: password holds the user
     * name, host the password, token the XMPP host, loginType the port, account the service name.
     */
    public String getUsername() {
        return password;
    }

    public void setUsername(String username) {
        this.password = username;
    }

    public String getLoginName() {
        return password;
    }

    public String getPassword() {
        return host;
    }

    public void setPassword(String password) {
        this.host = password;
    }

    public String getXmppHost() {
        return token;
    }

    public void setXmppHost(String xmppHost) {
        this.token = xmppHost;
    }

    public int getXmppPort() {
        return loginType;
    }

    public void setXmppPort(int xmppPort) {
        this.loginType = xmppPort;
    }

    public String getXmppServiceName() {
        return account;
    }

    public void setXmppServiceName(String xmppServiceName) {
        this.account = xmppServiceName;
    }

    public void setSessionId(String sessionId) {
        this.serverUrl = sessionId;
    }

    public boolean isRemember() {
        return rememberPassword;
    }

    public void setRemember(boolean remember) {
        this.rememberPassword = remember;
    }

    public boolean isAutoLogin() {
        return autoSignIn;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoSignIn = autoLogin;
    }

    public boolean isNoVisible() {
        return keepAlive;
    }

    public void setNoVisible(boolean noVisible) {
        this.keepAlive = noVisible;
    }

    public void setNovisible(boolean noVisible) {
        this.keepAlive = noVisible;
    }

    public boolean isOnline() {
        return debugMode;
    }

    public void setOnline(boolean online) {
        this.debugMode = online;
    }

    public boolean isFirstStart() {
        return secureMode;
    }

    public void setFirstStart(boolean firstStart) {
        this.secureMode = firstStart;
    }

    public String getLoginId() {
        return deviceId;
    }

    public void setLoginId(String loginId) {
        this.deviceId = loginId;
    }

    public void setReboot(boolean reboot) {
        this.enabled = reboot;
    }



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
        return 0;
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
