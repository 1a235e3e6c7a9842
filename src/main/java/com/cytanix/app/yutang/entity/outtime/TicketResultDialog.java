/*
 * Shows a title, description and time for one fish, with three actions. Sure runs the confirm
 * listener and closes, and cancel closes. The right arrow opens YuzaiHelpActivity on a detail URL
 * built from fishId while the dialog stays up. Null or empty strings are stored back as empty and
 * shown that way.
 */
package com.cytanix.app.yutang.entity.outtime;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.app.yuzai.show.YuzaiHelpActivity;

public final class TicketResultDialog extends Dialog implements View.OnClickListener {

    private CytanixActivity activity;
    private View ticketLayout;
    private TextView titleView;
    private TextView descView;
    private TextView timeView;
    private ImageView rightView;

    /**
     * Used only to build the detail URL when the right arrow is tapped.
     */
    private long fishId;
    private String title;
    private String desc;
    private String time;


    private TicketConfirmListener confirmListener;
    private TicketCancelListener cancelListener;


    public TicketResultDialog(CytanixActivity activity, long fishId, String title, String desc, String time) {
        super(activity, R.style.dialog);
        setContentView(R.layout.yt_fish_result_dialog_ticket);

        this.activity = activity;
        this.fishId = fishId;
        this.title = title;
        this.desc = desc;
        this.time = time;

        ticketLayout = findViewById(R.id.llyt_ticket);
        titleView = (TextView) findViewById(R.id.tv_title);
        descView = (TextView) findViewById(R.id.tv_desc);
        timeView = (TextView) findViewById(R.id.tv_time);
        rightView = (ImageView) findViewById(R.id.iv_right);

        rightView.setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

        if (TextUtils.isEmpty(this.title)) {
            this.title = "";
        }
        titleView.setText(this.title);

        if (TextUtils.isEmpty(this.desc)) {
            this.desc = "";
        }
        descView.setText(this.desc);

        if (TextUtils.isEmpty(this.time)) {
            this.time = "";
        }
        timeView.setText(this.time);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    public void setConfirmListener(TicketConfirmListener listener) {
        confirmListener = listener;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_sure:
            if (null != confirmListener) {
                // The listener runs before the dialog closes. super.dismiss is called directly,
                // which matches the override since it only delegates.
                confirmListener.onConfirm();
            }
            super.dismiss();
            break;

        case R.id.btn_cancel:
            if (null != cancelListener) {
                TicketCancelListener listener = cancelListener;
            }
            super.dismiss();
            break;
        case R.id.llyt_body:
            dismiss();
            break;

        case R.id.iv_right:
            // The new activity gets "from" set to 7 and the URL under "url". No dismiss follows,
            // so the dialog is still showing when the user returns.
            String url = FishUtil.getTicketDetailUrl(activity.application, fishId);
            Intent intent = new Intent(activity, YuzaiHelpActivity.class);
            intent.putExtra("from", 7);
            intent.putExtra("url", url);
            activity.startActivity(intent);
            break;
        default:
            break;
        }
    }
}
