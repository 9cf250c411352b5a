/*
 * Robolectric tests of the editor opened on a generated 60 by 100 yellow PNG, covering frame
 * sizing, the category and sticker rows, sticker touches, saving and the menu. Helpers tap rows by
 * adapter position, add a sticker through both rows and send a down, move, up touch. Each helper
 * then calls StartTest.idle, so posted work runs before the asserts. Sticker touches mostly go
 * through the frame's dispatch, so they reach the topmost sticker that takes them.
 */
package com.velnotro.faceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    EditActivity edit;
    FrameLayout frame;

    @Before
    public void openPortraitPhoto() throws Exception {
        // The photo is written to the app cache, so the editor receives a file Uri.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.YELLOW);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        edit = StartTest.openEditor(Uri.fromFile(photo));
        frame = edit.findViewById(R.id.frame);
    }

    /** A tap on the category at that position, then on the sticker at that position. */
    StickerView addSticker(int category, int sticker) {
        tapRow(R.id.recyclerView, category);
        tapRow(R.id.content_recyclerView, sticker);
        // Relies on the editor adding each new sticker as the frame's last child.
        return (StickerView) frame.getChildAt(frame.getChildCount() - 1);
    }

    void tapRow(int row, int position) {
        RecyclerView recyclerView = edit.findViewById(row);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the position must be visible in the row.
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        StartTest.idle();
    }

    /** A touch on the view at x, y: down, moved to toX, toY, then up; whether the down was taken. */
    boolean touch(View view, float x, float y, float toX, float toY) {
        // The events are built with zero times and zero meta state. Only the down's result is
        // returned, because it decides whether the view takes the gesture.
        boolean taken = view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
        StartTest.idle();
        return taken;
    }

    @Test
    public void editorShowsPhotoInSizedFrame() {
        // the stand-in's interstitial has failed to load by now, and the editor stays open
        assertFalse(edit.isFinishing());
        assertNotNull(((ImageView) edit.findViewById(R.id.image_view)).getDrawable());
        assertEquals("Style", edit.getSupportActionBar().getTitle());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) frame.getLayoutParams();
        // The frame height is 850/1280 of the screen height in integer arithmetic; a 1920 px
        // screen gives 1275.
        assertEquals(MainActivity.screen_height * 850 / 1280, lp.height);
        assertEquals(R.id.edit_in, lp.getRules()[RelativeLayout.BELOW]);
        assertEquals(R.id.recyclerView, lp.getRules()[RelativeLayout.ABOVE]);
    }

    @Test
    public void categoryFillsStickerRowWithItsFolder() throws Exception {
        RecyclerView categories = edit.findViewById(R.id.recyclerView);
        // Ten categories, one per Menu_Image entry. Position 2 is Crown, whose asset folder is the
        // lower-case crown.
        assertEquals(10, categories.getAdapter().getItemCount());
        tapRow(R.id.recyclerView, 2);
        assertEquals("crown", EditActivity.folder_name);
        RecyclerView stickers = edit.findViewById(R.id.content_recyclerView);
        assertEquals(edit.getAssets().list("crown").length, stickers.getAdapter().getItemCount());
        // Only the first child is checked, since the row binds only the cells that fit.
        assertNotNull(((ImageView) stickers.getChildAt(0)).getDrawable());
    }

    @Test
    public void newStickerIsTheOneInEditUntilFrameTap() {
        StickerView first = addSticker(0, 0);
        assertTrue(first.inEdit);
        StickerView second = addSticker(1, 1);
        assertTrue(second.inEdit);
        assertFalse(first.inEdit);
        // The point 2, 2 lies near the frame's corner, away from the centred stickers, so the tap
        // reaches the frame and ends edit mode.
        touch(frame, 2, 2, 2, 2);
        assertFalse(second.inEdit);
    }

    @Test
    public void stickersMoveSelectResizeRiseAndDeleteOneByOne() throws Exception {
        // both 96 px square, centred at x, y
        StickerView first = addSticker(0, 0);
        StickerView second = addSticker(0, 0);
        // Both stickers are centred on this point, so a touch here hits both until one is moved.
        float x = frame.getWidth() / 2f, y = frame.getHeight() / 2f;

        // the second, on top, is dragged away; a tap on the first makes it the one in edit
        assertTrue(touch(frame, x, y, x + 100, y));
        // Sent straight to the moved sticker, a touch at its old centre now falls outside it and
        // is refused.
        assertFalse(touch(second, x, y, x, y));
        // The same point now hits only the first sticker, which takes the touch and becomes the
        // one in edit.
        assertTrue(touch(frame, x, y, x, y));
        assertTrue(first.inEdit);
        assertFalse(second.inEdit);

        // its resize control, dragged out to twice the distance, doubles it
        assertFalse(touch(first, x - 70, y, x - 70, y));
        // The resize control at x + 48, y + 48 is dragged to twice its distance from the centre,
        // so the scale is 2 and the edges move to x ± 96.
        touch(frame, x + 48, y + 48, x + 96, y + 96);
        // x - 70 now falls inside the doubled image, so the same touch is taken.
        assertTrue(touch(first, x - 70, y, x - 70, y));

        // its to-top control puts it last, its delete control removes it alone
        touch(frame, x + 96, y - 96, x + 96, y - 96);
        // mViews is private, so it is read by reflection; after to-top it lists the first sticker
        // last.
        Field views = EditActivity.class.getDeclaredField("mViews");
        views.setAccessible(true);
        assertEquals(Arrays.asList(second, first), views.get(edit));
        // x - 96, y - 96 is the top left corner, where the delete control sits; only the first
        // sticker leaves the frame.
        touch(frame, x - 96, y - 96, x - 96, y - 96);
        assertEquals(-1, frame.indexOfChild(first));
        assertTrue(frame.indexOfChild(second) >= 0);
    }

    @Test
    public void saveWritesJpegAndDisplaysIt() throws Exception {
        addSticker(3, 0);
        shadowOf(edit).clickMenuItem(R.id.save);
        DisplayActivity display = StartTest.follow(edit, DisplayActivity.class);
        File saved = new File(display.getIntent().getStringExtra("image"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "MyFaceApp"), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        // The saved JPEG has the frame's width rather than the 60 px width of the photo.
        assertEquals(frame.getWidth(), options.outWidth);
        assertNotNull(((ImageView) display.findViewById(R.id.image)).getDrawable());
        // Saving also finishes the editor after it starts the display.
        assertTrue(edit.isFinishing());
    }

    @Test
    public void menuSharesAndRatesAppAndGoesBack() {
        shadowOf(edit).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(edit).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the app's package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.velnotro.faceapp"));

        shadowOf(edit).clickMenuItem(R.id.rate);
        Intent rate = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.velnotro.faceapp", rate.getDataString());

        // android.R.id.home is the toolbar's up arrow, which finishes the editor.
        shadowOf(edit).clickMenuItem(android.R.id.home);
        assertTrue(edit.isFinishing());
    }
}
