package app.ads.manager;

public class AdRequest {
}
