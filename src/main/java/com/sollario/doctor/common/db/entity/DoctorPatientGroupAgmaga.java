/*
 * Public-field holder of a gid, a uid list and a nullable Boolean addAdmin.
 */
package com.sollario.doctor.common.db.entity;

import java.util.List;

public class DoctorPatientGroupAgmaga {

    public String gid ;
    public List<String> uids;
    public Boolean addAdmin;
}
