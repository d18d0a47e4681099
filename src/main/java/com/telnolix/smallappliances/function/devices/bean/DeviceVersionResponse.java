/*
 * Describes a device version answer: a code and a message as Strings, plus a nested
 * DeviceVersionData with the package name, forced-update flag, file address, device type, version
 * and creation time. Because code is a String here, callers must compare it as text, for example
 * "200".equals(getCode()), and not with == 200.
 */
package com.telnolix.smallappliances.function.devices.bean;

public class DeviceVersionResponse {
    private String code;
    private String msg;
    private DeviceVersionData result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DeviceVersionData getResult() {
        return result;
    }

    public void setResult(DeviceVersionData result) {
        this.result = result;
    }

    /**
     * result is printed through DeviceVersionData's inherited Object toString, so its fields do
     * not appear.
     */
    @Override
    public String toString() {
        return "UploadRecord{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", result=" + result +
                '}';
    }
/**
 * An inner, non-static class with a getter and setter for every field and no logic of its own.
 */
public class DeviceVersionData{
    private String apkname;//apk名称
    /**
     * An int, so a missing key leaves it 0; this class defines no meaning for any other value.
     */
    private int ismust; //是否强制更新
    private String fileurl;//文件地址
    private String dtype;//设备标识
    private String version;//版本号
    private String createtime;//创建时间

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getIsmust() {
        return ismust;
    }

    public void setIsmust(int ismust) {
        this.ismust = ismust;
    }

    public String getApkname() {
        return apkname;
    }

    public void setApkname(String apkname) {
        this.apkname = apkname;
    }

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public String getDtype() {
        return dtype;
    }

    public void setDtype(String dtype) {
        this.dtype = dtype;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
}
