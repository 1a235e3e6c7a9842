/*
 * Builds and shows a styled dialog whose layout depends on a type number: setupLayout inflates one
 * of several layouts, finds whichever title, message, input, list and button views it has, sizes
 * their text and shows the dialog from the constructor. Callers then attach actions with
 * setConfirmListener or setItemClickListener and fill text with setMessage or showMessage. Each
 * public setter checks that its view exists, because each layout fills only some fields. Where a
 * cancel button exists, it dismisses through CancelClickListener.
 */
package com.cytanix.util.widget.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.util.AnimStyles;
import com.cytanix.util.ArrayRes;
import com.cytanix.util.DimenRes;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.StringRes;
import com.cytanix.util.ViewIds;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.spinnerbutton.SpinnerButton;

import java.lang.ref.WeakReference;

/**
 * 自定义提示对话框
 */
public final class MessageDialog extends Dialog {
	
	protected TextView titleView, messageView, subtitleView;
	protected ImageView imageView;
	protected EditText inputField;
	protected Button confirmButton, cancelButton;
	protected float textSizeSmall, textSizeLarge, sizeBase, buttonTextSize;
	
	private RelativeLayout contentLayout;
	private LinearLayout dialogLayout;
	private ListView listView;
	private String[] items;
	private int[] iconIds;
	private String[] messages = null;
	protected Context context;
	
	/**
	 * Always builds the layout of type 11; typeId is not used.
	 */
	public MessageDialog(Context context, int typeId) {
		super(context, AnimStyles.dialogStyle);

		WeakReference<Context> reference = new WeakReference<Context>(context);
		// Only the referent is kept, so context holds the Context strongly for the dialog's
		// lifetime.
		this.context = reference.get();
		
		ExpressionSpanHelper.resetTextScale(reference.get());

		this.setupLayout(11);
	}
	
	/**
	 * Creates 单选列表提示
	 */
	public MessageDialog(Context context, String[] items, int[] iconIds, int typeId) {
		super(context, AnimStyles.dialogStyle);
		
		WeakReference<Context> reference = new WeakReference<Context>(context);

		this.context = reference.get();
		// items and iconIds must be stored before setupLayout(2), which hands them to
		// ChoiceAdapter straight away.
		this.items = items;
		this.iconIds = iconIds;

		this.setupLayout(2);
	}
	
	/**
	 * 设置文字大小
	 */
	private void applyTextSizes() {

		Resources resources;

		resources = this.context.getResources();
		
		// All three sizes read the same dimension; messageView is not sized here, but setMessage
		// later passes textSizeLarge for it.
		this.textSizeSmall = resources.getDimensionPixelSize(DimenRes.alertTextSize);

		this.textSizeLarge = resources.getDimensionPixelSize(DimenRes.alertTextSize);

		this.buttonTextSize = resources.getDimensionPixelSize(DimenRes.alertTextSize);

		// applyTextSize skips views the current layout lacks.
		applyTextSize(this.titleView, this.textSizeSmall);
		applyTextSize(this.confirmButton, this.buttonTextSize);
		applyTextSize(this.cancelButton, this.buttonTextSize);
	}

