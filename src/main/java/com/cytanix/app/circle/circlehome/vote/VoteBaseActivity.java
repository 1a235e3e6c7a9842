package com.cytanix.app.circle.circlehome.vote;

import com.cytanix.app.widgets.BaseActivity2;

/** Base of the home-circle vote screens. */
public class VoteBaseActivity extends BaseActivity2 {
}
