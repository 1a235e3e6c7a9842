package com.cytanix.app.dragonboat;

import android.view.View;

import com.cytanix.app.circle.circlehook.publish.ElementRoleLoader;

/** The role list's state: the rows are shown again, and the empty view while there are none. */
class ElementLoadCallback implements ElementRoleLoader.Callback {

	private final ElementRoleListActivity activity;

	ElementLoadCallback(ElementRoleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(ElementRoleLoader loader) {
		activity.noDataLayout.setVisibility(activity.elements.isEmpty() ? View.VISIBLE : View.GONE);
		activity.adapter.notifyDataSetChanged();
	}
}
