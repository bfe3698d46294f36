/*
 * Opens another user's detail screen when a nearby-user row is tapped, passing that user's uid as
 * the USER_ID extra.
 */
package com.lorrirel.gym.ui.disc;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrirel.gym.beans.NearbyUser;
import com.lorrirel.gym.ui.global.OtherUserDetailActivity;

class NearbyFriendsItemClickListener implements AdapterView.OnItemClickListener {
	final NearbyFriendsActivity activity;

	NearbyFriendsItemClickListener(NearbyFriendsActivity ai) {
		activity = ai;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Row 0 is skipped; other rows fetch the adapter item by the row id rather than the
		// position.
		if (position != 0) {
			NearbyUser user = (NearbyUser) activity.adapter.getItem((int) id);
			Intent intent = new Intent();
			intent.setClass(activity.context, OtherUserDetailActivity.class);
			intent.putExtra("USER_ID", user.getUid());
			activity.startActivity(intent);
		}

	}
}
