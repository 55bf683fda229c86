/*
 * Casts an untyped value to JSONObject. A JSONObject is returned unchanged, and any other value,
 * including null, ends in a TypeCastException that names the source and target types. The
 * remaining checks compare JSONObject's class with CharSequence, String and the primitive number
 * types, and their outcome decides which branch a non-JSONObject value follows.
 */
package app.identity;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.TypeCastException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class JsonConverter extends Lambda<JSONObject> implements Function1<Object, JSONObject> {
    @Override
    public final JSONObject invoke(Object value) {
        Object converted;
        // A JSONObject comes back as the same object.
        if (value instanceof JSONObject) {
            converted = value;
        } else if (!Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(JSONObject.class), Reflection.getOrCreateKotlinClass(CharSequence.class)) && !Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(JSONObject.class), Reflection.getOrCreateKotlinClass(String.class))) {
            if (value instanceof Number && Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(JSONObject.class), Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                converted = ((Number)value).intValue();
            } else if (value instanceof Number && Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(JSONObject.class), Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                converted = ((Number)value).longValue();
            } else if (value instanceof Number && Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(JSONObject.class), Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                converted = ((Number)value).doubleValue();
            } else if (!(value instanceof Number) || !Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(JSONObject.class), Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                // Null is named by Void's simple name and other values by their qualified Kotlin
                // class name; for example the string "abc" gives "cannot convert from
                // kotlin.String to org.json.JSONObject".
                String sourceName = value == null ? Reflection.getOrCreateKotlinClass(Void.class).getSimpleName()
                        : Reflection.getOrCreateKotlinClass(value.getClass()).getQualifiedName();
                String targetName = Reflection.getOrCreateKotlinClass(JSONObject.class).getQualifiedName();

                throw new TypeCastException("cannot convert from " + sourceName + " to " + targetName);
            } else {
                converted = ((Number)value).floatValue();
            }
        } else {
            converted = String.valueOf(value);
        }

        return (JSONObject)converted;
    }

    public JsonConverter() {
        super(1);
    }

    /**
     * Single shared instance, which AppVersionChecker passes to map when it converts the cached
     * value.
     */
    public static final JsonConverter INSTANCE = new JsonConverter();

}
