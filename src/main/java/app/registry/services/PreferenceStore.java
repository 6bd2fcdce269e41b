package app.registry.services;

public interface PreferenceStore {
}
