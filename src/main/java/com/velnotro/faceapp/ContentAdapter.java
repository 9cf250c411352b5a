/*
 * Fills the editor's sticker row from a list of asset file names. Each cell is a square ImageView
 * as tall as the row, and its drawable is read from the asset folder named by
 * EditActivity.folder_name. A tap passes the cell's current adapter position to the listener. The
 * folder is read when a cell binds, so the names list and folder_name must describe the same
 * folder at that moment.
 */
package com.velnotro.faceapp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/** The editor's sticker row: the listed files of EditActivity.folder_name; a tap reports its position. */
public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.Holder> {

    public interface onClick {
        void onStickerClick(int position);
    }

    private final Context context;
    private final ArrayList<String> names;
    private final onClick listener;

    public ContentAdapter(Context context, ArrayList<String> names, onClick listener) {
        this.context = context;
        this.names = names;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cell is squared to the parent's height as read when the holder is created, so a row
        // with no height yet gives 0 by 0 cells.
        int size = parent.getHeight();
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setPadding(8, 8, 8, 8);
        return new Holder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        // The path is folder_name, a slash, then the name at this position. On an IOException the
        // recycled cell keeps whatever drawable it showed before, since nothing clears it.
        try (InputStream is = context.getAssets().open(EditActivity.folder_name + "/" + names.get(position))) {
            ((ImageView) holder.itemView).setImageDrawable(Drawable.createFromStream(is, null));
        } catch (IOException e) {
            e.printStackTrace();
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind time, so the
                // reported index follows later inserts or removals.
                listener.onStickerClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
