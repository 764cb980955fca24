/*
 * Inflates the view_scalable_text layout and keeps direct references to its three size options and
 * its icon. bind finds each of these once by id and casts the root to LinearLayout. inflate adds
 * the root to the parent itself when asked and then delegates to bind.
 */
package app.wifi.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.red.flame.wifi.daziban.R;

/**
 * Binding for layout view_scalable_text, written as view binding would generate it.
 */
public final class ViewScalableTextBinding {
    private final LinearLayout rootView;
    public final TextView smallOption;
    public final TextView mediumOption;
    public final TextView bigOption;
    public final ImageView scaleIcon;

    private ViewScalableTextBinding(LinearLayout rootView, TextView smallOption, TextView mediumOption,
                                    TextView bigOption, ImageView scaleIcon) {
        this.rootView = rootView;
        this.smallOption = smallOption;
        this.mediumOption = mediumOption;
        this.bigOption = bigOption;
        this.scaleIcon = scaleIcon;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewScalableTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Because the view is inflated detached and then passed to addView, attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.view_scalable_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewScalableTextBinding bind(View root) {
        // findViewById returns null for an id the layout lacks, so a field can end up null instead
        // of failing here.
        return new ViewScalableTextBinding((LinearLayout) root, root.findViewById(R.id.small_option),
                root.findViewById(R.id.medium_option), root.findViewById(R.id.big_option),
                root.findViewById(R.id.scale_icon));
    }
}
