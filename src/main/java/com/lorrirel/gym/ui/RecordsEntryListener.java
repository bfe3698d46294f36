/*
 * Click handler that opens RecordsActivity when the activity's user has a non-blank uid, and
 * UserLoginActivity otherwise, so the records are reached only with a uid present.
 */
package com.lorrirel.gym.ui;

import android.content.Intent;
import android.view.View;

import com.lorrirel.gym.ui.record.RecordsActivity;
import com.lorrirel.gym.ui.user.UserLoginActivity;
import com.cyrevia.app.text.StringUtils2;

class RecordsEntryListener implements View.OnClickListener {
    final MainTab1Activity activity;

    RecordsEntryListener(MainTab1Activity mainTab1Activity) {
        this.activity = mainTab1Activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // Any uid that StringUtils2 judges blank sends the user to the login screen instead.
        if (StringUtils2.isNotBlank(this.activity.user.getUid())) {
            intent.setClass(MainTab1Activity.appContext, RecordsActivity.class);
            this.activity.startActivity(intent);
            return;
        }
        intent.setClass(MainTab1Activity.appContext, UserLoginActivity.class);
        this.activity.startActivity(intent);
    }
}
