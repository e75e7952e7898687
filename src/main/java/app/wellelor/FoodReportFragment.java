/*
 * Lists the food items passed in as arguments, with their summed price and quantity, and on a
 * print click builds a one-page PDF receipt on a 230 by 500 canvas. The receipt is written to a
 * fixed Download path, and then this fragment is replaced by InvoiceViewFragment, which reads that
 * same path. onCreate must run before onCreateView, because the list, the totals and the receipt
 * all read the selectedItems it sets.
 */
package app.wellelor;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import privania.cuiatd.cuonlinestudentportal.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class FoodReportFragment extends Fragment {
    public RecyclerView recyclerView;
    public TextView totalAmountText, totalQuantityText;
    public Button printButton;
    public int totalAmount;
    public int totalQuantity;
    public FoodReportAdapter adapter;

    public ArrayList<FoodItem> selectedItems;
    /**
     * The file is fixed at construction, so each print overwrites the same invoice, since
     * FileOutputStream truncates an existing file.
     */
    public final File invoiceFile;

    public FoodReportFragment(){
        // This must equal InvoiceViewFragment.invoicePath, or the viewer opens a different file
        // from the one just written.
        String filepath = Environment.getExternalStorageDirectory().getPath() + "/Download/invoice.pdf";
        invoiceFile = new File(filepath);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if(bundle != null){
            // The list stays null when no arguments were given, yet onCreateView iterates over it,
            // so the "selected" key must be supplied.
            selectedItems = (ArrayList<FoodItem>) bundle.getSerializable("selected");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_food_report, container, false);

        totalAmountText = root.findViewById(R.id.tvTotal);
        totalQuantityText = root.findViewById(R.id.tvTotalQuantity);
        recyclerView = root.findViewById(R.id.rvFoodReport);
        printButton = root.findViewById(R.id.btnPrint);

        adapter = new FoodReportAdapter(selectedItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        totalAmount = 0;
        totalQuantity = 0;
        // Price and quantity are strings, parsed on each pass. A non-numeric value throws
        // NumberFormatException. For example, price "120" and quantity "2" add 240 to totalAmount
        // and 2 to totalQuantity.
        for(int i = 0; i < selectedItems.size(); i++){
            FoodItem item = selectedItems.get(i);
            totalAmount += (Integer.parseInt(item.price)*Integer.parseInt(item.quantity));
            totalQuantity += Integer.parseInt(item.quantity);
        }

        totalAmountText.setText("Total Rs. "+String.valueOf(totalAmount));
        totalQuantityText.setText(" Qty: "+String.valueOf(totalQuantity));

        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                String[] permissions = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                // Each permission name is checked to be non-empty before the request is made.
                for (int i = 0; i < permissions.length; i++) {
                    if (TextUtils.isEmpty(permissions[i])) {
                        throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(permissions)
                                + " must not contain null or empty values");
                    }
                }
                // requestPermissions returns before the user answers, so the check below sees the
                // grant state as it was at click time. The PDF is built only if write access was
                // already granted.
                ActivityCompat.requestPermissions(activity, permissions, 0);

                int per = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (per == PackageManager.PERMISSION_GRANTED) {
                    // "hh" with "a" gives a 12-hour clock with an AM/PM marker.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm:ss a");
                    String date = dateFormat.format(new Date());
                    PdfDocument myPdfDocument = new PdfDocument();
                    Paint textPaint = new Paint();
                    Paint linePaint = new Paint();
                    Paint headingPaint = new Paint();

                    int pageWidth = 230;
                    int pageHeight = 500;
                    // The page is 230 by 500 PDF points, and it is page 1 of this document.
                    PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create();

                    PdfDocument.Page myPage = myPdfDocument.startPage(pageInfo);

                    Canvas canvas = myPage.getCanvas();

                    textPaint.setTextSize(15.5f);
                    textPaint.setColor(Color.rgb(0, 0, 0));
                    Context context = requireContext();
                    Typeface lucida;
                    // A restricted context gets a null typeface, so the paints fall back to the
                    // default font.
                    if (context.isRestricted()) {
                        lucida = null;
                    } else {
                        lucida = ResourcesCompat.getFont(context, R.font.lucida);
                    }
                    headingPaint.setTypeface(lucida);
                    textPaint.setTypeface(lucida);

                    headingPaint.setTextSize(13);
                    headingPaint.setColor(Color.rgb(0, 0, 0));
                    // With CENTER alignment, x = pageWidth/2 = 115 is the midpoint of each heading
                    // line.
                    headingPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText("Sample Institute", pageInfo.getPageWidth()/2, 40, headingPaint);
                    headingPaint.setTextSize(13);
                    canvas.drawText("Central Branch",pageInfo.getPageWidth()/2, 60, headingPaint);

                    headingPaint.setTextSize(9);
                    headingPaint.setTextAlign(Paint.Align.LEFT);
                    // These x positions (5, 20, 155, 185 and 205) are the column starts, and the
                    // item rows below reuse them.
                    canvas.drawText("S. ", 5, 80, headingPaint);
                    canvas.drawText("Name", 20, 80, headingPaint);
                    canvas.drawText("Price", 155, 80, headingPaint);
                    canvas.drawText("Qty", 185, 80, headingPaint);
                    canvas.drawText("Sub.", 205, 80, headingPaint);

                    // Each row sits 20 points below the previous one, starting at y = 100. So the
                    // third item (i = 2) is drawn at y = 140, under the header at y = 80.
                    for (int i = 0; i < selectedItems.size(); i++) {
                        FoodItem item = selectedItems.get(i);
                        String num = String.valueOf(i + 1) + ".";
                        int qty = Integer.parseInt(item.quantity);
                        int price = Integer.parseInt(item.price);
                        // This local holds the row subtotal only and hides the field inside the
                        // loop.
                        int totalAmount = qty * price;
                        canvas.drawText(num, 5, 100 + (i * 20), headingPaint);
                        canvas.drawText(item.name, 20, 100 + (i * 20), headingPaint);
                        canvas.drawText(item.price, 155, 100 + (i * 20), headingPaint);
                        canvas.drawText(item.quantity, 185, 100 + (i * 20), headingPaint);
                        canvas.drawText(String.valueOf(totalAmount), 205, 100 + (i * 20), headingPaint);
                    }

                    textPaint.setTextSize(9);
                    linePaint.setStyle(Paint.Style.STROKE);
                    linePaint.setColor(Color.rgb(0, 0, 0));

                    // The dash pattern is 2 points drawn, then 2 points skipped.
                    float[] intervals = new float[] {2.0f, 2.0f};
                    linePaint.setPathEffect(new DashPathEffect(intervals, 0));
                    linePaint.setStrokeWidth(1);
                    canvas.drawLine(10, 460, 220 , 460, linePaint);
                    // Outside the loop, totalAmount refers again to the field summed in
                    // onCreateView. textPaint keeps the default LEFT alignment, so this text
                    // starts at x = 115 rather than centering there.
                    canvas.drawText("Total Amount: "+totalAmount, pageInfo.getPageWidth()/2, 475, textPaint);
                    canvas.drawLine(10, 480, 220 , 480, linePaint);
                    canvas.drawText("Date & Time:  "+date, 30, 490, textPaint);

                    // The page must be finished before writeTo, because a started but unfinished
                    // page is not written out.
                    myPdfDocument.finishPage(myPage);

                    try (FileOutputStream invoiceStream = new FileOutputStream(invoiceFile)) {
                        // On failure only the error toast shows; the success toast and the
                        // viewer below are skipped.
                        myPdfDocument.writeTo(invoiceStream);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(requireContext(), "Error in creating!", Toast.LENGTH_SHORT).show();
                        // On a failed write the document is closed here and the method returns, so
                        // no toast claims success and no viewer opens.
                        myPdfDocument.close();
                        return;
                    }

                    // Closing releases the document's resources once its bytes are on disk.
                    myPdfDocument.close();

                    Toast.makeText(getActivity(), "Invoice Stored to Internal Storage/Download/invoice.pdf", Toast.LENGTH_LONG).show();
                    InvoiceViewFragment pdfViewFragment = new InvoiceViewFragment();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // The viewer replaces whatever fills the container that holds this fragment's
                    // view. The back-stack entry lets Back return to this report.
                    transaction.replace(((ViewGroup) getView().getParent()).getId(), pdfViewFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            }
        });

        return root;
    }

    @Override
    public void onResume() {
        // The activity title is reset each time the fragment resumes, so it also applies on return
        // from the invoice view.
        requireActivity().setTitle("Food Services Report");
        super.onResume();
    }
}
