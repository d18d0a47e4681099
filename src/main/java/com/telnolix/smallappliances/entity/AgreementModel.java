/*
 * Serializable data holder for the user agreement: its content, its update time as a string, and
 * an int status flag.
 */
package com.telnolix.smallappliances.entity;

import java.io.Serializable;

/**
 * The user agreement: isStatus 1 asks for a new consent.
 */
public class AgreementModel implements Serializable {
    /**
     * An int, so a status missing from the data reads as 0.
     */
    private int isStatus;
    /**
     * Kept as the raw string; nothing here parses it as a date.
     */
    private String updateTime;
    private String content;

    public int getIsStatus() {
        return isStatus;
    }

    public void setIsStatus(int isStatus) {
        this.isStatus = isStatus;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
