/*
 * Plain holder for a version name and a download path; both stay null until set, and neither
 * setter checks its value.
 */
package com.project.core.function.download.entities;

public class AppVersion {
    private String versionName;
    private String downPath;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownPath() {
        return downPath;
    }

    public void setDownPath(String downPath) {
        this.downPath = downPath;
    }
}
