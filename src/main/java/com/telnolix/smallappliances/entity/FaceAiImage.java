/*
 * Holds a creation time as a String, a prototype string and a list of AiImage entries, all set
 * together by the constructor and changeable through setters.
 */
package com.telnolix.smallappliances.entity;

import java.io.Serializable;
import java.util.List;

public class FaceAiImage implements Serializable {

    /**
     * Declaring this constructor removes the default no-argument one. The list is stored by
     * reference, so later changes to the caller's list show here.
     */
    public FaceAiImage(String createDate, String prototype, List<AiImage> aiimages) {
        this.createDate = createDate;
        this.prototype = prototype;
        this.aiimages = aiimages;
    }

    private String createDate;
    private String prototype;
    private List<AiImage> aiimages;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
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
