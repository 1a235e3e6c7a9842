package com.cytanix.app.yutang;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.utils.ExpressionSpanHelper;

/**
 * Keeps the message field within 120 bytes once trimmed and mirrors the accepted text into
 * replyName. Text over the limit is replaced by replyName, rebuilt with expression spans, and a
 * toast is shown.
 */
class YutangSearchTextWatcher implements TextWatcher{

	final YutangLeftWord owner;
	
	YutangSearchTextWatcher(YutangLeftWord owner){
		this.owner = owner;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String syncText = owner.msgEditText.getText().toString();						
		syncText = syncText.trim();
		// Counts bytes in the platform default charset, not characters, so multibyte text reaches
		// 120 sooner.
		int trimLen = syncText.getBytes().length;
		if(trimLen > 120){
			// replyName is truncated only when it is empty. Otherwise its last accepted value is
			// restored.
			if(TextUtils.isEmpty(owner.replyName)){
				owner.replyName = DateUtils.truncateBytes(syncText, 120, -1);
			}
			CharSequence cs = ExpressionSpanHelper.buildExpressionSpannable(owner.application, owner.replyName, true, 1f);
			owner.msgEditText.setText(cs);
			owner.toastNow("无法输入更多的字符了");
			// setText resets the selection, so the caret is moved back to the end.
			owner.msgEditText.setSelection(cs.length());
		}else{
			owner.replyName = (syncText);
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}

}
