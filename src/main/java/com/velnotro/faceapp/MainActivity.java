/*
 * Stores the display height in a static field and asks for external storage write access. It then
 * wires two buttons: one sends ACTION_PICK for an image, and when a result with data comes back it
 * starts EditActivity with the picked Uri as its data. The other button opens GalleryActivity.
 */
package com.velnotro.faceapp;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * The launcher. Records the screen height that EditActivity sizes its frame from, then leads to
 * the editor with a picked photo or to the gallery.
 */
public class MainActivity extends AppCompatActivity {

    static final int PICK_PHOTO = 1;
    /**
     * The field is static and set in each onCreate, so it reads 0 until this activity has been
     * created once.
     */
    static int screen_height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        screen_height = getResources().getDisplayMetrics().heightPixels;
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

        findViewById(R.id.pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_PHOTO);
            }
        });
        findViewById(R.id.my_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, GalleryActivity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a null intent starts nothing.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            startActivity(new Intent(this, EditActivity.class).setData(data.getData()));
        }
    }
}
