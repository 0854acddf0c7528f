package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import app.i18n.UiStringKey;

/**
 * Asks, in offline mode, whether to open a web link anyway, in the structure's wording. The
 * listener gets the positive or the negative button.
 */
public class LinkChoiceDialog {

    private final AppStructure structure;
    private final AlertDialog.Builder builder;

    public LinkChoiceDialog(Context context, AppStructure structure) {
        this.structure = structure;
        this.builder = new AlertDialog.Builder(context, R.style.TellaRia_AlertDialog)
                .setTitle(structure.getWording(UiStringKey.OFFLINE_LINK_POPUPTITLE))
                .setMessage(structure.getWording(UiStringKey.OFFLINE_LINK_POPUPDESCRIPTION));
    }

    public void setOnChoiceListener(DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(structure.getWording(UiStringKey.BUTTONS_CONFIRM), listener)
                .setNegativeButton(structure.getWording(UiStringKey.BUTTONS_CANCEL), listener);
    }

    public void show() {
        builder.show();
    }
}
