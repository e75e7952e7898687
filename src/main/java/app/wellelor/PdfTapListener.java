package app.wellelor;

import android.view.MotionEvent;

import com.github.barteksc.pdfviewer.listener.OnTapListener;

/**
 * onTap() has an empty body and returns false, so a tap does nothing and is not consumed.
 */
public final class PdfTapListener implements OnTapListener {
    @Override
    public final boolean onTap(MotionEvent e) {
        return false;
    }
}
