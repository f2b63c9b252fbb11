package com.kunlun.platform.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import java.util.Locale;

/**
 * Stand-in for the Kunlun platform SDK's entry points, which no registry serves. Sign-in, codes
 * and the transfer of an account work on the in-memory platform that {@link KunlunProxy} keeps;
 * every answer is posted to the main looper, as the real platform answers after the user acts.
 */
public class Kunlun {
    public static final String NOTICE_LANAGE_2 = "OK";
    public static final String NOTICE_LANAGE_3 = "キャンセル";

    public interface initCallback {
        void onComplete(int error, Object e);
    }

    public interface LoginListener {
        void onComplete(int retCode, String message, KunlunEntity entity);
    }

    public interface LogoutListener {
        void onLogout(Object paramObject);
    }

    public interface GetUserCodeListener {
        void onComplete(int retCode, String retMsg, Bitmap bitmap);
    }

    public interface RequestDataListener {
        void onComplete(int retCode, String retMsg, KunlunDataEntity kunlunData);
    }

    public interface PurchaseDialogListener {
        void onComplete(int error, String msg);
    }

    public interface PurchaseListener {
        void onComplete(int retCode, String retMsg);
    }

    public interface ExitCallback {
        void onNodialog();

        void onComplete();
    }

    /** Signs this device in: into its own account, made at the first sign-in. */
    public static void autoPlay(Activity activity, String productId, LoginListener listener) {
        KunlunProxy.getInstance().signIn(listener);
    }

    /** An image of a new random verification code, which is also logged. */
    public static void getUserCode(Activity activity, final GetUserCodeListener listener) {
        KunlunProxy platform = KunlunProxy.getInstance();
        platform.userCode = String.format(Locale.ROOT, "%04d", platform.random.nextInt(10000));
        Log.i(KunlunProxy.TAG, "verification code " + platform.userCode);
        final Bitmap bitmap = Bitmap.createBitmap(120, 48, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setTextSize(32);
        canvas.drawText(platform.userCode, 16, 36, paint);
        platform.post(new Runnable() {
            public void run() {
                listener.onComplete(0, "ok", bitmap);
            }
        });
    }

    /** The signed-in account's transfer ID; a second one within six hours answers code 30. */
    public static void getInheritPwd(Context context, String userCode, final RequestDataListener listener) {
        KunlunProxy platform = KunlunProxy.getInstance();
        KunlunProxy.Account account = platform.session == null ? null : platform.account;
        int retCode = 0;
        String retMsg = "ok";
        String pwd = null;
        if (!platform.takeUserCode(userCode)) {
            retCode = 1;
            retMsg = "wrong verification code";
        } else if (account == null) {
            retCode = 2;
            retMsg = "not signed in";
        } else if (System.currentTimeMillis() - account.transferIssuedAt < KunlunProxy.SIX_HOURS) {
            retCode = 30;
            retMsg = "a transfer ID was issued less than six hours ago";
        } else {
            account.transferIssuedAt = System.currentTimeMillis();
            pwd = Long.toString(platform.random.nextLong() & Long.MAX_VALUE, 36).toUpperCase(Locale.ROOT);
            platform.transferIds.put(pwd, account);
        }
        final int code = retCode;
        final String msg = retMsg;
        final KunlunDataEntity data = new KunlunDataEntity(pwd);
        platform.post(new Runnable() {
            public void run() {
                listener.onComplete(code, msg, data);
            }
        });
    }

    /** Takes over the account that the transfer ID names and signs this device into it. */
    public static void setInheritByPwd(Activity activity, String pwdCode, String userCode, LoginListener listener) {
        KunlunProxy platform = KunlunProxy.getInstance();
        if (!platform.takeUserCode(userCode)) {
            platform.answer(listener, 1, "wrong verification code", null);
        } else if (!platform.transferIds.containsKey(pwdCode)) {
            platform.answer(listener, 3, "unknown transfer ID", null);
        } else {
            platform.account = platform.transferIds.remove(pwdCode);
            platform.signIn(listener);
        }
    }
}
