/*
 * Declares an empty public class with no fields or behavior.
 */
package com.cytanix.util.yuyou;

public class YuyouBaseModel {
}
