/*
 * Serializable data for one item of a face test report: a tag and name, a severity level, a
 * number, reason, proposal and image path, and three optional detail lists. Plain getters and
 * setters only, with no validation.
 */
package com.telnolix.smallappliances.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One item of a face test report; level runs from 1 (mild) to 3 (severe).
 */
public class TestReportItemModel implements Serializable {
    private String tag;
    private String name;
    /**
     * The setter doesn't check the 1 to 3 range, so any int is stored as given.
     */
    private int level;
    /**
     * Number is held as a String, not parsed.
     */
    private String number;
    /**
     * Reason and proposal are free text shown as the server sends them.
     */
    private String reason;
    private String proposal;
    private String imgPath;
    /**
     * Three detail breakdowns, each a list of FaceTestReportModel.TestItemModel. Which of them is
     * filled depends on the item's kind; any of them may stay null when unset.
     */
    private List<FaceTestReportModel.TestItemModel> skinTypeDetailsList;
    private List<FaceTestReportModel.TestItemModel> darkCircleDetailsList;
    private List<FaceTestReportModel.TestItemModel> wrinkleItemList;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getProposal() {
        return proposal;
    }

    public void setProposal(String proposal) {
        this.proposal = proposal;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public List<FaceTestReportModel.TestItemModel> getSkinTypeDetailsList() {
        return skinTypeDetailsList;
    }

    public void setSkinTypeDetailsList(List<FaceTestReportModel.TestItemModel> skinTypeDetailsList) {
        this.skinTypeDetailsList = skinTypeDetailsList;
    }

    public List<FaceTestReportModel.TestItemModel> getDarkCircleDetailsList() {
        return darkCircleDetailsList;
    }

    public void setDarkCircleDetailsList(List<FaceTestReportModel.TestItemModel> darkCircleDetailsList) {
        this.darkCircleDetailsList = darkCircleDetailsList;
    }

    public List<FaceTestReportModel.TestItemModel> getWrinkleItemList() {
        return wrinkleItemList;
    }

    public void setWrinkleItemList(List<FaceTestReportModel.TestItemModel> wrinkleItemList) {
        this.wrinkleItemList = wrinkleItemList;
    }
}
