/*
 * Holds a form screen rooted in a SwipeRefreshLayout: an alert view, three buttons, a text input,
 * an image button, a nested progress binding, a second refresh layout and a recycler view. The
 * constructor stores every reference unchanged and records kind alongside them. getRoot returns
 * refreshLayout whatever kind holds, because the switch case and the fall-through return name the
 * same field.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.seltalor.r1smobile.views.AlertView;

import androidx.viewbinding.ViewBinding;

public final class FormBinding implements ViewBinding {
    public final SwipeRefreshLayout refreshLayout;

    public final int kind;
    public final AlertView alertView;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final EditText inputText;
    public final ImageButton imageButton;
    /**
     * A nested binding for the loading indicator; its own getRoot yields the linear layout that
     * wraps the progress bar.
     */
    public final ProgressBinding loading;
    /**
     * Distinct from the root field, although a caller may pass the same view for both.
     */
    public final SwipeRefreshLayout refreshLayout2;
    public final RecyclerView recyclerView;

    public FormBinding(SwipeRefreshLayout refreshLayout,
                       AlertView alertView,
                       Button firstButton,
                       Button secondButton,
                       Button thirdButton,
                       EditText inputText,
                       ImageButton imageButton,
                       ProgressBinding loading,
                       SwipeRefreshLayout refreshLayout2,
                       RecyclerView recyclerView,
                       int kind) {
        this.kind = kind;
        this.refreshLayout = refreshLayout;
        this.alertView = alertView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.inputText = inputText;
        this.imageButton = imageButton;
        this.loading = loading;
        this.refreshLayout2 = refreshLayout2;
        this.recyclerView = recyclerView;
    }


    @Override
    public final View getRoot() {
        switch (kind) {
            case 0:
                return refreshLayout;
        }
        return refreshLayout;
    }
}
