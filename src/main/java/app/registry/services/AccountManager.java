package app.registry.services;

public interface AccountManager {
}
