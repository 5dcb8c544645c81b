package com.sollario.doctor.quickanswer;

import java.io.Serializable;

/**
 * A group of quick replies (dpg/getkjhffzlist); id "0" is the default group.
 */
public class QuickGroupAnwserBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
