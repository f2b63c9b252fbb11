/*
 * A self-rescheduling check on the main looper runs from creation to destruction: onCreate posts
 * it at once, each run scans the ZSLM preferences and queues the next, and onDestroy removes the
 * pending one. Removals of due entries gather in one editor that is committed after the scan. Each
 * due text goes to notify, tagged with its preference key, so a later entry under that key
 * replaces the notification already shown.
 */
package com.obsalia.ggplay.zslmjp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.Map;

/**
 * Posts the game's notifications. Once a minute it checks the "ZSLM" preferences: an entry whose
 * value reads "<due time in Unix seconds>|<text>" is removed once it is due, and posted as a
 * notification only while the game is not in the foreground ("active" is false).
 */
public class NotificationService extends Service {
    /**
     * Due times are in seconds but are checked only this often: an entry due at 30 s is still
     * pending at the check at 0 s, and it is posted at the check at 60 s.
     */
    private static final long CHECK_INTERVAL = 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            postDueEntries();
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        handler.post(check);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks Android to recreate the service if it is killed; the intent is unused,
        // since the work starts in onCreate.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void postDueEntries() {
        SharedPreferences sp = getSharedPreferences("ZSLM", MODE_PRIVATE);
        boolean active = sp.getBoolean("active", false);
        long now = System.currentTimeMillis() / 1000;
        SharedPreferences.Editor ed = sp.edit();
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            if (!(entry.getValue() instanceof String)) {
                continue;
            }
            String value = (String) entry.getValue();
            // "30|Stamina is full" gives bar 2, due 30 and the text "Stamina is full".
            int bar = value.indexOf('|');
            long due;
            try {
                due = Long.parseLong(value.substring(0, bar));
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                // no "|", or no number before it: not an entry
                continue;
            }
            // Due entries are removed even in the foreground, so there they are dropped and never
            // posted later.
            if (due <= now) {
                ed.remove(entry.getKey());
                if (!active) {
                    notify(entry.getKey(), value.substring(bar + 1));
                }
            }
        }
        ed.commit();
    }

    private void notify(String key, String text) {
        Intent open = new Intent(this, MainActivity.class);
        Notification notification = new Notification.Builder(this)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText(text)
                .setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE))
                .build();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(key, 0, notification);
    }
}
