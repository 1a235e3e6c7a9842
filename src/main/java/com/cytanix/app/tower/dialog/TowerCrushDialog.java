/*
 * Dialog for a short message: the constructor loads the layout, attaches CrushTextWatcher to keep
 * the text within 50 characters and update the character count, wires cancel to dismiss and shows
 * itself. The caller adds the confirm action with setSureClickListener and reads the message with
 * getContent.
 */
package com.cytanix.app.tower.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

/**
 * 粉碎弹出框
 */
public final class TowerCrushDialog extends Dialog {

    private Button sureButton;
    private Button cancelButton;

    private EditText contentEdit;
    TextView countView;

    private TextView titleView;

    public TowerCrushDialog(CytanixActivity context) {
        super(context, R.style.dialog);
        setContentView(R.layout.tower_crush_dialog);

        sureButton = (Button) findViewById(R.id.btn_sure);
        cancelButton = (Button) findViewById(R.id.btn_cancel);

        contentEdit = (EditText) findViewById(R.id.et_content);
        // textWatcher is a field initialiser, which runs before this constructor body, so it is
        // not null here.
        contentEdit.addTextChangedListener(textWatcher);

        countView = (TextView) findViewById(R.id.tv_count);
        titleView = (TextView) findViewById(R.id.tv_title);

        cancelButton.setOnClickListener(new CrushCancelListener(this));

        show();
    }

    public final String getContent() {
        String content = contentEdit.getText().toString().trim();
        // Blank or whitespace-only input yields a fixed default invitation text instead of an
        // empty string.
        if (TextUtils.isEmpty(content.trim())) {
            return "请跟我一同去建塔吧";
        } else {
            return content;
        }
    }

    private TextWatcher textWatcher = new CrushTextWatcher(this);

    public final void setSureClickListener(View.OnClickListener l) {
        sureButton.setOnClickListener(l);
    }
}
