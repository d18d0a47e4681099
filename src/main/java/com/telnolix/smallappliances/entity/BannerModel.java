/*
 * Serializable data holder for one banner: the image to show and the link it leads to, both held
 * as URL strings.
 */
package com.telnolix.smallappliances.entity;

import java.io.Serializable;

public class BannerModel implements Serializable {
    private String imgUrl;
    private String linkUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
