/*
 * Java side of the native anyfishengine library, which the static block loads when the class
 * initializes. Every method except onNativeCrashed and engineCallBack is native. onNativeCrashed
 * writes the crash signal number to the exception log through FileUtil.
 */
package com.cytanix.anyfishapp;

import cn.cytanix.nemo.util.FileUtil;

public class CytanixJni {

	static {
		// If the library cannot be found, loading throws UnsatisfiedLinkError and the class fails
		// to initialize.
		System.loadLibrary("anyfishengine");
	}

	/**
	 * 往引擎发送命令
	 * 
	 * @param buffer 二进制数据
	 * @param length 数据长度
	 */
	public native void engineCmd(Object callBack, int type, long accountCode, long accountToken, int dealResult,
			byte[] buffer, int length);

	public native void engineEnterForeground();

	public native void engineEnterBackground();

	public native void engineInit(int netType, int buildId);

	public native void engineShut();

	public native void engineSetNetType(int netType);

	public native void engineSetCenterAddr(String ip, int port);

	public native void engineSetLocalAddr(String ip, int port, int netType, int timeout);

	public native byte[] enginePiping(byte[] buffer, int dealResult, int start, int length);

	public native void engineSetRootDir(String path);

	public native String engineGetPath(int type);

	public native void engineLog(String path);

	/**
	 * Static, so it needs no instance; the signal number is appended to the message passed to
	 * FileUtil.writeException.
	 */
	public static void onNativeCrashed(int sig) {
		FileUtil.writeException("引擎崩溃：Fatal signal" + sig);
	}

	public void engineCallBack(int type, int dealResult, long accountCode, int length, byte[] buffer, int size) {
	}

}
