/*
 * First-time setup screen: checks the typed names, saves them in the acr_app preferences with
 * first_launch cleared, and replaces itself with the main menu, so MainActivity routes there on
 * later starts.
 */
package com.example.acr;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class PremiereConnexionActivity extends AppCompatActivity {

    private EditText editNom;
    private EditText editPrenom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premiere_connexion);

        editNom = findViewById(R.id.editNom);
        editPrenom = findViewById(R.id.editPrenom);
        Button btnContinuer = findViewById(R.id.btnContinuer);

        btnContinuer.setOnClickListener(v -> {
            String nom = editNom.getText().toString().trim();
            String prenom = editPrenom.getText().toString().trim();

            // Only the surname is required, and input of only spaces counts as empty; the trimmed
            // first name may be stored empty, which the menu greeting handles.
            if (nom.isEmpty()) {
                Toast.makeText(this, "Veuillez au moins entrer votre nom", Toast.LENGTH_SHORT).show();
                return;
            }

            // Sauvegarder dans SharedPreferences
            SharedPreferences prefs = getSharedPreferences("acr_app", MODE_PRIVATE);
            prefs.edit()
                    .putString("user_nom", nom)
                    .putString("user_prenom", prenom)
                    .putBoolean("first_launch", false)
                    .apply();

            // Aller au menu principal
            Intent intent = new Intent(PremiereConnexionActivity.this, MainMenuActivity.class);
            startActivity(intent);
            // finish keeps Back on the menu from returning to setup.
            finish();
        });
    }
}
