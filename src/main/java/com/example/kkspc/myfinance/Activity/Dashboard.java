/*
 * Wires four buttons to this activity as one click listener. onClick matches the clicked view
 * against each button and either starts the matching screen on top of this one or, for logout,
 * clears the session through SessionManager and closes itself. The session object is created in
 * onCreate, before any click can use it.
 */
package com.example.kkspc.myfinance.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.example.kkspc.myfinance.R;
import com.example.kkspc.myfinance.SessionManager;

/**
 * Home screen after login: opens Pay EMI, View EMI Details and Daily Balance Report, and logs out.
 */
public class Dashboard extends AppCompatActivity implements View.OnClickListener {
    /**
     * Held as fields because onClick tells the buttons apart by comparing the clicked view with
     * each of them by reference.
     */
    Button payEmi, viewEmi, dailyBal, logout;
    SessionManager session;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Dashboard");
        setSupportActionBar(toolbar);
        session = new SessionManager(getApplicationContext());
        payEmi = (Button) findViewById(R.id.btnPayEmi);
        viewEmi = (Button) findViewById(R.id.btnViewEmi);
        dailyBal = (Button) findViewById(R.id.btnDailyBal);
        logout = (Button) findViewById(R.id.btnLogout);
        // All four buttons share this activity as their listener, so a button left out here would
        // do nothing when tapped.
        payEmi.setOnClickListener(this);
        viewEmi.setOnClickListener(this);
        dailyBal.setOnClickListener(this);
        logout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // These are separate ifs rather than else-ifs, but a view can match at most one button, so
        // only one branch runs.
        if (v == payEmi) {
            startActivity(new Intent(Dashboard.this, Pay_Emi.class));
        }
        if (v == viewEmi) {
            startActivity(new Intent(Dashboard.this, View_Emi_Detaills.class));
        }
        if (v == dailyBal) {
            startActivity(new Intent(Dashboard.this, DailyBalReport.class));
        }
        if (v == logout) {
            // The session is cleared before finish(), so this screen is not left in the back stack
            // for a logged-out user.
            session.logoutUser();
            finish();
        }
    }
}
