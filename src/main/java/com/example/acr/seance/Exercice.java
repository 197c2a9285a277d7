/*
 * Holds one interval exercise and derives its target time range, in seconds, from distance, VMA
 * and a pace level. The five-argument constructor and the setters for distance, VMA and allure
 * recompute the times through calculerTemps, while fromJson assigns fields directly and keeps the
 * stored times as they are. getDescription and toJson turn those seconds into m:ss text through
 * formatTemps.
 */
package com.example.acr.seance;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Représente un exercice dans une séance
 */
public class Exercice implements Serializable {
    private int id;
    private String nom;
    private double distance; // en mètres
    private int nbSeries;
    private double vma; // en km/h
    /**
     * Values outside 1 to 6 fall back to the 80–85 % band in calculerTemps.
     */
    private int allure; // 1-6
    private double tempsMin; // en secondes
    private double tempsMax; // en secondes

    /**
     * Times stay at 0 until a VMA above zero is set and a recompute runs.
     */
    public Exercice() {
    }

    public Exercice(String nom, double distance, int nbSeries, double vma, int allure) {
        this.nom = nom;
        this.distance = distance;
        this.nbSeries = nbSeries;
        this.vma = vma;
        this.allure = allure;
        calculerTemps();
    }

    /**
     * Calcule les temps min et max selon l'allure
     */
    private void calculerTemps() {
        // With a VMA of zero or below, the times keep their previous values, 0 on a new object.
        if (vma <= 0)
            return;

        double vitesseMs = vma / 3.6; // km/h → m/s
        // Example: VMA 18 km/h gives 5 m/s, and 400 m takes 80 s at full speed.
        double tempsBase100 = distance / vitesseMs; // Temps à 100% VMA

        double pourcentageMin, pourcentageMax;
        switch (allure) {
            case 1:
                pourcentageMin = 60;
                pourcentageMax = 70;
                break;
            case 2:
                pourcentageMin = 70;
                pourcentageMax = 80;
                break;
            case 3:
                pourcentageMin = 80;
                pourcentageMax = 85;
                break;
            case 4:
                pourcentageMin = 85;
                pourcentageMax = 90;
                break;
            case 5:
                pourcentageMin = 90;
                pourcentageMax = 95;
                break;
            case 6:
                pourcentageMin = 100;
                pourcentageMax = 100;
                break;
            default:
                pourcentageMin = 80;
                pourcentageMax = 85;
        }

        // Un pourcentage plus faible donne un temps plus long
        tempsMax = tempsBase100 / (pourcentageMin / 100.0); // Le plus lent
        tempsMin = tempsBase100 / (pourcentageMax / 100.0); // Le plus rapide
    }

    /**
     * Retourne la description formatée de l'exercice
     */
    public String getDescription() {
        String tempsMinStr = formatTemps(tempsMin);
        String tempsMaxStr = formatTemps(tempsMax);

        // Level 6 uses 100 % for both bounds, so a single time is shown; the example above gives
        // "10 x 400m entre 1:40 et 1:54".
        if (allure == 6) {
            return String.format("%d x %.0fm à %s", nbSeries, distance, tempsMinStr);
        } else {
            return String.format("%d x %.0fm entre %s et %s", nbSeries, distance, tempsMinStr, tempsMaxStr);
        }
    }

    private String formatTemps(double seconds) {
        int minutes = (int) (seconds / 60);
        // Seconds are rounded after the minutes are split off, so 119.6 s gives 1 minute and 60
        // seconds; the carry below turns that into 2:00.
        int secondes = (int) Math.round(seconds % 60);

        if (secondes == 60) {
            minutes++;
            secondes = 0;
        }
        return String.format("%d:%02d", minutes, secondes);
    }

    // Getters et Setters
    public int getId() {
        return id;
    }

    /**
     * Changing the id, name or series count does not affect the times, so those setters do not
     * recompute.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
        calculerTemps();
    }

    public int getNbSeries() {
        return nbSeries;
    }

    public void setNbSeries(int nbSeries) {
        this.nbSeries = nbSeries;
    }

    public double getVma() {
        return vma;
    }

    public void setVma(double vma) {
        this.vma = vma;
        calculerTemps();
    }

    public int getAllure() {
        return allure;
    }

    public void setAllure(int allure) {
        this.allure = allure;
        calculerTemps();
    }

    public double getTempsMin() {
        return tempsMin;
    }

    public double getTempsMax() {
        return tempsMax;
    }

    /**
     * Convertit l'exercice en JSON pour le stockage
     */
    public JSONObject toJson() throws JSONException {
        // Both raw seconds and formatted text are stored; fromJson reads back only the seconds.
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("nom", nom);
        json.put("distance", distance);
        json.put("nbSeries", nbSeries);
        json.put("vma", vma);
        json.put("allure", allure);
        json.put("tempsMinSecondes", tempsMin);
        json.put("tempsMaxSecondes", tempsMax);
        json.put("tempsMinFormate", formatTemps(tempsMin));
        json.put("tempsMaxFormate", formatTemps(tempsMax));
        return json;
    }

    /**
     * Crée un exercice depuis JSON
     */
    public static Exercice fromJson(JSONObject json) throws JSONException {
        // Fields are assigned directly so calculerTemps does not run and the saved times are kept
        // exactly.
        Exercice exercice = new Exercice();
        exercice.id = json.getInt("id");
        exercice.nom = json.getString("nom");
        exercice.distance = json.getDouble("distance");
        exercice.nbSeries = json.getInt("nbSeries");
        exercice.vma = json.getDouble("vma");
        exercice.allure = json.getInt("allure");

        // Charger les temps en secondes
        if (json.has("tempsMinSecondes")) {
            exercice.tempsMin = json.getDouble("tempsMinSecondes");
            exercice.tempsMax = json.getDouble("tempsMaxSecondes");
        } else {
            // Ancien format
            exercice.tempsMin = json.getDouble("tempsMin");
            exercice.tempsMax = json.getDouble("tempsMax");
        }

        return exercice;
    }
}
