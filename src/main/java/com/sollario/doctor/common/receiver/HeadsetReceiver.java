/*
 * Reacts to a headset broadcast by building a tip from the state and microphone extras, then
 * logging it and showing it as a short toast.
 */
package com.sollario.doctor.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.hyphenate.util.EMLog;
import com.sollario.doctor.R;

public class HeadsetReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra defaults to 0, so it reads as false.
		boolean isInsert = intent.getIntExtra("state", 0) != 0;
		intent.getStringExtra("name");
		boolean hasMicrophone = intent.getIntExtra("microphone", 0) != 0;

		// The format string receives two booleans, in order: inserted, then has microphone.
		String tip = String.format(context.getString(R.string.headset_insert), isInsert, hasMicrophone);
		EMLog.d("HeadsetReceiver", tip);
		Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
	}
}
