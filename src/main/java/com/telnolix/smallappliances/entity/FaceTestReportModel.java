/*
 * Holds one face test report: the AI images, skin type, a chart of per-area scores, the record
 * items, a conclusion, an overall score, skin age, a beauty value and a creation time. The report
 * and both static nested classes implement Serializable. The whole report, chart included, can be
 * written in one go as long as AiImage and TestReportItemModel are serializable too. TestItemModel
 * is a separate nested type for a single scored item with level, tags and advice; the report
 * itself holds TestReportItemModel entries instead.
 */
package com.telnolix.smallappliances.entity;

import java.io.Serializable;
import java.util.List;

public class FaceTestReportModel implements Serializable {

    /**
     * Held by reference; the getter returns the stored list itself, not a copy.
     */
    private List<AiImage> aiimages;
    private String skinType;  //肤质类型
    /**
     * Null until set. The getter hands back this same object, so edits made through it change the
     * report.
     */
    private SkinChartResultModel skinChartResult;
    /**
     * Items of TestReportItemModel, the same type Customized uses for its recordItem list.
     */
    private List<TestReportItemModel> recordItemList;
    /**
     * Free-text conclusion, null until set.
     */
    private String conclusion;

    /**
     * Unlike the int chart scores, these three are strings. They are null when absent and must be
     * parsed before any arithmetic.
     */
    private String totalScore;
    private String skinAge;
    private String beauty;
    /**
     * Primitive long, so an unset creation time reads as 0 rather than null, unlike the boxed Long
     * in AIPhoto.
     */
    private long createDate;

    public List<AiImage> getAiimages() {
        return aiimages;
    }

    public void setAiimages(List<AiImage> aiimages) {
        this.aiimages = aiimages;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getSkinAge() {
        return skinAge;
    }

    public void setSkinAge(String skinAge) {
        this.skinAge = skinAge;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public SkinChartResultModel getSkinChartResult() {
        return skinChartResult;
    }

    public void setSkinChartResult(SkinChartResultModel skinChartResult) {
        this.skinChartResult = skinChartResult;
    }

    public List<TestReportItemModel> getRecordItemList() {
        return recordItemList;
    }

    public void setRecordItemList(List<TestReportItemModel> recordItemList) {
        this.recordItemList = recordItemList;
    }

    public String getBeauty() {
        return beauty;
    }

    public void setBeauty(String beauty) {
        this.beauty = beauty;
    }

    public String getSkinType() {
        return skinType;
    }

    public void setSkinType(String skinType) {
        this.skinType = skinType;
    }

    public String getConclusion() {
        return conclusion;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    /**
     * Inner class, not static, so an instance can only be created through an enclosing report
     * object.
     */
    public class FaceTestModel {
    }

    /**
     * Serialized with its report. Only the scores that fit the tested item are filled. Every unset
     * score reads as 0, so a missing score and a real zero look the same.
     */
    public static class SkinChartResultModel implements Serializable {

        /**
         * 根据对应项目选填 并非必填所有项目
         *                     "healthyScore":"",             //健康
         *                     "pureScore":"",                //纯净('面部清洁')
         *                     "exquisiteScore":"",           //精细
         *                     "smoothScore":"",              //光滑('弹性')
         *                     "wrinkleScore":"",             //皱纹('皱纹')
         *                     "brightScore":"",              //明亮('均匀')
         */

        private int healthyScore;
        private int pureScore;
        private int exquisiteScore;
        private int smoothScore;
        private int wrinkleScore;
        private int brightScore;

        public int getHealthyScore() {
            return healthyScore;
        }

        public void setHealthyScore(int healthyScore) {
            this.healthyScore = healthyScore;
        }

        public int getPureScore() {
            return pureScore;
        }

        public void setPureScore(int pureScore) {
            this.pureScore = pureScore;
        }

        public int getExquisiteScore() {
            return exquisiteScore;
        }

        public void setExquisiteScore(int exquisiteScore) {
            this.exquisiteScore = exquisiteScore;
        }

        public int getSmoothScore() {
            return smoothScore;
        }

        public void setSmoothScore(int smoothScore) {
            this.smoothScore = smoothScore;
        }

        public int getWrinkleScore() {
            return wrinkleScore;
        }

        public void setWrinkleScore(int wrinkleScore) {
            this.wrinkleScore = wrinkleScore;
        }

        public int getBrightScore() {
            return brightScore;
        }

        public void setBrightScore(int brightScore) {
            this.brightScore = brightScore;
        }
    }

    /**
     * Static and Serializable, so items can be created and serialized without a report instance,
     * unlike FaceTestModel.
     */
    public static class TestItemModel implements Serializable {

        /**
         *{
         *             "imgPath": "string",					//默认图
         *             "score": 20,								//分值
         *             "degree": "轻度",					//程度
         *             "level": 1,									//程度标识 1 2 3 4 5
         *             "tag": "轻度",				//标签
         *             "proposal": "string",				//建议
         *             "name": "去死细胞量",								//名称
         *             "nameTag": "string",				//标签
         *             "degreeTag": "string"					//状态标签
         *         }
         */

        private String imgPath;
        /**
         * score and level are ints that read 0 when unset. That value falls outside the documented
         * 1 to 5 range for level, so a level of 0 shows the value was never set rather than a real
         * degree.
         */
        private int score;
        /**
         * degree and tag are text values and, like the other strings here, stay null until set.
         */
        private String degree;
        private int level;
        private String tag;
        private String name;
        private String proposal;
        private String degreeTag;
        private String nameTag;

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getLevel() {
            return level;
        }

        /**
         * Accepts any int; the 1 to 5 range in the notes above is not enforced here.
         */
        public void setLevel(int level) {
            this.level = level;
        }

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

        public String getProposal() {
            return proposal;
        }

        public void setProposal(String proposal) {
            this.proposal = proposal;
        }

        public String getDegree() {
            return degree;
        }

        public void setDegree(String degree) {
            this.degree = degree;
        }

        public String getDegreeTag() {
            return degreeTag;
        }

        public void setDegreeTag(String degreeTag) {
            this.degreeTag = degreeTag;
        }

        public String getNameTag() {
            return nameTag;
        }

        public void setNameTag(String nameTag) {
            this.nameTag = nameTag;
        }
    }

}
