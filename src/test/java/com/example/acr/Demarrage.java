package com.example.acr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Start of the app, with Robolectric as its host: sets up MainActivity as Android's launcher
 * would, then the screen that it starts, and prints that screen's class and texts.
 * Run it with: mvn -q test -Dtest=Demarrage
 */
@RunWith(RobolectricTestRunner.class)
public class Demarrage {

    @Test
    public void demarrer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent suivant = shadowOf(main).getNextStartedActivity();
        Class<? extends Activity> classe =
                Class.forName(suivant.getComponent().getClassName()).asSubclass(Activity.class);
        Activity ecran = Robolectric.buildActivity(classe, suivant).setup().get();
        System.out.println("Écran : " + classe.getName());
        imprimer(ecran.findViewById(android.R.id.content));
    }

    private static void imprimer(View vue) {
        if (vue instanceof EditText) {
            System.out.println("  [champ] " + ((EditText) vue).getHint());
        } else if (vue instanceof TextView) {
            System.out.println("  " + ((TextView) vue).getText());
        } else if (vue instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vue).getChildCount(); i++) {
                imprimer(((ViewGroup) vue).getChildAt(i));
            }
        }
    }
}
