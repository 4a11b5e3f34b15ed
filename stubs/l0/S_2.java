// Stand-in for media3's Player interface (androidx.media3.common; media3 is not served as a jar
// here) under its shrunk name. The player stand-in s0.B_2 is one (through R0.d_2); only a copied
// media3-ui branch (ButtonClickListener kind 1) names the interface.
package l0;

public interface S_2 {
}
