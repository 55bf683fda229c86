package app.identity;

import org.json.JSONObject;

import l.n.b.k_2;

public final class JsonConverter extends l.n.b.l_2 implements l.n.a.l_2<Object, JSONObject> {
    @Override
    public final JSONObject e(Object value) {
        Object converted;
        // A JSONObject is returned as is. Any branch that yields a String or a number fails the
        // final cast with ClassCastException.
        if (value instanceof JSONObject) {
            converted = value;
        } else if (!k_2.a(l.n.b.p.a(JSONObject.class), l.n.b.p.a(CharSequence.class)) && !k_2.a(l.n.b.p.a(JSONObject.class), l.n.b.p.a(String.class))) {
            if (value instanceof Number && k_2.a(l.n.b.p.a(JSONObject.class), l.n.b.p.a(Integer.TYPE))) {
                converted = ((Number)value).intValue();
            } else if (value instanceof Number && k_2.a(l.n.b.p.a(JSONObject.class), l.n.b.p.a(Long.TYPE))) {
                converted = ((Number)value).longValue();
            } else if (value instanceof Number && k_2.a(l.n.b.p.a(JSONObject.class), l.n.b.p.a(Double.TYPE))) {
                converted = ((Number)value).doubleValue();
            } else if (!(value instanceof Number) || !k_2.a(l.n.b.p.a(JSONObject.class), l.n.b.p.a(Float.TYPE))) {
                String sourceName = value == null ? ((l.n.b.e) l.n.b.p.a(Void.class)).c()
                        : ((l.n.b.e) l.n.b.p.a(value.getClass())).b();
                String targetName = ((l.n.b.e) l.n.b.p.a(JSONObject.class)).b();

                // The message names the source type, or Void when the value is null.
                throw new l.f_2("cannot convert from " + sourceName + " to " + targetName);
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

    public static final JsonConverter INSTANCE = new JsonConverter();

}
