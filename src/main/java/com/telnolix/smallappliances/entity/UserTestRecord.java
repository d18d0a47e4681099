/*
 * Serializable pair of a test record's int id and its creation time as a long, with plain
 * accessors.
 */
package com.telnolix.smallappliances.entity;

import java.io.Serializable;

public class UserTestRecord implements Serializable {
    private int id;
    private long createDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }
}
