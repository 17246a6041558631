// Stand-in for com.kontakt.sdk.android.model.Company (part of the kontakt.io beacon SDK, not served
// by any registry): the company a manager belongs to, parcelable and read from JSON, own code.
package com.kontakt.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.kontakt.sdk.core.util.HashCodeBuilder;
import com.kontakt.sdk.core.util.JSONUtils;

import java.util.UUID;

import org.json.JSONObject;

public class Company implements Parcelable {

    public static final Creator<Company> CREATOR = new Creator<Company>() {
        @Override
        public Company createFromParcel(Parcel source) {
            String id = source.readString();
            String name = source.readString();
            return new Company(id == null ? null : UUID.fromString(id), name);
        }

        @Override
        public Company[] newArray(int size) {
            return new Company[size];
        }
    };

    private final UUID id;
    private final String name;

    public Company(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public static Company from(JSONObject json) {
        return new Company(JSONUtils.getUUIDOrNull(json, "id"), JSONUtils.getStringOrEmpty(json, "name"));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Company)) {
            return false;
        }
        Company c = (Company) o;
        return (id == null ? c.id == null : id.equals(c.id)) && (name == null ? c.name == null : name.equals(c.name));
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.init().append(id).append(name).build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id == null ? null : id.toString());
        dest.writeString(name);
    }
}
