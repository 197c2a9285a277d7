/*
 * Models a named workout with a creation date and an ordered list of Exercice objects, and
 * converts it to and from the JSON stored by DataManager. Being Serializable lets activities pass
 * it as an intent extra, which works only because Exercice is serializable too. toJson and
 * fromJson carry over the id, the name, the date to the second, and every exercise in order.
 */
package com.example.acr.seance;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Représente une séance d'entraînement avec plusieurs exercices
 */
public class Seance implements Serializable {
    /**
     * Stays 0 until DataManager.saveSeance assigns the next free id on the first save.
     */
    private int id;
    private String nom;
    private Date dateCreation;
    private List<Exercice> exercices;

    public Seance() {
        this.exercices = new ArrayList<>();
        // Set when the object is built; fromJson overwrites it with the stored date.
        this.dateCreation = new Date();
    }

    public Seance(String nom) {
        this();
        this.nom = nom;
    }

    /**
     * Ajoute un exercice à la séance
     */
    public void ajouterExercice(Exercice exercice) {
        exercices.add(exercice);
    }

    /**
     * Supprime un exercice de la séance
     */
    public void supprimerExercice(int position) {
        // Positions outside the list are ignored without an error, and the same holds in
        // modifierExercice.
        if (position >= 0 && position < exercices.size()) {
            exercices.remove(position);
        }
    }

    /**
     * Modifie un exercice existant
     */
    public void modifierExercice(int position, Exercice exercice) {
        if (position >= 0 && position < exercices.size()) {
            exercices.set(position, exercice);
        }
    }

    /**
     * Retourne un résumé de la séance
     */
    public String getResume() {
        if (exercices.isEmpty()) {
            return "Séance vide";
        }

        StringBuilder sb = new StringBuilder();
        // Example: four exercises give "d1, d2... (+2 autres)".
        for (int i = 0; i < Math.min(exercices.size(), 2); i++) {
            sb.append(exercices.get(i).getDescription());
            if (i < Math.min(exercices.size(), 2) - 1) {
                sb.append(", ");
            }
        }

        if (exercices.size() > 2) {
            sb.append("... (+").append(exercices.size() - 2).append(" autres)");
        }

        return sb.toString();
    }

    // Getters et Setters
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public Date getDateCreation() {
        return dateCreation;
    }

    public void setDateCreation(Date dateCreation) {
        this.dateCreation = dateCreation;
    }

    public List<Exercice> getExercices() {
        // Returns the list itself, so changes made by the caller change this session.
        return exercices;
    }

    public void setExercices(List<Exercice> exercices) {
        this.exercices = exercices;
    }

    /**
     * Convertit la séance en JSON pour le stockage
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("nom", nom);

        // The pattern keeps whole seconds, so milliseconds are lost and a reloaded date can be up
        // to a second earlier.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        json.put("dateCreation", sdf.format(dateCreation));

        JSONArray exercicesArray = new JSONArray();
        for (Exercice exercice : exercices) {
            exercicesArray.put(exercice.toJson());
        }
        json.put("exercices", exercicesArray);

        return json;
    }

    /**
     * Crée une séance depuis JSON
     */
    public static Seance fromJson(JSONObject json) throws JSONException {
        Seance seance = new Seance();
        seance.id = json.getInt("id");
        seance.nom = json.getString("nom");

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            // A missing or unparsable date is replaced with the load time instead of failing the
            // whole session.
            seance.dateCreation = sdf.parse(json.getString("dateCreation"));
        } catch (Exception e) {
            seance.dateCreation = new Date();
        }

        seance.exercices = new ArrayList<>();
        // A missing array or a bad exercise throws, and DataManager then marks the read as
        // incomplete.
        JSONArray exercicesArray = json.getJSONArray("exercices");
        for (int i = 0; i < exercicesArray.length(); i++) {
            Exercice exercice = Exercice.fromJson(exercicesArray.getJSONObject(i));
            seance.exercices.add(exercice);
        }

        return seance;
    }
}
