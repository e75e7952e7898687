package app.wellelor;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

/**
 * loadComplete() has an empty body, so invoking this listener does nothing.
 */
public final class PdfLoadCompleteListener implements OnLoadCompleteListener {
    @Override
    public final void loadComplete(int nbPages) {
    }
}
