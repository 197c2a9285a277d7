/*
 * Displays one session received as the SEANCE serializable extra: its name, plus one inflated row
 * per exercise showing the description and its distance, VMA and pace level. Without the extra it
 * only sets a not-found title. The back button finishes the screen in both cases.
 */
package com.example.acr.seance;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.acr.R;

public class VisualisationSeanceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visualisation_seance);

        Seance seance = (Seance) getIntent().getSerializableExtra("SEANCE");

        if (seance != null) {
            TextView textNomSeance = findViewById(R.id.textNomSeance);
            LinearLayout containerExercices = findViewById(R.id.containerExercicesListe);

            textNomSeance.setText(seance.getNom());

            for (Exercice exercice : seance.getExercices()) {
                // Inflating with a null parent ignores the row root's layout parameters, so
                // addView gives it the container's default ones.
                View itemView = getLayoutInflater().inflate(R.layout.item_exercice_liste, null);

                TextView textDescription = itemView.findViewById(R.id.textDescription);
                TextView textDetails = itemView.findViewById(R.id.textDetails);

                textDescription.setText(exercice.getDescription());
                // Example: "400 m | VMA: 18.0 km/h | Allure: 2", with the decimal separator taken
                // from the device locale.
                textDetails.setText(String.format("%.0f m | VMA: %.1f km/h | Allure: %d",
                        exercice.getDistance(), exercice.getVma(), exercice.getAllure()));

                containerExercices.addView(itemView);
            }
        } else {
            TextView textNomSeance = findViewById(R.id.textNomSeance);
            textNomSeance.setText("Séance non trouvée");
        }

        Button btnRetour = findViewById(R.id.btnRetour);
        btnRetour.setOnClickListener(v -> finish());
    }
}
