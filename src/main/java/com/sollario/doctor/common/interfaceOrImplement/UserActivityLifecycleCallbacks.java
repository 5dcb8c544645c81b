package com.sollario.doctor.common.interfaceOrImplement;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stack of live activities, oldest first, so that screens can be found, returned to or
 * finished by their class.
 */
public class UserActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final List<Activity> activities = new ArrayList<>();

    /**
     * The activity on top of the stack, or null when none is alive.
     */
    public Activity current() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public boolean containsActivity(Class<? extends Activity> target) {
        return targetActivity(target) != null;
    }

    /**
     * The newest live instance of the class, or null.
     */
    public Activity targetActivity(Class<? extends Activity> target) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass() == target) {
                return activities.get(i);
            }
        }
        return null;
    }

    /**
     * Returns to the newest instance of the class by finishing every activity above it.
     */
    public void obtainActivity(Class<? extends Activity> target) {
        Activity activity = targetActivity(target);
        if (activity == null) {
            return;
        }
        for (Activity above : new ArrayList<>(activities.subList(activities.indexOf(activity) + 1, activities.size()))) {
            above.finish();
        }
    }

    /**
     * Finishes every live instance of the class.
     */
    public void finishTarget(Class<? extends Activity> target) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == target) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
