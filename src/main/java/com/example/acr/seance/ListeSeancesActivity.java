/*
 * Shows two buttons and no session data: one opens CreationSeanceActivity on top of this screen,
 * the other returns to MainMenuActivity and closes this one.
 */
package com.example.acr.seance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.example.acr.MainMenuActivity;
import com.example.acr.R;
import com.example.acr.calcul.CreationSeanceActivity;

/**
 * Page listant les séances créées
 */
public class ListeSeancesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liste_seances);

        Button btnNouvelleSeance = findViewById(R.id.btnNouvelleSeance);
        Button btnRetour = findViewById(R.id.btnRetour);

        btnNouvelleSeance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ListeSeancesActivity.this, CreationSeanceActivity.class));
            }
        });

        btnRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ListeSeancesActivity.this, MainMenuActivity.class);
                // CLEAR_TOP removes the activities above an existing MainMenuActivity in the task
                // and brings it to the front instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
}
