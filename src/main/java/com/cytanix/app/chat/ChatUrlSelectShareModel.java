/*
 * Friend picker that forwards a URL straight away, without a confirm dialog. parseBundle fills the
 * URL fields from the bundle, or shows an error toast and closes the activity when the bundle or
 * the URL is missing. Picking a group or a recent chat reads the target code from key 48 and
 * passes it with the URL fields to ChatMessageSender.sendUrl. It then shows the success toast and
 * finishes the activity. The screen opens on recent chats, which list groups as well.
 */
package com.cytanix.app.chat;

import android.content.Intent;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.chat.sender.ChatMessageSender;
import com.cytanix.app.friendselect.AbsSelectFriendModel;
import com.cytanix.app.friendselect.SelectEvent;
import com.cytanix.app.widgets.BaseActivity2;

/**
 * 转发URL的好友选择模型
 */
public class ChatUrlSelectShareModel extends AbsSelectFriendModel {

    private String mUrl;
    private String mUrlTitle;
    private String mUrlArticle;
    private byte[] mUrlThumb;
    private String mUrlPicPath;
    /**
     * Stays 0 when the bundle has no homeStrangerRelateCode, and is passed to sendUrl as it is.
     */
    private long mRelateCode;


    public ChatUrlSelectShareModel(BaseActivity2 activity, Intent intent, SelectEvent iSelectEvent) {
        super(activity, intent, iSelectEvent);
    }

    @Override
    protected boolean isNeedGroupAtRecently() {
        return true;
    }

    @Override
    protected int setSingleTitle() {
        return R.string.cycle_share_send;
    }

    @Override
    protected void parseBundle() {
        if (mBundle != null) {
            mUrl = mBundle.getString("content");
            if (DataUtil.isEmpty(mUrl)) {
                ToastUtil.toast("数据错误");
                mActivity.finish();
            } else {
                mUrlTitle = mBundle.getString("urlTitle");
                mUrlArticle = mBundle.getString("urlArticle");
                mUrlThumb = mBundle.getByteArray("urlThumb");
                mUrlPicPath = mBundle.getString("urlPicPath");
                mRelateCode = mBundle.getLong("homeStrangerRelateCode");
            }
        } else {
            ToastUtil.toast("数据错误");
            mActivity.finish();
        }
    }

    @Override
    public boolean isNeedGroup() {
        return false;
    }

    @Override
    public void groupChoosed(CytanixMap group) {
        long groupCode = group.getLong(48);
        // The toast and finish come directly after sendUrl returns, so one pick sends once and
        // closes the screen.
        new ChatMessageSender().sendUrl(groupCode, 100L, mUrl, mUrlTitle,
                mUrlArticle, mUrlPicPath, mUrlThumb, mRelateCode);
        ToastUtil.toast("发送成功");
        mActivity.finish();
    }

    @Override
    public void recentlyChatChoosed(CytanixMap recently) {
        long recentlyCode = recently.getLong(48);
        // Same send path as groupChoosed, with the recent chat's code read from the same key 48.
        new ChatMessageSender().sendUrl(recentlyCode, 100L, mUrl, mUrlTitle,
                mUrlArticle, mUrlPicPath, mUrlThumb, mRelateCode);
        ToastUtil.toast("发送成功");
        mActivity.finish();
    }

    @Override
    public void initFragment() {
        mISelectEvent.enterChooseRecently();
    }
}
