/*
 * Confirm handler for refusing a plan: it hides both the accept and refusal buttons so neither can
 * be pressed again, then sends the plan's status update "refusal" with code "3".
 */
package com.lorrirel.gym.ui.msg;

import android.content.DialogInterface;
import android.view.View;

class RefuseConfirmListener2 implements android.content.DialogInterface.OnClickListener {
	
	final PlanMsgDetailActivity activity;

	RefuseConfirmListener2(PlanMsgDetailActivity planMsgDetailActivity) {
		activity = planMsgDetailActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.acceptButton.setVisibility(View.INVISIBLE);
		activity.refusalButton.setVisibility(View.INVISIBLE);
		activity.sendStatusUpdate(activity.planId, "refusal","3");
	}
}
