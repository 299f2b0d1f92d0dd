/*
 * Posts one delayed task on the main looper that starts the dashboard and then closes the splash.
 */
package com.mivodex.scarlettjohansson;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the splash layout, then hands on to MainActivity after SPLASH_DELAY milliseconds.
 */
public class SplashScreenAct extends AppCompatActivity {

    /**
     * Delay in milliseconds: 1500 is one and a half seconds.
     */
    public static final int SPLASH_DELAY = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // The Handler is bound to the main looper, so the Runnable runs on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreenAct.this, MainActivity.class));
                // finish() removes the splash from the back stack, so Back from MainActivity does
                // not return to it.
                finish();
            }
        }, SPLASH_DELAY);
    }
}
