/*
 * Tests the two pace calculators by typing values, pressing Calculer and reading the result text.
 * A refused input leaves the result empty and shows a toast. The simple calculator takes a speed,
 * a distance and a spinner zone. The intensity calculator takes a reference time as mm:ss.xx or
 * ss.xx over a fixed 400 m, plus a percentage.
 */
package com.example.acr.calcul;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;
import android.widget.TextView;

import com.example.acr.Ecrans;
import com.example.acr.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CalculTest extends Ecrans {

    private static String calculSimple(String vitesse, String distance, int zone) {
        CalculSimpleActivity ecran = ouvrir(CalculSimpleActivity.class);
        saisir(ecran.getWindow().getDecorView(), R.id.inputVitesse, vitesse);
        saisir(ecran.getWindow().getDecorView(), R.id.inputDistance, distance);
        ((Spinner) ecran.findViewById(R.id.spinnerAllure)).setSelection(zone);
        cliquer(ecran, R.id.btnCalculer);
        // The result is read after 2 s of looper time, so that work the click scheduled with a
        // delay has run.
        attendre(2000);
        return texte(ecran, R.id.resultat);
    }

    private static String calculIntensite(String temps, String intensite) {
        CalculIntensiteActivity ecran = ouvrir(CalculIntensiteActivity.class);
        saisir(ecran.getWindow().getDecorView(), R.id.inputTemps, temps);
        saisir(ecran.getWindow().getDecorView(), R.id.inputDistance, "400");
        saisir(ecran.getWindow().getDecorView(), R.id.inputIntensite, intensite);
        cliquer(ecran, R.id.btnCalculer);
        return texte(ecran, R.id.resultat);
    }

    @Test
    public void leCalculSimpleDonneLaZoneArrondieALaMinuteSuivante() {
        // 400 m at 15 km/h is 96 s: 112.9 s at 85 %, and 120 s at 80 %, where the rounding carries.
        assertEquals("Zone : 01:53 à 02:00", calculSimple("15", "400", 3));
    }

    @Test
    public void leCalculSimpleA100PourcentDonneUnSeulTemps() {
        // Zone 6 keeps the plain time: 400 m at 15 km/h is 400 / (15000 / 3600) = 96 s, shown as
        // 01:36.
        assertEquals("Temps : 01:36", calculSimple("15", "400", 6));
    }

    @Test
    public void leCalculSimpleSansZoneAfficheLeToast() {
        // This refusal uses a toast with its own layout, so its text is read from R.id.toast_text
        // in the toast's view.
        assertEquals("", calculSimple("15", "400", 0));
        TextView texte = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("Veuillez remplir tous les champs", texte.getText().toString());
    }

    @Test
    public void leCalculDIntensiteDonneLeTempsOuRefuseUnTempsMalForme() {
        // 90 s at 90 % gives 90 / 0.9 = 100 s, shown as 1:40.00.
        assertEquals("Temps à cette intensité : 1:40.00", calculIntensite("1:30", "90"));
        // 81.6 s at 68 % lands a hair under 120 s: the rounded seconds carry to the minute.
        assertEquals("Temps à cette intensité : 2:00.00", calculIntensite("1:21.6", "68"));
        // A seconds part of 75 is out of range, so "1:75" is refused.
        assertEquals("", calculIntensite("1:75", "90"));
        assertEquals("Format de temps invalide. Utilisez mm:ss.xx ou ss.xx", toast());
    }

    @Test
    public void leTempsSeLitEnMinutesSecondesOuSecondes() {
        assertEquals("Temps à cette intensité : 45.20 sec", calculIntensite("45.2", "100"));
        // A comma is accepted as the decimal separator. Results under one minute are shown as
        // plain seconds followed by "sec".
        assertEquals("Temps à cette intensité : 1:30.50", calculIntensite("1:30,5", "100"));
    }

    @Test
    public void unTempsMalFormeAfficheLeToastDeFormat() {
        // A seconds part of 60, an empty minutes part, two colons and a negative value all give
        // the same format toast.
        for (String temps : new String[] {"1:60", ":30", "1:02:03", "-5"}) {
            assertEquals(temps, "", calculIntensite(temps, "90"));
            assertEquals(temps, "Format de temps invalide. Utilisez mm:ss.xx ou ss.xx", toast());
        }
    }

    @Test
    public void uneIntensiteHorsBornesEstRefusee() {
        // 0 % falls below the accepted range of 1 to 100.
        assertEquals("", calculIntensite("1:30", "0"));
        assertEquals("L'intensité doit être entre 1 et 100%", toast());
    }
}
