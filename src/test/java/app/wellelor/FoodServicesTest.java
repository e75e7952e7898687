/*
 * Drives the food services screens after a log-in to the portal. An order screen leads to a report
 * with line items and totals. The report's print button writes a PDF invoice under Download only
 * when storage permission is granted. The invoice list reflects whatever that folder holds. The
 * helpers share the activity field: openFood logs in only on first use, and tapOpens makes each
 * screen change by clicking a view and then polling until the expected fragment fills the
 * container.
 */
package app.wellelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static privania.cuiatd.cuonlinestudentportal.PortalTestSupport.PASSWORD;
import static privania.cuiatd.cuonlinestudentportal.PortalTestSupport.STUDENT;
import static privania.cuiatd.cuonlinestudentportal.PortalTestSupport.logIn;
import static privania.cuiatd.cuonlinestudentportal.PortalTestSupport.openFromMenu;
import static privania.cuiatd.cuonlinestudentportal.PortalTestSupport.tap;
import static privania.cuiatd.cuonlinestudentportal.PortalTestSupport.waitUntil;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.Inflater;

import privania.cuiatd.cuonlinestudentportal.MainActivity;
import privania.cuiatd.cuonlinestudentportal.R;

/** Food services from the menu: order, report, printing the invoice, and the invoice list. */
@RunWith(RobolectricTestRunner.class)
public class FoodServicesTest {
    /**
     * Null until the first openFood. Later calls in the same test reuse this activity, so going
     * back to the menu does not log in again.
     */
    private MainActivity activity;

    /**
     * The fragment currently in the main container. The tests check its class to tell which screen
     * is showing.
     */
    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** Taps the view of that id on the shown screen and waits for a fragment of the given class. */
    private <F extends Fragment> F tapOpens(int id, Class<F> opens) {
        activity.findViewById(id).performClick();
        // The fragment change runs on the main looper after the click returns, so it is polled.
        // The assertion fails if the change has not happened within waitUntil's limit.
        assertTrue(waitUntil(() -> opens.isInstance(shown())));
        return opens.cast(shown());
    }

    /** Logs in (once), opens Food Services from the menu and taps its button of that id. */
    private <F extends Fragment> F openFood(int button, Class<F> opens) {
        if (activity == null) {
            activity = logIn(STUDENT, PASSWORD);
        }
        openFromMenu(activity, "Food Services");
        return tapOpens(button, opens);
    }

