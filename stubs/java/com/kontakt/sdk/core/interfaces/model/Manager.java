// Stand-in for com.kontakt.sdk.core.interfaces.model.Manager (part of the kontakt.io beacon SDK,
// not served by any registry): what a venue manager account offers, own code.
package com.kontakt.sdk.core.interfaces.model;

import java.util.UUID;

public interface Manager<C> {
    UUID getId();

    UUID getSupervisorId();

    String getFirstName();

    String getLastName();

    C getCompany();

    String getEmail();

    String getUniqueId();

    int getBeaconsCount();

    Enum<?> getRole();
}
