package app.wellelor;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

/**
 * Empty implementation of OnErrorListener that adds no behaviour of its own.
 */
public final class PdfErrorListener implements OnErrorListener {
    @Override
    public final void onError(Throwable t) {
    }
}
