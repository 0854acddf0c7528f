package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import app.i18n.UiStringKey;

/**
 * Asks the user to confirm turning offline mode off, in the structure's wording. The listener gets
 * the positive or the negative button; backing out of the dialog counts as the negative one.
 */
public class ConfirmDialog {

    private final AppStructure structure;
    private final AlertDialog.Builder builder;

    public ConfirmDialog(Activity activity, AppStructure structure) {
        this.structure = structure;
        this.builder = new AlertDialog.Builder(activity, R.style.TellaRia_AlertDialog)
                .setTitle(structure.getWording(UiStringKey.UNIVERSAL_OFFLINE_POPUP_DISABLE_TITLE))
                .setMessage(structure.getWording(UiStringKey.UNIVERSAL_OFFLINE_POPUP_DISABLE_DESCRIPTION));
    }

    public ConfirmDialog setOnButtonClickListener(DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(structure.getWording(UiStringKey.BUTTONS_CONFIRM), listener)
                .setNegativeButton(structure.getWording(UiStringKey.BUTTONS_CANCEL), listener)
                .setOnCancelListener(dialog -> listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE));
        return this;
    }

    public void show() {
        builder.show();
    }
}
