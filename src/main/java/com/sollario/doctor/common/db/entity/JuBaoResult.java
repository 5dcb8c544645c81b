package com.sollario.doctor.common.db.entity;

/**
 * Answer of a report (dpgu/jubao); jubaoStatus "0" means it was accepted.
 */
public class JuBaoResult {
    /**
     * Compared as text. Only "0" counts as accepted, and a null status does not.
     */
    private String jubaoStatus;

    public String getJubaoStatus() {
        return jubaoStatus;
    }
}
