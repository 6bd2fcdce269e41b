package app.share.launch;

// A file to download: its address and name
public class ShareItem {
    public int level;
    public int position;
    public int enabled;
    public int quality;
    public String summary;
    public String link;
}
