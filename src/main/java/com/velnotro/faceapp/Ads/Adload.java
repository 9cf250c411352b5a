package com.velnotro.faceapp.Ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.velnotro.faceapp.R;

public class Adload {
    /**
     * Holds only the most recently shown dialog, so a second show replaces the reference and
     * addialogclose closes only the latest one. Calling addialogclose before any show throws
     * NullPointerException.
     */
    static AlertDialog alertDialog;

    public static void showCustomDialog(Context context,Activity activity) {

        // on below line we are inflating a layout file which we have created.
        ViewGroup viewGroup = activity.findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.adloadingdialog, viewGroup, false);

        // Building the loading dialog using the AlertDialog class
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // setting the layout view that we have to display on below line.
        builder.setView(dialogView);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();



        alertDialog = builder.create();
        // Back press cannot dismiss it, so addialogclose is the only way to close it.
        alertDialog.setCancelable(false);

        layoutParams.copyFrom(alertDialog.getWindow().getAttributes());


        // These sizes are raw pixels, not dp.
        layoutParams.width = 500;
        layoutParams.height = 600;

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        // the size is applied after the dialog is shown
        alertDialog.getWindow().setAttributes(layoutParams);

        } public static void addialogclose(){



        alertDialog.cancel();

    }
}
