/*
 * Fills a settings list with exactly two rows bound to stored settings: row 0 is a checkbox for
 * the "BudgetAktiviert" flag and row 1 is a text field for the "BudgetWert" amount. getView reads
 * the current values through the DatabaseHandler when a row is inflated and writes each change
 * straight back, so the database is the only state the two rows share. The budget row's label and
 * field are black when the flag reads "true" and light gray otherwise, decided once at inflation.
 */
package com.mirirex.liste;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

public class EinstellungenNeu extends BaseAdapter {
    private DatabaseHandler db;
    private Context mContext;
    /**
     * getCount reports this as the row count, and getItemViewType only distinguishes positions 0
     * and 1.
     */
    int mAnzahlLayoutsInListe = 2;


    public EinstellungenNeu(DatabaseHandler pdb, Context con) {
        db = pdb;
        mContext = con;

    }

    @Override
    public int getCount() {
        return mAnzahlLayoutsInListe;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no data objects; all values come from the database inside getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 1 yields type 1, and every other position, including any beyond 1, falls back
        // to type 0.
        int returnValue = 0;
        if (position == 0) {
            returnValue = 0;
        } else if (position == 1) {
            returnValue = 1;
        }
        return returnValue;

    }

    @Override
    public int getViewTypeCount() {
        // Must match the two distinct values getItemViewType returns, so the list keeps separate
        // recycled views per layout.
        return 2;
    }

    public View getView(int position, View convertView, ViewGroup parent) {


        int type = getItemViewType(position);
        // Setup and database reads happen only when a new view is inflated; a recycled convertView
        // is returned as it is.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (type == 0) {
                convertView = inflater.inflate(R.layout.listlayoutswitch, parent, false);
                final CheckBox meinSwitch = (CheckBox) convertView.findViewById(R.id.checkBoxBudget);

                if (db.readEinstellung("BudgetAktiviert").equals("true")) {
                    meinSwitch.setChecked(true);
                } else {
                    meinSwitch.setChecked(false);
                }
                // Speichert "true" bzw. "false" wie Einstellungen.onCheckboxClicked
                meinSwitch.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // String.valueOf(boolean) stores exactly "true" or "false", the form
                        // compared with equals("true") at inflation.
                        db.saveEinstellung("BudgetAktiviert", String.valueOf(meinSwitch.isChecked()));
                    }
                });

            }
            else {
                Log.d("TestNeu: ", db.readEinstellung("BudgetAktiviert"));
                convertView = inflater.inflate(R.layout.listlayouteingabefeld, parent, false);
                final EditText meinText = (EditText) convertView.findViewById(R.id.editTextBudget);
                meinText.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                        double budget;

                        // Text that fails Einstellungen.isNumeric is stored as 0, which
                        // String.valueOf(double) saves as "0.0".
                        if (Einstellungen.isNumeric(String.valueOf(meinText.getText())))
                            budget = Double.parseDouble(String.valueOf(meinText.getText()));
                        else
                            budget = 0;
                        db.saveEinstellung("BudgetWert", String.valueOf(budget));
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                // The watcher is already attached, so this setText fires onTextChanged and saves
                // the loaded value back in double form, for example "12" becomes "12.0" if
                // isNumeric accepts it.
                meinText.setText(db.readEinstellung("BudgetWert"));

                TextView tvBud = (TextView) convertView.findViewById(R.id.textViewBudget);
                EditText etBudget = (EditText)convertView.findViewById(R.id.editTextBudget);



                if (db.readEinstellung("BudgetAktiviert").equals("true")) {
                    tvBud.setTextColor(Color.BLACK);
                    etBudget.setTextColor(Color.BLACK);
                } else {
                    tvBud.setTextColor(Color.LTGRAY);
                    etBudget.setTextColor(Color.LTGRAY);
                }
            }

        }
        return convertView;
    }
}
