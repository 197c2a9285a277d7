/*
 * Drives the main menu for a saved user. It checks the greeting and each button's target screen.
 * It checks the confirmation shown when ten séances already exist. It also covers a debug dialog,
 * reached by tapping the greeting three times, whose answers reset the first connection or show
 * the stored JSON formatted or raw.
 */
package com.example.acr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import com.example.acr.calcul.CalculIntensiteActivity;
import com.example.acr.calcul.CalculSimpleActivity;
import com.example.acr.calcul.ChronometreActivity;
import com.example.acr.calcul.CreationSeanceActivity;
import com.example.acr.seance.HistoriqueSeancesActivity;
import com.example.acr.seance.Seance;

import org.junit.Test;

public class MenuTest extends Ecrans {

    private MainMenuActivity menu() {
        // Stores both names and clears first_launch, so the menu opens as it does for a returning
        // user. The greeting expected below puts prenom before nom.
        prefs().edit().putString("user_nom", "Dupont").putString("user_prenom", "Jean")
                .putBoolean("first_launch", false).commit();
        return ouvrir(MainMenuActivity.class);
    }

    private static void ouvrirDebug(MainMenuActivity menu) {
        for (int i = 0; i < 3; i++) {
            // Three clicks on the greeting open the debug dialog. The assertion that follows
            // checks its title before any button is pressed.
            cliquer(menu, R.id.textWelcome);
        }
        assertTrue(textes(dialogue().getWindow().getDecorView()).contains("Menu Debug"));
    }

    @Test
    public void leMenuSalueEtChaqueBoutonOuvreSonEcran() throws Exception {
        MainMenuActivity menu = menu();
        assertEquals("Bonjour Jean Dupont !", texte(menu, R.id.textWelcome));

        int[] boutons = {R.id.btnCalculSimple, R.id.btnCalculIntensite, R.id.btnCreationSeance,
                R.id.btnHistoriqueSeances, R.id.btnChronometre};
        Class<?>[] ecrans = {CalculSimpleActivity.class, CalculIntensiteActivity.class,
                CreationSeanceActivity.class, HistoriqueSeancesActivity.class, ChronometreActivity.class};
        for (int i = 0; i < boutons.length; i++) {
            // Each result is checked right after its click, because ecranSuivant consumes one
            // started intent per call. The two arrays are paired by index. No séance is stored
            // here, so creation opens without asking.
            cliquer(menu, boutons[i]);
            assertEquals(ecrans[i], ecranSuivant(menu));
        }
    }

    @Test
    public void aDixSeancesLaCreationDemandeConfirmation() throws Exception {
        // Ten stored séances reach the count at which creation asks first. Nothing starts until
        // the positive answer.
        for (int i = 0; i < 10; i++) {
            donnees().saveSeance(new Seance("S" + i));
        }
        MainMenuActivity menu = menu();
        cliquer(menu, R.id.btnCreationSeance);

        assertNull(ecranSuivant(menu));
        TextView message = dialogue().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("Vous avez déjà 10 séances"));
        repondre(DialogInterface.BUTTON_POSITIVE);
        assertEquals(CreationSeanceActivity.class, ecranSuivant(menu));
    }

    @Test
    public void leDebugRemetLaPremiereConnexion() throws Exception {
        MainMenuActivity menu = menu();
        ouvrirDebug(menu);
        // The positive answer is expected to remove the name, set first_launch back to true,
        // restart MainActivity and finish the menu.
        repondre(DialogInterface.BUTTON_POSITIVE);

        assertFalse(prefs().contains("user_nom"));
        assertTrue(prefs().getBoolean("first_launch", false));
        assertEquals(MainActivity.class, ecranSuivant(menu));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void leDebugMontreLeJsonFormateEtBrut() {
        Seance seance = new Seance("Fractionné");
        donnees().saveSeance(seance);
        MainMenuActivity menu = menu();

        ouvrirDebug(menu);
        // The negative answer replaces the dialog with the formatted JSON. It is indented by two
        // spaces, and the first séance saved into an empty store gets id 1.
        repondre(DialogInterface.BUTTON_NEGATIVE);
        String formate = textes(dialogue().getWindow().getDecorView());
        assertTrue(formate, formate.contains("JSON Formaté"));
        assertTrue(formate, formate.contains("\n  {\n    \"id\": 1,"));
        assertTrue(formate, formate.contains("\"nom\": \"Fractionné\""));

        // The debug dialog is opened again because the previous answer replaced it. The neutral
        // answer shows the file text exactly as DataManager returns it.
        ouvrirDebug(menu);
        repondre(DialogInterface.BUTTON_NEUTRAL);
        String brut = textes(dialogue().getWindow().getDecorView());
        assertTrue(brut, brut.contains("JSON Brut"));
        assertTrue(brut, brut.contains(donnees().debugGetJsonContent()));
    }

    @Test
    public void leDebugSansFichierLeDitDansUnToast() {
        MainMenuActivity menu = menu();
        ouvrirDebug(menu);
        // Nothing was ever saved, so no JSON file exists and the formatted view gives only a
        // toast.
        repondre(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Aucun fichier JSON trouvé", toast());
    }
}
