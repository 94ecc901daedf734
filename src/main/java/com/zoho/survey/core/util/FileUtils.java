/*
 * Resolves MIME types from file extensions, opens files from a fixed media folder on external
 * storage through a FileProvider content URI and a view intent, classifies names as images or GIFs
 * by extension, and maps a content URI to a file path. checkAndOpenFile and openFile(String) both
 * build the path through getFileObject, which also creates the folder. openFile(File) then wraps
 * the file in a provider URI whose MIME type comes from getIntentMimeType.
 */
package com.zoho.survey.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.zoho.survey.resources.R;

import java.io.File;

public class FileUtils {

    static final String MIME_GENERIC = "*/*";

    public FileUtils() {
    }

    public static String getIntentMimeType(Uri uriTarget) {
        String ext = null;
        try {
            // getFileExtensionFromUrl yields an empty string when the URI has no recognizable
            // extension, and the type lookup then finds nothing; in that case, as on any
            // exception, the generic wildcard type is used.
            ext = FileUtils.getFileMimeTypeFromExtn(MimeTypeMap.getFileExtensionFromUrl(uriTarget.toString()));
            if (ext != null) {
                return ext;
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return MIME_GENERIC;
    }


    public static String getFileMimeTypeFromExtn(String ext) {
        try {
            if (ext != null) {
                return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return null;
        }
        return null;
    }


    public static void openFile(Context context, File file) {
        try {
            // The authority is the package name, a dot and GenericFileProvider's full class name.
            // FileProvider throws IllegalArgumentException unless this matches a registered
            // provider whose paths cover the file.
            Uri fileURI = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + "." + GenericFileProvider.class.getCanonicalName(), file); // NO I18N

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(fileURI, getIntentMimeType(fileURI));
            // NEW_TASK allows starting the activity from a non-Activity context, and the read
            // grant lets the receiving viewer open the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }


    public static void checkAndOpenFile(Context context, String fileName) {
        try {
            if(checkFileExists(context, fileName)){
                openFile(context, fileName);
            } else {
                ToastUtils.showToast(context, R.string.file_not_found);
            }

        } catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    public static File getFileObject(String fileName){

        File fileObj;
        try {
            // Fixed media folder under the external storage root, created on first use. The
            // returned File may not exist yet, and null is returned only on an exception.
            String path = Environment.getExternalStorageDirectory().getPath() + "/Zoho Survey/Media";

            File dir = new File( path);

            if( !dir.exists())
            {
                dir.mkdirs();
            }

            fileObj = new File( dir, fileName );
            return fileObj;

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

        return  null;
    }

    public static boolean checkFileExists(Context context, String fileName){

        try {

            // A null from getFileObject throws on the next line and is reported as false.
            File file = getFileObject(fileName);

            return file.exists();

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

        return false;
    }


    public static void openFile(Context context, String fileName) {
        try {

            File file = getFileObject(fileName);

            openFile(context, file);
            
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public static String getExtension(String name) {
        try {
            // Returns the text from the last dot, dot included, so "a.tar.gz" gives ".gz"; a null
            // or empty name, or one without a dot, gives null.
            if (!StringUtils.isEmpty(name) && name.contains(".")) { // NO I18N
                return name.substring(name.lastIndexOf(".")); //NO I18N
            }
        } catch (IndexOutOfBoundsException e) {
            LoggerUtil.logException(e);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

        return null;
    }

    public static boolean isImageFile(String name) {
        boolean isImage = false;
        try {
            String ext = getExtension(name);

            // The comparisons are case-sensitive, so ".PNG" or ".JPG" does not count as an image.
            if(ext == null || ext.equals(".png") || ext.equals(".jpg") || ext.equals(".jpeg") ||
                    ext.equals(".gif")){
                isImage = true;
            }

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

        return isImage;
    }

    public static boolean isGifFile(String name) {
        boolean isGif = false;
        try {
            String ext = getExtension(name);

            if(ext != null && ext.equals(".gif")){ // NO I18N
                isGif = true;
            }

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

        return isGif;
    }

    public static String getRealPathFromURI(Activity activity, Uri contentUri) {
        // No try surrounds the query, so its exceptions reach the caller. With no cursor, the
        // URI's own path is returned; otherwise it returns the first row's DATA column, and the
        // finally block always closes the cursor.
        Cursor cursor = activity.getContentResolver().query(contentUri, null, null, null, null);

        if (cursor == null) { // Source is Dropbox or other similar local file path
            return contentUri.getPath();
        } else {
            try {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                return cursor.getString(idx);
            } finally {
                cursor.close();
            }
        }
    }
}
