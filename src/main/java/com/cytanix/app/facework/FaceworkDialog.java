/*
 * Builds one of several prompt-dialog variants chosen by an integer type, then lets callers fill
 * in heads, hints, a count, a location and a two-arrow choice. setupLayout(type) inflates the
 * layout for that type and binds the views that layout has into the fields below. It then applies
 * dimensions, installs a cancel listener and shows the dialog. Each variant binds a different
 * subset of fields, so most setters check for null and do nothing when the current type's layout
 * lacks the view. The arrow pair keeps its state in sexChecked, which setSexChecked writes and
 * isSexChecked reads.
 */
package com.cytanix.app.facework;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.app.BaseApplication;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.YuyouMgr;

import java.io.IOException;
import java.io.InputStream;

/**
 * 对话框-封装
 */
public final class FaceworkDialog extends PromptDialog {
	
	/**
	 * Bound by every handled type; loadHeadAsset writes into it.
	 */
	private ImageView headImage;				// 头像
	/**
	 * Bound for types 10, 12, 15, 16, 18, 19 and 20.
	 */
	private LinearLayout contentLayout;			// 整个内容框
	/**
	 * Bound for every handled type except 11, 14 and 21, so setSelectClickListener,
	 * setSelectEnabled and hideSelect do nothing for those three.
	 */
	private RelativeLayout selectLayout;		// 选择好友栏
	/**
	 * Only type 16 binds this, so setCountText has an effect only there.
	 */
	private TextView countText;
	/**
	 * Bound for types 10, 18, 19 and 20; getLocationText returns null for the other types.
	 */
	private TextView locationText;				// 位置信息
	/**
	 * The arrow pair is bound only for types 10, 18, 19 and 20; setSexChecked and initSexListeners
	 * return early elsewhere.
	 */
	ImageView upArrow;
	ImageView downArrow;
	/**
	 * False while upArrow shows the pressed image, true while downArrow does; see setSexChecked.
	 */
	boolean sexChecked = false;

	/** 用来显示好友的头像 **/
	private ImageView friendHead;
	/**
	 * Bound by every handled type; setHintText2 writes it.
	 */
	private TextView hintText2;
	/**
	 * Not bound for types 11, 14, 18 and 21, where setHintText3 does nothing.
	 */
	private TextView hintText3;

	/** 用来显示多个好友的头像 **/
	private ImageView friendHead1;
	/**
	 * The three multi-head slots are bound only for type 13, which showHeads requires.
	 */
	private ImageView friendHead2;
	private ImageView friendHead3;
	
	public FaceworkDialog(Context context, int type) {
		super(context, type);
	}
	
	/** 获取好友头像 **/
	public final ImageView getFriendHead() {
		// Null for types 11, 13, 14 and 21, whose layouts have no single friend-head view.
		return this.friendHead;
	}

	@Override
	protected final void setupLayout(int type) {
		// Base setup runs first; each case then replaces the content view and rebinds the
		// inherited contentView, confirmView, cancelView and inputView to the views in that
		// layout. Types not listed in the switch get no further setup here.
		super.setupLayout(type);
		switch (type) {
		case 10:  // 上班帮签
			setContentView(R.layout.dialog_type_signcanother2);
			// Adjust-resize lets the window shrink when the soft keyboard opens, so the input
			// field and buttons stay on screen.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			headImage = (ImageView) findViewById(R.id.basedl_iv_head);
			contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
			friendHead = (ImageView) findViewById(R.id.dialog_iv_friendhead);
			hintText2 = (TextView) findViewById(R.id.basedl_tv_hint02);
			hintText3 = (TextView) findViewById(R.id.dialog_tv_hint03);
			confirmView = (TextView) findViewById(R.id.btn_ok);
			cancelView = (TextView) findViewById(R.id.btn_cancel);
			inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);
			locationText = (TextView) findViewById(R.id.wc_tv_location);
			selectLayout = (RelativeLayout) findViewById(R.id.rlyt_select);
			contentLayout = (LinearLayout) findViewById(R.id.dialog_llyt_allcontent);
			upArrow = (ImageView) findViewById(R.id.dialog_iv_shangban);
			downArrow = (ImageView) findViewById(R.id.dialog_iv_xiaban);
			
			loadDimensions();
			// Type 10 wires its cancel button through the inherited bindCancelClick, while the
			// other types each attach their own listener class.
			this.bindCancelClick();
			// Each case ends by showing the dialog, so setters called afterwards change a dialog
			// that is already on screen.
			this.show();
			break;
		case 11:  // 福利
			setContentView(R.layout.dialog_type_fuli2);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			headImage = (ImageView) findViewById(R.id.basedl_iv_head);
			contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
			hintText2 = (TextView) findViewById(R.id.basedl_tv_hint02);
			confirmView = (TextView) findViewById(R.id.btn_ok);
			cancelView = (TextView) findViewById(R.id.btn_cancel);
			inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);
			
