package com.sollario.doctor.onekeylogin;

/**
 * Constants of the one-key sign-in pages.
 */
public class Constant {

    /**
     * Which page style BaseUIConfig.init builds: the full-screen sign-in page, the full-screen
     * phone-binding page, or the bottom sheet.
     */
    public enum UI_TYPE {
        /**
         * BaseUIConfig.init maps each value to a config class. A value with no case there makes
         * init return null.
         */
        FULL_PORT,
        FULL_PORT_BIND,
        DIALOG_BOTTOM
    }
}
