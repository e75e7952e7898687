package app.wellelor;

import android.os.Bundle;
import android.os.Environment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.q_2;

import com.github.barteksc.pdfviewer.PDFView;

import privania.cuiatd.cuonlinestudentportal.R;

import java.io.File;

import n1.c_2;

/**
 * Shows the PDF at the same fixed Download path FoodReportFragment writes, whatever file is there
 * when the view is created.
 */
public class InvoiceViewFragment extends Fragment {

    public PDFView pdfView;
    public final String invoicePath = Environment.getExternalStorageDirectory().getPath() + "/Download/invoice.pdf";
    @Override
    public void x(Bundle savedInstanceState) {
        super.x(savedInstanceState);
    }

    @Override
    public void F() {
        I().setTitle("Invoice");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_view_invoice, container, false);
        pdfView = root.findViewById(R.id.pdfViewer);
        File filee = new File(invoicePath);

        pdfView.t();
        pdfView.setVisibility(View.VISIBLE);

        // Values set on the configurator take effect only through the matching copy steps below. A
        // field that no step reads changes nothing.
        PDFView.Configurator configurator = pdfView.new Configurator(new q_2(3, filee));
        configurator.l = null;
        configurator.i = 0;
        configurator.b = true;
        configurator.j = false;
        configurator.c = true;
        // The tap and load-complete listeners have empty bodies, so those events trigger nothing.
        configurator.d = new PdfTapListener();
        configurator.e = new PdfLoadCompleteListener();
        configurator.h = new c_2() {};
        configurator.f = new PdfPageChangeListener();
        configurator.g = new PdfErrorListener();
        configurator.k = true;

        // apply the configured options to the view and start loading the document
        pdfView.t();
        PDFView.a(pdfView, configurator.d);
        PDFView.d(pdfView, configurator.e);
        PDFView.e(pdfView, configurator.f);
        PDFView.f(pdfView);
        PDFView.g(pdfView);
        PDFView.h(pdfView, configurator.g);
        PDFView.i(pdfView, configurator.h);
        l1.d dragPinchManager = pdfView.j;
        dragPinchManager.h = configurator.b;
        GestureDetector gestureDetector = dragPinchManager.f;
        // Double-tap handling is attached only when c is true; it is set true above.
        if (configurator.c) {
            gestureDetector.setOnDoubleTapListener(dragPinchManager);
        } else {
            gestureDetector.setOnDoubleTapListener(null);
        }
        PDFView.j(pdfView, configurator.i);
        // j is false, so vertical swiping is enabled.
        pdfView.setSwipeVertical(!configurator.j);
        pdfView.N = configurator.k;
        PDFView.k(pdfView);
        pdfView.O = true;
        PDFView.b(pdfView);
        PDFView.c(pdfView);
        pdfView.post(new com.github.barteksc.pdfviewer.a_2(configurator));

        return root;
    }
}
