package com.cytanix.app.gift.util;

/** Holder of a fish kid's facts for the group picker; the picker keeps one but sets nothing on it yet. */
public class GiftInfoHelper {
}
