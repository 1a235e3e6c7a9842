/*
 * Shows a swipeable pager of photos for the codes in the "info" extra, opened at the "position"
 * extra. Each page first shows the best cached file it can find. When a file is missing it starts
 * a background download, and on success it redraws that page if it is still the current one.
 */
package com.cytanix.app.shezhi.result;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.widget.image.EasyImageLoadingViewWrapper;
import com.cytanix.util.chat.camera.ChatMediaItem;
import com.cytanix.util.broadcast.PhotoLoader;
import com.cytanix.util.widget.picture.imagefloder.image.check.PageChangeListener;
import com.cytanix.util.widget.picture.imagefloder.image.check.PhotoAlbumLayer;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class FacespotResultDetailActivity extends CytanixActivity implements PageChangeListener {
	
	private PhotoAlbumLayer photoPager;
	private ArrayList<Long> codes;
	
	@Override
	public final void onPageSelected(int index) {
		showPage(index);
	}
	
	@Override
	public final void showPage(int position) {
		// position indexes codes directly, so it must be within the list built in onCreate.
		long code = codes.get(position);
		EasyImageLoadingViewWrapper wrapper = photoPager.getWrapper(position);
		// Variant 1 is shown as final when cached. Otherwise variant 3 serves as a preview, or a
		// placeholder drawable is used, while a download runs.
		Bitmap bitmap = BitmapUtils.decodeFile(AppStorage.getPhotoPath(application, code, 1));
		if (null != bitmap) {
			wrapper.setStatus(false, ""); 
			wrapper.imageView.setImageBitmap(bitmap);
		} else {
			wrapper.setStatus(true, "请稍候"); 
			bitmap = BitmapUtils.decodeFile(AppStorage.getPhotoPath(application, code, 3));
			if (null != bitmap) {
				wrapper.imageView.setImageBitmap(bitmap);
				startNetaOperation(0, new ResultDetailItem(FacespotResultDetailActivity.this, code, 4, position));
			} else {
				wrapper.imageView.setImageResource(R.drawable.ic_facespot_wait);
				startNetaOperation(0, new ResultDetailItem(this, code, 2, position));
			}
		}
	}
	
	@Override
	protected Object netaOperation(Object object) {
		ResultDetailItem item = (ResultDetailItem) object;
		// Runs off the main thread; its Integer result goes to netaOperationRet, where 0 means
		// success.
		return new PhotoLoader(application).downloadPhoto(item.count, item.id);
	}
	
	@Override
	protected void netaOperationRet(int what, Object object, Object ret) {
		if (what == 0 && ((Integer)ret) == 0) {
			if (isFinishing()) return;
			ResultDetailItem item = (ResultDetailItem) object;
			// item.type holds the page index. A download that finishes after the user has swiped
			// away does not redraw a page that is no longer shown.
			if (item.type == photoPager.getCurrentItem()) {
				showPage(item.type);
			}
		}
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
        if (null == intent) {
        	toast("数据错误"); finish(); return;
        }
        int position = intent.getIntExtra("position", -1);
        // -1 is the default when the extra is missing.
        if (position == -1) {
        	toast("数据错误"); finish(); return;
        }
        codes = (ArrayList<Long>) intent.getSerializableExtra("info");
		setContentView(R.layout.facespot_activity_resultdetail);
		
        photoPager = (PhotoAlbumLayer) findViewById(R.id.viewpager);
        ArrayList<ChatMediaItem> infos = new ArrayList<ChatMediaItem>();
        // One empty item per code gives the pager its page count. Images are filled in later by
        // showPage.
        for (int j = 0; j < codes.size(); j++) {
        	infos.add(new ChatMediaItem());
		}
        photoPager.setDataSource(this, infos);
        // Opens at the requested page; page contents come from showPage through the
        // PageChangeListener callbacks.
        photoPager.loadAtPosition(false, position);
	}

}
