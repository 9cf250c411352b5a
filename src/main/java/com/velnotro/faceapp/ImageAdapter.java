/*
 * Binds a list of Model entries into cells inflated from item_category, setting each thumbnail
 * from the model's drawable resource id and its label from the style name. A tap passes the
 * holder's adapter position, read at tap time, to the setContentImage listener. The listener's
 * parameter is named id, but it carries that position.
 */
package com.velnotro.faceapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** The editor's category row: each thumbnail with its name; a tap reports its position. */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {

    public interface setContentImage {
        void onClick(int id);
    }

    private final Context context;
    private final ArrayList<Model> data;
    private final setContentImage listener;

    public ImageAdapter(Context context, ArrayList<Model> data, setContentImage listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the layout's own layout
        // params and leaves attaching to the RecyclerView.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        holder.thumb.setImageResource(data.get(position).getImage());
        holder.name.setText(data.get(position).getStyle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so binding only sets their content.
            thumb = itemView.findViewById(R.id.thumb);
            name = itemView.findViewById(R.id.name);
        }
    }
}
