/*
 * Serializable data holder pairing an image's name and URL with a description, all held as plain
 * strings.
 */
package com.telnolix.smallappliances.entity;

import java.io.Serializable;

public class AiImage implements Serializable {
    private String name;
    /**
     * Stored as given; nothing here checks that it is a valid URL.
     */
    private String url;
    private String desc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
