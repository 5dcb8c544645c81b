package com.sollario.doctor.authentication.bean;

import java.io.Serializable;

/**
 * The assistant profile the assistant screens fill in; sent as the "assistant" JSON part of
 * addcopen/saveassistant (headImgUrl is the local path of the new head image, uploaded as its own
 * part). doctorPhoneNumber names the doctor to work for.
 */
public class RequstAssisatant implements Serializable {
    public String id;
    public String name;
    public String headImgUrl;
    public String doctorPhoneNumber;
    public String assistantStatus;
}
