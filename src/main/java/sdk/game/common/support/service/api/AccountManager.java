package sdk.game.common.support.service.api;

// The start-up dialogs' service: the registry's account manager under the names its implementation gives
public interface AccountManager extends app.registry.services.AccountManager {

    void setEnabled(boolean enabled);

    void disableAll();

    void enableHardwareAccel();

    @Override
    default void setSpecialChannel(boolean special) {
        setEnabled(special);
    }

    @Override
    default void onConfigurationChanged() {
        disableAll();
    }
}
