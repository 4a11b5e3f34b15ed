// Stand-in for an unidentified player listener type (a library that is not served as a jar here).
// Only video/view/PlayerView2, a copy with no users, names it.
package player;

public interface PlayerListener {
}
