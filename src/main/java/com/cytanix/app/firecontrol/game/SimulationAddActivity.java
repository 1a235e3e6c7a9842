package com.cytanix.app.firecontrol.game;

import com.cytanix.app.widgets.BaseActivity2;

/** Adding a drill, opened from the drill list's title bar; its form is not in the tree. */
public class SimulationAddActivity extends BaseActivity2 {
}
