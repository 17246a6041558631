// Stand-in for com.kontakt.sdk.android.model.Role (part of the kontakt.io beacon SDK, not served by
// any registry): a manager's role in the kontakt.io panel, own code.
package com.kontakt.sdk.android.model;

public enum Role {
    SUPERUSER, ADMIN, OPERATOR
}
