package com.cytanix.app.widgets.face;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import cn.cytanix.nemo.util.face.AssertEmojiUtils;
import cn.cytanix.nemo.util.face.LableBean;
import cn.cytanix.nemo.util.face.PageIcon;

import com.cytanix.app.widgets.face.listener.FacePanelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The face (emoticon) panel of a comment box: the static faces of one page (read from the app's
 * face assets by page name) in a grid inside the given container. A tap hands the face to the
 * listener (which usually inserts it with insertFace), a long press names it.
 */
public class FacePanel implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	final Activity activity;
	private FacePanelListener listener;
	private ViewGroup container;
	private GridView grid;
	private final List faces = new ArrayList();
	private LableBean page;

	public FacePanel(Activity activity) {
		this.activity = activity;
	}

	public void setListener(FacePanelListener listener) {
		this.listener = listener;
	}

	public void setContainer(ViewGroup container) {
		this.container = container;
	}

	/** Shows the faces of that page (none when the page has no config). */
	public void showPage(String pageName) {
		if (grid == null) {
			grid = new GridView(activity);
			grid.setNumColumns(7);
			grid.setOnItemClickListener(this);
			grid.setOnItemLongClickListener(this);
			grid.setAdapter(new BaseAdapter() {
				@Override
				public int getCount() {
					return faces.size();
				}

				@Override
				public Object getItem(int position) {
					return faces.get(position);
				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
					view.setImageDrawable(((PageIcon) getItem(position)).getDrawable());
					return view;
				}
			});
			container.addView(grid);
		}
		page = new LableBean();
		page.name = pageName;
		faces.clear();
		List icons = AssertEmojiUtils.getStaticFaceTextByAssert(activity, pageName);
		if (icons != null) {
			faces.addAll(icons);
		}
		((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
		container.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (listener != null) {
			listener.onFaceAdd(page, faces, (PageIcon) faces.get(position));
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (listener != null) {
			listener.onItemLongClick(view, ((PageIcon) faces.get(position)).faceName);
		}
		return true;
	}

	public void release() {
		faces.clear();
		if (container != null && grid != null) {
			container.removeView(grid);
		}
		grid = null;
	}

	/** Puts the face's name (its text form) into the input at the cursor. */
	public static void insertFace(PageIcon face, EditText input) {
		if (face == null || face.faceName == null) {
			return;
		}
		int start = Math.max(input.getSelectionStart(), 0);
		input.getText().insert(start, face.faceName);
	}
}
