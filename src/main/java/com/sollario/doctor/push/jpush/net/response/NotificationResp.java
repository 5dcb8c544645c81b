/*
 * Reply to either push_single call: result, status, description and task id.
 */
package com.sollario.doctor.push.jpush.net.response;

public class NotificationResp {
    public String result;
    public String status;
    public String desc;
    public String taskid;
}
