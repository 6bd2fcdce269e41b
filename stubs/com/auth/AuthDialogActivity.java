package com.auth;

import android.app.Activity;
import android.os.Bundle;

// Stand-in for the vendor's real-name sign-in screen: the sign-in service is not part of the app, so the screen closes at once.
public class AuthDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
