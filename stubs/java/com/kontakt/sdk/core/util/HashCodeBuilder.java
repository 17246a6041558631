// Stand-in for com.kontakt.sdk.core.util.HashCodeBuilder (part of the kontakt.io beacon SDK, not
// served by any registry): builds a hash code from values in order (31 * h + hash), own code.
package com.kontakt.sdk.core.util;

public final class HashCodeBuilder {

    private int hash = 17;

    private HashCodeBuilder() {
    }

    public static HashCodeBuilder init() {
        return new HashCodeBuilder();
    }

    public HashCodeBuilder append(Object value) {
        hash = 31 * hash + (value == null ? 0 : value.hashCode());
        return this;
    }

    public int build() {
        return hash;
    }
}
