package com.velnotro.faceapp.Ads;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.velnotro.faceapp.R;

public class Adloadgoogle {
/**
 * This field is separate from Adload's, so closing one class's dialog leaves the other's open. It
 * stays null until showCustomDialog runs.
 */
static AlertDialog alertDialog;
    public static void showCustomDialog(Context con) {

        // on below line we are inflating a layout file which we have created.
        View dialogView = LayoutInflater.from(con).inflate(R.layout.adloadingdialog, null, false);

        // Building the loading dialog using the AlertDialog class
        AlertDialog.Builder builder = new AlertDialog.Builder(con);

        // setting the layout view that we have to display on below line.
        builder.setView(dialogView);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        alertDialog = builder.create();
        alertDialog.setCancelable(false);

        // Copying the window's current attributes first keeps its other settings. Only width and
        // height, in pixels, are overridden.
        layoutParams.copyFrom(alertDialog.getWindow().getAttributes());




        layoutParams.width = 500;
        layoutParams.height = 600;


        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
alertDialog.getWindow().setAttributes(layoutParams);
        alertDialog.show();

        } public static void addialogclose(){



        alertDialog.cancel();

    }
}
