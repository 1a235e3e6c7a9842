/*
 * Builds a bottom-anchored, full-window options dialog for one chat message. Its constructor
 * decides which option rows and dividers show from three inputs: type, unknownChat and
 * comesFromMsg. The window setup and row lookups are shared. After that, an unknown chat takes an
 * early exit that shows the fifth row and hides the second and third, while a known chat branches
 * on type values 0 to 10. Callers attach handlers afterwards through the per-row setters, each of
 * which writes straight to a row field set in the constructor.
 */
package com.cytanix.util.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.util.AnimStyles;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.StringRes;
import com.cytanix.util.ViewIds;
import com.cytanix.util.utils.DateUtils;

/**
 * 聊天消息选项dialog（按type控制显示的选项）
 */
public final class ChatOptionsDialog extends Dialog {
	private static final int theme = AnimStyles.dialogTheme;
	private WindowManager.LayoutParams params;
	
	private final int firstLayoutId, secondLayoutId, contentLayoutId, 
	thirdLayoutId, fourthLayoutId, fifthLayoutId, sixthLayoutId;
	
	/**
	 * Unlike the other rows, seventhLayout is not looked up for every configuration; it stays null
	 * unless the constructor ran the type 10 branch.
	 */
	private RelativeLayout firstLayout, secondLayout, thirdLayout, fourthLayout, 
	fifthLayout, seventhLayout, sixthLayout;
	private TextView titleView;
	
	/**
	 * type picks the row set for known chats and is ignored when unknownChat is true; comesFromMsg
	 * adds the sixth row for every type except 8 and 9.
	 */
	public ChatOptionsDialog(Context context, int type, boolean unknownChat, boolean comesFromMsg) {
		super(context, theme);
		
		contentLayoutId = LayoutIds2.chatOptionsDialog;
		firstLayoutId = ViewIds.firstItem;
		secondLayoutId = ViewIds.secondItem;
		thirdLayoutId = ViewIds.thirdItem;
		fourthLayoutId = ViewIds.fourthItem;
		fifthLayoutId = ViewIds.fifthItem;
		sixthLayoutId = ViewIds.sixthItem;
		
		setContentView(contentLayoutId);
		
		Window window = this.getWindow();
		params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);
		
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		setCanceledOnTouchOutside(true);
		
		
		firstLayout = (RelativeLayout) this.findViewById(firstLayoutId);
		secondLayout = (RelativeLayout) this.findViewById(secondLayoutId);
		// The title text set here is the default, and type 2 later replaces both this text and the
		// save icon.
		titleView = (TextView) this.findViewById(ViewIds.saveOptionText);
		titleView.setText(context.getResources().getString(StringRes.saveOptionLabel));
		
		thirdLayout = (RelativeLayout) this.findViewById(thirdLayoutId);
		
		fourthLayout = (RelativeLayout) this.findViewById(fourthLayoutId);
		
		fifthLayout = (RelativeLayout) this.findViewById(fifthLayoutId);
		
		sixthLayout = (RelativeLayout) this.findViewById(sixthLayoutId);
		
		// Unknown chats return before the type switch, so type and comesFromMsg have no effect
		// there; for example, unknownChat true with type 10 still leaves seventhLayout null.
		if (unknownChat) {
			fifthLayout.setVisibility(View.VISIBLE);
			secondLayout.setVisibility(View.GONE);
			thirdLayout.setVisibility(View.GONE);
			
			this.findViewById(ViewIds.thirdDivider).setVisibility(View.GONE);
			return;
		}
		
