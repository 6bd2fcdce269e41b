package app.registry.services;

public interface ModuleService {
}
