/*
 * Callbacks from the licence check switch the spinner and message views, so both views are looked
 * up before the check starts. Success opens ManuallyLanguage and closes this screen; failure
 * leaves it open with a message.
 */
package lantevik.streambox.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.nemosofts.AppCompatActivity;
import androidx.nemosofts.EnvatoProduct;
import androidx.nemosofts.LauncherListener;

import lantevik.streambox.R;

/**
 * First screen: runs the licence check and opens the app only when it passes.
 */
public class LauncherActivity extends AppCompatActivity implements LauncherListener {

    private ProgressBar pbSplash;
    private TextView tvMsg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must follow super.onCreate, which sets the layout from setContentViewID(); before
        // that, both lookups would return null.
        pbSplash = findViewById(R.id.pb_splash);
        tvMsg = findViewById(R.id.tv_msg);
        new EnvatoProduct(this, this).execute();
    }

    @Override
    public int setContentViewID() {
        return R.layout.activity_launcher;
    }

    @Override
    public void onStartPairing() {
        pbSplash.setVisibility(View.VISIBLE);
        tvMsg.setVisibility(View.GONE);
    }

    @Override
    public void onConnected() {
        pbSplash.setVisibility(View.GONE);
        startActivity(new Intent(this, ManuallyLanguage.class));
        // The launcher is removed from the task, so Back from the language screen does not return
        // here.
        finish();
    }

    @Override
    public void onError(String message) {
        pbSplash.setVisibility(View.GONE);
        tvMsg.setVisibility(View.VISIBLE);
        // A null or empty message falls back to the unauthorized-access string, which
        // LauncherActivityTest expects.
        tvMsg.setText(message == null || message.isEmpty() ? getString(R.string.err_unauthorized_access) : message);
    }
}
