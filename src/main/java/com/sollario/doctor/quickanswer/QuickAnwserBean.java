package com.sollario.doctor.quickanswer;

import java.io.Serializable;

/**
 * A saved quick reply (dpg/getkjhflist, dpg/savekjhf); gid is the id of its group.
 */
public class QuickAnwserBean implements Serializable {
    private String id;
    private String gid;
    private String content;

    public String getId() {
        return id;
    }

    public String getGid() {
        return gid;
    }

    public String getContent() {
        return content;
    }
}
