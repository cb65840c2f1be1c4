/*
 * Holds one entry's name, price, count and database id, and lets the count be raised or lowered by
 * one through the DatabaseHandler.
 */
package com.mirirex.liste;

import android.content.Context;

public class Eintrag {
    String _Name;
    double _Preis;
    int _Anzahl;
    int _ID;


    public Eintrag(){}

    public Eintrag(String name, double preis, int anzahl){
        _Name = name;
        _Preis = preis;
        _Anzahl = anzahl;
    }
    public Eintrag(String name, double preis){
        _Name = name;
        _Preis = preis;
        _Anzahl = 0;
    }

    /**
     * Leaves _Preis at Java's default of 0.0.
     */
    public Eintrag(String name){
        _Name = name;
        _Anzahl = 0;
    }

    public int get_ID() {
        return _ID;
    }



    public String get_Name() {
        return _Name;
    }

    public void set_Name(String _Name) {
        this._Name = _Name;
    }

    public double get_Preis() {
        return _Preis;
    }

    public void set_Preis(double _Preis) {
        this._Preis = _Preis;
    }

    public int get_Anzahl() {
        return _Anzahl;
    }

    public void set_Anzahl(int _Anzahl) {
        this._Anzahl = _Anzahl;
    }

    @Override
    public String toString() {
        // Only the name appears wherever the entry is rendered as text, such as the toast shown
        // after saving.
        return get_Name();
    }


    public void set_ID(int id) {
        _ID = id;
    }

/**
 * Opens a DatabaseHandler, takes the count that db.plus1 returns for the given id as the new
 * _Anzahl, then closes the handler; the id argument, not _ID, selects the row.
 */
public void plus1(int id, Context context){
    DatabaseHandler db = new DatabaseHandler(context);
    set_Anzahl(db.plus1(id));
    db.close();
}

    public void minus1(int id, Context context){
        DatabaseHandler db = new DatabaseHandler(context);
        set_Anzahl(db.minus1(id));
        db.close();
    }
}
