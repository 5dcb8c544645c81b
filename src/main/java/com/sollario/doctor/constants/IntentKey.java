/*
 * String constants: three short key names, plus two web image addresses named as the default
 * doctor and patient avatars.
 */
package com.sollario.doctor.constants;

public class IntentKey {
    public static final String SHOW_MOBILE="show_mobile";
    public static final String MOBILE_KEY="mobile";
    public static final String GROUP_COMBINE_ID="groupcombineid";
    public static final String DOCTOR_AVATAR="https://res.clinic-app.example/img/wenzhen/def_doctor.jpg";
    public static final String PATIENT_AVATAR="https://res.clinic-app.example/img/wenzhen/def_user.jpg";
}
