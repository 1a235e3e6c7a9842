package com.cytanix.app.group.common;

import com.cytanix.app.widgets.BaseActivity2;

/** Base of the screens that pick several group members. */
public class MemberMultiBaseActivity extends BaseActivity2 {
}
