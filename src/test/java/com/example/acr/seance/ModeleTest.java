/*
 * Tests the séance model without screens. It checks exercise descriptions computed from distance,
 * series, VMA and zone, JSON round trips for Exercice and Seance, and the séance summary. It also
 * checks that positions 0 and 7 have no range in AllureHelper.
 */
package com.example.acr.seance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.example.acr.AllureHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ModeleTest {

    @Test
    public void chaqueZoneDonneSesTemps() {
        // 400 m at 18 km/h is 80 s at 100 % VMA; zone 0 falls back to 80-85 %.
        String[] attendus = {"entre 1:34 et 1:40", "entre 1:54 et 2:13", "entre 1:40 et 1:54",
                "entre 1:34 et 1:40", "entre 1:29 et 1:34", "entre 1:24 et 1:29", "à 1:20"};
        for (int zone = 0; zone <= 6; zone++) {
            // Times are rounded to the second. For example, zone 4 is 85 to 90 %: 80 / 0.90 = 88.9
            // s gives 1:29, and 80 / 0.85 = 94.1 s gives 1:34.
            assertEquals("5 x 400m " + attendus[zone], new Exercice("", 400, 5, 18, zone).getDescription());
        }
        Exercice exercice = new Exercice("", 400, 5, 18, 6);
        // Changing the zone after construction recomputes the description, which becomes the zone
        // 1 text.
        exercice.setAllure(1);
        assertEquals("5 x 400m entre 1:54 et 2:13", exercice.getDescription());
    }

    @Test
    public void unExerciceSeLitDansLesDeuxFormatsJson() throws Exception {
        Exercice exercice = new Exercice("Fractionné", 400, 10, 15, 3);
        exercice.setId(4);
        // A toJson then fromJson round trip keeps the id, the description and tempsMin.
        Exercice relu = Exercice.fromJson(exercice.toJson());
        assertEquals(4, relu.getId());
        assertEquals(exercice.getDescription(), relu.getDescription());
        assertEquals(exercice.getTempsMin(), relu.getTempsMin(), 0);

        // The expected 0:50 and 1:05 come from the stored tempsMin 50.4 and tempsMax 65.
        // Recomputing 200 m at 16 km/h (45 s) in zone 2 would give about 56 to 64 s instead.
        JSONObject ancien = new JSONObject("{\"id\":1,\"nom\":\"Ancien\",\"distance\":200,\"nbSeries\":3,"
                + "\"vma\":16,\"allure\":2,\"tempsMin\":50.4,\"tempsMax\":65}");
        assertEquals("3 x 200m entre 0:50 et 1:05", Exercice.fromJson(ancien).getDescription());
    }

    @Test
    public void uneSeanceFaitLAllerRetourJsonEtSeResume() throws Exception {
        Seance seance = new Seance("Mardi");
        assertEquals("Séance vide", seance.getResume());
        seance.setId(7);
        seance.setDateCreation(new Date(1700000000000L));
        for (int i = 1; i <= 3; i++) {
            seance.ajouterExercice(new Exercice("E" + i, 100 * i, 1, 18, 6));
        }
        // The summary lists the first two descriptions, then "(+n autres)". At VMA 18 in zone 6,
        // 100 m takes 20 s, shown as 0:20.
        assertEquals("1 x 100m à 0:20, 1 x 200m à 0:40... (+1 autres)", seance.getResume());

        Seance relue = Seance.fromJson(seance.toJson());
        assertEquals(7, relue.getId());
        assertEquals("Mardi", relue.getNom());
        // Date equality compares milliseconds, so the JSON must keep the exact instant.
        assertEquals(seance.getDateCreation(), relue.getDateCreation());
        assertEquals(seance.getResume(), relue.getResume());
    }

    @Test
    public void lesPositionsHorsZoneNOntPasDePlage() {
        assertNull(AllureHelper.getAllureRange(0));
        assertNull(AllureHelper.getAllureRange(7));
    }
}
