/*
 * Builds its whole screen from the starting Intent's extras: drawable ids for the background and
 * the image, strings for the title, the body text and the button label, and a package name that is
 * used only when the button is tapped.
 */
package com.norretix.taxify;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Introduces another app: its title, background, image and text, and a button that opens the
 * app's store page.
 */
public class SubAppActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_app);
        final Intent intent = getIntent();
        // A missing resource extra reads as 0, which setBackgroundResource treats as removing the
        // background.
        findViewById(R.id.subAppRoot).setBackgroundResource(intent.getIntExtra("background", 0));
        ((ImageView) findViewById(R.id.contentImage)).setImageResource(intent.getIntExtra("contentImage", 0));
        ((TextView) findViewById(R.id.titleTxt)).setText(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.introducingTxt)).setText(intent.getStringExtra("introducing"));
        Button downloadBtn = findViewById(R.id.downloadBtn);
        downloadBtn.setText(intent.getStringExtra("buttonText"));
        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package name is read from the intent on each tap. If no installed app
                // handles the store intent, startActivity throws ActivityNotFoundException.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + intent.getStringExtra("packageName"))));
            }
        });
    }
}
