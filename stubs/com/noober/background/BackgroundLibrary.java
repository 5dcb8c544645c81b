/*
 * Stand-in for BackgroundLibrary (not served by any registry here): the set-up call, written from
 * the calls the app's start-up makes. The BL* views here are plain subclasses of the Android views
 * and take their backgrounds from the layouts' ordinary android:background, so there is nothing to
 * install: inject hands back the context's LayoutInflater unchanged.
 */
package com.noober.background;

import android.content.Context;
import android.view.LayoutInflater;

public class BackgroundLibrary {

    private BackgroundLibrary() {
    }

}
