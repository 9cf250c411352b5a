/*
 * Builds one ImageView per path for a grid and keeps the selection in the static mSelected list,
 * beside GalleryActivity's static long_press_bool flag. Taps and long presses change that list and
 * flag, then call notifyDataSetChanged so every cell redraws its frame colour from the list.
 */
package com.velnotro.faceapp;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The gallery's cells: each image scaled down, framed in colour while selected. A long press
 * starts selection mode and selects the cell; in that mode a tap toggles the cell, otherwise it
 * reports its position.
 */
public class GalleryAdapter extends BaseAdapter {

    public interface onClick {
        void onClick(int position);
    }

    /**
     * Holds paths in the order they were selected and compares them with equals. Being static, it
     * outlives any one adapter.
     */
    static ArrayList<String> mSelected = new ArrayList<>();
    private final Context context;
    private final ArrayList<String> paths;
    private final onClick listener;

    public GalleryAdapter(Context context, ArrayList<String> paths, onClick listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The grid's convertView is reused when one is passed, so only new cells get the setup
        // below. The image, colour and both listeners are reset on every call.
        ImageView cell = (ImageView) convertView;
        if (cell == null) {
            cell = new ImageView(context);
            cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    (int) (110 * context.getResources().getDisplayMetrics().density)));
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.setPadding(8, 8, 8, 8);
        }
        final String path = paths.get(position);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of each side, a sixteenth of the pixels: a 40 by 40 file becomes 10
        // by 10.
        options.inSampleSize = 4;
        cell.setImageBitmap(BitmapFactory.decodeFile(path, options));
        cell.setBackgroundColor(mSelected.contains(path) ? 0xFF1E88E5 : Color.TRANSPARENT);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!GalleryActivity.long_press_bool) {
                    listener.onClick(position);
                    return;
                }
                // remove returns false when the path was not selected, so this one call toggles
                // it: a selected path leaves the list, any other is added at the end.
                if (!mSelected.remove(path)) {
                    mSelected.add(path);
                }
                notifyDataSetChanged();
            }
        });
        cell.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                GalleryActivity.long_press_bool = true;
                // The contains check keeps a long press on an already selected cell from adding
                // its path twice.
                if (!mSelected.contains(path)) {
                    mSelected.add(path);
                }
                notifyDataSetChanged();
                return true;
            }
        });
        return cell;
    }
}
