package com.sollario.doctor.common.db.entity;

import java.io.Serializable;

/**
 * The doctor profile the certification and profile screens fill in; sent as the "doctor" JSON part
 * of addcopen/savedoctor (avatar is the local path of the new head image, uploaded as its own part).
 */
public class RequstDoctor implements Serializable {
    /**
     * The field names are the keys of the "doctor" JSON part, so renaming one changes the request.
     */
    public String id;
    public String name;
    public String sex;
    /**
     * Birth date, yyyy-MM-dd.
     */
    public String birthday;
    /**
     * This is a local file path, not a URL; the image goes up as its own part, not inside this
     * JSON.
     */
    public String avatar;
    public String hospitalName;
    public String joinHospitalId;
    public String deptName;
    public String deptSubclassId;
    public String title;
    public String goodat;
    public String introduction;
    public String doctorStatus;
}
