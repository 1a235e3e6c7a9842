/*
 * Declares an empty class with no fields or methods.
 */
package com.cytanix.common.app;

public class Placeholder {
}
