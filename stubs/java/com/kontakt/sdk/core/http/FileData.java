// Stand-in for com.kontakt.sdk.core.http.FileData (part of the kontakt.io beacon SDK, not served by
// any registry): a file to upload (a venue's image), its name, content type and bytes, own code.
package com.kontakt.sdk.core.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileData {

    private final String fileName;
    private final String contentType;
    private final byte[] data;

    public FileData(String fileName, String contentType, byte[] data) {
        this.fileName = fileName;
        this.contentType = contentType;
        this.data = data != null ? data.clone() : new byte[0];
    }

    /** The file's bytes; the content type follows the file name's extension. */
    public static FileData of(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            String name = file.getName().toLowerCase();
            String type = name.endsWith(".png") ? "image/png"
                    : (name.endsWith(".jpg") || name.endsWith(".jpeg")) ? "image/jpeg" : "application/octet-stream";
            return new FileData(file.getName(), type, out.toByteArray());
        } finally {
            in.close();
        }
    }

    public String getFileName() {
        return fileName;
    }

    public String getContentType() {
        return contentType;
    }

    public byte[] getData() {
        return data.clone();
    }

    public int getLength() {
        return data.length;
    }
}