			loadDimensions();
			cancelView.setOnClickListener(new DismissDialogListener(this));
			this.show();
			break;
		case 12:
			setContentView(R.layout.dialog_type_fromup2);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			headImage = (ImageView) findViewById(R.id.basedl_iv_head);
			contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
			friendHead = (ImageView) findViewById(R.id.dialog_iv_friendhead);
			hintText2 = (TextView) findViewById(R.id.basedl_tv_hint02);
			hintText3 = (TextView) findViewById(R.id.dialog_tv_hint03);
			confirmView = (TextView) findViewById(R.id.btn_ok);
			cancelView = (TextView) findViewById(R.id.btn_cancel);
			inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);
			selectLayout = (RelativeLayout) findViewById(R.id.rlyt_select);
			contentLayout = (LinearLayout) findViewById(R.id.dialog_llyt_allcontent);
			
			loadDimensions();
			//限制输入的字数
			String num_1 = getContext().getResources().getString(R.string.dialog_big_input_et_num);
			// The length limit is read as a string resource and parsed, so a non-numeric value
			// throws NumberFormatException here; with a resource of 30 the limit is 30 and the
			// hint reads 只能输入30字.
			setFormattedInput(Integer.parseInt(num_1), true, "只能输入" + num_1 + "字", true);
			cancelView.setOnClickListener(new DismissDialogListener2(this));
			this.show();
			break;
			case 16:  // 全额鱼
			setContentView(R.layout.dialog_type_full2);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			headImage = (ImageView) findViewById(R.id.basedl_iv_head);
			contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
			friendHead = (ImageView) findViewById(R.id.dialog_iv_friendhead);
			hintText2 = (TextView) findViewById(R.id.basedl_tv_hint02);
			hintText3 = (TextView) findViewById(R.id.dialog_tv_hint03);
			confirmView = (TextView) findViewById(R.id.btn_ok);
			cancelView = (TextView) findViewById(R.id.btn_cancel);
			inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);
			// Only this type has a count label.
			countText = (TextView) findViewById(R.id.dialog_tv_count);
			selectLayout = (RelativeLayout) findViewById(R.id.rlyt_select);
			contentLayout = (LinearLayout) findViewById(R.id.dialog_llyt_allcontent);
			loadDimensions();
			cancelView.setOnClickListener(new DismissDialogListener3(this));
			this.show();
			break;
		case 13:  // 周末鱼
			setContentView(R.layout.dialog_type_weekend2);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			headImage = (ImageView) findViewById(R.id.basedl_iv_head);
			contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
			hintText2 = (TextView) findViewById(R.id.basedl_tv_hint02);
			hintText3 = (TextView) findViewById(R.id.dialog_tv_hint03);
			confirmView = (TextView) findViewById(R.id.btn_ok);
			cancelView = (TextView) findViewById(R.id.btn_cancel);
			inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);
			selectLayout = (RelativeLayout) findViewById(R.id.rlyt_select);
			// Type 13 binds three friend-head slots instead of the single friendHead.
			friendHead1 = (ImageView) findViewById(R.id.dialog_iv_friendhead01);
		    friendHead2 = (ImageView) findViewById(R.id.dialog_iv_friendhead02);
			friendHead3 = (ImageView) findViewById(R.id.dialog_iv_friendhead03);
			loadDimensions();
			String num_2 = getContext().getResources().getString(R.string.dialog_small_input_et_num);
			// Types 13, 17, 18 and 19 take their limit from the small-input resource, while types
			// 12 and 14 take theirs from the big-input one.
			setFormattedInput(Integer.parseInt(num_2), true, "只能输入" + num_2 + "字", true);
			cancelView.setOnClickListener(new DismissDialogListener4(this));
			this.show();
			break;
		case 15:  // 人力
			setContentView(R.layout.dialog_type_hrforone2);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			headImage = (ImageView) findViewById(R.id.basedl_iv_head);
			contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
			friendHead = (ImageView) findViewById(R.id.dialog_iv_friendhead);
			hintText2 = (TextView) findViewById(R.id.basedl_tv_hint02);
			hintText3 = (TextView) findViewById(R.id.dialog_tv_hint03);
			confirmView = (TextView) findViewById(R.id.btn_ok);
			cancelView = (TextView) findViewById(R.id.btn_cancel);
			inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);
			selectLayout = (RelativeLayout) findViewById(R.id.rlyt_select);
			contentLayout = (LinearLayout) findViewById(R.id.dialog_llyt_allcontent);
			loadDimensions();
			cancelView.setOnClickListener(new DismissDialogListener5(this));
			this.show();
			break;
		case 17:
			setContentView(R.layout.dialog_type_one_to_one2);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			headImage = (ImageView) findViewById(R.id.basedl_iv_head);
			contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
			friendHead = (ImageView) findViewById(R.id.dialog_iv_friendhead);
			hintText2 = (TextView) findViewById(R.id.basedl_tv_hint02);
			hintText3 = (TextView) findViewById(R.id.dialog_tv_hint03);
			confirmView = (TextView) findViewById(R.id.btn_ok);
			cancelView = (TextView) findViewById(R.id.btn_cancel);
			inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);
			selectLayout = (RelativeLayout) findViewById(R.id.rlyt_select);
			loadDimensions();
			String num_3 = getContext().getResources().getString(R.string.dialog_small_input_et_num);
			setFormattedInput(Integer.parseInt(num_3), true, "只能输入" + num_3 + "字", true);
			cancelView.setOnClickListener(new DismissDialogListener6(this));
			this.show();
			break;
		case 18:  // 替卯鱼
			setContentView(R.layout.dialog_type_replacefish);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			headImage = (ImageView) findViewById(R.id.basedl_iv_head);
			contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
			friendHead = (ImageView) findViewById(R.id.dialog_iv_friendhead);
			hintText2 = (TextView) findViewById(R.id.basedl_tv_hint02);
			confirmView = (TextView) findViewById(R.id.btn_ok);
			cancelView = (TextView) findViewById(R.id.btn_cancel);
			inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);
			locationText = (TextView) findViewById(R.id.wc_tv_location);
			selectLayout = (RelativeLayout) findViewById(R.id.rlyt_select);
			contentLayout = (LinearLayout) findViewById(R.id.dialog_llyt_allcontent);
			upArrow = (ImageView)findViewById(R.id.dialog_iv_shangban);
			downArrow = (ImageView)findViewById(R.id.dialog_iv_xiaban);
			loadDimensions();
			String num_4 = getContext().getResources().getString(R.string.dialog_small_input_et_num);
			setFormattedInput(Integer.parseInt(num_4), true, "只能输入" + num_4 + "字", true);
			cancelView.setOnClickListener(new DismissDialogListener7(this));
			this.show();
			break;
		case 14:
			setContentView(R.layout.dialog_type_zaoqifish2);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			headImage = (ImageView) findViewById(R.id.basedl_iv_head);
			contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
			hintText2 = (TextView) findViewById(R.id.basedl_tv_hint02);
			confirmView = (TextView) findViewById(R.id.btn_ok);
			cancelView = (TextView) findViewById(R.id.btn_cancel);
			inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);
			loadDimensions();
			//限制输入的字数
			String num_5 = getContext().getResources().getString(R.string.dialog_big_input_et_num);
			setFormattedInput(Integer.parseInt(num_5), true, "只能输入" + num_5 + "字", true);
			cancelView.setOnClickListener(new DismissDialogListener8(this));
			this.show();
			break;
		case 21:  // 蓝标
			setContentView(R.layout.dialog_type_blue);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			headImage = (ImageView) findViewById(R.id.basedl_iv_head);
			contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
			hintText2 = (TextView) findViewById(R.id.basedl_tv_hint02);
			confirmView = (TextView) findViewById(R.id.btn_ok);
			cancelView = (TextView) findViewById(R.id.btn_cancel);
			inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);
			
			loadDimensions();
			cancelView.setOnClickListener(new DismissDialogListener9(this));
			this.show();
			break;
		case 19:  // 选择他人无排斥
			setContentView(R.layout.dialog_type_selectothers_nocheckbox);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			headImage = (ImageView) findViewById(R.id.basedl_iv_head);
			contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
			friendHead = (ImageView) findViewById(R.id.dialog_iv_friendhead);
			hintText2 = (TextView) findViewById(R.id.basedl_tv_hint02);
			hintText3 = (TextView) findViewById(R.id.dialog_tv_hint03);
			confirmView = (TextView) findViewById(R.id.btn_ok);
			cancelView = (TextView) findViewById(R.id.btn_cancel);
			inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);
			locationText = (TextView) findViewById(R.id.wc_tv_location);
			selectLayout = (RelativeLayout) findViewById(R.id.rlyt_select);
			contentLayout = (LinearLayout) findViewById(R.id.dialog_llyt_allcontent);
			upArrow = (ImageView)findViewById(R.id.dialog_iv_shangban);
			downArrow = (ImageView)findViewById(R.id.dialog_iv_xiaban);
			
			loadDimensions();	
			String maxLengthText = getContext().getResources().getString(R.string.dialog_small_input_et_num);
			setFormattedInput(Integer.parseInt(maxLengthText), true, "只能输入" + maxLengthText + "字", true);
			cancelView.setOnClickListener(new DismissDialogListener10(this));
			this.show();
			break;
		case 20:
			setContentView(R.layout.dialog_type_locationfish);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			headImage = (ImageView) findViewById(R.id.basedl_iv_head);
			contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
			friendHead = (ImageView) findViewById(R.id.dialog_iv_friendhead);
			hintText2 = (TextView) findViewById(R.id.basedl_tv_hint02);
			hintText3 = (TextView) findViewById(R.id.dialog_tv_hint03);
			confirmView = (TextView) findViewById(R.id.btn_ok);
			cancelView = (TextView) findViewById(R.id.btn_cancel);
			inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);
			locationText = (TextView) findViewById(R.id.wc_tv_location);
			selectLayout = (RelativeLayout) findViewById(R.id.rlyt_select);
			contentLayout = (LinearLayout) findViewById(R.id.dialog_llyt_allcontent);
			upArrow = (ImageView)findViewById(R.id.dialog_iv_shangban);
			downArrow = (ImageView)findViewById(R.id.dialog_iv_xiaban);
			loadDimensions();
			cancelView.setOnClickListener(new DismissDialogListener11(this));
			this.show();
			break;
		}
	}

	public final void setSelectClickListener(View.OnClickListener listener) {
		// The listener goes on the whole select bar, so a tap anywhere in that row triggers it.
		if (this.selectLayout != null)
			this.selectLayout.setOnClickListener(listener);
	}

	/**
	 * 展示头像
	 */
	public final void showHeads(BaseApplication application, long[] heads) {
		// Only lengths 1 to 3 are handled; a null array, an empty one or one longer than three
		// leaves the slots as they were. For each used slot the head file is tried first, and the
		// default head drawable is set when showHeadFile returns false. Unused slots are set to
		// GONE, so two codes show slots 1 and 2 and hide slot 3.
		if (heads != null) {
			switch (heads.length) {
			case 1:
				if (!YuyouMgr.showHeadFile(application, heads[0], this.friendHead1)) {
					this.friendHead1.setImageResource(R.drawable.ic_head_default);
				}
				this.friendHead1.setVisibility(View.VISIBLE);
				this.friendHead2.setVisibility(View.GONE);
				this.friendHead3.setVisibility(View.GONE);
				break;

			case 2:
				if (!YuyouMgr.showHeadFile(application, heads[0], this.friendHead1)) {
					this.friendHead1.setImageResource(R.drawable.ic_head_default);
				}
				if (!YuyouMgr.showHeadFile(application, heads[1], this.friendHead2)) {
					this.friendHead2.setImageResource(R.drawable.ic_head_default);
				}
				this.friendHead1.setVisibility(View.VISIBLE);
				this.friendHead2.setVisibility(View.VISIBLE);
				this.friendHead3.setVisibility(View.GONE);
				break;

			case 3:
				if (!YuyouMgr.showHeadFile(application, heads[0], this.friendHead1)) {
					this.friendHead1.setImageResource(R.drawable.ic_head_default);
				}
				if (!YuyouMgr.showHeadFile(application, heads[1], this.friendHead2)) {
					this.friendHead2.setImageResource(R.drawable.ic_head_default);
				}
				if (!YuyouMgr.showHeadFile(application, heads[2], this.friendHead3)) {
					this.friendHead3.setImageResource(R.drawable.ic_head_default);
				}
				this.friendHead1.setVisibility(View.VISIBLE);
				this.friendHead2.setVisibility(View.VISIBLE);
				this.friendHead3.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
		}
	}

	/** 设置内容 **/
	public final void setCountText(String content) {
		if (this.countText != null){
			this.countText.setText(content);
		}
	}

	/** 通过传入的Asset路径来设置图片 **/
	public final void loadHeadAsset(String fileName, boolean isResource) {
		// fileName is a path inside the app's assets; if opening fails, the IOException is caught,
		// the stream stays null, and that null stream is still passed to
		// ResourceUtils.loadDrawable below.
		InputStream is = null;
		try {
			is = getContext().getResources().getAssets().open(fileName);
		} catch (IOException e) {
			String message = "Exception:" + e;
		}
		// Every handled type binds headImage, so the check matters only for types outside the
		// switch.
		if (this.headImage != null)
			this.headImage.setImageDrawable(ResourceUtils.loadDrawable(getContext(), is));
	}
	
	/** 设置选择栏是否可用 **/
	public final void setSelectEnabled(boolean enabled){
		if(selectLayout != null)
			this.selectLayout.setEnabled(enabled);
	}
	
	public final TextView getLocationText(){
		// May be null, as noted at the field; setLocationText changes the text only when the view
		// exists.
		return this.locationText;
	}
	
	public final void resetFriendHead(int source) {
		// Restores the default head drawable; does nothing where friendHead was not bound.
		if (this.friendHead != null) {
			this.friendHead.setImageResource(R.drawable.ic_head_default);
		}
	}
	
	public final void setLocationText(String message){
		if(this.locationText != null)
			this.locationText.setText(message);
	}
	
	/** 设置上班还是下班 **/
	public final void setSexChecked(boolean isSelect){
		// When either arrow is missing the method returns before touching sexChecked, so
		// isSexChecked keeps its previous value.
		if(upArrow == null || downArrow == null)
			return;
		// The two arrows always show opposite images: false presses upArrow, true presses
		// downArrow, and sexChecked records which one is pressed.
		if(!isSelect){
			upArrow.setImageResource(R.drawable.btn_shezhi_sex_press);
			downArrow.setImageResource(R.drawable.btn_shezhi_sex_normal);
			sexChecked = false;
		}else {
			upArrow.setImageResource(R.drawable.btn_shezhi_sex_normal);
			downArrow.setImageResource(R.drawable.btn_shezhi_sex_press);
			sexChecked = true;
		}
	}
	
	public final boolean isSexChecked(){
		return this.sexChecked;
	}
	
	/** 获取详细输入内容 **/
    public final String getDetailText() {
    	// detailView is inherited and no case here binds it, so its presence depends on the base
    	// dialog; the result is null without it, otherwise the text with surrounding whitespace
    	// trimmed.
    	return this.detailView == null ? null : this.detailView.getText().toString().trim();
    }

	/** 隐藏选择栏 **/
	public final void hideSelect(int source) {
		if (this.selectLayout != null) {
			// GONE rather than INVISIBLE, so the bar also gives up its space in the layout.
			this.selectLayout.setVisibility(View.GONE);
		}
	}
	
	/** 设置提示框内容 **/
	public final void setHintText2(String text) {
		if (this.hintText2 != null) {
			this.hintText2.setText(text);
		}
	}

	/** 设置提示框3的内容，文字为灰色 **/
	public final void setHintText3(String text) {
		if (this.hintText3 != null) {
			this.hintText3.setText(text);
			// 0xFF5B5B5B is an opaque ARGB grey; it is set on every call, overriding any colour
			// from the layout.
			this.hintText3.setTextColor(0xFF5B5B5B);
		}
	}

	/**
	 * 设置上班、下班选项的点击事件
	 */
	public final void initSexListeners(){
		if(upArrow == null || downArrow == null)
			return;
		// Each arrow gets a SexChoiceClickListener with itself as the second argument and the
		// other arrow as the third, so the two listeners mirror each other; call this only after
		// setupLayout has bound the arrows.
		upArrow.setOnClickListener(new SexChoiceClickListener(this, this.upArrow, this.downArrow));
		this.downArrow.setOnClickListener(new SexChoiceClickListener(this, this.downArrow, this.upArrow));
	}

}
