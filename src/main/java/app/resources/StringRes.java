/*
 * Holds a single int key, 2131689472, for one name.
 */
package app.resources;

public final class StringRes {
    public static final int mtrl_badge_content_description=2131689472;
}
