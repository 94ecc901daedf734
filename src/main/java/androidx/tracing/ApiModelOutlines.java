package androidx.tracing;

import android.app.Notification;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.res.TypedArray;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import androidx.viewpager2.widget.ViewPager2;

import java.util.Map;

public final class ApiModelOutlines {
    /**
     * Empty body: calling it only forces this class to be loaded and initialized, and does nothing
     * else.
     */
    public static void ensureLoaded() {
    }

    public static void saveAttributeData(ViewPager2 viewPager2, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray, int i, int i2) {
        viewPager2.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, i, i2);
    }

    public static void setContentMimeTypes(EditorInfo editorInfo, String[] strArr) {
        // Stores the caller's array reference without copying, so later writes to strArr show
        // through editorInfo.
        editorInfo.contentMimeTypes = strArr;
    }

    public static AccessibilityNodeInfo.TouchDelegateInfo createTouchDelegateInfo(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    public static JobInfo.TriggerContentUri createTriggerContentUri(Uri uri, int i) {
        // The int is passed as the trigger's flags argument.
        return new JobInfo.TriggerContentUri(uri, i);
    }

    public static Notification.DecoratedMediaCustomViewStyle createDecoratedMediaCustomViewStyle() {
        return new Notification.DecoratedMediaCustomViewStyle();
    }

    public static MediaSessionManager.RemoteUserInfo createRemoteUserInfo(String str, int i, int i2) {
        // Arguments are passed in package name, pid, uid order.
        return new MediaSessionManager.RemoteUserInfo(str, i, i2);
    }
}
