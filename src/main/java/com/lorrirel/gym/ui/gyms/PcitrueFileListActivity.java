/*
 * Lists the image folders that ImageLoader finds, showing each folder's name, picture count and
 * first image. Tapping a folder opens PictrueSelectActivity for that folder with request code 100.
 * Any non-null result is passed straight back to this activity's caller, and the activity then
 * closes. The "number" value travels through both screens inside a bundle extra.
 */
package com.lorrirel.gym.ui.gyms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.gym.GymPictureFileAdapter;
import com.lorrirel.gym.utils.FileTraversal;
import com.lorrirel.gym.utils.ImageLoader;
import com.cyrevia.app.widget.StatedButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PcitrueFileListActivity extends Activity implements AdapterView.OnItemClickListener {
    private static String EXTRA_BUNDLE = "invitationBundle";	
    private static String EXTRA_NUMBER = "number";
	ListView fileListView;
	private int number;
	ImageLoader mediaHelper;
	List<FileTraversal> folders;
	GymPictureFileAdapter folderAdapter;
	private View.OnClickListener backListener = new FileListBackListener(this);
   /**
    * The number is read from the nested bundle that createIntent builds. A launch without that
    * bundle yields 0.
    */
   private int getNumber(){
	   Bundle bundle = this.getIntent().getBundleExtra(EXTRA_BUNDLE);
		if (bundle == null) {
			return 0;
		} 
		return bundle.getInt(EXTRA_NUMBER);
	 }

	/**
	 * Wraps the number in its own Bundle under "invitationBundle", which is the layout getNumber
	 * expects.
	 */
	public static Intent createIntent(Context from,int number) {
		Intent intent = new Intent(from, PcitrueFileListActivity.class);
		Bundle arg = new Bundle();
		arg.putInt(EXTRA_NUMBER, number);
		intent.putExtra(EXTRA_BUNDLE, arg);
		return intent;
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gym_pictrue_file_list);
		this.number = getNumber();
		StatedButton navBackButton = (StatedButton) this.findViewById(R.id.sbtn_navback);
		fileListView = (ListView)findViewById(R.id.lv_pictrue);
		mediaHelper = new ImageLoader(this);
		folders = mediaHelper.getFolders();
		List<HashMap<String,String>> maps = new ArrayList<HashMap<String,String>>();
		// Each folder becomes one map row, for example a folder with 12 paths gives a "filecount"
		// of "12张". Its first path is used as the cover image.
		int j = 0;
		if(folders != null){
			while(j<folders.size()){
				HashMap<String,String> map = new HashMap<String,String>();
				map.put("filecount", folders.get(j).filePaths.size()+"张");
				map.put("imgpath", folders.get(j).filePaths.get(0) == null? null:folders.get(j).filePaths.get(0));
				map.put("filename",  folders.get(j).folderName);
				maps.add(map);
				 j++;
			}
		}
		folderAdapter = new GymPictureFileAdapter(this,maps);
		fileListView.setAdapter(folderAdapter);
		fileListView.setOnItemClickListener(this);
		navBackButton.setOnClickListener(backListener);
	}


    @Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    	// The tapped position indexes folders directly, so it relies on the adapter rows being in
    	// the same order as folders.
    	startActivityForResult(PictrueSelectActivity.createIntent(this, number, folders.get(arg2)), 100);
    	
	}
    
    

    /**
     * Any non-null data is forwarded whatever the result code, and requestCode, which is 100 here,
     * is used as this activity's result code.
     */
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {  
    	if(data != null){
    		this.setResult(requestCode, data);
    		finish();
    	} 
 }  

}
