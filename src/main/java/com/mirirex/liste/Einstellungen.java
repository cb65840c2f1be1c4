/*
 * Settings screen for the budget warning, with a checkbox that turns it on or off and a text field
 * holding the limit. Both are loaded from the settings table in onCreate and written back at once,
 * the flag on each checkbox click and the limit on each text change, so there is no separate save
 * step. The label and field turn black while the budget is on and light gray while it is off. The
 * confirm button starts MyActivity and closes this screen.
 */
package com.mirirex.liste;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

public class Einstellungen extends ActionBarActivity {

    DatabaseHandler db;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_einstellungen );

        db = new DatabaseHandler(this);
        Log.d("TestAlt: ", db.readEinstellung("BudgetAktiviert"));

        // Navigationsbalken mit Pfeil in der Titelleiste
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Daten und Ansicht verknüpfen
        CheckBox checkBox = (CheckBox)findViewById(R.id.checkBoxBudget);

        // A flag that was never saved reads as an empty string, so the checkbox shows unchecked.
        if ( db.readEinstellung("BudgetAktiviert").equals("true") )
        {
            checkBox.setChecked(true);
        }
        else
        {
            checkBox.setChecked(false);
        }

        EditText budget= (EditText) findViewById(R.id.editTextBudget);
        // Filled before the TextWatcher is attached below, so loading the stored value does not
        // write it back.
        budget.setText(db.readEinstellung("BudgetWert"));

        //TexView & Editview links und rechts anpassen
        final TextView tvBud= (TextView) findViewById(R.id.textViewBudget);
        final EditText etBudget= (EditText) findViewById(R.id.editTextBudget);
        //TextWacher
        etBudget.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                double budget = 0.0;
                // Text that does not parse, including an empty field, is saved as 0.0, e.g. "12.5"
                // saves "12.5" but "abc" saves "0.0".
                if (isNumeric( String.valueOf( etBudget.getText() ) ) ) {
                    budget = Double.parseDouble( String.valueOf( etBudget.getText() ) );
                }
                // Written on every keystroke through String.valueOf(double), so typing "12" stores
                // "12.0".
                db.saveEinstellung( "BudgetWert", String.valueOf(budget) );



            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        //Farbenänderung
        if (db.readEinstellung("BudgetAktiviert").equals("true") )
        {
            tvBud.setTextColor(Color.BLACK);
            etBudget.setTextColor( Color.BLACK );
        }
        else
        {
            tvBud.setTextColor(Color.LTGRAY);
            etBudget.setTextColor( Color.LTGRAY );
        }
    }

    /**
     * No items are inflated, and only the home arrow is handled, in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kein eigenes Menü
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId ()) {

            case android.R.id.home:
                // The arrow in the title bar goes up to the parent activity within this task.
                NavUtils.navigateUpFromSameTask(this);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected (item);
                break;

        }
        return result;
    }
    public void Einstellung_bestaegigen(View view)
    {
       // Wechsel zurück in Ansicht1

        Intent intent = new Intent ( this, MyActivity.class);

        startActivity(intent);
        finish();   // Beim zurückgehen wird Einstellungen nicht erneut geladen

    }
    /**
     * Accepts whatever Double.parseDouble accepts, such as "1e3" or "NaN", while empty text counts
     * as not numeric.
     */
    public static boolean isNumeric(String string){
        boolean numerisch=false;
        try {
            Double.parseDouble( string);
            numerisch = true;
        } catch(NumberFormatException e){

        }
        return numerisch;
    }

    // Methode für Checkbox
    public void onCheckboxClicked(View view) {
        // Reaktion auf Mausklick in Checkbox
        // wenn Checkbox geklickt wird...

        final TextView tvBud=(TextView) findViewById(R.id.textViewBudget);
        final EditText etBudget= (EditText) findViewById(R.id.editTextBudget);
        switch(view.getId()){
            case R.id.checkBoxBudget:
                // Ist sie markiert?
                CheckBox checkBudget = (CheckBox) findViewById(R.id.checkBoxBudget);

                // The flag is stored as the literal strings "true" or "false", which the adapter
                // compares with equals("true").
                if (checkBudget.isChecked()) {
                    db.saveEinstellung("BudgetAktiviert", "true");
                    tvBud.setTextColor(Color.BLACK);
                    etBudget.setTextColor( Color.BLACK );
                }
                else {
                    db.saveEinstellung("BudgetAktiviert", "false");
                    tvBud.setTextColor(Color.LTGRAY);
                    etBudget.setTextColor( Color.LTGRAY );
                }
                break;
        }

    }

}
