/*
 * Hosts the Unity player and connects it to the Kunlun SDK, Google achievements and leaderboards,
 * and PartyTrack. Capitalized methods take the game's requests; most of them post an SDK call onto
 * the main looper, and SDK callbacks answer through sendMessage with a method name and one string.
 * Login fills UserID and loginListener, which SdkUid and relogin read later, and SdkPay hands its
 * arguments to doPay through fields that partyTrackPayment also reads. Lifecycle overrides forward
 * to KunlunProxy and keep an "active" flag in the "ZSLM" preferences. Account transfer runs
 * getUserCode, then one of two input dialogs, then getInheritPwd or setInheritByPwd.
 */
package com.obsalia.ggplay.zslmjp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kunlun.platform.android.Kunlun;
import com.kunlun.platform.android.KunlunDataEntity;
import com.kunlun.platform.android.KunlunEntity;
import com.kunlun.platform.android.KunlunProxy;
import com.kunlun.platform.android.KunlunToastUtil;
import com.kunlun.platform.android.KunlunUtil;
import com.kunlun.platform.android.google.GoogleSdk;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import it.partytrack.sdk.Track;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
    /**
     * Default button labels for ConfirmationBox, used when its confirm or quit argument is null.
     */
    private final static String CONFIRM = "确认";
    private final static String QUIT = "取消";

    /**
     * Set once in onCreate, so Shake relies on onCreate having run first.
     */
    private Vibrator mVibrator;
    private NotificationManager mNotificationManager;

    /**
     * These four fields are shared by every ConfirmationBox call. A dialog's buttons answer the
     * obj and method of the call that opened it, so a second call made before the first dialog is
     * answered does not take the first dialog's reply.
     */
    private String mConfirm;
    private String mQuit;
    private String mTips;
    private String mTitle;

    /**
     * Kept from the last login call so relogin can pass the same listener; it stays null until
     * login has run.
     */
    private Kunlun.LoginListener loginListener;

    Activity activity;
    String serverId;
    private String orderId = "";
    private float amount = 0;
    private String urlCallBack = "";

    /**
     * Written by SdkPay, then read by the posted doPay call and, after a successful payment, by
     * partyTrackPayment; each later SdkPay call replaces them.
     */
    private String payChannel = "";
    private int price = 0;
    private int appRate = 1;
    private String callBackInfo = "";
    /**
     * Empty until a login callback returns retCode 0, so SdkUid yields an empty string before
     * that.
     */
    String UserID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        mVibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);

        //一直保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //事件通知
        startService(new Intent(this, NotificationService.class));
    }

    @Override
    public void onStart() {
        super.onStart();

        // The "active" flag is true while the activity is started and false after onStop; commit
        // writes synchronously, so the value is stored before the method returns.
        SharedPreferences sp = getSharedPreferences("ZSLM", MODE_PRIVATE);
        Editor ed = sp.edit();
        ed.putBoolean("active", true);
        ed.commit();

        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            // Clears every notification this app has posted once the game is visible again.
            mNotificationManager.cancelAll();
        }
        Log.i("Unity", "!! on start");
    }

    @Override
    public void onStop() {
        Log.d("Unity", "!! on stop");

        // The flag is cleared before super.onStop runs, and KunlunProxy is told only after it.
        SharedPreferences sp = getSharedPreferences("ZSLM", MODE_PRIVATE);
        Editor ed = sp.edit();
        ed.putBoolean("active", false);
        ed.commit();

        super.onStop();

        KunlunProxy.getInstance().onStop(this);
        Log.i("Unity", "!! on stop");
    }

    @Override
    public void onResume() {
        System.out.println("ZS_Resume");
        super.onResume();
        KunlunProxy.getInstance().onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        KunlunProxy.getInstance().onPause(this);
    }

    @Override
    public void onRestart() {
        System.out.println("ZS_Restart");
        super.onRestart();
        KunlunProxy.getInstance().onRestart(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KunlunProxy.getInstance().onDestroy(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KunlunProxy.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Values land in the same "ZSLM" file that holds the "active" boolean, committed
     * synchronously.
     */
    public void SetSharedPreferences(String key, String value) {
        Log.i("Unity", "!! set shared preferences , key = " + key + ", value= " + value);

        SharedPreferences sp = getSharedPreferences("ZSLM", MODE_PRIVATE);
        Editor ed = sp.edit();
        ed.putString(key, value);
        ed.commit();
    }

    public void Shake(long milliseconds) {
        mVibrator.vibrate(milliseconds);
    }

    /**
     * Shows a two-button dialog and answers by calling method on obj with "OK" or "Cancel". A null
     * obj or method returns with no dialog; a null title or tips leaves that part out, and null
     * labels fall back to CONFIRM and QUIT.
     */
    public void ConfirmationBox(final String obj, final String method, String title, String tips, String confirm, String quit) {
        if (obj == null || method == null) {
            return;
        }
        mTitle = title;
        mTips = tips;
        if (confirm == null) {
            mConfirm = CONFIRM;
        } else {
            mConfirm = confirm;
        }
        if (quit == null) {
            mQuit = QUIT;
        } else {
            mQuit = quit;
        }

        // AlertDialog has to be created and shown on the UI thread, so building it is deferred
        // there and this method returns at once.
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                if (mTitle != null) {
                    builder.setTitle(mTitle);
                }
                if (mTips != null) {
                    builder.setMessage(mTips);
                }

                builder.setPositiveButton(mConfirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UnityPlayer.UnitySendMessage(obj, method, "OK");
                    }
                });

                builder.setNegativeButton(mQuit, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UnityPlayer.UnitySendMessage(obj, method, "Cancel");
                    }
                });
                AlertDialog ad = builder.create();
                ad.show();
            }
        });
    }

    //初始化服务
    public void SdkInit() {
        System.out.println("ZS_SdkInit!!");
        // Posting to the main looper runs sdkInit on the main thread whatever thread calls this;
        // the other posting entry points below follow the same pattern.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sdkInit();
            }
        });
    }

    //登录
    public void SdkLogin() {
        System.out.println("ZS_SdkLogin!!");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                login();
            }
        });
    }

    //获取引き继ぎID
    public void GetInherit(final String usercode) {
        System.out.println("**********GetInheritPwd!**********");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getInheritPwd(usercode);
            }
        });
    }

    //设置引き继ぎを行う
    public void SetInherit(final String usercode, final String pwdCode) {
        System.out.println("**********SetInheritByPwd!**********");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The arguments are swapped into setInheritByPwd's order: transfer ID first, then
                // user code.
                setInheritByPwd(pwdCode, usercode);
            }
        });
    }

    //注销
    public void SdkLoginOut() {
        System.out.println("ZS_SdkOutLogin!!");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                outlogin();
            }
        });
    }

    //支付
    public void SdkPay(String mPayChannel, int mPrice, int mAppRate, String mCallBackInfo) {
        // The posted runnable reads these fields rather than the parameters.
        payChannel = mPayChannel;
        price = mPrice;
        appRate = mAppRate;
        callBackInfo = mCallBackInfo;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // callBackInfo is passed in doPay's OrderId slot.
                doPay(payChannel, price, appRate, callBackInfo);
                System.out.println("ZS_SdkPay--->" + payChannel + " " + price + " " + appRate);
            }
        });
    }

    //获取用户ID
    public String SdkUid() {
        // Runs on the caller's thread and returns the latest UserID, or an empty string before a
        // successful login.
        System.out.println("SdkUid:" + UserID);
        return UserID;
    }

    //退出并关闭游戏
    public void SdkQuit() {
        System.out.println("ZS_SdkQuit!");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                exit();
            }
        });
    }

    //服务论坛界面
    public void SdkBBS() {
        System.out.println("@@@@@Visit GM Web@@@@@");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showBBS();
            }
        });
    }

    //设置服务器ID
    public void SetServerId(String ServerId) {
        System.out.println("ZS_SdkSetServerID!");
        // Unlike most entry points, this calls the SDK directly on the caller's thread.
        serverId = ServerId;
        setKunlunServerId();
    }

    //设置游戏角色信息
    public void SdkUpExternData(String roleId, String roleName, String roleLevel, String rolecombat, String roleviplevel) {
        System.out.println("SdkUpExternData---->");
        // rolecombat is stored under the key "rolePower"; every value is passed as a string.
        Bundle gameRoleInfo = new Bundle();
        gameRoleInfo.putString("roleId", roleId);
        gameRoleInfo.putString("roleName", roleName);
        gameRoleInfo.putString("roleLevel", roleLevel);
        gameRoleInfo.putString("rolePower", rolecombat);
        gameRoleInfo.putString("vipLevel", roleviplevel);
        KunlunProxy.getInstance().submitRoleInfo(activity, gameRoleInfo);
    }

    //Unity传递消息
    private void sendMessage(String funcName, String param1) {
        // Every reply goes to the Unity object named "Main Camera", so funcName must match a
        // method on a script attached to it.
        UnityPlayer.UnitySendMessage("Main Camera", funcName, param1);
    }

    //初始化
    public void sdkInit() {
        // Unity receives InitSuccess on each completion, with the fixed parameter "kunlunchannel";
        // the getString result on the next line is not stored.
        KunlunProxy.getInstance().init(this, new Kunlun.initCallback() {
            @Override
            public void onComplete(int error, Object e) {
                System.out.println("KunlunSdkInit--->");
                KunlunProxy.getInstance().getMetaData().getString("Kunlun channel");
                sendMessage("InitSuccess", "kunlunchannel");
            }
        });
    }

    //登录
    public void login() {
        // On retCode 0 the user ID is cached for SdkUid and the token from getKLSSO goes to Unity
        // as LoginSuccess; any other code only shows the SDK message as a toast.
        loginListener = new Kunlun.LoginListener() {
            @Override
            public void onComplete(int retCode, String message, KunlunEntity entity) {
                if (retCode == 0) {
                    String klsso = entity.getKLSSO();
                    UserID = entity.getUserId();
                    sendMessage("LoginSuccess", klsso);
                } else {
                    KunlunToastUtil.showMessage(activity, message);
                }
            }
        };
        Kunlun.autoPlay(this, "4062", loginListener);
    }

    //论坛
    public void showBBS() {
        //bbs界面
        KunlunProxy.getInstance().showWeb(this, "http://support.game.example/?act=index.ask&pandroid=4062", null);
    }

    //注销
    public void outlogin() {
        // Only registers a listener that shows a toast when the SDK reports a logout; it does not
        // end the session itself.
        KunlunProxy.getInstance().setLogoutListener(new Kunlun.LogoutListener() {
            @Override
            public void onLogout(Object paramObject) {
                KunlunToastUtil.showMessage(activity, "ユーザーはすでに引退しログインしなければならない");
            }
        });
    }

    /**
     * Reuses the listener from the last login call, so login must run first for the result to
     * reach Unity.
     */
    public void relogin() {
        //重新登录
        KunlunProxy.getInstance().reLogin(activity, loginListener);
    }

    /**
     * When a bitmap arrives, it goes to Unity as GetImgCode in Base64 PNG form; a null bitmap
     * shows retMsg instead, whatever retCode is.
     */
    public void refreshImgCode() {
        //获取验证码
        Kunlun.getUserCode(activity, new Kunlun.GetUserCodeListener() {
            @Override
            public void onComplete(int retCode, String retMsg, Bitmap bitmap) {
                if (bitmap == null) {
                    KunlunToastUtil.showMessage(activity, retMsg);
                } else {
                    String imgCode = bitmapToString(bitmap);
                    sendMessage("GetImgCode", imgCode);
                }
            }
        });
    }

    //将Bitmap转换成字符串
    private String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect; Base64.DEFAULT inserts line
        // breaks into the encoded text sent to Unity.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] bytes = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    //type=1:查看引き继ぎID   type=2:设置引き继ぎ
    public void getUserCode(final int type) {
        // Needs both retCode 0 and a bitmap; then type 1 opens showCode and type 2 opens
        // showCode2, while any other type does nothing.
        Kunlun.getUserCode(activity, new Kunlun.GetUserCodeListener() {
            @Override
            public void onComplete(int retCode, String retMsg, final Bitmap bitmap) {
                if (retCode == 0 && bitmap != null) {
                    if (type == 1) {
                        showCode(bitmap);
                    }
                    if (type == 2) {
                        showCode2(bitmap);
                    }
                } else {
                    KunlunToastUtil.showMessage(activity, retMsg);
                }
            }
        });
    }

    private void showCode(final Bitmap bmp) {
        // The views and the dialog are built on the UI thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                LinearLayout mContent = new LinearLayout(activity);
                mContent.setOrientation(LinearLayout.VERTICAL);
                mContent.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                ImageView img = new ImageView(activity);
                img.setImageBitmap(bmp);
                mContent.addView(img);
                final EditText text = new EditText(activity);
                text.setHint("認証コードを入力してください");
                mContent.addView(text);

                // The OK button passes the typed text as the user code to getInheritPwd; an empty
                // field is sent as an empty string.
                final AlertDialog dialog = new AlertDialog.Builder(activity).setView(mContent).setPositiveButton(Kunlun.NOTICE_LANAGE_2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String usercode = text.getText().toString();
                        getInheritPwd(usercode);
                    }

                }).create();

                // Tapping the image dismisses this dialog and requests a new image with type 1,
                // which opens a fresh dialog showing it.
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        getUserCode(1);
                    }
                });

                dialog.show();
            }

        });
    }

    private void showCode2(final Bitmap bmp) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                LinearLayout mContent = new LinearLayout(activity);
                mContent.setOrientation(LinearLayout.VERTICAL);
                mContent.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                ImageView img = new ImageView(activity);
                img.setImageBitmap(bmp);
                mContent.addView(img);
                final EditText text = new EditText(activity);
                text.setHint("引き継ぎIDを入力してください");
                mContent.addView(text);

                final EditText text2 = new EditText(activity);
                text2.setHint("認証コードを入力してください");
                mContent.addView(text2);

                final AlertDialog dialog = new AlertDialog.Builder(activity).setView(mContent).setPositiveButton(Kunlun.NOTICE_LANAGE_2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The first field is read as the transfer ID and the second as the user
                        // code, matching setInheritByPwd's parameter order.
                        String pwdCode = text.getText().toString();
                        String usercode = text2.getText().toString();
                        setInheritByPwd(pwdCode, usercode);
                    }

                }).create();

                // Same refresh as in showCode, but with type 2, so the two-field dialog is
                // rebuilt.
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        getUserCode(2);
                    }
                });

                dialog.show();

            }

        });
    }

    //获取引き继ぎID
    public void getInheritPwd(String userCode) {
        Kunlun.getInheritPwd(this, userCode, new Kunlun.RequestDataListener() {
            @Override
            public void onComplete(int retCode, String retMsg, KunlunDataEntity kunlunData) {
                // On success the returned ID goes to Unity as ShowInhertPwd; on failure, retCode
                // 30 adds its own toast before the SDK's retMsg toast, so both are shown.
                if (retCode == 0) {
                    String pwd = kunlunData.getData();
                    showPwd(pwd);
                } else {
                    if (retCode == 30) {
                        KunlunToastUtil.showMessage(activity, "データ引き継ぎ作業は6時間以上を空ける必要があります");
                    }
                    KunlunToastUtil.showMessage(activity, retMsg);
                }
            }
        });
    }

    private void showPwd(final String pwd) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Here the reply to Unity is posted to the UI thread, while most other replies are
                // sent from the callback's own thread.
                sendMessage("ShowInhertPwd", pwd);
            }

        });
    }

    //设置引き继ぎを行う
    public void setInheritByPwd(final String pwdCode, final String userCode) {
        Kunlun.setInheritByPwd(this, pwdCode, userCode, new Kunlun.LoginListener() {
            @Override
            public void onComplete(int retCode, String retMsg, KunlunEntity entity) {

                System.out.println("设置继承---》" + retMsg + "--->retCode--->" + retCode);
                // On success Unity first gets InheritRelogin; then SdkInit and SdkLogin post
                // sdkInit and login to the main looper, where posts run in order, so init starts
                // before login and a later LoginSuccess updates UserID.
                if (retCode == 0) {
                    sendMessage("InheritRelogin", "");
                    System.out.println("UserID-->" + entity.getUserId() + ":" + entity.getUname());
                    KunlunToastUtil.showMessage(activity, "引き継ぎが成功しました");
                    SdkInit();
                    SdkLogin();
                } else {
                    KunlunToastUtil.showMessage(activity, retMsg);
                }
            }
        });
    }

    //设置服务器ID
    public void setKunlunServerId() {
        // Uses whatever serverId last came through SetServerId; it is null until then.
        KunlunProxy.getInstance().setKunlunServerId(serverId);
        System.out.println("Set serverId--->" + serverId);
    }

    //支付
    public void doPay(String payChannel, int price, int appRate, String OrderId) {
        // These parameters shadow the fields of the same names; partyTrackPayment reads the
        // fields.
        KunlunProxy.getInstance().purchase(activity, payChannel, price, appRate, OrderId,new Kunlun.PurchaseDialogListener() {
            @Override
            public void onComplete(int error, String msg) {
                System.out.println("####调用充值完毕SDK####");
            }
        });

        // The success listener is registered after purchase has started, and each doPay call
        // registers a new one.
        KunlunProxy.getInstance().setPurchaseSuccessListener(new Kunlun.PurchaseListener() {
            @Override
            public void onComplete(int retCode, String retMsg) {
                System.out.println("####充值回调####retCode"+retCode+":"+retMsg);
                // A payment counts only with retCode 0 and a retMsg that parses to JSON whose data
                // object holds pay_amount and pay_coins. If a key is missing, JSONException is
                // caught, and neither PartyTrack nor Unity is told. The two values are only
                // logged.
                if (retCode == 0) {
                    try {
                        JSONObject json = KunlunUtil.parseJson(retMsg);
                        JSONObject json_data = json.getJSONObject("data");
                        String pay_amount = json_data.getString("pay_amount");
                        String pay_coins = json_data.getString("pay_coins");
                        KunlunUtil.logd("PurchaseSuccess", json+"|"+json_data+"|"+pay_amount + "|" +pay_coins);

                        //partytrack
                        partyTrackPayment();

                        //给Unity回调
                        sendMessage("PaySuccess", "ShopPaySuccess!");
                    } catch (JSONException e) {

                    }
                }
            }
        });
    }

    //partytrack
    public void partyTrackPayment() {
        // Reports the last SdkPay call's payChannel and price, in "JPY", with 1 as the last
        // argument.
        Track.payment(payChannel, price, "JPY", 1);
    }

    /**
     * If the SDK shows no exit dialog of its own, onNodialog shows a local confirmation whose
     * negative button only closes it; onComplete finishes at once.
     */
    public void exit() {
        //启动sdk的退出服务
        KunlunProxy.getInstance().exit(activity, new Kunlun.ExitCallback() {
            @Override
            public void onNodialog() {
                new AlertDialog.Builder(activity)
                        .setTitle("あなたの退陣が確定しますか？")
                        .setNegativeButton(Kunlun.NOTICE_LANAGE_3, null)
                        .setPositiveButton(Kunlun.NOTICE_LANAGE_2, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).create().show();
            }

            @Override
            public void onComplete() {
                finish();
            }
        });

    }

  
  ////////////////////////////////////////////////////////////
	//////////////// for Google Achievements ///////////////////
	////////////////////////////////////////////////////////////
	void jp_unlockAchievements(String achievementId) {
		// The Google game methods below are package-private and only log each callback's retCode
		// and retMsg; nothing is sent to Unity.
		GoogleSdk.unlockAchievements(this, achievementId, new GoogleSdk.Callback(){
			@Override
			public void onComplete(int retCode, String retMsg) {
		KunlunUtil.logd("kunlun.googlesdk.unlockAchievements", "retCode:"+retCode+"|retMsg:"+retMsg);
			}
		});
	}
	void jp_incrementAchievements(String achievementId, int incrementAmount) {
		GoogleSdk.incrementAchievements(this, achievementId, incrementAmount, new GoogleSdk.Callback(){
			@Override
			public void onComplete(int retCode, String retMsg) {
		KunlunUtil.logd("kunlun.googlesdk.incrementAchievements", "retCode:"+retCode+"|retMsg:"+retMsg);
			}
		});
	}
	/**
	 * Opens the achievements screen with no callback.
	 */
	void jp_showAchievements() {
		GoogleSdk.showAchievements(this);
	}
	void jp_submitScore(String leaderboardId, int score) {
		GoogleSdk.submitScore(this, leaderboardId, score, new GoogleSdk.Callback(){
			@Override
			public void onComplete(int retCode, String retMsg) {
				KunlunUtil.logd("kunlun.googlesdk.submitScore", "retCode:"+retCode+"|retMsg:"+retMsg);
			}
		});
	}
	void jp_showLeaderboards(String leaderboardId) {
		GoogleSdk.showLeaderboards(this, leaderboardId);
	}
}
