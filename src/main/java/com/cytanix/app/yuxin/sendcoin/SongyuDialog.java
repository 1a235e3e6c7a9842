/*
 * Fish-sending dialog that hosts up to three face panels and routes a picked item to a prompt, an
 * input dialog or the callback. The constructor chosen fixes the mode: the first sets group mode
 * with receiverCode, session and flag, the second clears group mode and sets targetCode, and the
 * third sets only the callback. The listeners and worker threads in this package read the
 * package-private fields directly, so they must hold their values before an item is picked.
 */
package com.cytanix.app.yuxin.sendcoin;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytanix.app.R;
import com.cytanix.app.yuxin.chattype.PersonChatParams;
import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.chat.face.FaceListener;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.PromptDialog;

import java.util.ArrayList;

/**
 * 送语相关对话框
 */
public final class SongyuDialog extends Dialog implements FaceListener {

	/**
	 * The tab listeners toggle dividers 1, 3 and 5; all dividers stay null in single-panel mode.
	 */
	LinearLayout div1Layout;
	private LinearLayout div2Layout;
	LinearLayout div3Layout;
	private LinearLayout div4Layout;
	LinearLayout div5Layout;
	private ImageView lianyuIcon;
	private ImageView liyuIcon;
	private ImageView zayuIcon;

	/**
	 * The constructors cast the application context to AppCore, so any other Application type
	 * fails there.
	 */
	AppCore app;
	Context context;

	/**
	 * Panels 1 and 2 differ only in level (1 and 2); only tabBar1 exists in single-panel mode.
	 */
	BaseSendCoinView tabBar1;
	BaseSendCoinView tabBar2;
	MixFishFaceView tabBar3;

	private LinearLayout vpLayout;
	/** 批量送语 */
	private boolean batchMode;
	/**
	 * Batch recipients; the batch prompt multiplies the cost by its size and
	 * ConfirmMultiSendListener copies it.
	 */
	ArrayList<Long> selectedCodes;
	/** 定价模式：0时直接发送，1时交给回调处理 */
	int pricingMode = 0;
	/** 是否群模式 */
	boolean groupMode = true;

	/**
	 * groupCode is the group in group mode but the friend code after the second constructor;
	 * targetCode receives SendGiftThread gifts, receiverCode SendFishThread sends.
	 */
	long groupCode;
	long targetCode;
	long receiverCode;
	MessageCodeResolver callback;
	/**
	 * Defaults to 2 unless the first constructor sets it; SendMessageThread narrows it to short.
	 */
	int session = 2;

	int sendFlag;
	/**
	 * Recreated on each 68/20 pick; the confirm listeners read from and dismiss the current
	 * instance.
	 */
	CountInputDialog priceDialog;

	public SongyuDialog(Context context, int session, long groupCode, long receiverCode,
					    int sendFlag, MessageCodeResolver callback, boolean multi) {
		super(context, R.style.BaseDialogStyle);
		setContentView(R.layout.yuxin_songyu_dialog);

		this.context = context;
		this.app = (AppCore) context.getApplicationContext();

		this.groupCode = groupCode;
		this.receiverCode = receiverCode;
		this.sendFlag = sendFlag;
		this.groupMode = true;

		this.callback = callback;
		this.session = session;

		// Without multi, only tabBar1 is added and no tab listeners are attached, so tabBar2,
		// tabBar3 and the dividers stay null.
		if (multi) {
			initViews();
		} else {
			// 仅显示第一个面板
			vpLayout = (LinearLayout) findViewById(R.id.llyt_vp);
			findViewById(R.id.llyt_div).setVisibility(View.GONE);
			findViewById(R.id.llyt_lianyuliyu).setVisibility(View.GONE);
			findViewById(R.id.iv_delete).setOnClickListener(new CloseDialogListener(this));

			PersonChatParams param = new PersonChatParams();
			param.bottmomBar = true;
			param.level = 1;
			tabBar1 = new BaseSendCoinView(this.context, param);
			tabBar1.setFaceListener(this);
			vpLayout.addView(tabBar1.getView());

			tabBar1.getView().setBackgroundColor(Color.WHITE);
			vpLayout.setBackgroundResource(R.drawable.yuban_while);
			tabBar1.getView().setBackgroundResource(R.drawable.yuban_while);
		}
	}

	/**
	 * Non-group gift setup: the first long goes into groupCode, the second into targetCode;
	 * session stays 2 and receiverCode 0.
	 */
	public SongyuDialog(Context context, long mCode, long groupCode, MessageCodeResolver callback) {
		super(context, R.style.BaseDialogStyle);
		setContentView(R.layout.yuxin_songyu_dialog);

		this.context = context;
		this.app = (AppCore) context.getApplicationContext();

		this.groupCode = mCode;
		this.targetCode = groupCode;
		this.groupMode = false;

		this.callback = callback;
		initViews();
	}

	/**
	 * Only the callback is set; groupMode stays true, session 2 and all codes 0.
	 */
	public SongyuDialog(Context context, MessageCodeResolver callback) {
		super(context, R.style.BaseDialogStyle);
		setContentView(R.layout.yuxin_songyu_dialog);

		this.context = context;
		this.app = (AppCore) context.getApplicationContext();

		this.callback = callback;
		initViews();
	}

