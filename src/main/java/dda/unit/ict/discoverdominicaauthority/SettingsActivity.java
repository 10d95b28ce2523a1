/*
 * Shows the signed-in FirebaseAuth user's name and e-mail, or a note that nobody is signed in,
 * with one button whose action follows the same check: sign in through LoginActivity, or sign out.
 * showAccount redraws both views from getCurrentUser. Because onResume calls it, the screen is
 * current when it first shows and again after LoginActivity closes.
 */
package dda.unit.ict.discoverdominicaauthority;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * The account screen: who is signed in, with sign out; or sign in when nobody is.
 */
public class SettingsActivity extends AppCompatActivity {

    public Toolbar Toolbar;
    TextView account;
    Button account_button;
    private FirebaseAuth auth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar = findViewById(R.id.my_toolbar);
        Toolbar.setTitle(R.string.app_name);
        setSupportActionBar(Toolbar);
        Toolbar.setLogo(R.drawable.ic_back_btn_map);
        Toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // auth and both views are set here, before onResume's first showAccount call, which reads
        // all three.
        auth = FirebaseAuth.getInstance();
        account = findViewById(R.id.settings_account);
        account_button = findViewById(R.id.settings_btn);
        account_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch reads the user at tap time rather than the button's label, so the
                // action matches the account's actual state.
                if (auth.getCurrentUser() == null) {
                    startActivity(new Intent(SettingsActivity.this, LoginActivity.class));
                } else {
                    auth.signOut();
                    // Signing out starts no other screen, so no onResume follows; showAccount is
                    // called directly to redraw the text and the button.
                    showAccount();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showAccount();
    }

    private void showAccount() {
        FirebaseUser user = auth.getCurrentUser();
        if (user == null) {
            account.setText("Nobody is signed in.");
            account_button.setText(R.string.sign_in);
        } else {
            account.setText("Signed in as " + user.getDisplayName() + "\n" + user.getEmail());
            account_button.setText(R.string.sign_out);
        }
    }
}
