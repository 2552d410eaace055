// Part of the DLNA stand-ins (not app code): as on a phone, a SurfaceView's holder always has a Surface
// object (not valid until the surface is created), where Robolectric's holder answers null. The secure
// player asks the holder's surface whether it is valid. Everything else stays as Robolectric does it.
package standin.dlna;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowPhoneSurfaceView extends ShadowSurfaceView {

    private final PhoneSurfaceHolder holder = new PhoneSurfaceHolder();

    static class PhoneSurfaceHolder extends FakeSurfaceHolder {
        /**
         * Android's SurfaceView fills a Surface like this one when its window surface is created,
         * but nothing here ever does.
         */
        private final Surface surface = new Surface();

        @Override
        public Surface getSurface() {
            return surface;
        }
    }

    @Override
    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    public FakeSurfaceHolder getFakeSurfaceHolder() {
        return holder;
    }
}
