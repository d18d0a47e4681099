/*
 * Groups recommended device and consumable lists, the measured record items and a skin type string
 * into one Serializable value with plain getters and setters.
 */
package com.telnolix.smallappliances.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object succeeds only if the EssenceInfo and TestReportItemModel
 * elements in its lists are serializable too; otherwise writing it throws
 * NotSerializableException.
 */
public class Customized implements Serializable {

    /**
     *"devices": [								//推荐设备
     *             		{},
     *             		{}
     *               ],
     *             "consumables": [								//推荐耗材
     *             		{},
     *             		{}
     *               ],
     *             "recordItem": [								//检测指标
     *             		{},
     *             		{}
     *               ],
     *             "skinType": ""								//皮肤肤质
     */

    private List<EssenceModel.EssenceInfo> devices;
    /**
     * Shares the element type of devices, so the same code can fill or show both lists.
     */
    private List<EssenceModel.EssenceInfo> consumables;
    private List<TestReportItemModel> recordItem;
    private String skinType;

    public List<TestReportItemModel> getRecordItem() {
        return recordItem;
    }

    public void setRecordItem(List<TestReportItemModel> recordItem) {
        this.recordItem = recordItem;
    }

    public List<EssenceModel.EssenceInfo> getDevices() {
        return devices;
    }

    public void setDevices(List<EssenceModel.EssenceInfo> devices) {
        this.devices = devices;
    }

    public List<EssenceModel.EssenceInfo> getConsumables() {
        return consumables;
    }

    public void setConsumables(List<EssenceModel.EssenceInfo> consumables) {
        this.consumables = consumables;
    }

    public String getSkinType() {
        return skinType;
    }

    public void setSkinType(String skinType) {
        this.skinType = skinType;
    }
}
