/*
 * Builds a prompt dialog from one of several layouts picked by an int code, then lets callers fill
 * in text and listeners. The constructor calls setupLayout. That method inflates the chosen
 * layout, looks up into the protected fields only the views that layout has, reads the content
 * text size into dimensionPx, binds a default dismiss click and shows the dialog at once. Fields
 * for views the layout lacks stay null, and every setter checks its view first, so a setter that
 * does not fit the layout does nothing. Setters are meant to be called after construction, while
 * the dialog is already showing.
 */
package com.cytanix.util.widget.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.util.AnimStyles;
import com.cytanix.util.DimenRes;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;
import com.cytanix.util.utils.ExpressionSpanHelper;

import java.lang.ref.WeakReference;

/**
 * 类 名: PromptDialog <br>
 * 描 述: 提示框对话  <br>
 */
public class PromptDialog extends Dialog {
	
	/** 应用上下文 */
	protected Context appContext;
		
	protected float dimensionPx;
	
	//-----------------------------------Layout 中全局控件的名称----------------------------------//
	
	/** 标题控件 */
	protected TextView titleView;
	
	/** 内容控件 */
	protected TextView contentView;
	
	/** 赘述控件 */
	protected TextView detailView;
	
	/** 备注控件 */
	protected TextView extraView; 
		
	/** 警告控件 */
	protected TextView warningView;
	
	protected TextView noteView;
		
	/** 确认/关闭按钮 */
	protected TextView confirmView;
	
	/** 取消按钮*/
	protected TextView cancelView;
		
	/** 单图标控件 */
	protected ImageView iconView;
	
	/** 角标 */
	protected ImageView badgeView;
	
	/** 编辑框 */
	protected EditText inputView;
	
	/** logo图片控件 */
	protected ImageView logoView;
	
	protected CheckBox agreeCheckBox;
	
	//----------------------------------------标题控件的字号-------------------------------------//
	
	/** 控件百分比 */
	protected float sizePercent;
	
	/** 字号 */
	protected float textSize;
		

	/**
	 * The dialog is already visible when this returns, because setupLayout ends in show() for
	 * every code it handles.
	 */
	public PromptDialog(Context context, int layout) {
		
		super(context, AnimStyles.promptDialog);
		
		// get() is read straight away while the parameter still holds the context, so appContext
		// keeps a plain reference to it.
		WeakReference<Context> weakRef = new WeakReference<Context>(context);
		
		this.appContext = weakRef.get();
		
		ExpressionSpanHelper.resetTextScale(weakRef.get());
		
		setupLayout(layout);
		
	}
	
