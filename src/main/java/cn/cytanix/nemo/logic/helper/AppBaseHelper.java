package cn.cytanix.nemo.logic.helper;

import cn.cytanix.nemo.logic.transmit.Transmiter;
import cn.cytanix.nemo.util.NetUtil;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.constant.VariableConstant;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The main process's link to the engine: creates the Transmiter, gives the engine its root
 * folder and starts it, owns the thread pool that handles pushes, and holds the logged-in
 * account. No account (code 0) counts as a visitor.
 */
public class AppBaseHelper {

	private final Transmiter mTransmiter;
	private final ExecutorService mThreadPool;
	private long mAccountCode;

	public AppBaseHelper() {
		mThreadPool = Executors.newCachedThreadPool();
		mTransmiter = new Transmiter();
		File root = new File(VariableConstant.ROOT_PATH, "engine");
		root.mkdirs();
		mTransmiter.engineSetRootDir(root.getAbsolutePath());
		mTransmiter.engineInit(NetUtil.getNetType(), 0);
	}

	public Transmiter getTransmiter() {
		return mTransmiter;
	}

	public ExecutorService getThreadPool() {
		return mThreadPool;
	}

	public long getAccountCode() {
		return mAccountCode;
	}

	public boolean isInitData() {
		return BaseApp.getApplication().getAccountCode() != 0;
	}

	public boolean isVistor() {
		return BaseApp.getApplication().getAccountCode() == 0;
	}

	public boolean isTestServer() {
		return false;
	}

	public void resetAccount() {
		mAccountCode = 0;
	}

	/** Accepts a non-zero account code; returns whether it was taken. */
	public boolean setAccountCode(long accountCode, long nemoCode, long code, long anuyCode) {
		if (accountCode == 0) {
			return false;
		}
		mAccountCode = accountCode;
		return true;
	}
}
