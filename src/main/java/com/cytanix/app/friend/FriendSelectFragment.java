package com.cytanix.app.friend;

import android.support.v4.app.Fragment;

/**
 * A friend picker page. The page that builds a drawer keeps it here, so the screen holding the
 * page can close an open drawer on Back.
 */
public abstract class FriendSelectFragment extends Fragment {

	protected FriendDrawerUtil drawer;

	public FriendDrawerUtil getDrawer() {
		return drawer;
	}
}
