/*
 * Screen for creating a new entry or editing an existing one. onCreate loads the entry whose "id"
 * extra was passed and prefills the name and price fields. action_back_to_main, the handler for
 * both buttons, validates the fields and then adds or updates the entry before returning to
 * MyActivity. alterEintrag is set in onCreate and cleared after saving, and it decides between
 * insert and update.
 */
package com.mirirex.liste;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.Toast;

public class NeuerEintragDefinieren extends ActionBarActivity {

    /**
     * Holds -1 when no extras were passed; otherwise it holds the passed "id", which Bundle.getInt
     * reports as 0 if the key is absent.
     */
    int alteID;

    Eintrag alterEintrag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neuer_eintrag);

        DatabaseHandler db = new DatabaseHandler(this);

        Bundle b = getIntent().getExtras();
        alteID = -1;
        // Without extras alterEintrag stays null, so the screen starts empty and OK inserts a new
        // row.
        if(b != null) {
            alteID = b.getInt("id");
            alterEintrag = db.getEintrag(alteID);
        }

        if(alterEintrag != null){
            EditText editTextName = (EditText) findViewById(R.id.editName);
            EditText editTextPreis = (EditText) findViewById(R.id.editPreis);
            editTextName.setText(alterEintrag.get_Name());
            // The double is shown via String.valueOf, so a price of 2.0 appears as "2.0".
            editTextPreis.setText(String.valueOf(alterEintrag.get_Preis()));
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no menu items; returning true still lets the menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports every selection as handled without acting on it.
        return true;
    }

    public void action_back_to_main(View view){

        Vibrator vibrPlus = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Gives a 50 ms vibration on both buttons, only on devices that have a vibrator.
        if (vibrPlus.hasVibrator())
            vibrPlus.vibrate(50);


        // Any view other than buttonOK is treated as cancel.
        if(view.getId()==R.id.buttonOK) { //Wenn man neuen Eintrag hinzufügen will


            Animation animButton = AnimationUtils.loadAnimation(this,R.anim.anim_scale); //Animation
            view.startAnimation(animButton); //Animation



            DatabaseHandler db = new DatabaseHandler(this);

            //get views
            EditText editTextName = (EditText) findViewById(R.id.editName);
            EditText editTextPreis = (EditText) findViewById(R.id.editPreis);


            // Besides emptiness, text that Double.parseDouble rejects, such as "1,5", shows a
            // message and nothing is saved.
            String ed_text = editTextPreis.getText().toString().trim();

                // The price is checked before the name, so with both fields empty only the price
                // message appears.
                if (ed_text.isEmpty() || ed_text.length() == 0 || ed_text.equals("") || ed_text == null ) {
                    Toast.makeText(getApplicationContext(), R.string.preis_groesser_0, Toast.LENGTH_SHORT).show();
                }
            else if (editTextName.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), R.string.name_fehlt, Toast.LENGTH_SHORT).show();
                }

                else {

                        //create neuer Eintrag
                        Eintrag neuerEintrag;
                        try {
                            neuerEintrag = new Eintrag(
                                    editTextName.getText().toString(),
                                    Double.parseDouble(editTextPreis.getText().toString()));
                        } catch (NumberFormatException e) {
                            Toast.makeText(getApplicationContext(), R.string.preis_ungueltig, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // In edit mode neuerEintrag is not stored; it only supplies the text for
                        // the log and toast below.
                        if(alterEintrag == null) { //Wenn alterEintrag nicht existiert, dann erstellen
                            db.addEintrag(neuerEintrag);
                        } else { //Wenn alterEintrag existiert, dann aktualisieren
                            alterEintrag.set_Name(editTextName.getText().toString());
                            // The same text parsed successfully just above, so this parse cannot
                            // throw here.
                            alterEintrag.set_Preis(Double.parseDouble(editTextPreis.getText().toString()));
                            db.updateEintrag(alterEintrag);
                        }

                        // Clears edit mode so that a later OK in this instance would insert rather
                        // than update.
                        alteID = -1;
                        alterEintrag = null;

                        //zum test ausgeben
                        Log.d(getResources().getString(R.string.app_name) + " Neuer Eintrag", neuerEintrag.toString());

                        //Toast nach erfolgreichem Einfügen
                        Toast toast = Toast.makeText(getApplicationContext(),
                                neuerEintrag.toString() + " " + getText(R.string.eingefuegt), Toast.LENGTH_SHORT);
                        toast.show();

                        //zur Main Activity springen
                        Intent intent = new Intent(this, MyActivity.class);
                        startActivity(intent); //Activity neu starten (da Datenbank geändert wurde)
                        finish(); //aktuelle Activity beenden
                }

        } else{ //wenn man Abbrechen will

            Animation animButton = AnimationUtils.loadAnimation(this,R.anim.anim_scale); //Animation
            view.startAnimation(animButton); //Animation

            // Cancel discards the field contents without touching the database and reopens
            // MyActivity.
            Intent intent = new Intent(this, MyActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
