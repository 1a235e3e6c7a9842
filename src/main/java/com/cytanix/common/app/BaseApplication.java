/*
 * Keeps the client's per-process session state: the signed-in account code, a 16-byte protocol key
 * and session secret, the server address, connection and permission flags, and two lazily built
 * thread pools. onCreate allocates the key and secret arrays before the parent's onCreate runs.
 * setKey, setSessionSecret and resetKey write into those arrays, so they work only after onCreate.
 * The account code set through setAccountCode is what the code getters and the storage path
 * builders read; those builders place each account's files under AppStorage.baseDir followed by
 * that code.
 */
package com.cytanix.common.app;

import com.cytanix.app.CytanixApp;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @FileName: com.cytanix.common.app.BaseApplication.java
 * @Description: 应用共用方法
 */
public class BaseApplication extends CytanixApp
{
	
	protected long userId;// 账号对应得编号

	protected String account;// 账号

	protected byte[] key;// 协议密钥

	protected String serverIp;// 服务器IP地址

	protected int serverPort;// 服务器端口

	private boolean connected;// 是否已连接

	protected boolean permissive;// 是否全部权限

	protected byte[] sessionSecret;// 协商密码

	protected byte type;

	protected boolean testServer;// 是否测试服务器

	protected ExecutorService threadPool;

	protected ExecutorService chatThreadPool;

	/**
	 * Static, so a size set through one instance applies to every later pool that getThreadPool or
	 * setPoolSize builds.
	 */
	protected static int poolSize = 48;

	private long lastActiveTime;// 上次有效请求时间

	public String cachePath;

	protected int appId = 2010;

	public boolean keyReset;
	
	private int versionCode;
	
	public final void setType(byte type) {
		this.type = type;
	}
	
	public static String getAppPackage() {
		return "com.cytanix.app";
	}
	
	public final byte[] getKey() {
		return this.key;
	}
	
	public final byte[] getSessionSecret() {
		return this.sessionSecret;
	}

	public final byte getType() {
		return this.type;
	}
    
	/**
	 * 重置协议密钥
	 */
	public final void resetKey() {
		this.connected = false;
		this.keyReset = true;
		// Zeroes the 16 key bytes in place rather than replacing the array, so anyone holding the
		// reference from getKey sees the cleared key too.
		for (int i = 0; i < 16; i++)
		{
			this.key[i] = 0;
		}
	}

