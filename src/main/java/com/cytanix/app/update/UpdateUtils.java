/*
 * Update helpers. collectUpdates compares server versions, held in a SparseArray of FaceInfo, with
 * installed versions. Key 0 stands for this app, and other keys are matched to installed apps by
 * their type. Entries with a higher server version are returned, and for the rest the stored
 * download resources of that package are deleted. showUpdateDialog builds a prompt whose text and
 * confirm action depend on whether download rows exist for the package.
 */
package com.cytanix.app.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.util.SparseArray;

import com.cytanix.app.R;
import com.cytanix.util.data.ApkInfoProvider;
import com.cytanix.util.download.DownloadDao;
import com.cytanix.util.provider.tables.Download;
import com.cytanix.util.struct.stats.FaceInfo;
import com.cytanix.util.struct.item.ItemInfo;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.PromptDialog;

import java.util.ArrayList;
import java.util.List;

public final class UpdateUtils {
	
	public static ArrayList<FaceInfo> collectUpdates(final Context context, final SparseArray<FaceInfo> faceArray) {
		final ArrayList<ItemInfo> list = new ArrayList<ItemInfo>();
		final ArrayList<FaceInfo> needUpdateList = new ArrayList<FaceInfo>();
		
		// Fills list with installed-app entries. Below, each entry's title is used as the package
		// name and its author as the activity class name.
		ApkInfoProvider.queryAllApkInfo(context, list);
		
		int currentVersion = 0;
		// If reading or parsing the version fails, currentVersion stays 0.
		try {
			currentVersion = DateUtils.parseVersionCode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (Exception e) {
		}
		
		// faceArray must hold key 0, because SparseArray.get returns null for a missing key and
		// this dereference would then throw.
		faceArray.get(0).localVersion = currentVersion;
		faceArray.get(0).packageName = context.getPackageName();
		if (DateUtils.resolveColorValue(context, faceArray.get(0).version) > DateUtils.resolveColorValue(context, currentVersion)) {
			needUpdateList.add(faceArray.get(0));
		} else {
			DownloadDao.deleteResourcesByPackage(context, context.getPackageName());
		}

		for (ItemInfo item : list) {
			try {
				Intent intent = new Intent();
				intent.setClassName(item.title, item.author);
				List<ResolveInfo> resolveList = context.getPackageManager().queryIntentActivities(intent, 0);
				// Only apps with a resolvable activity are checked. The parsed version goes into
				// item.status and then into the matching entry.
				if (resolveList.size() > 0) {
					item.status = DateUtils.parseVersionCode(context.getPackageManager().getPackageInfo(item.title, 0).versionName);
					
					FaceInfo faceInfo = faceArray.get(item.type);
					if (faceInfo != null) {
						faceInfo.localVersion = item.status;
						faceInfo.packageName = item.title;
						
						if (DateUtils.resolveColorValue(context, faceInfo.version) > DateUtils.resolveColorValue(context, faceInfo.localVersion)) {
							needUpdateList.add(faceInfo);
						} else {
							DownloadDao.deleteResourcesByPackage(context, item.title);
						}
					} else {
						// skips an installed app without a matching resource entry
						continue;
					}
				}
			} catch (Exception e) {
				e.toString();
				// Any failure while checking one app makes the whole call return null rather than
				// a partial list, so callers must handle null.
				return null;
			}
		}
		return needUpdateList;
	}
	
	public final static void showUpdateDialog(Context context, String pkgName) {
		try {
			Uri dataUri = Download.Resource.CONTENT_URI;
	        // sqlEscapeString quotes the name. A null pkgName becomes the text "null" through
	        // String.valueOf.
	        String selection = "packageName=" + DatabaseUtils.sqlEscapeString(String.valueOf(pkgName));
	        
			boolean isExists = false;
			if (DownloadDao.queryCount(context.getContentResolver(), dataUri, selection) > 0) {
				isExists = true;
			}
			// When rows exist, confirm opens the update screen. Otherwise it uses
			// OpenManagerClickListener with the package name.
			if (isExists) {
				final PromptDialog promptDialog = new PromptDialog(context, 1);
				promptDialog.setScaledContentText(context.getResources().getString(R.string.show_to_update2));
				promptDialog.setConfirmListener(new OpenUpdateListener(context, promptDialog));
				promptDialog.setCancelListener(new DismissDialogListener(promptDialog));
			} else {
				final PromptDialog promptDialog = new PromptDialog(context, 1);
				promptDialog.setScaledContentText(context.getResources().getString(R.string.show_to_update1));
				promptDialog.setConfirmListener(new OpenManagerClickListener(context, pkgName, promptDialog));
				promptDialog.setCancelListener(new DismissClickListener(promptDialog));
			}
		} catch (Exception e) {
			String message = "Exception:" + e;
		}
	}
}
