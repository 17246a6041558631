// Stand-in for com.kontakt.sdk.core.util.Preconditions (part of the kontakt.io beacon SDK, not
// served by any registry): argument checks that throw IllegalArgumentException, own code.
package com.kontakt.sdk.core.util;

import java.util.Collection;

public final class Preconditions {

    private Preconditions() {
    }

    public static void checkNotNullOrEmpty(Collection<?> collection, String message) {
        if (collection == null || collection.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotNullOrEmpty(String value, String message) {
        if (value == null || value.length() == 0) {
            throw new IllegalArgumentException(message);
        }
    }

}
