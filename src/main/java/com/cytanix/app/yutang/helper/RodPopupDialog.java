/*
 * Lists the player's rods with an optional car toggle and a pool level limit, and hands the tapped
 * rod to a RodSelectListener. The constructor sets rodMode, linkCode and maxRodLevel before
 * starting RodLoadTask, which reads them in the background and fills rodAdapter. RodAdapter draws
 * through the drawable cache here, and RodItemClickListener saves rodMode and closes the dialog.
 */
package com.cytanix.app.yutang.helper;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.utils.PrefsUtils;

public final class RodPopupDialog extends Dialog implements View.OnClickListener {

	/**
	 * Stays 0 unless a constructor branch or the car toggle sets it: 5 while the car option is
	 * ticked, otherwise 1. RodItemClickListener saves it as the fish type.
	 */
	int rodMode = 0;
	int maxRodLevel = 0;

	CytanixActivity activity;
	private TextView carDescText;
	private ListView rodList;
	private TextView carText;
	private SelectModeDialog settingDialog;
	private RodLoadTask loadTask;
	private SparseArray<Drawable> drawableCache;
	Drawable carOffDrawable;
	Drawable carOnDrawable;
	long linkCode;
	RodAdapter rodAdapter;
	RodSelectListener selectListener;
	RelativeLayout centerLayout;
	
	public RodPopupDialog(CytanixActivity activity, long linkCode, boolean carEnabled, boolean hideRod, boolean hideFish, int grade) {
		super(activity, R.style.BaseDialogStyle);
		setContentView(R.layout.yutang_rod_popupwindow);
		this.activity = activity;
		this.maxRodLevel = grade;
		this.linkCode = linkCode;
		this.rodList = (ListView) findViewById(R.id.lv_rod);
		this.rodAdapter = new RodAdapter(this, activity);
		this.rodList.setAdapter(rodAdapter);
		this.centerLayout = (RelativeLayout) findViewById(R.id.rlyt_center);
		
		findViewById(R.id.iv_setting).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.tv_title);
		TextPaint tp = title.getPaint();
		tp.setFakeBoldText(true);
		
		carText = (TextView) findViewById(R.id.tv_car);
		carDescText = (TextView) findViewById(R.id.tv_car_desc);

		carOffDrawable = getContext().getResources().getDrawable(R.drawable.iv_yt_addcb);
		carOnDrawable = getContext().getResources().getDrawable(R.drawable.iv_yt_addcb_press);
		
		// Outside the role branch, rodMode becomes 1 when hideRod is set, or also when hideFish is
		// set if carEnabled is true; otherwise it stays 0.
		if (carEnabled) {
			// The car option is offered only when hasRole4101 is true for the current user.
			if (FriendDataHelper.hasRole4101(activity.application, activity.application.getAccountCode())) {
                carText.setVisibility(View.VISIBLE);
                carDescText.setVisibility(View.VISIBLE);
                // The cost shown is bits 16 to 19 of getAttrib4. For example, 0x30000 displays as
                // "-3g".
                carText.setText("开车去钓鱼(-" + ((FriendDataHelper.getAttrib4(this.activity.application) >> 16) & 0xf) + "g)");
                carText.setOnClickListener(this);
                // The remembered push flag, written true by RodItemClickListener only for mode 5,
                // restores the ticked state; tag 1 or 0 mirrors it for onClick.
                if (PrefsUtils.getPrefBoolean("ytmsg", "rememberpushType", activity)) {
                    carText.setCompoundDrawablesWithIntrinsicBounds(carOnDrawable, null, null, null);
                    carText.setTag(1);
                    rodMode = 5;
                } else {
                    carText.setCompoundDrawablesWithIntrinsicBounds(carOffDrawable, null, null, null);
                    carText.setTag(0);
                    rodMode = 1;
                }
            } else {
                carDescText.setVisibility(View.INVISIBLE);
                carText.setVisibility(View.INVISIBLE);
                if (hideRod || hideFish) {
                    rodMode = 1;
                }
			}
		} else {
			carDescText.setVisibility(View.INVISIBLE);
			carText.setVisibility(View.INVISIBLE);
			if (hideRod) {
				rodMode = 1;
			}
		}
		
		// Levels 4 to 7 are the only limits RodLoadTask enforces, so only they get the banner.
		if (maxRodLevel > 3 && maxRodLevel < 8) {
			View limit = findViewById(R.id.llyt_limit);
			limit.setVisibility(View.VISIBLE);
			TextView limitText = (TextView) findViewById(R.id.tv_limit);
			limitText.setText("该鱼塘最大鱼竿为" + maxRodLevel + "级");
		} else {
			findViewById(R.id.llyt_limit).setVisibility(View.GONE);
		}
		
		// The cache must exist before any row is bound, and the task reads fields set above, so
		// these steps come last.
		this.drawableCache = new SparseArray<Drawable>();
		this.loadTask = new RodLoadTask(this);
		this.loadTask.execute();
		
		findViewById(R.id.iv_cancel).setOnClickListener(this);
	}

	/**
	 * showtType is not read; the settings icon is always hidden.
	 */
	public final void hideSetting(int showtType) {
		findViewById(R.id.iv_setting).setVisibility(View.GONE);
	}

	@Override
	public final void dismiss() {
		if (rodAdapter != null) {
			rodAdapter.clearSelection();
		}
		if (drawableCache != null) {
			drawableCache.clear();
		}
		// loadTask is always created in the constructor, so it is non-null here; cancelling keeps
		// a still-pending load from reaching onPostExecute.
		loadTask.cancel(true);
		super.dismiss();
	}

	public final void setImageRes(ImageView v, int res) {
		// Drawables are cached by resource id and shared with setBackgroundRes, so every view
		// asking for the same id gets the same instance.
		Drawable dr = drawableCache.get(res);
		if (dr != null) {
			v.setImageDrawable(dr);
		} else {
			Drawable drawable = this.activity.getResources().getDrawable(res);
			v.setImageDrawable(drawable);
			drawableCache.put(res, drawable);
		}
	}

	public final void setBackgroundRes(ImageView v, int res) {
		Drawable dr = drawableCache.get(res);
		if (dr != null) {
			v.setBackgroundDrawable(dr);
		} else {
			Drawable drawable = this.activity.getResources().getDrawable(res);
			v.setBackgroundDrawable(drawable);
			drawableCache.put(res, drawable);
		}
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_car:
			// Toggles between tag 1 with mode 5 and tag 0 with mode 1; the tag and the click
			// listener exist only when the car text was shown.
			if ((Integer) carText.getTag() == 0) {
				carText.setCompoundDrawablesWithIntrinsicBounds(carOnDrawable, null, null, null);
				carText.setTag(1);
				rodMode = 5;
			} else {
				carText.setCompoundDrawablesWithIntrinsicBounds(carOffDrawable, null, null, null);
				carText.setTag(0);
				rodMode = 1;
			}
			break;
		case R.id.iv_cancel:
			this.dismiss();
			break;
		case R.id.iv_setting:
			// Closes any settings dialog still showing before opening a new one.
			if (this.settingDialog != null && this.settingDialog.isShowing()) {
				this.settingDialog.dismiss();
			}
			this.settingDialog = new SelectModeDialog(activity);
			this.settingDialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * If no listener is set, picking a rod still saves the mode and closes the dialog.
	 */
	public final void setSelectListener(RodSelectListener listener) {
		this.selectListener = listener;
	}
}
