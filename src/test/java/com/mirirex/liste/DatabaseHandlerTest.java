/*
 * Robolectric tests of DatabaseHandler: the row count around an add and a delete, and upgrades of
 * database files left at older versions. alteDatenbank writes such a file directly with
 * SQLiteDatabase and closes it. Only afterwards does pruefeAktualisiert open the file through a
 * DatabaseHandler, expecting version 4 with the old row and the budget setting kept.
 */
package com.mirirex.liste;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eintragsAnzahlZaehltZeilen() {
        DatabaseHandler db = new DatabaseHandler(context);
        // A new database is expected to start with three rows.
        assertEquals(3, db.getEintragsAnzahl());
        db.addEintrag(new Eintrag("Cola", 1.5));
        assertEquals(4, db.getEintragsAnzahl());
        db.deleteEintrag(db.getEintrag(1));
        assertEquals(3, db.getEintragsAnzahl());
    }

    /** Legt die Datenbank so an, wie sie eine ältere Version hinterlassen hat. */
    private void alteDatenbank(int version, String budgetWert) {
        // The file name must be the one DatabaseHandler opens, or the handler would find no old
        // database to upgrade.
        SQLiteDatabase alt = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("listenEintraege"), null);
        // One row, Saft with 4 × 2.0, gives the total of 8.0 that is checked after the upgrade.
        alt.execSQL("CREATE TABLE eintraege(id INTEGER PRIMARY KEY,name TEXT NOT NULL,anzahl INTEGER,preis FLOAT)");
        ContentValues werte = new ContentValues();
        werte.put("name", "Saft");
        werte.put("anzahl", 4);
        werte.put("preis", 2.0);
        alt.insert("eintraege", null, werte);
        // Null models a version that had no einstellungen table.
        if (budgetWert != null) {
            alt.execSQL("CREATE TABLE einstellungen(parameter text, wert text)");
            werte.clear();
            werte.put("parameter", "BudgetWert");
            werte.put("wert", budgetWert);
            alt.insert("einstellungen", null, werte);
        }
        alt.setVersion(version);
        // Closed so that DatabaseHandler reopens the file itself and sees the stored version.
        alt.close();
    }

    private void pruefeAktualisiert(String budgetWert) {
        DatabaseHandler db = new DatabaseHandler(context);
        assertEquals(4, db.getReadableDatabase().getVersion());
        assertEquals(1, db.getEintragsAnzahl());
        assertEquals(8.0, Double.parseDouble(db.getGesamtPreis()), 0.001);
        assertEquals(budgetWert, db.readEinstellung("BudgetWert"));
        // Exactly one BudgetWert row: the upgrade must not add a second row beside the kept value.
        assertEquals(1, db.getReadableDatabase().query("einstellungen", null, "parameter = ?",
                new String[] { "BudgetWert" }, null, null, null).getCount());
    }

    @Test
    public void aktualisiertVersion1() {
        alteDatenbank(1, null);
        // Without a settings table, the upgrade is expected to store "0".
        pruefeAktualisiert("0");
    }

    @Test
    public void aktualisiertVersion3() {
        alteDatenbank(3, "25");
        pruefeAktualisiert("25");
    }
}
