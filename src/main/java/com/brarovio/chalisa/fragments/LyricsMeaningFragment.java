/*
 * Only names its layout; fragment_meaning supplies the text and the scrolling.
 */
package com.brarovio.chalisa.fragments;

import androidx.fragment.app.Fragment;

import com.brarovio.chalisa.R;

/**
 * Shows its text from strings, scrollable.
 */
public class LyricsMeaningFragment extends Fragment {

    public LyricsMeaningFragment() {
        super(R.layout.fragment_meaning);
    }
}
