/*
 * Serializable holder for one public long value that callers set directly.
 */
package com.cytanix.util.struct.bundle;

import java.io.Serializable;

public final class Stamp implements Serializable {
    private static final long serialVersionUID = 1L;

    public long value;

}