	/**
	 * 要加载的布局
	 */
	private void setupLayout(int typeId){

		// Every case ends with show(), so the dialog is on screen when the constructor returns and
		// listeners or text are set afterwards; an unknown typeId builds and shows nothing.
		switch (typeId) {

		case 10:
			// ADJUST_RESIZE shrinks the window above the soft keyboard so input fields and buttons
			// stay reachable.
			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			this.setContentView(LayoutIds2.alertImage);
			this.titleView = (TextView) this.findViewById(ViewIds.titleText);
			this.imageView = (ImageView) this.findViewById(ViewIds.imageView);
			this.subtitleView = (TextView) this.findViewById(ViewIds.subtitleText);
			this.confirmButton = (Button) this.findViewById(ViewIds.confirmButton);
			this.cancelButton = (Button) this.findViewById(ViewIds.cancelButton);
			this.messageView = (TextView) this.findViewById(ViewIds.messageText);
			this.inputField = (EditText) this.findViewById(ViewIds.inputText);

			this.applyTextSizes();

			this.bindCancelListener();
			this.show();
			break;
		case 11:
			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			this.setContentView(LayoutIds2.alertMessage);
			this.confirmButton = (Button) this.findViewById(ViewIds.confirmButton);
			this.cancelButton = (Button) this.findViewById(ViewIds.cancelButton);
			this.messageView = (TextView) this.findViewById(ViewIds.messageText);
			this.applyTextSizes();

			this.bindCancelListener();
			this.show();
			break;
			
		case 2:
			
			// The list layout skips text sizing and cancel binding; its rows come from
			// ChoiceAdapter.
			this.setContentView(LayoutIds2.alertList);
			this.listView = (ListView) this.findViewById(ViewIds.listView);
			
			ChoiceAdapter adapter = new ChoiceAdapter(this, this.context, this.items, this.iconIds);
			this.listView.setAdapter(adapter);
			this.show();
			break;

		case 3:
			
			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			this.setContentView(LayoutIds2.alertInput);
			this.titleView = (TextView) this.findViewById(ViewIds.titleText);
			this.confirmButton = (Button) this.findViewById(ViewIds.confirmButton);
			this.cancelButton = (Button) this.findViewById(ViewIds.cancelButton);
			this.messageView = (TextView) this.findViewById(ViewIds.messageText);
			this.inputField = (EditText) this.findViewById(ViewIds.inputText);

			this.applyTextSizes();
			// titleView is used without a null check, so this layout must contain titleText;
			// layouts 5, 0 and 1 have the same need.
			this.titleView.setText(StringRes.alertTitle);

			this.bindCancelListener();
			this.show();
			break;
			
		case 5:
			
			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			this.setContentView(LayoutIds2.alertInputPanel);
			RelativeLayout layout = (RelativeLayout) this.findViewById(ViewIds.contentLayout);
			this.contentLayout = layout;
			this.titleView = (TextView) this.findViewById(ViewIds.titleText);
			this.confirmButton = (Button) this.findViewById(ViewIds.confirmButton);
			this.cancelButton = (Button) this.findViewById(ViewIds.cancelButton);
			this.inputField = (EditText) this.findViewById(ViewIds.inputText);
			
			this.applyTextSizes();
			this.titleView.setText(StringRes.alertTitle);

			this.bindCancelListener();
			this.show();
			break;
		case 6:

			// This layout sets no soft-input mode and no text sizes.
			this.setContentView(LayoutIds2.alertSpinner);
			SpinnerButton buttonSp = (SpinnerButton) this.findViewById(ViewIds.spinnerButton);
			LinearLayout linearLayout = (LinearLayout) this.findViewById(ViewIds.spinnerLayout);
			this.inputField = (EditText) this.findViewById(ViewIds.inputText);
			this.confirmButton = (Button) this.findViewById(ViewIds.confirmButton);
			this.cancelButton = (Button) this.findViewById(ViewIds.cancelButton);
			this.bindCancelListener();
			String[] dataSource = this.items;
			
			// With no items the choices come from the spinnerItems array resource; showDropDown
			// gets the spinner layout, the input field and the choices.
			if(this.items == null) {
				dataSource = this.context.getResources().getStringArray(ArrayRes.spinnerItems);
			}

			buttonSp.showDropDown(linearLayout, this.inputField, dataSource);
			
			this.show();
			break;
		case 7:
			
			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			this.setContentView(LayoutIds2.alertDrawableText);
			this.titleView = (TextView) this.findViewById(ViewIds.titleText);
			this.confirmButton = (Button) this.findViewById(ViewIds.confirmButton);
			this.cancelButton = (Button) this.findViewById(ViewIds.cancelButton);
			this.messageView = (TextView) this.findViewById(ViewIds.messageText);
			this.inputField = (EditText) this.findViewById(ViewIds.inputText);
			
			// Sizes here come from separate dimensions via getDimension, which keeps fractions;
			// sizeBase/100 is the drawable scale, so a base of 50 px gives 0.5.
			this.sizeBase = this.context.getResources().getDimensionPixelSize(DimenRes.drawableScaleBase);
			this.textSizeLarge = this.context.getResources().getDimension(DimenRes.messageTextSize);
			this.buttonTextSize = this.context.getResources().getDimension(DimenRes.buttonTextSize);
			// Each view is checked for null before ExpressionSpanHelper writes its text, so a
			// layout lacking one of them still builds.
			if(this.confirmButton != null) {
				ExpressionSpanHelper.setDrawableText(DrawableRes.class, this.confirmButton, this.context.getResources().getString(StringRes.confirmText),this.sizeBase/100f, this.buttonTextSize);
			}
			if(this.cancelButton != null) {
				ExpressionSpanHelper.setDrawableText(DrawableRes.class, this.cancelButton, this.context.getResources().getString(StringRes.cancelText),this.sizeBase/100f, this.buttonTextSize);
			}
			if(this.titleView != null) {
				ExpressionSpanHelper.setDrawableText(DrawableRes.class, this.titleView, this.context.getResources().getString(StringRes.alertTitle),this.sizeBase/100f, this.context.getResources().getDimension(DimenRes.titleTextSize));
			}
			
			
			this.bindCancelListener();
			this.show();
			break;

		case 8:
			
			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			this.setContentView(LayoutIds2.alertInputNoTitle);
			this.confirmButton = (Button) this.findViewById(ViewIds.confirmButton);
			this.cancelButton = (Button) this.findViewById(ViewIds.cancelButton);
			this.messageView = (TextView) this.findViewById(ViewIds.messageText);
			this.inputField = (EditText) this.findViewById(ViewIds.inputText);

			this.applyTextSizes();

			this.bindCancelListener();
			this.show();
			break;

		case 9:
			
			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			this.setContentView(LayoutIds2.alertMessageAlt);
			this.confirmButton = (Button) this.findViewById(ViewIds.confirmButton);
			this.cancelButton = (Button) this.findViewById(ViewIds.cancelButton);
			this.messageView = (TextView) this.findViewById(ViewIds.messageText);
			this.applyTextSizes();

			this.bindCancelListener();
			this.show();
			break;
			
		case 0:

			this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// No cancel button is looked up here, so bindCancelListener finds cancelButton null
			// and binds nothing; confirm dismisses by default.
			this.setContentView(LayoutIds2.alertConfirm);
			this.titleView = (TextView) this.findViewById(ViewIds.titleText);
			this.confirmButton = (Button) this.findViewById(ViewIds.confirmButton);
			this.messageView = (TextView) this.findViewById(ViewIds.messageText);

			this.applyTextSizes();
			this.titleView.setText(StringRes.alertTitle);

			this.bindCancelListener();

			if (this.confirmButton != null) {
				this.confirmButton
						.setOnClickListener(new ConfirmClickListener(this));
			}

			this.show();
			break;

		case 1:

			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			this.setContentView(LayoutIds2.alertTwoButtons);
			this.dialogLayout = (LinearLayout) this.findViewById(ViewIds.dialogLayout);
			this.titleView = (TextView) this.findViewById(ViewIds.titleText);
			this.confirmButton = (Button) this.findViewById(ViewIds.confirmButton);
			this.cancelButton = (Button) this.findViewById(ViewIds.cancelButton);
			this.messageView = (TextView) this.findViewById(ViewIds.messageText);

			this.applyTextSizes();
			this.titleView.setText(StringRes.alertTitle);

			this.bindCancelListener();
			this.show();
			break;

		default:
			break;
		}

	}
	
