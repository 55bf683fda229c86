package app.scan.parser;

import java.io.Serializable;
import java.util.List;

/**
 * withLevel must return a new error and leave the original unchanged.
 */
public abstract class ValidationError implements Serializable {
    public ValidationError(l.n.b.g_2 marker) {
    }

    public ValidationError() {
    }

    public abstract List<String> getPath();

    public abstract int getRow();

    public abstract ValidationError withLevel(String level);
}
