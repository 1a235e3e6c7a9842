package com.cytanix.app.circle.circlehome.publish;

import android.app.Activity;

import cn.cytanix.nemo.util.BitmapUtil;
import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.constant.FilePath;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.circle.circlehome.CircleHomeCommunitySelectActivity;
import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumItem;

import java.io.File;
import java.util.ArrayList;

/**
 * A community notice: sent as the passage screen sends notices (3473429: 839 title, 718 text,
 * 651 the communities, -31736 the pictures as that screen describes them); the communities to choose from are the user's
 * (3473409, -30432 2, -30439 0).
 */
public class NoticePublishConfig extends CircleHomePublishPresenter {

	@Override
	public String getTitle() {
		return "发布公告";
	}

	@Override
	public void publish(String title, String content, ArrayList photos, ArrayList homes, final PublishCallback callback) {
		long[] codes = new long[homes.size()];
		for (int i = 0; i < codes.length; i++) {
			codes[i] = ((CytanixMap) homes.get(i)).getLong(338);
		}
		CytanixMap params = new CytanixMap();
		params.put(0x347, title);
		params.put(0x2ce, content);
		params.put(651, codes);
		params.putList_CytanixMap(-31736, photoParams(photos));
		BaseApp.getEngineLoader().submit(2, 3473429, params, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				callback.onPublishResult(what);
			}
		});
	}

	/** Each picture saved where the engine sends pictures from, described as the passage screen describes them. */
	private static ArrayList photoParams(ArrayList photos) {
		ArrayList<CytanixMap> list = new ArrayList<CytanixMap>();
		for (Object o : photos) {
			PhotoAlbumItem item = (PhotoAlbumItem) o;
			boolean isRaw = DataUtil.isNotEmpty(item.rawPath);
			if (BitmapUtil.saveThumb2EnginePath(item.path, item.fileName, item.thumbPath)
					&& BitmapUtil.saveScreen2EnginePath(item.path, item.fileName, item.screenPath)
					&& (!isRaw || BitmapUtil.saveRaw2EnginePath(item.path, item.fileName, item.rawPath))) {
				CytanixMap map = new CytanixMap();
				map.put(-30464, 1L);
				map.put(-30463, 1L);
				int[] dimen = BitmapUtil.getBitmapDimen(new File(FilePath.getMessageThumbPath(item.fileName)));
				map.put(743, 30);
				map.put(744, (int) (30f * dimen[1] / dimen[0]));
				map.put(264, 1L);
				map.put(-32761, 1L);
				if (isRaw) {
					map.put(286, 1L);
					map.put(710, new File(FilePath.getMessageRawPath(item.fileName)).length());
				}
				map.put(-31217, item.fileName);
				list.add(map);
			}
		}
		return list;
	}

	@Override
	public void chooseHome(final Activity activity, ArrayList homes) {
		final ArrayList<Long> selected = new ArrayList<Long>();
		for (Object o : homes) {
			selected.add(((CytanixMap) o).getLong(338));
		}
		CytanixMap params = new CytanixMap();
		params.put(-30432, 2L);
		params.put(-30439, 0L);
		BaseApp.getEngineLoader().submit(2, 3473409, params, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				ArrayList rows = what == 0 && data != null ? data.getList_CytanixMap(651) : null;
				if (rows != null && !activity.isFinishing()) {
					CircleHomeCommunitySelectActivity.start(activity, selected, 13, rows);
				}
			}
		});
	}
}
