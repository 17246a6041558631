// Stand-in for com.kontakt.sdk.core.http.FileData (part of the kontakt.io beacon SDK, not served by
// any registry): a file to upload (a venue's image). The app's Venue only holds one (its builder
// takes it, getImageData hands it back) and never makes or reads one, so no members are needed.
package com.kontakt.sdk.core.http;

public final class FileData {
}
