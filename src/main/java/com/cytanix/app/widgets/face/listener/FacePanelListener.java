package com.cytanix.app.widgets.face.listener;

import android.view.View;

import cn.cytanix.nemo.util.face.LableBean;
import cn.cytanix.nemo.util.face.PageIcon;

import java.util.List;

/**
 * Hears a face panel: a tap or long press on a named item, a face picked from a page (to insert
 * into the input), and a press on the delete key (true when it was handled).
 */
public interface FacePanelListener {

	void onItemClick(View view, String name);

	void onItemLongClick(View view, String name);

	void onFaceAdd(LableBean pageDomain, List groups, PageIcon faceBean);

	boolean onFaceDelete(PageIcon bean, int[] range);
}
