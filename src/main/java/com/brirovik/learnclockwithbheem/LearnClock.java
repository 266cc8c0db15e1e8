/*
 * Shows the landscape learn-clock menu and starts one of the two clock levels from a shared click
 * handler. onCreate registers this activity as the listener for both buttons, and onClick maps the
 * tapped view's id to the level to start. Nothing here calls finish, so the menu stays open
 * underneath the level it starts.
 */
package com.brirovik.learnclockwithbheem;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

/**
 * Learn-clock menu: the easy and the hard level. Their Home button comes back here.
 */
public class LearnClock extends Activity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.learnclock);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        findViewById(R.id.easy).setOnClickListener(this);
        findViewById(R.id.hard).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.easy:
                startActivity(new Intent(this, EasyLevelActivity.class));
                break;
            case R.id.hard:
                startActivity(new Intent(this, HardLevelActivity.class));
                break;
        }
    }
}
