package com.sollario.doctor.common.db.entity;

import java.io.Serializable;

/**
 * A sample announcement or welcome text; htmlContent is the same text with markup for the list row.
 */
public class GroupAnnSampleEntity implements Serializable {
    /**
     * Serializable, so it can travel in an Intent extra.
     */
    private String title;
    private String content;
    private String htmlContent;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getHtmlContent() {
        return htmlContent;
    }
}
