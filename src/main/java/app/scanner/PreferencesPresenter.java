package app.scanner;

import com.velritor.rch.scanner.PreferencesActivity;

public final class PreferencesPresenter {
    public final PreferencesActivity activity;
    public final String versionName;

    public PreferencesPresenter(final PreferencesActivity activity) {
        // Version without its leading component.
        this.versionName = l.j.f_2.j(l.j.f_2.f(l.s.m_2.E("2.4.2.45", new String[] { "." }, false, 0, 6), 1), ".", null, null, 0, null, null, 62);
        this.activity = activity;
    }
}
