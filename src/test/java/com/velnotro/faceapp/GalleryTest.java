/*
 * Robolectric tests of the gallery, reached from MainActivity's button, over JPEGs written into
 * the MyFaceApp folder on external storage. Each test starts with selection mode off and mSelected
 * empty, because both are static and would otherwise carry over from an earlier test. Helpers
 * long-press or tap grid children by position and answer the delete dialog with a given button.
 * Each helper idles the main looper after its step, so the asserts see the result.
 */
package com.velnotro.faceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /**
     * The folder that FileUtils.saveBitmapToLocal writes to and the gallery lists.
     */
    final File folder = new File(Environment.getExternalStorageDirectory(), "MyFaceApp");
    GalleryActivity gallery;
    GridView grid;

    @Before
    public void clearSelection() {
        GalleryActivity.long_press_bool = false;
        GalleryAdapter.mSelected.clear();
    }

    void saveImages(int count) throws Exception {
        folder.mkdirs();
        for (int i = 0; i < count; i++) {
            // The files are named 0.jpg, 1.jpg and so on. The grid's order is read from
            // GalleryActivity.f_grid rather than assumed from these names.
            try (FileOutputStream out = new FileOutputStream(new File(folder, i + ".jpg"))) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }

    void openGallery() {
        MainActivity main = StartTest.launch();
        main.findViewById(R.id.my_gallery).performClick();
        gallery = StartTest.follow(main, GalleryActivity.class);
        grid = gallery.findViewById(R.id.gridView);
    }

    void longPress(int position) {
        // getChildAt indexes visible children, which match adapter positions only while every cell
        // fits and the grid is unscrolled.
        grid.getChildAt(position).performLongClick();
        StartTest.idle();
    }

    void tap(int position) {
        grid.getChildAt(position).performClick();
        StartTest.idle();
    }

    void answerDelete(int button) {
        shadowOf(gallery).clickMenuItem(R.id.delete);
        // Robolectric records the dialog the delete item shows as its latest; the button argument
        // is BUTTON_POSITIVE or BUTTON_NEGATIVE.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        StartTest.idle();
    }

    @Test
    public void gridListsSavedImagesAndNothingWithoutFolder() throws Exception {
        openGallery();
        // Opened before any file is written, the grid is empty.
        assertEquals(0, grid.getAdapter().getCount());

        saveImages(3);
        openGallery();
        // Reopened after three saves, the new activity lists all three files and lays out one
        // child per file.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(3, grid.getChildCount());
        assertNotNull(((ImageView) grid.getChildAt(0)).getDrawable());
    }

    @Test
    public void tapOpensPagerAtThatImage() throws Exception {
        saveImages(3);
        openGallery();
        // the stand-in's interstitial has failed to load by now, and the last start is still the
        // permission request, not the pager
        assertNull(shadowOf(gallery).peekNextStartedActivity().getComponent());
        tap(1);
        ViewPaggerActivity pager = StartTest.follow(gallery, ViewPaggerActivity.class);
        ViewPager viewPager = pager.findViewById(R.id.view_pager);
        assertEquals(3, viewPager.getAdapter().getCount());
        // A tap on position 1 opens the pager at page 1, and an arrow scroll right moves it to
        // page 2, the last one.
        assertEquals(1, viewPager.getCurrentItem());
        viewPager.arrowScroll(View.FOCUS_RIGHT);
        assertEquals(2, viewPager.getCurrentItem());
    }

    @Test
    public void longPressSelectsTapsToggleShareSendsSelection() throws Exception {
        saveImages(3);
        openGallery();
        // The long press turns selection mode on and selects cell 0. The taps then add cell 1, add
        // cell 2 and remove cell 2 again, leaving cells 0 and 1 in that order.
        longPress(0);
        assertTrue(GalleryActivity.long_press_bool);
        tap(1);
        tap(2);
        tap(2);
        ArrayList<String> shown = GalleryActivity.f_grid;
        assertEquals(Arrays.asList(shown.get(0), shown.get(1)), GalleryAdapter.mSelected);

        shadowOf(gallery).clickMenuItem(R.id.share);
        Intent share = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        // Share sends file Uris of the selected paths, in selection order.
        assertEquals(Arrays.asList(Uri.fromFile(new File(shown.get(0))), Uri.fromFile(new File(shown.get(1)))),
                share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesSelectedFilesAndCells() throws Exception {
        saveImages(3);
        openGallery();
        longPress(0);
        // Cells 0 and 2 are selected, so the file at position 1 is the only one expected to
        // remain.
        tap(2);
        String kept = new File(GalleryActivity.f_grid.get(1)).getName();
        answerDelete(DialogInterface.BUTTON_POSITIVE);
        // After the confirm, the folder holds only the kept name and the grid shows one child. The
        // selection is cleared and selection mode ends.
        assertEquals(Arrays.asList(kept), Arrays.asList(folder.list()));
        assertEquals(1, grid.getChildCount());
        assertTrue(GalleryAdapter.mSelected.isEmpty());
        assertFalse(GalleryActivity.long_press_bool);
    }

    @Test
    public void deleteWithNoneSelectedOrCancelledDeletesNothing() throws Exception {
        saveImages(3);
        openGallery();
        // With nothing selected, confirming shows a toast instead of deleting anything.
        answerDelete(DialogInterface.BUTTON_POSITIVE);
        assertEquals("No Items Selected ...", ShadowToast.getTextOfLatestToast());

        longPress(0);
        // Cancelling after a selection still clears it and leaves selection mode, but all three
        // files and cells stay.
        answerDelete(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(GalleryAdapter.mSelected.isEmpty());
        assertFalse(GalleryActivity.long_press_bool);
        assertEquals(3, folder.list().length);
        assertEquals(3, grid.getChildCount());
    }
}
