/*
 * Main menu: greets the user by the name stored in the acr_app preferences, wires each feature
 * button to its screen, and hides a debug menu behind three quick taps on the greeting. Session
 * creation first asks DataManager whether its limit is reached and, if so, goes through a
 * confirmation dialog. The debug menu can wipe the saved identity and restart at MainActivity,
 * which then routes to first-time setup. It can also show the JSON that DataManager returns,
 * either pretty-printed with a copy option or raw.
 */
package com.example.acr;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.example.acr.calcul.CalculIntensiteActivity;
import com.example.acr.calcul.CalculSimpleActivity;
import com.example.acr.calcul.ChronometreActivity;
import com.example.acr.calcul.CreationSeanceActivity;
import com.example.acr.data.DataManager;
import com.example.acr.seance.HistoriqueSeancesActivity;

public class MainMenuActivity extends AppCompatActivity {

    private int clickCount = 0;
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);

        // Récupérer le nom et prénom
        SharedPreferences prefs = getSharedPreferences("acr_app", MODE_PRIVATE);
        String nom = prefs.getString("user_nom", "");
        String prenom = prefs.getString("user_prenom", "");

        TextView textWelcome = findViewById(R.id.textWelcome);
        // The first name is optional at setup, so the greeting falls back to the surname alone,
        // then to a bare greeting if nothing is stored.
        if (!prenom.isEmpty() && !nom.isEmpty()) {
            textWelcome.setText("Bonjour " + prenom + " " + nom + " !");
        } else if (!nom.isEmpty()) {
            textWelcome.setText("Bonjour " + nom + " !");
        } else {
            textWelcome.setText("Bonjour !");
        }

        textWelcome.setOnClickListener(v -> {
            long currentTime = System.currentTimeMillis();

            // A gap over 1000 ms restarts the count, and because lastClickTime starts at 0 the
            // first tap always restarts it; taps 600 ms and then 700 ms apart reach 3, while a
            // 1500 ms pause drops the count back to 1.
            if (currentTime - lastClickTime > 1000) {
                clickCount = 0;
            }

            clickCount++;
            lastClickTime = currentTime;

            if (clickCount >= 3) {
                // Resetting before the dialog opens means a fourth quick tap starts a new count
                // instead of opening a second dialog.
                clickCount = 0;

                new AlertDialog.Builder(this)
                        .setTitle("Menu Debug")
                        .setMessage("Que voulez-vous faire ?")
                        .setPositiveButton("Reset 1ère connexion", (dialog, which) -> resetFirstLaunch())
                        .setNegativeButton("Voir JSON formaté", (dialog, which) -> showJsonDebug())
                        .setNeutralButton("Voir JSON brut", (dialog, which) -> showJsonDebugRaw())
                        .show();
            }
        });

        // Bouton Calcul Simple
        Button btnCalculSimple = findViewById(R.id.btnCalculSimple);
        // Each button is null-checked, so a layout without that id leaves the menu usable instead
        // of failing on setOnClickListener.
        if (btnCalculSimple != null) {
            btnCalculSimple.setOnClickListener(v -> {
                startActivity(new Intent(this, CalculSimpleActivity.class));
            });
        }

        // Bouton Calcul Intensité
        Button btnCalculIntensite = findViewById(R.id.btnCalculIntensite);
        if (btnCalculIntensite != null) {
            btnCalculIntensite.setOnClickListener(v -> {
                startActivity(new Intent(this, CalculIntensiteActivity.class));
            });
        }

        // Bouton Création de Séance
        Button btnCreationSeance = findViewById(R.id.btnCreationSeance);
        if (btnCreationSeance != null) {
            btnCreationSeance.setOnClickListener(v -> {
                // A new DataManager is built on each tap; when it reports the limit reached,
                // creation goes through the warning dialog rather than starting directly.
                DataManager dataManager = new DataManager(this);
                if (dataManager.isLimitReached()) {
                    showLimitWarning();
                } else {
                    startActivity(new Intent(this, CreationSeanceActivity.class));
                }
            });
        }

        // Bouton Historique des Séances
        Button btnHistoriqueSeances = findViewById(R.id.btnHistoriqueSeances);
        if (btnHistoriqueSeances != null) {
            btnHistoriqueSeances.setOnClickListener(v -> {
                startActivity(new Intent(this, HistoriqueSeancesActivity.class));
            });
        }

        // Bouton Chronomètre
        Button btnChronometre = findViewById(R.id.btnChronometre);
        if (btnChronometre != null) {
            btnChronometre.setOnClickListener(v -> {
                startActivity(new Intent(this, ChronometreActivity.class));
            });
        }

    }

    private void showLimitWarning() {
        // Continuer still opens session creation, so the dialog only asks for confirmation;
        // Annuler has no listener and just dismisses it.
        new AlertDialog.Builder(this)
                .setTitle("Limite atteinte")
                .setMessage("Vous avez déjà 10 séances sauvegardées.\n\nLa création d'une nouvelle séance supprimera automatiquement la plus ancienne.")
                .setPositiveButton("Continuer", (dialog, which) -> {
                    startActivity(new Intent(this, CreationSeanceActivity.class));
                })
                .setNegativeButton("Annuler", null)
                .show();
    }

    private void resetFirstLaunch() {
        SharedPreferences prefs = getSharedPreferences("acr_app", MODE_PRIVATE);
        // Setting first_launch back to true and removing both names makes MainActivity choose the
        // setup screen; apply updates the in-memory preferences at once, so the restart below
        // already sees the new values.
        prefs.edit()
                .putBoolean("first_launch", true)
                .remove("user_nom")
                .remove("user_prenom")
                .apply();

        Toast.makeText(this, "Reset effectué ! Redémarrage...", Toast.LENGTH_SHORT).show();

        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with NEW_TASK restarts at MainActivity, and finish closes this menu so Back
        // does not return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void showJsonDebug() {
        DataManager dataManager = new DataManager(this);
        String jsonContent = dataManager.debugGetJsonContent();

        // Content containing Aucun fichier or Erreur is treated as a status message and shown as a
        // Toast instead of being parsed as JSON.
        if (jsonContent.contains("Aucun fichier") || jsonContent.contains("Erreur")) {
            Toast.makeText(this, jsonContent, Toast.LENGTH_LONG).show();
        } else {
            String formattedJson = formatJson(jsonContent);
            showJsonDialog("JSON Formaté", formattedJson, true);
        }
    }

    private void showJsonDebugRaw() {
        DataManager dataManager = new DataManager(this);
        String jsonContent = dataManager.debugGetJsonContent();

        if (jsonContent.contains("Aucun fichier") || jsonContent.contains("Erreur")) {
            Toast.makeText(this, jsonContent, Toast.LENGTH_LONG).show();
        } else {
            showJsonDialog("JSON Brut", jsonContent, false);
        }
    }

    /**
     * Picks the org.json parser from the first character and re-serialises with a 2-space indent.
     * Text starting with anything else, including leading whitespace, comes back unchanged, and a
     * parse failure returns the input with the error message appended rather than throwing.
     */
    private String formatJson(String jsonContent) {
        try {
            if (jsonContent.startsWith("[")) {
                org.json.JSONArray jsonArray = new org.json.JSONArray(jsonContent);
                return jsonArray.toString(2);
            } else if (jsonContent.startsWith("{")) {
                org.json.JSONObject jsonObject = new org.json.JSONObject(jsonContent);
                return jsonObject.toString(2);
            }
            return jsonContent;
        } catch (Exception e) {
            return jsonContent + "\n\n⚠️ Erreur formatage: " + e.getMessage();
        }
    }

    private void showJsonDialog(String title, String jsonContent, boolean allowCopy) {
        // A monospace TextView inside a ScrollView lets long JSON scroll within the dialog instead
        // of being cut off.
        android.widget.TextView textView = new android.widget.TextView(this);
        textView.setText(jsonContent);
        textView.setTextColor(getResources().getColor(android.R.color.black));
        textView.setTextSize(10);
        textView.setTypeface(android.graphics.Typeface.MONOSPACE);
        textView.setPadding(20, 20, 20, 20);

        android.widget.ScrollView scrollView = new android.widget.ScrollView(this);
        scrollView.addView(textView);

        androidx.appcompat.app.AlertDialog.Builder builder =
                new androidx.appcompat.app.AlertDialog.Builder(this)
                        .setTitle(title)
                        .setView(scrollView)
                        .setPositiveButton("OK", null);

        // Only the formatted view offers Copier, and it copies the text shown, so the clipboard
        // gets the indented JSON.
        if (allowCopy) {
            builder.setNegativeButton("Copier", (dialog, which) -> {
                android.content.ClipboardManager clipboard =
                        (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    android.content.ClipData clip =
                            android.content.ClipData.newPlainText("JSON", jsonContent);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(this, "JSON copié", Toast.LENGTH_SHORT).show();
                }
            });
        }

        builder.show();
    }

    private void updateChronoStatus() {
        Button btnChrono = findViewById(R.id.btnChronometre);
    }
}
