/*
 * Value key over a ContactList and four public fields, with equals and hashCode kept consistent so
 * keys can be compared or hashed.
 */
package com.cytanix.app.yuyou.roster;

public final class EntryKey {
    final ContactList activity;
    public String note;
    public String label;
    public char kind;
    public String name;

    public EntryKey(ContactList activity) {
        this.activity = activity;
    }

    /**
     * Two keys are equal only when activity, kind, note, label and name all match, and a null
     * string matches only another null in the same field.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean equal;
        if (this == obj) {
            equal = true;
        } else if (obj == null) {
            equal = false;
        } else if (getClass() != obj.getClass()) {
            equal = false;
        } else {
            EntryKey other = (EntryKey) obj;
            // activity is dereferenced without a check, so a key built with a null ContactList
            // throws here instead of returning false.
            if (!activity.equals(other.activity)) {
                equal = false;
            } else if (kind != other.kind) {
                equal = false;
            } else {
                // The note and label checks return early on a mismatch; only name decides the
                // final result once all other fields have matched.
                if (note == null) {
                    if (other.note != null) {
                        return false;
                    }
                } else if (!note.equals(other.note)) {
                    return false;
                }
                if (label == null) {
                    if (other.label != null) {
                        return false;
                    }
                } else if (!label.equals(other.label)) {
                    return false;
                }
                if (name == null) {
                    if (other.name != null) {
                        equal = false;
                    } else {
                        equal = true;
                    }
                } else if (!name.equals(other.name)) {
                    equal = false;
                } else {
                    equal = true;
                }
            }
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // Uses the same five fields as equals, so equal keys always hash alike; int arithmetic
        // wraps silently on overflow.
        int result = ((31 + activity.hashCode()) * 31 + kind) * 31;
        // Null strings add 0. With activity hash 0, kind 'a' (97) and all strings null, the result
        // is ((31+0)*31+97)*31*31*31 = 1058*29791 = 31518878.
        result = ((note == null ? 0 : note.hashCode()) + result) * 31;
        result = ((label == null ? 0 : label.hashCode()) + result) * 31;
        int nameHash = (name == null ? 0 : name.hashCode());
        return result + nameHash;
    }
}
