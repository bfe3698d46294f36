/*
 * Shows a list of users handed over by the launching intent, with a back button that closes the
 * screen. onCreate reads the current user and the list, then initViews binds the title and back
 * button. setupList then attaches the row click listener and the adapter built over that list.
 */
package com.lorrirel.gym.ui.plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.global.UserFriendsAdapter;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.cyrevia.app.widget.StatedButton;

import java.util.ArrayList;
import java.util.List;

public class InvitedFriendsActivity extends SystemGeneralBaseActivity implements View.OnClickListener{
	//标题
	private StatedButton backButton;
	private TextView titleView;
	private String titleLabel = "好友";
	//ListView
	private ListView listView;
	private UserFriendsAdapter adapter;
	Context context;

	List<User> users = new ArrayList<User>();
	//当前用户
	private User user = new User();
	
	/**
	 * Created with this activity during field initialisation and attached to the list in
	 * setupList.
	 */
	AdapterView.OnItemClickListener itemClickListener = new FriendItemClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_invited_friends);
		context = this;
		user = application.getUserPrefs();
		Intent intent = this.getIntent();
		// The extra must hold a serializable List of User; the cast is unchecked, and a missing
		// extra leaves users null, which is then handed to the adapter.
		users = (List<User>) intent.getSerializableExtra("Users");
		
		initViews();
	}
	
	private void setupList(){
		listView.setOnItemClickListener(itemClickListener);
		adapter = new UserFriendsAdapter(this, users);
		listView.setAdapter(adapter);
	}
	
	private void initViews(){
		backButton = (StatedButton) findViewById(R.id.sbtn_navback);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		// The title string resource is a format template that receives titleLabel.
		titleView.setText(String.format(String.format(this.getResources()
				.getString(R.string.title), titleLabel)));
		listView = (ListView) findViewById(R.id.xlv_myfriends_list);
		setupList();
	}
	
	/**
	 * Replaces only the field; the adapter built in setupList is not recreated here.
	 */
	public void setUsers(List<User> users){
		this.users = users;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sbtn_navback:
			finish();
			break;

		default:
			break;
		}
	}
}
