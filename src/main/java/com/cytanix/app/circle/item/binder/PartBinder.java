package com.cytanix.app.circle.item.binder;

import android.view.View;

import com.cytanix.app.circle.circlerank.model.RankItem;

/** Binds one part of a circle post's view. */
public interface PartBinder {
	void bind(View view, RankItem item, int position);
}
