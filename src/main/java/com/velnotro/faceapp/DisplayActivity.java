/*
 * Decodes the file whose path arrives in the "image" extra into one ImageView under a toolbar,
 * whose up arrow acts as back.
 */
package com.velnotro.faceapp;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/** Shows the image that the editor saved, whose path comes as the extra "image". */
public class DisplayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ImageView image = findViewById(R.id.image);
        // decodeFile returns null for a missing or unreadable path, which leaves the view empty.
        image.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("image")));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
