/*
 * Holds a single mutable PDFView reference, null until assigned.
 */
package pdf;

import com.github.barteksc.pdfviewer.PDFView;

public final class PdfViewHolder {
    public PDFView pdfView;
}
