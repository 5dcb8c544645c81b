package com.sollario.doctor.authentication.bean;

/**
 * One identity choice on the certification screen: its title and what must be uploaded.
 */
public class DoctorAuthBean {
    private String title;
    private String content;

    public DoctorAuthBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
