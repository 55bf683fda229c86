package app.scanner;

/**
 * Each get returns a new ResultComponentFactory; nothing is reused.
 */
public class ResultFactory implements k.a.a<Object> {
    public final AppComponent module;

    public ResultFactory(AppComponent module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return module.new ResultComponentFactory(null);
    }
}
