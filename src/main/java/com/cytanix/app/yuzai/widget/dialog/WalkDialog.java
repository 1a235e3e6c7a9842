/*
 * Collects a short message to send with a walk. Before showing, the caller picks showPondWalk or
 * showMode, which set the title, the cost line read through SettingsStore.getLastTime and, for
 * showPondWalk, the hint, and both clear the input. WalkTextWatcher trims typed text to 50 width
 * units and updates the counter. OK passes the trimmed text to WalkListener, or the hint when the
 * text is blank and hintEnabled is false.
 */
package com.cytanix.app.yuzai.widget.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.yuyou.StringHelper;

public final class WalkDialog extends Dialog implements View.OnClickListener {

    private WalkListener listener;

    private BaseActivity activity;

    private EditText inputEdit;

    private TextView titleView;

    private TextView contentView;

    /**
     * When hintEnabled is false, blank input is replaced by the hint on OK. modeChosen is set by
     * showMode for any mode but 4 and turns on the width check at OK; nothing here sets it back to
     * false.
     */
    private boolean hintEnabled, modeChosen;
    
    public WalkDialog(BaseActivity activity, WalkListener listener) {
        super(activity, R.style.BaseDialogStyle);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.listener = listener;
        this.activity = activity;
        this.setContentView(R.layout.yuzai_dialog_walk);

        inputEdit = (EditText) findViewById(R.id.et_walk);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        TextView tvCount = (TextView) findViewById(R.id.tv_count);

        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        inputEdit.addTextChangedListener(new WalkTextWatcher(this, tvCount));
    }

    /**
     * Leaves modeChosen as it was, so the width check on OK depends on earlier showMode calls.
     */
    public void showPondWalk() {
        titleView.setText("到鱼群里遛一遛");
        int feedCost = SettingsStore.getLastTime(activity.application, 25L);
        contentView.setText("（遛崽将支付您" + feedCost + "g鱼给群账户）");
        inputEdit.setHint("亲们快来和我的小崽崽玩吧~");
        // Clearing the field also runs WalkTextWatcher, which refreshes the counter.
        setInputText("");
    }
    
    public void showMode(byte mode, boolean isSingleDexy) {
        // mode 4 walks in the group, any other mode walks on the fish board
        if (mode != 4) {
            if (isSingleDexy) {
                titleView.setText("到鱼榜裸奔一圈");
                // isSingleDexy chooses a different title and passes 114 instead of 25 to
                // getLastTime for the cost shown.
                int feedCost = SettingsStore.getLastTime(activity.application, 114L);
                contentView.setText("（裸奔将消费您" + feedCost + "g鱼）");
            } else {
                titleView.setText("到鱼榜遛一遛");
                int feedCost = SettingsStore.getLastTime(activity.application, 25L);
                contentView.setText("（遛崽将消费您" + feedCost + "g鱼）");
            }
            
            modeChosen = true;
        } else {
            titleView.setText("到群里遛一遛");
            int feedCost = SettingsStore.getLastTime(activity.application, 25L);
            contentView.setText("（遛崽将消费您" + feedCost + "g鱼）");
        }

        setInputText("");
    }

    public void setInputText(String text) {
        inputEdit.setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                this.dismiss();
                break;
            case R.id.btn_ok:
                String walkTxt = inputEdit.getText().toString().trim();
                // Length is counted by DateUtils.getDisplayWidth. Over 50 keeps the dialog open so
                // the text can be edited.
                if (modeChosen && DateUtils.getDisplayWidth(walkTxt) > 50) {
                    activity.toastNow("遛崽到鱼榜字数限制为50字");
                    break;
                }
                // Dismissal comes before the callback, so the listener runs after the dialog has
                // begun closing.
                dismiss();
                // showMode sets no hint, so the text sent for blank input is the layout's hint or
                // one set by an earlier showPondWalk.
                if (!hintEnabled && StringHelper.isBlank(walkTxt)) {
                    walkTxt = inputEdit.getHint().toString();
                }
                listener.onWalkConfirmed(walkTxt);
                break;
        }
    }

}
