package com.sollario.doctor.common.model;

/**
 * A fixed entry at the top of the contact list: string and drawable resource ids.
 */
public class ContactHeaderBean {
    private int image;
    private int name;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }
}
