/*
 * Runs a background thread that asks LocationHelper for the current location every 2 seconds. Once
 * a location is available, it posts it to the given handler as a message with what 0 and the
 * Location as obj, then ends.
 */
package com.lorrirel.gym.ui;

import android.location.Location;
import android.os.Handler;
import android.os.Message;

import com.lorrirel.gym.utils.location.LocationHelper;

class LocationPollThread extends Thread {
    final MainTab2Activity activity;
    final Handler handler;

    LocationPollThread(final MainTab2Activity activity, final Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Poll every 2 seconds until a location is available, then post it
        while (true) {
            Message msg = Message.obtain();
            msg.what = 0;

            msg.obj = LocationHelper.getInstance(activity.context).getCurrentLocation();
            final Location mCurrentLocation = (Location) msg.obj;

            try {
                // A null location means none is known yet, so the thread sleeps and tries again.
                if (mCurrentLocation == null) {
                    sleep(2000);
                } else {
                    handler.sendMessage(msg);
                    return;
                }

            } catch (InterruptedException e) {
                // An interrupt ends polling without sending anything and restores the thread's
                // interrupt flag.
                e.printStackTrace();
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
  }
