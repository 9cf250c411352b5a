/*
 * Shows the images saved in the MyFaceApp folder on external storage as a grid and lets the user
 * open, share or delete them. onCreate binds views, loads ads and fills the static f_grid with
 * absolute paths, then hands that list to GalleryAdapter. A tap stores the position and opens
 * ViewPaggerActivity with the position and the whole path list, after the interstitial when one is
 * loaded. Share and delete act on GalleryAdapter.mSelected, a static collection of selected paths.
 * Delete asks for confirmation, removes the files and their f_grid entries, then refreshes the
 * grid.
 */
package com.velnotro.faceapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.velnotro.faceapp.Ads.Adloadgoogle;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class GalleryActivity extends AppCompatActivity implements GalleryAdapter.onClick {

    /**
     * Static and handed to the adapter, so the adapter and the delete code work on the same list
     * instance.
     */
    static ArrayList<String> f_grid = new ArrayList<>();
    Toolbar tool;
    GridView gridView;
    /**
     * Kept static; the Delete handler calls notifyDataSetChanged on it after f_grid shrinks.
     */
    static GalleryAdapter galleryAdapter;
    File[] listFile;
    /**
     * Tapped grid position, stored by onClick so onAdClosed can open the pager at it once the ad
     * closes.
     */
    int position;
    AdView mAdView;
    InterstitialAd mInterstitialAd;
    /**
     * Static flag that both dialog buttons reset to false; nothing here reads it.
     */
    static boolean long_press_bool = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        findIds();
        Ads();
        // Must fill f_grid before setAdapter hands the list to GalleryAdapter.
        getAllImages();
        setAdapter();

        // A closed ad opens the pager at the tapped position. A failed load leaves a tap to open it
        // straight away. Unlike the editor, this activity stays open underneath.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // Dismisses the dialog that onClick shows before the ad.
                Adloadgoogle.addialogclose();
                Intent intent = new Intent(getApplicationContext(), ViewPaggerActivity.class);
                intent.putExtra("position", position);
                // The full path list goes with the position, so the pager can move through every
                // image.
                intent.putExtra("fileArray", f_grid);
                startActivity(intent);
            }

            @Override
            public void onAdClicked() {
            }
        });

    }

    private void setAdapter() {
        galleryAdapter = new GalleryAdapter(GalleryActivity.this, f_grid, this);
        gridView.setAdapter(galleryAdapter);
    }

    private void getAllImages() {
        // the list is static, so drop entries from an earlier visit before reading the folder again
        f_grid.clear();
        // Files are listed from MyFaceApp directly under the external storage root. If that path
        // is not a directory, f_grid stays empty and the grid is blank.
        File file = new File(Environment.getExternalStorageDirectory(), "MyFaceApp");
        if (file.isDirectory()) {
            listFile = file.listFiles();
            for (int i = 0; i < listFile.length; i++) {
                f_grid.add(listFile[i].getAbsolutePath());
                Log.e("getAllImages: ", "" + listFile[i].getAbsolutePath());
            }
        }
    }

    @SuppressLint("RestrictedApi")
    private void findIds() {
        tool = findViewById(R.id.in5);
        gridView = findViewById(R.id.gridView);
        setSupportActionBar(tool);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Gallery");
    }

    /**
     * Loads the banner and requests the interstitial; onClick checks isLoaded() at tap time, so a
     * failed load only skips the ad.
     */
    private void Ads() {

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.Interstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Up navigation goes through onBackPressed, as the home menu case does.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Called with a grid position; without a loaded ad the pager opens straight away.
     */
    @Override
    public void onClick(int position) {
        this.position = position;
        if (mInterstitialAd.isLoaded()) {
            Adloadgoogle.showCustomDialog(GalleryActivity.this);
            mInterstitialAd.show();
        } else {
            Intent intent = new Intent(GalleryActivity.this, ViewPaggerActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("fileArray", f_grid);
            startActivity(intent);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_delete, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // A non-null selection is enough to open the dialog; the Delete button handles an
            // empty one.
            case R.id.delete:
                if (GalleryAdapter.mSelected != null) {
                    AskOption().show();
                } else {
                    Toast.makeText(getApplicationContext(), "No Item Selected ...", Toast.LENGTH_SHORT).show();
                }
                break;

            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.share:

                Intent intent = new Intent();
                // Sends every selected path as a file Uri in one ACTION_SEND_MULTIPLE intent typed
                // image/jpeg.
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
                intent.setType("image/jpeg");

                ArrayList<Uri> files = new ArrayList<Uri>();

                for (int i = 0; i < GalleryAdapter.mSelected.size(); i++) {
                    File file = new File(GalleryAdapter.mSelected.get(i));
                    Uri stream = Uri.fromFile(file);
                    files.add(stream);
                }

                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the confirm dialog without showing it; the caller shows it. Both buttons reset
     * long_press_bool, and cancel also clears the selection.
     */
    private AlertDialog AskOption() {

        AlertDialog deleteDialog = new AlertDialog.Builder(this)
                .setTitle("Delete")
                .setMessage("Do you want to Delete ?")
                .setIcon(R.drawable.delete_black)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        Log.e("SELECTED", "" + GalleryAdapter.mSelected.size());
                        long_press_bool = false;
                        if (GalleryAdapter.mSelected.size() == 0) {
                            Toast.makeText(getApplicationContext(), "No Items Selected ...", Toast.LENGTH_SHORT).show();
                        } else {
                            // Size before deletion; with 5 entries and 2 files removed, count -
                            // f_grid.size() gives 2 and the toast reads "2Items Deleted ...".
                            int count = f_grid.size();
                            deleteSelectedItems();
                            // The grid is refreshed after f_grid shrinks. The toast reports how many
                            // entries left it, and the selection is cleared after it.
                            galleryAdapter.notifyDataSetChanged();
                            Toast.makeText(getApplicationContext(), "" + (count - f_grid.size()) + "Items Deleted ...", Toast.LENGTH_SHORT).show();
                            GalleryAdapter.mSelected.clear();
                        }

                    }

                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        long_press_bool = false;
                        GalleryAdapter.mSelected.clear();
                        dialog.dismiss();
                    }
                })
                .create();

        return deleteDialog;

    }

    /**
     * Runs in the Delete handler before the grid refresh. It changes only files on disk and
     * f_grid, and leaves mSelected for the caller to clear.
     */
    private void deleteSelectedItems() {
        for (String path : GalleryAdapter.mSelected) {
            // Selected paths are matched to f_grid by string equality. A match deletes the file if
            // it exists and drops the entry from the list, unless the file stays undeleted.
            for (int i = 0; i < f_grid.size(); i++) {
                if (path.equals(f_grid.get(i))) {
                    File file = new File(f_grid.get(i));
                    if (!file.exists() || file.delete()) {
                        f_grid.remove(i);
                    }
                }
            }
        }
    }

}
