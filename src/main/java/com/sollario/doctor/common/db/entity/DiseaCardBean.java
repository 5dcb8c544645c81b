/*
 * Public-field holder with no methods; id and type default to 0.
 */
package com.sollario.doctor.common.db.entity;

public class DiseaCardBean {

    public int id ;
    public String diseaName ;
    public String content ;
    public int type;
}
