/*
 * Provides the shared base for a fish detail screen. Subclasses supply loadData, bindContent and
 * showOperateDialog, while this class reads the BlockInfo passed under "info" and turns its fields
 * (kind, height, width, left, subTag, mode, extra) into icons, progress, a life bar, delivery
 * views, menus and dialogs. Status images carry their drawable id as a view tag through
 * setStatusImage, and onButtonClick and onActionClick switch on that tag to open input, dialogs or
 * other activities. netaOperation fetches product data or releases the fish for an integer param
 * code, and netaOperationRet reacts to the same codes by loading images or animations. Drawables
 * are cached in a SparseArray taken from the parent YuzaiFragment.
 */
package com.cytanix.app.yuzai.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.facegift.FacegiftChatActivity;
import com.cytanix.app.guide.MizaiGuider;
import com.cytanix.app.message.FishManager;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.app.yuzai.YuzaiFragment;
import com.cytanix.app.yuzai.YuzaiPopups;
import com.cytanix.app.yuzai.order.YuzaiOrderDetailActivity;
import com.cytanix.app.yuzai.order.YuzaiOrderInfoActivity;
import com.cytanix.app.yuzai.show.YuzaiDeliveryActivity;
import com.cytanix.app.yuzai.show.YuzaiQRCodeActivity;
import com.cytanix.app.yuzai.show.YuzaiScanActivity;
import com.cytanix.app.yuzai.widget.YuzaiGifView;
import com.cytanix.app.yuzai.widget.dialog.ConfirmDialog;
import com.cytanix.app.yuzai.widget.dialog.SelectDialog;
import com.cytanix.app.yuzai.widget.dialog.WalkDialog;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.ProductDao;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.broadcast.ProductInfoHandler;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.struct.gift.BlockInfo;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouMgr;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public abstract class YuzaiDetailFragment extends CytanixFragment {

	/**
	 * Set in onCreate to fishInfo.code with bits 19 through 33 cleared. It keys product loads,
	 * product paths, product names and the order-detail screen, while the full fishInfo.code goes
	 * to the delivery, QR, scan and release calls.
	 */
	protected long fishCode;
	/**
	 * Comes from the "info" argument. Its kind, height, width, left, subTag, mode and extra fields
	 * select the branches taken in the methods below.
	 */
	protected BlockInfo fishInfo;

	protected int state;

	protected View rootView;

	protected YuzaiGifView gifView;
	private WalkDialog detailPanel;

	/**
	 * Written by onActionClick and passed to WalkDialog.showMode each time the walk panel is
	 * shown.
	 */
	boolean isWalkMode;

	/**
	 * Fetched lazily from the parent YuzaiFragment by both loadDrawable and loadBitmapDrawable,
	 * which key it by resource id. Whichever method loads an id first decides the Drawable cached
	 * for that id.
	 */
	private SparseArray<Drawable> drawableCache;
	protected View beforeFeedView;
	protected View afterFeedView;
	protected EditText feedInput;
	protected ProgressBar progressBar;
	protected LinearLayout lifeBarLayout;
	protected ImageView leftIconView;
	protected ImageView rightIconView;
	protected TextView titleView;
	protected TextView weightView;
	protected TextView scaleView;
	protected TextView lifeScaleView;
	protected TextView timeView;
	private InputMethodManager inputMethodManager;

	protected boolean pendingFlag;
	/**
	 * While true, a tap on the feed button only shows a please-wait toast and returns.
	 */
	protected boolean feeding;

	protected ConfirmDialog moreMenu;
	protected SelectDialog popupMenu;
	SelectDialog deliverMenu;

	SelectDialog walkMenu;

	Dialog guideDialog;

	PromptDialog generateQrDialog;
	PromptDialog deleteDialog;
	PromptDialog receiveDialog;
	PromptDialog renameDialog;
	protected PromptDialog growDialog;

	protected AppCore application;

	/**
	 * Created with the fragment, set to null in onDestroyView and recreated in onViewCreated.
	 * startAnimation and stopAnimation skip it while it is null.
	 */
	private Handler handler = new DetailHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden when the screen opens, and leaves the window unadjusted when
		// the keyboard does appear.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		application = activity.application;

		// Expects a serializable BlockInfo under "info". fishCode below is derived from it.
		Bundle args = getArguments();
		if (args != null) {
			fishInfo = (BlockInfo) args.getSerializable("info");
		}

		// The mask clears bits 19 to 33 and keeps every other bit. For example, a code of 0x80001
		// (bits 19 and 0 set) gives a fishCode of 1.
		fishCode = fishInfo.code & ~0x3fff80000L;

	};

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Restores the handler that onDestroyView dropped, so animations work again on a new view.
		if (handler == null) {
			handler = new DetailHandler(this);
		}
	}

	@Override
	public void onDestroyView() {
		if (handler != null) {
			// Drops a pending animation message so it cannot fire after the view is gone. The null
			// handler then makes startAnimation and stopAnimation skip it until the view is created again.
			handler.removeMessages(1);
			handler = null;
		}
		if (gifView != null) {
			gifView.release();
		}
		super.onDestroyView();
	}

	/**
	 * These five request methods and submitWalk each pass a new task object to startNet with the
	 * value 2, while requestDetail uses 1. Every task receives this fragment.
	 */
	void requestAbandon() {
		startNet(2, new AbandonTask(this));
	}

	void requestRetire() {
		startNet(2, new RetireTask(this));
	}

	void requestDelete() {
		startNet(2, new DeleteTask(this));
	}

	void requestExit() {
		startNet(2, new ExitTask(this));
	}

	void requestReceive() {
		startNet(2, new ReceiveTask(this));
	}

	void submitWalk(String text, boolean flag) {
		startNet(2, new FishListApplyCallback(this, text, flag));
	}

	void showRaiseGuide() {
		// The guide appears only for a fish with left equal to width, width above zero, height 0
		// and reserved (the harvest-help flag) other than 1. It is built once and then only re-shown.
		if (fishInfo != null && fishInfo.left == fishInfo.width && fishInfo.height == 0 && fishInfo.reserved != 1
				&& fishInfo.width > 0) {
			// The guide dialog is built and positioned only on the first qualifying call, and only
			// once leftIconView is bound. Later calls just show it again if it is hidden.
			if (guideDialog == null) {
				if (leftIconView != null) {
					int[] location = new int[2];
					leftIconView.getLocationInWindow(location);
					int w = leftIconView.getWidth();
					int h = leftIconView.getHeight();
					RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, DateUtils.dp2px(activity, 24.0f));
					RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, DateUtils.dp2px(activity, 18.0f));

					// Places the three guide images around leftIconView's window position. With a
					// location of (100, 800) and an 80x80 icon, the top image lands at (100, 700),
					// the left one at (80, 800) and the right one at (166, 800), because 80*5/6
					// truncates to 66.
					topParams.setMargins(location[0], location[1] - h * 5 / 4, 0, 0);
					leftParams.setMargins(location[0] - w * 2 / 8, location[1], 0, 0);
					rightParams.setMargins(location[0] + w * 5 / 6, location[1], 0, 0);

					View view = View.inflate(activity, R.layout.guide_yuzai_yangcheng, null);
					ImageView imageView = (ImageView) view.findViewById(R.id.iv_top);
					imageView.setImageResource(R.drawable.guide_yuzai_yangcheng);
					imageView.setLayoutParams(topParams);
					view.findViewById(R.id.iv_left).setLayoutParams(leftParams);
					view.findViewById(R.id.iv_right).setLayoutParams(rightParams);

					guideDialog = new Dialog(activity, R.style.BaseDialogStyle);
					guideDialog.setContentView(view);
					// A tap anywhere on the guide is handled by HarvestHelpClickListener.
					view.setOnClickListener(new HarvestHelpClickListener(this));
					guideDialog.show();
				}
			} else if (!guideDialog.isShowing()) {
				guideDialog.show();
			}
		}
	}

	/**
	 * Index 0 opens the delivery screen for the full fish code, with FLAG_ACTIVITY_SINGLE_TOP so
	 * an instance already on top is reused. Index 1 goes through the QR confirmation dialog. Other
	 * indexes do nothing.
	 */
	void onDeliverItemSelected(int index) {
		switch (index) {
		case 0: {
			Intent intent = new Intent(activity, YuzaiDeliveryActivity.class);
			intent.putExtra("code", fishInfo.code);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
			break;
		}
		case 1:
			// The confirmation dialog is created on the first selection of index 1 and kept. Later
			// selections show it only when it is not already visible.
			if (generateQrDialog == null) {
				generateQrDialog = new PromptDialog(activity, 1);
				generateQrDialog.setScaledContentText("生成二维码后就不能选择其他投递方式了，确定要生成吗？");
				generateQrDialog.setConfirmListener(new QrConfirmListener(this));
				generateQrDialog.setCancelListener(new QrCancelListener(this));
				break;
			}
			if (!generateQrDialog.isShowing()) {
				generateQrDialog.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The panel is built once. Each time it is shown, it first gets showMode with fishInfo.kind
	 * and the current isWalkMode, so a reused panel follows the latest click.
	 */
	void showWalkDialog() {
		if (detailPanel == null) {
			detailPanel = new WalkDialog(activity, new TextSubmitListener(this));
			detailPanel.showMode(fishInfo.kind, isWalkMode);
			detailPanel.show();
		} else {
			if (!detailPanel.isShowing()) {
				detailPanel.showMode(fishInfo.kind, isWalkMode);
				detailPanel.show();
			}
		}
	}

	/**
	 * One-key growing needs an even top field and enough fish. With a balance of 100, width 60 and
	 * left 20, the cost is 40 and 100 - 40 >= 0 passes; a balance of 30 fails the check and leads
	 * to the shortage message.
	 */
	protected void confirmOneKeyGrow() {
		if (BlockInfo.isEven(fishInfo.top)) {
			long now = FriendDataHelper.getLeaveBankWithNew(activity.application); // 当前鱼数
			long consume = fishInfo.width - fishInfo.left; // 一键养成所需鱼数

			if (now - consume >= 0) {
				// The grow dialog is created on the first successful pass and kept. Later passes
				// show it only when it is hidden.
				if (growDialog == null) {
					growDialog = new PromptDialog(activity, 1);
					growDialog.setScaledContentText("确定一键养成鱼崽吗？");
					growDialog.setConfirmListener(new OneKeyFeedClickListener(this));
				} else if (!growDialog.isShowing()) {
					growDialog.show();
				}
			} else {
				PromptDialog dialog = new PromptDialog(activity, 0);
				dialog.setScaledContentText("鱼数不足，无法一键养成鱼崽");
			}
		} else {
			PromptDialog dialog = new PromptDialog(activity, 0);
			dialog.setScaledContentText("该鱼崽不支持一键养成，请您见谅");
		}
	}

	@Override
	protected final Object netaOperation(Object param) {
		// Param 15 loads product data of type 1, params 13 and 14 both load type 4, and param 20
		// releases the fish by its full code. Any other param returns 0 without doing work.
		if (YuyouMgr.isIntParam(param, 15)) {
			ProductInfoHandler manager = new ProductInfoHandler(application);
			return manager.loadProduct(fishCode, 1);
		} else if (YuyouMgr.isIntParam(param, 13) || YuyouMgr.isIntParam(param, 14)) {
			ProductInfoHandler manager = new ProductInfoHandler(application);
			return manager.loadProduct(fishCode, 4);
		} else if (YuyouMgr.isIntParam(param, 20)) {
			FishManager manager = new FishManager(application);
			return manager.releaseFish(fishInfo.code);
		}
		return 0;
	}

	@Override
	protected final void netaOperationRet(int result, Object param, Object data) {
		if (YuyouMgr.isIntParam(param, 20)) {
			if (result == 0) {
				// Assumes releaseFish produced an Integer. Codes 0, 31 and 35 get their own
				// toast. Any other code, or a non-zero result, falls through to the failure toast.
				int code = (Integer) data;
				if (code == 0) {
					activity.toastNow("加群申请提交成功");
					return;
				}
				if (code == 31) {
					activity.toastNow("抱歉，未找到此鱼崽");
					return;
				}
				if (code == 35) {
					activity.toastNow("鱼崽类型不符合要求");
					return;
				}
			}
			activity.toastNow("加群申请提交失败");
		} else if (YuyouMgr.isIntParam(param, 15)) {
			// Each product branch acts only when the call succeeded, the Integer data is 0 and the
			// target view still exists. This branch loads the product image once rootView is set.
			if (result == 0 && ((Integer) data).intValue() == 0 && rootView != null) {
				loadProductImage();
			}
		} else if (YuyouMgr.isIntParam(param, 13)) {
			// Param 13 leads to the first feed animation stage, and param 14 below leads to the
			// second, even though netaOperation fetches the same type 4 data for both.
			if (result == 0 && ((Integer) data).intValue() == 0 && gifView != null) {
				loadFeedStageOne();
			}
		} else if (YuyouMgr.isIntParam(param, 14) && result == 0 && ((Integer) data).intValue() == 0
				&& gifView != null) {
			loadFeedStageTwo();
		}
	}

	/**
	 * Unlike loadDrawable, decodes the resource into a Bitmap with BitmapUtils and wraps it in a
	 * BitmapDrawable. The result is cached under the same id in the shared cache.
	 */
	private Drawable loadBitmapDrawable(int id) {
		if (drawableCache == null) {
			drawableCache = ((YuzaiFragment) getParentFragment()).getDrawables();
		}
		Drawable drawable = drawableCache.get(id);
		if (drawable == null) {
			Bitmap temp = BitmapUtils.decodeResource(activity, id);
			drawable = new BitmapDrawable(activity.getResources(), temp);
			drawableCache.put(id, drawable);
		}
		return drawable;
	}

	/**
	 * A ViewStub can be inflated only once, so this method can run at most once per created view.
	 */
	protected final void showDeliveryStatus(int representId, int deliverId) {

		((ViewStub) rootView.findViewById(R.id.view_deliver)).inflate();

		setStatusImage(leftIconView, representId, null);
		setStatusImage(rightIconView, deliverId, null);

		// Shows the width with a yen sign and a gram suffix; a width of 500 gives "¥500g".
		weightView.setText("\u00A5" + fishInfo.width + "g");

		Resources resources = activity.getResources();
		int wuliuWidth = (int) resources.getDimension(R.dimen.yuzai_wuliu_tv_width_paisong);

		// One params object, sized by the paisong width dimension and centred, is reused by
		// whichever branch runs.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wuliuWidth, wuliuWidth);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The express type from subTag selects the car and label set. Types 1 and 2 use the first
		// set. Type 3 uses the second set and restyles tv_fengyu1. Type 4 uses the third set and
		// restyles tv_fengyu1. Type 5 uses the third set and restyles both tv_fengyu1 and
		// tv_fengyu2. Any other type leaves the inflated layout unchanged.
		byte express = BlockInfo.extractType(fishInfo.subTag);
		if (express == 1 || express == 2) {
			rootView.findViewById(R.id.iv_car1).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.tv_fengyu1).setVisibility(View.VISIBLE);
			View tvWuliu1 = rootView.findViewById(R.id.tv_wuliu1);
			tvWuliu1.setBackgroundDrawable(loadDrawable(R.drawable.yuzai_wuliu_tv_bg_paisong));
			tvWuliu1.setLayoutParams(params);

		} else if (express == 3) {
			rootView.findViewById(R.id.iv_car2).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.tv_fengyu2).setVisibility(View.VISIBLE);
			View tvWuliu2 = rootView.findViewById(R.id.tv_wuliu2);
			tvWuliu2.setBackgroundDrawable(loadDrawable(R.drawable.yuzai_wuliu_tv_bg_paisong));

			tvWuliu2.setLayoutParams(params);

			// getDimension already returns pixels, so the text size is set with COMPLEX_UNIT_PX so
			// that it is not scaled a second time.
			float scaledSize = resources.getDimension(R.dimen.yuzai_wuliu_tv_default_size);
			int color = resources.getColor(R.color.yuzai_wuliu_default
					);

			TextView tvWeatherInfo1 = (TextView) rootView.findViewById(R.id.tv_fengyu1);
			tvWeatherInfo1.setTextColor(color);
			tvWeatherInfo1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize);
			tvWeatherInfo1.setVisibility(View.VISIBLE);

		} else if (express == 4) {
			rootView.findViewById(R.id.iv_car3).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.tv_fengyu3).setVisibility(View.VISIBLE);
			View tvWuliu3 = rootView.findViewById(R.id.tv_wuliu3);
			tvWuliu3.setBackgroundDrawable(loadDrawable(R.drawable.yuzai_wuliu_tv_bg_paisong));

			tvWuliu3.setLayoutParams(params);

			float scaledSize = resources.getDimension(R.dimen.yuzai_wuliu_tv_default_size);
			int color = resources.getColor(R.color.yuzai_wuliu_default
					);

			TextView tvWeatherInfo1 = (TextView) rootView.findViewById(R.id.tv_fengyu1);
			tvWeatherInfo1.setTextColor(color);
			tvWeatherInfo1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize);
			tvWeatherInfo1.setVisibility(View.VISIBLE);

		} else if (express == 5) {
			rootView.findViewById(R.id.iv_car3).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.tv_fengyu3).setVisibility(View.VISIBLE);
			View tvWuliu3 = rootView.findViewById(R.id.tv_wuliu3);
			tvWuliu3.setBackgroundDrawable(loadDrawable(R.drawable.yuzai_wuliu_tv_bg_paisong));

			tvWuliu3.setLayoutParams(params);

			float scaledSize = resources.getDimension(R.dimen.yuzai_wuliu_tv_default_size);
			int color = resources.getColor(R.color.yuzai_wuliu_default
					);

			TextView tvWeatherInfo1 = (TextView) rootView.findViewById(R.id.tv_fengyu1);
			tvWeatherInfo1.setTextColor(color);
			tvWeatherInfo1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize);
			tvWeatherInfo1.setVisibility(View.VISIBLE);

			TextView tvWeatherInfo2 = (TextView) rootView.findViewById(R.id.tv_fengyu2);
			tvWeatherInfo2.setTextColor(color);
			tvWeatherInfo2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize);
			tvWeatherInfo2.setVisibility(View.VISIBLE);

		}

	}

	protected void showDetailInfo(int leftIcon, int rightIcon, int progress, String desc) {

		// A null scaleView means the progress stub has not been inflated yet. initProgressViews
		// inflates it once and binds every progress view.
		if (scaleView == null) {
			initProgressViews();
		}

		setStatusImage(leftIconView, leftIcon, null);
		setStatusImage(rightIconView, rightIcon, null);

		weightView.setText("\u00A5" + fishInfo.width + "g"); // ¥

		scaleView.setText(desc);
		// The bar's maximum is the width, so progress uses the same unit as the weight: a progress
		// of 30 against a width of 120 fills a quarter of the bar.
		progressBar.setMax(fishInfo.width);
		// The progress value is applied by a ProgressUpdater posted to the bar, not set directly
		// here.
		progressBar.post(new ProgressUpdater(this, progress));

		// The date comes from extra as seconds. A blank result gets no prefix, so timeView is left
		// with the empty string.
		String crowCode = formatTimestamp(fishInfo.extra);
		String dueDate = crowCode;
		if (!StringHelper.isBlank(crowCode))
			dueDate = "到期时间：" + dueDate;
		// 到期时间
		timeView.setText(dueDate);
	}

	protected final void showDieInfo(int imageResId, int right, String desc) {
		((ViewStub) rootView.findViewById(R.id.view_die)).inflate();

		TextView tvZangLi = (TextView) rootView.findViewById(R.id.tv_zangli);
		tvZangLi.setText(desc);

		setStatusImage(leftIconView, imageResId, null);
		setStatusImage(rightIconView, right, null);

		// A width of zero or below shows no weight text at all.
		if (fishInfo.width > 0) {
			weightView.setText("\u00A5" + fishInfo.width + "g"); // ¥
		} else {
			weightView.setText("");
		}

		Resources resources = activity.getResources();
		float size = resources.getDimensionPixelSize(R.dimen.yuzai_gongzai_fishnum_size);

		if (desc == "鱼崽的离开，不是它执意要走，而是被商户下架无法挽留。"
				|| desc == "苹果会过期，肉罐头会过期，连鱼崽都会过期，事已至此，鱼崽只能离去。") {
			tvZangLi.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 0.86f);
		}

	}

	protected final void showDetailImage(int id) {

		// The product name is filled by the parent's YuyouViewLoader through loadTextOnly.
		TextView productName = (TextView) rootView.findViewById(R.id.tv_product);
		YuyouViewLoader loader = ((YuzaiFragment) getParentFragment()).getHelper();

		loader.loadTextOnly(productName, 0, fishCode);

		// Heights 2, 3 and 4 show yuzai_ic_die whatever id is passed in. Both images go through
		// loadBitmapDrawable and are cached as decoded bitmaps.
		if (fishInfo.height == 2 || fishInfo.height == 3 || fishInfo.height == 4) {
			gifView.setImageDrawable(loadBitmapDrawable(R.drawable.yuzai_ic_die));

		} else {
			gifView.setImageDrawable(loadBitmapDrawable(id));
		}

	}

	protected final void playRawAnimation(int resId) {
		// For heights 2, 3 and 4, the requested resource is replaced by yuzai_bg_die_default. Both
		// paths pass 75 to setGifStream.
		if (fishInfo.height != 2 && fishInfo.height != 3 && fishInfo.height != 4) {
			InputStream inputStream = activity.getResources().openRawResource(resId);
			gifView.setGifStream(inputStream, 75);
		} else {
			InputStream inputStream = activity.getResources().openRawResource(R.raw.yuzai_bg_die_default);
			gifView.setGifStream(inputStream, 75);
		}
	}

	protected final void playRawAnimationOnce(int resId) {
		// Uses the one-argument setGifStream, and plays nothing at all for heights 2, 3 and 4.
		if (fishInfo.height != 2 && fishInfo.height != 3 && fishInfo.height != 4) {
			InputStream inputStream = activity.getResources().openRawResource(resId);
			gifView.setGifStream(inputStream);
		}
	}

	protected final YuzaiFragment getYuzaiFragment() {
		return (YuzaiFragment) getParentFragment();
	}

	protected void resetFeedState(int resId) {
		if (scaleView == null) {
			initProgressViews();
		}
		// Passing true sends the left icon through the drawable cache whatever its id. The weight,
		// scale, time text and progress are then cleared.
		setStatusImage(leftIconView, R.drawable.yuzai_bg_feed_unable, true);
		setStatusImage(rightIconView, resId, null);

		weightView.setText("");

		scaleView.setText("");
		progressBar.setProgress(0);

		timeView.setText("");

	}

	/**
	 * Treats extra as seconds since the epoch and formats it as yyyy-MM-dd in the device's time
	 * zone. Multiplying by 1000L in long arithmetic keeps large values such as 2,000,000,000 from
	 * overflowing int. Parsing "1970-01-01" in GMT yields 0, so the sum leaves the value
	 * unchanged. For example, 86400 gives "1970-01-02" in a UTC+8 zone. A parse failure returns
	 * "".
	 */
	static String formatTimestamp(int extra) {
		String datetime = "";
		try {
			// 秒数转为毫秒
			long timestamp = extra * 1000L;
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
			dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			timestamp += dateFormat.parse("1970-01-01").getTime();
			dateFormat.setTimeZone(Calendar.getInstance().getTimeZone());
			datetime = dateFormat.format(timestamp);
		} catch (ParseException e) {
		}

		return datetime;
	}

	protected final void requestDetail(long code) {
		startNet(1, new GroupDetailLoader(this, code));
	}

	/**
	 * The tags are drawable ids stored by setStatusImage. A null or non-Integer tag is ignored.
	 */
	protected final void onButtonClick(View view) {
		Object tag = view.getTag();
		if (tag != null && tag instanceof Integer) {
			switch ((Integer) tag) {
			case R.drawable.yuzai_bt_feed: {
				if (feeding) {
					activity.toastNow("请稍等，本次喂养未结束");
					return;
				}
				// The feed views are bound on the first feed tap only. The OK button gets
				// ConfirmClickListener, and the input is watched by a FeedWeightWatcher that holds
				// the button.
				if (afterFeedView == null) {
					beforeFeedView = rootView.findViewById(R.id.view_before);
					afterFeedView = rootView.findViewById(R.id.view_after);
					Button okButton = (Button) rootView.findViewById(R.id.btn_ok);
					okButton.setOnClickListener(new ConfirmClickListener(this));
					feedInput = (EditText) rootView.findViewById(R.id.et_num);
					feedInput.addTextChangedListener(new FeedWeightWatcher(this, okButton));
				}
				// A second tap while the input is visible hides it, restores the before view and
				// clears the typed text. Otherwise the input is opened.
				if (afterFeedView.isShown()) {
					afterFeedView.setVisibility(View.GONE);
					beforeFeedView.setVisibility(View.VISIBLE);
					feedInput.setText("");
				} else {
					showFeedInput();
				}
				break;
			}
			case R.drawable.yuzai_bt_scan: {
				Intent intent = new Intent(activity, YuzaiScanActivity.class);
				// Kind 3 sends stamp as "code" and every other kind sends seed. Both also send the
				// full code as "crowCode".
				if (fishInfo.kind == 3) {
					intent.putExtra("code", fishInfo.stamp);

				} else {
					intent.putExtra("code", fishInfo.seed);
				}
				intent.putExtra("crowCode", fishInfo.code);
				startActivity(intent);
				break;
			}

			case R.drawable.yuzai_bt_delete:
			case R.drawable.yuzai_bt_die:
				// The message is picked by height only when the dialog is first built; later taps
				// reuse that text. A height outside 1 to 4 leaves the text null.
				if (deleteDialog == null) {
					deleteDialog = new PromptDialog(activity, 1);
					String text = null;
					switch (fishInfo.height) {
					case 1:
						text = "确定要删除该鱼崽吗？";
						break;
					case 2:
						text = "确定要埋葬该鱼崽吗？埋葬后，系统会返还已喂养的50%鱼数。";
						break;
					case 3:
						text = "商户下架：埋葬鱼崽后，系统会返还已喂养的全部鱼数。";
						break;
					case 4:
						text = "过期：埋葬鱼崽后，系统会返还已喂养的50%鱼数。";
						break;
					}
					deleteDialog.setScaledContentText(text);
					deleteDialog.setConfirmListener(new DetailActionListener(this));
				} else {
					if (!deleteDialog.isShowing()) {
						deleteDialog.show();
					}
				}
				break;

			case R.drawable.yuzai_bt_delivery: {
				byte express = BlockInfo.extractType(fishInfo.subTag);
				int feed = BlockInfo.midBits2(fishInfo.mode);
				// Express type 2, or a value of 2 from midBits2 of mode, opens the QR screen for a
				// result with request code 912. A value of 1 opens the address screen, 3 opens the
				// chooser menu, and anything else shows the contact-support toast.
				if (express == 2 || feed == 2) {
					// 二维码
					Intent intent = new Intent(activity, YuzaiQRCodeActivity.class);
					intent.putExtra("code", fishInfo.code);
					// The QR screen receives the width under "flag", the formatted due date under
					// "crowCode" and the product name under "info".
					intent.putExtra("flag", fishInfo.width);
					intent.putExtra("crowCode", formatTimestamp(fishInfo.extra));
					intent.putExtra("info", ProductDao.getProductName(application, fishCode));
					activity.startActivityForResult(intent, 912);
				} else if (feed == 1) {
					// 填写收货地址
					Intent intent = new Intent(activity, YuzaiDeliveryActivity.class);
					intent.putExtra("code", fishInfo.code);
					activity.startActivity(intent);
				} else if (feed == 3) {
					// 选择收货方式
					if (deliverMenu == null) {
						deliverMenu = new SelectDialog(activity, new ItemSelectListener(this), new String[] { "选择收货方式",
								"填写收货地址", "生成二维码" });
						deliverMenu.show();
					} else {
						if (!deliverMenu.isShowing()) {
							deliverMenu.show();
						}
					}

				} else {
					activity.toastNow("未获得该商品的兑换方式，请与客服联系");
				}
				break;
			}
			default:
				break;
			}
		}
	}

	protected final void onActionClick(View v, boolean isWalk) {
		// Recorded before any check, so showWalkDialog later sees the mode of the most recent
		// click.
		isWalkMode = isWalk;
		Object tag = v.getTag();
		if (tag != null && tag instanceof Integer) {
			int id = (Integer) tag;
			if (id == R.drawable.yuzai_bt_walk) {
				// Kinds 2 and 9 are refused before any session check.
				if (fishInfo.kind == 2 || fishInfo.kind == 9) {
					activity.toastNow("鱼崽类型不符合遛崽要求");
					return;
				}
				int timestamp = CytanixApplication.getSessionId();
				// The session id is cached application-wide. A value of -1 makes this code load it
				// from SettingsStore key 155 and store it back. A loaded value of 0 shows the walk
				// guide instead of the walk options.
				if (timestamp == -1) {
					timestamp = SettingsStore.getLastTime(activity.application, 155L);
					CytanixApplication.setSessionId(timestamp);
				}

				if (timestamp != 0) {
					if (isWalk) {
						showWalkDialog();
					} else {
						if (walkMenu == null) {
							walkMenu = new SelectDialog(activity, new GroupWalkMenuListener(this), new String[] { "选择遛崽类型",
									"遛崽到鱼群", "遛崽到鱼榜" });
							walkMenu.show();
						} else {
							if (!walkMenu.isShowing()) {
								walkMenu.show();
							}
						}
					}
				} else {
					// 显示遛崽引导
					int[] location = new int[2];
					v.getLocationInWindow(location);
					int w = v.getWidth();
					int h = v.getHeight();
					RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, DateUtils.dp2px(activity, 24.0f));

					RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, DateUtils.dp2px(activity, 18.0f));

					// Unlike the raise guide, the top image's x margin is two thirds of the
					// button's x position. A button at (150, 900) with height 60 puts the top
					// image at (100, 825).
					topParams.setMargins(location[0] * 2 / 3, location[1] - h * 5 / 4, 0, 0);
					leftParams.setMargins(location[0] - w * 2 / 8, location[1], 0, 0);
					rightParams.setMargins(location[0] + w * 5 / 6, location[1], 0, 0);

					View view = View.inflate(activity, R.layout.guide_yuzai_yangcheng, null);
					ImageView imageView = (ImageView) view.findViewById(R.id.iv_top);

					imageView.setImageResource(R.drawable.guide_yuzai_walk);
					imageView.setLayoutParams(topParams);

					View iv_left = view.findViewById(R.id.iv_left);
					iv_left.setLayoutParams(leftParams);

					View iv_right = view.findViewById(R.id.iv_right);
					iv_right.setLayoutParams(rightParams);
					// A new guide dialog is built on every such tap and is closed through
					// DialogDismissClickListener.
					Dialog dialog = new Dialog(activity, R.style.BaseDialogStyle);
					dialog.setContentView(view);

					view.setOnClickListener(new DialogDismissClickListener(this, dialog));
					dialog.show();
				}

			} else if (id == R.drawable.yuzai_bt_harvest) {

				confirmReceipt();
			}

		}
	}

	/**
	 * With unable null, only the two unable drawables go through the cache and all others use
	 * setImageResource. With true the cache is used, and with false setImageResource is used. The
	 * tag is set to resId in every non-null case, so the click handlers can read it. A null
	 * imageView is skipped.
	 */
	protected final void setStatusImage(ImageView imageView, int resId, Boolean unable) {
		if (imageView != null) {
			if (unable == null) {
				switch (resId) {
				case R.drawable.yuzai_bg_expression_unable:
				case R.drawable.yuzai_bg_feed_unable:
					imageView.setImageDrawable(loadDrawable(resId));
					break;
				default:
					imageView.setImageResource(resId);
					break;
				}
			} else {
				if (unable) {
					imageView.setImageDrawable(loadDrawable(resId));
				} else {
					imageView.setImageResource(resId);
				}
			}
			imageView.setTag(resId);

		}
	}

	protected final Drawable loadDrawable(int id) {
		if (drawableCache == null) {
			drawableCache = ((YuzaiFragment) getParentFragment()).getDrawables();
		}
		Drawable drawable = drawableCache.get(id);
		if (drawable == null) {
			// Loads the plain resource drawable on a cache miss and stores it under the same id.
			drawable = activity.getResources().getDrawable(id);
			drawableCache.put(id, drawable);
		}
		return drawable;
	}

	/**
	 * Returns true when the stored product bitmap decodes. When it does not, shows the default
	 * head image and returns true only for height 3.
	 */
	protected final boolean loadProductImage() {
		boolean speicalLoading = true;
		ImageView productIcon = (ImageView) rootView.findViewById(R.id.iv_product);
		// The cast requires the concrete subclass to implement View.OnClickListener; otherwise it
		// throws ClassCastException.
		productIcon.setOnClickListener(new WeakReference<View.OnClickListener>((View.OnClickListener) this).get());

		String path = AppStorage.getProductPath(application, fishCode, 1);
		Bitmap temp = BitmapUtils.decodeFile(path);
		if (temp != null) {
			productIcon.setImageBitmap(temp);
			speicalLoading = true;
		} else {
			productIcon.setImageDrawable(loadDrawable(R.drawable.yuzai_bg_detail_headdefault));
			speicalLoading = fishInfo.height == 3;
		}
		return speicalLoading;
	}

	protected final void refreshProductImage() {
		TextView productName = (TextView) rootView.findViewById(R.id.tv_product);
		YuyouViewLoader loader = ((YuzaiFragment) getParentFragment()).getHelper();

		// Heights 2, 3 and 4 get only the name text plus the yuzai_ic_die image. Other heights let
		// the loader fill both the name and gifView.
		if (fishInfo.height == 2 || fishInfo.height == 3 || fishInfo.height == 4) {
			loader.loadTextOnly(productName, 0, fishCode);
			gifView.setImageDrawable(loadBitmapDrawable(R.drawable.yuzai_ic_die));
		} else {
			loader.loadDefaultTextAndImage(productName, 0, gifView, fishCode);
		}
	}

	/**
	 * Heights 2, 3 and 4 succeed with the bundled animation. Other heights need the type 3 product
	 * file with "(1)" appended, and return false when it is absent.
	 */
	protected final boolean loadFeedStageOne() {
		InputStream inputStream;
		if (fishInfo.height == 2 || fishInfo.height == 3 || fishInfo.height == 4) {
			inputStream = activity.getResources().openRawResource(R.raw.yuzai_bg_die_default);
			gifView.setGifStream(inputStream, 75);
		} else {
			String path = AppStorage.getProductPath(application, fishCode, 3) + "(1)";
			inputStream = openFile(path);
			if (inputStream != null) {
				gifView.setGifStream(inputStream, 75);
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * Heights 2, 3 and 4 return true without changing the view. Other heights play the type 3 file
	 * with "(2)" appended, using the one-argument setGifStream.
	 */
	protected final boolean loadFeedStageTwo() {
		InputStream inputStream;
		if (fishInfo.height == 2 || fishInfo.height == 3 || fishInfo.height == 4) {
			return true;
		} else {

			String path = AppStorage.getProductPath(application, fishCode, 3) + "(2)";
			inputStream = openFile(path);
			if (inputStream != null) {
				gifView.setGifStream(inputStream);
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns null when the file is missing, or when opening it throws after the exists check.
	 */
	private static InputStream openFile(String location) {
		File file = new File(location);
		if (file.exists()) {
			try {
				return new FileInputStream(file);
			} catch (FileNotFoundException e) {
			}
		}
		return null;
	}

	/**
	 * 订单详情
	 */
	protected final void openOrderInfo() {
		Intent intent = new Intent(activity, YuzaiOrderInfoActivity.class);
		intent.putExtra("code", fishInfo.code);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}

	/**
	 * 商品详情
	 */
	protected final void openOrderDetail() {
		Intent intent = new Intent(activity, YuzaiOrderDetailActivity.class);
		intent.putExtra("code", fishCode);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}

	protected void openGroupChat(boolean requestGroupInfo) {
		// groupCode combines the fish code with bottom. A delete flag of 1 opens
		// the chat. Otherwise the group detail is requested only when the caller asks for it.
		long groupCode = BitFields.withField19(fishInfo.code, fishInfo.bottom);
		if (QuanGroupDao.getGroupDeleteFlag(application, groupCode) == 1) {
			ChatParams chatParams = new ChatParams();
			chatParams.lSenderCode = application.getUserCode();
			chatParams.lGroup = groupCode;
			chatParams.strTile = QuanGroupDao.getGroupDisplayTitle(application, groupCode);

			chatParams.sSession = 14;
			Intent intent = new Intent(activity, FacegiftChatActivity.class);
			intent.putExtra("ChatParams", chatParams);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
		} else if (requestGroupInfo) {
			requestDetail(groupCode);
		}
	}

	public void resetAppState() {
		// Closes any dialog held by MizaiGuider.
		MizaiGuider.dismissDialog();
	}

	/**
	 * Returns an empty string when fishInfo is null, its code is 0, or its kind is not listed,
	 * such as 7.
	 */
	public final String getCategoryName() {
		String category = "";
		if (fishInfo != null && fishInfo.code != 0) {
			switch (fishInfo.kind) {
			case 1:
				category = "公崽";
				break;
			case 6:
				category = "标崽";
				break;
			case 8:
				category = "梦崽";
				break;
			case 9:
				category = "学崽";
				break;
			case 5:
				category = "名崽";
				break;
			case 2:
				category = "私崽（领养者）";
				break;
			case 3:
				category = "私崽（合养者）";
				break;
			case 4:
				category = "谜崽";
				break;
			}

		}
		return category;
	}

	public final void hideSoftInputForView(View view) {
		hideSoftInput(view, (YuzaiFragment) getParentFragment());
	}

	public final void hideSoftInput(View view, YuzaiFragment fragment) {
		// Pauses the parent's loading while the keyboard is put away; showFeedInput resumes it.
		fragment.pauseLoading();
		view.requestFocus();
		if (inputMethodManager == null) {
			inputMethodManager = ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
		}
		if (inputMethodManager.isActive()) {
			// 隐藏软键盘
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Needs the feed views bound first, which the first feed tap in onButtonClick does. It swaps
	 * the before and after views, focuses the input and forces the keyboard open.
	 */
	protected void showFeedInput() {
		beforeFeedView.setVisibility(View.GONE);
		afterFeedView.setVisibility(View.VISIBLE);
		View view = feedInput;

		((YuzaiFragment) getParentFragment()).resumeLoading();
		view.requestFocus();

		if (inputMethodManager == null) {
			inputMethodManager = ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
		}
		if (inputMethodManager.isActive()) {
			// 显示软键盘
			inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		}
	}

	public final PopupWindow createMorePopup(YuzaiPopups popups) {
		boolean enabled = true;
		PopupWindow window;
		if (fishInfo == null) {
			window = null;
		} else {
			// Height 0 always gets the full popup. Height 1 gets it only when the application is enabled, with
			// express type 1, 2 or 3. Every other case gets the basic popup. A null fishInfo
			// returns null.
			if (fishInfo.height != 0) {
				if (application.isEnabled() && fishInfo.height == 1) {
					byte express = BlockInfo.extractType(fishInfo.subTag);
					if (express != 1 && express != 2 && express != 3) {
						enabled = false;
					}
				} else {
					enabled = false;
				}
			}
			if (!enabled) {
				window = popups.getHelpMenu();
			} else {
				// The full popup is chosen by kind. Kind 1 gets the pet menu when width equals
				// left and the breed menu otherwise. Kind 3 gets the retire label, and kind 8 with
				// express type 3 gets the delete label. Every other kind gets the abandon label.
				switch (fishInfo.kind) {
				case 1:
					window = fishInfo.width == fishInfo.left ? popups.getPetMenu("弃养") : popups.getBreedMenu();
					break;
				case 3:
					window = popups.getPetMenu("退养");
					break;
				case 8:
					window = BlockInfo.extractType(fishInfo.subTag) == 3 ? popups.getPetMenu("删除")
							: popups.getPetMenu("弃养");
					break;
				default:
					window = popups.getPetMenu("弃养");
					break;
				}
			}
		}
		return window;
	}

	public final void showActionMenu() {
		// A code of 0 or a width of 0 is treated as data still loading, and only a toast is shown.
		if (fishInfo == null || fishInfo.code == 0 || fishInfo.width == 0) {
			activity.toastNow("鱼崽数据未取完，请稍等");
			return;
		}
		if (moreMenu == null) {
			moreMenu = new ConfirmDialog(activity, new YuzaiDetailActionListener(this));
			// The retire and delete-unfinished options are set only when the menu is first built,
			// because the same dialog is reused afterwards.
			if (fishInfo.kind == 3) {
				moreMenu.showRetire();
			} else if (fishInfo.kind == 8 && BlockInfo.extractType(fishInfo.subTag) == 3) {
				moreMenu.showDeleteUnfinished();
			}
			moreMenu.show();
		} else {
			if (!moreMenu.isShowing()) {
				moreMenu.show();
			}
		}
	}

	public final void dismissPopupMenu() {
		if (popupMenu != null && popupMenu.isShowing()) {
			popupMenu.dismiss();
		}
	}

	protected abstract void loadData();

	public abstract void showOperateDialog();

	protected abstract void bindContent();

	protected final void confirmReceipt() {
		// Built on the first call with ReceiptConfirmClickListener. Later calls show it only when
		// it is hidden.
		if (receiveDialog == null) {
			receiveDialog = new PromptDialog(activity, 1);
			receiveDialog.setScaledContentText("确定要确认收货吗？");
			receiveDialog.setConfirmListener(new ReceiptConfirmClickListener(this));
		} else {
			if (!receiveDialog.isShowing()) {
				receiveDialog.show();
			}
		}
	}

	/**
	 * Clears any pending message 1 before stopping the gif, and requires gifView to be set.
	 */
	public final void stopAnimation() {
		if (handler != null)
			handler.removeMessages(1);
		gifView.stopGif();
	}

	/**
	 * Removing the message before sending it keeps at most one pending. Repeated calls restart the
	 * 1500 ms delay, and nothing is queued after onDestroyView.
	 */
	public final void startAnimation() {
		if (handler != null) {
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 1500);
		}
	}

	/**
	 * Always draws ten cells. Fewer than 4 filled cells use red, more than 6 use green, and 4 to 6
	 * use yellow. An amount of 5 gives five yellow cells followed by five blank ones.
	 */
	protected final void showLifeBar(int amount) {

		lifeBarLayout.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		params.gravity = Gravity.CENTER_VERTICAL;
		int resid;
		if (amount < 4) {
			resid = R.drawable.yuzai_bg_progress_red;
		} else if (amount > 6) {
			resid = R.drawable.yuzai_bg_progress_green;
		} else {
			resid = R.drawable.yuzai_bg_progress_yellow;
		}
		for (int i = 0; i < 10; i++) {
			ImageView imageView = new ImageView(activity);
			imageView.setLayoutParams(params);
			if (i < amount) {
				imageView.setImageDrawable(loadDrawable(resid));
			} else {
				imageView.setImageDrawable(loadDrawable(R.drawable.yuzai_bg_progress_bank));
			}
			lifeBarLayout.addView(imageView);
		}
	}

	protected final void showRenameDialog() {
		if (renameDialog == null) {
			// Built on the first call with the title, input hint and RenameClickListener. Later
			// calls show it only when it is hidden.
			renameDialog = new PromptDialog(activity, 3);
			renameDialog.setTitleText("修改鱼崽名字");
			renameDialog.setInputHint("请输入鱼崽名字");
			renameDialog.setConfirmListener(new RenameClickListener(this));
		} else {
			if (!renameDialog.isShowing()) {
				renameDialog.show();
			}
		}
	}

	public final void refreshLifeBar() {
		if (fishInfo == null || lifeScaleView == null) {
			return;
		}
		// A positive width equal to left gives a full 10/10 bar without reading the stored time.
		if (fishInfo.left == fishInfo.width && fishInfo.width > 0) {
			lifeScaleView.setText("10/10");
			showLifeBar(10);
		} else {
			// A stored value of 0 under SettingsStore key 34 also gives a full bar.
			int now = SettingsStore.getLastTime(application, 34L);
			if (now != 0) {
				// The elapsed span is divided into steps of 259200, and each step removes one
				// cell. A difference of 600000 gives 2, so the bar shows 8/10. A negative
				// difference of -300000 gives -1 and a scale of 11, which is clamped to 10.
				int life = (now - fishInfo.total) / 259200;
				int scale = 10 - life;
				scale = scale > 10 ? 10 : scale;
				scale = scale < 0 ? 0 : scale;
				lifeScaleView.setText(scale + "/" + 10);
				showLifeBar(scale);
			} else {
				lifeScaleView.setText("10/10");
				showLifeBar(10);
			}
		}
	}

	/**
	 * Inflates the view_progress stub, which works only once. showDetailInfo and resetFeedState
	 * call it only while scaleView is still null.
	 */
	protected final void initProgressViews() {
		((ViewStub) rootView.findViewById(R.id.view_progress)).inflate();

		scaleView = (TextView) rootView.findViewById(R.id.tv_scale);
		progressBar = (ProgressBar) rootView.findViewById(R.id.pb_scale);
		lifeScaleView = (TextView) rootView.findViewById(R.id.tv_life_scale);
		lifeBarLayout = (LinearLayout) rootView.findViewById(R.id.llyt_life);

		timeView = (TextView) rootView.findViewById(R.id.tv_time);

	}

}
