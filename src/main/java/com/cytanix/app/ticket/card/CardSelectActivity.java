package com.cytanix.app.ticket.card;

import com.cytanix.app.widgets.BaseActivity2;

/** Picking a card for the ticket, opened from the form's add-card icon; its list is not in the tree. */
public class CardSelectActivity extends BaseActivity2 {
}
