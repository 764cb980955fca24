package util;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Media store helpers.
 */
public class MediaUtils {
    /** Asks the media scanner to refresh its record of path (e.g. after the file is gone). */
    public static void scanFile(Context ctx, String path) {
        // No mime type and no callback; the scan finishes in the background.
        MediaScannerConnection.scanFile(ctx, new String[]{path}, null, null);
    }
}
