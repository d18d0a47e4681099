/*
 * Serializable bean with the user's numeric id, session token and profile fields, set and read
 * through plain accessors with no validation.
 */
package com.telnolix.smallappliances.entity;

import java.io.Serializable;

/**
 * The logged-in user as the server returns it.
 */
public class UserModel implements Serializable {
    /**
     * This userID is what the device screens pass as the user of each device log they upload.
     */
    private int userID;
    /**
     * Session token as returned, stored as a plain String.
     */
    private String token;
    private String nickname;
    private String phone;
    /**
     * Sex is an int; this class gives no mapping for its values.
     */
    private int sex;
    /**
     * Birthday is held as a String, not parsed into a date.
     */
    private String birthdayTime;
    private String headerImgURL;

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthdayTime() {
        return birthdayTime;
    }

    public void setBirthdayTime(String birthdayTime) {
        this.birthdayTime = birthdayTime;
    }

    public String getHeaderImgURL() {
        return headerImgURL;
    }

    public void setHeaderImgURL(String headerImgURL) {
        this.headerImgURL = headerImgURL;
    }
}
