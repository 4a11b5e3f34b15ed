// Stand-in for an unidentified player abstraction (a library that is not served as a jar here).
// Only video/view/PlayerView2, a copy with no users, extends it; it adds nothing.
package base;

public interface PlayerBase {
}
