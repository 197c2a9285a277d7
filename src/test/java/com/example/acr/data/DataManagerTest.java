/*
 * Tests DataManager directly on the Robolectric application. Saving assigns ids and updates
 * existing entries in place, and the newest séance is listed first. At ten séances the limit is
 * reached, and the next save drops the oldest. Saving the user's names ends the first launch. A
 * file holding an unreadable entry is neither loaded nor rewritten.
 */
package com.example.acr.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.example.acr.seance.Seance;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    /**
     * Robolectric gives each test fresh app files and preferences, so ids start at 1 in every
     * test.
     */
    private final DataManager donnees = new DataManager(RuntimeEnvironment.getApplication());

    @Test
    public void lesSeancesSontSauveesMisesAJourSupprimeesEtVidees() {
        Seance premiere = new Seance("Première");
        assertTrue(donnees.saveSeance(premiere));
        donnees.saveSeance(new Seance("Deuxième"));
        // saveSeance sets the id on the object it is given, so premiere holds 1 after both saves.
        assertEquals(1, premiere.getId());

        premiere.setNom("Renommée");
        // Saving an object that already has an id replaces its entry, so the list stays at two.
        donnees.saveSeance(premiere);
        List<Seance> seances = donnees.loadAllSeances();
        assertEquals(2, seances.size());
        // Séances are listed by descending id, so "Deuxième" (id 2) comes before the renamed first
        // séance.
        assertEquals("Deuxième", seances.get(0).getNom());
        assertEquals(2, seances.get(0).getId());
        assertEquals("Renommée", seances.get(1).getNom());

        assertTrue(donnees.deleteSeance(1));
        // The second delete of id 1 finds nothing and returns false.
        assertFalse(donnees.deleteSeance(1));
        assertEquals("Deuxième", donnees.loadAllSeances().get(0).getNom());
        assertTrue(donnees.clearAllSeances());
        assertEquals(0, donnees.getSeancesCount());
    }

    @Test
    public void laOnziemeSeanceRemplaceLaPlusAncienne() {
        for (int i = 1; i <= 10; i++) {
            assertFalse(donnees.isLimitReached());
            donnees.saveSeance(new Seance("S" + i));
        }
        assertTrue(donnees.isLimitReached());
        // The eleventh save gets id 11 and evicts S1, the lowest id, so ten séances remain and S2
        // becomes the last.
        donnees.saveSeance(new Seance("S11"));

        List<Seance> seances = donnees.loadAllSeances();
        assertEquals(10, seances.size());
        assertEquals("S11", seances.get(0).getNom());
        assertEquals(11, seances.get(0).getId());
        assertEquals("S2", seances.get(9).getNom());
        // loadSeancesWithLimit(3) returns only three of the ten.
        assertEquals(3, donnees.loadSeancesWithLimit(3).size());
    }

    @Test
    public void lUtilisateurEstRetenu() {
        assertTrue(donnees.isFirstLaunch());
        // Before any save the name reads as an empty string.
        assertEquals("", donnees.getUserNom());
        donnees.saveUser("Dupont", "Jean");
        assertFalse(donnees.isFirstLaunch());
        assertEquals("Dupont", donnees.getUserNom());
        assertEquals("Jean", donnees.getUserPrenom());
    }

    @Test
    public void unFichierIllisibleNEstPasReecrit() throws Exception {
        try (FileOutputStream fichier = RuntimeEnvironment.getApplication()
                .openFileOutput("seances.json", Context.MODE_PRIVATE)) {
            // The array holds a bare {"id":1} object ahead of a valid séance.
            fichier.write(new JSONArray().put(new JSONObject().put("id", 1))
                    .put(new Seance("Gardée").toJson()).toString().getBytes());
        }
        String contenu = donnees.debugGetJsonContent();
        // Even the valid entry is not returned. Save and delete both fail, and the file text stays
        // exactly as written.
        assertEquals(0, donnees.loadAllSeances().size());
        assertFalse(donnees.saveSeance(new Seance("Neuve")));
        assertFalse(donnees.deleteSeance(1));
        assertEquals(contenu, donnees.debugGetJsonContent());
    }
}
