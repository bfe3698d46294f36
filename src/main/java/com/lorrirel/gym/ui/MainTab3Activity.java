/*
 * Shows the discover tab as eleven tappable layouts, and one click handler sends each tap to a
 * feature screen. A tap opens its screen only when the cached user has a non-blank uid. Otherwise
 * it opens the login screen instead. The user is read from application preferences in onCreate and
 * read again on every resume, so a login finished on another screen counts on the next tap.
 */
package com.lorrirel.gym.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.ui.base.MenuAndExitLocationNewActivity;
import com.lorrirel.gym.ui.disc.BodyHealthAnalysisActivity;
import com.lorrirel.gym.ui.disc.BodyHealthsActivity;
import com.lorrirel.gym.ui.disc.NearbyFriendsActivity;
import com.lorrirel.gym.ui.gyms.RewardsActivity;
import com.lorrirel.gym.ui.gyms.SignGymActivity;
import com.lorrirel.gym.ui.gyms.SignRecordsActivity;
import com.lorrirel.gym.ui.gyms.rank.RankMainActivity;
import com.lorrirel.gym.ui.record.RecordsActivity;
import com.lorrirel.gym.ui.user.MyPlanTasksActivity;
import com.lorrirel.gym.ui.user.SlideMyFriendsActivity;
import com.lorrirel.gym.ui.user.SlideReceivePlanTaskActivity;
import com.lorrirel.gym.ui.user.UserLoginActivity;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.StatedRelativeLayout;

/**
 * The activity is its own click listener, so onClick must have a case for the id of every layout
 * registered in initViews.
 */
