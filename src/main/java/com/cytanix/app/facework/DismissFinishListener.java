/*
 * Confirm-click handler for the cancel prompt in SelectContactsActivity: it closes the prompt,
 * then finishes the activity.
 */
package com.cytanix.app.facework;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

/**
 * 点击确定按钮时，dismiss Dialog，finish Activity
 */
final class DismissFinishListener implements View.OnClickListener {
    final SelectContactsActivity activity;
    
    final PromptDialog dialog;
    
    DismissFinishListener(final SelectContactsActivity activity, final PromptDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
	public final void onClick(View view) {
        // Dismissing first removes the dialog window while its activity still exists.
        this.dialog.dismiss();
        this.activity.finish();
    }
    
}
