/*
 * Feeds the fixed pictures array to a GridView through an inline adapter that makes or reuses one
 * ImageView per cell.
 */
package com.brarovio.chalisa.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.brarovio.chalisa.R;

/**
 * The app's pictures in a grid.
 */
public class GalleryGridFragment extends Fragment {

    /**
     * Drawable resource ids in grid order; the adapter's count follows the length of this array.
     */
    static final int[] pictures = {R.drawable.gallery_1, R.drawable.gallery_2, R.drawable.gallery_3, R.drawable.gallery_4};

    public GalleryGridFragment() {
        super(R.layout.fragment_gallery);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        GridView grid = view.findViewById(R.id.gallery_grid);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return pictures.length;
            }

            @Override
            public Object getItem(int position) {
                // Returns the boxed resource id, not a drawable.
                return pictures[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused as it is and only its picture changes, so every cell
                // must be an ImageView.
                ImageView image = convertView != null ? (ImageView) convertView : new ImageView(parent.getContext());
                // Cells are 400 px tall and as wide as their column; CENTER_CROP fills each cell
                // without distorting the picture and trims its edges.
                image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageResource(pictures[position]);
                return image;
            }
        });
    }
}
