/*
 * Extends PlayerBase with listener and error-listener registration, release, a controller getter,
 * a placeholder drawable and a media setter.
 */
package video.view;

import android.graphics.drawable.Drawable;

import base.PlayerBase;

import player.PlayerController;
import player.PlayerListener;

public interface PlayerView2 extends PlayerBase {
  void addListener(PlayerListener view);

  void removeListener(PlayerListener view);

  void addErrorListener(PlayerListener view);

  void release();

  PlayerController getController();

  void setPlaceholder(Drawable drawable);

  void setMedia(Object media);
}
