/*
 * Turns a type and its data, or a contact bundle, into barcode text once in the constructor, then
 * draws that text on demand in encodeAsBitmap. encodeContents picks the text and title from the
 * type. trim, appendField and escapeMECARD prepare the contact fields. guessAppropriateEncoding
 * picks the character set hint. When nothing usable was given, contents stays null and no bitmap
 * is drawn.
 */
package com.raldavan.memodule;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws a text as a barcode bitmap (the profile scan screens show the member's QR code with it),
 * over zxing core's writers. type is one of the *_TYPE names below; TEXT_TYPE encodes the data as
 * given, the others build the usual mailto:/tel:/sms: or MECARD text, CONTACT_TYPE from the bundle
 * (keys "name", "company", "phone", "email", "postal", "notes"). format is a zxing BarcodeFormat
 * name (QR_CODE when null or unknown); the bitmap is dimension x dimension pixels, black on white.
 */
public class QRCodeEncoder {

    /**
     * The type is matched with equals. A null type is treated as TEXT_TYPE, and any other
     * unmatched string leaves contents null.
     */
    public static final String TEXT_TYPE = "TEXT_TYPE";
    public static final String EMAIL_TYPE = "EMAIL_TYPE";
    public static final String PHONE_TYPE = "PHONE_TYPE";
    public static final String SMS_TYPE = "SMS_TYPE";
    public static final String CONTACT_TYPE = "CONTACT_TYPE";

    /**
     * Full-alpha ARGB values, so the bitmap has no transparent pixels.
     */
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    private final int dimension;
    /**
     * These stay null when the input is empty, blank or of an unknown type; encodeAsBitmap then
     * returns null.
     */
    private String contents = null;
    private String displayContents = null;
    private String title = null;
    private BarcodeFormat format;

    public QRCodeEncoder(String data, Bundle bundle, String type, String format, int dimension) {
        this.dimension = dimension;
        // The default is set first, so both a null name and a name valueOf rejects end as QR_CODE.
        // valueOf is case-sensitive, so "qr_code" falls back too.
        this.format = BarcodeFormat.QR_CODE;
        if (format != null) {
            try {
                this.format = BarcodeFormat.valueOf(format);
            } catch (IllegalArgumentException e) {
                this.format = BarcodeFormat.QR_CODE;
            }
        }
        encodeContents(data, bundle, type);
    }

    private void encodeContents(String data, Bundle bundle, String type) {
        if (type == null || TEXT_TYPE.equals(type)) {
            // Plain text is not trimmed: "  " is encoded as given, and only null or "" are
            // skipped.
            if (data != null && data.length() > 0) {
                contents = data;
                displayContents = data;
                title = "Text";
            }
        } else if (EMAIL_TYPE.equals(type)) {
            // trim turns blank input into null, so an address of " " leaves contents null rather
            // than encoding a bare "mailto:".
            data = trim(data);
            if (data != null) {
                contents = "mailto:" + data;
                displayContents = data;
                title = "E-Mail";
            }
        } else if (PHONE_TYPE.equals(type)) {
            data = trim(data);
            if (data != null) {
                contents = "tel:" + data;
                displayContents = data;
                title = "Phone";
            }
        } else if (SMS_TYPE.equals(type)) {
            data = trim(data);
            if (data != null) {
                contents = "sms:" + data;
                displayContents = data;
                title = "SMS";
            }
        } else if (CONTACT_TYPE.equals(type)) {
            if (bundle != null) {
                // Fields are written in this fixed order, whatever order the bundle holds them in.
                // For name "Ann" and phone "555", card becomes "MECARD:N:Ann;TEL:555;".
                StringBuilder card = new StringBuilder("MECARD:");
                StringBuilder shown = new StringBuilder();
                appendField(card, shown, "N:", trim(bundle.getString("name")));
                appendField(card, shown, "ORG:", trim(bundle.getString("company")));
                appendField(card, shown, "ADR:", trim(bundle.getString("postal")));
                appendField(card, shown, "TEL:", trim(bundle.getString("phone")));
                appendField(card, shown, "EMAIL:", trim(bundle.getString("email")));
                appendField(card, shown, "NOTE:", trim(bundle.getString("notes")));
                // A bundle with no usable field leaves contents null instead of encoding an empty
                // "MECARD:".
                if (shown.length() > 0) {
                    // The extra ';' closes the card after the last field's own ';', giving
                    // "MECARD:N:Ann;TEL:555;;".
                    card.append(';');
                    contents = card.toString();
                    displayContents = shown.toString();
                    title = "Contact";
                }
            }
        }
    }

    /**
     * Null values, including blanks that trim reduced to null, add nothing to either builder. The
     * shown text joins the values with newlines, for example "Ann\n555".
     */
    private static void appendField(StringBuilder card, StringBuilder shown, String prefix, String value) {
        if (value == null)
            return;
        card.append(prefix).append(escapeMECARD(value)).append(';');
        if (shown.length() > 0)
            shown.append('\n');
        shown.append(value);
    }

    /**
     * Each special character gets a backslash in front of it: "a;b" becomes "a\;b", so the value's
     * own ';' is not read as a field end.
     */
    private static String escapeMECARD(String input) {
        StringBuilder out = new StringBuilder(input.length());
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c == ':' || c == ';' || c == '\\' || c == '"')
                out.append('\\');
            out.append(c);
        }
        return out.toString();
    }

    private static String trim(String s) {
        if (s == null)
            return null;
        String result = s.trim();
        return result.length() == 0 ? null : result;
    }

    public String getTitle() {
        return title;
    }

    /** The barcode as a bitmap, or null when there is nothing to encode. */
    public Bitmap encodeAsBitmap() throws WriterException {
        if (contents == null)
            return null;
        // A null hints map leaves the writer on its default character set.
        Map<EncodeHintType, Object> hints = null;
        String encoding = guessAppropriateEncoding(contents);
        if (encoding != null) {
            hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        BitMatrix result;
        try {
            // An IllegalArgumentException from the writer turns into a null result, while a
            // WriterException propagates to the caller.
            result = new MultiFormatWriter().encode(contents, format, dimension, dimension, hints);
        } catch (IllegalArgumentException iae) {
            // Unsupported format or contents
            return null;
        }
        // The sizes come from the matrix the writer returns rather than from dimension.
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Row-major index: pixel (x, y) sits at y * width + x.
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** UTF-8 when the text holds anything outside ISO-8859-1's ASCII part, else the default. */
    private static String guessAppropriateEncoding(CharSequence contents) {
        // Only characters above 0xFF switch to UTF-8. "é" (0xE9) keeps the default, and "€"
        // (0x20AC) returns "UTF-8".
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0xFF)
                return "UTF-8";
        }
        return null;
    }
}
