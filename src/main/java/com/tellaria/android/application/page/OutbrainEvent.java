/*
 * Immutable event that pairs a lifecycle stage from OutbrainEventType with a model, its view
 * holder and the item's position. The stages match those of ArticleBodyEvent.
 */
package com.tellaria.android.application.page;

import com.tellaria.android.application.page.model.OutbrainModel;

public class OutbrainEvent {

    public enum OutbrainEventType {
        BIND,
        VISIBILITY_CHANGED,
        RESUME,
        PAUSE,
        DESTROY
    }

    private OutbrainEventType type;
    private OutbrainModel model;
    private OutbrainModel.Holder holder;
    /**
     * Plain int with no "absent" value, so every event carries whatever index the caller passed.
     */
    private int position;

    public OutbrainEvent(final OutbrainEventType type,
                         final OutbrainModel model,
                         final OutbrainModel.Holder holder,
                         final int position) {
        this.type = type;
        this.model = model;
        this.holder = holder;
        this.position = position;
    }

    public OutbrainEventType getType() {
        return type;
    }

    public OutbrainModel getModel() {
        return model;
    }

    public OutbrainModel.Holder getHolder() {
        return holder;
    }

    public int getPosition() {
        return position;
    }
}
