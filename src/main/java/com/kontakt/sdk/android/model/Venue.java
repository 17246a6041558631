/*
 * Holds a venue record together with its own copy of a beacon list. It builds venues from JSON,
 * writes and reads them as Android parcels, and offers a Builder that starts either blank or from
 * an existing venue. Every route goes through the ten-argument constructor, which copies the
 * beacons and caches a hash from id, name and description. The parcel layout is a Bundle of scalar
 * fields, then a beacon count, each beacon's own parcel data, and then a manager count. CREATOR
 * must read these in exactly that order. Image data is not parcelled, so a venue read back from a
 * parcel has null image data.
 */
package com.kontakt.sdk.android.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.kontakt.sdk.core.http.FileData;
import com.kontakt.sdk.core.util.HashCodeBuilder;
import com.kontakt.sdk.core.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Venue implements Parcelable, com.kontakt.sdk.core.interfaces.model.Venue<Beacon, Manager> {

    /**
     * Reads the Bundle first, then the beacon and manager sections that follow it in the same
     * parcel, mirroring the write order in writeToParcel.
     */
    public static final Creator<Venue> CREATOR = new Creator<Venue>() {
        @Override
        public Venue createFromParcel(Parcel source) {
            Bundle bundle = source.readBundle(getClass().getClassLoader());
            UUID id = (UUID) bundle.getSerializable("id");
            UUID managerId = (UUID) bundle.getSerializable("managerId");
            String name = bundle.getString("name");
            String description = bundle.getString("description");
            boolean priv = bundle.getBoolean("priv");
            String coverType = bundle.getString("coverType");
            int beaconsCount = bundle.getInt("beaconsCount");
            String imageUrl = bundle.getString("image");

            // The int written right after the bundle says how many beacon entries follow. Each
            // entry is read with Beacon's CREATOR straight from the shared parcel, so the parcel
            // position advances entry by entry.
            int beaconsListSize = source.readInt();
            List<Beacon> beaconsList = new ArrayList<Beacon>();
            for (int i = 0; i < beaconsListSize; i++) {
                Beacon parcelable = Beacon.CREATOR.createFromParcel(source);
                beaconsList.add(parcelable);
            }

            // writeToParcel writes 0 for this count, so for parcels produced by this class the
            // loop body does not run.
            int managersListSize = source.readInt();
            List<Manager> managersList = new ArrayList<Manager>();
            for (int i = 0; i < managersListSize; i++) {
                Manager parcelable = Manager.CREATOR.createFromParcel(source);
                managersList.add(parcelable);
            }

            return new Venue(id, name, description, priv, coverType, beaconsCount, imageUrl, beaconsList, managerId, null);
        }

        @Override
        public Venue[] newArray(int size) {
            return new Venue[size];
        }
    };

    /**
     * Identifier for the entity
     */
    private final UUID id;

    /**
     * Venue name
     */
    private final String name;

    /**
     * Venue description
     */
    private final String description;

    /**
     * Venue private flag
     */
    private final boolean priv;

    /**
     * Venue cover type
     */
    private final String coverType;

    /**
     * Number of beacons in the venue
     */
    private final int beaconsCount;

    /**
     * Venue image URL
     */
    private final String imageUrl;

    /**
     * Image data (if provided)
     */
    private final FileData imageData;

    /**
     * Identifier of the manager assigned to the venue
     */
    private final UUID managerId;

    /**
     * Beacons list
     */
    private final List<Beacon> beacons = new ArrayList<>();

    /**
     * Only id, name and description feed the hash, matching equals.
     */
    private final int hashCode;

    /**
     * The given list is copied into the venue's own list, so later changes to the caller's list do
     * not show up here. beacons must be non-null, since addAll throws on null.
     */
    public Venue(UUID id, String name, String description, boolean priv, String coverType, int beaconsCount,
                 String imageUrl, List<Beacon> beacons, UUID managerId, FileData imageData) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.priv = priv;
        this.coverType = coverType;
        this.beaconsCount = beaconsCount;
        this.imageUrl = imageUrl;
        this.imageData = imageData;
        this.beacons.addAll(beacons);
        this.managerId = managerId;
        this.hashCode = HashCodeBuilder.init().append(id).append(name).append(description).build();
    }

    /**
     * Convenience constructor
     */
    public Venue(UUID id, String name, String description, boolean priv, String coverType, int beaconsCount,
                 UUID managerId, String imageUrl) {
        // Starts with an empty beacon list and no image data. In this constructor managerId comes
        // before imageUrl, which is the reverse of their order in the main constructor.
        this(id, name, description, priv, coverType, beaconsCount, imageUrl, new ArrayList<Beacon>(), managerId, null);
    }

    /**
     * Equal when id, name and description all match. priv, coverType, counts, image and beacons
     * are ignored. Any of these three fields may be null.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (o != this) {
            if (o == null || !(o instanceof Venue)) {
                result = false;
            } else {
                Venue second = (Venue) o;
                if (!same(second.id, id) || !same(second.name, name) || !same(second.description, description)) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Null-safe equality: two nulls match, and null against non-null does not. For example,
     * same(null, null) is true and same(null, id) is false.
     */
    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        return hashCode;
    }

    @Override
    public UUID getId() {
        return id;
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
    public boolean isPriv() {
        return priv;
    }

    @Override
    public String getCoverType() {
        return coverType;
    }

    @Override
    public List<Beacon> getBeacons() {
        return beacons;
    }

    @Override
    public UUID getManagerId() {
        return managerId;
    }

    @Override
    public int getBeaconsCount() {
        return beaconsCount;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public FileData getImageData() {
        return imageData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Passed as the flags argument to each beacon's writeToParcel in place of the caller's flags.
     */
    static final int PARCELABLE_EXCLUDE_VENUE = 2;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle(getClass().getClassLoader());
        bundle.putSerializable("id", id);
        bundle.putSerializable("managerId", managerId);
        bundle.putString("name", name);
        bundle.putString("description", description);
        bundle.putBoolean("priv", priv);
        bundle.putString("coverType", coverType);
        bundle.putInt("beaconsCount", beaconsCount);
        bundle.putString("image", imageUrl);
        // The bundle has to come before the counts and beacon entries, because CREATOR reads it
        // first and then reads the raw ints and beacons in sequence.
        dest.writeBundle(bundle);
        dest.writeInt(beacons.size());
        for (Beacon beacon : beacons) {
            // Each beacon writes its data inline into this same parcel, right after the count, so
            // the two cannot be reordered.
            beacon.writeToParcel(dest, PARCELABLE_EXCLUDE_VENUE);
        }
        // managers list size, read back by CREATOR
        dest.writeInt(0);

    }

    /**
     * imageData comes from the caller, not from the JSON. The JSON "image" key fills only
     * imageUrl.
     */
    public static Venue from(JSONObject jsonObject, FileData imageData) {
        Venue venue;
        try {
            UUID id = JSONUtils.getUUIDOrNull(jsonObject, "id");
            // A missing managerId yields null, the default passed here.
            UUID managerId = JSONUtils.getUUID(jsonObject, "managerId", null);
            String name = JSONUtils.getStringOrEmpty(jsonObject, "name");
            String description = JSONUtils.getStringOrEmpty(jsonObject, "description");
            boolean priv = JSONUtils.getBoolean(jsonObject, "priv", false);
            String coverType = JSONUtils.getStringOrEmpty(jsonObject, "coverType");
            int beaconsCount = JSONUtils.getInt(jsonObject, "beaconsCount", 0);
            String image = JSONUtils.getStringOrEmpty(jsonObject, "image");
            List<Beacon> beaconsList = new ArrayList<>();
            // Without a beacons key the venue gets an empty list. beaconsCount is read separately
            // and is not derived from this array, so the two can differ, e.g. a count of 5
            // alongside an empty list.
            if (jsonObject.has("beacons")) {
                JSONArray beaconsArray = jsonObject.getJSONArray("beacons");
                for (int i = 0; i < beaconsArray.length(); i++) {
                    Beacon beacon = Beacon.from(beaconsArray.getJSONObject(i));
                    beaconsList.add(beacon);
                }
            }
            venue = new Venue(id, name, description, priv, coverType, beaconsCount, image, beaconsList, managerId, imageData);
        } catch (JSONException e) {
            // JSON errors, including those from reading the beacons array, are rethrown as an
            // IllegalArgumentException that wraps the JSONException.
            throw new IllegalArgumentException(e);
        }

        return venue;
    }

    /**
     * Same as from(jsonObject, null), so the resulting venue has no image data.
     */
    public static Venue from(JSONObject jsonObject) {
        return from(jsonObject, null);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static Builder builder(Venue venue) {
        return new Builder(venue);
    }

    /**
     * Mutable builder. Beacons accumulate across addBeacon and addBeacons calls rather than being
     * replaced, and there is no setter that clears them.
     */
    public static final class Builder {

        private UUID id;
        private String name;
        private String description;
        private boolean priv;
        private String coverType;
        private int beaconsCount;
        private String imageUrl;
        private FileData imageData;
        private List<Beacon> beacons = new ArrayList<>();
        private UUID managerId;

        private Builder() {
        }

        /**
         * Copies every field of the given venue, putting the beacons into a new list, so adding
         * beacons here leaves the source venue's list alone.
         */
        private Builder(Venue venue) {
            this.id = venue.id;
            this.name = venue.name;
            this.description = venue.description;
            this.priv = venue.priv;
            this.coverType = venue.coverType;
            this.beaconsCount = venue.beaconsCount;
            this.imageUrl = venue.imageUrl;
            this.beacons.addAll(venue.beacons);
            this.managerId = venue.managerId;
            this.imageData = venue.imageData;
        }

        public Builder setId(UUID id) {
            this.id = id;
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

        public Builder setPriv(boolean priv) {
            this.priv = priv;
            return this;
        }

        public Builder setCoverType(String coverType) {
            this.coverType = coverType;
            return this;
        }

        public Builder setBeaconsCount(int beaconsCount) {
            this.beaconsCount = beaconsCount;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setImageData(FileData imageData) {
            this.imageData = imageData;
            return this;
        }

        public Builder addBeacons(List<Beacon> beacons) {
            this.beacons.addAll(beacons);
            return this;
        }

        public Builder addBeacon(Beacon beacon) {
            this.beacons.add(beacon);
            return this;
        }

        public Builder setManagerId(UUID managerId) {
            this.managerId = managerId;
            return this;
        }

        /**
         * The constructor copies the builder's beacon list, so venues built earlier do not change
         * when more beacons are added afterward.
         */
        public Venue build() {
            return new Venue(id, name, description, priv, coverType, beaconsCount, imageUrl, beacons, managerId, imageData);
        }

    }

}
