package com.sollario.doctor.common.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one OneClickUtil per key so repeated calls from the same caller or bound object share one
 * throttle state.
 */
public class AntiShake {

    private List<OneClickUtil> utils = new ArrayList<>();

    /**
     * Judging the origin of the call with the bound string
     *
     * @param o Input like: this And other bound objects
     * @return boolean
     */
    public boolean check(Object o) {
        String methodName;

        if (o == null) {
            // Index 2 skips getStackTrace itself and this method, so it names whoever called
            // check.
            StackTraceElement ste = Thread.currentThread().getStackTrace()[2];// get Caller use this method
            methodName = ste.getMethodName();
        } else {
            methodName = o.toString();
        }

        // Linear scan; the list only grows, one entry per distinct key.
        for (OneClickUtil u : utils)
            if (u.getMethodName().equals(methodName))
                return u.check();

        OneClickUtil u = new OneClickUtil(methodName);
        utils.add(u);
        return u.check();
    }

    /**
     * 以调用方法名调用 check(Object)，按调用方法名判断
     *
     * @return boolean
     */
    public boolean check() {
        // Index 2 skips getStackTrace itself and this method, so it names whoever called check().
        return check(Thread.currentThread().getStackTrace()[2].getMethodName());
    }
}
