/*
 * Entry screen with no layout: reads the saved user state from the acr_app preferences, starts
 * either first-time setup or the main menu, then finishes so Back does not come back here.
 */
package com.example.acr;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = getSharedPreferences("acr_app", MODE_PRIVATE);
        boolean firstLaunch = prefs.getBoolean("first_launch", true);
        String nom = prefs.getString("user_nom", "");

        Intent intent;
        // A missing name also forces setup, even when the first_launch flag is already false.
        if (firstLaunch || nom.isEmpty()) {
            // Première connexion
            intent = new Intent(this, PremiereConnexionActivity.class);
        } else {
            // Connexions suivantes
            intent = new Intent(this, MainMenuActivity.class);
        }

        startActivity(intent);
        finish();
    }
}
