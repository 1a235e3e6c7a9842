/*
 * Shows a single loading indicator over the app's current activity and hides it again, from any
 * thread. The public showLoading(type, word) sets mIsLoading and then, on the main thread or
 * through a posted Runnable, takes one of two paths. One path is a Dialog built around getView.
 * The other adds that view, or a blank transparent one, straight to the activity's WindowManager
 * and keeps it in mLoadingView. hideLoading clears the flag, then dismisses the dialog and removes
 * mLoadingView, moving to the main thread first when needed.
 */
package cn.cytanix.nemo.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.util.DrawableIds;
import cn.cytanix.nemo.LoadingStyles;
import cn.cytanix.nemo.ProgressDimens;
import cn.cytanix.nemo.ProgressDrawables;
import cn.cytanix.nemo.util.base.BaseActivity;
import cn.cytanix.nemo.util.base.BaseApp;

/**
 * 在当前 Activity 上显示加载提示的单例
 */
public class LoadingWindow {
	/**
	 * Set by the no-argument showLoading path; hideLoading dismisses it but keeps the reference.
	 */
	private Dialog dialog;
    
    /**
     * True from a show request until hideLoading or a failed show; while it is true, further
     * showLoading(type, word) calls are ignored.
     */
    private boolean mIsLoading;
    
    /**
     * View added directly to the WindowManager; the next show reuses it if it is still set, and
     * hideLoading nulls it after removal.
     */
    private View mLoadingView;

    private LoadingWindow() {
        
    }
    
    private static LoadingWindow mInstance;
    
    /**
     * 获取单例
     */
    public static LoadingWindow getInstance() {
        // Created on the first call and returned from then on.
        if (mInstance == null) {
            mInstance = new LoadingWindow();
        }
        return mInstance;
    }
    
    /**
     * Builds a full-size RelativeLayout holding a centered 166dp square panel, which stacks an
     * animated progress bar above a white 16sp label; a null loadingWord gets the built-in default
     * text.
     */
    private View getView(Context context, String loadingWord) {
    	float width = DeviceUtil.dip2px(166);
    	float height = DeviceUtil.dip2px(166);
    	RelativeLayout r_layout = new RelativeLayout(context);
    	RelativeLayout.LayoutParams r_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    	r_layout.setLayoutParams(r_params);
    	
        LinearLayout mLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams mLayoutParams=new RelativeLayout.LayoutParams((int)width,(int)height);
        mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mLayout.setLayoutParams(mLayoutParams);
        mLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mLayout.setOrientation(LinearLayout.VERTICAL);

        mLayout.setBackgroundDrawable(context.getResources().getDrawable(DrawableIds.background));
        
        r_layout.addView(mLayout);

        // Bar size comes from ProgressDimens in dp and is converted to pixels, like the panel
        // size.
        float wid = DeviceUtil.dip2px(ProgressDimens.width);
        float hei = DeviceUtil.dip2px(ProgressDimens.height);
        LinearLayout.LayoutParams mBarLayoutParams = new LinearLayout.LayoutParams((int)wid, (int)hei);
        mBarLayoutParams.setMargins(0, DeviceUtil.dip2px(28), 0, 0);
        
    	ProgressBar mBar = new ProgressBar(context);
        mBar.setIndeterminate(true);
        mBar.setIndeterminateDrawable(context.getResources().getDrawable(ProgressDrawables.indeterminate));
        mBar.setBackgroundDrawable(context.getResources().getDrawable(ProgressDrawables.indeterminate));
        // The same drawable is set as the background so it can be fetched here and started below;
        // if that resource is not an AnimationDrawable, the cast throws ClassCastException, which
        // the callers' catch blocks absorb.
        AnimationDrawable mDrawable = (AnimationDrawable) mBar.getBackground();
        mBar.setLayoutParams(mBarLayoutParams);
        mLayout.addView(mBar);
        mDrawable.start();
        
        TextView mTv = new TextView(context);
        LinearLayout.LayoutParams mTvLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTvLayoutParams.setMargins(0, DeviceUtil.dip2px(20), 0, DeviceUtil.dip2px(28));
        mTv.setLayoutParams(mTvLayoutParams);
        mTv.setTextColor(Color.WHITE);
        mTv.setTextSize(16);
        if (loadingWord != null) {
        	mTv.setText(loadingWord);
        } else {
        	mTv.setText("加载中..");
        }
        
        mLayout.addView(mTv);
        
        return r_layout;
    }

