/*
 * Builds and shows the result dialog for one pond action. It picks the background, picture, text
 * and amount label from the result mode, the kind and the item id. Both constructors set the
 * fields and then call setupViews, which wires the clicks and decides which button and share rows
 * to show. It then draws at once, or, when the local name lookup is empty, starts a ResultLoadTask
 * that fills extraInfo in the background and calls updateResultView. The share checkbox listener
 * writes shareFlag, which the confirm, escape-share and cancel buttons hand to their listeners,
 * and dismiss cancels any pending load.
 */
package com.cytanix.app.yutang.helper;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.app.yuzai.show.YuzaiHelpActivity;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.game.ExtendedRecord;
import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.struct.game.LunchInfo;
import com.cytanix.util.yuyou.YuyouViewLoader;

public final class FishResultDialog2 extends Dialog implements View.OnClickListener {

	CytanixActivity activity;

	/**
	 * Modes other than 1, 2, 3, 4 and 6 reach the default branches of updateResultView, which show
	 * the out text in place of an amount; mode 2 never reaches updateResultView at all.
	 */
	private int resultMode;// 1-抢，2-延时，3-收获，4-逃跑，6-拿走

	/**
	 * Stays 0 unless the share checkbox is checked while the bank check passes; it is handed
	 * unchanged to onConfirm or onCancel.
	 */
	int shareFlag;// 分享标识

	private int subType;
	private ConfirmListener confirmListener;// 确认监听
	private CancelListener cancelListener;// 取消监听
	private ConfirmTag confirmTag;
	private ResultTag cancelTag;

	int fishId;
	int kind;
	private long seed;
	private int weight;

	private ImageView fishImage;
	private LinearLayout bodyLayout;
	private TextView contentText;
	private TextView gramText;

	/**
	 * Both flags start false, and only the ExtendedRecord constructor can turn them on, and only
	 * for modes 3 and 4.
	 */
	private boolean showButton = false;// 显示按钮区
	private boolean showShare = false;// 显示分享选项
	long userId;
	YuyouViewLoader nameDrawer;

	/**
	 * Takes every value directly, so showShare, showButton and userId stay off and extraCount
	 * stays 0; the name and share rows are hidden and the amount shown is the weight.
	 */
	public FishResultDialog2(CytanixActivity activity, int weight, int kind, int fishId, long seed, int subType, int resultMode) {
		super(activity, R.style.dialog);
		this.setContentView(R.layout.yutang_fish_result_dialog);

		this.activity = activity;
		this.resultMode = resultMode;
		this.subType = subType;
		this.weight = weight;
		this.kind = kind;
		this.fishId = fishId;
		this.seed = seed;
		this.showShare = false;
		this.userId = 0;
		this.showButton = false;
		setupViews();
	}

	/**
	 * Unpacks an ExtendedRecord: weight from flagsB, kind and item id from the two parts of extra,
	 * subType from codeB, seed from serial and the count from shortCode.
	 */
	public FishResultDialog2(CytanixActivity activity, ExtendedRecord record, int resultMode) {
		super(activity, R.style.dialog);
		this.setContentView(R.layout.yutang_fish_result_dialog);

		this.activity = activity;
		this.resultMode = resultMode;
		this.weight = record.flagsB;
		this.kind = ExtendedRecord.getIndex(record.extra);
		this.fishId = ExtendedRecord.getSlot(record.extra);
		this.subType = record.codeB;
		this.seed = record.serial;
		this.extraCount = record.shortCode;
		// Sharing is offered only when the lock flag in flagsC is 1, createdAt is 0 and the mode
		// is 3 or 4.
		if (ExtendedRecord.getLockFlag(record.flagsC) == 1 && record.createdAt == 0 && (this.resultMode == 3 || this.resultMode == 4)) {
			this.showShare = true;
		}
		this.userId = record.sessionId;
		// The button row needs width code 3 in flagsA under the same two modes.
		if (ExtendedRecord.getWidthCode(record.flagsA) == 3 && (this.resultMode == 3 || this.resultMode == 4)) {
			this.showButton = true;
		}
		// setupViews must run last, because it reads fishId, userId, showShare, showButton,
		// resultMode, kind and extraCount set above.
		setupViews();
	}

