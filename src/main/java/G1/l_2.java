// An R8-merged class that holds app lambdas and library lambdas (it lives with the app's code
// because of its app kinds). The library kinds only reach copied code and need no behaviour: okhttp's TaskRunner
// backend (app/tasks/DispatchRunnable kind 0; m = its executor), a Play services holder (kind 9;
// m = its connection manager) and media3's VorbisUtil.CommentHeader as a type
// (app/ui/RecyclerChildHelper kind 1). The kinds the app builds are APP code:
//   kind 18 (value = a CompletableFuture): the WebRTC SdpObserver of WebRtcMediaDataSource
//     (create → complete(sdp), set → complete(null), failure → completeExceptionally);
//   kind 20 (value = PlayerActivity): the coil listener of the pause-ad image.
package G1;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;

public final class l_2 implements SdpObserver, ImageRequest.Listener {
    public final Object l;
    public final int kind;
    public Object m;

    public l_2(Object value, int kind) {
        this.l = value;
        this.kind = kind;
    }

    // SdpObserver (kind 18)

    @Override
    public final void onCreateSuccess(SessionDescription sdp) {
        switch (kind) {
            case 18:
                // APP KIND 18 (app code, WebRtcMediaDataSource): the created offer.
                ((CompletableFuture) l).complete(sdp);
                break;
            default:
                throw new UnsupportedOperationException("G1.l_2 kind " + kind + " (SdpObserver) is not written yet");
        }
    }

    @Override
    public final void onSetSuccess() {
        switch (kind) {
            case 18:
                // APP KIND 18 (app code): the local or remote description is applied.
                ((CompletableFuture) l).complete(null);
                break;
            default:
                throw new UnsupportedOperationException("G1.l_2 kind " + kind + " (SdpObserver) is not written yet");
        }
    }

    @Override
    public final void onCreateFailure(String error) {
        switch (kind) {
            case 18:
                // APP KIND 18 (app code): awaitFuture turns this into the open's IOException.
                ((CompletableFuture) l).completeExceptionally(new IOException("Direktanslutningen kunde inte skapa ett erbjudande: " + error));
                break;
            default:
                throw new UnsupportedOperationException("G1.l_2 kind " + kind + " (SdpObserver) is not written yet");
        }
    }

    @Override
    public final void onSetFailure(String error) {
        switch (kind) {
            case 18:
                // APP KIND 18 (app code): awaitFuture turns this into the open's IOException.
                ((CompletableFuture) l).completeExceptionally(new IOException("Direktanslutningen kunde inte förhandlas: " + error));
                break;
            default:
                throw new UnsupportedOperationException("G1.l_2 kind " + kind + " (SdpObserver) is not written yet");
        }
    }

    // coil ImageRequest.Listener (kind 20)

    @Override
    public final void onSuccess(ImageRequest request, SuccessResult result) {
        switch (kind) {
            case 20: {
                // APP KIND 20 (app code, PlayerActivity's pause ad): the image has loaded, so the
                // ad is revealed if the viewer is still paused.
                ((se.sytania.dcostream.PlayerActivity) l).revealPauseAd();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onError(ImageRequest request, ErrorResult result) {
        switch (kind) {
            case 20:
                // APP KIND 20 (app code): the pause-ad image failed; the ad stays hidden.
            default:
                break;
        }
    }
}
