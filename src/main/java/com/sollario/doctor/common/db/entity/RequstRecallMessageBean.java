/*
 * Request body that names a gid and the list of msgIds it applies to.
 */
package com.sollario.doctor.common.db.entity;

import java.util.List;

public class RequstRecallMessageBean {
    public String gid;
    public List<String> msgIds;
}