	/**
	 * Codes 0, 1, 3, 4, 5, 6, 7, 12, 13 and 14 are handled. Any other code, such as 2, matches no
	 * case: no content view is set, every view field stays null, dimensionPx stays 0 and the
	 * dialog is not shown. Single-button layouts (0, 6, 7) make confirm dismiss the dialog. The
	 * others make cancel dismiss it and leave confirm with no listener until setConfirmListener is
	 * called.
	 */
	protected void setupLayout(int layout) {
		
		switch (layout) {
			
		    case 0:
		    	
		    	// Resizes the window when the soft keyboard opens, so the dialog's fields are not
		    	// covered by it.
		    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		        setContentView(LayoutIds2.alertContent);
		        confirmView = ((TextView)findViewById(ViewIds.confirm));
			    contentView = ((TextView)findViewById(ViewIds.content));
			    
				// This must run before setScaledContentText or setContentSpanned, which both pass
				// dimensionPx on.
				loadDimensions();
				bindConfirmClick();
				show();
		    	break;
		    case 1:
	    	
	    		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		    	setContentView(LayoutIds2.alertOperation);
			    confirmView = ((TextView)findViewById(ViewIds.confirm));
			    cancelView = ((TextView)findViewById(ViewIds.cancel));
			    contentView = ((TextView)findViewById(ViewIds.content));
				
			    loadDimensions();
				bindCancelClick();
				show();
	    	break;
		    case 3:
		    	
		    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		    	setContentView(LayoutIds2.alertTitleInput);
			    titleView = ((TextView)findViewById(ViewIds.title));
			    contentView = ((TextView)findViewById(ViewIds.content));
			    confirmView = ((TextView)findViewById(ViewIds.confirm));
			    cancelView = ((TextView)findViewById(ViewIds.cancel));
			    inputView = ((EditText)findViewById(ViewIds.input));
			    warningView = ((TextView)findViewById(ViewIds.warning));
			    
				loadDimensions();
				bindCancelClick();
				show();
	    	break;
		    case 4:
		    	
		    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		    	setContentView(LayoutIds2.alertAgreement);
			    
			    contentView = ((TextView)findViewById(ViewIds.content));
			    confirmView = ((TextView)findViewById(ViewIds.confirm));
			    cancelView = ((TextView)findViewById(ViewIds.cancel));
			    
			    agreeCheckBox = ((CheckBox)findViewById(ViewIds.agree));
			    // Starts unchecked, so isAgreed returns false until the user ticks the box.
			    agreeCheckBox.setChecked(false);
			    
			    loadDimensions();
				bindCancelClick();
				show();
	    	break;
	    	
		    case 5:
		    	
		    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		    	setContentView(LayoutIds2.alertCheck);
		        titleView = ((TextView)findViewById(ViewIds.title));
		        logoView = ((ImageView)findViewById(ViewIds.logo));
		        extraView = ((TextView)findViewById(ViewIds.extra));
		        // This layout uses its own ids for the two buttons, but they land in the same
		        // confirmView and cancelView fields as in the other layouts.
		        confirmView = ((TextView)findViewById(ViewIds.checkConfirm));
		        cancelView = ((TextView)findViewById(ViewIds.checkCancel));
		        contentView = ((TextView)findViewById(ViewIds.content));
		        inputView = ((EditText)findViewById(ViewIds.input));
		        
				loadDimensions();
				bindCancelClick();
				show();
	    	break;
		    case 6:
		    	
		    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		    	setContentView(LayoutIds2.alertImage);
		    	confirmView = ((TextView)findViewById(ViewIds.confirm));
		        iconView = ((ImageView)findViewById(ViewIds.icon));
		        contentView = ((TextView)findViewById(ViewIds.content));
		        
		        loadDimensions();
				bindConfirmClick();
				show();
	    	break;
		    case 7:
		    	
		    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		    	setContentView(LayoutIds2.alertBadge);
		    	confirmView = ((TextView)findViewById(ViewIds.confirm));
		        badgeView = ((ImageView)findViewById(ViewIds.badge));
		        contentView = ((TextView)findViewById(ViewIds.content));
		        
		        loadDimensions();
				bindConfirmClick();
				show();
	    	break;
		    case 12:
		    	
		    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		    	setContentView(LayoutIds2.alertTitleOperation);
		    	titleView = ((TextView)findViewById(ViewIds.title));
		        confirmView = ((TextView)findViewById(ViewIds.confirm));
		        cancelView = ((TextView)findViewById(ViewIds.cancel));
		        contentView = ((TextView)findViewById(ViewIds.content));
		        
		        loadDimensions();
				bindCancelClick();
				show();
	    	break;
		    case 13:
		    	
		    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		    	setContentView(LayoutIds2.alertNoteOperation);
			    confirmView = ((TextView)findViewById(ViewIds.confirm));
			    cancelView = ((TextView)findViewById(ViewIds.cancel));
			    contentView = ((TextView)findViewById(ViewIds.content));
			    noteView = ((TextView)findViewById(ViewIds.note));
				
			    loadDimensions();
				bindCancelClick();
				show();
	    	break;
		    case 14:
		    	
		    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		    	setContentView(LayoutIds2.alertBadgeOperation);
		    	confirmView = ((TextView)findViewById(ViewIds.confirm));
		        cancelView = ((TextView)findViewById(ViewIds.cancel));
		        contentView = ((TextView)findViewById(ViewIds.content));
		        badgeView = ((ImageView)findViewById(ViewIds.badge));
		        
		        loadDimensions();
				bindCancelClick();
				show();
	    	break;
		}
	}
	
	//---------------------------------------InputWatcher 编辑框的监听-----------------------------------------//------------------------------
	
	/**
	 * 方法功能：  设置编辑框为数字输入并添加监听 <br>
	 * 实现步骤：  ① 如果inputView不为空那么设置输入类型 ② 添加监听 <br>
	 */
	public final void setNumericInput(int max, boolean needZero, String defaultTip) {
		
		// Each call adds another NumberLimitWatcher and earlier ones stay attached, so calling
		// this twice stacks two watchers.
		if(inputView != null) {
			
			inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
			inputView.addTextChangedListener(new NumberLimitWatcher(this, max, inputView, needZero, defaultTip));
		}
		
	}
	
