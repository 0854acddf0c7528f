/*
 * Switches offline mode on and off from the UI. Enabling shows a spinner and downloads all pages,
 * while disabling asks for confirmation and then clears the offline store. Results arrive on the
 * main thread, where the setting is saved, the spinner is dismissed and the OfflineSwitchListener
 * is told. Failures show a retry/cancel dialog. setActivity and setDisposables must be called
 * before any switch, because the methods use both directly.
 */
package app.playback;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import disposables.Disposables;
import app.i18n.UiStringKey;
import app.offline.OfflineContentClient;
import app.settings.AppSettings;
import logging.Logger;
import dialogs.ConfirmDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;

public class OfflineModeController {

    private final AppSettings settings;
    private final OfflineContentClient tasks;
    private final AppStructure structure;
    /**
     * The activity is held weakly so a finished activity is not kept alive. Each dialog is created
     * only while the activity is present and not finishing.
     */
    private WeakReference<Activity> activity;
    private Disposables disposables;
    /**
     * The spinner is null until the first switch, is recreated by ensureProgressDialog on each
     * switch, and is dismissed by the finish and failure handlers.
     */
    private ProgressDialog progressDialog = null;
    private OfflineSwitchListener listener;

    public OfflineModeController(AppSettings settings,
                                OfflineContentClient tasks,
                                AppStructure appStructure) {
        this.settings = settings;
        this.tasks = tasks;
        this.structure = appStructure;
    }

    public void setListener(OfflineSwitchListener listener) {
        this.listener = listener;
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void setDisposables(Disposables disposables) {
        this.disposables = disposables;
    }

    /**
     * false (turning offline mode off) goes through the confirm dialog, and true starts the
     * download at once. A null argument throws NullPointerException when it is unboxed.
     */
    public void onOfflineSwitchRequested(Boolean isEnableRequested) {

        if (!isEnableRequested) {
            showConfirmDialog();
        } else {
            enableOfflineMode();
        }
    }

    public void showConfirmDialog() {
        if (activity.get() != null && !activity.get().isFinishing()) {
            new ConfirmDialog(activity.get(), structure)
                    .setOnButtonClickListener(this::onSwitchDialogClick)
                    .show();
        }
    }

    public void cacheHelpPage() {
        // Only logs the outcome, so it needs no main-thread hop and touches no dialog or setting.
        disposables.add(this.tasks.fetchHelpPage().subscribe(this::logHelpPageCached, this::logError));
    }

    private void logHelpPageCached() {
        Logger.log("offline help page cached");
    }

    /**
     * Runs when downloadAllPages succeeds. It records offline mode as enabled, then tells the
     * listener.
     */
    private void finishEnabling() {
        progressDialog.dismiss();
        settings.setOfflineModeEnabled(true);
        if (listener != null) {
            listener.onOfflineEnabled();
        }


    }

    /**
     * Runs when clearStore succeeds after the user has confirmed disabling.
     */
    private void finishDisabling() {
        progressDialog.dismiss();
        settings.setOfflineModeEnabled(false);
        if (listener != null) {
            listener.onOfflineDisabled();
        }
    }

    private void createProgressDialog() {
        if (activity.get() != null && !activity.get().isFinishing()) {
            progressDialog = new ProgressDialog(
                    activity.get(), R.style.TellaRia_AlertDialog
            );
            progressDialog.setTitle(structure.getWording(UiStringKey.OFFLINE_SWITCHING));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Negative tells the listener the switch was cancelled, and positive starts disabling. Any
     * other button does nothing.
     */
    private void onSwitchDialogClick(DialogInterface dialog, int button) {
        switch (button) {
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                if (listener != null) {
                    listener.onSwitchCancelled();
                }
                break;
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                disableOfflineMode();
        }
    }

    private void disableOfflineMode() {
        // The spinner is shown before subscribing so it is visible while clearStore runs.
        ProgressDialog dialog = ensureProgressDialog();
        dialog.show();

        // observeOn moves the result to the main thread, which finishDisabling needs to dismiss
        // the dialog and call the listener.
        disposables.add(
                tasks.clearStore()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::finishDisabling, this::onSwitchFailed)
        );
    }

    private void enableOfflineMode() {
        ensureProgressDialog().show();
        // Also reached from retryEnablingOfflineMode after the store is cleared, which creates a
        // fresh spinner.
        this.disposables.add(tasks.downloadAllPages()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::finishEnabling, this::onSwitchFailed));
    }

    private ProgressDialog ensureProgressDialog() {
        createProgressDialog();
        return progressDialog;
    }

    private void logError(Throwable throwable) {
        Logger.error(throwable);
    }

    /**
     * Shared by the enable, disable and retry failures. It dismisses the spinner, logs, tells the
     * listener and then queues the error dialog.
     */
    private void onSwitchFailed(Throwable throwable) {
        progressDialog.dismiss();
        Logger.error(throwable);
        if (listener != null) {
            listener.onSwitchFailed();
        }

        showErrorDialogLater();

    }

    private void showErrorDialogLater() {
        // Posting to the main looper shows the dialog in a later message, after the current
        // callback returns.
        new Handler(Looper.getMainLooper()).post(this::showSwitchErrorDialog);
    }

    private void showSwitchErrorDialog() {
        if (activity.get() != null && !activity.get().isFinishing()) {

            final AlertDialog.Builder builder = new AlertDialog.Builder(activity.get(), R.style.TellaRia_AlertDialog);
            builder.setMessage(this.structure.getWording(UiStringKey.OFFLINE_SWITCH_ERROR));
            // Retry clears the store and enables again. Cancel only clears the store, without
            // changing the setting or telling the listener.
            builder.setPositiveButton(this.structure.getWording(UiStringKey.BUTTONS_RETRY), this::onRetryClicked);
            builder.setNegativeButton(this.structure.getWording(UiStringKey.BUTTONS_CANCEL), this::onCancelClicked);

            builder.show();
        }
    }

    private void onRetryClicked(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        retryEnablingOfflineMode();
    }

    private void onCancelClicked(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        disposables.add(tasks.clearStore().subscribe(OfflineModeController::logContentCleaned,
                Logger::error));
    }

    private static void logContentCleaned() {
        Logger.log("Content cleaned");
    }

    private void retryEnablingOfflineMode() {
        // Clearing first gives the new download an empty store. A clear failure goes through
        // onSwitchFailed, so the error dialog appears again.
        disposables.add(
                tasks.clearStore().observeOn(AndroidSchedulers.mainThread()).subscribe(this::enableOfflineMode, this::onSwitchFailed)
        );
    }
}
