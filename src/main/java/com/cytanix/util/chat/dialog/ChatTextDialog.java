/*
 * Shows one text message in a full-window dialog. It checks whether the message holds a long
 * bracketed token, passes the text, its hash and that flag to the SpannableCache of the chat, and
 * wires the close icon to dismiss the dialog.
 */
package com.cytanix.util.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.util.AnimStyles;
import com.cytanix.util.DimenRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;
import com.cytanix.util.chat.animation.SpannableCache;

import java.util.regex.Pattern;

/**
 * 文字消息弹窗
 * */
public final class ChatTextDialog extends Dialog {

	public ChatTextDialog(Context context, String message, int chatHash, int msgHash) {
		super(context, AnimStyles.dialogTheme);
		this.setContentView(LayoutIds2.chatTextDialog);
		Window window = this.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);
		
		TextView contentView = (TextView) this.findViewById(ViewIds.chatTextContent);
		// The text is rendered at 1.5 times the defaultMiniTextSize dimension in pixels; for
		// example, 12px gives 18px.
		float defaultMiniSize = context.getResources().getDimension(DimenRes.defaultMiniTextSize);
		
		boolean hasPicLink = false;
		// Matches when a square-bracketed run of 20 or more letters, digits, underscores, slashes
		// or dots appears anywhere, e.g. "see [pics/cat_photo_small_01.png]". Because matches()
		// needs the whole string and the DOTALL flag is not set, a message containing a line break
		// never matches.
		String check = ".*\\[[a-zA-Z0-9_/.]{20,}\\].*";
		
		Pattern POPULATE = Pattern.compile(check, Pattern.CASE_INSENSITIVE);
		hasPicLink = POPULATE.matcher(message).matches();
		
		SpannableCache.getInstance(chatHash).displayWord(msgHash, message, contentView, defaultMiniSize * 1.5f, hasPicLink);
		
		ImageView dismissButton = (ImageView) this.findViewById(ViewIds.closeButton);
		dismissButton.setOnClickListener(new DismissClickListener(this));
	}

}
