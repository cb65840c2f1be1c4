/*
 * Backs a list of entries, each with a name, count and price, with rows that carry plus and minus
 * buttons. The adapter holds the caller's list by reference and a DatabaseHandler, and button
 * presses change counts through the entry objects. When a budget is enabled in the settings table,
 * it warns once the running total reaches the budget. After each change it calls
 * notifyDataSetChanged to redraw and triggerObservers on its MyObserver, which other code can
 * obtain through getObserver.
 */
package com.mirirex.liste;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class CustomListAdapter extends BaseAdapter {


    /**
     * This is the same list object the caller passed in, not a copy, so removals here also change
     * the caller's list.
     */
    private ArrayList<Eintrag> listData;
    private LayoutInflater layoutInflater;
    Context context;
    /**
     * Long-lived handler used by loescheEintrag, getAllEintraege and getGesamtPreis, while the
     * click handlers and loescheAlleEintraege open their own.
     */
    DatabaseHandler db;
    private MyObserver observlet;


    public void loescheEintrag(Eintrag eintrag)
    {
        // The row is removed from the database first, then in-memory items with the same ID are
        // dropped before the redraw.
        db.deleteEintrag(eintrag);
        for (int i = 0; i< listData.size(); i++)
        {
            if (listData.get(i).get_ID() == eintrag.get_ID())
                listData.remove(i);
        }
        notifyDataSetChanged();
        observlet.triggerObservers();
    }
    public void loescheAlleEintraege()
    {
        DatabaseHandler db = new DatabaseHandler(context);
        // The returned count goes into the toast, e.g. deleting the three sample rows shows "3 "
        // followed by the eintraegegeloescht text.
        int geloeschte_eintraege = db.deleteAlleEintraege();
        db.close();
        Log.d(context.getResources().getString(R.string.app_name), "2131427387 " + String.valueOf(geloeschte_eintraege));
        listData.clear();
        Toast toast = Toast.makeText(context, String.valueOf(geloeschte_eintraege) +" "+ context.getString(R.string.eintraegegeloescht), Toast.LENGTH_SHORT);
        toast.show();
        notifyDataSetChanged();
        observlet.triggerObservers();
    }


    //Gibt den MyObserver zurück
    public MyObserver getObserver() {
        return observlet;
    }

    public CustomListAdapter(Context context, ArrayList listData) {
        this.listData = listData;
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        db = new DatabaseHandler(context);
        observlet = new MyObserver();
    }

    /**
     * Reads fresh from the database into a new list, separate from the one the adapter displays.
     */
    public ArrayList getAllEintraege() {
        return db.getAllEintraege();
    }


    public String getGesamtPreis()
    {
        return db.getGesamtPreis();
    }


    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are just positions, so they shift when items are removed.
        return position;
    }

    public ArrayList getListe(){
        return listData;
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup elternView) {

        // Loaded once per row binding and shared by both buttons for their press feedback.
        final Animation anim_scale = AnimationUtils.loadAnimation( context, R.anim.anim_scale );

        ViewHolder holder;
        // Child views are inflated and looked up only for new rows, and recycled rows reuse the
        // ViewHolder stored in the tag.
        if (convertView == null) {


            convertView = layoutInflater.inflate(R.layout.listlayoutelemente, null);
            holder = new ViewHolder();

            holder.eintrag_name = (TextView) convertView.findViewById(R.id.custom_list_name);
            holder.eintrag_anzahl = (TextView) convertView.findViewById(R.id.custom_list_anzahl);
            holder.btnPlus = (Button) convertView.findViewById(R.id.button_plus);
            holder.btnMinus = (Button) convertView.findViewById(R.id.button_minus);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Listeners are set on every call, so a recycled row acts on the entry it shows now.
        holder.btnPlus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                DatabaseHandler db = new DatabaseHandler( context );
                // 1. Budget aktiv?
                boolean AlarmAktiviert = false;
                boolean AlarmAusgeben = false;

                Vibrator vibrPlus = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
                v.startAnimation( anim_scale );
                if(vibrPlus.hasVibrator())
                   vibrPlus.vibrate(50);

                // readEinstellung returns an empty string for a setting never saved, so the budget
                // stays off until the settings screen stores "true".
                if (db.readEinstellung("BudgetAktiviert").equals("true") )
                    AlarmAktiviert = true;
                //2. Budget vor dem Hinzufügen schon überschritten?
                if (AlarmAktiviert && Double.valueOf( db.getGesamtPreis().replace( ",", "." )) >= Double.valueOf( db.readEinstellung( "BudgetWert" ) ) )
                {
                    // The total is formatted with the default locale and may contain a comma,
                    // which is swapped for a dot before parsing. Because the >= case is tested
                    // first, the alarm is armed only if the total was below the budget before this
                    // press, so it fires on the press that reaches or crosses the limit.
                    AlarmAusgeben = false;
                }
                else if (AlarmAktiviert && Double.valueOf( db.getGesamtPreis().replace( ",", "." )) <= Double.valueOf( db.readEinstellung( "BudgetWert" ) ) )
                {
                    AlarmAusgeben = true;

                }




                // The count change is delegated to the entry at this row's captured position,
                // passing its ID.
                listData.get(position).plus1(listData.get(position).get_ID(), context);

                // The sum label sits in the layout around the list, outside the adapter's rows, so
                // it is looked up through the list's parent; when it is missing, no alarm check
                // runs.
                TextView summe = (TextView) ((RelativeLayout)elternView.getParent()).findViewById(R.id.textSumme);

                if (summe != null)
                {

                   //3. gib Alarm aus

                    if ( AlarmAktiviert && AlarmAusgeben && Double.valueOf( db.getGesamtPreis().replace( ",", "." )) >= Double.valueOf( db.readEinstellung( "BudgetWert" ) ) )
                    {
                        // Checked after the increment: with budget 10.00 and total 9.50, adding a
                        // 1.00 item gives 10.50, which reaches the budget and shows the warning
                        // dialog plus a one-second vibration.
                        if(Double.valueOf( db.getGesamtPreis().replace( ",", "." )) >= Double.valueOf( db.readEinstellung( "BudgetWert" ) ))
                        {
                            AlarmBox();
                            Vibrator vibrLim = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE); //Vibrator holen
                            if(vibrLim.hasVibrator())
                              vibrLim.vibrate(1000); //Macht ien mal lang
                        }

                    }


                    Animation hyperspaceJump = AnimationUtils.loadAnimation(context, R.anim.zoomout);
                    summe.startAnimation( hyperspaceJump );

                }
                else
                    Toast.makeText(context, "Geht nicht", Toast.LENGTH_SHORT).show();

                // Only this click's handler is closed here, and the adapter's own db field stays
                // open.
                db.close();
                //notifyDataSetChanged macht die ganze Liste neu
                observlet.triggerObservers();
                notifyDataSetChanged();

            }
        });

        holder.btnMinus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Vibrator vibrMinus = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
                v.startAnimation( anim_scale );
                if(vibrMinus.hasVibrator())
                   vibrMinus.vibrate(50);

                new DatabaseHandler(context).close();
                // Delegated like the plus button, but without a budget check, since lowering a
                // count cannot raise the total.
                listData.get(position).minus1(listData.get(position).get_ID(), context);

                TextView summe = (TextView)((RelativeLayout)elternView.getParent()).findViewById(R.id.textSumme);
                if (summe != null) {
                    Animation hyperspaceJump = AnimationUtils.loadAnimation(context, R.anim.zoomout);
                    summe.startAnimation( hyperspaceJump );

                } else
                    Toast.makeText(context, "Geht nicht", Toast.LENGTH_SHORT).show();

                //notifyDataSetChanged macht die ganze Liste neu
                observlet.triggerObservers();
                notifyDataSetChanged();
            }

        });


        holder.eintrag_name.setText(listData.get(position).get_Name());
        // The price is shown with two decimals, e.g. 3.5 becomes 3.50, or 3,50 under a locale that
        // uses commas.
        holder.eintrag_anzahl.setText(context.getString(R.string.anzahl)+ listData.get(position).get_Anzahl() + " "+ context.getString(R.string.preis) + String.format("%.2f", listData.get(position).get_Preis()));

        return convertView;
    }

    /**
     * Holds a row's child views so getView can skip findViewById on recycled rows.
     */
    public static class ViewHolder {
        TextView eintrag_name;
        TextView eintrag_anzahl;
        Button btnPlus;
        Button btnMinus;
    }

    /**
     * Shows a cancelable warning dialog whose single OK button just dismisses it.
     */
    private void AlarmBox()
    {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        // set title
        alertDialogBuilder.setTitle( context.getString(R.string.budgetwarnung_titel));

        // set dialog message
        alertDialogBuilder
                .setMessage(context.getString(R.string.budgetwarnung_meldung))
                .setCancelable(true)
                .setPositiveButton(context.getString(R.string.ok),new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }
}
