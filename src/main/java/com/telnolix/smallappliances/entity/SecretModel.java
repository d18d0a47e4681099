/*
 * Serializable data for one learning entry: id, two titles, a cover image, a video URL, a like
 * status and two counts. TeachingVideoAdapter reads bigTitle for both the row text and the player
 * title, videoUrl for playback, and showImg for the thumbnail.
 */
package com.telnolix.smallappliances.entity;

import java.io.Serializable;

/**
 * A daily-learn article or video with the user's like state and its counts.
 */
public class SecretModel implements Serializable {
    private int id;
    private String bigTitle;
    private String smallTitle;
    private String showImg;
    private String videoUrl;
    /**
     * An int flag; this class gives its values no meaning and does not check them.
     */
    private int fabulousStatus;
    /**
     * Counts are ints, so a value above 2147483647, such as 3000000000, does not fit and fails to
     * parse into this field.
     */
    private int totalFabulous;
    /**
     * Stored as given; nothing here keeps it in step with any read action.
     */
    private int totalRead;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBigTitle() {
        return bigTitle;
    }

    public void setBigTitle(String bigTitle) {
        this.bigTitle = bigTitle;
    }

    public String getSmallTitle() {
        return smallTitle;
    }

    public void setSmallTitle(String smallTitle) {
        this.smallTitle = smallTitle;
    }

    public String getShowImg() {
        return showImg;
    }

    public void setShowImg(String showImg) {
        this.showImg = showImg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }


    public int getFabulousStatus() {
        return fabulousStatus;
    }

    public void setFabulousStatus(int fabulousStatus) {
        this.fabulousStatus = fabulousStatus;
    }

    public int getTotalFabulous() {
        return totalFabulous;
    }

    public void setTotalFabulous(int totalFabulous) {
        this.totalFabulous = totalFabulous;
    }

    public int getTotalRead() {
        return totalRead;
    }

    public void setTotalRead(int totalRead) {
        this.totalRead = totalRead;
    }
}
