/*
 * Holds a version-check response as five fields with plain accessors and no logic. The int and
 * long fields default to 0 when never set, while the three Strings default to null.
 */
package com.sollario.doctor.common.db.entity;

public class CheckVersionBean {

    private String installMethod;
    private int compulsoryInstall;
    private String downloadUrl;
    private String verDec;
    /**
     * A long, so values beyond the int range fit; it is compared nowhere in this class.
     */
    private long verNo;

    public String getInstallMethod() {
        return installMethod;
    }

    public void setInstallMethod(String installMethod) {
        this.installMethod = installMethod;
    }

    public int getCompulsoryInstall() {
        return compulsoryInstall;
    }

    public void setCompulsoryInstall(int compulsoryInstall) {
        this.compulsoryInstall = compulsoryInstall;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getVerDec() {
        return verDec;
    }

    public void setVerDec(String verDec) {
        this.verDec = verDec;
    }

    public long getVerNo() {
        return verNo;
    }

    public void setVerNo(long verNo) {
        this.verNo = verNo;
    }
}
