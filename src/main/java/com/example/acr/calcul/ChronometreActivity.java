package com.example.acr.calcul;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.acr.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Stopwatch with centisecond display, pause and resume, and laps shown newest first.
 */
public class ChronometreActivity extends AppCompatActivity {

    private TextView textTemps; // Affichage du temps total
    private TextView textTours; // Affichage des tours précédents
    private Button btnStartStop;
    private Button btnTour;
    private Button btnReset;
    private Button btnRetour;

    private boolean running = false;
    /**
     * startTime is moved back by the already elapsed time on resume, so that now − startTime
     * always equals the total running time.
     */
    private long startTime = 0;
    private long elapsedTime = 0; // Temps total écoulé
    private long lastLapTime = 0; // Dernier temps de tour

    private ArrayList<LapRecord> laps = new ArrayList<>(); // Liste des tours enregistrés
    private Handler handler = new Handler();

    // Classe pour stocker les informations d'un tour
    private class LapRecord {
        long lapTime;      // Durée du tour
        long totalTime;    // Temps total au moment du tour
        int lapNumber;     // Numéro du tour

        LapRecord(long lapTime, long totalTime, int lapNumber) {
            this.lapTime = lapTime;
            this.totalTime = totalTime;
            this.lapNumber = lapNumber;
        }

        String getFormattedLap() {
            return String.format(Locale.getDefault(), "Tour %d:  %s  (Total: %s)",
                    lapNumber,
                    formatTime(lapTime),
                    formatTime(totalTime));
        }
    }

    /**
     * Reschedules itself every 10 ms while running. The elapsed time comes from the wall clock
     * rather than from counting ticks, so a delayed tick does not make the time drift.
     */
    private Runnable updateTimer = new Runnable() {
        @Override
        public void run() {
            if (running) {
                elapsedTime = System.currentTimeMillis() - startTime;
                updateDisplay();
                // If running is false, the loop simply stops posting, so it ends by itself.
                handler.postDelayed(this, 10); // Mise à jour tous les 10ms pour les centièmes
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chronometre);

        textTemps = findViewById(R.id.textTemps);
        textTours = findViewById(R.id.textTours);
        btnStartStop = findViewById(R.id.btnStartStop);
        btnTour = findViewById(R.id.btnTour);
        btnReset = findViewById(R.id.btnReset);
        btnRetour = findViewById(R.id.btnRetour);

        updateDisplay();

        // Désactiver le bouton Tour au départ
        btnTour.setEnabled(false);

        btnStartStop.setOnClickListener(v -> {
            if (!running) {
                startChronometer();
            } else {
                stopChronometer();
            }
        });

        btnTour.setOnClickListener(v -> recordLap());

        btnReset.setOnClickListener(v -> resetChronometer());

        btnRetour.setOnClickListener(v -> finish());
    }

    private void startChronometer() {
        if (!running) {
            // A fresh start puts the lap reference at the start time.
            if (elapsedTime == 0) {
                startTime = System.currentTimeMillis();
                lastLapTime = startTime;
            } else {
                // Resuming shifts the start and the last lap mark by the pause, so the next lap
                // measures running time from the previous lap.
                long pause = System.currentTimeMillis() - elapsedTime - startTime;
                startTime += pause;
                lastLapTime += pause;
            }
            running = true;
            btnStartStop.setText("STOP");
            btnStartStop.setBackgroundResource(R.drawable.bouton_rouge);

            // Activer le bouton Tour seulement quand le chrono tourne
            btnTour.setEnabled(true);

            // Rendering starts with the first tick. Each start posts only one chain, since the
            // running guard stops a second start.
            handler.postDelayed(updateTimer, 10);
        }
    }

    private void stopChronometer() {
        if (running) {
            running = false;
            handler.removeCallbacks(updateTimer);
            btnStartStop.setText("START");
            btnStartStop.setBackgroundResource(R.drawable.bouton_arrondi);

            // Désactiver le bouton Tour seulement à l'arrêt
            btnTour.setEnabled(false);
        }
    }

    private void recordLap() {
        if (running) {
            long currentTime = System.currentTimeMillis();
            long lapTime = currentTime - lastLapTime;
            long totalTimeAtLap = currentTime - startTime;

            // Lap numbers are 1-based and come from the list size, so they begin again at 1 after
            // a reset clears the list.
            int lapNumber = laps.size() + 1;
            LapRecord lapRecord = new LapRecord(lapTime, totalTimeAtLap, lapNumber);
            laps.add(lapRecord);

            lastLapTime = currentTime;
            updateLapsDisplay();
        }
    }

    private void resetChronometer() {
        // Reset works whether the stopwatch is running or not: the callback is removed and every
        // time counter is set back to 0.
        running = false;
        handler.removeCallbacks(updateTimer);
        startTime = 0;
        elapsedTime = 0;
        lastLapTime = 0;
        laps.clear();
        btnStartStop.setText("START");
        btnStartStop.setBackgroundResource(R.drawable.bouton_arrondi);

        // Désactiver le bouton Tour au reset
        btnTour.setEnabled(false);

        updateDisplay();
        textTours.setText("");
    }

    private void updateDisplay() {
        textTemps.setText(formatTime(elapsedTime));
    }

    private void updateLapsDisplay() {
        if (laps.isEmpty()) {
            textTours.setText("");
            return;
        }

        // Afficher les tours dans l'ordre chronologique inversé (plus récent en premier)
        StringBuilder lapsText = new StringBuilder();
        for (int i = laps.size() - 1; i >= 0; i--) {
            LapRecord lap = laps.get(i);
            lapsText.append(lap.getFormattedLap());

            if (i > 0) {
                lapsText.append("\n\n"); // Ligne vide entre chaque tour
            }
        }
        textTours.setText(lapsText.toString());
    }

    /**
     * Below one hour it shows MM:SS.CC, otherwise HH:MM:SS.CC. For example, 3 725 430 ms gives
     * "01:02:05.43"; the hundredths are 430/10 = 43, truncated.
     */
    private String formatTime(long milliseconds) {
        // Calculs des différentes composantes
        int hours = (int) (milliseconds / 3600000);
        int minutes = (int) (milliseconds / 60000) % 60;
        int seconds = (int) (milliseconds / 1000) % 60;
        int hundredths = (int) (milliseconds % 1000) / 10; // Conversion en centièmes

        // Format selon la durée
        if (hours > 0) {
            // Format : HH:MM:SS.CC
            return String.format(Locale.getDefault(), "%02d:%02d:%02d.%02d",
                    hours, minutes, seconds, hundredths);
        } else {
            // Format : MM:SS.CC
            return String.format(Locale.getDefault(), "%02d:%02d.%02d",
                    minutes, seconds, hundredths);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so the handler does not keep calling back into a finished
        // activity.
        handler.removeCallbacks(updateTimer);
    }
}
