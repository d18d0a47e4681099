/*
 * Carries one device record with its numeric fields held as primitive ints and a boolean bound
 * flag. The getters and setters store and return values unchanged. Unlike DeviceModel, no getter
 * substitutes a fallback, so every unset number reads as 0 and bound reads as false.
 */
package com.telnolix.smallappliances.entity;

public class BeautySkinDeviceModel {

    /**
     * "dtype":"",  //型号
     *         "dtypename":"", //型号名称
     *         "dnumber",  //设备编号
     *         "dname":"", //设备名称
     *         "accountid":    //用户ID
     *         "accountname":"",   //用户名称
     *         "isiot":0,              //是否物联网（0否 1是）
     *         "doTime":0,              //单次时长
     *         "times":0,              //次数
     *         "listImage":""          //设备图片
     */

    private String dtype;
    private String dtypename;
    private String dnumber;
    private String dname;
    private String accountid;
    private String accountname;
    /**
     * Primitive ints, so a value never set reads as 0. A missing isiot therefore looks the same as
     * the documented 0, and a missing doTime or times looks like zero.
     */
    private int isiot;
    private int doTime;
    private int times;
    private String listImage;
    /**
     * Not listed in the field notes above, and stays null until set.
     */
    private String doVideo;
    /**
     * Defaults to false, so a record whose bound state was never set reads as unbound.
     */
    private boolean bound;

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

    public Object getAccountid() {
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

    public int getIsiot() {
        return isiot;
    }

    public void setIsiot(int isiot) {
        this.isiot = isiot;
    }

    public int getDoTime() {
        return doTime;
    }

    public void setDoTime(int doTime) {
        this.doTime = doTime;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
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

    public boolean isBound() {
        return bound;
    }

    public void setBound(boolean bound) {
        this.bound = bound;
    }
}
