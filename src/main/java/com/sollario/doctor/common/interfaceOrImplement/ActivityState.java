/*
 * Queries over a set of activities: front state, current one, count, list.
 */
package com.sollario.doctor.common.interfaceOrImplement;

import android.app.Activity;

import java.util.List;

public interface ActivityState {
    boolean isFront();

    Activity current();

    int count();

    List<Activity> getActivityList();
}
