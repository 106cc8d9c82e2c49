/*
 * getPath turns a Uri returned by an image picker into a file path in up to three stages.
 * getDocumentPath decodes the document id of system-picker Uris by provider authority,
 * getDataColumn looks the path up in a content provider's _data column, and copyToCache is the
 * last resort when neither yields a readable file. Document Uris only try the first stage and
 * other content Uris only the second, so the copy gives callers a path even from providers that
 * expose no file. No state is kept between calls.
 */
package cn.welbedor.global.utils;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 相册选图：把选择器返回的 Uri 转成本地文件路径
 * <p>
 * Handles the plain file scheme, media-store content Uris, the document Uris of the system
 * picker (external storage, downloads and media providers) and, for other providers, copies the
 * stream into the app cache and returns that copy's path.
 */
public class MiPictureHelper {

    private MiPictureHelper() {
    }

    /**
     * Returns a readable file path for the picked image, or null when uri is null or the content
     * cannot be read.
     */
    public static String getPath(final Context context, final Uri uri) {
        if (uri == null) {
            return null;
        }
        // Document Uris exist only from API 19, so below it every content Uri takes the query
        // branch.
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            String path = getDocumentPath(context, uri);
            // A path is returned only if the file can be read now; an indexed path that can't be
            // read falls through to the copy.
            if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
                return path;
            }
            return copyToCache(context, uri);
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            String path = getDataColumn(context, uri, null, null);
            if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
                return path;
            }
            return copyToCache(context, uri);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // File Uris already hold the path, and it is returned without checking that the file
            // exists.
            return uri.getPath();
        }
        // Other schemes, such as http, give null.
        return null;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static String getDocumentPath(Context context, Uri uri) {
        final String docId = DocumentsContract.getDocumentId(uri);
        if (isExternalStorageDocument(uri)) {
            // docId looks like "primary:DCIM/Camera/1.jpg".
            final String[] split = docId.split(":");
            // Only the primary volume is mapped. Other volumes return null here and getPath copies
            // the content instead. Only the text between the first and second colon is kept.
            if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        } else if (isDownloadsDocument(uri)) {
            if (docId.startsWith("raw:")) {
                // Strips the four-character raw: prefix, leaving a plain path.
                return docId.substring(4);
            }
            try {
                final Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                return getDataColumn(context, contentUri, null, null);
            } catch (NumberFormatException e) {
                // Non-numeric download ids fail Long.valueOf and end here, which sends getPath to
                // the copy.
                return null;
            }
        } else if (isMediaDocument(uri)) {
            // docId looks like "image:1234".
            final String[] split = docId.split(":");
            if (split.length < 2) {
                return null;
            }
            final String type = split[0];
            Uri contentUri = null;
            if ("image".equals(type)) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(type)) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(type)) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            if (contentUri == null) {
                // Document types other than image, video and audio have no media table to query.
                return null;
            }
            final String selection = MediaStore.MediaColumns._ID + "=?";
            final String[] selectionArgs = new String[]{split[1]};
            // Queries by row id, so image:1234 becomes _id=1234 in the images table.
            return getDataColumn(context, contentUri, selection, selectionArgs);
        }
        return null;
    }

    /**
     * Reads the _data column (the file path) of the first row the query returns.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        final String column = MediaStore.MediaColumns.DATA;
        final String[] projection = {column};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndex returns -1 when the provider leaves the column out, and that is
                // treated like an empty result.
                final int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // Providers without a _data column throw here; the caller falls back to a copy.
            return null;
        } finally {
            // The cursor is closed on every path, including the early returns.
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Copies the content behind uri into the app cache and returns the copy's path.
     */
    private static String copyToCache(Context context, Uri uri) {
        File dir = new File(context.getCacheDir(), "picked");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // Copies are always named .jpg whatever the content, and two copies made in the same
        // millisecond get the same name, so the second overwrites the first.
        File out = new File(dir, System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream os = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // openInputStream can return null for some providers; that counts as unreadable.
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
            // The path is returned only after the whole stream has been copied and flushed; both
            // streams are closed in the finally block.
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (os != null) os.close();
            } catch (Exception ignored) {
            }
        }
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
