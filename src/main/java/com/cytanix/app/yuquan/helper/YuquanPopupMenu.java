/*
 * Drives a full-width popup with publish, profile, messages and clear entries for a
 * YuquanFragment, and holds the clear logic. Tapping clear shows a PromptDialog whose confirm
 * button, through ClearConfirmClickListener, starts a task. The clearing flag and confirmDialog
 * are shared with that listener. clearOldData removes cycle data older than 24 hours along with
 * the cached files for it, and refreshFragment asks the fragment to reload its list.
 */
package com.cytanix.app.yuquan.helper;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuquan.MessageActivity;
import com.cytanix.app.yuquan.PersonActivity;
import com.cytanix.app.yuquan.fragment.YuquanFragment;
import com.cytanix.app.yuquan.publishwords.PublishWordsActivity;
import com.cytanix.common.app.AppStorage;
import com.cytanix.util.provider.tables.Cycles;
import com.cytanix.util.provider.tables.Transmit;
import com.cytanix.util.widget.utils.PromptDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class YuquanPopupMenu implements View.OnClickListener {

	YuquanFragment fragment;
	final CytanixActivity activity;
	private final PopupWindow popupWindow;

	/**
	 * The fragment must be attached, since its activity is cast to CytanixActivity. The caller
	 * supplies the height.
	 */
	public YuquanPopupMenu(YuquanFragment fragment, int popuHeight) {
		this.fragment = fragment;
		this.activity = (CytanixActivity) fragment.getActivity();
		final View menuView = activity.getLayoutInflater().inflate(
				R.layout.yuquan_simple_popupwindow_menu, null);

		// The background is registered as well, so a tap there only closes the popup.
		menuView.findViewById(R.id.rlyt_menu).setOnClickListener(this);
		menuView.findViewById(R.id.rlyt_publish).setOnClickListener(this);
		menuView.findViewById(R.id.rlyt_person).setOnClickListener(this);
		menuView.findViewById(R.id.rlyt_message).setOnClickListener(this);
		menuView.findViewById(R.id.rlyt_clear).setOnClickListener(this);

		popupWindow = new PopupWindow(menuView);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(popuHeight);
		popupWindow.setAnimationStyle(R.style.PopAnimation);
	}
	
	/**
	 * A guard shared with ClearConfirmClickListener, which sets it before starting a clear. This
	 * class never resets it.
	 */
	boolean clearing;
	/**
	 * Created on the first clear tap and reused afterwards.
	 */
	PromptDialog confirmDialog;

	@Override
	public final void onClick(View v) {
		// Every tap closes the popup first, so the later dismiss calls inside the cases change
		// nothing more.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		switch (v.getId()) {
		case R.id.rlyt_menu:
			break;
		case R.id.rlyt_clear:
			// The first tap only builds the dialog and wires its confirm button. Later taps call
			// show if the dialog is not already showing.
			if (confirmDialog == null) {
				confirmDialog = new PromptDialog(activity, 1);
				confirmDialog.setScaledContentText("清除鱼榜24小时之前的信息");
				confirmDialog.setConfirmListener(new ClearConfirmClickListener(this));
			} else if (!confirmDialog.isShowing()) {
				confirmDialog.show();
			}
			break;
		case R.id.rlyt_message:
			Intent intent = new Intent(activity, MessageActivity.class);
			activity.startActivity(intent);
			popupWindow.dismiss();
			break;
		case R.id.rlyt_person:
			Intent intentPerson = new Intent(activity, PersonActivity.class);
			// Opens the profile screen for the current user's code.
			intentPerson.putExtra("userCode", activity.application.getUserCode());
			activity.startActivity(intentPerson);
			popupWindow.dismiss();
			break;
		case R.id.rlyt_publish:
			Intent intentPublish = new Intent(activity, PublishWordsActivity.class);
			// 129 is passed through to the publish screen as its type extra.
			intentPublish.putExtra("type", 129);
			activity.startActivity(intentPublish);
			popupWindow.dismiss();
			break;
		default:
			break;
		}
	}

	public final PopupWindow getPopupWindow() {
		return popupWindow;
	}

	/**
	 * Returns true only when at least one cycle row older than lastTime was found. The codes are
	 * read first because the row delete removes them. Matching rows are then deleted, and for each
	 * code the cached files for sizes 1 to 4 are removed if present. A failing query is caught and
	 * leaves deletes null, so nothing is deleted and the method returns false.
	 */
	boolean deleteOldCycles(long lastTime, ContentResolver resolver) {
		List<Long> deletes = null;
		Cursor cursor = null;
		ContentResolver contentResolver = resolver;
		Uri cycleUri = Cycles.Cycle.CONTENT_URI;
		String selection = "lastTime<" + lastTime;
		String[] projection = new String[] { "messageCode" };
		try {
			cursor = contentResolver.query(cycleUri, projection, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				deletes = new ArrayList<Long>();
				do {
					deletes.add(cursor.getLong(0));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			String msg = "Cycle fail:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		if (deletes == null) {
			return false;
		}
		int size = deletes.size();
		if (size <= 0) {
			return false;
		}
		contentResolver.delete(cycleUri, selection, null);
		for (int i = 0; i < size; i++) {
			long code = deletes.get(i);
			// 删除对应的各尺寸缓存文件
			for (int j = 1; j < 5; j++) {
				File file = new File(AppStorage.getCycleSizedPath(activity.application,
						code, j));
				if (file.exists()) {
					file.delete();
				}
			}
		}
		return true;
	}

	/**
	 * Reads every subitem older than lastTime but keeps codes only for iType 2, and only those
	 * codes have their cached files removed. It returns true whenever the query found any old row,
	 * even if none is iType 2. For example, three old rows that are all iType 1 are deleted, no
	 * file is touched, and the result is true.
	 */
	boolean deleteOldCycleSubitems(long lastTime, ContentResolver resolver) {
		List<Long> deletes = null;
		Cursor cursor = null;
		ContentResolver contentResolver = resolver;
		Uri subitemUri = Cycles.CycleSubitem.CONTENT_URI;
		String selection = "iTime<" + lastTime;
		String[] projection = new String[] { "lMessageCode", "iType" };
		try {
			cursor = contentResolver.query(subitemUri, projection, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				deletes = new ArrayList<Long>();
				do {
					// Column 1 is iType, following the projection order.
					if (cursor.getInt(1) == 2) {
						deletes.add(cursor.getLong(0));
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			String msg = "CycleSubitem fail:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		if (deletes == null) {
			return false;
		}
		// This delete uses the same selection, so all old subitems are removed, not just the iType
		// 2 ones.
		contentResolver.delete(subitemUri, selection, null);
		int size = deletes.size();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				long code = deletes.get(i);
				// 删除对应的各尺寸缓存文件
				for (int j = 1; j < 5; j++) {
					File file = new File(AppStorage.getCycleSizedPath(activity.application,
							code, j));
					if (file.exists()) {
						file.delete();
					}
				}
			}
		}
		return true;
	}

	// 清除24小时之前的数据，有数据被删除时返回true
	boolean clearOldData() {
		// 86400000 ms is 24 × 60 × 60 × 1000, so a run at 1,000,000,000,000 ms removes data with
		// times below 999,913,600,000.
		long lastTime = System.currentTimeMillis() - 86400000L;
		ContentResolver contentResolver = activity.application.getContentResolver();
		// Both deletes always run, because each result is stored in its own variable before either
		// is tested.
		boolean cyclesDeleted = deleteOldCycles(lastTime, contentResolver);
		boolean subitemsDeleted = deleteOldCycleSubitems(lastTime, contentResolver);
		// Old acknowledgement records of the listed message classes are removed regardless of the
		// two results above.
		contentResolver.delete(Transmit.RecordAck.CONTENT_URI,
				"lAckTime<" + lastTime + " and iMessageClass_6 in (5,16,6,7,8,17)", null);
		if (!cyclesDeleted && !subitemsDeleted) {
			return false;
		}
		// Old cycle messages are removed only when cycles or subitems were deleted.
		contentResolver.delete(Cycles.CycleMessage.CONTENT_URI, "lAckTime<" + lastTime, null);
		return true;
	}

	void refreshFragment() {
		fragment.refreshList();
	}

}
