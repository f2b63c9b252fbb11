package com.kunlun.platform.android;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the Kunlun platform SDK's proxy, which no registry serves: an in-memory platform
 * that lives with the application, so that a new application starts a new platform. It refuses
 * sign-in before init, posts its answers to the main looper and answers every purchase unpaid
 * unless a test's own call to {@link #setPaying} has it pay.
 */
public class KunlunProxy {
    static final String TAG = "Kunlun";
    static final long SIX_HOURS = 6 * 60 * 60 * 1000L;

    private static KunlunProxy instance;

    static class Account {
        final String userId;
        long transferIssuedAt;

        Account(String userId) {
            this.userId = userId;
        }
    }

    final Random random = new Random();
    final Map<String, Account> transferIds = new HashMap<String, Account>();
    /** The account that this device plays, and its sign-in while signed in. */
    Account account;
    KunlunEntity session;
    String userCode;

    private final Application application;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean initialized;
    private boolean paying;
    private Kunlun.LogoutListener logoutListener;
    private Kunlun.PurchaseListener purchaseSuccessListener;

    private KunlunProxy(Application application) {
        this.application = application;
    }

    public static KunlunProxy getInstance() {
        Application application = ActivityThread.currentApplication();
        if (instance == null || instance.application != application) {
            instance = new KunlunProxy(application);
        }
        return instance;
    }

    void post(Runnable runnable) {
        handler.post(runnable);
    }

    void answer(final Kunlun.LoginListener listener, final int retCode, final String message, final KunlunEntity entity) {
        post(new Runnable() {
            public void run() {
                listener.onComplete(retCode, message, entity);
            }
        });
    }

    void signIn(Kunlun.LoginListener listener) {
        if (!initialized) {
            answer(listener, 1, "the platform is not initialized", null);
            return;
        }
        if (account == null) {
            account = new Account(Integer.toString(10000000 + random.nextInt(90000000)));
        }
        session = new KunlunEntity(account.userId, "guest" + account.userId, UUID.randomUUID().toString());
        answer(listener, 0, "ok", session);
    }

    /** A verification code is good for one try. */
    boolean takeUserCode(String code) {
        String expected = userCode;
        userCode = null;
        return expected != null && expected.equals(code);
    }

    /** Only a test's own call makes the stand-in pay. */
    public void setPaying(boolean paying) {
        this.paying = paying;
    }

    public void init(Activity activity, final Kunlun.initCallback callback) {
        initialized = true;
        post(new Runnable() {
            public void run() {
                callback.onComplete(0, null);
            }
        });
    }

    public Bundle getMetaData() {
        return new Bundle();
    }

    public void reLogin(Activity activity, Kunlun.LoginListener listener) {
        session = null;
        final Kunlun.LogoutListener listening = logoutListener;
        if (listening != null) {
            post(new Runnable() {
                public void run() {
                    listening.onLogout(null);
                }
            });
        }
        signIn(listener);
    }

    public void setLogoutListener(Kunlun.LogoutListener listener) {
        logoutListener = listener;
    }

    public void purchase(Activity activity, final String payChannel, final int price, final int appRate, final String orderId,
                         final Kunlun.PurchaseDialogListener listener) {
        final boolean paid = paying;
        post(new Runnable() {
            public void run() {
                listener.onComplete(paid ? 0 : 1, paid ? "paid" : "not paid");
                if (paid && purchaseSuccessListener != null) {
                    purchaseSuccessListener.onComplete(0, "{\"retCode\":0,\"data\":{\"order_id\":\"" + orderId
                            + "\",\"pay_amount\":" + price + ",\"pay_coins\":" + price * appRate + "}}");
                }
            }
        });
    }

    public void setPurchaseSuccessListener(Kunlun.PurchaseListener listener) {
        purchaseSuccessListener = listener;
    }

    public void exit(Activity activity, Kunlun.ExitCallback callback) {
        callback.onNodialog();
    }

    public void showWeb(Activity activity, String url, String title) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void setKunlunServerId(String serverId) {
        Log.i(TAG, "server id " + serverId);
    }

    public void submitRoleInfo(Activity activity, Bundle roleInfo) {
        Log.i(TAG, "role " + roleInfo);
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
