package com.selravan.kids.config;

import android.net.Uri;

import java.io.File;

public class ImageUriFactory {
    /** A file: uri of the path, or null for none. */
    public static Uri getFileUri(String path) {
        return path == null ? null : Uri.fromFile(new File(path));
    }
}
