/*
 * Builds a ViewPager whose adapter makes one ImageView per page, decoded from the path at that
 * index of the "fileArray" list. The view is removed when the pager drops its page. Each page's
 * view is also the object the pager tracks, which is why isViewFromObject compares by identity.
 * The up arrow behaves as back.
 */
package com.velnotro.faceapp;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/** Shows the gallery's images ("fileArray") one a page, opened at "position". */
public class ViewPaggerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pagger);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Read once; the anonymous adapter captures this list, which is why it is final, and uses
        // its size directly as the page count.
        final ArrayList<String> files = getIntent().getStringArrayListExtra("fileArray");
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return files.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(ViewPaggerActivity.this);
                // Each page decodes its file at full size whenever the pager creates that page.
                image.setImageBitmap(BitmapFactory.decodeFile(files.get(position)));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter, so the index is checked against its count. Without a "position"
        // extra the first page opens.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
