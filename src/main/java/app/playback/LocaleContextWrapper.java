/*
 * wrap returns a Context whose locale uses the requested language but keeps the current country.
 * It picks a locale helper by API level: Api24LocaleHelper from N onward, LegacyLocaleHelper below
 * that. Nothing changes when the language is empty or already current. Otherwise it also sets the
 * process-wide default Locale, and on API 33 and later the application locales through
 * LocaleManager. The class itself only carries the static method and the two private helpers.
 */
package app.playback;

import android.app.LocaleManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * A Context wrapper that overrides the applications Context locale
 */
public abstract class LocaleContextWrapper extends ContextWrapper {

    @SuppressWarnings("deprecation")
    public static Context wrap(Context context, String language) {
        int sdk = Build.VERSION.SDK_INT;
        LocaleHelper helper = sdk >= Build.VERSION_CODES.N
                ? new Api24LocaleHelper()
                : new LegacyLocaleHelper();

        Configuration configuration = context.getResources().getConfiguration();
        Locale currentLocale = helper.getLocale(configuration);
        // Example: with current locale en_US, "de" yields de_US, while "en" or "" returns the
        // context unchanged. A null language throws NullPointerException here.
        if (!language.equals("") && !currentLocale.getLanguage().equals(language)) {
            Locale newLocale = new Locale(language, currentLocale.getCountry());
            // Changes the default for the whole process, not just the returned context.
            Locale.setDefault(newLocale);
            if (sdk >= 33) {
                // getSystemService can return null, hence the check before setting application
                // locales.
                LocaleManager manager = context.getSystemService(LocaleManager.class);
                if (manager != null) {
                    manager.setApplicationLocales(LocaleList.forLanguageTags(newLocale.toLanguageTag()));
                }
            }
            // configuration is the live object from context.getResources(), and both helpers write
            // the new locale into it before using it.
            context = helper.createLocaleContext(context, configuration, newLocale);
        }
        return context;
    }

    private interface LocaleHelper {

        Locale getLocale(Configuration config);

        Context createLocaleContext(Context context, Configuration config, Locale locale);

    }

    @SuppressWarnings("deprecation")
    private static class LegacyLocaleHelper implements LocaleHelper {
        @Override
        public Locale getLocale(Configuration config) {
            // Uses the deprecated single-locale field, which is all that exists below N.
            return config.locale;
        }

        @Override
        public Context createLocaleContext(Context context, Configuration config, Locale locale) {
            config.locale = locale;
            // Updates the resources this context already uses and returns the same context, not a
            // new one.
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
            return context;
        }
    }

    private static class Api24LocaleHelper implements LocaleHelper {
        @Override
        public Locale getLocale(Configuration config) {
            // Index 0 is the primary locale in the list.
            return config.getLocales().get(0);
        }

        @Override
        public Context createLocaleContext(Context context, Configuration config, Locale locale) {
            config.setLocale(locale);
            // Returns a new context built from the changed configuration; callers must use the
            // returned context to see the locale.
            return context.createConfigurationContext(config);
        }
    }

    protected LocaleContextWrapper() {
        // Passes a null base context to ContextWrapper.
        super(null);
    }
}
