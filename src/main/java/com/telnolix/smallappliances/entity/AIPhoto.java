/*
 * Holds a creation time, a prototype string and a list of AiImage entries, with plain getters and
 * setters and no checks.
 */
package com.telnolix.smallappliances.entity;

import java.util.List;

public class AIPhoto {

    /**
     * Boxed Long, so it stays null until set rather than defaulting to 0.
     */
    private Long createDate;
    private String prototype;
    private List<AiImage> aiimages;


    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public String getPrototype() {
        return prototype;
    }

    public void setPrototype(String prototype) {
        this.prototype = prototype;
    }

    public List<AiImage> getAiimages() {
        return aiimages;
    }

    public void setAiimages(List<AiImage> aiimages) {
        this.aiimages = aiimages;
    }
}
