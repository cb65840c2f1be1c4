/*
 * Robolectric tests that drive MyActivity through its list rows, menu and side settings list. They
 * check the shown rows, the total, toasts, dialogs and a separate DatabaseHandler on the same
 * data. Each test starts from three seeded entries, Beer 2 × 3.50, Water 3 × 2.50 and Tea 1 ×
 * 1.00, so the start total is 7.00 + 7.50 + 1.00 = 15.50, and entry ids 1 and 3 are read as Beer
 * and Tea. Edit and create flows run NeuerEintragDefinieren from the intent MyActivity started. A
 * new MyActivity is started to see stored changes, since the adapter loads entries only in
 * onCreate.
 */
package com.mirirex.liste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    private MyActivity starten() {
        return Robolectric.setupActivity(MyActivity.class);
    }

    private ListView liste(MyActivity activity) {
        return (ListView) activity.findViewById(R.id.listView);
    }

    private String zeile(MyActivity activity, int position) {
        // Runs pending main-thread work first, so the rows reflect the latest adapter change.
        shadowOf(Looper.getMainLooper()).idle();
        View zeile = liste(activity).getChildAt(position);
        return ((TextView) zeile.findViewById(R.id.custom_list_name)).getText() + " "
                + ((TextView) zeile.findViewById(R.id.custom_list_anzahl)).getText();
    }

    private String summe(MyActivity activity) {
        return ((TextView) activity.findViewById(R.id.textSumme)).getText().toString();
    }

    /**
     * Clicks a button inside a row, such as plus or minus, not the row itself.
     */
    private void tippen(MyActivity activity, int position, int knopf) {
        liste(activity).getChildAt(position).findViewById(knopf).performClick();
    }

    /** Startet NeuerEintragDefinieren mit dem Intent, den MyActivity zuletzt gestartet hat. */
    private NeuerEintragDefinieren eintragAnsicht(MyActivity activity) {
        // Takes the intent MyActivity actually started, so its extras come from the tap or menu
        // action under test.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NeuerEintragDefinieren.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NeuerEintragDefinieren.class, intent).setup().get();
    }

    private void eingeben(NeuerEintragDefinieren ansicht, String name, String preis, int knopf) {
        ((EditText) ansicht.findViewById(R.id.editName)).setText(name);
        ((EditText) ansicht.findViewById(R.id.editPreis)).setText(preis);
        // The button is clicked after both fields are filled, so OK validates and Abbrechen
        // discards exactly this input.
        ansicht.findViewById(knopf).performClick();
    }

    @Test
    public void startZeigtEintraegeUndSumme() {
        MyActivity activity = starten();
        assertEquals(3, liste(activity).getChildCount());
        assertEquals("Beer Anzahl: 2 Preis: 3.50", zeile(activity, 0));
        assertEquals("Water Anzahl: 3 Preis: 2.50", zeile(activity, 1));
        assertEquals("Tea Anzahl: 1 Preis: 1.00", zeile(activity, 2));
        assertEquals("15.50", summe(activity));
    }

    /**
     * Raising Beer to 3 gives 10.50 + 7.50 + 1.00 = 19.00. Tea's second minus is expected to stay
     * at 0, giving a total of 18.00, and both counts are written to the database.
     */
    @Test
    public void plusUndMinusAendernAnzahlUndSumme() {
        MyActivity activity = starten();
        tippen(activity, 0, R.id.button_plus);
        assertEquals("Beer Anzahl: 3 Preis: 3.50", zeile(activity, 0));
        assertEquals("19.00", summe(activity));

        tippen(activity, 2, R.id.button_minus);
        tippen(activity, 2, R.id.button_minus);
        assertEquals("Tea Anzahl: 0 Preis: 1.00", zeile(activity, 2));
        assertEquals("18.00", summe(activity));
        DatabaseHandler db = new DatabaseHandler(activity);
        assertEquals(3, db.getEintrag(1).get_Anzahl());
        assertEquals(0, db.getEintrag(3).get_Anzahl());
    }

    /**
     * Budget 17 is stored before the start. Tea plus gives 16.50 and no dialog. Beer plus gives
     * 20.00, over 17, so a warning appears. A further plus, at 23.50, shows no new dialog.
     */
    @Test
    public void budgetAlarmNurBeimUeberschreiten() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.saveEinstellung("BudgetAktiviert", "true");
        db.saveEinstellung("BudgetWert", "17");
        MyActivity activity = starten();

        tippen(activity, 2, R.id.button_plus);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        tippen(activity, 0, R.id.button_plus);
        AlertDialog warnung = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warnung.isShowing());
        assertEquals(activity.getString(R.string.budgetwarnung_titel), shadowOf(warnung).getTitle());

        tippen(activity, 0, R.id.button_plus);
        assertSame(warnung, ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * An empty name, an empty price and the comma price "1,5" each get their own toast and store
     * nothing. The valid Cola is added with count 0, so the total stays at 15.50.
     */
    @Test
    public void neuerEintragAusDemMenue() {
        MyActivity activity = starten();
        shadowOf(activity).clickMenuItem(R.id.action_neuer_eintrag);
        NeuerEintragDefinieren ansicht = eintragAnsicht(activity);

        eingeben(ansicht, "", "1.5", R.id.buttonOK);
        assertEquals(ansicht.getString(R.string.name_fehlt), ShadowToast.getTextOfLatestToast());
        eingeben(ansicht, "Cola", "", R.id.buttonOK);
        assertEquals(ansicht.getString(R.string.preis_groesser_0), ShadowToast.getTextOfLatestToast());
        eingeben(ansicht, "Cola", "1,5", R.id.buttonOK);
        assertEquals(ansicht.getString(R.string.preis_ungueltig), ShadowToast.getTextOfLatestToast());
        assertEquals(3, new DatabaseHandler(activity).getEintragsAnzahl());

        eingeben(ansicht, "Cola", "1.5", R.id.buttonOK);
        assertEquals("Cola eingefügt", ShadowToast.getTextOfLatestToast());
        assertTrue(ansicht.isFinishing());
        MyActivity neu = starten();
        assertEquals("Cola Anzahl: 0 Preis: 1.50", zeile(neu, 3));
        assertEquals("15.50", summe(neu));
    }

    /**
     * Tapping Water fills the form with its values, the price as "2.5". Saving a new name and
     * price keeps its count of 3.
     */
    @Test
    public void zeileAntippenBearbeitetEintragUndBehaeltAnzahl() {
        MyActivity activity = starten();
        liste(activity).performItemClick(liste(activity).getChildAt(1), 1, 1);
        NeuerEintragDefinieren ansicht = eintragAnsicht(activity);
        assertEquals("Water", ((EditText) ansicht.findViewById(R.id.editName)).getText().toString());
        assertEquals("2.5", ((EditText) ansicht.findViewById(R.id.editPreis)).getText().toString());

        eingeben(ansicht, "Wasser", "2", R.id.buttonOK);
        assertEquals("Wasser Anzahl: 3 Preis: 2.00", zeile(starten(), 1));
    }

    @Test
    public void abbrechenSpeichertNichts() {
        MyActivity activity = starten();
        shadowOf(activity).clickMenuItem(R.id.action_neuer_eintrag);
        NeuerEintragDefinieren ansicht = eintragAnsicht(activity);
        eingeben(ansicht, "Cola", "1.5", R.id.buttonAbbrechen);
        assertTrue(ansicht.isFinishing());
        assertEquals(MyActivity.class.getName(),
                shadowOf(ansicht).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, new DatabaseHandler(activity).getEintragsAnzahl());
    }

    /**
     * Deleting Beer, worth 7.00, shifts Water to row 0 and leaves 15.50 − 7.00 = 8.50.
     */
    @Test
    public void langDrueckenLoeschtEintrag() {
        MyActivity activity = starten();
        ListView liste = liste(activity);
        liste.getOnItemLongClickListener().onItemLongClick(liste, liste.getChildAt(0), 0, 0);
        assertEquals("Water Anzahl: 3 Preis: 2.50", zeile(activity, 0));
        assertEquals(2, liste.getChildCount());
        assertEquals("8.50", summe(activity));
    }

    /**
     * The toast reports the number of deleted rows, and the looper is idled so the list drops its
     * rows.
     */
    @Test
    public void alleLoeschenAusDemMenue() {
        MyActivity activity = starten();
        shadowOf(activity).clickMenuItem(R.id.action_alle_loeschen);
        assertEquals("3 Einträge gelöscht", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, liste(activity).getChildCount());
        assertEquals("0.00", summe(activity));
    }

    /**
     * Side list row 0 holds the checkbox and row 1 the budget field; here "12.5" is stored as
     * typed.
     */
    @Test
    public void seitenleisteSpeichertBudget() {
        MyActivity activity = starten();
        ListView einstellungen = (ListView) activity.findViewById(R.id.listEinstellungen);
        CheckBox budgetAn = (CheckBox) einstellungen.getChildAt(0).findViewById(R.id.checkBoxBudget);
        DatabaseHandler db = new DatabaseHandler(activity);

        budgetAn.performClick();
        assertEquals("true", db.readEinstellung("BudgetAktiviert"));
        budgetAn.performClick();
        assertEquals("false", db.readEinstellung("BudgetAktiviert"));

        ((EditText) einstellungen.getChildAt(1).findViewById(R.id.editTextBudget)).setText("12.5");
        assertEquals("12.5", db.readEinstellung("BudgetWert"));
    }

    /**
     * Repeated calls with one name return the same tracker, and different names return different
     * ones.
     */
    @Test
    public void trackerJeNameEinmal() {
        starten();
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app.getTracker(App.TrackerName.APP_TRACKER), app.getTracker(App.TrackerName.APP_TRACKER));
        assertNotSame(app.getTracker(App.TrackerName.APP_TRACKER), app.getTracker(App.TrackerName.GLOBAL_TRACKER));
    }

    /**
     * The row view made for position 0 is reused for position 2. Its plus must then raise Tea from
     * 1 to 2 and leave Beer at 2, so click handlers follow the row's current position.
     */
    @Test
    public void wiederverwendeteZeileWirktAufIhrenEintrag() {
        MyActivity activity = starten();
        ListView liste = liste(activity);
        View zeile = activity.adapter.getView(0, null, liste);
        assertSame(zeile, activity.adapter.getView(2, zeile, liste));
        zeile.findViewById(R.id.button_plus).performClick();
        DatabaseHandler db = new DatabaseHandler(activity);
        assertEquals(2, db.getEintrag(3).get_Anzahl());
        assertEquals(2, db.getEintrag(1).get_Anzahl());
    }
}
