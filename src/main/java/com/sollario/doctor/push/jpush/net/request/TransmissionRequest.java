/*
 * Body for sendTransmission: a request id and target cid, a Transmission with content, a time
 * window and a type flag, and LinkNotificationRequest's Message.
 */
package com.sollario.doctor.push.jpush.net.request;

public class TransmissionRequest {
    public String requestid;
    public String cid;
    public Transmission transmission;
    public LinkNotificationRequest.Message message;

    public static class Transmission {
        public String transmission_content;
        public String duration_begin;
        public String duration_end;
        public boolean transmission_type;
    }
}
