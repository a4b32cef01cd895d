/*
 * Splash screen: after a 2.5 second pause on a background thread, SessionManager.checkLogin opens
 * the next screen and this activity finishes.
 */
package com.example.kkspc.myfinance;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    SessionManager session;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        session=new SessionManager(getApplicationContext());
        thread();
    }
    private void thread(){
        Thread background = new Thread() {
            public void run() {
                try {
                    sleep(2500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                finally {
                    session.checkLogin();
                    finish();
                }
            }
        };
        background.start();
    }
}
