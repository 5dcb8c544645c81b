package com.sollario.doctor.common.db.entity;

/**
 * Invite QR code answer (addc/getinviteqrcode): the token goes into the invite link and expTime
 * (epoch milliseconds) ends the countdown shown under the code.
 */
public class AdmininviteQrEntity {
    /**
     * Epoch milliseconds. It stays 0 when the answer leaves it out.
     */
    private long expTime;
    private String token;

    public long getExpTime() {
        return expTime;
    }

    public String getToken() {
        return token;
    }
}
