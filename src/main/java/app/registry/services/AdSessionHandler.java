package app.registry.services;

public interface AdSessionHandler {
}
