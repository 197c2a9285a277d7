/*
 * Checks the first-connection flow through the helpers of Ecrans. MainActivity sends the user to
 * the connection screen until a name is stored, and to the main menu after that. The connection
 * screen saves trimmed input to the "acr_app" preferences, or refuses an empty name with a toast.
 * The first assertion relies on no name having been saved yet.
 */
package com.example.acr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ConnexionTest extends Ecrans {

    @Test
    public void leDemarrageOuvreLaConnexionPuisLeMenuUneFoisLeNomSauve() throws Exception {
        assertEquals(PremiereConnexionActivity.class, ecranSuivant(ouvrir(MainActivity.class)));

        // commit() writes both keys synchronously, so the MainActivity opened next already sees
        // them.
        prefs().edit().putString("user_nom", "Dupont").putBoolean("first_launch", false).commit();
        MainActivity main = ouvrir(MainActivity.class);
        assertEquals(MainMenuActivity.class, ecranSuivant(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void unNomNonVideEstSauveEtOuvreLeMenu() throws Exception {
        PremiereConnexionActivity ecran = ouvrir(PremiereConnexionActivity.class);
        // The padding around the name makes the expected "Dupont" prove that the name is trimmed
        // before it is saved.
        saisir(ecran.getWindow().getDecorView(), R.id.editNom, "  Dupont ");
        saisir(ecran.getWindow().getDecorView(), R.id.editPrenom, "Jean");
        cliquer(ecran, R.id.btnContinuer);

        assertEquals(MainMenuActivity.class, ecranSuivant(ecran));
        assertEquals("Dupont", prefs().getString("user_nom", null));
        assertEquals("Jean", prefs().getString("user_prenom", null));
        assertFalse(prefs().getBoolean("first_launch", true));
    }

    @Test
    public void unNomVideAfficheLeToastEtResteSurLEcran() throws Exception {
        PremiereConnexionActivity ecran = ouvrir(PremiereConnexionActivity.class);
        saisir(ecran.getWindow().getDecorView(), R.id.editPrenom, "Jean");
        cliquer(ecran, R.id.btnContinuer);

        assertEquals("Veuillez au moins entrer votre nom", toast());
        assertNull(ecranSuivant(ecran));
        assertFalse(ecran.isFinishing());
        assertFalse(prefs().contains("user_nom"));
    }
}
