/*
 * Empty final class with no fields, methods or constructors declared in it.
 */
package com.cytanix.app;

public final class AppConstants {
}
