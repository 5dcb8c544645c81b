package com.sollario.doctor.model;

/**
 * A link card message, read with Gson from the message: title, description, image and target URL.
 */
public class LinkCardBean {
    /**
     * Field names must match the JSON keys Gson reads. Renaming one breaks parsing, and a missing
     * key leaves its field null.
     */
    private String title;
    private String desc;
    private String imgUrl;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }
}
