/*
 * Offers this app's store link, built from its package name, as plain text through a chooser
 * titled with the app name.
 */
package talbelia.blogspot.com.Albakarabaset;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shares the app: offers its store page as text through the chooser, then closes.
 */
public class share extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(send, getString(R.string.app_name)));
        // Finishing right after starting the chooser leaves the chooser on top, and this activity
        // never shows a layout.
        finish();
    }
}
