/*
 * Shows a description plus a title and image that YuyouViewLoader loads from a code derived from
 * resultId. The sure button runs the confirm listener and closes, and cancel just closes. Both
 * buttons close through the dismiss override, which releases the loader first, so the loader is
 * freed whenever the dialog closes that way.
 */
package com.cytanix.app.yutang.entity.outtime;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.yuyou.YuyouViewLoader;

public final class AddDetailResultDialog extends Dialog implements View.OnClickListener {

    private CytanixActivity activity;
    private View ticketLayout;
    private TextView titleView;
    private TextView descView;
    private TextView timeView;
    private ImageView iconView;

    /**
     * Used only once, in the constructor, to derive the code passed to the loader.
     */
    private long resultId;
    private String desc;

    private String detail;

    private YuyouViewLoader loader;



    private DialogConfirmListener confirmListener;
    private DialogCancelListener cancelListener;


    public AddDetailResultDialog(CytanixActivity activity, long resultId, String desc, String detail) {
        super(activity, R.style.dialog);
        // The layout must be set before the findViewById calls below, or those calls return null.
        setContentView(R.layout.yt_fish_result_dialog_addetail);

        this.activity = activity;
        this.resultId = resultId;
        this.desc = desc;
        this.detail = detail;

        ticketLayout = findViewById(R.id.llyt_ticket);
        titleView = (TextView) findViewById(R.id.tv_title);
        descView = (TextView) findViewById(R.id.tv_desc);
        timeView = (TextView) findViewById(R.id.tv_time);
        iconView = (ImageView) findViewById(R.id.iv_ad);

        findViewById(R.id.btn_sure).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

        loader = new YuyouViewLoader(this.activity.application);

        // A null or empty description is shown as an empty string.
        if (TextUtils.isEmpty(this.desc)) {
            this.desc = "";
        }
        descView.setText(this.desc);

        // the mask clears bits 19 to 33 of the code
        loader.loadTextAndImage(titleView, 0.6f, iconView, BitFields.withBits58(this.resultId, 2L) & ~0x3fff80000L);
    }

    @Override
    public void dismiss() {
        // Both button paths call this override rather than super.dismiss, so the loader is
        // released on either one.
        if (null != loader) {
            loader.release();
        }

        super.dismiss();
    }


    public void setConfirmListener(DialogConfirmListener listener) {
        confirmListener = listener;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_sure:
            if (null != confirmListener) {
                // The listener runs while the dialog is still showing; dismiss follows once it
                // returns.
                confirmListener.onConfirm();
            }
            dismiss();
            break;

        case R.id.btn_cancel:
            if (null != cancelListener) {
                DialogCancelListener listener = cancelListener;
            }
            dismiss();
            break;

        case R.id.llyt_body:
            dismiss();
            break;

        default:
            break;
        }
    }
}