	/**
	 * Adds the three panels to vpLayout in order, each with its own params object, and leaves only
	 * tabBar1 visible; it runs after setContentView, which the lookups need.
	 */
	private void initViews() {
		vpLayout = (LinearLayout) findViewById(R.id.llyt_vp);
		div1Layout = (LinearLayout) findViewById(R.id.llyt_div1);
		div2Layout = (LinearLayout) findViewById(R.id.llyt_div2);
		div3Layout = (LinearLayout) findViewById(R.id.llyt_div3);
		div4Layout = (LinearLayout) findViewById(R.id.llyt_div4);
		div5Layout = (LinearLayout) findViewById(R.id.llyt_div5);
		findViewById(R.id.iv_delete).setOnClickListener(new CloseButtonListener(this));

		lianyuIcon = (ImageView) findViewById(R.id.iv_lianyu);
		liyuIcon = (ImageView) findViewById(R.id.iv_liyu);
		zayuIcon = (ImageView) findViewById(R.id.iv_zayu);
		lianyuIcon.setOnClickListener(new LianyuTabListener(this));
		liyuIcon.setOnClickListener(new LiyuTabListener(this));
		zayuIcon.setOnClickListener(new ZayuTabListener(this));

        PersonChatParams param = new PersonChatParams();
        param.bottmomBar = true;
		param.level = 1;
        tabBar1 = new BaseSendCoinView(context, param);
        tabBar1.setFaceListener(this);
		vpLayout.addView(tabBar1.getView());

		param = new PersonChatParams();
		param.bottmomBar = true;
		param.level = 2;
		tabBar2 = new BaseSendCoinView(context, param);
		tabBar2.setFaceListener(this);
		vpLayout.addView(tabBar2.getView());

		param = new PersonChatParams();
		param.bottmomBar = true;
		tabBar3 = new MixFishFaceView(context, param);
		tabBar3.setFaceListener(this);
		vpLayout.addView(tabBar3.getView());

		int color = Color.WHITE;
        tabBar1.getView().setBackgroundColor(color);
        tabBar2.getView().setBackgroundColor(color);
        tabBar3.getView().setBackgroundColor(color);

		tabBar1.getView().setVisibility(View.VISIBLE);
		tabBar2.getView().setVisibility(View.GONE);
		tabBar3.getView().setVisibility(View.GONE);
	}

	/** 重命名弹窗 */
	private void showRenameDialog(FaceItem faceItem) {
		// Reached for 68/20 items outside group mode under pricing mode 0, and in pricing mode 1;
		// its confirm goes to SendPriceListener.
		priceDialog = new CountInputDialog(context, 25);
		priceDialog.setHeadImage(faceItem.path, false);
		priceDialog.setTitleText(faceItem.text);
		priceDialog.setInputHint4("修改鱼名称");
		priceDialog.setHintText("可自定义鱼名称送好友哦");
		priceDialog.setConfirmListener(new SendPriceListener(this, faceItem));
	}

	/** 切换到定价模式1，参数不影响结果 */
	public final void setPricingMode(int mode) {
		pricingMode = 1;
	}

	@Override
	public final void onAssetSelected(String name, FaceItem faceItem) {}

	/**
	 * Batch mode takes precedence over pricingMode. Mode 0 looks up a display name, then opens an
	 * input dialog for a 68/20 item or otherwise builds a cost prompt wired to
	 * ConfirmSendListener. Mode 1 opens the rename input for 68/20, otherwise calls the callback
	 * with 0 and an empty name, and closes the picker in both cases.
	 */
	@Override
	public final void onItemSelected(int imgWidth, int imgHeight, int topOffset, int bottomOffset, int keyWidth, String
			keyContent, final FaceItem message, long contentCode) {
		if (batchMode) {
			// Batch cost is the stored per-fish total times the recipient count, e.g. 100 per fish
			// and 3 selected gives 300.
			int total = FishDataAccess.getFishNameTotalByType(context, message.flashType, message.flashSub) * selectedCodes
					.size();
			final PromptDialog promptDialog = new PromptDialog(context, 1);
			String s = "送给" + selectedCodes.size() + "位领奖者此鱼花费您<font color='#e7405a'>" + total
					+ "</font>克鱼!";
			promptDialog.setContentSpanned(Html.fromHtml(s));
			promptDialog.setConfirmListener(new ConfirmMultiSendListener(this, promptDialog, message, s));
			return;
		}
		if (pricingMode == 0) {
			String name = null;
			if (groupMode) {
				name = QuanGroupDao.getGroupDisplayName(app, groupCode, receiverCode);
				if (message.flashType == 68 && message.flashSub == 20) {
					priceDialog = new CountInputDialog(context, 25);
					priceDialog.setHeadImage(message.path, false);
					priceDialog.setTitleText(message.text);
					priceDialog.setInputHint4("修改鱼名称");
					priceDialog.setHintText("可自定义个性鱼名称送给好友哦");
					priceDialog.setConfirmListener(new PriceConfirmListener(this, message, name));
					// The picker closes here, but PriceConfirmListener keeps this reference and
					// still reads the dialog's fields through it.
					dismiss();
					return;
				}
			} else {
				// Outside group mode the name lookup uses groupCode, which the second constructor
				// fills with the friend code.
				name = FriendDataHelper.getFriendName(app, groupCode);
				if (message.flashType == 68 && message.flashSub == 20) {
					showRenameDialog(message);
					dismiss();
					return;
				}

			}
			int total = FishDataAccess.getFishNameTotalByType(context, message.flashType, message.flashSub);
			final PromptDialog promptDialog = new PromptDialog(context, 1);
			String s = "送给<font color='#e7405a'>" + name + "</font>此鱼需要花费您<font color='#e7405a'>" + total + "</font>克鱼!";
			promptDialog.setContentSpanned(Html.fromHtml(s));
			promptDialog.setConfirmListener(new ConfirmSendListener(this, promptDialog, message, name));
		} else if (pricingMode == 1) {
			if (message.flashType == 68 && message.flashSub == 20) {
				showRenameDialog(message);
			} else {
				callback.resolveMsgCode(message, 0, "");
			}
			dismiss();
		}
	}

}