	/**
	 * Wires the click listeners, sets which optional rows are visible, then draws the result or
	 * starts the name load.
	 */
	private void setupViews() {
		ImageView rightImage = (ImageView) this.findViewById(R.id.iv_right);

		Button sureButton = (Button) this.findViewById(R.id.btn_sure);
		sureButton.getPaint().setFakeBoldText(true);
		Button cancelButton = (Button) this.findViewById(R.id.btn_cancel);
		cancelButton.getPaint().setFakeBoldText(true);

		sureButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		this.findViewById(R.id.btn_escape_share).setOnClickListener(this);

		// 显示玩家名称
		if (fishId == 34 && userId != 0) {
			findViewById(R.id.llyt_show_name).setVisibility(View.VISIBLE);
			findViewById(R.id.llyt_show_name).post(new ShowNameRunnable(this));
		} else {
			findViewById(R.id.llyt_show_name).setVisibility(View.GONE);
		}

		// 分享结果
		if (fishId == 34) {
			showShare = false;
		}
		this.shareCheck = (CheckBox) findViewById(R.id.cb_share);
		shareCheck.setOnCheckedChangeListener(new ShareCheckListener(this));

		// && binds tighter than ||, so this branch takes mode 4 for any item but mode 3 only for
		// item 41; the escape-share and share rows follow showShare together, and the button row
		// keeps its layout visibility.
		if (resultMode == 4 || resultMode == 3 && fishId == 41) {
			if (showShare) {
				findViewById(R.id.llyt_show_escape_share).setVisibility(View.VISIBLE);
				findViewById(R.id.llyt_show_share).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.llyt_show_escape_share).setVisibility(View.GONE);
				findViewById(R.id.llyt_show_share).setVisibility(View.GONE);
			}
		} else {
			// Every other mode sets the button row by showButton and the share row by showShare,
			// leaving the escape-share row as the layout has it.
			if (showButton) {
				findViewById(R.id.llyt_show_btn).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.llyt_show_btn).setVisibility(View.GONE);
			}
			if (showShare) {
				findViewById(R.id.llyt_show_share).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.llyt_show_share).setVisibility(View.GONE);
			}
		}

		this.findViewById(R.id.llyt_body).setOnClickListener(this);
		this.fishImage = (ImageView) this.findViewById(R.id.iv_fish);
		this.bodyLayout = (LinearLayout) this.findViewById(R.id.llyt_body);
		this.contentText = (TextView) this.findViewById(R.id.tv_content);
		this.gramText = (TextView) this.findViewById(R.id.tv_gram);

		// Default amount label, e.g. weight 350 gives "350g"; updateResultView may replace it and
		// mode 2 hides it.
		gramText.setText(weight + "g");
		// Mode 2 draws a fixed delay result and skips the name lookup, so no ResultLoadTask starts
		// and updateResultView never runs.
		if (resultMode == 2) {
			bodyLayout.setBackgroundResource(R.drawable.ic_facenest_bg_dialog_zhadan);
			fishImage.setImageResource(R.drawable.ic_facenest_fish_result_fail);
			contentText.setText(R.string.facenest_pod_rob_delay);
			contentText.setTextColor(Color.WHITE);
			gramText.setVisibility(View.GONE);
		} else {
			// The help icon shows only for kind 47 outside mode 6; a tap opens the help page, see
			// onClick.
			if (this.kind == 47 && resultMode != 6) {
				rightImage.setVisibility(View.VISIBLE);
				rightImage.setOnClickListener(this);
			} else {
				rightImage.setVisibility(View.GONE);
			}
			// A stored name draws at once; an empty or null one starts the background task, which
			// sets extraInfo and then calls updateResultView.
			extraInfo = FishDataAccess.getFishName(activity, kind, fishId);

			if (TextUtils.isEmpty(extraInfo)) {
				loadTask = new ResultLoadTask(this);
				loadTask.execute();
			} else {
				updateResultView();
			}
		}

	}

	/**
	 * 显示结果
	 */
	private void showResult(int drawable, String content, String gram) {
		fishImage.setImageResource(drawable);
		contentText.setText(content);
		gramText.setText(gram);
	}

	/**
	 * Name placed between the describe text and the suffix; set by setupViews, or by
	 * ResultLoadTask.onPostExecute just before it redraws.
	 */
	String extraInfo;
	/**
	 * Count from the record's shortCode; 0, as in the first constructor, means the weight is shown
	 * instead of a count.
	 */
	private int extraCount;

	/**
	 * Set only when the name had to be loaded, so dismiss can cancel it.
	 */
	private ResultLoadTask loadTask;

	/**
	 * Draws the result from kind, fishId, resultMode and extraInfo, called from setupViews or from
	 * ResultLoadTask.onPostExecute on the UI thread. Kind 46 has its own picture table and mode
	 * rules; every other kind shares the default branch, where item 34 leaves early with fixed
	 * texts.
	 */
	final void updateResultView() {

		Resources res;
		switch (this.kind) {
		// Items 0 to 15 map to the sixteen hall pictures; any other id falls back to the first
		// fish picture.
		case 46: {
			res = activity.getResources();
			int resPicture;
			switch (fishId) {
			case 0:
				resPicture = R.drawable.iv_yt_fish_result_hall_1;
				break;
			case 1:
				resPicture = R.drawable.iv_yt_fish_result_hall_2;
				break;
			case 2:
				resPicture = R.drawable.iv_yt_fish_result_hall_3;
				break;
			case 3:
				resPicture = R.drawable.iv_yt_fish_result_hall_4;
				break;
			case 4:
				resPicture = R.drawable.iv_yt_fish_result_hall_5;
				break;
			case 5:
				resPicture = R.drawable.iv_yt_fish_result_hall_6;
				break;
			case 6:
				resPicture = R.drawable.iv_yt_fish_result_hall_7;
				break;
			case 7:
				resPicture = R.drawable.iv_yt_fish_result_hall_8;
				break;
			case 8:
				resPicture = R.drawable.iv_yt_fish_result_hall_9;
				break;
			case 9:
				resPicture = R.drawable.iv_yt_fish_result_hall_10;
				break;
			case 10:
				resPicture = R.drawable.iv_yt_fish_result_hall_11;
				break;
			case 11:
				resPicture = R.drawable.iv_yt_fish_result_hall_12;
				break;
			case 12:
				resPicture = R.drawable.iv_yt_fish_result_hall_13;
				break;
			case 13:
				resPicture = R.drawable.iv_yt_fish_result_hall_14;
				break;
			case 14:
				resPicture = R.drawable.iv_yt_fish_result_hall_15;
				break;
			case 15:
				resPicture = R.drawable.iv_yt_fish_result_hall_16;
				break;
			default:
				resPicture = R.drawable.iv_yt_fish_result_fish1;
				break;
			}

			int resDescribe;
			String gram = weight + "g";
			String escapes;

			// Mode 1 uses the rob text and mode 3 a plain harvest; 4 and 6 add the escape or take
			// suffix on the dark background with the fail picture; any other mode puts the out
			// text in a smaller size where the weight would be.
			switch (resultMode) {
			case 1:
				resDescribe = R.string.yutang_fish_result_rob;
				escapes = "";
				break;
			case 4:
				escapes = res.getString(R.string.facenest_escape);
				contentText.setTextColor(Color.WHITE);
				gramText.setTextColor(-14848);
				bodyLayout.setBackgroundResource(R.drawable.ic_facenest_bg_dialog_zhadan);

				resDescribe = R.string.yutang_fish_result_harvest;
				resPicture = R.drawable.ic_facenest_fish_result_fail;
				break;
			case 3:
				resDescribe = R.string.yutang_fish_result_harvest;
				escapes = "";
				break;
			case 6:
				resDescribe = R.string.yutang_fish_result_harvest;
				escapes = res.getString(R.string.facenest_take);
				bodyLayout.setBackgroundResource(R.drawable.ic_facenest_bg_dialog_zhadan);
				contentText.setTextColor(Color.WHITE);
				gramText.setTextColor(-14848);

				resPicture = R.drawable.ic_facenest_fish_result_fail;
				break;
			default:
				resDescribe = R.string.yutang_fish_result_harvest;
				gram = res.getString(R.string.facenest_out);
				bodyLayout.setBackgroundResource(R.drawable.ic_facenest_bg_dialog_zhadan);
				contentText.setTextColor(Color.WHITE);
				gramText.setTextColor(-14848);
				gramText.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.facenest_tv_sort));
				resPicture = R.drawable.ic_facenest_fish_result_fail;
				escapes = "";
				break;
			}
			// Text is describe string, then name, then suffix; e.g. mode 6 gives the harvest text,
			// the name, then the take text.
			showResult(resPicture, res.getString(resDescribe) + extraInfo + escapes, gram);
			break;
		}
		default: {
			// Item 34 skips the picture table and amount logic; the weight label from setupViews
			// stays except in the out mode.
			if (this.fishId == 34) {
				res = activity.getResources();
				bodyLayout.setBackgroundResource(R.drawable.ic_facenest_bg_dialog_zhadan);
				fishImage.setImageResource(R.drawable.ic_facenest_fish_result_zhadan);
				if (resultMode == 1) {
					contentText.setText(R.string.facenest_fish_result_rob_zhadan);
				} else if (resultMode == 3) {
					// Bits 8 to 11 of the stored pod control value pick the duration and bit 3 the
					// people variant; e.g. 0x308 gives duration 3 and people 1.
					int podCtrl = FishDataAccess.getPodCtrl(activity, seed);
					int tiggerDurationId = (podCtrl >> 8) & 0xF;
					int peopleId = (podCtrl >> 3) & 0x1;
					String tigger = Grade.getDurationText(tiggerDurationId, peopleId);
					contentText.setText(getContext().getString(R.string.facenest_fish_result_content_zhadan) + tigger);
				} else if (resultMode == 6) {
					contentText.setText(R.string.facenest_fish_result_content_zhadan_take);
				} else {
					contentText.setText(R.string.facenest_fish_result_content_zhadan_out);
					gramText.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.facenest_tv_sort));
					gramText.setText(res.getString(R.string.facenest_out));
				}
				contentText.setTextColor(Color.WHITE);
				gramText.setTextColor(-14848);
				break;
			}

			res = activity.getResources();
			int picture;
			// Ids 0 to 3 use the lucky pictures for kind 47; unlisted ids fall back to the first
			// fish picture.
			switch (fishId) {
			case 0:
				picture = kind == 47 ? R.drawable.iv_yt_lucky_0 : R.drawable.iv_yt_fish_result_fish1;
				break;
			case 1:
				picture = kind == 47 ? R.drawable.iv_yt_lucky_1 : R.drawable.iv_yt_fish_result_fish2;
				break;
			case 2:
				picture = kind == 47 ? R.drawable.iv_yt_lucky_2 : R.drawable.iv_yt_fish_result_fish3;
				break;
			case 3:
				picture = kind == 47 ? R.drawable.iv_yt_lucky_3 : R.drawable.iv_yt_fish_result_fish4;
				break;
			case 4:
				picture = R.drawable.iv_yt_fish_result_fish5;
				break;
			case 5:
				picture = R.drawable.iv_yt_fish_result_fish6;
				break;
			case 6:
				picture = R.drawable.iv_yt_fish_result_fish7;
				break;
			case 7:
				picture = R.drawable.iv_yt_fish_result_fish8;
				break;
			case 8:
				picture = R.drawable.iv_yt_fish_result_fish9;
				break;
			case 9:
				picture = R.drawable.iv_yt_fish_result_fish10;
				break;
			case 10:
				picture = R.drawable.iv_yt_fish_result_fish11;
				break;
			case 11:
				picture = R.drawable.iv_yt_fish_result_fish12;
				break;
			case 12:
				picture = R.drawable.iv_yt_fish_result_fish13;
				break;
			case 13:
				picture = R.drawable.iv_yt_fish_result_fish14;
				break;
			case 14:
				picture = R.drawable.iv_yt_fish_result_fish15;
				break;
			case 15:
				picture = R.drawable.iv_yt_fish_result_fish16;
				break;
			case 16:
				picture = R.drawable.ic_facenest_fish_result_duixia;
				break;
			case 17:
				picture = R.drawable.ic_facenest_fish_result_pangxie;
				break;
			case 18:
				picture = R.drawable.ic_facenest_fish_result_longxia;
				break;
			case 34:
				picture = R.drawable.ic_facenest_fish_result_zhadan;
				break;
			case 41:
				picture = R.drawable.iv_yt_fish_result_fish_wood;
				break;
			case 42:
				picture = R.drawable.iv_yt_fish_result_glue;
				break;
			case 52:
				picture = R.drawable.iv_yt_fish_result_fish_food;
				break;
			case 53:
				picture = R.drawable.iv_yt_fish_result_fish_umbrella;
				break;
			case 54:
				picture = R.drawable.iv_yt_fish_result_fish_leather;
				break;
			case 58:
				picture = R.drawable.iv_yt_fish_result_fish_conch;
				break;
			case 59:
				picture = R.drawable.iv_yt_fish_result_fish_dog;
				break;
			case 60:
				picture = R.drawable.iv_yt_fish_result_fish_monkey;
				break;
			case 61:
				picture = R.drawable.iv_yt_fish_result_fish_stick;
				break;
			default:
				picture = R.drawable.iv_yt_fish_result_fish1;
				break;
			}

			String out = "";
			// With a count, modes 4 and 6 show no amount except for item 41. Other modes format
			// the count per item, and for items 52, 53, 59, 60 and 61 add it to the stored totals.
			// The load, raise and save happen inside this draw, so each call that gets here writes
			// the totals.
			if (extraCount != 0) {
				if ((resultMode == 4 || resultMode == 6) && fishId != 41) {
					out = "";
				} else {
					LunchInfo lunchInfo = new LunchInfo();
					FishDataAccess.loadYtMsgValues(activity, lunchInfo);
					switch (fishId) {
					case 41:
						out = extraCount + "g";
						break;
					case 42:
						out = extraCount + "个";
						break;
					case 52:
						out = "+" + extraCount;
						lunchInfo.food += extraCount;
						break;
					case 53:
						out = "+" + extraCount;
						lunchInfo.umbrella += extraCount;
						break;
					case 54:
						out = extraCount + "g";
						break;
					case 58:
						out = "+" + extraCount;
						break;
					case 59:
						out = "+" + extraCount;
						lunchInfo.dog += extraCount;
						break;
					case 60:
						out = "+" + extraCount;
						lunchInfo.monkey += extraCount;
						break;
					case 61:
						out = "+" + extraCount;
						lunchInfo.stick += extraCount;
						break;
					default:
						out = "+" + extraCount;
					}
					FishDataAccess.saveYtMsgValues(activity, lunchInfo);
				}
			} else {
				// Without a count, items 48, 49 and 50 show no amount and the rest show the
				// weight.
				out = fishId == 49 || fishId == 48 || fishId == 50 ? ""
						: weight + "g";
			}

			String escapes;
			int resDescribe = R.string.yutang_fish_result_harvest;

			// Unlike the kind 46 branch, mode 4 on item 41 uses the sort-down suffix; the default
			// mode overwrites out with the out text, dropping any count or weight.
			switch (resultMode) {
			case 1:
				resDescribe = R.string.yutang_fish_result_rob;
				escapes = "";
				break;
			case 4:
				if (fishId == 41) {
					escapes = res.getString(R.string.yutang_sort_down);
				} else {
					escapes = res.getString(R.string.facenest_escape);
				}
				contentText.setTextColor(Color.WHITE);
				gramText.setTextColor(-14848);
				bodyLayout.setBackgroundResource(R.drawable.ic_facenest_bg_dialog_zhadan);
				picture = R.drawable.ic_facenest_fish_result_fail;
				break;
			case 3:
				escapes = "";
				break;
			case 6:
				escapes = res.getString(R.string.facenest_take);
				bodyLayout.setBackgroundResource(R.drawable.ic_facenest_bg_dialog_zhadan);
				contentText.setTextColor(Color.WHITE);
				gramText.setTextColor(-14848);
				picture = R.drawable.ic_facenest_fish_result_fail;
				break;
			default:
				out = res.getString(R.string.facenest_out);
				bodyLayout.setBackgroundResource(R.drawable.ic_facenest_bg_dialog_zhadan);
				contentText.setTextColor(Color.WHITE);
				gramText.setTextColor(-14848);
				gramText.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.facenest_tv_sort));
				escapes = "";
				picture = R.drawable.ic_facenest_fish_result_fail;
				break;
			}
			showResult(picture, res.getString(resDescribe) + extraInfo + escapes, out);

			break;
		}
		}
	}

	/**
	 * 设置取消监听
	 */
	public final void setCancelListener(CancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	/**
	 * 设置确认监听
	 */
	public final void setConfirmListener(ConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	@Override
	public final void dismiss() {
		// Cancelling stops AsyncTask from delivering a pending name, so updateResultView does not
		// run on a closed dialog's views.
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		super.dismiss();
	}

	CheckBox shareCheck;

	/**
	 * Confirm, escape-share and cancel pass shareFlag to their listener when one is set, then
	 * close; a tap on the body only closes; the help icon opens the help page and leaves the
	 * dialog open.
	 */
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			if (cancelTag != null) {
			}
			if (cancelListener != null) {
				cancelListener.onCancel(shareFlag);
			}
			dismiss();
			break;
		case R.id.btn_sure:
			if (confirmTag != null) {
			}
			if (confirmListener != null) {
				confirmListener.onConfirm(shareFlag);
			}
			dismiss();
			break;
		case R.id.llyt_body:
			dismiss();
			break;
		case R.id.iv_right:
			// The help page address is built from kind, fishId and subType; the dialog stays open
			// behind the new activity.
			String url = FishUtil.getFishLotUrl(activity.application, kind, fishId, subType);
			Intent intent = new Intent(activity, YuzaiHelpActivity.class);
			intent.putExtra("from", 4);
			intent.putExtra("url", url);
			activity.startActivity(intent);
			break;
		case R.id.btn_escape_share:
			// Acts like the confirm button, sending shareFlag to the confirm listener before
			// closing.
			if (confirmListener != null) {
				confirmListener.onConfirm(shareFlag);
			}
			dismiss();
			break;

		default:
			break;
		}
	}
}
