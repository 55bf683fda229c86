/*
 * Dagger factory that creates a new ServerErrorViewModel on each get. It resolves the activity,
 * requires a non-null module and passes the activity on. The view model reads the error code from
 * the activity's intent in its constructor, so that intent must already be set when get runs.
 */
package app.scanner;

import com.velritor.rch.scanner.ServerErrorActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class ServerErrorViewModelProvider implements Factory<ServerErrorViewModel> {
    public final ServerErrorModule module;
    public final Provider<ServerErrorActivity> activityProvider;

    @Override
    public ServerErrorViewModel get() {
        ServerErrorActivity activity = this.activityProvider.get();

        if (module == null) {
            throw null;
        }

        Intrinsics.checkParameterIsNotNull(activity, "activity");
        ServerErrorViewModel viewModel = new ServerErrorViewModel(activity);
        dagger.internal.Preconditions.checkNotNullFromProvides(viewModel);
        return viewModel;
    }

    public ServerErrorViewModelProvider(ServerErrorModule module, Provider<ServerErrorActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }
}