	/**
	 * 强制关闭线程池
	 */
	public final void forceShutdownPools()
	{
		try
		{
			if (this.threadPool != null && this.threadPool.isShutdown() == false)
			{
				// shutdownNow interrupts running tasks and drops queued ones. The getters replace
				// a shut-down pool, so they build new pools on their next call.
				this.threadPool.shutdownNow();
			}
			if (this.chatThreadPool != null && this.chatThreadPool.isShutdown() == false)
			{
				this.chatThreadPool.shutdownNow();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 小心关闭线程池
	 */
	public final void shutdownPools()
	{
		try
		{
			if (this.threadPool != null && this.threadPool.isShutdown() == false)
			{
				// shutdown lets queued tasks finish but accepts no new ones.
				this.threadPool.shutdown();
			}
			if (this.chatThreadPool != null && this.chatThreadPool.isShutdown() == false)
			{
				this.chatThreadPool.shutdown();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	public final synchronized void setPoolSize(int size)
	{
		poolSize = size;
		// A running pool keeps its old thread count; only a missing or shut-down pool is rebuilt
		// with the new size.
		if(null==this.threadPool||this.threadPool.isShutdown())
			this.threadPool = Executors.newFixedThreadPool(poolSize);
	}
	
	public final void setConnected(boolean ok)
	{
		this.connected = ok;
	}


	/**
	 * 以小端序整数形式的IP设置服务器地址
	 */
	public final void setServerAddressFromIp(int ip, int port)
	{
		String ipAddress = (ip&0xFF) + "." + (ip>>8&0xFF) + "." + (ip>>16&0xFF) + "." + (ip>>24&0xFF);
		String message = "Server IP:" + ipAddress + "      port" + this.serverPort;
		this.serverIp = ipAddress;
		this.serverPort = port;
	}

	public final void setServerAddress(String ip, int port)
	{
		this.serverIp = ip;
		this.serverPort = port;
	}
	
	public final void setKey(byte[] key) 
	{
		// Copies the first 16 bytes into the array made in onCreate. A shorter source throws, and
		// later changes to the caller's array don't reach this copy.
		System.arraycopy(key, 0, this.key, 0, 16);
	}

	public final void setSessionSecret(byte[] sessionSecret) {
		System.arraycopy(sessionSecret, 0, this.sessionSecret, 0, 16);
	}

	public final void setLastActiveTime(long lastActiveTime) {
		this.lastActiveTime = lastActiveTime;
	}

	public final void setAppId(int appId) {
		this.appId = appId;
	}

	public final void setUserId(long userId) {
		this.userId = userId;
	}

	public Class getHomeClass() {
		return null;
	}

	/**
	 * The six listed command codes are refused whatever permissive holds; every other code follows
	 * permissive.
	 */
	public final boolean isPermitted(int dwCmd) 
	{
		boolean isPermitted;
		switch (dwCmd)
		{
			default:
				isPermitted = this.permissive;
				break;
			case 0x18001:
			case 0x18002:
			case 0x18004:
			case 0x18005:
			case 0x28001:
			case 0x28002:
				isPermitted = false;
				break;
		}
		return isPermitted;
	}

	public final long getLastActiveTime() {
		return this.lastActiveTime;
	}

	public final String getAccount() {
		return this.account;
	}

	/**
	 * The code of the signed-in account. The same value is the account code of the engine side
	 * (BaseApp), so both generations read one number.
	 */
	@Override
	public long getAccountCode() {
		return this.userId;
	}

	/**
	 * The engine side's login also sets the account code the U side reads.
	 */
	@Override
	public boolean setAccountCode(long accountCode, long nemoCode, long code, long anuyCode) {
		boolean result = super.setAccountCode(accountCode, nemoCode, code, anuyCode);
		if (result) {
			this.userId = accountCode;
		}
		return result;
	}

	public final long getUserCode() {
		return this.userId;
	}

	public final long getMyCode() {
		return this.userId;
	}

	public final long getPlayerCode() {
		return this.userId;
	}

	@Override
	public boolean isTestServer() {
		return this.testServer;
	}

	public final void setTest(boolean test) {
		this.testServer = test;
	}

	@Override
	public void onCreate() {
		// The arrays are made here, once; setKey, setSessionSecret and resetKey only fill them in
		// place afterwards.
		this.key = new byte[16];
		this.sessionSecret = new byte[16];
		this.cachePath = "";
		super.onCreate();
		String message = "onCreate, app:" + this;
	}

	public final int getAppId()
	{
		return this.appId;
	}
	
	public final void setVersionCode(int version) {
		this.versionCode = version;
	}

	public final int getVersionCode() {
		return this.versionCode;
	}

	public final boolean isConnected() {
		
		return this.connected;
	}
	
	public final String getLetterJpgPath() {
		StringBuilder builder = new StringBuilder();
		// If baseDir were "/sd/app/" and userId 42, this gives "/sd/app/42/Letter/Jpg", with no
		// trailing separator.
		builder.append(AppStorage.baseDir).append(this.userId).append(File.separator);
		builder.append("Letter").append(File.separator);
		builder.append("Jpg");
		return builder.toString();
	}
	
	public final String getLetterAudioPath() {
		StringBuilder builder = new StringBuilder();
		builder.append(AppStorage.baseDir).append(this.userId).append(File.separator);
		builder.append("Letter").append(File.separator);
		builder.append("Audio");
		return builder.toString();
	}
	
	public final String getLetterVideoPath() {
		StringBuilder builder = new StringBuilder();
		builder.append(AppStorage.baseDir).append(this.userId).append(File.separator);
		builder.append("Letter").append(File.separator);
		builder.append("Video");
		return builder.toString();
	}
	
	public final String getCyclePath() {
		StringBuilder builder = new StringBuilder();
		builder.append(AppStorage.baseDir).append(this.userId).append(File.separator);
		builder.append("Cycle");
		return builder.toString();
	}

	public final String getServerIp() {
		return this.serverIp;
	}

	public final int getServerPort() {
		return this.serverPort;
	}
	
	public final synchronized ExecutorService getThreadPool() {
		
		String message = "getExecutorService, POOL_SIZE:" + poolSize;
		// Built on first use and again after any shutdown, under the object's lock, so two callers
		// can't both create one.
		if(null==this.threadPool||this.threadPool.isShutdown())
			this.threadPool =  Executors.newFixedThreadPool(poolSize);
		return threadPool;
	}
	
	public final synchronized ExecutorService getChatThreadPool() {
		
		String message = "getExecutorServiceChat, POOL_SIZE:" + poolSize;
		if(null==this.chatThreadPool||this.chatThreadPool.isShutdown())
			this.chatThreadPool =  Executors.newFixedThreadPool(16);
		return chatThreadPool;
	}
	
	/**
	 * "screen" and "thumb", in any case, add a subfolder after a slash, such as
	 * .../Letter/Jpg/Thumb. "raw" and any other text give the bare Jpg folder with no trailing
	 * slash, and a null type throws.
	 */
	public final String getLetterImagePath(String type) {
		StringBuilder builder = new StringBuilder(getLetterJpgPath());
		builder.append("/");
		if(type.equalsIgnoreCase("raw"))
		{
			 builder = new StringBuilder(getLetterJpgPath());
		}
		else if(type.equalsIgnoreCase("screen"))
		{
			builder.append("Screen");
		}
		else if(type.equalsIgnoreCase("thumb"))
		{
			builder.append("Thumb");
		}
		else
		{
			builder = new StringBuilder(getLetterJpgPath());
		}
		
		return builder.toString();
	}
	
	/**
	 * Same rules as getLetterImagePath, under the Cycle folder.
	 */
	public final String getCycleImagePath(String type) {
		StringBuilder builder = new StringBuilder(getCyclePath());
		builder.append("/");
		if (type.equalsIgnoreCase("raw")) {
			builder = new StringBuilder(getCyclePath());
		} else if (type.equalsIgnoreCase("screen")) {
			builder.append("Screen");
		} else if (type.equalsIgnoreCase("thumb")) {
			builder.append("Thumb");
		} else {
			builder = new StringBuilder(getCyclePath());
		}

		return builder.toString();
	}
	
	/**
	 * Types 0 to 5 each pick a Head subfolder; any other number returns the account folder itself,
	 * ending in a separator.
	 */
	public final String getHeadPath(int type) {
		String headPath = "";
		if (type == 0){
			headPath = AppStorage.baseDir + userId + File.separator + "Head/Thumb";  
		}else if(type == 1){
			headPath = AppStorage.baseDir + userId + File.separator + "Head/Screen";  
		}else if(type == 2){
			headPath = AppStorage.baseDir + userId + File.separator + "Head/Raw"; 
		}else if(type == 3){
			headPath = AppStorage.baseDir + userId + File.separator + "Head/wall"; 
		}else if(type == 4){
			headPath = AppStorage.baseDir + userId + File.separator + "Head/photo"; 
		}else if(type == 5){
			headPath = AppStorage.baseDir + userId + File.separator + "Head/shell"; 
		}else{
			headPath = AppStorage.baseDir + userId + File.separator;
		}
		return headPath;
	}
}
