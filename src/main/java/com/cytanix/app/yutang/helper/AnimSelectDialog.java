/*
 * Shows a grid of animation choices from FacenestImageHelper and reports the picked position to an
 * AnimSelectListener. A grid tap only stores the position. The sure button passes it to the
 * listener and then closes the dialog, and the cancel button just closes it. dismiss releases the
 * preview images before the dialog goes away.
 */
package com.cytanix.app.yutang.helper;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.views.MyImageviewAutoSize;

import java.util.ArrayList;

public final class AnimSelectDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ArrayList<ImageView> previewViews = new ArrayList<ImageView>();
	/**
	 * Field initializers run after the Dialog super constructor, so getContext() already works
	 * here, and this array's length sizes previews in the constructor body.
	 */
	String[] animNames = FacenestImageHelper.getInstance(getContext().getApplicationContext()).getAnims(); 
	AnimSelectListener listener;
	private CytanixActivity activity;
	MyImageviewAutoSize[] previews;
	private GridView gridView;
	/**
	 * -1 means nothing has been tapped yet; it is never reset afterwards.
	 */
	private int selectedIndex = -1;
	
	public AnimSelectDialog(CytanixActivity activity, AnimSelectListener listener) {
		super(activity, R.style.BaseDialogStyle);
		this.listener = listener;
		this.activity = activity;
		setContentView(R.layout.facenest_ainm_selectdialog);
		previews = new MyImageviewAutoSize[animNames.length];
		findViewById(R.id.btn_sure).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		this.gridView = (GridView) findViewById(R.id.gv_anim);
		gridView.setAdapter(new GridAdapter(this, (byte) 0));
		gridView.setOnItemClickListener(this);
	}
	
	@Override
	public void dismiss() {
		// Drops the drawable of each filled preview slot and empties the slot, so images are
		// released on close; slots that are still null are skipped.
		int count = previews.length;
		for (int i = 0; i < count; i++) {
			if (previews[i] != null) {
				previews[i].setImageDrawable(null);
				previews[i] = null;
			}
		}
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			if (selectedIndex == -1) {
				this.activity.toast("请选择一个虚拟形象");
				break;
			}
			listener.onAnimSelected(selectedIndex);
			// falls through: close after a selection
		case R.id.btn_cancel:
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectedIndex = position;
	}
}
