/*
 * Application subclass that acts as the process-wide holder for the app's persisted settings and
 * its image-loading setup. onCreate stores the singleton returned by getInstance, opens nine
 * private SharedPreferences files, creates the universal cache directory and configures the global
 * ImageLoader, so every accessor depends on onCreate having run first. The save/get pairs map
 * fields of User, AlertNotice, search-condition beans and LoginConfig to string or primitive keys,
 * and several writers share the userInfo file. AppExit takes the chat connection offline and
 * closes activities; destroyLoginToken and destroyLogin call it first and then erase stored data
 * to different extents.
 */
package com.lorrirel.gym.ui.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;

import com.d.a.a.a.a.b;
import com.d.a.a.a.a.d;
import com.d.a.a.a.b.c;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.AlertNotice;
import com.lorrirel.gym.beans.MapImage;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.beans.condition.NearbyFriendsCondition;
import com.lorrirel.gym.beans.condition.NearbyGymsCondition;
import com.lorrirel.gym.beans.condition.RecordCond;
import com.lorrirel.gym.ui.gim.connection.ConnectionManager;
import com.lorrirel.gym.ui.gim.model.LoginConfig;
import com.lorrirel.gym.utils.ToastUtils;
import com.cyrevia.app.config.CachePaths;
import com.cyrevia.app.text.FileUtils;
import com.cyrevia.app.text.NetworkUtils2;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.SystemApplication;

