/*
 * Callback through which a host hands search keywords to a fragment.
 */
package com.sollario.doctor.home.fragment;

public interface SearchCallBack {

    void doSearch(String keywords);
}
