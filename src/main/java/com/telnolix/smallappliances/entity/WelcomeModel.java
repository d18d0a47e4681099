/*
 * Holds three strings, an activity target, a video address and activity text, each null until set,
 * with plain getters and setters that do no validation.
 */
package com.telnolix.smallappliances.entity;

public class WelcomeModel {

    /**   "activityUrl": "",           //App:转自己的Activity，H5:activityurl
     *     "videoUrl": "",        //活动视频：String类型。
     *     "activityText": ""           //活动文字：String类型。
     */

    private String activityUrl;
    private String videoUrl;
    private String activityText;

    /**
     * Returned as stored. Callers must tell an in-app target from a web address themselves, since
     * no flag here records which it is.
     */
    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getActivityText() {
        return activityText;
    }

    public void setActivityText(String activityText) {
        this.activityText = activityText;
    }
}