import java.io.File;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class RememberApplication extends SystemApplication {

    /**
     * Handles to the nine preference files, one per concern; they stay null until onCreate assigns
     * them, so calling any accessor earlier throws a NullPointerException.
     */
    private SharedPreferences mPrefsLogin, mPrefsSportCheck ,mPrefsGygCond,mPrefsLTime,
    mPrefsFriendCond,mPrefsNet,mPrefsHealthCond,mPrefsLoginConfig,mPrefsVersion;
    //是否保存账号密码
    public boolean isChecked = false;

    /**
     * Set only in onCreate, so getInstance returns null if it is called before the Application has
     * been created.
     */
    private static RememberApplication mInstance = null;

    @Override
    public void onCreate() {
        super.onCreate();
            // Assigned before anything else so that code reached from the later steps can already
            // use getInstance.
            mInstance = this;
            // userInfo is shared by saveLoginToken, saveAlertNoice, updateHeadImg, saveAccept,
            // updateNickName, updateLoginName2 and updatePassword, so a key written by one is read
            // back by getUserPrefs and getAcceptStatus.
            mPrefsLogin = getSharedPreferences("userInfo",Context.MODE_PRIVATE);
            mPrefsSportCheck = getSharedPreferences("sportCheckType",Context.MODE_PRIVATE);
            mPrefsGygCond = getSharedPreferences("nearbyGyms",Context.MODE_PRIVATE);
            mPrefsLTime = getSharedPreferences("userLoginTime",Context.MODE_PRIVATE);
            mPrefsFriendCond =  getSharedPreferences("nearbyFriends",Context.MODE_PRIVATE);
            mPrefsNet = getSharedPreferences("netset",Context.MODE_PRIVATE);
            mPrefsHealthCond = getSharedPreferences("health_check",Context.MODE_PRIVATE);	//记住体检条件
            mPrefsVersion = getSharedPreferences("version_next_toast",Context.MODE_PRIVATE);
            mPrefsLoginConfig = getSharedPreferences("eim_login_set",Context.MODE_PRIVATE);

        // The cache directory is created before the image loader is configured, so the loader
        // finds its cache location already present.
        FileUtils.createDirectory(CachePaths.universalCacheDir, true);
        
        initImageLoader(getApplicationContext());
    }

    /**
     * 图片初使化加载框架配置参数
     * @param context
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration.createDefault(context);

        // Default options for every display call that passes none: images are cached both in
        // memory and on disk, and RGB_565 uses two bytes per pixel instead of ARGB_8888's four,
        // which halves bitmap memory.
        DisplayImageOptions options =new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)// 将保存的时候的图片质量降低
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showImageOnLoading(R.drawable.sys_default_img)
                .showImageForEmptyUri(R.drawable.sys_default_img)
                .showImageOnFail(R.drawable.sys_default_img)
                .build(); // 创建配置过得DisplayImageOption对象

        // The on-disk cache sits under FileUtils.getRootPath() plus sdImageCacheDir, and up to
        // five threads load images in parallel.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .diskCache(new d(new File(FileUtils.getRootPath()+CachePaths.sdImageCacheDir)))
                .diskCache(new b(new File(FileUtils.getRootPath()+CachePaths.sdImageCacheDir),new c(),7 * 24 * 60 * 60l))
                .threadPoolSize(5)
                .defaultDisplayImageOptions(options)	// 在这个方法里面设置根据以下的方法进行配置
                .build();

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    /**
     * 获取每个进程最大可分配的内存
     * @param context
     * @return 单位字节
     */
    public static int getOneAppMaxMemory(Context context) {
        // A null context yields -1 instead of a byte count, so callers must check for a negative
        // result.
        if(context == null) return -1 ;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Converts the per-app limit from megabytes to bytes; for example, a memory class of 64
        // gives 64 × 1024 × 1024 = 67108864.
        return am.getMemoryClass()*1024*1024;
    }

    public static RememberApplication getInstance() {
        return mInstance;
    }
    
    public DisplayImageOptions disPlayDefined() {
        // A new options object is built on each call; it stores nothing in memory or on disk and
        // waits 1000 ms before loading. new Handler() binds to the calling thread, so that thread
        // must have a Looper, as the main thread does.
        return new DisplayImageOptions.Builder()
                .delayBeforeLoading(1000)
                .showImageOnLoading(R.drawable.defaulthead)
                .showImageForEmptyUri(R.drawable.defaulthead)
                .showImageOnFail(R.drawable.defaulthead)
                .preProcessor(null)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型
                .resetViewBeforeLoading(false)
                .displayer(new com.d.a.b.c.e())
                .handler(new Handler()) //设置消息处理发送者是创建的这个类的线程
                .build();//创建配置过的DisplayImageOption对象
    }
    
    //保存提示信息
    public void saveAlertNoice(AlertNotice aln) {
    	// With a null notice the editor is committed with no changes, so the stored notice fields
    	// keep their previous values.
    	SharedPreferences.Editor mEditor = mPrefsLogin.edit();
    	if(null != aln){
    		mEditor.putString("start",StringUtils2.defaultIfEmpty(aln.getStart(),"")); // 开始时间
    		mEditor.putString("end",StringUtils2.defaultIfEmpty(aln.getEnd(),"")); // 结束时间
    		mEditor.putString("noStatus",StringUtils2.defaultIfEmpty(aln.getNoStatus(),"0")); // 是否已弹出(0-否，1-是)
    		mEditor.putString("noticeStatus",StringUtils2.defaultIfEmpty(aln.getNoticeStatus(),"0")); //是否弹出(0-否，1-是)
    	}
    	//提交提交
		mEditor.commit();
    }

    /**
     * 保存用户
     * @param mUser
     */
    public void saveLoginToken(User mUser,AlertNotice mAln,boolean clear){
    	SharedPreferences.Editor mEditor = mPrefsLogin.edit();
    	// mUser must not be null, and neither may its head image, which is dereferenced a few
    	// lines below; otherwise a NullPointerException is thrown before anything is committed.
    	mEditor.putString("userId", StringUtils2.defaultIfEmpty(mUser.getUid(),""));
		mEditor.putString("username", StringUtils2.defaultIfEmpty(mUser.getLogin_name(),""));
		mEditor.putString("password", StringUtils2.defaultIfEmpty(mUser.getPassword(),""));
		mEditor.putString("displayName", StringUtils2.defaultIfEmpty(mUser.getDisplay_name(),""));
		mEditor.putString("headImage", StringUtils2.defaultIfEmpty(mUser.getHeadImage().getMinImg(),""));
		mEditor.putString("mobile", StringUtils2.defaultIfEmpty(mUser.getMobile(),""));
		mEditor.putString("nowWeight", StringUtils2.defaultIfEmpty(mUser.getWeight(),""));
		mEditor.putString("loginName2", StringUtils2.defaultIfEmpty(mUser.getLoginName2(),""));
		// Unlike the other user fields, isShare falls back to "1" rather than an empty string.
		mEditor.putString("isShare",StringUtils2.defaultIfEmpty(mUser.getIsShare(),"1"));
		
		// Three outcomes: a given notice overwrites the four notice keys; a null notice with clear
		// set resets them to empty and "0"; a null notice without clear leaves them untouched.
		if(null != mAln){
    		mEditor.putString("start",StringUtils2.defaultIfEmpty(mAln.getStart(),"")); // 开始时间
    		mEditor.putString("end",StringUtils2.defaultIfEmpty(mAln.getEnd(),"")); // 结束时间
    		mEditor.putString("noStatus",StringUtils2.defaultIfEmpty(mAln.getNoStatus(),"0")); // 是否已弹出(0-否，1-是)
    		mEditor.putString("noticeStatus",StringUtils2.defaultIfEmpty(mAln.getNoticeStatus(),"0")); //是否弹出(0-否，1-是)
    	} else if(clear){
    		mEditor.putString("start",""); // 开始时间
    		mEditor.putString("end",""); // 结束时间
    		mEditor.putString("noStatus","0"); // 是否已弹出(0-否，1-是)
    		mEditor.putString("noticeStatus","0"); //是否弹出(0-否，1-是)
    	}
		//提交提交
		mEditor.commit();
			
    }
    
    /**
     * 更新用户头像
     * @param headImg 头像连接地址
     */
    public void updateHeadImg(String headImg){
    	SharedPreferences.Editor mEditor = mPrefsLogin.edit();	//头像
		// Only the avatar key changes; the other user fields in userInfo are kept.
		mEditor.putString("headImage", StringUtils2.defaultIfEmpty(headImg,""));
		//提交提交
		mEditor.commit();
    }
    
    /**
	 * 描述：保存登录时间
	 */
	public void saveLoginTime(String mTime){
		SharedPreferences.Editor mEditor = mPrefsLTime.edit();
		// The time string is stored exactly as given, and getLoginTime returns "" if it was never
		// saved.
		mEditor.putString("time", mTime);
		mEditor.commit();
	}
	
	/**
	 * 描述：获取保存的登录时间
	 * @return
	 */
	public String getLoginTime(){
		return mPrefsLTime.getString("time", "");
	}
	
	/**
	 * 描述：保存好友接受状态
	 * @param acceptStatus
	 */
	public void saveAccept(String acceptStatus){
		SharedPreferences.Editor mEditor = mPrefsLogin.edit();
		// This is the same isShare key that saveLoginToken writes; getLoginConfig reads it to
		// derive the location switch.
		mEditor.putString("isShare", acceptStatus);
		mEditor.commit();
	}
	
	
	/**
	 * 描述：获取好友接受状态
	 * @return
	 */
	public String getAcceptStatus(){
		return mPrefsLogin.getString("isShare", "");
	}
	
	/**
	 * 描述：保存定位中获取网络的请求是否可用
	 * @param flag
	 */
	public void saveIsUse(boolean flag){
		SharedPreferences.Editor edit = mPrefsNet.edit();
		edit.putBoolean("isUse", flag);
		edit.commit();
	}
	
	/**
	 * 描述：获取定位中获取网络的请求是否可用
	 * @return
	 */
	public boolean getIsUse(){
		// Defaults to true, so network use in locating counts as allowed until saveIsUse(false) is
		// called.
		return mPrefsNet.getBoolean("isUse", true);
	}
	
	/**
	 * 描述：保存选中的体检年份日期的位置
	 * @param year
	 * @param dateId
	 */
	public void saveCheckHealthCondit(int year,int dateId){
		SharedPreferences.Editor edit = mPrefsHealthCond.edit();
		edit.putString("year", String.valueOf(year));
		edit.putString("date", String.valueOf(dateId));
		edit.commit();
	}
	
	/**
	 * 描述：获取体检年份日期位置列表
	 * @return
	 */
	public String getCheckHealthCondit(){
		// Joins the two stored positions with a comma: after saveCheckHealthCondit(1, 4) this
		// returns "1,4", and before any save it returns ",".
		return mPrefsHealthCond.getString("year", "")+","+mPrefsHealthCond.getString("date", "");
	}
	
    /**
	 * 描述：保存附近朋友的查询条件
	 * @param sexCode
	 * @param pId
	 * @param cId
	 * @param dId
	 * @param isMove
	 * @param address
	 */
	public void saveNearbyCondition(String sexCode,String pId,String cId,String dId,String isMove,String address){
		// All six values are committed together in one editor, so a later read never mixes values
		// from two different saves.
		SharedPreferences.Editor edit = mPrefsFriendCond.edit();
		edit.putString("sexCode", sexCode);
		edit.putString("pId", pId);
		edit.putString("cId", cId);
		edit.putString("dId", dId);
		edit.putString("isMove", isMove);
		edit.putString("address", address);
		edit.commit();
	}
	
	/**
	 * 描述：获取附近朋友查询条件
	 * @return
	 */
	public NearbyFriendsCondition getNearbyFriendCond(){
		// Keys that were never saved come back as empty strings, so the returned condition is
		// never null.
		NearbyFriendsCondition cond = new NearbyFriendsCondition();
		cond.setSexCode(mPrefsFriendCond.getString("sexCode", ""));
		cond.setcId(mPrefsFriendCond.getString("cId", ""));
		cond.setdId(mPrefsFriendCond.getString("dId", ""));
		cond.setpId(mPrefsFriendCond.getString("pId", ""));
		cond.setIsMove(mPrefsFriendCond.getString("isMove", ""));
		cond.setAddress(mPrefsFriendCond.getString("address", ""));
		return cond;
	}
	
	/**
	 * 描述：保存附近健身房的查询条件
	 * @param sortCode
	 * @param pId
	 * @param cId
	 * @param dId
	 * @param address
	 */
	public void saveGymsCondition(String sortCode,String pId,String cId,String dId,String address){
		// Same pattern as the friend conditions, but in a separate file with a sort code instead
		// of sex and movement flags.
		SharedPreferences.Editor edit = mPrefsGygCond.edit();
		edit.putString("sortCode", sortCode);
		edit.putString("pId", pId);
		edit.putString("cId", cId);
		edit.putString("dId", dId);
		edit.putString("address", address);
		edit.commit();
	}
	
	/**
	 * 描述：获取附近健身房的查询条件
	 * @return
	 */
	public NearbyGymsCondition getNearbyGymCond(){
		NearbyGymsCondition cond = new NearbyGymsCondition();
		cond.setSortCode(mPrefsGygCond.getString("sortCode", ""));
		cond.setcId(mPrefsGygCond.getString("cId", ""));
		cond.setdId(mPrefsGygCond.getString("dId", ""));
		cond.setpId(mPrefsGygCond.getString("pId", ""));
		cond.setAddress(mPrefsGygCond.getString("address", ""));
		return cond;
	}
	
	/**
	 * 描述：获取运动检测类型
	 * @return
	 */
	public String getSportCheckType(){
		// Returns "" until setSportCheckType has stored a type.
		return mPrefsSportCheck.getString("type", "");
	}
	
	/**
	 * 描述：保存检测类型
	 * @param type
	 */
	public void setSportCheckType(String type){
		SharedPreferences.Editor edit = mPrefsSportCheck.edit();
		edit.putString("type", type);
		edit.commit();
	}
	
    /**
     * 获取选中跑步类型
     * @return
     */
	public RecordCond getRecordCond(String prefsName){
		RecordCond cond = new RecordCond();
		// The caller chooses the file name, so each distinct prefsName keeps its own independent
		// sport type and timeout.
		SharedPreferences prefs = getSharedPreferences(prefsName,Context.MODE_PRIVATE);
		cond.setSportType(prefs.getString("sportType", ""));
		cond.setTimeOut(prefs.getString("timeOut", ""));
		return cond;
	}

	/**
	 * 保存选中跑步类型
	 * @param cond
	 */
	public void saveRecordCond(String prefsName,RecordCond cond){
		SharedPreferences prefs = getSharedPreferences(prefsName,Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		// cond must not be null; the same prefsName has to be passed to getRecordCond to read
		// these values back.
		edit.putString("sportType", cond.getSportType());
		edit.putString("timeOut", cond.getTimeOut());
		edit.commit();
	}
	   
	/**
	 * 清除登陆状态
	 */
	public void destroyLoginToken(){
		// AppExit runs first, so the connection goes offline and activities close before any data
		// is touched. When isChecked is false the password is emptied and then the whole userInfo
		// file is cleared, notice fields included; when it is true, userInfo is left intact.
		AppExit();
		if (!isChecked) {
			SharedPreferences.Editor mEditor = mPrefsLogin.edit();
			mEditor.putString("password", "");
			mEditor.commit();
			mEditor.clear().commit();
		}
	}
	
	/**
	 * 描述：返回保存的用户
	 * @return
	 */
	public User getUserPrefs(){
		// Rebuilds a User from userInfo, using "" for every missing key; the head image is wrapped
		// in a new MapImage because only its small-image URL is stored.
		User user = new User();
		user.setUid(mPrefsLogin.getString("userId", ""));
		user.setLogin_name(mPrefsLogin.getString("username", ""));
		user.setPassword(mPrefsLogin.getString("password", ""));
		user.setDisplay_name(mPrefsLogin.getString("displayName", ""));
		MapImage mg = new MapImage();
		mg.setMinImg(mPrefsLogin.getString("headImage", ""));
		user.setHeadImage(mg);
		user.setMobile(mPrefsLogin.getString("mobile", ""));
		user.setWeight(mPrefsLogin.getString("nowWeight", ""));
		user.setIsShare(mPrefsLogin.getString("isShare", ""));
		user.setLoginName2(mPrefsLogin.getString("loginName2", ""));
		AlertNotice aln = new AlertNotice();
    	aln.setEnd(mPrefsLogin.getString("end", ""));
    	aln.setNoStatus(mPrefsLogin.getString("noStatus", ""));
    	aln.setNoticeStatus(mPrefsLogin.getString("noticeStatus", ""));
    	aln.setStart(mPrefsLogin.getString("start", ""));
    	// The notice is attached only when StringUtils2.toNonEmptyString returns non-null for the
    	// stored noticeStatus; otherwise the user carries a null notice.
    	if(StringUtils2.toNonEmptyString(aln.getNoticeStatus()) == null){
    		user.setNotice(null);
		}else{
    		user.setNotice(aln);
		}
		return user;
	}
	
	/**
    * 描述：保存当前已经登陆的帐号（登陆名和昵称）
	* @param loginName
	* @param displayName
	*/
		public void updateNickName(String loginName, String displayName, String headImg){
		SharedPreferences.Editor mEditor = mPrefsLogin.edit();
		// Writes under loginName, which is a different key from the username key that
		// saveLoginToken writes and getUserPrefs reads.
		mEditor.putString("loginName", loginName);
		mEditor.putString("displayName", displayName);
		mEditor.putString("headImage", headImg);
		mEditor.commit();
	}
	
	/**
	 * 修改登录名2
	 * @param loginName2
	 * @param userPassword
	 */
	public void updateLoginName2(String loginName2 ,String userPassword){
		
		// The new login name and password are committed together, so the stored credentials change
		// as one pair.
		SharedPreferences.Editor mEditor = mPrefsLogin.edit();	
		mEditor.putString("loginName2", loginName2);
		mEditor.putString("password", userPassword);
		//提交提交
		mEditor.commit();
		
	}
    
    @Override
    public void AppExit() {
        if (NetworkUtils2.isNetworkAvailable(getApplicationContext())) {
        }
        try {
            // An unavailable presence is sent before the final connection call only when the
            // connection check passes. Any exception in this block, including a missing
            // connection, is caught and reported with a toast.
            if (ConnectionManager.getInstance().getConnection().g()) {
                ConnectionManager.getInstance().getConnection().a((Packet) new Presence(Presence.Type.unavailable));
                ConnectionManager.getInstance().getConnection().u();
            }
        } catch (Exception e) {
            ToastUtils.show(this, "系统异常");
        }
        // Runs after the try block whether or not the connection steps failed, so every exit path
        // still closes the activities.
        finishAllActivity();
    }

    /**
     * 保存登录配置信息
     * @param config
     */
    public void saveLoginConfig(LoginConfig config) {
        // Each key gets its own editor and synchronous commit, which means thirteen separate disk
        // writes; a failure part way through leaves some keys updated and others not.
        mPrefsLoginConfig.edit().putString("xmpp_host", config.getXmppHost()).commit();
        mPrefsLoginConfig.edit().putString("xmpp_service_name", config.getXmppServiceName()).commit();
        mPrefsLoginConfig.edit().putString("username", config.getUsername()).commit();
        mPrefsLoginConfig.edit().putString("loginId", config.getLoginId()).commit();
        mPrefsLoginConfig.edit().putString("password", config.getPassword()).commit();
        mPrefsLoginConfig.edit().putBoolean("isAutoLogin", config.isAutoLogin()).commit();
        mPrefsLoginConfig.edit().putBoolean("isNovisible", config.isNoVisible()).commit();
        mPrefsLoginConfig.edit().putBoolean("isRemember", config.isRemember()).commit();
        mPrefsLoginConfig.edit().putBoolean("is_online", config.isOnline()).commit();
        mPrefsLoginConfig.edit().putBoolean("isFirstStart", config.isFirstStart()).commit();
        mPrefsLoginConfig.edit().putString("longitude",config.getLongitude()).commit();
        mPrefsLoginConfig.edit().putString("latitude",config.getLatitude()).commit();

        mPrefsLoginConfig.edit().putInt("isShare", config.getShare()).commit();
    }

    public SharedPreferences getLoginUserSharedPre() {
        // Opens the same eim_login_set file as mPrefsLoginConfig, so whatever is written through
        // it is visible to getLoginConfig.
        return this.getSharedPreferences("eim_login_set",Context.MODE_PRIVATE);
    }

    /**
     * 获取登录配置信息
     * @return
     */
    public LoginConfig getLoginConfig() {
        SharedPreferences sp = this.getSharedPreferences("eim_login_set",Context.MODE_PRIVATE);
        LoginConfig config = new LoginConfig();
        sp.getString("xmpp_host", null);
        this.getResources().getString(R.string.xmpp_host); // XMPP Serever IP

        config.setXmppHost(sp.getString("xmpp_host",
                this.getResources().getString(R.string.xmpp_host)));
        // saveLoginConfig stores no xmpp_port, so the port comes from R.integer.xmpp_port unless
        // something else writes that key into eim_login_set.
        config.setXmppPort(sp.getInt("xmpp_port",
                this.getResources().getInteger(R.integer.xmpp_port))); // XMPP
        // Server
        config.setUsername(sp.getString("username", null)); // 设置默认用户名
        config.setLoginId(sp.getString("loginId", null)); // 设置默认loginId
        config.setPassword(sp.getString("password", null)); // 设置默认密码
        config.setXmppServiceName(sp.getString("xmpp_service_name",
                this.getResources().getString(R.string.xmpp_service_name)));
        config.setAutoLogin(sp.getBoolean("isAutoLogin",
                this.getResources().getBoolean(R.bool.is_autologin)));
        config.setNoVisible(sp.getBoolean("isNovisible",
                this.getResources().getBoolean(R.bool.is_novisible)));
        config.setRemember(sp.getBoolean("isRemember",
                this.getResources().getBoolean(R.bool.is_remember)));
        // First start defaults to true, so a fresh or cleared config counts as a first launch;
        // is_online is saved but not read back here.
        config.setFirstStart(sp.getBoolean("isFirstStart",
                true));
        config.setLongitude(sp.getString("longitude", null));
        config.setLatitude(sp.getString("latitude", null));
        config.setShare(sp.getInt("isShare",0));
        // 位置上传随“可被发现”设置（userInfo 的 isShare：登录时保存，设置页切换）
        config.setLocationSwitch("1".equals(getAcceptStatus()) ? 1 : 0);
        return config;
    }
	
	public void setVersionToastTime(long time){
		SharedPreferences.Editor edit = mPrefsVersion.edit();
		edit.putLong("toastTime", time);
		edit.commit();
	}
	
	public Long getVersionToastTime(){
		// Returns 0 when no toast time has been stored, boxed as a Long.
		return mPrefsVersion.getLong("toastTime", 0L);
	}
	
	public void destroyLogin(){
		// Unlike destroyLoginToken, this ignores isChecked and always wipes the stored data after
		// AppExit.
		AppExit();
		SharedPreferences.Editor sharedPreferences = mPrefsLogin.edit();
		SharedPreferences.Editor sportPreferences = mPrefsSportCheck.edit();
		SharedPreferences.Editor gymPreferences = mPrefsGygCond.edit();
		SharedPreferences.Editor longTimePreferences = mPrefsLTime.edit();
		SharedPreferences.Editor friPreferences = mPrefsFriendCond.edit();
		SharedPreferences.Editor HealthPreference= mPrefsHealthCond.edit();
		SharedPreferences.Editor loginConfigPreference = mPrefsLoginConfig.edit();
		// Seven of the nine files are cleared; netset and version_next_toast survive, as do any
		// files written by saveRecordCond.
		sharedPreferences.clear().commit();
		sportPreferences.clear().commit();
		gymPreferences.clear().commit();
		longTimePreferences.clear().commit();
		friPreferences.clear().commit();
		HealthPreference.clear().commit();
		loginConfigPreference.clear().commit();
		
	}

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android invokes onTerminate only in emulated process environments, so this stop cannot
        // be relied on as a shutdown hook on a device.
        ImageLoader.getInstance().stop();
    }

    /**
     * 描述：只用户保存修改后的登录密码
     * @param password
     */
    public void updatePassword(String password){
        SharedPreferences.Editor mEditor = mPrefsLogin.edit();
        // Only the password key changes; the remaining account fields in userInfo stay as they
        // are.
        mEditor.putString("password", password);

        mEditor.commit();
    }
    
}
