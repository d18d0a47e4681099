/*
 * Serializable wrapper around one list of skin check items, each a recorded check with an id, a
 * creation time as a long, a score, and its date split into separate string parts.
 */
package com.telnolix.smallappliances.entity;

import java.io.Serializable;
import java.util.List;

public class SkinCheckModel implements Serializable {
    private List<SkinCheckItem> list;

    public List<SkinCheckItem> getList() {
        return list;
    }

    public void setList(List<SkinCheckItem> list) {
        this.list = list;
    }

    /**
     * One check record. The date and time are kept twice, as the long createDate and as the
     * yearMonth, year, month, day and time strings. The setters don't keep the two forms in step,
     * so the code that fills them must.
     */
    public static class SkinCheckItem implements Serializable {
        /**
         * Record id as an int. Nothing here enforces uniqueness.
         */
        private int recordId;
        private long createDate;
        /**
         * Score as an int, unchecked by its setter.
         */
        private int score;
        private String yearMonth;
        private String year;
        private String month;
        private String day;
        private String time;

        public int getRecordId() {
            return recordId;
        }

        public void setRecordId(int recordId) {
            this.recordId = recordId;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getYearMonth() {
            return yearMonth;
        }

        public void setYearMonth(String yearMonth) {
            this.yearMonth = yearMonth;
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

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
