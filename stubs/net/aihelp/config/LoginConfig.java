// Stand-in for AIHelp's LoginConfig: the user id a login names.
package net.aihelp.config;

public class LoginConfig {

    private final String userId;

    private LoginConfig(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public static class Builder {
        private String userId;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public LoginConfig build() {
            return new LoginConfig(userId);
        }
    }
}
