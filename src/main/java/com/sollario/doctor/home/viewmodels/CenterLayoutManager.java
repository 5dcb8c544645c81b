package com.sollario.doctor.home.viewmodels;

import android.content.Context;

/**
 * The tips list's layout manager: a vertical list whose smooth scroll centres the target row, as
 * common.widget.CenterLayoutManager does.
 */
public class CenterLayoutManager extends com.sollario.doctor.common.widget.CenterLayoutManager {

    /**
     * Adds nothing; only the base class's Context constructor is exposed.
     */
    public CenterLayoutManager(Context context) {
        super(context);
    }
}