    /**
     * WRAP_CONTENT in both dimensions. FLAG_FULLSCREEN and FLAG_KEEP_SCREEN_ON are always
     * added to the given flags.
     */
    private WindowManager.LayoutParams getWindowManagerLayoutParms(int flags){
    	return new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT,
        		WindowManager.LayoutParams.TYPE_APPLICATION,
        		flags | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                PixelFormat.TRANSLUCENT);
    }
    
    /**
     * Dialog path for SHOW_WAIT_CANCLE_LOADING, always with the default text; when no activity is
     * current nothing is shown and mIsLoading stays true.
     */
    final void showLoading() {
        BaseActivity ctx = BaseApp.getApplication().getCurrentActivity();
        if (ctx != null) {
            try {
                View mView = getView(ctx, null);
                dialog = new Dialog(ctx, LoadingStyles.loading);
                dialog.setContentView(mView);
                dialog.show();
            } catch (Throwable t) {
                // On failure the flag is cleared so a later show can run, and a dialog that is
                // already showing is taken down.
                mIsLoading = false;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }
    
    /**
     * Window path: a null flag adds an empty RelativeLayout with alpha 0, so nothing is drawn;
     * true adds the full view with FLAG_BLUR_BEHIND; false uses FLAG_NOT_TOUCHABLE so touches
     * reach the activity underneath.
     */
    private void showLoading(Boolean flag, String loadingWord) {
    	BaseActivity ctx = BaseApp.getApplication().getCurrentActivity();
        if (ctx != null) {
            try {
            	WindowManager manager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            	
            	if (flag == null) {
            		WindowManager.LayoutParams wmParams = getWindowManagerLayoutParms(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                	wmParams.alpha = 0;
                	// An mLoadingView left from an earlier show is reused as it is, whatever its
                	// kind, instead of being rebuilt.
                	if (mLoadingView == null) {
                		mLoadingView = new RelativeLayout(ctx);
                	}
                	manager.addView(mLoadingView, wmParams);
            	} else {
            		WindowManager.LayoutParams wmParams = null;
            		if (flag.booleanValue()) {
            			wmParams = getWindowManagerLayoutParms(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            		} else {
            			wmParams = getWindowManagerLayoutParms(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            		}
            		
                	if (mLoadingView == null) {
                		mLoadingView = getView(ctx, loadingWord);
                	}

                	manager.addView(mLoadingView, wmParams);
            	}
                
            } catch (Throwable t) {
                // A failed show clears the flag; if the view was already built, mLoadingView keeps
                // it, so hideLoading still tries to remove it.
                mIsLoading = false;
            }
        }
    }
    
    public void hideLoading() {
        // Clearing the flag first also cancels a show still queued from a background thread,
        // because that Runnable checks mIsLoading before drawing.
        mIsLoading = false;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    // Keep a show requested after this hide.
                    boolean loading = mIsLoading;
                    // The nested call clears mIsLoading again; restoring the saved value keeps a
                    // show that set the flag between the post and this run, e.g. a background hide
                    // is posted, then showLoading(1) runs on the main thread, then this Runnable
                    // runs.
                    hideLoading();
                    mIsLoading = loading;
                }
            });
            return;
        }
        // Any error during dismissal or removal is swallowed, so hiding never throws.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        
            if (mLoadingView != null) {
            	// Removal goes through the current activity's WindowManager; if no activity is
            	// current, the view is not removed but the reference is still dropped.
            	BaseActivity ctx = BaseApp.getApplication().getCurrentActivity();
            	if (ctx != null) {
            		WindowManager manager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            		manager.removeViewImmediate(mLoadingView);
            	}
            	mLoadingView = null;
            }
        
        } catch (Throwable t) {
        	
        }
        
    }
    
    /**
     * 加载中显示各种情况
     */
    public static final int SHOW_NO_LOADING = 0;
    /**
     * 1 shows the full view over a blurred background, 2 shows the full view but lets touches
     * through, 3 uses a Dialog, and 4 adds an invisible blank window; 0 does nothing and leaves
     * the flag as it is.
     */
    public static final int SHOW_WAIT_LOADING = 1;
    public static final int SHOW_NO_WAIT_LOADING = 2;
    public static final int SHOW_WAIT_CANCLE_LOADING = 3;
    public static final int SHOW_WAIT_NULL = 4;

    /**
     * Uses the default label.
     */
    public void showLoading(int type) {
        showLoading(type, null);
    }
    
    public void showLoading(final int type, final String loadingWord) {
        // Any type other than 0 to 4 still sets mIsLoading but shows nothing, so later shows are
        // ignored until hideLoading.
        if (type != SHOW_NO_LOADING && !mIsLoading) {
            mIsLoading = true;

            // On the main thread the chosen view is shown at once; from any other thread the same
            // dispatch is posted to the main looper.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                switch (type) {
                    case SHOW_WAIT_LOADING:
                        showLoading(Boolean.valueOf(true), loadingWord);
                        break;
                    case SHOW_NO_WAIT_LOADING:
                        showLoading(Boolean.valueOf(false), loadingWord);
                        break;
                    case SHOW_WAIT_CANCLE_LOADING:
                        showLoading();
                        break;
                    case SHOW_WAIT_NULL:
                    	showLoading(null, null);
                    	break;
                }
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        // A hideLoading that ran after the post has cleared the flag, so this show
                        // is dropped.
                        if (!mIsLoading) {
                            return;
                        }
                        switch (type) {
                            case SHOW_WAIT_LOADING:
                                showLoading(true, loadingWord);
                                break;
                            case SHOW_NO_WAIT_LOADING:
                                showLoading(false, loadingWord);
                                break;
                            case SHOW_WAIT_CANCLE_LOADING:
                                showLoading();
                                break;
                            case SHOW_WAIT_NULL:
                            	showLoading(null, null);
                            	break;
                        }
                    }
                });
            }
        }
    }
    
}
