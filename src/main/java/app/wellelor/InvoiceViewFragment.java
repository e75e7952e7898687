/*
 * Displays the invoice PDF that FoodReportFragment writes, loading it from a fixed Download path
 * into a PDFView with vertical swiping, double tap and antialiasing. The tap, load, page-change
 * and error callbacks go to this package's listener classes, whose bodies do nothing, so a missing
 * or unreadable file produces no message here.
 */
package app.wellelor;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;

import privania.cuiatd.cuonlinestudentportal.R;

import java.io.File;

public class InvoiceViewFragment extends Fragment {

    public PDFView pdfView;
    /**
     * This must match the path FoodReportFragment writes to, or this fragment shows a different
     * file.
     */
    public final String invoicePath = Environment.getExternalStorageDirectory().getPath() + "/Download/invoice.pdf";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        requireActivity().setTitle("Invoice");
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_view_invoice, container, false);
        pdfView = root.findViewById(R.id.pdfViewer);
        File invoiceFile = new File(invoicePath);

        // recycle clears any document the view already holds before the new file is loaded.
        pdfView.recycle();
        pdfView.setVisibility(View.VISIBLE);

        // The builder only records settings until load() starts reading the file. A null password
        // means the file is opened as unencrypted, and page 0 is shown first.
        pdfView.fromFile(invoiceFile)
                .password(null)
                .defaultPage(0)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .onTap(new PdfTapListener())
                .onLoad(new PdfLoadCompleteListener())
                .onRender(new OnRenderListener() {
                    @Override
                    public void onInitiallyRendered(int nbPages) {
                    }
                })
                .onPageChange(new PdfPageChangeListener())
                .onError(new PdfErrorListener())
                .enableAntialiasing(true)
                .load();

        return root;
    }
}
