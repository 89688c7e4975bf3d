/*
 * Shows a fingerprint prompt and reports the outcome through the DialogCallBack codes 0, -1 and
 * -2. One shared instance is kept and retargeted to the activity passed on each getInstance call.
 * It remembers the latest dialog and cancellation signal so dismissFingerFragment can close and
 * cancel them. Success or an error that was not caused by cancelling dismisses the dialog, and the
 * cancel button cancels the sensor session.
 */
package com.lp.invest.ui.view.window.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.lp.invest.callback.DialogCallBack;

/**
 * 弹窗管理：指纹验证弹窗
 */
public class DialogHelper {
    private static DialogHelper dialogHelper;
    private Activity activity;
    private AlertDialog fingerprintDialog;
    private CancellationSignal cancellationSignal;

    public static DialogHelper getInstance(Activity activity) {
        if (dialogHelper == null) {
            dialogHelper = new DialogHelper();
        }
        // Every call replaces the stored activity, so the dialog is built on the activity of the
        // most recent caller.
        dialogHelper.activity = activity;
        return dialogHelper;
    }

    /**
     * 显示指纹验证弹窗并开始验证
     *
     * @param cancelable 点击外部是否可关闭
     * @param callBack   验证结果：0 成功，-1 不匹配，-2 不可用、出错或取消
     */
    public void showFingerprintDialog(boolean cancelable, DialogCallBack callBack) {
        FingerprintManager manager = (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE);
        // An unavailable sensor is reported at once with code -2 and hasInit false, without
        // showing a dialog.
        if (manager == null || !manager.isHardwareDetected() || !manager.hasEnrolledFingerprints()) {
            callBack.onFingerprint("设备不支持指纹或未录入指纹", -2, false);
            return;
        }
        // A fresh signal for each prompt; the callbacks below use this local signal and dialog,
        // not the fields that a later prompt overwrites.
        CancellationSignal signal = new CancellationSignal();
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("指纹验证")
                .setMessage("请按压指纹感应区验证指纹")
                .setCancelable(cancelable)
                .setNegativeButton("取消", (d, which) -> {
                    signal.cancel();
                    callBack.onFingerprint("取消指纹验证", -2, false);
                })
                .show();
        fingerprintDialog = dialog;
        cancellationSignal = signal;
        manager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                dialog.dismiss();
                callBack.onFingerprint("指纹验证成功", 0, true);
            }

            @Override
            public void onAuthenticationFailed() {
                // A non-matching finger leaves the dialog open so the user can try again.
                callBack.onFingerprint("指纹不匹配，请重试", -1, true);
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Once the cancel button or dismissFingerFragment has cancelled the signal, the
                // resulting error is ignored, so the callback does not report a second result.
                if (signal.isCanceled()) {
                    return;
                }
                dialog.dismiss();
                callBack.onFingerprint(String.valueOf(errString), -2, false);
            }
        }, null);
    }

    /**
     * 关闭正在显示的指纹弹窗并取消验证
     */
    public void dismissFingerFragment() {
        // Cancels first so the later error callback sees a cancelled signal and stays silent; the
        // dialog is then dismissed without calling callBack.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
        if (fingerprintDialog != null && fingerprintDialog.isShowing()) {
            fingerprintDialog.dismiss();
        }
        fingerprintDialog = null;
    }
}
