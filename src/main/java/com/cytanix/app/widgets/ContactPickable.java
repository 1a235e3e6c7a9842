package com.cytanix.app.widgets;

import java.util.ArrayList;

/** A page that picks contacts: the codes it holds. */
public interface ContactPickable {

	ArrayList getContacts();
}
