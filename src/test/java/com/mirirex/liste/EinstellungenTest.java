/*
 * Robolectric tests of the Einstellungen screen, reached the way a user does, through MyActivity's
 * settings menu item. ausDemMenue checks that the started intent targets Einstellungen and builds
 * that activity from it. The tests then check that the checkbox and the budget field write to the
 * screen's db as they change, and how the screen leaves.
 */
package com.mirirex.liste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.NavUtils;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EinstellungenTest {

    private Einstellungen ausDemMenue() {
        MyActivity main = Robolectric.setupActivity(MyActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_einstellungen);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Einstellungen.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Einstellungen.class, intent).setup().get();
    }

    @Test
    public void checkboxUndBudgetfeldSpeichern() {
        Einstellungen einstellungen = ausDemMenue();
        TextView budgetText = (TextView) einstellungen.findViewById(R.id.textViewBudget);
        EditText budget = (EditText) einstellungen.findViewById(R.id.editTextBudget);

        // The first click switches the budget on: "true" is stored and the label turns black. The
        // second click switches it off and greys the field.
        einstellungen.findViewById(R.id.checkBoxBudget).performClick();
        assertEquals("true", einstellungen.db.readEinstellung("BudgetAktiviert"));
        assertEquals(Color.BLACK, budgetText.getCurrentTextColor());
        einstellungen.findViewById(R.id.checkBoxBudget).performClick();
        assertEquals("false", einstellungen.db.readEinstellung("BudgetAktiviert"));
        assertEquals(Color.LTGRAY, budget.getCurrentTextColor());

        // Each text change is stored at once as a parsed number: "20" becomes "20.0", and
        // unparsable text such as "zwanzig" becomes "0.0".
        budget.setText("20");
        assertEquals("20.0", einstellungen.db.readEinstellung("BudgetWert"));
        budget.setText("zwanzig");
        assertEquals("0.0", einstellungen.db.readEinstellung("BudgetWert"));

        // Confirming finishes the screen and starts MyActivity.
        einstellungen.findViewById(R.id.buttonBestaetigen).performClick();
        assertTrue(einstellungen.isFinishing());
        assertEquals(MyActivity.class.getName(),
                shadowOf(einstellungen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pfeilNachObenFuehrtZuMyActivity() {
        Einstellungen einstellungen = ausDemMenue();
        assertEquals(MyActivity.class.getName(), NavUtils.getParentActivityName(einstellungen));
        // No assertion: the home click only has to run without an exception.
        shadowOf(einstellungen).clickMenuItem(android.R.id.home);
    }
}
