// Stand-in for com.kontakt.sdk.core.interfaces.model.Venue (part of the kontakt.io beacon SDK, not
// served by any registry): a place holding beacons, own code.
package com.kontakt.sdk.core.interfaces.model;

import com.kontakt.sdk.core.http.FileData;

import java.util.List;
import java.util.UUID;

public interface Venue<B, M> {
    UUID getId();

    String getName();

    String getDescription();

    boolean isPriv();

    String getCoverType();

    List<B> getBeacons();

    UUID getManagerId();

    int getBeaconsCount();

    String getImageUrl();

    FileData getImageData();
}
