/*
 * Estimates the time range for covering a distance in a chosen pace zone, given a reference speed
 * in km/h. The click handler validates speed, distance and the spinner choice, asks AllureHelper
 * for the zone's percentage bounds, scales the full-speed time by each bound and formats both as
 * mm:ss. The result is revealed through a chained fade, shrink, grow and bounce animation, and
 * validation errors use a custom toast layout.
 */
package com.example.acr.calcul;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.acr.AllureHelper;
import com.example.acr.R;

public class CalculSimpleActivity extends AppCompatActivity {

    private TextView resultat;
    /**
     * Loaded once in onCreate and reused on every click.
     */
    private Animation explosionAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calcul_simple);

        EditText vitesseInput = findViewById(R.id.inputVitesse);
        EditText distanceInput = findViewById(R.id.inputDistance);
        Spinner spinnerAllure = findViewById(R.id.spinnerAllure);
        Button btnCalculer = findViewById(R.id.btnCalculer);
        resultat = findViewById(R.id.resultat);

        // Charger l'animation d'explosion
        explosionAnimation = AnimationUtils.loadAnimation(this, R.anim.explosion);

        // Items come from the allures array resource; position 0 is treated below as no choice
        // made.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.allures, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerAllure.setAdapter(adapter);

        btnCalculer.setOnClickListener(v -> {
            Double vitesseKmh = parseDouble(vitesseInput.getText().toString());
            Double distance = parseDouble(distanceInput.getText().toString());
            int selectedAllure = spinnerAllure.getSelectedItemPosition();

            // Spinner position 0 counts as an empty choice, alongside an unparsable speed or
            // distance.
            if (vitesseKmh == null || distance == null || selectedAllure == 0) {
                showCustomToast("Veuillez remplir tous les champs");
                return;
            }
            if (vitesseKmh <= 0) {
                showCustomToast("La vitesse doit être positive");
                return;
            }

            // Utiliser AllureHelper pour récupérer les valeurs d'allure
            AllureHelper.AllureRange allureRange = AllureHelper.getAllureRange(selectedAllure);
            // A null range for the chosen position is reported as an invalid pace before its
            // bounds are read.
            if (allureRange == null) {
                showCustomToast("Allure invalide");
                return;
            }

            // Calculer le temps de base à 100%
            double vitesseMs = vitesseKmh / 3.6;
            // Dividing km/h by 3.6 gives m/s, so a distance in metres yields seconds; 18 km/h is 5
            // m/s and 400 m takes 80 s.
            double tempsBase100 = distance / vitesseMs; // Temps en secondes à 100%

            // Calculer les temps min et max
            // Le pourcentage le plus élevé donne le temps le plus court
            // Le pourcentage le plus bas donne le temps le plus long
            double tempsMax = tempsBase100 / (allureRange.minPourcentage / 100.0);
            // Example with bounds 85 and 90: tempsMax = 80 / 0.85 ≈ 94.1 s and tempsMin = 80 /
            // 0.90 ≈ 88.9 s, shown as 'Zone : 01:29 à 01:34'.
            double tempsMin = tempsBase100 / (allureRange.maxPourcentage / 100.0);

            String tempsMinFormatted = formatTime(tempsMin);
            String tempsMaxFormatted = formatTime(tempsMax);

            String resultText;
            // Equal bounds give the same time twice, so a single value is shown instead of a zone.
            if (allureRange.minPourcentage == allureRange.maxPourcentage) {
                resultText = String.format("Temps : %s", tempsMinFormatted);
            } else {
                resultText = String.format("Zone : %s à %s", tempsMinFormatted, tempsMaxFormatted);
            }

            applyExplosionAnimation(resultText);
        });
    }

    /**
     * Runs four steps, each started from the previous step's end action: a 100 ms fade out, a 500
     * ms grow back from 10% scale and opacity alongside the XML explosion animation, a 100 ms
     * swell to 105%, and a 100 ms return to normal size.
     */
    private void applyExplosionAnimation(String resultText) {
        // Faire disparaître le texte actuel avant l'explosion
        resultat.animate()
                .alpha(0f)
                .setDuration(100)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Vider le texte
                        resultat.setText("");

                        // Réduire le texte puis lancer l'explosion
                        resultat.setScaleX(0.1f);
                        resultat.setScaleY(0.1f);
                        resultat.setAlpha(0.1f);

                        // The resource animation and the property animation below run at the same
                        // time on the same view.
                        resultat.startAnimation(explosionAnimation);
                        resultat.animate()
                                .scaleX(1f)
                                .scaleY(1f)
                                .alpha(1f)
                                .setDuration(500)
                                .withEndAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The new text appears only once the grow step has
                                        // finished, about 600 ms after the click.
                                        resultat.setText(resultText);

                                        // Petit rebond final
                                        resultat.animate()
                                                .scaleX(1.05f)
                                                .scaleY(1.05f)
                                                .setDuration(100)
                                                .withEndAction(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        resultat.animate()
                                                                .scaleX(1f)
                                                                .scaleY(1f)
                                                                .setDuration(100)
                                                                .start();
                                                    }
                                                })
                                                .start();
                                    }
                                })
                                .start();
                    }
                })
                .start();
    }

    /**
     * Minutes are truncated and seconds rounded to whole numbers; the rounding can reach 60, which
     * is handled below.
     */
    private String formatTime(double seconds) {
        int minutes = (int) (seconds / 60);
        int secondes = (int) Math.round(seconds % 60);

        // Example: 119.6 s gives 1 minute and 59.6 rounded to 60, carried to '02:00'.
        if (secondes == 60) {
            minutes++;
            secondes = 0;
        }

        // %02d only pads, so 125 minutes still prints all three digits.
        return String.format("%02d:%02d", minutes, secondes);
    }

    private void showCustomToast(String message) {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent and rebuilt for each message, then set as the toast's content
        // view.
        View layout = inflater.inflate(R.layout.toast_custom, null);

        TextView text = layout.findViewById(R.id.toast_text);
        text.setText(message);

        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Only a dot is accepted as decimal separator, so '12,5' gives null; empty text also fails to
     * parse and gives null.
     */
    private Double parseDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return null;
        }
    }
}
