package app.ads.manager;

public interface ActivityAdHost {
}
