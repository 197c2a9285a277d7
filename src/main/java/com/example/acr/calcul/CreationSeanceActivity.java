/*
 * Builds a training session from a variable number of exercise forms stacked in a container, then
 * saves it. Each form gets an integer id as its view tag; a per-form button can validate it early,
 * keeping listeExercices in step by id, and a delete button removes both the view and any matching
 * entry. Saving ignores that running list: it rebuilds it from every form still on screen, drops
 * forms that fail validation, stores the session through DataManager and opens the viewing screen
 * with it.
 */
package com.example.acr.calcul;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.acr.R;
import com.example.acr.data.DataManager;
import com.example.acr.seance.Exercice;
import com.example.acr.seance.Seance;
import com.example.acr.seance.VisualisationSeanceActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CreationSeanceActivity extends AppCompatActivity {

    private LinearLayout containerExercices;
    private Button btnAjouterExercice;
    private Button btnSauvegarder;
    private EditText inputNomSeance;
    /**
     * Only a working list: the calculate and delete buttons update it, but sauvegarderSeance
     * clears and rebuilds it from the forms.
     */
    private List<Exercice> listeExercices;
    /**
     * Next form id; ids start at 0 and only ever increase, so no id is reused after a deletion and
     * tags stay distinct on this screen.
     */
    private int exerciceCounter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation_seance);

        // Initialisation des composants
        containerExercices = findViewById(R.id.containerExercices);
        btnAjouterExercice = findViewById(R.id.btnAjouterExercice);
        btnSauvegarder = findViewById(R.id.btnSauvegarder);
        inputNomSeance = findViewById(R.id.inputNomSeance);

        listeExercices = new ArrayList<>();

        // Ajouter le premier formulaire d'exercice par défaut
        ajouterFormulaireExercice();

        // Bouton pour ajouter un nouvel exercice
        btnAjouterExercice.setOnClickListener(v -> ajouterFormulaireExercice());

        // Bouton pour sauvegarder la séance
        btnSauvegarder.setOnClickListener(v -> sauvegarderSeance());
    }

    /**
     * Inflates one form, wires its spinner and buttons, and appends it to the bottom of the
     * container.
     */
    private void ajouterFormulaireExercice() {
        LayoutInflater inflater = getLayoutInflater();
        View formulaire = inflater.inflate(R.layout.item_exercice_form, null);

        // Associer un ID unique à ce formulaire
        int exerciceId = exerciceCounter++;
        // sauvegarderSeance reads this tag back with an int cast to rebuild each exercise under
        // the same id.
        formulaire.setTag(exerciceId);

        // Récupérer les composants du formulaire
        Spinner spinnerAllure = formulaire.findViewById(R.id.spinnerAllure);
        Button btnSupprimer = formulaire.findViewById(R.id.btnSupprimerExercice);

        // Configurer le spinner (allure simplifiée)
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.allures_simplifie, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerAllure.setAdapter(adapter);
        // Position 2 becomes allure 3, since creerExerciceDepuisFormulaire adds 1 to the position.
        spinnerAllure.setSelection(2); // Par défaut sur la troisième allure

        // Configurer le bouton supprimer
        btnSupprimer.setOnClickListener(v -> {
            // Removing the view keeps the form out of any later save; a list entry with the same
            // id exists only if the form was calculated.
            containerExercices.removeView(formulaire);
            // Retirer l'exercice de la liste si déjà créé
            for (int i = listeExercices.size() - 1; i >= 0; i--) {
                if (listeExercices.get(i).getId() == exerciceId) {
                    listeExercices.remove(i);
                    break;
                }
            }
        });

        // Bouton pour calculer/valider cet exercice, s'il est présent
        Button btnCalculer = formulaire.findViewById(R.id.btnCalculerExercice);
        // Without this button the form is read only at save time.
        if (btnCalculer != null) {
            btnCalculer.setOnClickListener(v -> {
                // A null means validation failed and a toast was already shown, so the form's
                // result text is left unchanged.
                Exercice exercice = creerExerciceDepuisFormulaire(formulaire, exerciceId);
                if (exercice != null) {
                    // Afficher le résultat dans le TextView prévu
                    TextView textResultat = formulaire.findViewById(R.id.textResultatExercice);
                    if (textResultat != null) {
                        textResultat.setText(exercice.getDescription());
                        textResultat.setVisibility(View.VISIBLE);
                    }

                    // Mettre à jour l'exercice dans la liste si existant
                    updateExerciceInList(exercice);
                }
            });
        }

        // Forms are appended, so their order on screen is the order of the session's exercises.
        containerExercices.addView(formulaire);
    }

    /**
     * Reads one form and returns a new Exercice carrying the given id, or null after showing a
     * toast when a check fails.
     */
    private Exercice creerExerciceDepuisFormulaire(View formulaire, int exerciceId) {
        try {
            EditText inputNom = formulaire.findViewById(R.id.inputNomExercice);
            EditText inputDistance = formulaire.findViewById(R.id.inputDistance);
            EditText inputSeries = formulaire.findViewById(R.id.inputSeries);
            EditText inputVMA = formulaire.findViewById(R.id.inputVMA);
            Spinner spinnerAllure = formulaire.findViewById(R.id.spinnerAllure);

            String nom = inputNom.getText().toString();
            String distanceStr = inputDistance.getText().toString();
            String seriesStr = inputSeries.getText().toString();
            String vmaStr = inputVMA.getText().toString();

            // Vérifier que les champs obligatoires sont remplis
            if (distanceStr.isEmpty() || seriesStr.isEmpty() || vmaStr.isEmpty()) {
                Toast.makeText(this, "Veuillez remplir tous les champs obligatoires", Toast.LENGTH_SHORT).show();
                return null;
            }

            Double distance = parseDouble(distanceStr);
            Integer series = parseInt(seriesStr);
            Double vma = parseDouble(vmaStr);

            if (distance == null || series == null || vma == null) {
                Toast.makeText(this, "Veuillez entrer des valeurs numériques valides", Toast.LENGTH_SHORT).show();
                return null;
            }

            if (distance <= 0 || series <= 0 || vma <= 0) {
                Toast.makeText(this, "Les valeurs doivent être positives", Toast.LENGTH_SHORT).show();
                return null;
            }

            // Spinner positions are 0-based while allures start at 1, so the third item is allure
            // 3.
            int allurePosition = spinnerAllure.getSelectedItemPosition() + 1; // Allure à partir de 1

            // Si le nom est vide, générer un nom par défaut
            if (nom.isEmpty()) {
                // The default name uses the allure number, so an unnamed form on the third item is
                // named 'Exercice 3'.
                nom = "Exercice " + (allurePosition);
            }

            Exercice exercice = new Exercice(nom, distance, series, vma, allurePosition);
            exercice.setId(exerciceId); // Ajouter un ID pour référence

            return exercice;
        } catch (Exception e) {
            // Any other exception, such as a null view from findViewById failing on getText, also
            // yields null, with its message shown in a toast.
            Toast.makeText(this, "Erreur dans les données de l'exercice: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Accepts a comma as decimal separator ('8,5' reads as 8.5); only NumberFormatException is
     * caught here.
     */
    private Double parseDouble(String value) {
        try {
            if (value == null || value.trim().isEmpty()) return null;
            return Double.parseDouble(value.replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Integer parseInt(String value) {
        try {
            if (value == null || value.trim().isEmpty()) return null;
            // Whole numbers only: '3.0' fails and yields null, which the caller reports as a
            // non-numeric value.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Replaces the entry whose id matches, keeping its position, or appends it when the form has
     * not been calculated before.
     */
    private void updateExerciceInList(Exercice exercice) {
        // Parcourir la liste pour trouver et mettre à jour l'exercice existant
        boolean found = false;
        for (int i = 0; i < listeExercices.size(); i++) {
            if (listeExercices.get(i).getId() == exercice.getId()) {
                listeExercices.set(i, exercice);
                found = true;
                break;
            }
        }

        // Si non trouvé, l'ajouter à la liste
        if (!found) {
            listeExercices.add(exercice);
        }
    }

    private void sauvegarderSeance() {
        String nomSeance = inputNomSeance.getText().toString().trim();

        if (nomSeance.isEmpty()) {
            // The default name gives day and month as two digits each, formatted in the default
            // locale.
            nomSeance = "Séance du " + new SimpleDateFormat("dd/MM").format(new Date());
        }

        // Parcourir tous les formulaires d'exercices
        listeExercices.clear(); // Vider la liste et la reconstruire

        // Each form is validated again here, so one that fails shows its toast and is left out
        // while the others are still saved.
        for (int i = 0; i < containerExercices.getChildCount(); i++) {
            View formulaire = containerExercices.getChildAt(i);
            // Every child is added by ajouterFormulaireExercice with an Integer tag, which this
            // cast unboxes.
            int exerciceId = (int) formulaire.getTag();
            Exercice exercice = creerExerciceDepuisFormulaire(formulaire, exerciceId);
            if (exercice != null) {
                listeExercices.add(exercice);
            }
        }

        // The save is refused only when no form passes validation.
        if (listeExercices.isEmpty()) {
            Toast.makeText(this, "Ajoutez au moins un exercice", Toast.LENGTH_SHORT).show();
            return;
        }

        // Créer la séance
        Seance seance = new Seance(nomSeance);
        for (Exercice exercice : listeExercices) {
            seance.ajouterExercice(exercice);
        }

        // Sauvegarder avec DataManager
        try {
            DataManager dataManager = new DataManager(this);
            // Failure can come back as false or as an exception, and the catch below reports the
            // exception by its message.
            boolean sauvegardeReussie = dataManager.saveSeance(seance);

            if (sauvegardeReussie) {
                // DEBUG: Afficher le contenu JSON
                String jsonContent = dataManager.debugGetJsonContent();
                Log.d("JSON_DEBUG", "Séance sauvegardée :\n" + jsonContent);

                Toast.makeText(this, "Séance sauvegardée !", Toast.LENGTH_SHORT).show();

                // Aller à l'écran de visualisation
                Intent intent = new Intent(this, VisualisationSeanceActivity.class);
                // putExtra with an object compiles only for Serializable or Parcelable types, so
                // Seance is one of them.
                intent.putExtra("SEANCE", seance);
                // This screen is not finished, so going back returns to the filled-in forms.
                startActivity(intent);
            } else {
                Toast.makeText(this, "Erreur lors de la sauvegarde", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // DEBUG: Afficher l'erreur si ça crash
            Log.e("JSON_DEBUG", "Erreur sauvegarde : " + e.getMessage());
            Toast.makeText(this, "Erreur sauvegarde : " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
