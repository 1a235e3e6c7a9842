/*
 * Dialog that fetches and shows one received shell, either text or voice, and lets the user
 * confirm or cancel it. The constructor builds the views and starts a ShellInfoLoader through the
 * host activity's startNet. The loader fills shellInfo and the views, and creates player only for
 * voice shells. Each button tap reports to at most one of the two listeners and then dismisses;
 * callbackSent stops dismiss from reporting a second time. Tapping the voice area plays the stored
 * audio file for shellInfo.code and animates voiceGif until VoiceCompletionListener stops it.
 */
package com.cytanix.app.yutang.helper;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.widget.voicegif.VoiceGifView;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.struct.game.FlagsRecord;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.io.File;

/**
 * 查看贝壳的信息
 */
public final class ShellInfoDialog extends Dialog implements View.OnClickListener {
    /**
     * Created by ShellInfoLoader only for voice shells and released in dismiss; it stays null for
     * text shells.
     */
    MediaPlayer player;

    private DismissListener dismissListener;
    private ConfirmListener2 confirmListener;
    /**
     * Set once a button has called a listener, so the dismiss that follows does not call onDismiss
     * again. Example: with a confirm listener set, sure calls only onConfirm; with none set, the
     * dismiss still calls onDismiss.
     */
    private boolean callbackSent = false;

    /**
     * The fields from here on are package-private so that ShellInfoLoader, VoiceTextCallback and
     * VoiceCompletionListener can read and fill them.
     */
    Context context;
    TextView nickText, placeText, contentText, voiceDuration;
    ImageView headImage;
    View voiceLayout;

    VoiceGifView voiceGif;

    YuyouViewLoader headLoader;

    FlagsRecord shellInfo;

    /**
     * Starts loading at once. The context must be an CytanixActivity, and its application must be
     * an AppCore.
     */
    public ShellInfoDialog(Context context, long msgCode, long myAccount) {
        super(context, R.style.dialog);
        this.context = context;
        String temp = "贝壳msgcode:" + msgCode + "friend:" + myAccount;
        // Placeholder record; ShellInfoLoader.request replaces it with the record it loads into.
        this.shellInfo = new FlagsRecord();
        setContentView(R.layout.facenest_shell_info_dialog);
        findViewById(R.id.btn_sure).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        contentText = (TextView) findViewById(R.id.tv_content);
        nickText = (TextView) findViewById(R.id.tv_nick_name);
        placeText = (TextView) findViewById(R.id.tv_place);
        headImage = (ImageView) findViewById(R.id.iv_head);
        voiceLayout = findViewById(R.id.llyt_voice);
        headLoader = new YuyouViewLoader((AppCore) context.getApplicationContext());
        voiceGif = (VoiceGifView) findViewById(R.id.chat_adapter_listitem_voice_gifview);
        voiceGif.setOnClickListener(this);
        voiceGif.setGifId(R.drawable.chat_adapter_listitem_voice_left_gif);
        voiceDuration = (TextView) findViewById(R.id.chat_adapter_listitem_voice_tv);
        findViewById(R.id.llyt_voice_content).setOnClickListener(this);
        CytanixActivity activity = (CytanixActivity) this.context;
        // Started last, after every view field is assigned, so those fields exist whenever the
        // loader's onResult writes into them.
        activity.startNet(4, new ShellInfoLoader(this, msgCode, myAccount));
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public void setConfirmListener(ConfirmListener2 listener) {
        this.confirmListener = listener;
    }

    @Override
    public void dismiss() {
        // Also reports closings that do not come from the buttons, such as cancelling with back,
        // since those end in dismiss.
        if (dismissListener != null && !callbackSent) {
            dismissListener.onDismiss();
        }
        if (player != null) {
            player.stop();
            player.release();
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (DateUtils.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
        case R.id.btn_cancel:
            if (dismissListener != null) {
                callbackSent = true;
                dismissListener.onDismiss();
            }
            dismiss();
            break;
        case R.id.btn_sure:
            if (confirmListener != null) {
                callbackSent = true;
                confirmListener.onConfirm();
            }
            dismiss();
            break;
        case R.id.llyt_voice_content:
            // The audio is looked up locally by shell code with argument 1; nothing plays if the
            // file does not exist.
            String path = ChatParams.getRecvAudio(
                    (AppCore) context.getApplicationContext(), "" + shellInfo.code,
                    1);
            File file = new File(path);
            if (file.exists()) {
                try {
                    // reset before setDataSource lets the same player replay the clip on each tap.
                    // The gif is stopped and restarted so its animation begins again.
                    player.reset();
                    voiceGif.stop();
                    voiceGif.start();
                    player.setOnCompletionListener(new VoiceCompletionListener(
                            ShellInfoDialog.this));
                    player.setDataSource(context, Uri.fromFile(file));
                    // prepare is synchronous, so start can follow right away.
                    player.prepare();
                    player.start();
                } catch (Exception e) {
                    String temp = "Exception:" + e;
                    // On any failure the player is released and set to null, and the animation is
                    // stopped.
                    if (player != null) {
                        player.release();
                        player = null;
                        voiceGif.stop();
                    }
                }
            }
            break;
        }
    }
}
