package shadows;

import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import dalvik.system.CloseGuard;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for Android's PDF writer (android.graphics.pdf.PdfDocument), whose native document does
 * not exist under Robolectric. Each page draws onto a bitmap of its size, and writeTo writes a valid
 * PDF whose every page shows its finished bitmap as one image over the page, laid on white. Under
 * Robolectric's LEGACY graphics mode nothing draws into a bitmap, so the pages are then white; in
 * NATIVE mode they show what was drawn. Registered for every test run in robolectric.properties.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    @RealObject private PdfDocument document;
    /** Each finished page's bitmap, of that page's size. */
    private final List<Bitmap> finishedPages = new ArrayList<>();
    /** The page being drawn: PdfDocument allows one started page at a time. */
    private Bitmap currentBitmap;

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
        currentBitmap = Bitmap.createBitmap(pageInfo.getPageWidth(), pageInfo.getPageHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(currentBitmap);
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                from(Canvas.class, canvas), from(PdfDocument.PageInfo.class, pageInfo));
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        finishedPages.add(currentBitmap);
    }

    /**
     * Objects: 1 the catalog, 2 the page tree, then three per page (the page, its content stream and
     * its image); the offsets go in the xref table.
     */
    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        ascii(pdf, "%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < finishedPages.size(); i++) {
            kids.append(3 * i + 3).append(" 0 R ");
        }
        offsets.add(pdf.size());
        ascii(pdf, "1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n");
        offsets.add(pdf.size());
        ascii(pdf, "2 0 obj\n<< /Type /Pages /Kids [" + kids + "] /Count " + finishedPages.size() + " >>\nendobj\n");
        for (int i = 0; i < finishedPages.size(); i++) {
            Bitmap bitmap = finishedPages.get(i);
            int page = 3 * i + 3, width = bitmap.getWidth(), height = bitmap.getHeight();
            offsets.add(pdf.size());
            ascii(pdf, page + " 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + ' ' + height
                    + "] /Resources << /XObject << /Drawing " + (page + 2) + " 0 R >> >> /Contents " + (page + 1)
                    + " 0 R >>\nendobj\n");
            offsets.add(pdf.size());
            stream(pdf, page + 1, "", ("q " + width + " 0 0 " + height + " 0 0 cm /Drawing Do Q")
                    .getBytes(StandardCharsets.US_ASCII));
            offsets.add(pdf.size());
            stream(pdf, page + 2, "/Type /XObject /Subtype /Image /Width " + width + " /Height "
                    + height + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode ",
                    deflatedRgbOnWhite(bitmap));
        }
        int xref = pdf.size();
        StringBuilder trailer = new StringBuilder("xref\n0 ").append(offsets.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            trailer.append(String.format("%010d 00000 n \n", offset));
        }
        trailer.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        ascii(pdf, trailer.toString());
        pdf.writeTo(out);
    }

    private static void ascii(ByteArrayOutputStream pdf, String text) {
        pdf.writeBytes(text.getBytes(StandardCharsets.US_ASCII));
    }

    /** Object {@code number} as a stream with the given dictionary entries before its /Length. */
    private static void stream(ByteArrayOutputStream pdf, int number, String entries, byte[] data) {
        ascii(pdf, number + " 0 obj\n<< " + entries + "/Length " + data.length + " >>\nstream\n");
        pdf.writeBytes(data);
        ascii(pdf, "\nendstream\nendobj\n");
    }

    /** The bitmap's pixels, top row first, as RGB bytes over white where transparent, deflated. */
    private static byte[] deflatedRgbOnWhite(Bitmap bitmap) throws IOException {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (DeflaterOutputStream rgb = new DeflaterOutputStream(deflated)) {
            for (int pixel : pixels) {
                int alpha = pixel >>> 24;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    rgb.write(((pixel >> shift & 0xff) * alpha + 255 * (255 - alpha)) / 255);
                }
            }
        }
        return deflated.toByteArray();
    }

    @Implementation
    protected void close() {
        finishedPages.clear();
        // The real constructor opened this guard; only its native close would shut it.
        ReflectionHelpers.<CloseGuard>getField(document, "mCloseGuard").close();
    }
}
