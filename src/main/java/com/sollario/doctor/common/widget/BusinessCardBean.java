/*
 * Serializable holder of five public String fields for a card, with no behavior or validation.
 */
package com.sollario.doctor.common.widget;

import java.io.Serializable;

public class BusinessCardBean implements Serializable {

    public String hospitleName;
    public String doctorName ;
    public String doctorTitle;
    public String deptName;

    public String businessCardTitle;
}
