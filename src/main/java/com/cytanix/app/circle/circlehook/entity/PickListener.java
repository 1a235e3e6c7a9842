package com.cytanix.app.circle.circlehook.entity;

import java.util.ArrayList;

/** Hears an address-book page of the fish letter: the codes picked (members, or departments to expand). */
interface PickListener {

	void onPicked(ArrayList codes);
}
