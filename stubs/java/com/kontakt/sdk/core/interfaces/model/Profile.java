// Stand-in for com.kontakt.sdk.core.interfaces.model.Profile (part of the kontakt.io beacon SDK,
// not served by any registry): a beacon configuration profile, own code.
package com.kontakt.sdk.core.interfaces.model;

import java.util.UUID;

public interface Profile {
    UUID getId();

    UUID getProximityUUID();

    int getInterval();

    int getTxPower();

    String getName();

    String getDescription();
}
