package app.identity;

/**
 * Holds the app config loader, or null when no app config service is configured.
 */
public final class AppConfigHolder {
    public final AppConfigLoader appConfigService;

    public AppConfigHolder(AppConfigLoader appConfigService) {
        this.appConfigService = appConfigService;
    }
}
