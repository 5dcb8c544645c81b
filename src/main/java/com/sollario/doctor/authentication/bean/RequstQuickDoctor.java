package com.sollario.doctor.authentication.bean;

import com.sollario.doctor.common.db.entity.RequstDoctor;

/**
 * Body of the fast-track doctor registration (addcopen/savefastdoctor): the one-off token of the
 * registration and the doctor profile.
 */
public class RequstQuickDoctor {
    public String token;
    public RequstDoctor doctor;
}
