/*
 * Builds the landscape home menu and sends each of its three buttons to a different part of the
 * app. onCreate registers this activity as the one click listener for all three buttons, and
 * onClick chooses the screen to start from the tapped view's id. No branch calls finish, so this
 * menu stays on the back stack under whatever it opens.
 */
package com.brirovik.learnclockwithbheem;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

/**
 * Home screen: the splash opens it and every "Do you want to exit ?" Yes lands here.
 */
public class Instructions extends Activity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.instructions);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        findViewById(R.id.learnclock).setOnClickListener(this);
        findViewById(R.id.matching).setOnClickListener(this);
        findViewById(R.id.levels).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the three buttons registered in onCreate reach this handler, so any other id would
        // fall through the switch and start nothing.
        switch (v.getId()) {
            case R.id.learnclock:
                startActivity(new Intent(this, LearnClock.class));
                break;
            case R.id.matching:
                startActivity(new Intent(this, MatchingActivity.class));
                break;
            case R.id.levels:
                startActivity(new Intent(this, LevelsActivity.class));
                break;
        }
    }
}
