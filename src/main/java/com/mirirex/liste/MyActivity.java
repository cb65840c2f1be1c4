/*
 * Lists the stored entries through a CustomListAdapter that is filled once from DatabaseHandler.
 * It keeps the total in textSumme current by registering as Observer on the adapter's observable,
 * so each notification makes update reread the adapter's total. Tapping a row opens
 * NeuerEintragDefinieren for that entry, and a long press deletes it through the adapter. The
 * options menu opens a blank entry form, opens the settings or deletes all entries. A side list
 * shows EinstellungenNeu backed by the same db.
 */
package com.mirirex.liste;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Observable;
import java.util.Observer;

/**
 * Hauptansicht: Liste der Einträge mit Summe, Menü und Einstellungen in der Seitenleiste.
 */
public class MyActivity extends ActionBarActivity implements Observer {

    /**
     * db serves the initial load and the side settings list. adapter is read by the row listeners
     * and by update, so it must be set before update first runs.
     */
    DatabaseHandler db;
    CustomListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);

        ((App) getApplication()).getTracker(App.TrackerName.APP_TRACKER);

        db = new DatabaseHandler(this);
        // Entries are read only here, so changes made in other activities show up only when this
        // activity is created again.
        adapter = new CustomListAdapter(this, db.getAllEintraege());
        // Summe neu anzeigen, sobald der Adapter etwas ändert
        adapter.getObserver().addObserver(this);

        ListView liste = (ListView) findViewById(R.id.listView);
        liste.setAdapter(adapter);
        // Antippen: Eintrag bearbeiten
        liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyActivity.this, NeuerEintragDefinieren.class);
                // The id extra selects the entry to edit; the new-entry menu action starts the
                // same activity without it.
                intent.putExtra("id", ((Eintrag) adapter.getItem(position)).get_ID());
                startActivity(intent);
            }
        });
        // Lange drücken: Eintrag löschen
        liste.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.loescheEintrag((Eintrag) adapter.getItem(position));
                // Returning true consumes the long press, so the normal click does not also open
                // the editor.
                return true;
            }
        });

        ((ListView) findViewById(R.id.listEinstellungen)).setAdapter(new EinstellungenNeu(db, this));

        // Shows the total once, before any adapter change; update ignores both arguments.
        update(null, null);
    }

    @Override
    public void update(Observable observable, Object data) {
        ((TextView) findViewById(R.id.textSumme)).setText(adapter.getGesamtPreis());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_my, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_neuer_eintrag:
                startActivity(new Intent(this, NeuerEintragDefinieren.class));
                return true;
            case R.id.action_einstellungen:
                startActivity(new Intent(this, Einstellungen.class));
                return true;
            case R.id.action_alle_loeschen:
                adapter.loescheAlleEintraege();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
