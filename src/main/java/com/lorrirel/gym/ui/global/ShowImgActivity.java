/*
 * Shows one image full screen, either decoded from a local file path or loaded from the server
 * through ImageLoader into a DragImageView. onCreate reads the image path, owner uid, image id and
 * optional local path from the intent, then initViews sets up the buttons, the image source and a
 * layout listener. Menu results come back through onActivityResult: choice 1 downloads the image
 * with BitmapLoadTask and reports the outcome in onBitmap. Choice 6 opens SelectComplainsActivity
 * for the image unless its owner is the current user. ownerUid and imageId are static, so they are
 * shared by every instance.
 */
package com.lorrirel.gym.ui.global;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.config.CachePaths;
import com.cyrevia.app.listener.OnBitmapListener;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.task.BitmapLoadTask;
import com.cyrevia.app.text.FileUtils;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.StatedButton;
import com.cyrevia.app.widget.image.DragImageView;

public class ShowImgActivity extends SystemGeneralBaseActivity implements OnKeyValueListener,OnBitmapListener {
	
	/**
	 * Intent extra keys read in onCreate.
	 */
	public final static String imagePathKey = "pathimg";
	public final static String uidKey = "UID";
	public final static String imageIdKey = "imageId";
	
	private AlertDialog menuDialog;
	private View.OnClickListener menuClickListener = new ShowImgClickListener(this);

	 private ViewTreeObserver viewTreeObserver ;
	 
	
	/**
	 * Static, so each onCreate overwrites the values seen by every instance, and they keep their
	 * last values after the activity ends.
	 */
	public static String ownerUid="";
	public static String imageId="";
	String imagePath=null;
	User user=new User();
	
	 private int lastAction = -1;
	 int displayMode;
	 
	 /**
	  * Screen size in pixels, captured once in onCreate.
	  */
	 int screenWidth;
	 int screenHeight;
	 int userType;
	 
	 View.OnClickListener clickListener;
	 View.OnLongClickListener longClickListener;
	 
	 LoadingDialog saveDialog;//存储照片对话
	 
	 Context context;
	 private String  myHeadPath=null;
	 
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		  
		  setContentView(R.layout.activity_global_showbigimg);
		  context=this;
		  user = application.getUserPrefs();
		  
		  WindowManager wm = this.getWindowManager();
		  screenWidth = wm.getDefaultDisplay().getWidth(); 
		  screenHeight = wm.getDefaultDisplay().getHeight();
		  
		  // A non-empty myHeadPath takes priority over imagePath when initViews picks the image
		  // source.
		  imagePath = getIntent().getStringExtra(imagePathKey);
		  ownerUid = getIntent().getStringExtra(uidKey);
		  imageId = getIntent().getStringExtra(imageIdKey);
		  userType = getIntent().getIntExtra("usertype", 0);
		  myHeadPath = getIntent().getStringExtra("myHeadPath");

