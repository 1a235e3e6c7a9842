package com.cytanix.app.circle.circlework.patrol.layout;

import android.view.View;

import com.cytanix.app.circle.circlework.patrol.model.PatrolGirdItem;

/** Builds the row of one kind of patrol grid item. */
public interface ItemViewProvider {

	View getItemView(PatrolGirdItem item);
}
