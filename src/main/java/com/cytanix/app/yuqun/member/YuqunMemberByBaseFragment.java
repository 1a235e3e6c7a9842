/*
 * The shared base for room member fragments. It reads the room code and info flag from the
 * arguments. It takes the head loader from YuqunMemberDetailActivity, or else creates its own. It
 * keeps a ContentObserver on the room's member URI registered from onStart to onStop. loadMembers
 * unregisters that observer while a load task runs, and onRefreshFinished registers it again.
 * Subclasses supply refreshAdapter, reloadData and, optionally, getMemberCodes.
 */
package com.cytanix.app.yuqun.member;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.PinnedListView;
import com.cytanix.util.yuyou.YuyouViewLoader;

public abstract class YuqunMemberByBaseFragment extends CytanixFragment {

	/**
	 * Stays 0 when the fragment has no arguments.
	 */
	protected long roomCode;
	protected boolean showInfo;

	private ContentObserver memberObserver;

	protected YuyouViewLoader headLoader;

	/**
	 * True when the head loader belongs to the activity, so onDestroyView must not release it.
	 */
	private boolean fromActivity;

	PromptDialog deleteDialog;
	boolean loading;
	/**
	 * Remembered for the dialog's confirm listener, which acts on the last code passed to
	 * showDeleteDialog.
	 */
	long deleteMemberCode;
	
	protected abstract void refreshAdapter();
	
	protected abstract void reloadData();
	
	/**
	 * Returns null by default, meaning no member codes.
	 */
	protected long[] getMemberCodes() {
		return null;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			roomCode = bundle.getLong("code");
			showInfo = bundle.getBoolean("info");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (activity instanceof YuqunMemberDetailActivity) {
			headLoader = ((YuqunMemberDetailActivity) activity).getDataLoader();
			fromActivity = true;
		} else {
			headLoader = new YuyouViewLoader(activity.application, new RefreshListener(this));
			headLoader.listenThumbHead(new YuqunMemberBaseListener(this));
		}
		// Returns no view; subclasses call this first and then inflate their own layout.
		return null;
	}
	
	protected final void showDeleteDialog(long memberCode) {
		// The dialog object is built once and reused, so the code is stored for the listener to
		// read.
		this.deleteMemberCode = memberCode;
		
		if (deleteDialog == null) {
			deleteDialog = new PromptDialog(activity, 1);
			deleteDialog.setScaledContentText("确定要删除该成员？");
			deleteDialog.setConfirmListener(new YuqunMemberDeleteDialogClickListener(this));
		} else {
			if (!deleteDialog.isShowing()) {
				deleteDialog.show();
			}
		}
	}

	void deleteMember(long memberCode) {
		startNet(2, new YuqunMemberRemoveTask(this, memberCode));
	}
	
	protected final void loadMembers(PullToRefreshBase<PinnedListView> mPtrVw) {
		// While a load is in progress a new request starts nothing; it only ends the pull view's
		// refresh indicator, if there is one.
		if (loading) {
			if (mPtrVw != null) {
				mPtrVw.onRefreshComplete();
			}
		} else {
			loading = true;
			unregisterObserver();
			startNet(mPtrVw == null ? 2 : 0, new YuqunMemberLoadTask(this, mPtrVw));
		}
	}
	
	/** A member load has ended: the observer unregistered for it listens again. */
	void onRefreshFinished() {
		registerObserver();
	}
	
	private void registerObserver() {
		if (memberObserver == null) {
			memberObserver = new YuqunMemberBaseObserver(this, new Handler());
		}
		// The observer is fired once by hand before it is registered, so the data catches up on
		// changes made while it was unregistered.
		memberObserver.onChange(false);
		// notifyForDescendants is false, so only changes to this exact member URI are reported.
		activity.getContentResolver().registerContentObserver(QuanChats.RoomMember.getMemberUri(roomCode), false, memberObserver);
	}
	
	private void unregisterObserver() {
		if (memberObserver != null) {
			activity.getContentResolver().unregisterContentObserver(memberObserver);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		registerObserver();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		unregisterObserver();
	}
	
	@Override
	public void onDestroyView() {
		// Only a loader this fragment created is released; the activity's loader is left alone.
		if (!fromActivity) {
			headLoader.release();
		}
		super.onDestroyView();
	}
}
