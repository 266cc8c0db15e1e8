/*
 * Shows the landscape matching menu and starts one of the two matching quizzes. onCreate registers
 * this activity as listener on both buttons, and onClick picks Missingimage or Missingimage_1 from
 * the tapped id. This menu stays open below the quiz, so a quiz can come back here after it
 * finishes.
 */
package com.brirovik.learnclockwithbheem;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

/**
 * Matching menu: the two quizzes. Their Home button and end dialog come back here.
 */
public class MatchingActivity extends Activity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matching);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        findViewById(R.id.missingimage).setOnClickListener(this);
        findViewById(R.id.missingimage_1).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The missingimage_1 id opens Missingimage_1; QuizzesTest treats that one as the
        // digital-to-face quiz.
        switch (v.getId()) {
            case R.id.missingimage:
                startActivity(new Intent(this, Missingimage.class));
                break;
            case R.id.missingimage_1:
                startActivity(new Intent(this, Missingimage_1.class));
                break;
        }
    }
}
