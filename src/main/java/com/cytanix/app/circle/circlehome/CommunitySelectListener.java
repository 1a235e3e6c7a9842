package com.cytanix.app.circle.circlehome;

import java.util.ArrayList;

/** Told when the community choice ends: the chosen communities, and whether they count (done). */
public interface CommunitySelectListener {

	void onSelected(ArrayList selectedList, boolean done);
}
