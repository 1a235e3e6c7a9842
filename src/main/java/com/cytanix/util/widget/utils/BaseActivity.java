/*
 * Base FragmentActivity that keeps the shared AppCore in step with the saved app state, owns a
 * single loading indicator, one reused toast and lazily built prompt dialogs, and runs network
 * work on the application thread pool. The app-state receiver lives from onCreate to onDestroy,
 * and the restart receiver lives from onResume to onPause. startNet and startNetaOperation check
 * flag 14 and connectivity, show the indicator picked by showLoad, and then submit a task carrying
 * a Handler made on the calling thread. Subclasses override netaOperation and netaOperationRet to
 * do the work and take its result; the early failure codes go straight to netaOperationRet.
 * mIsLoading is shared by every show variant, hideLoading and onStop.
 */
package com.cytanix.util.widget.utils;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cytanix.common.entity.NetworkUtils;
import com.cytanix.common.image.AppUtils;
import com.cytanix.util.AnimStyles;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;
import com.cytanix.util.appstate.AppState;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.utils.AudioIndicatorView;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.utils.ExpressionSpanHelper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;

/**
 * FragmentActivityBase
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener{
	
	public static final String TAG = "BaseActivity";
	
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it stays active for the whole life
	 * of the activity.
	 */
	private final BroadcastReceiver appStateWatchRecv = new AppStateReceiver(this);
	/**
	 * Active only while the activity is resumed, because onResume registers it and onPause
	 * unregisters it.
	 */
	private final BroadcastReceiver reLoginWatchRecv = new RestartReceiver(this);
	
	/**
	 * Cast from getApplicationContext in onCreate, and a ClassCastException follows if the
	 * application is not an AppCore. It stays null until onCreate runs.
	 */
	public AppCore application;
	/**
	 * True while an indicator (window view, dialog or transparent placeholder) is meant to be
	 * showing. hideLoading clears it; after a failed window add it is set to whether the view
	 * actually has a parent.
	 */
	public boolean mIsLoading = false;
	
	/**
	 * loading的类型, 没有Loading
	 */
	public static final int SHOW_NO_LOADING = 0;
	/**
	 * loading的类型, 窗口方式显示Loading, 不拦截触摸
	 */
	public static final int SHOW_NO_WAIT_LOADING = 2;
	/**
	 * loading的类型, 窗口方式显示Loading
	 */
	public static final int SHOW_WAIT_LOADING = 1;
	/**
	 * loading的类型, 显示透明的占位视图
	 */
	public static final int SHOW_WAIT_NULL = 5;
	/**
	 * loading的类型, 对话框方式显示Loading
	 */
	public static final int SHOW_WAIT_CANCLE_LOADING = 4;
	
	
	/**
	 * Result codes passed to netaOperationRet and NetCallback.onResult: RESULT_NO_NETWORK when
	 * there is no connection, RESULT_MACERROR when isFlag14Set() blocks the call.
	 */
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_NO_NETWORK = 1;
	public static final int RESULT_EXCEPTION = 2;
	public static final int RESULT_MACERROR = 3;
	
	/**
	 * Built only by the dialog variant showLoading(), and dismissed by hideLoading.
	 */
	private Dialog dialog;
	/**
	 * A single toast, kept so that a new message can replace or cancel the one before it;
	 * onDestroy sets it to null.
	 */
	private Toast mToast;
	
	/**
	 * Added to the WindowManager by showLoading(boolean) or by showNull. Both reuse it if it is
	 * already inflated, and hideLoading removes it and nulls it so the next call inflates a fresh
	 * view.
	 */
	protected View mLoadingView;
	
	/**
	 * Built on first use and kept, so later calls only show them again. The re-login and
	 * wrong-password prompts each do nothing while the other's dialog is showing.
	 */
	PromptDialog dlgPsw, overDueDialog, overUpdateDialog;
	
	/**
	 * Before killing the process, onDestroy also resets the chat state through AppStateManager.
	 */
	boolean exit = false;		// 为true时在onDestroy中结束进程

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The app-state receiver registered here is removed only in onDestroy. The text scale is
		// reset both before and after super.onCreate.
		registerRecvAppState(true);
		ExpressionSpanHelper.resetTextScale(this);
		// Set before super.onCreate, which already creates the fragments restored from saved state.
		application = (AppCore) getApplicationContext();
		super.onCreate(savedInstanceState);
		ExpressionSpanHelper.resetTextScale(this);
	}

	@Override
	protected void onDestroy() {
		mToast = null;
		// This undoes the registration from onCreate; a second unregister of the same receiver
		// would throw IllegalArgumentException.
		registerRecvAppState(false);
		// The process teardown below runs only after super.onDestroy has finished.
		super.onDestroy();
		//退出应用
		if (exit) {
			//清理应用状态
			AppStateManager.resetChatState(application);
			//结束应用
			Process.killProcess(Process.myPid());
			//退出app
			System.exit(0);
		}
	}
	
	@Override
	protected void onResume() {
		//注册reLogin广播
		IntentFilter filter = new IntentFilter();
		// Registering on each resume and unregistering on each pause keeps the two calls balanced.
		filter.addAction("com.cytanix.util.appstate.action_app_restart_to_longin");
		this.registerReceiver(reLoginWatchRecv, filter);
		//设置字体
		ExpressionSpanHelper.resetTextScale(this);
		//清除通知
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears the notification with DrawableRes.notificationId whenever any subclass resumes.
		mNotificationManager.cancel(DrawableRes.notificationId);
		
		// When the account code is 0, the state saved for this package is copied back into the
		// application, but only if queryAppState finds it.
		if (application.getAccountCode() == 0L) {
			AppState appState = new AppState();
			if (AppStateManager.queryAppState(application, getPackageName(), appState)) {
				// This is the inverse of updateAppStateAfterLogin: accountNumber goes to userId,
				// token to key, serverIp and port to the server address, udpPort to appId,
				// signToken to the session secret, and notReadFlag to state. The byte cast keeps
				// only the low 8 bits, so a version of 300 becomes 44.
				application.setUserId(appState.accountNumber);
				application.setKey(appState.token);
				application.setServerAddress(appState.serverIp, appState.port);
				application.setAppId(appState.udpPort);
				application.setSessionSecret(appState.signToken);
				application.setType((byte) appState.signTokenVersion);
				application.state = appState.notReadFlag;
				// Notifies the provider for this package once the fields are restored.
				BaseProvider.notifyChanged(application, getPackageName());
			}
		}
		// super.onResume runs only after the session fields have been restored.
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		//解除reLogin广播
		try {
			// The try covers unregistering a receiver that is not registered, which throws
			// IllegalArgumentException.
			unregisterReceiver(reLoginWatchRecv);
		} catch (Exception e) {
			String msg = "onPause, Exception:" + e;
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		// Hides any indicator on stop, so a view added to the window does not outlive the visible
		// activity.
		if (mIsLoading) {
			hideLoading();
		}
		super.onStop();
	}
	
	@Override
	public void onBackPressed() {
		//取消正在显示的toast
		cancelToast();
		// The toast is cancelled first either way, and any exception from the default back
		// handling is ignored.
		try {
			super.onBackPressed();
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		//Dummy OnClickListener
	}
	
	/**
	 * true adds appStateWatchRecv for the app-state action and false removes it. Calls must be
	 * paired, as onCreate and onDestroy do.
	 */
	protected void registerRecvAppState(boolean register) {
		if (register) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.cytanix.util.appstate.action_app_state");
			registerReceiver(appStateWatchRecv, filter);
		} else {
			unregisterReceiver(appStateWatchRecv);
		}
	}

	/**
	 * Takes each Future submitted by startNetaOperationBase together with its op. It does nothing
	 * here.
	 */
	protected void addFuture(Object op, Future<?> future) {
	}
	
	/**
	 * Subclasses put the network work for op here; netaOperationBase forwards to it and returns
	 * its result.
	 */
	protected Object netaOperation(Object data) {
		return null;
	}
	
	/**
	 * Subclasses receive the outcome for op here. It is also called directly with
	 * RESULT_NO_NETWORK or RESULT_MACERROR when an operation never starts.
	 */
	protected void netaOperationRet(int result, Object data, Object backData) {
	}
	
	protected void netaOperationRetNotInUI(int result, Object data, Object backData) {
	}
	
	/**
	 * 此方法若果返回true，表明可以开始在UI线程做事情。
	 * 
	 * 只有在!isFinishing()条件下，才进行对本Activity中有些UI操作操作。
	 */
	final boolean isDoInUI(Object backData) {
		boolean result;
		// While the activity is not finishing, an Integer backData of 7 raises the account-expired
		// prompt and 65524 the version-expired prompt, and the method returns true. Once
		// finishing, the same codes only show a toast and it returns false; null or any other
		// value only changes the return value.
		if (!isFinishing()) {
			if (backData != null && backData instanceof Integer) {
				int backOptType = (Integer) backData;
				if (backOptType == 7) {
					// 帐号过期
					showOverDueDiaglog();
				} else if (backOptType == 65524) {
					// 版本过期
					showOverUpdateDiaglog();
				}
			}
			result = true;
		} else {
			if (backData != null && backData instanceof Integer) {
				int backOptType = (Integer) backData;
				if (backOptType == 7) {
					toast("此帐号已过期，请重新登录");
				} else if (backOptType == 65524) {
					toast("此版本已过期，请在鱼方中更新应用");
				}
			}
			result = false;
		}
		return result;
	}
	
	protected boolean isInt(Object object) {
		// Returns true only for a non-null Integer; instanceof already rejects null by itself.
		if (object != null && object instanceof Integer) {
			return true;
		}
		return false;
	}
	
	/**
	 * When a InputMethodManager is set to a static member,
	 * It can  leak the Activity associated with any View that depends on its Context. 
	 * Android leaks the InputMethodManager from the Android framework, 
	 * but we can fix this problem with a little effort.
	 */
	public static void fixInputMethodManagerLeak(Context destContext){
		// Returns without doing anything for a null context or when there is no input method
		// service.
		if(destContext == null){
			return;
		}

		InputMethodManager inputMethodManager = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		if(inputMethodManager == null){
			return;
		}

		// Each of these private InputMethodManager fields is read by reflection, and is set to
		// null if it holds a View whose context is destContext.
		String []arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};

		Field field = null;
		for(int i = 0; i < arr.length; i ++){
			String param = arr[i];

			try{
				// getDeclaredField looks only at the runtime class. A missing name throws
				// NoSuchFieldException, which is caught below, and the loop goes on to the next
				// name.
				field = inputMethodManager.getClass().getDeclaredField(param);
				if(!field.isAccessible()){
					field.setAccessible(true);
				}
				Object obj_get = field.get(inputMethodManager);
				if(obj_get != null && obj_get instanceof View){
					View v_get = (View) obj_get;
					// The first field that holds a View from another context ends the loop, so
					// later names are not checked; a null or non-View value just moves on.
					if(v_get.getContext() == destContext){
						//具有内存泄漏问题
						field.set(inputMethodManager, null);
					}else{
						//不具有内存泄漏问题
						break;
					}
				}
			}catch(Throwable t){
				// Reflection failures are printed, and the next field name is tried.
				t.printStackTrace();
			}
		}

	}
	
	protected void showSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Forces the keyboard for the focused view only when the manager reports active; with no
		// focused view nothing happens.
		if (imm.isActive()) {
			View view = getCurrentFocus();
			if (view != null) {
				imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
			}
		}
	}
	
	public void hideSoftInput() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				View view = getCurrentFocus();
				if (view != null) {
					// The focused view's window token picks the window whose keyboard is hidden,
					// and any exception is caught.
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
			}
		} catch (Exception e) {
			String msg = "Exception:" + e;
		}
	}
	
	public void startNet(final int showLoad, final NetCallback callback) {
		// With no network the callback gets RESULT_NO_NETWORK and null, unless the activity is
		// finishing, and no task is submitted. Exceptions thrown by the callback are caught.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			toastNow("没有网络连接!");
			try {
				if (!isFinishing()) {
					callback.onResult(RESULT_NO_NETWORK, null);
				}
			} catch (Exception e) {
				String msg = "startNet, RESULT_NO_NETWORK Exception " + e;
			}
		} else {
			// showLoad picks the indicator: 2 is a window that lets touches through, 1 a
			// touch-taking window, 4 a dialog and 5 a transparent placeholder. 0 or any other
			// value shows nothing.
			switch (showLoad) {
			case SHOW_NO_WAIT_LOADING:
				showLoading(false);
				break;
			case SHOW_WAIT_LOADING:
				showLoading(true);
				break;
			case SHOW_WAIT_CANCLE_LOADING:
				showLoading();
				break;
			case SHOW_WAIT_NULL:
				showNull();
				break;
			}
			// new Handler() binds to the calling thread's Looper and throws if it has none, so
			// startNet must be called from a Looper thread, usually the UI thread.
			final Handler handler = new Handler();
			application.getThreadPool().submit(new ActivityCallTask(this, callback, handler, showLoad));
		}
	}
	
	/**
	 * 开启网络操作, 附加检查帐号是否已在别处登录
	 * @param showLoad 等待状态
	 * @param op 线程标识
	 */
	public void startNetaOperation(int showLoad, Object op) {
		startNetaOperation(showLoad, op, true);
	}

	/**
	 * 开启网络操作
	 * <p>判断网络,若需要,可以显示loading行为,提交网络任务到线程池执行
	 * @param showLoad 等待状态
	 * @param op 线程标识
	 * @param needFlag 是否检查帐号已在别处登录, true 检查
	 */
	protected void startNetaOperation(int showLoad, Object op, boolean needFlag) {
		// When needFlag is set and isFlag14Set() is true, no network work runs. The
		// signed-in-elsewhere prompt is built on the first call or shown again if hidden, and
		// netaOperationRet gets RESULT_MACERROR.
		if (needFlag && application.isFlag14Set()) {
			if (overDueDialog == null) {
				if (!isFinishing()) {
					overDueDialog = new PromptDialog(this, 1);
					overDueDialog.setScaledContentText("此帐号已在别的手机登录，请重新登录!");
					overDueDialog.setConfirmListener(new LoginActivityClickListener(this));
				}
			} else {
				if (!overDueDialog.isShowing()) {
					if (!isFinishing()) {
						overDueDialog.show();
					}
				}
			}
			// This is reported even when the prompt was skipped because the activity is finishing.
			netaOperationRet(RESULT_MACERROR, op, null);
			return;
		}
		startNetaOperationBase(showLoad, op);
	}
	
	protected void startNetaOperationBase(int showLoad, Object op) {
		// The same no-network and indicator handling as startNet, except that the result goes to
		// netaOperationRet for op.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			toastNow("没有网络连接!");
			try {
				if (!isFinishing()) {
					netaOperationRet(RESULT_NO_NETWORK, op, null);
				}
			} catch (Exception e) {
				String msg = "startNetaOperation, isNetworkConnected false, Exception" + e;
			}
		} else {
			switch (showLoad) {
			case SHOW_NO_WAIT_LOADING:
				showLoading(false);
				break;
			case SHOW_WAIT_LOADING:
				showLoading(true);
				break;
			case SHOW_WAIT_CANCLE_LOADING:
				showLoading();
				break;
			case SHOW_WAIT_NULL:
				showNull();
				break;
			}
			final Handler handler = new Handler();
			Future<?> future = application.getThreadPool().submit(new ActivityNetTask(this, op, handler, showLoad));
			// The Future is passed to addFuture with op, so a subclass can keep hold of it.
			addFuture(op, future);
		}
	}
	
	/**
	 * 执行网络操作, 交给 {@link #netaOperation(Object)} 处理。
	 * @param op 线程标识
	 */
	final Object netaOperationBase(Object op) {
		return netaOperation(op);
	}
	
	private void netaOperationBaseRet(int result, Object data, Object backData) {
		netaOperationRet(result, data, backData);
	}
	
	public void showLoading(boolean cancelable) {
		mIsLoading = true;
		try {
			WindowManager.LayoutParams wparams;
			// true gives a full-screen, blur-behind window that takes touches. false adds
			// FLAG_NOT_TOUCHABLE and FLAG_NOT_FOCUSABLE, so touches pass through to the activity.
			if (cancelable) {
				wparams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_BLUR_BEHIND,PixelFormat.TRANSLUCENT);
			} else {
				wparams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,PixelFormat.TRANSLUCENT);
			}
			WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
			// Inflated once, with an AudioIndicatorView added, and reused until hideLoading nulls
			// it.
			if (mLoadingView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				mLoadingView = inflater.inflate(LayoutIds2.loadingView, null);
				AudioIndicatorView indicator = new AudioIndicatorView(getApplicationContext(), 1);
				LinearLayout loadLayout = (LinearLayout) mLoadingView.findViewById(ViewIds.loadLayout);
				loadLayout.addView(indicator);
			}
			// Adding a view that is already attached throws. The catch then leaves mIsLoading true
			// only if the view still has a parent.
			wm.addView(mLoadingView, wparams);
		} catch (Throwable e) {
			//mLoadingView放入WindowManager出错
			mIsLoading = mLoadingView != null && mLoadingView.getParent() != null;
		}
	}

	public void showLoading() {
		// Does nothing while any indicator is marked as loading. Otherwise it inflates a fresh
		// layout each time and keeps the new Dialog in dialog.
		if (!mIsLoading) {
			mIsLoading = true;
			try {
				 // 实例化
				LayoutInflater inflater = (LayoutInflater) getSystemService(   LAYOUT_INFLATER_SERVICE);
				View layout = inflater.inflate(LayoutIds2.loadingView, null);
				AudioIndicatorView indicator = new AudioIndicatorView(getApplicationContext(), 1);
				LinearLayout loadLayout = (LinearLayout) layout.findViewById(ViewIds.loadLayout);
				// Removes the layout's own children, so the indicator is the only child.
				loadLayout.removeAllViews();
				loadLayout.addView(indicator);
				dialog = new Dialog(this, AnimStyles.dialogStyle);
				dialog.setContentView(layout);
				dialog.show();
			} catch (Throwable e) {
				// On failure the flag is reset and a dialog that was partly shown is dismissed.
				mIsLoading = false;
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		}
	}
	
	private void showNull() {
		mIsLoading = true;
		try {
			WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_BLUR_BEHIND, PixelFormat.TRANSLUCENT);
			// Alpha 0 makes the placeholder invisible. Without FLAG_NOT_TOUCHABLE it still takes
			// touches within its bounds.
			wmParams.alpha = 0;
			 // 实例化
			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			// nullView is inflated only when no loading view exists; a view already inflated by
			// showLoading is added again instead.
			if (mLoadingView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				mLoadingView = inflater.inflate(LayoutIds2.nullView, null);
			}
			wm.addView(mLoadingView, wmParams);
		} catch (Throwable e) {
			mIsLoading = mLoadingView != null && mLoadingView.getParent() != null;
		}
	}
	
	public void hideLoading() {
		// The flag is cleared first, then the dialog is dismissed and the window view removed. If
		// removeView throws, mLoadingView stays set.
		mIsLoading = false;
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			if (mLoadingView != null) {
				WindowManager wmgr = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
				wmgr.removeView(mLoadingView);
				mLoadingView = null;
			}
		} catch (Throwable e) {
			String msg = "Exception:" + e;
		}
	}
	
	public void cancelToast() {
		if(mToast != null) {
			mToast.cancel();
		}
	}
	
	/**
	 * 跳转到鱼方登录页, 清理当前会话并结束当前Activity
	 */
	final void go2Login() {
		// 鱼方默认登录页
		ComponentName cn = new ComponentName("com.cytanix.app", "com.cytanix.app.login.LoginActivity");
		Intent intent = new Intent();
		intent.setComponent(cn);
		// Goes on only if the component resolves and the package is installed; otherwise nothing
		// happens and this activity stays open.
		List<ResolveInfo> resolves = getPackageManager().queryIntentActivities(intent, 0);
		if (resolves.size() > 0) {
			if (AppUtils.isAppInstalled(getApplicationContext(), "com.cytanix.app")) {
				//设置鱼方登录临时退出标志
				AppStateManager.setTempLeaveFlag(getApplicationContext(), true, getPackageName());
				
				intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				
				// Request 65533 is sent and the application state reset before the login activity
				// starts and this activity finishes.
				application.sendRequest(65533, null);
				application.resetState();
				
				startActivity(intent);
				finish();
			}
		}
	}
	
	public void showReLoginDialog() {
		// Skipped while overDueDialog is showing. showIpChangeDialog shares dlgPsw, so whichever
		// runs first fixes the text and listener for both, and later calls only show it again.
		if (overDueDialog == null || !overDueDialog.isShowing()) {
			if (dlgPsw == null) {
				dlgPsw = new PromptDialog(this, 0);
				// The time is taken once, when the dialog is built, and is not updated when the
				// dialog is shown again.
				dlgPsw.setScaledContentText("您的百鱼帐号已于" + DateUtils.getCurrentTime() + "在其他地方登录。请注意帐号安全，如果这不是您的操作，您的百鱼帐号密码很可能已经泄露，建议修改或者找回密码。");
				dlgPsw.setConfirmText("重新登录");
				dlgPsw.setConfirmListener(new LogoutClickListener(this));
			} else if (!dlgPsw.isShowing()) {
				dlgPsw.show();
			}
		}
	}

	public void showIpChangeDialog() {
		if (overDueDialog == null || !overDueDialog.isShowing()) {
			if (dlgPsw == null) {
				dlgPsw = new PromptDialog(this, 0);
				dlgPsw.setScaledContentText("服务器ip地址更改，请重新登录。");
				dlgPsw.setConfirmText("重新登录");
				dlgPsw.setConfirmListener(new LogoutClearClickListener(this));
			} else if (!dlgPsw.isShowing()) {
				dlgPsw.show();
			}
		}
	}
	
	public void showWrongPwdDiaglog() {
		// Skipped while dlgPsw is showing. overDueDialog is shared with showOverDueDiaglog and
		// startNetaOperation, so the text and listener of whichever built it first are kept.
		if (dlgPsw == null || !dlgPsw.isShowing()) {
			if (overDueDialog == null) {
				overDueDialog = new PromptDialog(this, 1);
				overDueDialog.setScaledContentText("密码已修改，请重新登录！");
				overDueDialog.setConfirmListener(new LoginDialogClickListener(this));
			} else if (!overDueDialog.isShowing()) {
				overDueDialog.show();
			}
		}
	}
	
	public void showOverDueDiaglog() {
		// Unlike showWrongPwdDiaglog, this does not check dlgPsw.
		if (overDueDialog == null) {
			overDueDialog = new PromptDialog(this, 1);
			overDueDialog.setScaledContentText("此帐号已过期，请重新登录！");
			overDueDialog.setConfirmListener(new OverDueLoginClickListener(this));
		} else if (!overDueDialog.isShowing()) {
			overDueDialog.show();
		}
	}
	
	protected void showOverUpdateDiaglog() {
		if (overUpdateDialog == null) {
			overUpdateDialog = new PromptDialog(this, 1);
			overUpdateDialog.setScaledContentText("此版本已过期，请更新应用！");
			overUpdateDialog.setConfirmListener(new SystemSettingsActivityClickListener(this));
		} else if (!overUpdateDialog.isShowing()) {
			overUpdateDialog.show();
		}
	}
	
	public void toastNow(String content) {
		if(mToast != null) {
			mToast.cancel();
		}
		// Cancels the previous toast and builds a new one on the application context, so the new
		// text appears at once.
		mToast = Toast.makeText(application, content, Toast.LENGTH_SHORT);
		mToast.show();
	}
	
	public void toast(String content) {
		// The first call creates mToast; later calls change its text and show it again.
		if(mToast == null) {
			mToast = Toast.makeText(getApplicationContext(), content, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(content);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}
	
	public void toast(int resid) {
		// Builds a separate toast each time, outside mToast, so cancelToast cannot cancel it.
		Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(resid), Toast.LENGTH_SHORT).show();
	}
	
	private void updateAppStateAfterLogin(AppCore application) {
		// The message holds the account code, the key bytes and the test-server flag.
		String msg = "updateAppStateAfterLogin, ac:" + application.getAccountCode() + ", token:" + Arrays.toString(application.getKey()) + 
				", isTest:" + application.isTestServer();
		// Saves the same fields that onResume reads back for this package, with type narrowed to
		// short.
		AppState appState = new AppState();
		appState.accountNumber = application.getAccountCode();
		appState.port = application.getServerPort();
		appState.serverIp = application.getServerIp();
		appState.udpPort = application.getAppId();
		appState.token = application.getKey();
		appState.signToken = application.getSessionSecret();
		appState.signTokenVersion = (short) application.getType();
		appState.notReadFlag = application.state;
		AppStateManager.saveAppState(application, getPackageName(), appState);
	}
}
