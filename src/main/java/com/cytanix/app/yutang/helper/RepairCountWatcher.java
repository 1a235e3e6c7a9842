package com.cytanix.app.yutang.helper;

import android.text.Editable;
import android.text.TextWatcher;

import com.cytanix.util.utils.DateUtils;

/**
 * Keeps the repair count field in range as the user types. It strips a leading zero, caps the
 * value at the smaller of available and limit with a toast, and rewrites the price at five minutes
 * per unit.
 */
final class RepairCountWatcher implements TextWatcher {
    
    final RepairDialog dialog;
    
    RepairCountWatcher(RepairDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (null != s && !s.toString().equals("")) {
            int num = 0;
            String text = s.toString();
            // Each setText re-enters this watcher, so "007" loses one zero per pass until "7"
            // remains. The outer call returns so it does not act on the old text.
            if(text.charAt(0) == '0') {
            	dialog.countInput.setText(text.substring(1, text.length()));
            	return;
            }
            num = Integer.parseInt(text == null || text.equals("") ? "0" : text);
            // Example: with available 3, limit 10 and 8 typed, the field becomes 3 and the price
            // reads 15 minutes.
            if (dialog.available <= dialog.limit) {
            	if (num > dialog.available) {
            		num = dialog.available;
            		dialog.countInput.setText("" + num);
            		dialog.countInput.setSelection(dialog.countInput.getText().length());
            		// Returning skips the outer price update, but the nested setText call has
            		// already set the price for the capped value.
            		if (DateUtils.isDoubleClick()) {
            			return;
            		}
            		dialog.showToast("没有更多的鱼胶了");
            	}
            } else {
                if (num > dialog.limit) {
                	num = dialog.limit;
                	dialog.countInput.setText("" + num);
                	dialog.countInput.setSelection(dialog.countInput.getText().length());
              		if (DateUtils.isDoubleClick()) {
            			return;
            		}
                	dialog.showToast("不需要更多的鱼胶了");
                }
            }
            // Cleared text never reaches this line, so an empty field keeps the last price shown.
            dialog.priceText.setText(num * 5 + "分钟");
        }
    }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void afterTextChanged(Editable s) {}

}
