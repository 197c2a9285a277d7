/*
 * Runs the stopwatch against real elapsed time and parses the laps text. It checks lap numbering
 * and that each total equals the previous total plus the lap time. It also checks that stopping
 * freezes the display, that reset clears it, and that a pause is excluded from the lap after it.
 * Each wait sleeps the thread, then advances the looper so that the display catches up.
 */
package com.example.acr.calcul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.acr.Ecrans;
import com.example.acr.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The stopwatch reads the real clock: the test waits real times and compares the shown times. */
public class ChronometreTest extends Ecrans {

    /**
     * Matches one lap line: its number, then the lap time and the running total, each as mm:ss.cc.
     * Groups 2 to 4 and 5 to 7 feed millis.
     */
    private static final Pattern TOUR =
            Pattern.compile("Tour (\\d+):  (\\d\\d):(\\d\\d)\\.(\\d\\d)  \\(Total: (\\d\\d):(\\d\\d)\\.(\\d\\d)\\)");

    /**
     * Set by each test before tours() reads that screen's laps text.
     */
    private ChronometreActivity ecran;

    private void courir(long millis) throws InterruptedException {
        Thread.sleep(millis);
        // The sleep lets the real clock move. The 20 ms of looper time then runs the work due, so
        // the shown time updates.
        attendre(20);
    }

    /** Each lap shown, newest first, as {number, lap ms, total ms}. */
    private long[][] tours() {
        // find() scans the whole text, so laps come back in display order, newest first.
        Matcher m = TOUR.matcher(texte(ecran, R.id.textTours));
        List<long[]> tours = new ArrayList<>();
        while (m.find()) {
            tours.add(new long[] {Long.parseLong(m.group(1)), millis(m, 2), millis(m, 5)});
        }
        return tours.toArray(new long[0][]);
    }

    private static long millis(Matcher m, int groupe) {
        // Hundredths are worth 10 ms each. For example, 01:02.34 gives 60000 + 2000 + 340 = 62340
        // ms.
        return Long.parseLong(m.group(groupe)) * 60000 + Long.parseLong(m.group(groupe + 1)) * 1000
                + Long.parseLong(m.group(groupe + 2)) * 10;
    }

    @Test
    public void leChronoCompteLesToursEtSArreteEtRepart() throws Exception {
        ecran = ouvrir(ChronometreActivity.class);
        assertEquals("00:00.00", texte(ecran, R.id.textTemps));
        // The Tour button is disabled until the stopwatch runs.
        assertFalse(ecran.findViewById(R.id.btnTour).isEnabled());

        cliquer(ecran, R.id.btnStartStop);
        assertEquals("STOP", texte(ecran, R.id.btnStartStop));
        courir(150);
        cliquer(ecran, R.id.btnTour);
        courir(150);
        cliquer(ecran, R.id.btnTour);
        long[][] tours = tours();
        assertEquals(2, tours[0][0]);
        assertEquals(1, tours[1][0]);
        // The first lap starts from zero, so its lap time equals its total.
        assertEquals(tours[1][2], tours[1][1]);
        // Lap 2's total should be lap 1's total plus lap 2's time. The 30 ms tolerance covers the
        // hundredths shown and the timing between clicks.
        assertEquals(tours[0][2], tours[1][2] + tours[0][1], 30);

        cliquer(ecran, R.id.btnStartStop);
        assertEquals("START", texte(ecran, R.id.btnStartStop));
        assertFalse(ecran.findViewById(R.id.btnTour).isEnabled());
        String arret = texte(ecran, R.id.textTemps);
        courir(100);
        // 100 ms later the stopped display still shows the same text.
        assertEquals(arret, texte(ecran, R.id.textTemps));

        cliquer(ecran, R.id.btnReset);
        assertEquals("00:00.00", texte(ecran, R.id.textTemps));
        assertEquals("", texte(ecran, R.id.textTours));
    }

    @Test
    public void leTourApresUnePauseNeCompteQueLeTempsCouruDepuisLeTourPrecedent() throws Exception {
        ecran = ouvrir(ChronometreActivity.class);
        cliquer(ecran, R.id.btnStartStop);
        courir(200);
        cliquer(ecran, R.id.btnTour);
        courir(150);
        cliquer(ecran, R.id.btnStartStop);
        // A plain sleep with no looper advance: the clock runs while the stopwatch is paused.
        Thread.sleep(300);
        cliquer(ecran, R.id.btnStartStop);
        // Restarting enables the Tour button again.
        assertTrue(ecran.findViewById(R.id.btnTour).isEnabled());
        courir(150);
        cliquer(ecran, R.id.btnTour);

        long[][] tours = tours();
        // The second lap runs from the first lap's mark: the pause counts in neither time.
        assertEquals(tours[0][2], tours[1][2] + tours[0][1], 80);
    }
}
