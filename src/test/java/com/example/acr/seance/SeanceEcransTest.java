/*
 * Covers the séance screens end to end. Exercise forms are filled in and saved through
 * DataManager, and each form can be calculated or removed. The history list opens séances and
 * deletes them by long press. The detail screen is fed by a "SEANCE" extra, and the list screen
 * has two buttons. Séances pass between screens as a Serializable extra under "SEANCE", and the
 * tests read stored data back through donnees().
 */
package com.example.acr.seance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.example.acr.Ecrans;
import com.example.acr.MainMenuActivity;
import com.example.acr.R;
import com.example.acr.calcul.CreationSeanceActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class SeanceEcransTest extends Ecrans {

    /**
     * Set by each creation test before formulaire reads forms from it.
     */
    private CreationSeanceActivity creation;

    private View formulaire(int index, String nom, String distance, String series, String vma) {
        // Form 0 exists when the screen opens. Every later index first adds a form, so forms must
        // be filled in order 0, 1 and so on.
        if (index > 0) {
            cliquer(creation, R.id.btnAjouterExercice);
        }
        // Forms are the direct children of containerExercices in the order they were added, so
        // index points at the form just added.
        View form = ((LinearLayout) creation.findViewById(R.id.containerExercices)).getChildAt(index);
        saisir(form, R.id.inputNomExercice, nom);
        saisir(form, R.id.inputDistance, distance);
        saisir(form, R.id.inputSeries, series);
        saisir(form, R.id.inputVMA, vma);
        return form;
    }

    private static Seance seance(String nom) {
        // Two exercises at VMA 15: 10 x 400 m in zone 3 and 1 x 1000 m in zone 1.
        Seance seance = new Seance(nom);
        seance.ajouterExercice(new Exercice("Fractionné", 400, 10, 15, 3));
        seance.ajouterExercice(new Exercice("Récup", 1000, 1, 15, 1));
        return seance;
    }

    @Test
    public void deuxExercicesSauvesOuvrentLaSeance() {
        creation = ouvrir(CreationSeanceActivity.class);
        saisir(creation.getWindow().getDecorView(), R.id.inputNomSeance, "Mardi");
        formulaire(0, "Fractionné", "400", "10", "15");
        // This form has no name. On save the test expects the name "Exercice 3" in its place.
        formulaire(1, "", "1000", "2", "15");
        cliquer(creation, R.id.btnSauvegarder);

        List<Seance> seances = donnees().loadAllSeances();
        assertEquals(1, seances.size());
        assertEquals("Mardi", seances.get(0).getNom());
        assertEquals("Fractionné", seances.get(0).getExercices().get(0).getNom());
        assertEquals("Exercice 3", seances.get(0).getExercices().get(1).getNom());
        // The saved séance is passed to the detail screen as the "SEANCE" extra.
        Intent suivant = shadowOf(creation).getNextStartedActivity();
        assertEquals(VisualisationSeanceActivity.class.getName(), suivant.getComponent().getClassName());
        assertEquals("Mardi", ((Seance) suivant.getSerializableExtra("SEANCE")).getNom());
    }

    @Test
    public void leCalculDUnFormulaireMontreSaDescription() {
        creation = ouvrir(CreationSeanceActivity.class);
        View form = formulaire(0, "", "400", "10", "15");
        assertEquals(View.GONE, form.findViewById(R.id.textResultatExercice).getVisibility());
        // The result stays hidden until the form's own button is pressed. 400 m at 15 km/h is 96
        // s, and zone 3 gives 96 / 0.85 = 112.9 s (1:53) and 96 / 0.80 = 120 s (2:00).
        cliquer(form, R.id.btnCalculerExercice);
        assertEquals(View.VISIBLE, form.findViewById(R.id.textResultatExercice).getVisibility());
        // textes ends each text with a newline, which trim() removes.
        assertEquals("10 x 400m entre 1:53 et 2:00", textes(form.findViewById(R.id.textResultatExercice)).trim());
    }

    @Test
    public void unFormulaireSupprimeNEstPasSauve() {
        creation = ouvrir(CreationSeanceActivity.class);
        formulaire(0, "Gardé", "400", "10", "15");
        View retire = formulaire(1, "Retiré", "200", "5", "15");
        // Clicking the delete button inside the second form leaves only "Gardé" to be saved.
        cliquer(retire, R.id.btnSupprimerExercice);
        cliquer(creation, R.id.btnSauvegarder);

        List<Exercice> exercices = donnees().loadAllSeances().get(0).getExercices();
        assertEquals(1, exercices.size());
        assertEquals("Gardé", exercices.get(0).getNom());
    }

    @Test
    public void sansExerciceValideRienNEstSauve() {
        creation = ouvrir(CreationSeanceActivity.class);
        // A form with an empty distance does not count as an exercise. With no other form, the
        // save is refused with a toast, and nothing is stored or opened.
        formulaire(0, "Vide", "", "10", "15");
        cliquer(creation, R.id.btnSauvegarder);
        assertEquals("Ajoutez au moins un exercice", toast());
        assertEquals(0, donnees().getSeancesCount());
        assertNull(shadowOf(creation).getNextStartedActivity());
    }

    @Test
    public void lHistoriqueListeOuvreEtSupprimeLesSeances() throws Exception {
        donnees().saveSeance(seance("Ancienne"));
        donnees().saveSeance(seance("Récente"));
        HistoriqueSeancesActivity historique = ouvrir(HistoriqueSeancesActivity.class);
        RecyclerView liste = historique.findViewById(R.id.recyclerViewSeances);
        // Both rows are laid out as children, with the most recently saved séance first.
        assertEquals(2, liste.getChildCount());
        String premiere = textes(liste.getChildAt(0));
        assertTrue(premiere, premiere.startsWith("Récente\n"));
        // A row shows the exercise count, then the descriptions joined by " • ".
        assertTrue(premiere, premiere.contains("2 exercice(s)\n10 x 400m entre 1:53 et 2:00 • 1 x 1000m"));
        assertTrue(textes(liste.getChildAt(1)).startsWith("Ancienne\n"));

        // Clicking a row starts a screen carrying that row's séance under "SEANCE".
        liste.getChildAt(1).performClick();
        Intent ouverte = shadowOf(historique).getNextStartedActivity();
        assertEquals("Ancienne", ((Seance) ouverte.getSerializableExtra("SEANCE")).getNom());

        // A long press asks for confirmation. attendre(0) lets the dialog show before repondre
        // reads it.
        liste.getChildAt(0).performLongClick();
        attendre(0);
        repondre(DialogInterface.BUTTON_POSITIVE);
        // 100 ms of looper time lets delayed work from the deletion run before the toast and the
        // rows are read.
        attendre(100);
        assertEquals("Séance supprimée", toast());
        // The long-pressed row was "Récente", so "Ancienne" is what remains.
        assertEquals("Ancienne", donnees().loadAllSeances().get(0).getNom());
        assertEquals(1, liste.getChildCount());
    }

    @Test
    public void lHistoriqueVideLeDit() {
        HistoriqueSeancesActivity historique = ouvrir(HistoriqueSeancesActivity.class);
        // With no séance, the empty message is visible and the list is hidden.
        assertEquals(View.VISIBLE, historique.findViewById(R.id.textEmpty).getVisibility());
        assertEquals("Aucune séance sauvegardée", texte(historique, R.id.textEmpty));
        assertEquals(View.GONE, historique.findViewById(R.id.recyclerViewSeances).getVisibility());
    }

    @Test
    public void laSeanceMontreSonNomEtUneLigneParExercice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisualisationSeanceActivity.class);
        VisualisationSeanceActivity vue =
                ouvrir(VisualisationSeanceActivity.class, intent.putExtra("SEANCE", seance("Mardi")));
        assertEquals("Mardi", texte(vue, R.id.textNomSeance));
        LinearLayout liste = vue.findViewById(R.id.containerExercicesListe);
        assertEquals(2, liste.getChildCount());
        // Each row shows the description, then the distance, the VMA as a decimal and the zone
        // number.
        assertEquals("10 x 400m entre 1:53 et 2:00\n400 m | VMA: 15.0 km/h | Allure: 3\n",
                textes(liste.getChildAt(0)));
    }

    @Test
    public void uneSeanceAbsenteEstSignalee() {
        VisualisationSeanceActivity vue = ouvrir(VisualisationSeanceActivity.class);
        // Without the extra, this message replaces the séance name.
        assertEquals("Séance non trouvée", texte(vue, R.id.textNomSeance));
    }

    @Test
    public void laListeOuvreLaCreationOuRevientAuMenu() throws Exception {
        ListeSeancesActivity liste = ouvrir(ListeSeancesActivity.class);
        // Each button is checked right after its click, because ecranSuivant consumes one intent
        // per call. Retour also finishes the list screen.
        cliquer(liste, R.id.btnNouvelleSeance);
        assertEquals(CreationSeanceActivity.class, ecranSuivant(liste));
        cliquer(liste, R.id.btnRetour);
        assertEquals(MainMenuActivity.class, ecranSuivant(liste));
        assertTrue(liste.isFinishing());
    }
}
