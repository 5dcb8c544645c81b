package com.sollario.doctor.push.jpush.net.request;

/**
 * Body of a single push (push_single) addressed to one client id. Field names are kept in snake or
 * lower case because Gson maps them to JSON keys as written. No code builds one yet; its Message is
 * shared with TransmissionRequest.
 */
public class LinkNotificationRequest {
    public String requestid;
    public String cid;
    /**
     * Sent as a nested JSON object under "message". Under Gson's defaults it is left out while
     * null.
     */
    public Message message;

    /**
     * Delivery options of a push.
     */
    public static class Message {
        public String appkey;
        /**
         * Sent as a JSON boolean, not a string.
         */
        public boolean is_offline;
        public String msgtype;
    }
}