		  // imageView is assigned inside initViews, so the listeners can only be attached after it
		  // returns.
		  initViews();
		  imageView.setOnTouchListener(new ImageTouchListener(this));
		  imageView.setOnLongClickListener(new ShowImgLongClickListener(this));
	  }
	  
	  DragImageView imageView;
	  private void initViews() {
	    StatedButton navbackButton=(StatedButton)findViewById(R.id.sbtn_navback);
	    StatedButton menuButton=(StatedButton)findViewById(R.id.sbtn_menu);
	    imageView=(DragImageView)findViewById(R.id.iv_big);
	    menuButton.setOnClickListener(menuClickListener);
	   
	    navbackButton.setOnClickListener(menuClickListener);
	    String url=imagePath;
	    // A null or empty path leaves url null; otherwise the relative path is appended to the
	    // fixed server base, so "a/b.jpg" becomes base + "a/b.jpg".
	    if(StringUtils2.defaultIfEmpty(url,null)==null){
	    	url= null;
	    }else{
	   	 	url = "http://sportsclub.example/"+url;
	    }
	    
	    //是否是修改头像获得的显示图片
	    if(myHeadPath!=null&&!myHeadPath.equals("")){
	    	 BitmapFactory.Options opt = new BitmapFactory.Options();
	    	 opt.inSampleSize=1;  //按原始大小解码
	    	 opt.inJustDecodeBounds=false;//生成bitmap时分配内存，即要解析图片
	    	 try {
	    		 Bitmap bmp = BitmapFactory.decodeFile(myHeadPath, opt);
	    		 imageView.setImageBitmap(bmp);
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	} 
	    }else{
	    	ImageLoader.getInstance().displayImage(url, imageView);
	    }
	    imageView.setmActivity(this);
	    // The layout listener is registered after the image source is set, so it runs on the
	    // view's next layout pass.
	    viewTreeObserver = imageView.getViewTreeObserver();  
	    viewTreeObserver.addOnGlobalLayoutListener(new ShowImgLayoutListener(this)); 
	  }
	  
	  //显示菜单
	  private void showMenuDialog(){
	    // Built lazily on first use and then reused, and shown again only when it is not already
	    // visible.
	    if(menuDialog==null){
		    menuDialog = new AlertDialog.Builder(this)
	  		.setTitle("选择方式").setItems(R.array.bigheadimg_alertaction_menu,new ShowImgDialogListener(this)).show();
	
	    }else if(!menuDialog.isShowing()){
	    	menuDialog.show();
	    }
	}
	  
	  @Override  
	  protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
	    super.onActivityResult(requestCode, resultCode, data);
		  // A null result intent is ignored, and a missing "picture" extra defaults to 0, which
		  // reaches the default branch.
		  if(data!=null){
		     int picture =data.getIntExtra("picture", 0);
		     switch(picture){
			    case 1:
			    	
					// A new dialog is created on every save, before the task starts, because
					// onBitmap dismisses whatever saveDialog refers to.
					saveDialog = CacheUtils.createTipDialog(context, getString(R.string.data_filesave));
			    	if(checkNetwork()){
			    		 String imgPath="http://sportsclub.example/"+imagePath;
			    		 String mImgPath = StringUtils2.defaultIfEmpty(imgPath,null);
			    		 
					     if(mImgPath!=null){
					    	 if(!saveDialog.isShowing()){
					    		 saveDialog.show();
					    	 }
					    	 String rootPath = FileUtils.getRootDir()+CachePaths.imageCacheDir+"/";
					    	 // The task is given this activity, which implements OnBitmapListener;
					    	 // onBitmap closes the dialog and reports the result.
					    	 BitmapLoadTask task = new BitmapLoadTask(imgPath,rootPath,this,"",context);
					    	 task.execute();  
					     }else{
					    	 ToastUtils.show(this, "保存失败");
					     }
					}else{
						alertNotNet();
					}
				 break;
			    case 6:
				
					 // Blocks reporting your own image; this assumes the stored user has a
					 // non-null uid.
					 if(user.getUid().equals(ownerUid)){
						 ToastUtils.show(this.context,"不能举报自己！");
					 }else{
						 Intent intent = new Intent();
						 intent.setClass(context, SelectComplainsActivity.class);
						 intent.putExtra(SelectComplainsActivity.complainedUidKey, ownerUid);
						 intent.putExtra(SelectComplainsActivity.contentIdKey, imageId);
						 // "2" is the content type sent for an image report, together with the
						 // owner uid and the image id.
						 intent.putExtra(SelectComplainsActivity.contentTypeKey, "2");
						 startActivity(intent);
					 }
					break;
			    default:
				    break;
		     }
		  }
	  }
	 
	@Override
	protected void onDestroy() {
		if(saveDialog!=null){
			saveDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onKeyValue(String json, String KeyValueUrl) {
		// Only failure and re-login are handled here; any other reply is ignored.
		JsonResponse mresult=new JsonResponse(json);
		if("no".equalsIgnoreCase(mresult.getRet())){
    		Toast.makeText(ShowImgActivity.this, "服务器返回失败！", Toast.LENGTH_LONG).show();
    		return;
    	}
		if(mresult.isSuccess()&&mresult.getValue("code").equals(String.valueOf(14))){
    		reLogin(context, application);
    		return;
    	}
	}

	/**
	 * Built during instance initialization, before onCreate runs.
	 */
	public GestureDetector gestureDetector = new GestureDetector(new ShowImgGestureListener(this));

	@Override
	public void onBitmap(Bitmap bmp, String url) {
		// Assumes a save was started, since saveDialog is only assigned in choice 1.
		if(saveDialog.isShowing()){
			saveDialog.dismiss();
		}
		// A non-null bitmap counts as success and null as failure; each case shows its own toast.
		if(bmp!=null){
	
			String headfilename =FileUtils.getRootDir()+"/abc"+System.currentTimeMillis()+".jpg";
			ToastUtils.show(this,"保存成功");
		  }else{
			  ToastUtils.show(this,"保存失败");
		  }
	}

}
