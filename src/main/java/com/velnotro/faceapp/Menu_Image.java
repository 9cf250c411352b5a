/*
 * Two parallel static arrays of ten entries each, where the thumbnail at an index belongs to the
 * name at the same index. A category is added by inserting into both arrays at the same position.
 */
package com.velnotro.faceapp;

/** The editor's categories: thumbnails and their names, indexed together. */
public class Menu_Image {

    static int[] main_images = {
            R.drawable.photo_beard_thumb, R.drawable.photo_cap_thumb, R.drawable.photo_crown_thumb,
            R.drawable.photo_goggles_thumb, R.drawable.photo_hair_thumb, R.drawable.photo_hairw_thumb,
            R.drawable.photo_mask_thumb, R.drawable.photo_mustache_thumb, R.drawable.photo_snap_thumb,
            R.drawable.photo_tattoo_thumb
    };

    static String[] style = {
            "Beard", "Cap", "Crown", "Goggles", "Hair", "Women", "Mask", "Mustache", "Snap", "Tattoo"
    };
}
