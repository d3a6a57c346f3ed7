package com.Solvatra.TrackerAppDiary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by the alarm that AddDataFragment sets 12 hours after an ad reward: turns ads back on.
 */
public class AdReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putBoolean("isdisabled", true).commit();
    }
}
