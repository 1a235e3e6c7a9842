/*
 * Static helpers that build the app's help, guide and result dialogs from layout resources, wire
 * listeners to them and show them. createFirstHelpDialog is the exception: it returns its dialog
 * unshown. The methods that place images read the display size from the static windowManager. The
 * first call to showGuideDialog or showSlideDialog fills it, and every later call reuses it.
 * showFishResultDialog also writes its outcome to the shared static resultType.
 */
package com.cytanix.app.guide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.utils.DateUtils;

import java.lang.ref.WeakReference;

public final class Dialogs {

	/**
	 * Cached once and never refreshed, so it keeps the WindowManager from whichever context
	 * reached showGuideDialog or showSlideDialog first.
	 */
	private static WindowManager windowManager;

	public static int TYPE_GOOD = 0;
	public static int TYPE_NEUTRAL = 1;
	public static int TYPE_BAD = 2;
	public static int TYPE_OTHER = 3;

	/**
	 * Shared by all callers, so each showFishResultDialog call overwrites the previous value:
	 * TYPE_GOOD for type 0, TYPE_BAD for anything else.
	 */
	static int resultType;

	/**
	 * Shows layout resid in a CustomDialog-styled dialog that closes on a touch outside it; no
	 * reference to the dialog is kept or returned.
	 */
	public static void showDialog(Activity context, int resid, boolean cancelable) {
		WeakReference<Activity> mWeakReference = new WeakReference<Activity>(context);
		final Dialog dialog = new Dialog(mWeakReference.get(), R.style.CustomDialog);
		dialog.setContentView(resid);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Builds a full-screen guide whose two images get top and right margins. One set of margins
	 * applies to a display exactly 1080 wide and 1824 tall, and another to every other size.
	 */
	public static void showGuideDialog(Context context, int marginValue) {
		WeakReference<Context> mWeakReference = new WeakReference<Context>(context);

		if (windowManager == null) {
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}
		final Dialog dialog = new Dialog(mWeakReference.get(), R.style.CustomDialog);
		dialog.setContentView(R.layout.dialog_yuquan_popupwindow_help);
		Window window = dialog.getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.linearLayout);
		ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView);
		ImageView left_img = (ImageView) dialog.findViewById(R.id.left_img);

		// Left and bottom margins are forced to 0. On 1080x1824 the image gets top
		// DateUtils.dp2px(20) and right dp2px(115); on any other display it gets top dp2px(10) and
		// right dp2px(80).
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		if (windowManager.getDefaultDisplay().getWidth() == 1080 && windowManager.getDefaultDisplay().getHeight() == 1824) {
			layoutParams.setMargins(0, DateUtils.dp2px(mWeakReference.get(), 20f), DateUtils.dp2px(mWeakReference.get(), 115f), 0);
		} else {
			layoutParams.setMargins(0, DateUtils.dp2px(mWeakReference.get(), 10f), DateUtils.dp2px(mWeakReference.get(), 80f), 0);
		}
		imageView.setLayoutParams(layoutParams);

		// left_img's top margin is marginValue minus dp2px(128), so marginValue must be in the
		// unit dp2px returns. Any smaller marginValue yields a negative top margin.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) left_img.getLayoutParams();
		if (windowManager.getDefaultDisplay().getWidth() == 1080 && windowManager.getDefaultDisplay().getHeight() == 1824) {
			params.setMargins(0, marginValue - DateUtils.dp2px(mWeakReference.get(), 128f), DateUtils.dp2px(mWeakReference.get(), 225f), 0);
		} else {
			params.setMargins(0, marginValue - DateUtils.dp2px(mWeakReference.get(), 128f), DateUtils.dp2px(mWeakReference.get(), 185f), 0);
		}
		left_img.setLayoutParams(params);