		if (!unknownChat) {
			// One params object, full width and wrapped height with a horizontal margin of 0.5dp
			// passed through DateUtils.dp2px, is applied to the row that ends up directly above
			// the added sixth row, or to several rows in type 10.
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			int margin = DateUtils.dp2px(this.getContext(), 0.5f);
			params1.setMargins(margin, 0, margin, 0);
			// Several types share the same handling: 0 and 2 (2 also turns the save row into a
			// video row), 1 and 4, and 3, 5, 6 and 7. In each of these, when comesFromMsg is true,
			// the sixth row and its divider are shown and the last remaining row before them gets
			// the middle background and params1. Otherwise, for types 1 and 3 to 7, that row gets
			// the bottom background instead. Any other type value, such as -1 or 11, changes
			// nothing after the shared setup.
			if (type == 0) {
				if (comesFromMsg) {
					sixthLayout.setVisibility(View.VISIBLE);
					this.findViewById(ViewIds.sixthDivider).setVisibility(View.VISIBLE);
					secondLayout.setBackgroundResource(DrawableRes.middleItemBackground);
					secondLayout.setLayoutParams(params1);
				}
			} else if (type == 1) {
				// Type 1 hides the second row and its divider, and styles the third row either as
				// the one above the sixth row or, without the sixth row, with the bottom
				// background.
				if (comesFromMsg) {
					sixthLayout.setVisibility(View.VISIBLE);
					this.findViewById(ViewIds.sixthDivider).setVisibility(View.VISIBLE);
					thirdLayout.setBackgroundResource(DrawableRes.middleItemBackground);
					thirdLayout.setLayoutParams(params1);
				} else {
					thirdLayout.setBackgroundResource(DrawableRes.bottomItemBackground);
				}
				secondLayout.setVisibility(View.GONE);
				this.findViewById(ViewIds.secondDivider).setVisibility(View.GONE);
			} else if (type == 2) {
				if (comesFromMsg) {
					sixthLayout.setVisibility(View.VISIBLE);
					this.findViewById(ViewIds.sixthDivider).setVisibility(View.VISIBLE);
					secondLayout.setBackgroundResource(DrawableRes.middleItemBackground);
					secondLayout.setLayoutParams(params1);
				}
				((ImageView) this.findViewById(ViewIds.saveOptionIcon)).setImageResource(DrawableRes.saveVideoIcon);
				((TextView) this.findViewById(ViewIds.saveOptionText)).setText("保存视频");
			} else if (type == 3) {
				// Types 3, 5, 6 and 7 hide both the second and third rows with their dividers, so
				// the fourth row is the one given the middle or bottom background.
				if (comesFromMsg) {
					sixthLayout.setVisibility(View.VISIBLE);
					this.findViewById(ViewIds.sixthDivider).setVisibility(View.VISIBLE);
					fourthLayout.setBackgroundResource(DrawableRes.middleItemBackground);
					fourthLayout.setLayoutParams(params1);
				} else {
					fourthLayout.setBackgroundResource(DrawableRes.bottomItemBackground);
				}
				secondLayout.setVisibility(View.GONE);
				thirdLayout.setVisibility(View.GONE);
				this.findViewById(ViewIds.secondDivider).setVisibility(View.GONE);
				this.findViewById(ViewIds.thirdDivider).setVisibility(View.GONE);
			} else if (type == 4) {
				if (comesFromMsg) {
					sixthLayout.setVisibility(View.VISIBLE);
					this.findViewById(ViewIds.sixthDivider).setVisibility(View.VISIBLE);
					thirdLayout.setBackgroundResource(DrawableRes.middleItemBackground);
					thirdLayout.setLayoutParams(params1);
				} else {
					thirdLayout.setBackgroundResource(DrawableRes.bottomItemBackground);
				}
				secondLayout.setVisibility(View.GONE);
				this.findViewById(ViewIds.secondDivider).setVisibility(View.GONE);
			} else if (type == 5) {
				if (comesFromMsg) {
					sixthLayout.setVisibility(View.VISIBLE);
					this.findViewById(ViewIds.sixthDivider).setVisibility(View.VISIBLE);
					fourthLayout.setBackgroundResource(DrawableRes.middleItemBackground);
					fourthLayout.setLayoutParams(params1);
				} else {
					fourthLayout.setBackgroundResource(DrawableRes.bottomItemBackground);
				}
				thirdLayout.setVisibility(View.GONE);
				secondLayout.setVisibility(View.GONE);
				this.findViewById(ViewIds.secondDivider).setVisibility(View.GONE);
				this.findViewById(ViewIds.thirdDivider).setVisibility(View.GONE);
			} else if (type == 6) {
				if (comesFromMsg) {
					sixthLayout.setVisibility(View.VISIBLE);
					this.findViewById(ViewIds.sixthDivider).setVisibility(View.VISIBLE);
					fourthLayout.setBackgroundResource(DrawableRes.middleItemBackground);
					fourthLayout.setLayoutParams(params1);
				} else {
					fourthLayout.setBackgroundResource(DrawableRes.bottomItemBackground);
				}
				thirdLayout.setVisibility(View.GONE);
				secondLayout.setVisibility(View.GONE);
				this.findViewById(ViewIds.secondDivider).setVisibility(View.GONE);
				this.findViewById(ViewIds.thirdDivider).setVisibility(View.GONE);
			} else if (type == 7) {
				if (comesFromMsg) {
					sixthLayout.setVisibility(View.VISIBLE);
					this.findViewById(ViewIds.sixthDivider).setVisibility(View.VISIBLE);
					fourthLayout.setBackgroundResource(DrawableRes.middleItemBackground);
					fourthLayout.setLayoutParams(params1);
				} else {
					fourthLayout.setBackgroundResource(DrawableRes.bottomItemBackground);
				}
				secondLayout.setVisibility(View.GONE);
				thirdLayout.setVisibility(View.GONE);
				this.findViewById(ViewIds.secondDivider).setVisibility(View.GONE);
				this.findViewById(ViewIds.thirdDivider).setVisibility(View.GONE);
			} else if (type == 8) {
				thirdLayout.setVisibility(View.GONE);
				this.findViewById(ViewIds.thirdDivider).setVisibility(View.GONE);
				fourthLayout.setBackgroundResource(DrawableRes.middleItemBackground);
			} else if (type == 9) {
				thirdLayout.setVisibility(View.GONE);
				fourthLayout.setVisibility(View.GONE);
				this.findViewById(ViewIds.thirdDivider).setVisibility(View.GONE);
			} else if (type == 10) {
				if (comesFromMsg) {
					sixthLayout.setVisibility(View.VISIBLE);
					this.findViewById(ViewIds.sixthDivider).setVisibility(View.VISIBLE);
					fourthLayout.setBackgroundResource(DrawableRes.middleItemBackground);
					fourthLayout.setLayoutParams(params1);
				} 
				secondLayout.setBackgroundResource(DrawableRes.middleItemBackground);
				secondLayout.setLayoutParams(params1);
				
				thirdLayout.setBackgroundResource(DrawableRes.middleItemBackground);
				thirdLayout.setLayoutParams(params1);
				
				this.findViewById(ViewIds.secondDivider).setVisibility(View.VISIBLE);
				this.findViewById(ViewIds.seventhDivider).setVisibility(View.VISIBLE);
				
				seventhLayout = (RelativeLayout) this.findViewById(ViewIds.seventhItem);
				seventhLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Needs a dialog built with type 10 and unknownChat false, since only that path sets
	 * seventhLayout; the other setters use rows looked up for every configuration.
	 */
	public void setSeventhClickListener(View.OnClickListener clickListener) {
		seventhLayout.setOnClickListener(clickListener);
	}
	
	/**
	 * The fifth row is looked up in every case, but this code makes it visible only for unknown
	 * chats.
	 */
	public void setFifthClickListener(View.OnClickListener clickListener) {
		fifthLayout.setOnClickListener(clickListener);
	}
	
	public void setSecondClickListener(View.OnClickListener clickListener) {
		secondLayout.setOnClickListener(clickListener);
	}
	
	public void setFirstClickListener(View.OnClickListener clickListener) {
		firstLayout.setOnClickListener(clickListener);
	}
	
	public void setFourthClickListener(View.OnClickListener clickListener) {
		fourthLayout.setOnClickListener(clickListener);
	}
	
	public void setThirdClickListener(View.OnClickListener clickListener) {
		thirdLayout.setOnClickListener(clickListener);
	}
	
	public void setSixthClickListener(View.OnClickListener clickListener) {
		sixthLayout.setOnClickListener(clickListener);
	}

}
