/*
 * Shows a grid of a fixed set of faces and reports the tapped one to a SelectCallback2. The
 * constructor builds the face list before attaching the adapter, because the adapter reads the
 * list as soon as it is attached. Names are loaded on one background thread and posted back
 * through handler. dismiss clears the list and the icon cache and stops that thread.
 */
package com.cytanix.app.fishmap.dialog;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.GridView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.chat.face.FaceItem;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FaceDialog extends ChainDialog {
	
	CytanixActivity activity;
	SelectCallback2 listener;
	ExecutorService executor;
	
	SparseArray<Drawable> faceIconCache;
	ArrayList<FaceItem> faces;
	/**
	 * The handler is created on the constructing thread, so posted name updates run on that
	 * thread's looper.
	 */
	Handler handler = new Handler();
	
	public FaceDialog(CytanixActivity activity, SelectCallback2 listener) {
		super(activity, R.style.YugongDialogStyle);
		this.activity = activity;
		this.listener = listener;
		setContentView(R.layout.fishmap_face_dialog);
		
		initFaces();
		
		GridView faceView = (GridView) findViewById(R.id.gv_face);
		faceView.setOnItemClickListener(new FaceItemClickListener(FaceDialog.this));
		faceView.setAdapter(new FaceAdapter(FaceDialog.this));
		findViewById(R.id.iv_close).setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
	}
	
	private void initFaces() {
		// With a single worker, name lookups run one at a time in the order they were submitted.
		executor = Executors.newFixedThreadPool(1);
		faceIconCache = new SparseArray<Drawable>();
		byte[] faceIds = new byte[] {
			13, 18, 17, 19, 20, 16, 2, 23, 4, 24, 12, 8
		};
		
		faces = new ArrayList<FaceItem>();
		for (int i = 0; i < faceIds.length; i++) {
			FaceItem face = new FaceItem();
			// Every face shares type 14, and only the sub id taken from the table differs.
			face.flashType = 14;
			face.flashSub = faceIds[i];
			faces.add(face);
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (faces != null) faces.clear();
		if (faceIconCache != null) faceIconCache.clear();
		// shutdownNow drops queued loaders and interrupts a running one.
		executor.shutdownNow();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			dispatchResult(1);
			break;
		case R.id.iv_close:
			dispatchResult(2);
			break;
		}
	}

}
