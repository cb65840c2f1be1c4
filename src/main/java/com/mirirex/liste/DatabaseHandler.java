/*
 * Stores list entries and key-value settings in one SQLite database through SQLiteOpenHelper. The
 * constructor opens the database at once, so building a handler triggers either creation (three
 * sample entries plus a BudgetWert of 0) or an upgrade from an older version. Entries are read
 * back into Eintrag objects by parsing each column's text, and plus1 and minus1 change counts one
 * step at a time. getGesamtPreis sums count times price over all rows. Settings are text values
 * looked up by parameter name, where an empty string means none is stored.
 */
package com.mirirex.liste;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {
    //Datenbank Version
    private static final int DATABASE_VERSION = 4;
    //Datenbank Name
    private static final String DATABASE_NAME = "listenEintraege";
    //Tabellen Name
    private static final String TABLE_EINTRAEGE = "eintraege";
    private static final String TABLE_EINSTELLUNGEN = "einstellungen";

    // Columns
    private static final String KEY_ANZAHL = "anzahl";
    /**
     * Declared as INTEGER PRIMARY KEY in the create statement, so SQLite assigns it on insert, and
     * addEintrag never sets it.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_PREIS = "preis";

    private static final String KEY_PARAMETER = "parameter";
    private static final String KEY_WERT = "wert";

    // Datenbank Tabellen erzeugen
    String CREATE_TABLE_EINTRAEGE = "CREATE TABLE IF NOT EXISTS " + TABLE_EINTRAEGE + "(" +
            KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT NOT NULL," +
            KEY_ANZAHL + " INTEGER," + KEY_PREIS + " FLOAT)";
    /**
     * Settings rows are plain text pairs, with no key constraint on the parameter column.
     */
    String CREATE_TABLE_EINSTELLUNGEN = "CREATE TABLE IF NOT EXISTS " + TABLE_EINSTELLUNGEN + "(" + KEY_PARAMETER + " text, " + KEY_WERT + " text)";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Datenbank sofort öffnen, damit sie angelegt bzw. aktualisiert wird
        getWritableDatabase();
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_EINTRAEGE);
        db.execSQL(CREATE_TABLE_EINSTELLUNGEN);
        // One ContentValues is reused and cleared between inserts, so columns from the previous
        // row do not carry over.
        ContentValues values = new ContentValues();
        //Namen von euren Getränken hier einfügen wenn ihr wollt oder die Getränke später eingeben
        values.put(KEY_NAME, "Beer"); // Name
        values.put(KEY_PREIS, "3.50"); // Preis
        values.put(KEY_ANZAHL, "2"); // Anzahl
        db.insert(TABLE_EINTRAEGE, null, values);

        values.clear();
        values.put(KEY_NAME, "Water"); // Name
        values.put(KEY_PREIS, "2.50"); // Preis
        values.put(KEY_ANZAHL, "3"); // Anzahl
        db.insert(TABLE_EINTRAEGE, null, values);

        values.clear();
        values.put(KEY_NAME, "Tea"); // Name
        values.put(KEY_PREIS, "1.00"); // Preis
        values.put(KEY_ANZAHL, "1"); // Anzahl
        db.insert(TABLE_EINTRAEGE, null, values);

        // This clear matters most, because the entry columns left over would not exist in the
        // settings table.
        values.clear();
        values.put(KEY_PARAMETER, "BudgetWert");
        values.put(KEY_WERT, "0");
        db.insert( TABLE_EINSTELLUNGEN, null, values);
    }
    // Updating database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //Add new tables if upgrading
        switch (oldVersion) {
            // kein break in 1: läuft weiter in 2 und 3
            case 1:
                // create new Table "Einstellungen"
                db.execSQL(CREATE_TABLE_EINSTELLUNGEN);
            case 2:
            case 3:
                //Daten anlegen
                ContentValues values = new ContentValues();

                // The BudgetWert row is added only if missing, so upgrading an install that
                // already has one does not duplicate it.
                Cursor cursor = db.query( TABLE_EINSTELLUNGEN, null, KEY_PARAMETER + " = ?", new String[] { "BudgetWert" }, null, null, null );
                if ( !cursor.moveToFirst() )
                {
                    values.clear();
                    values.put(KEY_PARAMETER, "BudgetWert");
                    values.put(KEY_WERT, "0");
                    db.insert( TABLE_EINSTELLUNGEN, null, values);
                }
                // Old versions 1 to 3 all end here, and any other oldVersion matches no case and
                // changes nothing.
                break;
        }
    }
    public int deleteAlleEintraege() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Passing "1" as the where clause deletes every row and makes SQLite report how many were
        // removed, which loescheAlleEintraege shows in its toast.
        return db.delete(TABLE_EINTRAEGE, "1",null);
    }
    // Eintrag in Datenbank einfügen
    public void addEintrag(Eintrag eintrag) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, eintrag.get_Name()); // Name
        values.put(KEY_ANZAHL, eintrag.get_Anzahl()); // Anzahl
        values.put(KEY_PREIS, eintrag.get_Preis()); // Preis
        db.insert( TABLE_EINTRAEGE, null, values);
        //Eintrag hinzugefügt, Datenbank wieder schließen
        db.close();
    }
    public String readEinstellung(String parmName){
        // Stays empty when no row matches, and callers treat the empty string as not stored.
        String wert = "";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query( TABLE_EINSTELLUNGEN, null, KEY_PARAMETER + " = ?", new String[] { parmName }, null, null, null );
        if ( cursor.moveToFirst()) {
            wert = cursor.getString(cursor.getColumnIndex(KEY_WERT));
        }
        cursor.close();
        return wert;
    }
    public void saveEinstellung(String parmName, String parmWert){
        ContentValues newValues = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        // Updates the parameter's row when a value was found, otherwise inserts a new parameter
        // row.
        if (readEinstellung(parmName) !="" ) {
            newValues.put( KEY_WERT, parmWert);
            db.update(TABLE_EINSTELLUNGEN, newValues, KEY_PARAMETER + "=?", new String[]{parmName});
        }
        else {
            newValues.put(KEY_PARAMETER, parmName);
            newValues.put(KEY_WERT, parmWert);
            db.insert(TABLE_EINSTELLUNGEN, null, newValues);
        }
    }
    // Liest einen Eintrag anhand seiner ID; leerer Eintrag, falls nicht vorhanden
    public Eintrag getEintrag(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(TABLE_EINTRAEGE, null, KEY_ID + " = ?", new String[] { String.valueOf(id) }, null, null, null);

        Eintrag eintrag = new Eintrag();
        if (cursor.moveToFirst()) {
            // Columns are read as strings and parsed back to numbers, as in getAllEintraege.
            eintrag.set_Anzahl(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_ANZAHL))));
            eintrag.set_Name(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
            eintrag.set_Preis(Double.parseDouble(cursor.getString(cursor.getColumnIndex(KEY_PREIS))));
            eintrag.set_ID(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_ID))));
        }
        cursor.close();

        // return eintrag
        return eintrag;

    }
    public ArrayList getAllEintraege() {
        // Returns a raw ArrayList of Eintrag in whatever order the SELECT without ORDER BY yields,
        // or an empty list when the table is empty.
        ArrayList EintragListe = new ArrayList();
        // Eintrag, ... in der Datenbank aufrufen
        String selectQuery = "SELECT * FROM " + TABLE_EINTRAEGE;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // falls daten vorhanden sind
        // durch Spalten der Datenbank durchlaufen
        if (cursor.moveToFirst()) {
            do {
                Eintrag eintrag = new Eintrag();
                eintrag.set_Anzahl(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_ANZAHL))));
                eintrag.set_Name(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                eintrag.set_Preis(Double.parseDouble(cursor.getString(cursor.getColumnIndex(KEY_PREIS))));
                eintrag.set_ID(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_ID))));
                // Fügt Eintrag zur Liste hinzu
                EintragListe.add(eintrag);
            } while (cursor.moveToNext());
        }
        cursor.close();
        //Liste zurückgeben
        return EintragListe;
    }
    public int getEintragsAnzahl() {
        // Counts by loading and parsing every entry rather than with a COUNT query.
        return getAllEintraege().size();
    }
    // Aktualisiert Name und Preis eines Eintrags
    public void updateEintrag(Eintrag eintrag) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put(KEY_NAME, eintrag.get_Name());
        // The count is left untouched, because only plus1 and minus1 change anzahl.
        newValues.put(KEY_PREIS, eintrag.get_Preis());
        // updating row
        db.update(TABLE_EINTRAEGE, newValues, KEY_ID + "=?", new String[]{String.valueOf(eintrag.get_ID())} );
    }
    // Löscht Eintrag
    public void deleteEintrag(Eintrag eintrag) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_EINTRAEGE, KEY_ID + " = ?",
                new String[] { String.valueOf(eintrag.get_ID()) });
    }
    public String getGesamtPreis(){
        // Sums in float: the sample data 2 × 3.50 + 3 × 2.50 + 1 × 1.00 gives 15.50, returned as
        // "15.50", or "15,50" under a comma locale, which is why callers replace the comma before
        // parsing.
        float tempKost=0;
        ArrayList<Eintrag> alle = getAllEintraege();
        for (int i = 0; i<alle.size(); i++){
            tempKost+=(alle.get(i).get_Anzahl()*alle.get(i).get_Preis());
        }
        return String.format("%.2f", tempKost);
    }
    public int plus1(int ident){
        SQLiteDatabase db=this.getWritableDatabase();
        Cursor cursor = db.query( TABLE_EINTRAEGE, null, KEY_ID + " = ?", new String[] { String.valueOf( ident ) }, null, null, null);
        // If no row has this ID, the default count of a new Eintrag is used and the update below
        // matches no row.
        Eintrag sucheneintrag = new Eintrag();
        if (cursor.moveToFirst()) {
            sucheneintrag.set_Anzahl(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_ANZAHL))));
        }
        cursor.close();
        ContentValues newValues = new ContentValues();
        newValues.put(KEY_ANZAHL, sucheneintrag.get_Anzahl() + 1);
        // updating row
        db.update( TABLE_EINTRAEGE,newValues, KEY_ID + "=?", new String[] { String.valueOf( ident ) } );
        // Returns the new count, e.g. 2 becomes 3.
        return sucheneintrag.get_Anzahl() +1;
    }
    public int minus1(int ident){
        SQLiteDatabase db=this.getWritableDatabase();
        Cursor cursor = db.query( TABLE_EINTRAEGE, null, KEY_ID + " = ?", new String[] { String.valueOf( ident ) }, null, null, null);
        Eintrag sucheneintrag = new Eintrag();
        if (cursor.moveToFirst()) {
            sucheneintrag.set_Anzahl(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_ANZAHL))));
        }
        cursor.close();
        ContentValues newValues = new ContentValues();
        // Never goes below zero: a count of 1 is written and returned as 0, while a count of 0 is
        // returned unchanged without a write.
        if(sucheneintrag.get_Anzahl()>=1){
            newValues.put(KEY_ANZAHL, sucheneintrag.get_Anzahl() - 1);
            db.update( TABLE_EINTRAEGE,newValues, KEY_ID+"="+ident,null);
            return sucheneintrag.get_Anzahl() -1;
        }
        else
            return sucheneintrag.get_Anzahl();
    }
}
