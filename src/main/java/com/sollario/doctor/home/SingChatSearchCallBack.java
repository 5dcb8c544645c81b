/*
 * Callback with one method that receives the search key to act on.
 */
package com.sollario.doctor.home;

public interface SingChatSearchCallBack {
    void doSearch(String key);
}
