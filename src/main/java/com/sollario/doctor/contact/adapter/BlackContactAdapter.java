/*
 * Reuses ContactListAdapter unchanged, except that it returns the default no-data layout as its
 * empty layout.
 */
package com.sollario.doctor.contact.adapter;

import com.sollario.doctor.R;

public class BlackContactAdapter extends ContactListAdapter {

    @Override
    public int getEmptyLayoutId() {
        return R.layout.ease_layout_default_no_data;
    }
}
