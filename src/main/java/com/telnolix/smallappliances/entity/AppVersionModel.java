/*
 * Serializable data holder for an offered app version: its number as a string, a force flag,
 * description lines and a download path.
 */
package com.telnolix.smallappliances.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The newest app version the server offers.
 */
public class AppVersionModel implements Serializable {
    /**
     * A string, so any comparison with the installed version is left to the caller. Compared as
     * text, "1.10" sorts before "1.9".
     */
    private String versionNum;
    private boolean force;
    /**
     * Null when the data has none. UpdateInstructionsAdapter.setItemModels needs a non-null list,
     * since that adapter reads its size.
     */
    private List<String> descs;
    private String downPath;

    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public List<String> getDescs() {
        return descs;
    }

    public void setDescs(List<String> descs) {
        this.descs = descs;
    }

    public String getDownPath() {
        return downPath;
    }

    public void setDownPath(String downPath) {
        this.downPath = downPath;
    }
}
