// Stand-in for com.kontakt.sdk.android.model.Beacon (part of the kontakt.io beacon SDK, not served
// by any registry): a beacon as the kontakt.io panel describes it (iBeacon proximity UUID, major,
// minor, transmit power, interval), parcelable and read from JSON, own code.
package com.kontakt.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.kontakt.sdk.core.util.HashCodeBuilder;
import com.kontakt.sdk.core.util.JSONUtils;

import java.util.UUID;

import org.json.JSONObject;

public class Beacon implements Parcelable {

    public static final Creator<Beacon> CREATOR = new Creator<Beacon>() {
        @Override
        public Beacon createFromParcel(Parcel source) {
            String id = source.readString();
            String proximity = source.readString();
            String venueId = source.readString();
            return new Beacon(id == null ? null : UUID.fromString(id), source.readString(),
                    proximity == null ? null : UUID.fromString(proximity), source.readInt(), source.readInt(),
                    source.readInt(), source.readInt(), source.readString(), source.readString(),
                    venueId == null ? null : UUID.fromString(venueId));
        }

        @Override
        public Beacon[] newArray(int size) {
            return new Beacon[size];
        }
    };

    private final UUID id;
    private final String uniqueId;
    private final UUID proximityUUID;
    private final int major;
    private final int minor;
    private final int txPower;
    private final int interval;
    private final String name;
    private final String alias;
    private final UUID venueId;

    public Beacon(UUID id, String uniqueId, UUID proximityUUID, int major, int minor, int txPower, int interval,
            String name, String alias, UUID venueId) {
        this.id = id;
        this.uniqueId = uniqueId;
        this.proximityUUID = proximityUUID;
        this.major = major;
        this.minor = minor;
        this.txPower = txPower;
        this.interval = interval;
        this.name = name;
        this.alias = alias;
        this.venueId = venueId;
    }

    public static Beacon from(JSONObject json) {
        UUID venueId = null;
        if (JSONUtils.hasJSONKey(json, "venue")) {
            venueId = JSONUtils.getUUIDOrNull(json.optJSONObject("venue"), "id");
        }
        return new Beacon(JSONUtils.getUUIDOrNull(json, "id"), JSONUtils.getStringOrEmpty(json, "uniqueId"),
                JSONUtils.getUUIDOrNull(json, "proximity"), JSONUtils.getInt(json, "major", 0),
                JSONUtils.getInt(json, "minor", 0), JSONUtils.getInt(json, "txPower", 0),
                JSONUtils.getInt(json, "interval", 0), JSONUtils.getStringOrEmpty(json, "name"),
                JSONUtils.getStringOrEmpty(json, "alias"), venueId);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Beacon)) {
            return false;
        }
        Beacon b = (Beacon) o;
        return hashCode() == b.hashCode() && (uniqueId == null ? b.uniqueId == null : uniqueId.equals(b.uniqueId));
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.init().append(id).append(uniqueId).append(proximityUUID).append(major).append(minor)
                .build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Writes the beacon; flags don't change what is written (the venue is kept only as its id). */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id == null ? null : id.toString());
        dest.writeString(proximityUUID == null ? null : proximityUUID.toString());
        dest.writeString(venueId == null ? null : venueId.toString());
        dest.writeString(uniqueId);
        dest.writeInt(major);
        dest.writeInt(minor);
        dest.writeInt(txPower);
        dest.writeInt(interval);
        dest.writeString(name);
        dest.writeString(alias);
    }
}
