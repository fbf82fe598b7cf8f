// Stand-in for consentmanager's CmpConfig: the Kotlin object (CmpConfig.INSTANCE) holding the CMP id, domain, app name, language and debug mode.
package net.consentmanager.sdk.consentlayer.model;

public final class CmpConfig {

    public static final CmpConfig INSTANCE = new CmpConfig();

    private String id;
    private String domain;
    private String appName;
    private String language;
    private boolean debugMode;

    private CmpConfig() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
}
