package app.scanner;

import android.content.Context;

import app.identity.UpdateLevel;

import com.velritor.rch.scanner.App;
import com.velritor.rch.scanner.VersionCheckActivity;

import app.strings.EncodedStrings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Reacts to an update level. REQUIRED opens the version screen with true on every call. RECOMMENDED
 * opens it with false, at most once per dependencies object, guarded by optionalUpdateShown.
 */
public final class VersionCheckAction extends Lambda<Unit> implements Function1<UpdateLevel, Unit> {
    public final App app;
    public final Context context;

    @Override
    public Unit invoke(UpdateLevel updateLevel) {
        Intrinsics.checkParameterIsNotNull(updateLevel, EncodedStrings.decode(-149137033764771L));
        // Any other level falls through and does nothing.
        switch (updateLevel) {
            case RECOMMENDED:
                // Shows the optional update screen only once
                synchronized (Boolean.valueOf(this.app.getPreferencesStore().optionalUpdateShown)) {
                    // Checking and setting the flag together keeps repeated calls from opening the
                    // screen twice.
                    if (!this.app.getPreferencesStore().optionalUpdateShown) {
                        this.app.getPreferencesStore().optionalUpdateShown = true;
                        Context applicationContext = this.app.getApplicationContext();
                        Intrinsics.checkExpressionValueIsNotNull(applicationContext, EncodedStrings.decode(-149115558928291L));

                        this.context.startActivity(VersionCheckActivity.newIntent(applicationContext, false));
                    }
                }
                break;
            case REQUIRED:
                Context applicationContext = app.getApplicationContext();
                Intrinsics.checkExpressionValueIsNotNull(applicationContext, EncodedStrings.decode(-149025364615075L));
                this.context.startActivity(VersionCheckActivity.newIntent(applicationContext, true));
                break;
        }

        return Unit.INSTANCE;
    }

    public VersionCheckAction(App app, Context context) {
        super(1);
        this.app = app;
        this.context = context;
    }
}
