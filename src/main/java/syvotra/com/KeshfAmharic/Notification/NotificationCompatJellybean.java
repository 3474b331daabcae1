/*
 * Helpers that put NotificationCompat actions onto a platform Notification.Builder and keep each
 * action's extras apart from the notification. writeActionAndGetExtras adds one action and returns
 * its extras, so the caller can collect them in action order. buildActionExtrasMap turns that
 * ordered list into a map keyed by action index. getBundleForAction packs a single action into a
 * Bundle with four keys.
 */
package syvotra.com.KeshfAmharic.Notification;

import android.app.Notification;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

import java.util.List;

/**
 * Actions for notifications on Android 4.1 to 4.4W, where Notification.Action has no extras of
 * its own, so they are kept beside the notification.
 */
class NotificationCompatJellybean {

    static Bundle writeActionAndGetExtras(Notification.Builder builder, NotificationCompat.Action action) {
        IconCompat icon = action.getIconCompat();
        // An action without an icon is added with resource id 0.
        builder.addAction(icon != null ? icon.getResId() : 0, action.getTitle(), action.getActionIntent());
        // The extras are shallow-copied into a new Bundle, so later puts on the action's own
        // Bundle do not reach the returned one.
        return new Bundle(action.getExtras());
    }

    static Bundle getBundleForAction(NotificationCompat.Action action) {
        IconCompat icon = action.getIconCompat();
        Bundle bundle = new Bundle();
        bundle.putInt("icon", icon != null ? icon.getResId() : 0);
        bundle.putCharSequence("title", action.getTitle());
        bundle.putParcelable("actionIntent", action.getActionIntent());
        // Unlike writeActionAndGetExtras, this stores the action's own extras Bundle rather than a
        // copy.
        bundle.putBundle("extras", action.getExtras());
        return bundle;
    }

    /**
     * Returns null when the list is empty or holds only nulls, because the map is created only at
     * the first non-null entry. Entries keep their list positions: for example, [null, b, c] gives
     * {1: b, 2: c}.
     */
    static SparseArray<Bundle> buildActionExtrasMap(List<Bundle> actionExtrasList) {
        SparseArray<Bundle> actionExtrasMap = null;
        for (int i = 0; i < actionExtrasList.size(); i++) {
            Bundle actionExtras = actionExtrasList.get(i);
            if (actionExtras != null) {
                if (actionExtrasMap == null) {
                    actionExtrasMap = new SparseArray<>();
                }
                actionExtrasMap.put(i, actionExtras);
            }
        }
        return actionExtrasMap;
    }
}
