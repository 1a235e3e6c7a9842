package com.cytanix.app.circle.circlework.task;

import com.cytanix.app.widgets.BaseActivity2;

/** Base of the work-circle task screens. */
public class TaskBaseActivity extends BaseActivity2 {
}
