package com.kunlun.platform.android.google;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Stand-in for the Kunlun platform SDK's Google achievements wrapper, which no registry serves:
 * keeps unlocked achievements, step counts and best scores in memory and reports the resulting
 * state to the callback; the two show calls show that state in a dialog.
 */
public class GoogleSdk {
    public interface Callback {
        void onComplete(int retCode, String retMsg);
    }

    private static final Set<String> unlocked = new TreeSet<String>();
    private static final Map<String, Integer> steps = new TreeMap<String, Integer>();
    private static final Map<String, Integer> bestScores = new TreeMap<String, Integer>();

    public static void unlockAchievements(Activity activity, String achievementId, Callback callback) {
        unlocked.add(achievementId);
        callback.onComplete(0, "unlocked " + unlocked);
    }

    public static void incrementAchievements(Activity activity, String achievementId, int incrementAmount, Callback callback) {
        steps.merge(achievementId, incrementAmount, Integer::sum);
        callback.onComplete(0, "steps " + steps);
    }

    public static void submitScore(Activity activity, String leaderboardId, int score, Callback callback) {
        bestScores.merge(leaderboardId, score, Math::max);
        callback.onComplete(0, "best " + bestScores);
    }

    public static void showAchievements(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("Achievements")
                .setMessage("unlocked " + unlocked + "\nsteps " + steps).show();
    }

    public static void showLeaderboards(Activity activity, String leaderboardId) {
        new AlertDialog.Builder(activity).setTitle("Leaderboard " + leaderboardId)
                .setMessage("best " + bestScores.get(leaderboardId)).show();
    }
}
