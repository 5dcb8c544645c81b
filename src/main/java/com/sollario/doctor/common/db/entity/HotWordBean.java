/*
 * A read-only pair of id and display name for one popular search word.
 */
package com.sollario.doctor.common.db.entity;

/**
 * A popular search word.
 */
public class HotWordBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
