/*
 * Positive-button handler for the delete-plan dialog on the received-plans screen. It dismisses
 * the dialog and, when a plan id is pending, asks the activity to update that plan's status.
 */
package com.lorrirel.gym.ui.user;

import android.content.DialogInterface;

import com.cyrevia.app.text.StringUtils2;

class DeletePlanConfirmListener implements DialogInterface.OnClickListener {
    final SlideReceivePlanTaskActivity activity;

    DeletePlanConfirmListener(SlideReceivePlanTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (StringUtils2.isNotBlank(activity.pendingText)) {
            // pendingText holds the plan id stored by PlanTaskLongClickListener.
            activity.updatePlanStatus(activity.pendingText, activity.user.getUid(), "4", "delete");
        }
    }
}
