package com.lorrirel.gym.adapter.global;

import android.content.Context;

import com.d.a.b.c_2;
import com.d.a.b.d_2;
import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.Coach;
import com.lorrirel.gym.beans.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 教练列表: the gym's members list shown with the coach row; each row's tv_name carries its Coach.
 */
public class CoachAdapter extends GymUserAdapter {

	public CoachAdapter(Context context, List<Coach> coaches,
			c_2 displayOptions, d_2 imageLoader) {
		super(context, new ArrayList<User>(coaches), displayOptions, imageLoader);
		itemLayout = R.layout.block_gym_coach_item;
	}
}
