/*
 * Keeps the user's name and a first-launch flag in a private SharedPreferences file, and stores up
 * to ten sessions as a JSON array in the app's private files directory. Each session operation
 * reloads the whole file through loadAllSeances, edits the list in memory, then rewrites the whole
 * file through saveAllSeances. saveSeance and deleteSeance refuse to write when the load they just
 * did set lectureIncomplete, so that flag must be read right after the load that set it. New
 * sessions go to index 0, so trimming to MAX_SEANCES drops entries from the end of the list. The
 * debug methods read or delete the same file directly.
 */
package com.example.acr.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.acr.seance.Seance;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gestionnaire centralisé pour les données utilisateur et les séances
 * - Gère les SharedPreferences pour les informations utilisateur
 * - Gère le fichier JSON pour les séances (limitées à 10)
 */
public class DataManager {

    /**
     * KEY_FIRST_LAUNCH is only ever written as false, by saveUser, so a missing key means no user
     * has been saved yet.
     */
    private static final String PREFS_NAME = "acr_app";
    private static final String KEY_USER_NOM = "user_nom";
    private static final String KEY_USER_PRENOM = "user_prenom";
    private static final String KEY_FIRST_LAUNCH = "first_launch";

    private static final String FILE_SEANCES = "seances.json";
    /**
     * Applied only when saveSeance adds a session; replacing an existing one never trims, and
     * isLimitReached compares the loaded count against it.
     */
    private static final int MAX_SEANCES = 10;

    private Context context;
    private SharedPreferences prefs;
    /**
     * Set when the last load could not read the whole file, so writing its list back would lose
     * sessions.
     */
    private boolean lectureIncomplete;

