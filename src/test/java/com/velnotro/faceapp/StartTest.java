/*
 * Robolectric tests that start the app as the launcher would and walk from the start screen to the
 * editor and the gallery. launch, follow and openEditor chain together: each reads the intent the
 * previous screen started and builds the next activity from it. After a screen starts, idle runs
 * the work posted to the main looper. NATIVE graphics mode lets screenshot render real pixels to a
 * PNG.
 */
package com.velnotro.faceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /** Starts the activity that the launcher resolves, as the launcher does. */
    static MainActivity launch() {
        // setPackage keeps resolution inside this app, and the assert then checks that the
        // manifest makes MainActivity the launcher entry.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(main, 0).activityInfo.name;
        assertEquals(MainActivity.class.getName(), name);
        // setup drives create, start and resume, so the views exist before findViewById and
        // performClick.
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /** Builds the activity that the given one started last, with its intent. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Each call takes one started intent off the shadow's queue; with none pending it returns
        // null and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return next;
    }

    static void idle() {
        // Runs every task already queued on the main looper, for instance callbacks posted during
        // setup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The editor on a photo picked from MainActivity. */
    static EditActivity openEditor(Uri photo) {
        MainActivity main = launch();
        main.findViewById(R.id.pick_photo).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // Hands back the picked URI through onActivityResult, as a real picker returning RESULT_OK
        // would.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        return follow(main, EditActivity.class);
    }

    @Test
    public void startRecordsHeightAndLeadsToEditorAndGallery() throws Exception {
        MainActivity main = launch();
        // screen_height is a static field that launch must have set to a positive value.
        assertTrue(MainActivity.screen_height > 0);
        screenshot(main, "target/main.png");

        main.findViewById(R.id.pick_photo).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri photo = Uri.parse("file:///photo.jpg");
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(photo, edit.getData());

        main.findViewById(R.id.my_gallery).performClick();
        follow(main, GalleryActivity.class);
    }

    static void screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap throws if the decor view has not been laid out to a nonzero size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
