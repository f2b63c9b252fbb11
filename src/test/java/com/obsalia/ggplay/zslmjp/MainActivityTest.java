/*
 * Drives MainActivity under Robolectric and checks what reaches the game, the platform and
 * Android. The game's messages are read back from the log under the UnityPlayer tag and the
 * platform's under the Kunlun tag. Toasts, dialogs, notifications and started intents come from
 * Robolectric's shadows. The platform answers by posting to the main looper, so most tests make a
 * call and then idle the looper before asserting. Each test gets a fresh application, and with it
 * a fresh in-memory platform.
 */
package com.obsalia.ggplay.zslmjp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Base64;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.kunlun.platform.android.KunlunProxy;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so every test begins in the foreground, with the
        // notification service already asked for.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private static void idle() {
        // Runs every task now queued on the main looper without moving the clock, so posted
        // answers arrive but timed checks do not.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** What the game heard through UnitySendMessage, one "obj.method(msg)" each. */
    private static List<String> heard() {
        return logs("UnityPlayer");
    }

    /** The latest line that the tag logged and that begins with the prefix, without the prefix. */
    private static String logged(String tag, String prefix) {
        // The reduce keeps the last match: after "verification code 0042" and "verification code
        // 1234" it gives "1234"; with no match it gives null.
        return logs(tag).stream().filter(msg -> msg.startsWith(prefix))
                .reduce((first, second) -> second).map(msg -> msg.substring(prefix.length())).orElse(null);
    }

    /** The verification code that the platform's latest image stands for. */
    private static String lastCode() {
        return logged("Kunlun", "verification code ");
    }

    private String signIn() {
        // Init must come first, because a sign-in before it is refused; the idle delivers both
        // posted answers before the uid is read.
        activity.SdkInit();
        activity.SdkLogin();
        idle();
        return activity.SdkUid();
    }

    private SharedPreferences zslm() {
        return activity.getSharedPreferences("ZSLM", Context.MODE_PRIVATE);
    }

    private NotificationManager notifications() {
        return (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Starts the service that the activity asked for, as Android would. */
    private void startNotificationService() {
        // Robolectric only records the intent passed to startService; this takes it off that
        // record and creates the service with it, and the service's onCreate queues the first
        // check for the next idle.
        Intent asked = shadowOf(activity.getApplication()).getNextStartedService();
        Robolectric.buildService(NotificationService.class, asked).create().startCommand(0, 1);
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Types the verification code (and any text before it) into the latest dialog, then taps its OK. */
    private static void answerCodeDialog(String... texts) {
        AlertDialog dialog = latestDialog();
        ViewGroup content = (ViewGroup) shadowOf(dialog).getView();
        // Fields are filled from child 1 on, leaving child 0 as it is; in the transfer dialog the
        // first text is the ID and the second is the code.
        for (int i = 0; i < texts.length; i++) {
            ((EditText) content.getChildAt(i + 1)).setText(texts[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void startKeepsTheScreenOnAndStartsTheNotificationService() {
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void foregroundFlagFollowsTheLifecycleAndStartClearsNotifications() {
        // The flag is true after setup's resume, false after stop, and true again after resume,
        // which also cancels the notification posted while the game was away.
        assertTrue(zslm().getBoolean("active", false));
        controller.pause().stop();
        assertFalse(zslm().getBoolean("active", true));
        notifications().notify(1, new Notification());
        controller.restart().resume();
        assertTrue(zslm().getBoolean("active", false));
        assertEquals(0, shadowOf(notifications()).size());
        activity.onActivityResult(7, 0, null);
        // The log shows what the activity forwards to the platform; nothing is logged for creation
        // or start.
        assertEquals(List.of("onResume", "onPause", "onStop", "onRestart", "onResume", "onActivityResult 7 0"), logs("Kunlun"));
    }

    // The plug-in's own code runs on Robolectric's clock (robolectric.properties instruments its
    // package), which starts at Unix time 0.
    @Test
    public void dueEntryIsPostedWhileTheGameIsInTheBackground() {
        activity.SetSharedPreferences("stamina", "30|Stamina is full");
        controller.pause().stop();
        startNotificationService();
        // The first scan runs at clock 0, before the entry's 30 s, so nothing is posted yet.
        idle();
        assertEquals(0, shadowOf(notifications()).size());

        // Advancing one minute runs the next scan at 60 s, which posts the entry and removes it;
        // the title is the app's label, which is ZSLM here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Notification posted = shadowOf(notifications()).getNotification("stamina", 0);
        assertEquals("ZSLM", shadowOf(posted).getContentTitle());
        assertEquals("Stamina is full", shadowOf(posted).getContentText());
        assertEquals(MainActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        assertFalse(zslm().contains("stamina"));
    }

    @Test
    public void entriesInTheForegroundAreDroppedAndOtherValuesStay() {
        activity.SetSharedPreferences("due", "0|Due now");
        activity.SetSharedPreferences("later", "3600|Later");
        activity.SetSharedPreferences("plain", "not an entry");
        activity.SetSharedPreferences("noTime", "|No time");
        startNotificationService();
        // In the foreground the due entry goes without a notification, the one due at 3600 s
        // stays, and values that do not parse as time|text are left alone.
        idle();
        assertEquals(0, shadowOf(notifications()).size());
        assertFalse(zslm().contains("due"));
        assertTrue(zslm().contains("later"));
        assertEquals("not an entry", zslm().getString("plain", null));
        assertEquals("|No time", zslm().getString("noTime", null));
    }

    @Test
    public void shakeVibrates() {
        activity.Shake(300);
        Vibrator vibrator = (Vibrator) activity.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void eachConfirmationBoxAnswersTheCallThatOpenedIt() {
        activity.ConfirmationBox("Shop", "OnBuy", "Buy?", "100 gems", null, null);
        activity.ConfirmationBox("Menu", "OnQuit", "Quit?", null, "Yes", "No");
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // With null labels the dialog uses its default positive label.
        assertEquals("确认", ((AlertDialog) shown.get(0)).getButton(DialogInterface.BUTTON_POSITIVE).getText());
        ((AlertDialog) shown.get(0)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((AlertDialog) shown.get(1)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Both dialogs are open at the same time, yet each click answers the object and method of
        // its own call.
        assertEquals(List.of("Shop.OnBuy(OK)", "Menu.OnQuit(Cancel)"), heard());
    }

    @Test
    public void initTellsTheGame() {
        activity.SdkInit();
        idle();
        assertEquals(List.of("Main Camera.InitSuccess(kunlunchannel)"), heard());
    }

    @Test
    public void loginSendsTheTokenAndCachesTheUserId() {
        String uid = signIn();
        assertFalse(uid.isEmpty());
        List<String> heard = heard();
        // Index 0 is InitSuccess; index 1 must be LoginSuccess with a non-empty token.
        assertTrue(heard.get(1), heard.get(1).matches("Main Camera\\.LoginSuccess\\(.+\\)"));
    }

    @Test
    public void loginBeforeInitShowsTheMessage() {
        activity.SdkLogin();
        idle();
        assertEquals("the platform is not initialized", ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.SdkUid());
        assertTrue(heard().isEmpty());
    }

    @Test
    public void reloginSignsOutThenAnswersAsLogin() {
        String uid = signIn();
        activity.SdkLoginOut();
        idle();
        activity.relogin();
        // runOneTask delivers only the logout notice, which was posted before the new sign-in's
        // answer. At that point the toast is up and the game has heard nothing new.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("ユーザーはすでに引退しログインしなければならない", ShadowToast.getTextOfLatestToast());
        assertEquals(2, heard().size());
        idle();
        // The next answer signs in the same account, so the uid is unchanged.
        assertTrue(heard().get(2).startsWith("Main Camera.LoginSuccess("));
        assertEquals(uid, activity.SdkUid());
    }

    @Test
    public void refreshImgCodeSendsAPng() {
        activity.refreshImgCode();
        idle();
        String line = heard().get(0);
        assertTrue(line, line.startsWith("Main Camera.GetImgCode("));
        byte[] png = Base64.decode(line.substring("Main Camera.GetImgCode(".length(), line.length() - 1), Base64.DEFAULT);
        // Bytes 1 to 3 of a PNG signature spell PNG, so the Base64 payload decodes to a PNG image.
        assertEquals("PNG", new String(png, 1, 3));
    }

    @Test
    public void userCodeDialogShowsTheTransferId() {
        signIn();
        activity.getUserCode(1);
        idle();
        answerCodeDialog(lastCode());
        // Index 2 follows the two sign-in messages; the transfer ID is made of word characters.
        assertTrue(heard().get(2).matches("Main Camera\\.ShowInhertPwd\\(\\w+\\)"));
    }

    @Test
    public void emptyCodeIsRefused() {
        signIn();
        activity.refreshImgCode();
        // An empty code is refused before any transfer ID is made.
        activity.GetInherit("");
        idle();
        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast());
        assertFalse(heard().toString().contains("ShowInhertPwd"));
    }

    @Test
    public void secondTransferIdWithinSixHoursAnswersCode30() {
        signIn();
        for (int i = 0; i < 2; i++) {
            activity.refreshImgCode();
            idle();
            // Each round asks for a new image because a code is good for one try; the clock does
            // not move, so the second round falls within six hours of the first.
            activity.GetInherit(lastCode());
            idle();
        }
        assertEquals(1, heard().stream().filter(line -> line.contains("ShowInhertPwd")).count());
        assertTrue(ShadowToast.showedToast("データ引き継ぎ作業は6時間以上を空ける必要があります"));
        // Both messages are toasted, the platform's last.
        assertEquals("a transfer ID was issued less than six hours ago", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void transferIdTakesOverTheAccountAndSignsInAgain() {
        String uid = signIn();
        activity.refreshImgCode();
        idle();
        activity.GetInherit(lastCode());
        idle();
        // Index 3 follows InitSuccess, LoginSuccess and GetImgCode; the ID is the text between the
        // parentheses.
        String line = heard().get(3);
        String transferId = line.substring(line.indexOf('(') + 1, line.length() - 1);

        activity.getUserCode(2);
        idle();
        answerCodeDialog(transferId, lastCode());
        List<String> heard = heard();
        // After InheritRelogin the game hears init and sign-in again. The ID names this device's
        // own account, so the uid stays the same.
        assertEquals("Main Camera.InheritRelogin()", heard.get(4));
        assertEquals("引き継ぎが成功しました", ShadowToast.getTextOfLatestToast());
        assertEquals("Main Camera.InitSuccess(kunlunchannel)", heard.get(5));
        assertTrue(heard.get(6).startsWith("Main Camera.LoginSuccess("));
        assertEquals(uid, activity.SdkUid());
    }

    @Test
    public void paidPurchaseTellsTheGameAndTracks() {
        // Set before sign-in: the paying flag lives on the platform for this test's application
        // only.
        KunlunProxy.getInstance().setPaying(true);
        signIn();
        activity.SdkPay("gem60", 120, 10, "order-info");
        idle();
        assertTrue(heard().contains("Main Camera.PaySuccess(ShopPaySuccess!)"));
        // The purchase is tracked once, as 120 JPY: the price, not the price times the rate.
        assertEquals(List.of("payment gem60 120 JPY x1"), logs("Track"));
    }

    @Test
    public void unpaidPurchaseNeitherTellsNorTracks() {
        signIn();
        activity.SdkPay("gem60", 120, 10, "order-info");
        idle();
        // Only the two sign-in messages arrive: an unpaid answer sends the game nothing.
        assertEquals(2, heard().size());
        assertTrue(logs("Track").isEmpty());
    }

    @Test
    public void quitAsksThenFinishes() {
        // The platform's exit takes the no-dialog path, so the dialog checked here is the
        // activity's own.
        activity.SdkQuit();
        idle();
        AlertDialog dialog = latestDialog();
        assertEquals("あなたの退陣が確定しますか？", shadowOf(dialog).getTitle());
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bbsOpensTheSupportPage() {
        activity.SdkBBS();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://support.game.example/?act=index.ask&pandroid=4062", intent.getDataString());
    }

    @Test
    public void serverIdAndRoleDataReachThePlatform() {
        activity.SetServerId("s12");
        activity.SdkUpExternData("r1", "Hero", "30", "9000", "2");
        // The role info is a Bundle, whose printed form lists each key=value pair.
        assertEquals("s12", logged("Kunlun", "server id "));
        String role = logged("Kunlun", "role ");
        for (String pair : new String[] {"roleId=r1", "roleName=Hero", "roleLevel=30", "rolePower=9000", "vipLevel=2"}) {
            assertTrue(role, role.contains(pair));
        }
    }

    @Test
    public void achievementsAndLeaderboardsGoThroughGoogleSdk() {
        activity.jp_unlockAchievements("first_win");
        activity.jp_incrementAchievements("hundred_wins", 3);
        activity.jp_submitScore("power", 500);
        activity.jp_submitScore("power", 200);
        // Each call logs retCode 0 under its own tag; the lower score 200 does not replace the
        // best score of 500.
        assertEquals("unlocked [first_win]", logged("kunlun.googlesdk.unlockAchievements", "retCode:0|retMsg:"));
        assertEquals("steps {hundred_wins=3}", logged("kunlun.googlesdk.incrementAchievements", "retCode:0|retMsg:"));
        assertEquals("best {power=500}", logged("kunlun.googlesdk.submitScore", "retCode:0|retMsg:"));

        activity.jp_showAchievements();
        // The achievements dialog lists unlocks, then step counts, one per line.
        assertEquals("unlocked [first_win]\nsteps {hundred_wins=3}", shadowOf(latestDialog()).getMessage());
        activity.jp_showLeaderboards("power");
        assertEquals("best 500", shadowOf(latestDialog()).getMessage());
    }
}
