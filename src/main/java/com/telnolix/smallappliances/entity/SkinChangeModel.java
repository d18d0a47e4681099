/*
 * Plain serializable data for a skin-change chart: a top-level name, tag and point list, plus a
 * list of sub-series that each have the same three fields. Nothing here computes, sorts or checks
 * values, so any ordering or consistency between the lists is up to whoever fills them.
 */
package com.telnolix.smallappliances.entity;

import java.io.Serializable;
import java.util.List;

public class SkinChangeModel implements Serializable {
    private String name;
    private String tag;
    /**
     * The top-level chart points. The list can be null until setChartDataList is called.
     */
    private List<SkinChangeDataSub> chartDataList;
    /**
     * Sub-series. Each carries its own point list, so the structure is at most two levels deep.
     */
    private List<SkinChangeData> itemList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<SkinChangeDataSub> getChartDataList() {
        return chartDataList;
    }

    public void setChartDataList(List<SkinChangeDataSub> chartDataList) {
        this.chartDataList = chartDataList;
    }

    public List<SkinChangeData> getItemList() {
        return itemList;
    }

    public void setItemList(List<SkinChangeData> itemList) {
        this.itemList = itemList;
    }

    /**
     * Has the same name, tag and point-list shape as the outer model but no item list of its own.
     * This is where the nesting stops.
     */
    public static class SkinChangeData implements Serializable {
        private String name;
        private String tag;
        private List<SkinChangeDataSub> chartDataList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public List<SkinChangeDataSub> getChartDataList() {
            return chartDataList;
        }

        public void setChartDataList(List<SkinChangeDataSub> chartDataList) {
            this.chartDataList = chartDataList;
        }
    }

    /**
     * One chart point. The long createData and the monthDay and year strings are set separately,
     * and no code here derives one from the other.
     */
    public static class SkinChangeDataSub implements Serializable {
        private long createData;
        /**
         * Score is a plain int with no range enforced by the setter.
         */
        private int score;
        private String level;
        private String monthDay;
        private String year;

        public long getCreateData() {
            return createData;
        }

        public void setCreateData(long createData) {
            this.createData = createData;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getMonthDay() {
            return monthDay;
        }

        public void setMonthDay(String monthDay) {
            this.monthDay = monthDay;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }
}