		// The click listener is attached after show(); tapping linearLayout hands the dialog to
		// DismissClick.
		dialog.show();
		linearLayout.setOnClickListener(new DismissClick(dialog));
	}

	/**
	 * The larger offsets apply only when type is above 0, the display is 1080 wide and 1824 or
	 * 1776 tall, and density is exactly 2. Zero or negative types use the smaller top offsets.
	 */
	public static void showSlideDialog(Context context, final LinearLayout layout, int type) {
		WeakReference<Context> mWeakReference = new WeakReference<Context>(context);
		if (windowManager == null) {
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}
		int mWidth = windowManager.getDefaultDisplay().getWidth();
		int mheight = windowManager.getDefaultDisplay().getHeight();
		final Dialog dialog = new Dialog(mWeakReference.get(), R.style.CustomDialog);
		dialog.setContentView(R.layout.dialog_yuquan_person_help);
		Window window = dialog.getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		final RelativeLayout relativeLayout = (RelativeLayout) dialog.findViewById(R.id.dialog_linearlayout);
		final LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.linearlayout);
		ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		// Example: type 1 on 1080x1776 with density 2 puts the image at top dp2px(415) and right
		// dp2px(85). The same type with density 3, or on any other display, gives top dp2px(285)
		// and right dp2px(45).
		if (type > 0) {
			if ((mWidth == 1080 && mheight == 1824) || (mWidth == 1080 && mheight == 1776)) {
				float density = context.getResources().getDisplayMetrics().density;
				if (density == 2) {
					layoutParams.setMargins(0, DateUtils.dp2px(mWeakReference.get(), 415f), DateUtils.dp2px(mWeakReference.get(), 85f), 0);
				} else {
					layoutParams.setMargins(0, DateUtils.dp2px(mWeakReference.get(), 285f), DateUtils.dp2px(mWeakReference.get(), 45f), 0);
				}
			} else {
				layoutParams.setMargins(0, DateUtils.dp2px(mWeakReference.get(), 285f), DateUtils.dp2px(mWeakReference.get(), 45f), 0);
			}
		} else {
			if ((mWidth == 1080 && mheight == 1824) || (mWidth == 1080 && mheight == 1776)) {
				float density = context.getResources().getDisplayMetrics().density;
				if (density == 2) {
					layoutParams.setMargins(0, DateUtils.dp2px(mWeakReference.get(), 365f), DateUtils.dp2px(mWeakReference.get(), 85f), 0);
				} else {
					layoutParams.setMargins(0, DateUtils.dp2px(mWeakReference.get(), 245f), DateUtils.dp2px(mWeakReference.get(), 45f), 0);
				}
			} else {
				layoutParams.setMargins(0, DateUtils.dp2px(mWeakReference.get(), 245f), DateUtils.dp2px(mWeakReference.get(), 45f), 0);
			}
		}
		imageView.setLayoutParams(layoutParams);

		// Same branching for the panel: in every branch its top value passed to dp2px is 65 more
		// than the image's, for example 415 becomes 480.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
		if (type > 0) {
			if ((mWidth == 1080 && mheight == 1824) || (mWidth == 1080 && mheight == 1776)) {
				float density = context.getResources().getDisplayMetrics().density;
				if (density == 2) {
					params.setMargins(0, DateUtils.dp2px(mWeakReference.get(), 480f), DateUtils.dp2px(mWeakReference.get(), 65f), 0);
				} else {
					params.setMargins(0, DateUtils.dp2px(mWeakReference.get(), 350f), DateUtils.dp2px(mWeakReference.get(), 20f), 0);
				}
			} else {
				params.setMargins(0, DateUtils.dp2px(mWeakReference.get(), 350f), DateUtils.dp2px(mWeakReference.get(), 20f), 0);
			}
		} else {
			if ((mWidth == 1080 && mheight == 1824) || (mWidth == 1080 && mheight == 1776)) {
				float density = context.getResources().getDisplayMetrics().density;
				if (density == 2) {
					params.setMargins(0, DateUtils.dp2px(mWeakReference.get(), 430f), DateUtils.dp2px(mWeakReference.get(), 65f), 0);
				} else {
					params.setMargins(0, DateUtils.dp2px(mWeakReference.get(), 310f), DateUtils.dp2px(mWeakReference.get(), 20f), 0);
				}
			} else {
				params.setMargins(0, DateUtils.dp2px(mWeakReference.get(), 310f), DateUtils.dp2px(mWeakReference.get(), 20f), 0);
			}
		}
		linearLayout.setLayoutParams(params);
		// Not cancelable, so neither the back key nor an outside touch closes it. The dialog is
		// handed to GuideAnimEndListener instead.
		dialog.setCancelable(false);
		dialog.show();
		// The slide animation runs on the caller's layout, not on the dialog. Its listener
		// receives the views, context, layout and dialog.
		Animation top_hide = AnimationUtils.loadAnimation(mWeakReference.get(), R.anim.slide_left_hide);
		top_hide.setAnimationListener(new GuideAnimEndListener(imageView, linearLayout, relativeLayout, context, layout, dialog));
		layout.startAnimation(top_hide);
	}

	/**
	 * Type 0 loads the good layout; any other value, negatives included, loads the bad one. Both
	 * layouts must contain every id looked up below, because the views are used without null
	 * checks.
	 */
	public static void showFishResultDialog(Context context, SelectListener callback, int type) {
		WeakReference<Context> mWeakReference = new WeakReference<Context>(context);
		final Dialog dialog = new Dialog(mWeakReference.get(), android.R.style.Theme_Translucent_NoTitleBar);
		if (type == 0) {
			resultType = TYPE_GOOD;
			dialog.setContentView(R.layout.yutang_add_fish_good_dialog);

		} else {
			resultType = TYPE_BAD;
			dialog.setContentView(R.layout.yutang_add_fish_bad_dialog);
		}
		final Button btn_sure = (Button) dialog.findViewById(R.id.btn_sure);
		Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
		final ImageView iv_one = (ImageView) dialog.findViewById(R.id.iv_one);
		ImageView iv_two = (ImageView) dialog.findViewById(R.id.iv_two);
		LinearLayout linearLayout_one = (LinearLayout) dialog.findViewById(R.id.linearlayout_one);
		LinearLayout linearLayout_two = (LinearLayout) dialog.findViewById(R.id.linearlayout_two);

		dialog.show();
		// Both row listeners get both images and the raw type argument rather than resultType.
		linearLayout_one.setOnClickListener(new RodTickClick(iv_one, iv_two, type));

		linearLayout_two.setOnClickListener(new RodCircleClick(iv_one, iv_two, type));

		btn_sure.setOnClickListener(new ConfirmCallbackClick(callback, dialog));

		btn_cancel.setOnClickListener(new CancelClick(dialog));
	}

	/**
	 * Key events on the dialog go to BackKeyListener with the dismiss listener, while the OK text
	 * gets callback and dialog through ConfirmDismissClick.
	 */
	public static void showAudioDialog(Context context, SelectListener callback, DismissListener dismiss) {
		WeakReference<Context> mWeakReference = new WeakReference<Context>(context);
		final Dialog dialog = new Dialog(mWeakReference.get(), android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.basedialog_plya_audio);
		dialog.show();

		TextView textView = (TextView) dialog.findViewById(R.id.basedl_tv_ok);

		textView.setOnClickListener(new ConfirmDismissClick(callback, dialog));

		dialog.setOnKeyListener(new BackKeyListener(dismiss));
	}

	/**
	 * Always uses dialog_yuquan_first_help whatever resid is passed, and the caller must call
	 * show() on the returned dialog.
	 */
	public static Dialog createFirstHelpDialog(Activity context, int resid, boolean cancelable) {
		WeakReference<Activity> mWeakReference = new WeakReference<Activity>(context);
		final Dialog dialog = new Dialog(mWeakReference.get(), R.style.CustomDialog);
		dialog.setContentView(R.layout.dialog_yuquan_first_help);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
}
