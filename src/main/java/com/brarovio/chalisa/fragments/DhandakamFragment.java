/*
 * Only names its layout; the text and the scrolling come from fragment_dhandakam.
 */
package com.brarovio.chalisa.fragments;

import androidx.fragment.app.Fragment;

import com.brarovio.chalisa.R;

/**
 * Shows its text from strings, scrollable.
 */
public class DhandakamFragment extends Fragment {

    public DhandakamFragment() {
        super(R.layout.fragment_dhandakam);
    }
}
