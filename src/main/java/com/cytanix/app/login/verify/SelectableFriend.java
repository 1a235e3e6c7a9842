package com.cytanix.app.login.verify;

/** A friend offered for vouching; selected toggles when the user picks it. */
final class SelectableFriend {
    boolean selected;
}
