package com.cytanix.app.circle.circlework.entityselect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.constant.FilePath;

import com.cytanix.util.webinfo.PageInfo;
import com.cytanix.util.webinfo.PageInfoLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Reads the shared link's page for its title and picture, shows them and keeps them as the
 * share's title and thumbnail; then the confirm button shows (as the circle's own link share does).
 */
final class UrlPreviewTask extends AsyncTask<Void, Void, PageInfo> {

	final WorkUrlShareActivity activity;
	final ImageView thumbView;
	final TextView titleView;
	final View confirmButton;
	final String url;

	UrlPreviewTask(WorkUrlShareActivity activity, ImageView thumbView, TextView titleView, View confirmButton, String url) {
		this.activity = activity;
		this.thumbView = thumbView;
		this.titleView = titleView;
		this.confirmButton = confirmButton;
		this.url = url;
	}

	@Override
	protected PageInfo doInBackground(Void... params) {
		String link = url.startsWith("http") ? url : "http://" + url;
		return PageInfoLoader.loadPageInfo(link, 0L, FilePath.getImagePath() + "/share_" + Math.abs(url.hashCode()));
	}

	@Override
	protected void onPostExecute(PageInfo info) {
		if (info != null) {
			if (DataUtil.isNotEmpty(info.title)) {
				activity.urlTitle = info.title;
				titleView.setText(info.title);
			}
			if (info.picUrl != null && new File(info.picUrl).exists()) {
				Bitmap thumb = BitmapFactory.decodeFile(info.picUrl);
				if (thumb != null) {
					thumbView.setImageBitmap(thumb);
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
					activity.urlThumb = out.toByteArray();
				}
			}
		}
		confirmButton.setVisibility(View.VISIBLE);
	}
}
