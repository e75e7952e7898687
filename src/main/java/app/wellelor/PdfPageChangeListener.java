package app.wellelor;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

/**
 * Empty implementation of OnPageChangeListener that adds no behaviour of its own.
 */
public final class PdfPageChangeListener implements OnPageChangeListener {
    @Override
    public final void onPageChanged(int page, int pageCount) {
    }
}
