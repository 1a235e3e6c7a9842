package com.cytanix.app.circle.circlework.location;

import com.cytanix.app.widgets.BaseActivity2;

/** Base of the work-circle location screens. */
public class BaseLocationActivity extends BaseActivity2 {
}
