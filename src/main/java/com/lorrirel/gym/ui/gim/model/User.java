/*
 * Describes a chat user profile that travels as a Parcelable, with UserCreator as its reader, and
 * can be duplicated through copy or clone. Only avatarUrl, nickname, region, sign and online are
 * parcelled. After a round trip, phoneNumber comes back null and gender and level come back 0.
 */
package com.lorrirel.gym.ui.gim.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.a.a.c.n;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class User implements Parcelable {
    public final static String USER_TAG = "lovesong_user";

    String avatarUrl;
    String nickname;
    String region;
    String sign;
    boolean online;

    private String phoneNumber;

    private int gender;

    private int level;

    // Held per instance and accessed through instance methods
    private n.c userInfo;

    public static final Creator<User> CREATOR = new UserCreator();

    @Override
    public Object clone() throws CloneNotSupportedException {

        return copy();
    }

    // OtherUserDetailActivity names the login name (avatarUrl, the JID's user part) userName
    public String getUserName() {
        return avatarUrl;
    }

    public void setUserName(String userName) {
        this.avatarUrl = userName;
    }

    public n.c getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(n.c userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatarUrl);
        dest.writeString(this.nickname);
        dest.writeString(this.region);
        dest.writeString(this.sign);
        // online is written as 1 or 0, and UserCreator reads only 1 as true.
        dest.writeInt(this.online?1:0);
    }

    /**
     * Copies the eight instance fields into a new User. The userInfo reference is shared rather
     * than copied. clone returns this copy and never calls super.clone.
     */
    public User copy(){

        User user = new User();
        user.setOnline(this.online);
        user.setRegion(this.region);
        user.setPhoneNumber(this.phoneNumber);
        user.setGender(this.gender);
        user.setAvatarUrl(this.avatarUrl);
        user.setNickname(this.nickname);
        user.setLevel(this.level);
        user.setSign(this.sign);
        user.setUserInfo(this.userInfo);

        return user;

    }

}
