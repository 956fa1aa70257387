// Stand-in for the Facebook SDK's LoginButton (stubs/signin): a plain Button (inflatable from a
// layout) whose click runs the sign-in: it posts to the main looper onSuccess(LoginResult) with
// the account handed in through LoginManager.setAccount, or onCancel() when none was.
package com.facebook.login.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

public class LoginButton extends Button {
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        super(context);
        listenToClicks();
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        listenToClicks();
    }

    private void listenToClicks() {
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
    }

    /**
     * The permissions are ignored here. The real button asks the user to grant them at login.
     */
    public void setReadPermissions(String... permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    private void signIn() {
        final FacebookCallback<LoginResult> target = callback;
        final JSONObject account = LoginManager.getAccount();
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    target.onCancel();
                    return;
                }
                AccessToken token = new AccessToken(account);
                target.onSuccess(new LoginResult(token));
            }
        });
    }
}