	/**
	 * 方法功能：  为编辑框添加输入监听 <br>
	 * 实现步骤：  ① 看输入框是否为空，if不为空那么添加监听 <br>
	 */ 
	public final void setFormattedInput(int max, boolean needAll, String defaultTip, boolean checkByte){
		
		if(inputView != null) {
			
			// Unlike setNumericInput, this leaves the input type as the layout sets it.
			inputView.addTextChangedListener(new LengthLimitWatcher(this, max, inputView, needAll, defaultTip, checkByte));
		}
	}
	
	//-------------------------------------------------设置内容-------------------------------------------//
	
	/**
	 * 方法功能：  设置富文本内容 <br>
	 * 实现步骤：  ① 如果内容控件和内容不空 ② 设置文本 <br>
	 * @param html 文本内容
	 */
	public final void setContentSpanned(Spanned html){
		
		if (contentView != null && html != null) {
			
			// Goes through ExpressionSpanHelper with factor 0.8f and dimensionPx rather than plain
			// setText.
			ExpressionSpanHelper.setSpannedTextScaled(contentView, html, 0.8f, dimensionPx, true);
		}
	}
	
	//---------------------------------------设置监听器(listener)-------------------------------------//
	
	/**
	 * 方法功能：  设置确认的监听器 <br>
	 * 实现步骤：  ① 如果有确认按钮，那么设置监听器 <br>
	 * @param listener 监听器
	 */
	public final void setConfirmListener(View.OnClickListener listener){
		
		if(confirmView != null){
			
			// A view holds one click listener, so this replaces the default dismiss listener from
			// bindConfirmClick. The dialog then closes on confirm only if the new listener
			// dismisses it.
			confirmView.setOnClickListener(listener);
		}
	}
	
	/**
	 * 方法功能：  设置取消监听器 <br>
	 * 实现步骤：  ① 如果取消按钮不空 ② 设置监听器 <br>
	 * @param listener 监听器
	 */
	public final void setCancelListener(View.OnClickListener listener){
		
		if(cancelView != null){
			
			// Replaces the DismissOnClickListener bound in setupLayout, so cancel no longer closes
			// the dialog unless the new listener does.
			cancelView.setOnClickListener(listener);
		}
	}
	
	//-------------------------------设置显示的内容，内容控件是否显示，内容控件是靠左还是居中-------------------------------//
	
