/*
 * Declares an abstract SharedPreferences implementation with two enums of encryption schemes, one
 * for preference keys and one for values. Each enum constant stores an object that a factory call
 * creates when that enum class is initialized.
 */
package g3;

import android.content.SharedPreferences;

import sb.c_2;

public abstract class EncryptedSharedPreferences implements SharedPreferences {

    /**
     * Preference key encryption scheme
     */
    public enum PrefKeyEncryptionScheme {
        AES256_SIV(ub.a_2.a());

        private final c_2 a;

        PrefKeyEncryptionScheme(c_2 a) {
            this.a = a;
        }
    }

    /**
     * Preference value encryption scheme
     */
    public enum PrefValueEncryptionScheme {
        AES256_GCM(tb.a_2.a());

        private final c_2 a;

        PrefValueEncryptionScheme(c_2 a) {
            this.a = a;
        }
    }
}
