/*
 * Enumerates security properties. Each one is tied to the Kotlin class its value must have, a
 * string key, an optional validator and an ignoreSanitizing flag. Most constants use the
 * two-argument constructor, so they have no validator and the flag is off. Only ROOTED_PROBABILITY
 * adds a validator, and only CORRELATION_ID sets the flag.
 */
package app.identity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public enum SecurityProperty {
    /**
     * Boolean.TYPE and Integer.TYPE map to the Kotlin Boolean and Int classes, so type records the
     * primitive kind a value should have.
     */
    ROOTED_CERTAINLY(Reflection.getOrCreateKotlinClass(Boolean.TYPE), "rootedCertainly"),
    /**
     * Besides being an Int, a rooting probability must lie between 0 and 100; see the validator
     * below.
     */
    ROOTED_PROBABILITY(Reflection.getOrCreateKotlinClass(Integer.TYPE), "rootedProbability", RootingProbabilityValidator.INSTANCE, false),
    ROOTED_LAST_DETECTION_METHOD(Reflection.getOrCreateKotlinClass(Integer.TYPE), "rootedLastDetectionMethod"),
    ROOTED_LAST_HEURISTIC_METHOD(Reflection.getOrCreateKotlinClass(Integer.TYPE), "rootedLastHeuristicMethod"),
    KEYBOARD_APP_LABEL(Reflection.getOrCreateKotlinClass(String.class), "keyboardAppLabel"),
    KEYBOARD_PACKAGE_NAME(Reflection.getOrCreateKotlinClass(String.class), "keyboardPackageName"),
    KEYBOARD_SIGNER(Reflection.getOrCreateKotlinClass(String.class), "keyboardSigner"),
    KEYBOARD_UNTRUSTED(Reflection.getOrCreateKotlinClass(Boolean.TYPE), "keyboardUntrusted"),
    KEYBOARD_VERSION(Reflection.getOrCreateKotlinClass(String.class), "keyboardVersion"),
    SCREEN_READER_APP_LABEL(Reflection.getOrCreateKotlinClass(String.class), "screenReaderAppLabel"),
    SCREEN_READER_PACKAGE_NAME(Reflection.getOrCreateKotlinClass(String.class), "screenReaderPackageName"),
    SCREEN_READER_SIGNER(Reflection.getOrCreateKotlinClass(String.class), "screenReaderSigner"),
    SCREEN_READER_UNTRUSTED(Reflection.getOrCreateKotlinClass(Boolean.TYPE), "screenReaderUntrusted"),
    SCREEN_READER_VERSION(Reflection.getOrCreateKotlinClass(String.class), "screenReaderVersion"),
    SCREEN_MIRRORING_BLOCKED(Reflection.getOrCreateKotlinClass(Boolean.TYPE), "screenMirroringBlocked"),
    SCREEN_MIRRORING_DETECTED(Reflection.getOrCreateKotlinClass(Boolean.TYPE), "screenMirroringDetected"),
    SCAN_SUSPICIOUS_FILE_DETECTED(Reflection.getOrCreateKotlinClass(Boolean.TYPE), "scanSuspiciousFileDetected"),
    SCAN_SUID_OR_SGID_DETECTED(Reflection.getOrCreateKotlinClass(Boolean.TYPE), "scanSuidOrSgidDetected"),
    SCAN_SU_DETECTED(Reflection.getOrCreateKotlinClass(Boolean.TYPE), "scanSuDetected"),
    WATCH_SUSPICIOUS_FILE_NAME(Reflection.getOrCreateKotlinClass(String.class), "watchSuspiciousFileName"),
    WATCH_SUID_OR_SGID_DETECTED(Reflection.getOrCreateKotlinClass(Boolean.TYPE), "watchSuidOrSgidDetected"),
    WATCH_SU_DETECTED(Reflection.getOrCreateKotlinClass(Boolean.TYPE), "watchSuDetected"),
    /**
     * Passes a null validator explicitly so that it can set ignoreSanitizing to true.
     */
    CORRELATION_ID(Reflection.getOrCreateKotlinClass(String.class), "correlationId", null, true);

    public final KClass<?> type;
    /**
     * Key string in camel case, for example rootedProbability for ROOTED_PROBABILITY.
     */
    public final String key;
    /**
     * Null for every constant except ROOTED_PROBABILITY.
     */
    public final Function1<Object, Boolean> validator;
    public final boolean ignoreSanitizing;

    /**
     * Default for most constants: no validator and ignoreSanitizing false.
     */
    SecurityProperty(final KClass<?> type, final String key) {
        this(type, key, null, false);
    }

    SecurityProperty(final KClass<?> type, final String key, final Function1<Object, Boolean> validator, final boolean ignoreSanitizing) {
        this.type = type;
        this.key = key;
        this.validator = validator;
        this.ignoreSanitizing = ignoreSanitizing;
    }

    public static final class RootingProbabilityValidator extends Lambda<Boolean> implements Function1<Object, Boolean> {
        public static final RootingProbabilityValidator INSTANCE = new RootingProbabilityValidator();

        public RootingProbabilityValidator() {
            super(1);
        }

        @Override
        public Boolean invoke(final Object value) {
            // Accepts only boxed Integers from 0 to 100 inclusive: 0 and 100 pass, 101 and -1
            // fail, and a Long 50 fails because it is not an Integer.
            return value instanceof Integer && ((int) value) <= 100 && ((int) value) >= 0;
        }
    }
}
