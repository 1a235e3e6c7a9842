/*
 * One row built by ClassifiedList.execute: display name, parallel type and sub type arrays, their
 * looked-up sub names, and the sortKey used for ordering.
 */
package com.cytanix.app.yuyou.roster;

import java.util.ArrayList;

public final class ClassifiedItem {

    public String name;
    public String letter;
    public ArrayList<String> subNames;
    public int[] types;
    public int[] subTypes;
    public long id;
    String sortKey;
    final ClassifiedList owner;

    public ClassifiedItem(ClassifiedList owner) {
        this.owner = owner;
    }
}
