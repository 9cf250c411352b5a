/*
 * Lets the user place asset images as stickers over a photo and save the result as one image.
 * onCreate loads ads, binds views and reads the photo Uri from the launching Intent, then builds
 * the category strip from Menu_Image's parallel arrays and sizes the frame from the photo's
 * proportions. Picking a category lists one assets folder into listImages and the static
 * folder_name. Picking an entry from that list then opens folder_name/name as a drawable inside a
 * new StickerView added to the frame. Save draws the whole frame into a bitmap, stores it through
 * FileUtils and opens DisplayActivity with the path, after the interstitial when one is loaded.
 */
package com.velnotro.faceapp;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnotro.faceapp.Ads.Adloadgoogle;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Serves as the callback target for both adapters: onClick(int) receives an index into data, and
 * onStickerClick(int) receives an index into listImages.
 */
public class EditActivity extends AppCompatActivity implements ImageAdapter.setContentImage, ContentAdapter.onClick {

    /**
     * Static, so the folder chosen last is shared by every instance. addStickerView prefixes each
     * asset name with it, so it must match the folder that filled listImages.
     */
    static String folder_name = "";
    /**
     * Category entries built by getData; the index passed to onClick selects one, and its
     * getImage() value picks the assets folder.
     */
    ArrayList<Model> data;
    /**
     * Photo Uri taken from the launching Intent; setSize reads its path as a plain file path to
     * measure the photo.
     */
    Uri uri;
    ImageView image_view;
    Toolbar toolbar;
    RecyclerView recyclerView, content_recyclerView;
    RelativeLayout frame;
    /**
     * Asset file names of the chosen category, filled by getContentImage and read by index in
     * addStickerView.
     */
    ArrayList<String> listImages;
    /**
     * Last sticker created; the frame's click listener takes only this one out of edit mode.
     */
    StickerView stickerView;
    /**
     * Built by setSize and reused for the frame and for every sticker, so setSize has to run
     * before any sticker is added.
     */
    RelativeLayout.LayoutParams lp;
    FrameLayout mContentRootView;
    RelativeLayout image_frame;
    /**
     * Path of the saved image, set in generateBitmap and read again by onAdClosed after the ad is
     * dismissed.
     */
    String imagePath;
    /**
     * Stickers in the order added; onTop moves one to the end and onDeleteClick drops it.
     */
    private ArrayList<View> mViews;
    /**
     * The sticker currently in edit mode, null until the first sticker is added.
     */
    private StickerView mCurrentView;
    AdView mAdView;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // Created before any sticker can be added, since addStickerView appends to it.
        mViews = new ArrayList<>();
        Ads();
        // findIds must run before setSize, which needs uri and mContentRootView. getData must run
        // before setAdapter, which hands data to ImageAdapter.
        findIds();
        getData();
        setAdapter();
        setSize();
        // Tapping the frame takes the last added sticker out of edit mode; before the first
        // sticker exists it does nothing.
        mContentRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickerView != null) {
                    stickerView.setInEdit(false);
                }
            }
        });

        // A closed ad leads to DisplayActivity with the saved path. A failed load leaves Save to go
        // straight on. finish() keeps back navigation from returning to the editor.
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
                // Dismisses the dialog that generateBitmap shows before the ad.
                Adloadgoogle.addialogclose();
                Intent intent = new Intent(getApplicationContext(), DisplayActivity.class);
                intent.putExtra("image", imagePath);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdClicked() {
            }
        });
    }

    /**
     * Loads the banner and requests the interstitial. generateBitmap checks isLoaded() at save
     * time, so a slow or failed load only means Save skips the ad.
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
     * Sizes the frame from the photo's proportions without decoding pixels, since
     * inJustDecodeBounds fills only outWidth and outHeight.
     */
    private void setSize() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(uri.getPath()).getAbsolutePath(), options);
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        // 850/1280 of the screen height in integer math; with screen_height 1920 this is
        // 1920*850/1280 = 1275.
        int height = MainActivity.screen_height * 850 / 1280;

        // Only a strictly taller-than-wide photo gets the full height; a square photo takes the
        // else branch.
        if (imageHeight > imageWidth) {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            lp.addRule(RelativeLayout.BELOW, R.id.edit_in);
            lp.addRule(RelativeLayout.ABOVE, R.id.recyclerView);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            mContentRootView.setLayoutParams(lp);
        } else {
            // Wide or square photos get 500/1280 of that height; continuing the example,
            // 1275*500/1280 = 498 after integer division.
            int hei = height * 500 / 1280;
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, hei);
            lp.addRule(RelativeLayout.BELOW, R.id.edit_in);
            lp.addRule(RelativeLayout.ABOVE, R.id.recyclerView);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            mContentRootView.setLayoutParams(lp);
        }

    }

    /**
     * Shows the categories in a horizontal strip, with this activity passed as the adapter's
     * callback.
     */
    private void setAdapter() {
        Log.d("SIZE", "" + data.size());
        ImageAdapter imageAdapter = new ImageAdapter(getApplicationContext(), data, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(imageAdapter);

    }

    /**
     * Builds one Model per index from Menu_Image.main_images and Menu_Image.style, so style needs
     * at least as many entries as main_images. It also assigns the data field, which setAdapter
     * and getContentImage read.
     */
    private ArrayList<Model> getData() {

        data = new ArrayList<>();
        for (int i = 0; i < Menu_Image.main_images.length; i++) {
            data.add(new Model(
                    Menu_Image.main_images[i],
                    Menu_Image.style[i]
            ));
            Log.d("MODEL IMAGE", "" + Menu_Image.main_images[i]);
        }
        return data;

    }

    /**
     * Binds views, shows the photo from the Intent's data Uri and sets up the toolbar, whose up
     * button reaches onOptionsItemSelected as android.R.id.home.
     */
    @SuppressLint("RestrictedApi")
    private void findIds() {

        image_view = findViewById(R.id.image_view);
        recyclerView = findViewById(R.id.recyclerView);
        content_recyclerView = findViewById(R.id.content_recyclerView);
        mContentRootView = findViewById(R.id.frame);
        image_frame = findViewById(R.id.image_frame);
        frame = findViewById(R.id.rl_content_root);
        toolbar = findViewById(R.id.edit_in);

        uri = getIntent().getData();
        image_view.setImageURI(uri);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Style");
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * id indexes data. The asset list is loaded first, then a new ContentAdapter replaces the
     * previous one to show it.
     */
    @Override
    public void onClick(int id) {
        getContentImage(id);
        setContentAdapter();
    }

    private void setContentAdapter() {

        ContentAdapter contentAdapter = new ContentAdapter(getApplicationContext(), listImages, this);
        content_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        content_recyclerView.setAdapter(contentAdapter);

    }

    /**
     * Maps the chosen entry's image resource to an assets folder by comparing it with each
     * thumbnail id, records the folder in folder_name and lists its files into listImages. A
     * failed listing is logged and leaves an empty list. An image that matches no branch leaves
     * both listImages and folder_name as they were, so the previous category is shown again.
     */
    private ArrayList<String> getContentImage(int id) {

        AssetManager assetManager = getAssets();
        if (data.get(id).getImage() == R.drawable.photo_beard_thumb) {
            String[] files = new String[0];
            try {
                folder_name = "face";
                files = assetManager.list(folder_name);
            } catch (IOException e) {
                e.printStackTrace();
            }
            listImages = new ArrayList<>(Arrays.asList(files));

        } else if (data.get(id).getImage() == R.drawable.photo_cap_thumb) {
            String[] files = new String[0];
            try {
                folder_name = "cap";
                files = assetManager.list(folder_name);
            } catch (IOException e) {
                e.printStackTrace();
            }
            listImages = new ArrayList<>(Arrays.asList(files));
        } else if (data.get(id).getImage() == R.drawable.photo_crown_thumb) {
            String[] files = new String[0];
            try {
                folder_name = "crown";
                files = assetManager.list(folder_name);
            } catch (IOException e) {
                e.printStackTrace();
            }
            listImages = new ArrayList<>(Arrays.asList(files));
        } else if (data.get(id).getImage() == R.drawable.photo_goggles_thumb) {
            String[] files = new String[0];
            try {
                folder_name = "goggle";
                files = assetManager.list(folder_name);
            } catch (IOException e) {
                e.printStackTrace();
            }
            listImages = new ArrayList<>(Arrays.asList(files));
        } else if (data.get(id).getImage() == R.drawable.photo_hair_thumb) {
            String[] files = new String[0];
            try {
                folder_name = "hair";
                files = assetManager.list(folder_name);
            } catch (IOException e) {
                e.printStackTrace();
            }
            listImages = new ArrayList<>(Arrays.asList(files));
        } else if (data.get(id).getImage() == R.drawable.photo_hairw_thumb) {
            String[] files = new String[0];
            try {
                folder_name = "women";
                files = assetManager.list(folder_name);
            } catch (IOException e) {
                e.printStackTrace();
            }
            listImages = new ArrayList<>(Arrays.asList(files));
        } else if (data.get(id).getImage() == R.drawable.photo_mask_thumb) {
            String[] files = new String[0];
            try {
                folder_name = "mask";
                files = assetManager.list(folder_name);
            } catch (IOException e) {
                e.printStackTrace();
            }
            listImages = new ArrayList<>(Arrays.asList(files));
        } else if (data.get(id).getImage() == R.drawable.photo_mustache_thumb) {
            String[] files = new String[0];
            try {
                folder_name = "mustache";
                files = assetManager.list(folder_name);
            } catch (IOException e) {
                e.printStackTrace();
            }
            listImages = new ArrayList<>(Arrays.asList(files));
        } else if (data.get(id).getImage() == R.drawable.photo_snap_thumb) {
            String[] files = new String[0];
            try {
                folder_name = "snap";
                files = assetManager.list(folder_name);
            } catch (IOException e) {
                e.printStackTrace();
            }
            listImages = new ArrayList<>(Arrays.asList(files));
        } else if (data.get(id).getImage() == R.drawable.photo_tattoo_thumb) {
            String[] files = new String[0];
            try {
                folder_name = "tattoo";
                files = assetManager.list(folder_name);
            } catch (IOException e) {
                e.printStackTrace();
            }
            listImages = new ArrayList<>(Arrays.asList(files));
        }
        return listImages;

    }

    /**
     * position indexes listImages as last filled by getContentImage.
     */
    @Override
    public void onStickerClick(int position) {
        addStickerView(position);
    }

    /**
     * Creates a StickerView for the chosen asset and wires its delete, edit and top callbacks. It
     * then adds the sticker to the frame and makes it the one in edit mode.
     */
    private void addStickerView(int position) {

        // Assigns both the local captured by the listener callbacks and the field read by the
        // frame's click listener.
        final StickerView stickerView = this.stickerView = new StickerView(this);
        InputStream is = null;
        // The asset path is the folder name plus a file name returned by AssetManager.list. A
        // failed open is only logged and leaves is null.
        try {
            is = getAssets().open(folder_name + "/" + listImages.get(position));
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable drawable = Drawable.createFromStream(is, null);
        // The stream is closed once the drawable has been built from it.
        try {
            if (is != null) {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        stickerView.setImageDrawable(drawable);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                mContentRootView.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // mCurrentView is non-null here, because setCurrentEdit ran when this sticker was
                // added.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of mViews, returning early when it is already last;
                // only the list order changes here.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                mViews.add(mViews.remove(position));
            }
        });
        // Added with the shared lp, so every sticker gets the same width and height settings as
        // the frame.
        mContentRootView.addView(stickerView, lp);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Takes the previous sticker, if any, out of edit mode, then puts the given one in it.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        mCurrentView.setInEdit(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    /**
     * Handles save, up, share and rate; after its break, each case returns the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.save:
                // The current sticker leaves edit mode before the frame is drawn, so it is
                // captured in that state.
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                generateBitmap();
                break;

            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.share:
                final String appPackageName = getPackageName();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + appPackageName);
                startActivity(Intent.createChooser(intent, "Share App"));
                break;

            case R.id.rate:
                String appPackageName1 = getPackageName();
                try {
                    // Opens the store app through the market URI. If no activity handles it, the
                    // https store page opens instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName1)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName1)));
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Renders the frame and its stickers into an ARGB_8888 bitmap of the frame's current size at 4
     * bytes per pixel, so a 1080 by 1275 frame needs about 5.5 MB. The frame must already be laid
     * out, because createBitmap throws on a zero width or height.
     */
    private void generateBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(mContentRootView.getWidth(), mContentRootView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mContentRootView.draw(canvas);
        imagePath = FileUtils.saveBitmapToLocal(bitmap, this);

        // With an ad loaded, navigation waits for onAdClosed, which reads imagePath; otherwise
        // DisplayActivity opens at once, and finish() follows on both paths.
        if (mInterstitialAd.isLoaded()) {
            Adloadgoogle.showCustomDialog(EditActivity.this);
            mInterstitialAd.show();
        } else {
            Intent intent = new Intent(getApplicationContext(), DisplayActivity.class);
            intent.putExtra("image", imagePath);
            startActivity(intent);
            finish();
        }

    }

}
