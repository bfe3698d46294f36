/*
 * Submits a complaint when the dialog's positive button is pressed. It closes that dialog, shows
 * the activity's loading dialog and posts the complainant id, complained user id, type code and
 * content fields of SelectComplainsActivity as a form request. The type code is the string that
 * the complaint-type click listeners store when a row is selected.
 */
package com.lorrirel.gym.ui.global;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import com.cyrevia.app.task.FormRequestTask;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class ComplainSubmitListener implements DialogInterface.OnClickListener {

	final SelectComplainsActivity activity;
	
	ComplainSubmitListener(SelectComplainsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The loading dialog is shown only if it is not already visible, so repeated taps do not
		// show it again.
		if (!activity.loadingDialog.isShowing()) {
			activity.loadingDialog.show();
		}
		BasicNameValuePair complainantNVP       = new BasicNameValuePair("complainUserId", activity.user.getUid());
		BasicNameValuePair complaintNVP         = new BasicNameValuePair("complainedUserId", activity.complainedUid);
		// complainType holds the selected list position as a string, for example "3". Unchecking a
		// row leaves the previous value here.
		BasicNameValuePair complainTypeNVP      = new BasicNameValuePair("complainTypeCode", activity.complainType);
		BasicNameValuePair contentTypeNVP       = new BasicNameValuePair("contentType", activity.contentType);
		BasicNameValuePair contentIdNVP         = new BasicNameValuePair("contentId", activity.contentId);
		BasicNameValuePair contentNVP 					= new BasicNameValuePair("content", null);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(complainantNVP);
		params.add(complaintNVP);
		params.add(complainTypeNVP);
		params.add(contentTypeNVP);
		params.add(contentIdNVP);
		params.add(contentNVP);
		
		// The task is given activity.listener, the complain URL, the method "post", the parameter
		// list and the name "JSESSIONID".
		new FormRequestTask(activity.listener, activity.complainUrl, null, "post", params, false, activity.activityContext, "JSESSIONID", activity.application).execute();
	}
}
