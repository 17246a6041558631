/*
 * Holds an immutable manager record and converts it to and from JSON and Android parcels. Records
 * come in through from(JSONObject), from(JSONArray), the Builder or the parcel CREATOR, and each
 * route ends in the single constructor. That constructor also fixes the hash from first name, last
 * name, email and role. equals compares those same four fields, so hash-based sets treat two
 * records that differ only in id, supervisor id, company, unique id or beacon count as one.
 * compareTo orders by unique id instead, so a zero result there does not imply equals.
 */
package com.kontakt.sdk.android.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.kontakt.sdk.core.util.HashCodeBuilder;
import com.kontakt.sdk.core.util.JSONUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Manager implements Parcelable, Comparable<Manager>, com.kontakt.sdk.core.interfaces.model.Manager<Company> {

    /**
     * Rebuilds a manager from the single Bundle that writeToParcel writes. Every key read here
     * must match the key used there, but the order of entries inside the bundle does not matter.
     */
    public static final Creator<Manager> CREATOR = new Creator<Manager>() {
        @Override
        public Manager createFromParcel(Parcel source) {
            // Reading with this class's loader lets the bundle resolve the nested Company
            // parcelable and the serialized values.
            Bundle bundle = source.readBundle(getClass().getClassLoader());
            UUID id = (UUID) bundle.getSerializable("id");
            UUID supervisorId = (UUID) bundle.getSerializable("supervisorId");
            String firstName = bundle.getString("firstName");
            String lastName = bundle.getString("lastName");
            Company company = bundle.getParcelable("company");
            String email = bundle.getString("email");
            String uniqueId = bundle.getString("uniqueId");
            // Bundle.getInt gives 0 when the key is absent.
            int beaconsCount = bundle.getInt("beaconsCount");
            Role role = (Role) bundle.getSerializable("role");

            return new Manager(id, supervisorId, firstName, lastName, company, email, uniqueId, beaconsCount, role);
        }

        @Override
        public Manager[] newArray(int size) {
            return new Manager[size];
        }
    };

    /**
     * Identifier for the manager record.
     */
    private final UUID id;

    /**
     * Identifier for the supervisor record.
     */
    private final UUID supervisorId;

    /**
     * User's first name
     */
    private final String firstName;

    /**
     * User's last name
     */
    private final String lastName;

    /**
     * Company record (optional)
     */
    private final Company company;

    /**
     * User's email address
     */
    private final String email;

    /**
     * Unique identifier for the user.
     */
    private final String uniqueId;

    /**
     * Number of beacons assigned to this manager.
     */
    private final int beaconsCount;

    /**
     * User's role
     */
    private final Role role;

    /**
     * Cached once, because every field it depends on is final and so it can never go stale.
     */
    private final int hashCode;

    public Manager(UUID id, UUID supervisorId, String firstName, String lastName, Company company,
                   String email, String uniqueId, int beaconsCount, Role role) {
        this.id = id;
        this.supervisorId = supervisorId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.company = company;
        this.email = email;
        this.uniqueId = uniqueId;
        this.beaconsCount = beaconsCount;
        this.role = role;
        // Built from exactly the fields equals compares, so managers that are equal always have
        // equal hash codes.
        hashCode = HashCodeBuilder.init().append(firstName).append(lastName)
                .append(email).append(role).build();
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (o != this) {
            if (o == null || !(o instanceof Manager)) {
                result = false;
            } else {
                // role is compared by reference with !=, so two null roles count as matching.
                Manager second = (Manager) o;
                // Expects firstName, lastName and email to be non-null on the compared instance.
                if (!second.firstName.equals(firstName) || !second.lastName.equals(lastName) ||
                        !second.email.equals(email) || second.role != role) {
                    result = false;
                }
            }
        }
        return result;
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
    public UUID getSupervisorId() {
        return supervisorId;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public Company getCompany() {
        return company;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    @Override
    public int getBeaconsCount() {
        return beaconsCount;
    }

    @Override
    public Role getRole() {
        return role;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field goes into one Bundle that is written as a single parcel entry. Any field
        // added here needs a matching key read in CREATOR.
        Bundle bundle = new Bundle(getClass().getClassLoader());
        bundle.putSerializable("id", id);
        bundle.putSerializable("supervisorId", supervisorId);
        bundle.putString("firstName", firstName);
        bundle.putString("lastName", lastName);
        // company may be null. Bundle stores a null parcelable, and CREATOR then reads null back.
        bundle.putParcelable("company", company);
        bundle.putString("email", email);
        bundle.putString("uniqueId", uniqueId);
        bundle.putSerializable("role", role);
        bundle.putInt("beaconsCount", beaconsCount);
        dest.writeBundle(bundle);
    }

    @Override
    public int compareTo(Manager another) {
        // A null argument, or one without a unique id, sorts before this one (positive result).
        // Otherwise a null unique id on this side sorts first. Non-null ids use String ordering,
        // e.g. "a1" against "b2" gives a negative value.
        if (another == null || another.uniqueId == null) {
            return 1;
        } else if (uniqueId == null) {
            return -1;
        }
        return uniqueId.compareTo(another.uniqueId);
    }

    /**
     * <p>Method to parse a {@link Manager} object from a JSONObject
     * @param jsonObject JSON object with encoded {@code Manager} object
     * @return reconstructed {@code Manager} from the decoded JSON object
     */
    public static Manager from(JSONObject jsonObject) {
        Manager manager;
        try {
            UUID id = JSONUtils.getUUIDOrNull(jsonObject, "id");
            UUID supervisorId = JSONUtils.getUUIDOrNull(jsonObject, "supervisorId");
            String firstName = JSONUtils.getStringOrEmpty(jsonObject, "firstName");
            String lastName = JSONUtils.getStringOrEmpty(jsonObject, "lastName");
            Company company = null;
            // company is parsed only when the key is present; without it the manager keeps a null
            // company.
            if (JSONUtils.hasJSONKey(jsonObject, "company")) {
                company = Company.from(jsonObject.getJSONObject("company"));
            }
            String email = JSONUtils.getStringOrEmpty(jsonObject, "email");
            // 0 is the fallback passed for a missing beacon count.
            int beaconsCount = JSONUtils.getInt(jsonObject, "beaconsCount", 0);

            String uniqueID = JSONUtils.getStringOrEmpty(jsonObject, "uniqueId");
            Role role = null;
            // The role text becomes a Role through Role.valueOf only when the key exists. Without
            // the key, role stays null.
            if (JSONUtils.hasJSONKey(jsonObject, "role")) {
                role = Role.valueOf(JSONUtils.getString(jsonObject, "role", null));
            }
            manager = new Manager(id, supervisorId, firstName, lastName, company, email, uniqueID, beaconsCount, role);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return manager;
    }

    /**
     * Method to parse a set of {@link Manager} objects from JSONArray where every object is
     * representation of {@code Manager}
     */
    public static Set<Manager> from(JSONArray array) {
        // A HashSet collapses entries that are equal under equals. For example, two array elements
        // with the same first name, last name, email and role but different ids yield a set of
        // size 1.
        Set<Manager> managers = new HashSet<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                managers.add(Manager.from(array.getJSONObject(i)));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return managers;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Mutable holder for building a Manager step by step. Any field never set reaches the
     * constructor as null, or as 0 for beaconsCount.
     */
    public static final class Builder{
        private UUID id;
        private String firstName;
        private String lastName;
        private Company company;
        private String email;
        private String uniqueId;
        private Role role;
        private UUID supervisorId;
        private int beaconsCount;

        private Builder() {
        }

        public Builder setId(UUID id) {
            this.id = id;
            return this;
        }

        public Builder setFirstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder setLastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public Builder setCompany(Company company) {
            this.company = company;
            return this;
        }

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public Builder setRole(Role role) {
            this.role = role;
            return this;
        }

        public Builder setSupervisorId(UUID supervisorId) {
            this.supervisorId = supervisorId;
            return this;
        }

        public Builder setBeaconsCount(int beaconsCount) {
            this.beaconsCount = beaconsCount;
            return this;
        }

        /**
         * Each call makes a new Manager from the current values. Later setter calls leave managers
         * already built unchanged, so the builder can be reused.
         */
        public Manager build() {
            return new Manager(id, supervisorId, firstName, lastName, company, email, uniqueId, beaconsCount, role);
        }
    }

}
