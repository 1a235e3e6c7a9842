/*
 * Content observer that reloads the selection fragment's member data on any change notification;
 * the Handler given to the constructor decides which thread onChange runs on.
 */
package com.cytanix.app.yuqun.member;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 选人界面用的
 *
 */
final class MemberChangeObserver extends ContentObserver {

    final YuqunMemberBySelectFragment fragment;

    MemberChangeObserver(YuqunMemberBySelectFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public final void onChange(boolean selfChange) {
        fragment.memberData.refresh();
    }

}
