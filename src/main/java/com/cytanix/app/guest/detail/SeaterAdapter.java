package com.cytanix.app.guest.detail;

import android.content.Context;

import com.cytanix.app.guest.data.GuestDataManager;

import java.util.ArrayList;

/** The people seated at one table (its room code) of the shop. */
class SeaterAdapter extends PeopleAdapter {

	private final long roomCode;

	SeaterAdapter(Context context, long shopCode, long roomCode) {
		super(context);
		this.roomCode = roomCode;
	}

	@Override
	ArrayList read() {
		return GuestDataManager.getInstance().getSeaters(roomCode);
	}
}
