/*
 * Maps an update level to the version check's isAllowed value through postValue, so it can run off
 * the main thread.
 */
package app.scanner;

import app.identity.UpdateLevel;

public final class StatusObserver extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<UpdateLevel, kotlin.Unit> {
    public final VersionCheckViewModel viewModel;

    public StatusObserver(VersionCheckViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public kotlin.Unit invoke(final UpdateLevel updateLevel) {
        final int ordinal = updateLevel.ordinal();
        // Ordinal 0 posts true and ordinal 1 posts false. Any later ordinal leaves isAllowed
        // unchanged.
        if (ordinal != 0) {
            if (ordinal == 1) {
                this.viewModel.isAllowed.postValue(false);
            }
        }
        else {
            this.viewModel.isAllowed.postValue(true);
        }
        return kotlin.Unit.INSTANCE;
    }
}
