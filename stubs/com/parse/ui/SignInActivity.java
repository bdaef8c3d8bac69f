// Stand-in for the Parse sign-in UI's screen (a sign-in service: plain stand-in). Built in code:
// a username field (hint "Username", id USERNAME), a password field (hint "Password", id PASSWORD)
// and one button ("Log in", id LOG_IN) that logs in through ParseServer.logIn, or signs up
// (name = username) when nobody has that username, then returns RESULT_OK. Back returns
// RESULT_CANCELED.
package com.parse.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.parse.ParseException;
import com.parse.ParseServer;

public class SignInActivity extends Activity {
    public static final int USERNAME = 1;
    public static final int PASSWORD = 2;
    public static final int LOG_IN = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText username = new EditText(this);
        username.setId(USERNAME);
        username.setHint("Username");
        final EditText password = new EditText(this);
        password.setId(PASSWORD);
        password.setHint("Password");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button logIn = new Button(this);
        logIn.setId(LOG_IN);
        logIn.setText("Log in");
        logIn.setOnClickListener(v -> signIn(username.getText().toString(), password.getText().toString()));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(username);
        layout.addView(password);
        layout.addView(logIn);
        setContentView(layout);
    }

    private void signIn(String username, String password) {
        if (username.length() == 0) {
            return;
        }
        try {
            ParseServer.logIn(username, password);
        } catch (ParseException e) {
            try {
                ParseServer.signUp(username, password);
            } catch (ParseException taken) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                return;
            }
        }
        setResult(RESULT_OK);
        finish();
    }
}
