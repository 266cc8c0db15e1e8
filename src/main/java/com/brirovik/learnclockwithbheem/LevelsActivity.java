/*
 * Shows the landscape daily-routine menu and maps each of its fourteen buttons to the routine
 * screen that belongs to it. onCreate has to register this activity as listener on every button
 * before any tap can be routed. onClick then switches on the tapped view's id and starts the
 * matching activity. The menu is never finished here, so it stays under each routine screen it
 * starts. Class names such as GotoSchoolActivty and GamesActivty are spelled this way in the code
 * and must stay in step with the declared classes.
 */
package com.brirovik.learnclockwithbheem;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

/**
 * Daily-routine menu: one button per routine screen, each of which comes back here.
 */
public class LevelsActivity extends Activity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.levels);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Each id registered in this block needs a case in onClick, or a tap on that button starts
        // nothing; MenusTest checks the fourteen pairs in this same order.
        findViewById(R.id.wakeup).setOnClickListener(this);
        findViewById(R.id.brush).setOnClickListener(this);
        findViewById(R.id.milk).setOnClickListener(this);
        findViewById(R.id.bath).setOnClickListener(this);
        findViewById(R.id.breakfast).setOnClickListener(this);
        findViewById(R.id.school).setOnClickListener(this);
        findViewById(R.id.listening).setOnClickListener(this);
        findViewById(R.id.lunch).setOnClickListener(this);
        findViewById(R.id.drawing).setOnClickListener(this);
        findViewById(R.id.reading).setOnClickListener(this);
        findViewById(R.id.games).setOnClickListener(this);
        findViewById(R.id.dancing).setOnClickListener(this);
        findViewById(R.id.dinner).setOnClickListener(this);
        findViewById(R.id.sleeping).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The switch holds exactly one case per button registered in onCreate. A new routine
        // screen needs both a listener line and a case here.
        switch (v.getId()) {
            case R.id.wakeup:
                startActivity(new Intent(this, WakeupActivity.class));
                break;
            case R.id.brush:
                startActivity(new Intent(this, BrushActivity.class));
                break;
            case R.id.milk:
                startActivity(new Intent(this, MilkActivity.class));
                break;
            case R.id.bath:
                startActivity(new Intent(this, BathActivity.class));
                break;
            case R.id.breakfast:
                startActivity(new Intent(this, BreakfastActivity.class));
                break;
            case R.id.school:
                // GotoSchoolActivty is the declared class name as it stands, so it must not be
                // corrected here alone.
                startActivity(new Intent(this, GotoSchoolActivty.class));
                break;
            case R.id.listening:
                startActivity(new Intent(this, ListeningClass.class));
                break;
            case R.id.lunch:
                startActivity(new Intent(this, LunchBreak.class));
                break;
            case R.id.drawing:
                // DrawingActivity_2 is the class the drawing button opens; RoutineScreensTest
                // expects it to show clock2.
                startActivity(new Intent(this, DrawingActivity_2.class));
                break;
            case R.id.reading:
                startActivity(new Intent(this, ReadingActivity.class));
                break;
            case R.id.games:
                startActivity(new Intent(this, GamesActivty.class));
                break;
            case R.id.dancing:
                startActivity(new Intent(this, DancingActivity.class));
                break;
            case R.id.dinner:
                startActivity(new Intent(this, DinnerActivity.class));
                break;
            case R.id.sleeping:
                startActivity(new Intent(this, SleepingActivity.class));
                break;
        }
    }
}
