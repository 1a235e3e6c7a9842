/*
 * Deletes the local media files behind a list of chat messages. It is a NetCallback whose
 * request() does all the deleting and whose onResult does nothing. Each message's sType chooses
 * which paths to delete. An isSend of 1 picks paths built from strContent, and any other value
 * picks receive paths built from lMessageCode.
 */
package com.cytanix.app.yuqun;

import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.ArrayList;

final class ClearChatCacheTask implements NetCallback {

    final YuqunDetailInfoActivity activity;
    /**
     * Raw list: request() casts each element to ChatMessage, so an element of any other type
     * throws ClassCastException.
     */
    final ArrayList messages;

    ClearChatCacheTask(YuqunDetailInfoActivity activity, ArrayList messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public final Object request() {
        AppCore core = this.activity.application;
        for (Object item : messages) {
            ChatMessage msg = (ChatMessage) item;
            switch (msg.sType) {
            case 1:
                if(msg.isSend == 1){
                    DateUtils.deleteFile(ChatParams.convertLocalImgScreen(msg.strContent));
                    DateUtils.deleteFile(ChatParams.convertLocalImgThumb(msg.strContent));
                    DateUtils.deleteFile(msg.strContent);
                }else{
                    // A received image is removed in three variants, asked for with 1, 0 and -1
                    // from getRecvImg.
                    DateUtils.deleteFile(ChatParams.getRecvImg(core, msg.lMessageCode, 1));
                    DateUtils.deleteFile(ChatParams.getRecvImg(core, msg.lMessageCode, 0));
                    DateUtils.deleteFile(ChatParams.getRecvImg(core, msg.lMessageCode, -1));
                }
                break;
            case 2:
                if(msg.isSend == 1){
                    DateUtils.deleteFile(msg.strContent);
                }else{
                    DateUtils.deleteFile(ChatParams.getRecvAudioRaw(core, String.valueOf(msg.lMessageCode)));
                }
                break;
            case 3:
                if(msg.isSend == 1){
                    // For a sent message of type 3, only strContent with "thumb" appended is
                    // removed; content /a/v.mp4 gives /a/v.mp4thumb.
                    DateUtils.deleteFile(msg.strContent + "thumb");
                }else{
                    DateUtils.deleteFile(ChatParams.getRecvVideoThumb(core, String.valueOf(msg.lMessageCode)));
                }
                break;
            case 5:
                // Types 5 and 9 ignore isSend and delete the path held in description or reserve2.
                DateUtils.deleteFile(msg.description);
                break;
            case 9:
                DateUtils.deleteFile(msg.reserve2);
                break;
            // Any other type keeps its files.
            default:
                break;
            }
        }
        // The null result is never read, because onResult ignores both of its arguments.
        return null;
    }

    @Override
    public final void onResult(int code, Object result) {}
}
