/*
 * onClick checks the two fields and the connection, then getLogin sends the user id and password
 * through Retrofit. Only the status text of the first element of the answer decides the outcome. A
 * non-cancellable progress dialog covers the screen while the request is in flight and is
 * dismissed in both callbacks.
 */
package com.example.kkspc.myfinance.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.kkspc.myfinance.CommonMethod;
import com.example.kkspc.myfinance.GetterSetter.loginGetSet;
import com.example.kkspc.myfinance.R;
import com.example.kkspc.myfinance.SessionManager;
import com.example.kkspc.myfinance.retrofitnew.ApiClientnew;
import com.example.kkspc.myfinance.retrofitnew.ApiInterfacenew;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server whether the user id and password match; on "success" saves the session and
 * opens Dashboard, otherwise shows the server's reason.
 */
public class Login extends AppCompatActivity implements View.OnClickListener {
    EditText userId, password;
    Button login;
    ProgressDialog progressDialog;
    SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        session = new SessionManager(getApplicationContext());
        userId = (EditText) findViewById(R.id.userId);
        password = (EditText) findViewById(R.id.password);
        login = (Button) findViewById(R.id.btnLogin);
        login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == login) {
            // Checks stop at the first problem. With both fields empty, only the user id gets an
            // error, and no request is made until both fields are filled and a network is
            // connected.
            if (userId.getText().toString().equals("")) {
                userId.setError("Please enter user id");
            } else if (password.getText().toString().equals("")) {
                password.setError("Please enter password");
            } else if (CommonMethod.isOnline(Login.this)) {
                getLogin();
            } else {
                Toast.makeText(Login.this, "You Don't have active internet!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void getLogin() {
        // Held in a field so the callbacks can dismiss it; it blocks the screen so the button
        // cannot be pressed again while the request runs.
        progressDialog = new ProgressDialog(Login.this, R.style.MyTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        ApiInterfacenew apiService =
                ApiClientnew.getClient().create(ApiInterfacenew.class);
        Call<ArrayList<loginGetSet>> call = apiService.getLoginResponse(userId.getText().toString(), password.getText().toString());
        call.enqueue(new Callback<ArrayList<loginGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<loginGetSet>> call, Response<ArrayList<loginGetSet>> response) {
                // Dismissed first, so the dialog is gone before either Dashboard starts or the
                // toast shows.
                progressDialog.dismiss();
                String st = response.body().get(0).getSt();
                // The comparison ignores case. Any other text is shown as it is, for example
                // "Invalid user id or password".
                if (st.equalsIgnoreCase("success")) {
                    // The id is read from the field again here; finish() after starting Dashboard
                    // keeps Login out of the back stack.
                    session.createLoginSession(userId.getText().toString());
                    startActivity(new Intent(Login.this, Dashboard.class));
                    finish();
                } else {
                    Toast.makeText(Login.this, st, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<loginGetSet>> call, Throwable t) {
                Log.i("login", t.toString());
                progressDialog.dismiss();
                Toast.makeText(Login.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