    /** On the order screen: 3 x Chicken Biryani (Rs. 120) and 2 x Tea (Rs. 50), then Show Report. */
    private FoodReportFragment orderBiryaniAndTea() {
        // Rows are picked by position: child 0 must be Chicken Biryani and child 3 must be Tea.
        // Reordering the menu items breaks this helper.
        LinearLayout rows = activity.findViewById(R.id.llFoodItems);
        ((EditText) rows.getChildAt(0).findViewById(R.id.etQuantity)).setText("3");
        ((EditText) rows.getChildAt(3).findViewById(R.id.etQuantity)).setText("2");
        return tapOpens(R.id.btnOrder, FoodReportFragment.class);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void chosenItemsShowInReportWithTotalsAndNothingChosenOpensNothing() {
        openFood(R.id.btnFastFood, FoodOrderFragment.class);
        // With no quantity entered, Order only shows the nothing-chosen toast and the order screen
        // stays.
        activity.findViewById(R.id.btnOrder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof FoodOrderFragment);
        assertEquals(activity.getString(R.string.nothing_chosen), ShadowToast.getTextOfLatestToast());

        FoodReportFragment report = orderBiryaniAndTea();
        // 3 x 120 = 360 and 2 x 50 = 100, which sum to 460. The quantities 3 + 2 give 5.
        assertEquals("Total Rs. 460", report.totalAmountText.getText().toString());
        assertEquals(" Qty: 5", report.totalQuantityText.getText().toString());
        // Only the two items with a quantity get a row in the report.
        assertEquals(2, report.recyclerView.getChildCount());
        View first = report.recyclerView.getChildAt(0), second = report.recyclerView.getChildAt(1);
        assertEquals("Chicken Biryani 120 3 360", text(first, R.id.tvReportName) + " " + text(first, R.id.tvReportPrice)
                + " " + text(first, R.id.tvReportQuantity) + " " + text(first, R.id.tvReportSubtotal));
        assertEquals("Tea 100", text(second, R.id.tvReportName) + " " + text(second, R.id.tvReportSubtotal));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void printWritesInvoiceAndShowsItOnlyWithStoragePermission() throws Exception {
        openFood(R.id.btnFastFood, FoodOrderFragment.class);
        FoodReportFragment report = orderBiryaniAndTea();
        File invoice = new File(Environment.getExternalStorageDirectory(), "Download/invoice.pdf");
        // Download is created up front. A missing file after the denied tap can then only come
        // from the permission check, not from a missing folder.
        invoice.getParentFile().mkdirs();

        // With permission denied, the tap writes no file and the report stays on screen.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        report.printButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(invoice.exists());
        assertTrue(shown() instanceof FoodReportFragment);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After the grant, tapping Print both writes the file and opens the invoice viewer.
        tapOpens(R.id.btnPrint, InvoiceViewFragment.class);
        String pdf = new String(Files.readAllBytes(invoice.toPath()), StandardCharsets.ISO_8859_1);
        // A 230 x 500 MediaBox is the page size in PDF points. The pixel buffer below uses the
        // same size.
        assertTrue(pdf.startsWith("%PDF-") && pdf.contains("/MediaBox [0 0 230 500]"));

        // The page image, read back: "Total Amount: 460" is drawn from x = 115 on the baseline y = 475.
        Inflater inflater = new Inflater();
        // The NATIVE graphics mode gives real pixels. The page's first image stream is zlib data
        // that starts after "stream\n", which is 7 characters. It must inflate to exactly 230 x
        // 500 pixels of 3 bytes each.
        inflater.setInput(pdf.substring(pdf.indexOf("stream\n", pdf.indexOf("/Subtype /Image")) + 7)
                .getBytes(StandardCharsets.ISO_8859_1));
        byte[] rgb = new byte[230 * 500 * 3];
        assertEquals(rgb.length, inflater.inflate(rgb));
        int dark = 0;
        // The scan box is twelve rows ending one below the baseline, from where the text starts to
        // the page's right edge. For y = 465 and x = 115 the red byte sits at (465 * 230 + 115) *
        // 3 = 321195. More than 20 pixels with red below 128 show that the text was drawn.
        for (int y = 465; y <= 476; y++) {
            for (int x = 115; x < 230; x++) {
                dark += (rgb[(y * 230 + x) * 3] & 0xff) < 128 ? 1 : 0;
            }
        }
        assertTrue(dark > 20);
    }

    @Test
    public void invoiceListSaysWhenNoneIsStoredAndOpensTheStoredOne() throws Exception {
        openFood(R.id.btnMessFood, InvoiceListFragment.class);
        // With no stored invoice, the empty-list text is visible and the list has no rows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNoInvoice).getVisibility());
        assertEquals(0, ((ListView) activity.findViewById(R.id.lvInvoices)).getCount());

        File invoice = new File(Environment.getExternalStorageDirectory(), "Download/invoice.pdf");
        invoice.getParentFile().mkdirs();
        // A bare PDF header is enough for the file to be listed here.
        Files.write(invoice.toPath(), "%PDF-1.4\n".getBytes(StandardCharsets.US_ASCII));
        // Opening the list again rebuilds it so that the new file is picked up. The activity is
        // kept, so no second log-in happens.
        openFood(R.id.btnMessFood, InvoiceListFragment.class);
        ListView list = activity.findViewById(R.id.lvInvoices);
        assertEquals("invoice.pdf", list.getItemAtPosition(0));
        assertEquals(View.GONE, activity.findViewById(R.id.tvNoInvoice).getVisibility());
        // Tapping the single entry opens it in the invoice viewer.
        tap(list, 0);
        assertTrue(waitUntil(() -> shown() instanceof InvoiceViewFragment));
    }
}
