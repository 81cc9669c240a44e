/*
 * Looks up the string resources line_1 to line_23 by name and joins them, one per line, into the
 * lyrics TextView.
 */
package com.brarovio.chalisa.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brarovio.chalisa.R;

/**
 * All lyric lines (line_1..line_23) in the chosen language, scrollable.
 */
public class LyricsFragment extends Fragment {

    public LyricsFragment() {
        super(R.layout.fragment_lyrics);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        StringBuilder lyrics = new StringBuilder();
        for (int i = 1; i <= 23; i++) {
            // getIdentifier returns 0 for a missing name and getString then throws, so all 23
            // strings must exist.
            int id = getResources().getIdentifier("line_" + i, "string", requireContext().getPackageName());
            // Every line ends with a newline, the last one included.
            lyrics.append(getString(id)).append('\n');
        }
        ((TextView) view.findViewById(R.id.lyrics_text)).setText(lyrics);
    }
}
