/*
 * Lists the stored sessions, reloading them from DataManager on every resume and showing an
 * empty-state text when there are none. The create button opens CreationSeanceActivity directly,
 * or after a confirmation dialog once ten or more sessions are stored. Tapping a row passes that
 * Seance as a serializable extra to VisualisationSeanceActivity; a long press asks to delete it by
 * id and reloads the list on success. The inner adapter holds only the list it is given and builds
 * each row's summary from the first two exercises.
 */
package com.example.acr.seance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.acr.R;
import com.example.acr.calcul.CreationSeanceActivity;
import com.example.acr.data.DataManager;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class HistoriqueSeancesActivity extends AppCompatActivity {

    private DataManager dataManager;
    private RecyclerView recyclerViewSeances;
    private TextView textEmpty;
    private SeanceAdapter seanceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_historique_seances);

        dataManager = new DataManager(this);

        // Vérifier que les IDs existent dans le layout
        recyclerViewSeances = findViewById(R.id.recyclerViewSeances);
        textEmpty = findViewById(R.id.textEmpty);
        Button btnNouvelleSeance = findViewById(R.id.btnNouvelleSeance);
        Button btnRetour = findViewById(R.id.btnRetour);

        // Calling finish() in onCreate makes the system go straight to onDestroy, and the return
        // stops the rest of this method, so no null view is touched.
        if (recyclerViewSeances == null || textEmpty == null || btnNouvelleSeance == null || btnRetour == null) {
            Toast.makeText(this, "Erreur: Layout incomplet", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        recyclerViewSeances.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before the first load so setSeances always has a list view to
        // refresh.
        seanceAdapter = new SeanceAdapter();
        recyclerViewSeances.setAdapter(seanceAdapter);

        // Charger les séances
        chargerSeances();

        btnNouvelleSeance.setOnClickListener(v -> {
            // Reads the file on each click, so the count includes sessions saved since the screen
            // opened.
            if (dataManager.isLimitReached()) {
                showLimitWarning();
            } else {
                startActivity(new Intent(this, CreationSeanceActivity.class));
            }
        });

        btnRetour.setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate on first display, so the file is read twice at startup;
        // it is what shows sessions saved on the creation screen when the user comes back.
        chargerSeances();
    }

    private void chargerSeances() {
        List<Seance> seances = dataManager.loadAllSeances();

        // A read that failed before its first entry also yields an empty list and shows this
        // message.
        if (seances.isEmpty()) {
            recyclerViewSeances.setVisibility(View.GONE);
            textEmpty.setVisibility(View.VISIBLE);
            textEmpty.setText("Aucune séance sauvegardée");
        } else {
            recyclerViewSeances.setVisibility(View.VISIBLE);
            textEmpty.setVisibility(View.GONE);
            seanceAdapter.setSeances(seances);
        }
    }

    private void showLimitWarning() {
        // Continuing opens the creation screen anyway; dropping a session once more than ten are
        // stored happens in DataManager.saveSeance when the new one is saved.
        new AlertDialog.Builder(this)
                .setTitle("Limite atteinte")
                .setMessage("Vous avez déjà 10 séances sauvegardées.\n\n" +
                        "La création d'une nouvelle séance supprimera automatiquement la plus ancienne.")
                .setPositiveButton("Continuer", (dialog, which) -> {
                    startActivity(new Intent(this, CreationSeanceActivity.class));
                })
                .setNegativeButton("Annuler", null)
                .show();
    }

    // ADAPTER avec vérifications null
    private class SeanceAdapter extends RecyclerView.Adapter<SeanceAdapter.ViewHolder> {

        /**
         * Null until the first setSeances, and getItemCount reports 0 until then.
         */
        private List<Seance> seances;

        public void setSeances(List<Seance> seances) {
            this.seances = seances;
            // Rebinds every row, since the whole list object is replaced on each reload.
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_seance_historique, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (seances == null || position >= seances.size())
                return;

            Seance seance = seances.get(position);
            // Built for each bind with the device locale; example output "05/03/2024 18:30".
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
            String dateFormatted = sdf.format(seance.getDateCreation());

            holder.textNom.setText(seance.getNom());
            holder.textDate.setText(dateFormatted);
            holder.textExercicesCount.setText(seance.getExercices().size() + " exercice(s)");

            if (!seance.getExercices().isEmpty()) {
                StringBuilder resume = new StringBuilder();
                // Example: with three exercises, the first two descriptions are joined by " • "
                // and " ..." is appended.
                int limit = Math.min(seance.getExercices().size(), 2);
                for (int i = 0; i < limit; i++) {
                    resume.append(seance.getExercices().get(i).getDescription());
                    if (i < limit - 1)
                        resume.append(" • ");
                }
                if (seance.getExercices().size() > 2)
                    resume.append(" ...");
                holder.textResume.setText(resume.toString());
            } else {
                holder.textResume.setText("Aucun exercice");
            }

            // The listener captures this row's session, and the session with its exercises is
            // serialized into the intent.
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(HistoriqueSeancesActivity.this, VisualisationSeanceActivity.class);
                intent.putExtra("SEANCE", seance);
                startActivity(intent);
            });

            holder.itemView.setOnLongClickListener(v -> {
                new AlertDialog.Builder(HistoriqueSeancesActivity.this)
                        .setTitle("Supprimer la séance")
                        .setMessage("Voulez-vous vraiment supprimer cette séance ?")
                        .setPositiveButton("Supprimer", (dialog, which) -> {
                            // Also fails when the id is no longer in the file or the load was
                            // incomplete; the list is reloaded only on success.
                            if (dataManager.deleteSeance(seance.getId())) {
                                Toast.makeText(HistoriqueSeancesActivity.this, "Séance supprimée",
                                        Toast.LENGTH_SHORT).show();
                                chargerSeances();
                            } else {
                                Toast.makeText(HistoriqueSeancesActivity.this, "Erreur lors de la suppression",
                                        Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setNegativeButton("Annuler", null)
                        .show();
                // Returning true consumes the long press so the click listener does not also open
                // the session.
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return seances != null ? seances.size() : 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView textNom, textDate, textExercicesCount, textResume;

            ViewHolder(View itemView) {
                super(itemView);
                textNom = itemView.findViewById(R.id.textNom);
                textDate = itemView.findViewById(R.id.textDate);
                textExercicesCount = itemView.findViewById(R.id.textExercicesCount);
                textResume = itemView.findViewById(R.id.textResume);

                // Vérification que tous les composants existent
                if (textNom == null || textDate == null || textExercicesCount == null || textResume == null) {
                    // A broken item layout then fails when the row is created, not later with null
                    // views during binding.
                    throw new RuntimeException("Layout item_seance_historique.xml incomplet");
                }
            }
        }
    }
}
