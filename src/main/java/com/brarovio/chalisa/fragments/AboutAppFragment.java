/*
 * Joins the privacy policy, terms and icon credit HTML snippets from AppConfig into one TextView,
 * separated by line breaks.
 */
package com.brarovio.chalisa.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brarovio.chalisa.AppConfig;
import com.brarovio.chalisa.R;

/**
 * The about text, with the privacy policy, terms and icon credits as working links.
 */
public class AboutAppFragment extends Fragment {

    public AboutAppFragment() {
        super(R.layout.fragment_about);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView links = view.findViewById(R.id.about_links);
        links.setText(Html.fromHtml(AppConfig.privacyPolicyLink + "<br>" + AppConfig.termsLink
                + "<br><br>" + AppConfig.iconsCredit));
        // Without LinkMovementMethod, the spans made by fromHtml would look like links, but
        // tapping them would not open anything.
        links.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
