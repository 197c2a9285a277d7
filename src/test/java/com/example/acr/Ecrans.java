/*
 * Wraps Robolectric so that screen tests read as user steps: open an activity, type into fields,
 * click, then read back texts, the next started screen, the latest toast or dialog, and the stored
 * data. Every step that can post work to the main looper drains it with attendre(0) before
 * returning. Assertions therefore see the screen after its click handlers and posted callbacks
 * have run. Subclasses inherit the Robolectric runner from the annotation on this class.
 */
package com.example.acr;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.acr.data.DataManager;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Shared steps of the screen tests: open a screen, type, click, read what it shows. */
@RunWith(RobolectricTestRunner.class)
public abstract class Ecrans {

    protected static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE. The tests read and write the app's keys, such as
        // user_nom and first_launch, in this same file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("acr_app", 0);
    }

    protected static DataManager donnees() {
        // Each call returns a new DataManager. A test can store séances before a screen opens and
        // read what the screen saved afterwards.
        return new DataManager(RuntimeEnvironment.getApplication());
    }

    protected static <T extends Activity> T ouvrir(Class<T> classe, Intent intent) {
        // setup() runs the activity through create, start, resume and visible, so the returned
        // screen is laid out and accepts clicks.
        T activite = Robolectric.buildActivity(classe, intent).setup().get();
        attendre(0);
        return activite;
    }

    protected static <T extends Activity> T ouvrir(Class<T> classe) {
        // The intent only names the class and carries no extras. Screens that read extras, such as
        // "SEANCE", see none.
        return ouvrir(classe, new Intent(RuntimeEnvironment.getApplication(), classe));
    }

    /** Runs the main looper's work due within the given time, animations included. */
    protected static void attendre(long millis) {
        // Looper time only moves here. idleFor runs the tasks scheduled up to that delay, and zero
        // runs only the tasks already due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void saisir(View racine, int id, String texte) {
        ((EditText) racine.findViewById(id)).setText(texte);
    }

    protected static void cliquer(View racine, int id) {
        // performClick calls the listener synchronously, and attendre(0) then runs whatever that
        // listener posted.
        racine.findViewById(id).performClick();
        attendre(0);
    }

    protected static void cliquer(Activity activite, int id) {
        cliquer(activite.getWindow().getDecorView(), id);
    }

    protected static String texte(Activity activite, int id) {
        return ((TextView) activite.findViewById(id)).getText().toString();
    }

    protected static Class<?> ecranSuivant(Activity activite) throws ClassNotFoundException {
        Intent intent = shadowOf(activite).getNextStartedActivity();
        // Returns null when nothing was started. getNextStartedActivity removes the intent it
        // returns, so each started screen can be read only once.
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static AlertDialog dialogue() {
        // The cast throws ClassCastException if the latest dialog is not an appcompat AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static void repondre(int bouton) {
        // bouton is one of DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL.
        dialogue().getButton(bouton).performClick();
        attendre(0);
    }

    /** All the texts that a view and its children show, one a line. */
    protected static String textes(View vue) {
        StringBuilder sb = new StringBuilder();
        // EditText extends TextView, so text typed into fields is included, along with labels and
        // buttons.
        if (vue instanceof TextView) {
            sb.append(((TextView) vue).getText()).append('\n');
        } else if (vue instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vue).getChildCount(); i++) {
                sb.append(textes(((ViewGroup) vue).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
