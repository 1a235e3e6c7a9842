/*
 * Type of MyTextView's link listener. It declares no methods.
 */
package com.cytanix.util.views;

public interface MyTextClickCallback {
}
