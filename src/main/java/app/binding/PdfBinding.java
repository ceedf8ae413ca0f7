/*
 * Holds the views of a PDF viewing screen under a constraint-layout root: a PDF view, a
 * swipe-refresh layout, a toolbar, text views for the current page and the page count, and the
 * nested navigation include. The constructor stores each reference as given, and getRoot returns
 * the root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.barteksc.pdfviewer.PDFView;

import androidx.viewbinding.ViewBinding;

public final class PdfBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final NavigationBinding navigation;
    public final PDFView pdfView;
    public final SwipeRefreshLayout refreshLayout;
    public final Toolbar toolbar;
    public final TextView pageText;
    /**
     * The page text and the page count are separate views, and this class writes to neither.
     */
    public final TextView pageCountText;

    public PdfBinding(ConstraintLayout root,
                      NavigationBinding navigation,
                      PDFView pdfView,
                      SwipeRefreshLayout refreshLayout,
                      Toolbar toolbar,
                      TextView pageText,
                      TextView pageCountText) {
        this.root = root;
        this.navigation = navigation;
        this.pdfView = pdfView;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.pageText = pageText;
        this.pageCountText = pageCountText;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
