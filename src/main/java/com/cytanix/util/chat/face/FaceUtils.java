/*
 * Reads face sets and their entries through a content provider and shapes them for grid display.
 * getFaceList picks one set by its position among the sets of a level, reads its registration row
 * with queryFaceInfo, then queryFaceItems loads the entries and buildFaceItems turns them into
 * FaceItem objects. addPlaceholders pads a list into rows that each end in a delete cell. Query
 * errors are caught, so callers get empty or partial results instead of exceptions.
 */
package com.cytanix.util.chat.face;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import com.cytanix.util.provider.tables.FaceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FaceUtils {
	private final static String faceDirPath = Environment.getExternalStorageDirectory().getPath() + "/cytanix/%d/face";// 表情目录

	// 获取其动画xml
	public static String faceIconToAnimXml(String iconPath) {
		String message = "faceIconToAnimXml, iconPath:" + iconPath;
		// Strips the [L, [R and ] markers, then names the XML after the icon's parent folder:
		// [Lface/anim/smile/01.png] gives path face/anim/smile, prefix /smile and
		// face/anim/smile/smile.xml. A path with no slash gives null.
		iconPath = iconPath.replace("[L", "");
		iconPath = iconPath.replace("[R", "");
		iconPath = iconPath.replace("]", "");
		if (!iconPath.contains("/")) {
			return null;
		}
		String path = iconPath.substring(0, iconPath.lastIndexOf("/"));
		String prefix = "/" + path.substring(path.lastIndexOf("/") + 1);
		return path + prefix + ".xml";
	}

	public static List<FaceItem> getFaceList(Context context, int mainType, int faceType) {
		List<FaceItem> items = new ArrayList<FaceItem>();
		
		List<Integer> faceIds = queryFaceIds(context, true, mainType);
		// faceType is a position in the id list, not an id; past the end, an empty list is
		// returned.
		if (faceType < faceIds.size()) {// 防止越界
			int faceId = faceIds.get(faceType);
			Map<String, String> info = queryFaceInfo(context, faceId);
			items.addAll(queryFaceItems(context, info, faceId));
		}
		return items;
	}

	public static List addPlaceholders(Context context, List<FaceItem> sourceList, int deleteResId, int columnSize) {
		List<Object> targetList = new ArrayList<Object>();
		targetList.addAll(sourceList);

		// The same delete instance and the same blank instance are reused at every slot they fill.
		FaceItem deleteItem = new FaceItem();
		deleteItem.context = context;
		deleteItem.sourceType = 0;
		deleteItem.code = 0;
		deleteItem.resourceName = "del";
		deleteItem.resourceKind = 0;
		deleteItem.path = "del";
		deleteItem.delIconRes = deleteResId;

		FaceItem blankItem = new FaceItem();
		blankItem.context = context;
		blankItem.sourceType = 0;
		blankItem.code = 0;
		blankItem.resourceName = "blank";
		blankItem.resourceKind = 0;
		blankItem.path = "blank";
		blankItem.delIconRes = 0;

		// Each row holds columnSize - 1 faces and then a delete cell, so columnSize must exceed 1.
		// With 14 faces and 7 columns, faceSize is 2 and leftSize is 2. Deletes go in at index 6
		// and then 13, an index that already allows for the earlier insert. The last row then gets
		// 7 - 2 - 1 = 4 blanks and a closing delete, giving 21 cells. With fewer than columnSize -
		// 1 faces, nothing is added.
		int size = targetList.size();
		int faceSize = size / (columnSize - 1);// 每页对应的表情数
		int leftSize = size % (columnSize - 1);// 剩余的表情数

		for (int i = 0; i < faceSize; i++) {
			targetList.add((i + 1) * columnSize - 1, deleteItem);
			if (i == (faceSize - 1) && leftSize > 0) {
				for (int j = 0; j < columnSize - leftSize - 1; j++) {
					targetList.add(blankItem);
				}
				targetList.add(deleteItem);
			}
		}
		return targetList;
	}

	/**
	 * Joins the parallel lists, which share one row order, into FaceItems with faceId as
	 * sortOrder. When inner is 0, every row is kept with sourceType 0; otherwise rows get
	 * sourceType 1 and those whose path is not an existing file are dropped.
	 */
	private static List<FaceItem> buildFaceItems(Context context, List<String> paths, List<Integer> codes, List<String> names, List<Integer> kinds, int inner,
			List<String> texts, int faceId, List<Integer> itypes, List<Integer> isubs, List<Integer> fromSdcards) {
		List<FaceItem> items = new ArrayList<FaceItem>();

		FaceItem item;
		int i;
		if (inner == 0) {
			for (i = 0; i < paths.size(); i++) {
				item = new FaceItem();

				item.context = context;
				item.sourceType = 0;
				item.code = codes.get(i);
				item.resourceName = names.get(i);
				item.resourceKind = kinds.get(i);
				item.path = paths.get(i);
				item.text = texts.get(i);
				item.flashType = itypes.get(i);
				item.flashSub = isubs.get(i);
				item.sortOrder = faceId;
				// fromAssets takes the value of the fromSdcard column.
				item.fromAssets = fromSdcards.get(i);

				items.add(item);
			}
		} else {// 表情是从sdcard中
			for (i = 0; i < paths.size(); i++) {
				File file = new File(paths.get(i));
				if (file.exists()) {
					item = new FaceItem();

					item.context = context;
					item.sourceType = 1;
					item.code = codes.get(i);
					item.resourceName = names.get(i);
					item.resourceKind = kinds.get(i);
					item.path = paths.get(i);
					item.text = texts.get(i);
					item.flashType = itypes.get(i);
					item.flashSub = isubs.get(i);
					item.sortOrder = faceId;
					item.fromAssets = fromSdcards.get(i);

					items.add(item);
				}
			}
		}
		return items;
	}

	/**
	 * 查询指定的表情
	 */
	private static List<FaceItem> queryFaceItems(Context context, Map<String, String> info, int faceId) {
		Cursor cursor = null;
		List<String> paths = new ArrayList<String>();
		List<Integer> codes = new ArrayList<Integer>();
		List<String> resourceNames = new ArrayList<String>();
		List<String> texts = new ArrayList<String>();
		List<Integer> kinds = new ArrayList<Integer>();
		List<Integer> iTypes = new ArrayList<Integer>(); // 闪烁类型
		List<Integer> subTypes  = new ArrayList<Integer>(); // 动画类型
		List<Integer> fromSdcards  = new ArrayList<Integer>(); // 是否是下载到sdcard
		try {
			ContentResolver resolver = context.getContentResolver();
			String[] projection = new String[] { "path", "level", "name", "type",
					"mean", "iType", "iSub", "fromSdcard" };
			// Every path-map row of this face set is read, and each column goes to its own list,
			// so index i refers to the same row in all of them.
			String selection = "NO=" + faceId;

			cursor = resolver.query(FaceInfo.FacePathMap.CONTENT_URI, projection, selection, null, null);
			if (cursor.moveToFirst()) {
				do {
					paths.add(cursor.getString(0));
					codes.add(cursor.getInt(1));
					resourceNames.add(cursor.getString(2));
					kinds.add(cursor.getInt(3));
					texts.add(cursor.getString(4));
					iTypes.add(cursor.getInt(5));
					subTypes.add(cursor.getInt(6));
					fromSdcards.add(cursor.getInt(7));
				} while (cursor.moveToNext() );
			}
		} catch (Exception e) {
			String message = "Exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		// An empty info map, which queryFaceInfo returns when no row matches, leaves inner at 0,
		// so every row is kept without a file check.
		int inner = 0;
		if (info != null && !info.isEmpty()) {
			inner = Integer.parseInt(info.get("inner"));
		}
		return buildFaceItems(context, paths, codes, resourceNames, kinds, inner, texts, faceId, iTypes, subTypes, fromSdcards);
	}

	/**
	 * @return 表情编号列表
	 */
	public static List<Integer> queryFaceIds(Context context, boolean inDB, int selectType) {
		Cursor cursor = null;
		List<Integer> faceIds = new ArrayList<Integer>();
		try {
			ContentResolver resolver = context.getContentResolver();
			String[] projection = new String[] { "_id" };
			String selection = "level=" + selectType;
			// -1 removes the filter and returns the ids of every face set.
			if (selectType == -1) {// 查询全部
				selection = null;
			}
			// A null cursor or any other error is caught, and the ids read so far are returned.
			cursor = resolver.query(FaceInfo.Face.CONTENT_URI, projection, selection, null, null);
			if (cursor.moveToFirst()) {
				do {
					faceIds.add(cursor.getInt(0));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			String message = "Exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return faceIds;
	}

	/**
	 * 检查数据库中登记的表情信息
	 * 
	 * @param NO 表情编号
	 */
	public static Map<String, String> queryFaceInfo(Context context, int NO) {
		Cursor cursor = null;
		Map<String, String> info = new HashMap<String, String>();
		try {
			ContentResolver resolver = context.getContentResolver();
			String[] projection = new String[] { "name", "type", "inner", "unzip", "level", "iType" };
			String selection = "_id=" + NO;

			cursor = resolver.query(FaceInfo.Face.CONTENT_URI, projection, selection, null, null);
			// Only the first matching row is read, and with none the map stays empty. The iType
			// column is stored under the key itype.
			if (cursor.moveToFirst()) {
				info.put("name", cursor.getString(0));
				info.put("type", String.valueOf(cursor.getInt(1)));
				info.put("inner", String.valueOf(cursor.getInt(2)));
				info.put("unzip", String.valueOf(cursor.getString(3)));
				info.put("level", String.valueOf(cursor.getInt(4)));
				info.put("itype", String.valueOf(cursor.getInt(5)));
			}
		} catch (Exception e) {
			String message = "Exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return info;
	}

	public static boolean isSdcardPath(String iconPath) {
		// True only for paths that contain sdcard/ and do not start with face/anim; for example
		// /mnt/sdcard/a.png is true and face/anim/a.png is false.
		if (iconPath.startsWith("face/anim") || !iconPath.contains("sdcard/")) {
			return false;
		}
		return true;
	}
}
