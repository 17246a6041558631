/*
 * Holds an immutable beacon profile (id, proximity UUID, interval, transmit power, name,
 * description) and moves it between JSON, Android parcels and a Builder. Every route ends in the
 * one constructor. Identity rests on the id alone: equals and the cached hash both ignore the
 * other fields. So two profiles with the same id but different settings count as equal and land in
 * the same hash bucket.
 */
package com.kontakt.sdk.android.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.kontakt.sdk.core.util.HashCodeBuilder;
import com.kontakt.sdk.core.util.JSONUtils;

import java.util.UUID;

import org.json.JSONObject;

public class Profile implements com.kontakt.sdk.core.interfaces.model.Profile, Parcelable {

    /**
     * Reads back the Bundle written by writeToParcel. The proximity UUID travels under the key
     * "proximity" rather than its field name, so both sides must keep that key.
     */
    public static final Creator<Profile> CREATOR = new Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel source) {
            Bundle bundle = source.readBundle(getClass().getClassLoader());
            UUID id = (UUID) bundle.getSerializable("id");
            UUID proximityUUID = (UUID) bundle.getSerializable("proximity");
            // Bundle.getInt returns 0 for an absent key, so a bundle missing these entries yields
            // interval 0 and txPower 0.
            int interval = bundle.getInt("interval");
            int txPower = bundle.getInt("txPower");
            String name = bundle.getString("name");
            String description = bundle.getString("description");
            return new Profile(id, proximityUUID, interval, txPower, name, description);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };

    /**
     * Unique profile identifier
     */
    private final UUID id;

    /**
     * Profile proximity UUID
     */
    private final UUID proximityUUID;

    /**
     * Profile interval value.
     */
    private final int interval;

    /**
     * Profile transmission power
     */
    private final int txPower;

    /**
     * Profile name
     */
    private final String name;

    /**
     * Profile description
     */
    private final String description;

    private final int hashCode;

    public Profile(UUID id, UUID proximityUUID, int interval, int txPower, String name, String description) {
        this.id = id;
        this.proximityUUID = proximityUUID;
        this.interval = interval;
        this.txPower = txPower;
        this.name = name;
        this.description = description;
        // Computed once, since all fields are final. Only the id feeds the hash, matching equals.
        this.hashCode = HashCodeBuilder.init().append(id).build();
    }

    @Override
    public UUID getId() {
        return id;
    }

    @Override
    public UUID getProximityUUID() {
        return proximityUUID;
    }

    @Override
    public int getInterval() {
        return interval;
    }

    @Override
    public int getTxPower() {
        return txPower;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof Profile)) {
            return false;

        }
        Profile second = (Profile) obj;
        // equals is called on this profile's id, so that id must be non-null here, while second.id
        // may be null.
        return id.equals(second.id);
    }

    @Override
    public int hashCode() {
        return hashCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One Bundle carries all six fields. Adding a field means adding a key here and a matching
        // read in CREATOR.
        Bundle bundle = new Bundle(getClass().getClassLoader());
        bundle.putSerializable("id", id);
        bundle.putSerializable("proximity", proximityUUID);
        bundle.putInt("interval", interval);
        bundle.putInt("txPower", txPower);
        bundle.putString("name", name);
        bundle.putString("description", description);
        dest.writeBundle(bundle);
    }

    /**
     * interval and txPower pass 0 as their fallback. A JSON profile without txPower therefore has
     * txPower 0, whereas an unset Builder gives -1.
     */
    public static Profile from(JSONObject jsonObject) {
        UUID id = JSONUtils.getUUIDOrNull(jsonObject, "id");
        UUID proximity = JSONUtils.getUUIDOrNull(jsonObject, "proximity");
        int interval = JSONUtils.getInt(jsonObject, "interval", 0);
        int txPower = JSONUtils.getInt(jsonObject, "txPower", 0);
        String name = JSONUtils.getStringOrEmpty(jsonObject, "name");
        String description = JSONUtils.getStringOrEmpty(jsonObject, "description");
        return new Profile(id, proximity, interval, txPower, name, description);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Fluent builder; name, description and both UUIDs stay null unless set.
     */
    public static final class Builder {
        private UUID id;
        private UUID proximity;
        private int interval = 0;
        /**
         * The -1 default differs from the 0 fallback in from(JSONObject), so the two creation
         * routes give different txPower values for an unset power.
         */
        private int txPower = -1;
        private String name;
        private String description;

        private Builder() {
        }

        public Builder setId(UUID id) {
            this.id = id;
            return this;
        }

        /**
         * Each call creates a fresh Profile from the current values, so one builder can produce
         * several profiles.
         */
        public Profile build() {
            return new Profile(id, proximity, interval, txPower, name, description);
        }

        public Builder setProximityUUID(UUID proximity) {
            this.proximity = proximity;
            return this;
        }

        public Builder setInterval(int interval) {
            this.interval = interval;
            return this;
        }

        public Builder setTxPower(int txPower) {
            this.txPower = txPower;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

    }
}
