/*
 * Retry control for the gym students list. It reloads with loadStudents(true, 0) if checkNetwork
 * passes, and otherwise shows a long network error toast.
 */
package com.lorrirel.gym.ui.gyms;

import android.view.View;
import android.widget.Toast;

class StudentsRetryClickListener implements View.OnClickListener {
    final GymStudentsActivity activity;

    StudentsRetryClickListener(GymStudentsActivity a) {
        this.activity = a;
    }

    public void onClick(View v) {
        if (activity.checkNetwork()) {
            activity.loadStudents(true, 0);
            return;
        }
        Toast.makeText(activity.context, "网络异常", Toast.LENGTH_LONG).show();
    }
}
