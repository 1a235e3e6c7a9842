package com.cytanix.common.storage;

import com.cytanix.common.app.BaseApplication;

/**
 * Carries another account's user id where a path helper takes an application, e.g.
 * AppStorage.getBasePath for a saved account's head icon on the login screen.
 */
public class UserContext extends BaseApplication {
}
