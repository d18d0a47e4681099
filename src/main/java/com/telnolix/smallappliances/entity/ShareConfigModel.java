/*
 * Serializable data holder for share content: a title, a description, an image and a link, all
 * plain strings with getters and setters.
 */
package com.telnolix.smallappliances.entity;

import java.io.Serializable;

public class ShareConfigModel implements Serializable {
    private String title;
    private String describe;
    /**
     * Stored as given; nothing here checks that it is a reachable image.
     */
    private String shareImg;
    /**
     * Kept as the raw string, with no URL checking here.
     */
    private String shareLink;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }
}
