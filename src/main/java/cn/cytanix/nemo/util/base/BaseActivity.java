/*
 * Base activity that adds itself to the application's activity list and listens for an app-wide
 * broadcast that shows either an upgrade toast or a re-login dialog. It records whether the app
 * went to the background in the "isRunningBack" setting. It also routes activity results to nested
 * fragments: while bDispatch is set, startActivityFromFragment records the fragment's id chain in
 * mapArray, and onActivityResult walks that chain to deliver the result. On destroy it releases
 * its caches and detaches drawables throughout the view tree.
 */
package cn.cytanix.nemo.util.base;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.cytanix.nemo.util.LoadingWindow;
import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.sharepreference.SettingSPUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class BaseActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Loading modes passed on to LoadingWindow by showLoading; the only one handled here is
	 * SHOW_NO_LOADING, which skips the call.
	 */
	public static final int SHOW_NO_LOADING = 0;
	public static final int SHOW_WAIT_LOADING = 1;
	public static final int SHOW_NO_WAIT_LOADING = 2;
	public static final int SHOW_WAIT_CANCLE_LOADING = 3;
	public static final int SHOW_WAIT_NULL = 4;
	
	public BaseApp mApplication;
	private HashMap mExtraViewCache;
	private long mUniqueId;
	
	/**
	 * Fragment ids keyed by depth: key 0 is the fragment that started the activity, and each
	 * higher key holds its next ancestor.
	 */
	private SparseIntArray mapArray;
	private boolean bDispatch;
	private InputMethodManager mInputMethodManager;
	
	BroadcastReceiver mGeneralReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApplication = (BaseApp) getApplication();
		mUniqueId = System.currentTimeMillis();
		BaseApp.getApplication().registerActivity(this);
		registerGeneralReceiver();
	}
	
	@Override
	protected void onDestroy() {
		// finish also unregisters, and removing an activity that is no longer in the list leaves
		// the list unchanged.
		BaseApp.getApplication().unregisterActivity(this);
		if(mGeneralReceiver != null)
			unregisterReceiver(mGeneralReceiver);
		
		if(mapArray != null) {
			mapArray.clear();
			mapArray = null;
		}
		ToastUtil.destroy();
		if(mExtraViewCache != null) {
			mExtraViewCache.clear();
			mExtraViewCache = null;
		}
		
		Window window = getWindow();
		if(window != null) {
			clearView(window.getDecorView());
		}
		
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if(SettingSPUtil.getBoolean("isRunningBack")) {
			SettingSPUtil.putBoolean("isRunningBack", false);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// The background flag is set only when the screen is locked or another package's activity
		// tops the task list; onStart clears it again.
		if(!isClientRunTop()) {
			SettingSPUtil.putBoolean("isRunningBack", true);
		}
	}
	
	@Override
	public void finish() {
		BaseApp.getApplication().unregisterActivity(this);
		super.finish();
	}
	
	public final HashMap getExtraViews() {
		return mExtraViewCache;
	}
	
	public long getUniqueId() {
		return mUniqueId;
	}
	
	protected void registerGeneralReceiver() {
		mGeneralReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// A missing "what" extra reads as -1 and so goes to showReLoginDialog, like every
				// nonzero value; only 0 shows the upgrade toast.
				int what = intent.getIntExtra("what", -1);
				if(what == 0) {
					ToastUtil.toast("您的版本过低，升级版本后可正常使用此功能");
				} else {
					String message = intent.getStringExtra("message");
					showReLoginDialog(what, message);
				}
			}
		};
		
		IntentFilter filter = new IntentFilter("com.cytanix.app.genralReceiveAction");
		// From API 33 an app-only receiver must say so (targetSdk 34 refuses it otherwise).
		if (android.os.Build.VERSION.SDK_INT >= 33) {
			registerReceiver(mGeneralReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mGeneralReceiver, filter);
		}
	}
	
	/**
	 * Does nothing unless overridden.
	 */
	public void showReLoginDialog(long what, String message) {
		
	}
	
	public void showOverDueDiaglog() {
		
	}
	
	public void setDispatchResult(boolean dispatch) {
		bDispatch = dispatch;
	}
	
	// Records the fragment chain so the result can be routed back to the nested fragment
	@Override
	public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
		if(bDispatch) {
			if (mapArray == null) {
				mapArray = new SparseIntArray();
			}
			// Records this fragment at key 0 and each ancestor at the next key, so a fragment
			// nested under two parents fills keys 0 to 2.
			setMap(fragment, 0);
		}
		super.startActivityFromFragment(fragment, intent, requestCode);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Custom routing runs only for a recorded chain of two or more ids, that is, a nested
	    // fragment; a top-level fragment or an empty map falls back to the framework.
	    if (mapArray != null && mapArray.size() > 1 && bDispatch) {
	    	try {
	    		FragmentManager manager = getSupportFragmentManager();
				// The upper 16 bits hold a 1-based fragment index and the lower 16 bits the
				// fragment's own request code; for 0x20005 the index becomes 1 after the decrement
				// and 5 is delivered.
				int index = requestCode >> 16;
				if (index > 0 && manager.getFragments() != null && index <= manager.getFragments().size()) {
					index--;

					List<Fragment> fragments = manager.getFragments();
					if (fragments != null) {
						for (Fragment f : fragments) {
							handleResult(f, requestCode, resultCode, data, index);
						}
					}
				}
			} catch (Exception e) {
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	    
	    // The chain is cleared after every result, routed or not, so the next request records a
	    // fresh one.
	    if(mapArray != null) {
	    	mapArray.clear();
	    }
	}
	
	/**
	 * Starts from each top-level fragment, descends along the recorded ids to the originating
	 * fragment, then delivers the result to the child at currentIndex of that fragment's parent.
	 */
	private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data, int currentIndex) {
		int size = mapArray.size();
		if (size > 1) {
			Fragment f = getMap(fragment, size - 1); 
			if (f != null && f.getId() == mapArray.get(0)) {
				List<Fragment> fragments = f.getParentFragment().getChildFragmentManager().getFragments();
				fragments.get(currentIndex).onActivityResult(requestCode & 0xffff, resultCode, data);
			}
		}
	}
	
	/**
	 * Matches this fragment against the id at key size, then searches its children for the id one
	 * level lower; returns the child once key 0 is reached, or null on a mismatch or a missing
	 * child list.
	 */
	private Fragment getMap(Fragment fragment, int size) {
		if (fragment.getId() != mapArray.get(size)) {
			return null;
		}

		List<Fragment> fList = fragment.getChildFragmentManager().getFragments();
		if (fList == null) {
			return null;
		}

		Fragment f = null;
		size--;
		for (Fragment temp : fList) {
			if (temp == null || temp.getId() != mapArray.get(size)) {
				continue;
			}
			if (size == 0) {
				f = temp;
				break;
			}
			f = getMap(temp, size);
		}

		return f;
	}
	
	private void setMap(Fragment fragment, int index) {
		mapArray.put(index, fragment.getId());

		Fragment parent = fragment.getParentFragment();
		if (parent != null) {
			setMap(parent, index + 1);
		}
	}
	

	/**
	 * Views are held by WeakReference under their toString key, so the cache does not keep them
	 * alive, and a view with the same key replaces the earlier entry; nothing is added once the
	 * activity is finishing.
	 */
	void registerExtraView(View view) {
		if(view != null && !isFinishing()) {
			if(mExtraViewCache == null) 
				mExtraViewCache = new HashMap();
			mExtraViewCache.put(view.toString(), new WeakReference(view));
		}
	}
	
	public void showLoading(int loadingType) {
		if(loadingType != SHOW_NO_LOADING) {
			LoadingWindow.getInstance().showLoading(loadingType, null);
		} 
	}
	
	public void hideLoading() {
		LoadingWindow.getInstance().hideLoading();
	}
	
	/**
	 * Recurses through view groups, detaching and dropping the drawables of image views and
	 * progress bars and every view's background, so those drawables no longer hold callbacks to
	 * these views.
	 */
	private void clearView(View view) {
		if(view != null) {
			if(view instanceof ImageView) {
				ImageView imageView = (ImageView) view;
				Drawable drawable = imageView.getDrawable();
				if(drawable != null) {
					drawable.setCallback(null);
					imageView.setImageDrawable(null);
				}
			} else if(view instanceof ProgressBar) {
				ProgressBar progressBar = (ProgressBar) view;
				Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
				if(indeterminateDrawable != null) {
					indeterminateDrawable.setCallback(null);
					progressBar.setIndeterminateDrawable(null);
				}
				Drawable progressDrawable = progressBar.getProgressDrawable();
				if(progressDrawable != null) {
					progressDrawable.setCallback(null);
					progressBar.setProgressDrawable(null);
				}
			} else if(view instanceof ViewGroup) {
				ViewGroup viewGroup = (ViewGroup) view;
				int childCount = viewGroup.getChildCount();
				View childView = null;
				for(int i = 0; i < childCount; i++) {
					childView = viewGroup.getChildAt(i);
					if(childView != null) {
						clearView(childView);
					}
				}
			}
			
			Drawable drawable = view.getBackground();
			if(drawable != null) {
				drawable.setCallback(null);
				view.setBackgroundDrawable(null);
			}
			view.destroyDrawingCache();
			view.clearAnimation();
		}
	}
	
	/**
	 * Showing uses toggleSoftInput, which flips the current keyboard state; hiding needs a focused
	 * view's window token and does nothing without one.
	 */
	public void showHiddenSoftInput(boolean show) {
		if(mInputMethodManager == null) 
			mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if(show) {
			mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			View focusView = getCurrentFocus();
			if(focusView != null) {
				mInputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
	
	/**
	 * Reports false while the keyguard restricts input; otherwise true only when the top activity
	 * of the first running task belongs to the "com.cytanix.app" package.
	 */
	private boolean isClientRunTop() {
		KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		if(km.inKeyguardRestrictedInputMode()) {
            return false;
        }
		
		boolean isTopActivity = false;
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(20);
		if(taskList != null && taskList.size() > 0) {
			ComponentName topComponentName = taskList.get(0).topActivity;
			if(topComponentName != null && "com.cytanix.app".equals(topComponentName.getPackageName().trim())) {
				isTopActivity = true;
			} else {
				isTopActivity = false;
			}
		}
		return isTopActivity;
	}
}
