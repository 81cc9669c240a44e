/*
 * Hands straight over to MainActivity; finishing at once means Back from MainActivity leaves the
 * app instead of returning here.
 */
package com.brarovio.chalisa;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher's base: opens MainActivity and finishes.
 */
public class SplashScreen extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