	/**
	 * 方法功能：  设置内容不显示 <br>
	 * 实现步骤：  ① 如果contentView不空 ② 让它消失 <br>
	 * @param animStyle
	 */
	public final void hideContent(int animStyle){
		
		if (contentView != null){
			
			// GONE also frees the space the content took in the layout.
			contentView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 方法功能：  将提示的内容靠左 <br>
	 * 实现步骤：  ① 如果contentView不空，设置对齐方式 <br>
	 * @param animStyle
	 */
	public final void alignContentLeft(int animStyle){
		
		if (contentView != null){
			
			// This replaces the whole gravity, so any horizontal centring set by the layout is
			// dropped.
			contentView.setGravity(Gravity.LEFT);
		}
	}
	
	public final void enableNumericInput(int style){
		
		if (inputView != null){
			
			// Sets the numeric input type only, with no watcher attached; compare setNumericInput.
			inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
	}
	
	/**
	 * 方法功能：  返回内容控件 <br>
	 * 实现步骤：  ① 返回内容控件 <br>
	 * @return
	 */
	public final TextView getContentView() {
		
		return contentView;
	}
	
	/**
	 * 方法功能：  设置确认的文本 <br>
	 * 实现步骤：  ① confirmView不为空，内容不为空 <br>
	 * @param text
	 */
	public final void setConfirmText(String text) {
		
		if (confirmView != null && text != null){
			
			confirmView.setText(text);
		}
	}
	
	protected final void loadDimensions(){
		
		// getDimensionPixelSize rounds the dimension to whole pixels; the int is kept as a float
		// for the ExpressionSpanHelper calls.
		dimensionPx = appContext.getResources().getDimensionPixelSize(DimenRes.contentExpressionSize);
	}
	
	/**
	 * 方法功能：  设置取消的文本 <br>
	 * 实现步骤：  ① 相应的view不为空且文本内容不为空 <br>
	 * @param text
	 */
	public final void setCancelText(String text) {
		
		if (cancelView != null && text != null){
			
			cancelView.setText(text);
		}
	}
	
	//----------------------------------------提示内容是否为空的判断----------------------------------------//---------------------------------
		
	/**
	 * 方法功能：  编辑框内容的获取 <br>
	 * 实现步骤：  ① 如果是空就返回空 ② 去掉前后空格返回内容 <br>
	 * @return
	 */
	public final String getInputText() {
		
		// Returns null when the layout has no input field. Otherwise it returns the text trimmed
		// at both ends, so "  12 " gives "12" and all-blank input gives an empty string.
		return (inputView == null)? null: inputView.getText().toString().trim();
	}
	
	
	public final void setInputHint(String hint) {
		
		if (inputView != null && inputView != null){
			
			// A null hint clears any hint the layout set.
			inputView.setHint(hint);
		}
	}
	
	public final ImageView getLogoView() {
		
		return logoView;
	}

	/**
	 * 方法功能：  设置百分比的字体效果 <br>
	 * 实现步骤：  ① 如果内容控件和内容不空 ② 设置视图的文本内容 <br>
	 * @param text 字符串内容
	 */
	public final void setScaledContentText(String text){
		
		if (contentView != null && text != null) {
			
			// Same scaling path as setContentSpanned, but from a plain string.
			ExpressionSpanHelper.setExpressionText(contentView, text, 0.8f, dimensionPx, true);
		}
		
	}
		
	/**
	 * 方法功能：  取消按钮的监听器 <br>
	 * 实现步骤：  ① 取消按钮不为空，那么设置关闭对话框的监听器 <br>
	 */
	protected final void bindCancelClick(){
		
		if (cancelView != null) {
			
			// Every call attaches a new DismissOnClickListener, which calls dismiss() on this
			// dialog.
			cancelView.setOnClickListener(new DismissOnClickListener(this));
		}
	}
	
	public final void setContentText(String text) {
		
		if (contentView != null && text != null){
			
			// Plain setText, without the 0.8f scaling used by setScaledContentText.
			contentView.setText(text);
		}
	}
	
	/**
	 * 方法功能：  确认按钮的监听器 <br>
	 * 实现步骤：  ① 确认按钮不为空，那么设置关闭对话框的监听器 <br>
	 */
	protected final void bindConfirmClick(){
		
		if (confirmView != null) {
			
			// CloseOnClickListener likewise just calls dismiss() on this dialog.
			confirmView.setOnClickListener(new CloseOnClickListener(this));
		}
	}
	
	public final void setTitleText(String title) {
		
		if (titleView != null && titleView != null) {
			// The title size is recomputed on every call as 0.8 of the titleTextSize dimension;
			// for example, 20px gives a textSize of 16px.
			textSize = this.appContext.getResources().getDimension(DimenRes.titleTextSize)*0.8f;
			// Only the view is checked here, so the title string reaches ExpressionSpanHelper even
			// when it is null.
			ExpressionSpanHelper.setDrawableText(DrawableRes.class, titleView, title,  sizePercent / 100f, textSize);
		}
	}
	
	public final void setNoteText(String text) {
		
		if (noteView != null && text != null){
			
			// Only layout 13 looks up noteView, so for every other code this does nothing.
			noteView.setText(text);
		}
	}
	
	/**
	 * 方法功能：  是否勾选同意 <br>
	 * 实现步骤：  ① 有checkbox时返回勾选结果 ② 没有就返回false <br>
	 * @return
	 */
	public final boolean isAgreed() {
		
		// Returns false whenever the layout has no agreement checkbox, which is every code except
		// 4.
		return agreeCheckBox != null? agreeCheckBox.isChecked(): false;
	}
		
	/**
	 * 方法功能：  设置提示 <br>
	 * 实现步骤：  ① warningView不为空 ② 能显示出来，显示内容 <br>
	 * @param text 提示的内容
	 */
	public final void setWarningText(String text) {
		
		if (warningView != null && warningView != null) {
			
			// The view is made visible on every call, even with null text, which TextView shows as
			// empty.
			warningView.setVisibility(View.VISIBLE);
			warningView.setText(text);
		}
	}
	
	/**
	 * 方法功能：  根据输入内容，设置编辑框 <br>
	 * 实现步骤：  ① 如果编辑框不为空 ② 设置文字，如果输入内容不空的话要光标停在后面 <br>
	 * @param inputting 输入的内容
	 */
	public final void setInputText(String inputting) {
		
		if (inputView != null && inputView != null){
			
			inputView.setText(inputting);
			
			if (!TextUtils.isEmpty(inputting)) {
				
				// Puts the cursor after the last character, for example at index 3 for "abc". The
				// empty check also keeps a null string away from length().
				inputView.setSelection(inputting.length());
			}
		}
	}
	
	public final void setExtraText(String text) {
		
		if(extraView != null){
			
			// Only layout 5 has extraView; null text clears it.
			extraView.setText(text);
		}
	}

}
