// Stand-in for AndroidX Core's NotificationCompat, which no reachable registry serves: a Builder on android.app.Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

public class NotificationCompat {
    public static class Builder {
        private final Notification.Builder builder;
        private RemoteViews bigContentView;

        /**
         * Needs the platform channel-id constructor from API 26, whereas NotificationCompat's
         * builder also works on older levels.
         */
        public Builder(Context context, String channelId) { builder = new Notification.Builder(context, channelId); }

        public Builder setContentIntent(PendingIntent intent) { builder.setContentIntent(intent); return this; }
        public Builder setOngoing(boolean ongoing) { builder.setOngoing(ongoing); return this; }
        public Builder setOnlyAlertOnce(boolean once) { builder.setOnlyAlertOnce(once); return this; }
        public Builder setSmallIcon(int icon) { builder.setSmallIcon(icon); return this; }
        public Builder setAutoCancel(boolean autoCancel) { builder.setAutoCancel(autoCancel); return this; }
        public Builder setContentTitle(CharSequence title) { builder.setContentTitle(title); return this; }
        public Builder setContentText(CharSequence text) { builder.setContentText(text); return this; }
        public Builder setChannelId(String channelId) { builder.setChannelId(channelId); return this; }

        public Builder setCustomBigContentView(RemoteViews views) {
            bigContentView = views;
            builder.setCustomBigContentView(views);
            return this;
        }

        public RemoteViews getBigContentView() { return bigContentView; }

        public Notification build() { return builder.build(); }
    }
}
