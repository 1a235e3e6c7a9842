/*
 * Dialog shown after the net is cast; its title tells the player when to pull the net in, and a
 * head animation plays from asset frames. A Timer closes it 3000 ms after it is built, and
 * dismissing it cancels that timer and clears the shared animation cache.
 */
package com.cytanix.app.fishmap.dialog;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.animation.CachedAnimationDrawable;

import java.util.Timer;

//投竿对话框
public final class PushingDialog extends Dialog {
	private LinearLayout netLayout;
	private CytanixActivity activity;
	private CachedAnimationDrawable animHelper;
	private int durationMs;
	private Timer dismissTimer;

	public PushingDialog(CytanixActivity activity, int durationMs) {
		super(activity, R.style.YugongDialogStyle);

		this.activity = activity;
		this.durationMs = durationMs;

		setContentView(R.layout.fishmap_pushing_dialog);
		netLayout = (LinearLayout) findViewById(R.id.fishing_ly_net);
		TextView titleText = (TextView) findViewById(R.id.tv_title);
		// The duration is shown in whole seconds under one minute, otherwise in whole minutes
		// rounded down: 45000 ms gives 45 seconds, 90000 ms gives 1 minute.
		titleText.setText(this.durationMs / 1000 < 60 ? "鱼网已下入水中，请" + this.durationMs / 1000 + "秒钟后收网"
				: "鱼网已下入水中，请" + this.durationMs / 1000 / 60 + "分钟后收网");

		ImageView headView = (ImageView) findViewById(R.id.iv_head);
		animHelper = new CachedAnimationDrawable(this.activity);
		animHelper.loadAssetFrames(headView, "fishmap/fishmap.xml");

		// The close delay is fixed at 3000 ms whatever durationMs is.
		dismissTimer = new Timer();
		dismissTimer.schedule(new DismissTask(this), 3000L);
	}

	/**
	 * Also runs when DismissTask closes the dialog; cancelling the timer stops its thread, and
	 * clearing the cache frees the animation frames.
	 */
	@Override
	public final void dismiss() {
		super.dismiss();
		dismissTimer.cancel();

		CachedAnimationDrawable.clearCache();
	}
}
