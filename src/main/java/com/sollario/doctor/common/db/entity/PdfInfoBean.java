package com.sollario.doctor.common.db.entity;

/**
 * A PDF attached to a medical record: a local path before upload or a URL after; fileSize is
 * already formatted for display.
 */
public class PdfInfoBean {
    private String fileName;
    /**
     * This holds either a local path or a URL in the same field, so check which it is before
     * opening the file.
     */
    private String filePath;
    /**
     * This is display text, not a byte count; do not parse it.
     */
    private String fileSize;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }
}
