/*
 * Replays a script of calls against MainActivity. run brings the activity up and starts the
 * notification service from the intent it asked for. For each non-blank line, call routes it to
 * the lifecycle, to the clock or, by reflection, to a method, and show then prints whatever newly
 * appeared. Robolectric's lists of toasts and dialogs keep growing, so show walks them whole each
 * time and relies on the shared seen set to print each object once.
 */
package com.obsalia.ggplay.zslmjp;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Does Unity's part, with Robolectric as the Android host: brings MainActivity up as Android does,
 * then makes each call of the file that -Dcalls names, one "Method|arg|arg..." a line, and prints
 * what the player then sees. "background", "foreground" and "wait SECONDS" stand for Android's part.
 * The plug-in's clock (Robolectric's) starts at Unix time 0.
 *
 *     mvn -q test -Dtest=UnityHost -Dcalls=example/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    /**
     * Identity, not equality, decides what has been printed, so two toasts with the same text are
     * each printed once.
     */
    private final Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<>());
    private ActivityController<MainActivity> controller;

    @Test
    public void run() throws Exception {
        // Every Log line prints as it happens, between the summaries, including the game's
        // messages and the platform's own logs.
        ShadowLog.stream = System.out;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        // Started here so that "wait" lines reach its minute checks.
        Robolectric.buildService(NotificationService.class, service).create().startCommand(0, 1);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (!line.isBlank()) {
                System.out.println("> " + line);
                call(activity, line.trim());
                show(activity);
            }
        }
    }

    private void call(MainActivity activity, String line) throws Exception {
        // This split only serves "wait", which may use a space or a '|': "wait 60" gives ["wait",
        // "60"].
        String[] parts = line.split("[| ]", 2);
        if (line.equals("background")) {
            controller.pause().stop();
        } else if (line.equals("foreground")) {
            controller.restart().resume();
        } else if (parts[0].equals("wait")) {
            // Moving the clock runs whatever falls due, including the service's scan each minute.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(parts[1])));
        } else {
            // Method calls split on '|' only, so arguments may hold spaces.
            invoke(activity, line.split("\\|", 2));
        }
    }

    /** As Unity's AndroidJavaObject.Call: by name and argument count, whatever the method's access. */
    private static void invoke(MainActivity activity, String[] parts) throws Exception {
        for (Method method : MainActivity.class.getDeclaredMethods()) {
            int count = method.getParameterCount();
            // The limit keeps any further '|' in the last argument: for a two-parameter method,
            // "SetSharedPreferences|stamina|30|Stamina is full" gives ["stamina", "30|Stamina is
            // full"]. A line with no '|' matches only methods without parameters.
            String[] args = parts.length < 2 ? new String[0] : parts[1].split("\\|", Math.max(count, 1));
            if (!method.getName().equals(parts[0]) || args.length != count) {
                continue;
            }
            Object[] values = new Object[count];
            for (int i = 0; i < count; i++) {
                Class<?> type = method.getParameterTypes()[i];
                // Only int and long are converted; "null" gives null, and any other parameter gets
                // the text as it is.
                values[i] = args[i].equals("null") ? null
                        : type == int.class ? Integer.valueOf(args[i])
                        : type == long.class ? (Object) Long.valueOf(args[i]) : args[i];
            }
            method.setAccessible(true);
            Object result = method.invoke(activity, values);
            // Idling delivers the answers the call posted, so show sees their effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (method.getReturnType() != void.class) {
                System.out.println(parts[0] + " -> " + result);
            }
            // The first method with the right name and count wins.
            return;
        }
        throw new NoSuchMethodException(String.join("|", parts));
    }

    /** Prints each toast, dialog, notification and started activity that has come up since the last line. */
    private void show(MainActivity activity) {
        for (Toast toast : shadowOf(activity.getApplication()).getShownToasts()) {
            // The toast's text is read by reflection from the shadow's text field.
            print("toast", toast, ReflectionHelpers.getField(shadowOf(toast), "text"));
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            AlertDialog alert = (AlertDialog) dialog;
            StringBuilder text = new StringBuilder(shadowOf(alert).getTitle() + " | " + shadowOf(alert).getMessage());
            for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
                Button button = alert.getButton(which);
                // Buttons that were never given a label are left out.
                if (button != null && button.getText().length() > 0) {
                    text.append(" [").append(button.getText()).append("]");
                }
            }
            print("dialog", dialog, text);
        }
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            print("notification", notification, notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + ": " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        // getNextStartedActivity takes each intent off the queue, so this loop ends when none is
        // left.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            print("activity", intent, intent.getAction() + " " + intent.getDataString());
        }
    }

    private void print(String what, Object thing, Object text) {
        if (seen.add(thing)) {
            System.out.println("  " + what + ": " + text);
        }
    }
}
