/*
 * Plain mutable holder for the details of one device to add: type code, type name, number,
 * user-given name, MAC, IP, GPS text and version, all as Strings. Nothing here validates or parses
 * the values, and every field stays null until its setter runs.
 */
package com.telnolix.smallappliances.function.devices.bean;

public class AddDevicesData {
    private String dtype;//设备标示。
    private String dtypename;//设备类型名称
    private String dnumber;//设备编号
    private String dname;//设备用户名
    private String dmac;//mac
    private String dip;//ip
    private String dgps;//gps
    /**
     * The one field without a note; like the others it is a String, so a version such as 1.0 is
     * kept as text.
     */
    private String version;

    public String getDtype() {
        return dtype;
    }

    /**
     * Setters store the value as given, with no trimming or null check.
     */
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

    public String getDmac() {
        return dmac;
    }

    public void setDmac(String dmac) {
        this.dmac = dmac;
    }

    public String getDip() {
        return dip;
    }

    public void setDip(String dip) {
        this.dip = dip;
    }

    public String getDgps() {
        return dgps;
    }

    public void setDgps(String dgps) {
        this.dgps = dgps;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Prints all eight fields in declaration order, each in single quotes, so an unset field shows
     * as, for example, dmac='null'.
     */
    @Override
    public String toString() {
        return "AddDevicesData{" +
                "dtype='" + dtype + '\'' +
                ", dtypename='" + dtypename + '\'' +
                ", dnumber='" + dnumber + '\'' +
                ", dname='" + dname + '\'' +
                ", dmac='" + dmac + '\'' +
                ", dip='" + dip + '\'' +
                ", dgps='" + dgps + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
