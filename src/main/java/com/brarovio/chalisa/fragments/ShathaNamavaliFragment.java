/*
 * Only names its layout; fragment_shatha_namavali supplies the text and the scrolling.
 */
package com.brarovio.chalisa.fragments;

import androidx.fragment.app.Fragment;

import com.brarovio.chalisa.R;

/**
 * Shows its text from strings, scrollable.
 */
public class ShathaNamavaliFragment extends Fragment {

    public ShathaNamavaliFragment() {
        super(R.layout.fragment_shatha_namavali);
    }
}
