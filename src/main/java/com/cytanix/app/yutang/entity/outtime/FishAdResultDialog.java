/*
 * Shows the harvest text and a fish picture for one fish type and result mode. The name comes from
 * FishDataAccess.getFishName. If that is empty, AdInfoTask fetches it in the background and calls
 * showContent when done; otherwise showContent runs straight from the constructor, so each dialog
 * draws its content through one of these two paths. Tapping the body closes the dialog.
 */
package com.cytanix.app.yutang.entity.outtime;

import android.app.Dialog;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.data.FishDataAccess;

public final class FishAdResultDialog extends Dialog implements View.OnClickListener {

    /**
     * activity, fishType, resultMode and harvestText are package-private because AdInfoTask reads
     * the first three and writes the last.
     */
    CytanixActivity activity;
    private TextView contentView;
    private TextView descView;
    private TextView gramView;
    private ImageView fishView;
    private ImageView rightView;

    int fishType;
    int resultMode;

    String harvestText;

    private AdInfoTask task;



    private AdConfirmListener confirmListener;
    private AdCancelListener cancelListener;


    public FishAdResultDialog(CytanixActivity activity, int fishType, int resultMode) {
        super(activity, R.style.dialog);
        setContentView(R.layout.yt_fish_result_dialog_ad);

        // These are assigned before the name lookup and before AdInfoTask starts, since the task
        // reads them in the background.
        this.fishType = fishType;
        this.resultMode = resultMode;
        this.activity = activity;

        contentView = (TextView) findViewById(R.id.tv_content);
        descView = (TextView) findViewById(R.id.tv_desc);
        gramView = (TextView) findViewById(R.id.tv_gram);
        fishView = (ImageView) findViewById(R.id.iv_fish);
        rightView = (ImageView) findViewById(R.id.iv_right);

        rightView.setOnClickListener(this);

        findViewById(R.id.llyt_body).setOnClickListener(this);
        findViewById(R.id.rlyt_sure).setOnClickListener(this);
        findViewById(R.id.rlyt_cancel).setOnClickListener(this);

        harvestText = FishDataAccess.getFishName(this.activity, this.fishType, this.resultMode);
        if (TextUtils.isEmpty(harvestText)) {
            // name not cached yet, load it in the background
            task = new AdInfoTask(this);
            task.execute();
        } else {
            showContent();
        }
    }

    void showContent() {
        Resources res = activity.getResources();

        String content = "";
        int fishResId = R.drawable.iv_yt_fish_result_fish1;

        // Example: resultMode 48 hides the button row, the description and the right arrow, shows
        // a "1g" weight and swaps the image. Any other mode keeps the default image and layout.
        switch (resultMode) {
        case 48:
            findViewById(R.id.llyt_show_btn).setVisibility(View.GONE);

            gramView.setText("1g");
            descView.setVisibility(View.GONE);
            gramView.setVisibility(View.VISIBLE);
            rightView.setVisibility(View.GONE);

            fishResId = R.drawable.iv_yt_fish_result_fish_wel;
            break;

        default:
            break;
        }

        content = res.getString(R.string.yutang_fish_result_harvest) + harvestText;

        fishView.setImageResource(fishResId);
        contentView.setText(content);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.rlyt_sure:
            if (null != confirmListener) {
                AdConfirmListener listener = confirmListener;
            }
            break;

        case R.id.rlyt_cancel:
            if (null != cancelListener) {
                AdCancelListener listener = cancelListener;
            }
            break;
        case R.id.llyt_body:
            // Calls Dialog.dismiss directly; the override here only delegates, so the effect is
            // the same.
            super.dismiss();
            break;

        default:
            break;
        }
    }
}
