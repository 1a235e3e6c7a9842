/*
 * Confirmation dialog with message text, an OK action supplied by the caller and a checkbox-like
 * icon whose state is kept as a Boolean in the icon's view tag. The constructor starts the icon
 * checked, makes the prompt row toggle it through PromptToggleListener, makes cancel dismiss, and
 * shows the dialog.
 */
package com.cytanix.app.tower.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

public final class PromptDialog extends Dialog {

    private TextView contentView;
    private TextView okView;
    private TextView cancelView;
    ImageView promptIcon;

    public PromptDialog(CytanixActivity context) {
        super(context, R.style.dialog);
        setContentView(R.layout.tower_dialog_prompt);

        okView = (TextView) findViewById(R.id.btn_ok);
        cancelView = (TextView) findViewById(R.id.btn_cancel);
        contentView = (TextView) findViewById(R.id.tv_dialog_content);
        promptIcon = (ImageView) findViewById(R.id.iv_dialog_prompt);
        setIconChecked(promptIcon, true);

        findViewById(R.id.llyt_prompt).setOnClickListener(new PromptToggleListener(this));
        cancelView.setOnClickListener(new PromptDismissListener(this));

        show();
    }

    /**
     * The tag is the only record of the state; isChecked casts it back, so the icon must be set
     * through this method first, as the constructor does.
     */
    static void setIconChecked(ImageView icon, boolean checked) {
        icon.setTag(checked);
        if (checked) {
            icon.setImageResource(R.drawable.btn_shezhi_sex_press);
        } else {
            icon.setImageResource(R.drawable.btn_shezhi_sex_normal);
        }
    }

    public final void setOkClickListener(View.OnClickListener l) {
        okView.setOnClickListener(l);
    }

    public final void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public final boolean isChecked() {
        return (Boolean) promptIcon.getTag();
    }
}
