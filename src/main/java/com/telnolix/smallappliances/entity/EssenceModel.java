/*
 * Serializable data for a product list. EssenceModel wraps a list of EssenceInfo, and each
 * EssenceInfo holds one product's id, name, image, price, description and buy link. Each
 * EssenceInfo also holds a list of DeviceTypesBean entries for the device types linked to it.
 * Lists are stored and returned by reference without copying, and stay null when never set.
 */
package com.telnolix.smallappliances.entity;

import java.io.Serializable;
import java.util.List;

public class EssenceModel implements Serializable {
    private List<EssenceInfo> list;

    public List<EssenceInfo> getList() {
        return list;
    }

    public void setList(List<EssenceInfo> list) {
        this.list = list;
    }

    /**
     * Static and Serializable, so an entry carries no hidden reference to an outer EssenceModel
     * and can be written with the rest of the tree.
     */
    public static class EssenceInfo implements Serializable {
        private int id;
        private String name;
        private String showImg;
        /**
         * A string, shown as given; no arithmetic happens on it here.
         */
        private String price;
        private String describe;
        private String buyUrl;
        /**
         * Null when the product has no device types in the data.
         */
        private List<DeviceTypesBean> deviceTypes;
        /**
         * A plain boolean that defaults to false when the data leaves it out.
         */
        private boolean footer;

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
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

        public List<DeviceTypesBean> getDeviceTypes() {
            return deviceTypes;
        }

        public void setDeviceTypes(List<DeviceTypesBean> deviceTypes) {
            this.deviceTypes = deviceTypes;
        }

        public boolean isFooter() {
            return footer;
        }

        public void setFooter(boolean footer) {
            this.footer = footer;
        }
    
        /**
         * Static and Serializable like its outer class, so an instance can be built on its own,
         * with no EssenceInfo around it.
         */
        public static class DeviceTypesBean implements Serializable {
            private String dtype;
            private String dtypename;
            private String thumbnail;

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

            public String getThumbnail() {
                return thumbnail;
            }

            public void setThumbnail(String thumbnail) {
                this.thumbnail = thumbnail;
            }
        }
    }
}
