/*
 * Wraps single Android framework calls, constructors and one field write in static methods, each
 * forwarding its arguments unchanged and returning the framework result directly. The class holds
 * no state, so the methods can be called in any order.
 */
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
     * The empty body means a call only forces loading and initialization of this class, which has
     * no static fields or initializers to run.
     */
    public static void ensureLoaded() {
    }

    /**
     * Forwards all six arguments in the same order to the pager's own method, so callers must
     * follow that method's parameter order.
     */
    public static void saveAttributeData(ViewPager2 viewPager2, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        viewPager2.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, defStyleAttr, defStyleRes);
    }

    public static void setContentMimeTypes(EditorInfo editorInfo, String[] contentMimeTypes) {
        // Stores the caller's array reference without copying, so later writes to contentMimeTypes show
        // through editorInfo.
        editorInfo.contentMimeTypes = contentMimeTypes;
    }

    /**
     * Passes the raw Map straight to the framework constructor, so no key or value types are
     * checked here.
     */
    public static AccessibilityNodeInfo.TouchDelegateInfo createTouchDelegateInfo(Map targetMap) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(targetMap);
    }

    /**
     * The flags are forwarded without any validation or masking.
     */
    public static JobInfo.TriggerContentUri createTriggerContentUri(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }

    public static Notification.DecoratedMediaCustomViewStyle createDecoratedMediaCustomViewStyle() {
        return new Notification.DecoratedMediaCustomViewStyle();
    }

    /**
     * The package name, pid and uid reach the constructor exactly as given.
     */
    public static MediaSessionManager.RemoteUserInfo createRemoteUserInfo(String packageName, int pid, int uid) {
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }
}
