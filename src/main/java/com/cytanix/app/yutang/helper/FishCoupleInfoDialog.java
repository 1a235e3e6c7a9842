/*
 * Loads and shows a pair-fish message from a friend: the avatar, the name, and either text or a
 * playable voice clip. The constructor binds the views and starts a FishInfoLoader through the
 * host activity's startNet. The loader replaces fishInfo, creates the MediaPlayer for voice
 * messages and sets up the views, while FishNameCallback fills in the name. Tapping the voice row
 * plays the stored audio for fishInfo.msgCode, and VoicePlaybackCompletionListener stops the
 * animation when playback ends. dismiss stops and releases the player, and sure runs the
 * InfoConfirmCallback before dismissing.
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

public final class FishCoupleInfoDialog extends Dialog implements View.OnClickListener {

    private InfoConfirmCallback confirmCallback;


    private InfoDismissListener dismissListener;

    private boolean confirmed = false;

    @Override
    public void dismiss() {
        if (dismissListener != null && confirmed == false) {
        }
        // The player exists only after a voice record has loaded and is nulled after a playback
        // error. The check covers text messages and failed playback.
        if (player != null) {
            player.stop();
            player.release();
        }
        super.dismiss();
    }

    /**
     * The context must be an CytanixActivity, because loading starts through its startNet. Its
     * application context must be an AppCore.
     */
    public FishCoupleInfoDialog(Context context, long msgCode, long friendId) {
        super(context, R.style.dialog);
        this.context = context;

        String tip = "老公老婆鱼msgcode:" + msgCode + "friend:" + friendId;


        // Placeholder so fishInfo is non-null until FishInfoLoader.request replaces it.
        fishInfo = new FlagsRecord();

        setContentView(R.layout.facenest_couple_info_dialog);
        findViewById(R.id.btn_sure).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

        contentText = (TextView) findViewById(R.id.tv_content);
        nameText = (TextView) findViewById(R.id.tv_name);
        headImage = (ImageView) findViewById(R.id.iv_dialog_head);
        voiceLayout = findViewById(R.id.llyt_voice);

        avatarLoader = new YuyouViewLoader((AppCore) this.context.getApplicationContext());
        voiceGifView = (VoiceGifView) findViewById(R.id.chat_adapter_listitem_voice_gifview);
        voiceGifView.setOnClickListener(this);
        voiceGifView.setGifId(R.drawable.chat_adapter_listitem_voice_left_gif);
        durationText = (TextView) findViewById(R.id.chat_adapter_listitem_voice_tv);
        // The whole voice row is the tap target that onClick handles for playback.
        findViewById(R.id.llyt_voice_content).setOnClickListener(this);

        ((CytanixActivity) context).startNet(4, new FishInfoLoader(this, msgCode, friendId));
    }

    public void setConfirmCallback(InfoConfirmCallback cb) {
        this.confirmCallback = cb;
    }

    @Override
    public void onClick(View v) {
        // Taps on every button, the voice row included, are dropped when DateUtils.isDoubleClick
        // returns true.
        if (DateUtils.isDoubleClick()) return;

        switch (v.getId()) {
            case R.id.btn_cancel:
                if (dismissListener != null) {
                    confirmed = true;
                }


                dismiss();
                break;
            case R.id.btn_sure:
                if (confirmCallback != null) {
                    confirmed = true;
                    confirmCallback.onConfirm();
                }
                dismiss();
                break;
            case R.id.llyt_voice_content:
                // The audio path comes from ChatParams, using the message code as a string with
                // argument 1. Nothing plays if that file is absent.
                String recvAudio = ChatParams.getRecvAudio((AppCore) context.getApplicationContext(), fishInfo.msgCode + "", 1);
                File file = new File(recvAudio);
                if (file.exists()) {
                    try {
                        // reset returns the player to idle so each tap can set a new data source.
                        // The GIF is stopped and restarted so it runs from the beginning.
                        player.reset();
                        voiceGifView.stop();
                        voiceGifView.start();

                        // A new completion listener is attached on each play, and it only stops
                        // the GIF.
                        player.setOnCompletionListener(new VoicePlaybackCompletionListener(this));

                        player.setDataSource(context, Uri.fromFile(file));
                        // prepare is synchronous, so start runs once the file is loaded.
                        player.prepare();
                        player.start();

                    } catch (Exception e) {
                        String error = "Exception:" + e;
                        // On any failure the player is released and set to null, so dismiss then
                        // skips releasing it.
                        if (player != null) {
                            player.release();
                            player = null;
                            voiceGifView.stop();
                        }
                    }
                }
                break;
        }

    }

    /**
     * Shared with FishInfoLoader and FishNameCallback. It must be a CytanixActivity whose
     * application context is an AppCore.
     */
    Context context;

    YuyouViewLoader avatarLoader;

    /**
     * Replaced by FishInfoLoader.request with the record that loadPoolDetail fills.
     */
    FlagsRecord fishInfo;

    TextView contentText;

    TextView nameText;

    ImageView headImage;

    VoiceGifView voiceGifView;

    TextView durationText;

    View voiceLayout;

    /**
     * Created by FishInfoLoader only for voice messages. It is released in dismiss and after a
     * playback error.
     */
    MediaPlayer player;
}
