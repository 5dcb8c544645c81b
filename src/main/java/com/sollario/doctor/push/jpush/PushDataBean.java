package com.sollario.doctor.push.jpush;

/**
 * The JSON payload of a push message: notifyType picks the action; dateYm names the month of an
 * income notice.
 */
public class PushDataBean {
    /**
     * Either field stays null when the payload omits its key. Check before use.
     */
    private String notifyType;
    private String dateYm;

    public String getNotifyType() {
        return notifyType;
    }

    public String getDateYm() {
        return dateYm;
    }
}
