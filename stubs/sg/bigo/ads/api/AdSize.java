// Stand-in for the Bigo Ads SDK's AdSize: the banner sizes the project asks for.
package sg.bigo.ads.api;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}
