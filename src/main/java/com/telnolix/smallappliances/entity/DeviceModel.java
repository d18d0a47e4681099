/*
 * Carries one device record with every value held as a String, numbers included. The getters and
 * setters store and return values unchanged, except getDoTime. It returns "0" when the stored
 * value is null or empty, so callers that parse it as a number never get null from it.
 */
package com.telnolix.smallappliances.entity;

import android.text.TextUtils;

public class DeviceModel {

    /**
     * "dtype":"",  //型号
     *         "dtypename":"", //型号名称
     *         "dnumber",  //设备编号
     *         "dname":"", //设备名称
     *         "accountid":    //用户ID
     *         "accountname":"",   //用户名称
     *         "isiot":"",             //是否物联网（0否 1是）
     *         "doTime":"",             //单次时长
     *         "times":""                //次数
     *         * "listImage":（String）
     *         * "doVideo":（String）
     */

    private String dtype;
    private String dtypename;
    private String dnumber;
    private String dname;
    private String accountid;
    private String accountname;
    /**
     * String counterparts of BeautySkinDeviceModel's int fields. An unset isiot or times comes
     * back as null, not 0.
     */
    private String isiot;
    private String doTime;
    private String times;

    private String doVideo;
    private String listImage;

    public String getDtype() {
        return dtype;
    }

    public void setDtype(String dtype) {
        this.dtype = dtype;
    }

    public String getDtypename() {
        return dtypename;
    }

    public void setDtypename(String dtypename) {
        this.dtypename = dtypename;
    }

    public String getDnumber() {
        return dnumber;
    }

    public void setDnumber(String dnumber) {
        this.dnumber = dnumber;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public String getIsiot() {
        return isiot;
    }

    public void setIsiot(String isiot) {
        this.isiot = isiot;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getAccountid() {
        return accountid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public String getAccountname() {
        return accountname;
    }

    public void setAccountname(String accountname) {
        this.accountname = accountname;
    }

    public String getDoTime() {
        // TextUtils.isEmpty is true for both null and "", so either gives "0", while "15" comes
        // back as "15". A blank string such as " " is not empty and passes through.
        if(TextUtils.isEmpty(doTime)){
            return "0";
        }
        return doTime;
    }

    public void setDoTime(String doTime) {
        // Stores the raw value, so the field itself can still be null or empty; only the getter
        // applies the "0" fallback.
        this.doTime = doTime;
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
}