    /**
     * The context serves both the preferences and the files directory used by every session
     * method.
     */
    public DataManager(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // ===== DONNÉES UTILISATEUR =====

    /**
     * Sauvegarde les informations utilisateur
     */
    public void saveUser(String nom, String prenom) {
        // One edit writes both names and the flag together; apply() updates the in-memory
        // preferences at once and writes to disk in the background, so isFirstLaunch returns false
        // right after this call.
        prefs.edit()
                .putString(KEY_USER_NOM, nom)
                .putString(KEY_USER_PRENOM, prenom)
                .putBoolean(KEY_FIRST_LAUNCH, false)
                .apply();
    }

    /**
     * Récupère le nom de l'utilisateur
     */
    public String getUserNom() {
        return prefs.getString(KEY_USER_NOM, "");
    }

    /**
     * Récupère le prénom de l'utilisateur
     */
    public String getUserPrenom() {
        return prefs.getString(KEY_USER_PRENOM, "");
    }

    /**
     * Vérifie si c'est le premier lancement
     */
    public boolean isFirstLaunch() {
        // True when the key is absent, which is the case before the first saveUser and after
        // debugClearAllData.
        return prefs.getBoolean(KEY_FIRST_LAUNCH, true);
    }

    // ===== GESTION DES SÉANCES =====

    /**
     * Sauvegarde une séance
     */
    public boolean saveSeance(Seance seance) {
        try {
            // The flag is tested immediately because any later load on this instance resets it.
            List<Seance> seances = loadAllSeances();
            if (lectureIncomplete) {
                return false;
            }

            // Matching by id replaces the stored entry in place, keeping its position and the list
            // size, so no trimming is needed on that path.
            boolean found = false;
            for (int i = 0; i < seances.size(); i++) {
                if (seances.get(i).getId() == seance.getId()) {
                    seances.set(i, seance);
                    found = true;
                    break;
                }
            }

            if (!found) {
                // An id of 0 marks a session that was never saved and gets max+1; a new session
                // with a nonzero id that matches nothing keeps that id.
                if (seance.getId() == 0) {
                    seance.setId(generateSeanceId(seances));
                }
                // Example: with ten stored, the new session gets index 0, the list reaches eleven,
                // and the entry that was at index 9 is cut below.
                seances.add(0, seance);

                if (seances.size() > MAX_SEANCES) {
                    seances = seances.subList(0, MAX_SEANCES);
                }
            }

            // Result is that of the rewrite, false when serialization or the write throws.
            return saveAllSeances(seances);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Charge toutes les séances
     */
    public List<Seance> loadAllSeances() {
        // A missing file is a normal empty state rather than a failure, so it returns an empty
        // list with the flag left false.
        List<Seance> seances = new ArrayList<>();
        // Reset on every call so the flag describes only this load.
        lectureIncomplete = false;

        try {
            File file = new File(context.getFilesDir(), FILE_SEANCES);
            if (!file.exists()) {
                return seances;
            }

            FileInputStream fis = new FileInputStream(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            StringBuilder stringBuilder = new StringBuilder();
            String line;

            // Lines are joined without separators; the newlines and indentation written by
            // saveAllSeances are only whitespace between JSON tokens, so the text parses the same.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            reader.close();
            fis.close();

            // Any parse error, including one bad entry, is caught below and returns whatever
            // sessions were read before it, possibly none; saveSeance and deleteSeance then leave
            // the file as it is.
            JSONArray jsonArray = new JSONArray(stringBuilder.toString());

            // File order is kept, so index 0 stays the most recently added session.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonSeance = jsonArray.getJSONObject(i);
                Seance seance = Seance.fromJson(jsonSeance);
                seances.add(seance);
            }

        } catch (Exception e) {
            e.printStackTrace();
            lectureIncomplete = true;
        }

        return seances;
    }

    /**
     * Charge les séances avec limite
     */
    public List<Seance> loadSeancesWithLimit(int limit) {
        // Returns the first limit entries, the most recently added ones; example: ten stored and
        // limit 3 give indices 0 to 2 as a view over the freshly loaded list.
        List<Seance> allSeances = loadAllSeances();
        if (allSeances.size() <= limit) {
            return allSeances;
        }
        return allSeances.subList(0, limit);
    }

    /**
     * Supprime une séance
     */
    public boolean deleteSeance(int seanceId) {
        try {
            List<Seance> seances = loadAllSeances();
            if (lectureIncomplete) {
                return false;
            }
            int initialSize = seances.size();

            // Every entry carrying that id is removed, so duplicates all go at once.
            seances.removeIf(seance -> seance.getId() == seanceId);

            // The file is rewritten only when something was removed; an unknown id returns false
            // and leaves the file untouched.
            if (seances.size() < initialSize) {
                return saveAllSeances(seances);
            }

            return false;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Supprime toutes les séances
     */
    public boolean clearAllSeances() {
        try {
            // Writes an empty array instead of deleting the file, so later loads parse it without
            // setting the flag.
            return saveAllSeances(new ArrayList<>());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Compte les séances
     */
    public int getSeancesCount() {
        // Reads and parses the whole file on each call; after a failed read it counts only the
        // entries parsed before the error.
        return loadAllSeances().size();
    }

    /**
     * Vérifie la limite
     */
    public boolean isLimitReached() {
        return getSeancesCount() >= MAX_SEANCES;
    }

    // ===== MÉTHODES PRIVÉES =====

    private boolean saveAllSeances(List<Seance> seances) {
        try {
            // Every session is converted before the file is opened, so a conversion error returns
            // false and leaves the old file as it was.
            JSONArray jsonArray = new JSONArray();

            for (Seance seance : seances) {
                jsonArray.put(seance.toJson());
            }

            String jsonString = jsonArray.toString(2);
            // openFileOutput in MODE_PRIVATE replaces the file's contents; try-with-resources
            // closes the stream even when write throws.
            try (FileOutputStream fos = context.openFileOutput(FILE_SEANCES, Context.MODE_PRIVATE)) {
                fos.write(jsonString.getBytes());
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * One more than the highest stored id, 1 for an empty list. Example: ids 3, 7, 5 give 8; if id
     * 8 is later deleted while it is the highest, the next new session gets 8 again.
     */
    private int generateSeanceId(List<Seance> seances) {
        int maxId = 0;
        for (Seance seance : seances) {
            if (seance.getId() > maxId) {
                maxId = seance.getId();
            }
        }
        return maxId + 1;
    }

    // ===== DEBUG =====

    /**
     * DEBUG : Retourne le contenu du fichier JSON
     */
    public String debugGetJsonContent() {
        // Returns the raw text joined without newlines, or a message when the file is missing or
        // unreadable; getFormattedJson tells these apart by the first character.
        try {
            File file = new File(context.getFilesDir(), FILE_SEANCES);
            if (!file.exists()) {
                return "Aucun fichier JSON trouvé";
            }

            FileInputStream fis = new FileInputStream(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            StringBuilder stringBuilder = new StringBuilder();
            String line;

            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            reader.close();
            fis.close();

            return stringBuilder.toString();

        } catch (Exception e) {
            return "Erreur : " + e.getMessage();
        }
    }

    /**
     * DEBUG : Efface toutes les données
     */
    public void debugClearAllData() {
        File jsonFile = new File(context.getFilesDir(), FILE_SEANCES);
        if (jsonFile.exists()) {
            jsonFile.delete();
        }
        // Removing all keys makes isFirstLaunch true again and the getters return empty strings.
        prefs.edit().clear().apply();
    }

    /**
     * DEBUG : Retourne le JSON formaté
     */
    public String getFormattedJson() {
        try {
            String jsonContent = debugGetJsonContent();

            // The missing-file and error messages start with neither bracket, so they are returned
            // unchanged; valid content is re-indented with four spaces.
            if (jsonContent.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(jsonContent);
                return jsonArray.toString(4);
            } else if (jsonContent.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(jsonContent);
                return jsonObject.toString(4);
            } else {
                return jsonContent;
            }

        } catch (Exception e) {
            return "Erreur formatage JSON: " + e.getMessage();
        }
    }
}
