package com.cytanix.util.widget.picture.imagefloder.video.radio;

import android.os.AsyncTask;

import com.cytanix.util.widget.picture.PhotoAlbum;

/**
 * Reads the saved video folder and the album list off the main thread, then shows the first album
 * in the grid.
 */
final class LoadAlbumsTask extends AsyncTask<Void, Void, Void> {
	final MediaVideoRadioActivity context;
	private Exception error;
	
	LoadAlbumsTask(MediaVideoRadioActivity context) {
		this.context = context;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		try {
			// Any exception is kept for onPostExecute, and albums keeps whatever value it already had.
			context.albumDir = PhotoAlbum.getVideoPath(context);
			context.albums = PhotoAlbum.listAlbums(context, false);
		} catch (Exception e) {
			String msg = "Exception:" + e;
			error = e;
		}
		
		return null;
	}
	
	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		
		// When reading fails or there are no videos at all, the user is told so and the screen
		// closes.
		if (error != null) {
			context.toast("读取视频失败，请稍后再试");
			context.finish();
		} else if (context.albums.size() == 0) {
			context.toast("你的相册中还没有视频哦~");
			context.finish();
		} else {
			context.images.clear();
			context.images.addAll(context.albums.get(0).photos);
			context.titleView.setText(context.albums.get(0).bucketName);
			
			// The adapter is built only once, and later runs just notify it. The same adapter also
			// handles item clicks.
			if (context.gridAdapter != null) {
				context.gridAdapter.notifyDataSetChanged();
			} else {
				context.gridAdapter = new VideoGridAdapter(context, context.images, context.gridView, context.pictureOptions);
				context.gridView.setOnItemClickListener(context.gridAdapter);
				context.gridView.setAdapter(context.gridAdapter);
			}
		}
	}
}
