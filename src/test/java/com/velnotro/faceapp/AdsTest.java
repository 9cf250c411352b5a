/*
 * Runs under Robolectric on a launched MainActivity and checks the loading dialogs of Adload and
 * Adloadgoogle. Each dialog opens, and each class's addialogclose closes only its own dialog, the
 * last opened being closed first.
 */
package com.velnotro.faceapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.velnotro.faceapp.Ads.Adload;
import com.velnotro.faceapp.Ads.Adloadgoogle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void loadingDialogsShowAndClose() {
        MainActivity main = StartTest.launch();

        Adload.showCustomDialog(main, main);
        AlertDialog adload = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(adload.isShowing());
        Adloadgoogle.showCustomDialog(main);
        AlertDialog google = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(google.isShowing());

        Adloadgoogle.addialogclose();
        assertFalse(google.isShowing());
        // Closing the second dialog leaves the first one showing.
        assertTrue(adload.isShowing());
        Adload.addialogclose();
        assertFalse(adload.isShowing());
    }
}
