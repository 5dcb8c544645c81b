/*
 * Click callback receiving the dialog and which button or item was chosen.
 */
package com.sollario.doctor.common.interfaceOrImplement;

import android.content.DialogInterface;

public interface DialogCallBack {
    void onClick(DialogInterface dialog, int which);
}
