/*
 * Posts one fixed notification whenever a broadcast reaches this receiver, with a tap action that
 * opens MainActivity. A scratch Notification template collects the icon, time, sound and
 * auto-cancel flag, and a platform Notification.Builder then copies those values across and adds
 * the fixed title and text. Each step is gated by SDK level: a notification channel is created and
 * used from Android 8.0, sound is set by stream type or by audio attributes depending on version,
 * and the final build step attaches extras differently for each version range. The result is
 * always posted under the same notification id.
 */
package syvotra.com.KeshfAmharic.Notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

import syvotra.com.KeshfAmharic.MainActivity;
import syvotra.com.KeshfAmharic.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final int notifyId = 0;
        // Title and message are fixed strings written as Unicode escapes, and no data from the
        // incoming intent is used.
        String message = "\u121b\u1295\u1260\u1265 \u12a5\u1295\u12f3\u12ed\u1228\u1231";
        String title = "\u12a8\u123d\u1349 \u1239\u1261\u1203\u1275";
        Intent mainIntent = new Intent(context, MainActivity.class);
        // The activity is launched from a receiver rather than from an activity context, which
        // requires the new-task flag.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent each time and
        // refreshes its extras. FLAG_IMMUTABLE keeps this call from throwing on Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        List<NotificationCompat.Action> actionList = new ArrayList<>();
        List<NotificationCompat.Action> invisibleActionsList = new ArrayList<>();

        // Used only as a value holder: the fields set here are read back into the builder, and
        // every field left unset keeps its default of zero or null.
        Notification template = new Notification();
        template.when = System.currentTimeMillis();
        template.audioStreamType = Notification.STREAM_DEFAULT;
        ArrayList<String> people = new ArrayList<>();
        template.icon = R.mipmap.ic_launcher;
        // Setting FLAG_AUTO_CANCEL makes setAutoCancel below receive true, so tapping the
        // notification dismisses it.
        template.flags |= Notification.FLAG_AUTO_CANCEL;
        template.sound = Settings.System.DEFAULT_NOTIFICATION_URI;
        // AudioAttributes exist only from API 21, so earlier versions rely on the stream type set
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            template.audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
        }
        NotificationManager notificationManager = (NotificationManager) context.
                getSystemService(Context.NOTIFICATION_SERVICE);
        // Since android Oreo notification channel is needed.
        String NOTIFICATION_CHANNEL_ID = null;
        // The channel is created on every broadcast. Once it exists, later calls leave its
        // importance, lights and vibration unchanged, so edits to these values only take effect
        // for a channel that has not been created yet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NOTIFICATION_CHANNEL_ID = "10001";

            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    "NOTIFICATION_CHANNEL_NAME",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // Alternating off and on durations in milliseconds, starting with a 100 ms wait before
            // the first vibration.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Assigned in exactly one of the version branches at the end of the method.
        Notification notification;
        ArrayList<Bundle> standardActions = new ArrayList<>();
        Bundle extras = new Bundle();
        Notification.Builder builder;
        // From API 26 a builder must name a channel, so it reuses the id created above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // Most values copied from template are unset defaults, so this chain mainly sets the title,
        // text, icon, time and tap intent.
        builder.setWhen(template.when).setSmallIcon(template.icon, template.iconLevel).setContent(template.contentView).setTicker(template.tickerText, null).setVibrate(template.vibrate).setLights(template.ledARGB, template.ledOnMS, template.ledOffMS).setOngoing((template.flags & Notification.FLAG_ONGOING_EVENT) != 0).setOnlyAlertOnce((template.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0).setAutoCancel((template.flags & Notification.FLAG_AUTO_CANCEL) != 0).setDefaults(template.defaults).setContentTitle(title).setContentText(message).setContentInfo(null).setContentIntent(pendingIntent).setDeleteIntent(template.deleteIntent).setFullScreenIntent(null, (template.flags & Notification.FLAG_HIGH_PRIORITY) != 0).setLargeIcon((Bitmap) null).setNumber(0).setProgress(0, 0, false);
        // Before API 21 sound is tied to the stream type. From 21 it is set again with audio
        // attributes further down.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            builder.setSound(template.sound, template.audioStreamType);
        }
        if (Build.VERSION.SDK_INT >= 16) {
            builder.setSubText(null).setUsesChronometer(false).setPriority(4);
            for (NotificationCompat.Action action : actionList) {
                if (Build.VERSION.SDK_INT >= 20) {
                    Notification.Action.Builder actionBuilder;
                    IconCompat iconCompat = action.getIconCompat();
                    if (Build.VERSION.SDK_INT >= 23) {
                        actionBuilder = new Notification.Action.Builder(iconCompat != null ? iconCompat.toIcon() : null, null, null);
                    } else {
                        actionBuilder =
                                new Notification.Action.Builder(iconCompat != null ? iconCompat.getResId() : 0, null, null);
                    }
                    Bundle actionExtras = new Bundle();
                    actionExtras.putBoolean("android.support.allowGeneratedReplies", false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        actionBuilder.setAllowGeneratedReplies(false);
                    }
                    actionExtras.putInt("android.support.action.semanticAction", NotificationCompat.Action.SEMANTIC_ACTION_NONE);
                    if (Build.VERSION.SDK_INT >= 28) {
                        actionBuilder.setSemanticAction(Notification.Action.SEMANTIC_ACTION_NONE);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        actionBuilder.setContextual(false);
                    }
                    actionExtras.putBoolean("android.support.action.showsUserInterface", false);

                    actionBuilder.addExtras(actionExtras);
                    builder.addAction(actionBuilder.build());

                } else if (Build.VERSION.SDK_INT >= 16) {
                    standardActions.add(NotificationCompatJellybean.writeActionAndGetExtras(builder, action));
                }

            }
        }
        // Shows the timestamp taken from template.when in the notification.
        if (Build.VERSION.SDK_INT >= 19) {
            builder.setShowWhen(true);
            if (Build.VERSION.SDK_INT < 21 && !people.isEmpty()) {
                extras.putStringArray("android.people", people.toArray(new String[people.size()]));
            }
        }
        if (Build.VERSION.SDK_INT >= 20) {
            builder.setLocalOnly(false).setGroup(null).setGroupSummary(false).setSortKey(null);
        }
        Bundle carExtenderBundle = null;
        if (Build.VERSION.SDK_INT >= 21) {
            // Private visibility shows the notification on a secure lock screen but hides its
            // title and text there.
            builder.setCategory(null).setColor(Notification.COLOR_DEFAULT).setVisibility(Notification.VISIBILITY_PRIVATE).setPublicVersion(null).setSound(template.sound, template.audioAttributes);
            for (String str : people) {
                builder.addPerson(str);
            }
            if (invisibleActionsList.size() > 0) {
                carExtenderBundle = new Bundle();
                Bundle carExtender = carExtenderBundle.getBundle("android.car.EXTENSIONS");
                if (carExtender == null) {
                    carExtender = new Bundle();
                }
                Bundle invisibleActions = new Bundle();
                for (int i = 0; i < invisibleActionsList.size(); i++) {
                    invisibleActions.putBundle(Integer.toString(i), NotificationCompatJellybean.getBundleForAction(invisibleActionsList.get(i)));
                }
                carExtender.putBundle("invisible_actions", invisibleActions);
                carExtenderBundle.putBundle("android.car.EXTENSIONS", carExtender);
                extras.putBundle("android.car.EXTENSIONS", carExtender);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setExtras(carExtenderBundle).setRemoteInputHistory((CharSequence[]) null);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setBadgeIconType(Notification.BADGE_ICON_NONE).setShortcutId(null).setTimeoutAfter(0).setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
            // On API 26 and later the channel id is always non-empty here, so the builder's sound,
            // defaults, lights and vibration are always cleared, and the channel's settings govern
            // alerting instead.
            if (!TextUtils.isEmpty(NOTIFICATION_CHANNEL_ID)) {
                builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
            }
        }
        // Lets the system attach its own generated contextual actions to the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            builder.setAllowSystemGeneratedContextualActions(true);
            builder.setBubbleMetadata(null);
        }
        // Each SDK range finishes the build differently: 20 to 25 attach the local extras bundle
        // directly, 19 also stores per-action extras under a support key, and 16 to 18 merge the
        // extras into the notification after it is built.
        if (Build.VERSION.SDK_INT >= 26) {
            notification = builder.build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notification = builder.build();
        } else if (Build.VERSION.SDK_INT >= 21) {
            builder.setExtras(extras);
            notification = builder.build();
        } else if (Build.VERSION.SDK_INT >= 20) {
            builder.setExtras(extras);
            notification = builder.build();
        } else if (Build.VERSION.SDK_INT >= 19) {
            SparseArray<Bundle> actionExtrasMap = NotificationCompatJellybean.buildActionExtrasMap(standardActions);
            if (actionExtrasMap != null) {
                extras.putSparseParcelableArray("android.support.actionExtras", actionExtrasMap);
            }
            builder.setExtras(extras);
            notification = builder.build();
        } else if (Build.VERSION.SDK_INT >= 16) {
            // Extras are merged after building. A key the built notification already holds is left
            // alone, and only keys absent from it are copied from the local bundle. For example,
            // if both hold "android.people", the built value stays.
            notification = builder.build();
            Bundle builtExtras = NotificationCompat.getExtras(notification);
            Bundle missingExtras = new Bundle(extras);
            for (String key : extras.keySet()) {
                if (builtExtras.containsKey(key)) {
                    missingExtras.remove(key);
                }
            }
            builtExtras.putAll(missingExtras);
            SparseArray<Bundle> actionExtrasMap = NotificationCompatJellybean.buildActionExtrasMap(standardActions);
            if (actionExtrasMap != null) {
                NotificationCompat.getExtras(notification).putSparseParcelableArray("android.support.actionExtras", actionExtrasMap);
            }
        } else {
            // Below API 16 only the older getNotification call is available.
            notification = builder.getNotification();
        }
        // Posting again under id 0 replaces the notification shown by the previous broadcast
        // instead of adding another.
        notificationManager.notify(notifyId, notification);
    }

}
