package com.sollario.doctor.quickanswer;

/**
 * The group a quick-reply event is about: its id and name. content is not read by any screen.
 */
public class QuickEventBean {
    private String gid;
    private String gName;
    private String content;

    public QuickEventBean(String gid, String gName, String content) {
        this.gid = gid;
        this.gName = gName;
        this.content = content;
    }

    public String getGid() {
        return gid;
    }

    public String getgName() {
        return gName;
    }
}
