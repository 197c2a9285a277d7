/*
 * Turns a reference time and a target intensity percentage into the time to aim for at that
 * intensity. One click handler reads and validates the fields, converts the time text to seconds,
 * divides by the intensity fraction, formats the result with hundredths and shows it with an
 * animation.
 */
package com.example.acr.calcul;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.acr.R;

public class CalculIntensiteActivity extends AppCompatActivity {

    private EditText inputTemps, inputDistance, inputIntensite;
    private TextView resultat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calcul_intensite);

        inputTemps = findViewById(R.id.inputTemps);
        inputDistance = findViewById(R.id.inputDistance);
        inputIntensite = findViewById(R.id.inputIntensite);
        Button btnCalculer = findViewById(R.id.btnCalculer);
        resultat = findViewById(R.id.resultat);

        btnCalculer.setOnClickListener(v -> {
            String tempsStr = inputTemps.getText().toString();
            // The time stays a raw string because it may contain a colon; parseDouble gives null
            // for an empty or unparsable distance or intensity.
            Double distance = parseDouble(inputDistance.getText().toString());
            Double intensite = parseDouble(inputIntensite.getText().toString());

            if (tempsStr.isEmpty() || distance == null || intensite == null) {
                Toast.makeText(this, "Veuillez remplir tous les champs", Toast.LENGTH_SHORT).show();
                return;
            }

            // Intensity must be above 0 and at most 100, so the division below never divides by
            // zero.
            if (intensite <= 0 || intensite > 100) {
                Toast.makeText(this, "L'intensité doit être entre 1 et 100%", Toast.LENGTH_SHORT).show();
                return;
            }

            // Convertir le temps en format mm:ss.xx en secondes
            double tempsSecondes = convertirTempsEnSecondes(tempsStr);
            // -1 is the sentinel for any unreadable time; an input of 0 still passes and gives a
            // result of 0.
            if (tempsSecondes < 0) {
                Toast.makeText(this, "Format de temps invalide. Utilisez mm:ss.xx ou ss.xx", Toast.LENGTH_SHORT).show();
                return;
            }

            // Calculer le temps à l'intensité souhaitée
            double tempsFinal = (100.0 * tempsSecondes) / intensite;
            // Example: '1:30.50' at 80% gives 90.5 s, then 100 × 90.5 / 80 = 113.125 s, shown as
            // '1:53.13'.
            String resultText = formatResultAvecCentiemes(tempsFinal);

            applyAnimation(resultText);
        });
    }

    /**
     * Accepts one colon ('2:05,5' gives 2 × 60 + 5.5 = 125.5) or plain seconds; a string with two
     * colons falls through to the plain branch and fails to parse.
     */
    private double convertirTempsEnSecondes(String tempsStr) {
        try {
            // Vérifier si c'est au format mm:ss.xx
            if (tempsStr.contains(":")) {
                String[] parties = tempsStr.split(":");
                if (parties.length == 2) {
                    // A null from parseDouble fails when unboxed to double, and the catch below
                    // turns that exception into -1.
                    double minutes = parseDouble(parties[0]);
                    double secondes = parseDouble(parties[1]);

                    // The colon form rejects seconds of 60 or more, while plain seconds accept any
                    // non-negative count such as 125.
                    if (minutes < 0 || secondes < 0 || secondes >= 60) {
                        return -1;
                    }

                    return minutes * 60 + secondes;
                }
            }

            // Sinon, c'est probablement en secondes uniquement
            double secondes = parseDouble(tempsStr);
            if (secondes < 0) {
                return -1;
            }

            return secondes;

        } catch (Exception e) {
            return -1;
        }
    }

    private String formatResultAvecCentiemes(double seconds) {
        int minutes = (int) (seconds / 60);
        // Rounded to hundredths here, as shown, so that 59.999 carries below instead of showing 60.00
        double secondesDecimal = Math.round(seconds % 60 * 100) / 100.0;

        // Reporter les secondes excédentaires sur les minutes
        if (secondesDecimal >= 60) {
            // Example: 119.999 s gives 1 minute and 60.0 seconds after rounding, carried here to 2
            // minutes and 0.0 seconds.
            minutes += (int)(secondesDecimal / 60);
            secondesDecimal = secondesDecimal % 60;
        }

        if (minutes > 0) {
            // %05.2f pads the seconds to five characters, so 65.2 s prints '1:05.20'; the decimal
            // separator follows the default locale.
            return String.format("Temps à cette intensité : %d:%05.2f", minutes, secondesDecimal);
        } else {
            return String.format("Temps à cette intensité : %.2f sec", secondesDecimal);
        }
    }

    private void applyAnimation(String resultText) {
        // The text is set right after the animation starts, so it changes while the animation
        // plays.
        Animation explosion = AnimationUtils.loadAnimation(this, R.anim.explosion);
        resultat.startAnimation(explosion);
        resultat.setText(resultText);
    }

    private Double parseDouble(String value) {
        try {
            // A comma becomes a dot so '12,5' reads as 12.5; blank or unparsable input yields
            // null.
            if (value == null || value.trim().isEmpty()) return null;
            return Double.parseDouble(value.replace(',', '.'));
        } catch (Exception e) {
            return null;
        }
    }
}
