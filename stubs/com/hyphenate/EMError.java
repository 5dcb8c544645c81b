// Part of the chat SDK stand-in (in-memory, on this device, written from the app's calls).
package com.hyphenate;

/** Error codes the stand-in reports; the values are the ones the app's own ErrorCode lists. */
public class EMError {
    public static final int EM_NO_ERROR = 0;
    public static final int GENERAL_ERROR = 1;
    public static final int INVALID_PASSWORD = 102;
    public static final int INVALID_PARAM = 110;
    public static final int USER_ALREADY_LOGIN = 200;
    public static final int USER_NOT_LOGIN = 201;
    public static final int USER_ALREADY_EXIST = 203;
    public static final int USER_PERMISSION_DENIED = 210;
    public static final int USER_MUTED = 215;
    public static final int MESSAGE_INVALID = 500;
    public static final int GROUP_INVALID_ID = 600;
    public static final int GROUP_NOT_JOINED = 602;
    public static final int GROUP_PERMISSION_DENIED = 603;
    /** 601, as JoinGroupActivity checks it (the app's ErrorCode lists it under 608 too). */
    public static final int GROUP_ALREADY_JOINED = 601;
}
