package app.registry.services;

public interface ResponseCache {
}
