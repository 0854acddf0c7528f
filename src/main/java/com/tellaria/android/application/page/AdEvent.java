/*
 * Value object that pairs an ad model and its view holder with a list position and one of four
 * event kinds. Every field is set once in the constructor and is only read after that.
 */
package com.tellaria.android.application.page;

import com.tellaria.android.application.page.model.AdModel;

public class AdEvent {

    private AdModel.Holder holder;
    private AdModel ad;
    private AdEventType type;
    private int position;

    public AdEvent(AdEventType type,
                   AdModel ad,
                   AdModel.Holder holder,
                   int position){

        this.type = type;
        this.ad = ad;
        this.holder = holder;
        this.position = position;
    }

    public AdEventType getType() {
        return type;
    }

    public AdModel getAd() {
        return ad;
    }

    public AdModel.Holder getHolder(){ return holder; }

    public int getPosition(){
        return position;
    }

    /**
     * Kinds of ad event: a visibility change or one of three lifecycle signals.
     */
    public enum AdEventType {
        VISIBILITY_CHANGED,
        RESUME,
        PAUSE,
        DESTROY
    }

}
