/*
 * One page of device operation records: the page number and that page's list of OperaData entries,
 * in serializable form with plain accessors.
 */
package com.telnolix.smallappliances.function.devices.bean;

import java.io.Serializable;
import java.util.List;

public class OperaRecordModel implements Serializable {
    /**
     * Page number as the server reports it. Nothing here checks or advances it.
     */
    private int pageNum;
    /**
     * The page's entries; null until setList is called.
     */
    private List<OperaData> list;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public List<OperaData> getList() {
        return list;
    }

    public void setList(List<OperaData> list) {
        this.list = list;
    }

    /**
     * One operation record. Start and creation times are strings, dotime is a long, and year and
     * month are stored as separate strings that nothing here derives from the times.
     */
    public static class OperaData implements Serializable {
        private String deviceTypeName;
        private String startTime;
        private String createTime;
        private long dotime;
        private String year;
        private String month;

        public String getDeviceTypeName() {
            return deviceTypeName;
        }

        public void setDeviceTypeName(String deviceTypeName) {
            this.deviceTypeName = deviceTypeName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public long getDotime() {
            return dotime;
        }

        public void setDotime(long dotime) {
            this.dotime = dotime;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }
    }
}
