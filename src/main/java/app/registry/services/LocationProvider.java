package app.registry.services;

public interface LocationProvider {
}
