package com.cytanix.app.awawds.msg;

/** Request codes of the award message form's pickers, by ordinal (clear of the photo codes 982 and 11). */
enum MsgRequest {
	Location, Level, Limit
}