	/**
	 * Applies text size to a text view
	 */
	private static void applyTextSize(TextView view, float size) {
		if(view != null) {
			// The sizes are pixel values, so COMPLEX_UNIT_PX stops setTextSize from scaling them
			// again as sp.
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		} 
	}
	
	/**
	 * Binds cancel button
	 */
	private void bindCancelListener() {

		// A layout without a cancel button makes this a no-op.
		if (this.cancelButton != null) {
			this.cancelButton.setOnClickListener(new CancelClickListener(this));
		}
	}

	/**
	 * Sets the confirm button listener
	 */
	public final void setConfirmListener(View.OnClickListener listener) {
		// Replaces the listener setupLayout set, so on layout 0 the new listener must dismiss the
		// dialog itself if that is wanted.
		if (this.confirmButton != null) {
			this.confirmButton.setOnClickListener(listener);
		}
	}
	
	
	public final void setItemClickListener(AdapterView.OnItemClickListener listener) {
		if (this.listView != null) {
			// The weak reference is read back at once, so the list view ends up holding the
			// listener strongly; layouts without a list ignore the call.
			WeakReference<AdapterView.OnItemClickListener> reference = new WeakReference<AdapterView.OnItemClickListener>(listener);
			this.listView.setOnItemClickListener(reference.get());
		}
	}
	
	public final void setMessage(String message) {
		// Nothing happens for null text or on layouts without messageView (2, 5, 6); textSizeLarge
		// comes from applyTextSizes, or from messageTextSize on layout 7.
		if (this.messageView != null && message != null) {
			ExpressionSpanHelper.setExpressionText(this.messageView, message, 0.8f, this.textSizeLarge, true);
		}
	}
	
	/** Shows the dialog with this message. */
	public final void showMessage(String message) {
		// Text is set before show(), which matters when the dialog is shown again after being
		// dismissed.
		setMessage(message);
		show();
	}
	
}
