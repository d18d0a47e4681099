/*
 * Serializable wrapper holding one list of EssenceModel.EssenceInfo, with a plain getter and
 * setter.
 */
package com.telnolix.smallappliances.entity;

import java.io.Serializable;
import java.util.List;

public class UpdateDevice implements Serializable {
    private List<EssenceModel.EssenceInfo> list;

    public List<EssenceModel.EssenceInfo> getList() {
        return list;
    }

    public void setList(List<EssenceModel.EssenceInfo> list) {
        this.list = list;
    }
}
