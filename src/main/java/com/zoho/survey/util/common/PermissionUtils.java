/*
 * Requests and checks the external-storage read and write runtime permissions and reacts to the
 * user's answer. A screen requests through requestAllPermissions or the
 * showRequestPermissionDialog overloads. It then passes the grantResults from its permission
 * callback to checkPermissionOnResult or checkPermissionOnResultForGallery. Those run the callback
 * when every permission was granted, or else show a rationale alert whose back button re-requests
 * the storage permissions, or else open the app's system settings page. The mode 0 or 1 passed
 * along picks the storage or gallery wording and the request code, and every method logs and
 * swallows its exceptions.
 */
package com.zoho.survey.util.common;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zoho.survey.R;
import com.zoho.survey.ZSurveyDelegate;
import com.zoho.survey.core.util.CommonUIOperations;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.ToastUtils;
import com.zoho.survey.util.callback.PermissionGrantedCallback;

public class PermissionUtils {

  public static final String STORAGE_WRITE_PERMISSION =  Manifest.permission.WRITE_EXTERNAL_STORAGE;
  public static final String STORAGE_READ_PERMISSION =  Manifest.permission.READ_EXTERNAL_STORAGE;

  /**
   * Write and read storage, requested together wherever the full set is needed, as in
   * requestAllPermissions and the rationale dialog's re-request.
   */
  private static final String[] DEFAULT_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.READ_EXTERNAL_STORAGE};

  // Requests the default storage permissions
  public static void requestAllPermissions(Activity activity) {
    try {
      // Request code 0 is the same code the rationale dialog uses for the write flow.
      showRequestPermissionDialog(activity, DEFAULT_PERMISSIONS, 0);
    } catch (Exception e) {
      LoggerUtil.logException(e);
    }
  }

  // Requests a single permission
  public static void showRequestPermissionDialog(Activity activity, String permission, int resultCode) {
    try {
      // The answer arrives in the activity's permission-result callback under resultCode.
      ActivityCompat.requestPermissions(activity, new String[]{permission}, resultCode);
    } catch (Exception e) {
      LoggerUtil.logException(e);
    }
  }

  public static void showRequestPermissionDialog(Activity activity, String[] permissions, int resultCode) {
    try {
      ActivityCompat.requestPermissions(activity, permissions, resultCode);
    } catch (Exception e) {
      LoggerUtil.logException(e);
    }
  }

  /**
   * Returns true when either storage permission is missing; if the check throws it returns false,
   * the same answer as when both are granted.
   */
  public static boolean checkForPermissionRequest(Activity activity) {
    boolean isPermissionDenied = false;
    try {
      int writePermission = ContextCompat.checkSelfPermission(activity, STORAGE_WRITE_PERMISSION);
      int readPermission = ContextCompat.checkSelfPermission(activity, STORAGE_READ_PERMISSION);
      isPermissionDenied = writePermission != PackageManager.PERMISSION_GRANTED || readPermission != PackageManager.PERMISSION_GRANTED;
    } catch (Exception e) {
      LoggerUtil.logException(e);
    }
    return isPermissionDenied;
  }

  /**
   * @param activity - Current Activity instance
   * @param permission - Single Permission
   * @return PermissionDenied
   */
  public static boolean checkForPermissionRequest(Activity activity, String permission) {
    boolean isPermissionDenied = false;
    try {
      int permissionCheck = ContextCompat.checkSelfPermission(activity, permission);
      isPermissionDenied = permissionCheck != PackageManager.PERMISSION_GRANTED;
    } catch (Exception e) {
      LoggerUtil.logException(e);
    }
    return isPermissionDenied;
  }

  /**
   * The returned flag is true only when grantResults is non-empty and every entry is
   * PERMISSION_GRANTED; a denial in any position gives false. Example: [GRANTED, DENIED] gives
   * false.
   */
  public static boolean getPermissionGrantStatus(int[] grantResults) {
    boolean isPermissionDenied = false;
    try {
      if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        isPermissionDenied = true;
        for(int i = 0 ; i < grantResults.length ; i++) {
          // Once an entry is denied the flag stays false, because the && with a false flag can
          // never be true again.
          if(isPermissionDenied && grantResults[i] == PackageManager.PERMISSION_GRANTED){
            isPermissionDenied = true;
          }
          else {
            isPermissionDenied = false;
          }
        }
      }
    } catch (Exception e) {
      LoggerUtil.logException(e);
    }
    return isPermissionDenied;
  }

  /**
   * The rationale check looks only at the write permission; when it reports false, the settings
   * page opens with the storage toast.
   */
  public static void checkPermissionOnResult(Activity activity,int[] grantResults, PermissionGrantedCallback callBack) {
    try {
      boolean isPermissionGranted = getPermissionGrantStatus(grantResults);
      if(isPermissionGranted) {
        callBack.onPermissionGranted();
      } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        showRationaleDialog(activity,
                activity.getResources().getString(R.string.permission_alert_title),
                activity.getString(R.string.storage_permission_alert_msg), 0);
      } else {
        showSettingsOnDenial(activity, 0);
      }
    } catch (Exception e) {
      LoggerUtil.logException(e);
    }
  }

  /**
   * Read is checked for a rationale first (read message, code 1), then write (storage message,
   * code 0); with neither, settings open with the gallery toast.
   */
  public static void checkPermissionOnResultForGallery(Activity activity, int[] grantResults, PermissionGrantedCallback callBack) {
    try {
      boolean isPermissionGranted = getPermissionGrantStatus(grantResults);
      if (isPermissionGranted) {
        callBack.onPermissionGranted();
      } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
        showRationaleDialog(activity,
                activity.getResources().getString(R.string.permission_alert_title),
                activity.getString(R.string.storage_read_permission_alert_msg), 1);
      } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        showRationaleDialog(activity,
                activity.getResources().getString(R.string.permission_alert_title),
                activity.getString(R.string.storage_permission_alert_msg), 0);
      } else {
        showSettingsOnDenial(activity, 1);
      }
    } catch (Exception e) {
      LoggerUtil.logException(e);
    }
  }

  /**
   * resultCode is reused as the request code of the re-request, so the activity receives the
   * answer under the code the caller chose.
   */
  public static void showRationaleDialog(final Activity activity, String alertTitle, String alertMsg, final int resultCode) {
    try {
      DialogInterface.OnClickListener backBtnListener = (dialog, which) -> {
        try{
          // Re-requests only while a storage permission is still missing, so an already complete
          // grant triggers no second system prompt.
          if (checkForPermissionRequest(activity)) {
            showRequestPermissionDialog(activity, DEFAULT_PERMISSIONS, resultCode);
          }
        } catch (Exception e){
          LoggerUtil.logException(e);
        }
      };
      // The back label is paired with the re-request listener, and null is passed as the second
      // listener alongside the deny label.
      CommonUIOperations.showAlert(activity, alertTitle, alertMsg,
              activity.getResources().getString(R.string.alert_back),
              activity.getResources().getString(R.string.alert_deny),
              backBtnListener, null);
    } catch (Exception e) {
      LoggerUtil.logException(e);
    }
  }

  // Permissions denied without rationale: open the app's settings page
  public static void showSettingsOnDenial(final Activity activity, int reqMode) {
    // reqMode 0 selects the storage toast text; any other value selects the gallery text.
    int toastMsg = reqMode == 0 ? R.string.permission_msg_settings : R.string.permission_msg_settings_gallery;
    try {
      ToastUtils.showToast(activity, toastMsg);
      Intent intent = new Intent();
      intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      intent.addCategory(Intent.CATEGORY_DEFAULT);
      // Targets this app's own details page through a package: URI built from the application
      // instance's package name.
      intent.setData(Uri.parse("package:" + ZSurveyDelegate.Companion.getInstance().getPackageName()));
      // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS open settings as a separate task that is not
      // kept in history or in the recents list.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
      intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
      activity.startActivity(intent);
    } catch (Exception e) {
      LoggerUtil.logException(e);
    }
  }

}
