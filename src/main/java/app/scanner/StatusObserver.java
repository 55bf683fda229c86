package app.scanner;

import app.identity.UpdateLevel;

public final class StatusObserver extends l.n.b.l_2 implements l.n.a.l_2<UpdateLevel, l.i_2> {
    public final VersionCheckViewModel viewModel;

    public StatusObserver(VersionCheckViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public l.i_2 e(final UpdateLevel updateLevel) {
        // Ordinal 0 sets isAllowed true and ordinal 1 sets it false. Other levels leave it
        // unchanged. This depends on UpdateLevel's declaration order.
        final int ordinal = updateLevel.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                this.viewModel.isAllowed.k(false);
            }
        }
        else {
            this.viewModel.isAllowed.k(true);
        }
        return l.i_2.a;
    }
}
