/*
 * Plain holder for one device linked to an account: type, number, the account's number as an int,
 * the user's name, the IOT flag, last operation time, usage time, plus list image and doVideo
 * Strings. toString prints only dtype, dnumber, doTime and times, so logs of this object leave out
 * the account, IOT and media fields.
 */
package com.telnolix.smallappliances.function.devices.bean;

public class DevicesData {
    private String dtype;//设备标识
    private String dnumber;//设备号。
    /**
     * An int here, while AddDevicePresenter sends account IDs as Strings built with
     * String.valueOf.
     */
    private int accountid;//账户编号
    private String accountname;//设备使用者用户名
    /**
     * Held as a String, not a boolean, so checks must compare its text.
     */
    private String isiot;//是否启动了IOT功能
    private String doTime;//最后一次操作该设备的时间。
    private String times;//设备使用时间
    /**
     * listImage and doVideo have no notes, and both are stored as plain Strings without parsing.
     */
    private String listImage;
    private String doVideo;

    public String getDtype() {
        return dtype;
    }

    public void setDtype(String dtype) {
        this.dtype = dtype;
    }

    public String getDnumber() {
        return dnumber;
    }

    public void setDnumber(String dnumber) {
        this.dnumber = dnumber;
    }

    public int getAccountid() {
        return accountid;
    }

    public void setAccountid(int accountid) {
        this.accountid = accountid;
    }

    public String getAccountname() {
        return accountname;
    }

    public void setAccountname(String accountname) {
        this.accountname = accountname;
    }

    public String getIsiot() {
        return isiot;
    }

    public void setIsiot(String isiot) {
        this.isiot = isiot;
    }

    public String getDoTime() {
        return doTime;
    }

    public void setDoTime(String doTime) {
        this.doTime = doTime;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getListImage() {
        return listImage;
    }

    public void setListImage(String listImage) {
        this.listImage = listImage;
    }

    public String getDoVideo() {
        return doVideo;
    }

    public void setDoVideo(String doVideo) {
        this.doVideo = doVideo;
    }

    @Override
    public String toString() {
        return "DevicesData{" +
                "dtype='" + dtype + '\'' +
                ", dnumber='" + dnumber + '\'' +
                ", doTime='" + doTime + '\'' +
                ", times='" + times + '\'' +
                '}';
    }
}
