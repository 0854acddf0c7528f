package ui;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelGroup;
import com.quaralia.express.R;

import java.util.List;

/**
 * Shows several models as one list cell, one after the other in a ReflowLayout, which wraps them
 * over as many lines as they need. The cell takes the id of its first model.
 */
public class ModelCollection extends EpoxyModelGroup {

    public ModelCollection(List<? extends EpoxyModel<?>> models) {
        super(R.layout.cell_model_collection, models);
    }
}
