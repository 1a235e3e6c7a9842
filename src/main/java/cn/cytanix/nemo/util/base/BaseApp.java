/*
 * Application that publishes itself and its loaders as static singletons, owns the bitmap memory
 * cache and the list of live BaseActivity instances, and forwards account queries to
 * AppBaseHelper. InfoLoader and AppBaseHelper are created only in the "com.cytanix.app" process.
 * In any other process, the methods that use them directly would meet a null field, while
 * getTransmiter returns null.
 */
package cn.cytanix.nemo.util.base;

import android.app.Application;

import cn.cytanix.nemo.logic.crash.CrashHandler;
import cn.cytanix.nemo.logic.entity.EntityIssuer;
import cn.cytanix.nemo.logic.helper.AppBaseHelper;
import cn.cytanix.nemo.logic.transmit.Transmiter;
import cn.cytanix.nemo.util.SysUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public class BaseApp extends Application {
	
	private static BaseApp gApp;
	private static EngineLoader gEngineLoader;
	
	protected CytanixBitmapCache mBitmapCache;
	private ArrayList mActivityCache;
	private static InfoLoader gInfoLoader;
	private boolean mIsHandleSpeakerMode, mIsSpeakerMode;
	private AppBaseHelper mAppBaseHelper;
	private long mRoomCode;
	
	public String mProcessName;
	private EntityIssuer mEntityIssuer;
	/** Red dots of the fish assets tiles (WeelMainActivity): bit, safe, salt, harvest and seal. */
	public boolean bitRedPoint, safeRedPoint, saltRedPoint, havstRedPoint, sealRedPoint;
	
    /**
     * Empties only the InfoLoader bitmap cache, when one exists, then asks the VM to collect
     * garbage.
     */
    public static void clearCache() {
    	if(gInfoLoader != null)
    		gInfoLoader.clearBitmapCache();
    	System.gc();
    }
    
	public static BaseApp getApplication() {
		return gApp;
	}
	
	public static EngineLoader getEngineLoader() {
		return gEngineLoader;
	}
	
	public static InfoLoader getInfoLoader() {
		return gInfoLoader;
	}
	
	public long getAccountCode() {
		return mAppBaseHelper.getAccountCode();
	}
	
	public boolean isInitData(){
		return mAppBaseHelper.isInitData();
	}
	
	public boolean isVistor(){
		return mAppBaseHelper.isVistor();
	}
	
	public void initThirdService() {
		
	}
	
	public ArrayList getActivityCache() {
		return mActivityCache;
	}
	
	public CytanixBitmapCache getBitmapCache() {
		return mBitmapCache;
	}
	
	/**
	 * The most recently registered activity, or null when the list is empty.
	 */
	public BaseActivity getCurrentActivity() {
		int count = mActivityCache.size();
		return count - 1 > -1 ? (BaseActivity) mActivityCache.get(count - 1) : null;
	}
	
	public EntityIssuer getEntityIssuer() {
		return mEntityIssuer;
	}
	
	public long getRoomCode() {
		return mRoomCode;
	}
	
	public void setRoomCode(long roomCode) {
		this.mRoomCode = roomCode;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// getApplication() returns null until this assignment runs.
		gApp = (BaseApp) getApplicationContext();
		gEngineLoader = new EngineLoader();
		
		// One eighth of the maximum heap, capped at 16 MB by CytanixBitmapCache: a 256 MB heap
		// gives 32 MB, cut to 16 MB, while a 64 MB heap keeps 8 MB.
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		mBitmapCache = new CytanixBitmapCache(cacheSize);
		mActivityCache = new ArrayList();
		
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
		
		mEntityIssuer = new EntityIssuer();
		mEntityIssuer.init(null);
		
		mProcessName = SysUtils.getProcessName(this, android.os.Process.myPid());
		if("com.cytanix.app".equals(mProcessName)) {
			gInfoLoader = new InfoLoader(mBitmapCache);
			
			mAppBaseHelper = new AppBaseHelper();
		}
	} 
	
	public ExecutorService getThreadPool() {
		return mAppBaseHelper.getThreadPool();
	}
	
	public Transmiter getTransmiter() {
		return mAppBaseHelper == null ? null : mAppBaseHelper.getTransmiter();
	}
	
	public void registerActivity(BaseActivity activity) {
		mActivityCache.add(activity);
	}
	
	public void unregisterActivity(BaseActivity activity) {
		mActivityCache.remove(activity);
	}
	
	/**
	 * Resets the helper, both loaders and the activity list; activities are only dropped from the
	 * list, not finished.
	 */
	public void resetAccount() {
		mAppBaseHelper.resetAccount();
		
		gInfoLoader.reset();
	    mActivityCache.clear();
	    gEngineLoader.reset();
	}
	
	/**
	 * Loaders and the activity list are reset only when the helper accepts the new codes.
	 */
	public boolean setAccountCode(long accountCode, long nemoCode, long code, long anuyCode){
		boolean setAccountResult = mAppBaseHelper.setAccountCode(accountCode, nemoCode, code, anuyCode);
		if(setAccountResult){
			gInfoLoader.reset();
		    mActivityCache.clear();
		    gEngineLoader.reset();
		}
		return setAccountResult;
	}
	
	public boolean isHandleSpeakerMode() {
		return mIsHandleSpeakerMode;
	}
	
	public void setIsHandleSpeakerMode(boolean isHandleSpeakerMode) {
		this.mIsHandleSpeakerMode = isHandleSpeakerMode;
	}
	
	public boolean isSpeakerMode() {
		return mIsSpeakerMode;
	}
	
	public void setIsSpeakerMode(boolean isSpeakerMode) {
		this.mIsSpeakerMode = isSpeakerMode;
	}
	
	public boolean isTestServer() {
		return mAppBaseHelper.isTestServer();
	}
}
