package com.mirirex.liste;

import java.util.Observable;

/**
 * setChanged always precedes notifyObservers, so observers are notified on every trigger; the
 * stored adapter is never read.
 */
public class MyObserver extends Observable {
    private CustomListAdapter mListenAdapter;

    public MyObserver(CustomListAdapter adapter){
        mListenAdapter = adapter;
    }

    public MyObserver(){

    }

    public void triggerObservers(){
        //This sets the changed flag for this Observable.
        setChanged();
        // This method calls the update() method of the Observers.
        //Does nothing if the hasChanged() method returns false.
        notifyObservers();
    }

}
