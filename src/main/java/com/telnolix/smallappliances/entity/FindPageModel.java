/*
 * Serializable data for a list page. FindPageModel wraps a list of FindInfo, and each FindInfo
 * holds an int id plus a name, image, description and buy link as strings. FindInfo has the same
 * field names as EssenceModel.EssenceInfo, minus price, device types and footer. The two types are
 * unrelated, though, so one cannot be passed where the other is expected.
 */
package com.telnolix.smallappliances.entity;

import java.io.Serializable;
import java.util.List;

public class FindPageModel implements Serializable {
    /**
     * Stored and returned by reference, and null when the data has no list.
     */
    private List<FindInfo> list;

    public List<FindInfo> getList() {
        return list;
    }

    public void setList(List<FindInfo> list) {
        this.list = list;
    }

    /**
     * Static, so instances need no outer FindPageModel and serialize on their own.
     */
    public static class FindInfo implements Serializable {
        private int id;
        private String name;
        private String showImg;
        private String describe;
        private String buyUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShowImg() {
            return showImg;
        }

        public void setShowImg(String showImg) {
            this.showImg = showImg;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getBuyUrl() {
            return buyUrl;
        }

        public void setBuyUrl(String buyUrl) {
            this.buyUrl = buyUrl;
        }
    }
}