public class MainTab3Activity extends MenuAndExitLocationNewActivity implements
		View.OnClickListener {

	private Context context;
	// 标题
	private TextView titleView;
	// 名称
	private String defaultTitle = "发现";

	/**
	 * Each StatedRelativeLayout field is bound in initViews and used only to register this
	 * activity as its click listener.
	 */
	private StatedRelativeLayout gymsLayout;
	private StatedRelativeLayout taskLayout;
	private StatedRelativeLayout acceptTaskLayout;
	private StatedRelativeLayout myRecordsLayout;
	private StatedRelativeLayout myFriendsLayout;
	private StatedRelativeLayout bodyAnalysisLayout;
	private StatedRelativeLayout nearbyLayout;
	private StatedRelativeLayout registrationLayout;
	private StatedRelativeLayout regRecordLayout;
	private StatedRelativeLayout rewardRecordLayout;
	private StatedRelativeLayout rankLayout;
	// 用户相关
	private User user = new User();

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_tab3);
		context = this;
		// Replaces the placeholder User with the one kept in application preferences; every uid
		// check in onClick reads this object.
		user = application.getUserPrefs();
		// Runs after setContentView because every findViewById in initViews needs the inflated
		// layout.
		initViews();

	}

	/**
	 * 初始化部件
	 */
	private void initViews() {
		// 标题部件初始化
		titleView = (TextView) findViewById(R.id.tv_title);
		// Fills the title string resource with the tab name held in defaultTitle.
		titleView.setText(String.format(String.format(getResources().getString(
				R.string.title), defaultTitle)));
		gymsLayout = (StatedRelativeLayout) findViewById(R.id.srl_disc_gyms);
		taskLayout = (StatedRelativeLayout) findViewById(R.id.srl_disc_task);
		acceptTaskLayout = (StatedRelativeLayout) findViewById(R.id.srl_accept_task);
		myFriendsLayout = (StatedRelativeLayout) findViewById(R.id.srl_disc_myfriends);
		nearbyLayout = (StatedRelativeLayout) findViewById(R.id.srl_disc_nearby);
		myRecordsLayout = (StatedRelativeLayout) findViewById(R.id.srl_my_records);
		registrationLayout = (StatedRelativeLayout) findViewById(R.id.srl_disc_registration);
		regRecordLayout = (StatedRelativeLayout) findViewById(R.id.srl_disc_reg_record);
		rewardRecordLayout = (StatedRelativeLayout) findViewById(R.id.srl_disc_reward_record);
		bodyAnalysisLayout = (StatedRelativeLayout) findViewById(R.id.srl_disc_bodyanalysis);
		rankLayout = (StatedRelativeLayout) findViewById(R.id.srl_disc_rank);

		// All eleven layouts share one listener, and onClick tells them apart by view id.
		gymsLayout.setOnClickListener(this);
		taskLayout.setOnClickListener(this);
		acceptTaskLayout.setOnClickListener(this);
		myFriendsLayout.setOnClickListener(this);
		nearbyLayout.setOnClickListener(this);
		myRecordsLayout.setOnClickListener(this);
		registrationLayout.setOnClickListener(this);
		regRecordLayout.setOnClickListener(this);
		rewardRecordLayout.setOnClickListener(this);
		bodyAnalysisLayout.setOnClickListener(this);
		rankLayout.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		// Hides the soft keyboard and sets FLAG_ALT_FOCUSABLE_IM on the window before the base
		// class resumes.
		closeInput();
		getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		super.onResume();
		// Rereads the user so that a uid gained or lost while another screen was in front decides
		// the next tap.
		user = application.getUserPrefs();
	}

	@Override
	public void onClick(View view) {
		// The intent has no target class until a case sets one. Every registered id has a case, so
		// each tap starts either a feature screen or the login screen.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.srl_disc_task: {
			// A blank uid, such as null or only spaces, counts as logged out and sends the tap to
			// UserLoginActivity; the same test guards every case below.
			if (StringUtils2.isNotBlank(user.getUid())) {
				intent.setClass(context, MyPlanTasksActivity.class);
			} else {
				intent.setClass(context, UserLoginActivity.class);
			}
			break;
		}
		case R.id.srl_accept_task: {
			if (StringUtils2.isNotBlank(user.getUid())) {
				intent.setClass(context, SlideReceivePlanTaskActivity.class);
			} else {
				intent.setClass(context, UserLoginActivity.class);
			}
			break;
		}

		case R.id.srl_disc_myfriends: {
			if (StringUtils2.isNotBlank(user.getUid())) {
				intent.setClass(context, SlideMyFriendsActivity.class);
			} else {
				intent.setClass(context, UserLoginActivity.class);
			}
			break;
		}
		case R.id.srl_disc_nearby: {
			if (StringUtils2.isNotBlank(user.getUid())) {
				intent.setClass(context, NearbyFriendsActivity.class);
			} else {
				intent.setClass(context, UserLoginActivity.class);
			}
			break;
		}
		case R.id.srl_my_records: {
			if (StringUtils2.isNotBlank(user.getUid())) {
				intent.setClass(context, RecordsActivity.class);
			} else {
				intent.setClass(context, UserLoginActivity.class);
			}
			break;
		}
		case R.id.srl_disc_rank: {
			if (StringUtils2.isNotBlank(user.getUid())) {
				intent.setClass(context, RankMainActivity.class);
			} else {
				intent.setClass(context, UserLoginActivity.class);
			}
			break;
		}
		// The gyms layout opens BodyHealthsActivity.
		case R.id.srl_disc_gyms: {
			if (StringUtils2.isNotBlank(user.getUid())) {
				intent.setClass(context, BodyHealthsActivity.class);
			} else {
				intent.setClass(context, UserLoginActivity.class);
			}
			break;
		}
		case R.id.srl_disc_bodyanalysis: {
			if (StringUtils2.isNotBlank(user.getUid())) {
				intent.setClass(context, BodyHealthAnalysisActivity.class);
			} else {
				intent.setClass(context, UserLoginActivity.class);
			}
			break;
		}
		case R.id.srl_disc_registration: {
			if (StringUtils2.isNotBlank(user.getUid())) {
				intent.setClass(context, SignGymActivity.class);
			} else {
				intent.setClass(context, UserLoginActivity.class);
			}
			break;
		}
		case R.id.srl_disc_reg_record: {
			if (StringUtils2.isNotBlank(user.getUid())) {
				intent.setClass(context, SignRecordsActivity.class);
			} else {
				intent.setClass(context, UserLoginActivity.class);
			}
			break;
		}
		case R.id.srl_disc_reward_record: {
			if (StringUtils2.isNotBlank(user.getUid())) {
				intent.setClass(context, RewardsActivity.class);
			} else {
				intent.setClass(context, UserLoginActivity.class);
			}
			break;
		}
		}
		startActivity(intent);
	}

}
