package com.velnolio.tour_plan_aa.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Turns Base64 text from the server (or the local image tables) back into a picture.
 */
public class ImageBase64 {

    /**
     * Decodes Base64 text (with or without a "data:image/...;base64," prefix) into a bitmap.
     * Returns null when the text is empty or not a picture.
     */
    public static Bitmap decodeBase64(String input, Context context) {
        if (input == null || input.isEmpty()) {
            return null;
        }
        String data = input;
        int comma = data.indexOf("base64,");
        if (comma >= 0) {
            data = data.substring(comma + "base64,".length());
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
