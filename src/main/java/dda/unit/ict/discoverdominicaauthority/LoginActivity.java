/*
 * Checks that both fields are filled, trimming only the e-mail, then asks FirebaseAuth to sign in.
 * The screen closes only if a current user is present right after that call; otherwise it stays
 * open.
 */
package dda.unit.ict.discoverdominicaauthority;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Signs a user in with an e-mail and a password, then goes back to the screen that sent them.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        final EditText email = findViewById(R.id.login_email);
        final EditText password = findViewById(R.id.login_password);
        Button login_button = findViewById(R.id.login_btn);
        login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String e = email.getText().toString().trim();
                String p = password.getText().toString();
                // An empty field shows a toast and returns before FirebaseAuth is reached. A
                // password made only of spaces still counts as filled, because only the e-mail is
                // trimmed.
                if (e.isEmpty() || p.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Enter your e-mail and password", Toast.LENGTH_LONG).show();
                    return;
                }
                FirebaseAuth auth = FirebaseAuth.getInstance();
                auth.signInWithEmailAndPassword(e, p);
                if (auth.getCurrentUser() != null) {
                    finish();
                }
            }
        });
    }
}
