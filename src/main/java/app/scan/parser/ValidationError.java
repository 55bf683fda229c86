/*
 * Base of field errors: each has a path of names and a row, and withLevel returns a copy with a
 * level name prefixed to the path. Both constructors do nothing.
 */
package app.scan.parser;

import java.io.Serializable;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ValidationError implements Serializable {
    public ValidationError(DefaultConstructorMarker marker) {
    }

    public ValidationError() {
    }

    public abstract List<String> getPath();

    public abstract int getRow();

    public abstract ValidationError withLevel(String level);
}
