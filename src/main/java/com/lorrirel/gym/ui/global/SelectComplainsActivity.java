/*
 * Lets the user report another user's content by picking one complaint type from a checkbox list
 * and confirming the report. onCreate loads the current user and a loading dialog, then initViews
 * fills the list from a string-array resource and reads the reported user, content type and
 * content id from the launching intent. Row check marks live in checkedStates, keyed by list
 * position, and getView reads that map for every row. Submitting needs a network connection and a
 * chosen type. The server reply arrives in onKeyValue, which either closes the screen on success
 * or shows a message.
 */
package com.lorrirel.gym.ui.global;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.config.Messages;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.text.NetworkUtils2;
import com.cyrevia.app.widget.StatedButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectComplainsActivity extends SystemGeneralBaseActivity implements View.OnClickListener,OnKeyValueListener{
	
	/**
	 * Intent extra keys read in initViews; ShowImgActivity uses them when it opens this screen for
	 * an image, with content type "2".
	 */
	public static String complainedUidKey = "complainedUid";
	public static String contentTypeKey = "contentType";
	public static String contentIdKey = "contentId";
	
	Context activityContext;
    private TextView titleView;
    private StatedButton backButton;
    private StatedButton completeButton;
    private String[] complainItems;
    
    /**
     * Inserted into the R.string.title template to build the header text.
     */
    private String complainTitle = "举报";
    private ListView complainListView =null;
    List selectedItems = new ArrayList();
    List items =null;
    /**
     * One entry per row position (0 to items.size()-1) holding that row's checked flag; getView
     * unboxes the value, so a position with no entry would throw NullPointerException.
     */
    Map<Integer,Boolean> checkedStates;
    ComplainAdapter adapter;
    LoadingDialog loadingDialog;
    
    User user=new User();
    
    String complainedUid;
    String complainType;
    String contentType;
    String contentId;
    
    String complainUrl="http://sportsclub.example/sport/androidComplain/complainUpdate.do";
    /**
     * Points at this activity once onCreate runs, so this instance also serves as its own
     * OnKeyValueListener.
     */
    OnKeyValueListener listener = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_complain);
		activityContext = this;
		listener = this;
		user = application.getUserPrefs();
		// Created before any request is sent, because onKeyValue calls isShowing on it without a
		// null check.
		loadingDialog = CacheUtils.createTipDialog(this, getString(R.string.data_submitloading));
		initViews();
	}
	
	private void initViews() {
		titleView=(TextView)findViewById(R.id.tv_title);
		titleView.setText(String.format(String.format(getResources().getString(R.string.title), complainTitle)));
		
	    backButton=(StatedButton)findViewById(R.id.sbtn_navback);
	    backButton.setOnClickListener(this);
	    
	    this.completeButton=(StatedButton)findViewById(R.id.sbtn_complete);
	    this.completeButton.setOnClickListener(this);
	    complainListView=(ListView)findViewById(R.id.lv_complain);
	    
	    items=new ArrayList();
	    // Each array entry becomes one row, so the array order fixes the position keys used in
	    // checkedStates.
	    complainItems = getResources().getStringArray(R.array.list_complain);
	    for(int i=0;i<this.complainItems.length;i++){
	    	items.add(complainItems[i]);
	    }
	    setupListView();
	    
	    // Read after the list is built; any extra that is missing stays null.
	    complainedUid=getIntent().getStringExtra(complainedUidKey);
	    contentType=getIntent().getStringExtra(contentTypeKey);
	    contentId=getIntent().getStringExtra(contentIdKey);
	    
	    // "-1" means no type has been chosen yet, and onClick refuses to submit while it still
	    // holds that value.
	    complainType="-1";
	}
	
	//填充举报类型列表
	void setupListView(){
		// With no items the method returns before installing an adapter, so the list stays empty
		// and checkedStates stays null.
		if(this.items==null|| this.items.size()==0){return;};
		if(checkedStates!=null){
			checkedStates=null;
		}
		// Rebuilt from scratch so every row starts unchecked; for example, five items give keys 0
		// to 4, all false.
		checkedStates =new HashMap();
		
		for(int i=0;i<items.size();i++){
			checkedStates.put(i, false);
		}
		if(selectedItems.size()>0){
			selectedItems.clear();
		}

		adapter = new ComplainAdapter(this,this.items);
		complainListView.setAdapter(adapter);
		// Single-choice mode lets the ListView hold at most one selected row.
		complainListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		adapter.notifyDataSetChanged();
		complainListView.setOnItemClickListener(new ComplainTypeItemClickListener(this));
	}
	
	/**
	 * Adapts the complaint labels to rows, using the view-holder pattern to reuse inflated rows.
	 */
	class ComplainAdapter extends BaseAdapter {
		final SelectComplainsActivity activity = SelectComplainsActivity.this;
		List items;
		private Context context;
		private LayoutInflater inflater;

		public ComplainAdapter(Context context, List items) {
			this.context = context;
			this.items = items;
			initInflater();
		}

		void initInflater() {
			this.inflater = LayoutInflater.from(this.context);
		}

		@Override
		public int getCount() {
			return this.items.size();
		}

		@Override
		public Object getItem(int arg0) {
			return this.items.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// Every row reports id 0, so only the position can tell rows apart.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ComplainHolder holder;
			if (convertView == null) {
				convertView = this.inflater.inflate(R.layout.block_select_complain_item, null);
				holder = new ComplainHolder();
				holder.checkBox=(CheckBox)convertView.findViewById(R.id.cbx_item);
				holder.nameView=(TextView)convertView.findViewById(R.id.tv_name);
				
				convertView.setTag(holder);
			} else {
				holder = (ComplainHolder) convertView.getTag();
			}
			// Attached again on every bind because a recycled view may still hold the listener for
			// the position it showed before.
			holder.checkBox.setOnClickListener(new ComplainTypeViewClickListener(this,position));
			holder.nameView.setText(items.get(position).toString());
			// Restores the check mark from the map; without this, a recycled row would show the
			// state of its previous position.
			holder.checkBox.setChecked(checkedStates.get(position));
			
			return convertView;
		}
	}
	
	class ComplainHolder {
		TextView nameView;
		CheckBox checkBox;
	}
	
	@Override
	protected void onDestroy() {
		// Dismissed before the window goes away so the dialog is not left attached to a destroyed
		// activity.
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sbtn_navback:
			finish();
			break;
		case R.id.sbtn_complete:
			if(checkNetwork()){
				if(complainType.equals("-1")){
					ToastUtils.show(activityContext, "对不起您还没选择举报类型！");
				}else{
					// Asks for confirmation first; only the neutral "确定" button runs the submit
					// listener.
					new AlertDialog.Builder(activityContext)
					.setTitle("确定举报吗?")
					.setNeutralButton("确定", new ComplainSubmitListener(this))
					.setNegativeButton("取消", new DialogCancelListener(this)).show();
				}
			}else{
				alertNotNet();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onKeyValue(String json, String KeyValueUrl) {
		// Cleared first so the spinner goes away whatever the outcome.
		if(loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
		
		JsonResponse mresult=new JsonResponse(json);
		// A ret of "no" counts as a server failure and ends handling here.
		if("no".equalsIgnoreCase(mresult.getRet())){
    		Toast.makeText(SelectComplainsActivity.this, "服务器返回失败！", Toast.LENGTH_LONG).show();
    		return;
    	}
    
    	// A successful reply carrying code 14 sends the user to log in again instead of treating
    	// the report as done.
    	if(mresult.isSuccess()&&mresult.getValue("code").equals(String.valueOf(14))){
    		reLogin(activityContext, application);
    		return;
    	}else if(!NetworkUtils2.isConnected(this)){
    		
    		Toast.makeText(this,Messages.connectTimeout,Toast.LENGTH_SHORT).show();
    	}else{	
    		// The ret text doubles as the message shown when the reply is not a success.
    		JsonResponse result=new JsonResponse(json);
    		String msg = result.getRet();
    		
    		if(result.isSuccess()){
    			finish();
    		}else{
    			ToastUtils.show(activityContext, msg);
    		}
    	}	
	}
	
}
